package com.cyvitia.crossword.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import com.facebook.CallbackManager;
import com.facebook.ProfileTracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ironsource.mediationsdk.IronSource;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.AnimationCreateHelper;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackFromPopup;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.helpers.SupersonicHelper;
import com.cyvitia.crossword.utils.Utils;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Main menu activity: daily and weekly award dialogs, lifecycle pause handling,
 * activity results, the exit flow and the animation helpers.
 */
 public class MenuActivity 
 			extends ParentActivityFragment
 			implements
 			GoogleApiClient.ConnectionCallbacks,
 			GoogleApiClient.OnConnectionFailedListener
 			{

    private boolean mAnimationCoins = false;
    private boolean isLoginProgress = false; 

    private boolean inPause = true;
    public static CallbackManager callbackManager;
    private static GoogleApiClient mGoogleApiClient;
	public static ProfileTracker mProfileTracker;
    
    private boolean toShop = false;
   
    private boolean mNoGuestDialog = false;
    private boolean mNoFBDialog = false;
   
    private boolean resumed;      
    
    private long mLastTime;

    private boolean mDialogShowing;
    private boolean mNeedSendLogin;
    private boolean mIsAwardShowing = false;
    private boolean mWasDisabled = false;
    private boolean isInExit = false;
    
    private boolean showed = false;

    private  void checkForDailyAwards(int place, int place2, int place3, int winCoins, int winCoins2, int winCoins3, int xpType, int xpType2, int xpType3, String dateLive, String datePro, String datePremium, int winXP, int winXP2, int winXP3) {
    	// Any positive place resets all three not-showed places to -1, even for tournaments with
    	// no place.
    	if( (place > 0) || (place2 > 0) || (place3 > 0) ) {
			SaveDataHelper.setNotShowedPlaceDaily(this, -1);
			SaveDataHelper.setNotShowedPlacePro(this, -1);
			SaveDataHelper.setNotShowedPlacePremium(this, -1);
		}
        ALog.print("showDialogsIfNeeded 8_1 " + place + " " + place2 + " " + place3, 299);
	    String message = "";
	    
	    
	    // The generic "th" label is set first and then overwritten for 1, 2 and 3, so these checks
	    // must stay after it. The same holds for the Pro and Premium blocks.
	    if (place > 0)
			message = "" + place + "th place in \nLive Jackpot tournament!";
	    if (place == 1)
			message = "1st place in \nLive Jackpot tournament!";
	    if (place == 2)
			message = "2nd place in \nLive Jackpot tournament!";
	    if (place == 3)
			message = "3rd place in \nLive Jackpot tournament!";	     
	    
	    String message2 = "";	    
	    if (place2 > 0)
	    	message2 = "" + place2 + "th place in \nPro Jackpot tournament!";
	    if (place2 == 3)
	    	message2 = "3rd place in \nPro Jackpot tournament!";
	    if (place2 == 2)
	    	message2 = "2nd place in \nPro Jackpot tournament!";
	    if (place2 == 1)
	    	message2 = "1st place in \nPro Jackpot tournament!";
	    
	    String message3 = "";	    
	    if (place3 > 0)
	    	message3 = "" + place3 + "th place in \nPremium Jackpot tournament!";
	    if (place3 == 1)
	    	message3 = "1st place in \nPremium Jackpot tournament!";
	    if (place3 == 2)
	    	message3 = "2nd place in \nPremium Jackpot tournament!";
	    if (place3 == 3)
	    	message3 = "3rd place in \nPremium Jackpot tournament!";
	    	    
	    if (place > 0) {
	    	ALog.print("showDialogsIfNeeded 8_2 ", 299);
	    	if (xpType == 1) {
	    		ALog.print("showDialogsIfNeeded 8_3 ", 299);
		    	// Only one award dialog opens at a time. While mIsAwardShowing is set, the award
		    	// goes to saveAward instead. Codes are -5x, -4x and -3x for xpType 1, 2 and 3,
		    	// where x is 1 for Live, 2 for Pro and 3 for Premium.
		    	if (mIsAwardShowing) {
	    			// The XP amount follows "_" in the text, e.g. "You have taken 1st place in
	    			// \nLive Jackpot tournament!_250".
	    			saveAward("You have taken " + message + "_" + winXP, -51, 1, winCoins);
	         	}
	    		else {
		    		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken " + message + "_" + winXP, -51, 1, true, winCoins, false, "You have earned");
	    		}
	    	}
	    	if (xpType == 2) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message + "_" + winXP, -41, 1, winCoins);
	         	}
	    		else {
		    		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken " + message + "_" + winXP, -41, 1, true, winCoins, false, "You have earned");
	    		}
	    	}
	    	if (xpType == 3) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message + "_" + winXP, -31, 1, winCoins);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message + "_" + winXP, -31, 1, true, winCoins, false, "You have earned");
	    		}
	    	}
	    	// The coin statistic is posted whenever place > 0, even if xpType matches none of 1 to
	    	// 3.
	    	Map<String,String> statistic = new HashMap<String,String>();
			statistic.put("my_coin_received_reason", "tournamentPrize");
			statistic.put("my_coin_received_sub_reason", "Live Jackpot");
			statistic.put("my_coin_received_amount", "" + winCoins);
			Utils.postStatisticNew(this, 12, statistic);

	    }
	    
	    if (place2 > 0) {
	    	if (xpType2 == 1) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message2 + "_" + winXP2, -52, 1, winCoins2);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message2 + "_" + winXP2, -52, 1, true, winCoins2, false, "You have earned");
	    		}
	    	}
	    	if (xpType2 == 2) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message2 + "_" + winXP2, -42, 1, winCoins2);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message2 + "_" + winXP2, -42, 1, true, winCoins2, false, "You have earned");
	    		}
	    	}
	    	if (xpType2 == 3) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message2 + "_" + winXP2, -32, 1, winCoins2);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message2 + "_" + winXP2, -32, 1, true, winCoins2, false, "You have earned");
	    		}
	    	}
	    	Map<String,String> statistic = new HashMap<String,String>();
			statistic.put("my_coin_received_reason", "tournamentPrize");
			statistic.put("my_coin_received_sub_reason", "Pro Jackpot");
			statistic.put("my_coin_received_amount", "" + winCoins2);
			Utils.postStatisticNew(this, 12, statistic);

	    }
	    
	    if (place3 > 0) {
	    	if (xpType3 == 1) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message3 + "_" + winXP3, -53, 1, winCoins3);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message3 + "_" + winXP3, -53, 1, true, winCoins3, false, "You have earned");
	    		}
	    	}
	    	if (xpType3 == 2) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message3 + "_" + winXP3, -43, 1, winCoins3);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message3 + "_" + winXP3, -43, 1, true, winCoins3, false, "You have earned");
	    		}
	    	}
	    	if (xpType3 == 3) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message3 + "_" + winXP3, -33, 1, winCoins3);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message3 + "_" + winXP3, -33, 1, true, winCoins3, false, "You have earned");
	    		}
	    	}
	    	Map<String,String> statistic = new HashMap<String,String>();
			statistic.put("my_coin_received_reason", "tournamentPrize");
			statistic.put("my_coin_received_sub_reason", "Premium Jackpot");
			statistic.put("my_coin_received_amount", "" + winCoins3);
			Utils.postStatisticNew(this, 12, statistic);

	    }
    }

    private void checkForWeeklyAwards(int place) {
    	int egc = 0;
    	// egc stays 0 unless place is 1, 2 or 3, and it is reported as the received amount.
    	if (place <= 3) {
    		if (place == 1) {
	     		setAwardsShowing(true);
	     		
				DialogHelper.showAward(this, "You have taken 1st place in Weekly Competition_" + SaveDataHelper.getTop3Xp(this, 1), -3, 1, true, SaveDataHelper.getTop3Price(this, 1), false, "You have earned");
				egc = SaveDataHelper.getTop3Price(this, 1);
    		}
		  	if (place == 2) {
		     	setAwardsShowing(true);
		     	
				DialogHelper.showAward(this, "You have taken 2nd place in Weekly Competition_" + SaveDataHelper.getTop3Xp(this, 2), -4, 1, true, SaveDataHelper.getTop3Price(this, 2), false, "You have earned");
				egc = SaveDataHelper.getTop3Price(this, 2);
		  	}
	    	
	    	if (place == 3) {
		     		setAwardsShowing(true);
		     		
					DialogHelper.showAward(this, "You have taken 3rd place in Weekly Competition_" + SaveDataHelper.getTop3Xp(this, 3), -5, 1, true, SaveDataHelper.getTop3Price(this, 3), false, "You have earned");
					egc = SaveDataHelper.getTop3Price(this, 3);
		  	}
			notifyProfile();
        	Map<String,String> statistic = new HashMap<String,String>();
			statistic.put("my_coin_received_reason", "weeklyPrize");
			statistic.put("my_coin_received_sub_reason", "place_" + place);
			statistic.put("my_coin_received_amount", "" + egc);
			Utils.postStatisticNew(this, 12, statistic);

    	}
    }
    
    
	@Override
	protected void onPause() {
		super.onPause();
	resumed = false;
	inPause = true;
	closeHelp(true);		
	try {
		mAnimationCoins = false;
	}
	catch (Exception e) {}
	SupersonicHelper.pause();
	// toShop is one-shot. A pause on the way to the shop drops the offerwall listener, clears the
	// bonus counters and skips the login resend. The flag is then cleared, so the next pause
	// resends.
	if(toShop) {
		IronSource.removeOfferwallListener();
		mBonusShowing = 0;
		mNeedBonusToShow = 0;
		setDialogShowing(false);
	}
	showed = false;
	if(!toShop) mNeedSendLogin = true;
	else {
		mNeedSendLogin = false;
		toShop = false;	
		mAnimation = false;
	}
	mProfileTracker.stopTracking();
	pauseWeekTimer();
	
	// Pending timer posts are removed so they do not fire while the activity is paused.
	loadingGuestTimerHandler.removeCallbacks(loadingGuestTimerRunnable);
	loadingFBTimerHandler.removeCallbacks(loadingFBTimerRunnable);
	
	stopAnimation();
    }
 
	private final Handler weeklyTimerHandler = new Handler();

	private void pauseWeekTimer() {
		weeklyTimerHandler.removeCallbacks(weeklyTimerRunnable);
	}
	
	
	private void resumeWeekTimer() {
		// A zero delay runs the runnable on a later pass of the main loop, not inside this call.
		weeklyTimerHandler.postDelayed(weeklyTimerRunnable, 0);
	}
	

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
		    final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 101) {
			// The Google Play login attempt is recorded whatever the result. A reconnect happens
			// only on RESULT_OK and when no connection is already in progress.
			SaveDataHelper.setTryLoginToGP(this, true);
            if (resultCode == Activity.RESULT_OK) {
	            if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
	            	connectGP();
	            	
	            }
            } 
		}
	    try {
	    	if (data != null) {
		    	String gogoFinish = data.getStringExtra("finishAll");
		    	// A result carrying finishAll="true" closes this activity too, which chains the
		    	// exit back through the stack.
		    	if (gogoFinish != null && gogoFinish.equals("true")) {
		            finish();
		    	}
	    	}
	    	if (requestCode == 2345) {
	    		// This calls the parent's onWindowFocusChanged, not the override below, so the
	    		// immersive flags are not reapplied here.
	    		super.onWindowFocusChanged(true);
	    	}
	    } catch (Exception e) {
	    }
	    // Every result, including after finish(), is forwarded to the Facebook callback manager.
	    callbackManager.onActivityResult(requestCode, resultCode, data); 
	}
	

	  public void onShareSuccess() {
	     // The share is posted with the current time in milliseconds as its string argument.
	     new RequestsHelper(this).postShareApp("" + System.currentTimeMillis());
	     Utils.postStatistic(this, 9, null);
			setAwardsShowing(true);
				DialogHelper.showAward(this, "Share Us", -2, 1, true, SaveDataHelper.getShareAppPrice(this), false);
					Map<String,String> statistic = new HashMap<String,String>();
						statistic.put("my_coin_received_reason", "shareApp");
						statistic.put("my_coin_received_sub_reason", "");
						statistic.put("my_coin_received_amount", "" + SaveDataHelper.getShareAppPrice(this));
		    	Utils.postStatisticNew(this, 12, statistic);
	  }
	  
	public CallbackManager getCallbackManager() {
		return callbackManager;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private int mBonusShowing = 0;
	/**
	 * Starts at 1 and is reset to 0 only by a pause on the way to the shop.
	 */
	private int mNeedBonusToShow = 1;
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	// The flags are reapplied on each focus gain, e.g. after a dialog closes, to keep sticky
    	// immersive full screen.
    	if (hasFocus) {
    		// sticky immersive full screen
    		int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LOW_PROFILE;
    		getWindow().getDecorView().setSystemUiVisibility(visibility);
    	}
    }
    	
	private Animation animT; 

    private boolean mAnimation = false;
       
    
    private final Handler loadingGuestTimerHandler = new Handler();
    
    private final Handler loadingFBTimerHandler = new Handler();
		
  private void stopAnimation() {
		if(animT != null) {
			 try {
					animT.cancel();
			  }
			  	catch (Exception e) {   
			  }
		}
	}
	
	private void startAnimation() {
		animT = AnimationCreateHelper.get(this, "icon_translate");
			// The translate starts 1000 ms after it is set up, and each end chains to
			// startRandomAnimation.
			animT.setStartOffset(1000);
				animT.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation paramAnimation) {
						}

						public void onAnimationRepeat(Animation paramAnimation) {
						}

						public void onAnimationEnd(Animation paramAnimation) {
							startRandomAnimation();
						}
					});
			
				new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					 try {
							startRandomAnimation();
					  	}
					  	catch (Exception e) {	}
					}
				}, 1500 + 3000);
		}
		  
		private void startRandomAnimation() {
			
			// Throttle: skips when the last run was under 4500 ms ago. Example: last run at 10000
			// and now 12000 is skipped; now 14600 runs. A mLastTime later than now (clock moved
			// back) does not block.
			if((mLastTime + 1500 + 3000) > System.currentTimeMillis() && mLastTime < System.currentTimeMillis()) return;
			mLastTime = System.currentTimeMillis();
			Random rnd = new Random();
			rnd.nextInt(6);
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	mNoGuestDialog = false;
	    	mDialogShowing = false;
	    	mNoFBDialog = false;
	    	isLoginProgress = false;
	    	// isInExit blocks a second exit dialog while one is open. Every callback must clear it
	    	// or back stops responding.
	    	if(!isInExit) {
	        	isInExit = true;
		        	if(!SaveDataHelper.getNewStyleExit(this)) {
						DialogHelper.showExitConfirmOld(this, 0, new CallbackFromHintDialog() {
								
								@Override
								public void callbackPositive() {
									finish();
									isInExit = false;
								}
								
								@Override
								public void callbackNegative() {
									isInExit = false;
								}
								
							}, "CONFIRM EXIT", "Are you sure you want to exit?");
		        	}
		        	else {
					DialogHelper.showExitConfirm(this, 0, new CallbackFromPopup() {
						
						@Override
						public void callbackPositive() {
							finish();
								isInExit = false;
						}
						
						@Override
						public void callbackNegative() {
							isInExit = false;
							
					        // Declining exit opens the offerwall. If it is not available yet, one
					        // retry is made 500 ms later.
					        if (IronSource.isOfferwallAvailable()) {
					        	SaveDataHelper.setLastOfferID("double", MenuActivity.this);
								IronSource.showOfferwall("Quit");
					        }
					        else {
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										try {
								        	SaveDataHelper.setLastOfferID("double", MenuActivity.this);
												IronSource.showOfferwall("Quit");
										} catch (Exception e) {}
									}
								}, 500);
					        }

						}
						
						@Override
						public void callbackCancel() {
							isInExit = false;
						}
						
					}, "CONFIRM EXIT", "Are you sure you want to exit?");
		        	}
	    	}
	        // super is skipped for back, so only the exit dialog handles this key.
	        return false;
	    }

	    return super.onKeyDown(keyCode, event);
	}
 
	
	private void closeHelp(boolean needTimer) {
		enableClicks();
		try {
			// With a timer, mWasDisabled is set after 1000 ms and again after 3000 ms. Without
			// one, buttons are re-enabled and the flag is set at once.
			if(needTimer) {
				new Handler().postDelayed(new Runnable() {


					@Override
					public void run() {
						try {
							mWasDisabled = true;
						} catch (Exception e) {}
					}
				}, 1000);
				new Handler().postDelayed(new Runnable() {


					@Override
					public void run() {
						try {
							mWasDisabled = true;
						} catch (Exception e) {}
					}
				}, 3000);
			}
			else {
					enableButtonsForHelp();
				mWasDisabled = true;
			}
		} catch (Exception e) {}
	}
}
