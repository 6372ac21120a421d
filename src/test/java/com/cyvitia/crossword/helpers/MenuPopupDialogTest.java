/*
 * Checks the old and new exit confirms and the share offer, all static DialogHelper popups, by
 * clicking their buttons or pressing back. A popup reports each answer through a callback that
 * appends its name to a StringBuilder. Each test then compares that text with the single call it
 * expects. Where one builder serves two dialogs, it is emptied in between.
 */
package com.cyvitia.crossword.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.dialogs.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Menu popups: exit confirms (old and new style) and the share offer call back per button.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPopupDialogTest {

    /**
     * Names are appended with no separator. Two callbacks would run together, as in
     * "negativecancel", and fail an equality check against a single name.
     */
    private static CallbackFromPopup popup(final StringBuilder calls) {
        return new CallbackFromPopup() {
            public void callbackPositive() { calls.append("positive"); }
            public void callbackNegative() { calls.append("negative"); }
            public void callbackCancel() { calls.append("cancel"); }
        };
    }

    @Test
    public void oldExitYesCallsPositive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder calls = new StringBuilder();
        // The old exit confirm takes the two-method CallbackFromHintDialog, which has no cancel
        // branch, unlike the new style below.
        DialogHelper.showExitConfirmOld(activity, 0, new CallbackFromHintDialog() {
            public void callbackPositive() { calls.append("exit"); }
            public void callbackNegative() { calls.append("stay"); }
        }, "CONFIRM EXIT", "Are you sure you want to exit?");
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();

        assertEquals("Are you sure you want to exit?", dialog.getText(R.id.dlg_text).toString());
        dialog.findViewById(R.id.dlg_btn_positive).performClick();
        assertEquals("exit", calls.toString());
    }

    @Test
    public void newExitFreeCoinsAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        // In the new style the negative button is labelled FREE COINS, and pressing it reports
        // negative.
        DialogHelper.showExitConfirm(activity, 0, popup(calls), "CONFIRM EXIT", "Are you sure you want to exit?");
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("FREE COINS", dialog.getText(R.id.dlg_btn_negative).toString());
        dialog.findViewById(R.id.dlg_btn_negative).performClick();
        assertEquals("negative", calls.toString());

        // The builder is emptied so that only the back press's callback is compared.
        calls.setLength(0);
        DialogHelper.showExitConfirm(activity, 0, popup(calls), "CONFIRM EXIT", "Are you sure you want to exit?");
        // The cancel is asserted only after the main looper has run the work the back press left
        // queued.
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("cancel", calls.toString());
    }

    @Test
    public void shareOfferShowsPrice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        // showUserShare returns its dialog. The price 25 is shown as "+25 coins", and positive
        // both closes the dialog and reports positive.
        CustomDialog dialog = DialogHelper.showUserShare(activity, "SHARE US ON FACEBOOK", "Do you want to share ",
                "Crossword?", "Share us on facebook ", 25, popup(calls));

        assertEquals("+25 coins", dialog.getText(R.id.dlg_amount).toString());
        dialog.findViewById(R.id.dlg_btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("positive", calls.toString());
    }
}
