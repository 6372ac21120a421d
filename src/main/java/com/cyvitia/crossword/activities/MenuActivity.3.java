package com.cyvitia.crossword.activities;

import android.app.Fragment;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.FragmentsEnum;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.fragments.FragmentAwardsSelector;
import com.cyvitia.crossword.fragments.FragmentCalendarSelector;
import com.cyvitia.crossword.fragments.FragmentHome;
import com.cyvitia.crossword.fragments.FragmentHomeBonus;
import com.cyvitia.crossword.fragments.FragmentHomeDaily;
import com.cyvitia.crossword.fragments.FragmentHomeJackpot;
import com.cyvitia.crossword.fragments.FragmentHomeProgress;
import com.cyvitia.crossword.fragments.FragmentShop;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.CallbackFromRegisterUser;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;
import java.util.HashMap;
import java.util.Map;

/**
 * Main menu host. It runs guest registration, swaps the centre fragments and keeps the bottom bar
 * icons in step.
 */
public class MenuActivity extends ParentActivityFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    // Objects

    private MusicHelper musicHelper;
    private CustomDialog dialogLoading;

    // Objects

    private FrameLayout ltMainContainer;

    // Vars

    private boolean resumed;
    private boolean isLoginProgress = false;    // to block relogin
    private int mLastId;
    private boolean mNoGuestDialog = false;
    private boolean isVisibleAct = false;
    private boolean mGuestReady = true;

    private TextView txtUserName, txtUserCoins;

    private boolean isNewUserProgress;

    // Fragments
    private FragmentHome homeFragment;
    private FragmentAwardsSelector awardsSelectorFragment;

    private FragmentShop homeShop;

    private FragmentHomeDaily homeDailyFragment;
    private FragmentHomeJackpot homeJackpotFragment;
    private FragmentHomeBonus homeBonusFragment;
    private FragmentHomeProgress homeProgressFragment;
    private FragmentCalendarSelector calendarSelectorFragment;

    /**
     * Entry point for guest login. isLoginProgress blocks re-entry until a no-internet dialog
     * callback clears it and retries.
     */
    private void loginLater() {
        if (!isLoginProgress) {
            ALog.print("showHelpStep1 pre 4", 1);
            isLoginProgress = true;

            if (!mGuestReady) {
                // Creates a loading dialog only if none is showing. This is posted to the UI
                // thread.
                if (dialogLoading == null || (dialogLoading != null && !dialogLoading.isShowing())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ALog.print("!!! dialog V 16_1 ", 54);
                            findViewById(R.id.splash_loading).setVisibility(View.GONE);
                            dialogLoading = DialogHelper.showLoading(MenuActivity.this, isFinishing(),
                                    "Loading account data!", "Please Wait...");
                        }
                    });
                }
            }

            if (Utils.isInternet(MenuActivity.this)) {
                ALog.print("showHelpStep1 pre 5", 1);
                ltMainContainer.setVisibility(View.VISIBLE);
                isVisibleAct = true;

                // The help tour is considered only while resumed. If help was already shown once,
                // the step is jumped straight to FINISH.
                if (resumed) {
                    ALog.print("showHelpStep1 pre 6", 1);
                    if (SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.FINISH) {
                        if (!SaveDataHelper.getWasHelp(MenuActivity.this)) {
                            showHelpStep0();
                        } else {
                            SaveDataHelper.setHelpStep(MenuActivity.this, Const.helpSteps.FINISH);
                        }
                    }
                }

                checkAwards(false, true);

                callOfferWallAward(0, 0, true);

                // Skips registration when one began within the last 1500 ms or a guest id already
                // exists. The second time check makes a stored registration time that lies in the
                // future count as no recent registration.
                if ((isNewUserProgress && System.currentTimeMillis() - SaveDataHelper.getLastRegisterTime(MenuActivity.this) <= 1500
                        && System.currentTimeMillis() >= SaveDataHelper.getLastRegisterTime(MenuActivity.this))
                        || SaveDataHelper.getGuestUserId(MenuActivity.this) > 0) {
                    // registration just started or guest already exists
                } else {
                    ALog.print("!!! dialog V 16 ", 54);
                    findViewById(R.id.splash_loading).setVisibility(View.GONE);
                    dialogLoading = DialogHelper.showLoading(MenuActivity.this, isFinishing(),
                            "Loading account data!", "Please Wait...");

                    startGuestTimer();

                    // While false, a repeated loginLater call shows its own loading dialog (see
                    // the mGuestReady check above).
                    mGuestReady = false;

                    // Read by the 1500 ms check so a second call does not register another guest.
                    isNewUserProgress = true;
                    // Snapshot of the id before registering, so the callback can tell a first-ever
                    // id apart from an existing one.
                    mLastId = Utils.getUserId(MenuActivity.this);
                    new RequestsHelper(MenuActivity.this).postNewUser(new CallbackFromRegisterUser() {
                        @Override
                        public void callbackRegisterUser(int user_id, int coins, int gems) {
                            isNewUserProgress = false;
                            txtUserName.setText("Guest" + user_id);
                            // "Guest" is 5 characters, so a length over 11 means a 7+ digit id and
                            // over 12 means 8+ digits. For example, 1234567 gives "Guest1234567"
                            // (12 chars) and the 8/10 size.
                            if (("Guest" + user_id).length() > 11) {
                                if (("Guest" + user_id).length() > 12) {
                                    // Longer names get a smaller size: base / 40 scaled by 7, 8 or
                                    // 9 tenths. With a base of 400 that is 10, giving 7, 8 or 9.
                                    txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 7 / 10);
                                } else {
                                    txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 8 / 10);
                                }
                            } else {
                                txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 9 / 10);
                            }
                            txtUserCoins.setText("" + coins);

                            getUserInfo();

                            // Only a positive id closes the loading dialog and sets mGuestReady.
                            // Otherwise the dialog stays up and mGuestReady stays false. Errors
                            // here are swallowed.
                            if (user_id > 0) {
                                try {
                                    ALog.print("!!! dialog 2 ", 54);
                                    hideLoadingWithDelay();
                                    if (dialogLoading != null)
                                        dialogLoading.cancel();
                                    mGuestReady = true;
                                    showDialogsIfNeeded(false, false);
                                } catch (Exception ex) {
                                }
                            }

                            // The first-start analytics only fire when the id went from none (<=
                            // 0) to a real one during this registration.
                            if (mLastId <= 0 && Utils.getUserId(MenuActivity.this) > 0) {
                                Utils.postDeltaDna(MenuActivity.this, "sessionFirstStart", null, null, MenuActivity.this.getLocalClassName());
                                String status = SaveDataHelper.getAfStatus(MenuActivity.this);
                                // An empty attribution status sends no attribution event.
                                if (status.length() > 0) {
                                    Map<String, String> dicti = new HashMap<>();
                                    dicti.put("acquisitionChannel", status+"");
                                    Utils.postDeltaDna(MenuActivity.this, "appsFlyerAttribution", dicti, null, MenuActivity.this.getLocalClassName());
                                }
                            }
                        }
                    });
                }

                // Runs right away, even while registration is in flight. The registration callback
                // calls it again with different flags once the guest is ready.
                showDialogsIfNeeded(false, true);

            } else {
                // Stays true while the no-internet dialog is open. Both buttons reset it along
                // with isLoginProgress.
                mNoGuestDialog = true;
                ALog.print("!!! dialog NO 3 ", 54);
                DialogHelper.showNoInternetReal(MenuActivity.this, "No Internet Connection",
                        "Please, check your\ninternet connection.", new CallbackFromHintDialog() {

                            @Override
                            public void callbackPositive() {
                                mNoGuestDialog = false;
                                isLoginProgress = false;
                                loginLater();
                            }

                            @Override
                            public void callbackNegative() {
                                mNoGuestDialog = false;
                                isLoginProgress = false;
                                // Dismissing retries only when no guest id exists yet. Confirming
                                // always retries.
                                if (SaveDataHelper.getGuestUserId(MenuActivity.this) <= 0) {
                                    loginLater();
                                }
                            }
                        }, 1);
            }
        }
    }

    /**
     * Creating fragments
     */
    private void prepareFragments() {
        ALog.print("!!! prepareFragments 1", 355);

        homeFragment = new FragmentHome();
        awardsSelectorFragment = new FragmentAwardsSelector();
        homeDailyFragment = new FragmentHomeDaily();
        homeJackpotFragment = new FragmentHomeJackpot();
        homeShop = new FragmentShop();
        homeBonusFragment = new FragmentHomeBonus();
        homeProgressFragment = new FragmentHomeProgress();
        calendarSelectorFragment = new FragmentCalendarSelector();

        ALog.print("!!! prepareFragments 2", 355);

        // The initial home fragment is added without a back stack entry, and the add may be lost
        // if state was already saved.
        getFragmentManager().beginTransaction().add(R.id.container_center, homeFragment, "homeFragment").commitAllowingStateLoss();

        ALog.print("!!! prepareFragments 3", 355);
    }

    /**
     * Showing fragment, all fragments support, you can show all your fragments from here using your enum
     *
     * @param i type of fragment
     */
    private void showFragment(FragmentsEnum i) {
        // Icons change only for HOME, AWARDS_SELECTOR, CALENDAR_SELECTOR and SHOP. The HOME_*
        // sub-screens leave the bar as it was.
        updateBottomButtons(i);

        if (i == FragmentsEnum.AWARDS_SELECTOR) {
            musicHelper.playActivity(3);
            showOrAddFragment(awardsSelectorFragment, "awardsSelectorFragment");
        }

        if (i == FragmentsEnum.CALENDAR_SELECTOR) {
            musicHelper.playActivity(3);
            showOrAddFragment(calendarSelectorFragment, "calendarSelectorFragment");
        }

        if (i == FragmentsEnum.HOME_DAILY) {
            musicHelper.playActivity(5);
            showOrAddFragment(homeDailyFragment, "homeDailyFragment");
        }

        if (i == FragmentsEnum.HOME_JACKPOTS) {
            musicHelper.playActivity(5);
            showOrAddFragment(homeJackpotFragment, "homeJackpotFragment");
        }

        if (i == FragmentsEnum.HOME_BONUS) {
            musicHelper.playActivity(5);
            showOrAddFragment(homeBonusFragment, "homeBonusFragment");
        }

        if (i == FragmentsEnum.HOME_PROGRESS) {
            musicHelper.playActivity(5);
            showOrAddFragment(homeProgressFragment, "homeProgressFragment");
        }

        // Home switches fragments without changing the music.
        if (i == FragmentsEnum.HOME) {
            ALog.print("Fragment home 0", 330);
            showOrAddFragment(homeFragment, "homeFragment");
        }

        if (i == FragmentsEnum.SHOP) {
            musicHelper.playActivity(3);
            showOrAddFragment(homeShop, "homeShop");

            // The sale flag is cleared before checkSale, so checkSale sees the shop as already
            // visited.
            SaveDataHelper.setSaleNeedToShow(MenuActivity.this, false);
            checkSale();
        }
    }

    /**
     * Show or add fragment
     *
     * @param f fragment for showing or adding
     * @param name for checking visibility from any place using tag
     */
    private void showOrAddFragment(Fragment f, String name) {
        // Replace plus addToBackStack means Back returns to the previous fragment. Plain commit()
        // throws IllegalStateException if called after the activity's state is saved.
        getFragmentManager().beginTransaction().replace(R.id.container_center, f, name).addToBackStack(null).commit();
    }

    /**
     * Updating icons on bottom buttons
     * @param i type of fragment
     */
    private void updateBottomButtons(FragmentsEnum i) {
        switch (i) {
            case HOME:
                ((ImageButton)findViewById(R.id.btn_menu_bottom_home)).setImageResource(R.drawable.btn_bottom_home_inverted);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_awards)).setImageResource(R.drawable.btn_bottom_awards);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_calendar)).setImageResource(R.drawable.btn_bottom_calendar);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_shop)).setImageResource(R.drawable.btn_bottom_shop);
                break;
            case AWARDS_SELECTOR:
                ((ImageButton)findViewById(R.id.btn_menu_bottom_home)).setImageResource(R.drawable.btn_bottom_home);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_awards)).setImageResource(R.drawable.btn_bottom_awards_inverted);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_calendar)).setImageResource(R.drawable.btn_bottom_calendar);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_shop)).setImageResource(R.drawable.btn_bottom_shop);
                break;
            case CALENDAR_SELECTOR:
                ((ImageButton)findViewById(R.id.btn_menu_bottom_home)).setImageResource(R.drawable.btn_bottom_home);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_awards)).setImageResource(R.drawable.btn_bottom_awards);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_calendar)).setImageResource(R.drawable.btn_bottom_calendar_inverted);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_shop)).setImageResource(R.drawable.btn_bottom_shop);
                break;
            case SHOP:
                ((ImageButton)findViewById(R.id.btn_menu_bottom_home)).setImageResource(R.drawable.btn_bottom_home);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_awards)).setImageResource(R.drawable.btn_bottom_awards);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_calendar)).setImageResource(R.drawable.btn_bottom_calendar);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_shop)).setImageResource(R.drawable.btn_bottom_shop_inverted);
                break;
        }
    }

    // Methods

    public void login() {
        musicHelper.playClick();

        if (Utils.isInternet(MenuActivity.this)) {

            loginFBBtn();

            // move last request times back so these requests are repeated
            SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis() - 10 * 60 * 1000, "getSettingsTourn");
            // getIntermResult is set 5000 ms short of 30 minutes, i.e. 30*60*1000 - 5000 =
            // 1,795,000 ms ago. The others are set 10, 30 and 60 minutes ago.
            SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis() - 30 * 60 * 1000 + 5000, "getIntermResult");
            SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis() - 30 * 60 * 1000, "getDailyTournNow");
            SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis() - 60 * 60 * 1000, "getAvgAndTopTimesByAllDays");

        } else {
            mNoGuestDialog = true;
            ALog.print("!!! dialog NO 4 ", 54);
            DialogHelper.showNoInternetReal(MenuActivity.this, "No Internet Connection",
                    "Please, check your\ninternet connection.", new CallbackFromHintDialog() {

                        @Override
                        public void callbackPositive() {
                            mNoGuestDialog = false;
                            isLoginProgress = false;
                            try {
                                SaveDataHelper.setLoginDescription(MenuActivity.this.getLocalClassName(), "menu_loading", MenuActivity.this);
                                login();
                            } catch (Exception ex) {
                            }
                        }

                        @Override
                        public void callbackNegative() {
                            mNoGuestDialog = false;
                            isLoginProgress = false;
                        }
                    }, 1);
        }
    }

    private void loginFBBtn() {
        isLoginProgress = true;
        SaveDataHelper.setLoginDescription(MenuActivity.this.getLocalClassName(), "menu_loading", MenuActivity.this);
        login();
    }

    /**
     * Requests common info for today's date and then starts the user data requests.
     */
    private void getUserInfo() {

        // Current time minus the stored correction. This value and the two prefix strings are
        // captured by the anonymous classes below, so they must stay effectively final.
        long start = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(MenuActivity.this);

        String monthZerro;
        // The month is used +1 everywhere, so a month index of 2 becomes "03" and a day of 7
        // becomes "07", giving yyyy-MM-dd.
        if (("" + (Utils.getMonthByMillis(start) + 1)).length() < 2) {
            monthZerro = "0";
        } else {
            monthZerro = "";
        }

        String dayZerro;
        if (("" + (Utils.getDayByMillis(start))).length() < 2) {
            dayZerro = "0";
        } else {
            dayZerro = "";
        }

        if (Utils.getUserId(this) > 0) {
            // Refreshes the today buttons after 5 s whether or not the request below answers.
            // Errors are ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        refreshTodayButtons();
                    } catch (Exception ex) {
                    }
                }
            }, 5000);

            ALog.print("!!! cc/common/config pre 1 ", 2);
            new RequestsHelper(MenuActivity.this).getCommonInfo(Utils.getYearByMillis(start) + "-" + monthZerro + (Utils.getMonthByMillis(start) + 1)
                            + "-" + dayZerro + Utils.getDayByMillis(start), null, null,
                    new CallbackFromPrepearingImages() {
                @Override
                public void callbackIsReady(final boolean isReady) {
                    try {
                        refreshTodayButtons();
                        // A second refresh 1 s after the response.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    refreshTodayButtons();
                                } catch (Exception ex) {
                                }
                            }
                        }, 1000);
                        // If not ready, the same date is requested once more after 2 s. That
                        // retry's result is ignored.
                        if (!isReady) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        new RequestsHelper(MenuActivity.this).getCommonInfo(Utils.getYearByMillis(start) + "-" + monthZerro + (Utils.getMonthByMillis(start) + 1)
                                                        + "-" + dayZerro + Utils.getDayByMillis(start), null, null,
                                                new CallbackFromPrepearingImages() {
                                            @Override
                                            public void callbackIsReady(boolean isReady) {

                                            }
                                        });
                                    } catch (Exception ex) {
                                    }
                                }
                            }, 2000);
                        }
                    } catch (Exception ex) {
                    }
                }
            });
        }

        sendRequestsForUpdateData();
    }

    /**
     * Without a token yet, waits 1.5 s once before sending. sendRequests checks the token again
     * and does nothing if it is still empty.
     */
    private void sendRequestsForUpdateData() {
        // Final so the delayed Runnable can capture it.
        final int idUser = Utils.getUserId(this);
        if (idUser > 0) {
            if (SaveDataHelper.getToken(this, "" + idUser).length() == 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendRequests(idUser);
                    }
                }, 1500);
            } else {
                sendRequests(idUser);
            }
        }
    }

    private void sendRequests(int idUser) {
        // The token is looked up for the current user id, not the idUser argument.
        if (SaveDataHelper.getToken(this, "" + Utils.getUserId(this)).length() > 0) {
            new RequestsHelper(this).postForAwards("" + idUser, new CallbackFromHintDialog() {
                @Override
                public void callbackPositive() {
                    // New-award checks are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkForAllNewAwards();
                        }
                    });
                }

                @Override
                public void callbackNegative() {
                }
            });
            new RequestsHelper(this).postForLevelUp("" + idUser);
            new RequestsHelper(this).getTournInfo();
            // Uses the Facebook user id when it is >= 0 and the profile is not
            // "default_user_new_new". Otherwise it uses the guest id.
            new RequestsHelper(this).getCurTimes(null, "" + (SaveDataHelper.getFbUserId(this) >= 0
                    && !SaveDataHelper.getProfileID(this).equals("default_user_new_new") ? SaveDataHelper.getFbUserId(this) :
                    SaveDataHelper.getGuestUserId(this)), true);
            new RequestsHelper(this).getCurUserPlace(null, true);
        }
    }
}
