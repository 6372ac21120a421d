package com.cyvitia.crossword.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obvevia.iap.PurchaseServiceListener;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.InvitableFriendsDBHelper;
import com.cyvitia.crossword.helpers.MissedAwardsDBHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.services.TimeUpdateService;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.Utils;

public class MenuActivity extends ParentActivityFragment implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener{

	private static GoogleApiClient mGoogleApiClient;


	private MusicHelper musicHelper;


	InvitableFriendsDBHelper dbHelperInvite;
	private MissedAwardsDBHelper dbHelper;



	private boolean mCalendarShowed = false;
	private boolean mStarted = false;
	private boolean toShop = false;
	private boolean mGuestReady = true;

	private int mScreenSize;
	private PurchaseServiceListener mPurchaseListener;


	/**
	 * num selects the puzzle: 4 is daily, 2 is pro and 3 is premium. A locked pro or premium tier
	 * goes to its purchase screen and returns before the mStarted check. A click on daily only
	 * clears the calendar dialog state and then continues.
	 */
	public void handleClickBtnDaily(int num){
		if(num == 4){
			mCalendarShowed = false;
			setDialogShowing(false);
		}else if (num == 2 && !SaveDataHelper.getIsUnlockedPro(this)) {
			mCalendarShowed = false;
			setDialogShowing(false);
			goToPro();
			return;
		}else if (num == 3 && !SaveDataHelper.getIsUnlockedPremium(this)) {
			mCalendarShowed = false;
			setDialogShowing(false);
			goToPremium();
			return;
		}
		// Once a puzzle activity has been started from here, further clicks do nothing, which
		// prevents a second launch.
		if(mStarted){
			return;
		}
		// Clicks are ignored while the help flow is at STEP1_NEW or STEP11_NEW.
		if(mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) !=  Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) !=  Const.helpSteps.STEP11_NEW) {

			musicHelper.playClick();
			long time = Utils.getTodayBeginTime(this);
			boolean free = SaveDataHelper.getWasFinishedCrosswordById(MenuActivity.this, "" + time, 1);
			boolean pro = SaveDataHelper.getWasFinishedCrosswordById(MenuActivity.this, "" + time, 2);
			boolean premium = SaveDataHelper.getWasFinishedCrosswordById(MenuActivity.this, "" + time, 3);
			String dzMonth = "";
			String dzDay = "";
			// The month gets +1 and a leading zero when it has one digit, and so does the day. For
			// example, a month index of 8 and a day of 7 give "-09-07" in the URL.
			if ((""+(Utils.getMonthByMillis(time+ Const.DIFF_TIME_3)+1)).length()<2){dzMonth = "0";}
			if ((""+(Utils.getDayByMillis(time+Const.DIFF_TIME_3))).length()<2){dzDay = "0";}
			String URL = ConstCommon.CROSSWORD_URL+"?date="+Utils.getYearByMillis(time+Const.DIFF_TIME_3)+"-"+dzMonth+(Utils.getMonthByMillis(time+ Const.DIFF_TIME_3)+1)+"-"+dzDay+Utils.getDayByMillis(time+Const.DIFF_TIME_3);
			toShop = true;
			// The grid size is global and is set before launch: 13 for daily, 15 for pro and
			// premium.
			CrosswordApplication.LINE_SIZE = 13;
			Intent i = new Intent(getApplicationContext(), MainActivitySuper.class);

			// a time of 1 marks a puzzle that was already solved
			if(num == 4){
				i.putExtra(Const.PUZZLE_ID, "_daily_"+time);
				if(free) {
					// Only the time extra becomes the solved marker. PUZZLE_ID was already written
					// above with the real day start.
					time = 1L;
				}
			}
			if(num ==2) {
				URL = ConstCommon.CROSSWORD_URL+"?pro_date="+Utils.getYearByMillis(time+Const.DIFF_TIME_3)+"-"+dzMonth+(Utils.getMonthByMillis(time+Const.DIFF_TIME_3)+1)+"-"+dzDay+Utils.getDayByMillis(time+Const.DIFF_TIME_3);
				i.putExtra(Const.PUZZLE_ID, "_pro_"+time);
				CrosswordApplication.LINE_SIZE = 15;
				if(pro) {
					time = 1L;
				}
			}
			if(num ==3) {
				URL = ConstCommon.CROSSWORD_URL+"?premium_date="+Utils.getYearByMillis(time+Const.DIFF_TIME_3)+"-"+dzMonth+(Utils.getMonthByMillis(time+Const.DIFF_TIME_3)+1)+"-"+dzDay+Utils.getDayByMillis(time+Const.DIFF_TIME_3);
				i.putExtra(Const.PUZZLE_ID, "_premium_"+time);
				CrosswordApplication.LINE_SIZE = 15;
				if(premium) {
					time = 1L;
				}
			}

			i.putExtra(Const.PUZZLE_TIME, time);
			i.putExtra(Const.URL_FOR_PUZZLE_NAME, URL.toString());
			ALog.print("!!! Paid or not pre "+URL, 378);

			// A time of 1 means the chosen puzzle is already solved, so a toast is shown and
			// nothing is launched. Any other positive time launches the puzzle. A time of 0 or
			// less means no day start is known, so user info is fetched again and a dialog is
			// shown.
			if(time > 0) {
				if(time == 1L) {
					createToast(mScreenSize, "Puzzle is already solved");
					if (SaveDataHelper.getHelpStep(this) != Const.helpSteps.FINISH) {
						SaveDataHelper.setHelpStep(this, Const.helpSteps.FINISH);
					}
					CrosswordApplication.getMusicHelper().playHelpWin();
				}else {
					mStarted = true;
					startActivity(i);
				}
			}else {
				setDialogShowing(true);
				if(Utils.isInternet(MenuActivity.this)) {
					// The last "getCommon" request time is stored as 20 seconds before now, right
					// before user info is requested again.
					SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis()- 20000L, "getCommon");
					new RequestsHelper(this).getUserInfo();
				}
				ALog.print("!!! dialog NO 11 ", 54);
				DialogHelper.showNoInternetReal(MenuActivity.this, "No Internet Connection", "Please, check your\ninternet connection.", new CallbackFromHintDialog() {
					@Override
					public void callbackPositive() {
						setDialogShowing(false);
					}

					@Override
					public void callbackNegative() {
						setDialogShowing(false);
					}
				}, 1);


			}
		}
	}

	/**
	 * Uses the same num codes and unlock checks as handleClickBtnDaily. The puzzle time here comes
	 * from the stored current tournament for that tier, not from today's date.
	 */
	public void handleClickBtnJackpot(int num){
		if(num == 4){
			mCalendarShowed = false;
			setDialogShowing(false);
		}else	if (num == 2 && !SaveDataHelper.getIsUnlockedPro(this)) {
			mCalendarShowed = false;
			setDialogShowing(false);
			goToPro();
			return;
		}else if (num == 3 && !SaveDataHelper.getIsUnlockedPremium(this)) {
			mCalendarShowed = false;
			setDialogShowing(false);
			goToPremium();
			return;
		}
		if(mStarted){
			return;
		}
		if(mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) !=  Const.helpSteps.STEP1_NEW&& SaveDataHelper.getHelpStep(MenuActivity.this) !=  Const.helpSteps.STEP11_NEW) {

			musicHelper.playClick();
			toShop = true;
			musicHelper.playClick();
			Intent i;
			long time;
			String dz = "0";
			String dzDay;
			String URL;

				if(num ==4) {
					time = SaveDataHelper.getCurrentTourn(this, "1");
					ALog.print("!!! start1 "+time+" "+SaveDataHelper.getHelpStep(MenuActivity.this), 229);
					int ent = SaveDataHelper.getEnterNum(this, "_daily_"+time);
					boolean free = SaveDataHelper.getDailyInProgress(MenuActivity.this, ""+time);
					int price = SaveDataHelper.getTournPriceToOpen(MenuActivity.this, ent, 1);
					// When the price for the current entry count is negative, earlier entry counts
					// are tried downward to index 0 until a non-negative price is found.
					if(ent > 0 && price<0){
						for(int n=ent; n>0 && price<0; n--){
							price = SaveDataHelper.getTournPriceToOpen(MenuActivity.this, n - 1, 1);
						}
					}

					// On a first entry (0 or 1), the stored tournament time and place for this
					// tier are cleared.
					if(ent <= 1){
						SaveDataHelper.setUserTournTime(this, 1, "");
						SaveDataHelper.setUserTournPlace(this, 1, "");
					}
					if ((""+ (Utils.getMonthByMillis(time+ Const.DIFF_TIME_3)+1)).length()<2){dz = "0";}else {dz = "";}
					if ((""+(Utils.getDayByMillis(time+ Const.DIFF_TIME_3))).length()<2){dzDay = "0";}else {dzDay = "";}
					URL = ConstCommon.CROSSWORD_URL+"?date="+Utils.getYearByMillis(time+Const.DIFF_TIME_3)+"-"+dz+(Utils.getMonthByMillis(time+ Const.DIFF_TIME_3)+1)+"-"+dzDay+Utils.getDayByMillis(time+Const.DIFF_TIME_3);
					toShop = true;
					CrosswordApplication.LINE_SIZE = 13;
					// A puzzle already in progress opens the game directly. Otherwise the
					// tournament start screen comes first.
					if(free){
						i = new Intent(getApplicationContext(), MainActivitySuper.class);
					}else {
						if(SaveDataHelper.getHelpStep(MenuActivity.this) ==  Const.helpSteps.STEP7_NEW){
							i = new Intent(getApplicationContext(), TournamentBeginActivity.class);
						}else{
							i = new Intent(getApplicationContext(), TournamentBeginActivity.class);
						}
					}
					i.putExtra(Const.PUZZLE_ID, "_daily_"+time);
					i.putExtra(Const.PUZZLE_TIME, time);
					i.putExtra(Const.URL_FOR_PUZZLE_NAME, URL.toString());
					// Set after the extras are written, so the daily branch always passes the time
					// > 0 check below. Pro and premium launch only when their stored tournament
					// time is positive.
					time = 111111;
				}else {
					if(num ==2) {
						time = SaveDataHelper.getCurrentTourn(this, "2");
						ALog.print("!!! start2 "+time, 229);
						int ent = SaveDataHelper.getEnterNum(this, "_pro_"+time);
						boolean free = SaveDataHelper.getProInProgress(MenuActivity.this, ""+time);
						int price = SaveDataHelper.getTournPriceToOpen(MenuActivity.this, ent, 2);
						if(ent > 0 && price<0){
							for(int n=ent; n>0 && price<0; n--){
								price = SaveDataHelper.getTournPriceToOpen(MenuActivity.this, n - 1, 1);
							}
						}
						if(ent <= 1){
							SaveDataHelper.setUserTournTime(this, 2, "");
							SaveDataHelper.setUserTournPlace(this, 2, "");

						}
						SaveDataHelper.getWasFinishedCrosswordById(MenuActivity.this, "" + time, 2);
						if ((""+(Utils.getMonthByMillis(time+Const.DIFF_TIME_3)+1)).length()<2){dz = "0";}else {dz = "";}
						if ((""+(Utils.getDayByMillis(time+Const.DIFF_TIME_3))).length()<2){dzDay = "0";}else {dzDay = "";}
						URL = ConstCommon.CROSSWORD_URL+"?pro_date="+Utils.getYearByMillis(time+Const.DIFF_TIME_3)+"-"+dz+(Utils.getMonthByMillis(time+Const.DIFF_TIME_3)+1)+"-"+dzDay+Utils.getDayByMillis(time+Const.DIFF_TIME_3);
						toShop = true;
						CrosswordApplication.LINE_SIZE = 15;
						if(free){
							i = new Intent(getApplicationContext(), MainActivitySuper.class);
						}else {
							i = new Intent(getApplicationContext(), TournamentBeginActivity.class);
						}

						i.putExtra(Const.PUZZLE_ID, "_pro_"+time);
						i.putExtra(Const.PUZZLE_TIME, time);
						i.putExtra(Const.URL_FOR_PUZZLE_NAME, URL.toString());
					}else {
						time = SaveDataHelper.getCurrentTourn(this, "3");
						ALog.print("!!! start3 "+time, 229);
						int ent = SaveDataHelper.getEnterNum(this, "_premium_"+time);
						boolean free = SaveDataHelper.getPremiumInProgress(MenuActivity.this, ""+time);
						int price = SaveDataHelper.getTournPriceToOpen(MenuActivity.this, ent, 3);
						if(ent > 0 && price<0){
							for(int n=ent; n>0 && price<0; n--){
								price = SaveDataHelper.getTournPriceToOpen(MenuActivity.this, n - 1, 3);
							}
						}
						if(ent <= 1){
							SaveDataHelper.setUserTournTime(this, 3, "");
							SaveDataHelper.setUserTournPlace(this, 3, "");
						}
						SaveDataHelper.getWasFinishedCrosswordById(MenuActivity.this, "" + time, 3);
						if ((""+(Utils.getMonthByMillis(time+Const.DIFF_TIME_3)+1)).length()<2){dz = "0";}else {dz = "";}
						if ((""+(Utils.getDayByMillis(time+Const.DIFF_TIME_3))).length()<2){dzDay = "0";}else {dzDay = "";}
						URL = ConstCommon.CROSSWORD_URL+"?premium_date="+Utils.getYearByMillis(time+Const.DIFF_TIME_3)+"-"+dz+(Utils.getMonthByMillis(time+Const.DIFF_TIME_3)+1)+"-"+dzDay+Utils.getDayByMillis(time+Const.DIFF_TIME_3);
						toShop = true;
						CrosswordApplication.LINE_SIZE = 15;
						if(free){
							i = new Intent(getApplicationContext(), MainActivitySuper.class);
						}else {
							i = new Intent(getApplicationContext(), TournamentBeginActivity.class);
						}
						i.putExtra(Const.PUZZLE_ID, "_premium_"+time);
						i.putExtra(Const.PUZZLE_TIME, time);
						i.putExtra(Const.URL_FOR_PUZZLE_NAME, URL.toString());
					}
				}

			ALog.print("!!! start after "+time, 229);
				if(time > 0) {
						mStarted = true;
						startActivity(i);
				}else {
					setDialogShowing(true);
					if(Utils.isInternet(MenuActivity.this)) {
						SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis()- 20000L, "getCommon");
						new RequestsHelper(this).getUserInfo();
					}
					ALog.print("!!! dialog NO 5 ", 54);
					DialogHelper.showNoInternetReal(MenuActivity.this, "No Actual data", "Please, check your\ninternet connection.", new CallbackFromHintDialog() {
						@Override
						public void callbackPositive() {
							setDialogShowing(false);
						}

						@Override
						public void callbackNegative() {
							setDialogShowing(false);
						}
					}, 1);
				}
		}
	}
	/**
	 * get the icon id used for notifications
	 * @return icon id
	 */
	private int getNotificationIcon() {
		return R.mipmap.icon_notify;
	}

	public void postImage() {
		GraphRequest.Callback callback = new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				// The request completes asynchronously, so no toast is shown if the activity is
				// already finishing.
				if (isFinishing())
					return;
				if (response.getError() != null) {
					Toast.makeText(MenuActivity.this, "Error uploading picture: " + response.getError(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MenuActivity.this, "Success uploading the picture!", Toast.LENGTH_SHORT).show();
				}
			}
		};
		GraphRequest photoRequest = GraphRequest.newUploadPhotoRequest(
				AccessToken.getCurrentAccessToken(),
				"me/photos",
				BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
				"title2",
				null,
				callback
		);
		// The caption is added to the request's own parameter bundle, and the bundle is set back
		// on the request before it runs.
		Bundle params = photoRequest.getParameters();
		params.putString("caption", "This is a message from CC");



		photoRequest.setParameters(params);

		photoRequest.executeAsync();
		Toast.makeText(MenuActivity.this, "Publishing the picture to Facebook...", Toast.LENGTH_SHORT).show();
	}

	private void publishFeedDialog() {
		Bundle params = new Bundle();
		params.putString("name",getString(R.string.app_name));
		params.putString("caption",Profile.getCurrentProfile().getName() + " is playing  "+getString(R.string.app_name));
		params.putString("description", "description here");
		params.putString("link", "http://www.puzzle-app.example");
		params.putString("picture", "http://www.puzzle-app.example/img/ccl_1200x628.png");

	}

	public void toShopButton(int btn) {
		// A positive answer in the shop dialog sets up the in-app purchase connection and the
		// listener.
		CrosswordApplication.toShopButton(btn, this, new CallbackFromHintDialog() {
			@Override
			public void callbackPositive() {
				prepareInapps();
			}

			@Override
			public void callbackNegative() {

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(Utils.getUserId(this) > 0) {
			Utils.postDeltaDna(MenuActivity.this, "sessionEnd", null, null, this.getLocalClassName());
		}
		// The client field is static, so it is disconnected here only if it exists and is still
		// connected.
		if(mGoogleApiClient != null){
			if(mGoogleApiClient.isConnected()){
				mGoogleApiClient.disconnect();
			}
		}
		// TimeUpdateService is stopped only if it shows up among the running services.
		if(isMyServiceRunning(TimeUpdateService.class)){
			stopService(new Intent(this, TimeUpdateService.class));
		}

		// Exceptions thrown while closing the database helpers are swallowed so that destruction
		// completes.
		try{
			dbHelper.close();
			dbHelperInvite.close();
		}catch (Exception e){

		}

	}

	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service. Matching is done by the fully
		// qualified class name.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}


	private void prepareInapps() {
		CrosswordApplication.initIapConnector(getApplicationContext());
		ALog.print("!!! prepareInapps shop ",12);
		// The listener is built once and the same object is registered on every call.
		if (mPurchaseListener == null){
			mPurchaseListener = getListener();
		}
		CrosswordApplication.addPurchaseListener(mPurchaseListener);
	}
}
