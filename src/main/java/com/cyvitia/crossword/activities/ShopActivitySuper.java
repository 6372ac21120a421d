/*
 * Gives the shop rewarded videos and offerwall coins through IronSource. The two callback objects
 * are stored in static fields of SupersonicHelper, so this screen receives SDK events only while
 * its own objects are installed, which is why onCreate and onResume install them.
 * showRewardedVideo and showOfferwall start an ad, and the SDK events move the flags below. A
 * reward is paid on the UI thread by payVideoReward or payOfferReward, which add coins, post the
 * request and statistics and show the award dialog. inPause decides whether a reward is paid at
 * once or held until onResume.
 */
package com.cyvitia.crossword.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.adapters.ShopGemsListAdapter;
import com.cyvitia.crossword.dialogs.CustomDialog;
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

/**
 * Adds IronSource rewarded-video and offerwall handling to the shop, and the gems list when it is
 * opened with "GEMS" true. A reward that arrives while the activity is paused is held in fields
 * and granted in onResume.
 */
public class ShopActivitySuper extends ShopActivity {

	/**
	 * Starts true so a reward arriving before the first onResume is held; onResume clears it and
	 * onPause sets it again.
	 */
	private boolean inPause = true;
	/**
	 * Set by any open, start, availability or reward event; the close handler and the timers in
	 * callVideo show "No Ads" only while it is false.
	 */
	private boolean isVideoShowing = false;
	/**
	 * Marks that the next onResume is the return from an opened ad, so that resume keeps the
	 * callbacks as they are.
	 */
	private boolean isOpen = false;
	private boolean needReward = false;
	/**
	 * Set when the 2 s retry shows "No Ads", so the 5 s watchdog does not show a second one.
	 */
	private boolean mWasNoAds = false;
	private boolean needRewardOffer = false;
	/**
	 * Held credit values for payOfferReward; a second credit while paused replaces them rather
	 * than adding to them.
	 */
	private int mCredit = 0;
	private int mTotal = 0;
	/**
	 * The loading dialog from showRewardedVideo; hideLoading cancels it and nulls it, so calling
	 * hideLoading again does nothing.
	 */
	private CustomDialog dialogLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Installed before super.onCreate, which may open the offerwall at once (OPEN_OFFER).
		setCallbackOffer();
		setCallbackRewarded();
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("GEMS", false)) {
			showGems();
		}
	}

	// the gems packs are in-app ids 29 to 34, one per row
	private void showGems() {
		ListView list = (ListView) findViewById(R.id.list_shop);
		list.setAdapter(new ShopGemsListAdapter(ShopActivitySuper.this, R.layout.awards_element_view, null));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> an_adapter, View the_view, int position, long id) {
				// Taps are ignored while mClickableShop is false.
				if (mClickableShop) {
					onBuyGasButtonClicked(29 + position);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		inPause = true;
		// Forwards the pause to the SDK, paired with IronSource.onResume in onResume.
		IronSource.onPause(this);
	}

	private void setCallbackRewarded() {
		SupersonicHelper.mCallbackRewarded = new CallbackRewarded() {

			@Override
			public void onRewardedVideoAdOpened() {
				isOpen = true;
				isVideoShowing = true;
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// The dialog work is posted to the UI thread because it touches views.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoading();
						// A close with no start, availability or reward event is "no ad shown".
						if (!isVideoShowing) {
							setDialogShowing(true);
							ALog.print("!!! noads dialog shop 3 ", 371);
							DialogHelper.showNoInternet(ShopActivitySuper.this, isFinishing(), "No Ads", "Sorry, no ads are currently available for your\n location. Please, try again later.", null, 5);
						}
					}
				});
			}

			@Override
			public void onVideoAvailabilityChanged(boolean b) {
				if (b) {
					isVideoShowing = true;
				}
			}

			@Override
			public void onVideoStart() {
				isVideoShowing = true;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoading();
					}
				});
			}

			@Override
			public void onVideoEnd() {

			}

			@Override
			public void onRewardedVideoAdRewarded(final Placement placement) {
				isVideoShowing = true;
				// onResume clears inPause under this same monitor and reads needReward afterwards.
				// A reward is therefore either held before the flag clears and then picked up by
				// that resume, or paid directly.
				synchronized (ShopActivitySuper.this) {
				if (!inPause) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							payVideoReward();
						}
					});
				} else {
					needReward = true;
				}
				}
			}
		};
	}

	private void payVideoReward() {
		hideLoading();
		try {
			// If any step throws, the later steps are skipped and nothing is reported.
			new RequestsHelper(ShopActivitySuper.this).postVideo("shop" + SaveDataHelper.getVideoDescription(ShopActivitySuper.this));
			// Adds the video price to the balance; for example, 100 coins and a price of 20 give
			// 120.
			SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(ShopActivitySuper.this) + SaveDataHelper.getVideoPrice(ShopActivitySuper.this), ShopActivitySuper.this);
			setDialogShowing(true);
			DialogHelper.showAward(ShopActivitySuper.this, "Thank you for watching video", -2, 5, true, SaveDataHelper.getVideoPrice(ShopActivitySuper.this), false, "Thank you for\nwatching video!");
			animateCoins(SaveDataHelper.getVideoPrice(ShopActivitySuper.this));

			Utils.postStatisticNew(ShopActivitySuper.this, 9, null);
			Map<String, String> additionalParams = new HashMap<String, String>();
			additionalParams.put("my_coin_received_reason", "video");
			additionalParams.put("my_coin_received_sub_reason", "Shop");
			additionalParams.put("my_coin_received_amount", "" + SaveDataHelper.getVideoPrice(ShopActivitySuper.this));
			Utils.postStatisticNew(ShopActivitySuper.this, 12, additionalParams);
		} catch (Exception e) {

		}
	}

	private void setCallbackOffer() {
		SupersonicHelper.mCallbackOffer = new CallbackOffer() {

			@Override
			public void onOfferwallAvailable(boolean b) {
				// Stores whether the offerwall is available.
				SaveDataHelper.setWasOffer(ShopActivitySuper.this, b);
			}

			@Override
			public boolean onOfferwallAdCredited(final int credits, final int totalCredits, boolean paybackThresholdReached) {
				// Only offers opened from the shop credit coins here.
				if (credits > 0 && SaveDataHelper.getLastOfferID(ShopActivitySuper.this).equals("shop")) {
					if (!inPause) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								payOfferReward(credits, totalCredits);
							}
						});
					} else {
						mCredit = credits;
						mTotal = totalCredits;
						needRewardOffer = true;
					}
				} else if (credits > 0) {
					// Left unacknowledged so the screen that opened the offer receives these credits.
					return false;
				}
				// true is also returned when credits is 0 and when the payment is held for
				// onResume.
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

	private void payOfferReward(int credits, int totalCredits) {
		try {
			String user = "" + Utils.getUserId(ShopActivitySuper.this);
			new RequestsHelper(ShopActivitySuper.this).postOfferWall(user, "Shop, total:" + totalCredits, "" + credits);
			// Adds the credited amount to the stored coin balance, e.g. 100 plus 15 gives 115.
			SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(ShopActivitySuper.this) + credits, ShopActivitySuper.this);
			setDialogShowing(true);
			DialogHelper.showAward(ShopActivitySuper.this, "", -2, 52, true, credits, false);
			animateCoins(credits);
			Map<String, String> additionalParams = new HashMap<String, String>();
			additionalParams.put("my_coin_received_reason", "offerwall");
			additionalParams.put("my_coin_received_sub_reason", "Shop");
			additionalParams.put("my_coin_received_amount", "" + credits);
			Utils.postStatisticNew(ShopActivitySuper.this, 12, additionalParams);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Not a return from a rewarded ad: the callbacks are reclaimed from any other screen.
		if (!isOpen) {
			setCallbackRewarded();
			setCallbackOffer();
		} else {
			isOpen = false;
		}
		synchronized (this) {
			// From here on, rewards are paid at once instead of being held.
			inPause = false;
		}
		// Grants what arrived while paused, exactly once.
		if (needRewardOffer && mCredit > 0) {
			needRewardOffer = false;
			payOfferReward(mCredit, mTotal);
		}
		if (needReward) {
			needReward = false;
			payVideoReward();
		}
		IronSource.onResume(this);
		// Asks the SDK for pending offerwall credits, which come back through
		// onOfferwallAdCredited; inPause is already false, so they are paid at once.
		IronSource.getOfferwallCredits();
	}

	/**
	 * Opens the offerwall; its credits come back through onOfferwallAdCredited.
	 */
	@Override
	public void showOfferwall(final boolean isGasWindow) {
		setDialogShowing(false);
		// Tags the offer as opened from the shop, which onOfferwallAdCredited checks before
		// crediting.
		SaveDataHelper.setLastOfferID("shop", ShopActivitySuper.this);
		if (IronSource.isOfferwallAvailable()) {
			IronSource.showOfferwall("DefaultOfferWall");
		} else {
			// One retry after 300 ms without checking availability again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						IronSource.showOfferwall("DefaultOfferWall");
					} catch (Exception e) {
					}
				}
			}, 300);
		}
	}

	/**
	 * Shows a rewarded video behind a loading dialog; the reward comes back through
	 * onRewardedVideoAdRewarded.
	 */
	@Override
	public void showRewardedVideo(final boolean isGasWindow) {
		setDialogShowing(false);
		dialogLoading = DialogHelper.showLoading(ShopActivitySuper.this, isFinishing(), "Looking for videos!", "Please Wait...");
		setDialogShowing(true);
		callVideo();
	}

	private void hideLoading() {
		if (dialogLoading != null) {
			dialogLoading.cancel();
			dialogLoading = null;
		}
	}

	/**
	 * If no video is ready, it is checked once more after 2 s. A 5 s watchdog shows "No Ads" if no
	 * video event arrived and no such dialog was shown yet.
	 */
	private void callVideo() {
		// Both flags are reset for each attempt, so events from an earlier attempt do not silence
		// this one's timers.
		mWasNoAds = false;
		isVideoShowing = false;
		if (IronSource.isRewardedVideoAvailable()) {
			IronSource.showRewardedVideo(Const.AdPlacement);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (IronSource.isRewardedVideoAvailable()) {
						// Reset again so the 5 s watchdog can still show "No Ads" if the retried
						// show produces no event.
						isVideoShowing = false;
						IronSource.showRewardedVideo(Const.AdPlacement);
					} else if (!isVideoShowing) {
						hideLoading();
						setDialogShowing(true);
						mWasNoAds = true;
						ALog.print("!!! noads dialog shop 4 ", 371);
						DialogHelper.showNoInternet(ShopActivitySuper.this, isFinishing(), "No Ads", "Sorry, no ads are currently available for your\n location. Please, try again later.", null, 5);
					}
				}
			}, 2000);
		}
		// Example: no video at 0 s and still none at 2 s, so "No Ads" shows and mWasNoAds is set,
		// and this check at 5 s stays silent. If a video started, isVideoShowing keeps this check
		// silent too.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isVideoShowing && !mWasNoAds) {
					hideLoading();
					setDialogShowing(true);
					ALog.print("!!! noads dialog shop 5 ", 371);
					DialogHelper.showNoInternet(ShopActivitySuper.this, isFinishing(), "No Ads", "Sorry, no ads are currently available for your\n location. Please, try again later.", null, 5);
				}
			}
		}, 5000);
	}
}
