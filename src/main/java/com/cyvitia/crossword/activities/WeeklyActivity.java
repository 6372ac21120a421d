/*
 * Shows a weekly leaderboard screen with five parts: a header for the Facebook user or guest,
 * coins and level, a countdown to the end of the current seven-day period, three prize amounts,
 * and a list of players with the current user's own row pinned at the bottom. notifyProfile fills
 * the header and calls updateList, which sends two POST requests through RequestWeeklyResultsTask:
 * one for the list and one for the user's place. onPostExecute routes each reply by its method
 * string into the adapter or the bottom row. The countdown is a Runnable re-posted every 500 ms
 * between onResume and onPause. Paging, retry and duplicate-page state lives in fields shared by
 * the scroll callback and the task.
 */
package com.cyvitia.crossword.activities;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.adapters.WeeklyListAdapter;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.WeeklyCurrentUserView;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.data.WeeklyUserDescription;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.CallbackWeeklyScrolling;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;
import com.cyvitia.crossword.utils.PostRequest;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeeklyActivity extends ParentActivity {

    /**
     * Created on the first updateWeekly call; later calls only hand it new rows, so its scroll
     * callback is registered once.
     */
    private WeeklyListAdapter adapter;

    private TextView textTimeRight;

    private MusicHelper musicHelper;
    private ImageView imgUserAvatar;
    private FrameLayout currentUserView;
    private ListView listView;
    /**
     * Leaderboard rows gathered so far; updateList seeds it with one blank placeholder entry, and
     * each accepted page is appended.
     */
    private ArrayList<WeeklyUserDescription> arr;

    private TextView txtUserName;
    private TextView txtUserCoins;
    private TextView txtAvatarLevel;
    private ImageButton btnBack;
    private int mScreenSize;
    private int mScreenDpi;
    private int mScreenHeight;

    /**
     * Kept so notifyProfile can avoid stacking a second loading dialog and can cancel it once
     * account data matches, and so onDestroy can dismiss it.
     */
    private CustomDialog dialogLoading;
    /**
     * Set by onPause when the screen is left other than through the settings, profile or shop
     * buttons; onResume then sends a login request and clears it.
     */
    private boolean mNeedSendLogin;

    /**
     * User id seen by the last notifyProfile call; onResume compares it with the current id to
     * decide whether the header must be rebuilt.
     */
    private int mLastId;

    private long timeStamp;
    /**
     * Ensures the profile picture preparation in notifyProfile is started at most once per
     * activity instance.
     */
    private boolean mPrepearingStarted;

    /**
     * Handler and Runnable that drive the countdown text; pauseWeekTimer and resumeWeekTimer add
     * and remove the Runnable.
     */
    private Handler weeklyTimerHandler = new Handler();
    private Runnable weeklyTimerRunnable = new Runnable() {

        @Override
        public void run() {
                // Applies the saved time correction to the device clock, so the countdown follows
                // the corrected clock rather than raw device time.
                long cte = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(WeeklyActivity.this);
                // week boundaries are shifted by four days from the epoch
                long changedTime = cte - 1000l * (4l * 24 * 60 * 60);

                // Milliseconds left in the current seven-day period. The remainder is the time
                // already elapsed in the period, so a remainder of 6 days 23 hours leaves
                // 3,600,000 ms. A remainder of exactly 0 gives a full week rather than zero.
                // Because the epoch fell on a Thursday, the four-day shift makes periods roll over
                // at Monday 00:00 UTC of the corrected clock.
                long msToEndOfLevel = 1000l * (7l * 24 * 60 * 60) - changedTime % (1000l * (7l * 24 * 60 * 60));
                // Const.DIFF_TIME is taken off before converting to whole seconds, so the
                // displayed value reaches zero that many milliseconds before the period boundary.
                int sToEndOfLevel = (int) ((msToEndOfLevel - Const.DIFF_TIME) / 1000);
                int mToEndOfLevel = sToEndOfLevel / 60;
                // Days, hours and minutes are derived from the total before the modulo steps
                // below. For example, 90061 s gives 1501 min, 25 h and 1 d, which then reduce to
                // 1d 01h: 01m: 01s.
                int hToEndOfLevel = mToEndOfLevel / 60;
                int dToEndOfLevel = hToEndOfLevel / 24;
                mToEndOfLevel = mToEndOfLevel % 60;
                hToEndOfLevel = hToEndOfLevel % 24;
                sToEndOfLevel = sToEndOfLevel % 60;

                // The null check guards runs that happen before onCreate has looked up the view.
                if (textTimeRight != null)
                    textTimeRight.setText(String.format("%dd %02dh: %02dm: %02ds", dToEndOfLevel, hToEndOfLevel, mToEndOfLevel,
                            sToEndOfLevel));

                // Re-posts itself so the text refreshes twice a second; the loop only stops when
                // pauseWeekTimer removes the callback.
                weeklyTimerHandler.postDelayed(this, 500);
        }
    };
    /**
     * The current user's place, defaulting to 10 until the server reports it.
     * hideUserBottomVisible hides the pinned row once the list scrolls to this index.
     */
    private int mPlace = 10;
    /**
     * Page currently wanted by the list. The scroll callback raises it from 1 to 2, and a failed
     * reply rolls it back.
     */
    private int mPageCount = 1;
    /**
     * Page count at the last successful list reply. A failed reply uses it to tell whether
     * mPageCount was just incremented.
     */
    private int mPageCountOld = 1;
    /**
     * Set when a list page returns fewer than 10 rows; it stops both further paging and retries.
     */
    private boolean isAllDownloaded = false;
    /**
     * Number of consecutive failed replies; retries stop after 5, and a successful list reply
     * resets it to 0.
     */
    private int mRepeatCount = 0;
    /**
     * Last page whose rows were appended. A second reply for the same page, for example from
     * repeated updateList calls, is dropped instead of duplicating rows.
     */
    private int mLastAddedPage = 0;
    /**
     * Set just before opening settings, profile or shop, and consumed by the next onPause so that
     * navigation does not count as leaving the app.
     */
    private boolean toShop = false;
    /**
     * Passed to getCoinsCount; when it fires, it rebuilds the header so coin and profile data
     * refresh.
     */
    private CallbackFromPrepearingImages callbackFbRegistred = new CallbackFromPrepearingImages() {

        @Override
        public void callbackIsReady(boolean isReady) {
            notifyProfile();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNeedSendLogin = false;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        musicHelper = CrosswordApplication.getMusicHelper();
        // Starts the music assigned to this screen; the back button later switches it with
        // playActivity(1).
        musicHelper.playActivity(3);

        // Initialises the Facebook SDK only if needed, before Profile is read in notifyProfile;
        // any failure is ignored and the screen falls back to guest data.
        try {
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(getApplicationContext());
            }
        } catch (Exception e) {
        }

        // Applies the immersive full-screen flags straight away instead of waiting for the first
        // real focus event.
        onWindowFocusChanged(true);


        setContentView(ContentViewHelper.getLayout(this, "activity_weekly"));

        btnBack = (ImageButton) findViewById(R.id.btn_profile_header_back);
        txtUserCoins = (TextView) findViewById(R.id.profile_coins);
        txtAvatarLevel = (TextView) findViewById(R.id.txt_avatar_level);
        currentUserView = (FrameLayout) findViewById(R.id.weekly_list_bottom_container);


        ((ImageButton) findViewById(R.id.btn_menu_bottom_settings)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_settings)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                musicHelper.playClick();
                // The 200 ms delay lets the click sound start before the next screen opens; toShop
                // is set inside the delayed run, before startActivityForResult leads to onPause.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            toShop = true;
                            Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
                            // Request code 101 reaches onActivityResult, which forwards every
                            // result to the shared Facebook callback manager.
                            startActivityForResult(i, 101);
                        } catch (Exception e) {
                        }
                    }
                }, 200);
            }
        });

        ((ImageView) findViewById(R.id.btn_menu_top_user)).setSoundEffectsEnabled(false);
        ((ImageView) findViewById(R.id.btn_menu_top_user)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                musicHelper.playClick();
                // Marked before the delay, so the pause caused by ProfileActivity does not set
                // mNeedSendLogin.
                toShop = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                }, 200);
            }
        });
        imgUserAvatar = (ImageView) findViewById(R.id.profile_image);
        txtUserName = (TextView) findViewById(R.id.profile_name);

        /**
         * back
         */
        (btnBack).setSoundEffectsEnabled(false);
        (btnBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                musicHelper.playActivity(1);
                // Finishing after 200 ms gives the exit sound time to start before the activity
                // closes.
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

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        mScreenSize = displaymetrics.widthPixels;
        mScreenHeight = displaymetrics.heightPixels;
        mScreenDpi = displaymetrics.densityDpi;

        txtUserCoins.setTextSize((CrosswordApplication.getBaseTextSize() / 10) / 3 * 9 / 16);

        textTimeRight = (TextView) findViewById(R.id.txt_weekly_time_right);

        ViewGroup.LayoutParams lpProgress;
        try {
            lpProgress = findViewById(R.id.progress_bar).getLayoutParams();
            // The progress bar is sized to a square of 12/72 of the screen width, e.g. 180 px on a
            // 1080 px wide screen; any failure keeps the layout size.
            lpProgress.height = displaymetrics.widthPixels * 12 / 72;
            lpProgress.width = displaymetrics.widthPixels * 12 / 72;
            findViewById(R.id.progress_bar).setLayoutParams(lpProgress);
        } catch (Exception e) {
        }

        ((ImageButton) findViewById(R.id.btn_profile_header_coins)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_profile_header_coins)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toShop = true;
                Intent i = new Intent(getApplicationContext(), ShopActivitySuper.class);
                i.putExtra("GEMS", false);
                startActivity(i);
            }
        });

        listView = (ListView) findViewById(R.id.weekly_list_container);

        ((TextView) findViewById(R.id.txt_weekly_prizes)).setTextSize((CrosswordApplication.getBaseTextSize() / 17 * 42 / 76) * 9 / 16);
        textTimeRight.setTextSize((CrosswordApplication.getBaseTextSize() / 40) * 9 / 16);

        ((TextView) findViewById(R.id.txt_weekly_places_1)).setTextSize((CrosswordApplication.getBaseTextSize() / 10 / 4) * 9 / 16);
        ((TextView) findViewById(R.id.txt_weekly_places_2)).setTextSize((CrosswordApplication.getBaseTextSize() / 9 / 4) * 9 / 16);
        ((TextView) findViewById(R.id.txt_weekly_places_3)).setTextSize((CrosswordApplication.getBaseTextSize() / 10 / 4) * 9 / 16);
        ((TextView) findViewById(R.id.txt_weekly_places_4)).setTextSize((CrosswordApplication.getBaseTextSize() / 9 / 4) * 9 / 16);
        ((TextView) findViewById(R.id.txt_weekly_places_5)).setTextSize((CrosswordApplication.getBaseTextSize() / 10 / 4) * 9 / 16);
        ((TextView) findViewById(R.id.txt_weekly_places_6)).setTextSize((CrosswordApplication.getBaseTextSize() / 9 / 4) * 9 / 16);

        // The stored prizes for places 1 to 3 are shown only when the first one is positive;
        // otherwise the layout's default texts stay.
        if (SaveDataHelper.getTop3Price(this, 1) > 0) {
            ((TextView) findViewById(R.id.txt_weekly_places_2)).setText("" + SaveDataHelper.getTop3Price(this, 1));
            ((TextView) findViewById(R.id.txt_weekly_places_4)).setText("" + SaveDataHelper.getTop3Price(this, 2));
            ((TextView) findViewById(R.id.txt_weekly_places_6)).setText("" + SaveDataHelper.getTop3Price(this, 3));
        }


        // If any prize needs more than three characters, such as 1500, all three prize labels
        // switch to a smaller size so they match.
        if (("" + SaveDataHelper.getTop3Price(this, 1)).length() > 3
                || ("" + SaveDataHelper.getTop3Price(this, 2)).length() > 3
                || ("" + SaveDataHelper.getTop3Price(this, 3)).length() > 3) {
            ((TextView) findViewById(R.id.txt_weekly_places_2)).setTextSize((CrosswordApplication.getBaseTextSize() / 11 / 4) * 9 / 18);
            ((TextView) findViewById(R.id.txt_weekly_places_4)).setTextSize((CrosswordApplication.getBaseTextSize() / 11 / 4) * 9 / 18);
            ((TextView) findViewById(R.id.txt_weekly_places_6)).setTextSize((CrosswordApplication.getBaseTextSize() / 11 / 4) * 9 / 18);
        }


        LinearLayout.LayoutParams lpTopLinearLayout = (LinearLayout.LayoutParams) (findViewById(R.id
                .container_center_copy).getLayoutParams());
        // Weight of the centre block, shrinking as the screen gets relatively wider. For 1080x1920
        // the integer part 1080*2391/1920 gives 1344, then 1344*853/1170 ≈ 979.9, so the weight ≈
        // 1411.1.
        lpTopLinearLayout.weight = (2391f) - (displaymetrics.widthPixels * (2391) / displaymetrics.heightPixels) * (853f) / 1170f;
        (findViewById(R.id.container_center_copy)).setLayoutParams(lpTopLinearLayout);

        LinearLayout.LayoutParams lpTopLinearLayout2 = (LinearLayout.LayoutParams) (findViewById(R.id
                .top_part).getLayoutParams());
        // Top part height from width using integer steps: for width 1080, 1080*900/990 = 981, and
        // 981*661/1062 = 610 px.
        lpTopLinearLayout2.height = ((displaymetrics.widthPixels * (900) / 990)) * (661) / 1062;
        (findViewById(R.id.top_part)).setLayoutParams(lpTopLinearLayout2);


        LinearLayout.LayoutParams lpBottomLinearLayout = (LinearLayout.LayoutParams) (findViewById(R.id
                .container_bottom_cup).getLayoutParams());
        // Same scheme for the bottom cup block: for 1080x1920, 1080*1740/1920 = 978, 978*1040/1170
        // ≈ 869.3, giving a weight ≈ 870.7.
        lpBottomLinearLayout.weight = (1740f) - (displaymetrics.widthPixels * (1740) / displaymetrics.heightPixels) * (1040f) / 1170f;
        (findViewById(R.id.container_bottom_cup)).setLayoutParams(lpBottomLinearLayout);

        // Fills the header and, through updateList, starts both leaderboard requests.
        notifyProfile();
        Profile.getCurrentProfile();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Hands results to the Facebook callback manager kept by MenuActivity; any exception,
            // such as that manager not being set, is swallowed.
            MenuActivity.callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    /**
     * update bottom block
     */
    private void updateList() {
        // Records the corrected current time in seconds.
        timeStamp = (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(WeeklyActivity.this)) / 1000;
        // The list request is sent first; its reply is appended to arr, which is created below
        // before any reply can arrive on the UI thread.
        requestForListPage();
        if (arr == null) {
            arr = new ArrayList<>();
            // The blank first entry means arr.size() counts one more than the number of
            // leaderboard rows received.
            arr.add(new WeeklyUserDescription("", "", "", 0, false, false));
        }
        updateWeekly(arr);
        try {
            JSONObject jsonD = new JSONObject();
            jsonD.put("method", "getWeeklyStatusForUser");
            if (Const.IS_SPEED_TEST2) {
                ALog.print("Request cc/stats/weekly/me", 330);
            }
            // Page 0 marks this as the current-user request; the reply is routed by its
            // "getWeeklyStatusForUser" method string.
            new RequestWeeklyResultsTask(this, 0).execute(
                    "https://game.puzzle-server.example/crossword/api/users_api/v4/cc/stats/weekly/me",
                    jsonD.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestForListPage() {
        try {
            // Sends a list request only while mPageCount is 1; once it exceeds 1 the method
            // returns without a request.
            if (mPageCount > 1)
                return;
            JSONObject jsonD = new JSONObject();
            jsonD.put("method", "getWeeklyStatus");
            if (Const.IS_SPEED_TEST2) {
                ALog.print("Request cc/stats/weekly", 330);
            }
            new RequestWeeklyResultsTask(this, mPageCount).execute(
                    "https://game.puzzle-server.example/crossword/api/users_api/v4/cc/stats/weekly",
                    jsonD.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the pinned bottom row for the current user from the reply's place and count, using
     * the Facebook name and a 200x200 picture, or the guest name and no avatar.
     */
    private void setUserBottom(int pos, int count) {
        Profile profile = Profile.getCurrentProfile();
        String name;
        String avatarUrl;
        if (profile != null) {
            name = profile.getFirstName() + " " + profile.getLastName();
            avatarUrl = "" + profile.getProfilePictureUri(200, 200);
        } else {
            name = "Guest" + SaveDataHelper.getGuestUserId(this);
            avatarUrl = null;
        }
        WeeklyCurrentUserView wcuv = new WeeklyCurrentUserView(this, name, count, pos, avatarUrl);

        // Clears the container first so repeated replies replace the row rather than stacking
        // several.
        currentUserView.removeAllViews();
        currentUserView.addView(wcuv);
        showUserBottom(count);
    }

    /**
     * Shows the row only when the user has a positive weekly count; a count of 0 leaves its
     * visibility unchanged.
     */
    private void showUserBottom(int count) {
        if (count > 0) {
            if (currentUserView.getVisibility() == View.GONE) {
                currentUserView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the pinned row once the list position reaches the user's own place. Callers pass
     * mPlace + 1 to force it hidden.
     */
    private void hideUserBottomVisible(int pos) {
        if (pos >= mPlace) {
            if (currentUserView.getVisibility() == View.VISIBLE) {
                currentUserView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * callback when user changed
     */
    @Override
    public void userChanged() {
        // A user change from the parent activity triggers a full header and list refresh.
        notifyProfile();

    }

    /**
     * update all content when user changed
     */
    private void notifyProfile() {
        // check user login
        Profile myProfile = Profile.getCurrentProfile();

        // Stored before any branching so onResume can later detect a change of user.
        mLastId = Utils.getUserId(this);

        if (myProfile == null) {
            if (dialogLoading != null)
                dialogLoading.cancel();

        } else {
            // For a logged-in profile, the loading dialog closes only when a positive Facebook
            // user id is saved and the saved profile id matches this profile.
            if (SaveDataHelper.getFbUserId(this) > 0) {
                if (SaveDataHelper.getProfileID(this).equals(myProfile.getId())) {
                    if (dialogLoading != null)
                        dialogLoading.cancel();
                }
            }
        }

        if (myProfile != null) {
            // account data loading
            SaveDataHelper.setFBName(this, myProfile.getFirstName() + " " + myProfile.getLastName());

            // user data
            txtUserName.setText(myProfile.getFirstName() + " " + myProfile.getLastName());

            // Name size tiers: more than 12 characters uses 7/10, exactly 12 uses 8/10, and 11 or
            // fewer uses 9/10 of the base. "John Smithson" has 13 characters and gets the smallest
            // size.
            if ((myProfile.getFirstName() + " " + myProfile.getLastName()).length() > 11) {
                if ((myProfile.getFirstName() + " " + myProfile.getLastName()).length() > 12)
                    txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 7 / 10);
                else
                    txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 8 / 10);
            } else {
                txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 9 / 10);
            }
            // getCoinsCount may answer later through callbackFbRegistred, which calls
            // notifyProfile again.
            txtUserCoins.setText("" + new Utils().getCoinsCount(myProfile.getId(), this, callbackFbRegistred));


            updateList();
            // A missing saved Facebook id, or a different saved profile id, means account data is
            // still loading, so a single loading dialog is shown.
            if (SaveDataHelper.getFbUserId(this) < 0
                    || !SaveDataHelper.getProfileID(this).equals(myProfile.getId())) {
                if (dialogLoading == null || !dialogLoading.isShowing())
                    dialogLoading = DialogHelper.showLoading(this, isFinishing(), "Loading account data!", "Please Wait...");
            }
            DownloadImageIfNeeded dii = new DownloadImageIfNeeded(imgUserAvatar, this, false);
            String startURL = myProfile.getProfilePictureUri(200, 200) + "";
            // setWithoutExecute returning false leads to a one-time picture preparation. Its
            // callback re-runs notifyProfile on the UI thread, which then tries setWithoutExecute
            // again.
            if (!dii.setWithoutExecute(startURL)) {
                if (!mPrepearingStarted) {
                    mPrepearingStarted = true;
                    DownloadImageIfNeeded diim = new DownloadImageIfNeeded(null, this, false);
                    diim.prepearImages(startURL, false, new CallbackFromPrepearingImages() {

                        @Override
                        public void callbackIsReady(boolean isReady) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    notifyProfile();
                                }
                            });
                        }
                    });
                }
            }


        } else {
        /*
         * set user data
		 */
            if (SaveDataHelper.getFbUserId(this) >= 0) {
                SaveDataHelper.setFbUserId(WeeklyActivity.this, -1);
                SaveDataHelper.setLastLoginChangeTime(WeeklyActivity.this, System.currentTimeMillis());
                SaveDataHelper.setNeedToUpdateInProgress(WeeklyActivity.this, true);
                SaveDataHelper.setNeedToUpdateAwards(WeeklyActivity.this, true);
                SaveDataHelper.setLastInvitableUpdateTime(WeeklyActivity.this, 0);

            }
            // Guests read coins under a fixed key instead of a profile id.
            txtUserCoins.setText("" + new Utils().getCoinsCount("default_user_new_new", this, callbackFbRegistred));


            updateList();
            txtUserName.setText("Guest" + SaveDataHelper.getGuestUserId(this));

            // Uses the same three length tiers as the Facebook name above.
            if (("Guest" + SaveDataHelper.getGuestUserId(this)).length() > 11) {
                if (("Guest" + SaveDataHelper.getGuestUserId(this)).length() > 12)
                    txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 7 / 10);
                else
                    txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 8 / 10);
            } else {
                txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 9 / 10);
            }
            imgUserAvatar.setImageDrawable(getApplicationContext().getResources().getDrawable(ContentViewHelper.getDrawable
                    (getApplicationContext(), "guest_v2")));
        }

        int avatarLevel = SaveDataHelper.getLevelNow(this);
        txtAvatarLevel.setText(avatarLevel + "");
        // Level 0 hides the badge; levels of 100 and up have three digits and use two-thirds of
        // the normal size.
        if (avatarLevel == 0) {
            findViewById(R.id.avatar_level_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.avatar_level_container).setVisibility(View.VISIBLE);
            if (avatarLevel < 100)
                txtAvatarLevel.setTextSize(CrosswordApplication.getBaseTextSize() / 15 / 3 * 9 / 16);
            else
                txtAvatarLevel.setTextSize((CrosswordApplication.getBaseTextSize()) / 15 / 3 * 9 / 16 * 2 / 3);
        }
    }


    /**
     * update the weekly list
     */
    private void updateWeekly(ArrayList<WeeklyUserDescription> arr) {
        ALog.print("!!! updateProgress pre updateWeekly ", 12);

        if (adapter == null) {
            // Built with the first rows passed in; later calls go to update with only the rows
            // given, which in onPostExecute is the newly received page.
            adapter = new WeeklyListAdapter(this, R.layout.puzzle_bonus_description_view, arr,
                    new CallbackWeeklyScrolling() {

                @Override
                public void scrolledToPosition(int pos) {
                    // Every scroll event first checks whether the pinned row should hide at this
                    // position.
                    hideUserBottomVisible(pos);
                    // Paging triggers within 3 rows of the end of the first 10. For example,
                    // position 8 gives 8 + 3 = 11 > 10, so mPageCount becomes 2, but only if not
                    // everything is downloaded and still on page 1.
                    if (pos + 3 > mPageCount * 10 && isAllDownloaded == false && mPageCount == 1) {
                        mPageCount++;
                        requestForListPage();
                    }
                }
            });
            listView.setAdapter(adapter);
            listView.setScrollingCacheEnabled(false);
        } else {
            adapter.update(arr);
        }
        // Notified in both branches so new or updated rows show at once.
        adapter.notifyDataSetChanged();
        listView.invalidate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Sticky immersive mode hides the status and navigation bars; it is reapplied each
            // time focus returns, because the system can restore the bars.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still showing so it does not outlive the activity.
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the adapter release what its rows hold while the screen is paused.
        if (adapter != null)
            adapter.callRelease();
        // Leaving through the settings, profile or shop buttons only clears the flag. Any other
        // pause marks that a login must be sent on return.
        if (!toShop) {
            mNeedSendLogin = true;
        } else
            toShop = false;
        pauseWeekTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds the header only if another user signed in or out while the screen was hidden.
        if (mLastId != Utils.getUserId(this)) {
            notifyProfile();
        }
        txtUserCoins.setText("" + SaveDataHelper.getCoinsCount(this));
        // Posts login only when needed and when the guest id plus the Facebook id is not negative,
        // e.g. guest id 5 with Facebook id -1 gives 4 and passes.
        if (mNeedSendLogin && SaveDataHelper.getGuestUserId(this) + SaveDataHelper.getFbUserId(this) >= 0) {
            RequestsHelper rh = new RequestsHelper(this);
            rh.postLogin();
            CrosswordApplication.setIsNewSession(true);
            mNeedSendLogin = false;
        }
        resumeWeekTimer();
    }

    private void pauseWeekTimer() {
        weeklyTimerHandler.removeCallbacks(weeklyTimerRunnable);
    }

    private void resumeWeekTimer() {
        // A delay of 0 runs the countdown at once, after which it re-posts itself every 500 ms.
        weeklyTimerHandler.postDelayed(weeklyTimerRunnable, 0);
    }

    /**
     * loads weekly leaderboard data
     */
    class RequestWeeklyResultsTask extends AsyncTask<String, Void, JSONAndString> {
        /**
         * Context used to build the PostRequest on the background thread.
         */
        Context mContext;

        public RequestWeeklyResultsTask(Context context, int pageCount) {
            super();
            mContext = context;
        }

        /**
         * Posts the JSON body in params[1] to the URL in params[0] and clears the request store
         * afterwards. Any exception yields null, which onPostExecute treats as a failed request
         * and may retry.
         */
        @Override
        protected JSONAndString doInBackground(String... params) {
            try {
                PostRequest post = new PostRequest(mContext);

                JSONAndString answer = post.postJsonToUrlForJsonV4(params[0], params[1]);
                post.clearDb();
                return answer;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONAndString feed) {
            try {
                if (feed != null) {
                    // Routes the reply by its string part, matched against the method names placed
                    // in the two request bodies.
                    if (feed.getString().equals("getWeeklyStatus")) {
                        // A successful list reply confirms the current page and resets the retry
                        // budget.
                        mPageCountOld = mPageCount;
                        mRepeatCount = 0;
                        JSONObject jsonResp = feed.getJson();

                        JSONArray jsonArr = jsonResp.getJSONArray("result");
                        ArrayList<WeeklyUserDescription> currentPageArr = new ArrayList<>();
                        if (mLastAddedPage != mPageCount) {
                            mLastAddedPage = mPageCount;
                            for (int i = 0; i < jsonArr.length(); ++i) {
                                JSONObject jsonObj = jsonArr.getJSONObject(i);
                                String userId = jsonObj.getString("user_id");

                                String facebookId;
                                // A Facebook id is kept only if it is longer than three
                                // characters; otherwise the row has none.
                                if (jsonObj.has("facebook_id") && jsonObj.getString("facebook_id").length() > 3) {
                                    facebookId = jsonObj.getString("facebook_id");
                                } else facebookId = null;
                                String count = jsonObj.getString("cnt");
                                WeeklyUserDescription wud;

                                // Rows without a non-empty full_name fall back to "Guest "
                                // followed by the user id.
                                String name = "Guest" + " " + userId;


                                if (jsonObj.has("full_name") && jsonObj.getString("full_name").length() > 0)
                                    name = jsonObj.getString("full_name");

                                // The count must parse as an int; otherwise the outer catch ends
                                // processing of this reply, after any earlier rows were already
                                // appended. The two flags mark the first and last row of this
                                // page.
                                wud = new WeeklyUserDescription(userId, facebookId, name, Integer.parseInt(count), (i == 0), (i == jsonArr.length() - 1));

                                arr.add(wud);
                                currentPageArr.add(wud);
                            }
                            updateWeekly(currentPageArr);
                            // A page shorter than 10 rows is taken as the last one, e.g. 7 rows
                            // stop further paging.
                            if (jsonArr.length() < 10)
                                isAllDownloaded = true;
                            // Because arr starts with the placeholder, a size of 3 or less means
                            // at most two rows were received, so the pinned row is hidden.
                            if (arr.size() <= 3) {
                                hideUserBottomVisible(mPlace + 1);
                            }
                        }
                    } else if (feed.getString().equals("getWeeklyStatusForUser")) {
                        JSONObject jo = feed.getJson();

                        jo = jo.getJSONObject("result");
                        try {
                            // The user's place becomes the scroll threshold for hiding the pinned
                            // row. Places 0 to 2 hide it straight away, and a missing field hides
                            // it through the catch below.
                            final int pos = jo.getInt("place");
                            mPlace = pos;
                            final int count = jo.getInt("count");
                            setUserBottom(pos, count);
                            if (pos <= 2) {
                                hideUserBottomVisible(mPlace + 1);
                            }
                        } catch (Exception ee) {
                            hideUserBottomVisible(mPlace + 1);
                        }

                    }
                } else {
                    // A failed reply after the page count was just raised rolls it back, so the
                    // next scroll can request the page again.
                    if (mPageCount == mPageCountOld + 1)
                        mPageCount--;
                    // Up to 5 retries, 1 s apart. Each retry resends only the list request, and
                    // only while page 1 is still wanted and unconfirmed and not all rows are
                    // downloaded.
                    if (mRepeatCount < 5) {
                        mRepeatCount++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (isAllDownloaded == false && mPageCount == mPageCountOld && mPageCount == 1) {
                                        requestForListPage();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }, 1000);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
