/*
 * Drives the calendar screen of a crossword game. onCreate sizes views from the display metrics
 * and sets up the tutorial overlay. Each onResume registers a purchase listener, restarts the
 * calendar help and, when flagged, rebuilds the CalendarWithDaysAndPagerView, which calls back
 * into public methods such as startCrossword, updateLocked and startDialogLocked. Puzzle
 * descriptions are added to three description databases one day at a time from a stored
 * last-filled time, and a tapped daily, pro or premium puzzle is opened through an intent carrying
 * its id, time and URL. Purchases credit coins, gems or energy by SKU and are reported through
 * saveInapp, while the dialogStarted, started and fromGame flags gate taps, launches and calendar
 * rebuilds.
 */
package com.cyvitia.crossword.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.widget.LoginButton;
import com.obvevia.iap.DataWrappers;
import com.obvevia.iap.PurchaseServiceListener;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.CalendarWithDaysAndPagerView;
import com.cyvitia.crossword.data.CrosswordDescription;
import com.cyvitia.crossword.data.MonthAndYear;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.CrosswordDescriptionDBHelper;
import com.cyvitia.crossword.helpers.CrosswordDescriptionPremiumDBHelper;
import com.cyvitia.crossword.helpers.CrosswordDescriptionProDBHelper;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.FontCreateHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Activity that owns the calendar view; the view is recreated, not reused, each time the calendar
 * is rebuilt, and mLastItem carries the pager position across that rebuild.
 */
public class CalendarActivity extends AppCompatActivity {

	/**
	 * Description database opened in onCreate and closed in onStop; initActualDB opens its own
	 * short-lived helpers and does not use this one.
	 */
	private CrosswordDescriptionDBHelper db;
	/**
	 * Current calendar pager view, null until initActualDB first runs, which is why the click
	 * enable and disable helpers check it before use.
	 */
	private CalendarWithDaysAndPagerView cv;
	/**
	 * Set by onPause unless the activity is leaving for the shop; onResume then posts a login
	 * request and clears it.
	 */
	public boolean mNeedSendLogin;
    private LoginButton btnLoginFB;
    /**
     * Loading dialog opened by notifyProfile while a newly seen profile's account data loads, and
     * cancelled once the stored profile id matches the current profile.
     */
    private CustomDialog dialogLoading;
    /**
     * Created anew in each onStart and stopped in onStop, so profile changes are only reported
     * while the activity is started.
     */
    private ProfileTracker mProfileTracker;
    /**
     * Close button of the calendar help overlay; hidden by default and shown only while a calendar
     * help step is on screen.
     */
    private ImageView btnCloseHelp;

    /**
     * Container into which initActualDB puts each new calendar view after removing the previous
     * one.
     */
    private RelativeLayout calendarViewContainer;
    /**
     * Shared music helper taken from the application object; sounds and activity music are played
     * through it across the screen.
     */
    private MusicHelper musicHelper;

    /**
     * Releases the calendar view's resources, then decides whether the next onResume must post a
     * login: a pause caused by gotoShop only consumes the toShop flag, so coming back from the
     * shop does not log in again, while any other pause sets mNeedSendLogin.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (cv != null) {
            cv.callRelease();
        }
        if (!toShop) {
            mNeedSendLogin = true;
        }else {
            toShop = false;
        }
    }

	/**
	 * Builds the screen once: text sizes and view sizes are derived from
	 * CrosswordApplication.getBaseTextSize() and the display width, click handlers are installed,
	 * the calendar help flags are seeded and the calendar container's weight is fitted to the
	 * screen. The calendar view itself is created later, by onResume, because fromGame starts
	 * true.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mNeedSendLogin = false;
        // Routes the hardware volume keys to the music stream that musicHelper plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        musicHelper = CrosswordApplication.getMusicHelper();
        musicHelper.playActivity(3);

        try {
            // Initializes the Facebook SDK only when it is not yet initialized; any failure is
            // printed and swallowed, so the screen still opens.
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(getApplicationContext());
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        // Applies the immersive full-screen flags at once instead of waiting for the first focus
        // event.
        onWindowFocusChanged(true);
		// The layout is looked up by its name through ContentViewHelper, so the string must match
		// an existing layout resource.
		setContentView(ContentViewHelper.getLayout(CalendarActivity.this, "activity_calendar"));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		ImageButton btnHeaderBack = (ImageButton) findViewById(R.id.btn_calendar_header_back);
        // Sound effects are turned off for the coin button because its handler plays its own music
        // through musicHelper.
        findViewById(R.id.btn_calendar_header_coins).setSoundEffectsEnabled(false);
        findViewById(R.id.btn_calendar_header_coins).setOnClickListener(view -> {
            // The shop opens only when the help state is OFF, FINISH or STEP11_NEW and no dialog
            // is flagged as showing; during any other tutorial step the tap does nothing.
            if (SaveDataHelper.getHelpStep(CalendarActivity.this) == Const.helpSteps.OFF || SaveDataHelper.getHelpStep(CalendarActivity.this) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(CalendarActivity.this) == Const.helpSteps.STEP11_NEW) {
                musicHelper.playActivity(3);
                if (!getDialogShowing()) {
                    gotoShop();
                }
            }
        });
        btnLoginFB = (LoginButton) findViewById(R.id.login_button_first);
        // Requests the public_profile and email permissions for the login that login() starts by
        // clicking this button.
        btnLoginFB.setReadPermissions(Arrays.asList("public_profile", "email"));
        final TextView textActivityHeader = (TextView) findViewById(R.id.txt_calendar);
		calendarViewContainer = (RelativeLayout) findViewById(R.id.calendar_view_container);

        // The header, coin and help text sizes share the trailing *9/16 factor, so changing the
        // base text size scales all of them together; the operators run left to right in the order
        // written.
        textActivityHeader.setTextSize((CrosswordApplication.getBaseTextSize()/10)/9*3*9/16);
        textCoins = (TextView) findViewById(R.id.profile_coins);
        textCoins.setTextSize((CrosswordApplication.getBaseTextSize()/10)/3 *9/16);
        ((TextView) findViewById(R.id.txt_help_step_8)).setTextSize(CrosswordApplication.getBaseTextSize()/11/3*9/16);
        android.view.ViewGroup.LayoutParams progressBarLayoutParams = findViewById(R.id.progress_bar).getLayoutParams();
        // The spinner is a square of 12/72, one sixth, of the screen width, e.g. 180 px on a 1080
        // px wide screen; the multiplication runs first, so integer division drops only the last
        // remainder.
        progressBarLayoutParams.height = displayMetrics.widthPixels*  12/72;
        progressBarLayoutParams.width = displayMetrics.widthPixels*  12/72;
        // A failing setLayoutParams is printed and ignored, leaving the size from the layout file.
        try {
            findViewById(R.id.progress_bar).setLayoutParams(progressBarLayoutParams);
        }catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.txt_splash_1)).setTextSize((CrosswordApplication.getBaseTextSize()/13)/4*2 *9/16);
        ((TextView) findViewById(R.id.txt_splash_2)).setTextSize((CrosswordApplication.getBaseTextSize()/13)/6*2 * 9/16);

        btnHeaderBack.setSoundEffectsEnabled(false);
        // Back acts only outside tutorial steps and when no dialog is flagged; it starts the menu
        // music and finishes the activity 200 ms later, swallowing any error from finish.
        btnHeaderBack.setOnClickListener(arg0 -> {
            if (SaveDataHelper.getHelpStep(CalendarActivity.this) == Const.helpSteps.OFF || SaveDataHelper.getHelpStep(CalendarActivity.this) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(CalendarActivity.this) == Const.helpSteps.STEP11_NEW) {
                if (!getDialogShowing()) {
                    musicHelper.playActivity(1);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                finish();
                            } catch (Exception ignore) {
                            }
                        }
                    }, 200);
                }
            }
        });
        ImageView coinsAnimationIV = (ImageView) findViewById(R.id.coin_animation_container);
        android.view.ViewGroup.LayoutParams layoutParams = coinsAnimationIV.getLayoutParams();
        // The coin animation image is a square of one tenth of the screen width, e.g. 108 px on a
        // 1080 px wide screen.
        layoutParams.height = displayMetrics.widthPixels/10;
        layoutParams.width = displayMetrics.widthPixels/10;

        try {
            coinsAnimationIV.setLayoutParams(layoutParams);
        }catch (Exception ignore) {

        }
        // The second spinner uses the same one-sixth-of-width square as the first.
        android.view.ViewGroup.LayoutParams progressBarLayoutParams2 = findViewById(R.id.progress_bar_2).getLayoutParams();
        progressBarLayoutParams2.height = displayMetrics.widthPixels*  12/72;
        progressBarLayoutParams2.width = displayMetrics.widthPixels*  12/72;
        try {
            findViewById(R.id.progress_bar_2).setLayoutParams(progressBarLayoutParams2);
        }catch (Exception ignore) {

        }
        ((TextView) findViewById(R.id.txt_splash_1_2)).setTextSize((CrosswordApplication.getBaseTextSize()/13)/4*2 *9/16);
        ((TextView) findViewById(R.id.txt_splash_2_2)).setTextSize((CrosswordApplication.getBaseTextSize()/13)/6*2 *9/16);
        ((TextView) findViewById(R.id.txt_locked_date_now)).setTextSize(CrosswordApplication.getBaseTextSize() * 5 / 190);
        ((TextView) findViewById(R.id.txt_locked_locked)).setTextSize(CrosswordApplication.getBaseTextSize() * 5/ 230);
        ((TextView) findViewById(R.id.txt_locked_must)).setTextSize(CrosswordApplication.getBaseTextSize() * 5 / 355);
        ((TextView) findViewById(R.id.txt_locked_date_old)).setTextSize(CrosswordApplication.getBaseTextSize() * 5 / 385);
        ((TextView) findViewById(R.id.txt_locked_now)).setTextSize(CrosswordApplication.getBaseTextSize() * 5 / 295);
        ((TextView) findViewById(R.id.txt_locked_coins)).setTextSize(CrosswordApplication.getBaseTextSize() * 5 / 295);
        btnCloseHelp = (ImageView) findViewById(R.id.btn_close_help_step);
        // The close button reports a tutorialSkipped event and ends the whole calendar help
        // through closeHelp(), not the step-by-step closeHelp(boolean).
        btnCloseHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.postDeltaDna(CalendarActivity.this, "tutorialSkipped", null, null, getLocalClassName());
                closeHelp();
            }
        });
        android.view.ViewGroup.LayoutParams layoutParams2 = btnCloseHelp.getLayoutParams();
        // The close button is a square of one eighth of the screen width, e.g. 135 px on a 1080 px
        // wide screen.
        layoutParams2.height = displayMetrics.widthPixels/8;
        layoutParams2.width = displayMetrics.widthPixels/8;

        try {
            btnCloseHelp.setLayoutParams(layoutParams2);
        }catch (Exception ignore) {

        }
        // Stays hidden until tryShowCalendarStep or closeHelp(boolean) reveals it for a help step.
        btnCloseHelp.setVisibility(View.GONE);

        // create db for descriptions just here

        db = new CrosswordDescriptionDBHelper(this);
        // cv is still null here, so this only enables the header coin and back buttons.
        enableClicks();
        // Outside tutorial steps both calendar help steps are armed only until getWasCHelp reports
        // the help as seen, after which both are cleared on every create; during other tutorial
        // steps the stored flags are left unchanged.
        if (SaveDataHelper.getHelpStep(CalendarActivity.this) == Const.helpSteps.OFF || SaveDataHelper.getHelpStep(CalendarActivity.this) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(CalendarActivity.this) == Const.helpSteps.STEP11_NEW) {
            if (!SaveDataHelper.getWasCHelp(CalendarActivity.this)) {
                SaveDataHelper.setShowCalendarStep(CalendarActivity.this,true);
                SaveDataHelper.setShowCalendarStep2(CalendarActivity.this,true);
            }else {
                SaveDataHelper.setShowCalendarStep(CalendarActivity.this,false);
                SaveDataHelper.setShowCalendarStep2(CalendarActivity.this,false);
            }
        }
        // Fit the calendar area's weight to the screen proportions
        LinearLayout.LayoutParams LinearLayoutParams = (LinearLayout.LayoutParams )findViewById(R.id.calendar_view_container).getLayoutParams();
        // h adds the navigation bar height to the reported display height. A screen wider than
        // half of h takes the first branch and may get a fixed weight; a taller screen takes the
        // second, where x measures how far h exceeds twice the width, scaled to a width of 720.
        float h = (float)displayMetrics.heightPixels + Utils.getNavBarHeight(this,displayMetrics.widthPixels,displayMetrics.heightPixels);
        float w = (float)displayMetrics.widthPixels;
        float halfH = h * 0.5f;
        float extraW = w - halfH;
        // Example: 1080 by 2340 with no bar gives halfH 1170 and extraW -90, so x = (2340 - 2160)
        // * 720 / 1080 = 120 and the weight becomes 120 + 1330 + 48 = 1498.
        float x = ((h - w / 0.5f) * 720f)/w;
        if (extraW > 0) {
            // Example: 1200 by 1920 gives halfH 960 and extraW 240, so x2 = 240 * 146 / 960 / 2 =
            // 18.25, which is above 1 and sets the weight to 1330; with x2 at most 1 the layout's
            // own weight stays.
            float x2 = extraW * 146f / halfH / 2f;
            ALog.print("!!! x "+x2,28);
            if (x2>1){
                LinearLayoutParams.weight = 1330;
            }
        } else if (x > 0) {
            // The constants add up to 1330, the wide-screen value, and the two x terms add 1.4
            // times x on top; only when the width is exactly half of h do both tests fail and the
            // layout's weight is kept.
            LinearLayoutParams.weight = x + 590f + 720f + 8f + 6f + 6f + x / 5f * 2f;
        }

        findViewById(R.id.calendar_view_container).setLayoutParams(LinearLayoutParams);
    }

    /**
     * Connects the purchase library and registers the listener; the listener object is created
     * once and reused, so every onResume and every positive toShopButton callback hands the same
     * instance to addPurchaseListener.
     */
    private void prepearInapps() {
        // The application context is passed so the connector does not hold on to this activity.
        CrosswordApplication.initIapConnector(getApplicationContext());
        ALog.print("!!! prepareInapps shop ", 12);

        if (mPurchaseListener == null) {
            mPurchaseListener = getListener();
        }
        CrosswordApplication.addPurchaseListener(mPurchaseListener);
    }

    /**
     * Listener built lazily by getListener and kept for the lifetime of the activity.
     */
    private PurchaseServiceListener mPurchaseListener;
    private PurchaseServiceListener getListener() {
        // Each purchase or restore is compared against every SKU constant with separate if
        // statements, not else-if; each match first reports the order through saveInapp with an
        // index and then credits the reward for that same index. A SKU that matches no constant is
        // reported and credited nowhere, but the refresh and reset steps at the end still run.
        return new PurchaseServiceListener() {
            @Override
            public void onProductPurchased(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
                // While the SKU table still holds the no_data marker, updateSkyies is asked to
                // refresh it first; the crediting block below checks the marker again, so nothing
                // is credited if the table is still unloaded.
                if (CrosswordApplication.SKU_COINS_1.equals("no_data")) {
                    CrosswordApplication.updateSkyies(CalendarActivity.this);
                }

                if (!CrosswordApplication.SKU_COINS_1.equals("no_data")) {
                    // Coin SKUs store the current coin count plus getInappsPrice for the same
                    // index, e.g. 500 coins and a price entry of 1000 store 1500 through
                    // setCoinsCountInapp. The tenth component of PurchaseInfo goes into
                    // saveInapp's purchaseToken slot, and a failure while crediting is swallowed
                    // after the order has already been reported.
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_1)) {
                        saveInapp(15,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 15),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_2)) {
                        saveInapp(16,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 16),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_3)) {
                        saveInapp(17,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 17),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_4)) {
                        saveInapp(18,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 18),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_5)) {
                        saveInapp(19,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 19),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_6)) {
                        saveInapp(20,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 20),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    // SKU_COINS_7 uses index 14 rather than continuing the sequence above; the
                    // index passed to saveInapp and the one used for the price must stay the same
                    // pair.
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_7)) {
                        saveInapp(14,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 14),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_8)) {
                        saveInapp(21,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 21),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_9)) {
                        saveInapp(22,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 22),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_10)) {
                        saveInapp(23,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 23),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_11)) {
                        saveInapp(24,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 24),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_12)) {
                        saveInapp(25,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 25),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_13)) {
                        saveInapp(26,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 26),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_14)) {
                        saveInapp(27,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 27),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_15)) {
                        saveInapp(28,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 28),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    // SKU_COINS_29 to SKU_COINS_37 credit gems instead of coins, adding the price
                    // entry of the matching index to getGemsCount.
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_29)) {
                        saveInapp(29,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 29),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_30)) {
                        saveInapp(30,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 30),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_31)) {
                        saveInapp(31,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 31),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_32)) {
                        saveInapp(32,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 32),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_33)) {
                        saveInapp(33,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 33),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_34)) {
                        saveInapp(34,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 34),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_35)) {
                        saveInapp(35,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 35),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_36)) {
                        saveInapp(36,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 36),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_37)) {
                        saveInapp(37,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 37),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    // SKU_COINS_38 grants no currency: it restarts the 6h energy timer at the
                    // current time corrected by getTimeCorrection, saves it locally and posts the
                    // same value with the user id.
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_38)) {
                        saveInapp(38,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            long timeS = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(CalendarActivity.this);
                            SaveDataHelper.setEnergy6hTimer(CalendarActivity.this,timeS);
                            // The user id and time are sent as strings, built by concatenating
                            // with an empty string.
                            new RequestsHelper(CalendarActivity.this).postEnergy6hTime("" + Utils.getUserId(CalendarActivity.this),""+timeS);
                        }catch (Exception ignore) {

                        }
                    }
                    // SKU_COINS_39 sets both the energy size and the current energy count to 6.
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_39)) {
                        saveInapp(39,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setEnergySize(6,CalendarActivity.this);
                            SaveDataHelper.setEnergyCount(6,CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_40)) {
                        saveInapp(40,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 40),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_41)) {
                        saveInapp(41,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 41),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_42)) {
                        saveInapp(42,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 42),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_43)) {
                        saveInapp(43,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 43),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_44)) {
                        saveInapp(44,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 44),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_45)) {
                        saveInapp(45,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 45),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_46)) {
                        saveInapp(46,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 46),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_47)) {
                        saveInapp(47,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 47),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_48)) {
                        saveInapp(48,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 48),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_49)) {
                        saveInapp(49,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 49),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_50)) {
                        saveInapp(50,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 50),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_51)) {
                        saveInapp(51,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 51),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_52)) {
                        saveInapp(52,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 52),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_53)) {
                        saveInapp(53,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 53),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_54)) {
                        saveInapp(54,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 54),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    // SKU_COINS_54_2 reuses index 13 for both reporting and the price lookup.
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_54_2)) {
                        saveInapp(13,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 13),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_55)) {
                        saveInapp(55,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 55),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_56)) {
                        saveInapp(56,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 56),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_57)) {
                        saveInapp(57,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 57),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_58)) {
                        saveInapp(58,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 58),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_59)) {
                        saveInapp(59,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 59),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_60)) {
                        saveInapp(60,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState(),purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 60),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    // From SKU_COINS_61 on, the purchase data string also carries from_game:true;
                    // crediting works as for the other coin SKUs.
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_61)) {
                        saveInapp(61,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState()+", from_game:true",purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 61),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_62)) {
                        saveInapp(62,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState()+", from_game:true",purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 62),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_63)) {
                        saveInapp(63,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState()+", from_game:true",purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 63),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_64)) {
                        saveInapp(64,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState()+", from_game:true",purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 64),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_65)) {
                        saveInapp(65,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState()+", from_game:true",purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 65),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                    if (purchaseInfo.getSku().equals(CrosswordApplication.SKU_COINS_66)) {
                        saveInapp(66,purchaseInfo.getOrderId(),"time:" + purchaseInfo.getPurchaseTime() + ", type:consumable, purchaseState:" + purchaseInfo.getPurchaseState()+", from_game:true",purchaseInfo.getSku(),"consumable",purchaseInfo.component10(),purchaseInfo.getOriginalJson(),purchaseInfo.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchaseInfo.getSku(),SaveDataHelper.getCoinsCount(CalendarActivity.this)+ SaveDataHelper.getInappsPrice(CalendarActivity.this, 66),CalendarActivity.this);
                        }catch (Exception ignore) {

                        }
                    }
                }
                // Runs after every purchase or restore, matched or not: refreshes the coin text
                // through notifyProfile, clears the dialog flag and calls enableClicks, which also
                // lifts any limits a calendar help step had set.
                notifyProfile();
                setDialogShowing(false);
                enableClicks();
            }

            @Override
            public void onProductRestored(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
                // A restored purchase goes through the purchase path unchanged, so it is reported
                // and credited the same way.
                onProductPurchased(purchaseInfo);
            }


            @Override
            public void onPricesUpdated(@NotNull Map iapKeyPrices) {

            }
        };
    }

    /**
     * Reports one order. Orders whose id contains GPA also update the local statistics and send a
     * revenue event; every order, GPA or not, is then posted to the server. need is the index
     * shared with the price table, and the revenue value is parsed from getInappsString for the
     * SKU's index.
     */
    private void saveInapp(int need, String orderId, String purchaseData, String sku,String type, String purchaseToken, String dataO, String signature ) {
        if (orderId.contains("GPA")) {
            // The first reported GPA order marks the user as a buyer and posts statistics 2 and 3
            // once; statistic 4 is posted for every GPA order.
            if (!SaveDataHelper.getWasInapp(CalendarActivity.this)) {
                SaveDataHelper.setWasInapp(CalendarActivity.this);
                Utils.postStatistic(CalendarActivity.this,  2, null);
                Utils.postStatistic(CalendarActivity.this,  3, null);
            }
            Utils.postStatistic(CalendarActivity.this,  4, null);
            Map<String, Object> map = new HashMap<String, Object>();
            // Starts from the index 15 price string, which stays when no later check matches; each
            // matching SKU overwrites it. A price string that fails to parse in this first group
            // is not caught inside this method.
            float value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 15));
            if (sku.equals(CrosswordApplication.SKU_COINS_2)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 16));
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_3)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 17));
            }
            // Besides setting the price, SKU_COINS_4 to 7, 9 to 13, 52 to 58 and 54_2 also set the
            // no-ads flag.
            if (sku.equals(CrosswordApplication.SKU_COINS_4)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 18));
                SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_5)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 19));
                SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_6)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 20));
                SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_7)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 14));
                SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_8)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 21));
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_9)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 22));
                SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_10)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 23));
                SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_11)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 24));
                SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_12)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 25));
                SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_13)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 26));
                SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_14)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 27));
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_15)) {
                value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 28));
            }

            // Parse failures for these SKUs are swallowed, leaving value at what was set before,
            // which is at least the index 15 default.
            try {
                if (sku.equals(CrosswordApplication.SKU_COINS_29)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 29));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_30)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 30));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_31)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 31));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_32)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 32));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_33)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 33));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_34)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 34));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_35)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 35));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_36)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 36));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_37)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 37));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_38)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 38));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_39)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 39));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_40)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 40));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_41)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 41));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_42)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 42));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_43)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 43));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_44)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 44));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_45)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 45));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_46)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 46));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_47)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 47));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_48)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 48));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_49)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 49));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_50)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 50));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_51)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 51));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_52)) {
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 52));
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_53)) {
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 53));
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_54)) {
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 54));
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_54_2)) {
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 13));
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_55)) {
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 55));
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_56)) {
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 56));
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_57)) {
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 57));
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_58)) {
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 58));
                    SaveDataHelper.setWasNoAds(CalendarActivity.this, true);
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_59)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 59));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_60)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 60));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_61)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 61));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_62)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 62));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_63)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 63));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_64)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 64));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_65)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 65));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_66)) {
                    value = Float.parseFloat(SaveDataHelper.getInappsString(CalendarActivity.this, 66));
                }
            }catch (Exception ignore) {

            }

            // The revenue event carries the parsed price, the content type, the index as content
            // id and the SKU as description, with the currency fixed to USD, and is sent as
            // statistic 15.
            map.put("af_revenue", value);
            map.put("af_content_type", type);
            map.put("af_content_id", need);
            map.put("af_description", sku);
            map.put("af_currency", "USD");
            Utils.postStatisticNew(this, 15, map);
        }
        // The server post runs for every order, including those the GPA check skips, and records
        // getLocalClassName() as the source screen.
        RequestsHelper requestsHelper = new RequestsHelper(CalendarActivity.this);
        requestsHelper.postInapp(need, orderId,purchaseData,purchaseToken,sku,getLocalClassName(),dataO,signature);
    }

    /**
     * Order matters: the coin text is refreshed unless an animation owns it, the calendar is
     * rebuilt if a puzzle was launched (fromGame starts true, so also on the first resume), the
     * purchase listener is registered, a pending login is sent, per-visit flags are reset and the
     * calendar help is shown again.
     */
    @Override
	protected void onResume() {
		super.onResume();
        // Skipped while a coin animation runs so the stepped counter is not overwritten; the flag
        // is cleared a few lines below.
        if (!animationCoins) {
            textCoins.setText("" + SaveDataHelper.getCoinsCount(this));
        }
        if (fromGame) {
            // false skips the database fill and only replaces the calendar view, moving it back to
            // the page saved in mLastItem.
            initActualDB(false);
            fromGame = false;
        }
        prepearInapps();
        // Login is posted only when onPause flagged it and the sum of the guest and Facebook user
        // ids is zero or more; it also marks a new session and clears the flag so it is sent once
        // per return.
        if (mNeedSendLogin && SaveDataHelper.getGuestUserId(this) + SaveDataHelper.getFbUserId(this) >= 0) {
            new RequestsHelper(CalendarActivity.this).postLogin();
            CrosswordApplication.setIsNewSession(true);
            mNeedSendLogin = false;
        }

        SaveDataHelper.setNeedToShowVideoFromSplash(this,true);
        // Clearing dialogStarted and started here lets taps open dialogs and puzzles again after
        // the screen comes back.
        dialogStarted = false;
        animationCoins = false;
        started = false;
        // Runs last so the help overlay decides the final click state after everything above.
        tryShowCalendarStep();
	}

    /**
     * While true, onResume and notifyProfile leave the coin text alone; each onResume clears it.
     */
    private boolean animationCoins = false;
    /**
     * Shared dialog flag read through getDialogShowing by the shop, back and puzzle handlers; set
     * while a dialog is up and cleared by dialog callbacks, onResume, purchases and the back key.
     */
    private boolean dialogStarted;
    /**
     * Resets the overlay to hidden with all clicks enabled, then, if the first calendar help step
     * is pending, shows it with the step-1 background and the close button while blocking the
     * header buttons and the calendar's right-hand clicks.
     */
    private void tryShowCalendarStep() {
        findViewById(R.id.help_step_8).setVisibility(View.GONE);
        enableClicks();
        btnCloseHelp.setVisibility(View.GONE);
        // Only the first step flag is checked here; the second step is reached only through
        // closeHelp(boolean) within the same visit.
        if (SaveDataHelper.getShowCalendarStep(CalendarActivity.this)) {
            disableClicksRight();
            btnCloseHelp.setVisibility(View.VISIBLE);
            findViewById(R.id.help_step_8).setVisibility(View.VISIBLE);
            findViewById(R.id.help_step_8).setBackgroundResource(R.drawable.help_step_8_1_bg);
        }
    }

    /**
     * Advances the two-step calendar help. On step 1 it records that the help was seen, posts that
     * and switches the overlay to step 2, blocking left-hand clicks instead. On step 2, forever
     * ends the help and hides the overlay; otherwise clicks are restored and the close button
     * hidden while the overlay stays up and the step-2 flag stays set.
     */
    public void closeHelp(boolean forever) {
        // Step 1 is checked first, so a call while both flags are set always moves to step 2 and
        // never closes it in the same call.
        if (SaveDataHelper.getShowCalendarStep(CalendarActivity.this)) {
            SaveDataHelper.setShowCalendarStep(CalendarActivity.this,false);
            SaveDataHelper.setWasCHelp(CalendarActivity.this, true);
            new RequestsHelper(CalendarActivity.this).postCalendarHelp();
            try {
                findViewById(R.id.help_step_8).setBackgroundResource(R.drawable.help_step_8_2_bg);
                disableClicksLeft();
                btnCloseHelp.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_help_step_8)).setText(R.string.help_step_8_2);
                findViewById(R.id.txt_8_bottom).setVisibility(View.VISIBLE);
                findViewById(R.id.txt_8_top).setVisibility(View.GONE);
            }catch (Exception ignore) {
            }
        }else if (SaveDataHelper.getShowCalendarStep2(CalendarActivity.this)) {
            // Only forever clears the step-2 flag and the calendar help flag, so without it the
            // step can come back on a later visit.
            if (forever) {
                SaveDataHelper.setShowCalendarStep2(CalendarActivity.this,false);
                try {
                    SaveDataHelper.setHelpStepCalendar(CalendarActivity.this,false);
                    findViewById(R.id.help_step_8).setVisibility(View.GONE);
                    enableClicks();
                    btnCloseHelp.setVisibility(View.GONE);
                }catch (Exception ignore) {
                }
            }else {
                enableClicks();
                btnCloseHelp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Disables the header buttons and lets the calendar view block its right-hand clicks; any
     * exception is swallowed, leaving whatever was already changed.
     */
    private void disableClicksRight() {
        try {
            findViewById(R.id.btn_calendar_header_coins).setEnabled(false);
            findViewById(R.id.btn_calendar_header_back).setEnabled(false);
            if (cv != null) cv.disableClicksRight();
        }catch (Exception ignore) {
        }
    }

    /**
     * Same as disableClicksRight but asks the calendar view to block its left-hand clicks, used
     * for the second help step.
     */
    private void disableClicksLeft() {
        try {
            findViewById(R.id.btn_calendar_header_coins).setEnabled(false);
            findViewById(R.id.btn_calendar_header_back).setEnabled(false);
            if (cv != null) cv.disableClicksLeft();
        }catch (Exception ignore) {
        }
    }

    private void disableClicks2() {
        try {
            findViewById(R.id.btn_calendar_header_coins).setEnabled(false);
            findViewById(R.id.btn_calendar_header_back).setEnabled(false);
            if (cv != null) cv.disableClicks();
        }catch (Exception ignore) {
        }
    }

    /**
     * Enables the header buttons and, once the calendar exists, all calendar clicks; each help
     * step calls it before applying its own limits.
     */
    private void enableClicks() {
        try {
            findViewById(R.id.btn_calendar_header_coins).setEnabled(true);
            findViewById(R.id.btn_calendar_header_back).setEnabled(true);
            if (cv != null) cv.enableClicks();
        }catch (Exception ignore) {
        }
    }

    /**
     * Shows the overlay with the step-8 background and a looping blink on img_help_step_8, both
     * drawables looked up by name through ContentViewHelper.
     */
    public void tryShowHelpStep8() {
        findViewById(R.id.help_step_8).setVisibility(View.VISIBLE);
        findViewById(R.id.help_step_8).setBackgroundResource(R.drawable.help_step_8_bg);
        ImageView image = (ImageView)findViewById(R.id.img_help_step_8);
        // Loading Frame Animation
        AnimationDrawable frameAnimation = new AnimationDrawable();
        // Not one-shot, so the four frames repeat: visible for 250 ms, hidden for 400 ms, twice
        // per 1300 ms cycle.
        frameAnimation.setOneShot(false);
        frameAnimation.addFrame(getResources().getDrawable(ContentViewHelper.getDrawable(getApplicationContext(),"help_step8_selector")), 250);
        frameAnimation.addFrame(getResources().getDrawable(ContentViewHelper.getDrawable(getApplicationContext(),"help_step1_selector_invisible")), 400);
        frameAnimation.addFrame(getResources().getDrawable(ContentViewHelper.getDrawable(getApplicationContext(),"help_step8_selector")), 250);
        frameAnimation.addFrame(getResources().getDrawable(ContentViewHelper.getDrawable(getApplicationContext(),"help_step1_selector_invisible")), 400);
        image.setImageDrawable(frameAnimation);
        frameAnimation.start();
    }

    /**
     * Set by gotoShop so the next onPause does not flag a login; onPause clears it again.
     */
    private boolean toShop = false;
    /**
     * Uses the current time corrected by getTimeCorrection, the same correction applied to the
     * energy timer.
     */
    private void initActualDB(boolean cacheURL) {
        initActualDB(System.currentTimeMillis()-SaveDataHelper.getTimeCorrection(this),cacheURL);
    }

    /**
     * Guard for the database fill, cleared in the finally block even when an insert throws.
     */
    private boolean isInInit;
    /**
     * With cacheURL true, first adds description rows for each day that became due since the
     * stored last-filled time, then, as with false, replaces the calendar view.
     */
    private void initActualDB(long currentTimeM, boolean cacheURL) {
        if (cacheURL) {
            // Both early returns leave the old calendar view in place, since the rebuild is after
            // this block.
            if (SaveDataHelper.getTimeNeedUpdate(this)) {
                return;
            }
            // A call made while a fill is already running returns before opening new helpers.
            if (isInInit) return;
            isInInit = true;
            // Each helper is opened here and closed in the finally block, separate from the
            // activity's db field.
            CrosswordDescriptionDBHelper dbHelper = new CrosswordDescriptionDBHelper(this);
            CrosswordDescriptionProDBHelper dbProHelper = new CrosswordDescriptionProDBHelper(this);
            CrosswordDescriptionPremiumDBHelper dbPremiumHelper = new CrosswordDescriptionPremiumDBHelper(this);
            try {
                long timeForNewPuzzleId = SaveDataHelper.getCrosswordLastTime(this);
                int currentCrosswordID = 0;
                // The next day to fill is the number of whole days between START_TIME and the
                // last-filled time, e.g. a stored time three days and a few hours past START_TIME
                // gives id 3; a time at or before START_TIME gives id 0.
                if (timeForNewPuzzleId > Const.START_TIME) {
                    currentCrosswordID = (int) ((timeForNewPuzzleId - Const.START_TIME) / 86400000L);
                }
                // If that day is not due yet but the daily table is empty, filling restarts from
                // day 0 and the stored time is reset, so the table is rebuilt from the beginning.
                if (Const.START_TIME + (currentCrosswordID * 86400000L) + Const.DIFF_TIME_4 > currentTimeM && dbHelper.getData().size() == 0) {
                    SaveDataHelper.setCrosswordLastTime(Const.START_TIME, this);
                    timeForNewPuzzleId = Const.START_TIME;
                    currentCrosswordID = 0;
                }
                // Counts the days added in this call; it drives the final update of the stored
                // time.
                int plusCount = 0;
                // Day n is due once START_TIME plus n days plus DIFF_TIME_4 has passed; e.g.
                // starting at id 3 with days 3 and 4 due, rows 3 and 4 are inserted, plusCount
                // ends at 2 and the stored time moves forward two days.
                while (Const.START_TIME + (currentCrosswordID * 86400000L) + Const.DIFF_TIME_4 <= currentTimeM) {

                    String url = "";
                    plusCount++;
                    String description = "Description_" + currentCrosswordID;
                    // dateDay is the row's start, shifted by DIFF_TIME_2, and dateDayEnd is the
                    // last millisecond before the next day starts.
                    long dateDay = Const.START_TIME + (currentCrosswordID * 86400000L) + Const.DIFF_TIME_2;
                    long dateDayEnd = dateDay + 86400000L - 1;

                    String month = "0";
                    // Month and day are zero-padded to two digits for the query: the month value
                    // plus 1 is printed, so a month value of 2 prints as 03, while a day of 15
                    // gets no padding.
                    if (("" + (Utils.getMonthByMillis(dateDay + Const.DIFF_TIME_3) + 1)).length() < 2) {
                        month = "0";
                    }else {
                        month = "";
                    }
                    String day = "0";
                    if (("" + Utils.getDayByMillis(dateDay + Const.DIFF_TIME_3)).length() < 2) {
                        day = "0";
                    }else {
                        day = "";
                    }
                    url = ConstCommon.CROSSWORD_URL + "?date=" + Utils.getYearByMillis(dateDay + Const.DIFF_TIME_3) + "-" + month + (Utils.getMonthByMillis(dateDay + Const.DIFF_TIME_3) + 1) + "-" + day + Utils.getDayByMillis(dateDay + Const.DIFF_TIME_3);
                    // Each due day gets a daily row; days from START_TIME_PRO on also get pro and
                    // premium rows with their own query parameter and description prefix, sharing
                    // the id and time range.
                    if (!(dateDay >= Const.START_TIME_PRO)) {
                        dbHelper.insertPuzzle(new CrosswordDescription(currentCrosswordID, "", url, description, dateDay, dateDayEnd, 0, false, 0L));
                    }else {
                        dbHelper.insertPuzzle(new CrosswordDescription(currentCrosswordID, "", url, description, dateDay, dateDayEnd, 0, false, 0L));
                        String urlPRO = ConstCommon.CROSSWORD_URL + "?pro_date=" + Utils.getYearByMillis(dateDay + Const.DIFF_TIME_3) + "-" + month + (Utils.getMonthByMillis(dateDay + Const.DIFF_TIME_3) + 1) + "-" + day + Utils.getDayByMillis(dateDay + Const.DIFF_TIME_3);
                        // The description strings carry the day id, e.g. Pro_Description_3 and
                        // Premium_Description_3 for day 3.
                        String descriptionPRO = "Pro_Description_" + currentCrosswordID;
                        String descriptionPremium = "Premium_Description_" + currentCrosswordID;
                        String urlPremium = ConstCommon.CROSSWORD_URL + "?premium_date=" + Utils.getYearByMillis(dateDay + Const.DIFF_TIME_3) + "-" + month + (Utils.getMonthByMillis(dateDay + Const.DIFF_TIME_3) + 1) + "-" + day + Utils.getDayByMillis(dateDay + Const.DIFF_TIME_3);
                        dbProHelper.insertPuzzle(new CrosswordDescription(currentCrosswordID, "", urlPRO, descriptionPRO, dateDay, dateDayEnd, 0, false, 0L));
                        dbPremiumHelper.insertPuzzle(new CrosswordDescription(currentCrosswordID, "", urlPremium, descriptionPremium, dateDay, dateDayEnd, 0, false, 0L));
                    }
                    currentCrosswordID++;
                }
                if (plusCount > 0) {
                    // Advances from the starting time by whole days, so the stored value keeps its
                    // offset within the day instead of jumping to a due day's start.
                    SaveDataHelper.setCrosswordLastTime(timeForNewPuzzleId + (plusCount * 86400000L), this);
                }
            } finally {
                // Closes all three helpers and clears the guard whether the fill finished or
                // threw.
                dbHelper.close();
                dbProHelper.close();
                dbPremiumHelper.close();
                isInInit = false;
            }
        }
        // A fresh view replaces the old one each time; a saved page is applied once and then
        // cleared, so later rebuilds start on the view's default page.
        cv = new CalendarWithDaysAndPagerView(this);
        if (mLastItem >= 0){
            cv.moveToItem(mLastItem);
            mLastItem = -1;
        }
        calendarViewContainer.removeAllViews();
        calendarViewContainer.addView(cv);
    }

    /**
     * Shows a locked dialog when the screen was opened with CALENDAR_TYPE 2 and pro is not
     * unlocked, or with type 3 and premium is not unlocked; a missing extra counts as type 1,
     * which shows nothing. Both answers only clear the dialog flag.
     */
    public void startDialogLocked() {
        if (getIntent().getIntExtra("CALENDAR_TYPE",1) == 2 && !SaveDataHelper.getIsUnlockedPro(CalendarActivity.this)) {
            setDialogShowing(true);
            DialogHelper.showProLocked(CalendarActivity.this, isFinishing(), new CallbackFromHintDialog() {
                @Override
                public void callbackPositive() {
                    setDialogShowing(false);
                }

                @Override
                public void callbackNegative() {
                    setDialogShowing(false);
                }
            });
            return;
        }
        if (getIntent().getIntExtra("CALENDAR_TYPE",1) == 3 && !SaveDataHelper.getIsUnlockedPremium(CalendarActivity.this)) {
            setDialogShowing(true);
            DialogHelper.showPremiumLocked(CalendarActivity.this, isFinishing(), new CallbackFromHintDialog() {
                @Override
                public void callbackPositive() {
                    setDialogShowing(false);
                }

                @Override
                public void callbackNegative() {
                    setDialogShowing(false);
                }
            });
        }
    }

    public void startOffer(String url) {

    }
    /**
     * Opens the puzzle for puzzleTime, or the bundled test puzzle when puzzleTime is -1. Nothing
     * happens while either calendar help step is pending, while a dialog is flagged unless
     * isFromAward is set, or after a launch already happened in this visit.
     */
    public void startCrossword(long puzzleTime,boolean isFromAward, String url) {
        if (SaveDataHelper.getShowCalendarStep(CalendarActivity.this) || SaveDataHelper.getShowCalendarStep2(CalendarActivity.this)) {
        }else {
            if (getDialogShowing() && !isFromAward) return;
            if (!isFromAward) {
                // A tap is refused only when the month is not unlocked and Utils.isTwoMonth flags
                // it; a locked month that isTwoMonth does not flag still opens.
                if (!Utils.isUnlocked(CalendarActivity.this, Utils.getYearByMillis(puzzleTime + Const.DIFF_TIME_3), Utils.getMonthByMillis(puzzleTime + Const.DIFF_TIME_3), getIntent().getIntExtra("CALENDAR_TYPE",1)) && Utils.isTwoMonth(this,Utils.getYearByMillis(puzzleTime + Const.DIFF_TIME_3), Utils.getMonthByMillis(puzzleTime + Const.DIFF_TIME_3))) {
                    return;
                }
            }
            // -1 selects the fixed test_2 puzzle with time 0 and a 13-cell line size; this path
            // does not set fromGame.
            if (puzzleTime == -1) {
                musicHelper.playClick();
                CrosswordApplication.LINE_SIZE = 13;
                Intent intent = new Intent(getApplicationContext(), MainActivitySuper.class);
                String url2 = "";
                intent.putExtra(Const.PUZZLE_ID, "test_2");
                intent.putExtra(Const.PUZZLE_TIME, 0L);
                url2 = "test_2.json";
                intent.putExtra(Const.URL_FOR_PUZZLE_NAME, url2);
                if (!started) {
                    // mLastItem saves the pager page so the calendar rebuilt after returning opens
                    // on it.
                    mLastItem = cv.getCurrentItem();
                    startActivity(intent);
                    started = true;
                }
            }else {
                String month = "0";
                if (("" + (Utils.getMonthByMillis(puzzleTime + Const.DIFF_TIME_3) + 1)).length() < 2) {
                    month = "0";
                }else {
                    month = "";
                }
                String day = "0";
                if (("" + Utils.getDayByMillis(puzzleTime + Const.DIFF_TIME_3)).length() < 2) {
                    day = "0";
                }else {
                    day = "";
                }
                // Daily URL by default; the pro and premium branches below replace it with their
                // own query parameter.
                String url3 = ConstCommon.CROSSWORD_URL + "?date=" + Utils.getYearByMillis(puzzleTime + Const.DIFF_TIME_3) + "-" + month + (Utils.getMonthByMillis(puzzleTime + Const.DIFF_TIME_3) + 1) + "-" + day + Utils.getDayByMillis(puzzleTime + Const.DIFF_TIME_3);
                CrosswordApplication.LINE_SIZE = 13;
                // Current tournament ids are a type prefix plus the stored tournament value for
                // that type, e.g. _daily_ followed by the value stored under 1; the clicked
                // puzzle's id is built the same way to compare.
                String currentInPgress = "_daily_" + SaveDataHelper.getCurrentTourn(CalendarActivity.this,"1");
                String currentInPgressPro = "_pro_" + SaveDataHelper.getCurrentTourn(CalendarActivity.this,"2");
                String currentInPgressPremium = "_premium_" + SaveDataHelper.getCurrentTourn(CalendarActivity.this,"3");

                // Today's ids use the begin time of the current day, so only a puzzleTime equal to
                // that value counts as today's puzzle.
                long today = Utils.getTodayBeginTime(CalendarActivity.this);
                String idDailyToday = "_daily_" + today;
                String idProToday = "_pro_" + today;
                String idPremiumToday = "_premium_" + today;

                // isNotToday becomes false when the clicked puzzle is the current tournament
                // puzzle of this calendar type; isTodayWas becomes true when it is today's puzzle.
                boolean isNotToday = true;
                boolean isTodayWas = false;

                if (currentInPgress != null) {
                    if (getIntent().getIntExtra("CALENDAR_TYPE",1) == 2) {
                        isNotToday = !("_pro_" + puzzleTime).equals(currentInPgressPro);
                        if (!("_pro_" + puzzleTime).equals(idProToday)) {
                        }else {
                            isTodayWas = true;
                        }
                    }else if (getIntent().getIntExtra("CALENDAR_TYPE",1)  == 3) {
                        isNotToday = !("_premium_" + puzzleTime).equals(currentInPgressPremium);
                        if (!("_premium_" + puzzleTime).equals(idPremiumToday)) {
                        }else {
                            isTodayWas = true;
                        }
                    }else {
                        isNotToday = !("_daily_" + puzzleTime).equals(currentInPgress);
                        if (!("_daily_" + puzzleTime).equals(idDailyToday)) {
                        }else {
                            isTodayWas = true;
                        }
                    }
                }
                ALog.print("!!! isNotToday 0 "+isNotToday,123);
                boolean wasFinished = false;
                Intent intent;
                // Current tournament puzzle: the default target is the leaderboard, switched to
                // the puzzle screen only when that puzzle is stored as in progress. Pro and
                // premium use a 15-cell line size and their own query parameter.
                if (!isNotToday) {
                    ALog.print("!!! isNotToday 1",123);
                    intent = new Intent(getApplicationContext(), TournamentLeaderboardActivity.class);
                    if (getIntent().getIntExtra("CALENDAR_TYPE",1)  == 2) {
                        url3 = ConstCommon.CROSSWORD_URL + "?pro_date=" + Utils.getYearByMillis(puzzleTime + Const.DIFF_TIME_3) + "-" + month + (Utils.getMonthByMillis(puzzleTime + Const.DIFF_TIME_3) + 1) + "-" + day + Utils.getDayByMillis(puzzleTime + Const.DIFF_TIME_3);
                        CrosswordApplication.LINE_SIZE = 15;
                        if (SaveDataHelper.getProInProgress(CalendarActivity.this,puzzleTime+"")) {
                            intent = new Intent(getApplicationContext(), MainActivitySuper.class);
                        }
                        intent.putExtra(Const.PUZZLE_ID, "_pro_" + puzzleTime);
                        wasFinished = SaveDataHelper.getWasFinishedCrosswordById(CalendarActivity.this, puzzleTime + "", 2);
                    }else if (getIntent().getIntExtra("CALENDAR_TYPE",1)  == 3) {
                        url3 = ConstCommon.CROSSWORD_URL + "?premium_date=" + Utils.getYearByMillis(puzzleTime + Const.DIFF_TIME_3) + "-" + month + (Utils.getMonthByMillis(puzzleTime + Const.DIFF_TIME_3) + 1) + "-" + day + Utils.getDayByMillis(puzzleTime + Const.DIFF_TIME_3);
                        CrosswordApplication.LINE_SIZE = 15;
                        if (SaveDataHelper.getPremiumInProgress(CalendarActivity.this,puzzleTime+"")) {
                            intent = new Intent(getApplicationContext(), MainActivitySuper.class);
                        }
                        intent.putExtra(Const.PUZZLE_ID, "_premium_" + puzzleTime);
                        wasFinished = SaveDataHelper.getWasFinishedCrosswordById(CalendarActivity.this, puzzleTime + "", 3);
                    }else {
                        ALog.print("!!! isNotToday 2",123);
                        if (SaveDataHelper.getDailyInProgress(CalendarActivity.this,puzzleTime+"")) {
                            ALog.print("!!! isNotToday 3 " +SaveDataHelper.getWasFinishedCrosswordById(CalendarActivity.this, puzzleTime + "", 1),123);
                            intent = new Intent(getApplicationContext(), MainActivitySuper.class);
                        }
                        intent.putExtra(Const.PUZZLE_ID, "_daily_" + puzzleTime);
                        wasFinished = SaveDataHelper.getWasFinishedCrosswordById(CalendarActivity.this, puzzleTime + "", 1);
                    }
                    intent.putExtra(Const.PUZZLE_TIME, puzzleTime);
                    intent.putExtra(Const.URL_FOR_PUZZLE_NAME, url3.toString());
                }else {
                    intent = new Intent(getApplicationContext(), MainActivitySuper.class);
                    if (getIntent().getIntExtra("CALENDAR_TYPE",1)  == 2) {
                        url3 = ConstCommon.CROSSWORD_URL + "?pro_date=" + Utils.getYearByMillis(puzzleTime + Const.DIFF_TIME_3) + "-" + month + (Utils.getMonthByMillis(puzzleTime + Const.DIFF_TIME_3) + 1) + "-" + day +  Utils.getDayByMillis(puzzleTime + Const.DIFF_TIME_3);
                        CrosswordApplication.LINE_SIZE = 15;
                        intent.putExtra(Const.PUZZLE_ID, "_pro_" + puzzleTime);
                        wasFinished = SaveDataHelper.getWasFinishedCrosswordById(CalendarActivity.this, puzzleTime + "", 2);
                        if (!isTodayWas && !wasFinished) {
                            SaveDataHelper.setNewInProgressAndUpdateCount(CalendarActivity.this, "_pro_" + (puzzleTime-Const.DIFF_TIME_2));
                        }
                    }else if (getIntent().getIntExtra("CALENDAR_TYPE",1)  == 3) {
                        url3 = ConstCommon.CROSSWORD_URL + "?premium_date=" + Utils.getYearByMillis(puzzleTime + Const.DIFF_TIME_3) + "-" + month + (Utils.getMonthByMillis(puzzleTime + Const.DIFF_TIME_3) + 1) + "-" + day + Utils.getDayByMillis(puzzleTime + Const.DIFF_TIME_3);
                        CrosswordApplication.LINE_SIZE = 15;
                        intent.putExtra(Const.PUZZLE_ID, "_premium_" + puzzleTime);
                        wasFinished = SaveDataHelper.getWasFinishedCrosswordById(CalendarActivity.this, puzzleTime + "", 3);
                        if (!isTodayWas && !wasFinished) {
                            SaveDataHelper.setNewInProgressAndUpdateCount(CalendarActivity.this, "_premium_" + (puzzleTime-Const.DIFF_TIME_2));
                        }
                    }else {
                        intent.putExtra(Const.PUZZLE_ID, "_daily_" + puzzleTime);
                        wasFinished = SaveDataHelper.getWasFinishedCrosswordById(CalendarActivity.this, puzzleTime + "", 1);
                        if (!isTodayWas && !wasFinished) {
                            SaveDataHelper.setNewInProgressAndUpdateCount(CalendarActivity.this, "" + (puzzleTime-Const.DIFF_TIME_2));
                        }
                    }
                    intent.putExtra(Const.PUZZLE_TIME, puzzleTime);
                    intent.putExtra(Const.URL_FOR_PUZZLE_NAME, url3.toString());
                    if (!isTodayWas && !wasFinished) {
                        new RequestsHelper(CalendarActivity.this).postInProgress();
                    }
                }
                // A finished puzzle is never launched, the leaderboard case included; a toast and
                // a sound report it as solved. A launch sets fromGame so the next onResume
                // rebuilds the calendar.
                if (!started) {
                    if (!wasFinished){
                        fromGame = true;
                        mLastItem = cv.getCurrentItem();
                        startActivity(intent);
                        started = true;
                    }else {
                        // Passes the application's base width, so the toast is sized from it and
                        // not from the calendar view.
                        createToast(CrosswordApplication.getBaseWidth(),"Puzzle is already solved");
                        CrosswordApplication.getMusicHelper().playHelpWin();
                    }
                }
            }
        }

    }


    /**
     * Starts true so the first onResume builds the calendar; set again on each puzzle launch and
     * cleared once the rebuild has run.
     */
    private boolean fromGame = true;
    /**
     * Blocks a second launch from repeated taps until onResume clears it.
     */
    private boolean started = false;
    /**
     * -1 means no page to restore; any other value is consumed by the next calendar rebuild.
     */
    private int mLastItem = -1;

    /**
     * Shows a short centred toast with a custom background and the message; a baseWidth of 0 falls
     * back to the application's base width.
     */
    public void createToast(int baseWidth, String message3) {
        // Guards the sizes below, which would all be 0 for a zero width.
        if (baseWidth == 0) {
            baseWidth = CrosswordApplication.getBaseWidth();
        }
        RelativeLayout view = new RelativeLayout(this);
        view.setBackgroundColor(Color.TRANSPARENT);
        TextView tv = new TextView(this);
        tv.setTextColor(getResources().getColor(R.color.colorStrokeBlue));
        tv.setTypeface(FontCreateHelper.get(this,"Lato-Bold"));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize((CrosswordApplication.getBaseTextSize()/65));
        tv.setText(message3);

        ImageView image = new ImageView(this);
        try {
            image.setImageResource(R.drawable.toast_bg_v2);
            image.setScaleType(ImageView.ScaleType.FIT_XY);

            // Background and text share a box of 20/23 of the width by one sixth of it; e.g. a
            // base width of 1080 gives 939 by 180 px after integer division.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(baseWidth * 20 / 23, baseWidth/6);
            image.setLayoutParams(layoutParams);
            view.setLayoutParams(layoutParams);
            view.addView(image);
            view.addView(tv);
        }catch (Exception ignore) {

        }
        try{
            // tv got its layout params when it was added to view above; if that block threw before
            // the add, getLayoutParams returns null and this catch skips the resize.
            android.view.ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
            layoutParams.height = baseWidth/6;
            layoutParams.width = baseWidth*20/23;
            tv.setLayoutParams(layoutParams);
        }catch (Exception ignore) {

        }

        // The toast gets the custom view instead of a text message and is centred with no offset.
        Toast toast = new Toast(this);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Each time the window gains focus, the status and navigation bars are hidden again with
     * sticky immersive mode and a stable full-screen layout.
     */
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LOW_PROFILE
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

    /**
     * Ends the calendar help at once: hides the overlay, marks the help as seen and posts it,
     * clears the calendar help flag and all three step flags, restores clicks, plays a click and
     * moves the calendar left. All of it runs in one try, so if a step throws, the steps after it
     * are skipped silently.
     */
    private void closeHelp() {
        try {
            findViewById(R.id.help_step_8).setVisibility(View.GONE);
            SaveDataHelper.setWasCHelp(CalendarActivity.this, true);
            new RequestsHelper(CalendarActivity.this).postCalendarHelp();
            SaveDataHelper.setHelpStepCalendar(CalendarActivity.this,false);
            SaveDataHelper.setShowCalendarStep(CalendarActivity.this,false);
            SaveDataHelper.setShowCalendarStep2(CalendarActivity.this,false);
            SaveDataHelper.setShowCalendarStep3(CalendarActivity.this,false);
            enableClicks();
            btnCloseHelp.setVisibility(View.GONE);
            musicHelper.playClick();
            cv.moveLeft(false);
        }catch (Exception ignore) {
        }
    }

    /**
     * Stops the profile tracker created in onStart and closes the description database.
     */
    @Override
	protected void onStop() {
		super.onStop();
        mProfileTracker.stopTracking();
        db.close();
	}

    /**
     * Back always clears the dialog flag. Outside tutorial steps it behaves normally; during any
     * other step it reports tutorialSkipped, ends the calendar help and consumes the key, so the
     * activity stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setDialogShowing(false);
            if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(this) == Const.helpSteps.OFF || SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP11_NEW) {
                return super.onKeyDown(keyCode, event);
            }else {
                Utils.postDeltaDna(this, "tutorialSkipped", null, null, getLocalClassName());
                closeHelp();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }
    /**
     * Each start builds a new tracker that refreshes the coin text and loading state through
     * notifyProfile whenever the current profile changes.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mProfileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile profiles, Profile mProfile) {
                notifyProfile();
            }
        };
        mProfileTracker.startTracking();
    }

    /**
     * Shows the no-coins purchase dialog with the shortfall between the calendar price for this
     * CALENDAR_TYPE and the current coins, e.g. a price of 300 and 120 coins gives 180; it runs
     * only when no dialog is flagged and no tutorial step is active.
     */
    public void startDialogs() {
        if (!dialogStarted && (SaveDataHelper.getHelpStep(this) == Const.helpSteps.OFF || SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP11_NEW)) {
            setDialogShowing(true);
            Profile.getCurrentProfile();
            setDialogShowing(true);
            DialogHelper.showNoCoinsInapp(CalendarActivity.this, null, 6, SaveDataHelper.getCalendarOld(CalendarActivity.this, getIntent().getIntExtra("CALENDAR_TYPE", 1)) - SaveDataHelper.getCoinsCount(CalendarActivity.this));
        }
    }
    private CustomDialog unlockDialog;
    /**
     * Clears the dialog flag and plays a click. Without internet a dialog offers a retry that
     * calls login again with the same name; otherwise the Facebook login button is clicked in code
     * and four last-request times are written as if the requests had been made earlier.
     */
    public void login(final String name) {
        setDialogShowing(false);
		musicHelper.playClick();
        if (!Utils.isInternet(CalendarActivity.this)) {
            DialogHelper.showNoInternetReal(this, "No Internet Connection","Please, check your\ninternet connection.", new CallbackFromHintDialog() {
                @Override
                public void callbackPositive() {
                    try {
                        login(name);
                    }catch (Exception ignore) {

                    }
                }

                @Override
                public void callbackNegative() {

                }
            }, 6);
        }else {
            btnLoginFB.callOnClick();
            // Offsets: getSettingsTourn 10 minutes back, getIntermResult 30 minutes minus 5
            // seconds back, getDailyTournNow 30 minutes back and getAvgAndTopTimesByAllDays one
            // hour back.
            SaveDataHelper.setLastRequestUserTime(this,System.currentTimeMillis()-10*60*1000,"getSettingsTourn");
            SaveDataHelper.setLastRequestUserTime(this,System.currentTimeMillis()-30*60*1000+5000,"getIntermResult");
            SaveDataHelper.setLastRequestUserTime(this,System.currentTimeMillis()-30*60*1000,"getDailyTournNow");
            SaveDataHelper.setLastRequestUserTime(this,System.currentTimeMillis()-60*60*1000,"getAvgAndTopTimesByAllDays");
        }
        // Stored in both branches, so the login description is recorded even when the no-internet
        // dialog is shown instead of a login.
        SaveDataHelper.setLoginDescription(getLocalClassName(),"calendar" + name,CalendarActivity.this);
    }

    /**
     * When the coin loading for a profile reports ready, the profile state is refreshed and the
     * calendar database is filled and rebuilt with cacheURL true.
     */
    private CallbackFromPrepearingImages callbackFbRegistredProfile = new CallbackFromPrepearingImages() {
        @Override
        public void callbackIsReady(boolean isReady) {
            notifyProfile();
            initActualDB(System.currentTimeMillis()-SaveDataHelper.getTimeCorrection(CalendarActivity.this),true);
        }
    };

    /**
     * Syncs the loading dialog and the coin text with the current Facebook profile, or with the
     * default guest profile when no one is signed in.
     */
    private void notifyProfile() {
        final Profile profiles = Profile.getCurrentProfile();


        // The loading dialog is cancelled when no profile is signed in, or when a Facebook user id
        // above 0 is stored and the stored profile id equals the current one.
        if (profiles == null) {
            if (dialogLoading != null) {
                dialogLoading.cancel();
            }
        }else {
            if (SaveDataHelper.getFbUserId(CalendarActivity.this) > 0) {

                if (SaveDataHelper.getProfileID(CalendarActivity.this).equals(profiles.getId())) {
                    if (dialogLoading != null) {
                        dialogLoading.cancel();
                    }
                }
            }
        }
        if (profiles != null) {
            SaveDataHelper.setFBName(CalendarActivity.this, profiles.getFirstName() + " " + profiles.getLastName());
            if (!animationCoins) {
                // The coin text comes from Utils.getCoinsCount for the profile id, which also
                // receives callbackFbRegistredProfile for its later ready signal.
                textCoins.setText(""+new Utils().getCoinsCount(profiles.getId(), CalendarActivity.this, callbackFbRegistredProfile));
            }
            // A loading dialog is opened, at most one at a time, when no Facebook user id is
            // stored or the stored profile id differs from the current profile.
            if (SaveDataHelper.getFbUserId(CalendarActivity.this) < 0 || !SaveDataHelper.getProfileID(CalendarActivity.this).equals(profiles.getId())) {
                if (dialogLoading == null || !dialogLoading.isShowing()) {
                    dialogLoading = DialogHelper.showLoading(CalendarActivity.this, isFinishing(), "Loading account data!", "Please Wait...");
                }
            }
        }else {
            if (!animationCoins) {
                // Without a profile the coins are read for the fixed guest id
                // default_user_new_new, the same id updateLocked uses to tell guests apart.
                textCoins.setText("" + new Utils().getCoinsCount("default_user_new_new", CalendarActivity.this, callbackFbRegistredProfile));
            }
        }
    }

    /**
     * Request code 404 with RESULT_OK closes this screen. Other results go to the callback manager
     * held statically by MenuActivity, which receives the result of the Facebook login; errors
     * there are swallowed.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (requestCode == 404) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
            try {
                MenuActivity.callbackManager.onActivityResult(requestCode, resultCode, data);
            }catch (Exception ignore) {

            }
        }
    }

    /**
     * Dismisses both dialogs the activity may still hold; any error while dismissing is swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unlockDialog != null) {
                unlockDialog.dismiss();
            }
            if (dialogLoading != null) {
                dialogLoading.dismiss();
            }
        }catch (Exception ignore) {

        }
    }

    /**
     * Decides whether prepearMonth is shown behind the locked popup. isFinished is checked for
     * month, the month whose puzzles must be completed, while isUnlocked and isTwoMonthAgo are
     * checked for prepearMonth; with either month null all three stay false and the popup is
     * hidden.
     */
    public void updateLocked(final MonthAndYear prepearMonth, final MonthAndYear month, final boolean wasUnlocked) {
        boolean isFinished = false;
        boolean isUnlocked = false;
        boolean isTwoMonthAgo = false;
        // Any earlier month-unlock dialog is dismissed first, so at most one is open after this
        // call.
        if (unlockDialog != null) {
            unlockDialog.dismiss();
        }
        if (!(prepearMonth == null || month == null)) {
            isFinished = Utils.isFinished(CalendarActivity.this, month.getYear(), month.getMonth(), getIntent().getIntExtra("CALENDAR_TYPE",1));
            isUnlocked = Utils.isUnlocked(CalendarActivity.this, prepearMonth.getYear(), prepearMonth.getMonth(), getIntent().getIntExtra("CALENDAR_TYPE",1));
            isTwoMonthAgo = Utils.isTwoMonth(CalendarActivity.this, prepearMonth.getYear(), prepearMonth.getMonth());
        }
        // The popup shows only outside tutorial steps and calendar help, with both months given,
        // month not finished, prepearMonth not unlocked and isTwoMonth true.
        if ((SaveDataHelper.getHelpStep(this) == Const.helpSteps.OFF || SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP11_NEW) && !SaveDataHelper.getShowCalendarStep(this) && !SaveDataHelper.getShowCalendarStep2(this) && !(prepearMonth == null || month == null) && !isFinished && !isUnlocked && isTwoMonthAgo) {
            findViewById(R.id.popup_locked_container).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_container).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt_locked_must)).setText("You must complete all puzzles");
            musicHelper.playActivity(0);
            ((TextView) findViewById(R.id.txt_locked_date_now)).setText("" + prepearMonth.getMonthName() + " " + prepearMonth.getYear());
            ((TextView) findViewById(R.id.txt_locked_date_now)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt_locked_date_old)).setText("of " + month.getMonthName() + " " + month.getYear() + " to unlock this month");
            ((TextView) findViewById(R.id.txt_locked_date_old)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt_locked_coins)).setText("" + SaveDataHelper.getMonthUnlockPrise(CalendarActivity.this, getIntent().getIntExtra("CALENDAR_TYPE",1)));
            // Prices below 1000 use the larger text; from 1000 up the text shrinks and the
            // txt_locked_coins_up view is shown.
            if (SaveDataHelper.getMonthUnlockPrise(CalendarActivity.this, getIntent().getIntExtra("CALENDAR_TYPE",1)) < 1000) {
                ((TextView) findViewById(R.id.txt_locked_coins)).setTextSize(CrosswordApplication.getBaseTextSize() * 5 / 280);
            }else {
                findViewById(R.id.txt_locked_coins_up).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_locked_coins)).setTextSize(CrosswordApplication.getBaseTextSize() * 4 / 290);
            }
            ((Button) findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    musicHelper.playClick();
                    // Paying needs coins at least equal to the price; an equal balance is enough
                    // and leaves 0.
                    if ((SaveDataHelper.getCoinsCount(CalendarActivity.this) - SaveDataHelper.getMonthUnlockPrise(CalendarActivity.this, getIntent().getIntExtra("CALENDAR_TYPE", 1))) >= 0) {
                        // changeText saves the reduced balance at once and counts the shown number
                        // down over about 2 seconds.
                        changeText(-(int) SaveDataHelper.getMonthUnlockPrise(CalendarActivity.this, getIntent().getIntExtra("CALENDAR_TYPE", 1)), SaveDataHelper.getCoinsCount(CalendarActivity.this));
                        long guestuser = 0;
                        long fbuser = 0;
                        String userId = "";
                        fbuser = SaveDataHelper.getFbUserId(CalendarActivity.this);
                        guestuser = SaveDataHelper.getGuestUserId(CalendarActivity.this);
                        // The unlock is posted under the Facebook user id when one is stored and
                        // the profile is not the default guest profile, otherwise under the guest
                        // id.
                        if (fbuser >= 0 && !SaveDataHelper.getProfileID(CalendarActivity.this).equals("default_user_new_new")) {
                            userId = fbuser + "";
                        } else {
                            userId = guestuser + "";
                        }
                        String token = "calendar_unlock_month_for_coins";
                        String monthKey = "";
                        if (prepearMonth != null) {
                            // The month key is the year, a dash and getMonth() padded with a zero
                            // below 10, e.g. a month value of 7 gives year-07.
                            monthKey = prepearMonth.getYear() + "-" + (prepearMonth.getMonth() < 10 ? "0" : "") + prepearMonth.getMonth();
                        }
                        // The new month is stored at the slot equal to the old count and the count
                        // then grows by one, e.g. with 2 unlocked months it goes to slot 2 and the
                        // count becomes 3.
                        int unlockCount = (int) SaveDataHelper.getUnlockedMonthCount(CalendarActivity.this, getIntent().getIntExtra("CALENDAR_TYPE", 1));
                        SaveDataHelper.setUnlockedMonthCount(CalendarActivity.this, unlockCount + 1, getIntent().getIntExtra("CALENDAR_TYPE", 1));
                        SaveDataHelper.setUnlockedMonth(CalendarActivity.this, unlockCount, monthKey, getIntent().getIntExtra("CALENDAR_TYPE", 1));
                        new RequestsHelper(CalendarActivity.this).postCalendarMonthUnlock(userId, token, monthKey, "" + getIntent().getIntExtra("CALENDAR_TYPE", 1));

                        // Re-running the check after storing the unlock closes the popup through
                        // the else branch once isUnlocked reports the month.
                        updateLocked(prepearMonth, month, wasUnlocked);
                    } else {
                        setDialogShowing(true);
                        // Short of coins: the no-coins dialog receives the missing amount, price
                        // minus balance, with the dialog flag set.
                        DialogHelper.showNoCoinsInapp(CalendarActivity.this, null, 6, (int) SaveDataHelper.getMonthUnlockPrise(CalendarActivity.this, getIntent().getIntExtra("CALENDAR_TYPE", 1)) - SaveDataHelper.getCoinsCount(CalendarActivity.this));
                    }
                }
            });
        }else {
            // The closing music plays only when the popup was on screen, so repeated calls while
            // it is hidden stay silent.
            if (findViewById(R.id.popup_locked_container).getVisibility() != View.GONE) {
                musicHelper.playActivity(1);
            }
            findViewById(R.id.popup_locked_container).setVisibility(View.GONE);
            // A finished month with prepearMonth still locked and isTwoMonth true opens the
            // month-unlock dialog, kept in unlockDialog so the next call or onDestroy dismisses
            // it.
            if (isFinished && !isUnlocked && isTwoMonthAgo) {
                unlockDialog = DialogHelper.showMonthUnlock(1,CalendarActivity.this,month,getIntent().getIntExtra("CALENDAR_TYPE",1));
            }
        }
    }

    /**
     * Shows the invite dialog only if the invitable friends left after today's invites are at
     * least the server's invite count, e.g. 20 friends minus 5 invited today against a count of 10
     * shows it; otherwise the dialog flag is cleared.
     */
    public void setDialogInvite(String id) {
        if (SaveDataHelper.getInvitableFriendsCount(CalendarActivity.this) - Utils.getInvitedToday(CalendarActivity.this) >= SaveDataHelper.getServerInviteCount(CalendarActivity.this)) {
            setDialogShowing(true);
            new DialogHelper(this).showInviteDialogNew(this, 6, id);
        }else {
            setDialogShowing(false);
        }
    }

    /**
     * Credits the invite price times repeat, e.g. a price of 50 and repeat 3 add 150 coins, then
     * reports that amount and shows the award dialog for it.
     */
    public void callWasInvited(int repeat) {
        SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(CalendarActivity.this) + SaveDataHelper.getInvitePrice(CalendarActivity.this) * repeat,CalendarActivity.this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("my_coin_received_reason","invited_friends");
        map.put("my_coin_received_sub_reason","");
        map.put("my_coin_received_amount", (SaveDataHelper.getInvitePrice(CalendarActivity.this) * repeat) + "");
        Utils.postStatisticNew(this,  12, map);
        DialogHelper.showAward(CalendarActivity.this,"Thank you for inviting your friends",-2,61,true,repeat * SaveDataHelper.getInvitePrice(this), false);
    }

    /**
     * Only clears the dialog flag so taps work again after a video.
     */
    public void watchVideo(boolean rewarded) {
        setDialogShowing(false);
    }

    /**
     * Delegates the purchase to the application object; a positive answer registers the purchase
     * listener again so the result is credited here.
     */
    public void toShopButton(int need) {
        CrosswordApplication.toShopButton(need,CalendarActivity.this,new CallbackFromHintDialog() {
            @Override
            public void callbackPositive() {
                prepearInapps();
            }

            @Override
            public void callbackNegative() {

            }
        });
    }

    /**
     * Opens the coin shop; toShop keeps the coming onPause from flagging a login, and GEMS false
     * selects the coin section.
     */
    public void gotoShop() {
        setDialogShowing(false);
        toShop = true;
        Intent intent = new Intent(getApplicationContext(), ShopActivitySuper.class);
        intent.putExtra("GEMS",false);
        startActivity(intent);
    }
    /**
     * Coin counter in the header, written by onResume, notifyProfile and the timed steps of
     * changeText.
     */
    private TextView textCoins;

    /**
     * Expects the stored balance to already include animateCoins: the display starts from the
     * balance minus that amount and changeText writes the same balance back while counting up,
     * e.g. a balance of 1200 after a 200 reward shows 1040, 1080, 1120, 1160, then 1200.
     */
    public void animateCoins(final int animateCoins) {
        changeText(animateCoins, SaveDataHelper.getCoinsCount(CalendarActivity.this) - animateCoins);
    }

    /**
     * Saves mCurrentValue plus animateCoins at once, posts statistic 14 tagged month_unlock, then
     * steps the coin text through fifths of the change at 700, 1000, 1300, 1700 and 2000 ms.
     * Integer division truncates toward zero, so a change of -7 shows offsets of -1, -2, -4, -5
     * and -7.
     */
    private void changeText(final int animateCoins, final int mCurrentValue) {
        SaveDataHelper.setCoinsCount(mCurrentValue + animateCoins, CalendarActivity.this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("my_item_name","month_unlock");
        map.put("my_value",animateCoins + "");
        Utils.postStatisticNew(CalendarActivity.this,  14, map);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    textCoins.setText((mCurrentValue + (animateCoins / 5)) + "");
                } catch (Exception ignore) {

                }
            }
        }, 700);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    textCoins.setText((mCurrentValue + (2 * animateCoins / 5)) + "");
                } catch (Exception ignore) {

                }
            }
        }, 1000);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    textCoins.setText((mCurrentValue + (3 * animateCoins / 5)) + "");
                } catch (Exception ignore) {

                }
            }
        }, 1300);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    textCoins.setText((mCurrentValue + (4 * animateCoins / 5)) + "");
                } catch (Exception ignore) {

                }
            }
        }, 1700);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    textCoins.setText((mCurrentValue + (animateCoins)) + "");
                } catch (Exception ignore) {

                }
            }
        }, 2000);
    }

    /**
     * Sets the shared flag that the shop, back and puzzle handlers check before acting.
     */
    public void setDialogShowing(boolean bool) {
        dialogStarted = bool;
    }

    /**
     * True while a dialog is flagged as open; callers skip their action while it is set.
     */
    public boolean getDialogShowing() {
        return dialogStarted;
    }
}
