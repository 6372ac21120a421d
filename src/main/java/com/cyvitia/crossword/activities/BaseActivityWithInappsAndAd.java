/*
 * Base activity for the mini-game screens that sits on top of the in-app purchase base and adds
 * interstitial and rewarded ads through IronSource, the bottom bar of back, shop and hint
 * controls, level finishing and a loading overlay. getLevelSettingsData fixes the shared position
 * (mGame, mSet, mCategory, mLevel), resolves its ids and caches prices and prizes, so it must run
 * before initButtons, which puts the hint price and gem count on screen. startFinishDialog credits
 * prizes, spends energy and moves that position forward through setNextLevel or
 * setAndSaveNextLevel, then calls the hooks initLevelSettings, initLevelData and getLevelData that
 * subclasses fill in. startProgress, updateProgress and a self-reposting 200 ms runnable drive the
 * percentage overlay. Every setDialogShowing call also enables or disables the bottom buttons,
 * which keeps one dialog at a time.
 */
package com.cyvitia.crossword.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackFromInappPopupTriple;
import com.cyvitia.crossword.helpers.CallbackFromPopup;
import com.cyvitia.crossword.helpers.CallbackRewarded;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.helpers.SupersonicHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

public class BaseActivityWithInappsAndAd extends BaseActivityWithInApps {

    /**
     * Set false in onCreate and true by onPause, except when the pause came from the shop button;
     * in that case toShop is cleared instead, so only one pause is excused per shop visit.
     */
    protected boolean mNeedSendLogin;

    /**
     * Dialogs are stored in fields so that callbacks running later can dismiss them: dlg is the
     * no-energy purchase dialog, dlgFinishL the level-finished dialog and dlgFinishC the
     * category-finished dialog.
     */
    private CustomDialog dlg;
    private CustomDialog dlgFinishL;
    private CustomDialog dlgFinishC;

    protected ImageButton mBtnBack;
    protected ImageButton mBtnShop;
    protected ImageButton mBtnHint;
    protected TextView mTextViewGems;
    protected TextView mTextViewHint;
    protected TextView mTextViewHintPrice;
    protected TextView mTextViewTapWord;

    /**
     * -1 marks game, category and level as not chosen yet, so getLevelSettingsData fills them from
     * the intent or from saved progress; the ids stay "0" until they are looked up from the set,
     * game, category and level numbers.
     */
    protected int mGame = -1;
    protected int mSet = 1;
    protected int mCategory = -1;
    protected String mCategoryId = "0";
    protected int mLevel = -1;
    protected String mLevelId = "0";
    /**
     * In-memory gem balance and hint price; useHintAfterConfirm compares and charges these, then
     * writes the balance back to storage.
     */
    protected int mHintPrice = 0;
    protected int mGemsCount = 0;

    /**
     * Rewards for the current level, loaded in getLevelSettingsData and added to the stored gems
     * and coins when the level is finished as the saved current one.
     */
    protected int mPrizeGemsLevel = 0;
    protected int mPrizeXpLevel = 0;
    protected int mPrizeCoinsLevel = 0;

    /**
     * Rewards for completing the whole category; these are added on top of the level prizes only
     * when the last level of a category is finished.
     */
    protected int mPrizeGemsCategory = 0;
    protected int mPrizeXpCategory = 0;
    protected int mPrizeCoinsCategory = 0;

    /**
     * Becomes true when the listener reports an interstitial as ready and false when one opens or
     * fails to show; getInterstitial(true) uses it to choose between showing now and loading
     * first.
     */
    private boolean mWasInterReady = false;
    /**
     * Checked when the loading timer reaches 100 percent: if it is still false, the error dialog
     * appears instead of the overlay closing.
     */
    private boolean mDataLoadingComplete;
    /**
     * Remembers a request to show an interstitial as soon as one finishes loading;
     * onInterstitialAdReady consumes it and clears it.
     */
    private boolean mShowAfter;

    /**
     * Handler bound to the thread that creates the activity, which drives the loading ticks.
     */
    protected Handler loadingHandler = new Handler();
    /**
     * Each run advances the fake progress by one step and schedules itself again 200 ms later, so
     * after it is started it keeps ticking until removeCallbacks runs in
     * setDataLoadingCompelte(true) or onPause.
     */
    protected Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            // About 100 ticks at 200 ms each means roughly 20 seconds pass before a load that has
            // not reported completion is treated as failed.
            updateProgressUI();
            loadingHandler.postDelayed(this, 200);
        }
    };

    /**
     * The rewarded callback is installed before super.onCreate runs, then the interstitial unit is
     * set up and a load is started at once, so an ad can be ready by the time a level ends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SET CALLBACK FOR REVARDED VIDEO METHODS
        setCallbackRewarded();

        // Runs after the rewarded callback is set and before any field used below is reset.
        super.onCreate(savedInstanceState);

        mNeedSendLogin = false;

        // Uses whatever set, category and level the fields hold at this point; a request goes out
        // only if the next level works out to level 1.
        preloadNextLevel();

        Utils.getPlayerId(this);

        SaveDataHelper.getFirstStartTime(this);
        // Only the interstitial unit is passed to init; the listener is registered before the
        // first load so the ready and failed callbacks reach this activity.
        IronSource.init(this, Const.SUPERSONIC_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.setInterstitialListener(mInterstitialListener);
        IronSource.loadInterstitial();

        RequestsHelper rh = new RequestsHelper(this);
        // The numeric user id is turned into a string by concatenation; null is passed as the
        // callback argument.
        rh.postForDataMiniGames(Utils.getUserId(this) + "", null);
        callForRevarded();
    }

    /**
     * Schedules a rewarded video through the shared ad placement: after 100 ms when one is already
     * available and after 2000 ms otherwise. Nothing is scheduled when the no-ads flag is saved or
     * the player is in category 1 of set 1, which is the same exemption checked by every
     * interstitial path below.
     */
    protected void callForRevarded() {

        if (IronSource.isRewardedVideoAvailable()) {
            if (SaveDataHelper.getWasNoAds(this) || (mCategory == 1 && mSet == 1)) {
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IronSource.showRewardedVideo(Const.AdPlacement);
                    }
                }, 100);
            }
        } else {
            if (SaveDataHelper.getWasNoAds(this) || (mCategory == 1 && mSet == 1)) {
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IronSource.showRewardedVideo(Const.AdPlacement);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Switches the bottom area between the hint button with its label and price and the tap-word
     * prompt; the views come from initButtons, so that must have run first.
     */
    protected void showHint(boolean need) {
        if (need) {
            mTextViewTapWord.setVisibility(View.GONE);
            mBtnHint.setVisibility(View.VISIBLE);
            mTextViewHint.setVisibility(View.VISIBLE);
            mTextViewHintPrice.setVisibility(View.VISIBLE);
        } else {
            mBtnHint.setVisibility(View.GONE);
            mTextViewHint.setVisibility(View.GONE);
            mTextViewHintPrice.setVisibility(View.GONE);
            mTextViewTapWord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Intent extras arrive as strings and are parsed to ints, and only fields that are still
     * negative are overwritten, so values set earlier survive. A missing extra makes parseInt
     * throw, and the catch block falls back to defaultGame and the saved current category and
     * level for that game.
     */
    protected void getLevelSettingsData(int defaultGame) {
        try {
            if (mGame < 0) mGame = Integer.parseInt(getIntent().getStringExtra("MINI_GAME"));
            if (mCategory < 0) mCategory = Integer.parseInt(getIntent().getStringExtra("CATEGORY"));
            if (mLevel < 0) mLevel = Integer.parseInt(getIntent().getStringExtra("LEVEL"));
        } catch (Exception e) {
            mGame = defaultGame;
            if (mCategory < 0) mCategory = SaveDataHelper.getCurrentCategory(BaseActivityWithInappsAndAd.this, mGame + "");
            if (mLevel < 0) mLevel = SaveDataHelper.getCurrentLevel(BaseActivityWithInappsAndAd.this, mGame + "");
        }
        // The set is always read from saved progress for the game, whatever the intent held.
        mSet = SaveDataHelper.getCurrentSet(BaseActivityWithInappsAndAd.this, mGame + "");
        // The ids are resolved in a chain: set, game and category give the category id, and that
        // id plus the level number gives the level id, so this order must be kept.
        mCategoryId = SaveDataHelper.getGameSetCategoryId(this, mSet + "", mGame + "", mCategory + "");
        mLevelId = SaveDataHelper.getLevelId(this, mCategoryId + "", mLevel + "");

        // Records the crossword id as "level_" followed by the level id.
        SaveDataHelper.setCrosswordID("level_" + mLevelId, this);

        // The hint price is stored per set and game and does not depend on the category or level.
        mHintPrice = SaveDataHelper.getGameSetHint(this, mSet + "", mGame + "");
        mGemsCount = SaveDataHelper.getGemsCount(this);

        // Level prizes are keyed by category id and level number; the category prizes below are
        // keyed by set, game and category number.
        mPrizeGemsLevel = SaveDataHelper.getLevelGems(this, mCategoryId + "", mLevel + "");
        mPrizeXpLevel = SaveDataHelper.getLevelXP(this, mCategoryId + "", mLevel + "");
        mPrizeCoinsLevel = SaveDataHelper.getLevelCoins(this, mCategoryId + "", mLevel + "");

        // Category completion prizes; they are used only in the last-level branch of
        // startFinishDialog.
        mPrizeGemsCategory = SaveDataHelper.getGameSetCategoryGems(this, mSet + "", mGame + "", mCategory + "");
        mPrizeXpCategory = SaveDataHelper.getGameSetCategoryXP(this, mSet + "", mGame + "", mCategory + "");
        mPrizeCoinsCategory = SaveDataHelper.getGameSetCategoryCoins(this, mSet + "", mGame + "", mCategory + "");
    }

    /**
     * Looks up the bottom bar views, which must be in the layout already set, and wires their
     * clicks; getLevelSettingsData should run first so the price and gem texts show loaded values
     * instead of 0.
     */
    protected void initButtons() {
        mBtnBack = (ImageButton) findViewById(R.id.btn_back_bottom);
        mBtnShop = (ImageButton) findViewById(R.id.btn_gems_bottom);
        mBtnHint = (ImageButton) findViewById(R.id.btn_hint_bottom);
        mTextViewGems = (TextView) findViewById(R.id.txt_gems_count);
        mTextViewHint = (TextView) findViewById(R.id.txt_hint);
        mTextViewHintPrice = (TextView) findViewById(R.id.txt_hint_price);

        mTextViewGems.setTextSize(mBaseTextSize*6/7);

        mTextViewTapWord = (TextView) findViewById(R.id.txt_tap_word);
        mTextViewTapWord.setTextSize(mBaseTextSize*6/7);

        mTextViewGems.setTextSize(mBaseTextSize * 6 / 7);
        mTextViewHint.setTextSize(mBaseTextSize);
        mTextViewHintPrice.setTextSize(mBaseTextSize * 6 / 7);
        // Numbers are turned into text by concatenation with "".
        mTextViewHintPrice.setText(mHintPrice + "");

        mTextViewGems.setText(mGemsCount + "");

        //ALL CLICKS
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicHelper.playClick();
                // The activity closes 200 ms after the click sound starts, and any exception
                // thrown by finish is swallowed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            finish();
                        }catch (Exception e){}
                    }
                }, 200);
            }
        });
        mBtnShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the coming pause as a shop visit, so onPause clears this flag instead of
                // setting mNeedSendLogin.
                toShop = true;
                Intent it = new Intent(getApplicationContext(), ShopActivitySuper.class);
                // The GEMS extra is passed as true to ShopActivitySuper.
                it.putExtra("GEMS", true);
                startActivity(it);
            }
        });
        mBtnHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the one-time confirmation and then the gem charge before the
                // subclass hint runs.
                tryToUseHint();
            }
        });
    }

    /**
     * Hook that subclasses can override to refuse a hint; when it returns false,
     * useHintAfterConfirm does nothing at all, not even show the no-gems dialog.
     */
    protected boolean canUseHint() {return true;}

    /**
     * Shows the demo controls: finish the level at once, request an interstitial that is shown as
     * soon as it is ready, and reload the level data.
     */
    protected void initDemoButtons() {
        findViewById(R.id.demo_container).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.demo_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFinishDialog();
            }
        });
        ((Button) findViewById(R.id.demo_ad)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInterstitial(true);
            }
        });
        ((Button) findViewById(R.id.demo_download)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLevelData();
            }
        });
    }

    /**
     * Returns false and shows a dialog when there is no connection; retry calls getLevelData again
     * and the other button closes the activity. Callers must stop their own work when it returns
     * false.
     */
    protected boolean checkForInternet() {
        boolean isInternet = Utils.isInternet(this);
        if (!isInternet) {
            setDialogShowing(true);
            DialogHelper.showNoInternetReal(this, "No Internet Connection", "Please, check your internet connection.", new CallbackFromHintDialog() {
                @Override
                public void callbackPositive() {
                    setDialogShowing(false);
                    getLevelData();
                }

                @Override
                public void callbackNegative() {
                    setDialogShowing(false);
                    finish();
                }
            }, 404);
            return false;
        }
        return true;
    }

    /**
     * Hook for loading level content; it is called again by the retry buttons of the no-internet
     * and timeout dialogs and by the demo download button.
     */
    protected void getLevelData() {}

    /**
     * The early return keeps a second finish dialog from opening while any dialog is shown. Levels
     * before the category's level count take the first branch; the last level takes the category
     * branch, which adds category prizes and may lock the next category.
     */
    protected void startFinishDialog() {
        if (getDialogShowing()) return;
        setDialogShowing(true);
        musicHelper.playFinish();

        if (mLevel < SaveDataHelper.getGameSetCategoryLevels(this, mSet + "", mGame + "", mCategory + "")) {

            // Rewards are credited and completion is posted only when the finished level equals
            // the saved current one, so replaying an earlier level gives nothing.
            if (mCategory == SaveDataHelper.getCurrentCategory(this, mGame + "") && mLevel == SaveDataHelper.getCurrentLevel(this, mGame + "")) {
                int ID = -1;
                // The id from the FB check is used when it is non-negative and the profile id
                // differs from the literal default value; otherwise the guest id is used. The same
                // choice appears wherever an id is posted below.
                if (SaveDataHelper.getFbUserId(this) >= 0 && !SaveDataHelper.getProfileID(this).equals("default_user_new_new")) {//IF FB USER
                    ID = SaveDataHelper.getFbUserId(this);
                } else {
                    ID = SaveDataHelper.getGuestUserId(this);
                }
                RequestsHelper rh2 = new RequestsHelper(this);
                rh2.postMindComplete(ID + "", mLevelId + "");
                // Both the field and the stored value become stored gems plus prize, for example
                // 40 + 5 = 45; the sum is built from storage, not from the field.
                mGemsCount = SaveDataHelper.getGemsCount(this) + mPrizeGemsLevel;
                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(this) + mPrizeGemsLevel, this);
                SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(this) + mPrizeCoinsLevel, this);
                mTextViewGems.setText(mGemsCount + "");
            }
            // The dialog shows the XP, gem and coin prizes for the level; XP is only displayed
            // here and not added.
            dlgFinishL = new DialogHelper(this).showFinishMinigame(this, mPrizeXpLevel, mPrizeGemsLevel, mPrizeCoinsLevel, mGame + "",
                    mSet + "", mCategory + "", mLevel + "", new CallbackFromHintDialog() {
                        @Override
                        public void callbackPositive() {
                            setDialogShowing(false);
                            // Energy is refreshed before the count is read, so the check below
                            // sees any restored energy.
                            Utils.checkEnergyRestore(BaseActivityWithInappsAndAd.this);
                            int energy = SaveDataHelper.getEnergyCount(BaseActivityWithInappsAndAd.this);
                            // Current time adjusted by the saved correction, the same base as the
                            // stored energy timer.
                            long absoluteTime = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(BaseActivityWithInappsAndAd.this);
                            long timerEnergy = SaveDataHelper.getEnergy6hTimer(BaseActivityWithInappsAndAd.this);
                            // True when the adjusted time lies from 100 ms before the stored timer
                            // up to 360000 ms (6 minutes) after it. For example, with the timer at
                            // T, a time of T + 200000 gives true and T + 400000 gives false; while
                            // it is true the next level costs no energy.
                            boolean hasTimer = absoluteTime + 100 > timerEnergy && absoluteTime < timerEnergy + 1000 * 60 * 6;
                            // With no energy and no active timer, the purchase dialog opens and
                            // the finish dialog stays up.
                            if (energy <= 0 && !hasTimer) {
                                callEnergyInapp();
                            } else {
                                dlgFinishL.dismiss();
                                // The saved position moves forward only if the finished level was
                                // the saved current one; otherwise only the fields advance.
                                if (mCategory == SaveDataHelper.getCurrentCategory(BaseActivityWithInappsAndAd.this, mGame + "") && mLevel == SaveDataHelper.getCurrentLevel(BaseActivityWithInappsAndAd.this, mGame + "")) {
                                    setAndSaveNextLevel();
                                } else {
                                    setNextLevel();
                                }
                                if (!hasTimer) {
                                    // To reach this point without a timer, energy must be above 0,
                                    // so the new value is never below 0.
                                    int newEnergy = energy - 1;
                                    SaveDataHelper.setEnergyCount(newEnergy, BaseActivityWithInappsAndAd.this);
                                    int ID = -1;
                                    if (SaveDataHelper.getFbUserId(BaseActivityWithInappsAndAd.this) >= 0 && !SaveDataHelper.getProfileID(BaseActivityWithInappsAndAd.this).equals("default_user_new_new")) {//IF FB USER
                                        ID = SaveDataHelper.getFbUserId(BaseActivityWithInappsAndAd.this);
                                    } else {
                                        ID = SaveDataHelper.getGuestUserId(BaseActivityWithInappsAndAd.this);
                                    }
                                    RequestsHelper rh = new RequestsHelper(BaseActivityWithInappsAndAd.this);
                                    rh.postEnergy(ID + "", newEnergy + "");
                                    // the timer starts when energy drops from full
                                    if (energy == SaveDataHelper.getEnergySize(BaseActivityWithInappsAndAd.this)) {
                                        // The time is read again after the network post, and the
                                        // value stored locally is the same one posted with the
                                        // user id.
                                        absoluteTime = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(BaseActivityWithInappsAndAd.this);
                                        SaveDataHelper.setEnergyTimer(BaseActivityWithInappsAndAd.this, absoluteTime);
                                        new RequestsHelper(BaseActivityWithInappsAndAd.this).postEnergyTime(ID + "", absoluteTime + "");
                                    }
                                }
                                // The subclass hooks reload the settings and content for the new
                                // position, then a rewarded video is scheduled.
                                initLevelSettings();
                                initLevelData();
                                callForRevarded();
                            }
                        }

                        @Override
                        public void callbackNegative() {
                            // Dismissing the finish dialog without playing on closes the activity.
                            setDialogShowing(false);
                            finish();
                        }
                    });
        } else {

            // Last level of the category: the level and category prizes are credited together,
            // again only when the finished level is the saved current one.
            if (mCategory == SaveDataHelper.getCurrentCategory(this, mGame + "") && mLevel == SaveDataHelper.getCurrentLevel(this, mGame + "")) {
                int ID = -1;
                if (SaveDataHelper.getFbUserId(this) >= 0 && !SaveDataHelper.getProfileID(this).equals("default_user_new_new")) {//IF FB USER
                    ID = SaveDataHelper.getFbUserId(this);
                } else {
                    ID = SaveDataHelper.getGuestUserId(this);
                }
                RequestsHelper rh2 = new RequestsHelper(this);
                rh2.postMindComplete(ID + "", mLevelId + "");
                // initLevelSettings runs before the prize fields are read for the totals below.
                initLevelSettings();
                // For example, stored 100 gems with a level prize of 5 and a category prize of 20
                // gives 125.
                mGemsCount = SaveDataHelper.getGemsCount(this) + mPrizeGemsLevel + mPrizeGemsCategory;
                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(this) + mPrizeGemsLevel + mPrizeGemsCategory, this);
                SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(this) + mPrizeCoinsLevel + mPrizeCoinsCategory, this);
                mTextViewGems.setText(mGemsCount + "");
            }

            // Category 20 takes its lock time and price from the set-level values instead of the
            // category values.
            boolean noQuestCategory = false;
            if (mCategory == 20) {
                noQuestCategory = true;
            }
            long baseTime = SaveDataHelper.getCategoryLockTime(this, mSet + "", mGame +"");
            int basePrice = SaveDataHelper.getCategoryLockPrice(this, mSet + "", mGame +"");
            if (noQuestCategory) {
                baseTime = SaveDataHelper.getSetLockTime(this, mSet + "", mGame +"");
                basePrice = SaveDataHelper.getSetLockPrice(this, mSet + "", mGame +"");
            }
            // Copies into final locals, because baseTime and basePrice are reassigned above and
            // the anonymous callback can only capture effectively final variables.
            long finalBaseTime = baseTime;
            int finalBasePrice = basePrice;
            // Shows the category prizes; the level number is passed along with set, game and
            // category.
            dlgFinishC = new DialogHelper(this).showFinishMinigameCategory(this, mPrizeXpCategory, mPrizeGemsCategory, mPrizeCoinsCategory, mGame + "",
                    mSet + "", mCategory + "", mLevel + "", new CallbackFromHintDialog() {
                        @Override
                        public void callbackPositive() {
                            setDialogShowing(false);
                            // The lock is applied only when all of these hold: the category is
                            // even, the lock time and price are both positive, and the saved set,
                            // category and level still equal the finished ones. The saved
                            // position then moves on to the next category, the lock start is
                            // stored locally and posted, and the activity closes instead of
                            // playing on.
                            if (mCategory%2 == 0 && finalBaseTime > 0 && finalBasePrice > 0 && SaveDataHelper.getCurrentCategory(BaseActivityWithInappsAndAd.this, mGame + "") == mCategory && SaveDataHelper.getCurrentLevel(BaseActivityWithInappsAndAd.this, mGame + "") == mLevel && SaveDataHelper.getCurrentSet(BaseActivityWithInappsAndAd.this, mGame + "") == mSet) {
                                // With false, positiveCategoryFinished only refreshes energy;
                                // after that the saved position moves on, the lock start (adjusted
                                // time) is stored locally and posted with the game, and the locked
                                // flag is set before the activity closes.
                                positiveCategoryFinished(false);
                                setAndSaveNextLevel();
                                SaveDataHelper.setLockTime(BaseActivityWithInappsAndAd.this, mGame+"", System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(BaseActivityWithInappsAndAd.this));
                                RequestsHelper rh = new RequestsHelper(BaseActivityWithInappsAndAd.this);
                                rh.postLockMinigame(Utils.getUserId(BaseActivityWithInappsAndAd.this)+"", System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(BaseActivityWithInappsAndAd.this) + "", mGame + "");
                                SaveDataHelper.setShowCategoryLocked(BaseActivityWithInappsAndAd.this, true, mGame + "");
                                finish();
                            } else {
                                // Not locked: play continues into the next level if energy allows.
                                positiveCategoryFinished(true);
                            }
                        }

                        @Override
                        public void callbackNegative() {
                            setDialogShowing(false);
                            finish();
                        }
                    });
        }
    }

    /**
     * With next false, only the energy refresh runs. With true and energy above 0, the dialog is
     * dismissed, the position advances, one energy is spent and posted, the timer starts if energy
     * was full, and the level is reloaded; with no energy the purchase dialog opens. Unlike the
     * level branch, there is no 6-minute timer check here.
     */
    private void positiveCategoryFinished(boolean next) {
        Utils.checkEnergyRestore(BaseActivityWithInappsAndAd.this);
        int energy = SaveDataHelper.getEnergyCount(BaseActivityWithInappsAndAd.this);
        if (next) {
            if (energy > 0) {
                // Guarded because dlgFinishC is assigned only once the category dialog is created.
                if (dlgFinishC != null) {
                    dlgFinishC.dismiss();
                }
                if (mCategory == SaveDataHelper.getCurrentCategory(BaseActivityWithInappsAndAd.this, mGame + "") && mLevel == SaveDataHelper.getCurrentLevel(BaseActivityWithInappsAndAd.this, mGame + "")) {
                    setAndSaveNextLevel();
                } else {
                    setNextLevel();
                }
                int newEnergy = energy - 1;
                SaveDataHelper.setEnergyCount(newEnergy, BaseActivityWithInappsAndAd.this);
                int ID = -1;
                if (SaveDataHelper.getFbUserId(BaseActivityWithInappsAndAd.this) >= 0 && !SaveDataHelper.getProfileID(BaseActivityWithInappsAndAd.this).equals("default_user_new_new")) {//IF FB USER
                    ID = SaveDataHelper.getFbUserId(BaseActivityWithInappsAndAd.this);
                } else {
                    ID = SaveDataHelper.getGuestUserId(BaseActivityWithInappsAndAd.this);
                }
                RequestsHelper rh = new RequestsHelper(BaseActivityWithInappsAndAd.this);
                rh.postEnergy(ID + "", newEnergy + "");
                // the timer starts when energy drops from full
                if (energy == SaveDataHelper.getEnergySize(BaseActivityWithInappsAndAd.this)) {
                    long absoluteTime = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(BaseActivityWithInappsAndAd.this);
                    SaveDataHelper.setEnergyTimer(BaseActivityWithInappsAndAd.this, absoluteTime);
                    new RequestsHelper(BaseActivityWithInappsAndAd.this).postEnergyTime(ID + "", absoluteTime + "");
                }
                initLevelSettings();
                initLevelData();
                callForRevarded();
            } else {
                callEnergyInapp();
            }
        }
    }

    protected void initLevelSettings() {}

    protected void initLevelData() {}

    /**
     * Purchase dialog for running out of energy. Positive closes only this dialog, negative closes
     * the activity, and each of the three shop buttons opens the energy shop with that option
     * number. The dialog state is set only if the helper returned a dialog.
     */
    private void callEnergyInapp() {
        dlg = DialogHelper.showNoEnergyInapp(this, new CallbackFromInappPopupTriple() {
            @Override
            public void callbackPositive() {
                dlg.dismiss();
                setDialogShowing(false);
            }

            @Override
            public void callbackNegative() {
                setDialogShowing(false);
                finish();
            }

            @Override
            public void callbackToShop1() {
                setDialogShowing(false);
                toShopButtonEnergy(1);
            }

            @Override
            public void callbackToShop2() {
                setDialogShowing(false);
                toShopButtonEnergy(2);
            }

            @Override
            public void callbackToShop3() {
                setDialogShowing(false);
                toShopButtonEnergy(3);
            }

            @Override
            public void callbackUpdateTimer() {
            }
        });
        if (dlg != null) {
            setDialogShowing(true);
        }
    }

    /**
     * Moves the fields to the next level without saving. For example, with 10 levels in the
     * category and level 10, the next level is 11 > 10, so a category below 20 becomes category +
     * 1 at level 1. From category 20 or higher, play moves to the next set at category 1 and level
     * 1, or, in the last set, stays at category 20 on its last level.
     */
    protected void setNextLevel() {
        //SET NEXT LEVEL
        int set = mSet;
        int category = mCategory;
        int level = mLevel + 1;
        if (level > SaveDataHelper.getGameSetCategoryLevels(this, mSet + "", mGame + "", mCategory + "")) {
            if (mCategory >= 20) {
                if (set >= SaveDataHelper.getSetsCount(this)) {
                    category = 20;
                    level = level - 1;
                } else {
                    category = 1;
                    set++;
                    level = 1;
                }
            } else {
                level = 1;
                category += 1;
            }
        }
        mSet = set;
        mCategory = category;
        mLevel = level;
        // Preloads based on the new position, so it looks one level further ahead.
        preloadNextLevel();
    }

    /**
     * Works out the level after the current one by the same rules as setNextLevel without changing
     * any field, and requests that category's levels only when the next level is level 1, meaning
     * a new category or set starts.
     */
    private void preloadNextLevel() {
        //PRELOAD LEVELS WHEN THE NEXT LEVEL STARTS A NEW CATEGORY
        int set = mSet;
        int category = mCategory;
        int level = mLevel + 1;
        if (level > SaveDataHelper.getGameSetCategoryLevels(this, mSet + "", mGame + "", mCategory + "")) {
            if (mCategory >= 20) {
                if (set >= SaveDataHelper.getSetsCount(this)) {
                    level = level - 1;
                    category = 20;
                } else {
                    set++;
                    level = 1;
                    category = 1;
                }
            } else {
                level = 1;
                category += 1;
            }
        }
        if (level == 1) {//NEXT ROUND - NEW CATEGORY
            RequestsHelper rh = new RequestsHelper(this);
            rh.postForLevels(SaveDataHelper.getGameSetCategoryId(this, set + "", mGame+ "", category + ""), set + "", mGame + "", category + "" , null);
        }
    }

    /**
     * Same advance as setNextLevel, but the new set, category and level are also saved for this
     * game, so the next start resumes there.
     */
    protected void setAndSaveNextLevel() {
        int set = mSet;
        int category = mCategory;
        int level = mLevel + 1;
        if (level > SaveDataHelper.getGameSetCategoryLevels(this, mSet + "", mGame + "", mCategory + "")) {
            if (mCategory >= 20) {
                if (set >= SaveDataHelper.getSetsCount(this)) {
                    category = 20;
                    level = level - 1;
                } else {
                    category = 1;
                    set++;
                    level = 1;
                }
            } else {
                level = 1;
                category += 1;
            }
        }
        mSet = set;
        mCategory = category;
        mLevel = level;
        SaveDataHelper.setCurrentSet(this, set, mGame + "");
        SaveDataHelper.setCurrentCategory(this, category, mGame + "");
        SaveDataHelper.setCurrentLevel(this, level, mGame + "");
        preloadNextLevel();
    }

    /**
     * Hook that applies the hint to the puzzle; it is called only after gems have been charged.
     */
    protected void useHint() {}

    /**
     * The confirmation is shown once per set and game key; after it is accepted the key is saved
     * and later taps charge at once. The price is passed negated, for example 10 becomes -10.
     */
    private void tryToUseHint() {
        if (SaveDataHelper.getWasShowedHintMini(this, mSet + "_" + mGame)) {
            useHintAfterConfirm();
        } else {
            // A tap while another dialog is open is ignored.
            if (!getDialogShowing()) {
                setDialogShowing(true);
                musicHelper.playClick();
                DialogHelper.showHintConfirm(this, -mHintPrice, new CallbackFromHintDialog() {
                    @Override
                    public void callbackPositive() {
                        setDialogShowing(false);
                        SaveDataHelper.setWasShowedHintMini(BaseActivityWithInappsAndAd.this, mSet + "_" + mGame);
                        useHintAfterConfirm();
                    }

                    @Override
                    public void callbackNegative() {
                        setDialogShowing(false);
                    }
                }, getHintDescription(), getHintTitle());
            }
        }
    }

    /**
     * Default hint texts; subclasses can override them for their own game.
     */
    protected String getHintDescription() {
        return "";
    }

    protected String getHintTitle() {
        return "Hint";
    }

    /**
     * Both branches post to the UI thread, so this can be called from any thread. The spinner is
     * sized to 9/72 of the screen width, for example 90 px on a 720 px screen; hiding also clears
     * the dialog state, which enables clicks again.
     */
    protected void changeProgressBarVisibility(boolean visible) {
        if (visible) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If a text or progress view is missing, the exception is swallowed and the
                    // overlay container is still shown.
                    try {
                        ((TextView) findViewById(R.id.txt_splash_1)).setTextSize(mBaseTextSize*5/4);
                        ((TextView) findViewById(R.id.txt_splash_2)).setTextSize(mBaseTextSize);
                        ((TextView) findViewById(R.id.txt_splash_percent)).setTextSize(mBaseTextSize*2/3);
                        ViewGroup.LayoutParams params = findViewById(R.id.progress_bar).getLayoutParams();
                        params.height = mScreenWidth*9/72;
                        params.width = mScreenWidth*9/72;
                        findViewById(R.id.progress_bar).setLayoutParams(params);
                    } catch (Exception e) {
                    }
                    findViewById(R.id.splash_container).setVisibility(View.VISIBLE);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setDialogShowing(false);
                    findViewById(R.id.splash_container).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * true hides the overlay and stops the ticking; false only records the state so the timeout
     * check can see it.
     */
    protected void setDataLoadingCompelte(boolean newValue) {
        mDataLoadingComplete = newValue;
        if (newValue) {
            changeProgressBarVisibility(false);
            if (loadingHandler != null) {
                loadingHandler.removeCallbacks(loadingRunnable);
            }
        }
    }

    /**
     * mLastProgress is the last progress reported below 100, mPercentTimer the ticking percentage
     * shown, mShowInTimer makes the 100 percent handling run once per attempt, and
     * mProgressStarted lets onResume restart the ticks.
     */
    private int mLastProgress = 0;
    private int mPercentTimer = 0;
    private boolean mShowInTimer = false;
    private boolean mProgressStarted = false;

    /**
     * Resets the state for a new load, disables clicks, shows the overlay, schedules the first
     * tick after 200 ms and shows 5 percent. The bar width 91/720 of the screen equals the formula
     * below at 5 percent: 76 + 5 * 314 / 100 = 91.
     */
    public void startProgress() {
        setDataLoadingCompelte(false);
        mPercentTimer = 0;
        mShowInTimer = false;
        mProgressStarted = true;
        setDialogShowing(true);
        changeProgressBarVisibility(true);
        loadingHandler.postDelayed(loadingRunnable, 200);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLastProgress = 5;
                ((TextView) findViewById(R.id.txt_splash_percent)).setText("5%");
                try {
                    ViewGroup.LayoutParams params = ((ImageView) findViewById(R.id.loader_progerss)).getLayoutParams();
                    params.width = 91*mScreenWidth/720;
                    ((ImageView) findViewById(R.id.loader_progerss)).setLayoutParams(params);
                } catch (Exception e) {                }
            }
        });
    }

    /**
     * Advances the timer by one, capped at 100, and redraws only when it is ahead of the reported
     * progress; otherwise it jumps to that progress. For example, with 40 reported, a timer at 11
     * snaps to 40 and the next tick shows 41, so the display never falls behind real progress. The
     * bar width runs from 91/720 to 390/720 of the screen.
     */
    private void updateProgressUI() {
        if (mPercentTimer < 100) {
            mPercentTimer++;
        }
        if (mPercentTimer > mLastProgress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) findViewById(R.id.txt_splash_percent)).setText(mPercentTimer + "%");
                    try {
                        ViewGroup.LayoutParams params = ((ImageView) findViewById(R.id.loader_progerss)).getLayoutParams();
                        params.width = (76 + mPercentTimer * 314 / 100)*mScreenWidth/720;
                        ((ImageView) findViewById(R.id.loader_progerss)).setLayoutParams(params);
                    } catch (Exception e) {}
                }
            });
            // At 100 percent the check runs once. If loading is still incomplete, an error dialog
            // offers a retry that resets the counters and calls getLevelData, or closes the
            // activity; the ticks keep running at 100 meanwhile and mShowInTimer stops the dialog
            // from repeating.
            if (mPercentTimer >= 100 && !mShowInTimer) {
                setDialogShowing(false);
                mShowInTimer = true;
                if (!mDataLoadingComplete) {
                    setDialogShowing(true);
                    DialogHelper.showNoInternetReal(this, "Sorry, something went wrong", "An error occurred, please try again later.", new CallbackFromHintDialog() {
                        @Override
                        public void callbackPositive() {
                            mPercentTimer = 0;
                            mShowInTimer = false;
                            setDialogShowing(false);
                            getLevelData();
                        }

                        @Override
                        public void callbackNegative() {
                            setDialogShowing(false);
                            finish();
                        }
                    }, 100);
                } else {
                    setDataLoadingCompelte(true);
                }
            }
        } else {
            // Reached when the timer is not ahead of the reported progress.
            mPercentTimer = mLastProgress;
        }
    }

    /**
     * Values of 100 or more are ignored completely, so completion must come from
     * setDataLoadingCompelte(true). A lower value is always stored for the timer, but it is drawn
     * only when ahead of the timer; for example, on a 1080 px screen 50 percent gives (76 + 157) *
     * 1080 / 720 = 349 px.
     */
    public void updateProgress (int progress) {
        if (progress < 100) {
            final int intProgress = progress;
            mLastProgress = intProgress;
            if (intProgress > mPercentTimer) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) findViewById(R.id.txt_splash_percent)).setText(intProgress + "%");
                        try {
                            ViewGroup.LayoutParams params = ((ImageView) findViewById(R.id.loader_progerss)).getLayoutParams();
                            params.width = (76 + intProgress * 314 / 100)*mScreenWidth/720;
                            ((ImageView) findViewById(R.id.loader_progerss)).setLayoutParams(params);
                        } catch (Exception e) {}
                    }
                });
            }
        }
    }

    /**
     * Charges the in-memory balance, saves it, runs the hint and posts the spend with the level
     * id. For example, 25 gems with a price of 10 leaves 15. With too few gems, the no-gems hook
     * runs and clicks stay disabled until something calls setDialogShowing(false).
     */
    private void useHintAfterConfirm() {
        int ID = -1;
        if (SaveDataHelper.getFbUserId(this) >= 0 && !SaveDataHelper.getProfileID(this).equals("default_user_new_new")) {//IF FB USER
            ID = SaveDataHelper.getFbUserId(this);
        } else {
            ID = SaveDataHelper.getGuestUserId(this);
        }
        if (canUseHint()) {
            if (mGemsCount >= mHintPrice) {
                mGemsCount = mGemsCount - mHintPrice;
                SaveDataHelper.setGemsCount(mGemsCount, this);
                mTextViewGems.setText(mGemsCount + "");
                musicHelper.playCoinDisapperar();
                useHint();
                RequestsHelper rh = new RequestsHelper(this);
                rh.postMindHint(ID + "", mLevelId + "", mHintPrice + "");
            } else {
                clickForNoGemsDialog();
                musicHelper.playClick();
                setDialogShowing(true);
            }
        }
    }

    /**
     * Empty here, so with too few gems nothing visible appears unless a subclass overrides it.
     */
    @Override
    protected void clickForNoGemsDialog() {
    }

    /**
     * Both buttons only clear the dialog state, and cancel does nothing.
     */
    public void finishError() {
        setDialogShowing(true);
        DialogHelper.showFinishErrorMini(this, new CallbackFromPopup() {
            @Override
            public void callbackPositive() {
                setDialogShowing(false);
            }

            @Override
            public void callbackNegative() {
                setDialogShowing(false);
            }

            @Override
            public void callbackCancel() {

            }
        });
    }

    /**
     * Reloads the balance from storage, so the field and the label follow purchases made
     * elsewhere.
     */
    @Override
    protected void updateTexts() {
        mGemsCount = SaveDataHelper.getGemsCount(this);
        mTextViewGems.setText(mGemsCount + "");
    }

    /**
     * Ties the dialog state to the bottom buttons: a shown dialog disables them and a cleared one
     * enables them.
     */
    @Override
    public void setDialogShowing(boolean value) {
        super.setDialogShowing(value);
        if (!value) {
            enableClicks();
        } else {
            disableClicks();
        }
    }

    @Override
    public void enableClicks() {
        // Buttons are switched in order, so a layout without demo buttons still changes the back,
        // shop and hint buttons before the lookup of the missing view throws and the exception is
        // swallowed.
        try {
            mBtnBack.setEnabled(true);
            mBtnShop.setEnabled(true);
            mBtnHint.setEnabled(true);
            ((Button) findViewById(R.id.demo_finish)).setEnabled(true);
            ((Button) findViewById(R.id.demo_ad)).setEnabled(true);
            ((Button) findViewById(R.id.demo_download)).setEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void disableClicks() {
        try {
            mBtnBack.setEnabled(false);
            mBtnShop.setEnabled(false);
            mBtnHint.setEnabled(false);
            ((Button) findViewById(R.id.demo_finish)).setEnabled(false);
            ((Button) findViewById(R.id.demo_ad)).setEnabled(false);
            ((Button) findViewById(R.id.demo_download)).setEnabled(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The ad SDK is told about pauses so it follows the activity lifecycle.
        IronSource.onPause(this);
        if (!toShop) {
            mNeedSendLogin = true;
        } else {
            toShop = false;
        }
        // Ticking stops while paused and restarts in onResume.
        if (loadingHandler != null) {
            loadingHandler.removeCallbacks(loadingRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        if (loadingHandler != null) {
            // Restarts ticking only for a load that was started and has not completed.
            if (!mDataLoadingComplete && mProgressStarted) {
                loadingHandler.postDelayed(loadingRunnable, 200);
            }
        }
    }

    /**
     * Installs a rewarded-video callback in a static field of SupersonicHelper, replacing any
     * earlier one; every handler is empty, so rewards and video events have no effect in this
     * class.
     */
    private void setCallbackRewarded() {
        SupersonicHelper.mCallbackRewarded = new CallbackRewarded() {

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onVideoStart() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onVideoEnd() {
            }

            @Override
            public void onVideoAvailabilityChanged(boolean available) {
            }

            @Override
            public void onRewardedVideoAdRewarded(final Placement placement) {
            }
        };
    }

    ///INTER
    private boolean mWasInterShowed = false;

    /**
     * Returns true only when showAfter is set and an ad is ready, even if the exemption then skips
     * the show. Otherwise it starts a load and returns false, and with showAfter the ready
     * callback shows the ad once it arrives.
     */
    public boolean getInterstitial(final boolean showAfter) {
        mShowAfter = showAfter;
        if (showAfter) {
            if (mWasInterReady) {
                if (SaveDataHelper.getWasNoAds(BaseActivityWithInappsAndAd.this) || (mCategory == 1 && mSet == 1)) {
                } else {
                    IronSource.showInterstitial();
                }
                return true;
            } else {
                if (SaveDataHelper.getWasNoAds(BaseActivityWithInappsAndAd.this) || (mCategory == 1 && mSet == 1)) {
                } else {
                    IronSource.loadInterstitial();
                }
            }
        } else {
            if (SaveDataHelper.getWasNoAds(this) || (mCategory == 1 && mSet == 1)) {
            } else {
                IronSource.loadInterstitial();
            }
        }
        return false;
    }

    /**
     * Shows at most once per activity, because nothing in this class resets mWasInterShowed.
     */
    public boolean showInter() {
        return showInter(true);
    }

    /**
     * Returns false in every case; passing false skips the once-only check so the ad can be shown
     * again.
     */
    public boolean showInter(boolean needCheckOnWasShowed) {
        try {
            if (SaveDataHelper.getWasNoAds(this) || (mCategory == 1 && mSet == 1)) {
                return false;
            } else {
                if (needCheckOnWasShowed && mWasInterShowed) {
                    return false;
                } else {
                    IronSource.showInterstitial();
                    mWasInterShowed = true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Listener registered in onCreate; it records readiness, shows an ad that was waiting and
     * retries failed loads.
     */
    InterstitialListener mInterstitialListener = new InterstitialListener() {
        /**
         Invoked when Interstitial Ad is ready to be shown after load function was called.
         */
        @Override
        public void onInterstitialAdReady() {
            // The ready flag is set first, so a later getInterstitial(true) shows the ad at once.
            mWasInterReady = true;
            if (mShowAfter) {
                mShowAfter = false;
                if (SaveDataHelper.getWasNoAds(BaseActivityWithInappsAndAd.this) || (mCategory == 1 && mSet == 1)) {
                } else {
                    IronSource.showInterstitial();
                }
            }
        }

        /**
         invoked when there is no Interstitial Ad available after calling load function.
         @param supersonicError - A supersonicError object which represents the reason of loadInterstitial failure.
         */
        @Override
        public void onInterstitialAdLoadFailed(IronSourceError supersonicError) {
            // A failed load is retried after 2000 ms, or after 5000 ms when the message says a
            // load is already in progress, so retries go on until one succeeds.
            final String errorMessage = supersonicError.getErrorMessage();
            if (!errorMessage.contains("is already in progress")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IronSource.loadInterstitial();
                        } catch (Exception e) {
                        }
                    }
                }, 2000);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IronSource.loadInterstitial();
                        } catch (Exception e) {
                        }
                    }
                }, 5000);
            }
        }

        /**
         * Invoked when the Interstitial Ad Unit has opened. This is the impression indication.
         */
        @Override
        public void onInterstitialAdOpened() {
            // Once an ad opens it is used up, so the next request has to load again.
            mWasInterReady = false;
        }

        /**
         * Invoked when the ad is closed and the user is about to return to the application.
         */
        @Override
        public void onInterstitialAdClosed() {
        }

        /**
         * Invoked when the interstitial ad was shown successfully.
         */
        @Override
        public void onInterstitialAdShowSucceeded() {

        }

        /**
         * Invoked when the method  showInterstitial() fails to show interstitial.
         * @param supersonicError - An object which represents the reason of showInterstitial failure.
         */
        @Override
        public void onInterstitialAdShowFailed(IronSourceError supersonicError) {
            // A failed show marks the ad as not ready and starts a new load without asking to show
            // it.
            mWasInterReady = false;
            getInterstitial(false);
        }

        /**
         Invoked when end user clicked on the interstitial ad.
         */
        @Override
        public void onInterstitialAdClicked() {
        }
    };
    ///INTER END
}
