/*
 * Shows the player's profile screen: name, player ID, avatar, coins, XP progress, solved-puzzle
 * counts and a table of best weekly times, with a Facebook login or logout button. notifyProfile
 * is the central refresh. It reads the current Facebook Profile and values stored through
 * SaveDataHelper, picks the logged-in or guest layout, starts avatar downloads and finishes with
 * updateValues. It is re-entered from onCreate, from the ProfileTracker (started in onStart,
 * stopped in onStop), from userChanged and from several async callbacks. The coin lookup is handed
 * callbackFbRegistredProfile, which requests weekly times and user data; their callbacks call
 * notifyProfile again and rebuild the list. The flags toShop and mNeedSendLogin decide whether
 * onResume posts a login request.
 */
package com.cyvitia.crossword.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.widget.LoginButton;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.adapters.BestTimesListAdapterProfile;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.BestTimeDescription;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.CallbackFromUserUpdated;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfileActivity extends ParentActivity {

	/**
	 * Filled once in onCreate from the default display; its widthPixels sizes the progress bar and
	 * the list container.
	 */
	private DisplayMetrics dm;
	TextView txtAwards, txtPremium, txtDaily, txtPro, txtXpText,
			txtDailyValue, txtProValue, txtPremiumValue, txtAwardsValue,
			txtAvatarLevel, txtXpValueText;
	private ImageView imgUserAvatar;
	private TextView userName;
	private TextView userId;
	private ImageView userFlag;
	private ImageView userFlagBg;
	/**
	 * Screen width in pixels, despite the name; only used to size the flag container.
	 */
	private int mScreenSize;
	private int mScreenHeight;
	private int mScreenDpi;

	private ListView listView;
	private ProfileTracker mProfileTracker;
	/**
	 * Set by onPause unless the pause came from opening the shop; onResume posts a login request
	 * when it is set and always clears it.
	 */
	private boolean mNeedSendLogin;
	/**
	 * Keeps a second no-internet dialog from opening while one is up; cleared by either dialog
	 * button, by onResume and by the back key.
	 */
	private boolean mDialogShowing;

	private ImageButton btnBack;
	private LoginButton loginButton;
	private ImageButton btnLoginFBOver;
	private TextView loginText;
	/**
	 * Set by the coins button just before the shop starts, so the following onPause consumes it
	 * instead of flagging a login.
	 */
	private boolean toShop = false;
	private CustomDialog dialogLoading;

	private MusicHelper musicHelper;
	private BestTimesListAdapterProfile adapter;
	/**
	 * Marks that an avatar download has been requested; onResume and login() clear it so a new
	 * request can start.
	 */
	private boolean mPrepearingStarted = false;
	/**
	 * Cleared only when the first, view-less download reports back; the second download in
	 * notifyProfile starts when either flag is false.
	 */
	private boolean mPrepearingStarted2 = false;
	private boolean mImageReady = false;
	private TextView txtUserCoins;

	/**
	 * Passed to the weekly-average request; on completion it redraws the profile and rebuilds the
	 * best-times list from the stored times.
	 */
	private CallbackFromPrepearingImages callbackTimesChanged = new CallbackFromPrepearingImages() {
		@Override
		public void callbackIsReady(boolean isReady) {
			ALog.print("!!! notifyProfile pre 4 ", 332);
			notifyProfile();
			updateBonuses();
		}

	};

	/**
	 * Callback for getCurrentUserData; it ignores the delivered values and re-renders everything
	 * from storage through notifyProfile.
	 */
	private CallbackFromUserUpdated userInfo = new CallbackFromUserUpdated() {
		@Override
		public void callbackCallUserDataResult(int coins, ArrayList<Integer> awards, int gems, int energy, int energySize) {
			ALog.print("!!! notifyProfile pre 5 ", 332);
			notifyProfile();
		}
	};



	/**
	 * Same shape as userInfo: any result just triggers a full profile refresh.
	 */
	private CallbackFromUserUpdated userCounts = new CallbackFromUserUpdated() {
		@Override
		public void callbackCallUserDataResult(int coinsCount, ArrayList<Integer> awards, int forgems, int forenergy, int forenergysize) {
			ALog.print("!!! notifyProfile pre 6 ", 332);
			notifyProfile();
		}
	};


	/**
	 * Online, it clicks the hidden Facebook LoginButton, clears both avatar flags so the new
	 * profile's picture gets fetched, and records this screen as the login origin. Offline, it
	 * shows one no-internet dialog and disables the buttons behind it. Retry calls login() again,
	 * which re-checks connectivity and may reopen the dialog. Cancel only re-enables.
	 */
	private void login() {

		musicHelper.playClick();
		if (Utils.isInternet(this)) {
			loginButton.callOnClick();
			mPrepearingStarted = false;
			mPrepearingStarted2 = false;
			SaveDataHelper.setLoginDescription(getLocalClassName(),
					"profile", this);
		} else {
			if (!mDialogShowing) {
				mDialogShowing = true;
				disableClicks();
				DialogHelper.showNoInternetReal(this, "No Internet Connection",
						"Please, check your\ninternet connection.",
						new CallbackFromHintDialog() {

							@Override
							public void callbackPositive() {
								mDialogShowing = false;
								enableClicks();
								try {
									login();
								} catch (Exception e) {
								}
							}

							@Override
							public void callbackNegative() {

								mDialogShowing = false;
								enableClicks();
							}
						}, 9);
			}
		}



	}

	/**
	 * Locks the back, coins and both login buttons while a dialog is up; enableClicks is its exact
	 * inverse.
	 */
	private void disableClicks() {
		btnBack.setEnabled(false);
		loginButton.setEnabled(false);
		btnLoginFBOver.setEnabled(false);
		((ImageButton) findViewById(R.id.btn_profile_header_coins)).setEnabled(false);

	}
	private void enableClicks() {
		btnBack.setEnabled(true);
		loginButton.setEnabled(true);
		btnLoginFBOver.setEnabled(true);
		((ImageButton) findViewById(R.id.btn_profile_header_coins)).setEnabled(true);

	}

	/**
	 * Rebuilds the best-times list: a header row built from empty strings with index 7, then one
	 * row per weekday 0..6 showing "common / pro / premium" times. Stored times are milliseconds.
	 * 754000 becomes 12 min 34 s, shown as "12 : 34"; 65000 becomes "01 : 05". Minutes are not
	 * wrapped at 60, so 3700000 shows "61 : 40". A stored value of zero or less shows "-- : --".
	 */
	private void updateBonuses() {
		ArrayList<BestTimeDescription> items = new ArrayList<BestTimeDescription>();
		items.add(new BestTimeDescription("", "", 7));
		for (int i = 0; i < 7; i++) {
			String name = Const.WEEK_NAME_ARRAY_LIST.get(i);
			String value = "";
			long serverValue = SaveDataHelper.getServerTopWeekDayTime(this, i);
			String valueCommon = "-- : --", valueCommonPro = "-- : --",valueCommonPremium = "-- : --" ;
			if (serverValue > 0) {
				valueCommon = ""
						+ (serverValue / 1000 / 60 > 9 ? "" : "0")
						+ (serverValue / 1000 / 60)
						+ " : "
						+ (serverValue / 1000 % 60 > 9 ? "" : "0")
						+ (serverValue / 1000 % 60);
			}
			serverValue = SaveDataHelper.getServerTopWeekDayTimePro(this, i);
			if (serverValue > 0) {
				valueCommonPro = ""
						+ (serverValue / 1000 / 60 > 9 ? "" : "0")
						+ (serverValue / 1000 / 60)
						+ " : "
						+ (serverValue / 1000 % 60 > 9 ? "" : "0")
						+ (serverValue / 1000 % 60);
			}
			serverValue = SaveDataHelper.getServerTopWeekDayTimePremium(this, i);
			if (serverValue > 0) {
				valueCommonPremium = ""
						+ (serverValue / 1000 / 60 > 9 ? "" : "0")
						+ (serverValue / 1000 / 60)
						+ " : "
						+ (serverValue / 1000 % 60 > 9 ? "" : "0")
						+ (serverValue / 1000 % 60);
			}


			value = valueCommon + " / " + valueCommonPro + " / " + valueCommonPremium;
			items.add(new BestTimeDescription(name, value, i));

		}


		// A fresh adapter replaces the old one on every call. isEnabled returning false keeps
		// every row from being selectable or clickable.
		adapter = new BestTimesListAdapterProfile(ProfileActivity.this,
				R.layout.best_times_description_view_profile, items) {
			@Override
			public boolean isEnabled(int position) {
				return false;
			}
		};
		listView.setAdapter(adapter);
		listView.setScrollingCacheEnabled(false);
		adapter.notifyDataSetChanged();
		listView.invalidate();


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a loading dialog that may still be open so it does not outlive the activity
		// window.
		if (dialogLoading != null) {
			dialogLoading.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (adapter != null) {
			adapter.callRelease();
		}
		// Any pause except the trip to the shop arms a login request for the next resume.
		if (!toShop) {
			mNeedSendLogin = true;
		} else {
			toShop = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with onStart, which creates a new tracker each time, so every tracker that is
		// started is also stopped.
		mProfileTracker.stopTracking();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// On logout (old profile present, new one null) the times list is rebuilt. Every profile
		// change then refreshes the whole screen.
		mProfileTracker = new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile,
					Profile currentProfile) {

				if (oldProfile != null && currentProfile == null) {
					updateBonuses();
				}
				ALog.print("!!! notifyProfile pre 2 ", 332);
				notifyProfile();
			}
		};

		mProfileTracker.startTracking();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coins are re-read because the shop may have changed them while this screen was paused.
		txtUserCoins.setText("" + SaveDataHelper.getCoinsCount(this));
		mDialogShowing = false;
		enableClicks();

		// Only the first download flag is reset, which lets a new avatar request start when the
		// profile is refreshed.
		mPrepearingStarted = false;
		// The check is on the sum of the two stored ids. A guest id of 120 with a Facebook id of
		// -1 gives 119 and sends the request; both at -1 gives -2 and skips it.
		if (mNeedSendLogin
				&& SaveDataHelper.getGuestUserId(this) + SaveDataHelper.getFbUserId(this)
				>= 0) {
			RequestsHelper requestsHelper = new RequestsHelper(this);
			requestsHelper.postLogin();
			CrosswordApplication.setIsNewSession(true);
		}
		mNeedSendLogin = false;
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mNeedSendLogin = false;
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		musicHelper = CrosswordApplication.getMusicHelper();
		musicHelper.playActivity(3);

		// Initializes the Facebook SDK only if it is not already running; a failure is swallowed
		// so the screen still opens.
		try {
		if(!FacebookSdk.isInitialized())
		FacebookSdk.sdkInitialize(getApplicationContext());
		} catch (Exception e) {
		}

		// Immersive system UI flags are applied before the layout is set.
		onWindowFocusChanged(true);

		// The layout is looked up by name through ContentViewHelper rather than by a resource
		// constant.
		setContentView(ContentViewHelper.getLayout(this, "activity_profile"));

		userName = (TextView) findViewById(R.id.txt_user_name);
		userId = (TextView) findViewById(R.id.txt_user_id);
		userFlag = (ImageView) findViewById(R.id.img_flag);
		userFlagBg = (ImageView) findViewById(R.id.img_flag_bg);

		txtAwards = (TextView) findViewById(R.id.txt_solved_awards);
		txtPremium = (TextView) findViewById(R.id.txt_solved_premium);
		txtPro = (TextView) findViewById(R.id.txt_solved_pro);
		txtDaily = (TextView) findViewById(R.id.txt_solved_daily);
		txtAwardsValue = (TextView) findViewById(R.id.txt_solved_value_awards);
		txtPremiumValue = (TextView) findViewById(R.id.txt_solved_value_premium);
		txtProValue = (TextView) findViewById(R.id.txt_solved_value_pro);
		txtDailyValue = (TextView) findViewById(R.id.txt_solved_value);

		txtAvatarLevel = (TextView) findViewById(R.id.txt_avatar_level);
		txtXpText = (TextView) findViewById(R.id.txt_xp);
		txtXpValueText = (TextView) findViewById(R.id.txt_xp_progress);
		listView = (ListView) findViewById(R.id.best_times_list_container);
		btnBack = (ImageButton) findViewById(R.id.btn_profile_header_back);
		((ImageButton) findViewById(R.id.btn_profile_header_coins)).setSoundEffectsEnabled(false);
		((ImageButton) findViewById(R.id.btn_profile_header_coins))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						musicHelper.playActivity(3);

						// Must be set before startActivity, because the onPause triggered by the
						// shop checks it.
						toShop = true;

						Intent intent = new Intent(getApplicationContext(),
								ShopActivitySuper.class);
						intent.putExtra("GEMS", false);
						startActivity(intent);

					}
				});
		txtUserCoins = (TextView) findViewById(R.id.profile_coins);

		btnBack.setSoundEffectsEnabled(false);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				musicHelper.playActivity(1);
				// finish() runs 200 ms after the back sound starts; a failure there is ignored.
				new Handler().postDelayed(
						new Runnable() {
							@Override
							public void run() {
								try {

									finish();
								} catch (Exception e) {
								}
							}
						}, 200);
			}
		});
		btnLoginFBOver = (ImageButton) findViewById(R.id.login_button_over);
		loginButton = (LoginButton) findViewById(R.id.login_button);

		loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));

		// The visible overlay button drives login(), which clicks the real LoginButton
		// programmatically after a connectivity check.
		btnLoginFBOver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				login();
			}
		});
		imgUserAvatar = (ImageView) findViewById(R.id.profile_image);
		dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenSize = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		mScreenDpi = dm.densityDpi;

		loginText = (TextView) findViewById(R.id.txt_login_button_over);

		// Text sizes scale from the application's base text size. With a base of 1600, 1600 / 40 *
		// 9 / 16 gives 22 for this label.
		loginText.setTextSize((int) (CrosswordApplication.getBaseTextSize()
				/ 40  * 9 / 16));

		ALog.print("!!! notifyProfile pre 1 ", 332);
		notifyProfile();

		txtUserCoins.setTextSize((int) (CrosswordApplication.getBaseTextSize()
				/ 10/4  * 9 / 16));
		userId.setTextSize((int) (CrosswordApplication.getBaseTextSize()
				/ 47 * 9 / 16));

		userName.setTextSize((int) (CrosswordApplication.getBaseTextSize()
				/ 43 * 9 / 16));

		try {
			ViewGroup.LayoutParams params = ((FrameLayout) findViewById(R.id.img_flag_container))
					.getLayoutParams();
			// The flag container is one eighth of the screen width, e.g. 135 px on a 1080 px
			// screen; failures are ignored.
			params.width = mScreenSize / 8;
			((FrameLayout) findViewById(R.id.img_flag_container))
					.setLayoutParams(params);
		} catch (Exception e) {
		}


		int k = mScreenHeight / mScreenSize;

		txtAwards.setTextSize((int) (CrosswordApplication.getBaseTextSize()
				/ 48 * 9 / 16));
		txtDaily.setTextSize((int) (CrosswordApplication.getBaseTextSize()
				/ 48  * 9 / 16));
		txtPro.setTextSize((int) (CrosswordApplication
				.getBaseTextSize() / 48 * 9 / 16));
		txtPremium.setTextSize((int) (CrosswordApplication
				.getBaseTextSize() / 48 * 9 / 16));

		txtAwardsValue.setTextSize((int) (CrosswordApplication
				.getBaseTextSize() / 24 / 4 * 4 * 9 / 16));

		try {
			ViewGroup.LayoutParams params = findViewById(
					R.id.progress_bar).getLayoutParams();

			// The progress bar is a square one sixth of the screen width, e.g. 180 px on a 1080 px
			// screen.
			params.height = dm.widthPixels * 12 / 72;
			params.width = dm.widthPixels * 12 / 72;

			findViewById(R.id.progress_bar).setLayoutParams(params);
		} catch (Exception e) {
		}

		((TextView) findViewById(R.id.txt_splash_1)).setTextSize((int)(CrosswordApplication.getBaseTextSize() / 13 / 4 * 2 * 9 / 16));
		((TextView) findViewById(R.id.txt_splash_2)).setTextSize((int)(CrosswordApplication.getBaseTextSize() / 13 / 6 * 2 * 9 / 16));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(
				R.id.list_container_parent).getLayoutParams();
		// The list takes 840/990 of the screen width, e.g. 916 px on a 1080 px screen.
		params.width = dm.widthPixels * 840 / 990;
		findViewById(R.id.list_container_parent).setLayoutParams(params);

		// Fills the times table from stored values before any server response arrives.
		updateBonuses();


	}

	/**
	 * Stores the last "getUser" request time as ten seconds ago, then runs the same follow-up
	 * steps as a finished coin lookup.
	 */
	public void callForCoins() {
		SaveDataHelper.setLastRequestUserTime(ProfileActivity.this,
				System.currentTimeMillis() - 10000, "getUser");
		callbackFbRegistredProfile.callbackIsReady(true);
	}

	/**
	 * With a Facebook profile, it shows the name, coins and ID, starts avatar downloads and shows
	 * a loading dialog on a fresh login. Without one, it resets to guest and marks stored data for
	 * update if a Facebook id was set. Both paths end in updateValues. The download callbacks call
	 * it again on the UI thread, so it must tolerate repeated runs.
	 */
	private void notifyProfile() {

		Profile p = Profile.getCurrentProfile();

		if (p != null) {


			// The profile is already linked, because the stored Facebook id is positive and the
			// stored profile ID matches. If the cached avatar can be applied, the loading dialog
			// closes; any exception also closes it.
			if (SaveDataHelper.getFbUserId(this) > 0 && SaveDataHelper.getProfileID(this).equals(p.getId())) {

				try {


					ALog.print("!!! loading 5 pre "+ p.getProfilePictureUri(200, 200), 332);
					if (new DownloadImageIfNeeded(imgUserAvatar, this, false).setWithoutExecute(""
							+ p.getProfilePictureUri(200, 200))) {
						ALog.print("!!! loading 5 ", 332);
						if (dialogLoading != null) {
							ALog.print("!!! loading 6 ", 332);
							dialogLoading.cancel();
						}
					}

				}catch (Exception e) {
					ALog.print("!!! loading 7 ", 332);
					if (dialogLoading != null) {
						ALog.print("!!! loading 8 ", 332);
						dialogLoading.cancel();
					}
				}
			} else {
				// For a profile that is not yet linked, one view-less download is started. Its
				// callback clears mPrepearingStarted2 and reruns this method, which can then find
				// the image.
				if (!mPrepearingStarted) {
					mPrepearingStarted = true;
					mPrepearingStarted2 = true;
					new DownloadImageIfNeeded(null, this, false).prepearImages(""
							+ p.getProfilePictureUri(200, 200), false, new CallbackFromPrepearingImages() {

						@Override
						public void callbackIsReady(boolean isReady) {

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ALog.print("!!! notifyProfile pre 7 ", 332);
									mPrepearingStarted2 = false;
									notifyProfile();
									mImageReady = true;
								}
							});
						}
					});
				}
			}


			SaveDataHelper.setFBName(this,
					p.getFirstName() + " " + p.getLastName());
			userName.setText(p.getFirstName() + " " + p.getLastName());

			// The coin label shows whatever getCoinsCount returns now; the callback handles any
			// result that arrives later.
			txtUserCoins.setText(""
					+ new Utils().getCoinsCount(p.getId(), this, callbackFbRegistredProfile));


			// A negative stored Facebook id or a different stored profile ID means the user has
			// just logged in. The loading dialog opens unless one is already showing.
			if ((SaveDataHelper.getFbUserId(this) < 0) || !SaveDataHelper.getProfileID(this).equals(p.getId())) {//Here we come if user logged now
				ALog.print("!!! loading 10 ", 332);
				if (dialogLoading == null || !dialogLoading.isShowing()) {// Show loading dialog
					ALog.print("!!! loading 11 ", 332);
					dialogLoading = DialogHelper.showLoading(this, isFinishing(), "Loading account data!", "Please Wait...");
				}
			}

			// If the avatar cannot be applied from cache, it is downloaded into imgUserAvatar
			// unless both flags are already set. Completion reruns this method and closes the
			// loading dialog.
			if (!new DownloadImageIfNeeded(imgUserAvatar, this, false).setWithoutExecute(""
					+ p.getProfilePictureUri(200, 200))) {
				if (!mPrepearingStarted || !mPrepearingStarted2) {
					mPrepearingStarted = true;
					mPrepearingStarted2 = true;
					new DownloadImageIfNeeded(imgUserAvatar, this, false).prepearImages(""
							+ p.getProfilePictureUri(200, 200), false, new CallbackFromPrepearingImages() {

						@Override
						public void callbackIsReady(boolean isReady) {

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ALog.print("!!! notifyProfile pre 8 ", 332);
									notifyProfile();
									mImageReady = true;
									ALog.print("!!! loading 52 ", 332);
									if (dialogLoading != null) {
										ALog.print("!!! loading 62 ", 332);
										dialogLoading.cancel();
									}
								}
							});
						}
					});
				}
			}


			SpannableString s = new SpannableString("Player ID: ");
			s.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.colorBase)), 0, s.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


			SpannableString t;
			String text;
			// A negative Facebook id means no linked account yet, so the ID comes from
			// Utils.getPlayerId instead.
			if (SaveDataHelper.getFbUserId(this) < 0) {
				t = new SpannableString("" + Utils.getPlayerId(this));
				text = "Player ID: " + Utils.getPlayerId(this);
			} else {
				t = new SpannableString("" + SaveDataHelper.getFbUserId(this));
				text = "Player ID: " + SaveDataHelper.getFbUserId(this);
			}

			t.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.colorYellow)), 0, t.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			SpannableStringBuilder builder = new SpannableStringBuilder("");
			builder.append(s);
			builder.append(t);

			userId.setText(text);
			loginText.setText("LOGOUT FROM FACEBOOK");

		} else {

			// No profile: any loading dialog is closed first, since a login that ends without a
			// profile would otherwise leave it open.
			ALog.print("!!! loading 3 ", 332);
			if (dialogLoading != null) {
				ALog.print("!!! loading 4 ", 332);
				dialogLoading.cancel();
			}

			// Runs only on the first refresh after logout. It stores -1 as the Facebook id,
			// timestamps the change and flags progress, awards and the invitable list for refresh.
			if (SaveDataHelper.getFbUserId(this) >= 0) {
				SaveDataHelper.setFbUserId(this, -1);// Logged out
				SaveDataHelper.setLastLoginChangeTime(ProfileActivity.this, System.currentTimeMillis());
				SaveDataHelper.setNeedToUpdateInProgress(ProfileActivity.this, true);
				SaveDataHelper.setNeedToUpdateAwards(ProfileActivity.this, true);
				SaveDataHelper.setLastInvitableUpdateTime(ProfileActivity.this, 0);
			}
			userName.setText("Guest");
			loginText.setText("LOGIN WITH FACEBOOK");
			imgUserAvatar.setImageDrawable(getApplicationContext()
					.getResources().getDrawable(
							ContentViewHelper.getDrawable(
									getApplicationContext(), "guest_v2")));
			
			// Guest coins are looked up under the fixed key "default_user_new_new", the same key
			// the ID choice below compares against.
			txtUserCoins.setText(""
					+ new Utils().getCoinsCount("default_user_new_new", this, callbackFbRegistredProfile));
			

			SpannableString s = new SpannableString("Player ID: ");
			s.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.colorBase)), 0, s.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The Facebook id is shown only when it is non-negative and the stored profile ID is
			// not the guest key; otherwise the guest id is shown.
			SpannableString t = new SpannableString(""
					+ (SaveDataHelper.getFbUserId(this) >= 0 && !SaveDataHelper.getProfileID(this).equals("default_user_new_new")  ? SaveDataHelper
							.getFbUserId(this) : SaveDataHelper
							.getGuestUserId(this)));
			String text = "Player ID: "
					+ (SaveDataHelper.getFbUserId(this) >= 0 && !SaveDataHelper.getProfileID(this).equals("default_user_new_new") ? SaveDataHelper
							.getFbUserId(this) : SaveDataHelper
							.getGuestUserId(this));
			t.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.colorYellow)), 0, t.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			SpannableStringBuilder builder = new SpannableStringBuilder("");
			builder.append(s);
			builder.append(t);

			userId.setText(text);
		}

		// Both flag images are hidden on every refresh, whether logged in or not.
		userFlag.setVisibility(View.INVISIBLE);
		userFlagBg.setVisibility(View.INVISIBLE);

		updateValues();
		Point sizeDisplay;
		sizeDisplay = new Point();
		getWindowManager().getDefaultDisplay().getSize(sizeDisplay);
	}

	/**
	 * Below API 30 it returns the display metrics width. From API 30 it returns the window bounds
	 * minus the left and right system-bar insets, counting bars even while hidden. A 2340 px
	 * landscape window with a 126 px bar on the right gives 2214.
	 */
	public int getScreenWidth(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			DisplayMetrics outMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			return outMetrics.widthPixels;
		}

		WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();

		Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(
				WindowInsets.Type.systemBars());

		return windowMetrics.getBounds().width() - insets.left - insets.right;
	}

	/**
	 * Walks award indices 0..41 and counts those earned but not flagged as pending display,
	 * logging each index.
	 */
	private int getAwardsCount() {
		int count = 0;
		for (int i = 0; i < 42; i++) {
			ALog.print("!!! getAwardsCount "
					+ i
					+ " "
					+ SaveDataHelper.getWasAward(this, i)
					+ " "
					+ SaveDataHelper.getWasAwardToShow(this, i), 12);
			if (SaveDataHelper.getWasAward(this, i)
					&& !SaveDataHelper.getWasAwardToShow(this, i)) {
				count++;
			}
		}
		ALog.print("!!! getAwardsCount count " + count, 12);
		return count;
	}

	/**
	 * The XP bar is two weights summing to 350. With start 100, end 300 and current 150, the left
	 * weight is 50 * 350 / 200 = 87 and the right is 263. If the end is not positive, the range is
	 * empty or current is below start, the bar is full.
	 */
	private void updateValues() {
		int xpCurrent = SaveDataHelper.getXpNow(this);
		int xpCurrentLeftMargin = SaveDataHelper.getXpStart(this);
		int xpMax = SaveDataHelper.getXpEnd(this);
		int levelNow = SaveDataHelper.getLevelNow(this);
		int width = 350;
		if (xpMax > 0) {
			width = xpMax - xpCurrentLeftMargin > 0
					&& xpCurrent - xpCurrentLeftMargin >= 0? (xpCurrent - xpCurrentLeftMargin) * 350 / (xpMax - xpCurrentLeftMargin) : 350;
		}

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(
				R.id.invite_progress_container).getLayoutParams();
		params.weight = width;
		try {
			findViewById(R.id.invite_progress_container)
					.setLayoutParams(params);
		} catch (Exception e) {
		}

		params = (LinearLayout.LayoutParams) findViewById(
				R.id.invite_progress_container_right).getLayoutParams();
		params.weight = 350 - width;
		try {
			findViewById(R.id.invite_progress_container_right).setLayoutParams(
					params);
		} catch (Exception e) {
		}

		txtAvatarLevel.setText("" + levelNow);
		// Shows progress inside the current level, e.g. "50/200" for the numbers above.
		txtXpValueText.setText((xpCurrent - xpCurrentLeftMargin) + "/"
				+ (xpMax - xpCurrentLeftMargin));

		// Level 0 hides the level badge, and nothing in this method makes it visible again.
		if (levelNow == 0) {
			findViewById(R.id.avatar_level_container).setVisibility(
					View.INVISIBLE);
		}

		// Three-digit levels use a larger divisor (45 instead of 38), so they get a smaller font.
		if (levelNow > 99) {
			txtAvatarLevel.setTextSize((int) (CrosswordApplication
					.getBaseTextSize() / 45 * 5 * 9 / 16 / 4));
		} else {
			txtAvatarLevel.setTextSize((int) (CrosswordApplication
					.getBaseTextSize() / 38 * 5 * 9 / 16 / 4));
		}

		txtXpText.setTextSize((int) (CrosswordApplication.getBaseTextSize()
				/ 57 * 9 / 16));
		// Wider XP maxima get smaller text: above 9999 divides by 65, 100..9999 by 61, anything
		// else by 57.
		if (xpMax > 99) {
			if (xpMax > 9999) {
				txtXpValueText.setTextSize((int) (CrosswordApplication
						.getBaseTextSize() / 65 * 9 / 16));
			} else {
				txtXpValueText.setTextSize((int) (CrosswordApplication
						.getBaseTextSize() / 61 * 9 / 16));
			}
		} else {
			txtXpValueText.setTextSize((int) (CrosswordApplication
					.getBaseTextSize() / 57 * 9 / 16));
		}

		// Value sizes are reset on each call before the size checks below, so a shrunken font
		// returns to normal when a count drops.
		txtProValue.setTextSize((int) (CrosswordApplication.getBaseTextSize()
				/ 24 / 4 * 4 * 9 / 16));
		txtPremiumValue
				.setTextSize((int) (CrosswordApplication.getBaseTextSize() / 24
						/ 4 * 4 * 9 / 16));
		txtDailyValue.setTextSize((int) (CrosswordApplication.getBaseTextSize()
				/ 24 / 4 * 4 * 9 / 16));

		try {
			txtAwardsValue.setText("" + getAwardsCount());

			if (getAwardsCount() > 9) {
				txtAwardsValue.setTextSize((int) (CrosswordApplication
						.getBaseTextSize() / 24 / 4 * 4 * 9 / 16));
			}
		} catch (Exception e) {
		}

		try {
			txtDailyValue.setText(SaveDataHelper.getCountTotal(this) + "");
			// Counts above 999 switch the 4 * 9 factor to 3 * 8, i.e. 24 parts instead of 36, two
			// thirds the size.
			if (SaveDataHelper.getCountTotal(this) > 999) {
				txtDailyValue.setTextSize((int) (CrosswordApplication
						.getBaseTextSize() / 24 / 4 * 3 * 8 / 16));
			}
		} catch (Exception e) {
		}

		try {
			txtProValue.setText(SaveDataHelper.getCountTotalPro(this) + "");
			if (SaveDataHelper.getCountTotalPro(this) > 999) {
				txtProValue.setTextSize((int) (CrosswordApplication
						.getBaseTextSize() / 24 / 4 * 3 * 8 / 16));
			}
		} catch (Exception e) {
		}

		try {
			txtPremiumValue.setText(SaveDataHelper.getCountTotalPremium(this) + "");
			if (SaveDataHelper.getCountTotalPremium(this) > 999) {
				txtPremiumValue.setTextSize((int) (CrosswordApplication
						.getBaseTextSize() / 24 / 4 * 3 * 8 / 16));
			}
		} catch (Exception e) {
		}


	}

	/**
	 * The Facebook login result is forwarded to MenuActivity's static callbackManager, which
	 * delivers the login outcome to the Facebook SDK; errors are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			MenuActivity.callbackManager.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {

		}

	}

	/**
	 * Re-applies immersive full-screen flags whenever focus returns; the sticky flag makes
	 * swiped-in bars hide again.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LOW_PROFILE
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	/**
	 * Back clears the dialog guard and re-enables the buttons before the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mDialogShowing = false;
			enableClicks();

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hook from ParentActivity for a changed user; it just triggers a full profile refresh.
	 */
	@Override
	public void userChanged() {
		ALog.print("!!! notifyProfile pre 3 ", 332);
		notifyProfile();
	}

	/**
	 * Runs after a coin lookup or callForCoins. It closes the loading dialog and picks the ID by
	 * the same rule as the guest display. It then requests weekly average times, whose callback
	 * rebuilds the list. A positive user id also triggers a user-data fetch, which reruns
	 * notifyProfile through userInfo.
	 */
	private CallbackFromPrepearingImages callbackFbRegistredProfile = new CallbackFromPrepearingImages() {

		@Override
		public void callbackIsReady(boolean isReady) {

			ALog.print("!!! loading 1 ", 332);
			if (dialogLoading != null) {
				ALog.print("!!! loading 2 ", 332);
				dialogLoading.cancel();
			}

			int prId = SaveDataHelper.getFbUserId(ProfileActivity.this) >= 0 && !SaveDataHelper.getProfileID(ProfileActivity.this).equals("default_user_new_new") ? SaveDataHelper
					.getFbUserId(ProfileActivity.this) : SaveDataHelper
					.getGuestUserId(ProfileActivity.this);
			RequestsHelper requestsHelper = new RequestsHelper(ProfileActivity.this);
			requestsHelper.postForAverageWeeklyCommonByUserId(prId,
					callbackTimesChanged, false);

			int userId = Utils.getUserId(ProfileActivity.this);

			if (userId > 0) {

				new RequestsHelper(ProfileActivity.this).getCurrentUserData(userInfo, false);
			}

		}
	};

}
