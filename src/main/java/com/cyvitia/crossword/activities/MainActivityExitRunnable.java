/*
 * Runs the main screen's exit step when no interstitial is open. If the game data reports all
 * answers correct, it sets mNeedToExit and finishes after the ad; otherwise it shows an ad and
 * finishes. Exceptions are swallowed.
 */
package com.cyvitia.crossword.activities;

import com.cyvitia.crossword.helpers.GameDataHelper;

class MainActivityExitRunnable implements Runnable {
	final MainActivityExitCallback callback;

	MainActivityExitRunnable(MainActivityExitCallback callback) {
		this.callback = callback;		
	}

	@Override
	public void run(){
		try{
			if(!callback.mainActivity.mInterOpen){
				boolean shouldShow = true;
				GameDataHelper dataHelper = callback.mainActivity.dataHelper;
				if(dataHelper != null){
					if(dataHelper.isAllCorrect()){
						shouldShow = false;
						callback.mainActivity.mNeedToExit = true;
						callback.mainActivity.finishMainActivityAfterFinishAd();
					}
				}
				if(shouldShow){
					callback.mainActivity.showAdAndFinish();
				}
			}
		}catch (Exception e){

		}

	}

}
