/*
 * Opens award and level-up dialogs through DialogHelper in a set-up activity and reads back the
 * text views of the returned CustomDialog. The place award splits its message at "_" into the
 * shown text and the XP figure. The listed award takes its coin amount from the price stored in
 * shared preferences. The level-up dialog passes a click on its positive button to the callback.
 */
package com.cyvitia.crossword.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.dialogs.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Award and level-up dialogs: message, XP after "_", coins; OK calls back.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardDialogTest {

    @Test
    public void placeAwardShowsMessageXpAndCoins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The text after the underscore, 250, becomes "+250 XP", the text before it the message,
        // 100 becomes "+100 coins", and the last argument becomes the title.
        CustomDialog dialog = DialogHelper.showAward(activity, "You have taken 1st place in Weekly Competition_250",
                -3, 1, true, 100, false, "You have earned");

        assertEquals("You have earned", dialog.getText(R.id.dlg_title).toString());
        assertEquals("You have taken 1st place in Weekly Competition", dialog.getText(R.id.dlg_text).toString());
        assertEquals("+250 XP", dialog.getText(R.id.dlg_xp).toString());
        assertEquals("+100 coins", dialog.getText(R.id.dlg_amount).toString());
    }

    @Test
    public void listAwardShowsItsPrice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // (the setter stages on a shared editor kept across tests, so the value is written directly)
        activity.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit()
                .putInt("awards_coast_from_server_new_new_2", 40).commit();
        // With 40 committed under the preference key, the dialog shows "+40 coins", so the amount
        // comes from storage rather than from the arguments.
        CustomDialog dialog = DialogHelper.showAward(activity, "Rate Us", 1, 1);

        assertEquals("Rate Us", dialog.getText(R.id.dlg_text).toString());
        assertEquals("+40 coins", dialog.getText(R.id.dlg_amount).toString());
    }

    @Test
    public void levelUpOkCallsPositive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback set a flag the test can read afterwards.
        final boolean[] ok = {false};
        CustomDialog dialog = DialogHelper.showLevelUp(activity, 1, 50, 4, new CallbackFromHintDialog() {
            @Override
            public void callbackPositive() {
                ok[0] = true;
            }

            @Override
            public void callbackNegative() {
            }
        });

        assertEquals("You have reached level 4!", dialog.getText(R.id.dlg_text).toString());
        assertEquals("+50 coins", dialog.getText(R.id.dlg_amount).toString());
        // performClick runs the click handler synchronously, so the callback has run by the
        // assertion that follows.
        dialog.findViewById(R.id.dlg_btn_positive).performClick();
        assertTrue(ok[0]);
    }
}
