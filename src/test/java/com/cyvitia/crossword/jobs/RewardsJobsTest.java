package com.cyvitia.crossword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.AwardsActivity;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.activities.TopTimesActivityNew;
import com.cyvitia.crossword.activities.WeeklyActivity;
import com.cyvitia.crossword.broadcasts.AlarmReceiverBonus;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.helpers.SupersonicHelper;
import com.cyvitia.crossword.services.TimeUpdateService;
import com.cyvitia.crossword.utils.Utils;
import com.obvevia.iap.IapConnector;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The reward and ranking jobs, each from the menu against the server stand-in and the ad and
 * billing stand-ins: tournament prizes, top times, the weekly competition, the
 * shop tab, rewarded video and offerwall, the free bonus coins, claimed awards
 * and the rate popup; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RewardsJobsTest extends JobsBase {

    private static final long DAY = 86400000L;

    @Before
    public void setUpPlayer() {
        pastTutorials();
    }

    @After
    public void unpaidBilling() {
        IapConnector.setPaidForTests(false);
    }

    /** After a Live Jackpot ends, its prize shows once on the menu. */
    @Test
    public void tournamentPrizeIsShownOnce() throws Exception {
        MenuActivity menu = readyMenuWithServices();
        closeLatestDialog();
        // the player solves today's Live Jackpot puzzle (the game reports the time)
        long day = System.currentTimeMillis() / DAY;
        new RequestsHelper(ctx).postCrosswordComplete("" + Utils.getUserId(ctx), "" + (100000 + day), "95000", "1");
        run(3);
        runUntilRequestsDone(20);
        // four hours later the tournament is over; the app syncs its clock with the server (as after
        // a time change) and its session token has run out
        System.setProperty("standin.clockOffset", "" + 4 * 3600000L);
        SaveDataHelper.setTimeNeedUpdate(true, ctx);
        SaveDataHelper.setLastRequestUserTime(ctx, 0, "TimeUpdateService");
        ctx.startService(new Intent(ctx, TimeUpdateService.class));
        startRequestedServices();
        assertTrue(runUntil(() -> SaveDataHelper.getTimeCorrection(ctx) < -3 * 3600000L));
        // back on the menu, with a new session token, the finished tournament's prize shows
        String oldToken = SaveDataHelper.getToken(ctx, "" + Utils.getUserId(ctx));
        SaveDataHelper.setLastRequestUserTime(ctx, 0, "postForToken" + SaveDataHelper.getStaticToken(ctx, "" + Utils.getUserId(ctx)));
        backToMenuWithServices();
        assertTrue(runUntil(() -> !oldToken.equals(SaveDataHelper.getToken(ctx, "" + Utils.getUserId(ctx)))));
        assertTrue(runUntil(() -> shownDialogTexts().contains("1st place in \nLive Jackpot tournament!")));
        closeAllDialogs();
        backToMenuWithServices();
        assertFalse(shownDialogTexts().contains("Jackpot tournament"));
    }

    /** Awards, Top times lists the best time of every weekday from the server. */
    @Test
    public void topTimesShowTheServersBestTimes() throws Exception {
        MenuActivity menu = readyMenuWithServices();
        closeLatestDialog();
        long day = System.currentTimeMillis() / DAY - 1;
        new RequestsHelper(ctx).postCrosswordComplete("" + Utils.getUserId(ctx), "" + (100000 + day), "1500", "1");
        run(3);
        runUntilRequestsDone(20);
        // five minutes on, the player opens Top times
        SaveDataHelper.setLastRequestUserTime(ctx, System.currentTimeMillis() - 6 * 60000L, "getBestTimes");
        click(menu.findViewById(R.id.btn_menu_bottom_awards));
        run(1);
        click(menu.findViewById(R.id.btn_top_times));
        TopTimesActivityNew topTimes = open(menu, TopTimesActivityNew.class);

        ListView list = topTimes.findViewById(R.id.best_times_list_container);
        assertTrue(rows(list), runUntil(() -> rows(list).contains("00 : 02 / ")));
    }

    /** Awards, Weekly shows the week's leaders and the player's own place and count. */
    @Test
    public void weeklyShowsLeadersAndThePlayersRow() throws Exception {
        MenuActivity menu = readyMenuWithServices();
        closeLatestDialog();
        long day = System.currentTimeMillis() / DAY;
        new RequestsHelper(ctx).postCrosswordComplete("" + Utils.getUserId(ctx), "" + (100000 + day - 1), "95000", "1");
        new RequestsHelper(ctx).postCrosswordComplete("" + Utils.getUserId(ctx), "" + (100000 + day - 2), "95000", "1");
        run(3);
        runUntilRequestsDone(20);
        click(menu.findViewById(R.id.btn_menu_bottom_awards));
        run(1);
        click(menu.findViewById(R.id.btn_weekly));
        WeeklyActivity weekly = open(menu, WeeklyActivity.class);

        JSONObject mine = server("v4/cc/stats/weekly/me");
        assertEquals(2, mine.getInt("count"));
        assertTrue(runUntil(() -> texts(weekly.findViewById(R.id.weekly_list_bottom_container)).contains("" + 2)));
        assertTrue(texts(weekly.findViewById(R.id.weekly_list_bottom_container)).contains("" + mine.getInt("place")));
    }

    /** Shop tab, a coin pack: the purchase (test billing) credits the pack here and on the server. */
    @Test
    public void shopTabCoinPackCreditsItsCoins() throws Exception {
        MenuActivity menu = readyMenuWithServices();
        closeLatestDialog();
        // the shop's products are known once the config has come: the player comes back later
        backToMenuWithServices();
        IapConnector.setPaidForTests(true);
        click(menu.findViewById(R.id.btn_menu_bottom_shop));
        run(1);
        long before = server("v4/cc/account/user").getLong("balance");
        int coins = SaveDataHelper.getCoinsCount(ctx);

        clickRow(menu, 3);
        run(4);
        runUntil(() -> SaveDataHelper.getCoinsCount(ctx) == coins + 600, 20);
        assertEquals(coins + 600, SaveDataHelper.getCoinsCount(ctx));
        runUntil(() -> balance() == before + 600, 20);
        assertEquals(before + 600, server("v4/cc/account/user").getLong("balance"));
    }

    /** Shop tab, "watch video": the ad plays, the player is thanked and credited. */
    @Test
    public void rewardedVideoCreditsTheVideoPrice() throws Exception {
        MenuActivity menu = readyMenuWithServices();
        closeLatestDialog();
        click(menu.findViewById(R.id.btn_menu_bottom_shop));
        run(1);
        long before = server("v4/cc/account/user").getLong("balance");
        int coins = SaveDataHelper.getCoinsCount(ctx);

        clickRow(menu, 1);
        run(3);
        runUntil(() -> shownDialogTexts().contains("Thank you for watching video"), 20);
        assertTrue(shownDialogTexts().contains("Thank you for watching video"));
        assertCoins(menu, coins + 10);
        runUntil(() -> balance() == before + 10, 20);
        assertEquals(before + 10, server("v4/cc/account/user").getLong("balance"));
    }

    /** Shop tab, "earn": the offerwall opens; its credits reach the player and the server. */
    @Test
    public void offerwallCreditsReachThePlayer() throws Exception {
        MenuActivity menu = readyMenuWithServices();
        closeLatestDialog();
        click(menu.findViewById(R.id.btn_menu_bottom_shop));
        run(1);
        long before = server("v4/cc/account/user").getLong("balance");
        int coins = SaveDataHelper.getCoinsCount(ctx);

        clickRow(menu, 2);
        run(1);
        assertEquals("shop", SaveDataHelper.getLastOfferID(ctx));
        // the ad network reports the offers the player completed
        SupersonicHelper.mCallbackOffer.onOfferwallAdCredited(40, 40, false);
        run(3);
        runUntil(() -> shownDialogTexts().contains("+40"), 20);
        assertTrue(shownDialogTexts().contains("+40"));
        assertCoins(menu, coins + 40);
        runUntil(() -> balance() == before + 40, 20);
        assertEquals(before + 40, server("v4/cc/account/user").getLong("balance"));
    }

    /** Coins that change while the menu counts a reward up are kept when the count-up ends. */
    @Test
    public void coinsChangedDuringACountUpAreKept() throws Exception {
        MenuActivity menu = readyMenuWithServices();
        closeLatestDialog();
        int coins = SaveDataHelper.getCoinsCount(ctx);
        menu.animateCoins(40);
        run(0.5);
        SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(ctx) + 10, ctx);
        run(2);
        assertEquals(coins + 50, SaveDataHelper.getCoinsCount(ctx));
    }

    /** A new player's free bonus: collect it, watch the video, collect the second one. */
    @Test
    public void freeBonusCoinsAreCollectedStepByStep() throws Exception {
        MenuActivity menu = readyMenuWithServices();
        finishTutorial();
        // the bonus alarm for the server's bonus time goes off; the player opens the menu
        new AlarmReceiverBonus().onReceive(ctx, new Intent(ctx.getString(R.string.notification_bonus)));
        aMinuteLater();
        backToMenuWithServices();
        assertTrue(shownDialogTexts(), runUntil(() -> dialogTextOrEmpty(R.id.dlg_amount).equals("+10 coins")));
        long before = server("v4/cc/account/user").getLong("balance");
        int coins = SaveDataHelper.getCoinsCount(ctx);

        click(latestDialog().findViewById(R.id.dlg_btn_positive));
        assertTrue(runUntil(() -> dialogTextOrEmpty(R.id.dlg_amount).equals("+20 coins")));
        run(3);
        runUntil(() -> SaveDataHelper.getCoinsCount(ctx) == coins + 10, 20);
        assertEquals(coins + 10, SaveDataHelper.getCoinsCount(ctx));
        click(latestDialog().findViewById(R.id.dlg_btn_positive));
        run(4);
        runUntil(() -> SaveDataHelper.getCoinsCount(ctx) == coins + 30, 20);
        assertEquals(coins + 30, SaveDataHelper.getCoinsCount(ctx));
        runUntil(() -> balance() == before + 30, 20);
        assertEquals(before + 30, server("v4/cc/account/user").getLong("balance"));
    }

    /** Awards the server granted and credited (a puzzle, a bonus puzzle) are claimed once; the count then is the server's. */
    @Test
    public void claimedAwardsKeepTheServersBalance() throws Exception {
        MenuActivity menu = readyMenuWithServices();
        closeLatestDialog();
        solve(1, 1);
        new RequestsHelper(ctx).postCrosswordComplete("" + Utils.getUserId(ctx), "9001", "95000", "1");
        run(3);
        runUntilRequestsDone(20);
        aMinuteLater();
        backToMenuWithServices();
        assertTrue(runUntil(() -> SaveDataHelper.getWasAwardToShow(ctx, 3) && SaveDataHelper.getWasAwardToShow(ctx, 39), 20));
        click(menu.findViewById(R.id.btn_menu_bottom_awards));
        run(1);
        click(menu.findViewById(R.id.btn_awards));
        AwardsActivity awards = open(menu, AwardsActivity.class);

        ListView list = awards.findViewById(R.id.list_awards);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            if (row.findViewById(R.id.container_right_img_txt_btn).getVisibility() == View.VISIBLE
                    && row.findViewById(R.id.btn_claim).getVisibility() == View.VISIBLE) click(row.findViewById(R.id.btn_claim));
        }
        assertTrue(SaveDataHelper.getWasAward(ctx, 3) && SaveDataHelper.getWasAward(ctx, 39));
        int coins = SaveDataHelper.getCoinsCount(ctx);
        aMinuteLater();
        backToMenuWithServices();
        runUntilRequestsDone(20);
        assertEquals(balance(), SaveDataHelper.getCoinsCount(ctx));
        assertEquals(coins, SaveDataHelper.getCoinsCount(ctx));
        assertTrue(SaveDataHelper.getWasAward(ctx, 3) && SaveDataHelper.getWasAward(ctx, 39));
    }

    /** The rate popup: rating credits the rate award (server id 2) here and on the server, and takes it. */
    @Test
    public void ratePopupCreditsTheRateAward() throws Exception {
        readyMenuWithServices();
        closeLatestDialog();
        MenuActivity menu = newSession();
        assertTrue(runUntil(() -> "RATE US 5 STARS".equals(dialogText(R.id.dlg_title)), 30));
        long before = balance();
        int coins = SaveDataHelper.getCoinsCount(ctx), price = SaveDataHelper.getAwardsPrice(ctx, 2);

        click(latestDialog().findViewById(R.id.dlg_btn_positive));
        assertTrue(runUntil(() -> ctx.getString(R.string.dlg_plus_coins, price).equals(dialogText(R.id.dlg_amount)), 10));
        assertCoins(menu, coins + price);
        assertTrue(runUntil(() -> balance() == before + price, 20));
        assertTrue(SaveDataHelper.getWasAward(ctx, 1));
    }

    // ---- rules ----

    /** Billing answers unpaid: a coin pack that was not paid for gives nothing. */
    @Test
    public void unpaidCoinPackGivesNothing() throws Exception {
        MenuActivity menu = readyMenuWithServices();
        closeLatestDialog();
        backToMenuWithServices();
        click(menu.findViewById(R.id.btn_menu_bottom_shop));
        run(1);
        int coins = SaveDataHelper.getCoinsCount(ctx);
        long before = server("v4/cc/account/user").getLong("balance");

        clickRow(menu, 3);
        run(4);
        assertEquals(coins, SaveDataHelper.getCoinsCount(ctx));
        assertEquals(before, server("v4/cc/account/user").getLong("balance"));
    }

    // ---- helpers ----

    /** The throttles of the menu's refresh requests (account, config) see a minute gone by. */
    private void aMinuteLater() {
        SaveDataHelper.setLastRequestUserTime(ctx, System.currentTimeMillis() - 61000, "getUser");
        SaveDataHelper.setLastRequestUserTime(ctx, System.currentTimeMillis() - 61000, "getCommon");
    }

    /** The new player goes through the menu's tutorial (its own job), as the tutorial's end does. */
    private void finishTutorial() {
        SaveDataHelper.setHelpStep(ctx, com.cyvitia.crossword.utils.Const.helpSteps.FINISH);
        SaveDataHelper.setWasHelp(ctx, true);
        new RequestsHelper(ctx).postHelp();
        run(2);
        runUntilRequestsDone(20);
    }

    private static void clickRow(MenuActivity menu, int position) {
        ListView list = menu.findViewById(R.id.shop_list_container);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        run(0.2);
    }

    private void closeAllDialogs() {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.cancel();
        }
        run(0.5);
    }

    /** The texts of a list's rows as the list draws them. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    private static String texts(android.app.Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static String texts(android.view.View root) {
        StringBuilder out = new StringBuilder();
        for (TextView view : find(root, TextView.class)) out.append(view.getText()).append('\n');
        return out.toString();
    }

    /** The balance the server holds for the player, or -1 while it does not answer. */
    private long balance() {
        try {
            return server("v4/cc/account/user").getLong("balance");
        } catch (Exception e) {
            return -1;
        }
    }

    /** A GET to the stand-in with the player's session token; its "result". */
    JSONObject server(String suffix) throws Exception {
        return server("GET", suffix, null);
    }
}
