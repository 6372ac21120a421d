/*
 * Shows the settings screen: the account's name, coins, avatar and level, switches for game
 * options and notifications, Google Play Games sign-in and achievements, Facebook login, and
 * buttons for contact, terms, privacy and exit. onCreate sizes views from the screen width and the
 * base text size, attaches the listeners and calls notifyProfile, which redraws the account area
 * from the current Facebook profile or the guest account. Switch values live in SaveDataHelper; a
 * click flips one stored value and initButtonsStates repaints all six switches from storage.
 * Google sign-in finishes in the GoogleApiClient callbacks and onActivityResult, while onPause and
 * onResume arrange a login post after the screen was left.
 */
package com.cyvitia.crossword.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;
import com.cyvitia.crossword.utils.Utils;

import java.util.Arrays;

public class SettingsActivity extends ParentActivity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener
{
	/**
	 * Request code passed to startResolutionForResult and matched again in onActivityResult, so
	 * the connection can resume after the user resolves a Google sign-in problem.
	 */
	private static int GPCONNECTED = 101;

	private ImageButton btnBack;
	private TextView txtUserCoins, txtAvatarLevel, txtUserName;
	private int mScreenSize, mScreenHeight, mScreenDpi;
	private MusicHelper musicHelper;
	private ImageButton btnSound, btnClock, btnCells, btnClues, btnReminder, btnBonus, btnLoginFBOver;
	private TextView loginText, loginText1, loginText2;
	private ProfileTracker mProfileTracker;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * toAchive decides what onConnected does: true opens the achievements screen, false only
	 * records the sign-in. mDialogShowing stops a second no-internet dialog from opening while one
	 * is already shown.
	 */
	private boolean toAchive, mDialogShowing;
	private LoginButton loginButton;
	private CustomDialog dialogLoading;
	/**
	 * toShop lets onPause skip arming mNeedSendLogin for one trip to the shop; mPrepearingStarted
	 * keeps the avatar download from starting more than once per resume; mFromBonus records which
	 * notification switch asked for permission, so the grant result flips the right one.
	 */
	private boolean toShop = false, mPrepearingStarted = false, mFromBonus = false;
	private float mSize;
	private ImageView imgUserAvatar;
	/**
	 * Armed by onPause and consumed by onResume, so a login request is posted after returning from
	 * any screen other than the shop.
	 */
	private boolean mNeedSendLogin;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when its activity is destroyed would leak its window, so the
		// loading dialog is dismissed here.
		if (dialogLoading != null) {
			dialogLoading.dismiss();
		}
	}

	@Override
	protected void onPause()
	{		
		super.onPause();

		// The coins button sets toShop before opening the shop; that one pause clears the flag
		// instead of arming the login post, and any other pause arms it.
		if (!toShop)
			mNeedSendLogin = true;
		else
			toShop = false;
	}

	@Override
	protected void onResume()
	{
        super.onResume();   
        // Coins are read again on every resume because the shop or another screen may have changed
        // the stored count.
        txtUserCoins.setText("" + SaveDataHelper.getCoinsCount(this));
        mDialogShowing = false;
        // Clearing both guards lets a new no-internet dialog and a new avatar download start after
        // coming back.
        mPrepearingStarted = false;
        enableClicks();
        // Posts only when the summed ids are not negative; notifyProfile sets the Facebook id to
        // -1 on logout, so guest id 7 with Facebook id -1 gives 6 and posts, while both at -1 give
        // -2 and skip.
        if (mNeedSendLogin && (SaveDataHelper.getGuestUserId(this) + SaveDataHelper.getFbUserId(this)) >= 0)
        {
			new RequestsHelper(this).postLogin();
			// The post also marks a new session in the application and disarms the flag until the
			// next pause.
			CrosswordApplication.setIsNewSession(true);
			mNeedSendLogin = false;
        }
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        
        mNeedSendLogin = false;
        
        ALog.print("!!! onCreate 1", 28);

        // The Games client is built once and is not built in speed-test builds; it connects at
        // once only when the stored flag says the user signed in before, otherwise connection
        // waits for the login button.
        if(!Const.IS_SPEED_TEST && mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Games.API).addScope(Games.SCOPE_GAMES).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            if(SaveDataHelper.getLoggedToGP(this))
                mGoogleApiClient.connect();
        }
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        musicHelper = CrosswordApplication.getMusicHelper();
        musicHelper.playActivity(3);
        
        try
        {
        	// The initialization runs only when the SDK is not ready yet, and any exception from
        	// it is swallowed so the screen still opens.
        	if (!FacebookSdk.isInitialized())
        	{        		        		
        		FacebookSdk.sdkInitialize(getApplicationContext());        		
        	}
        }
		catch (Exception e)
		{
			
		}

        ALog.print("!!! onCreate 2", 28);
                        
        // The layout is looked up by name through ContentViewHelper instead of a fixed resource
        // id.
        setContentView(ContentViewHelper.getLayout(SettingsActivity.this, "activity_settings"));
        // Called by hand with true so the immersive flags apply right after the layout is set,
        // before the window reports focus.
        onWindowFocusChanged(true);

        this.btnBack = (ImageButton) findViewById(R.id.btn_profile_header_back);
        this.txtUserCoins = (TextView) findViewById(R.id.profile_coins);
        this.txtAvatarLevel = (TextView) findViewById(R.id.txt_avatar_level);
        this.imgUserAvatar = (ImageView) findViewById(R.id.profile_image);
        this.txtUserName = (TextView) findViewById(R.id.profile_name);

        btnBack.setSoundEffectsEnabled(false);
        btnBack.setOnClickListener(new OnClickListener()
        {
    		@Override
    		public void onClick (View arg0)
    		{
    			musicHelper.playActivity(1);
    			// finish runs 200 ms after the click sound starts, so the sound begins before the
    			// screen closes; any exception from finish is ignored.
    			new Handler().postDelayed(new Runnable()
                {
					@Override
					public void run ()
					{
						try
						{
							finish();
						}
						catch (Exception e)
						{
							
						}
					}
				}, 200);
    		}
		});

        ALog.print("!!! onCreate 3", 28);
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenSize = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDpi = metrics.densityDpi;

        // Text sizes in this method scale from the application's base text size with a fixed
        // divisor per group and a shared 9/16 factor; the operations run left to right in the type
        // getBaseTextSize returns, so with an integer type each division truncates before the next
        // step.
        this.txtUserCoins.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 3 * 9 / 16);
        try
        {
        	ViewGroup.LayoutParams lp = findViewById(R.id.progress_bar).getLayoutParams();
        	
        	// The progress indicator is a square one sixth of the screen width: width 1080 gives
        	// 1080 * 12 / 72 = 180 pixels per side; any failure here is ignored and the layout
        	// size stays.
        	lp.height = metrics.widthPixels * 12 / 72;
        	lp.width = metrics.widthPixels * 12 / 72;
            findViewById(R.id.progress_bar).setLayoutParams(lp);
        }
        catch (Exception e)
        {
        	
        }
        TextView tv1 = ((TextView)findViewById(R.id.txt_splash_1));
        tv1.setTextSize(CrosswordApplication.getBaseTextSize() / 13 / 4 * 2 * 9 / 16);
        TextView tv2 = ((TextView)findViewById(R.id.txt_splash_2));
        tv2.setTextSize(CrosswordApplication.getBaseTextSize() / 13 / 6 * 2 * 9 / 16);

        ALog.print("!!! onCreate 4", 28);
        
        ((TextView)findViewById(R.id.txt_settings_account)).setTextSize(CrosswordApplication.getBaseTextSize() / 40 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_game_options)).setTextSize(CrosswordApplication.getBaseTextSize() / 40 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_gp)).setTextSize(CrosswordApplication.getBaseTextSize() / 40 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_notifications)).setTextSize(CrosswordApplication.getBaseTextSize() / 40 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_info)).setTextSize(CrosswordApplication.getBaseTextSize() / 40 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_bonus)).setTextSize(CrosswordApplication.getBaseTextSize() / 39 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_contact)).setTextSize(CrosswordApplication.getBaseTextSize() / 39 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_privacy)).setTextSize(CrosswordApplication.getBaseTextSize() / 39 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_terms)).setTextSize(CrosswordApplication.getBaseTextSize() / 39 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_exit)).setTextSize(CrosswordApplication.getBaseTextSize() / 39 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_cells)).setTextSize(CrosswordApplication.getBaseTextSize() / 39 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_clock)).setTextSize(CrosswordApplication.getBaseTextSize() / 39 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_clues)).setTextSize(CrosswordApplication.getBaseTextSize() / 39 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_reminder)).setTextSize(CrosswordApplication.getBaseTextSize() / 39 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_to_sync)).setTextSize(CrosswordApplication.getBaseTextSize() / 39 * 9 / 16);

        // The same width-based scale as the 39 divisor, kept as a float: width 1080 gives 1080 /
        // 39 * 9 / 16, about 15.58.
        mSize = metrics.widthPixels / 39.0F * 9.0F / 16.0F;
        ((TextView)findViewById(R.id.txt_settings_sounds)).setTextSize(CrosswordApplication.getBaseTextSize() / 39 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_connect)).setTextSize(CrosswordApplication.getBaseTextSize() / 33 * 9 / 16);
        loginText1 = ((TextView)findViewById(R.id.txt_settings_connect));
        loginText2 = ((TextView)findViewById(R.id.txt_settings_to_sync));
       
        // Captured as a final local so the label click listeners below can pass the width to
        // createToast.
        final int w = metrics.widthPixels;

    	((TextView)findViewById(R.id.txt_settings_cells)).setOnClickListener(new OnClickListener()
    	{    			
    		@Override
    		public void onClick (View v)
    		{
    			// Tapping an option's label shows a hint explaining that option; the switch itself
    			// is the separate image button.
    			createToast(w, "skip completed cells while moving all over the crossword grid after a letter input.");
    		}
    	});
        
        ALog.print("!!! onCreate 5", 28);

    	((TextView)findViewById(R.id.txt_settings_clues)).setOnClickListener(new OnClickListener()
    	{    			
    		@Override
    		public void onClick (View v)
    		{
    			createToast(w, "skip completed clue (filled word) while moving all over the crossword grid after a letter input.");
    		}
    	});

    	((TextView)findViewById(R.id.txt_settings_reminder)).setOnClickListener(new OnClickListener()
    	{    			
    		@Override
    		public void onClick (View v)
    		{
    			createToast(w, "Tournaments reminder – switch tournaments puzzles reminder push notifications on/off.");
    		}
    	});
    	

    	((TextView)findViewById(R.id.txt_settings_bonus)).setOnClickListener(new OnClickListener()
    	{    			
    		@Override
    		public void onClick (View v)
    		{
    			createToast(w, "Bonus puzzle and sales - switch bonus puzzles reminder and sales push notifications on/off.");
    		}
    	});
        
        ALog.print("!!! onCreate 6", 28);

        ((TextView)findViewById(R.id.txt_settings_bnt_send)).setTextSize(CrosswordApplication.getBaseTextSize() / 54 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_bnt_terms)).setTextSize(CrosswordApplication.getBaseTextSize() / 54 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_bnt_privacy)).setTextSize(CrosswordApplication.getBaseTextSize() / 54 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_bnt_exit)).setTextSize(CrosswordApplication.getBaseTextSize() / 54 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_bnt_login)).setTextSize(CrosswordApplication.getBaseTextSize() / 54 * 9 / 16);
        ((TextView)findViewById(R.id.txt_settings_bnt_login2)).setTextSize(CrosswordApplication.getBaseTextSize() / 54 * 9 / 16);
        loginText = ((TextView)findViewById(R.id.txt_login_button_over));
        loginText.setTextSize(CrosswordApplication.getBaseTextSize() / 40 * 9 / 16);
        
        this.btnSound = (ImageButton) findViewById(R.id.toggle_sound);
        this.btnClock = (ImageButton) findViewById(R.id.toggle_clock);
        this.btnCells = (ImageButton) findViewById(R.id.toggle_cells);
        this.btnClues = (ImageButton) findViewById(R.id.toggle_clues);
        this.btnReminder = (ImageButton) findViewById(R.id.toggle_reminder);
        this.btnBonus = (ImageButton) findViewById(R.id.toggle_bonus);

        ALog.print("!!! onCreate 7", 229);

        try
        {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(R.id.weekly_list_container1).getLayoutParams();
            
            ALog.print("!!! onCreate 8", 229);
            
            // The scrolling container is made 2.5 times the screen width tall, for example 2700
            // pixels on a screen 1080 pixels wide.
            lp.height = metrics.widthPixels * 25 / 10;
            
            ALog.print("!!! onCreate 9", 229);
            
            findViewById(R.id.weekly_list_container1).setLayoutParams(lp);

            // weights depend on the screen aspect ratio
            LinearLayout.LayoutParams lpCenter = (LinearLayout.LayoutParams) findViewById(R.id.container_center_copy).getLayoutParams();
	        // The first multiplication and division are integer arithmetic before the float
	        // factors: 1080x1920 gives 1080 * 2391 / 1920 = 1344, then 1344 * 853 / 1170 is about
	        // 979.86, so the weight is about 1411.14; a taller screen gives a larger weight.
	        final float newHeight1 = 2391.0F - metrics.widthPixels * 2391 / metrics.heightPixels * 853.0F / 1170.0F;
	        lpCenter.weight = newHeight1;
	        findViewById(R.id.container_center_copy).setLayoutParams(lpCenter);

            LinearLayout.LayoutParams lpList = (LinearLayout.LayoutParams) findViewById(R.id.weekly_list).getLayoutParams();
	        // The list weight stays a fixed 568 above the center weight, about 1979.14 in the
	        // 1080x1920 example.
	        lpList.weight = newHeight1 + 150.0F + 418.0F;
	        findViewById(R.id.weekly_list).setLayoutParams(lpList);
	        findViewById(R.id.weekly_list).invalidate();

            ALog.print("!!! onCreate 10", 229);

        }
        catch (Exception e)
        {
        	// Any failure in the weight setup is logged and the layout keeps the values from its
        	// XML.
        	ALog.print("!!! onCreate Exception " + e.getMessage(), 229);
        }            
        	
    	((ImageButton)findViewById(R.id.btn_profile_header_coins)).setOnClickListener(new OnClickListener()
    	{    			
    		@Override
    		public void onClick (View v)
    		{
				// Marks this trip so onPause does not arm mNeedSendLogin; no login post follows
				// the return from the shop.
				toShop = true;

				Intent intent = new Intent(getApplicationContext(), ShopActivitySuper.class);
				intent.putExtra("GEMS", false);
				startActivity(intent);

    		}
    	});

    	
        ((ImageButton)findViewById(R.id.btn_settings_send)).setOnClickListener(new OnClickListener()
        {
    		@Override
    		public void onClick (View arg0)
    		{    			
    			musicHelper.playClickNew();

                new DialogHelper(SettingsActivity.this).showContactUs(SettingsActivity.this);
    		}
		});

        ((ImageButton)findViewById(R.id.btn_settings_terms)).setOnClickListener(new OnClickListener()
        {
    		@Override
    		public void onClick (View arg0)
    		{    			
    			musicHelper.playClickNew();
    			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.puzzlegame.example/terms.html"));
    			startActivity(intent);
    		}
		});

        ((ImageButton)findViewById(R.id.btn_settings_privacy)).setOnClickListener(new OnClickListener()
        {
    		@Override
    		public void onClick (View arg0)
    		{    			
    			musicHelper.playClickNew();
    			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.puzzlegame.example/privacy.html"));
    			startActivity(intent);
    		}
		});

        ((ImageButton)findViewById(R.id.btn_settings_exit)).setOnClickListener(new OnClickListener()
        {
    		@Override
    		public void onClick (View arg0)
    		{    			
    			musicHelper.playClickNew();
    			// Returns RESULT_OK with finishAll set to the string "true" for the calling screen
    			// to read from the result intent.
    			Intent intent = new Intent();
                intent.putExtra("finishAll", "true");
                setResult(RESULT_OK, intent);
                finish();
    		}
		});

        // The button label and the achievement rows follow the live client connection, not the
        // stored flag.
        setLoginGpTexts();

        ((ImageButton)findViewById(R.id.btn_settings_login)).setOnClickListener(new OnClickListener()
        {
    		@Override
    		public void onClick (View arg0)
    		{    			
    			musicHelper.playClickNew();    			
    			// When the stored flag is set, the click signs out; when it is clear, it starts a
    			// connection whose outcome arrives in onConnected or onConnectionFailed.
    			boolean loggedToGP = SaveDataHelper.getLoggedToGP(SettingsActivity.this);
    			
    			ALog.print("!!! btn_settings_login 1", 1);
    			
    			if(loggedToGP) {
    				ALog.print("!!! btn_settings_login 2", 1);
    				if (mGoogleApiClient != null && mGoogleApiClient.isConnected()){
    					// Sign-out and disconnect run only on a connected client; the stored flag
    					// is cleared either way.
    					Games.signOut(mGoogleApiClient);
    					mGoogleApiClient.disconnect();
    				}
    				SaveDataHelper.setLoggedToGP(SettingsActivity.this, false);
    				setLoginGpTexts();
    			}
    			else{
    				ALog.print("!!! btn_settings_login 3", 1);
    				// A plain sign-in, so onConnected records it without opening achievements.
    				toAchive = false;
        			if (mGoogleApiClient != null)
        			{
        				ALog.print("!!! btn_settings_login 4", 1);
        				mGoogleApiClient.connect();
        			}    				
    			}
    			// connect is asynchronous, so this call still sees a client that is not connected;
    			// onConnected or onConnectionFailed refreshes the texts later.
    			setLoginGpTexts();
    		}
		});

        ALog.print("!!! onCreate 11", 28);

        ((ImageButton)findViewById(R.id.btn_settings_login2)).setOnClickListener(new OnClickListener()
        {
    		@Override
    		public void onClick (View arg0)
    		{    			
    			musicHelper.playClickNew();    			
    			boolean loggedToGP = SaveDataHelper.getLoggedToGP(SettingsActivity.this);
    			
    			// Nothing happens when the stored flag is clear. When the client is not connected
    			// yet, toAchive makes onConnected open achievements once the connection succeeds;
    			// when connected, achievements open directly under request code 10001, which
    			// onActivityResult checks.
    			if(loggedToGP) {
    				toAchive = true;
	    			if (mGoogleApiClient != null&& !mGoogleApiClient.isConnected()){
	    				mGoogleApiClient.connect();
	    			}
    				else if (mGoogleApiClient != null){
						try{
							Intent intent = Games.Achievements.getAchievementsIntent(mGoogleApiClient);
							startActivityForResult(intent, 10001);
						}
						catch(Exception e){
						}
	    			}
    			}
    		}
		});
        
		// Switch images are painted from storage before the listeners that flip them are attached.
		initButtonsStates();
		initBtnClickListeners();
		
        this.btnLoginFBOver = (ImageButton) findViewById(R.id.login_button_over);
		loginButton = (LoginButton)findViewById(R.id.login_button);
		// The visible over-button forwards to this SDK button through login, which asks for the
		// profile and email permissions set here.
		loginButton.setReadPermissions(Arrays.asList("public_profile","email"));
		btnLoginFBOver.setOnClickListener(new OnClickListener()
        {
    		@Override
    		public void onClick (View arg0)
    		{    			
    			login();
    		}
		});

    	// Fills name, avatar, coins and level once at creation; the profile tracker from onStart
    	// and userChanged call it again later.
    	notifyProfile();
    	
        ALog.print("!!! onCreate 12", 28);

    }
	
	/**
	 * Without internet it shows one no-internet dialog and disables the other buttons while it is
	 * open; the positive choice re-enables them and retries login, the negative one only
	 * re-enables. With internet it clicks the hidden SDK LoginButton and records that the login
	 * started from settings.
	 */
	private void login ()
	{
        musicHelper.playClickNew();        
        if (!Utils.isInternet(this))
        {
			if (!mDialogShowing)
			{
				mDialogShowing = true;
				
		        disableClicks();
				
				DialogHelper.showNoInternetReal(this, "No Internet Connection", "Please, check your\ninternet connection.", new CallbackFromHintDialog()
				{
					@Override
					public void callbackPositive()
					{
						try
						{
			        		mDialogShowing = false;
							enableClicks();
							login();
						}
						catch (Exception e)
						{
							
						}
					}
					
					@Override
					public void callbackNegative()
					{
		        		mDialogShowing = false;
		        		enableClicks();						
					}
				}, 9);
			}            	
        }
        else
        {
        	loginButton.callOnClick();
        	// Reset so the avatar of the newly logged-in profile can start its download in
        	// notifyProfile.
        	mPrepearingStarted = false;
        	SaveDataHelper.setLoginDescription(getLocalClassName(), "settings", this);
        }		
	}
	
	/**
	 * Chooses LOGIN or LOGOUT and shows or hides the two Play Games rows by asking the client
	 * whether it is connected right now; a null client counts as not connected.
	 */
	private void setLoginGpTexts(){
		if(mGoogleApiClient != null && mGoogleApiClient.isConnected()){
			((TextView)findViewById(R.id.txt_settings_bnt_login)).setText("LOGOUT");
			findViewById(R.id.settings_login4_container).setVisibility(View.VISIBLE);
			findViewById(R.id.settings_login2_container).setVisibility(View.VISIBLE);
		}
		else{
			((TextView)findViewById(R.id.txt_settings_bnt_login)).setText("LOGIN");
			findViewById(R.id.settings_login4_container).setVisibility(View.INVISIBLE);
			findViewById(R.id.settings_login2_container).setVisibility(View.INVISIBLE);
		}
		
	}

	/**
	 * Each switch reads its stored boolean, writes the negation and repaints all six switches.
	 * Sound, clock, cells and clues flip at once; from API 33 on, the two notification switches go
	 * through the notification permission first.
	 */
	private void initBtnClickListeners() {
		
		btnSound.setSoundEffectsEnabled(false);
		btnSound.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Here the value is written before playClickNew runs, while the other switches
				// play the click first.
				if (SaveDataHelper.getSettingsSound(SettingsActivity.this))
					SaveDataHelper.setSettingsSound(SettingsActivity.this, false);
		        else
		        	SaveDataHelper.setSettingsSound(SettingsActivity.this, true);
				
				musicHelper.playClickNew();
				
				initButtonsStates();
			}
		});
		
		btnClock.setSoundEffectsEnabled(false);
		btnClock.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				musicHelper.playClickNew();
				
				if (SaveDataHelper.getSettingsClock(SettingsActivity.this))
					SaveDataHelper.setSettingsClock(SettingsActivity.this, false);
		        else
		        	SaveDataHelper.setSettingsClock(SettingsActivity.this, true);
				
				initButtonsStates();
			}
		});
		
		btnCells.setSoundEffectsEnabled(false);
		btnCells.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				musicHelper.playClickNew();
				
				if (SaveDataHelper.getSettingsCells(SettingsActivity.this))
					SaveDataHelper.setSettingsCells(SettingsActivity.this, false);
		        else
		        	SaveDataHelper.setSettingsCells(SettingsActivity.this, true);
				
				initButtonsStates();
			}
		});
		
		btnClues.setSoundEffectsEnabled(false);
		btnClues.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				musicHelper.playClickNew();
				
				if (SaveDataHelper.getSettingsClues(SettingsActivity.this))
					SaveDataHelper.setSettingsClues(SettingsActivity.this, false);
		        else
		        	SaveDataHelper.setSettingsClues(SettingsActivity.this, true);
				
				initButtonsStates();
			}
		});
		
		
		btnReminder.setSoundEffectsEnabled(false);
		btnReminder.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				musicHelper.playClickNew();
				// Below API 33 there is no runtime notification permission, so the stored value
				// flips at once.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
					handleReminderClicked();
				else {
					// Remembered for onRequestPermissionsResult; when permission is missing, the
					// check only sends the request and the flip waits for the grant.
					mFromBonus = false;
					if(isNotificationPermissionGranted())
						handleReminderClicked();
				}
			}
		});
		
		btnBonus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				musicHelper.playClickNew();
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
					handleBonusClicked();
				else {
					mFromBonus = true;
					if(isNotificationPermissionGranted())
						handleBonusClicked();
				}
			}
		});
		
	}

	/**
	 * Returns true at once below API 33 or when POST_NOTIFICATIONS is granted; otherwise it
	 * requests the permission under request code 1 and returns false, so callers act later in
	 * onRequestPermissionsResult.
	 */
	public boolean isNotificationPermissionGranted() {
		if (Build.VERSION.SDK_INT >= 33) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
					== PackageManager.PERMISSION_GRANTED) {
				Log.v(ContentValues.TAG, "Permission is granted");
				return true;
			} else {

				Log.v(ContentValues.TAG, "Permission is revoked");
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
				return false;
			}
		} else {
			Log.v(ContentValues.TAG, "Permission is granted");
			return true;
		}
	}

	/**
	 * Only request code 1 is handled. For each returned permission whose name contains
	 * POST_NOTIFICATIONS, a grant applies the pending flip chosen by mFromBonus and a denial shows
	 * a toast; the length check skips permissions that have no result entry.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1: {
				for (int i = 0; i < permissions.length; i++) {
					if (grantResults.length>i) {
						if (permissions[i].contains("POST_NOTIFICATIONS") &&
								grantResults[i] == PackageManager.PERMISSION_GRANTED) {
							if (mFromBonus)
								handleBonusClicked();
							else
								handleReminderClicked();
							Log.v(ContentValues.TAG, "onRequestPermissionsResult WRITE_EXTERNAL_STORAGE");
						} else if (permissions[i].contains("POST_NOTIFICATIONS") &&
								grantResults[i] == PackageManager.PERMISSION_DENIED) {
							Toast.makeText(this, "Permission denied. Retry or set in Settings - Apps - Crossword Champ - Permissions", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
	}

	/**
	 * Flips the stored tournament reminder value and repaints the switches; reached straight from
	 * the click or after the permission grant.
	 */
	private void handleReminderClicked() {
		if (SaveDataHelper.getSettingsReminder(SettingsActivity.this))
			SaveDataHelper.setSettingsReminder(SettingsActivity.this, false);
		else
			SaveDataHelper.setSettingsReminder(SettingsActivity.this, true);

		initButtonsStates();
	}

	/**
	 * Flips the stored bonus and sales value the same way, from the click or from the permission
	 * grant when mFromBonus is true.
	 */
	private void handleBonusClicked() {
		if (SaveDataHelper.getSettingsBonus(SettingsActivity.this))
			SaveDataHelper.setSettingsBonus(SettingsActivity.this, false);
		else
			SaveDataHelper.setSettingsBonus(SettingsActivity.this, true);

		initButtonsStates();
	}

	/**
	 * Repaints all six switches from storage, so every image matches the saved value after any
	 * flip.
	 */
	private void initButtonsStates() {
		checkState(btnSound, SaveDataHelper.getSettingsSound(SettingsActivity.this));
		checkState(btnClock, SaveDataHelper.getSettingsClock(SettingsActivity.this));
		checkState(btnCells, SaveDataHelper.getSettingsCells(SettingsActivity.this));
		checkState(btnClues, SaveDataHelper.getSettingsClues(SettingsActivity.this));
		checkState(btnReminder, SaveDataHelper.getSettingsReminder(SettingsActivity.this));
		checkState(btnBonus, SaveDataHelper.getSettingsBonus(SettingsActivity.this));
	}
	
	/**
	 * The on and off images are looked up by name through ContentViewHelper.
	 */
	private void checkState(ImageButton btnToCheck, boolean value) {
		
		if (value)
			btnToCheck.setImageResource(ContentViewHelper.getDrawable(getApplicationContext(), "btn_settings_toggle_v2_on"));
		else
			btnToCheck.setImageResource(ContentViewHelper.getDrawable(getApplicationContext(), "btn_settings_toggle_v2_off"));
	}

	/**
	 * Hook from ParentActivity: redraws the account area when the user changes.
	 */
	@Override
	public void userChanged()
	{
		notifyProfile();
		
	}

	/**
	 * Passed to the coin count lookups; when a lookup reports ready, the account area is redrawn
	 * so the coins shown are refreshed.
	 */
	private CallbackFromPrepearingImages callbackFbRegistred = new CallbackFromPrepearingImages()
	{
		@Override
		public void callbackIsReady(boolean isReady)
		{
			notifyProfile();
		}
	};
	/**
	 * With a Facebook profile it shows the full name, coins and avatar, keeps a loading dialog
	 * open until the stored account matches the profile, and starts the avatar download once.
	 * Without a profile it resets the stored Facebook id to -1 once, marks progress and awards for
	 * update, and shows the guest name, image and coins. The level badge is set in both cases.
	 */
	private void notifyProfile ()
	{
    	Profile profile = Profile.getCurrentProfile();
    	        	
    	// The dialog closes when no one is logged in, or when the stored Facebook id is positive
    	// and the stored profile id equals the current one.
    	if (profile == null)
    	{
    		if (dialogLoading != null)
				dialogLoading.cancel();
    	}
    	else
    	{
        	// getProfileID must return a non-null string here, since equals is called on it.
        	if (SaveDataHelper.getFbUserId(this) > 0 && SaveDataHelper.getProfileID(this).equals(profile.getId()))
        	{
        		if (dialogLoading != null)
    				dialogLoading.cancel();
        	}
    	}
    	
    	
		if (profile != null)
        {
			SaveDataHelper.setFBName(this, profile.getFirstName() + " " + profile.getLastName());
			
			this.txtUserName.setText(profile.getFirstName() + " " + profile.getLastName());

	           
			// Longer names get a smaller font: 11 characters or fewer use 9/10 of the base scale,
			// exactly 12 use 8/10 and 13 or more use 7/10; "Ann Smith", with 9 characters, keeps
			// 9/10.
			if ((profile.getFirstName() + " " + profile.getLastName()).length() > 11)
			{
				if ((profile.getFirstName() + " " + profile.getLastName()).length() > 12)
				{
					this.txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 7 / 10);
				}
				else
				{
					this.txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 8 / 10);
				}                
			}
			else
				this.txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 9 / 10);

			this.txtUserCoins.setText(new Utils().getCoinsCount(profile.getId(), this, callbackFbRegistred) + "");

			this.loginText.setText("Logout from Facebook");
			this.loginText1.setText("Your progress will Not");			
			this.loginText2.setText("sync with Facebook after Logout");
				
			// The loading dialog opens when no Facebook account is stored yet or the stored
			// profile id differs, and only if one is not already showing.
			if (SaveDataHelper.getFbUserId(this) < 0 || !SaveDataHelper.getProfileID(this).equals(profile.getId()))
			{
				if (dialogLoading == null || !dialogLoading.isShowing())
					dialogLoading = DialogHelper.showLoading(this, isFinishing(), "Loading account data!", "Please Wait...");
			}
			// When setWithoutExecute returns false, one download through prepearImages starts;
			// mPrepearingStarted keeps redraws in the meantime from starting another.
			if(!new DownloadImageIfNeeded(this.imgUserAvatar, this, false).setWithoutExecute(profile.getProfilePictureUri(200, 200) + ""))
			{
				if (!mPrepearingStarted)
				{
	    			mPrepearingStarted = true;
					new DownloadImageIfNeeded(null, this, false).prepearImages(profile.getProfilePictureUri(200, 200) + "", false, new CallbackFromPrepearingImages()
					{
						@Override
						public void callbackIsReady(boolean isReady)
						{
							// runOnUiThread keeps the redraw and the dialog cancel on the UI
							// thread, whichever thread delivers the callback.
							runOnUiThread(new Runnable()
							{
								@Override
								public void run ()
								{
									notifyProfile();
			        				ALog.print("!!! loading 53 ", 332);
			        		    	if (dialogLoading != null)
			        		    	{
			        		    		ALog.print("!!! loading 63 ", 332);
			        		    		dialogLoading.cancel();
			        		    	}									
								}
							});                    											
						}
					});
				}
			}
        }
		else
		{
			// Runs only on the first redraw after a logout: once the id is -1 the block is
			// skipped, so the change time and the update flags are set once.
			if (SaveDataHelper.getFbUserId(this) >= 0)
			{
				SaveDataHelper.setFbUserId(this, -1);
				SaveDataHelper.setLastLoginChangeTime(this, System.currentTimeMillis());
				SaveDataHelper.setNeedToUpdateInProgress(this, true);
	    		SaveDataHelper.setNeedToUpdateAwards(this, true);
	    		SaveDataHelper.setLastInvitableUpdateTime(this, 0L);
			}

			// Guest coins are read under the fixed key default_user_new_new; the getSCoinsCount
			// call at the end of this branch sets the final text.
			this.txtUserCoins.setText(new Utils().getCoinsCount("default_user_new_new", this, callbackFbRegistred) + "");

			this.loginText.setText("Login with Facebook");
			this.loginText1.setText("Login to Sync your progress");			
			this.loginText2.setText("with Facebook");

			this.txtUserName.setText("Guest" + SaveDataHelper.getGuestUserId(this));

           
			// Same thresholds for the guest name: "Guest" plus a 7-digit id is 12 characters and
			// gets 8/10.
			if (("Guest" + SaveDataHelper.getGuestUserId(this)).length() > 11)
			{
				if (("Guest" + SaveDataHelper.getGuestUserId(this)).length() > 12)
				{
					this.txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 7 / 10);
				}
				else
				{
					this.txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 8 / 10);
				}
			}
			else
				this.txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 9 / 10);
				
			// The guest avatar image is looked up by name through ContentViewHelper.
			imgUserAvatar.setImageDrawable(getApplicationContext().getResources().getDrawable(ContentViewHelper.getDrawable(getApplicationContext(), "guest_v2")));
						
			this.txtUserCoins.setText(new Utils().getSCoinsCount("default_user_new_new", this, callbackFbRegistred) + "");
		}
		
		// A level of 0 hides the badge; levels 1 to 99 use the normal size, and 100 or more use
		// two thirds of it to fit three digits.
		final int progress = SaveDataHelper.getLevelNow(this);
		this.txtAvatarLevel.setText(progress + "");
		if (progress == 0)
			findViewById(R.id.avatar_level_container).setVisibility(View.GONE);
		else
		{
			findViewById(R.id.avatar_level_container).setVisibility(View.VISIBLE);

        	if (progress < 100)
        		this.txtAvatarLevel.setTextSize(CrosswordApplication.getBaseTextSize() / 15 / 3 * 9 / 16);
        	else
        		this.txtAvatarLevel.setTextSize(CrosswordApplication.getBaseTextSize() / 15 / 3 * 9 / 16 * 2 / 3);
		}
    }
	@Override
	protected void onStart ()
	{
        super.onStart();
        
        // A new tracker is made on each start and stopped in onStop, so profile changes are
        // followed only between those two calls.
        mProfileTracker = new ProfileTracker()
        {   
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile)
            {
            	notifyProfile();
            }
        };
        mProfileTracker.startTracking();
	}

    @Override
    protected void onStop ()
    {
        super.onStop();
        mProfileTracker.stopTracking();        
    }
    
    /**
     * Hides the status and navigation bars in sticky immersive mode each time focus returns, since
     * the system can show the bars again after dialogs or swipes.
     */
    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged (boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
        	getWindow().getDecorView().setSystemUiVisibility(
            		View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    );
        }
    }

	/**
	 * The GPCONNECTED path reconnects after RESULT_OK unless a connection is already under way.
	 * The achievements request 10001 with result code 10001 clears the stored sign-in flag,
	 * disconnects and refreshes the texts. Any other request is forwarded to
	 * MenuActivity.callbackManager, with exceptions ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == GPCONNECTED) {
			ALog.print("GPCONNECTED " + resultCode, 13);
			if (resultCode == RESULT_OK) {
				if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting())
					mGoogleApiClient.connect();
			}
		}
		else if (requestCode == 10001) {
			if (resultCode == 10001) {
				SaveDataHelper.setLoggedToGP(this, false);
				if (mGoogleApiClient != null && mGoogleApiClient.isConnected()){
					mGoogleApiClient.disconnect();
				}
				setLoginGpTexts();
			}
		}
		else {
			try {
				MenuActivity.callbackManager.onActivityResult(requestCode, resultCode, data);
			}
			catch (Exception e){}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Records the sign-in. With toAchive set by the achievements button it opens the achievements
	 * screen; otherwise it calls connect on the client again. The button texts are refreshed after
	 * either path.
	 */
	@Override
	public void onConnected(Bundle bundle) {
		SaveDataHelper.setLoggedToGP(this, true);
		if (toAchive){
			if (mGoogleApiClient != null)
        		startActivity(Games.Achievements.getAchievementsIntent(mGoogleApiClient));    		
		}
		else {
			if (mGoogleApiClient != null)
    			mGoogleApiClient.connect();    		
		}
		setLoginGpTexts();
	}

	/**
	 * When the failure has a resolution, the system UI starts under GPCONNECTED and
	 * onActivityResult reconnects; if the resolution intent cannot be sent, connect is retried
	 * directly. The stored flag is cleared in every case until a later onConnected sets it.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (result.hasResolution()) {
			try{
				result.startResolutionForResult(this, GPCONNECTED);
			}
			catch (IntentSender.SendIntentException e){
				if (mGoogleApiClient != null)
					mGoogleApiClient.connect();
			}
		}
		SaveDataHelper.setLoggedToGP(this, false);
		setLoginGpTexts();
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	/**
	 * The back key clears the no-internet dialog guard and re-enables the buttons before the
	 * normal back handling runs.
	 */
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{		
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			mDialogShowing = false;
			enableClicks();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Disables the back, Facebook, coins, contact, terms, privacy, exit and both Play Games
	 * buttons while the no-internet dialog is open; the option switches stay active.
	 */
	private void disableClicks ()
	{
		btnBack.setEnabled(false);
		loginButton.setEnabled(false);
		btnLoginFBOver.setEnabled(false);
        ((ImageButton)findViewById(R.id.btn_profile_header_coins)).setEnabled(false);
        ((ImageButton)findViewById(R.id.btn_settings_send)).setEnabled(false);
        ((ImageButton)findViewById(R.id.btn_settings_terms)).setEnabled(false);
        ((ImageButton)findViewById(R.id.btn_settings_privacy)).setEnabled(false);
        ((ImageButton)findViewById(R.id.btn_settings_exit)).setEnabled(false);
        ((ImageButton)findViewById(R.id.btn_settings_login)).setEnabled(false);
        ((ImageButton)findViewById(R.id.btn_settings_login2)).setEnabled(false);
	}
	
	/**
	 * Counterpart used by the dialog callbacks, the back key and onResume.
	 */
	private void enableClicks ()
	{
		btnBack.setEnabled(true);
		loginButton.setEnabled(true);
		btnLoginFBOver.setEnabled(true);
        ((ImageButton)findViewById(R.id.btn_profile_header_coins)).setEnabled(true);
        ((ImageButton)findViewById(R.id.btn_settings_send)).setEnabled(true);
        ((ImageButton)findViewById(R.id.btn_settings_terms)).setEnabled(true);
        ((ImageButton)findViewById(R.id.btn_settings_privacy)).setEnabled(true);
        ((ImageButton)findViewById(R.id.btn_settings_exit)).setEnabled(true);
        ((ImageButton)findViewById(R.id.btn_settings_login)).setEnabled(true);
        ((ImageButton)findViewById(R.id.btn_settings_login2)).setEnabled(true);
	}				
}
