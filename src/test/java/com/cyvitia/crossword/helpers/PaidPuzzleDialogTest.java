/*
 * Reaches the paid-puzzle dialog the way a user does, through a row of the bonus list. It then
 * checks the coin balance and any started activity after yes or no. openBonusDialog builds a
 * one-item BonusListAdapter and clicks the row's background button. It idles the main looper for
 * 300 ms before taking the latest dialog. The locked pro-puzzle dialog is shown directly, with its
 * unlock level written straight into shared preferences beforehand.
 */
package com.cyvitia.crossword.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MainActivitySuper;
import com.cyvitia.crossword.adapters.BonusListAdapter;
import com.cyvitia.crossword.custom_views.BonusPuzzleDescriptionView;
import com.cyvitia.crossword.data.BonusDesription;
import com.cyvitia.crossword.dialogs.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * Paid puzzles: a paid bonus puzzle asks to pay its price (showPuzzlePaid); yes charges the coins
 * and opens the game, no leaves the coins. Locked pro puzzles name the level that unlocks them.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidPuzzleDialogTest {

    private CustomDialog openBonusDialog(Activity activity) {
        ArrayList<BonusDesription> bonuses = new ArrayList<BonusDesription>();
        // The single bonus costs 30 coins, and that price is what the dialog shows and charges.
        bonuses.add(new BonusDesription("Winter", false, 30, "bonus_1", ""));
        BonusListAdapter adapter = new BonusListAdapter(activity, 0, bonuses);
        // The row comes back from getView as the custom description view, which gives access to
        // its background button.
        BonusPuzzleDescriptionView row = (BonusPuzzleDescriptionView) adapter.getView(0, null, new FrameLayout(activity));
        row.getBtnBG().performClick();
        // The dialog is read only after 300 ms of looper time, so it must appear within that delay
        // after the click.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void paidBonusPuzzleChargesCoinsOnYes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting from 100 coins, paying the 30-coin price leaves 70.
        SaveDataHelper.setCoinsCount(100, activity);
        CustomDialog dialog = openBonusDialog(activity);

        assertEquals("PLAY PAID PUZZLE", dialog.getText(R.id.dlg_title).toString());
        assertEquals("30 coins", dialog.getText(R.id.dlg_amount).toString());
        dialog.findViewById(R.id.dlg_btn_positive).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(70, SaveDataHelper.getCoinsCount(activity));
        // Yes also starts an activity whose component is MainActivitySuper.
        Intent game = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivitySuper.class.getName(), game.getComponent().getClassName());
    }

    @Test
    public void paidBonusPuzzleNoKeepsCoins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SaveDataHelper.setCoinsCount(100, activity);
        // No charges nothing and starts no activity, so the balance stays at 100 and no intent is
        // waiting.
        openBonusDialog(activity).findViewById(R.id.dlg_btn_negative).performClick();

        assertEquals(100, SaveDataHelper.getCoinsCount(activity));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void proLockedNamesUnlockLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // (the setter stages on a shared editor kept across tests, so the value is written directly)
        activity.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit()
                .putInt("level_to_unlock_pro_puzzles" + SaveDataHelper.getProfileID(activity), 7).commit();
        // With unlock level 7 and current level 3, the text reads "Reach level 7 to unlock Pro
        // puzzles." followed by "Your level: 3".
        SaveDataHelper.setLevelNow(3, activity);
        final boolean[] closed = {false};
        CustomDialog dialog = DialogHelper.showProLocked(activity, false, new CallbackFromHintDialog() {
            @Override
            public void callbackPositive() {
                closed[0] = true;
            }

            @Override
            public void callbackNegative() {
            }
        });

        assertEquals("Reach level 7 to unlock Pro puzzles.\nYour level: 3", dialog.getText(R.id.dlg_text).toString());
        dialog.findViewById(R.id.dlg_btn_positive).performClick();
        assertEquals(true, closed[0]);
        // With true as the second argument, showProLocked returns null even with a null callback.
        assertNull(DialogHelper.showProLocked(activity, true, null));
    }
}
