package com.cyvitia.crossword.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Application;
import android.os.AsyncTask;

import com.cyvitia.crossword.TestSupport;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.DownloadCrosswordIfNeeded;
import com.cyvitia.crossword.utils.Utils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The client's own requests (RequestsHelper → PostRequest → SaveDataHelper, called as the screens
 * call them) against the server stand-in: guest registration, session renewal, a solve that the
 * next config reports back, and the rules the requests rest on (encrypted bodies, no spending
 * below zero).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RequestsHelperServerTest {

    private Application ctx;

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    @Before
    public void freshInstall() throws Exception {
        // before each test, since the stand-in of another test run stops when that run ends
        TestSupport.startServer();
        ctx = RuntimeEnvironment.getApplication();
        // state kept in statics across tests (one app process each on a device): the shared
        // editors of the stored values and the busy flag of the missed-request replay
        TestSupport.resetStatics();
        // each test is a new install: its own app id, so the shared stand-in gives it its own guest
        SaveDataHelper.setFirstStartTime(ctx, System.currentTimeMillis() * 1000 + System.nanoTime() % 1000);
    }

    // ------------------------------------------------------------------ account and session

    @Test
    public void registeringAGuestStoresItsIdAndBothTokens() {
        AtomicInteger coins = new AtomicInteger(-1);
        int id = register(coins);
        assertEquals(id, SaveDataHelper.getGuestUserId(ctx));
        assertEquals(id, Utils.getUserId(ctx));
        String staticToken = SaveDataHelper.getStaticToken(ctx, "" + id);
        String session = SaveDataHelper.getToken(ctx, "" + id);
        assertTrue(staticToken.length() > 0);
        assertTrue(session.length() > 0);
        assertNotEquals(staticToken, session);
        assertTrue(SaveDataHelper.getTokenTime(ctx, "" + id) > System.currentTimeMillis());
        assertTrue(coins.get() > 0);
        assertEquals(coins.get(), SaveDataHelper.getCoinsCount(ctx));
    }

    @Test
    public void anInvalidSessionIsRenewedFromTheStaticToken() {
        int id = register(null);
        SaveDataHelper.setToken(ctx, "" + id, "not-a-session");
        allowTokenRequest(id);
        // the server answers 497 to getUser, and the client fetches a new session token
        AtomicReference<Integer> coins = new AtomicReference<>();
        new RequestsHelper(ctx).getCurrentUserData((life, awards, gems, energy, size) -> coins.set(life), false);
        assertTrue(until(() -> !session(id).equals("not-a-session") && session(id).length() > 0, 30));
        drain();
        until(() -> coinsOnServer() > 0, 30);
        assertTrue(coinsOnServer() > 0);
    }

    @Test
    public void anExpiredSessionIsRenewedAndTheConfigLoads() {
        // the session's expiry can be reached only on a stand-in in this JVM (its clock offset)
        assumeTrue("the stand-in of another process answers", TestSupport.serverInThisJvm());
        int id = register(null);
        String old = session(id);
        allowTokenRequest(id);
        long hashBefore = SaveDataHelper.getLastRequestHash(ctx, "getCommon");
        // the stand-in's clock a day on (a session lives an hour): getCommon gets 499 and the
        // client renews the session; the clock goes back at once, as other test runs may share it
        System.setProperty("standin.clockOffset", "" + 25L * 3600 * 1000);
        try {
            new RequestsHelper(ctx).getCommonInfo(LocalDate.now(ZoneOffset.UTC).toString(), null, null, null);
            assertTrue(until(() -> !session(id).equals(old) && session(id).length() > 0, 30));
        } finally {
            System.clearProperty("standin.clockOffset");
        }
        // ... and the repeated getCommon stores the config
        assertTrue(until(() -> SaveDataHelper.getLastRequestHash(ctx, "getCommon") != hashBefore, 30));
    }

    @Test
    public void aSolveWithoutASessionIsKeptAndSentOnceRenewed() throws Exception {
        int id = register(null);
        String key = yesterdaysPuzzle();
        // no session token: the client answers itself with 497, asks for a session and queues the solve
        SaveDataHelper.setToken(ctx, "" + id, "");
        allowTokenRequest(id);
        new RequestsHelper(ctx).postCrosswordComplete("" + id, SaveDataHelper.getCrosswordIdByDate(ctx, key, 1), "95000", "1");
        assertTrue(until(() -> session(id).length() > 0, 30));
        drain();
        new RequestsHelper(ctx).resendRequests();
        drain();
        assertTrue(finishedInTheNextConfig(key));
    }

    // ------------------------------------------------------------------ a solve and the next config

    @Test
    public void aSolveIsRecordedAndTheNextConfigMarksThePuzzleFinished() throws Exception {
        int id = register(null);
        String key = yesterdaysPuzzle();
        assertFalse(SaveDataHelper.getWasFinishedCrosswordById(ctx, key, 5));
        // the game's finish: the solve with its time (MainActivity.finishGame)
        new RequestsHelper(ctx).postCrosswordComplete("" + id, SaveDataHelper.getCrosswordIdByDate(ctx, key, 1), "95000", "1");
        drain();
        assertTrue(finishedInTheNextConfig(key));
        // the profile's finished count, asked for on its own through the v3 weekly-average post
        SaveDataHelper.setCountTotal(ctx, 0);
        new RequestsHelper(ctx).getCurrentUserFinishedCount(null, "1");
        until(() -> SaveDataHelper.getCountTotal(ctx) == 1, 30);
        assertEquals(1, SaveDataHelper.getCountTotal(ctx));
    }

    // ------------------------------------------------------------------ rules the requests rest on

    @Test
    public void anEncryptedWriteIsReadByTheServer() {
        int id = register(null);
        int before = coinsOnServer();
        // saveUserVideo goes out RSA-encrypted with the app's public key; the server credits it
        new RequestsHelper(ctx).postVideo("1");
        drain();
        until(() -> coinsOnServer() > before, 30);
        assertTrue(coinsOnServer() > before);
        assertEquals(id, SaveDataHelper.getGuestUserId(ctx));
        // only the server reads it: the app ships no private key to decrypt with
        assertEquals("", Utils.decrypt(ctx, Utils.encrypt(ctx, "{\"method\":\"saveUserVideo\"}")));
    }

    @Test
    public void spendingNeverTakesTheBalanceBelowZero() {
        register(null);
        int balance = coinsOnServer();
        assertTrue(balance > 0);
        new RequestsHelper(ctx).postSpendCoins(balance + 1, "100001", "1");
        drain();
        assertEquals(balance, coinsOnServer());
        new RequestsHelper(ctx).postSpendCoins(balance, "100002", "1");
        drain();
        until(() -> coinsOnServer() == 0, 30);
        assertEquals(0, coinsOnServer());
        new RequestsHelper(ctx).postSpendCoins(1, "100003", "1");
        drain();
        assertEquals(0, coinsOnServer());
    }

    // ------------------------------------------------------------------ helpers

    /** Registers a guest as MenuActivity does and waits until its session token is stored. */
    private int register(AtomicInteger coins) {
        AtomicInteger id = new AtomicInteger();
        new RequestsHelper(ctx).postNewUser((userId, userCoins, userGems) -> {
            if (coins != null) coins.set(userCoins);
            id.set(userId);
        });
        assertTrue(until(() -> id.get() > 0 && session(id.get()).length() > 0, 30));
        drain();
        return id.get();
    }

    /** Loads yesterday's daily as the game does and stores its server id; returns the local key. */
    private String yesterdaysPuzzle() throws Exception {
        LocalDate day = LocalDate.now(ZoneOffset.UTC).minusDays(1);
        JSONObject puzzle = new DownloadCrosswordIfNeeded().getJSONFromUrl(ConstCommon.CROSSWORD_URL + "?date=" + day,
                10000, ctx, true, false, true);
        assertNotNull(puzzle);
        String key = "_daily_" + Utils.getMillisByDate(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        SaveDataHelper.setCrosswordIdByDate(ctx, key, puzzle.getString("crossword_id"), 1);
        return key;
    }

    /** Asks for the config (getCommon) as the menu does and tells whether it marked the puzzle finished. */
    private boolean finishedInTheNextConfig(String key) {
        AtomicReference<Boolean> ready = new AtomicReference<>();
        new RequestsHelper(ctx).getCommonInfo(LocalDate.now(ZoneOffset.UTC).toString(), null, null, ready::set);
        assertTrue(until(() -> ready.get() != null, 30));
        return SaveDataHelper.getWasFinishedCrosswordById(ctx, key, 5);
    }

    private String session(int id) {
        return SaveDataHelper.getToken(ctx, "" + id);
    }

    /** postForToken sends one token at most every 10 s; the test acts as if that time had passed. */
    private void allowTokenRequest(int id) {
        SaveDataHelper.setLastRequestUserTime(ctx, 0, "postForToken" + SaveDataHelper.getStaticToken(ctx, "" + id));
    }

    /** The balance as getUser reports it to its callback (the 1 s throttle of getUser is lifted). */
    private int coinsOnServer() {
        AtomicReference<Integer> coins = new AtomicReference<>();
        SaveDataHelper.setLastRequestUserTime(ctx, 0, "getUser");
        new RequestsHelper(ctx).getCurrentUserData((life, awards, gems, energy, size) -> coins.set(life), false);
        assertTrue(until(() -> coins.get() != null, 30));
        return coins.get();
    }

    /** Runs the main looper (delayed posts, onPostExecute) until the condition holds. */
    private static boolean until(BooleanSupplier condition, int seconds) {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Lets the delayed posts start (up to 1.5 s) and waits until the AsyncTask pool is idle. */
    private static void drain() {
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int[] quiet = {0};
        until(() -> {
            quiet[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet[0] + 1 : 0;
            return quiet[0] >= 5;
        }, 30);
    }
}
