/*
 * Shows a spinner progress dialog while an AbstractTaskLoader runs, then hands the loader's result
 * to a subclass. The constructor wires the loader to a private handler, and onActivityCreated
 * starts it through the LoaderManager with id 0. Progress messages from the loader update the
 * dialog text. onLoadFinished passes the value to onLoadComplete, detaches the handler and
 * dismisses the dialog by posting. A fragment that has a loader retains its instance across
 * configuration changes, so the same loader object stays attached.
 */
package com.cyvitia.crossword.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cyvitia.crossword.async.AbstractTaskLoader;

public abstract class AbstractTaskProgressDialogFragment extends DialogFragment implements
        LoaderManager.LoaderCallbacks<Object>, DialogInterface.OnCancelListener {

    /**
     * Initialised as a field, so it already exists when the constructor passes it to the loader.
     * Messages with other codes, or that arrive before onCreateDialog has built the dialog, are
     * ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == AbstractTaskLoader.MSGCODE_MESSAGE) {
                String messageValue = AbstractTaskLoader.getMessageValue(message);
                if (messageValue != null && progressDialog != null) {
                    progressDialog.setMessage(messageValue);
                }
            }
        }
    };

    private final AbstractTaskLoader loader;
    private ProgressDialog progressDialog;

    protected AbstractTaskProgressDialogFragment(AbstractTaskLoader loader, String message) {
        loader.setHandler(handler);
        this.loader = loader;
        // onCreateDialog reads the text back from this bundle under the key message.
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        setArguments(arguments);
    }

    /** A rebuilt fragment without a task; onActivityCreated dismisses it. */
    protected AbstractTaskProgressDialogFragment() {
        this.loader = null;
    }


    @Override
    @NonNull
    public ProgressDialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String messageString = arguments.getString("message");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(messageString);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setOnCancelListener(this);
        progressDialog.show();

        return progressDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (loader == null) {
            dismiss();
            return;
        }

        // Retaining the instance keeps the final loader field, which a fragment rebuilt through
        // the no-argument constructor would lack.
        setRetainInstance(true);

        LoaderManager manager = getLoaderManager();
        manager.initLoader(0, loader.getArguments(), this);
    }

    @Override
    public void onDestroyView() {

        // Clearing the dismiss listener on a retained fragment stops the view teardown of a
        // configuration change from dismissing the fragment itself.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }

        super.onDestroyView();
    }

    @Override
    @NonNull
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        loader.forceLoad();
        return loader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Object> loader, Object value) {

        onLoadComplete(value);
        ((AbstractTaskLoader) loader).setHandler(null);
        // Dismissal is posted to the handler so it runs after this loader callback returns rather
        // than inside it.
        hideDialog();
    }

    protected abstract void onCancelLoad();

    protected abstract void onLoadComplete(Object value);

    private void hideDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

}
