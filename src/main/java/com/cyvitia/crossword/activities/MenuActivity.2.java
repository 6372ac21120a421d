package com.cyvitia.crossword.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.Profile;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.FragmentsEnum;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromRegisterUser;
import com.cyvitia.crossword.helpers.CallbackOffer;
import com.cyvitia.crossword.helpers.InvitableFriendsDBHelper;
import com.cyvitia.crossword.helpers.MissedAwardsDBHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.helpers.SupersonicHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;
import com.cyvitia.crossword.utils.WriteObjectFile;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main menu screen. It wires the bottom and top buttons to fragments and activities, registers the
 * offerwall callback and drives Google API connection.
 */
public class MenuActivity extends ParentActivityFragment
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private FrameLayout ltMainContainer;
    private static GoogleApiClient mGoogleApiClient;
    private MissedAwardsDBHelper dbHelper;

    InvitableFriendsDBHelper dbHelperInvite;
    private boolean mDialogShowing;
    private MusicHelper musicHelper;
    private CustomDialog dialogLoading;
    private TextView txtUserCoins;
    private TextView txtUserName;
    private Thread t;
    private int mLastId;
    private boolean isNewUserProgress;
    private boolean mGuestReady = true;
    private boolean mStartedThread;
    private int mTotal;
    private int mCredit;
    private int mScreenSize;
    private int mScreenHeight;
    private boolean toShop;
    private boolean needRewardOffer;
    private boolean mDoubleCoins;
    private boolean mNeedSendLogin;
    private boolean resumed;
    private boolean mFirstStart = false;
    private boolean mStarted = false;
    private boolean isVisibleAct = false;
    private boolean inPause = true;

    /**
     * Sets the offer callback before anything else so offerwall credits during start-up reach this
     * activity. onCreateDelay dereferences txtUserCoins, musicHelper and ltMainContainer, so these
     * must be set before this runs.
     */
    private void initAll() {
        setCallbackOffer();
        CrosswordApplication.setIsNewSession(true);
        mNeedSendLogin = false;
        dbHelper = new MissedAwardsDBHelper(this);
        dbHelperInvite = new InvitableFriendsDBHelper(this);
        // The two ids are summed, so a negative id offsets the other. A sum below 1 counts as no
        // registered user.
        if (SaveDataHelper.getGuestUserId(this) + SaveDataHelper.getFbUserId(this) < 1)
            SaveDataHelper.setWasFirstTodayPuzzle(this, 0);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (SaveDataHelper.getGuestUserId(this) + SaveDataHelper.getFbUserId(this) > 0) {
            new RequestsHelper(this).postLogin();
            CrosswordApplication.setIsNewSession(true);
            if (SaveDataHelper.getLoggedToGP(this))
                connectGP();
        } else {
            SaveDataHelper.setIsFirstSession(this, true);
            mFirstStart = true;
        }
        try {
            if (!SaveDataHelper.getTryLoginToGP(this))
                connectGP();
        }catch (Exception ex){}

        if(SaveDataHelper.getNeedToRefreshPreload(this)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        AssetManager manager = getAssets();
                        try {
                            List<String> files = Arrays.asList(manager.list(""));
                            for(int i = 0; i < files.size(); i++)
                                if(files.get(i).contains(".json"))
                                    loadJSONFromAsset(files.get(i));
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }catch(Exception ex){}
                }
            });
            thread.start();
            // The flag is cleared as soon as the thread starts, so later launches do not repeat
            // the copy, whether or not this one completes.
            SaveDataHelper.setNeedToRefreshPreload(this, false);
        }

        onCreateDelay();

        t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This sleeps the background thread, so the container and dialogs appear about
                    // 2 s after start without blocking the UI.
                    t.sleep(2000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.activity_container).setVisibility(View.VISIBLE);
                            showDialogsIfNeeded(true, false);
                        }
                    });
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        t.start();
    }

    private void connectGP(){
        // Connection needs an existing client and a finished help flow. mStartedThread stops a
        // second thread while one is running, since initAll may call this twice.
        if(mGoogleApiClient != null && !mStartedThread && SaveDataHelper.getHelpStep(MenuActivity.this) == Const.helpSteps.FINISH) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        mGoogleApiClient.connect();

                        AdvertisingIdClient.Info adInfo = null;
                        String id = null;
                        // getAdvertisingIdInfo must not be called on the main thread, which is why
                        // this runs in its own thread.
                        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                        if (adInfo != null)
                            id = adInfo.getId();

                        // A null or empty id keeps the previously stored one.
                        if (id != null && id.length() > 0) {
                            SaveDataHelper.setLastAdMobId(MenuActivity.this, id);
                        }
                        // The flag is cleared on both paths so that a later call can connect
                        // again.
                        mStartedThread = false;
                    }catch(Exception ex){
                        mStartedThread = false;
                    }
                }
            }.start();
            mStartedThread = true;
        }
    }

    private void setCallbackOffer(){
        // Credits come from the offerwall SDK thread. UI work is posted to the UI thread, or
        // deferred while paused.
        SupersonicHelper.mCallbackOffer = new CallbackOffer() {

            @Override
            public void onOfferwallOpened() {
            }

            @Override
            public void onOfferwallShowFail(IronSourceError supersonicError) {
            }

            @Override
            public boolean onOfferwallAdCredited(final int credits, final int finalTotalCredits, boolean totalCreditsFlag) {
                // With no stored offer id, the credit is ignored, but it is still reported as
                // handled.
                String id = SaveDataHelper.getLastOfferID(MenuActivity.this);
                if(id.length() < 1)
                    return true;
                // The stored offer type must be a numeric string, because it is parsed outside any
                // try block.
                int idInt = Integer.parseInt(SaveDataHelper.getLastOfferType(MenuActivity.this));
                // set once a paid puzzle has been unlocked by this offer; then no coin award follows
                boolean needPost = false;
                boolean isDouble = false;
                if (credits > 0) {
                    Map<String, String> params = new HashMap<>();
                    params.put("videoType", "OFFERWALL");
                    Utils.postDeltaDna(MenuActivity.this, "videoWatched", params, null, getLocalClassName());
                    // "shop" credits go straight to the coin award, and "double" marks the award
                    // as doubled. Any other id is treated as a puzzle id, which is unlocked only
                    // when its type is positive.
                    if (!id.equals("shop")) {
                        if (id.equals("double")) {
                            isDouble = true;
                        } else if (idInt > 0) {
                            // A puzzle is unlocked only once per id and type. A repeat credit for
                            // an already paid puzzle leaves needPost false and falls through to
                            // the coin award.
                            if(!SaveDataHelper.getWasPaid(MenuActivity.this, id, idInt)){
                                try {
                                    SaveDataHelper.setWasPaidNow(MenuActivity.this, id, idInt);
                                    new RequestsHelper(MenuActivity.this).postUnlockFromOffer(id, SaveDataHelper.getLastOfferType(MenuActivity.this));
                                    startCrossword(Long.parseLong(id), SaveDataHelper.getLastOfferType(MenuActivity.this));
                                }catch(Exception ex){}
                                // This is set even if unlocking or starting the puzzle threw, so
                                // no coins are awarded for this credit either way.
                                needPost = true;
                            }
                        }
                    }
                }
                if (!needPost) {
                    final int finalCredits = isDouble ? credits * 1 : credits;
                    mDoubleCoins = isDouble;
                    // inPause starts true, so a credit that arrives before the first resume is
                    // stored in mCredit and mTotal rather than shown.
                    if (inPause) {
                        mCredit = isDouble ? credits * 1 : credits;
                        mTotal = finalTotalCredits;
                        needRewardOffer = true;
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (id.length() > 0)
                                        callOfferWallAward(finalCredits, finalTotalCredits, false);
                                } catch (Exception ex) {
                                }
                            }
                        });
                    }
                }
                return true;
            }

            @Override
            public void onOfferwallClosed() {
            }
        };
        SupersonicHelper.reinitOffer();
    }

    /**
     * Reads a whole asset as UTF-8 and stores it under the same name. Returns null if reading
     * fails, but still returns the text if storing fails.
     */
    public String loadJSONFromAsset(String autokey) {
        String json = null;
        try {
            InputStream is = getAssets().open(autokey);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        try {
            WriteObjectFile object = new WriteObjectFile(this);
            object.writeObject(json, autokey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Resets session state, records first-run times, wires the buttons, sizes the layout, then
     * either registers a guest or shows the menu.
     */
    private void onCreateDelay() {
        android.content.pm.Signature[] sigs = null;
        String name = null;
        try {
            sigs = getPackageManager().
                    getPackageInfo("com.cyvitia.crossword", PackageManager.GET_SIGNATURES).signatures;

            for (android.content.pm.Signature sig : sigs) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                name = (new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (Exception e) {
        }

        // These per-session counters are reset every time the menu is created.
        SaveDataHelper.setVideoSessionsCounts(this, 0);
        SaveDataHelper.setNeedToShowVideo(this, true);
        SaveDataHelper.setWasInterOnThisSession(this, false);

        // A stored 0 means the first start was never recorded, so this statistic is posted only
        // once.
        if (SaveDataHelper.getFirstStartTime(this) == 0) {
            SaveDataHelper.setFirstStartTime(this, System.currentTimeMillis());
            Utils.postStatisticNew(this, 0, null);
        }

        // The Facebook id is used when it is non-negative and the profile id is not the literal
        // "default_user_new_new". Otherwise the guest id is used.
        int id = SaveDataHelper.getFbUserId(MenuActivity.this) >= 0 && !SaveDataHelper.getProfileID(MenuActivity.this).equals("default_user_new_new") ? SaveDataHelper.getFbUserId(MenuActivity.this) : SaveDataHelper.getGuestUserId(MenuActivity.this);
        // The starter pack time is sent once: only while the stored time is 0 and the id is
        // positive. It is shifted by the stored time correction.
        if (SaveDataHelper.getFirstUpdateTime(this) == 0 && id > 0) {
            long time = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this);
            SaveDataHelper.setFirstUpdateTime(this, time);
            new RequestsHelper(this).postStarterPackTime(id + "", time + "");
        }

        ((ImageButton) findViewById(R.id.btn_menu_bottom_settings)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_settings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every menu button is ignored while a dialog shows, while guest registration is
                // pending, or during help steps STEP1_NEW and STEP11_NEW.
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    musicHelper.playClick();
                    // The 200 ms delay lets the click sound start before the next screen opens.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                toShop = true;
                                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                                startActivityForResult(intent, 101);
                            } catch (Exception ex) {
                            }
                        }
                    }, 200);
                }
            }
        });

        ((ImageButton) findViewById(R.id.btn_menu_top_coins)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_top_coins)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    toShop = true;
                    Intent intent = new Intent(getApplicationContext(), ShopActivitySuper.class);
                    // Opening the shop from the coin button clears the pending sale flag.
                    SaveDataHelper.setSaleNeedToShow(MenuActivity.this, false);
                    intent.putExtra("GEMS", false);
                    mStarted = true;
                    startActivity(intent);
                }
            }
        });

        ((ImageButton) findViewById(R.id.btn_menu_bottom_awards)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_awards)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    musicHelper.playClick();
                    showFragment(FragmentsEnum.AWARDS_SELECTOR);
                }
            }
        });

        ((ImageView) findViewById(R.id.btn_menu_bottom_home)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_home)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    CrosswordApplication.getMusicHelper().playActivity(3);
                    showFragment(FragmentsEnum.HOME);
                }
            }
        });


        ((ImageView) findViewById(R.id.btn_menu_bottom_calendar)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_calendar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    showFragment(FragmentsEnum.CALENDAR_SELECTOR);
                }
            }
        });

        ((ImageView) findViewById(R.id.btn_menu_bottom_shop)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_shop)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    showFragment(FragmentsEnum.SHOP);
                }
            }
        });

        ((ImageView) findViewById(R.id.btn_menu_top_user)).setSoundEffectsEnabled(false);
        ((ImageView) findViewById(R.id.btn_menu_top_user)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    musicHelper.playClick();
                    toShop = true;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                                mStarted = true;
                                startActivity(intent);
                            } catch (Exception ex) {
                            }
                        }
                    }, 200);
                }
            }
        });


        txtUserCoins.setTextSize((CrosswordApplication.getBaseTextSize()/10)/3*9/16);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.container_center_copy).getLayoutParams();
        // The screen ratio uses integer division before the float factors. For example,
        // mScreenSize 1000 and mScreenHeight 2000 give 1000*2391/2000 = 1195, times 853/1170 is
        // about 871.2, so the weight is about 1519.8. mScreenHeight must be nonzero.
        params.weight = 2391f - mScreenSize*2391/mScreenHeight*853f/1170f;
        float copyWeight = params.weight;
        findViewById(R.id.container_center_copy).setLayoutParams(params);

        params = (LinearLayout.LayoutParams) findViewById(R.id.container_center).getLayoutParams();
        // The centre container always gets the copy's weight plus 120, e.g. 1519.8 becomes 1639.8.
        params.weight = copyWeight + 150 - 30;
        findViewById(R.id.container_center).setLayoutParams(params);

        prepareFragments();

        // A guest is registered only when there is no guest id and there is a connection. mLastId
        // keeps the id from before registration so the first-start event can be detected.
        if (SaveDataHelper.getGuestUserId(this) <= 0 && Utils.isInternet(this)) {
            isNewUserProgress = true;
            mLastId = Utils.getUserId(this);
            new RequestsHelper(this).postNewUser(new CallbackFromRegisterUser() {

                @Override
                public void callbackRegisterUser(int userId, int userCoins, int userGems) {
                    isNewUserProgress = false;

                    txtUserName.setText("Guest" + userId);
                    // "Guest" is 5 characters, so names over 11 characters mean a 7-digit id and
                    // over 12 mean 8 or more digits. Longer names get a smaller text size.
                    if(("Guest" + userId).length() > 11){
                        if(("Guest" + userId).length() > 12)
                            txtUserName.setTextSize((CrosswordApplication.getBaseTextSize()/10)/4*7/10);
                        else
                            txtUserName.setTextSize((CrosswordApplication.getBaseTextSize()/10)/4*8/10);
                    }else
                        txtUserName.setTextSize((CrosswordApplication.getBaseTextSize()/10)/4*9/10);
                    txtUserCoins.setText(userCoins+"");
                    getUserInfo();

                    // Only a positive id closes the loading dialog and re-enables the buttons
                    // through mGuestReady.
                    if (userId > 0) {
                        try {
                            ALog.print("!!! dialog 3 ", 54);
                            hideLoadingWithDelay();
                            if(dialogLoading!=null)
                                dialogLoading.cancel();
                            mGuestReady = true;
                            showDialogsIfNeeded(false, false);
                        } catch (Exception ex) {
                        }
                    }

                    // The first-start event fires only when the user id goes from non-positive to
                    // positive during this registration.
                    if (mLastId <= 0 && Utils.getUserId(MenuActivity.this) > 0) {
                        Utils.postDeltaDna(MenuActivity.this, "sessionFirstStart", null, null, getLocalClassName());
                        String status = SaveDataHelper.getAfStatus(MenuActivity.this);
                        // Attribution is posted only when a non-empty status is stored.
                        if(status.length() > 0){
                            Map<String, String> params = new HashMap<>();
                            params.put("acquisitionChannel", ""+status);
                            Utils.postDeltaDna(MenuActivity.this, "appsFlyerAttribution", params, null, getLocalClassName());
                        }
                    }
                }
            });
        }
        // The main container is shown only with a current Facebook profile and a non-negative
        // Facebook id. Otherwise the login flow takes over.
        if (Profile.getCurrentProfile() != null && SaveDataHelper.getFbUserId(this) >= 0) {
            ltMainContainer.setVisibility(View.VISIBLE);
            isVisibleAct = true;
            ALog.print("showHelpStep1 pre 8", 1);
            // The help tour starts only once the activity has resumed. Users who already saw help
            // are moved straight to FINISH.
            if (resumed) {
                ALog.print("showHelpStep1 pre 9", 1);
                if (SaveDataHelper.getHelpStep(this) != Const.helpSteps.FINISH) {
                    ALog.print("showHelpStep1 pre 10", 1);
                    if (!SaveDataHelper.getWasHelp(this))
                        showHelpStep0();
                    else
                        SaveDataHelper.setHelpStep(this, Const.helpSteps.FINISH);
                }
            }
            checkAwards(false, true);
            callOfferWallAward(0, 0, true);
            showDialogsIfNeeded(false, true);
        } else {
            loginLater();
        }
    }
}
