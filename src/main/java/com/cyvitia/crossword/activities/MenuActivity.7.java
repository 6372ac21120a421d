package com.cyvitia.crossword.activities;

import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.common.api.GoogleApiClient;
import com.cyvitia.crossword.data.CrosswordDescription;
import com.cyvitia.crossword.data.FragmentsEnum;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.CrosswordDescriptionDBHelper;
import com.cyvitia.crossword.helpers.CrosswordDescriptionPremiumDBHelper;
import com.cyvitia.crossword.helpers.CrosswordDescriptionProDBHelper;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.services.TimeUpdateService;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.Utils;

public class MenuActivity extends ParentActivityFragment implements
 GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
  
  private MusicHelper musicHelper;
  private boolean mStarted = false;
  private boolean toShop = false;
  private boolean isActive;
  private boolean mGuestReady = true;
  private boolean mDialogShowing;
  
  private boolean isInInit;
  /**
   * Starts at 0, so the first refreshTodayButtons call with any non-zero user id counts as a user
   * change.
   */
  private int mLastUserId;
  
  /**
   * Counts delayed retries of updateDbOnTime; capped at five.
   */
  private int mRepeatsCount;
  
  /*================================= update available bonus info */
  
  /**
   * A method for correct update BD.
   */
  private void updateDbOnTime(){
    // Runs only once the actual time is known; otherwise it reschedules itself. When it does run,
    // it fills missing days, requests bonus, tournament and common info, and triggers award
    // checks.
    ALog.print("!!! updateDbOnTime 1 ", 3);
    if (SaveDataHelper.getTimeNeedUpdate(this)){
      ALog.print("!!! updateDbOnTime 2 ", 3);
      // retry later while the actual time is still being updated
      new Handler().postDelayed(new Runnable() {
        
        @Override
        public void run() {
          try {
            // Retries at most five times, one second apart. The counter is never reset here, so
            // after five misses this instance gives up silently and nothing below runs.
            if (mRepeatsCount < 5){
              mRepeatsCount++;
              updateDbOnTime();
            }
          } catch (Exception e){
            
          }
          
        }
      }, 1000);
    } else {
      ALog.print("!!! updateDbOnTime 3 ", 3);
      final long start = SaveDataHelper.getTimeActual(this);
      String emptyS = "0";
      String monthS = "";
      // Left-pads the month (value plus one) with a zero to two digits, e.g. 3 becomes "03" and 11
      // stays "11".
      if (("" + (Utils.getMonthByMillis(start) + 1)).length() < 2){
        monthS = emptyS;
      }
      String dayS = "";
      if (("" + Utils.getDayByMillis(start)).length() < 2){
        dayS = emptyS;
      }
      ALog.print("!!! updateDbOnTime 4 ", 3);
      // Only when the last crossword refresh is older than the actual time.
      if (SaveDataHelper.getCrosswordRefreshedLastTime(this) < start){
        ALog.print("!!! updateDbOnTime 5 ", 3);
        SaveDataHelper.getTimeActual(this);
        // Fills the description databases off the UI thread. It uses the local clock minus the
        // correction, not start.
        Thread initCurrentDB = new Thread(new Runnable() {
          
          @Override
          public void run() {
            
            try {
              ALog.print("!!! updateDbOnTime 6 ", 3);
              initActualDB(System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(MenuActivity.this));
            } catch (Exception e){
              
            }
          
          }
        });
        initCurrentDB.start();
        
        final long lastRequest = SaveDataHelper.getLastRequestUserTime(this, "RequestTaskBonus");
        // At most once per 24 hours. It also fires when the stored time lies in the future, so a
        // clock set back cannot block it forever.
        if (((lastRequest + 24 * 60 * 60 * 1000) <= System.currentTimeMillis()) || (lastRequest >= System.currentTimeMillis())) {
          new RequestTaskBonus().execute();
        }
      }
      new RequestsHelper(this).getTournInfo();
      if (Utils.getUserId(MenuActivity.this) > 0){
        ALog.print("!!! cc/common/config pre 2 ", 2);
        final String finalMonthS = monthS;
        final String finalDayS = dayS;
        // Date sent as year-MM-dd using the padded month and day. The success callback checks
        // bonus awards.
        new RequestsHelper(this).getCommonInfo(Utils.getYearByMillis(start) + "-" + monthS + (Utils.getMonthByMillis(start) + 1) + "-" 
            + dayS + Utils.getDayByMillis(start), new CallbackFromPrepearingImages() {
          
          @Override
          public void callbackIsReady(boolean isReady) {
            checkForBonusAwards();
            
          }
        }, new CallbackFromPrepearingImages() {
          
          // Second callback retries getCommonInfo once, passing null in this position, so the
          // retry itself is not repeated.
          @Override
          public void callbackIsReady(boolean isReady) {
            ALog.print("!!! cc/common/config pre 3 ", 2);
            new RequestsHelper(MenuActivity.this).getCommonInfo(Utils.getYearByMillis(start) + "-" 
                        + finalMonthS + (Utils.getMonthByMillis(start) + 1) + "-" + finalDayS + Utils.getDayByMillis(start), 
                          new CallbackFromPrepearingImages() {
              
              @Override
              public void callbackIsReady(boolean isReady) {
                checkForBonusAwards();
              }
            }, null ,new CallbackFromPrepearingImages() {
              
              @Override
              public void callbackIsReady(boolean isReady) {
                try {
                  refreshTodayButtons();
                } catch (Exception e){
                  
                }
            
              }
            });
          }
        }, new CallbackFromPrepearingImages() {
          
          @Override
          public void callbackIsReady(boolean isReady) {
            try {
              refreshTodayButtons();
            } catch (Exception e){
              
            }
        
          }
        });
        
      }
        
      
      // Uses the Fb id when it is zero or more and the profile is not "default_user_new_new";
      // otherwise the guest id. The same rule gives the int below.
      String userId = "" + (SaveDataHelper.getFbUserId(this) >= 0 && !SaveDataHelper.getProfileID(this).equals("default_user_new_new") 
              ? SaveDataHelper.getFbUserId(this) : SaveDataHelper.getGuestUserId(this));
      ALog.print("!!! updateDbOnTime 7 ", 3);
      int userIdInt = SaveDataHelper.getFbUserId(this) >= 0 && !SaveDataHelper.getProfileID(this).equals("default_user_new_new") ? SaveDataHelper.getFbUserId(this) :
        SaveDataHelper.getGuestUserId(this);
      
      // Server requests are made only for positive ids.
      if (userIdInt > 0){
        new RequestsHelper(this).getCurTimes(null, userId, true);
        new RequestsHelper(this).getCurUserPlace(null, true);
        
        // Both outcomes rerun the award check, on the UI thread.
        new RequestsHelper(this).postForAwards(userIdInt + "", new CallbackFromHintDialog() {
          
          @Override
          public void callbackPositive() {
            runOnUiThread(new Runnable() {
              
              @Override
              public void run() {
                checkForAllNewAwards();
              }
            });
            
          }
          
          @Override
          public void callbackNegative() {
            runOnUiThread(new Runnable() {
              
              @Override
              public void run() {
                checkForAllNewAwards();
              }
            });
          }
        });
        
        ALog.print("!!! updateDbOnTime 8 ", 3);
        new RequestsHelper(this).postForLevelUp(userIdInt + "");
        
        // Extra award check after 3.2 s, independent of the postForAwards callback.
        new Handler().postDelayed(new Runnable() {
          
          @Override
          public void run() {
            try {
              checkForAllNewAwards();
            } catch (Exception e){
              
            }
            
          }
        }, 3200);
        
      }
      
    }
    
  }
  
  /**
   * The getter results are not used. The only state change is clearing the tournament-entry flag
   * when the user id changed since the last call.
   */
  public void refreshTodayButtons(){
    SaveDataHelper.getLastCommonTime(this);
    SaveDataHelper.getTimeCorrection(this);
    SaveDataHelper.getWasFinishedCrosswordById(this, "" + (Utils.getTodayBeginTime(this)), 1);
    SaveDataHelper.getWasFinishedCrosswordById(this, "" + (Utils.getTodayBeginTime(this)), 2);
    SaveDataHelper.getWasFinishedCrosswordById(this, "" + (Utils.getTodayBeginTime(this)), 3);
    boolean refreshTr = false;
    if (mLastUserId != Utils.getUserId(this)){
      mLastUserId = Utils.getUserId(this); 
      refreshTr = true;
    }
    if (refreshTr){
      SaveDataHelper.setWasEnterTourn(this, false);
    }

    
  }

  
  private void checkAndUpdateActualTime(){
    
    try {
      // Hands the time update to the service when needed. Otherwise it stores local time minus the
      // correction. updateDbOnTime then waits for the update if it is pending.
      if (SaveDataHelper.getTimeNeedUpdate(MenuActivity.this)){
        startService(new Intent(MenuActivity.this, TimeUpdateService.class));
      } else {
        SaveDataHelper.setTimeActual(System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(MenuActivity.this), this);
      }
      updateDbOnTime();
    } catch (Exception e){
      
    }
    
  }
  
  private void initActualDB(final long utcDateTime){
    
    ALog.print("!!! initActualDB 1 ", 3);
    // Skips if a fill is already running. The flag is cleared in finally, so a failed insert does
    // not leave it set.
    if (isInInit){
      return;
    }
    ALog.print("!!! initActualDB 2 ", 3);
    isInInit = true;
    int newCount = 0;
    final CrosswordDescriptionDBHelper cddbh = new CrosswordDescriptionDBHelper(MenuActivity.this);
    final CrosswordDescriptionProDBHelper cddbhPro = new CrosswordDescriptionProDBHelper(MenuActivity.this);
    final CrosswordDescriptionPremiumDBHelper cddbhPremium = new CrosswordDescriptionPremiumDBHelper(MenuActivity.this);
    ALog.print("!!! initActualDB 3 ", 3);
    try {
      long lastTime = SaveDataHelper.getCrosswordLastTime(MenuActivity.this);
      long lastDiff = Const.START_TIME;
      
      int i = 0;
      if (lastTime > lastDiff){
        // Whole days from START_TIME to the last stored time, e.g. START_TIME plus 2.5 days gives
        // i = 2.
        i = (int) ((lastTime - lastDiff) / (24 * 60 * 60 * 1000));
      }
      
      // With an empty database and day i not yet due, restarts from START_TIME so the table is
      // rebuilt from day 0.
      if (Const.START_TIME + (i) * 24L * 60 * 60 * 1000 + Const.DIFF_TIME_4 > utcDateTime
          && cddbh.getData().size() == 0 ){
        SaveDataHelper.setCrosswordLastTime(Const.START_TIME, MenuActivity.this);
        i = 0;
      }
      
      ALog.print("!!! initActualDB 4 " + i, 3);
      // add a description for every day that is not in the database yet
      while (Const.START_TIME + (i) * 24L * 60 * 60 * 1000 + Const.DIFF_TIME_4 <= utcDateTime){
        ++newCount;
        long start = Const.START_TIME + i * 24L * 60 * 60 * 1000 + Const.DIFF_TIME_2;
        // Inclusive end: the last millisecond of the 24-hour window.
        long end = start + 24 * 60 * 60 * 1000 - 1;
        String emptyS = "0";
        String monthS = "";
        // The date for all three URLs comes from start + DIFF_TIME_3.
        if (("" + (Utils.getMonthByMillis(start + Const.DIFF_TIME_3) + 1)).length() < 2){
          monthS = emptyS;
        }
        String dayS = "";
        if (("" + Utils.getDayByMillis(start + Const.DIFF_TIME_3)).length() < 2){
          dayS = emptyS;
        }
        String url = ConstCommon.CROSSWORD_URL + "?date=" + Utils.getYearByMillis(start  + Const.DIFF_TIME_3) + "-" + monthS
            + (Utils.getMonthByMillis(start  + Const.DIFF_TIME_3) + 1) + "-" 
            + dayS + Utils.getDayByMillis(start  + Const.DIFF_TIME_3);
        
        String urlPro = ConstCommon.CROSSWORD_URL + "?pro_date=" + Utils.getYearByMillis(start  + Const.DIFF_TIME_3) + "-" + monthS
            + (Utils.getMonthByMillis(start  + Const.DIFF_TIME_3) + 1) + "-" 
            + dayS + Utils.getDayByMillis(start  + Const.DIFF_TIME_3);
        
        String urlPremium = ConstCommon.CROSSWORD_URL + "?premium_date=" + Utils.getYearByMillis(start  + Const.DIFF_TIME_3) + "-" + monthS
            + (Utils.getMonthByMillis(start  + Const.DIFF_TIME_3) + 1) + "-" 
            + dayS + Utils.getDayByMillis(start  + Const.DIFF_TIME_3);
        
        cddbh.insertPuzzle(new CrosswordDescription(i, "", url, "Description_" +i, start , end, 0, false, 0L));
        // Pro and premium entries exist only from START_TIME_PRO on; regular entries exist for
        // every day.
        if (start >= Const.START_TIME_PRO){
          CrosswordDescription cdPro = new CrosswordDescription(i, "", urlPro, "Pro_Description_" +i, start , end, 0, false, 0L);
          CrosswordDescription cdPremium = new CrosswordDescription(i, "", urlPremium, "Premium_Description_" +i
              , start , end, 0, false, 0L);
          cddbhPro.insertPuzzle(cdPro);
          cddbhPremium.insertPuzzle(cdPremium);
        }
        
        ++i;
      }
      ALog.print("!!! initActualDB 4 end " + newCount, 3);
      // Advances the stored last time by exactly the number of days added.
      if (newCount > 0){
        SaveDataHelper.setCrosswordLastTime(lastTime + newCount * 24L * 60 * 60 * 1000, MenuActivity.this);
      }
    } finally {
      // All three helpers are closed even if an insert throws.
      cddbh.close();
      cddbhPremium.close();
      cddbhPro.close();
      isInInit = false;
    }
    
  }
  
  private void postWeekly(){
    int userIdInt = SaveDataHelper.getFbUserId(this) >= 0 && !SaveDataHelper.getProfileID(this).equals("default_user_new_new") 
            ? SaveDataHelper.getFbUserId(this) : SaveDataHelper.getGuestUserId(this);
    final int tmpUserId = userIdInt;
    // Weekly posts are sent only when a non-empty token is stored for the current user id.
    if (SaveDataHelper.getToken(MenuActivity.this, Utils.getUserId(MenuActivity.this) + "").length() > 0){
      new RequestsHelper(MenuActivity.this).postForAverageWeeklyCommonByUserId(tmpUserId, null, true);
      new RequestsHelper(MenuActivity.this).postForBestWeekly(null, true);
    }
  }
  
  @Override
  public void onStart() {
    isActive = true;
    super.onStart();
  }
  
  @Override
  public void onStop() {
    isActive = false;
    super.onStop();
  }
  
  
  public void handleClickBtnAwards(){
    ALog.print("showHelpStepAward in click 2 " + SaveDataHelper.getHelpStep(MenuActivity.this), 1);
   
    // Opens only when no dialog is showing, the guest is ready, and the help step is FINISH, OFF
    // or STEP11_NEW.
    if (!mDialogShowing && mGuestReady && 
        (SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(this) == Const.helpSteps.OFF ||
            SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP11_NEW)){
      ALog.print("showHelpStepAward in click 3", 1);
      toShop = true;
      Intent launchNewIntent = new Intent(getApplicationContext(), AwardsActivity.class);
      mStarted = true;
      startActivity(launchNewIntent);
    }
  }
  
  public void handleClickBtnTopTimes(){
    if (!mDialogShowing && mGuestReady && 
        (SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(this) == Const.helpSteps.OFF ||
            SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP11_NEW)){
      musicHelper.playClick();
      toShop = true;
      Intent launchNewIntent = new Intent(getApplicationContext(), TopTimesActivityNew.class);
      mStarted = true;
      startActivity(launchNewIntent);
    }
  }
  
  public void handleClickBtnWeekly(){
    if (!mDialogShowing && mGuestReady&& 
        (SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(this) == Const.helpSteps.OFF ||
            SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP11_NEW)){
      musicHelper.playClick();
      toShop = true;
      Intent launchNewIntent = new Intent(getApplicationContext(), WeeklyActivity.class);
      mStarted = true;
      startActivity(launchNewIntent);
    }
  }
  
  public void handleClickToday(FragmentsEnum nextFragment){
    showFragment(nextFragment);
  }
  
  public void handleClickBtnCalendar(int type){
    musicHelper.playClick();
    // Type 4 clears the dialog flag and opens. Types 2 and 3 open only when unlocked, otherwise
    // they show the lock dialog and return. Other types open directly.
    if (type == 4){
      setDialogShowing(false);
    } else if (type == 2 && !SaveDataHelper.getIsUnlockedPro(this)){
      setDialogShowing(false);
      goToPro();
      return;
    } else if (type == 3 && !SaveDataHelper.getIsUnlockedPremium(this)){
      setDialogShowing(false);
      goToPremium();
      return;
    }
    Intent launchNewIntent = new Intent(getApplicationContext(), CalendarActivitySuper.class);
    launchNewIntent.putExtra("CALENDAR_TYPE", type);
    mStarted = true;
    startActivity(launchNewIntent);
    
  }
  
  private void goToPro(){
    // Marks a dialog as showing only if one was actually returned. Either button clears the flag.
    if (DialogHelper.showProLocked(this, isFinishing(), new CallbackFromHintDialog() {
      
      @Override
      public void callbackPositive() {
        setDialogShowing(false);
      }
      
      @Override
      public void callbackNegative() {
        setDialogShowing(false);
      }
    }) != null){
      setDialogShowing(true);
    }
  }
  
  private void goToPremium(){
    if (DialogHelper.showPremiumLocked(this, isFinishing(), new CallbackFromHintDialog() {
      
      @Override
      public void callbackPositive() {
        setDialogShowing(false);
      }
      
      @Override
      public void callbackNegative() {
        setDialogShowing(false);
      }
    }) != null){
      setDialogShowing(true);
    }
  }

}
