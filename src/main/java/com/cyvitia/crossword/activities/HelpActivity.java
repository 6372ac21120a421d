/*
 * Shows the help screen under a header with a back button, a coin count and a shortcut to the
 * shop. onCreate sets up the Facebook SDK, immersive mode, the layout and the text sizes scaled
 * from the display metrics, then fills the coin count through notifyProfile. The coin callback
 * runs notifyProfile again when the count becomes ready. Unlike the bonus screen, both header
 * buttons work at any tutorial step, and no login is sent on resume.
 */
package com.cyvitia.crossword.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

public class HelpActivity extends Activity
{
   private ImageButton btnBack;
   private TextView txtUserCoins;
   private TextView textCalendar;
   private int mScreenSize;
   private int mScreenHeight;
   private int mScreenDpi;
   private MusicHelper musicHelper;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      musicHelper = CrosswordApplication.getMusicHelper();

      // Initialises the Facebook SDK only once; a failure is swallowed so the help screen still
      // opens.
      try
      {
         if (!FacebookSdk.isInitialized())
         {
            FacebookSdk.sdkInitialize(getApplicationContext());
         }
      }
      catch (Exception e)
      {

      }

      // Applies immersive mode before the layout is set, instead of waiting for the window to gain
      // focus.
      onWindowFocusChanged(true);

      // Set content view
      setContentView(ContentViewHelper.getLayout(this, "activity_help"));

      btnBack = (ImageButton) findViewById(R.id.btn_profile_header_back);
      txtUserCoins = (TextView) findViewById(R.id.profile_coins);

      btnBack.setSoundEffectsEnabled(false);
      btnBack.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // Finishes at once after the click sound, with no delay.
            musicHelper.playClick();
            HelpActivity.this.finish();
         }
      });

      ((ImageButton) findViewById(R.id.btn_profile_header_coins)).setSoundEffectsEnabled(false);
      ((ImageButton) findViewById(R.id.btn_profile_header_coins)).setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            Intent intent = new Intent(getApplicationContext(), ShopActivitySuper.class);
            intent.putExtra("GEMS",false);
            startActivity(intent);
         }
      });

      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      mScreenSize = metrics.widthPixels;
      mScreenHeight = metrics.heightPixels;
      mScreenDpi = metrics.densityDpi;
      // mScreenSize is the display width; dividing by 11 instead of 12 makes this text larger than
      // the bonus screen's. For example, 1080 / 11 / 4 gives 24 with integer division, before the
      // density and aspect scaling.
      txtUserCoins.setTextSize(
         mScreenSize / 11 / 4
            * Const.DEFAULT_DPI / mScreenDpi * mScreenHeight / mScreenSize
            * 9 / 16);

      textCalendar = (TextView) findViewById(R.id.txt_calendar);
      // Computed in floats, so a width of 1080 gives about 26.56 before scaling by density and by
      // height/width × 9/16.
      textCalendar.setTextSize(metrics.widthPixels / 122.0f * 3.0f * Const.DEFAULT_DPI / metrics.densityDpi
         * metrics.heightPixels / metrics.widthPixels
         * 9.0f / 16.0f);

      // The coin count is filled only here and in the callback, so it is not refreshed when the
      // user returns from the shop.
      notifyProfile();
   }

   private CallbackFromPrepearingImages callbackFbRegistred = new CallbackFromPrepearingImages()
   {

      @Override
      public void callbackIsReady(boolean isReady)
      {
         notifyProfile();
      }
   };

   /**
    * Stores the profile's full name when a Facebook profile exists, and reads coins for its id or
    * for the fixed key "default_user_new_new".
    */
   private void notifyProfile()
   {
      Profile profile = Profile.getCurrentProfile();
      if (profile != null)
      {
         SaveDataHelper.setFBName(this, profile.getFirstName() + " " + profile.getLastName());
         txtUserCoins.setText(""+(new Utils()).getCoinsCount(profile.getId(),this,callbackFbRegistred));
      }
      else
      {
         txtUserCoins.setText(""+(new Utils()).getCoinsCount("default_user_new_new",this,callbackFbRegistred));
      }
   }

   @Override
   protected void onStart()
   {
      super.onStart();
   }

   @Override
   protected void onStop()
   {
      super.onStop();
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus)
   {
      super.onWindowFocusChanged(hasFocus);

      // Below API 19 the window keeps its normal system bars.
      if (Build.VERSION.SDK_INT < 19)
      {
         return;
      }

      if(hasFocus)
      {
         // Sticky immersive mode lets swiped-in bars hide again on their own, and reapplying the
         // flags on each focus gain restores them after dialogs.
         this.getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
               View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
               View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
               View.SYSTEM_UI_FLAG_LOW_PROFILE |
               View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
               View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
               View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
      }
   }

}
