package com.cyvitia.crossword.activities;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.GetIconByDayHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;
import java.util.HashMap;
import java.util.Map;

/**
 * Menu screen that runs the first-run tutorial, shown as a chain of overlay steps saved through
 * SaveDataHelper, and grants free coin bonuses.
 */
public class MenuActivity extends ParentActivityFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Bonus counters set by collect. mBonusShowing holds the last granted code, and code 10 moves
     * both counters to 2 and both thresholds to 3.
     */
    private int mBonusShowing = 0;
    private int mBonusShowingLast = 0;
    private int mNeedBonusToShow = 1;
    private int mNeedBonusToShowLast = 1;
    private boolean mInClick = false;
    private boolean mInClickTutorial = false;
    private int mScreenSize;
    private int mScreenHeight;
    private MusicHelper musicHelper;

    /**
     * Grants the free bonus picked by code num, then starts a video one second later.
     */
    public void collect(final int num) {
        final int index = num;
        // Only codes 1, 2 and 10 grant a bonus; any other value just clears the dialog flag and
        // grants nothing.
        if (
                (num != 1) &&
                (num != 2) &&
                (num != 10)
        ) {
            setDialogShowing(false);
        } else {
            try {
                if ((num == 1) || (num == 10)) {
                    SaveDataHelper.setVideoDescription("_bonus_video", this);
                    // The reward request and the statistic are sent before any video plays, with
                    // the amount read from the bonus price at this moment.
                    new RequestsHelper(this).postFreeBonus(Utils.getUserId(this) + "", SaveDataHelper.getBonusPrice1(this) + "", "1");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("my_coin_received_reason", "freeBonus");
                    params.put("my_coin_received_sub_reason", "");
                    params.put("my_coin_received_amount", SaveDataHelper.getBonusPrice1(this) + "");
                    Utils.postStatisticNew(this, 12, params);

                    // Coins animate after 500 ms, and the video starts after 1000 ms, so the
                    // animation begins before the video call.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                animateCoins(SaveDataHelper.getBonusPrice1(MenuActivity.this));
                            } catch (Exception e) {

                            }
                        }
                    }, 500);
                } else if (num == 2) {
                    SaveDataHelper.setVideoDescription("_bonus_video_x2", this);
                    new RequestsHelper(this).postFreeBonus(Utils.getUserId(this) + "", SaveDataHelper.getBonusPrice2(this) + "", "2");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("my_coin_received_reason", "freeBonus");
                    params.put("my_coin_received_sub_reason", "");
                    params.put("my_coin_received_amount", SaveDataHelper.getBonusPrice2(this) + "");
                    Utils.postStatisticNew(this, 12, params);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                animateCoins(SaveDataHelper.getBonusPrice2(MenuActivity.this));
                            } catch (Exception e) {

                            }
                        }
                    }, 500);
                } else {
                    SaveDataHelper.setVideoDescription("_bonus_video_x4", this);
                }

                // Code 10 pays out like code 1 but sets both bonus counters to 2 and both
                // thresholds to 3. Codes 1 and 2 only record themselves in mBonusShowing.
                if (num == 10) {
                    mBonusShowing = 2;
                    mBonusShowingLast = 2;
                    mNeedBonusToShow = 3;
                    mNeedBonusToShowLast = 3;
                } else {
                    mBonusShowing = index;
                }

                // Runs for codes 1, 2 and 10 alike, once the bonus state above is set.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        callVideoNew();
                    }
                }, 1000);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Entry point of the tutorial. It reads the saved step and shows the overlay for it, or
     * finishes the tour.
     */
    private void showHelpStep0() {
        ALog.print("showHelpStep0 in " + SaveDataHelper.getHelpStep(this), 1);
        // Once a tutorial overlay click has set mInClickTutorial, this method does nothing for the
        // rest of this activity's life, even if the saved step changes.
        if (!mInClickTutorial) {
            disableClicks();
            // Steps 2 to 5 fall back to step 6 before the chain below reads the step again, so an
            // interrupted daily part of the tour resumes at the jackpots part in this same call.
            // Steps 7 to 9 likewise collapse to step 9.
            if ((SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP2_NEW) ||
                    (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP3_NEW) ||
                    (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP4_NEW) ||
                    (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP5_NEW)
            ) {
                SaveDataHelper.setHelpStep(this, Const.helpSteps.STEP6_NEW);
            }
            if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP1_NEW) {
                showHelpStep1();
            } else if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP6_NEW) {
                showHelpStep6();
            } else if (
                    (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP7_NEW) ||
                    (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP8_NEW) ||
                    (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP9_NEW)
            ) {
                SaveDataHelper.setHelpStep(this, Const.helpSteps.STEP9_NEW);
                showHelpStep9();
            } else if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP10_NEW) {
                Utils.postStatisticNew(this, 3, null);
                SaveDataHelper.setWasHelp(this, true);
                SaveDataHelper.setWasAwardToShow(this, true, 0);
                SaveDataHelper.setNeedAwardHelp(this, true);
                SaveDataHelper.setHelpStep(this, Const.helpSteps.FINISH);
                showHelpStepAward();
                RequestsHelper requestsHelper = new RequestsHelper(this);
                requestsHelper.postHelp();
            } else if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.OFF) {
                // Step OFF means the tour has not started yet, so the intro overlay is shown, and
                // tapping it starts step 1.
                SaveDataHelper.setHelpStepCalendar(this, false);
                TextView txt = (TextView) findViewById(R.id.txt_help_step_0);
                txt.setTextSize(CrosswordApplication.getBaseTextSize() / 55);
                findViewById(R.id.help_step_0).setVisibility(View.VISIBLE);
                findViewById(R.id.help_step_0_over).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mInClick blocks a second tap while the intro overlay closes.
                        // showHelpStep1 clears it again for the next overlay.
                        if (!mInClick) {
                            mInClick = true;
                            findViewById(R.id.help_step_0).setVisibility(View.GONE);
                            musicHelper.playClickNew();
                            showHelpStep1();
                        }
                    }
                });
            } else {
                // Any step not matched above, FINISH included, is saved as FINISH, which ends the
                // tour.
                SaveDataHelper.setHelpStep(this, Const.helpSteps.FINISH);
            }
        }
    }

    /**
     * Last tutorial overlay, pointing at the awards button. Tapping it opens the awards screen and
     * re-enables menu clicks.
     */
    private void showHelpStepAward() {
        ALog.print("showHelpStepAward in", 1);
        disableClicks();
        mInClick = false;
        findViewById(R.id.container_daily_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_jackpots_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_bonus_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.help_award_container).setVisibility(View.VISIBLE);

        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(R.id.help_award_container).getLayoutParams();
        int addHeight = (mScreenSize * 2391) / mScreenHeight;
        // Height scales with mScreenSize at a 385:1170 ratio, so 1080 gives 355.
        lp.height = (mScreenSize * 385) / 1170;
        findViewById(R.id.help_award_container).setLayoutParams(lp);

        Utils.animateAwardsIcon(findViewById(R.id.btn_awards_help));

        // The help text view and overlay are shared by steps 1, 6, 9 and the award step. Each step
        // sets its own text, padding and click listener, replacing the previous ones, and padding
        // is reset to zero here.
        final TextView txt = (TextView) findViewById(R.id.txt_help_step_1);
        txt.setTextSize(CrosswordApplication.getBaseTextSize() / 55);

        ((TextView) findViewById(R.id.txt_help_step_1)).setText(getResources().getString(R.string.help_step_award));
        ((TextView) findViewById(R.id.txt_help_step_1)).setPadding(0, 0, 0, 0);

        findViewById(R.id.help_step_1).setVisibility(View.VISIBLE);
        findViewById(R.id.help_step_1_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mInClick) {
                    mInClick = true;
                    musicHelper.playClickNew();
                    // This disables any later showHelpStep0 call in this activity, so the tour
                    // cannot restart over the awards screen.
                    mInClickTutorial = true;

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            findViewById(R.id.help_step_1).setVisibility(View.GONE);
                            mInClick = false;
                        }
                    }, 100);

                    ALog.print("showHelpStepAward in click 1", 1);
                    // The award-help flag is cleared before the awards screen opens, so that
                    // screen sees the help as already shown.
                    SaveDataHelper.setNeedAwardHelp(MenuActivity.this, false);
                    handleClickBtnAwards();
                    enableClicks();
                }
            }
        });
    }

    /**
     * Step 1 highlights the daily puzzle button over a copy of it sized like the real menu.
     */
    private void showHelpStep1() {
        ALog.print("showHelpStep1 in", 1);
        disableClicks();
        // mInClick is cleared on entry because the previous overlay's delayed reset may not have
        // run yet. Without this, the first tap on the new overlay would be ignored.
        mInClick = false;
        // When the saved step is STEP11_NEW, it is left as is and statistic 2 is not posted; every
        // other step is reset to STEP1_NEW.
        if (SaveDataHelper.getHelpStep(this) != Const.helpSteps.STEP11_NEW) {
            SaveDataHelper.setHelpStep(this, Const.helpSteps.STEP1_NEW);
            Utils.postStatisticNew(this, 2, null);
        }

        final LinearLayout.LayoutParams lpHeaderPadding = (LinearLayout.LayoutParams) findViewById(R.id.container_daily_help_top).getLayoutParams();
        int screenRealHeight = mScreenHeight;
        // Worked example for 1080 x 1920: addHeight = 1080 * 2391 / 1920 = 1345; realHeight =
        // (int)(2391 - 1345 * 853 / 1170 + 150 - 30) + 418 + 315 = 1530 + 733 = 2263; header
        // height = 1920 * 418 / 2263 = 354. All divisions are integer except the marked float
        // step, and mScreenHeight must not be zero.
        int addHeight = (mScreenSize * 2391) / mScreenHeight;
        int headerHeight = 418;
        int globeHeight = 315;
        int headerContentAdditionalPadding = 150;
        int segmentToAdd = 30;
        // design height of the whole menu, corrected for the screen aspect ratio
        int realHeight = (int) (2391 - addHeight * 853f / 1170f + headerContentAdditionalPadding - segmentToAdd) + headerHeight + globeHeight;
        lpHeaderPadding.height = screenRealHeight * headerHeight / realHeight;
        findViewById(R.id.container_daily_help_top).setLayoutParams(lpHeaderPadding);

        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.container_daily_help).getLayoutParams();
        int dailyOffersCalendarSize = mScreenSize - 12;
        // On screens wider than 1:2 the calendar shrinks by 0.5 / ratio. For 1080 x 1920 the ratio
        // is 0.5625, so 1068 becomes 949, the width becomes 949 * 900 / 990 = 862, and the height
        // becomes 862 * 368 / 999 = 317.
        if ((((float) mScreenSize / mScreenHeight) > 0.5f)) {
            int width = (int) ((0.5f * dailyOffersCalendarSize) / ((float) mScreenSize / mScreenHeight));
            dailyOffersCalendarSize = width;
        }
        int cnt_calendar_width_daily_offers_width = 990;
        int cnt_calendar_width_daily_offers_height = 900;
        lp.width = dailyOffersCalendarSize * cnt_calendar_width_daily_offers_height / cnt_calendar_width_daily_offers_width;
        lp.height = lp.width * 368 / 999;
        findViewById(R.id.container_daily_help).setLayoutParams(lp);
        findViewById(R.id.container_daily_help).setVisibility(View.VISIBLE);
        findViewById(R.id.container_bonus_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_jackpots_help).setVisibility(View.INVISIBLE);
        final TextView txt = (TextView) findViewById(R.id.txt_daily);
        txt.setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        final TextView txt_daily_top = (TextView) findViewById(R.id.txt_daily_top);
        txt_daily_top.setTextSize(CrosswordApplication.getBaseTextSize() / 65);
        final TextView txt_daily_bottom = (TextView) findViewById(R.id.txt_daily_bottom);
        txt_daily_bottom.setTextSize(CrosswordApplication.getBaseTextSize() / 65);
        final TextView txt_help_step_1 = (TextView) findViewById(R.id.txt_help_step_1);
        txt_help_step_1.setTextSize(CrosswordApplication.getBaseTextSize() / 55);

        // The server time correction is applied so the date and icon follow server time rather
        // than the device clock.
        long currentTimestamp = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this);
        String dayInMonth = "" + Utils.getDayByMillis(currentTimestamp);
        String dayInWeekToDisplayDailyOffers;
        String date;
        String dayInWeek = Const.WEEK_NAME_ARRAY_LIST.get(Utils.getDayOfWeekByMillis(currentTimestamp));
        String year = "" + Utils.getYearByMillis(currentTimestamp);
        String month = (String) Const.MONTH_NAME_ARRAY_LIST.get(Utils.getMonthByMillis(currentTimestamp));
        String dateNew = month + " " + dayInMonth + ", " + year;
        // A negative corrected time means the time correction has pushed the clock below zero, and
        // the date text shows "Loading..." instead. The weekday name and icon are still taken from
        // that value.
        if (currentTimestamp < 0) {
            dateNew = "Loading...";
        }
        dayInWeekToDisplayDailyOffers = Const.WEEK_NAME_ARRAY_LIST.get(Utils.getDayOfWeekByMillis(currentTimestamp)).toUpperCase();

        Utils.getTodayBeginTime(this);
        date = dateNew;
        ((ImageButton) findViewById(R.id.btn_daily)).setImageDrawable(getResources().getDrawable(GetIconByDayHelper.getIconRes(this, Utils.getDayOfWeekByMillis(currentTimestamp))));

        ((TextView) findViewById(R.id.txt_daily_bottom)).setText(date);
        ((TextView) findViewById(R.id.txt_daily)).setText(dayInWeekToDisplayDailyOffers);
        // Letter spacing shrinks as the weekday name grows, to 0.78 for up to 6 characters, 0.65
        // for 7, and 0.4 for 8 or more.
        if (dayInWeekToDisplayDailyOffers.length() < 7) {
            ((TextView) findViewById(R.id.txt_daily)).setLetterSpacing(0.78f);
        } else if (dayInWeekToDisplayDailyOffers.length() < 8) {
            ((TextView) findViewById(R.id.txt_daily)).setLetterSpacing(0.65f);
        } else {
            ((TextView) findViewById(R.id.txt_daily)).setLetterSpacing(0.4f);
        }

        findViewById(R.id.help_step_1).setVisibility(View.VISIBLE);
        findViewById(R.id.help_step_1_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mInClick) {
                    mInClick = true;
                    musicHelper.playClickNew();
                    // The overlay hides 700 ms after the tap. Until then mInClick stays true, so
                    // repeated taps cannot trigger the step twice.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            findViewById(R.id.help_step_1).setVisibility(View.GONE);
                            mInClick = false;
                        }
                    }, 700);
                    enableClicks();
                    // The step is saved before the daily screen opens, so if the tour is cut off
                    // here, showHelpStep0 maps STEP2_NEW to step 6 on the next entry rather than
                    // repeating step 1.
                    SaveDataHelper.setHelpStep(MenuActivity.this, Const.helpSteps.STEP2_NEW);
                    handleClickBtnDaily(4);
                }
            }
        });
    }

    /**
     * Step 6 highlights the jackpots button in the same slot as step 1.
     */
    private void showHelpStep6() {
        ALog.print("showHelpStep6 in", 1);
        disableClicks();
        mInClick = false;
        Utils.postStatisticNew(this, 21, null);

        final LinearLayout.LayoutParams lpHeaderPadding = (LinearLayout.LayoutParams) findViewById(R.id.container_daily_help_top).getLayoutParams();
        int screenRealHeight = mScreenHeight;
        int addHeight = (mScreenSize * 2391) / mScreenHeight;
        int headerHeight = 418;
        int globeHeight = 315;
        int headerContentAdditionalPadding = 150;
        int segmentToAdd = 30;
        // design height of the whole menu, corrected for the screen aspect ratio
        int realHeight = (int) (2391 - addHeight * 853f / 1170f + headerContentAdditionalPadding - segmentToAdd) + headerHeight + globeHeight;
        lpHeaderPadding.height = screenRealHeight * headerHeight / realHeight;
        findViewById(R.id.container_daily_help_top).setLayoutParams(lpHeaderPadding);

        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.container_daily_help).getLayoutParams();
        int dailyOffersCalendarSize = mScreenSize - 12;
        if ((((float) mScreenSize / mScreenHeight) > 0.5f)) {
            int width = (int) ((0.5f * dailyOffersCalendarSize) / ((float) mScreenSize / mScreenHeight));
            dailyOffersCalendarSize = width;
        }

        int cnt_calendar_width_jackpots_width = 990;
        int cnt_calendar_width_jackpots_height = 900;
        lp.width = dailyOffersCalendarSize * cnt_calendar_width_jackpots_height / cnt_calendar_width_jackpots_width;
        lp.height = lp.width * 368 / 999;
        findViewById(R.id.container_daily_help).setLayoutParams(lp);
        // The jackpots container gets the same size as the daily container, so the highlight stays
        // in place when the tour moves from step 1 to step 6.
        findViewById(R.id.container_jackpots_help).setLayoutParams(lp);
        findViewById(R.id.container_bonus_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_daily_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_jackpots_help).setVisibility(View.VISIBLE);
        final TextView txt = (TextView) findViewById(R.id.txt_jackpots_help);
        txt.setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        final TextView txt_help_step_1 = (TextView) findViewById(R.id.txt_help_step_1);
        txt_help_step_1.setTextSize(CrosswordApplication.getBaseTextSize() / 55);

        ((TextView) findViewById(R.id.txt_help_step_1)).setText(getResources().getString(R.string.help_step_6));
        ((TextView) findViewById(R.id.txt_help_step_1)).setPadding(0, mScreenHeight / 6, 0, 0);

        ((TextView) findViewById(R.id.txt_jackpots_help)).setLetterSpacing(0.65f);
        findViewById(R.id.help_step_1).setVisibility(View.VISIBLE);
        findViewById(R.id.help_step_1_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mInClick) {
                    mInClick = true;
                    musicHelper.playClickNew();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            findViewById(R.id.help_step_1).setVisibility(View.GONE);
                            mInClick = false;
                        }
                    }, 700);
                    mInClickTutorial = true;
                    enableClicks();
                    // The step is saved before the jackpot screen opens, so a restart resumes
                    // through the STEP7_NEW branch of showHelpStep0, which moves on to step 9.
                    SaveDataHelper.setHelpStep(MenuActivity.this, Const.helpSteps.STEP7_NEW);
                    handleClickBtnJackpot(4);
                }
            }
        });
    }

    /**
     * Step 9 highlights the bonus button, and tapping it opens the first bonus puzzle.
     */
    private void showHelpStep9() {
        ALog.print("showHelpStep9 in", 1);
        disableClicks();
        mInClick = false;
        Utils.postStatisticNew(this, 22, null);

        final LinearLayout.LayoutParams lpHeaderPadding = (LinearLayout.LayoutParams) findViewById(R.id.container_daily_help_top).getLayoutParams();
        int screenRealHeight = mScreenHeight;
        int addHeight = (mScreenSize * 2391) / mScreenHeight;
        int headerHeight = 418;
        int globeHeight = 315;
        int headerContentAdditionalPadding = 150;
        int segmentToAdd = 30;
        // design height of the whole menu, corrected for the screen aspect ratio
        int realHeight = (int) (2391 - addHeight * 853f / 1170f + headerContentAdditionalPadding - segmentToAdd) + headerHeight + globeHeight;
        lpHeaderPadding.height = screenRealHeight * headerHeight / realHeight;
        findViewById(R.id.container_daily_help_top).setLayoutParams(lpHeaderPadding);

        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.container_daily_help).getLayoutParams();
        int dailyOffersCalendarSize = mScreenSize - 12;
        if ((((float) mScreenSize / mScreenHeight) > 0.5f)) {
            int width = (int) ((0.5f * dailyOffersCalendarSize) / ((float) mScreenSize / mScreenHeight));
            dailyOffersCalendarSize = width;
        }
        int cnt_calendar_width_bonus_width = 990;
        int cnt_calendar_width_bonus_height = 900;
        lp.width = dailyOffersCalendarSize * cnt_calendar_width_bonus_height / cnt_calendar_width_bonus_width;
        lp.height = lp.width * 368 / 999;
        findViewById(R.id.container_daily_help).setLayoutParams(lp);
        findViewById(R.id.container_jackpots_help).setLayoutParams(lp);
        // All three highlight containers share one size, so whichever one is visible sits over the
        // same area.
        findViewById(R.id.container_bonus_help).setLayoutParams(lp);

        findViewById(R.id.container_jackpots_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_daily_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_bonus_help).setVisibility(View.VISIBLE);
        final TextView txt_help_step_1 = (TextView) findViewById(R.id.txt_help_step_1);
        txt_help_step_1.setTextSize(CrosswordApplication.getBaseTextSize() / 55);

        ((TextView) findViewById(R.id.txt_help_step_1)).setText(getResources().getString(R.string.help_step_9));
        ((TextView) findViewById(R.id.txt_help_step_1)).setPadding(0, 0, 0, (mScreenHeight / 4));

        final TextView txt = (TextView) findViewById(R.id.txt_bonus_help);
        txt.setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        ((TextView) findViewById(R.id.txt_bonus_help)).setLetterSpacing(0.65f);
        findViewById(R.id.help_step_1).setVisibility(View.VISIBLE);
        findViewById(R.id.help_step_1_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mInClick) {
                    mInClick = true;
                    musicHelper.playClickNew();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            findViewById(R.id.help_step_1).setVisibility(View.GONE);
                            mInClick = false;
                        }
                    }, 700);
                    mInClickTutorial = true;
                    enableClicks();
                    // The step is saved as STEP10_NEW before the bonus puzzle starts, so the next
                    // showHelpStep0 call ends the tour and shows the award step.
                    SaveDataHelper.setHelpStep(MenuActivity.this, Const.helpSteps.STEP10_NEW);
                    final String bonusId = SaveDataHelper.getBonusId(MenuActivity.this, 0);
                    // LINE_SIZE is set before the puzzle activity starts, so the new activity
                    // reads 13.
                    CrosswordApplication.LINE_SIZE = 13;

                    final Intent intent = new Intent(MenuActivity.this, MainActivitySuper.class);
                    intent.putExtra(Const.PUZZLE_ID, bonusId);
                    intent.putExtra(Const.PUZZLE_TIME, 0L);
                    intent.putExtra(Const.URL_FOR_PUZZLE_NAME, bonusId.toString());
                    // The bonus puzzle is marked as in progress and reported before the puzzle
                    // screen opens.
                    SaveDataHelper.setNewInProgressAndUpdateCount(MenuActivity.this, SaveDataHelper.getCrosswordIdByDate(MenuActivity.this, bonusId, 4));
                    RequestsHelper requestsHelper = new RequestsHelper(MenuActivity.this);
                    requestsHelper.postInProgress();
                    startActivity(intent);
                }
            }
        });
    }
}
