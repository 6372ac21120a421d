package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.data.DoubleTime;
import com.cyvitia.crossword.utils.AwardsEnum;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.PostRequest;
import com.cyvitia.crossword.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RequestsHelper {
    private Context mContext;

    private CallbackFromUserUpdated callbackCoins;
    private CallbackFromUserUpdated callbackTotal;

    private CallbackFromPrepearingImages callbackSFbRegistred;
    private CallbackFromPrepearingImages callbackFbRegistred;

    private CallbackFromRegisterUser callbackUser;

    /**
     * The callback is stored only when non-null; otherwise the field keeps its default null value
     * and the request receives null.
     */
    class ServerPostStaticTokenTask extends AsyncTask<String, Void, DoubleTime> {
        Context mContext;
        CallbackFromUserUpdated callbackCoinsS;

        public ServerPostStaticTokenTask(Context context, CallbackFromUserUpdated callback) {
            mContext = context;
            if (callback != null)
                callbackCoinsS = callback;
        }

        @Override
        protected DoubleTime doInBackground(String... params) {
            try {
                PostRequest post = new PostRequest(mContext);
                // This takes two parameters: params[0] and params[1]. Any exception, including a
                // missing parameter, makes the task return null.
                DoubleTime result = post.postJsonToUrlForTokenV4("https://game.puzzle-api.example/crossword/api/users_api/v4/cc/account/token", params[0], params[1], callbackCoinsS);
                post.clearDb();

                return result;
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(DoubleTime feed) {

        }
    }

    /**
     * Each URL task expects three strings. An exception, including fewer than three arguments,
     * yields -1.
     */
    class ServerPostNewUserTaskV4 extends AsyncTask<String, Void, Integer> {
        Context mContext;

        public ServerPostNewUserTaskV4(Context context) {
            mContext = context;
        }

        @Override
        protected Integer doInBackground(String... urls) {
            try {
                PostRequest post = new PostRequest(mContext);
                int result = post.postJsonToUrlV4(urls[0], urls[1], urls[2]);
                post.clearDb();

                return result;
            } catch (Exception ex) {
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer feed) {
            try {
                feed.intValue();
            } catch (Exception ex) {}
        }
    }

    class ServerPostNewUserTask extends AsyncTask<String, Void, Integer> {
        Context mContext;

        public ServerPostNewUserTask(Context context) {
            mContext = context;
        }

        @Override
        protected Integer doInBackground(String... urls) {
            try {
                PostRequest post = new PostRequest(mContext);
                int result = post.postJsonToUrl(urls[0], urls[1], urls[2]);
                post.clearDb();

                return result;
            } catch (Exception ex) {
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer feed) {
            try {
                feed.intValue();
            } catch (Exception ex) {}
        }
    }

    class ServerPostNewRegisterUserTask extends AsyncTask<String, Void, DoubleTime> {
        Context mContext;

        public ServerPostNewRegisterUserTask(Context context) {
            mContext = context;
        }

        @Override
        protected DoubleTime doInBackground(String... params) {
            try {
                PostRequest post = new PostRequest(mContext);
                DoubleTime result = post.postJsonToUrlForWeeklyAverageV4("https://game.puzzle-api.example/crossword/api/users_api/v4/cc/account/register/g", params[0]);
                post.clearDb();

                // The catch below turns any failure into a top time of -1, so -1 skips all local
                // writes. A top time of -4 leaves the guest id unset and only records first-start
                // and update times.
                if (result.getTopTime() != -1) {
                    if (result.getTopTime() == -4) {
                        if (SaveDataHelper.getGuestUserId(mContext) <= 0) {
                            // The first-start time and its statistic are written only while the
                            // stored first-start time is still 0, so they happen once per install.
                            if (SaveDataHelper.getFirstStartTime(mContext) == 0) {
                                SaveDataHelper.setFirstStartTime(mContext, System.currentTimeMillis());
                                Utils.postStatisticNew(mContext, 0, null);
                            }
                        }

                        if (SaveDataHelper.getGuestUserId(mContext) <= 0)
                            SaveDataHelper.setFirstUpdateTime(mContext, System.currentTimeMillis());

                    } else {
                        // The register reply carries the new guest id in the top time and the coin
                        // count in the average time; both are narrowed to int before being stored.
                        SaveDataHelper.setGuestUserId(mContext, (int) result.getTopTime());
                        SaveDataHelper.setCoinsCount((int) result.getAvgTime(), mContext);
                        SaveDataHelper.setGemsCount(result.getGems(), mContext);

                        // This runs on the background thread, so the follow-up login is started
                        // from there.
                        if (SaveDataHelper.getGuestUserId(mContext) + SaveDataHelper.getFbUserId(mContext) >= 0)
                            new RequestsHelper(mContext).postLogin(false);
                    }
                }

                return result;
            } catch (Exception ex) {
                return new DoubleTime(-1, 0);
            }
        }

        /**
         * The background step never returns null, so feed is always set. The registration callback
         * fires only for replies that produced a guest id (neither -1 nor -4).
         */
        @Override
        protected void onPostExecute(DoubleTime feed) {
            try {
                if (feed.getTopTime() != -1 && feed.getTopTime() != -4) {
                    // callbackUser is read from the enclosing helper when the task finishes, so it
                    // may be assigned after the task is started.
                    if (callbackUser != null)
                        callbackUser.callbackRegisterUser((int)feed.getTopTime(), (int)feed.getAvgTime(), feed.getGems());
                }
            } catch (Exception ex) {}
        }
    }

    class ServerPostNewFBUserTask extends AsyncTask<String, Void, DoubleTime> {
        Context mContext;

        public ServerPostNewFBUserTask(Context context) {
            mContext = context;
        }

        @Override
        protected DoubleTime doInBackground(String... params) {
            try {
                PostRequest post = new PostRequest(mContext);
                DoubleTime result = post.postJsonToUrlForWeeklyAverageV4("https://game.puzzle-api.example/crossword/api/users_api/v4/cc/account/register/fb", params[0]);

                post.clearDb();

                return result;
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(DoubleTime feed) {
            try {
                ALog.print("!!! onPostExecute 1 " + callbackFbRegistred, 54);
                // A failed request returns null here; then only a log line is written and nothing
                // is stored.
                if (feed == null)
                    ALog.print("!!! onPostExecute 2 ", 54);
                else {
                    ALog.print("!!! onPostExecute 333 ", 54);

                    // The account id comes from the top time of the reply and is narrowed to int.
                    SaveDataHelper.setFbUserId(mContext, (int)feed.getTopTime());

                    // This backdates the stored getCommon request time by 300000 + 300000 = 600000
                    // ms, which is 10 minutes.
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 300000 - 300000, "getCommon");
                    ALog.print("Request getCommon IN 5 PRE 2getCommonSucces_" + SaveDataHelper.getProfileID(mContext) + "_" + Utils.getUserId(mContext), 330);

                    // The key includes the user id read after the account id was stored above. The
                    // time is backdated by 21600000 ms, which is 6 hours.
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 21600000, "getCommonSucces__fb__" + Utils.getUserId(mContext));
                    ALog.print("Request getCommon IN 5 PRE 3getCommonSucces_" + SaveDataHelper.getProfileID(mContext) + "_" + Utils.getUserId(mContext), 330);
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 21600000, "getCommonSucces__fb__" + Utils.getUserId(mContext));

                    // The stored getCommon hash is reset to 0 together with the backdated times.
                    SaveDataHelper.setLastRequestHash(mContext, 0, "getCommon");

                    if (SaveDataHelper.getGuestUserId(mContext) + SaveDataHelper.getFbUserId(mContext) >= 0) {
                        ALog.print("!!! onPostExecute 3334 ", 54);
                        new RequestsHelper(mContext).postLoginFB();

                        // Date in yyyy-MM-dd form, month and day zero-padded
                        long date = System.currentTimeMillis()  - SaveDataHelper.getTimeCorrection(mContext);
                        String monthPrefix = "";
                        // The month from getMonthByMillis has 1 added before formatting, and
                        // single digits get a leading zero. For example, month index 2 and day 5
                        // give "-03-05".
                        if (("" + (Utils.getMonthByMillis(date) + 1)).length() < 2)
                            monthPrefix = "0";

                        String dayPrefix = "";
                        if (("" + (Utils.getDayByMillis(date))).length() < 2)
                            dayPrefix = "0";

                        // The common-info request goes out only when a positive user id is
                        // available.
                        if (Utils.getUserId(mContext) > 0) {
                            ALog.print("!!! onPostExecute 3336 ", 54);
                            new RequestsHelper(mContext).getCommonInfoFB(Utils.getYearByMillis(date) + "-" + monthPrefix + (Utils.getMonthByMillis(date) + 1) + "-" + dayPrefix + (Utils.getDayByMillis(date)),
                                    new CallbackFromPrepearingImages() {
                                        @Override
                                        public void callbackIsReady(boolean isReady) {
                                            if (callbackSFbRegistred != null) {

                                            }
                                        }
                                    }, new CallbackFromPrepearingImages() {
                                        @Override
                                        public void callbackIsReady(boolean isReady) {

                                        }
                                    }, new CallbackFromPrepearingImages() {
                                        @Override
                                        public void callbackIsReady(boolean isReady) {
                                            // The context is not always a MenuActivity; the cast
                                            // failure is swallowed so the refresh is simply
                                            // skipped.
                                            try {
                                                ((MenuActivity) mContext).refreshTodayButtons();
                                            } catch (Exception ex2) {}
                                        }
                                    });
                        }
                    }

                    ALog.print("!!! onPostExecute 3 " + feed.getAvgTime() + " _ " + feed.getTopTime(), 54);

                    // An average time of 1 in this reply takes the new-account branch. That branch
                    // posts statistic 1, sends the authorization event with the account id, and
                    // marks the help and new-account flags. Any other value clears the new-account
                    // flag.
                    if (feed.getAvgTime() == 1) {
                        Utils.postStatisticNew(mContext, 1, null);
                        ALog.print("!!! onPostExecute 3_2 ", 54);

                        Map<String, String> postData = new HashMap<String, String>();
                        postData.put("facebookID", SaveDataHelper.getFbUserId(mContext) + "");

                        Utils.postDeltaDna(mContext, "userAutorized", postData, null, SaveDataHelper.getLoginDescriptionDDNA(mContext));

                        SaveDataHelper.setWasDefaultHelp(mContext, true);
                        SaveDataHelper.setWasNewFB(mContext, true);

                        SaveDataHelper.setWasDefaultCHelp(mContext, true);

                        // Award-to-show flags 50, 51 and 52 set for the guest are carried over to
                        // the account.
                        if (SaveDataHelper.getWasAwardToShowGuest(mContext, 50))
                            SaveDataHelper.setWasAwardToShow(mContext, true, 50);
                        if (SaveDataHelper.getWasAwardToShowGuest(mContext, 51))
                            SaveDataHelper.setWasAwardToShow(mContext, true, 51);
                        if (SaveDataHelper.getWasAwardToShowGuest(mContext, 52))
                            SaveDataHelper.setWasAwardToShow(mContext, true, 52);
                    } else {
                        SaveDataHelper.setWasNewFB(mContext, false);
                    }

                    final String keyDeposit = SaveDataHelper.getProfileID(mContext);
                    ALog.print("!!! onPostExecute 4 " + Utils.getUserId(mContext), 54);

                    if (Utils.getUserId(mContext) > 0) {
                        ALog.print("!!! onPostExecute 5 ", 54);

                        // The data fetch is posted to the main looper after 450 ms, so its
                        // callback code starts from the UI thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new RequestsHelper(mContext).getCurrentFBUserData(new CallbackFromUserUpdated() {
                                    @Override
                                    public void callbackCallUserDataResult(int arg, ArrayList<Integer> awardsList, int gems, int eng, int engMinut) {
                                        ALog.print("!!! onPostExecute 6 " + keyDeposit + " " + SaveDataHelper.getProfileID(mContext), 54);

                                        // Apply the result only if the session has not changed meanwhile
                                        if (keyDeposit.equals(SaveDataHelper.getProfileID(mContext))) {
                                            ALog.print("!!! onPostExecute 7 ", 54);

                                            SaveDataHelper.setCoinsCount(arg, mContext);


                                            // This is read before the award flags are cleared
                                            // below. Award index 2 already held locally therefore
                                            // still blocks the one-time grant, even if the server
                                            // list omits it.
                                            boolean wasFreezeForAward = SaveDataHelper.getWasAward(mContext, 2);

                                            ALog.print("!!! onPostExecute 8 ", 54);
                                            if (awardsList != null) {
                                                // Server award ids are 1-based; id 3 maps to local
                                                // index 2. All 53 slots (0 to 52) are cleared, then
                                                // the listed ones are set. The writes are batched
                                                // and committed once.
                                                if (SaveDataHelper.needUpdateAwards(mContext, awardsList.size())) {
                                                    for (int i = 0; i < 53; i++)
                                                        SaveDataHelper.setWasAwardNoCommit(mContext, false, i);

                                                    for (int i = 0; i < awardsList.size(); i++) {
                                                        SaveDataHelper.setWasAwardNoCommit(mContext, true, awardsList.get(i) - 1);
                                                        if ((awardsList.get(i) - 1) == 2) {
                                                            wasFreezeForAward = true;
                                                        }
                                                    }
                                                    SaveDataHelper.setWasAwardCommit(mContext);
                                                }
                                            }

                                            // This is a one-time grant for award index 2 on an
                                            // account login. It is skipped if the award was ever
                                            // held, if no account id is stored, or while the
                                            // profile is still the default one.
                                            if (!SaveDataHelper.getWasAward(mContext, 2) && !wasFreezeForAward && SaveDataHelper.getFbUserId(mContext) >= 0 && !SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) {
                                                AwardsEnum award = Const.AWARDS_ENUM_ARRAY_LIST.get(2);
                                                if (callbackSFbRegistred != null) {
                                                    // The context may not be a MenuActivity, so the coin
                                                    // animation is attempted inside its own try and
                                                    // skipped if the cast fails.
                                                    try {
                                                        ((MenuActivity) mContext).animateCoins(SaveDataHelper.getAwardsPrice(mContext, 3));
                                                    } catch (Exception ex2) {}
                                                }
                                                try { MenuActivity.dismissInvite(); } catch (Exception ex2) {}

                                                if (SaveDataHelper.getWasFirstTodayPuzzle(mContext) < 2)
                                                    Utils.saveTodayFBFreePuzzle(mContext, false, true);

                                                SaveDataHelper.setWasAwardToShow(mContext, true, 2);
                                                SaveDataHelper.setIsFirstSession(mContext, true);

                                                try {
                                                    MenuActivity.notShowUnlocked();
                                                    MenuActivity.notShowUnlockedMonth();
                                                } catch (Exception ex2) {}

                                                try { ((MenuActivity) mContext).setAwardsShowing2(true); } catch (Exception ex2) {}

                                                // Every default award flag except index 2 is cleared
                                                // in one batch and committed once.
                                                for (int i = 0; i < 53; i++)
                                                    if (i != 2)
                                                        SaveDataHelper.setWasAwardDefaultNoCommit(mContext, false, i);

                                                SaveDataHelper.setWasAwardCommit(mContext);

                                                // These reset the counters stored under the default
                                                // profile key so the guest totals start again from
                                                // zero.
                                                SaveDataHelper.setCountTotal(mContext, 0, "default_user_new_new");
                                                SaveDataHelper.setCountTotalPro(mContext, 0, "default_user_new_new");
                                                SaveDataHelper.setCountTotalPremium(mContext, 0, "default_user_new_new");
                                                SaveDataHelper.setCountBonus(mContext, 0, "default_user_new_new");

                                                SaveDataHelper.setNewUserIdPadding(SaveDataHelper.getFbUserId(mContext) + "", mContext);
                                                SaveDataHelper.reSetDailyInProgressLast(mContext);
                                                SaveDataHelper.reSetProInProgressLast(mContext);
                                                SaveDataHelper.reSetPremiumInProgressLast(mContext);

                                                // Weekday indices 0 to 6 are each reset to zero.
                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 0, 0);
                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 1, 0);
                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 2, 0);
                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 3, 0);
                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 4, 0);
                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 5, 0);
                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 6, 0);
                                            }
                                            ALog.print("!!! onPostExecute 9 ", 54);

                                            // If both registration callbacks are set, each is
                                            // notified and getUserInfo runs once per callback.
                                            if (callbackFbRegistred != null) {
                                                ALog.print("!!! onPostExecute 10 ", 54);
                                                callbackFbRegistred.callbackIsReady(true);
                                                getUserInfo();
                                            }
                                            ALog.print("!!! onPostExecute 11 ", 54);

                                            if (callbackSFbRegistred != null) {
                                                ALog.print("!!! onPostExecute 12 ", 54);
                                                callbackSFbRegistred.callbackIsReady(true);
                                                getUserInfo();
                                            }
                                            ALog.print("!!! onPostExecute 13  " + callbackFbRegistred + " " + callbackSFbRegistred, 54);
                                        }
                                    }
                                });
                            }
                        }, 450);
                    }
                }
            } catch (Exception ex) {}
        }
    }

    /**
     * Inner (non-static) tasks read the enclosing helper's callbacks at completion time, not at
     * creation time.
     */
    class ServerPostForFinishedTask extends AsyncTask<String, Void, DoubleTime> {
        Context mContext;

        public ServerPostForFinishedTask(Context context) {
            mContext = context;
        }

        @Override
        protected DoubleTime doInBackground(String... params) {
            try {
                PostRequest post = new PostRequest(mContext);
                DoubleTime result;
                if (Const.IS_SPEED_TEST2)
                    ALog.print("Request postJsonToUrlForWeeklyAverage", 330);

                result = post.postJsonToUrlForWeeklyAverage("https://game.puzzle-api.example/crossword/api/users_api/v3/", params[0]);
                post.clearDb();

                // A failing count update is swallowed separately so the reply is still returned.
                try {
                    SaveDataHelper.setCountTotal(mContext, (int)result.getTopTime());
                    SaveDataHelper.setCountBonus(mContext, (int)result.getAvgTime());
                } catch (Exception ex) {
                }

                return result;
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(DoubleTime feed) {
            try {
                // callbackTotal is notified with zeros whatever the request returned. If it is
                // unset, the exception is swallowed.
                callbackTotal.callbackCallUserDataResult(0, null, 0, 0, 0);
            } catch (Exception ex) {}
        }
    }

    /**
     * The data tasks return the POST result or -1 on any exception, and do nothing on completion.
     */
    class ServerPostDataTaskV4 extends AsyncTask<String, Void, Integer> {
        Context mContext;

        public ServerPostDataTaskV4(Context context) {
            mContext = context;
        }

        @Override
        protected Integer doInBackground(String... urls) {
            try {
                PostRequest post = new PostRequest(mContext);
                int result = post.postJsonToUrlV4(urls[0], urls[1], urls[2]);
                post.clearDb();

                return result;
            } catch (Exception ex) {
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer feed) {

        }
    }

    class ServerPostDataTask extends AsyncTask<String, Void, Integer> {
        Context mContext;

        public ServerPostDataTask(Context context) {
            mContext = context;
        }

        @Override
        protected Integer doInBackground(String... urls) {
            try {
                PostRequest post = new PostRequest(mContext);
                int result = post.postJsonToUrl(urls[0], urls[1], urls[2]);
                post.clearDb();

                return result;
            } catch (Exception ex) {
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer feed) {

        }
    }
}
