/*
 * Drives the account screens reached from the menu under Robolectric with a paused main looper,
 * and checks the app's saved state and views against the account record that server(...) returns.
 * Each test starts from the state startedInstall() leaves, reaches the menu, clicks through
 * activities or popups, advances time with run or runUntil, and asserts only after that. The
 * Facebook tests set the fb.user.* system properties before the login is triggered, and the @After
 * method clears them. logInWithFacebook, user and hasAward are steps shared by the login, share
 * and invite tests.
 */
package com.cyvitia.crossword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.activities.ProfileActivity;
import com.cyvitia.crossword.activities.SettingsActivity;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Utils;
import com.facebook.login.LoginManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The account jobs reached from the menu, against the server stand-in: profile, settings
 *, Facebook login and the switch from the guest account, share, invite.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest extends JobsBase {

    /** A Facebook user of its own for each test (the stand-in keeps its accounts for the run). */
    private final String FB_ID = "" + (100000000L + System.nanoTime() % 100000000L);

    @Before
    public void setUpInstall() {
        startedInstall();
    }

    @After
    public void noFacebookUser() {
        // System properties live for the whole JVM, so without clearing them a later test in the
        // same run could log in as this Facebook user.
        System.clearProperty("fb.user.id");
        System.clearProperty("fb.user.name");
    }

    @Test
    public void profileShowsThePlayerLevelAndSolvedPuzzles() throws Exception {
        MenuActivity menu = readyMenu();
        solve(1, 2);
        // Zeroes the saved time of the last getCommon request before going back to the menu; the
        // wait below then expects the total count to reach 2, the two puzzles just solved.
        SaveDataHelper.setLastRequestUserTime(ctx, 0, "getCommon");
        backToMenu();
        run(4);
        runUntil(() -> SaveDataHelper.getCountTotal(ctx) == 2, 20);
        click(menu.findViewById(R.id.btn_menu_top_user));
        run(1);
        ProfileActivity profile = open(ProfileActivity.class, started(menu));
        run(2);
        // The solved count fills in later than the profile opens, so the test waits for "2" before
        // reading the other fields; the level is compared with the server's own record rather than
        // a fixed value.
        runUntil(() -> "2".equals(text(profile, R.id.txt_solved_value)), 20);
        assertEquals("Guest", text(profile, R.id.txt_user_name));
        assertEquals("Player ID: " + SaveDataHelper.getGuestUserId(ctx), text(profile, R.id.txt_user_id));
        assertEquals("2", text(profile, R.id.txt_solved_value));
        assertEquals(server("GET", "v4/cc/account/user", null).getString("level"), text(profile, R.id.txt_avatar_level));
        assertEquals("" + SaveDataHelper.getCoinsCount(ctx), text(profile, R.id.profile_coins));
    }

    @Test
    public void settingsKeepEachToggleOfferContactAndExitClosesTheMenu() {
        MenuActivity menu = readyMenu();
        click(menu.findViewById(R.id.btn_menu_bottom_settings));
        run(1);
        // The settings screen is started for a result with request code 101; the intent is kept so
        // the settings result can be handed back to the menu at the end.
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(101, forResult.requestCode);
        Shadows.shadowOf((android.app.Application) ctx).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity settings = open(SettingsActivity.class, forResult.intent);

        // Each stored value is read first so the check holds whatever the defaults are: one click
        // per toggle must invert each value, e.g. sound true becomes false.
        boolean sound = SaveDataHelper.getSettingsSound(ctx), clock = SaveDataHelper.getSettingsClock(ctx),
                cells = SaveDataHelper.getSettingsCells(ctx), clues = SaveDataHelper.getSettingsClues(ctx),
                reminder = SaveDataHelper.getSettingsReminder(ctx), bonus = SaveDataHelper.getSettingsBonus(ctx);
        for (int id : new int[]{R.id.toggle_sound, R.id.toggle_clock, R.id.toggle_cells, R.id.toggle_clues,
                R.id.toggle_reminder, R.id.toggle_bonus}) {
            click(settings.findViewById(id));
        }
        assertEquals(!sound, SaveDataHelper.getSettingsSound(ctx));
        assertEquals(!clock, SaveDataHelper.getSettingsClock(ctx));
        assertEquals(!cells, SaveDataHelper.getSettingsCells(ctx));
        assertEquals(!clues, SaveDataHelper.getSettingsClues(ctx));
        assertEquals(!reminder, SaveDataHelper.getSettingsReminder(ctx));
        assertEquals(!bonus, SaveDataHelper.getSettingsBonus(ctx));

        // The contact dialog is dismissed with its negative button before the exit button is
        // clicked.
        click(settings.findViewById(R.id.btn_settings_send));
        assertEquals(ctx.getString(R.string.dlg_contact_title), dialogText(R.id.dlg_title));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_negative));

        click(settings.findViewById(R.id.btn_settings_exit));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(settings).getResultCode());
        // Robolectric does not deliver the result to the calling activity by itself; receiveResult
        // passes the settings result to the menu, which must then be finishing.
        Shadows.shadowOf(menu).receiveResult(forResult.intent, Activity.RESULT_OK, Shadows.shadowOf(settings).getResultIntent());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theMenusLoginPopupSwitchesTheGuestToAFacebookAccount() throws Exception {
        readyMenu();
        // Kept so the test can show that the Facebook login gives a different user id.
        int guest = SaveDataHelper.getGuestUserId(ctx);
        // a later session: the rating was given, the login offer is due
        SaveDataHelper.setWasAward(ctx, true, 1);
        MenuActivity menu = newSession();
        assertTrue(runUntil(() -> ctx.getString(R.string.dlg_login_title).equals(dialogText(R.id.dlg_title)), 30));
        // Read before the login so the balance moved from the guest can be checked once the
        // accounts are switched.
        long guestBalance = server("GET", "v4/cc/account/user", null).getLong("balance");

        System.setProperty("fb.user.id", FB_ID);
        System.setProperty("fb.user.name", "Ann Lee");
        // the login runs in step with real time: the app's own delays between its requests (the
        // account refresh 0.4 s after the login award's post) last as on a device
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive));
        // Waits for both a stored Facebook user id and a non-empty session before the remaining
        // in-step run.
        assertTrue(runUntilInStep(() -> SaveDataHelper.getFbUserId(ctx) > 0 && session().length() > 0, 30));
        runInStep(8);
        int fb = SaveDataHelper.getFbUserId(ctx);
        assertTrue(fb != guest);
        assertEquals(FB_ID, SaveDataHelper.getProfileID(ctx));
        assertEquals(fb, Utils.getUserId(ctx));
        assertEquals("Ann Lee", text(menu, R.id.profile_name));
        // the guest's coins moved to the new account, plus the award for logging in (server id 3)
        assertTrue(runUntil(() -> hasAward(user(), "3", "1"), 20));
        JSONObject user = user();
        // Example: a guest with 100 coins and a login award priced at 50 must end with a server
        // balance of 150.
        assertEquals(guestBalance + SaveDataHelper.getAwardsPrice(ctx, 3), user.getLong("balance"));
        // The lambda reads the user object fetched above, so it compares that fixed server balance
        // with the local coin count as it updates.
        assertTrue(runUntil(() -> user.optString("balance").equals("" + SaveDataHelper.getCoinsCount(ctx)), 20));
    }

    @Test
    public void aLoggedInPlayerSharesTheGameForCoins() throws Exception {
        logInWithFacebook();
        MenuActivity menu = newSession();
        assertTrue(runUntil(() -> "SHARE US ON FACEBOOK".equals(dialogText(R.id.dlg_title)), 30));
        long before = user().getLong("balance");
        int price = SaveDataHelper.getShareAppPrice(ctx), coins = SaveDataHelper.getCoinsCount(ctx);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive));
        run(3);
        // The wait's result is ignored; the assertEquals that follows gives the failure message if
        // the amount never appears.
        runUntil(() -> ctx.getString(R.string.dlg_plus_coins, price).equals(dialogText(R.id.dlg_amount)), 10);
        assertEquals(ctx.getString(R.string.dlg_plus_coins, price), dialogText(R.id.dlg_amount));
        assertCoins(menu, coins + price);
        // The server balance must rise by the same share price that was added locally.
        assertTrue(runUntil(() -> user().optLong("balance") == before + price, 10));
        assertFalse(menu.isFinishing());
    }

    /** The invite popup: inviting the 25 friends checked pays the invite price for each, here and on the server. */
    @Test
    public void aLoggedInPlayerInvitesFriendsForCoins() throws Exception {
        logInWithFacebook();
        SaveDataHelper.saveInvitableFriendsCount(ctx, 25);
        // Friend i gets the name "Friend i" and the id 200 + i, so the 25 ids run from 200 to 224.
        for (int i = 0; i < 25; i++) {
            SaveDataHelper.saveInvitableFriendName(ctx, i, "Friend " + i);
            SaveDataHelper.saveInvitableFriendId(ctx, i, "" + (200 + i));
        }
        SaveDataHelper.applyI(ctx);
        SaveDataHelper.setServerInviteCount(25, ctx);
        // Marks a share as just done, so the new session opens with the invite offer instead of
        // the share offer the test above expects.
        SaveDataHelper.setLastShareTime(ctx, System.currentTimeMillis());
        MenuActivity menu = newSession();
        assertTrue(runUntil(() -> ctx.getString(R.string.dlg_invite_title).equals(dialogText(R.id.dlg_title)), 30));
        long before = user().getLong("balance");
        // Example: with an invite price of 5 the 25 friends pay 125 coins.
        int coins = SaveDataHelper.getCoinsCount(ctx), amount = 25 * SaveDataHelper.getInvitePrice(ctx);

        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive));
        assertTrue(runUntil(() -> ctx.getString(R.string.dlg_plus_coins, amount).equals(dialogText(R.id.dlg_amount)), 10));
        assertCoins(menu, coins + amount);
        assertTrue(runUntil(() -> user().optLong("balance") == before + amount, 10));
    }

    /** The player logs in with Facebook from the menu and has rated the game; the dialogs that followed are closed. */
    private void logInWithFacebook() {
        readyMenu();
        System.setProperty("fb.user.id", FB_ID);
        System.setProperty("fb.user.name", "Ann Lee");
        // Logs in straight through LoginManager with the activity held by controller, skipping the
        // menu's login popup.
        LoginManager.getInstance().logInWithReadPermissions(controller.get(), Arrays.asList("public_profile", "email"));
        assertTrue(runUntil(() -> SaveDataHelper.getFbUserId(ctx) > 0 && session().length() > 0, 30));
        run(8);
        // Cancels the dialogs that follow the login one at a time, running the looper after each
        // so the next one can show.
        while (dialogShowing()) {
            ShadowDialog.getLatestDialog().cancel();
            run(1);
        }
        // Marks the rating as given, as the login test does before its new session.
        SaveDataHelper.setWasAward(ctx, true, 1);
    }

    /**
     * Wraps the checked exception from server(...) in an AssertionError so the call can be used
     * inside runUntil lambdas.
     */
    private JSONObject user() {
        try {
            return server("GET", "v4/cc/account/user", null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * True when an award entry has both the given id and the given status, e.g. id "3" with status
     * "1" for the login award.
     */
    private static boolean hasAward(JSONObject user, String id, String status) {
        JSONArray awards = user.optJSONArray("awards");
        for (int i = 0; i < awards.length(); i++) {
            if (awards.optJSONObject(i).optString("id").equals(id) && awards.optJSONObject(i).optString("status").equals(status)) {
                return true;
            }
        }
        return false;
    }
}
