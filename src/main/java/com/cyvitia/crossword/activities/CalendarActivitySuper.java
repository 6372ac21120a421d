/*
 * Adds IronSource rewarded-video and offerwall handling to the calendar screen. In onCreate and
 * onResume it installs anonymous callback objects into static fields of SupersonicHelper, so that
 * SDK events for this screen pay coins, post requests and statistics, and show award dialogs. A
 * reward that arrives while the activity is paused is parked in flags and fields (needReward,
 * needRewardOffer, mCredit, mTotal, mDoubleCoins), and onResume pays it after clearing inPause.
 * watchVideo shows a splash overlay and calls callVideo. callVideo retries once after 2 s and arms
 * a 5 s watchdog that shows a "No Ads" dialog if nothing has set isVideoShowing.
 */
package com.cyvitia.crossword.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackOffer;
import com.cyvitia.crossword.helpers.CallbackRewarded;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.helpers.SupersonicHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class CalendarActivitySuper extends CalendarActivity {

	/**
	 * Starts true, so a reward that arrives before the first onResume is deferred rather than
	 * shown. The rewarded callback reads it, and onResume clears it, both under the activity's
	 * monitor.
	 */
	private boolean inPause = true;
	/**
	 * Set by the open, start, rewarded and availability-true callbacks, and reset to false by each
	 * callVideo. If it is still false when the close callback or a watchdog runs, the request
	 * counts as failed and the "No Ads" dialog appears.
	 */
	private boolean isVideoShowing = false;
	/**
	 * Set when a video opens. The next onResume consumes it, which skips the first callback
	 * reinstall once and hides the splash.
	 */
	private boolean isOpen = false;	
	private boolean needReward = false;	
	private boolean mWasNoAds = false;
	private boolean needRewardOffer = false;
	/**
	 * Credit amount, total and doubled flag from an offerwall credit event that arrived while
	 * paused. onResume pays them when needRewardOffer is set.
	 */
	private int mCredit = 0;
	private int mTotal = 0;	
	private boolean mDoubleCoins;	

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{		
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		super.onPause();
		inPause = true;
		IronSource.onPause(this);	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both callbacks are installed before super.onCreate runs, and setCallbackOffer also calls
		// SupersonicHelper.reinitOffer.
		setCallbackOffer();
		setCallbackRewarded();
		super.onCreate(savedInstanceState);
	}

	private void setCallbackRewarded() {
		// This is a static field, so whichever screen installs its callback last receives the
		// events.
		SupersonicHelper.mCallbackRewarded = new CallbackRewarded(){

			@Override
			public void onRewardedVideoAdOpened() {			
				isOpen = true;
				isVideoShowing = true;
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// runOnUiThread runs the block at once when already on the UI thread, and posts it
				// otherwise. All view and dialog work here goes through it.
				runOnUiThread(new Runnable() {       
					@Override
					public void run() { 
						findViewById(R.id.splash_container_2).setVisibility(View.GONE);
						// A close with no open, start, reward or availability event seen for this
						// request is treated as no ad being available.
						if(!isVideoShowing){
							setDialogShowing(true);
							ALog.print("!!! noads dialog 3 ", 371);
							DialogHelper.showNoInternet(CalendarActivitySuper.this, isFinishing(), "No Ads", "Sorry, no ads are currently available for your\n location. Please, try again later.", null, 6);
						}
					}
				});
			}

			@Override
			public void onVideoAvailabilityChanged(boolean b) {
				if(b){
					isVideoShowing = true;
				}
			}

			@Override
			public void onVideoStart() {
				isVideoShowing = true;
				runOnUiThread(new Runnable() {       
					@Override
					public void run() { 
						findViewById(R.id.splash_container_2).setVisibility(View.GONE);
					}
				});
			}

			@Override
			public void onVideoEnd() {

			}

			@Override
			public void onRewardedVideoAdRewarded(final Placement placement) {		
				isVideoShowing = true;
				// Holds the same monitor that onResume uses while clearing inPause. A reward is
				// therefore either paid here or flagged for that onResume.
				synchronized (CalendarActivitySuper.this) {
				if(!inPause){
					runOnUiThread(new Runnable() {       
						@Override
						public void run() { 
							findViewById(R.id.splash_container_2).setVisibility(View.GONE);
							// Any exception ends the block silently. If postVideo throws, the coin
							// count stays unchanged and no dialog or statistics follow.
							try{
								new RequestsHelper(CalendarActivitySuper.this).postVideo("calendar" + SaveDataHelper.getVideoDescription(CalendarActivitySuper.this));
								// The new balance is the stored coins plus the video price. For
								// example, 100 + 25 stores 125.
								SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(CalendarActivitySuper.this) + SaveDataHelper.getVideoPrice(CalendarActivitySuper.this), CalendarActivitySuper.this);
								DialogHelper.showAward(CalendarActivitySuper.this, "Thank you for watching video", -2, 6, true, SaveDataHelper.getVideoPrice(CalendarActivitySuper.this), false, "Thank you for\nwatching video!");

								Utils.postStatisticNew(CalendarActivitySuper.this, 9, null);
								Map<String, String> additionalParams = new HashMap<String, String>(); 
								additionalParams.put("my_coin_received_reason", "video");
								additionalParams.put("my_coin_received_sub_reason", "Calendar");
								additionalParams.put("my_coin_received_amount", "" + SaveDataHelper.getVideoPrice(CalendarActivitySuper.this));
								Utils.postStatisticNew(CalendarActivitySuper.this, 12, additionalParams);
							} catch (Exception e){

							}
						}
					});
				}else{
					// Paid by the needReward block in onResume.
					needReward = true;
				}
				}
			}

		};
	}

	private void setCallbackOffer(){
		SupersonicHelper.mCallbackOffer = new CallbackOffer(){

			@Override
			public void onOfferwallAvailable(boolean b) {
				SaveDataHelper.setWasOffer(CalendarActivitySuper.this, b);
			}

			@Override
			public boolean onOfferwallAdCredited(int credits, final int totalCredits, boolean paybackThresholdReached) {
				boolean doubled = false;
				boolean sent = false;
				// The id and type are the values startOffer saved before opening the offerwall.
				// Integer.parseInt throws if the stored type is not numeric.
				String id = SaveDataHelper.getLastOfferID(CalendarActivitySuper.this);
				int type = Integer.parseInt(SaveDataHelper.getLastOfferType(CalendarActivitySuper.this));
				// There are three cases. "shop" pays coins only. "double" pays the reported amount
				// unchanged but marks it as doubled in the report text. Any other id is treated as
				// a crossword id, which is unlocked and started with no coins paid. For example,
				// id "12345" with credits 50 leads to startCrossword(12345, …) and sent = true.
				if(credits > 0){
					if(!id.equals("shop")){
						if(id.equals("double")){
							credits *= 1;
							doubled = true;
						} else {
							try{
								SaveDataHelper.setWasPaidNow(CalendarActivitySuper.this, id, type);
								new RequestsHelper(CalendarActivitySuper.this).postUnlockFromOffer(id, "" + SaveDataHelper.getLastOfferType(CalendarActivitySuper.this));	
								// A non-numeric id makes Long.parseLong throw, and the catch
								// swallows it. sent is still set below, so no coins are paid.
								startCrossword(Long.parseLong(id), true, "" + SaveDataHelper.getLastOfferType(CalendarActivitySuper.this));
							}catch (Exception e){

							}
							sent = true;
						}
					}
				}
				// A credit of zero or less never pays anything.
				if(!sent){
					int creditsRewarded = doubled ? 1 * credits : credits;	
					if(creditsRewarded > 0){
						if(!inPause){
							final boolean isDouble = doubled;
							final int cred = creditsRewarded;
							runOnUiThread(new Runnable() {       
								@Override
								public void run() { 
									try{
										// An empty saved id skips the whole payout.
										if(id.length() > 0){
											// Uses the guest id when the Facebook id is negative
											// or the profile is "default_user_new_new"; otherwise
											// it uses the Facebook id.
											String user = "" + (SaveDataHelper.getFbUserId(CalendarActivitySuper.this) < 0 || SaveDataHelper.getProfileID(CalendarActivitySuper.this).equals("default_user_new_new") ? SaveDataHelper.getGuestUserId(CalendarActivitySuper.this) : SaveDataHelper.getFbUserId(CalendarActivitySuper.this));
											new RequestsHelper(CalendarActivitySuper.this).postOfferWall(user, "Calendar, from Exit dialog:" + isDouble + ", total:" + totalCredits, "" + cred);
											SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(CalendarActivitySuper.this) + cred, CalendarActivitySuper.this);
											DialogHelper.showAward(CalendarActivitySuper.this, "", -2, 62, true, cred, false);
											Map<String, String> additionalParams = new HashMap<String, String>(); 
											additionalParams.put("my_coin_received_reason", "offerwall");
											additionalParams.put("my_coin_received_sub_reason", "");
											additionalParams.put("my_coin_received_amount", "" + cred);
											Utils.postStatisticNew(CalendarActivitySuper.this, 12, additionalParams);
										}
									}catch (Exception e){

									}
								}
							});
						} else {
							// Each paused credit event overwrites these fields, so only the latest
							// one is kept for onResume.
							mCredit = doubled ? 1 * credits : credits;
							mTotal = totalCredits;
							mDoubleCoins = doubled;
							needRewardOffer = true;
						}
					}
				}
				// Returns true on every path, including those where nothing was paid.
				return true;
			}

			@Override
			public void onOfferwallShowFail(IronSourceError ironSourceError) {

			}

			@Override
			public void onOfferwallOpened() {

			}

			@Override
			public void onOfferwallClosed() {

			}

		};
		SupersonicHelper.reinitOffer();
	}

	@Override
	public void startOffer(final String id){	
		// Saves the offer id and calendar type for the credit callback to read. When the offerwall
		// is not available, it waits 500 ms and then shows it without checking availability again.
		if(IronSource.isOfferwallAvailable()){
			SaveDataHelper.setLastOfferID(id, this);			
			// The CALENDAR_TYPE extra defaults to 1. The values 2 and 3 are stored as they are,
			// and any other value is stored as "1", so 5 gives "1".
			if (getIntent().getIntExtra("CALENDAR_TYPE", 1) == 2){
				SaveDataHelper.setLastOfferType("2", this);
			} else if (getIntent().getIntExtra("CALENDAR_TYPE", 1) == 3){
				SaveDataHelper.setLastOfferType("3", this);
			} else {
				SaveDataHelper.setLastOfferType("1", this);
			}
			IronSource.showOfferwall("DefaultOfferWall"); 
		}else{
			new Handler().postDelayed(new Runnable(){
				@Override 
				public void run() { 
					try{									    
						SaveDataHelper.setLastOfferID(id, CalendarActivitySuper.this);			
						if (getIntent().getIntExtra("CALENDAR_TYPE", 1) == 2){
							SaveDataHelper.setLastOfferType("2", CalendarActivitySuper.this);
						} else if (getIntent().getIntExtra("CALENDAR_TYPE", 1) == 3){
							SaveDataHelper.setLastOfferType("3", CalendarActivitySuper.this);
						} else {
							SaveDataHelper.setLastOfferType("1", CalendarActivitySuper.this);
						}
						IronSource.showOfferwall("DefaultOfferWall"); 
					} catch (Exception e){

					}
				} 
			}, 500); 
		}
	}

	@Override
	protected void onResume() {
		super.onResume();	
		// When isOpen is true the activity is returning from a video, so the callbacks are not
		// reinstalled here; the splash is hidden and the flag is cleared.
		if(!isOpen){	
			setCallbackRewarded();
			setCallbackOffer();
		}else{
			isOpen = false;
			findViewById(R.id.splash_container_2).setVisibility(View.GONE);
		}		
		// mNeedSendLogin comes from the superclass. When it is false the callbacks are installed,
		// a second time if the branch above already ran, and the player id and first start time
		// are fetched.
		if(!mNeedSendLogin){
			setCallbackRewarded();
			setCallbackOffer();
			Utils.getPlayerId(this);
			SaveDataHelper.getFirstStartTime(this);
			String key = Const.SUPERSONIC_KEY;
		}
		synchronized (this) {
			inPause = false;
		}
		// Pays a credit deferred by the offer callback, with the same request, coin update, dialog
		// and statistics as the live path. It needs both a positive mCredit and the flag.
		if(mCredit > 0 && needRewardOffer){
			needRewardOffer = false;
			try{
				String user = "" + (SaveDataHelper.getFbUserId(CalendarActivitySuper.this) < 0 || SaveDataHelper.getProfileID(CalendarActivitySuper.this).equals("default_user_new_new") ? SaveDataHelper.getGuestUserId(CalendarActivitySuper.this) : SaveDataHelper.getFbUserId(CalendarActivitySuper.this));
				new RequestsHelper(CalendarActivitySuper.this).postOfferWall(user, "Calendar, from Exit dialog:" + mDoubleCoins + ", total:" + mTotal, "" + mCredit);
				SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(CalendarActivitySuper.this) + mCredit, CalendarActivitySuper.this);
				DialogHelper.showAward(CalendarActivitySuper.this, "", -2, 62, true, mCredit, false);
				Map<String, String> additionalParams = new HashMap<String, String>(); 
				additionalParams.put("my_coin_received_reason", "offerwall");
				additionalParams.put("my_coin_received_sub_reason", "");
				additionalParams.put("my_coin_received_amount", "" + mCredit);
				Utils.postStatisticNew(CalendarActivitySuper.this, 12, additionalParams);
			}catch (Exception e){

			}
		}
		// Pays a video reward deferred by onRewardedVideoAdRewarded, with the same steps that
		// callback runs when not paused.
		if(needReward){
			needReward = false;
			findViewById(R.id.splash_container_2).setVisibility(View.GONE);
			try{
				new RequestsHelper(CalendarActivitySuper.this).postVideo("calendar" + SaveDataHelper.getVideoDescription(CalendarActivitySuper.this));
				SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(CalendarActivitySuper.this) + SaveDataHelper.getVideoPrice(CalendarActivitySuper.this), CalendarActivitySuper.this);
				DialogHelper.showAward(CalendarActivitySuper.this, "Thank you for watching video", -2, 6, true, SaveDataHelper.getVideoPrice(CalendarActivitySuper.this), false, "Thank you for\nwatching video!");

				Utils.postStatisticNew(CalendarActivitySuper.this, 9, null);
				Map<String, String> additionalParams = new HashMap<String, String>(); 
				additionalParams.put("my_coin_received_reason", "video");
				additionalParams.put("my_coin_received_sub_reason", "Calendar");
				additionalParams.put("my_coin_received_amount", "" + SaveDataHelper.getVideoPrice(CalendarActivitySuper.this));
				Utils.postStatisticNew(CalendarActivitySuper.this, 12, additionalParams);
			} catch (Exception e){

			}
		}
		IronSource.onResume(this);	
		// Asks IronSource for offerwall credits now and again 2 s later.
		IronSource.getOfferwallCredits();
		new Handler().postDelayed(new Runnable(){           
			@Override
			public void run() { 
				try{
					IronSource.getOfferwallCredits();
				} catch (Exception e){

				}
			}    
		}, 2000);
	}	

	@Override
	public void onDestroy() {
		super.onDestroy();	
	}


	@Override
	public void watchVideo(final boolean needDelay) {
		// The splash stays visible until a callback or a watchdog hides it. needDelay adds 2 s
		// before the request.
		setDialogShowing(false);
		findViewById(R.id.splash_container_2).setVisibility(View.VISIBLE);
		if(needDelay){
			new Handler().postDelayed(new Runnable(){           
				@Override
				public void run() { 
					try{
						callVideo();
					} catch (Exception e){		
					}
				}    
			}, 2000); 
		}else{
			callVideo();
		}
	}

	private void callVideo(){
		// Both flags are reset so that the watchdogs judge only this request.
		isVideoShowing = false;
		mWasNoAds = false;
		if(IronSource.isRewardedVideoAvailable()){
			ALog.print("!!! noads dialog showRewardedVideo 3 ", 371);
			IronSource.showRewardedVideo(Const.AdPlacement);
		}else{
			// If no video is ready, it checks once more after 2 s and shows the dialog if still
			// nothing is available.
			new Handler().postDelayed(new Runnable(){           
				@Override
				public void run() { 
					if(IronSource.isRewardedVideoAvailable()){
						isVideoShowing = false;
						ALog.print("!!! noads dialog showRewardedVideo 4 ", 371);
						IronSource.showRewardedVideo(Const.AdPlacement);
					}else{
						if(!isVideoShowing){
							findViewById(R.id.splash_container_2).setVisibility(View.GONE);
							setDialogShowing(true);
							// Stops the 5 s watchdog from showing a second dialog. callVideo
							// resets it on each request.
							mWasNoAds = true;
							ALog.print("!!! noads dialog 4 ", 371);
							DialogHelper.showNoInternet(CalendarActivitySuper.this, isFinishing(), "No Ads", "Sorry, no ads are currently available for your\n location. Please, try again later.", null, 6);
						}
					}
				}    
			}, 2000);
		}
		// The 5 s watchdog is armed on every path. Example: not available at 0 s and still not at
		// 2 s gives a dialog and sets mWasNoAds, so the watchdog stays quiet at 5 s. Example:
		// available at 0 s but no open or start event by 5 s gives the dialog from this watchdog.
		new Handler().postDelayed(new Runnable(){           
			@Override
			public void run() { 
				if(!isVideoShowing && !mWasNoAds){
					findViewById(R.id.splash_container_2).setVisibility(View.GONE);
					setDialogShowing(true);
					ALog.print("!!! noads dialog 5 ", 371);
					DialogHelper.showNoInternet(CalendarActivitySuper.this, isFinishing(), "No Ads", "Sorry, no ads are currently available for your\n location. Please, try again later.", null, 6);
				}
			}    
		}, 5000);
	}

}
