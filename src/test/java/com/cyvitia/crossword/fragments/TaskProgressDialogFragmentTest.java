package com.cyvitia.crossword.fragments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.cyvitia.crossword.async.ITaskLoaderListener;
import com.cyvitia.crossword.async.SampleTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A progress dialog that was showing when the process went away is rebuilt on restore and, with
 * its task gone, closes.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskProgressDialogFragmentTest {

    private static final String TAG = TaskProgressDialogFragment.class.getSimpleName();

    @Test
    public void aRestoredProgressDialogClosesWithoutItsTask() {
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        // the listener does nothing; the load has not reported yet when the state is saved
        SampleTask.execute(first.get(), new ITaskLoaderListener() {
            @Override
            public void onLoadFinished(Object data) {
            }

            @Override
            public void onCancelLoad() {
            }
        });
        first.get().getSupportFragmentManager().executePendingTransactions();
        assertNotNull(first.get().getSupportFragmentManager().findFragmentByTag(TAG));
        Bundle saved = new Bundle();
        first.pause().saveInstanceState(saved).stop();

        ActivityController<FragmentActivity> restored = Robolectric.buildActivity(FragmentActivity.class)
                .setup(saved);
        restored.get().getSupportFragmentManager().executePendingTransactions();

        assertNull(restored.get().getSupportFragmentManager().findFragmentByTag(TAG));
    }
}
