/*
 * Checks the no-internet and loading dialogs that the static helpers return, on a set-up plain
 * Activity. Titles and texts come from the arguments, while the RETRY label comes from the dialog
 * itself.
 */
package com.cyvitia.crossword.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.dialogs.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Loading and no-internet dialogs: the texts the caller passes, retry/close call back and close.
 */
@RunWith(RobolectricTestRunner.class)
public class NoInternetDialogTest {

    @Test
    public void retryCallsPositiveAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder answer = new StringBuilder();
        // The title and the two-line message are passed in. The last argument, 1, is not checked
        // by this test.
        CustomDialog dialog = DialogHelper.showNoInternetReal(activity, "No Internet Connection", "Please, check your\ninternet connection.",
                new CallbackFromHintDialog() {
                    @Override
                    public void callbackPositive() {
                        answer.append("retry");
                    }

                    @Override
                    public void callbackNegative() {
                        answer.append("close");
                    }
                }, 1);

        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection", dialog.getText(R.id.dlg_title).toString());
        assertEquals("RETRY", dialog.getText(R.id.dlg_btn_positive).toString());
        // Retry appends "retry" and closes the dialog. Close is never pressed, so the builder
        // holds only that one word.
        dialog.findViewById(R.id.dlg_btn_positive).performClick();
        assertEquals("retry", answer.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingShowsTextsUntilCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With false as the second argument, the last string becomes the dialog's text, and
        // cancel() hides the dialog.
        CustomDialog dialog = DialogHelper.showLoading(activity, false, "Loading account data!", "Please Wait...");

        assertEquals("Please Wait...", dialog.getText(R.id.dlg_text).toString());
        assertTrue(dialog.isShowing());
        dialog.cancel();
        assertFalse(dialog.isShowing());
        // With true as the second argument, showLoading shows nothing and returns null.
        assertNull(DialogHelper.showLoading(activity, true, "a", "b"));
    }
}
