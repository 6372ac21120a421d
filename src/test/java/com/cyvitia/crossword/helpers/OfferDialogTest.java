/*
 * Checks the no-energy and no-coins offer dialogs, each reporting through a callback that appends
 * its name. The energy gauge is stored before the dialog is shown: size, count and timer all come
 * from saved values. The no-coins dialog takes its amounts as arguments instead.
 */
package com.cyvitia.crossword.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.BaseActivityWithInApps;
import com.cyvitia.crossword.dialogs.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Offers: the no-energy dialog shows the gauge and hands an offer to the screen; the no-coins
 * dialog names the missing coins and reports its closing.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferDialogTest {

    @Test
    public void noEnergyShowsGaugeAndHandsOnOffer() {
        BaseActivityWithInApps activity = Robolectric.buildActivity(BaseActivityWithInApps.class).get();
        // Size 5 and count 2 give the text "Energy: 2/5". The timer is stored as the current time.
        SaveDataHelper.setEnergySize(5, activity);
        SaveDataHelper.setEnergyCount(2, activity);
        SaveDataHelper.setEnergyTimer(activity, System.currentTimeMillis());
        final StringBuilder calls = new StringBuilder();
        CustomDialog dialog = DialogHelper.showNoEnergyInapp(activity, new CallbackFromInappPopupTriple() {
            public void callbackPositive() { calls.append("positive "); }
            public void callbackNegative() { calls.append("negative "); }
            public void callbackToShop1() { calls.append("shop1 "); }
            public void callbackToShop2() { calls.append("shop2 "); }
            public void callbackToShop3() { calls.append("shop3 "); }
            public void callbackUpdateTimer() { calls.append("timer "); }
        });

        assertEquals("Energy: 2/5", dialog.getText(R.id.dlg_text).toString());
        // Clicking the second offer closes the dialog. The recorded calls are the timer update
        // followed by shop2, with no positive or negative call.
        dialog.findViewById(R.id.dlg_btn_offer2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("timer shop2 ", calls.toString());
    }

    @Test
    public void noCoinsNamesMissingCoins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder calls = new StringBuilder();
        CustomDialog dialog = DialogHelper.showNoCoinsInapp(activity, new CallbackFromInappPopup() {
            public void callbackPositive() { calls.append("positive"); }
            public void callbackNegative() { calls.append("negative"); }
        }, 6, 30);

        // Of the two numbers passed, 30 is the one named in the text; 6 does not appear in it.
        assertEquals("You need 30 more coins.", dialog.getText(R.id.dlg_text).toString());
        dialog.findViewById(R.id.dlg_btn_negative).performClick();
        // The looper is idled first, so the close and the negative callback are asserted only
        // after queued work has run.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("negative", calls.toString());
    }
}
