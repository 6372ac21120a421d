/*
 * Runs the tournament leaderboard screen for one of three puzzle kinds, picked from the puzzle id
 * extra. It pages the top results from the server into a list, shows the signed-in or guest
 * header, counts down to the next entry cutoff and lets the player pay coins to enter the game.
 * onCreate binds views and calls setActualUI, which settles the kind and the entry price, sizes
 * the layout and starts paging through requestForListPage; RequestWeeklyResultsTask then hands
 * each page to updateWeekly and its adapter. notifyProfile rebuilds the header and is run again by
 * the profile tracker, by purchase callbacks and by coin-loading callbacks. onResume restarts the
 * countdown and registers the purchase listener, onPause stops the countdown, and purchases that
 * arrive while the screen is open are recorded and credited before the header is refreshed.
 */
package com.cyvitia.crossword.activities;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.obvevia.iap.DataWrappers;
import com.obvevia.iap.PurchaseServiceListener;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.adapters.LeaderboardListAdapter;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.data.WeeklyUserDescription;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.CallbackFromTimeGetting;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;
import com.cyvitia.crossword.utils.PostRequest;
import com.cyvitia.crossword.utils.Purchase;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several deprecated platform APIs used below, such as AsyncTask, Resources.getDrawable(int),
 * Display.getMetrics and setSystemUiVisibility, compile without deprecation warnings under this
 * annotation.
 */
@SuppressWarnings("deprecation")
public class TournamentLeaderboardActivity extends ParentActivity {
    /**
     * Shared instance taken from CrosswordApplication in onCreate. It plays the click sound in the
     * button handlers and switches the screen music through playActivity.
     */
    private MusicHelper musicHelper;
    /**
     * Facebook callback manager created in onCreate. onActivityResult forwards every result to it,
     * and getCallbackManager hands it to other code that needs the same instance.
     */
    CallbackManager callbackManager;
    /**
     * Set to true by the settings, profile and coins buttons just before they open another screen.
     * onPause reads it to tell that in-app navigation apart from other pauses, then resets it to
     * false.
     */
    private boolean toShop = false;
    private int mScreenSize;
    private int mScreenHeight;
    private int mScreenDpi;
    private ListView listView;
    private LeaderboardListAdapter adapter;
    /**
     * Rows shown in the main list, kept across pages. It is null until updateList creates it, and
     * onResume sets it back to null when the user id changes so that setActualUI rebuilds the
     * list.
     */
    private ArrayList<WeeklyUserDescription> arr;
    private TextView txtUserCoins;
    private TextView txtAvatarLevel;
    private ImageButton btnBack;
    private long timeStamp;
    private TextView textTime;
    private TextView textTimeRight;
    private TextView loginText;
    private ImageView imgCoinAnimation;
    private CustomDialog dialogLoading;
    /**
     * Tournament kind, 1, 2 or 3, taken from the puzzle id in setActualUI. It is sent as
     * type_puzzle in every leaderboard request and passed to both list adapters, and hideFriend
     * uses it to choose the label.
     */
    private int mType;
    private ImageButton btnLoginFBOver;
    private ImageView imgUserAvatar;
    private TextView txtUserName;
    private ProfileTracker mProfileTracker;
    /**
     * User id recorded by notifyProfile. onResume compares it with the current id to detect that
     * the account changed while the screen was in the background.
     */
    private int mLastId;
    /**
     * Page being requested or last shown, starting at 1. requestForListPage stores the requested
     * page here before sending, and the failure path in RequestWeeklyResultsTask may roll it back
     * by one.
     */
    private int mPageCount;
    /**
     * Value of mPageCount at the last successful response, 0 before any. The failure path compares
     * mPageCount against it to decide whether to roll back and whether to retry.
     */
    private int mPageCountOld;
    /**
     * Number of automatic retries made since the last successful response. A success resets it to
     * 0, and the failure path stops retrying after five.
     */
    private int mRepeatCount;
    /**
     * Last page whose response was turned into rows. A later response for the same page number is
     * skipped, so a duplicate answer adds no second copy of its rows.
     */
    private int mLastAddedPage = 0;
    /**
     * Becomes true once a page returns fewer than 20 rows. It stops the automatic retry, and after
     * it is set, later rows are appended to arr instead of replacing it.
     */
    private boolean isAllDownloaded = false;
    /**
     * Guards the avatar download in notifyProfile so that it starts at most once per activity
     * instance, even though notifyProfile runs many times.
     */
    private boolean mPrepearingStarted;
    /**
     * Set by onPause when the screen was left other than through its own navigation buttons.
     * onResume posts a login while it is set and clears it only after the login is sent.
     */
    private boolean mNeedSendLogin;
    private boolean mDialogShowing;
    private ListView listViewFriends;
    private View listViewFriendsContainer;
    private LeaderboardListAdapter adapterFriends;
    /**
     * Runs notifyProfile on the main thread 100 ms after the ProfileTracker reports a change.
     * onStop removes any pending run so that it cannot fire after the screen is stopped.
     */
    private Handler updateProfileHandler = new Handler();
    private Runnable updateProfileRunnable = new Runnable() {
        @Override
        public void run() {
            notifyProfile();
        }
    };
    /**
     * Drives the entry countdown. onResume posts the runnable with no delay, each run posts itself
     * again 500 ms later until the window ends, and onPause removes it.
     */
    private Handler weeklyTimerHandler = new Handler();
    /**
     * Each run recomputes the time left from the clock instead of counting down a stored value, so
     * late or skipped handler runs add no drift.
     */
    private Runnable weeklyTimerRunnable = new Runnable() {
        @Override
        public void run() {

            // Device time minus the stored time correction, so the countdown follows the corrected
            // clock used elsewhere in the app instead of the raw device clock.
            long currentTime = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(TournamentLeaderboardActivity.this);
            // time left until the next 4-hour entry boundary of the day
            long leftTime = (86400000L - (currentTime + 0) % 86400000L - Const.DIFF_TIME) % 14400000L;

            // The day is cut into 86,400,000 ms and the result is taken modulo 14,400,000 ms, so
            // leftTime is what remains of the current 4-hour slot. For example, if the part of the
            // day left after subtracting Const.DIFF_TIME is 20,000,000 ms, then leftTime is
            // 5,600,000 ms. Java's % keeps the sign, so a negative difference gives a negative
            // leftTime, which the <= 1100 check below treats as ended.
            ALog.print("!!! leaderboard timer run 1 " + Math.abs(mFinishTime - (leftTime + currentTime + 0)), 12);
            // leftTime + currentTime is the absolute end of the slot and stays constant within one
            // slot. The first run stores it; later runs accept it only within 2000 ms of the
            // stored value. A larger jump, such as the slot rolling over or the time correction
            // changing by 5 seconds, forces leftTime to 0, and the screen then closes.
            if (mFinishTime == 0 || Math.abs(mFinishTime - (leftTime + currentTime + 0)) <= 2000) {
                mFinishTime = leftTime + currentTime + 0;
            } else {
                leftTime = 0;
            }
            ALog.print("!!! leaderboard timer run 2 " + leftTime + " " + mFinishTime + " " + Math.abs(mFinishTime - (leftTime + currentTime + 0)), 12);
            // Splits the milliseconds into display units. Worked through for 5,600,000 ms: 5600 s,
            // 93 min, 1 hour, 33 remaining minutes and 20 remaining seconds, shown as 01h:33m:20s.
            int seconds = (int) (leftTime / 1000);
            int minutes = seconds / 60;
            int hours1 = minutes / 60;
            int minutes2 = (minutes % 60);
            int seconds2 = seconds % 60;

            // Without the text view the runnable neither updates nor posts itself again, so the
            // countdown stops for good.
            if (textTime != null) {
                ALog.print("!!! leaderboard timer run 3 " + leftTime, 12);
                // With about a second or less left, a flag is stored so that another screen can
                // show the end-of-tournament notice, and this screen closes. The runnable is not
                // posted again, so the loop ends here.
                if (leftTime <= 1100) {
                    SaveDataHelper.setNeedShowTournEnd(TournamentLeaderboardActivity.this, true);
                    TournamentLeaderboardActivity.this.finish();
                } else {
                    String text =
                            ""
                                    + String.format("%02dh:%02dm:%02ds", hours1, minutes2, seconds2);

                    textTime.setText("Last Entry in " + text + " ");
                    // The next run is posted only from this branch, which keeps exactly one
                    // pending run per loop while the screen is resumed.
                    weeklyTimerHandler.postDelayed(this, 500);
                }
            }
        }
    };

    /**
     * True while a dialog opened through setDialogShowing is up. login() does nothing while it is
     * set, and onKeyDown clears it on the back key.
     */
    private boolean mDialogStarted = false;
    /**
     * Entry price computed in setActualUI and clamped to zero or more. clickEnter compares it with
     * the balance and subtracts it on entry.
     */
    private int mCoins = 0;
    /**
     * Entry number reported to the server by postTourn. It keeps its value, 1 at first, when the
     * stored count for the puzzle is 0 or less; the backward price search in setActualUI can set
     * it to 0.
     */
    private int mEnterNum = 1;
    private boolean mWasHide = true;
    private boolean mAnimationCoins = false;
    /**
     * Absolute end of the current slot in corrected milliseconds, 0 until the first timer run. The
     * timer uses it to detect jumps larger than its 2000 ms tolerance.
     */
    private long mFinishTime;
    /**
     * Number of entries already made for this puzzle, read in onResume. Together with the reenter
     * flag it decides whether the enter area is shown and which list weight hideBottom and
     * showBottom apply.
     */
    private int mEnterNumnterNum;
    /**
     * Whether a Facebook profile was present at the last notifyProfile. hideFriend writes its
     * message only when this is true.
     */
    private boolean mIsFb;
    /**
     * Given to Utils.getCoinsCount in notifyProfile. When the coin data for the account becomes
     * ready, the header is drawn again with the fresh values.
     */
    private CallbackFromPrepearingImages callbackFbRegistred = new CallbackFromPrepearingImages() {
        @Override
        public void callbackIsReady(boolean isReady) {
            notifyProfile();
        }
    };

    /**
     * Opens the shop through the application helper. On a positive result the purchase listener is
     * registered again through prepareInapps so that purchases made there are credited; a negative
     * result does nothing.
     */
    public void toShopButton(final int screenToReturn) {
        CrosswordApplication.toShopButton(screenToReturn, this, new CallbackFromHintDialog() {
            @Override
            public void callbackPositive() {
                prepareInapps();
            }

            @Override
            public void callbackNegative() {
                return;
            }
        });
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        // The expected payload joins the player id and the first start time with an underscore. A
        // player id p7 with a first start time of 1000 gives p7_1000, and the purchase passes only
        // when its payload matches that string exactly.
        String key = Utils.getPlayerId(this) + "_" + SaveDataHelper.getFirstStartTime(this);
        if (payload.equals(key))
            return true;
        else
            return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the loading dialog here keeps it from staying attached to the window of a
        // destroyed activity.
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the countdown while the screen is hidden. onResume posts it again, and the first
        // run after that recomputes the time from the clock.
        if (weeklyTimerHandler != null) {
            weeklyTimerHandler.removeCallbacks(weeklyTimerRunnable);
        }
        if (adapter != null)
            adapter.callRelease();

        // Leaving through this screen's own buttons only clears toShop. Any other pause, such as
        // going to the home screen, marks a login to be posted when the screen returns.
        if (toShop == false)
            mNeedSendLogin = true;
        else
            toShop = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A user id that differs from the one notifyProfile stored means the account changed
        // elsewhere. Dropping arr and calling setActualUI recomputes the price and reloads the
        // list from page 1 for the new account.
        if (mLastId != Utils.getUserId(this)) {
            arr = null;
            setActualUI();
        }
        // The balance can change on other screens, so it is read again from storage on every
        // resume.
        txtUserCoins.setText("" + SaveDataHelper.getCoinsCount(this));
        // Registers the purchase listener on every resume so that purchases completed while the
        // screen was in the background are still credited here.
        prepareInapps();
        // Reads the stored entry count for the puzzle id. By this point changeIntentIfNeeded may
        // already have replaced that id in the intent with the current tournament's id.
        mEnterNumnterNum = SaveDataHelper.getEnterNum(getApplicationContext(), getIntent().getExtras().getString(Const.PUZZLE_ID));
        // The enter controls and the upper area are shown when the reenter prompt was already seen
        // or at most one entry was made; otherwise they are hidden. The centre list takes layout
        // weight 1249 in the first case and 1484 in the second.
        if (SaveDataHelper.getWasShowReenter(this) == true || mEnterNumnterNum <= 1) {
        	findViewById(R.id.txt_5_1).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_5_2).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_5_3).setVisibility(View.VISIBLE);
            findViewById(R.id.coin_5_3_container).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_enter).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_enter2).setVisibility(View.VISIBLE);
            findViewById(R.id.weekly_list_center_container_up).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.weekly_list_center_container).getLayoutParams();
            params.weight = 1249;
            findViewById(R.id.weekly_list_center_container).setLayoutParams(params);
        } else {
            findViewById(R.id.txt_5_1).setVisibility(View.GONE);
            findViewById(R.id.txt_5_2).setVisibility(View.GONE);
            findViewById(R.id.txt_5_3).setVisibility(View.GONE);
            findViewById(R.id.coin_5_3_container).setVisibility(View.GONE);
            findViewById(R.id.btn_enter).setVisibility(View.GONE);
            findViewById(R.id.btn_enter2).setVisibility(View.GONE);
            findViewById(R.id.weekly_list_center_container_up).setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.weekly_list_center_container).getLayoutParams();
            params.weight = 1484;
            findViewById(R.id.weekly_list_center_container).setLayoutParams(params);
        }
        // Starts the countdown with no delay, so the first run happens on the next pass of the
        // main loop and fills the label right away.
        weeklyTimerHandler.postDelayed(weeklyTimerRunnable, 0);
        if (mNeedSendLogin) {
            // The sum of the two ids stands for the check that the player has an id. Guest id 12
            // and Facebook id -1 give 11, so a login is posted and the session is marked as new.
            // If both are -1, the sum is -2, and mNeedSendLogin stays set for the next resume.
            if (SaveDataHelper.getGuestUserId(this) + SaveDataHelper.getFbUserId(this) >= 0) {
                new RequestsHelper(this).postLogin();
                CrosswordApplication.setIsNewSession(true);
                mNeedSendLogin = false;
            }
        }
    }

    /**
     * Initialises the purchase connector through the application, builds the listener once per
     * activity and then registers it with CrosswordApplication on each call.
     */
    private void prepareInapps() {
        CrosswordApplication.initIapConnector(getApplicationContext());
        ALog.print("!!! prepareInapps shop ", 12);
        if (mPurchaseListener == null) {
            mPurchaseListener = getListener();
        }
        CrosswordApplication.addPurchaseListener(mPurchaseListener);


    }

    @NonNull
    private PurchaseServiceListener getListener() {
        // The listener credits each incoming purchase and then refreshes the header. A restored
        // purchase goes through the same path as a new one.
        return new PurchaseServiceListener() {
            @Override
            public void onPricesUpdated(@NotNull Map iapKeyPrices) {
            }

            @Override
            public void onProductPurchased(@NonNull DataWrappers.PurchaseInfo purchase) {

                // The SKU constants hold no_data until they are loaded, so they are refreshed once
                // here. If SKU_COINS_1 still holds no_data afterwards, nothing is credited, but
                // notifyProfile below still runs.
                if (CrosswordApplication.SKU_COINS_1.equals("no_data"))
                    CrosswordApplication.updateSkyies(TournamentLeaderboardActivity.this);
                if (!CrosswordApplication.SKU_COINS_1.equals("no_data")) {
                    // Each SKU constant is tested with its own if rather than else-if, and each
                    // maps to a fixed numeric id passed to saveInapp and to getInappsPrice.
                    // SKU_COINS_1 to 6 use 15 to 20, SKU_COINS_7 uses 14, SKU_COINS_8 to 15 use 21
                    // to 28, SKU_COINS_29 onward use their own number, and SKU_COINS_54_2 uses 13.
                    // The credit is the current balance plus that id's price, stored with the SKU
                    // through setCoinsCountInapp.
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_1)) {
                        saveInapp(15, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            // Any exception while crediting is swallowed, so the later SKU checks
                            // and the final notifyProfile still run. The saveInapp call above sits
                            // outside this try.
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 15), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_2)) {
                        saveInapp(16, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 16), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_3)) {
                        saveInapp(17, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 17), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_4)) {
                        saveInapp(18, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 18), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_5)) {
                        saveInapp(19, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 19), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_6)) {
                        saveInapp(20, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 20), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    // SKU_COINS_7 is the one pack from the first group whose id, 14, falls outside
                    // the 15 to 28 run of its neighbours; both saveInapp and the price lookup use
                    // 14.
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_7)) {
                        saveInapp(14, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 14), TournamentLeaderboardActivity.this);

                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_8)) {
                        saveInapp(21, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 21), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_9)) {
                        saveInapp(22, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 22), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_10)) {
                        saveInapp(23, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 23), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_11)) {
                        saveInapp(24, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 24), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_12)) {
                        saveInapp(25, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 25), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_13)) {
                        saveInapp(26, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 26), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_14)) {
                        saveInapp(27, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 27), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_15)) {
                        saveInapp(28, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 28), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    // SKU_COINS_29 to 37 credit gems instead of coins. Each adds the price for its
                    // own id to getGemsCount through setGemsCount, which takes no SKU argument.
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_29)) {
                        saveInapp(29, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 29), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_30)) {
                        saveInapp(30, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 30), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_31)) {
                        saveInapp(31, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 31), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_32)) {
                        saveInapp(32, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 32), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_33)) {
                        saveInapp(33, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 33), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_34)) {
                        saveInapp(34, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 34), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_35)) {
                        saveInapp(35, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 35), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_36)) {
                        saveInapp(36, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 36), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_37)) {
                        saveInapp(37, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 37), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_38)) {
                        saveInapp(38, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            {
                                // SKU_COINS_38 adds no balance. It stores the corrected current
                                // time as the 6-hour energy timer and posts the same time,
                                // together with the user id, to the server.
                                long currentTime = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(TournamentLeaderboardActivity.this);
                                SaveDataHelper.setEnergy6hTimer(TournamentLeaderboardActivity.this, currentTime);
                                new RequestsHelper(TournamentLeaderboardActivity.this).postEnergy6hTime("" + Utils.getUserId(TournamentLeaderboardActivity.this), "" + currentTime);
                            }
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_39)) {
                        saveInapp(39, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            // SKU_COINS_39 sets both the energy size and the energy count to 6
                            // rather than adding to them, so buying it twice leaves the same
                            // values as buying it once.
                            SaveDataHelper.setEnergySize(6, TournamentLeaderboardActivity.this);
                            SaveDataHelper.setEnergyCount(6, TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }

                    // SKU_COINS_40 to 66, apart from the gem and energy packs above, go back to
                    // crediting coins with setCoinsCountInapp, each at the price for its own
                    // numeric id.
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_40)) {
                        saveInapp(40, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 40), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_41)) {
                        saveInapp(41, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 41), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_42)) {
                        saveInapp(42, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 42), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_43)) {
                        saveInapp(43, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 43), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_44)) {
                        saveInapp(44, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 44), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_45)) {
                        saveInapp(45, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 45), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_46)) {
                        saveInapp(46, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 46), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_47)) {
                        saveInapp(47, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 47), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_48)) {
                        saveInapp(48, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 48), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_49)) {
                        saveInapp(49, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 49), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_50)) {
                        saveInapp(50, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 50), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_51)) {
                        saveInapp(51, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 51), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_52)) {
                        saveInapp(52, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 52), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_53)) {
                        saveInapp(53, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 53), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_54)) {
                        saveInapp(54, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 54), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    // SKU_COINS_54_2 reuses the low id 13 for both the server record and the price
                    // lookup, unlike SKU_COINS_54, which uses 54.
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_54_2)) {
                        saveInapp(13, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 13), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_55)) {
                        saveInapp(55, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 55), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_56)) {
                        saveInapp(56, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 56), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_57)) {
                        saveInapp(57, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 57), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }


                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_58)) {
                        saveInapp(58, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 58), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_59)) {
                        saveInapp(59, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 59), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_60)) {
                        saveInapp(60, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 60), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_61)) {
                        // SKU_COINS_61 to 66 add from_game:true to the description sent to
                        // saveInapp. They credit coins in the same way as the other coin packs.
                        saveInapp(61, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 61), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_62)) {
                        saveInapp(62, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 62), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_63)) {
                        saveInapp(63, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 63), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_64)) {
                        saveInapp(64, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 64), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_65)) {
                        saveInapp(65, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 65), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_66)) {
                        saveInapp(66, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());

                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(TournamentLeaderboardActivity.this) + SaveDataHelper.getInappsPrice(TournamentLeaderboardActivity.this, 66), TournamentLeaderboardActivity.this);
                        } catch (Exception e) {
                        }

                    }
                }

                // Runs after every purchase callback, matched or not, so the balance label and the
                // rest of the header show any credit just made.
                notifyProfile();
            }

            @Override
            public void onProductRestored(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
                // A restored purchase runs the full purchase path, so it is recorded again and
                // credited again in the same way as a new one.
                onProductPurchased(purchaseInfo);
            }
        };
    }

    /**
     * Created once by prepareInapps and reused afterwards, so every registration made by this
     * activity passes the same listener object.
     */
    private PurchaseServiceListener mPurchaseListener;

    /**
     * Records one purchase. Orders whose id contains GPA also produce analytics events with a
     * price, and every order is posted to the server together with this activity's class name.
     */
    private void saveInapp(int id, String orderId, String description, String sku, String itemType, String purchaseToken, String originalJson, String signature) {
        if (orderId.contains("GPA")) {
            // The first GPA purchase ever sets a stored flag and sends events 2 and 3 once. Event
            // 4 is then sent for every GPA purchase, including the first.
            if (SaveDataHelper.getWasInapp(this) == false) {
                SaveDataHelper.setWasInapp(this);
                Utils.postStatistic(this, 2, null);
                Utils.postStatistic(this, 3, null);
            }
            Utils.postStatistic(this, 4, null);
            Map<String, Object> ecommerceMap = new HashMap<String, Object>();
            // The price starts as the stored price string for id 15, the SKU_COINS_1 pack, and
            // each matching SKU below replaces it with the string for its own id. An SKU not
            // listed here is reported at the SKU_COINS_1 price.
            float price = Float.parseFloat(SaveDataHelper.getInappsString(this, 15));
            if (sku.equals(CrosswordApplication.SKU_COINS_2))
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 16));
            if (sku.equals(CrosswordApplication.SKU_COINS_3))
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 17));
            // Besides setting the price, this group of SKUs stores the no-ads flag. SKU_COINS_4 to
            // 7 and 9 to 13 set it, while 8, 14 and 15 do not.
            if (sku.equals(CrosswordApplication.SKU_COINS_4)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 18));
                SaveDataHelper.setWasNoAds(this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_5)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 19));
                SaveDataHelper.setWasNoAds(this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_6)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 20));
                SaveDataHelper.setWasNoAds(this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_7)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 14));
                SaveDataHelper.setWasNoAds(this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_8)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 21));
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_9)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 22));
                SaveDataHelper.setWasNoAds(this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_10)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 23));
                SaveDataHelper.setWasNoAds(this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_11)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 24));
                SaveDataHelper.setWasNoAds(this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_12)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 25));
                SaveDataHelper.setWasNoAds(this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_13)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 26));
                SaveDataHelper.setWasNoAds(this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_14))
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 27));
            if (sku.equals(CrosswordApplication.SKU_COINS_15))
                price = Float.parseFloat(SaveDataHelper.getInappsString(this, 28));
            // Parses from SKU_COINS_29 on are inside this try. A price string that does not parse
            // leaves price at its previous value, and the event is still sent.
            try {
                if (sku.equals(CrosswordApplication.SKU_COINS_29))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 29));
                if (sku.equals(CrosswordApplication.SKU_COINS_30))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 30));
                if (sku.equals(CrosswordApplication.SKU_COINS_31))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 31));
                if (sku.equals(CrosswordApplication.SKU_COINS_32))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 32));
                if (sku.equals(CrosswordApplication.SKU_COINS_33))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 33));
                if (sku.equals(CrosswordApplication.SKU_COINS_34))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 34));
                if (sku.equals(CrosswordApplication.SKU_COINS_35))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 35));
                if (sku.equals(CrosswordApplication.SKU_COINS_36))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 36));
                if (sku.equals(CrosswordApplication.SKU_COINS_37))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 37));
                if (sku.equals(CrosswordApplication.SKU_COINS_38))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 38));
                if (sku.equals(CrosswordApplication.SKU_COINS_39))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 39));
                if (sku.equals(CrosswordApplication.SKU_COINS_40))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 40));
                if (sku.equals(CrosswordApplication.SKU_COINS_41))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 41));
                if (sku.equals(CrosswordApplication.SKU_COINS_42))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 42));

                if (sku.equals(CrosswordApplication.SKU_COINS_43))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 43));
                if (sku.equals(CrosswordApplication.SKU_COINS_44))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 44));
                if (sku.equals(CrosswordApplication.SKU_COINS_45))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 45));
                if (sku.equals(CrosswordApplication.SKU_COINS_46))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 46));
                if (sku.equals(CrosswordApplication.SKU_COINS_47))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 47));
                if (sku.equals(CrosswordApplication.SKU_COINS_48))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 48));
                if (sku.equals(CrosswordApplication.SKU_COINS_49))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 49));
                if (sku.equals(CrosswordApplication.SKU_COINS_50))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 50));
                if (sku.equals(CrosswordApplication.SKU_COINS_51))
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 51));
                // SKU_COINS_52 to 58, including 54_2, set the no-ads flag as well as the price; 59
                // to 66 only set the price.
                if (sku.equals(CrosswordApplication.SKU_COINS_52)) {
                    SaveDataHelper.setWasNoAds(this, true);
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 52));
                    SaveDataHelper.setWasNoAds(this, true);
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_53)) {
                    SaveDataHelper.setWasNoAds(this, true);
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 53));
                    SaveDataHelper.setWasNoAds(this, true);
                }

                if (sku.equals(CrosswordApplication.SKU_COINS_54)) {
                    SaveDataHelper.setWasNoAds(this, true);
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 54));
                    SaveDataHelper.setWasNoAds(this, true);
                }

                if (sku.equals(CrosswordApplication.SKU_COINS_54_2)) {
                    SaveDataHelper.setWasNoAds(this, true);
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 13));
                    SaveDataHelper.setWasNoAds(this, true);
                }

                if (sku.equals(CrosswordApplication.SKU_COINS_55)) {
                    SaveDataHelper.setWasNoAds(this, true);
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 55));
                    SaveDataHelper.setWasNoAds(this, true);
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_56)) {
                    SaveDataHelper.setWasNoAds(this, true);
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 56));
                    SaveDataHelper.setWasNoAds(this, true);
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_57)) {
                    SaveDataHelper.setWasNoAds(this, true);
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 57));
                    SaveDataHelper.setWasNoAds(this, true);
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_58)) {
                    SaveDataHelper.setWasNoAds(this, true);
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 58));
                    SaveDataHelper.setWasNoAds(this, true);
                }

                if (sku.equals(CrosswordApplication.SKU_COINS_59)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 59));
                }

                if (sku.equals(CrosswordApplication.SKU_COINS_60)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 60));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_61)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 61));
                }

                if (sku.equals(CrosswordApplication.SKU_COINS_62)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 62));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_63)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 63));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_64)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 64));
                }

                if (sku.equals(CrosswordApplication.SKU_COINS_65)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 65));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_66)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(this, 66));
                }
            } catch (Exception e) {
            }

            // The revenue event carries the parsed price, the item type, the numeric id and the
            // SKU as its description, with the currency fixed to USD, and is sent as event 15.
            ecommerceMap.put("af_revenue", price);
            ecommerceMap.put("af_content_type", itemType);
            ecommerceMap.put("af_content_id", id);
            ecommerceMap.put("af_description", sku);
            ecommerceMap.put("af_currency", "USD");

            Utils.postStatisticNew(this, 15, ecommerceMap);
        }
        // The server record is sent for every order, GPA or not. It includes the purchase token,
        // the raw purchase JSON and its signature, and it names this activity as the place of
        // purchase.
        new RequestsHelper(this).postInapp(id, orderId, description, purchaseToken, sku, getLocalClassName(), originalJson, signature);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores a last request time 30 minutes (1,800,000 ms) in the past under the
        // getDailyTournNow key, so whatever compares against that time sees the last request as 30
        // minutes old.
        SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis() - 1800000L, "getDailyTournNow");
        // Cleared so that the first onResume after creation posts no login; only a pause that
        // follows can request one.
        mNeedSendLogin = false;
        // Volume keys on this screen adjust the music stream, which the music helper plays
        // through.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);


        musicHelper = CrosswordApplication.getMusicHelper();
        musicHelper.playActivity(3);
        // Initialises the Facebook SDK only if another screen has not done so yet, and ignores any
        // failure so that the screen still opens without it.
        try {
            if (!FacebookSdk.isInitialized())
                FacebookSdk.sdkInitialize(getApplicationContext());
        } catch (Exception e) {
        }
        callbackManager = CallbackManager.Factory.create();
        // Calling the focus handler directly applies the fullscreen flags at once, before the
        // window first reports focus.
        onWindowFocusChanged(true);

        // The layout resource is looked up by name through ContentViewHelper rather than by a
        // fixed R.layout id.
        setContentView(ContentViewHelper.getLayout(this, "activity_tournament_leaderboard"));
        textTime = ((TextView) findViewById(R.id.txt_5_2));
        listView = (ListView) findViewById(R.id.weekly_list_container);
        listViewFriends = (ListView) findViewById(R.id.weekly_list_container2);
        listViewFriendsContainer = findViewById(R.id.weekly_list_container3);
        // The friends list starts hidden; nothing in this class makes it visible again.
        listViewFriendsContainer.setVisibility(View.GONE);
        imgCoinAnimation = (ImageView) findViewById(R.id.coin_animation_container);
        btnBack = (ImageButton) findViewById(R.id.btn_profile_header_back);
        txtUserCoins = (TextView) findViewById(R.id.profile_coins);
        txtAvatarLevel = (TextView) findViewById(R.id.txt_avatar_level);

        ((ImageButton) findViewById(R.id.btn_menu_bottom_settings)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_settings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen opens 200 ms after the click sound starts. toShop is set
                // inside the delayed runnable, and request code 101 routes its result back through
                // onActivityResult.
                musicHelper.playClick();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            toShop = true;
                            Intent mainIntent = new Intent(getApplicationContext(), SettingsActivity.class);
                            startActivityForResult(mainIntent, 101);
                        } catch (Exception e) {
                        }
                    }
                }, 200);

            }
        });
        ((ImageView) findViewById(R.id.btn_menu_top_user)).setSoundEffectsEnabled(false);
        ((ImageView) findViewById(R.id.btn_menu_top_user)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toShop is set before the delay here, so a pause in the next 200 ms already
                // counts as in-app navigation. The profile screen is started without a request
                // code.
                musicHelper.playClick();
                toShop = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent mainIntent = new Intent(getApplicationContext(), ProfileActivity.class);
                            startActivity(mainIntent);
                        } catch (Exception e) {
                        }
                    }
                }, 200);
            }
        });
        imgUserAvatar = (ImageView) findViewById(R.id.profile_image);
        txtUserName = (TextView) findViewById(R.id.profile_name);
        btnBack.setSoundEffectsEnabled(false);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back plays the music for another screen and closes this one 200 ms later. Any
                // exception from finish is swallowed.
                musicHelper.playActivity(1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            finish();
                        } catch (Exception e) {
                        }
                    }
                }, 200);
            }
        });
        // setActualUI comes last because it uses the views bound above and the intent extras this
        // activity was started with.
        setActualUI();

    }

    /**
     * Recomputes the tournament kind, the entry price and the enter controls, wires the buttons,
     * sizes the layout, resets paging and loads page 1. onCreate calls it, and onResume calls it
     * again after an account change.
     */
    private void setActualUI() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenSize = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDpi = metrics.densityDpi;

        try {
            ViewGroup.LayoutParams params = imgCoinAnimation.getLayoutParams();
            // The coin animation image is a square a tenth of the screen width; a 1080 px wide
            // screen gives a 108 by 108 px image.
            params.height = metrics.widthPixels / 10;
            params.width = metrics.widthPixels / 10;
            imgCoinAnimation.setLayoutParams(params);
        } catch (Exception ignored) {
        }
        // The kind comes from substrings of the puzzle id: _pro_ gives 2, _premium_ gives 3, and
        // anything else gives 1, so an id containing neither counts as kind 1.
        mType = 1;
        if (getIntent().getExtras().getString(Const.PUZZLE_ID).contains("_pro_"))
            mType = 2;
        else if (getIntent().getExtras().getString(Const.PUZZLE_ID).contains("_premium_"))
            mType = 3;
        // May replace the puzzle id, the time and the URL extras with those of the current
        // tournament of this kind. Every read of the extras after this line sees the updated
        // values.
        changeIntentIfNeeded(mType);

        // Computed again from the possibly replaced id. It always matches mType, because
        // changeIntentIfNeeded keeps the prefix of the kind.
        int type = getIntent().getExtras().getString(Const.PUZZLE_ID).contains("_pro_") ? 2 : getIntent().getExtras().getString(Const.PUZZLE_ID).contains("_premium_") ? 3 : 1;
        int enterNum = SaveDataHelper.getEnterNum(this, getIntent().getExtras().getString(Const.PUZZLE_ID));
        int pastEnter = enterNum;
        // A negative price means no price is set for that entry number, so the loop steps back
        // until it finds one. With a stored count of 4, price(4) = -1 and price(3) = 50, mEnterNum
        // becomes 3 and the price 50. If every step down to 0 is negative, the price is clamped to
        // 0 below.
        int priceToView = SaveDataHelper.getTournPriceToOpen(this, enterNum, type);
        if (enterNum > 0 && priceToView < 0) {
            while (enterNum > 0 && priceToView < 0) {
                enterNum--;
                priceToView = SaveDataHelper.getTournPriceToOpen(this, enterNum, type);
            }
            mEnterNum = enterNum;
        } else if (enterNum > 0)
            mEnterNum = enterNum;

        if (priceToView < 0)
            priceToView = 0;

        // The displayed price and the amount clickEnter charges are the same value.
        mCoins = priceToView;

        // With at most one entry made, the label reads ENTER NOW. A price of 0 replaces that below
        // with ENTER FREE.
        if (pastEnter <= 1) {
            ((TextView) findViewById(R.id.txt_5_1)).setText("ENTER NOW");
        }
        // A free entry hides the price text and its coin icon and shows the second enter button in
        // place of the first.
        if (priceToView == 0) {
            ((TextView) findViewById(R.id.txt_5_1)).setText("ENTER FREE");
            ((TextView) findViewById(R.id.txt_5_3)).setVisibility(View.GONE);
            findViewById(R.id.coin_5_3_container).setVisibility(View.GONE);
            findViewById(R.id.txt_5_3_container).setVisibility(View.GONE);
            findViewById(R.id.btn_enter).setVisibility(View.GONE);
            findViewById(R.id.btn_enter2).setVisibility(View.VISIBLE);
        } else {
        	((TextView) findViewById(R.id.txt_5_3)).setText("" + priceToView);
            // Prices of four digits or more, 1000 and up, get a smaller text size so that they fit
            // the same space as shorter prices.
            if (priceToView < 1000)
                ((TextView) findViewById(R.id.txt_5_3)).setTextSize(CrosswordApplication.getBaseTextSize() / 27 * 9 / 16);
            else
                ((TextView) findViewById(R.id.txt_5_3)).setTextSize(CrosswordApplication.getBaseTextSize() / 32 * 9 / 16);
        }

        // The kind is captured in a final local so that both click handlers pass the same value to
        // clickEnter.
        final int finalType = type;
        ((ImageButton) findViewById(R.id.btn_enter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicHelper.playClick();
                clickEnter(finalType);
            }

        });
        ((ImageButton) findViewById(R.id.btn_enter2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicHelper.playClick();
                clickEnter(finalType);
            }

        });
        ((ImageButton) findViewById(R.id.btn_profile_header_coins)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_profile_header_coins)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coins button opens the shop on its coins side, with the GEMS extra set to
                // false. toShop keeps the pause from scheduling a login.
                toShop = true;

                Intent intent = new Intent(getApplicationContext(), ShopActivitySuper.class);
                intent.putExtra("GEMS", false);
                startActivity(intent);
            }
        });

        try {

            ViewGroup.LayoutParams params = findViewById(R.id.progress_bar).getLayoutParams();
            // The progress indicator is a square of 12/72 of the screen width; 1080 px gives 180
            // px.
            params.height = metrics.widthPixels * 12 / 72;
            params.width = metrics.widthPixels * 12 / 72;
            findViewById(R.id.progress_bar).setLayoutParams(params);
        } catch (Exception ignored) {
        }
        // All text sizes here are fractions of the application's base text size, so they scale
        // with it rather than being fixed in the layout.
        txtUserCoins.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 3 * 9 / 16);
        ((TextView) findViewById(R.id.weekly_list_container4)).setTextSize(CrosswordApplication.getBaseTextSize() * 3 / 155 * 9 / 13);
        ((TextView) findViewById(R.id.txt_5_1)).setTextSize(CrosswordApplication.getBaseTextSize() / 36 * 9 / 16);
        ((TextView) findViewById(R.id.txt_5_2)).setTextSize(CrosswordApplication.getBaseTextSize() / 50 * 9 / 16);
        ((TextView) findViewById(R.id.txt_5_3)).setTextSize(CrosswordApplication.getBaseTextSize() / 27 * 9 / 16);
        ((TextView) findViewById(R.id.txt_6)).setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 8 / 19 * 9 / 16);
        // Fills the header from the Facebook or guest identity before the first page request is
        // sent.
        notifyProfile();
        ((ImageButton) findViewById(R.id.btn_lead)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for the page after the current one; requestForListPage records the new page
                // number in mPageCount before sending.
                updateList(mPageCount + 1);
            }
        });
        
        {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) findViewById(R.id.container_center_copy).getLayoutParams();
            // The width times 2391 divided by the height is integer arithmetic; after that the
            // value becomes a float. On a 1080 by 1920 screen, 1080 * 2391 / 1920 = 1344, then
            // 1344 * 853 / 1170 ≈ 979.86, so the weight is about 1411.14.
            float bandHeight = 2391f - metrics.widthPixels * 2391 / metrics.heightPixels * 853f / 1170f;
            linearParams.weight = bandHeight;
            findViewById(R.id.container_center_copy).setLayoutParams(linearParams);


        }
        // Paging restarts at page 1. Setting mLastAddedPage to 0 makes sure the response for page
        // 1 is not skipped as a duplicate.
        mPageCount = 1;
        mLastAddedPage = 0;
        updateList(1);
    }

    /**
     * Checks whether the puzzle id in the intent still contains the current tournament value
     * stored for its kind. If it does not, the id, the time and the URL extras are replaced with
     * those of the current tournament, so the list and the entry refer to it.
     */
    private void changeIntentIfNeeded(int type) {
        if (type == 1) {
            // The match is a substring test on the decimal form of the stored value, so any id
            // that contains that number is kept unchanged.
            if (!getIntent().getExtras().getString(Const.PUZZLE_ID).contains("" + SaveDataHelper.getCurrentTourn(this, "1"))) {
                getIntent().getExtras().remove(Const.PUZZLE_ID);
                getIntent().getExtras().remove(Const.PUZZLE_TIME);
                getIntent().getExtras().remove(Const.URL_FOR_PUZZLE_NAME);

                // The new id is the kind prefix followed by the tournament value, and PUZZLE_TIME
                // gets the raw value, which clickEnter later reads as a long.
                getIntent().putExtra(Const.PUZZLE_ID, "_daily_" + SaveDataHelper.getCurrentTourn(this, "1"));
                getIntent().putExtra(Const.PUZZLE_TIME, SaveDataHelper.getCurrentTourn(this, "1"));

                String url = "";
                // Month and day are padded to two digits by hand. The month from getMonthByMillis
                // is zero-based, so 1 is added first; index 2 becomes 03, and a day of 7 becomes
                // 07, while 10 and up stay as they are.
                String firstDayLast = ("" + (Utils.getMonthByMillis(SaveDataHelper.getCurrentTourn(this, "1") + Const.DIFF_TIME_3) + 1)).length() < 2 ? "0" : "";
                String va = ("" + Utils.getDayByMillis(SaveDataHelper.getCurrentTourn(this, "1") + Const.DIFF_TIME_3)).length() < 2 ? "0" : "";
                // Builds the crossword URL with a date query in year-month-day form, computed from
                // the tournament value plus Const.DIFF_TIME_3. The pro and premium branches below
                // differ only in the query name.
                url = url + ConstCommon.CROSSWORD_URL + "?date=" + Utils.getYearByMillis(SaveDataHelper.getCurrentTourn(this, "1") + Const.DIFF_TIME_3) + "-" + firstDayLast + (Utils.getMonthByMillis(SaveDataHelper.getCurrentTourn(this, "1") + Const.DIFF_TIME_3) + 1) + "-" + va + Utils.getDayByMillis(SaveDataHelper.getCurrentTourn(this, "1") + Const.DIFF_TIME_3);

                getIntent().putExtra(Const.URL_FOR_PUZZLE_NAME, url.toString());
            }
        } else if (type == 2) {
            // Same replacement for kind 2, with the _pro_ prefix and the pro_date query name.
            if (!getIntent().getExtras().getString(Const.PUZZLE_ID).contains("" + SaveDataHelper.getCurrentTourn(this, "2"))) {
                getIntent().getExtras().remove(Const.PUZZLE_ID);
                getIntent().getExtras().remove(Const.PUZZLE_TIME);
                getIntent().getExtras().remove(Const.URL_FOR_PUZZLE_NAME);

                getIntent().putExtra(Const.PUZZLE_ID, "_pro_" + SaveDataHelper.getCurrentTourn(this, "2"));
                getIntent().putExtra(Const.PUZZLE_TIME, SaveDataHelper.getCurrentTourn(this, "2"));

                String url = "";

                String firstDayLast = ("" + (Utils.getMonthByMillis(SaveDataHelper.getCurrentTourn(this, "2") + Const.DIFF_TIME_3) + 1)).length() < 2 ? "0" : "";
                String va = ("" + Utils.getDayByMillis(SaveDataHelper.getCurrentTourn(this, "2") + Const.DIFF_TIME_3)).length() < 2 ? "0" : "";
                url = url + ConstCommon.CROSSWORD_URL + "?pro_date=" + Utils.getYearByMillis(SaveDataHelper.getCurrentTourn(this, "2") + Const.DIFF_TIME_3) + "-" + firstDayLast + (Utils.getMonthByMillis(SaveDataHelper.getCurrentTourn(this, "2") + Const.DIFF_TIME_3) + 1) + "-" + va + Utils.getDayByMillis(SaveDataHelper.getCurrentTourn(this, "2") + Const.DIFF_TIME_3);

                getIntent().putExtra(Const.URL_FOR_PUZZLE_NAME, url.toString());
            }
        } else {
            // Every kind other than 1 and 2 lands here and is treated as kind 3, with the
            // _premium_ prefix and the premium_date query name.
            if (!getIntent().getExtras().getString(Const.PUZZLE_ID).contains("" + SaveDataHelper.getCurrentTourn(this, "3"))) {
                getIntent().getExtras().remove(Const.PUZZLE_ID);
                getIntent().getExtras().remove(Const.PUZZLE_TIME);
                getIntent().getExtras().remove(Const.URL_FOR_PUZZLE_NAME);

                getIntent().putExtra(Const.PUZZLE_ID, "_premium_" + SaveDataHelper.getCurrentTourn(this, "3"));
                getIntent().putExtra(Const.PUZZLE_TIME, SaveDataHelper.getCurrentTourn(this, "3"));

                String url = "";

                String firstDayLast = ("" + (Utils.getMonthByMillis(SaveDataHelper.getCurrentTourn(this, "3") + Const.DIFF_TIME_3) + 1)).length() < 2 ? "0" : "";
                String va = ("" + Utils.getDayByMillis(SaveDataHelper.getCurrentTourn(this, "3") + Const.DIFF_TIME_3)).length() < 2 ? "0" : "";
                url = url + ConstCommon.CROSSWORD_URL + "?premium_date=" + Utils.getYearByMillis(SaveDataHelper.getCurrentTourn(this, "3") + Const.DIFF_TIME_3) + "-" + firstDayLast + (Utils.getMonthByMillis(SaveDataHelper.getCurrentTourn(this, "3") + Const.DIFF_TIME_3) + 1) + "-" + va + Utils.getDayByMillis(SaveDataHelper.getCurrentTourn(this, "3") + Const.DIFF_TIME_3);

                getIntent().putExtra(Const.URL_FOR_PUZZLE_NAME, url.toString());
            }
        }
    }

    /**
     * Charges the entry price and marks the puzzle as in progress for this kind. It then launches
     * the game, reports the entry and closes this screen. Without enough coins it offers a top-up
     * dialog instead.
     */
    private void clickEnter(final int finalType) {
        // The price must not exceed the balance; a price equal to the balance is accepted and
        // leaves 0.
        if (mCoins <= SaveDataHelper.getCoinsCount(this)) {
            final int coins = SaveDataHelper.getCoinsCount(this) - mCoins;
            SaveDataHelper.setCoinsCount(coins, this);
            Map<String, Object> ecommerceMap = new HashMap<String, Object>();
            ecommerceMap.put("my_item_name", "tournament_enter_leaderboard");
            ecommerceMap.put("my_value", "" + mCoins);

            Utils.postStatisticNew(this, 14, ecommerceMap);
            txtUserCoins.setText("" + coins);

            // The stored entry count for the puzzle id goes up by one and the time spent on it is
            // reset, so the game starts this entry from zero.
            int enterNum = SaveDataHelper.getEnterNum(getApplicationContext(), getIntent().getExtras().getString(Const.PUZZLE_ID));
            SaveDataHelper.setEnterNum(getApplicationContext(), getIntent().getExtras().getString(Const.PUZZLE_ID), enterNum + 1);
            SaveDataHelper.setCurrentSpentTimeZerro(getApplicationContext(), 0, getIntent().getExtras().getString(Const.PUZZLE_ID));

            Intent intent = new Intent(getApplicationContext(), MainActivitySuper.class);

            // The game receives the same puzzle id, time and URL extras that changeIntentIfNeeded
            // may have refreshed.
            intent.putExtra(Const.PUZZLE_ID, getIntent().getExtras().getString(Const.PUZZLE_ID));
            intent.putExtra(Const.PUZZLE_TIME, getIntent().getExtras().getLong(Const.PUZZLE_TIME));
            intent.putExtra(Const.URL_FOR_PUZZLE_NAME, getIntent().getExtras().getString(Const.URL_FOR_PUZZLE_NAME));
            if (finalType == 2) {

                // The in-progress keys use PUZZLE_TIME minus Const.DIFF_TIME_2, while the entry
                // time key uses the prefix plus the unadjusted PUZZLE_TIME. Both forms must be
                // kept as they are for readers of those keys to match.
                SaveDataHelper.setNewInProgressAndUpdateCount(getApplicationContext(), "_pro_" + (getIntent().getExtras().getLong(
                        Const.PUZZLE_TIME) - Const.DIFF_TIME_2));
                SaveDataHelper.setProInProgress(this, "" + (getIntent().getExtras().getLong(
                        Const.PUZZLE_TIME) - Const.DIFF_TIME_2), true);
                // Hint counters for the kind are reset to zero, so every entry starts with fresh
                // hint usage.
                SaveDataHelper.setHintTenProCountUser(this, 0);
                SaveDataHelper.setHintRevealProCountUser(this, 0);
                SaveDataHelper.setCurrentEnterTime(this, System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(TournamentLeaderboardActivity.this), "_pro_" + getIntent().getExtras().getLong(Const.PUZZLE_TIME));

            } else if (finalType == 3) {

                SaveDataHelper.setNewInProgressAndUpdateCount(getApplicationContext(), "_premium_" + (getIntent().getExtras().getLong(
                        Const.PUZZLE_TIME) - Const.DIFF_TIME_2));
                SaveDataHelper.setPremiumInProgress(this, "" + (getIntent().getExtras().getLong(
                        Const.PUZZLE_TIME) - Const.DIFF_TIME_2), true);

                SaveDataHelper.setHintTenPremiumCountUser(this, 0);
                SaveDataHelper.setHintRevealPremiumCountUser(this, 0);
                SaveDataHelper.setCurrentEnterTime(this, System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(TournamentLeaderboardActivity.this), "_premium_" + getIntent().getExtras().getLong(Const.PUZZLE_TIME));
            } else {

                // Daily entries use the adjusted time with no prefix as the in-progress key,
                // unlike pro and premium, but _daily_ with the raw time for the entry time.
                SaveDataHelper.setNewInProgressAndUpdateCount(getApplicationContext(), "" + (getIntent().getExtras().getLong(
                        Const.PUZZLE_TIME) - Const.DIFF_TIME_2));
                SaveDataHelper.setDailyInProgress(this, "" + (getIntent().getExtras().getLong(
                        Const.PUZZLE_TIME) - Const.DIFF_TIME_2), true);

                SaveDataHelper.setHintTenCountUser(this, 0);
                SaveDataHelper.setHintRevealCountUser(this, 0);
                SaveDataHelper.setCurrentEnterTime(this, System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(TournamentLeaderboardActivity.this), "_daily_" + getIntent().getExtras().getLong(Const.PUZZLE_TIME));
            }
            // The in-progress state is posted to the server before the game screen starts.
            new RequestsHelper(TournamentLeaderboardActivity.this).postInProgress();

            startActivity(intent);

            // The Facebook id is reported only when it is 0 or more and the stored profile id is
            // not the guest placeholder default_user_new_new; otherwise the guest id is reported.
            int user = SaveDataHelper.getFbUserId(TournamentLeaderboardActivity.this) >= 0 && !SaveDataHelper.getProfileID(TournamentLeaderboardActivity.this).equals("default_user_new_new") ? SaveDataHelper.getFbUserId(TournamentLeaderboardActivity.this) : SaveDataHelper.getGuestUserId(TournamentLeaderboardActivity.this);
            // The entry number sent is mEnterNum from setActualUI, not the count just incremented
            // above.
            new RequestsHelper(TournamentLeaderboardActivity.this).postTourn("" + mEnterNum, "" + user, "" + finalType);
            finish();

        } else {
            // The dialog is told how many coins are missing; a price of 50 and a balance of 30 ask
            // it to cover 20. Clicks are disabled only when the helper actually returns a dialog.
            if (DialogHelper.showNoCoinsInapp(this, null, 19, mCoins - SaveDataHelper.getCoinsCount(this)) != null) {
                setDialogShowing(true);
            }
        }
    }

    /**
     * Stores the dialog flag and turns the four main controls on or off, so that taps behind a
     * dialog do nothing. The dialog callbacks and the back key call it with false.
     */
    public void setDialogShowing(boolean isShowing) {
        mDialogStarted = isShowing;
        if (isShowing == false) {
            enableClicks();
        } else
            disableClicks();
    }

    /**
     * Only these four controls are affected; the second enter button and the menu buttons stay as
     * they are.
     */
    public void enableClicks() {
        findViewById(R.id.btn_profile_header_back).setEnabled(true);
        findViewById(R.id.btn_profile_header_coins).setEnabled(true);
        findViewById(R.id.btn_enter).setEnabled(true);
        findViewById(R.id.btn_lead).setEnabled(true);
    }

    public void disableClicks() {
        findViewById(R.id.btn_profile_header_back).setEnabled(false);
        findViewById(R.id.btn_profile_header_coins).setEnabled(false);
        findViewById(R.id.btn_enter).setEnabled(false);
        findViewById(R.id.btn_lead).setEnabled(false);
    }

    /**
     * Does nothing while a dialog is marked open. Without a connection it opens a dialog whose
     * positive button tries again; in either case the login source is recorded as this screen.
     */
    public void login() {
        if (mDialogStarted == false) {
            musicHelper.playClick();
            if (Utils.isInternet(this) == false) {
                setDialogShowing(true);
                DialogHelper.showNoInternetReal(TournamentLeaderboardActivity.this, "No Internet Connection", "Please, check your\ninternet connection.", new CallbackFromHintDialog() {
                    @Override
                    public void callbackPositive() {
                        try {
                            setDialogShowing(false);
                            // The dialog flag is cleared first, otherwise the retried login would
                            // stop at its own mDialogStarted check.
                            login();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void callbackNegative() {
                        setDialogShowing(false);
                    }
                }, 19);

            }
            // Recorded even when there is no connection, because it sits outside the internet
            // check.
            SaveDataHelper.setLoginDescription(getLocalClassName(), "tournament_leaderboard", this);
        }
    }

    /**
     * Builds a new adapter on every call, using the page count at that moment, and attaches it to
     * the list. The adapter therefore shows exactly the rows passed in.
     */
    private void updateWeekly(ArrayList<WeeklyUserDescription> arr, boolean isFriendsWeekly) {
        ALog.print("!!! leaderboard updateWeekly 1 " + arr.size(), 12);
        if (arr.size() > 0)
            ALog.print("!!! leaderboard updateWeekly 2 " + arr.get(0).getFacebookName() + "  " + arr.get(0).getUserId(), 12);
        if (adapter == null) {
            ALog.print("!!! leaderboard updateWeekly 3 ", 12);
            adapter = new LeaderboardListAdapter(this, R.layout.leaderboard_user_view, arr, mType, false, mPageCount);
            listView.setAdapter(adapter);
            listView.setScrollingCacheEnabled(false);
        } else {
            ALog.print("!!! leaderboard updateWeekly 4 ", 12);
            adapter = new LeaderboardListAdapter(this, R.layout.leaderboard_user_view, arr, mType, false, mPageCount);
            listView.setAdapter(adapter);
            listView.setScrollingCacheEnabled(false);

        }
        adapter.notifyDataSetChanged();
        listView.invalidate();
    }

    /**
     * Collects the Facebook ids of the given users and asks the server for their results. An empty
     * list goes straight to the no-friends message.
     */
    private void updateWeeklyFriends(ArrayList<WeeklyUserDescription> arr, boolean isFriendsWeekly) {
        if (arr.size() > 0) {
            JSONArray friendArr = new JSONArray();
            for (int i = 0; i < arr.size(); i++)
                friendArr.put(arr.get(i).getFacebookId());
            postForAverageWeeklyByUserId(friendArr, "" + mType);
        } else {
            hideFriend();
        }

    }

    /**
     * Hides the friends list and shows the message view. The text is set only for a Facebook user;
     * for a guest, the view keeps whatever text it already had.
     */
    private void hideFriend() {
    	listViewFriends.setVisibility(View.GONE);
        findViewById(R.id.weekly_list_container4).setVisibility(View.VISIBLE);
        String type = "Daily";
        if (mType == 2)
            type = "Pro";
        else if (mType == 3)
            type = "Premium";

        if (mIsFb)
            ((TextView) findViewById(R.id.weekly_list_container4)).setText("Your friends are not participating in today\u2019s \n" + type + " Tournament");

    }

    /**
     * Wraps the ids and the kind in a request of the form method, class and data, and sends it in
     * the background. A failure while building the JSON is swallowed and nothing is sent.
     */
    public void postForAverageWeeklyByUserId(JSONArray userIds, final String type) {
        String method = "getDailyBestTimeForFb";

        try {

            JSONObject json = new JSONObject();
            JSONObject json2 = new JSONObject();
            json2.put("facebook_id", userIds);
            json2.put("type_puzzle", "" + type);
            json.put("method", method);
            json.put("class", "UsersApi_Tourn");
            json.put("data", json2);

            // Runs on the thread pool executor, so it does not wait behind page requests, which
            // use execute() and therefore the serial executor.
            new ServerPostForAverageByFbTask(type).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json.toString());

        } catch (Exception e) {

        }
    }

    /**
     * Fetches the results of the given Facebook users and shows those who placed in the top 100 in
     * the friends list, ordered by place.
     */
    class ServerPostForAverageByFbTask extends AsyncTask<String, Void, JSONArray> {
        String type;

        public ServerPostForAverageByFbTask(String type) {
            this.type = type;
        }

        /**
         * Any network or parse failure gives a null response, which onPostExecute treats as no
         * data.
         */
        protected JSONArray doInBackground(String... param) {
            JSONArray response = null;
            try {
                if (Const.IS_SPEED_TEST2)
                    ALog.print("Request postJsonToUrlForLeaderboardFriends", 330);
                PostRequest dbManager = new PostRequest(TournamentLeaderboardActivity.this);

                response = dbManager.postJsonToUrlForLeaderboardFriends("https://leaderboard.example/crossword/api/users_api/v3/", param[0]);
            } catch (Exception e) {
                response = null;
            }

            return response;
        }

        protected void onPostExecute(JSONArray response) {
            try {
                // A null response throws here and the outer catch ignores it; an empty array also
                // leaves the friends list unchanged.
                if (response.length() > 0) {
                    ArrayList<WeeklyUserDescription> en = new ArrayList<WeeklyUserDescription>();
                    for (int i = 0; i < response.length(); i++) {
                        long averageTime = Long.parseLong(response.getJSONObject(i).getString("time"));
                        long avPlace = Long.parseLong(response.getJSONObject(i).getString("place"));
                        String facebookId = response.getJSONObject(i).getString("facebook_id");
                        String fullName = response.getJSONObject(i).getString("full_name");
                        WeeklyUserDescription wk;


                        // The place string goes into the first constructor slot, which getUserId
                        // reads back below. The last-row flag follows the position in the server
                        // response, not the final sorted position.
                        wk = new WeeklyUserDescription("" + avPlace, facebookId, fullName, averageTime, false, i == response.length() - 1);


                        // Rows with a place of 0 or below, or above 100, are dropped.
                        if (avPlace > 0 && avPlace <= 100) {
                            int len = en.size();
                            if (len > 0) {
                                try {
                                    boolean added = false;
                                    // Insertion sort by place: the new row goes before the first
                                    // row whose place is greater or equal. With places [2, 5] in
                                    // the list, place 3 goes in at index 1 to give [2, 3, 5]; an
                                    // equal place goes ahead of the existing row.
                                    for (int g = 0; g < len && added == false; g++) {
                                        if (Long.parseLong(en.get(g).getUserId()) >= avPlace) {
                                            added = true;
                                            en.add(g, wk);
                                        }

                                    }
                                    // no higher place found: append at the end
                                    if (added == false)
                                        en.add(wk);

                                } catch (Exception e) {/*unparsable place: add user to the end*/
                                    en.add(wk);
                                }
                            } else {
                                en.add(wk);
                            }
                        }
                    }
                    // The adapter is cleared first, so every response builds a new friends adapter
                    // from the sorted rows.
                    adapterFriends = null;
                    if (en.size() == 0) {
                        hideFriend();
                    } else {

                        if (adapterFriends == null) {
                            adapterFriends = new LeaderboardListAdapter(TournamentLeaderboardActivity.this, R.layout.leaderboard_user_view, en, mType, true, 0);
                            listViewFriends.setAdapter(adapterFriends);
                            listViewFriends.setScrollingCacheEnabled(false);
                        } else
                            adapterFriends.update(en, true);

                        adapterFriends.notifyDataSetChanged();
                        listViewFriends.invalidate();
                    }
                }
            }
            catch (Exception e) {}

        }

    }

    /**
     * Rebuilds the header from the current Facebook profile, or from the guest identity when there
     * is none. It shows or cancels the loading dialog, requests coins for that account and loads
     * the avatar. A callback reruns it when coin data or the avatar become ready.
     */
    private void notifyProfile() {
        ALog.print("!!! notifyProfile in ", 332);
        Profile profile = Profile.getCurrentProfile();
        // Stores the user id that onResume later compares to detect an account switch.
        mLastId = Utils.getUserId(this);
        if (profile == null) {
            mIsFb = false;
            if (dialogLoading != null)
                dialogLoading.cancel();
        } else {
            mIsFb = true;
            // The loading dialog is cancelled here only when the stored Facebook id is positive
            // and the stored profile id equals the current profile's id, meaning the account data
            // already belongs to this profile.
            if (SaveDataHelper.getFbUserId(this) > 0 && SaveDataHelper.getProfileID(this).equals(profile.getId())) {
                if (dialogLoading != null)
                    dialogLoading.cancel();
            }
        }
        ALog.print("!!! notifyProfile in 1", 332);
        if (profile != null) {
            ALog.print("!!! notifyProfile in 2", 332);
            SaveDataHelper.setFBName(this, "" + profile.getFirstName() + " " + profile.getLastName());
            txtUserName.setText("" + profile.getFirstName() + " " + profile.getLastName());
            // Longer names get smaller text: 11 characters or fewer use 9/10 of the base size,
            // exactly 12 use 8/10 and 13 or more use 7/10. A first and last name such as Ann Lee,
            // 7 characters, gets 9/10.
            if (("" + profile.getFirstName() + " " + profile.getLastName()).length() > 11) {
                if (("" + profile.getFirstName() + " " + profile.getLastName()).length() > 12)
                    txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 7 / 10);
                else
                    txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 8 / 10);
            } else
                txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 9 / 10);
            // A missing Facebook id or a stored profile id that differs from this profile means
            // the account data is still being fetched, so the loading dialog opens unless it is
            // already showing.
            if (SaveDataHelper.getFbUserId(this) < 0 || !SaveDataHelper.getProfileID(this).equals(profile.getId())) {
                if (dialogLoading == null || dialogLoading.isShowing() == false)
                    dialogLoading = DialogHelper.showLoading(this, isFinishing(), "Loading account data!", "Please Wait...");
            }
            /* set FB coins*/
            txtUserCoins.setText("" + (new Utils().getCoinsCount(profile.getId(), this, callbackFbRegistred)));
            updateFriendsList();
            ALog.print("!!! notifyProfile in 3", 332);
            // Shows the avatar from the local copy if one exists; otherwise a single 200 by 200
            // download starts, and its callback reruns notifyProfile on the UI thread and closes
            // the loading dialog.
            if (new DownloadImageIfNeeded(imgUserAvatar, this, false).setWithoutExecute("" + profile.getProfilePictureUri(200, 200)) == false) {
                if (mPrepearingStarted == false) {
                    mPrepearingStarted = true;
                    new DownloadImageIfNeeded(null, this, false).prepearImages("" + profile.getProfilePictureUri(200, 200), false,
                            new CallbackFromPrepearingImages() {
                                @Override
                                public void callbackIsReady(boolean isReady) {
                                    // The download callback may arrive off the main thread, and
                                    // views can only be changed on it, so the work is posted with
                                    // runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyProfile();
                                            ALog.print("!!! loading 53 ", 332);
                                            if (dialogLoading != null) {
                                                ALog.print("!!! loading 63 ", 332);
                                                dialogLoading.cancel();
                                            }
                                        }
                                    });
                                }
                            });
                }
            }
        } else {
            ALog.print("!!! notifyProfile in 4", 332);
            // When a Facebook id was still stored after the profile went away, the id is reset to
            // -1 and flags are set so that the in-progress data, the awards and the invite list
            // load again for the guest.
            if (SaveDataHelper.getFbUserId(this) >= 0) {/*need to update data from server if were out from FB*/
                SaveDataHelper.setFbUserId(this, -1);
                SaveDataHelper.setLastLoginChangeTime(this, System.currentTimeMillis());
                SaveDataHelper.setNeedToUpdateInProgress(this, true);
                SaveDataHelper.setNeedToUpdateAwards(this, true);
                SaveDataHelper.setLastInvitableUpdateTime(this, 0);
            }
            // Guest coins are requested under the fixed key default_user_new_new, the same
            // placeholder clickEnter checks against.
            txtUserCoins.setText("" + (new Utils().getCoinsCount("default_user_new_new", this, callbackFbRegistred)));
            updateFriendsList();
            ALog.print("!!! notifyProfile in 5", 332);
            txtUserName.setText("Guest" + SaveDataHelper.getGuestUserId(this));
            // Same size steps as for Facebook names: Guest123456 has 11 characters and gets 9/10,
            // while Guest1234567 has 12 and gets 8/10.
            if (("Guest" + SaveDataHelper.getGuestUserId(this)).length() > 11) {
                if (("Guest" + SaveDataHelper.getGuestUserId(this)).length() > 12)
                    txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 7 / 10);
                else
                    txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 8 / 10);
            } else
                txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 9 / 10);

            ALog.print("!!! notifyProfile in 6", 332);
            imgUserAvatar.setImageDrawable(getApplicationContext().getResources().getDrawable(ContentViewHelper.getDrawable(getApplicationContext(), "guest_v2")));
        }
        // Level 0 hides the level badge. Levels of 100 and above, three digits, get text two
        // thirds the normal size so that they fit the badge.
        int level = SaveDataHelper.getLevelNow(this);
        txtAvatarLevel.setText("" + level);
        if (level == 0)
            findViewById(R.id.avatar_level_container).setVisibility(View.GONE);
        else {
            findViewById(R.id.avatar_level_container).setVisibility(View.VISIBLE);
            if (level < 100)
                txtAvatarLevel.setTextSize(CrosswordApplication.getBaseTextSize() / 15 / 3 * 9 / 16);
            else
                txtAvatarLevel.setTextSize(CrosswordApplication.getBaseTextSize() / 15 / 3 * 9 / 16 * 2 / 3);
        }
        
        updateList2();
    }

    /**
     * Stops the profile tracker started in onStart and drops any pending profile refresh, so
     * notifyProfile does not run while the screen is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mProfileTracker.stopTracking();
        updateProfileHandler.removeCallbacks(updateProfileRunnable);
    }

    @Override
    protected void onStart() {
        // A new tracker is created on each start. Every profile change schedules notifyProfile 100
        // ms later through the shared handler instead of running it inside the tracker callback.
        super.onStart();
        mProfileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                updateProfileHandler.postDelayed(updateProfileRunnable, 100);
            }
        };
        mProfileTracker.startTracking();
    }

    /**
     * Each time the window gains focus, the immersive sticky flags are applied again, hiding the
     * status and navigation bars, which the system may have shown while focus was away.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result goes to this screen's callback manager and also to the static one in
        // MenuActivity; a failure in the second call is ignored.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        try {
            MenuActivity.callbackManager.onActivityResult(requestCode, resultCode, data);

        } catch (Exception e) {
        }

    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key the dialog flag is cleared and the controls are enabled again before the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setDialogShowing(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the list area, starts the request for the given page and then draws the rows already
     * in arr, so the list shows the previous state while the request is pending.
     */
    private void updateList(final int pageCount) {
        findViewById(R.id.weekly_list_center_container).setVisibility(View.VISIBLE);
        timeStamp = (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) / 1000;
        requestForListPage(pageCount);

        // arr is created if null, so updateWeekly never receives null, even on the first load or
        // after an account switch.
        if (arr == null)
            arr = new ArrayList<WeeklyUserDescription>();

        ALog.print("!!! leaderboard updateWeekly pre 1 ", 12);
        updateWeekly(arr, false);
    }

    /**
     * Sends the request for one page of the board, or opens a no-internet dialog whose positive
     * button tries the page in mPageCount again.
     */
    private void requestForListPage(final int pageCount) {

        try {
            // The page is recorded before the connection check, so a retry from the dialog and the
            // response handler both see the requested page.
            mPageCount = pageCount;
            if (Utils.isInternet(this) == false) {
                setDialogShowing(true);
                DialogHelper.showNoInternetReal(TournamentLeaderboardActivity.this, "No Internet Connection", "Please, check your\ninternet connection.",
                        new CallbackFromHintDialog() {
                            @Override
                            public void callbackPositive() {
                                try {
                                    setDialogShowing(false);
                                    requestForListPage(mPageCount);
                                }  catch (Exception e) { }
                            }

                            @Override
                            public void callbackNegative() {
                                setDialogShowing(false);
                            }
                        }, 19);
            } else {
                ALog.print("!!! leaderboard updateWeekly pre 12  1 ", 12);
                JSONObject json = null;
                json = new JSONObject();
                JSONObject json2 = new JSONObject();
                // The body carries the kind, the page as a string and the method name; it is sent
                // to the top-stats endpoint as the second argument of the task.
                json2.put("type_puzzle", mType);
                json2.put("page", "" + pageCount);
                ALog.print("!!! page "+pageCount, 229);
                json2.put("method",  "getDailyBestTime");
                if (Const.IS_SPEED_TEST2)
                    ALog.print("Request " +  "cc/tourn/stats/top", 330);
                // execute() runs page requests one after another on the serial executor, so their
                // responses arrive in the order they were sent.
                new RequestWeeklyResultsTask(this, pageCount).execute("https://leaderboard.example/" + "crossword/api/users_api/v4/" +  "cc/tourn/stats/top", json2.toString());
            }

        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses the bottom area below the list and gives the list the freed space. The weight
     * depends on whether the enter area is hidden, using the same test as onResume.
     */
    private void hideBottom() {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.weekly_list_center_container).getLayoutParams();
            // 1484 applies when the enter area is hidden, the same weight onResume uses in that
            // case; otherwise the weight is 1169.
            if (!SaveDataHelper.getWasShowReenter(this) && mEnterNumnterNum > 1) {
            	 params.weight = 1484;
            } else
            params.weight = 1169;
            findViewById(R.id.weekly_list_center_container).setLayoutParams(params);
        } catch (Exception e) {
        }
        findViewById(R.id.txt_6).setVisibility(View.GONE);
        findViewById(R.id.weekly_list_bottom_container).setVisibility(View.GONE);
        findViewById(R.id.weekly_list_bottom_container2).setVisibility(View.GONE);
        findViewById(R.id.container_element_bottom_separator).setVisibility(View.GONE);
    }

    /**
     * Posts one page request in the background and merges the answer into the list on the main
     * thread, retrying a failed early page up to five times.
     */
    class RequestWeeklyResultsTask extends AsyncTask<String, Void, JSONAndString> {
        Context mContext;

        public RequestWeeklyResultsTask(Context context, int pageCount) {
            mContext = context;

        }

        /**
         * Any exception, including one while logging the response, gives null, which onPostExecute
         * treats as a failed request.
         */
        protected JSONAndString doInBackground(String... param) {
            JSONAndString response = null;
            try {
                PostRequest dbManager = new PostRequest(mContext);
                response = dbManager.postJsonToUrlForJsonV4(param[0], param[1]);
                dbManager.clearDb();
                ALog.print("!!! leaderboard updateWeekly pre 12  result1 " + response.toString(), 12);
            } catch (Exception e) {
                response = null;
            }

            return response;
        }

        protected void onPostExecute(JSONAndString response) {
            if (response != null) {
                try {
                    ALog.print("!!! onPostExecute "+response.getJson(), 229);
                    mWasHide = true;
                    // Each response that arrives collapses the bottom area and counts as a
                    // success: mPageCountOld catches up with mPageCount and the retry count
                    // resets.
                    hideBottom();
                    mPageCountOld = mPageCount;
                    mRepeatCount = 0;
                    JSONArray resultArray = response.getJson().getJSONArray("result");

                    ALog.print("!!! leaderboard updateWeekly pre 12  result122 " + mLastAddedPage + " " + mPageCount, 12);
                    // Only the first response for a page number is processed; a second response
                    // for the same page changes nothing.
                    if (mLastAddedPage != mPageCount) {
                        mLastAddedPage = mPageCount;
                        ALog.print("!!! leaderboard updateWeekly pre 12  result123 " + isAllDownloaded, 12);
                        // A non-empty page while more may remain replaces arr and drops the
                        // adapter, so arr then holds only this page's rows and the trailing blank
                        // row. Once isAllDownloaded is set, later rows are appended to the
                        // existing arr instead.
                        if ((resultArray.length() != 0 && isAllDownloaded == false)) {
                            arr = new ArrayList<WeeklyUserDescription>();
                            arr.clear();
                            adapter = null;
                        }
                        ArrayList<WeeklyUserDescription> arrLocal = new ArrayList<WeeklyUserDescription>();
                        ALog.print("!!! leaderboard updateWeekly pre 12  result124 ", 12);
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject localJson = resultArray.getJSONObject(i);
                            String userId = localJson.getString("id");
                            String facebookId = localJson.getString("facebook_id");
                            String time = localJson.getString("time");
                            String fullName = localJson.getString("full_name");
                            // The time is parsed with Integer.parseInt, so a non-numeric or
                            // out-of-range value throws. The catch below swallows it: rows added
                            // before it stay in arr, but updateWeekly is not called for this page,
                            // and mLastAddedPage already marks the page as handled.
                            WeeklyUserDescription wk = new WeeklyUserDescription(userId, facebookId, fullName, Integer.parseInt(time), i == 0, i == resultArray.length() - 1);
                            arr.add(wk);
                            arrLocal.add(wk);
                            // The check runs once per row, so any page of 1 to 19 rows marks the
                            // board as complete; an empty page never does.
                            if (resultArray.length() < 20)
                                isAllDownloaded = true;

                        }
                        ALog.print("!!! leaderboard updateWeekly pre 12  result125 ", 12);
                        if (resultArray.length() > 0) {
                            // A blank row with the last-row flag closes each non-empty page and is
                            // added to both lists.
                            WeeklyUserDescription empty = new WeeklyUserDescription("", "", "", 0, false, true);
                            arr.add(empty);
                            arrLocal.add(empty);
                        }
                        ALog.print("!!! leaderboard updateWeekly pre 2 ", 12);
                        // Only this page's rows go to a new adapter, which also receives the
                        // current page count.
                        updateWeekly(arrLocal, false);
                        // Fewer than 20 rows, or page 4 and beyond, collapses the bottom area, so
                        // at most 4 pages are requested from this screen.
                        if (resultArray.length() < 20 || mPageCount >= 4) {
                            mWasHide = true;
                            hideBottom();
                        }
                    }
                    ALog.print("!!! leaderboard updateWeekly pre 12  result126 ", 12);

                } catch (final Exception e) {

                }

            } else {
                // Failure path: if the failed page was one past the last success, the page count
                // goes back by one. On the first load mPageCountOld is 0 and mPageCount 1, so it
                // returns to 0.
                if (mPageCount == mPageCountOld + 1)
                    mPageCount--;
                // Up to five retries are scheduled after consecutive failures, each 1000 ms later;
                // a success resets the count.
                if (mRepeatCount < 5) {
                    mRepeatCount++;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                // The retry runs only while mPageCount equals mPageCountOld and is
                                // at most 1. Continuing the first-load example, 0 == 0 passes, so
                                // the count goes up to 1 and page 1 is requested again. If page 3
                                // fails after page 2 succeeded, the count returns to 2, which
                                // fails the <= 1 test, so no automatic retry runs.
                                if (isAllDownloaded == false && mPageCount == mPageCountOld && mPageCount <= 1) {
                                    mPageCount++;
                                    requestForListPage(mPageCount);
                                }
                            } catch (Exception e) { }
                        }
                    }, 1000);

                }
            }
        }
    }

    /**
     * Shows the bottom area again and shrinks the list to make room: weight 1329 when the enter
     * area is hidden, 1014 otherwise.
     */
    public void showBottom() {
        mWasHide = false;
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.weekly_list_center_container).getLayoutParams();
            if (!SaveDataHelper.getWasShowReenter(this) && mEnterNumnterNum > 1) {
            	 params.weight = 1329;
            } else
            params.weight = 1014;
            findViewById(R.id.weekly_list_center_container).setLayoutParams(params);
        } catch (Exception e) { }
        findViewById(R.id.txt_6).setVisibility(View.VISIBLE);
        findViewById(R.id.weekly_list_bottom_container).setVisibility(View.VISIBLE);
        findViewById(R.id.weekly_list_bottom_container2).setVisibility(View.VISIBLE);
        findViewById(R.id.container_element_bottom_separator).setVisibility(View.VISIBLE);
        findViewById(R.id.weekly_list_center_container).invalidate();
        findViewById(R.id.weekly_list_bottom_container).invalidate();
    }

    private void updateFriendsList() {
    }

    final void updateList2() {
    }

    private void setToFriends() {

        RequestsHelper.RequestForFriends(this, new CallbackFromTimeGetting() {
            @Override
            public void callbackCallTimeResult(long serverTime) {
                updateList2();
            }
        });

    }

    /**
     * The invite dialog opens only when enough invitable friends remain. With 30 invitable, 5
     * invited today and a server threshold of 20, 25 >= 20 shows it; the controls are disabled
     * while it is up.
     */
    public void showDialogInvite() {
        if (SaveDataHelper.getInvitableFriendsCount(this) - Utils.getInvitedToday(this) >= SaveDataHelper.getServerInviteCount(this)) {
            setDialogShowing(true);
            DialogHelper dialogHelper = new DialogHelper(this);
            dialogHelper.showInviteDialogNew(this, 291, "");

        }
    }

    /**
     * Pays the invite reward, invite price times ticketLocal, as coins. With a price of 10 and 3
     * tickets, 30 coins are reported in event 12, added to the stored balance and shown in the
     * award dialog; the click time uses the corrected clock.
     */
    public void callWasInvited(int ticketLocal) {
        SaveDataHelper.setLastInviteClickTime(this, System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this));
        Map<String, Object> ecommerceMap = new HashMap<String, Object>();
        ecommerceMap.put("my_coin_received_reason", "invited_friends");
        ecommerceMap.put("my_coin_received_sub_reason", "");
        ecommerceMap.put("my_coin_received_amount", "" + SaveDataHelper.getInvitePrice(this) * ticketLocal);

        Utils.postStatisticNew(this, 12, ecommerceMap);
        SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(this) + SaveDataHelper.getInvitePrice(this) * ticketLocal, this);
        DialogHelper.showAward(this, "Thank you for inviting your friends", -2, 291, true, ticketLocal * SaveDataHelper.getInvitePrice(this), false);
    }


    /**
     * Counts the balance label up from the stored balance to that balance plus coins over about 2
     * seconds, and stores the final value.
     */
    public void animateCoins(final int coins) {
        changeText(coins, SaveDataHelper.getCoinsCount(this));
       
    }

    /**
     * Five delayed steps at 700, 1000, 1300, 1700 and 2000 ms show 1/5 to 5/5 of the added coins,
     * using integer division. Starting from 100 with 7 coins, the label reads 101, 102, 104, 105
     * and 107.
     */
    private void changeText(final int coins, final int start) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + coins / 5));
                }  catch (Exception e) { }
            }
        }, 700);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + coins * 2 / 5));
                }  catch (Exception e) { }
            }
        }, 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + coins * 3 / 5));
                } catch (Exception e) { }
            }
        }, 1300);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + coins * 4 / 5));
                }  catch (Exception e) { }
            }
        }, 1700);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + coins));
                    // The balance saved is start plus coins, with start read when animateCoins was
                    // called, so a balance change made during these 2 seconds is overwritten by
                    // this value.
                    SaveDataHelper.setCoinsCount(start + coins, TournamentLeaderboardActivity.this);
                }  catch (Exception e) { }
            }
        }, 2000);
    }

}
