/*
 * Shows the mini-game finish and hint dialogs on a BaseActivityWithInappsAndAd and records their
 * callbacks in a StringBuilder or a one-element flag. The finish test clicks Next and then Menu on
 * the same dialog. The recorded order, together with the isShowing checks between the clicks,
 * shows that Next leaves the dialog up.
 */
package com.cyvitia.crossword.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.BaseActivityWithInappsAndAd;
import com.cyvitia.crossword.dialogs.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Mini-game dialogs: the finish dialog shows the prizes and stays up on Next (the screen closes
 * it), Menu closes it; the hint dialog shows the gems it costs.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameDialogTest {

    @Test
    public void finishShowsPrizesAndNextLeavesItToTheScreen() {
        // The activity is built without setup, so it is never moved through its lifecycle before
        // the dialog shows.
        BaseActivityWithInappsAndAd activity = Robolectric.buildActivity(BaseActivityWithInappsAndAd.class).get();
        final StringBuilder calls = new StringBuilder();
        CallbackFromHintDialog callback = new CallbackFromHintDialog() {
            public void callbackPositive() { calls.append("next "); }
            public void callbackNegative() { calls.append("menu "); }
        };
        // Of the strings "1" to "4", only the last three appear, in "Set 2, category 3, level 4".
        // 20 becomes "+20 XP" and 5 becomes "+5 gems"; the 0 is not checked here.
        CustomDialog dialog = new DialogHelper(activity).showFinishMinigame(activity, 20, 5, 0, "1", "2", "3", "4", callback);

        assertEquals("Set 2, category 3, level 4", dialog.getText(R.id.dlg_text).toString());
        assertEquals("+20 XP", dialog.getText(R.id.dlg_xp).toString());
        assertEquals("+5 gems", dialog.getText(R.id.dlg_gems).toString());
        // Next appends "next " and leaves the dialog up. Menu then appends "menu " and closes it,
        // giving "next menu ".
        dialog.findViewById(R.id.dlg_btn_positive).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dlg_btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("next menu ", calls.toString());
    }

    @Test
    public void hintConfirmShowsPrice() {
        BaseActivityWithInappsAndAd activity = Robolectric.buildActivity(BaseActivityWithInappsAndAd.class).get();
        final boolean[] used = {false};
        // The price is passed as -5 and shown as "-5 gems", with its sign kept. The last string
        // becomes the title.
        DialogHelper.showHintConfirm(activity, -5, new CallbackFromHintDialog() {
            public void callbackPositive() { used[0] = true; }
            public void callbackNegative() { }
        }, "Use hint to open a letter", "Word Safari Hint");
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();

        assertEquals("Word Safari Hint", dialog.getText(R.id.dlg_title).toString());
        assertEquals("-5 gems", dialog.getText(R.id.dlg_amount).toString());
        dialog.findViewById(R.id.dlg_btn_positive).performClick();
        assertTrue(used[0]);
    }
}
