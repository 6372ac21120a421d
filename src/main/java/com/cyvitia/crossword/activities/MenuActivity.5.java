package com.cyvitia.crossword.activities;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.facebook.Profile;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ironsource.mediationsdk.IronSource;
import com.cyvitia.crossword.data.AwardsDescription;
import com.cyvitia.crossword.data.MonthAndYear;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromDailyResult;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.CallbackFromUserUpdated;
import com.cyvitia.crossword.helpers.CallbackInvitedToday;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.MissedAwardsDBHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;

public class MenuActivity extends ParentActivityFragment
                                implements GoogleApiClient.ConnectionCallbacks,
                                            GoogleApiClient.OnConnectionFailedListener{
    private static CustomDialog dialogInvite = null;
    private static boolean wasFromFb = false;
    private static boolean wasFromFb2 = false;
    private static int needShowUnlockedMonthType = 1;
    private boolean mDialogShowing;
    private MusicHelper musicHelper;
    private CustomDialog dlgBonus;
    private boolean inInapp;
    private boolean showed = false;
    private boolean wasInvited = false;
    private int mBonusShowing = 0;
    private boolean mStarted = false;
    private int mNeedBonusToShow = 1;
    private TextView txtUserCoins;
    private boolean mInClickTutorial = false;
    private boolean toShop = false;
    private boolean mIsAwardShowing = false;
    private MissedAwardsDBHelper dbHelper;
    private boolean isVisibleAct = false;

    /**
     * Passed to getSCoinsCount. When it fires, the profile is refreshed and pending dialogs are
     * checked again.
     */
    private CallbackFromPrepearingImages callbackFbRegistred = new CallbackFromPrepearingImages() {
        @Override
        public void callbackIsReady(boolean isReady) {
            ALog.print("!!! IN callbackFbRegistred 1 ", 54);
            notifyProfile();
            showDialogsIfNeeded(false, true);
        }
    };

    private void tryShowNextBonus(boolean isLast) {
        // Only bonuses 1 to 3 open a dialog. Any other value just releases the dialog flag.
        if(mNeedBonusToShow > 0 && mNeedBonusToShow <= 3) {
            hideLoading();
            mDialogShowing = true;
            setDialogShowing(true);
            showed = true;
            // The earlier bonus dialog is closed first so only one is on screen. A failed dismiss
            // is ignored.
            if(dlgBonus != null)
                try {
                    dlgBonus.dismiss();
                } catch (Exception e) {
                }
            musicHelper.playCoins();
            dlgBonus = DialogHelper.showBonus(MenuActivity.this, mNeedBonusToShow);
            ((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancel(53);
            mBonusShowing = mNeedBonusToShow;
            if(mNeedBonusToShow == 1 || mNeedBonusToShow == 2) {
                // nothing more to do for the first two bonuses
            } else if(mNeedBonusToShow == 4){
                new RequestsHelper(MenuActivity.this).postFreeBonus("" + Utils.getUserId(MenuActivity.this), "" + SaveDataHelper.getBonusPrice3(MenuActivity.this), "3");
                Map<String, String> params = new HashMap<>();
                params.put("my_coin_received_reason", "freeBonus");
                params.put("my_coin_received_sub_reason", "");
                params.put("my_coin_received_amount", "" + SaveDataHelper.getBonusPrice3(MenuActivity.this));
                Utils.postStatisticNew(MenuActivity.this, 12, params);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            animateCoins(SaveDataHelper.getBonusPrice3(MenuActivity.this));
                        }catch (Exception e){}
                    }
                }, 1500);
            }else if(mNeedBonusToShow == 5){
                new RequestsHelper(MenuActivity.this).postFreeBonus("" + Utils.getUserId(MenuActivity.this), "" + SaveDataHelper.getBonusPrice1(MenuActivity.this), "1");
                Map<String, String> params = new HashMap<>();
                params.put("my_coin_received_reason", "freeBonus");
                params.put("my_coin_received_sub_reason", "");
                params.put("my_coin_received_amount", "" + SaveDataHelper.getBonusPrice1(MenuActivity.this));
                Utils.postStatisticNew(MenuActivity.this, 12, params);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            animateCoins(SaveDataHelper.getBonusPrice1(MenuActivity.this));
                        }catch (Exception e){}
                    }
                }, 1500);
                mBonusShowing = 0;
                mNeedBonusToShow = 0;
            }else if(mNeedBonusToShow == 3){
                // Bonus 3 clears both counters, so later calls open nothing.
                mNeedBonusToShow = 0;
                mBonusShowing = 0;
            }
        }else {
            setDialogShowing(false);
        }
    }

    private void saveAward(String type, int id, int awards_coins){
        saveAward(type, id, awards_coins, 0);
    }

    /**
     * Queues the award in the database. setAwardsShowing reads it back and shows it. The shorter
     * overload passes 0 for type_of_weekly.
     */
    private void saveAward(String type, int id, int awards_coins, int type_of_weekly){
        AwardsDescription toParse = new AwardsDescription(type, id, awards_coins, type_of_weekly);
        dbHelper.insertPuzzle(toParse);
        return;
    }

    /**
     * Counts up from the stored count and stores the raised total, so the stored count must not
     * yet include animateMoves. Without a Facebook profile the fixed default key is used.
     */
    public void animateCoins(final int animateMoves){
        Profile profile = Profile.getCurrentProfile();
        int start;
        if (profile == null) {
            start = new Utils().getSCoinsCount("default_user_new_new", this, callbackFbRegistred);
        }else{
            start = new Utils().getSCoinsCount(profile.getId(), this, callbackFbRegistred);
        }
        changeText(animateMoves, start);
    }

    public void animateCoins2(final int animateMoves){
        Profile profile = Profile.getCurrentProfile();
        int start;
        if (profile == null) {
            start = new Utils().getSCoinsCount("default_user_new_new", this, callbackFbRegistred);
        } else {
            start = new Utils().getSCoinsCount(profile.getId(), this, callbackFbRegistred);
        }
        // The stored count already includes the reward, so the animation starts that far below it
        // and ends on it: stored 200, animateMoves 50 runs from 150 to 200.
        start = start - animateMoves;
        changeText(animateMoves, start);
    }

    // Counts the coins label up to the new total in five steps and stores the total at the end.
    private void changeText(final int animateMoves, final int start) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + animateMoves / 5));
                }catch (Exception e){
                }
            }
        }, 700);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + animateMoves * 2 / 5));
                }catch (Exception e){
                }
            }
        }, 1000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + animateMoves * 3 / 5));
                }catch (Exception e){
                }
            }
        }, 1300);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + animateMoves * 4 / 5));
                }catch (Exception e){
                }
            }
        }, 1700);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + animateMoves));
                    wasInvited = false;
                    SaveDataHelper.setCoinsCount(start + animateMoves, MenuActivity.this);
                }catch (Exception e){
                }
            }
        }, 2000);

    }

    private void checkForBonusDialogs() {

        ALog.print("Request getDailyPlace checkForBonusDialogs 1",330);
        long timeNow = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this);
        // The stored bounds are in seconds, and 1000L keeps the product in long. Inside the window
        // the start is moved to the end. The window is then empty, and the check fails on later
        // calls.
        if(SaveDataHelper.getPopup1800Start(this) * 1000L < timeNow
                && SaveDataHelper.getPopup1800End(this) * 1000L  > timeNow){
            SaveDataHelper.setPopup1800Start(this, SaveDataHelper.getPopup1800End(this));
        }
        // A cached weekly place is shown once and reset to -1. Only without one is the server
        // asked.
        if(SaveDataHelper.getNotShowedPlace(this) > 0){
            ALog.print("Request getDailyPlace checkForBonusDialogs 2", 330);
            checkForWeeklyAwards(SaveDataHelper.getNotShowedPlace(this));
            SaveDataHelper.setNotShowedPlace(this, -1);
        }else{
            ALog.print("Request getDailyPlace checkForBonusDialogs 3", 330);
                    new RequestsHelper(MenuActivity.this).getCurrentWeeklyPlace(new CallbackFromUserUpdated() {
                        @Override
                        public void callbackCallUserDataResult(int place, ArrayList<Integer> awards, int forgems, int foretnsize, int forgetnsizey) {
                            if(place > 0 ){
                                checkForWeeklyAwards(place);
                            }
                        }
                    }, true);
        }
        // The server is asked only when no daily, pro or premium place is cached. Its answer is
        // shown only if some coins are above zero and the activity is visible.
        if(SaveDataHelper.getNotShowedPlaceDaily(this) <= 0 && SaveDataHelper.getNotShowedPlacePro(this) <= 0
                && SaveDataHelper.getNotShowedPlacePremium(this) <= 0) {
                ALog.print("Request getDailyPlace pre 1", 330);
                new RequestsHelper(this).getCurrentDailyPlace(new CallbackFromDailyResult() {
                    @Override
                    public void callbackCallDailyResult(int daily_place, int pro_place, int premium_place, int coins_daily, int coins_pro, int coins_premium, int type_awards_daily, int type_awards_pro, int type_awards_premium, String date_daily, String date_pro, String date_premium, int xp_coins_daily, int xp_coins_pro, int xp_coins_premium) {
                        SaveDataHelper.setNeedCheckTournPlace(MenuActivity.this, false);
                        if (coins_daily > 0 ||coins_premium>0 ||coins_pro>0) {
                            if(isVisibleAct) {
                                checkForDailyAwards(daily_place, pro_place, premium_place, coins_daily, coins_pro, coins_premium, type_awards_daily, type_awards_pro, type_awards_premium, date_daily, date_pro, date_premium, xp_coins_daily, xp_coins_pro, xp_coins_premium);
                            }
                        }
                    }
                }, true);
        }else{
            ALog.print("Request getDailyPlace checkForBonusDialogs 4", 330);
            // Cached daily results wait while another award is showing.
            if(!mIsAwardShowing) {
                ALog.print("Request getDailyPlace checkForBonusDialogs 5", 330);
                checkForDailyAwards(SaveDataHelper.getNotShowedPlaceDaily(this), SaveDataHelper.getNotShowedPlacePro(this), SaveDataHelper.getNotShowedPlacePremium(this), SaveDataHelper.getNotShowedPriceDaily(this), SaveDataHelper.getNotShowedPricePro(this), SaveDataHelper.getNotShowedPricePremium(this), SaveDataHelper.getNotShowedTypeDaily(this), SaveDataHelper.getNotShowedTypePro(this), SaveDataHelper.getNotShowedTypePremium(this), SaveDataHelper.getNotShowedDateDaily(this), SaveDataHelper.getNotShowedDatePro(this), SaveDataHelper.getNotShowedDatePremium(this), SaveDataHelper.getNotShowedXpDaily(this), SaveDataHelper.getNotShowedXpPro(this), SaveDataHelper.getNotShowedXpPremium(this));
            }
                try {
                    NotificationManager mNotificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(41);
                    mNotificationManager.cancel(42);
                    mNotificationManager.cancel(43);
                } catch (Exception e) {
                }
        }
            ALog.print("Request getDailyPlace checkForBonusDialogs 6", 330);
        new RequestsHelper(this).getCurrentInvitesSend(new CallbackInvitedToday() {
            @Override
            public void callbackCallTodayInvited(JSONArray response) {
                Utils.updateInvitableToday(response, MenuActivity.this);
            }
        });
        ALog.print("!!! notify 1 ", 3);
        if(!mIsAwardShowing) {
            ALog.print("!!! notify 2 ", 3);
            if(!mDialogShowing) {
                ALog.print("!!! notify 3 ", 3);
                if(SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH) {
                    ALog.print("!!! notify 4 ", 3);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        ALog.print("!!! notify 5 ", 3);
                        // The flag is set before asking, so the system prompt is offered at most
                        // once. It is offered only on API 33+, after the help steps end, and with
                        // no dialog or award on screen.
                        if(!SaveDataHelper.getWasShowedPermissionNotifyRequest(this)){
                            ALog.print("!!! notify 6 ", 3);
                            SaveDataHelper.setWasShowedPermissionNotifyRequest(this);
                            if(isNotificationPermissionGranted()) {
                                ALog.print("!!! notify 7 ", 3);
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean isNotificationPermissionGranted() {
        // Below API 33 no runtime permission exists, so it counts as granted. On API 33+ a denied
        // permission is requested with code 1, and the answer comes to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {
                handleNotificationEnabled();
                Log.v(TAG,"Permission is granted");
                return true;
            } else {
                Log.v(TAG,"Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                return false;
            }
        }
        else {
            Log.v(TAG,"Permission is granted");
            handleNotificationEnabled();
            return true;
        }
    }

    /**
     * Granting notifications turns on both the bonus and the reminder settings.
     */
    private void handleNotificationEnabled() {
        SaveDataHelper.setSettingsBonus(this, true);
        SaveDataHelper.setSettingsReminder(this, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made in isNotificationPermissionGranted.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                // grantResults can be shorter than permissions, or empty when the request is
                // interrupted, so each index is checked first.
                if(grantResults.length > i) {
                    if (permissions[i].contains("POST_NOTIFICATIONS")
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        handleNotificationEnabled();
                        Log.v(TAG, "onRequestPermissionsResult WRITE_EXTERNAL_STORAGE");
                    } else if (permissions[i].contains("POST_NOTIFICATIONS")
                            && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this,
                                "Notifications permission denied.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Sets only the flag. Clicks stay as they are, and the queued awards are not read.
     */
    public void setAwardsShowing2(boolean awardsShowing){
        mIsAwardShowing = awardsShowing;
    }
    /**
     * With false and no dialog showing, this shows the next queued award, or else the other
     * pending dialogs.
     */
    public void setAwardsShowing(boolean awardsShowing){


        setDialogShowing(awardsShowing);
        mIsAwardShowing = awardsShowing;
        boolean shown = false;
        if(!awardsShowing && !mDialogShowing) {
            if(SaveDataHelper.getNeedShowSpecialOffer(this)){
                checkForAllNewAwards();
            }

            if(dbHelper != null && dbHelper.getNumberOfRows() > 0) {

                ArrayList<AwardsDescription> puzzles = dbHelper.getData();
                boolean skiped = false;
                // Takes entries from the end of the list. Entries that were already awarded are
                // dropped and the loop goes on. Any other entry sets skiped or breaks, so each
                // call handles at most one. The dialog callbacks call back in here with false to
                // handle the next one.
                while (puzzles.size() > 0 && !skiped) {
                    AwardsDescription ad = puzzles.get(puzzles.size() - 1);

                    // Level entries carry the level as id minus 100, so id 105 is level 5. During
                    // the click tutorial or while a dialog is up they go to the branch below.
                    if (ad.getDescription().equals("level") && !mDialogShowing && !mInClickTutorial) {
                        int removed = dbHelper.deletePuzzle(ad.getId());
                        setDialogShowing(true);
                        musicHelper.playCoins();
                        Utils.postDeltaDna(this, "userLevelUnlocked", null, null, getLocalClassName());
                        Map<String, String> params = new HashMap<>();
                        params.put("my_coin_received_reason", "levelUp");
                        params.put("my_coin_received_sub_reason", "");
                        params.put("my_coin_received_amount", "" + ad.getCoins());
                        Utils.postStatisticNew(MenuActivity.this, 12, params);
                        if((ad.getId() - 100) == 2){
                            Utils.postStatisticNew(this, 7, null);
                        }
                        if((ad.getId() - 100) == 5){
                            Utils.postStatisticNew(this, 8, null);
                        }
                        // Coins for a level are added only once, while this flag is set, and the
                        // flag is then cleared.
                        if(SaveDataHelper.getLevelToShowCoins(this)){
                            SaveDataHelper.setWasLevelToShowCoins(this, false);
                            SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(MenuActivity.this) + ad.getCoins(), MenuActivity.this);
                            txtUserCoins.setText("" + SaveDataHelper.getCoinsCount(MenuActivity.this));
                        }

                        ALog.print("!!! showLevelUp pre 1 " + SaveDataHelper.getHelpStep(this), 1);
                        // The stored level is only ever raised, never lowered, by a queued entry.
                        if(SaveDataHelper.getLevelNow(this) < (ad.getId() - 100))
                            SaveDataHelper.setLevelNow(ad.getId() - 100, this);
                        updateAvatarLevel();
                        DialogHelper.showLevelUp(MenuActivity.this, 1, ad.getCoins(), ad.getId() - 100, new CallbackFromHintDialog() {
                            @Override
                            public void callbackPositive() {
                                setAwardsShowing(false);
                                checkForAllNewAwards();
                            }

                            @Override
                            public void callbackNegative() {
                                setAwardsShowing(false);
                                checkForAllNewAwards();
                            }
                        });
                        notifyProfile();

                    } else {
                        // The row is deleted before the checks, so the entry is gone from the
                        // database whichever branch runs.
                        int removed = dbHelper.deletePuzzle(ad.getId());
                        if(!SaveDataHelper.getWasAward(this, ad.getId()) || ad.getId() <= 0 || ad.getCoins() <= 0) {
                            // Only negative ids are shown now. Other entries are flagged to show
                            // later.
                            if(ad.getId() < 0) {

                                shown = true;
                                // Called with true, this only blocks clicks and sets the flag, so
                                // it neither reads the queue nor opens other dialogs.
                                setAwardsShowing(true);
                                if (ad.getCoins() <= 0) {
                                    DialogHelper.showAward(MenuActivity.this, ad.getDescription(), ad.getId(), ad.getType());

                                } else {
                                    DialogHelper.showAward(MenuActivity.this, ad.getDescription(), ad.getId(), ad.getType(), ad.getCoins());
                                }
                                break;
                            }else{
                                SaveDataHelper.setWasAwardToShow(this, true, ad.getId());
                            }
                        }else{
                            // already awarded: drop it and look at the next one
                            puzzles.remove(puzzles.size() - 1);
                            continue;
                        }
                    }
                    skiped = true;
                }
            }
        }
        // Only when nothing was opened here do the other pending dialogs get a turn.
        if(!shown && !awardsShowing) {

            showDialogsIfNeeded(false, false);
        }
    }

    /**
     * Static, so it can be called with no activity instance. A failed dismiss is ignored.
     */
    public static void dismissInvite(){
        if(dialogInvite != null)
            try{
                dialogInvite.dismiss();
            }catch (Exception e){}
    }

    public void setToShop(){
        toShop = true;
    }

    /**
     * The flag is static and lasts across activity instances until notShowUnlocked clears it.
     * wasFromFb stores the opposite of fromFb.
     */
    public static void showUnlocked(boolean fromFb) {
        needShowUnlocked = true;
        wasFromFb = !fromFb;
    }

    private static boolean needShowUnlocked = false;

    public static void notShowUnlocked(){
        needShowUnlocked = false;
    }

    /**
     * A null monthHelper keeps the previous value. wasFromFb2 stores the opposite of fromFb.
     */
    public static void showUnlockedMonth(boolean fromFb, MonthAndYear monthHelper, int monthAndYearCount) {
        if(monthHelper != null)
            monthAndYear = monthHelper;
        needShowUnlockedMonth = true;
        needShowUnlockedMonthType = monthAndYearCount;
        wasFromFb2 = !fromFb;
    }

    private static boolean needShowUnlockedMonth = false;
    private static MonthAndYear monthAndYear = null;

    public static void notShowUnlockedMonth(){
        needShowUnlockedMonth = false;
    }



    public void startShop(){
        boolean started = false;
        // The shop opens only when the last offer id is "shop". Otherwise the offerwall is shown,
        // at once if IronSource reports it available, else after 500 ms. A failure in the delayed
        // try is ignored.
        if(SaveDataHelper.getLastOfferID(this).equals("shop")){
            started = true;
            toShop = true;
            Intent intent = new Intent(getApplicationContext(), ShopActivitySuper.class);
            SaveDataHelper.setSaleNeedToShow(this, false);
            intent.putExtra("GEMS", false);
            intent.putExtra(Const.OPEN_OFFER, "true");
            mStarted = true;
            startActivity(intent);
        }
        if(!started) {
            if (IronSource.isOfferwallAvailable()) {
                SaveDataHelper.setLastOfferID("double", this);
                IronSource.showOfferwall("Quit");
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SaveDataHelper.setLastOfferID("double", MenuActivity.this);
                            IronSource.showOfferwall("Quit");
                        } catch (Exception e) {
                        }
                    }
                }, 500);

            }
        }
    }

    /**
     * While a dialog is showing, clicks and help buttons are off. Clearing the flag turns them
     * back on and resets inInapp.
     */
    public void setDialogShowing(boolean mDialogShowing) {
        ALog.print("!!! setDialogShowing " + mDialogShowing, 891);
        this.mDialogShowing = mDialogShowing;
        if(!mDialogShowing) {
            inInapp = false;
            enableClicks();
            enableButtonsForHelp();
        }else {
            disableClicks();
            disableButtonsForHelp();
        }
    }
}
