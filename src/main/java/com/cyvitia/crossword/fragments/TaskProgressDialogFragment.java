package com.cyvitia.crossword.fragments;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.content.Loader;

import com.cyvitia.crossword.async.AbstractTaskLoader;
import com.cyvitia.crossword.async.ITaskLoaderListener;

/**
 * Progress dialog that runs a task loader and hands the result, or the cancel, to an
 * ITaskLoaderListener. Built and shown with the Builder.
 */
public class TaskProgressDialogFragment extends AbstractTaskProgressDialogFragment {

    private static final String FRAGMENT_TAG = TaskProgressDialogFragment.class.getSimpleName();

    private ITaskLoaderListener taskLoaderListener;

    protected TaskProgressDialogFragment(AbstractTaskLoader loader, String message) {
        super(loader, message);
    }

    /**
     * Used by the fragment manager to rebuild the dialog when the process is restored; the task
     * did not survive, so the dialog closes at once.
     */
    public TaskProgressDialogFragment() {
        super();
    }

    protected void setTaskLoaderListener(ITaskLoaderListener taskLoaderListener) {
        this.taskLoaderListener = taskLoaderListener;
    }

    @Override
    protected void onLoadComplete(Object data) {
        if (taskLoaderListener != null) {
            taskLoaderListener.onLoadFinished(data);
        }
    }

    @Override
    protected void onCancelLoad() {
        if (taskLoaderListener != null) {
            taskLoaderListener.onCancelLoad();
        }
    }

    /**
     * Cancelling the dialog cancels the running load (its result is then never delivered) and
     * tells the listener.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        Loader<Object> loader = getLoaderManager().getLoader(0);
        if (loader != null) {
            loader.cancelLoad();
        }
        onCancelLoad();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Object> loader) {
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final AbstractTaskLoader loader;
        private final String text;
        private boolean cancelable;
        private ITaskLoaderListener taskLoaderListener;

        public Builder(FragmentActivity activity, AbstractTaskLoader loader, String text) {
            this.activity = activity;
            this.loader = loader;
            this.text = text;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTaskLoaderListener(ITaskLoaderListener taskLoaderListener) {
            this.taskLoaderListener = taskLoaderListener;
            return this;
        }

        /**
         * A dialog of an earlier task still showing is removed first, so only one runs at a time.
         */
        public void show() {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment previous = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (previous != null) {
                transaction.remove(previous);
            }

            TaskProgressDialogFragment fragment = new TaskProgressDialogFragment(loader, text);
            fragment.setTaskLoaderListener(taskLoaderListener);
            fragment.setCancelable(cancelable);
            fragment.show(transaction, FRAGMENT_TAG);
        }
    }
}
