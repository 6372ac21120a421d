package com.cyvitia.crossword.activities;

import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.custom_views.NewStyleKey;
import com.cyvitia.crossword.custom_views.TextViewBlueBorder;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.fragments.CardBackFragment;
import com.cyvitia.crossword.fragments.CardFrontFragment;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackFromPopup;
import com.cyvitia.crossword.helpers.CallbackKey;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.FontCreateHelper;
import com.cyvitia.crossword.helpers.GameDataHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

/**
 * The crossword game screen. It is started as MainActivitySuper with the extras Const.PUZZLE_ID
 * (the local key, e.g. "_daily_<T>", "_pro_<T>", "_premium_<T>", "_bonus_<id>", "test_2"),
 * Const.PUZZLE_TIME (the day key T, 0 for bonus and tutorial puzzles) and
 * Const.URL_FOR_PUZZLE_NAME (where GameDataHelper loads the puzzle from). The grid and the clue
 * list live on the two sides of a card (CardFrontFragment, CardBackFragment); GameDataHelper holds
 * the puzzle state and calls back here for the timer, the coins and the end of the game. Video
 * and interstitial flows are MainActivitySuper's; this class only keeps their state fields.
 */
public class MainActivity extends BaseActivityWithInappsAndAd {

    /*
     * Hint kinds. They are also the server hint ids (RequestsHelper.postHint shifts them by 6 for
     * pro and 9 for premium) and, for ten letters and reveal, the per-puzzle counter numbers of
     * SaveDataHelper.saveSavedUsedHintsState: 1 paid ten letters, 2 paid reveals, 3 free ten
     * letters, 4 free reveals.
     */
    private static final int HINT_WRONG = 1;
    private static final int HINT_REVEAL = 2;
    private static final int HINT_TEN = 3;

    /**
     * Puzzle state; null until the first load starts.
     */
    protected GameDataHelper dataHelper;

    /**
     * Time spent on this puzzle in ms. GameDataHelper treats a grid that is solved while this is
     * still 0 as a stale solved state (zerro).
     */
    public long spentMillis = 0;

    /**
     * The last award dialog MainActivitySuper opened.
     */
    protected Object watch;

    /**
     * True for archive puzzles (a day key before today) and for puzzles without a day key; only
     * those may get interstitials in MainActivitySuper.
     */
    protected boolean isNotTodayPuzzle = false;

    // interstitial state, driven by MainActivitySuper's ad callbacks
    protected boolean mInterOpen = false;
    protected boolean mInterOpenNew = false;
    protected boolean mOldStyleInter = true;
    protected boolean mWasInter = false;
    protected boolean mFinishAfterInter = false;

    // rewarded video state, driven by MainActivitySuper's ad callbacks
    protected boolean isVideoShowing = false;
    protected boolean mOldStyleVideo = true;
    protected boolean mWasVideo = false;
    protected boolean mWasInReward = false;

    /**
     * Set when the screen is to close once the running ad step is over.
     */
    protected boolean mNeedToExit = false;

    /*
     * Dialog chains. A chain runs its steps one after the other; mXShowing is the step on screen
     * and mNeedXToShow the step to show next. Start and finish chains are idle at 0, the inter
     * chain at -1.
     */
    protected int mStartShowing = 0;
    protected int mNeedStartToShow = 0;
    protected int mFinishShowingI = 0;
    protected int mNeedFinishToShow = 0;
    protected int mInterShowing = -1;
    protected int mNeedInterToShow = -1;

    private CardFrontFragment frontFragment;
    private CardBackFragment backFragment;
    private TextView questionText;
    private TextViewBlueBorder questionTextBG;
    private ImageView textImage;
    private NewStyleKey mKeyboard;
    private TextView mTextCoins;
    private TextView mTextCoinsAnim;
    private TextView mTextTimer;
    private TextView mTextWrongPrice;
    private TextView mTextRevealPrice;
    private TextView mTextTenPrice;

    private String mPuzzleId;
    private long mPuzzleTime;
    private String mPuzzleUrl;
    private boolean mIsFinishedAtStart;
    private boolean mIsTrain;

    private boolean mShowingBack = false;
    private long mLastFlipTime = 0;
    private boolean mClicksEnabled = true;
    private boolean mGameFinished = false;
    private boolean mHelpChecked = false;
    private CustomDialog mLoadingDialog;

    // countdown timer
    private final Handler mTimerHandler = new Handler();
    private boolean mTimerReady = false;
    private boolean mTimerRunning = false;
    private boolean mIsPaused = false;
    private boolean mTimeIsOut = false;
    private boolean mTimeDialogShowing = false;
    private long mLastTickTime = 0;
    private long mAdditionalMillis = 0;

    /**
     * Counts the time once a second while the timer runs.
     */
    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mTimerRunning) {
                return;
            }
            tickTimer();
            if (mTimerRunning) {
                mTimerHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ContentViewHelper.getLayout(this, "activity_main"));

        mPuzzleId = getIntent().getStringExtra(Const.PUZZLE_ID);
        mPuzzleTime = getIntent().getLongExtra(Const.PUZZLE_TIME, 0L);
        mPuzzleUrl = getIntent().getStringExtra(Const.URL_FOR_PUZZLE_NAME);

        // Every per-puzzle key in SaveDataHelper (letters, time, hints, see wrong) is built from
        // this id, so it is set before anything reads or writes them.
        SaveDataHelper.setCrosswordID(mPuzzleId, this);

        mIsTrain = mPuzzleId.contains("_train_");
        mIsFinishedAtStart = SaveDataHelper.getWasFinishedCrosswordByString(this, mPuzzleId);
        isNotTodayPuzzle = mPuzzleTime < Utils.getTodayBeginTime(this);

        spentMillis = SaveDataHelper.getSpentTimeById(this, mPuzzleId);
        mAdditionalMillis = SaveDataHelper.getSpentAdditionalTimeByIdReal(this, mPuzzleId);

        ALog.print("!!! MainActivity start " + mPuzzleId + " " + mPuzzleTime + " " + mPuzzleUrl + " " + spentMillis, 26);

        initViews();
        initClicks();

        // Both sides are added at once and the back starts hidden; flipCard swaps them. A
        // recreated screen gets its sides back from the fragment manager.
        if (savedInstanceState != null) {
            frontFragment = (CardFrontFragment) getFragmentManager().findFragmentByTag("frontFragment");
            backFragment = (CardBackFragment) getFragmentManager().findFragmentByTag("backFragment");
        }
        if (frontFragment == null || backFragment == null) {
            frontFragment = new CardFrontFragment();
            backFragment = new CardBackFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.container, frontFragment, "frontFragment")
                    .add(R.id.container, backFragment, "backFragment")
                    .hide(backFragment)
                    .commit();
        } else {
            getFragmentManager().beginTransaction().show(frontFragment).hide(backFragment).commit();
        }

        updateCoinsCount(SaveDataHelper.getCoinsCount(this));
        updateHintPrices();
        updateTimerText();

        // The fragments create their views only once the activity has started, and
        // GameDataHelper draws into them while it loads, so the load runs after this pass.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    startGame();
                } catch (Exception e) {
                    ALog.print("!!! MainActivity startGame " + e.getMessage(), 26);
                }
            }
        });
    }

    private void initViews() {
        questionText = (TextView) findViewById(R.id.question_text);
        questionTextBG = (TextViewBlueBorder) findViewById(R.id.question_text_bg);
        textImage = (ImageView) findViewById(R.id.question_image);
        mKeyboard = (NewStyleKey) findViewById(R.id.new_keyboard);
        mTextCoins = (TextView) findViewById(R.id.txt_coins);
        mTextCoinsAnim = (TextView) findViewById(R.id.txt_coins_anim);
        mTextTimer = (TextView) findViewById(R.id.txt_timer);
        mTextWrongPrice = (TextView) findViewById(R.id.txt_wrong_coins);
        mTextRevealPrice = (TextView) findViewById(R.id.txt_reveal_coins);
        mTextTenPrice = (TextView) findViewById(R.id.txt_ten_coins);

        mTextCoins.setTypeface(FontCreateHelper.get(this, "Lato-Bold"));
        mTextCoinsAnim.setTypeface(FontCreateHelper.get(this, "Lato-Bold"));
        mTextTimer.setTypeface(FontCreateHelper.get(this, "Lato-Bold"));
        mTextCoins.setTextSize(mBaseTextSize);
        mTextCoinsAnim.setTextSize(mBaseTextSize);
        mTextTimer.setTextSize(mBaseTextSize);
        ((TextView) findViewById(R.id.txt_help)).setTypeface(FontCreateHelper.get(this, "Lato-Bold"));
    }

    /**
     * (Re)loads the puzzle: GameDataHelper reads it from the cache, the assets (tutorial) or the
     * server, and calls setReady and resumeTimer when it is in place.
     */
    private void startGame() {
        getFragmentManager().executePendingTransactions();
        pauseTimer();
        mGameFinished = false;
        mTimerReady = false;
        dataHelper = new GameDataHelper(frontFragment, backFragment, questionText, questionTextBG, textImage,
                this, mPuzzleUrl, mIsFinishedAtStart, isNotTodayPuzzle, mIsTrain);
    }

    /**
     * The mini-games' rewarded video at start is not the game screen's: here a video plays only
     * when one of the game's buttons asks for it.
     */
    @Override
    protected void callForRevarded() {
    }

    /**
     * Retry of the loading overlay's error dialog: the puzzle is loaded again from the start.
     */
    @Override
    protected void getLevelData() {
        if (dataHelper != null) {
            startGame();
        }
    }

    private void initClicks() {
        mKeyboard.setOnKeyboardActionListener(mKeyListener);

        findViewById(R.id.btn_back_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialogShowing()) {
                    return;
                }
                musicHelper.playClickNew();
                exitGame();
            }
        });

        textImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialogShowing() || dataHelper == null) {
                    return;
                }
                clickImg(dataHelper.getWordImage());
            }
        });

        questionText.setSoundEffectsEnabled(false);
        questionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialogShowing() || dataHelper == null) {
                    return;
                }
                // Only a clue with a picture reacts.
                if (dataHelper.getWordImage().length() > 5) {
                    clickImg(dataHelper.getWordImage());
                }
            }
        });

        setMoveClick(R.id.btn_left, 0);
        setMoveClick(R.id.btn_right, 1);
        setMoveClick(R.id.btn_up, 2);
        setMoveClick(R.id.btn_down, 3);

        findViewById(R.id.btn_next_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canPlay()) {
                    return;
                }
                musicHelper.playMove();
                dataHelper.setMoved(true);
                dataHelper.moveToNextWord(true);
            }
        });
        findViewById(R.id.btn_prev_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canPlay()) {
                    return;
                }
                musicHelper.playMove();
                dataHelper.setMoved(true);
                dataHelper.moveToPrevWord(true);
            }
        });

        findViewById(R.id.btn_wrong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHint(HINT_WRONG);
            }
        });
        findViewById(R.id.btn_reveal_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHint(HINT_REVEAL);
            }
        });
        findViewById(R.id.btn_ten_letters).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHint(HINT_TEN);
            }
        });

        findViewById(R.id.help_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicHelper.playClickNew();
                nextHelpStep();
            }
        });
    }

    /**
     * 0 left, 1 right, 2 up (previous word on the back), 3 down (next word on the back).
     */
    private void setMoveClick(int viewId, final int direction) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canPlay()) {
                    return;
                }
                dataHelper.setMoved(true);
                dataHelper.moveSelectedPosition(direction);
            }
        });
    }

    /**
     * Input reaches the puzzle only once it is loaded, while no dialog shows and the game runs.
     * While the time is out, any input brings the time dialog back instead.
     */
    private boolean canPlay() {
        if (dataHelper == null || !dataHelper.areArraysReady() || getDialogShowing() || mGameFinished) {
            return false;
        }
        if (mTimeIsOut) {
            showTimeDialog();
            return false;
        }
        return true;
    }

    /**
     * Key codes of NewStyleKey: 10-19, 20-28 and 31-37 are the three letter rows, 30 flips the
     * card and 38 erases.
     */
    private final CallbackKey mKeyListener = new CallbackKey() {
        @Override
        public void onKeyClicked(int keyCode) {
            if (!canPlay()) {
                return;
            }

            String selectedKey = "";
            switch (keyCode) {
                case 10: selectedKey = "Q"; break;
                case 11: selectedKey = "W"; break;
                case 12: selectedKey = "E"; break;
                case 13: selectedKey = "R"; break;
                case 14: selectedKey = "T"; break;
                case 15: selectedKey = "Y"; break;
                case 16: selectedKey = "U"; break;
                case 17: selectedKey = "I"; break;
                case 18: selectedKey = "O"; break;
                case 19: selectedKey = "P"; break;
                case 20: selectedKey = "A"; break;
                case 21: selectedKey = "S"; break;
                case 22: selectedKey = "D"; break;
                case 23: selectedKey = "F"; break;
                case 24: selectedKey = "G"; break;
                case 25: selectedKey = "H"; break;
                case 26: selectedKey = "J"; break;
                case 27: selectedKey = "K"; break;
                case 28: selectedKey = "L"; break;
                case 30:
                    flipCard();
                    break;
                case 31: selectedKey = "Z"; break;
                case 32: selectedKey = "X"; break;
                case 33: selectedKey = "C"; break;
                case 34: selectedKey = "V"; break;
                case 35: selectedKey = "B"; break;
                case 36: selectedKey = "N"; break;
                case 37: selectedKey = "M"; break;
                case 38: selectedKey = " "; break;
            }

            if (selectedKey.equals("")) {
                return;
            }
            musicHelper.playKey();

            // The time so far is counted before the letter goes in, so a solve in the first
            // second still has its time when GameDataHelper checks it.
            syncTimer();
            dataHelper.letterInput(selectedKey);
        }
    };

    // ---------------------------------------------------------------------------------------
    // Grid and card
    // ---------------------------------------------------------------------------------------

    /**
     * A tap on a cell: from the grid (fromBack false) or from a word row of the clue list
     * (fromBack true, isHorizontal the row's direction). Only taps from the side on show count.
     */
    public void clicked(int row, int col, boolean fromBack, boolean isHorizontal) {
        if (fromBack != mShowingBack) {
            return;
        }
        if (!canPlay()) {
            return;
        }
        musicHelper.playClickNew();
        // A tap on a row whose direction differs from the selected word's switches direction; with
        // no word selected yet, the tap selects the cell's word.
        boolean changeDirection = fromBack && dataHelper.getCurrentSelectedWord() != null
                && isHorizontal != dataHelper.getCurrentSelectedWord().isHorizontal();
        dataHelper.setMoved(true);
        dataHelper.clicked(row, col, changeDirection, true, fromBack);
    }

    /**
     * Shows or hides the picture of a clue on both sides of the card.
     */
    public void clickImg(String image) {
        musicHelper.playClickNew();
        frontFragment.invertShowingImageState(image);
        backFragment.invertShowingImageState(image);
    }

    /**
     * Called when the clue list creates its view: it stays hidden while the grid is on show.
     */
    public void hideBack() {
        if (!mShowingBack && backFragment != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!mShowingBack && !backFragment.isHidden()) {
                            getFragmentManager().beginTransaction().hide(backFragment).commit();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Direction of the selected word; horizontal while nothing is selected.
     */
    public boolean getLastWordIsHorizontal() {
        if (dataHelper == null || dataHelper.getCurrentSelectedWord() == null) {
            return true;
        }
        return dataHelper.getCurrentSelectedWord().isHorizontal();
    }

    /**
     * Turns the card over with the card_flip animators. A flip is ignored while the previous one
     * still runs.
     */
    private void flipCard() {
        if (System.currentTimeMillis() - mLastFlipTime < getResources().getInteger(R.integer.card_flip_time_full) + 100) {
            return;
        }
        mLastFlipTime = System.currentTimeMillis();

        frontFragment.hideImage();
        backFragment.hideImage();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (mShowingBack) {
            transaction.setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_left_out);
            transaction.hide(backFragment).show(frontFragment);
            mKeyboard.rotate2();
        } else {
            transaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out);
            transaction.hide(frontFragment).show(backFragment);
            mKeyboard.rotate1();
        }
        try {
            transaction.commit();
        } catch (Exception e) {
        }

        mShowingBack = !mShowingBack;
        dataHelper.setIsShowingBack(mShowingBack);
    }

    // ---------------------------------------------------------------------------------------
    // Loading
    // ---------------------------------------------------------------------------------------

    /**
     * The puzzle data arrived: the loading overlay goes away.
     */
    public void setReady() {
        updateProgress(100);
        setDataLoadingCompelte(true);
        setDialogShowing(false);
    }

    /**
     * Closes the game before it is left on an error: the timer and the open dialogs go.
     */
    public void cleanGame() {
        pauseTimer();
        hideLoading();
        if (dataHelper != null) {
            dataHelper.callRelease();
        }
        setDataLoadingCompelte(true);
    }

    /**
     * Closes the "please wait" dialog of a new-style ad.
     */
    public void hideLoading() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
        } catch (Exception e) {
        }
        mLoadingDialog = null;
    }

    // ---------------------------------------------------------------------------------------
    // Coins
    // ---------------------------------------------------------------------------------------

    public void updateCoinsCount(int coins) {
        mTextCoins.setText("" + coins);
    }

    /**
     * Shows the change of the coin count (e.g. "+25" or "-10") over the counter.
     */
    public void animateCoins(int amount) {
        updateCoinsCount(SaveDataHelper.getCoinsCount(this));
        if (amount > 0) {
            musicHelper.playCoins();
        }
        mTextCoinsAnim.setText((amount > 0 ? "+" : "") + amount);
        mTextCoinsAnim.setVisibility(View.VISIBLE);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(1200);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTextCoinsAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTextCoinsAnim.startAnimation(fade);
    }

    /**
     * Takes price coins: stored count, the helper's count and the counter. False when there are
     * too few; the shop offer then opens.
     */
    private boolean spendCoins(int price) {
        int coins = SaveDataHelper.getCoinsCount(this);
        if (coins < price) {
            musicHelper.playClickNew();
            setDialogShowing(false);
            DialogHelper.showNoCoinsInapp(this, null, 1, price - coins);
            return false;
        }
        coins -= price;
        SaveDataHelper.setCoinsCount(coins, this);
        if (dataHelper != null) {
            dataHelper.setCoinsCount(coins, false);
        }
        if (price > 0) {
            musicHelper.playCoinDisapperar();
            animateCoins(-price);
        } else {
            updateCoinsCount(coins);
        }
        return true;
    }

    // ---------------------------------------------------------------------------------------
    // Hints
    // ---------------------------------------------------------------------------------------

    private int getHintBasePrice(int hint) {
        int type = getPuzzleType();
        if (hint == HINT_WRONG) {
            return type == 2 ? SaveDataHelper.getHintWrongPro(this) : (type == 3 ? SaveDataHelper.getHintWrongPremium(this) : SaveDataHelper.getHintWrong(this));
        } else if (hint == HINT_REVEAL) {
            return type == 2 ? SaveDataHelper.getHintRevealPro(this) : (type == 3 ? SaveDataHelper.getHintRevealPremium(this) : SaveDataHelper.getHintReveal(this));
        }
        return type == 2 ? SaveDataHelper.getHintTenPro(this) : (type == 3 ? SaveDataHelper.getHintTenPremium(this) : SaveDataHelper.getHintTen(this));
    }

    private int getHintPriceStep(int hint) {
        int type = getPuzzleType();
        if (hint == HINT_REVEAL) {
            return type == 2 ? SaveDataHelper.getHintRevealProStep(this) : (type == 3 ? SaveDataHelper.getHintRevealPremiumStep(this) : SaveDataHelper.getHintRevealStep(this));
        }
        return type == 2 ? SaveDataHelper.getHintTenProStep(this) : (type == 3 ? SaveDataHelper.getHintTenPremiumStep(this) : SaveDataHelper.getHintTenStep(this));
    }

    private int getHintFreeCount(int hint) {
        int type = getPuzzleType();
        if (hint == HINT_WRONG) {
            return type == 2 ? SaveDataHelper.getHintWrongFreeProCount(this) : (type == 3 ? SaveDataHelper.getHintWrongFreePremiumCount(this) : SaveDataHelper.getHintWrongFreeCount(this));
        } else if (hint == HINT_REVEAL) {
            return type == 2 ? SaveDataHelper.getHintRevealFreeProCount(this) : (type == 3 ? SaveDataHelper.getHintRevealFreePremiumCount(this) : SaveDataHelper.getHintRevealFreeCount(this));
        }
        return type == 2 ? SaveDataHelper.getHintTenFreeProCount(this) : (type == 3 ? SaveDataHelper.getHintTenFreePremiumCount(this) : SaveDataHelper.getHintTenFreeCount(this));
    }

    /**
     * Free uses already taken: per user for see wrong, per puzzle for the other two.
     */
    private int getHintFreeUsed(int hint) {
        int type = getPuzzleType();
        if (hint == HINT_WRONG) {
            return type == 2 ? SaveDataHelper.getHintWrongFreeProCountUser(this) : (type == 3 ? SaveDataHelper.getHintWrongFreePremiumCountUser(this) : SaveDataHelper.getHintWrongFreeCountUser(this));
        }
        return SaveDataHelper.getSavedUsedHintsState(this, getPuzzleKey(), hint == HINT_TEN ? 3 : 4);
    }

    private int getHintPaidUsed(int hint) {
        return SaveDataHelper.getSavedUsedHintsState(this, getPuzzleKey(), hint == HINT_TEN ? 1 : 2);
    }

    private boolean isHintFree(int hint) {
        return getHintFreeUsed(hint) < getHintFreeCount(hint);
    }

    /**
     * Price of the next use: see wrong costs its base price once per puzzle; reveal and ten
     * letters get dearer by their step with every paid use in the puzzle.
     */
    private int getHintPrice(int hint) {
        if (isHintFree(hint)) {
            return 0;
        }
        if (hint == HINT_WRONG) {
            return getHintBasePrice(hint);
        }
        return getHintBasePrice(hint) + getHintPriceStep(hint) * getHintPaidUsed(hint);
    }

    private void updateHintPrices() {
        mTextWrongPrice.setText("" + (SaveDataHelper.getSeeWrongWasPaidForThisCrossword(this) ? 0 : getHintPrice(HINT_WRONG)));
        mTextRevealPrice.setText("" + getHintPrice(HINT_REVEAL));
        mTextTenPrice.setText("" + getHintPrice(HINT_TEN));
    }

    private boolean wasHintConfirmShowed(int hint) {
        int type = getPuzzleType();
        if (hint == HINT_WRONG) {
            return type == 2 ? SaveDataHelper.getWasShowedWrongPro(this) : (type == 3 ? SaveDataHelper.getWasShowedWrongPremium(this) : SaveDataHelper.getWasShowedWrong(this));
        } else if (hint == HINT_REVEAL) {
            return type == 2 ? SaveDataHelper.getWasShowedRevealPro(this) : (type == 3 ? SaveDataHelper.getWasShowedRevealPremium(this) : SaveDataHelper.getWasShowedReveal(this));
        }
        return type == 2 ? SaveDataHelper.getWasShowedTenPro(this) : (type == 3 ? SaveDataHelper.getWasShowedTenPremium(this) : SaveDataHelper.getWasShowedTen(this));
    }

    private void setHintConfirmShowed(int hint) {
        int type = getPuzzleType();
        if (hint == HINT_WRONG) {
            if (type == 2) SaveDataHelper.setWasShowedWrongPro(this);
            else if (type == 3) SaveDataHelper.setWasShowedWrongPremium(this);
            else SaveDataHelper.setWasShowedWrong(this);
        } else if (hint == HINT_REVEAL) {
            if (type == 2) SaveDataHelper.setWasShowedRevealPro(this);
            else if (type == 3) SaveDataHelper.setWasShowedRevealPremium(this);
            else SaveDataHelper.setWasShowedReveal(this);
        } else {
            if (type == 2) SaveDataHelper.setWasShowedTenPro(this);
            else if (type == 3) SaveDataHelper.setWasShowedTenPremium(this);
            else SaveDataHelper.setWasShowedTen(this);
        }
    }

    /**
     * A hint button: the first use of each kind (per puzzle type) asks for a confirmation with
     * the price; later uses apply at once.
     */
    private void clickHint(final int hint) {
        if (!canPlay()) {
            return;
        }
        musicHelper.playClickNew();

        // See wrong, once paid for this puzzle, only switches on and off.
        if (hint == HINT_WRONG && SaveDataHelper.getSeeWrongWasPaidForThisCrossword(this)) {
            dataHelper.setSeeWrongActive(!dataHelper.isSeeWrongActive());
            dataHelper.updateFragments(false);
            afterHint();
            return;
        }
        if (hint == HINT_REVEAL && !dataHelper.canRevealLetters()) {
            return;
        }
        if (hint == HINT_TEN && getHintPaidUsed(HINT_TEN) + getHintFreeUsed(HINT_TEN) >= getHintTenMaxCount()) {
            createToast(mScreenWidth, "No more TEN LETTERS hints in this puzzle");
            return;
        }

        if (wasHintConfirmShowed(hint)) {
            useHint(hint);
        } else {
            setDialogShowing(true);
            pauseTimer();
            DialogHelper.showHintConfirm(this, -getHintPrice(hint), new CallbackFromHintDialog() {
                @Override
                public void callbackPositive() {
                    setDialogShowing(false);
                    setHintConfirmShowed(hint);
                    useHint(hint);
                    resumeTimer(false, false, false);
                }

                @Override
                public void callbackNegative() {
                    setDialogShowing(false);
                    resumeTimer(false, false, false);
                }
            }, getHintDescription(hint), getHintTitle(hint));
        }
    }

    private int getHintTenMaxCount() {
        int type = getPuzzleType();
        return type == 2 ? SaveDataHelper.getHintTenProCount(this) : (type == 3 ? SaveDataHelper.getHintTenPremiumCount(this) : SaveDataHelper.getHintTenCount(this));
    }

    private String getHintTitle(int hint) {
        if (hint == HINT_WRONG) {
            return "SEE WRONG";
        } else if (hint == HINT_REVEAL) {
            return "REVEAL WORD";
        }
        return "TEN LETTERS";
    }

    private String getHintDescription(int hint) {
        if (hint == HINT_WRONG) {
            return "Shows the wrong letters in red and locks the right ones";
        } else if (hint == HINT_REVEAL) {
            return "Opens the selected word";
        }
        return "Opens up to ten random letters";
    }

    /**
     * Charges the hint (or counts a free use), reports it and changes the grid.
     */
    private void useHint(int hint) {
        boolean isFree = isHintFree(hint);
        int price = getHintPrice(hint);
        if (!spendCoins(price)) {
            return;
        }

        String key = getPuzzleKey();
        if (hint == HINT_WRONG) {
            if (isFree) {
                int type = getPuzzleType();
                int used = getHintFreeUsed(HINT_WRONG) + 1;
                if (type == 2) SaveDataHelper.setHintWrongFreeProCountUser(this, used);
                else if (type == 3) SaveDataHelper.setHintWrongFreePremiumCountUser(this, used);
                else SaveDataHelper.setHintWrongFreeCountUser(this, used);
            }
        } else if (isFree) {
            SaveDataHelper.saveSavedUsedHintsState(this, key, hint == HINT_TEN ? 3 : 4, getHintFreeUsed(hint) + 1);
        } else {
            SaveDataHelper.saveSavedUsedHintsState(this, key, hint == HINT_TEN ? 1 : 2, getHintPaidUsed(hint) + 1);
        }
        new RequestsHelper(this).postHint(hint, 0, isFree, 0);

        dataHelper.setMoved(true);
        if (hint == HINT_WRONG) {
            dataHelper.setSeeWrongActive(true);
            dataHelper.updateFragments(false);
        } else if (hint == HINT_REVEAL) {
            dataHelper.revealLetters();
        } else {
            dataHelper.tenLetters();
        }
        afterHint();
    }

    /**
     * Saves the changed grid and sends the puzzle status with its hint counters.
     */
    private void afterHint() {
        if (dataHelper == null) {
            return;
        }
        dataHelper.saveState();
        new RequestsHelper(this).postCrosswordStatus(false, SaveDataHelper.getHintTenCountUser(this));
        updateHintPrices();
    }

    // ---------------------------------------------------------------------------------------
    // Timer
    // ---------------------------------------------------------------------------------------

    /**
     * 1 daily, 2 pro, 3 premium, 4 bonus, training and tutorial puzzles (the server's
     * type_puzzle).
     */
    private int getPuzzleType() {
        String key = getPuzzleKey();
        if (key.contains("pro_")) {
            return 2;
        } else if (key.contains("premium_")) {
            return 3;
        } else if (key.contains("_daily_")) {
            return 1;
        }
        return 4;
    }

    /**
     * The countdown settings exist for daily, pro and premium; other puzzles use the daily ones.
     */
    private int getTimerType() {
        int type = getPuzzleType();
        return type == 4 ? 1 : type;
    }

    /**
     * The local key; parseJson may swap a tutorial placeholder for the real key while loading.
     */
    private String getPuzzleKey() {
        return SaveDataHelper.getCrosswordID(this);
    }

    private String getServerCrossId() {
        return SaveDataHelper.getCrosswordIdByDate(this, getPuzzleKey(), getPuzzleType());
    }

    private long getLeftMillis() {
        return SaveDataHelper.getSecondsAtStart(this, getTimerType()) * 1000L + mAdditionalMillis - spentMillis;
    }

    private boolean isHelpFinished() {
        Const.helpSteps step = SaveDataHelper.getHelpStep(this);
        return step == Const.helpSteps.FINISH || step == Const.helpSteps.OFF;
    }

    /**
     * Starts the clock. fromStart marks the end of the puzzle load (only then may it run), force
     * lets it run under an open dialog. It stays stopped while paused, finished or out of time;
     * out of time the time dialog comes back instead.
     */
    public void resumeTimer(boolean force, boolean fromList, boolean fromStart) {
        if (fromStart) {
            mTimerReady = true;
            if (!mHelpChecked) {
                mHelpChecked = true;
                // This runs inside GameDataHelper's load, before dataHelper is assigned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showHelpIfNeeded();
                    }
                });
            }
        }
        if (!mTimerReady || mIsPaused || mGameFinished || mTimerRunning) {
            return;
        }
        if (mTimeIsOut) {
            showTimeDialog();
            return;
        }
        if (!force && (getDialogShowing() || findViewById(R.id.help_container).getVisibility() == View.VISIBLE)) {
            return;
        }
        mTimerRunning = true;
        mLastTickTime = SystemClock.uptimeMillis();
        mTimerHandler.removeCallbacks(mTimerRunnable);
        mTimerHandler.postDelayed(mTimerRunnable, 1000);
        updateTimerText();
    }

    /**
     * Stops the clock and stores the time spent.
     */
    public void pauseTimer() {
        if (mTimerRunning) {
            syncTimer();
            mTimerRunning = false;
            mTimerHandler.removeCallbacks(mTimerRunnable);
        }
        SaveDataHelper.setCurrentSpentTimeAnyway(this, spentMillis);
    }

    /**
     * Adds the time passed since the last count to spentMillis.
     */
    private void syncTimer() {
        if (!mTimerRunning) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        spentMillis += now - mLastTickTime;
        mLastTickTime = now;
    }

    private void tickTimer() {
        syncTimer();
        SaveDataHelper.setCurrentSpentTimeAnyway(this, spentMillis);
        updateTimerText();
        // The countdown ends the play only outside the tutorial.
        if (getLeftMillis() <= 0 && isHelpFinished() && !mGameFinished) {
            onTimeIsOut();
        }
    }

    private void updateTimerText() {
        long left = Math.max(0, (getLeftMillis() + 999) / 1000);
        mTextTimer.setText((left / 60 > 9 ? "" : "0") + left / 60 + ":" + (left % 60 > 9 ? "" : "0") + left % 60);
    }

    private void onTimeIsOut() {
        pauseTimer();
        mTimeIsOut = true;
        // statistic 24: the time expired dialog
        Utils.postStatisticNew(this, 24, null);
        showTimeDialog();
    }

    /**
     * Out of time: buy the extra seconds for coins, watch a video for them, or leave the puzzle.
     */
    private void showTimeDialog() {
        if (mTimeDialogShowing || mGameFinished) {
            return;
        }
        mTimeDialogShowing = true;
        setDialogShowing(true);
        final int cost = SaveDataHelper.getCoinsForMinute(this, getTimerType());
        final int seconds = SaveDataHelper.getSecondToAdd(this, getTimerType());
        // Yes buys the time, No watches a video for it, back leaves the puzzle.
        DialogHelper.showPuzzlePaid(this, 0,
                "TIME IS UP",
                "Add " + seconds + " seconds for coins?",
                "No: watch a video for the time",
                "Back: leave the puzzle", cost,
                new CallbackFromPopup() {
                    @Override
                    public void callbackPositive() {
                        mTimeDialogShowing = false;
                        if (spendCoins(cost)) {
                            new RequestsHelper(MainActivity.this).postSpendTime(cost, getServerCrossId(), "" + getTimerType());
                            updateTimerTime(false, false);
                        }
                    }

                    @Override
                    public void callbackNegative() {
                        // the video adds the time through updateTimerTime once it was watched
                        mTimeDialogShowing = false;
                        callShow(false, false, false, true);
                    }

                    @Override
                    public void callbackCancel() {
                        mTimeDialogShowing = false;
                        // statistic 25: closed when the time expired
                        Utils.postStatisticNew(MainActivity.this, 25, null);
                        setDialogShowing(false);
                        mNeedToExit = true;
                        finishMainActivityAfterFinishAd();
                    }
                });
    }

    /**
     * Adds the extra seconds of this puzzle type to the countdown. isFree: the time came from a
     * video and is reported as such (the paid way reports with its price); inPause: the screen is
     * in the background, so the clock starts on its return.
     */
    public void updateTimerTime(boolean isFree, boolean inPause) {
        mAdditionalMillis += SaveDataHelper.getSecondToAdd(this, getTimerType()) * 1000L;
        SaveDataHelper.setCurrentSpentAdditionalTimeRealAnyway(this, mAdditionalMillis);
        if (isFree) {
            new RequestsHelper(this).postSpendTimeFree(getServerCrossId(), "" + getTimerType());
        }
        mTimeIsOut = false;
        mTimeDialogShowing = false;
        updateTimerText();
        if (!inPause) {
            setDialogShowing(false);
            resumeTimer(true, false, false);
        }
    }

    // ---------------------------------------------------------------------------------------
    // End of the game
    // ---------------------------------------------------------------------------------------

    /**
     * The grid is solved (from GameDataHelper.checkForFinish). A puzzle solved before it was
     * opened, or one that was already complete on load, is only marked; a new solve is posted
     * with its time, counted, and its finish dialog chain starts.
     */
    public void finishGame(boolean autocorrected, boolean correctAtStart) {
        if (mGameFinished) {
            return;
        }
        mGameFinished = true;
        pauseTimer();
        hideHelp();
        if (dataHelper != null) {
            dataHelper.saveState();
        }
        ALog.print("!!! MainActivity finishGame " + autocorrected + " " + correctAtStart + " " + spentMillis, 26);

        String key = getPuzzleKey();
        SaveDataHelper.setWasFinishedCrosswordByIdNow(this, key);
        if (mIsFinishedAtStart || correctAtStart) {
            return;
        }

        SaveDataHelper.setPlayingCrossLastProgress(this, 0);
        int type = getPuzzleType();
        if (type == 2) {
            SaveDataHelper.setCountTotalPro(this, SaveDataHelper.getCountTotalPro(this) + 1);
        } else if (type == 3) {
            SaveDataHelper.setCountTotalPremium(this, SaveDataHelper.getCountTotalPremium(this) + 1);
        } else if (type == 1) {
            SaveDataHelper.setCountTotal(this, SaveDataHelper.getCountTotal(this) + 1);
            if (spentMillis < SaveDataHelper.getBestTime(this)) {
                SaveDataHelper.setBestTime(this, spentMillis);
            }
        } else if (mIsTrain) {
            SaveDataHelper.setWasFinishedTrain(this, key);
        } else if (key.contains("_bonus_")) {
            SaveDataHelper.setCountBonus(this, SaveDataHelper.getCountBonus(this) + 1);
        }

        RequestsHelper rh = new RequestsHelper(this);
        rh.postCrosswordStatus(false, SaveDataHelper.getHintTenCountUser(this));
        rh.postCrosswordComplete("" + Utils.getUserId(this), getServerCrossId(), "" + spentMillis, "" + type);

        musicHelper.playFinish();

        mFinishShowingI = 0;
        mNeedFinishToShow = 1;
        showNextFinishDialog();
    }

    /**
     * The finish chain: step 1 is the result with the solve time and the XP of the puzzle type;
     * after it the server is asked for new awards and level-ups (the menu shows them) and the
     * screen closes, through an interstitial where MainActivitySuper shows one.
     */
    public void showNextFinishDialog() {
        if (mNeedFinishToShow == 1) {
            mFinishShowingI = 1;
            setDialogShowing(true);
            long seconds = (spentMillis + 500) / 1000;
            String time = (seconds / 60 > 9 ? "" : "0") + seconds / 60 + ":" + (seconds % 60 > 9 ? "" : "0") + seconds % 60;
            int type = getPuzzleType();
            int xp = type == 2 ? SaveDataHelper.getPuzzleXpPro(this) : (type == 3 ? SaveDataHelper.getPuzzleXpPremium(this) : SaveDataHelper.getPuzzleXpDaily(this));
            // "_<xp>" at the end is shown as the XP of the solve
            CustomDialog dialog = DialogHelper.showAward(this, "You solved the puzzle in " + time + "!" + (xp > 0 ? "_" + xp : ""),
                    -1, 0, true, 0, false, "Puzzle solved!");
            watch = dialog;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    mNeedFinishToShow = mFinishShowingI + 1;
                    showNextFinishDialog();
                }
            });
        } else if (mNeedFinishToShow > 1) {
            mFinishShowingI = 0;
            mNeedFinishToShow = 0;
            setDialogShowing(false);
            String userId = "" + Utils.getUserId(this);
            new RequestsHelper(this).postForAwards(userId, null);
            new RequestsHelper(this).postForLevelUp(userId);
            mNeedToExit = true;
            showEndInter();
        }
    }

    /**
     * The game screen has no offers at the start of a puzzle: the chain ends at once and play
     * goes on.
     */
    public void showNextStartDialog() {
        mStartShowing = 0;
        mNeedStartToShow = 0;
        setDialogShowing(false);
        resumeTimer(false, false, false);
    }

    /**
     * Nor offers around interstitials: the chain ends at once and play goes on.
     */
    public void showNextInterDialog() {
        mInterShowing = -1;
        mNeedInterToShow = -1;
        setDialogShowing(false);
        resumeTimer(false, false, false);
    }

    /**
     * A video step is over: the markers of the new-style video flow are cleared for the next one.
     */
    public void setDialogVideoStepsFinished() {
        mWasVideo = false;
        mWasInReward = false;
    }

    /**
     * The grid is fully filled with mistakes: the timer stops while the message shows.
     */
    @Override
    public void finishError() {
        pauseTimer();
        setDialogShowing(true);
        DialogHelper.showFinishErrorMini(this, new CallbackFromPopup() {
            @Override
            public void callbackPositive() {
                setDialogShowing(false);
                resumeTimer(false, false, false);
            }

            @Override
            public void callbackNegative() {
                setDialogShowing(false);
                resumeTimer(false, false, false);
            }

            @Override
            public void callbackCancel() {
                setDialogShowing(false);
                resumeTimer(false, false, false);
            }
        });
    }

    /**
     * The grid was complete before any time ran (a stale state): the saved letters, hint
     * counters and time of the puzzle are cleared and it is loaded afresh. A puzzle solved
     * before it was opened is left as it is.
     */
    public void zerro(GameDataHelper helper) {
        if (mIsFinishedAtStart) {
            return;
        }
        ALog.print("!!! MainActivity zerro " + getPuzzleKey(), 26);
        helper.saveStateToZerro();
        SaveDataHelper.setCurrentSpentTimeZerro(this, 0, getPuzzleKey());
        spentMillis = 0;
        mAdditionalMillis = 0;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    startGame();
                } catch (Exception e) {
                }
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // Ads (the flows are MainActivitySuper's)
    // ---------------------------------------------------------------------------------------

    /**
     * Old-flow rewarded video; MainActivitySuper shows it. Here there is no video, so play just
     * goes on.
     */
    public void callShow(boolean delay, boolean fromStart, boolean needReward, boolean fromTime) {
        setDialogShowing(false);
        resumeTimer(false, false, false);
    }

    /**
     * New-flow interstitial at a progress step (GameDataHelper.checkForFinishPercent). True when
     * one was started; play goes on through goToNext or goToClose once it is over.
     */
    public boolean showInterNew(boolean check) {
        if (SaveDataHelper.getWasNoAds(this) || !SaveDataHelper.getWasInter(this)) {
            return false;
        }
        if (check && (getDialogShowing() || !isHelpFinished())) {
            return false;
        }
        mOldStyleInter = false;
        mWasInter = false;
        pauseTimer();
        setDialogShowing(true);
        mLoadingDialog = DialogHelper.showLoading(this, isFinishing(), "Loading...", "Please Wait...");
        try {
            IronSource.showInterstitial();
        } catch (Exception e) {
        }
        // Nothing opened within 4 s: the game goes on without it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!mWasInter && !mOldStyleInter) {
                        hideLoading();
                        goToNext();
                    }
                } catch (Exception e) {
                }
            }
        }, 4000);
        return true;
    }

    /**
     * A new-flow ad step is over (rewarded or opened): back to the game.
     */
    public void goToNext() {
        hideLoading();
        if (mWasInter) {
            // an in-game interstitial opened, at the progress step GameDataHelper stored for it
            mWasInter = false;
            reportInter(SaveDataHelper.getPlayingCrossLastProgress(this));
        }
        mOldStyleInter = true;
        setDialogShowing(false);
        resumeTimer(false, false, false);
    }

    /**
     * A new-flow video was closed without its reward: back to the game.
     */
    public void goToClose() {
        hideLoading();
        setDialogShowing(false);
        resumeTimer(false, false, false);
    }

    /**
     * Closes the screen when an exit is pending (mNeedToExit); called at the end of every ad
     * step, so more calls than one do no harm.
     */
    public void finishMainActivityAfterFinishAd() {
        if (mNeedToExit && !isFinishing()) {
            cleanGame();
            finish();
        }
    }

    /**
     * Leaving an unsolved puzzle: an interstitial may show first, then the screen closes.
     */
    public void showAdAndFinish() {
        mNeedToExit = true;
        mFinishAfterInter = true;
        showEndInter();
    }

    /**
     * The interstitial at the end of a puzzle; one that shows is reported with how much of the
     * grid was filled.
     */
    private void showEndInter() {
        if (showInter(true)) {
            reportInter(SaveDataHelper.getInputPercent(this, getPuzzleKey(), ""));
        }
    }

    /**
     * An interstitial was shown: the server counts it (saveUserInterstitial) with the puzzle's
     * type and how much of the grid was filled.
     */
    private void reportInter(int percent) {
        new RequestsHelper(this).postInterDec("" + Utils.getUserId(this), "" + getPuzzleType(), "" + percent);
    }

    // ---------------------------------------------------------------------------------------
    // Back and exit
    // ---------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        if (findViewById(R.id.help_container).getVisibility() == View.VISIBLE || getDialogShowing()) {
            return;
        }
        exitGame();
    }

    /**
     * Asks before leaving; the progress is saved first. MainActivityExitCallback leaves through
     * MainActivityExitRunnable.
     */
    private void exitGame() {
        pauseTimer();
        if (dataHelper != null && dataHelper.areArraysReady()) {
            dataHelper.saveState();
        }
        setDialogShowing(true);
        DialogHelper.showExitConfirmOld(this, 0, new MainActivityExitCallback(this), "EXIT PUZZLE", "Do you want to leave the puzzle?\nYour progress is saved.");
    }

    // ---------------------------------------------------------------------------------------
    // Tutorial (help steps 2-5 in the first daily puzzle, 7-8 in the first jackpot, 10-11 in
    // the first bonus puzzle)
    // ---------------------------------------------------------------------------------------

    private void showHelpIfNeeded() {
        Const.helpSteps step = SaveDataHelper.getHelpStep(this);
        if (step == Const.helpSteps.STEP2_NEW && dataHelper != null) {
            // the tutorial puzzle starts with most of its letters in place
            dataHelper.initHelp();
            dataHelper.updateFragments(false);
        }
        showHelpStep(step);
    }

    /**
     * Shows the overlay text of an in-game step; false for the other steps.
     */
    private boolean showHelpStep(Const.helpSteps step) {
        int text;
        if (step == Const.helpSteps.STEP2_NEW) {
            text = R.string.main_screen_help_step_2;
        } else if (step == Const.helpSteps.STEP3_NEW) {
            text = R.string.main_screen_help_step_3;
        } else if (step == Const.helpSteps.STEP4_NEW) {
            text = R.string.main_screen_help_step_4;
        } else if (step == Const.helpSteps.STEP5_NEW) {
            text = R.string.main_screen_help_step_5;
        } else if (step == Const.helpSteps.STEP7_NEW) {
            text = R.string.main_screen_help_step_7;
        } else if (step == Const.helpSteps.STEP8_NEW) {
            text = R.string.main_screen_help_step_8;
        } else if (step == Const.helpSteps.STEP10_NEW) {
            text = R.string.main_screen_help_step_10;
        } else if (step == Const.helpSteps.STEP11_NEW) {
            text = R.string.main_screen_help_step_11;
        } else {
            return false;
        }
        pauseTimer();
        ((TextView) findViewById(R.id.txt_help)).setText(text);
        ((TextView) findViewById(R.id.txt_help)).setTextSize(mBaseTextSize);
        findViewById(R.id.help_container).setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * A tap on the overlay moves the tutorial on. The last step of each part (5, 8, 11) hides it
     * and the puzzle is played; the menu takes the tour on from there.
     */
    private void nextHelpStep() {
        Const.helpSteps step = SaveDataHelper.getHelpStep(this);
        Const.helpSteps next = null;
        if (step == Const.helpSteps.STEP2_NEW) {
            next = Const.helpSteps.STEP3_NEW;
        } else if (step == Const.helpSteps.STEP3_NEW) {
            next = Const.helpSteps.STEP4_NEW;
        } else if (step == Const.helpSteps.STEP4_NEW) {
            next = Const.helpSteps.STEP5_NEW;
            // the free word of the hint step
            if (dataHelper != null) {
                dataHelper.revealLettersHelp();
                dataHelper.initHelp28();
                dataHelper.saveState();
            }
        } else if (step == Const.helpSteps.STEP7_NEW) {
            next = Const.helpSteps.STEP8_NEW;
        } else if (step == Const.helpSteps.STEP10_NEW) {
            next = Const.helpSteps.STEP11_NEW;
        }

        if (next != null) {
            SaveDataHelper.setHelpStep(this, next);
            showHelpStep(next);
        } else {
            hideHelp();
            resumeTimer(false, false, false);
        }
    }

    private void hideHelp() {
        findViewById(R.id.help_container).setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------------------------------
    // Clicks and lifecycle
    // ---------------------------------------------------------------------------------------

    public boolean getClicksEnabled() {
        return mClicksEnabled;
    }

    @Override
    public void enableClicks() {
        mClicksEnabled = true;
        try {
            mKeyboard.setKeysEnabled(true);
            if (backFragment != null) {
                backFragment.enableListClicks(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void disableClicks() {
        mClicksEnabled = false;
        try {
            mKeyboard.setKeysEnabled(false);
            if (backFragment != null) {
                backFragment.enableListClicks(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;
        pauseTimer();
        if (dataHelper != null && dataHelper.areArraysReady()) {
            dataHelper.saveState();
            new RequestsHelper(this).postCrosswordStatus(false, SaveDataHelper.getHintTenCountUser(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPaused = false;
        // back from an interstitial's own screen
        mInterOpen = false;
        // the base's login flag, set by the pause, is done with once the resume has run
        mNeedSendLogin = false;
        updateCoinsCount(SaveDataHelper.getCoinsCount(this));
        if (dataHelper != null) {
            dataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(this), false);
        }
        updateHintPrices();
        resumeTimer(false, false, false);
    }

    @Override
    public void onDestroy() {
        mTimerHandler.removeCallbacks(mTimerRunnable);
        // The bonus part of the tutorial ends in the menu, which takes it on from step 10.
        if (isFinishing() && SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP11_NEW) {
            SaveDataHelper.setHelpStep(this, Const.helpSteps.STEP10_NEW);
        }
        super.onDestroy();
    }
}
