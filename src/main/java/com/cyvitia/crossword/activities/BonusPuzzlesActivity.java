/*
 * Shows the list of bonus puzzles, with the user's coin count in the header. onCreate builds the
 * view, then fills the list from cached bonus JSON or, when nothing is cached, from an AsyncTask
 * download. Both paths end in setFeed, which parses the JSON into saved data and reads the bonus
 * entries back into a new BonusListAdapter. The header buttons and the step 10 overlay depend on
 * the tutorial step kept by SaveDataHelper. A login is re-sent on resume after any pause that did
 * not come from opening the shop, and the coin text is refreshed on every resume.
 */
package com.cyvitia.crossword.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.adapters.BonusListAdapter;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.BonusDesription;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.DownloadCrosswordIfNeeded;
import com.cyvitia.crossword.utils.DownloadJsonIfNeeded;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class BonusPuzzlesActivity extends ParentActivity
{
   private ImageButton btnBack;
   private ListView listView;
   private MusicHelper musicHelper;
   private TextView txtUserCoins;
   private TextView textCalendar;
   /**
    * Holds the display width in pixels, despite its name; it is set once in onCreate.
    */
   private int mScreenSize;
   private int mScreenHeight;
   private int mScreenDpi;
   private BonusListAdapter adapter;
   /**
    * Armed by onPause and consumed by onResume, so a login is posted only after the activity has
    * been paused and brought back.
    */
   private boolean mNeedSendLogin;
   /**
    * Set when the coins button opens the shop, so that the next pause does not arm a login;
    * onPause clears it again.
    */
   private boolean toShop = false;

   /**
    * Releases the current adapter's resources, then decides whether the coming resume must re-send
    * a login.
    */
   @Override
   protected void onPause()
   {
      super.onPause();
      if (adapter != null)
      {
         adapter.callRelease();
      }
      // A pause caused by the shop is skipped once: the flag is reset instead of arming the login,
      // so returning from the shop sends nothing.
      if(!toShop)
      {
         mNeedSendLogin = true;
      } else {
         toShop = false;
      }
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      // The login is posted only when the guest id and the Facebook id add up to zero or more; the
      // flag is cleared afterwards so one pause yields at most one login.
      if (mNeedSendLogin && SaveDataHelper.getGuestUserId(this) + SaveDataHelper.getFbUserId(this) >= 0)
      {
         new RequestsHelper(this).postLogin();
         CrosswordApplication.setIsNewSession(true);
         mNeedSendLogin = false;
      }
      // Runs on every resume, so coins spent or bought elsewhere show up when the user returns.
      notifyProfile();
   }
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // Cleared so that the first onResume after creation posts no login.
      mNeedSendLogin = false;
      this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      musicHelper = CrosswordApplication.getMusicHelper();
      musicHelper.playActivity(3);

      // Initialises the Facebook SDK only once; any failure is ignored and the screen still opens.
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

      // Applies immersive mode at once instead of waiting for the first real focus change.
      onWindowFocusChanged(true);

      // Set content view
      setContentView(ContentViewHelper.getLayout(this, "activity_bonus"));

      btnBack = (ImageButton) findViewById(R.id.btn_profile_header_back);
      listView = (ListView) findViewById(R.id.bonuses_list_container);

      ((ImageButton) findViewById(R.id.btn_profile_header_coins)).setSoundEffectsEnabled(false);
      ((ImageButton) findViewById(R.id.btn_profile_header_coins)).setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // Opens the shop only when the tutorial is off, finished, or at STEP11_NEW; at any
            // other step the tap does nothing.
            if (SaveDataHelper.getHelpStep(BonusPuzzlesActivity.this) == Const.helpSteps.OFF
               || SaveDataHelper.getHelpStep(BonusPuzzlesActivity.this) == Const.helpSteps.FINISH
               || SaveDataHelper.getHelpStep(BonusPuzzlesActivity.this) == Const.helpSteps.STEP11_NEW)
            {
               toShop = true;
               Intent intent = new Intent(getApplicationContext(), ShopActivitySuper.class);
               intent.putExtra("GEMS", false);
               BonusPuzzlesActivity.this.startActivity(intent);
            }
         }
      });
      txtUserCoins = (TextView) findViewById(R.id.profile_coins);

      btnBack.setSoundEffectsEnabled(false);
      btnBack.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // Uses the same tutorial gate as the coins button, so the user cannot leave in the
            // middle of the tutorial.
            if (SaveDataHelper.getHelpStep(BonusPuzzlesActivity.this) == Const.helpSteps.OFF
               || SaveDataHelper.getHelpStep(BonusPuzzlesActivity.this) == Const.helpSteps.FINISH
               || SaveDataHelper.getHelpStep(BonusPuzzlesActivity.this) == Const.helpSteps.STEP11_NEW)
            {
               musicHelper.playClick();
               // Waits 200 ms so the click sound can start before the activity finishes; any
               // exception from finish is ignored.
               Handler h = new Handler();
               h.postDelayed(new Runnable()
               {
                  @Override
                  public void run()
                  {
                     try
                     {
                        BonusPuzzlesActivity.this.finish();
                     }
                     catch (Exception ex)
                     {

                     }
                  }
               }, 200);
            }
         }
      });
      // Scales the header text sizes from the display width, height and density.
      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      mScreenSize = metrics.widthPixels;
      mScreenHeight = metrics.heightPixels;
      mScreenDpi = metrics.densityDpi;
      // mScreenSize / 12 / 4 is integer division, so a width of 1080 gives 22 rather than 22.5.
      // The result is then scaled by DEFAULT_DPI over the screen density. The height/width × 9/16
      // factor equals 1 on a 1920×1080 portrait screen, so taller screens get proportionally
      // larger text.
      txtUserCoins.setTextSize(
         mScreenSize / 12 / 4
            * Const.DEFAULT_DPI / mScreenDpi * mScreenHeight / mScreenSize
            * 9 / 16);

      textCalendar = (TextView) findViewById(R.id.txt_calendar);
      // Every step uses float literals, so nothing is truncated: a width of 1080 gives 1080 / 122
      // × 3 ≈ 26.56 before the density and aspect scaling.
      textCalendar.setTextSize(metrics.widthPixels / 122.0f * 3.0f * Const.DEFAULT_DPI / metrics.densityDpi
         * metrics.heightPixels / metrics.widthPixels
         * 9.0f / 16.0f);

      TextView txtHellpStep10 = (TextView) findViewById(R.id.txt_help_step_10);
      txtHellpStep10.setTextSize(mScreenSize / 10 / 3 * Const.DEFAULT_DPI / mScreenDpi * metrics.heightPixels
         / metrics.widthPixels * 9 / 16);

      DownloadJsonIfNeeded downloader = new DownloadJsonIfNeeded();
      JSONAndString data = new JSONAndString();
      data.setString("");
      // Reads bonus JSON that was already stored, without touching the network; null means no copy
      // is available.
      JSONObject json = downloader.getJSONFromUrlWithoutDownloading(ConstCommon.CROSSWORD_URL_BONUS, this);
      if(json != null)
      {
         data.setJson(json);
         setFeed(data);
      } else {
         // With no cached copy, the list stays empty until the background download finishes and
         // calls setFeed.
         new RequestTaskBonus().execute();
      }
      tryShowHelpStep10();
   }

   /**
    * Shows the step 10 tutorial overlay only while the saved step is STEP9; at any other step the
    * overlay keeps its layout visibility.
    */
   public void tryShowHelpStep10(){
      if(SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP9){
         findViewById(R.id.help_step_10).setVisibility(View.VISIBLE);
         findViewById(R.id.help_step_10).setBackgroundResource(R.drawable.help_step_10_bg);
         ImageView helpTouch = (ImageView)findViewById(R.id.img_help_step_10);
         // Builds a looping four-frame blink: visible for 250 ms, invisible for 400 ms, repeated
         // twice, giving a 1300 ms cycle.
         AnimationDrawable frameAnimation = new AnimationDrawable();
         frameAnimation.setOneShot(false);
         frameAnimation.addFrame(getResources().getDrawable(ContentViewHelper.getDrawable(this.getApplicationContext(),"help_step10_selector")), 250);
         frameAnimation.addFrame(getResources().getDrawable(ContentViewHelper.getDrawable(this.getApplicationContext(),"help_step1_selector_invisible")), 400);
         frameAnimation.addFrame(getResources().getDrawable(ContentViewHelper.getDrawable(this.getApplicationContext(),"help_step10_selector")), 250);
         frameAnimation.addFrame(getResources().getDrawable(ContentViewHelper.getDrawable(this.getApplicationContext(),"help_step1_selector_invisible")), 400);
         helpTouch.setImageDrawable(frameAnimation);
         frameAnimation.start();
      }
   }

   /**
    * Does nothing for a null feed. Any exception during parsing or reading leaves the current list
    * unchanged.
    */
   private void setFeed(JSONAndString d)
   {
      if (d != null)
      {
         try
         {
            // Parsing stores the bonus entries through SaveDataHelper; the loop below reads them
            // back by index from 0 to getBonusCount − 1.
            Utils.parseCrosswordsList(this, d.getJson());
            ArrayList<BonusDesription> arr = new ArrayList<>();
            for(int i = 0; i < SaveDataHelper.getBonusCount(this); ++i)
            {
               String name = SaveDataHelper.getBonusName(this, i);
               String id = SaveDataHelper.getBonusId(this, i);
               String icon = SaveDataHelper.getBonusImage(this, i);
               int coast = SaveDataHelper.getBonusCoast(this, i);
               // A cost above zero sets the boolean argument, so a cost of 0 gives false and a
               // cost of 5 gives true.
               BonusDesription newOne = new BonusDesription(name,coast>0,coast,id, icon);
               arr.add(newOne);
            }
            updateBonuses(arr);
         }
         catch (Exception e)
         {
         }
      }
   }

   private void updateBonuses(ArrayList<BonusDesription> arr)
   {
      // Replaces the adapter on every feed instead of updating the old one; onPause releases
      // whichever adapter is current.
      adapter = null;
      adapter = new BonusListAdapter(
         BonusPuzzlesActivity.this,
         ContentViewHelper.getLayout(BonusPuzzlesActivity.this, "puzzle_bonus_description_view"),
         arr);
      listView.setAdapter(adapter);
      listView.setScrollingCacheEnabled(false);
      adapter.notifyDataSetChanged();
      listView.invalidate();
   }

   /**
    * Called back once coin data is ready, and re-reads the count so the header shows the final
    * value.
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
    * Shows the coin count for the signed-in Facebook profile, storing its full name first, or for
    * the fixed key "default_user_new_new" when no profile exists.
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

      // Immersive flags are applied only on API 19 and above; older versions keep the default
      // system bars.
      if (Build.VERSION.SDK_INT < 19)
      {
         return;
      }

      if(hasFocus)
      {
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

   /**
    * Downloads the bonus JSON off the main thread and hands the result to setFeed on the main
    * thread.
    */
   class RequestTaskBonus extends AsyncTask<String, Void, JSONAndString>
   {
      @Override
      protected JSONAndString doInBackground(String... uri)
      {
         try
         {
            DownloadCrosswordIfNeeded downloader = new DownloadCrosswordIfNeeded();
            JSONAndString data = new JSONAndString();
            data.setString("");
            // Passes 10000 and three flags to the downloader. Any exception makes the task return
            // null, which setFeed ignores.
            data.setJson(downloader.getJSONFromUrl(ConstCommon.CROSSWORD_URL_BONUS, 10000, BonusPuzzlesActivity.this, false, true, true));
            return data;
         }
         catch (Exception e)
         {
            return null;
         }
      }

      @Override
      protected void onPostExecute(JSONAndString json)
      {
         setFeed(json);
      }
   }

}
