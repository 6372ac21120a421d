/*
 * Shows three jackpot tournament cards (daily, pro, premium) on the home screen. It sizes them to
 * the display, fills in rewards, entry prices, lock and progress states from SaveDataHelper, and
 * runs a countdown to the end of the current four-hour period. onCreateView builds and sizes the
 * layout, then calls initTexts and initClicks. onResume refreshes the texts and starts
 * weeklyTimerRunnable, which reposts itself on weeklyTimerHandler until onPause removes it.
 * initTexts writes the lock flags that update() reads, and it calls updateTimes at its end so the
 * countdown is drawn after those flags are set. The buttons forward to MenuActivity, so that
 * activity must host the fragment.
 */
package com.cyvitia.crossword.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.FragmentsEnum;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

public class FragmentHomeJackpot extends Fragment {
/**
 * Root view inflated in onCreateView. initTexts, update and the request callback all read it, and
 * the callback checks it for null because it can arrive before onCreateView has set it.
 */
View view;
/**
 * isLocked2 and isLocked3 are written by initTexts and read by update to decide whether the pro
 * and premium countdowns are written. The isFinished flags are recomputed on every initTexts call.
 */
boolean isLocked2 = false, isLocked3 = false, isFinished1 = false, isFinished2 = false, isFinished3 = false;

/**
 * Recorded from the display metrics in onCreateView.
 */
private int mScreenSize, mScreenHeight, mScreenDpi;
/**
 * The no-argument Handler posts to the looper of the thread that constructs the fragment, normally
 * the main thread, so the runnable can touch views.
 */
private Handler weeklyTimerHandler = new Handler();
private Runnable weeklyTimerRunnable = new Runnable() {
    @Override
    public void run() {
        // getActivity() is null once the fragment is detached. In that case the runnable neither
        // updates nor reposts, so the loop stops by itself.
        if (getActivity() != null) {
            // seconds left in the current 4-hour period
            int secLeft = (int) ((86400000L - (((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(getActivity())) + 0) % (86400000L)) - Const.DIFF_TIME) % (14400000L) / 1000L);
            int minuteLeft = secLeft / 60;
            int hourLeft = minuteLeft / 60;
            minuteLeft -= hourLeft * 60;
            secLeft %= 60;

            // At the period boundary the texts are rebuilt from stored data. The next tick waits
            // 1500 ms instead of 500 so it lands past the zero second, and the rebuild is not run
            // twice for the same boundary.
            if (hourLeft == 0 && minuteLeft == 0 && secLeft == 0) {
                initTexts(view, false);
                weeklyTimerHandler.postDelayed(this, 1500);
            }
            else {
                // Otherwise only the countdown text changes. Ticking every 500 ms keeps the shown
                // second at most about half a second behind.
                updateTimes();
                weeklyTimerHandler.postDelayed(this, 500);
            }
        }
    }
};
/**
 * Asks RequestsHelper for the common jackpot info of the current day and rebuilds the cards when
 * the answer is ready. The date is built from SaveDataHelper.getTimeActual as year-month-day,
 * using the month value plus one.
 */
private void requestDataToUpdateJackpots() {
    long timeActual = SaveDataHelper.getTimeActual(getActivity());

    // The month text is built here only so that its length can be measured.
    String prefixTwoDigitMonth = "" + (Utils.getMonthByMillis(timeActual) + 1);
    // The string is replaced by its own padding. A one-digit month such as "3" yields "0", and a
    // two-digit month yields "". The day below works the same way.
    prefixTwoDigitMonth = (prefixTwoDigitMonth.length() < 2) ? "0" : "";

    String prefixTwoDigitDay = "" + (Utils.getDayByMillis(timeActual));
    prefixTwoDigitDay = (prefixTwoDigitDay.length() < 2) ? "0" : "";

    // Records the last getCommon request time as ten minutes before now, not as now.
    SaveDataHelper.setLastRequestUserTime(getActivity(), (System.currentTimeMillis() - 10 * 1000 * 60), "getCommon");

    // The padding is placed in front of the number, which is computed again here. Example: month
    // text "3" with padding "0" and day "15" with padding "" give year-03-15.
    String dateActualDaily = Utils.getYearByMillis(timeActual) + "-" + prefixTwoDigitMonth + (Utils.getMonthByMillis(timeActual) + 1) + "-" + prefixTwoDigitDay + Utils.getDayByMillis(timeActual);
    RequestsHelper requestsHelper = new RequestsHelper(getActivity());
    requestsHelper.getCommonInfo(dateActualDaily, null, null, new CallbackFromPrepearingImages() {
        @Override
        public void callbackIsReady(boolean isActivitySet) {//isActivitySet doesn't matter here
            // Any exception thrown while refreshing the views is swallowed, so a late answer
            // cannot crash the screen.
            try {
                if (view != null) {
                    initTexts(view, false);
                }
            }
            catch (Exception e) {
            }
        }
    });
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
    // attachToRoot is false because the framework adds the returned view to the container itself.
    view = inflater.inflate(R.layout.fragment_home_jackpot, container, false);

    DisplayMetrics dm = getResources().getDisplayMetrics();
    mScreenSize = dm.widthPixels;
    mScreenHeight = dm.heightPixels;
    mScreenDpi = dm.densityDpi;

    LinearLayout.LayoutParams paramsDaily = (LinearLayout.LayoutParams) view.findViewById(R.id.container_daily).getLayoutParams();
    // The cards get the screen width minus 12 px. When the width-to-height ratio is above 0.5, the
    // width is cut to 0.5 * available / ratio, which is about half the screen height. Example for
    // 1080x1920: the ratio is 0.5625, the available width is 1068, and the width becomes 949.
    int maxWidthContainerPosrednio = (dm.widthPixels - 12);
    float widthAppVHeight = dm.widthPixels / ((float) dm.heightPixels);
    int maxWidth = ((widthAppVHeight > 0.5f) ? ((int) (0.5f * maxWidthContainerPosrednio / widthAppVHeight)) : maxWidthContainerPosrednio);

    paramsDaily.width = maxWidth;
    // The height follows two fixed ratios. Each multiplies before it divides, so integer division
    // keeps the value: 949*840/990 = 805, then 805*503/999 = 405.
    paramsDaily.height = paramsDaily.width * 840/990;
    paramsDaily.height = paramsDaily.height * 503/999;

    // The same LayoutParams object is set on all three containers, so they share one width and
    // height.
    view.findViewById(R.id.container_daily).setLayoutParams(paramsDaily);
    view.findViewById(R.id.container_pro).setLayoutParams(paramsDaily);
    view.findViewById(R.id.container_premium).setLayoutParams(paramsDaily);

    ((TextView) view.findViewById(R.id.txt_daily)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);
    ((TextView) view.findViewById(R.id.txt_pro)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);
    ((TextView) view.findViewById(R.id.txt_premium)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);

    ((TextView) view.findViewById(R.id.txt_daily_top1)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_daily_top2)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_daily_top4)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_daily_top5)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_daily_top6)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_daily_bottom1)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_daily_bottom2)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_daily_under_bottom0)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_daily_under_bottom1)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_daily_under_bottom2)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);

    ((TextView) view.findViewById(R.id.txt_pro_top1)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_pro_top2)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_pro_top4)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_pro_top5)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_pro_top6)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_pro_bottom1)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_pro_bottom2)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_pro_under_bottom0)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_pro_under_bottom1)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_pro_under_bottom2)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);

    ((TextView) view.findViewById(R.id.txt_premium_top1)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_premium_top2)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_premium_top4)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_premium_top5)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_premium_top6)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_premium_bottom1)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_premium_bottom2)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_premium_under_bottom0)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_premium_under_bottom1)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
    ((TextView) view.findViewById(R.id.txt_premium_under_bottom2)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);

    ((TextView) view.findViewById(R.id.txt_daily)).setLetterSpacing(0.18f);
    ((TextView) view.findViewById(R.id.txt_pro)).setLetterSpacing(0.28f);
    ((TextView) view.findViewById(R.id.txt_premium)).setLetterSpacing(0.01f);

    // Texts are filled before the clicks are wired. Both work only on the inflated view and do not
    // depend on each other.
    initTexts(view, false);
    initClicks(view);

    return view;
}

@Override
public void onResume() {
    super.onResume();

    // The texts are rebuilt on every resume because the stored state may have changed while the
    // fragment was paused. The timer is then posted with no delay, so the first countdown tick
    // runs immediately.
    initTexts(view, false);

    //timers:
    weeklyTimerHandler.postDelayed(weeklyTimerRunnable, 0l);
}

@Override
public void onPause() {
    // Removing the callbacks stops the 500 ms loop while the fragment is paused. onResume posts
    // the runnable again, so without this removal each resume would start another loop alongside
    // the old one.
    weeklyTimerHandler.removeCallbacks(weeklyTimerRunnable);
    super.onPause();
}

/**
 * Reads lock, progress, finished, price and reward state for tournament types 1 (daily), 2 (pro)
 * and 3 (premium) and writes it into the cards. When isWaiting is true, "Updating..." replaces the
 * entry state. Every call shown here passes false.
 */
private void initTexts(View view, boolean isWaiting) {

    isLocked2 = !SaveDataHelper.getIsUnlockedPro(getActivity());
    isLocked3 = !SaveDataHelper.getIsUnlockedPremium(getActivity());
    int levelPro = SaveDataHelper.getLevelUnlockPro(getActivity());
    int levelPremium = SaveDataHelper.getLevelUnlockPremium(getActivity());

    // The stored current id of each tournament keys its enter count, in-progress flag and finished
    // flag, so these reads refer to that round only.
    long tournIdDaily = SaveDataHelper.getCurrentTourn(getActivity(), "1");

    int tournAttemptDailyEnters = SaveDataHelper.getEnterNum(getActivity(), "_daily_" + tournIdDaily);
    boolean dailyInProgress = SaveDataHelper.getDailyInProgress(getActivity(), "" + tournIdDaily);

    long tournIdPro = SaveDataHelper.getCurrentTourn(getActivity(), "2");
    int tournAttemptProEnters = SaveDataHelper.getEnterNum(getActivity(), "_pro_" + tournIdPro);
    boolean proInProgress = SaveDataHelper.getProInProgress(getActivity(), "" + tournIdPro);

    long tournIdPremium = SaveDataHelper.getCurrentTourn(getActivity(), "3");
    int tournAttemptPremiumEnters = SaveDataHelper.getEnterNum(getActivity(), "_premium_" + tournIdPremium);
    boolean premiumInProgress = SaveDataHelper.getPremiumInProgress(getActivity(), "" + tournIdPremium);

    // fall back to the price of an earlier entry when the current one has none
    int newTournamentDailyNormalPrice = SaveDataHelper.getTournPriceToOpen(getActivity(), tournAttemptDailyEnters, 1);
    // A negative price means none is stored for that enter count. The loop then walks back through
    // earlier counts down to 0 and stops at the first non-negative price. Example: with 3 enters
    // and prices of -1 at 3 and 2 and 50 at 1, the result is 50.
    if (tournAttemptDailyEnters > 0 && newTournamentDailyNormalPrice < 0) {
        for (int i = tournAttemptDailyEnters; i > 0 && newTournamentDailyNormalPrice < 0; i--) {
            newTournamentDailyNormalPrice = SaveDataHelper.getTournPriceToOpen(getActivity(), i - 1, 1);
        }
    }
    // With at most one entry, the stored user time and place for this type are reset to empty
    // strings on every refresh.
    if (tournAttemptDailyEnters <= 1) {
        SaveDataHelper.setUserTournTime(getActivity(), 1, "");
        SaveDataHelper.setUserTournPlace(getActivity(), 1, "");
    }
    // If even entry 0 has no price, the shown price falls back to 0.
    if (newTournamentDailyNormalPrice < 0) {
        newTournamentDailyNormalPrice = 0;
    }

    // Same fallback, reset and clamping as daily, for type 2.
    int newTournamentProNormalPrice = SaveDataHelper.getTournPriceToOpen(getActivity(), tournAttemptProEnters, 2);
    if (tournAttemptProEnters > 0 && newTournamentProNormalPrice < 0) {
        for (int i = tournAttemptProEnters; i > 0 && newTournamentProNormalPrice < 0; i--) {
            newTournamentProNormalPrice = SaveDataHelper.getTournPriceToOpen(getActivity(), i - 1, 2);
        }
    }
    if (tournAttemptProEnters <= 1) {
        SaveDataHelper.setUserTournTime(getActivity(), 2, "");
        SaveDataHelper.setUserTournPlace(getActivity(), 2, "");
    }
    if (newTournamentProNormalPrice < 0) {
        newTournamentProNormalPrice = 0;
    }

    // Same fallback, reset and clamping as daily, for type 3.
    int newTournamentPremiumNormalPrice = SaveDataHelper.getTournPriceToOpen(getActivity(), tournAttemptPremiumEnters, 3);
    if (tournAttemptPremiumEnters > 0 && newTournamentPremiumNormalPrice < 0) {
        for (int i = tournAttemptPremiumEnters; i > 0 && newTournamentPremiumNormalPrice < 0; i--) {
            newTournamentPremiumNormalPrice = SaveDataHelper.getTournPriceToOpen(getActivity(), i - 1, 3);
        }
    }
    if (tournAttemptPremiumEnters <= 1) {
        SaveDataHelper.setUserTournTime(getActivity(), 3, "");
        SaveDataHelper.setUserTournPlace(getActivity(), 3, "");
    }
    if (newTournamentPremiumNormalPrice < 0) {
        newTournamentPremiumNormalPrice = 0;
    }

    // The finished flags are stored per tournament id and type, and they decide whether a card
    // shows Solved.
    isFinished1 = SaveDataHelper.getWasFinishedCrosswordById(getActivity(), "" + tournIdDaily, 1);
    isFinished2 = SaveDataHelper.getWasFinishedCrosswordById(getActivity(), "" + tournIdPro, 2);
    isFinished3 = SaveDataHelper.getWasFinishedCrosswordById(getActivity(), "" + tournIdPremium, 3);

    // Each card shows the XP and coin values stored for the "gold" place of its type.
    int mDaily = SaveDataHelper.getTournPlaceXp(getActivity(), "gold", 1);
    int mPro = SaveDataHelper.getTournPlaceXp(getActivity(), "gold", 2);
    int mPremium = SaveDataHelper.getTournPlaceXp(getActivity(), "gold", 3);
    int mDailyCoins = SaveDataHelper.getTournPlacePrice(getActivity(), "gold", 1);
    int mProCoins = SaveDataHelper.getTournPlacePrice(getActivity(), "gold", 2);
    int mPremiumCoins = SaveDataHelper.getTournPlacePrice(getActivity(), "gold", 3);

    ((TextView) view.findViewById(R.id.txt_daily_top2)).setText("" + mDailyCoins);
    ((TextView) view.findViewById(R.id.txt_daily_top5)).setText("" + mDaily);

    ((TextView) view.findViewById(R.id.txt_pro_top2)).setText("" + mProCoins);
    ((TextView) view.findViewById(R.id.txt_pro_top5)).setText("" + mPro);

    ((TextView) view.findViewById(R.id.txt_premium_top2)).setText("" + mPremiumCoins);
    ((TextView) view.findViewById(R.id.txt_premium_top5)).setText("" + mPremium);

    // The daily card has no lock. Its entry text is first set from the in-progress flag. The
    // finished-or-waiting check below runs afterwards and overrides it, so Solved wins over In
    // progress.
    if (dailyInProgress) {
        ((TextView) view.findViewById(R.id.txt_daily_under_bottom1)).setText("In progress");
        ((TextView) view.findViewById(R.id.txt_daily_under_bottom2)).setVisibility(View.GONE);
        view.findViewById(R.id.img_daily_under_bottom3).setVisibility(View.GONE);
    }
    else {
        ((TextView) view.findViewById(R.id.txt_daily_under_bottom1)).setText("Enter");
        ((TextView) view.findViewById(R.id.txt_daily_under_bottom2)).setVisibility(View.VISIBLE);
        view.findViewById(R.id.img_daily_under_bottom3).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.txt_daily_under_bottom2)).setText(newTournamentDailyNormalPrice + "");
    }
    if (isFinished1 || isWaiting) {
        if (isWaiting) { ((TextView) view.findViewById(R.id.txt_daily_under_bottom1)).setText("Updating..."); }
        else { ((TextView) view.findViewById(R.id.txt_daily_under_bottom1)).setText("Solved"); }
        ((TextView) view.findViewById(R.id.txt_daily_under_bottom2)).setVisibility(View.GONE);
        view.findViewById(R.id.img_daily_under_bottom3).setVisibility(View.GONE);
    }
    else {
        ((TextView) view.findViewById(R.id.txt_daily_bottom1)).setVisibility(View.VISIBLE);
    }

    // A locked pro card shows the red button and the unlock level, and it hides the timer and
    // entry widgets. The unlocked branch restores every one of them because the same views are
    // reused across refreshes.
    if (isLocked2) {
        ((ImageButton) view.findViewById(R.id.btn_pro)).setImageResource(R.drawable.btn_jackpot_pro_red);
        ((TextView) view.findViewById(R.id.txt_pro_under_bottom0)).setVisibility(View.VISIBLE);

        ((TextView) view.findViewById(R.id.txt_pro_under_bottom1)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.txt_pro_under_bottom2)).setVisibility(View.GONE);
        view.findViewById(R.id.img_pro_under_bottom3).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.txt_pro_bottom2)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.txt_pro_bottom1)).setText("Reach level " + levelPro + " to UNLOCK");
    }
    else {
        ((ImageButton) view.findViewById(R.id.btn_pro)).setImageResource(R.drawable.btn_jackpot_pro_green);
        ((TextView) view.findViewById(R.id.txt_pro_under_bottom0)).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.txt_pro_under_bottom1)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.txt_pro_under_bottom2)).setVisibility(View.VISIBLE);
        view.findViewById(R.id.img_pro_under_bottom3).setVisibility(View.VISIBLE);

        ((TextView) view.findViewById(R.id.txt_pro_bottom2)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.txt_pro_bottom1)).setText("Ends in:");

        // Same entry-state order as daily, reached only when pro is unlocked.
        if (proInProgress) {
            ((TextView) view.findViewById(R.id.txt_pro_under_bottom1)).setText("In progress");
            ((TextView) view.findViewById(R.id.txt_pro_under_bottom2)).setVisibility(View.GONE);
            view.findViewById(R.id.img_pro_under_bottom3).setVisibility(View.GONE);
        }
        else {
            ((TextView) view.findViewById(R.id.txt_pro_under_bottom1)).setText("Enter");
            ((TextView) view.findViewById(R.id.txt_pro_under_bottom2)).setVisibility(View.VISIBLE);
            view.findViewById(R.id.img_pro_under_bottom3).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.txt_pro_under_bottom2)).setText(newTournamentProNormalPrice + "");
        }
        if (isFinished2 || isWaiting) {
            if (isWaiting) { ((TextView) view.findViewById(R.id.txt_pro_under_bottom1)).setText("Updating..."); }
            else { ((TextView) view.findViewById(R.id.txt_pro_under_bottom1)).setText("Solved"); }
            ((TextView) view.findViewById(R.id.txt_pro_under_bottom2)).setVisibility(View.GONE);
            view.findViewById(R.id.img_pro_under_bottom3).setVisibility(View.GONE);
        }
        else {
            ((TextView) view.findViewById(R.id.txt_pro_bottom1)).setVisibility(View.VISIBLE);
        }
    }

    // Premium repeats the pro logic with its own unlock level and views.
    if (isLocked3) {
        ((ImageButton) view.findViewById(R.id.btn_premium)).setImageResource(R.drawable.btn_jackpot_premium_red);
        ((TextView) view.findViewById(R.id.txt_premium_under_bottom0)).setVisibility(View.VISIBLE);

        ((TextView) view.findViewById(R.id.txt_premium_under_bottom1)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.txt_premium_under_bottom2)).setVisibility(View.GONE);
        view.findViewById(R.id.img_premium_under_bottom3).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.txt_premium_bottom2)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.txt_premium_bottom1)).setText("Reach level " + levelPremium + " to UNLOCK");
    }
    else {
        ((ImageButton) view.findViewById(R.id.btn_premium)).setImageResource(R.drawable.btn_jackpot_premium_green);
        ((TextView) view.findViewById(R.id.txt_premium_under_bottom0)).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.txt_premium_under_bottom1)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.txt_premium_under_bottom2)).setVisibility(View.VISIBLE);
        view.findViewById(R.id.img_premium_under_bottom3).setVisibility(View.VISIBLE);

        ((TextView) view.findViewById(R.id.txt_premium_bottom2)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.txt_premium_bottom1)).setText("Ends in:");

        if (premiumInProgress) {
            ((TextView) view.findViewById(R.id.txt_premium_under_bottom1)).setText("In progress");
            ((TextView) view.findViewById(R.id.txt_premium_under_bottom2)).setVisibility(View.GONE);
            view.findViewById(R.id.img_premium_under_bottom3).setVisibility(View.GONE);
        }
        else {
            ((TextView) view.findViewById(R.id.txt_premium_under_bottom1)).setText("Enter");
            ((TextView) view.findViewById(R.id.txt_premium_under_bottom2)).setVisibility(View.VISIBLE);
            view.findViewById(R.id.img_premium_under_bottom3).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.txt_premium_under_bottom2)).setText(newTournamentPremiumNormalPrice + "");
        }
        if (isFinished3 || isWaiting) {
            if (isWaiting) { ((TextView) view.findViewById(R.id.txt_premium_under_bottom1)).setText("Updating..."); }
            else { ((TextView) view.findViewById(R.id.txt_premium_under_bottom1)).setText("Solved"); }
            ((TextView) view.findViewById(R.id.txt_premium_under_bottom2)).setVisibility(View.GONE);
            view.findViewById(R.id.img_premium_under_bottom3).setVisibility(View.GONE);
        }
        else {
            ((TextView) view.findViewById(R.id.txt_premium_bottom1)).setVisibility(View.VISIBLE);
        }
    }

    // Draws the countdown at once, after the lock flags above are set, so a rebuilt card does not
    // wait for the next timer tick.
    updateTimes();
}

/**
 * Used by the timer and by initTexts, and it only forwards to update.
 */
private void updateTimes() {
    update();
}
/**
 * Recomputes the countdown and writes it to each visible timer. It needs view to be set and
 * getActivity() to be non-null, because unlike the timer it checks neither.
 */
public void update() {
    // seconds left in the current 4-hour period
    int secLeft = (int) ((86400000L - (((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(getActivity())) + 0) % (86400000L)) - Const.DIFF_TIME) % (14400000L) / 1000L);
    // Splits the total: 5385 s gives 89 minutes and then 1 hour. That leaves 89 - 60 = 29 minutes
    // and 5385 % 60 = 45 seconds, shown as 01h:29m:45s.
    int minuteLeft = secLeft / 60;
    int hourLeft = minuteLeft / 60;
    minuteLeft -= hourLeft * 60;
    secLeft %= 60;

    ((TextView) view.findViewById(R.id.txt_daily_bottom2)).setText(String.format("%02dh:%02dm:%02ds", hourLeft, minuteLeft, secLeft));

    // A locked card keeps its timer text hidden, so the countdown is not written to it.
    if (!isLocked2) {
        ((TextView) view.findViewById(R.id.txt_pro_bottom2)).setText(String.format("%02dh:%02dm:%02ds", hourLeft, minuteLeft, secLeft));
    }

    if (!isLocked3) {
        ((TextView) view.findViewById(R.id.txt_premium_bottom2)).setText(String.format("%02dh:%02dm:%02ds", hourLeft, minuteLeft, secLeft));
    }
}

/**
 * Each card button tells MenuActivity which jackpot was chosen: daily passes 4, pro passes 2 and
 * premium passes 3. The cast throws if the host is not a MenuActivity.
 */
private void initClicks(View view) {
    ((ImageButton) view.findViewById(R.id.btn_daily)).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((MenuActivity) getActivity()).handleClickBtnJackpot(4);
        }
    });

    ((ImageButton) view.findViewById(R.id.btn_pro)).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((MenuActivity) getActivity()).handleClickBtnJackpot(2);
        }
    });

    ((ImageButton) view.findViewById(R.id.btn_premium)).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((MenuActivity) getActivity()).handleClickBtnJackpot(3);
        }
    });

    ((ImageButton) view.findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
        @Override
        //change fragments and show main menu
        public void onClick(View v) {
            // Calls the music helper with 1 before asking MenuActivity to show the HOME fragment.
            CrosswordApplication.getMusicHelper().playActivity(1);
            ((MenuActivity) getActivity()).handleClickToday(FragmentsEnum.HOME);
        }
    });
}
}
