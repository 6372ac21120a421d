/*
 * Checks the entry flow of TournamentLeaderboardActivity. With a current tournament saved and a
 * first-entry price of 50, pressing enter must lower 120 coins to 70. It must also start
 * MainActivitySuper on the current tournament's puzzle rather than on the one named in the extras.
 * A second test lays the screen out at 360x640 dp and checks that the leaderboard container is
 * taller than 320 px.
 */
package com.cyvitia.crossword.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Entering a tournament charges the entry price and starts the game on the current tournament
 * puzzle (PUZZLE_TIME handed on as a long).
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentLeaderboardActivityTest {

    @Test
    public void enterChargesPriceAndStartsGame() {
        // The two times are 86400000 ms apart, which is one day. The intent carries the older time
        // so the test can see that the started game uses the current one.
        long oldTime = 1700000000000L;
        long currentTime = 1700086400000L;
        Context context = RuntimeEnvironment.getApplication();
        // This time is saved as the current tournament, with type "1".
        SaveDataHelper.setCurrentTourn(context, currentTime, "1");
        // first entry to a live (type 1) tournament costs 50
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit()
                .putInt("tourn_settings_price_for_opening_again_0_1_", 50).commit();
        // 120 minus the 50 price leaves the 70 asserted below.
        SaveDataHelper.setCoinsCount(120, context);

        Intent intent = new Intent(context, TournamentLeaderboardActivity.class)
                .putExtra(Const.PUZZLE_ID, "_daily_" + oldTime)
                .putExtra(Const.PUZZLE_TIME, oldTime)
                .putExtra(Const.URL_FOR_PUZZLE_NAME, "puzzle");
        TournamentLeaderboardActivity activity = Robolectric.buildActivity(TournamentLeaderboardActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_enter).performClick();

        assertEquals(70, SaveDataHelper.getCoinsCount(activity));
        // getNextStartedActivity returns the intent passed to startActivity, so its extras show
        // what the game receives.
        Intent game = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivitySuper.class.getName(), game.getComponent().getClassName());
        assertEquals("_daily_" + currentTime, game.getStringExtra(Const.PUZZLE_ID));
        // The time must be put as a long: if it is stored under another type, getLongExtra falls
        // back to the 0 default and the assertion fails.
        assertEquals(currentTime, game.getLongExtra(Const.PUZZLE_TIME, 0));
    }

    /** At the start's screen size the leaderboard list gets room for its rows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void leaderboardListHasRoom() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, TournamentLeaderboardActivity.class)
                .putExtra(Const.PUZZLE_ID, "_daily_1700000000000")
                .putExtra(Const.PUZZLE_TIME, 1700000000000L)
                .putExtra(Const.URL_FOR_PUZZLE_NAME, "puzzle");
        TournamentLeaderboardActivity activity = Robolectric.buildActivity(TournamentLeaderboardActivity.class, intent).setup().get();
        // Idling the main looper lets pending layout work run before the height is read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // At xhdpi the density is 2, so 320 px equal 160 dp.
        assertTrue(activity.findViewById(R.id.weekly_list_container).getHeight() > 320);
    }
}
