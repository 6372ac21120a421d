/*
 * Drives the top-times screen, whose list layout depends on the signed-in Facebook profile, the
 * playing-friend count and how the invitable count compares with the server's invite count.
 * notifyProfile is the hub: onCreate, userChanged, profile-tracker changes and the weekly-average
 * callback all reach it. It toggles the splash overlay, refreshes the coin label and rebuilds the
 * list through updateList. InvitableFriendsSaveTask stores friends and then calls updateList,
 * which resets the selection flags. mDialogStarted blocks button clicks until it is cleared, and
 * mAnimationCoins keeps notifyProfile off the coin label during animateCoins.
 */
package com.cyvitia.crossword.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.widget.LoginButton;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.adapters.TopTimesListAdapter;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.CallbackFromCheckboxWithPosition;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.InvitableFriendsDBHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class TopTimesActivity extends ParentActivity {
    /**
     * Created in onCreate and given every activity result in onActivityResult; getCallbackManager
     * exposes it to callers.
     */
    CallbackManager callbackManager;

    /**
     * Opened in onCreate, emptied by InvitableFriendsSaveTask before it stores a new friend list,
     * and closed in onDestroy.
     */
    InvitableFriendsDBHelper dbHelperInvite;
    /**
     * One checkbox flag per stored invitable friend, indexed by list position. It is rebuilt all
     * false in onCreate and in each updateList, set by the adapter callback and the select-all
     * button, and read through getSelected.
     */
    ArrayList<Boolean> selection;
    private MusicHelper musicHelper;
    private LoginButton loginButton;
    private ProfileTracker mProfileTracker;
    private Handler updateProfileHandler = new Handler();
    /**
     * Posted 100 ms after each profile change and removed in onStop. It redraws only when at least
     * one playing or invitable friend is stored, so counts of 0 and 0 skip it.
     */
    private Runnable updateProfileRunnable = new Runnable() {

        @Override
        public void run() {
            if (SaveDataHelper.getPlayingFriendsCount(TopTimesActivity.this) + SaveDataHelper.getInvitableFriendsCount(TopTimesActivity.this) > 0) {
                notifyProfile();
            }
        }
    };
    private ListView list;
    private TopTimesListAdapter adapter;
    private ImageButton btnLoginFBOver;
    private TextView loginText;
    /**
     * While true, back, coins and login clicks do nothing. It is set by showDialogInvite or
     * setDialogShowing and cleared when the back key is pressed.
     */
    private boolean mDialogStarted;
    private ImageButton btnBack;
    private TextView txtUserCoins;
    /**
     * Holds the screen width in pixels; animateCoins positions the coin image from it.
     */
    private int mScreenSize;
    private int mScreenHeight;
    /**
     * Select-all state flipped by the negative button; the button reads CANCEL when this is true
     * and SELECT ALL when it is false.
     */
    private boolean mIsAll = false;
    private int mScreenDpi;
    /**
     * Set when the screen is paused for anything but the shop, so onResume re-sends the login
     * request once.
     */
    private boolean mNeedSendLogin;
    private RelativeLayout buttonsContainer;
    private TextView textCalendar;
    private ImageView imgCoinAnimation;
    /**
     * Set by the coins button just before the shop opens, so the onPause that follows skips the
     * login resend.
     */
    private boolean toShop = false;
    /**
     * True from animateCoins until its animation ends; notifyProfile leaves the stepped coin label
     * alone meanwhile.
     */
    private boolean mAnimationCoins = false;
    /**
     * Completion callback of the weekly-average request; redraws the profile state with the new
     * times.
     */
    private CallbackFromPrepearingImages callbackTimesChanged = new CallbackFromPrepearingImages() {

        @Override
        public void callbackIsReady(boolean isReady) {
            notifyProfile();
        }
    };


    private void updateFriendsList() {

    }

    /**
     * notifyProfile hands this to getCoinsCount. It then requests weekly averages for the chosen
     * user, and callbackTimesChanged calls notifyProfile again. The Facebook user id is used only
     * when it is non-negative and the stored profile ID is not "default_user_new_new", the key
     * notifyProfile uses when no profile is signed in; otherwise the guest id is used.
     */
    private CallbackFromPrepearingImages callbackFbRegistred = new CallbackFromPrepearingImages() {

        @Override
        public void callbackIsReady(boolean isReady) {
            int id = (SaveDataHelper.getFbUserId(TopTimesActivity.this) >= 0 && !SaveDataHelper.getProfileID(TopTimesActivity.this).equals("default_user_new_new")) ? SaveDataHelper
                    .getFbUserId(TopTimesActivity.this) : SaveDataHelper.getGuestUserId(TopTimesActivity.this);
                    new RequestsHelper(TopTimesActivity.this).postForAverageWeeklyCommonByUserId(id, callbackTimesChanged);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to both this screen's manager and the menu screen's static one. If the
        // static one throws, for example because it is null, the exception is dropped so this
        // screen's handling still stands.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        try {
            MenuActivity.callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    public CallbackManager getCallbackManager() {
        return this.callbackManager;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving for anything but the shop schedules a login resend; coming back from the shop
        // only clears toShop.
        if (!toShop) {
            mNeedSendLogin = true;
        } else {
            toShop = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guest and Facebook ids are summed. Guest -1 with Facebook 5 gives 4 and sends, and
        // both -1 give -2 and skip. Guest 0 with Facebook -1 gives -1 and also skips.
        if (mNeedSendLogin && (SaveDataHelper.getGuestUserId(TopTimesActivity.this) + SaveDataHelper.getFbUserId(TopTimesActivity.this)) >= 0) {
            new RequestsHelper(this).postLogin();
            CrosswordApplication.setIsNewSession(true);
            mNeedSendLogin = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNeedSendLogin = false;
        dbHelperInvite = new InvitableFriendsDBHelper(this);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        selection = new ArrayList<Boolean>();
        // Sized to the stored invitable count so getSelected answers before the first updateList.
        for (int i = 0; i < SaveDataHelper.getInvitableFriendsCount(this); i++) {
            selection.add(false);
        }
        musicHelper = CrosswordApplication.getMusicHelper();
        musicHelper.playActivity(2);
        try {
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(this.getApplicationContext());
            }
        } catch (Exception ex) {

        }

        callbackManager = CallbackManager.Factory.create();
        // Applies the immersive flags at once instead of waiting for a focus event.
        onWindowFocusChanged(true);
        setContentView(ContentViewHelper.getLayout(this, "activity_top_times"));
        btnBack = (ImageButton) findViewById(R.id.btn_profile_header_back);
        txtUserCoins = (TextView) findViewById(R.id.profile_coins);
        list = (ListView) findViewById(R.id.scroll_container);
        list.setItemsCanFocus(false);
        btnBack.setSoundEffectsEnabled(false);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialogStarted) {
                    return;
                } else {
                    musicHelper.playClick();
                    // finish runs 200 ms after the click sound is started, and any exception from
                    // it is ignored.
                    new android.os.Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                finish();
                            } catch (Exception ex) {

                            }
                        }
                    }, 200);

                }
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenSize = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDpi = metrics.densityDpi;


        // The size grows with width, is scaled by Const.DEFAULT_DPI over densityDpi, and is
        // multiplied by height/width*9/16, a factor of 1 on a 1080x1920 portrait screen. Here the
        // math is all integer, so each division truncates, for example 1080/11 gives 98.
        txtUserCoins.setTextSize((metrics.widthPixels / 11) / 4 * Const.DEFAULT_DPI / metrics.densityDpi * metrics.heightPixels / metrics.widthPixels * 9 / 16);

        textCalendar = (TextView) findViewById(R.id.txt_calendar);
        // Same scheme with float literals, so nothing truncates; the labels below differ only in
        // their width divisors.
        textCalendar.setTextSize(metrics.widthPixels / 122f * 3 * Const.DEFAULT_DPI / metrics.densityDpi * metrics.heightPixels / metrics.widthPixels * 9f / 16f);
        ((TextView) findViewById(R.id.txt_btn_continue)).setTextSize(metrics.widthPixels / 40f * Const.DEFAULT_DPI / metrics.densityDpi * metrics.heightPixels / metrics.widthPixels * 9f
                / 16f);
        ((TextView) findViewById(R.id.txt_btn_cancel)).setTextSize(metrics.widthPixels / 40f * Const.DEFAULT_DPI / metrics.densityDpi * metrics.heightPixels / metrics.widthPixels * 9f / 16f);
        buttonsContainer = (RelativeLayout) findViewById(R.id.under_scroll_container);

        try {
            ViewGroup.LayoutParams params = findViewById(R.id.progress_bar).getLayoutParams();
            // Square side of width*12/72, which is width/6: 180 px on a 1080 px wide screen. A
            // missing view or missing layout params fall into the catch and keep the layout size.
            params.height = (metrics.widthPixels * 12) / 72;
            params.width = (metrics.widthPixels * 12 / (72));
            findViewById(R.id.progress_bar).setLayoutParams(params);
        } catch (Exception ex) {

        }

        ((TextView) findViewById(R.id.txt_splash_1)).setTextSize(metrics.widthPixels / 13f / 4f * 2f * Const.DEFAULT_DPI / metrics.densityDpi * metrics.heightPixels / metrics.widthPixels * 9f
                / 16f);
        ((TextView) findViewById(R.id.txt_splash_2)).setTextSize(metrics.widthPixels / 13f / 6f * 2f * Const.DEFAULT_DPI / metrics.densityDpi * metrics.heightPixels / metrics.widthPixels * 9f
                / 16f);
        notifyProfile();

        findViewById(R.id.btn_profile_header_coins).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_profile_header_coins)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialogStarted) {
                    return;
                } else {
                    toShop = true;
                    Intent intent = new Intent(getApplicationContext(), ShopActivitySuper.class);
                    intent.putExtra("GEMS", false);
                    startActivity(intent);
                }
            }
        });
        imgCoinAnimation = ((ImageView) findViewById(R.id.coin_animation_container));

        try {
            ViewGroup.LayoutParams params = imgCoinAnimation.getLayoutParams();
            // The coin animation image becomes a width/10 square, 108 px on a 1080 px wide screen.
            params.height = (metrics.widthPixels / (10));
            params.width = (metrics.widthPixels / (10));
            imgCoinAnimation.setLayoutParams(params);
        } catch (Exception ex) {
        }

        btnLoginFBOver = (ImageButton) findViewById(R.id.login_button_over);
        ((TextView) findViewById(R.id.txt_description1)).setTextSize(metrics.widthPixels / 13f / 4f * 3f / 2f * 24f / 22f * Const.DEFAULT_DPI / metrics.densityDpi * mScreenHeight / mScreenSize * 9f
                / 16f);
        ((TextView) findViewById(R.id.txt_login_button_over)).setTextSize(metrics.widthPixels / 13 * 5 / 11 * Const.DEFAULT_DPI / metrics.densityDpi * mScreenHeight / mScreenSize * 9 / 12);
        ((TextView) findViewById(R.id.txt_description2)).setTextSize(metrics.widthPixels / 13f / 4f * 46f / 42f * Const.DEFAULT_DPI / metrics.densityDpi * mScreenHeight / mScreenSize * 9f / 16f);


        loginButton = (LoginButton) findViewById(R.id.login_button);
        // btnLoginFBOver's click goes through login, which fires this LoginButton with
        // callOnClick; the login asks for public_profile and email.
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        btnLoginFBOver.setSoundEffectsEnabled(false);
        btnLoginFBOver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                login();
            }
        });
        loginText = (TextView) findViewById(R.id.txt_login_button_over);
        // loginText is the same txt_login_button_over view sized just above, so this later size
        // replaces that one.
        loginText.setTextSize(metrics.widthPixels / 13 * 3 / 13 * Const.DEFAULT_DPI / metrics.densityDpi * metrics.heightPixels / metrics.widthPixels * 9 / 12);


        ((Button) findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                musicHelper.playClick();
                if (adapter != null) {
                    // Acts only once updateList has built an adapter; the toggle, the adapter's
                    // marks and every selection flag all take the same new state.
                    mIsAll = !mIsAll;
                    if (mIsAll) {
                        adapter.selectAll();
                        ((TextView) findViewById(R.id.txt_btn_cancel)).setText("CANCEL");
                    } else {
                        adapter.unSelectAll();
                        ((TextView) findViewById(R.id.txt_btn_cancel)).setText("SELECT ALL");
                    }
                    adapter.notifyDataSetChanged();
                    list.invalidate();
                    for (int i = 0; i < selection.size(); i++) {
                        selection.set(i, mIsAll);
                    }
                }
            }
        });
        ((Button) findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                musicHelper.playClick();
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < selection.size(); i++) {
                    if (selection.get(i)) {
                    }
                }
                if (list.size() > 0) {
                }
            }
        });
        // Same id choice as callbackFbRegistred; the reply comes back through
        // callbackTimesChanged.
        int id = (SaveDataHelper.getFbUserId(TopTimesActivity.this) >= 0 && !SaveDataHelper.getProfileID(TopTimesActivity.this).equals("default_user_new_new")) ? SaveDataHelper.getFbUserId(TopTimesActivity.this)
                : SaveDataHelper.getGuestUserId(TopTimesActivity.this);
                new RequestsHelper(TopTimesActivity.this).postForAverageWeeklyCommonByUserId(id, callbackTimesChanged);
    }


    /**
     * Does nothing while a dialog is open. Without internet it shows a dialog whose positive
     * button retries login; otherwise it clicks the Facebook LoginButton. The login description is
     * saved in both cases.
     */
    public void login() {
        if (mDialogStarted) {
            return;
        }
        musicHelper.playClick();
        if (!Utils.isInternet(this)) {
            DialogHelper.showNoInternetReal(this, "No Internet Connection", "Please, check your internet connection.", new CallbackFromHintDialog() {

                @Override
                public void callbackPositive() {
                    try {
                        login();
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void callbackNegative() {

                }
            }, 9);
        } else {
            loginButton.callOnClick();
        }
        SaveDataHelper.setLoginDescription(getLocalClassName(), "top_times", this);
    }

    @Override
    public void userChanged() {
        notifyProfile();
    }

    /**
     * Hides the splash overlay when no profile is signed in, or when the stored Facebook user id
     * is positive and the stored profile ID matches the current one. It shows the overlay when a
     * profile exists but the stored id is negative or the IDs differ. With a stored id of 0 and
     * matching IDs neither branch runs, so the overlay keeps its visibility. The list is rebuilt
     * on every call.
     */
    private void notifyProfile() {
        Profile currentProfile = Profile.getCurrentProfile();
        if (currentProfile == null) {
            if (findViewById(R.id.splash_container).getVisibility() != View.GONE) {
                updateFriendsList();
            }
            findViewById(R.id.splash_container).setVisibility(View.GONE);
        } else if (SaveDataHelper.getFbUserId(this) > 0 && SaveDataHelper.getProfileID(this).equals(currentProfile.getId())) {
            if (findViewById(R.id.splash_container).getVisibility() != View.GONE) {
                updateFriendsList();
            }
            findViewById(R.id.splash_container).setVisibility(View.GONE);
        }
        if (currentProfile != null) {
            // The stored name is the first and last name joined by one space.
            SaveDataHelper.setFBName(this, currentProfile.getFirstName() + " " + currentProfile.getLastName());
            if (!mAnimationCoins) {
                txtUserCoins.setText(new Utils().getCoinsCount(currentProfile.getId(), this, callbackFbRegistred) + "");
            }
            if (SaveDataHelper.getFbUserId(this) < 0 || !SaveDataHelper.getProfileID(this).equals(currentProfile.getId())) {
                findViewById(R.id.splash_container).setVisibility(View.VISIBLE);
            }
            updateFriendsList();
        } else {
            if (!mAnimationCoins) {
                // Without a profile, coins are looked up under "default_user_new_new", the same
                // value callbackFbRegistred treats as no Facebook user.
                txtUserCoins.setText(new Utils().getCoinsCount("default_user_new_new", this, callbackFbRegistred) + "");
            }
        }
        updateList(true, true);
    }

    /**
     * Replaces the adapter with one built from a row-type array and resets every selection flag to
     * false, so checks made before a refresh are cleared.
     */
    final void updateList(boolean dividers, boolean friendsLoaded) {
        selection = new ArrayList<Boolean>();
        for (int i = 0; i < SaveDataHelper.getInvitableFriendsCount(this); i++) {
            selection.add(false);
        }
        adapter = null;
        int profileCnt = 0;
        if (Profile.getCurrentProfile() == null) {
            profileCnt = 0;
        } else {
            profileCnt = 1;
        }
        int playing = SaveDataHelper.getPlayingFriendsCount(this);
        // row types shown by the adapter, one entry per list row
        int[] resultData;
        if (profileCnt != 0) {
            if (SaveDataHelper.getInvitableFriendsCount(this) >= SaveDataHelper.getServerInviteCount(this)) {
                resultData = new int[SaveDataHelper.getPlayingFriendsCount(this) + 4];
            } else {
                if (playing > 0) {
                    resultData = new int[SaveDataHelper.getPlayingFriendsCount(this) + 2];
                } else {
                    resultData = new int[SaveDataHelper.getPlayingFriendsCount(this) + 1];
                }
            }
        } else {
            resultData = new int[3];
            resultData[1] = 5;
            resultData[2] = 6;
        }
        resultData[0] = 0;
        int offsetFriendsLoaded = 0;
        // Writing indices 1 to 3 relies on the P+4 length chosen above under the same condition
        // with a profile.
        if (SaveDataHelper.getInvitableFriendsCount(this) >= SaveDataHelper.getServerInviteCount(this)) {

            if (profileCnt != 0) {
                resultData[1] = 3;
                resultData[2] = 4;
                resultData[3] = 1;
                offsetFriendsLoaded = 2;
            }
        } else {
            if (profileCnt != 0) {
                if (playing > 0) {
                    resultData[1] = 1;
                }
            }
        }
        // Playing rows start at index 2, or at 4 when the three extra rows are present, and fill
        // the array to its end.
        if (playing > 0) {
            for (int i = 0; i < playing; i++) {
                if (profileCnt != 0) {
                    resultData[offsetFriendsLoaded + 2 + i] = 2;
                }
            }
        }
        CallbackFromCheckboxWithPosition callback = new CallbackFromCheckboxWithPosition() {

            @Override
            public void callbackChecked(boolean isCheck, int position) {
                // Positions past the end of selection are ignored instead of throwing.
                if (selection.size() > position) {
                    selection.set(position, isCheck);
                }
            }
        };
        adapter = new TopTimesListAdapter(this, R.layout.puzzle_description_view, resultData, playing, callback);
        list.setAdapter(adapter);
        list.setScrollingCacheEnabled(false);
        adapter.notifyDataSetChanged();
        // The buttons container is hidden after every rebuild.
        buttonsContainer.setVisibility(View.GONE);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, which makes a new tracker each time. Removing the runnable keeps a
        // queued profile redraw from running after the stop.
        mProfileTracker.stopTracking();
        updateProfileHandler.removeCallbacks(updateProfileRunnable);
    }


    @Override
    protected void onStart() {
        super.onStart();
        mProfileTracker = new ProfileTracker() {

            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                updateFriendsList();
                updateProfileHandler.postDelayed(updateProfileRunnable, 100);
                notifyProfile();
            }
        };
        mProfileTracker.startTracking();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags need KITKAT (API 19) or later, so older versions return early;
        // losing focus leaves the flags unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            dbHelperInvite.close();
        } catch (Exception ex) {

        }
    }

    /**
     * Returns false for a null selection or for a position at or beyond its size, for example
     * position 5 with 3 flags.
     */
    public boolean getSelected(int position) {
        if (selection != null && selection.size() > position) {
            return selection.get(position);
        } else {
            return false;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back clears the dialog flag before normal handling, so the screen's buttons respond
            // again.
            setDialogShowing(false);
        }
        return super.onKeyDown(keyCode, event);
    }


    public void setDialogShowing(boolean b) {
        mDialogStarted = b;
    }

    /**
     * Records the invite time minus the stored time correction and rebuilds the list. It then adds
     * invite price times invited contacts to the stored coins: a price of 10 with 3 contacts adds
     * 30, and the award dialog shows the same amount.
     */
    public void callWasInvited(int contactsWereInvited) {
        SaveDataHelper.setLastInviteClickTime(this, System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this));
        updateList(true, true);

        SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(this) + SaveDataHelper.getInvitePrice(this) * contactsWereInvited, this);

        DialogHelper.showAward(this, "Thank you for inviting your friends", -2, 71, true, contactsWereInvited * SaveDataHelper.getInvitePrice(this), false);
    }

    public void showDialogInvite() {
        setDialogShowing(true);
        // The invite dialog opens only when friends not invited today still reach the server
        // count. I=25 with 10 invited today and S=10 gives 15 and opens it; I=15 gives 5 and shows
        // the all-invited dialog instead. The dialog flag is set in both cases.
        if (SaveDataHelper.getInvitableFriendsCount(this) - Utils.getInvitedToday(this) >= SaveDataHelper.getServerInviteCount(this)) {
            new DialogHelper(this).showInviteDialogNew(this, 9, "");
        } else {
            new DialogHelper(this);
            DialogHelper.showAllInvited(this, 9);
        }
    }

    public void animateCoins(final int awardsPrice) {
        // The stored coins must already include the award, since the count-up starts below them:
        // 150 stored with an award of 50 starts at 100.
        final int startCoins = SaveDataHelper.getCoinsCount(this) - awardsPrice;
        mAnimationCoins = true;
        imgCoinAnimation.setVisibility(View.VISIBLE);
        AnimationDrawable firstAnim = (AnimationDrawable) imgCoinAnimation.getDrawable();
        firstAnim.setOneShot(false);
        firstAnim.start();
        // Start and end points are equal, so the image stays at x width*50/81 and y width/50 for
        // 2000 ms, (666, 21) on a 1080 px wide screen, while its frame animation loops.
        TranslateAnimation firstAnimation = new TranslateAnimation(mScreenSize *50/81, mScreenSize *50/81, mScreenSize / 50,mScreenSize / 50);
        firstAnimation.setDuration(2000);// set duration
        firstAnimation.setFillAfter(false);
        firstAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimationCoins = false;
                imgCoinAnimation.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // The count-up is scheduled when the animation starts; its last step at 2000 ms
                // matches the duration.
                changeText(awardsPrice, startCoins);
            }
        });
        imgCoinAnimation.startAnimation(firstAnimation);
    }

    /**
     * Steps the label through fifths of the award at 700, 1000, 1300, 1700 and 2000 ms, using
     * integer division. Start 100 with award 50 shows 110, 120, 130, 140, 150, and award 7 shows
     * 101, 102, 104, 105, 107. Only the last step writes the coins back, and that value equals
     * what animateCoins read.
     */
    private void changeText(final int awardsPrice, final int startCoins) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    txtUserCoins.setText((startCoins + awardsPrice / 5) + "");
                } catch (Exception e) {
                }
            }
        }, 700);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    txtUserCoins.setText((startCoins + awardsPrice * 2 / 5) + "");
                } catch (Exception e) {
                }
            }
        }, 1000);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    txtUserCoins.setText((startCoins + awardsPrice * 3 / 5) + "");
                } catch (Exception e) {
                }
            }
        }, 1300);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    txtUserCoins.setText((startCoins + awardsPrice * 4 / 5) + "");
                } catch (Exception e) {
                }
            }
        }, 1700);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    txtUserCoins.setText((startCoins + awardsPrice) + "");
                    SaveDataHelper.setCoinsCount(startCoins + awardsPrice, TopTimesActivity.this);
                } catch (Exception e) {
                }
            }
        }, 2000);
    }
}
