/*
 * Builds one row of a puzzle menu as a RelativeLayout. The constructor inflates the row layout and
 * caches display width, height and density; init stores the row's data, looks up its child views
 * and runs initImage and then initSizes, which calls initPrizes. The stored values decide the
 * right-hand control (free, paid with a price, in progress, re-enter or locked), the prize line,
 * the icon source and every text size, which scales with screen height over density. update draws
 * a countdown on rows whose imageUrl is "today", needReInit reports whether new data differs from
 * what was stored, and animateIn and animateOut grow or shrink the row in ten posted steps.
 * IconAnimationStarter and its hint callback read anim, mWasStarted, mContext and puzzleIconView
 * directly, and update, needReInit, the sizing methods and the animations expect init to have run
 * first.
 */
package com.cyvitia.crossword.custom_views;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;

public class MenuOfPuzzlesPuzzleDescriptionView extends RelativeLayout {

    /**
     * Loaded lazily from the icon_scale animation resource by IconAnimationStarter or its hint
     * callback and kept here so both reuse one object; each sets its own start offset on it before
     * starting.
     */
    Animation anim;
    private ObjectAnimator animNew;
    /**
     * Set by IconAnimationStarter when it starts the icon animation so later runs do nothing; only
     * stopAnimation clears it again.
     */
    boolean mWasStarted;
    private String imageUrl;
    private String puzzleTitle;
    private String puzzleDescription;
    private boolean isBottomVisible;
    private String bottomText;
    private String bottomTime;
    private int textColor;
    /**
     * Chooses the solved arrow in initImage unless isToClear is set.
     */
    private boolean isFinished;
    private int localIconId;
    /**
     * Entry price: 0 shows the free control, above 0 the paid control with this number, and a
     * negative value shows neither (see initPrizes).
     */
    private int mCoast;
    /**
     * Above 0 replaces the description with the prize and XP line; below 0 makes initImage show
     * the small arrow instead of the large right button.
     */
    private int mPrize;
    private int mXp;
    /**
     * When 1, the right-hand labels keep their layout text and are only sized; any other value
     * sends initSizes into the re-enter handling.
     */
    private int mEnterNum;
    private TextView puzzleTextView;
    private TextView puzzleBottomView;
    private TextView puzzleBottomTimeView;
    private RelativeLayout puzzleBottomContainer;
    private TextView puzzleTextViewRightFree1;
    private TextView puzzleTextViewRightFree2;
    private TextView puzzleTextViewRightPaid1;
    private TextView puzzleTextViewRightPaid2;
    private TextView puzzleTextViewRightInProgress;
    private TextView puzzleTitleView;
    private ImageButton btnGB;
    private ImageButton imgRight;
    private RelativeLayout puzzleCommonContainer;
    MyImageView puzzleIconView;
    private ImageView puzzleIconArrow;
    private AnimationDrawable mHelpStep1AnimationHand;
    private AnimationDrawable mHelpStep1AnimationHandH;
    /**
     * Time of the last accepted startAnimation call, used to drop calls that come within the
     * following second.
     */
    private long mLastAnimStartTime;

    /**
     * Display density read once in the constructor; together with screenSize, which holds the
     * display width in pixels, and screenHeight it drives every text size and row height below.
     */
    private final int screenDpi;
    private int screenSize;
    private int screenHeight;
    final Context mContext;
    /**
     * Reset to -1 by update after it refreshes the countdown.
     */
    int mState = -1;
    /**
     * Cleared by pause and set again by resume.
     */
    boolean toRestart = true;
    private long mLastTime;
    private Handler weeklyTimerHandler = new Handler();
    private Runnable weeklyTimerRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public void update() {
        // Locked rows get no countdown and keep the unlock text that initPrizes wrote.
        if (mLocked) return;

        // Time left until the next 4-hour slot of the day
        long corr = SaveDataHelper.getTimeCorrection(mContext);
        // The day boundary is counted on the epoch clock shifted by the stored time correction.
        // Example, ignoring DIFF_TIME: 10 hours into the corrected day the first term gives
        // 50,400,000 ms (14 h), and the modulo below turns that into 7,200,000 ms, so 2 hours
        // remain in the current slot.
        long diff = 86400000 - (System.currentTimeMillis() - corr)% 86400000 - Const.DIFF_TIME;
        // Java's % keeps the sign of the left operand, so a negative remainder is moved up by
        // 4 hours to lie between 0 and just under 4 hours.
        diff = diff%14400000L;
        if (diff < 0) diff += 14400000L;
        // Only a row whose imageUrl is exactly "today" shows the countdown; all others return here
        // without touching the time view or mState, and init must have run first or imageUrl is
        // null.
        String correctBonusTexts = imageUrl;
        if (!correctBonusTexts.equals("today")) {
            return;
        }

        // Splits the milliseconds into clock fields, e.g. 7,384,000 ms gives 7384 s, 123 min and 2
        // h, then 3 min and 4 s after the remainders, shown as 02h:03m:04s.
        int sec = (int) (diff / 1000);
        int min = sec / 60;
        int hour = min / 60;
        min = min % 60;
        sec = sec % 60;
        if (puzzleBottomTimeView != null) {
            // At exactly 0 ms, the instant a slot ends, the time view is hidden rather than
            // showing all zeros.
            if (diff!=0 && !mLocked) {
                puzzleBottomTimeView.setVisibility(View.VISIBLE);
                puzzleBottomTimeView.setText(String.format("%02dh:%02dm:%02ds", hour, min, sec));
            } else {
                puzzleBottomTimeView.setVisibility(View.GONE);
            }
        }
        mState = -1;
    }

    public void pause() {
        // Also called from onDetachedFromWindow.
        toRestart = false;
    }
    public void resume() {
        // showHand reads the help step and finished-training flags from SaveDataHelper again on
        // each call.
        toRestart = true;
        showHand();
    }

    /**
     * Training number; 0 means an ordinary row, and values 1 to 3 get the solved arrow in showHand
     * once that training is finished.
     */
    private int mTrainNum = 0;
    /**
     * Differs from the other init only in that its last argument is an int training number; it
     * stores that first, delegates with isFinished false and then applies showHand, so the hand
     * state overrides what init set.
     */
    public void init(int localIconId, String imageUrl, String puzzleTitle, String puzzleDescription, boolean isBottomVisible, String bottomText, String bottomTime, int textColor, boolean isBonus, boolean isToClear, int coast, int prize, boolean isInProgress, int enterNum, boolean locked, int unlockLevel, int xp, boolean isLast, int trainNum) {
        mTrainNum = trainNum;
        init(localIconId, imageUrl, puzzleTitle, puzzleDescription, isBottomVisible, bottomText, bottomTime, textColor, isBonus, isToClear, coast, prize, isInProgress, enterNum, locked, unlockLevel, xp, isLast, false);
        showHand();
    }

    private void showHand() {
        // Acts only on training rows and only once the help sequence is FINISH or OFF; otherwise
        // the hand views keep whatever state the layout or an earlier call left.
        if (mTrainNum > 0
                && (SaveDataHelper.getHelpStep(mContext) == Const.helpSteps.FINISH
                || SaveDataHelper.getHelpStep(mContext) == Const.helpSteps.OFF)) {
            findViewById(R.id.img_help_hand_container).setVisibility(View.GONE);
            // Each training number is checked against its own finished flag, keyed by the number
            // as a string; numbers above 3 never get the solved arrow here.
            if (mTrainNum == 1 && SaveDataHelper.getWasFinishedTrain(mContext, "1")) {
                ((ImageView) findViewById(R.id.btn_menu_description_right)).setImageResource(ContentViewHelper.getDrawable(mContext, "btn_menu_description_right_solved"));
            }
            if (mTrainNum == 2 && SaveDataHelper.getWasFinishedTrain(mContext, "2")) {
                ((ImageView) findViewById(R.id.btn_menu_description_right)).setImageResource(ContentViewHelper.getDrawable(mContext, "btn_menu_description_right_solved"));
            }
            if (mTrainNum == 3 && SaveDataHelper.getWasFinishedTrain(mContext, "3")) {
                ((ImageView) findViewById(R.id.btn_menu_description_right)).setImageResource(ContentViewHelper.getDrawable(mContext, "btn_menu_description_right_solved"));
            }
            // Reads the isInProgress stored by init, so the row must be initialised before this
            // runs.
            if (isInProgress) {
                findViewById(R.id.img_help_hand_horizont_right).setVisibility(View.VISIBLE);
                findViewById(R.id.img_help_hand_horizont_left).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes an Activity because the row inflates its layout by name through ContentViewHelper;
     * display metrics are cached here once, so a later rotation or resize does not change the
     * computed sizes.
     */
    public MenuOfPuzzlesPuzzleDescriptionView(final Activity context) {
        super(context);
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, which the findViewById calls in init rely on.
        inflater.from(context).inflate(ContentViewHelper.getLayout(context, "puzzle_description_view"), this);

        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenSize = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDpi = displayMetrics.densityDpi;
    }

    /**
     * Returns true when any stored value differs from the new one, so a caller can skip init when
     * nothing changed. puzzleTitle, bottomText and bottomTime are not compared, so a change to
     * those alone returns false. init must have run first, since imageUrl and puzzleDescription
     * are compared with equals on the stored values.
     */
    public boolean needReInit(int localIconId, String imageUrl, String puzzleTitle, String puzzleDescription, boolean isBottomVisible, String bottomText, String bottomTime, int textColor, boolean isBonus, boolean isToClear, int coast, int prize, boolean isInProgress, int enterNum, boolean locked, int unlockLevel, int xp) {
        if (mUnlockLevel != unlockLevel
                || mLocked != locked
                || mEnterNum != enterNum
                || this.isInProgress != isInProgress
                || this.isBonus != isBonus
                || this.localIconId != localIconId
                || !(this.imageUrl.equals(imageUrl))
                || !(this.puzzleDescription.equals(puzzleDescription))
                || this.isBottomVisible != isBottomVisible
                || this.textColor != textColor
                || this.isToClear != isToClear
                || this.mCoast != coast
                || this.mPrize != prize
                || this.mXp != xp) {
            return true;
        }
        return false;
    }

    /**
     * Stores every argument, looks up the child views again, resets the paid label, sets the Pro,
     * Premium and separator markers, and then runs initImage before initSizes. That order matters:
     * for a re-enterable row initSizes can replace the arrow drawable and visibility that
     * initImage just chose.
     */
    public void init(int localIconId, String imageUrl, String puzzleTitle, String puzzleDescription, boolean isBottomVisible, String bottomText, String bottomTime, int textColor, boolean isBonus, boolean isToClear, int coast, int prize, boolean isInProgress, int enterNum, boolean locked, int unlockLevel, int xp, boolean isLast, boolean isFinished) {
        this.isFinished = isFinished;

        this.mUnlockLevel = unlockLevel;
        this.mLocked = locked;
        this.mEnterNum = enterNum;
        this.isInProgress = isInProgress;
        this.isBonus = isBonus;
        this.localIconId = localIconId;
        this.imageUrl = imageUrl;
        this.puzzleTitle = puzzleTitle;
        this.puzzleDescription = puzzleDescription;
        this.isBottomVisible = isBottomVisible;
        this.bottomText = bottomText;
        this.bottomTime = bottomTime;
        this.textColor = textColor;
        this.isToClear = isToClear;
        this.mCoast = coast;
        this.mPrize = prize;
        this.mXp = xp;
        // Views are looked up on every init; until the first init these fields are null and the
        // getters return null.
        puzzleIconArrow = (ImageView)findViewById(R.id.btn_menu_description_right);
        puzzleIconView = (MyImageView)findViewById(R.id.img_puzzle_icon);
        puzzleTitleView = (TextView)findViewById(R.id.txt_puzzle_top);
        puzzleTextView = (TextView)findViewById(R.id.txt_puzzle_centre);
        puzzleTextViewRightFree1 = (TextView)findViewById(R.id.txt_puzzle_right_free1);
        puzzleTextViewRightFree2 = (TextView)findViewById(R.id.txt_puzzle_right_free2);
        puzzleTextViewRightPaid1 = (TextView)findViewById(R.id.txt_puzzle_right_paid1);
        puzzleTextViewRightPaid2 = (TextView)findViewById(R.id.txt_puzzle_right_paid2);
        puzzleTextViewRightInProgress = (TextView)findViewById(R.id.txt_puzzle_right_inprogress);
        puzzleBottomView = (TextView)findViewById(R.id.txt_puzzle_bottom);
        puzzleBottomTimeView = (TextView)findViewById(R.id.txt_puzzle_bottom_time);
        // The time view starts hidden; only update makes it visible, and only for rows whose
        // imageUrl is "today".
        puzzleBottomTimeView.setVisibility(View.GONE);
        // Coin, price and label as the layout has them; the re-enter and lock branches below hide
        // or relabel them again, so a row re-initialised after unlocking shows its price.
        findViewById(R.id.img_puzzle_right_paid).setVisibility(View.VISIBLE);
        puzzleTextViewRightPaid2.setVisibility(View.VISIBLE);
        puzzleTextViewRightPaid1.setText("");
        puzzleBottomContainer = (RelativeLayout)findViewById(R.id.txt_puzzle_bottom_container);
        btnGB = (ImageButton)findViewById(R.id.btn_puzzle_bg);
        imgRight = (ImageButton)findViewById(R.id.btn_menu_description_right_big);
        puzzleCommonContainer = (RelativeLayout)findViewById(R.id.layout_container);

        // Case-sensitive substring checks: the word followed by a comma in the description, or the
        // word anywhere in the title, shows the badge.
        if (puzzleDescription.contains("Pro,") || puzzleTitle.contains("Pro")) {
            findViewById(R.id.icon_pro).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.icon_pro).setVisibility(View.GONE);
        }

        if (puzzleDescription.contains("Premium,") || puzzleTitle.contains("Premium")) {
            findViewById(R.id.icon_premium).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.icon_premium).setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the separator's space, so the last row keeps the same
        // height as the others.
        if (isLast) {
            findViewById(R.id.img_bottom_separator).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.img_bottom_separator).setVisibility(View.VISIBLE);
        }

        initImage();
        initSizes();
    }

    /**
     * When true, initImage shows the basket arrow ahead of the solved or plain arrow.
     */
    private boolean isToClear = false;
    private boolean isBonus;
    private int mUnlockLevel = 0;
    /**
     * When true, update shows no countdown, initSizes keeps the unlock text, and initPrizes turns
     * the right control into a LOCKED label.
     */
    private boolean mLocked = false;
    private boolean isInProgress;
    /**
     * Sets row and button heights from the screen width and sizes every text from height over
     * density. It then picks free, paid or re-enter labels and calls initPrizes, which can
     * override the container visibility chosen here. Last, it shows or hides the bottom block.
     */
    public void initSizes() {
        // If the cast or lookup throws, the exception is dropped and the height stays as it was.
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)puzzleCommonContainer.getLayoutParams();
            // Integer arithmetic from left to right: on a 1080 px wide screen 1080/4 = 270, *37/36
            // = 277, *100/120 = 230 px. animateIn ends and animateOut begins on the same
            // expression.
            params.height = screenSize / 4 * 37 / 36 * 100 / 120;
            puzzleCommonContainer.setLayoutParams(params);
        } catch (Exception ex) {}
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnGB.getLayoutParams();
            // Same pattern for the background button: 1080 gives 270, then 281 after *375/360,
            // then 234 px, slightly taller than the container.
            params.height = screenSize / 4 * 375 / 360 * 100 / 120;
            btnGB.setLayoutParams(params);
        } catch (Exception ex) {}

        // screenSize cancels out, so the size in sp is screenHeight/13 * 0.5 *
        // DEFAULT_DPI/screenDpi * 9/16. That is about 41.5 for a 1920 px high screen when
        // DEFAULT_DPI equals screenDpi. Titles over 18 characters use 9/17 instead, about 6%
        // smaller.
        if (puzzleTitle.length()>18) {
            puzzleTitleView.setTextSize((((((float) screenSize) / 13) * ((float)8/16)) * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize) *((float)9/17));
        } else {
            puzzleTitleView.setTextSize((((((float) screenSize) / 13) * ((float)8/16)) * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize) *((float)9/16));
        }
        puzzleTitleView.setTextColor(textColor);
        puzzleTitleView.setText(this.puzzleTitle);
        puzzleTextView.setTextSize((((((float) screenSize) / 13) * ((float)1/4) * (float)165/160) * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize) *((float)9/16));
        if (mEnterNum == 1) {
            puzzleTextViewRightFree1.setTextSize((((((float) screenSize) / 13) * ((float)1/4) * (float)165/140) * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize) *((float)9/16));
        } else if (!isInProgress && SaveDataHelper.getWasShowReenter(mContext) == false && bottomTime.length()>0) {
            puzzleIconArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_menu_description_right_solved));
            puzzleIconArrow.setVisibility(View.VISIBLE);
            imgRight.setVisibility(View.GONE);
            puzzleTextViewRightFree1.setVisibility(View.GONE);
            puzzleTextViewRightFree2.setVisibility(View.GONE);
            puzzleTextViewRightPaid1.setVisibility(View.GONE);
            puzzleTextViewRightPaid2.setVisibility(View.GONE);
            findViewById(R.id.btn_menu_description_right_container_free).setVisibility(View.GONE);
            findViewById(R.id.btn_menu_description_right_container_paid).setVisibility(View.GONE);
            findViewById(R.id.img_puzzle_right_paid).setVisibility(View.GONE);
        } else {
            // Otherwise the label reads RE-ENTER with a size factor of 155/140 instead of 165/140,
            // about 6% smaller.
            puzzleTextViewRightFree1.setTextSize((((((float) screenSize) / 13) * ((float)1/4) * (float)155/140) * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize) *((float)9/16));
            puzzleTextViewRightFree1.setText("RE-ENTER");
        }
        puzzleTextViewRightFree2.setTextSize((((((float) screenSize) / 13) * ((float)1/4) * (float)165/140) * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize) *((float)9/16));
        // The paid label repeats the same three cases, so a re-enterable row shows RE-ENTER on
        // whichever of the free or paid controls initPrizes makes visible.
        if (mEnterNum == 1) {
            puzzleTextViewRightPaid1.setTextSize((((((float) screenSize) / 13) * ((float)1/4) * (float)165/140) * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize) *((float)9/16));
        } else if (!isInProgress && SaveDataHelper.getWasShowReenter(mContext) == false && bottomTime.length()>0) {
            puzzleIconArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_menu_description_right_solved));
            puzzleIconArrow.setVisibility(View.VISIBLE);
            imgRight.setVisibility(View.GONE);
            puzzleTextViewRightFree1.setVisibility(View.GONE);
            puzzleTextViewRightFree2.setVisibility(View.GONE);
            puzzleTextViewRightPaid1.setVisibility(View.GONE);
            puzzleTextViewRightPaid2.setVisibility(View.GONE);
            findViewById(R.id.btn_menu_description_right_container_free).setVisibility(View.GONE);
            findViewById(R.id.btn_menu_description_right_container_paid).setVisibility(View.GONE);
            findViewById(R.id.img_puzzle_right_paid).setVisibility(View.GONE);
        } else {
            puzzleTextViewRightPaid1.setTextSize((((((float) screenSize) / 13) * ((float)1/4) * (float)155/140) * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize) *((float)9/16));
            puzzleTextViewRightPaid1.setText("RE-ENTER");
        }
        puzzleTextViewRightPaid2.setTextSize((((((float) screenSize) / 13) * ((float)1/4) * (float)165/140) * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize) *((float)9/16));
        puzzleTextViewRightInProgress.setTextSize((((((float) screenSize) / 11) * ((float)1/4) * (float)145/140) * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize) *((float)9/16));
        // Runs after the branches above and sets the free and paid container visibility again from
        // mCoast, isInProgress and mLocked.
        initPrizes();

        // The bottom block and the two padding views are exclusive: showing the bottom text
        // removes the extra padding above and below.
        if (isBottomVisible) {
            puzzleBottomContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.txt_padding_bottom).setVisibility(View.GONE);
            findViewById(R.id.txt_padding_top).setVisibility(View.GONE);
            puzzleBottomView.setTextSize((((((float) screenSize) / 13) * ((float)1/4) * (float)165/160) * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize) *((float)9/16));
            // Locked rows keep the unlock text that initPrizes just wrote.
            if (!mLocked) puzzleBottomView.setText(this.bottomText);
            puzzleBottomTimeView.setTextSize((((((float) screenSize) / 13) * ((float)1/4) * (float)165/160) * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize) *((float)9/16));
            // The time text is set here but stays hidden until update shows it.
            puzzleBottomTimeView.setText(this.bottomTime);
        } else {
            puzzleBottomContainer.setVisibility(View.GONE);
            findViewById(R.id.txt_padding_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_padding_top).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the centre text and the right control. A positive prize gives a coloured line such as
     * "Prize: 50 [coin] +120 XP"; otherwise the plain description is shown. The right control then
     * follows mCoast and isInProgress, and a locked row overrides all of that.
     */
    private void initPrizes() {
        if (mPrize>0) {
            SpannableString ss1 = new SpannableString("Prize: ");
            // Two trailing spaces: the second is replaced by the coin image below and the first
            // separates it from the number.
            SpannableString ss2 = new SpannableString((mPrize + "  "));
            ss1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorMenuDescriptionCentre)), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorYellow)), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString ss3 = new SpannableString(" +");
            SpannableString ss4 = new SpannableString("" + mXp);

            SpannableString ss5 = new SpannableString(" XP");
            ss3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorMenuDescriptionCentre)), 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorYellow)), 0, ss4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBase)), 0, ss5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder ssb = new SpannableStringBuilder("");
            ssb.append(ss1);
            ssb.append(ss2);
            ssb.append(ss3);
            ssb.append(ss4);
            ssb.append(ss5);
            // Coin icon replaces the last space after the prize amount
            BitmapDrawable d = (BitmapDrawable) mContext.getApplicationContext().getResources().getDrawable(R.drawable.img_coins_awards2);
            // Coin bounds in pixels from the screen width, e.g. 1080 gives 1080/14 = 77, then
            // *45/86 = 40 wide, and 1080/30 = 36 high.
            d.setBounds(0, 0, screenSize / 14 * 45 / 86, screenSize / 30);
            d.setGravity(Gravity.FILL);
            // The span covers one character: with prize 50, ss1 is 7 characters and ss2 "50  " is
            // 4, so indices 10 to 11 cover the last space.
            ssb.setSpan(new ImageSpan(d), ss1.length()+ss2.length()-1, ss1.length()+ss2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            puzzleTextView.setText(ssb, TextView.BufferType.SPANNABLE);
        } else {
            puzzleTextView.setText(this.puzzleDescription);
        }
        // The in-progress label is hidden first, and each branch below shows it only where it
        // applies.
        findViewById(R.id.txt_puzzle_right_inprogress).setVisibility(View.GONE);
        if (mCoast == 0) {
            if (isInProgress) {
                findViewById(R.id.txt_puzzle_right_inprogress).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_menu_description_right_container_free).setVisibility(View.GONE);
                findViewById(R.id.btn_menu_description_right_container_paid).setVisibility(View.GONE);
            } else {
                findViewById(R.id.btn_menu_description_right_container_free).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_menu_description_right_container_paid).setVisibility(View.GONE);
            }
        } else if (mCoast > 0) {
            if (isInProgress) {
                findViewById(R.id.txt_puzzle_right_inprogress).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_menu_description_right_container_free).setVisibility(View.GONE);
                findViewById(R.id.btn_menu_description_right_container_paid).setVisibility(View.GONE);
            } else {
                findViewById(R.id.btn_menu_description_right_container_free).setVisibility(View.GONE);
                findViewById(R.id.btn_menu_description_right_container_paid).setVisibility(View.VISIBLE);
                puzzleTextViewRightPaid2.setText(mCoast+"");
                // Wider prices get more weight for the price cell: 1000 and above use 1.38 and
                // 0.52, and 100 to 999 use 1.25 and 0.55. Prices of 99 and below leave whatever
                // weights the views already have. Passing the modified params back with
                // setLayoutParams makes the layout apply the new weight.
                if (mCoast > 999) {
                    ((LinearLayout.LayoutParams) findViewById(R.id.txt_puzzle_right_paid2_container).getLayoutParams()).weight = 1.38f;
                    findViewById(R.id.txt_puzzle_right_paid2_container).setLayoutParams(findViewById(R.id.txt_puzzle_right_paid2_container).getLayoutParams());
                    ((LinearLayout.LayoutParams) findViewById(R.id.txt_puzzle_right_paid2_container_right).getLayoutParams()).weight = 0.52f;
                    findViewById(R.id.txt_puzzle_right_paid2_container_right).setLayoutParams(findViewById(R.id.txt_puzzle_right_paid2_container_right).getLayoutParams());
                } else if (mCoast > 99) {
                    ((LinearLayout.LayoutParams) findViewById(R.id.txt_puzzle_right_paid2_container).getLayoutParams()).weight = 1.25f;
                    findViewById(R.id.txt_puzzle_right_paid2_container).setLayoutParams(findViewById(R.id.txt_puzzle_right_paid2_container).getLayoutParams());
                    ((LinearLayout.LayoutParams) findViewById(R.id.txt_puzzle_right_paid2_container_right).getLayoutParams()).weight = 0.55f;
                    findViewById(R.id.txt_puzzle_right_paid2_container_right).setLayoutParams(findViewById(R.id.txt_puzzle_right_paid2_container_right).getLayoutParams());
                }
            }
        } else {
            // A negative price shows neither control; only a training row in progress gets the
            // in-progress label.
            if (mTrainNum > 0 && isInProgress) {
                findViewById(R.id.txt_puzzle_right_inprogress).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.btn_menu_description_right_container_free).setVisibility(View.GONE);
            findViewById(R.id.btn_menu_description_right_container_paid).setVisibility(View.GONE);
        }
        // Runs last, so it wins over every price branch: the paid container is shown with the coin
        // and price hidden and the text LOCKED. The bottom text becomes e.g. "Reach Level 5 to
        // Unlock" for unlock level 5.
        if (mLocked) {
            findViewById(R.id.btn_menu_description_right_container_free).setVisibility(View.GONE);
            findViewById(R.id.btn_menu_description_right_container_paid).setVisibility(View.VISIBLE);
            findViewById(R.id.img_puzzle_right_paid).setVisibility(View.GONE);
            puzzleTextViewRightPaid2.setVisibility(View.GONE);
            puzzleTextViewRightPaid1.setText("LOCKED");
            ((LinearLayout.LayoutParams) findViewById(R.id.txt_puzzle_right_paid3_container).getLayoutParams()).weight = 0.75f;
            findViewById(R.id.txt_puzzle_right_paid3_container).setLayoutParams(findViewById(R.id.txt_puzzle_right_paid3_container).getLayoutParams());
            puzzleBottomTimeView.setVisibility(View.GONE);
            puzzleBottomView.setText("Reach Level " + mUnlockLevel + " to Unlock");
        }
    }

    /**
     * Chooses the arrow drawable by priority (clear basket, then solved, then the plain arrow),
     * decides whether the small arrow or the large right button is shown, sets that button's paid
     * or free background, and loads the puzzle icon.
     */
    private void initImage() {
        puzzleIconArrow.setImageDrawable(null);
        if (isToClear) {
            puzzleIconArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_menu_description_right_basket));
        } else if (isFinished) {
            puzzleIconArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_menu_description_right_solved));
        } else {
            puzzleIconArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_menu_description_right));
        }
        // In progress hides both right controls; a negative prize shows the small arrow; any other
        // case shows the large button.
        if (isInProgress) {
            puzzleIconArrow.setVisibility(View.GONE);
            imgRight.setVisibility(View.GONE);
        } else if (mPrize < 0) {
            puzzleIconArrow.setVisibility(View.VISIBLE);
            imgRight.setVisibility(View.GONE);
        } else {
            puzzleIconArrow.setVisibility(View.GONE);
            imgRight.setVisibility(View.VISIBLE);
        }
        // A locked row uses the paid background even when free; a negative price on an unlocked
        // row leaves the background as it was.
        if (!isInProgress) {
            if (mCoast > 0 || mLocked) {
                imgRight.setBackgroundResource(ContentViewHelper.getDrawable(mContext, "btn_menu_paid"));
            } else if (mCoast == 0) {
                imgRight.setBackgroundResource(ContentViewHelper.getDrawable(mContext, "btn_menu_free"));
            }
        }
        // Cleared first so no earlier icon remains when the new one comes through the download
        // path.
        puzzleIconView.setImageDrawable(null);
        // localIconId 0 means no bundled icon: setWithoutExecute is tried first, and only when it
        // returns false is a second DownloadImageIfNeeded run with execute on the same URL string.
        if (localIconId == 0) {
            if (!new DownloadImageIfNeeded(puzzleIconView, mContext, false).setWithoutExecute(""+imageUrl)) {
                new DownloadImageIfNeeded(puzzleIconView, mContext, false).execute("" + imageUrl);
            }
        } else {
            // Any failure setting the resource is dropped, leaving the icon empty.
            try {
                puzzleIconView.setImageResource(localIconId);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears both conditions IconAnimationStarter checks, the started flag and the view's
     * animation, so the starter's next run can start the icon animation again.
     */
    public void stopAnimation() {
        mWasStarted = false;
        puzzleIconView.setAnimation(null);
    }

    /**
     * Calls within 1000 ms after the last accepted one are ignored; the bounds are strict, so a
     * call in the same millisecond passes.
     */
    public void startAnimation() {
        if (System.currentTimeMillis() > mLastAnimStartTime
                && System.currentTimeMillis() < mLastAnimStartTime + 1000) return;
        mLastAnimStartTime = System.currentTimeMillis();
        // The start is delayed by the current millisecond within the second, 0 to 999 ms, e.g. 437
        // ms when the clock ends in 437. The Handler binds to the calling thread's Looper, so this
        // must be called on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only works when the icon's drawable is an AnimationDrawable; otherwise the
                    // cast throws, the exception is dropped and nothing starts. setVisible(true,
                    // true) restarts the frames from the first one.
                    mHelpStep1AnimationHand = (AnimationDrawable) puzzleIconView.getDrawable();
                    mHelpStep1AnimationHand.setCallback(puzzleIconView);
                    mHelpStep1AnimationHand.setVisible(true, true);
                    mHelpStep1AnimationHand.start();
                } catch (Exception e) {}
            }
        }, 0 + System.currentTimeMillis()%1000);
    }

    /**
     * Only stores the text; it appears after the next initSizes, and not while the row is locked.
     */
    public void setBottomText(String text) {
        this.bottomText = text;
    }

    /**
     * Null until init has run.
     */
    public ImageButton getBtnBG() {
        return btnGB;
    }

    public ImageButton getBtnRight() {
        return imgRight;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            pause();
        } catch (Exception e) {}
    }

    /**
     * Makes the row visible at once and grows its container from 0 to full height in ten steps
     * posted 30 ms apart. Each step recomputes the height with integer math, e.g. on a 1080 px
     * screen the 10/120 step gives 277*10/120 = 23 px and the last gives 230 px, the height
     * initSizes sets. Steps from this and from animateOut run independently, so calling both
     * within 300 ms interleaves their heights.
     */
    public void animateIn(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)puzzleCommonContainer.getLayoutParams();
        // Height is set to 0 before the row is made visible, so the row never appears at full size
        // first.
        params.height = screenSize / 4 * 37 / 36 * 0 / 120;
        puzzleCommonContainer.setLayoutParams(params);
        this.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each step drops its own exceptions, so a failed step leaves the previous height
                // in place.
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 10 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 30);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 20 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 60);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 30 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 90);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 40 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 120);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 50 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 150);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 60 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 180);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 70 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 210);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 80 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 240);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 90 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 270);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 100 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 300);
    }

    /**
     * Reverse of animateIn: it resets to full height, then shrinks in ten steps posted 30 ms
     * apart, and the last step at 300 ms sets 0 and hides the whole row.
     */
    public void animateOut(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
        params.height = screenSize / 4 * 37 / 36 * 100 / 120;
        puzzleCommonContainer.setLayoutParams(params);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 90 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 30);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 80 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 60);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 70 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 90);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 60 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 120);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 50 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 150);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 40 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 180);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 30 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 210);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 20 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 240);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 10 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                } catch (Exception e) {}
            }
        }, 270);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
                    params.height = screenSize / 4 * 37 / 36 * 0 / 120;
                    puzzleCommonContainer.setLayoutParams(params);
                    // Hiding with GONE only in the final step lets the shrink play out before the
                    // row stops taking space.
                    MenuOfPuzzlesPuzzleDescriptionView.this.setVisibility(View.GONE);
                } catch (Exception e) {}
            }
        }, 300);
    }
}
