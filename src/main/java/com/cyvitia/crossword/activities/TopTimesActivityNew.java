/*
 * Screen that shows the weekly best solve times for each weekday, under a header with the player's
 * name, coins, avatar and level and a Facebook login entry point. onCreate sizes the views from
 * the display metrics, asks the server for the weekly times and builds the list from stored
 * values. notifyProfile is the central refresh: the shown callbacks, the profile tracker and
 * avatar loading all lead into it, and it ends by rebuilding the list through updateBonuses. The
 * toShop flag, set by the navigation buttons, decides in onPause whether the next onResume posts a
 * login again. mDialogShowing gates login() so that a second login flow doesn't start while a
 * dialog is up.
 */
package com.cyvitia.crossword.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.widget.LoginButton;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.adapters.BestTimesListAdapter;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.TopTimesInviteView;
import com.cyvitia.crossword.data.BestTimeDescription;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.CallbackFromCheckbox;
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
import java.util.HashMap;
import java.util.Map;

public class TopTimesActivityNew extends ParentActivity {
    private MusicHelper musicHelper;
    private LoginButton loginButton;
    private ListView listView;
    /**
     * Set when this screen opens settings, the profile or the shop. onPause clears it instead of
     * flagging a login, so returning from those screens doesn't post a login.
     */
    private boolean toShop = false;
    private BestTimesListAdapter adapter;
    /**
     * Makes sure notifyProfile starts the avatar download only once between resumes; onResume
     * clears it.
     */
    private boolean mPrepearingStarted = false;
    private boolean mImageReady = false;
    private int mScreenSize;
    private int mScreenHeight;
    private int mScreenDpi;
    private DisplayMetrics dm;
    private ImageButton btnBack;
    CallbackManager callbackManager;
    private ProfileTracker mProfileTracker;
    /**
     * While true, login() does nothing. The no-internet dialog and showDialogInvite set it;
     * onResume and the back key clear it.
     */
    private boolean mDialogShowing;
    private TextView txtUserName;
    private TextView txtUserCoins;
    private TextView txtAvatarLevel;
    private TextView loginText;
    private ImageView imgUserAvatar;
    private TextView textCalendar;
    private CustomDialog dialogLoading;
    private ImageButton btnLoginFBOver;
    private final Handler updateProfileHandler=new Handler();
    private final Runnable updateProfileRunnable=new Runnable() {
        @Override
        public void run() {
            notifyProfile();
        }
    };
    private boolean mAnimationCoins=false;
    private ImageView imgCoinAnimation;
    /**
     * Set in onPause when the user left for something other than this screen's own targets.
     * onResume posts a login and clears it only when the stored ids pass its check; otherwise it
     * stays set so the next resume tries again.
     */
    private boolean mNeedSendLogin;
    /**
     * Passed to postForBestWeekly. When the times arrive, the header and list are refreshed; the
     * list is rebuilt twice, because notifyProfile also calls updateBonuses.
     */
    private final CallbackFromPrepearingImages callbackTimesChanged=new CallbackFromPrepearingImages() {
        @Override
        public void callbackIsReady(boolean isReady) {
            notifyProfile();
            updateBonuses();
        }
    };
    /**
     * Ignores the counts it receives and reloads everything from storage through notifyProfile.
     */
    private final CallbackFromUserUpdated userInfo=new CallbackFromUserUpdated() {
        @Override
        public void callbackCallUserDataResult(int coinsCount, ArrayList<Integer> awardsIds, int gemsCount, int energy, int energySize) {
            notifyProfile();

        }
    };
    private final CallbackFromUserUpdated userCounts=new CallbackFromUserUpdated() {
        @Override
        public void callbackCallUserDataResult(int coinsCount, ArrayList<Integer> awardsIds, int gemsCount, int energy, int energySize) {
            notifyProfile();

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed here so it doesn't stay attached to a window that is
        // being destroyed.
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(adapter!=null) adapter.callRelease();
        // Any other pause, such as going to the background, marks that a login must be posted on
        // the next resume.
        if(!toShop){
            mNeedSendLogin = true;
        }else{
            toShop=false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting these three flags on resume lets login, the header buttons and the avatar
        // download work again after the user comes back from another screen.
        mDialogShowing=false;
        enableClicks();
        mPrepearingStarted=false;
        if(mNeedSendLogin) {
            // The guest id and the Facebook id are added together. For example, guest -1 and
            // Facebook 5 gives 4, which passes; both -1 gives -2, which skips the post and leaves
            // mNeedSendLogin set.
            if(SaveDataHelper.getGuestUserId(this)+SaveDataHelper.getFbUserId(this)>=0) {
                RequestsHelper helper = new RequestsHelper(this);
                helper.postLogin();
                CrosswordApplication.setIsNewSession(true);
                mNeedSendLogin = false;
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start doesn't post a login; only a later pause to an outside screen does.
        mNeedSendLogin = false;
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        musicHelper=CrosswordApplication.getMusicHelper();
        musicHelper.playActivity(3);
        try {
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(getApplicationContext());
            }
        }catch (Exception e){

        }
        callbackManager = CallbackManager.Factory.create();
        // Applies the immersive system UI flags right away instead of waiting for the first focus
        // event.
        onWindowFocusChanged(true);

        // The layout is looked up by name through ContentViewHelper; every findViewById below
        // depends on it being set first.
        setContentView(ContentViewHelper.getLayout(TopTimesActivityNew.this, "activity_top_times_new"));
        listView=(ListView)findViewById(R.id.best_times_list_container);
        btnBack=(ImageButton) findViewById(R.id.btn_profile_header_back);
        txtAvatarLevel = (TextView)findViewById(R.id.txt_avatar_level);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_settings)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_settings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicHelper.playActivity(3);
                final Handler handle = new Handler();
                handle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // toShop is set before startActivityForResult, so the onPause that
                            // follows sees it and skips the login flag.
                            toShop = true;
                            Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                            // Request code 101 comes back through onActivityResult, which passes
                            // every result on to the Facebook callback managers.
                            startActivityForResult(intent, 101);
                        } catch (Exception e) {
                        }
                    }
                }, 200);

            }
        });
        ((ImageView) findViewById(R.id.btn_menu_top_user)).setSoundEffectsEnabled(false);
        ((ImageView) findViewById(R.id.btn_menu_top_user)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicHelper.playClick();
                // Set right away, before the delayed start, so it is in place for the pause.
                toShop=true;
                final Handler handle = new Handler();
                handle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                }, 200);
            }
        });
        imgUserAvatar =(ImageView)findViewById(R.id.profile_image);
        txtUserName =(TextView)findViewById(R.id.profile_name);
        findViewById(R.id.btn_profile_header_coins).setSoundEffectsEnabled(false);
        findViewById(R.id.btn_profile_header_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toShop=true;
                Intent myIntent = new Intent(getApplicationContext(), ShopActivitySuper.class);
                // Opens the shop with GEMS false.
                myIntent.putExtra("GEMS", false);//Optional parameters
                startActivity(myIntent);
            }
        });
        txtUserCoins =(TextView)findViewById(R.id.profile_coins);
        btnBack.setSoundEffectsEnabled(false);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicHelper.playActivity(1);
                final Handler handle = new Handler();
                handle.postDelayed(new Runnable() {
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
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenSize = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mScreenDpi = dm.densityDpi;
        LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) findViewById(R.id.container_center_copy).getLayoutParams();
        // The inner division is integer. For example, with 1080x1920, 1080*2391/1920 = 1344, and
        // 1344/1170 * 1088 ≈ 1249.8, so the weight is about 1141.2. The weight shrinks as the
        // screen gets wider relative to its height and reaches zero when width*2391/height is
        // about 2571, that is, a width about 1.08 times the height.
        parms.weight = (2391f-((1088f)*(((dm.widthPixels*2391)/dm.heightPixels)/1170f)));
        findViewById(R.id.container_center_copy).setLayoutParams(parms);
        parms = (LinearLayout.LayoutParams) findViewById(R.id.list_container_parent).getLayoutParams();
        // The list is 840/990 of the screen width, for example 916 px on a 1080 px wide screen.
        parms.width = (dm.widthPixels*840)/990;
        findViewById(R.id.list_container_parent).setLayoutParams(parms);
        // Must stay after the lookups of the name, coins, avatar, level and list views, because
        // notifyProfile and updateBonuses write to all of them.
        notifyProfile();
        txtUserCoins.setTextSize((CrosswordApplication.getBaseTextSize()/10/3)*9/16);
        // The invite banners are hidden once a Facebook id is stored and the profile id is not the
        // guest placeholder.
        if(SaveDataHelper.getFbUserId(this)>=0&&!SaveDataHelper.getProfileID(TopTimesActivityNew.this).equals("default_user_new_new")){
            findViewById(R.id.invite_container).setVisibility(View.GONE);
            findViewById(R.id.invite_container_bottom).setVisibility(View.GONE);
        }

        ImageView anim = (ImageView)findViewById(R.id.coin_animation_container);
        imgCoinAnimation=anim;
        try {
            ViewGroup.LayoutParams params = imgCoinAnimation.getLayoutParams();
            int sizeMin = dm.widthPixels;
            // The coin animation view becomes a square one tenth of the screen width, for example
            // 108 px for 1080.
            params.height = sizeMin / 10;
            params.width = sizeMin / 10;
            imgCoinAnimation.setLayoutParams(params);
        }catch (Exception e){
        }
        loginButton = (LoginButton) findViewById(R.id.login_button);
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        final CallbackFromCheckbox callbackInvite=new CallbackFromCheckbox() {
            @Override
            public void callbackChecked(boolean isChecked) {
                login();
            }
        };
        ((TopTimesInviteView)findViewById(R.id.invite_container)).init(new CallbackFromCheckbox() {
            @Override
            public void callbackChecked(boolean isChecked) {
                login();
            }
        });
        int ddd=(mScreenHeight/mScreenSize);
        try {
            ViewGroup.LayoutParams params = findViewById(R.id.progress_bar).getLayoutParams();
            int sizeMin = dm.widthPixels;
            // The progress bar becomes a square of 12/72, or one sixth, of the width: 180 px for
            // 1080.
            params.height = (sizeMin * 12) / 72;
            params.width = (sizeMin * 12) / 72;
            findViewById(R.id.progress_bar).setLayoutParams(params);
        }catch (Exception e){

        }
        ((TextView) findViewById(R.id.txt_splash_1)).setTextSize(CrosswordApplication.getBaseTextSize()/13/4*2*9/16);
        ((TextView) findViewById(R.id.txt_splash_2)).setTextSize(CrosswordApplication.getBaseTextSize()/13/6*2*9/16);
        RequestsHelper helpers=new RequestsHelper(this);
        // The request only delivers later through callbackTimesChanged, so updateBonuses builds
        // the list from the stored times straight away.
        helpers.postForBestWeekly(callbackTimesChanged,false);
        updateBonuses();
    }
    /**
     * Only sets the gate, so taps on login are ignored while the invite dialog is open.
     */
    public void showDialogInvite(){
        setDialogShowing(true);
    }
    /**
     * Credits the invite reward and reports and shows it. The reward is the invite price times
     * count; for example, a price of 10 and a count of 3 adds 30 coins.
     */
    public void callWasInvited(int count){

        // The click time is stored as the current time minus the stored time correction.
        SaveDataHelper.setLastInviteClickTime(this,System.currentTimeMillis()-SaveDataHelper.getTimeCorrection(this));
        Map<String, Object> reward = new HashMap<>();
        reward.put("my_coin_received_reason", "invited_friends");
        reward.put("my_coin_received_sub_reason", "");
        reward.put("my_coin_received_amount", ""+(SaveDataHelper.getInvitePrice(this)*count));
        Utils.postStatisticNew(this,12,reward);
        // The stored coin count is raised here, before the award dialog appears.
        SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(this)+(SaveDataHelper.getInvitePrice(this)*count),this);
        DialogHelper.showAward(TopTimesActivityNew.this, "Thank you for inviting your friends", -2, 91, true, SaveDataHelper.getInvitePrice(TopTimesActivityNew.this) * count, false);
    }
    /**
     * Expects the difference to be in storage already, so it starts from the stored count minus
     * the difference. For example, stored 130 and difference 50 starts the animation at 80.
     */
    public void animateCoins(final int difference){
        changeText(difference,SaveDataHelper.getCoinsCount(TopTimesActivityNew.this)-difference);
    }
    /**
     * Schedules five updates of the coin text at 700, 1000, 1300, 1700 and 2000 ms. The first four
     * add 1/5 to 4/5 of difference to main, each computed fresh from main. With main 80 and
     * difference 50 the text shows 90, 100, 110, 120 and then the stored count.
     */
    private void changeText(final int difference,final int main){
        Handler h=new Handler();
        h.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Integer division: with a difference of 7 this step adds 1, and the
                            // later steps add 2, 4 and 5.
                            txtUserCoins.setText("" + (main + difference / 5));
                        }catch (Exception e){

                        }
                    }
                },700);
        Handler h1=new Handler();
        h1.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            txtUserCoins.setText("" + (main + (2 * difference) / 5));
                        }catch (Exception e){

                        }
                    }
                },1000);
        Handler h2=new Handler();
        h2.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            txtUserCoins.setText("" + (main + (3 * difference) / 5));
                        }catch (Exception e){

                        }
                    }
                },1300);
        Handler h3=new Handler();
        h3.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            txtUserCoins.setText("" + (main + (4 * difference) / 5));
                        }catch (Exception e){

                        }
                    }
                },1700);
        Handler h4=new Handler();
        h4.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int coinsNow = SaveDataHelper.getCoinsCount(TopTimesActivityNew.this);
                            txtUserCoins.setText("" + coinsNow);
                            // Only the last step writes the count, and it writes the value stored
                            // now, so changes made during the animation are kept.
                            SaveDataHelper.setCoinsCount(coinsNow,TopTimesActivityNew.this);
                        }catch (Exception e){

                        }
                    }
                },2000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to this screen's Facebook callback manager and then to MenuActivity's
        // static one. The second call is wrapped so that a failure there does not affect this
        // screen.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        try {
            MenuActivity.callbackManager.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){

        }
    }
    public void setDialogShowing(boolean is){
        mDialogShowing=is;
    }
    public void login(){
        // Does nothing while a dialog is marked as showing.
        if(!mDialogShowing) {
            musicHelper.playClick();
            if (!Utils.isInternet(TopTimesActivityNew.this)) {
                setDialogShowing(true);
                // The positive button calls login() again. That retry runs only if something has
                // cleared mDialogShowing by then.
                DialogHelper.showNoInternetReal(TopTimesActivityNew.this, "No Internet Connection", "Please, check your\ninternet connection.", new CallbackFromHintDialog() {
                    @Override
                    public void callbackPositive() {
                        try {
                            login();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void callbackNegative() {
                    }
                }, 91);
            } else {
                // Fires the Facebook LoginButton's own login flow.
                loginButton.callOnClick();
            }
            // The login source is recorded in both branches, whether or not there is internet.
            SaveDataHelper.setLoginDescription(getLocalClassName(),"top_times",TopTimesActivityNew.this);

        }
    }
    private void disableClicks(){
        btnBack.setEnabled(false);
        findViewById(R.id.btn_profile_header_coins).setEnabled(false);
    }
    private void enableClicks(){
        btnBack.setEnabled(true);
        findViewById(R.id.btn_profile_header_coins).setEnabled(true);
    }
    private void updateFriendsList(){
    }
    private void updateValues(){
    }
    /**
     * Builds eight rows: a header row with index 7 and one row for each weekday 0 to 6. Each
     * weekday row reads "normal / pro / premium" from the stored weekly best times.
     */
    private void updateBonuses(){
        ArrayList<BestTimeDescription> mainList=new ArrayList<>();
        mainList.add(new BestTimeDescription("","",7));
        for(int i=0;i<7;i++){
            String weekday=Const.WEEK_NAME_ARRAY_LIST.get(i);
            // The stored value is in milliseconds. Adding 500 before dividing by 1000 rounds to
            // the nearest second. For example, 83600 ms becomes 84100, then 84 s, shown as "01 :
            // 24". A stored value of 0 or less stays at or below 500 and falls to the placeholder.
            long time=500+SaveDataHelper.getServerCommonTopWeekDayTime(this,i);
            if(time>500){
                time=time/1000;
            }
            else time=-10000;
            String minutes="0";
            String seconds="0";
            // The leading "0" is dropped only for two-digit values, so 5 shows as "05" and 24 as
            // "24".
            if((time/60)>9)
                minutes="";
            minutes+=""+(time/60);
            if((time%60)>9)
                seconds="";
            seconds+=""+(time%60);
            String res;
            if(time<0){
                res="-- : --";
            }
            else {
                res=minutes+" : "+seconds;
            }
            String timePro="-- : --";
            // The pro and premium times use the same rounding and padding, but they start as the
            // placeholder and are replaced only when a stored value exists.
            long timePr=500+SaveDataHelper.getServerCommonTopWeekDayTimePro(this,i);
            if(timePr>500){
                long t=timePr/1000;
                minutes="0";
                seconds="0";
                if((t/60)>9)
                    minutes="";
                minutes+=""+(t/60);
                if((t%60)>9)
                    seconds="";
                seconds+=""+(t%60);
                timePro=minutes+" : "+seconds;
            }
            String timePrem="-- : --";
            timePr=500+SaveDataHelper.getServerCommonTopWeekDayTimePremium(this, i);
            if(timePr>500){
                timePr=timePr/1000;
                minutes="0";
                seconds="0";
                if((timePr/60)>9)
                    minutes="";
                minutes+=""+(timePr/60);
                if((timePr%60)>9)
                    seconds="";
                seconds+=""+(timePr%60);
                timePrem=minutes+" : "+seconds;
            }
            res+=" / "+timePro+" / "+timePrem;
            mainList.add(new BestTimeDescription(weekday, res,i));
        }
        adapter=null;
        // A new adapter is made on every call and replaces the old one. Making isEnabled return
        // false means the rows can't be clicked or selected.
        adapter = new BestTimesListAdapter(TopTimesActivityNew.this,R.layout.best_times_description_view, mainList){
            @Override
            public boolean isEnabled(int position){
                return false;
            }
        };
        listView.setAdapter(adapter);
        listView.setScrollingCacheEnabled(false);
        adapter.notifyDataSetChanged();
        listView.invalidate();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, so the profile tracker is active only while the screen is visible.
        mProfileTracker.stopTracking();
        updateProfileHandler.removeCallbacks(updateProfileRunnable);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new tracker is made on each start, because onStop stopped the previous one. Every
        // Facebook profile change leads to notifyProfile.
        mProfileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                notifyProfile();
            }
        };
        mProfileTracker.startTracking();
    }
    @Override
    public void userChanged(){
        notifyProfile();
    }
    /**
     * Brings the header in line with the current Facebook profile, or with the guest account if
     * there is none, and then rebuilds the list. The loading dialog closes when there is no
     * profile, or when the stored Facebook id is positive and the stored profile id matches. It
     * opens when the Facebook id is negative or the ids differ.
     */
    final void notifyProfile(){
        Profile profile=Profile.getCurrentProfile();
        if(profile==null){
            if(dialogLoading!=null)dialogLoading.cancel();
        }
        else{
            if(SaveDataHelper.getFbUserId(this)>0&&SaveDataHelper.getProfileID(this).equals(profile.getId())){
                if(dialogLoading!=null)dialogLoading.cancel();
            }
        }
        if(profile!=null) {
            SaveDataHelper.setFBName(this, profile.getFirstName() + " " + profile.getLastName());
            txtUserName.setText(profile.getFirstName() + " " + profile.getLastName());
            // The name length picks the text size: more than 12 characters gives 7/10, exactly 12
            // gives 8/10, and anything shorter gives 9/10.
            if((profile.getFirstName() + " " + profile.getLastName()).length()>11){
                if((profile.getFirstName() + " " + profile.getLastName()).length()>12)
                    txtUserName.setTextSize((CrosswordApplication.getBaseTextSize()/10/4)*7/10);
                else
                    txtUserName.setTextSize((CrosswordApplication.getBaseTextSize()/10/4)*8/10);
            }
            else{
                txtUserName.setTextSize((CrosswordApplication.getBaseTextSize()/10/4)*9/10);
            }
            // callbackFbRegistredProfile runs notifyProfile again when it reports ready, so the
            // text can update after this call.
            txtUserCoins.setText(""+new Utils().getCoinsCount(profile.getId(),this,callbackFbRegistredProfile));
            if(SaveDataHelper.getFbUserId(this)<0||(!SaveDataHelper.getProfileID(TopTimesActivityNew.this).equals(profile.getId()))){
                if(dialogLoading==null||!dialogLoading.isShowing()){
                    dialogLoading=DialogHelper.showLoading(TopTimesActivityNew.this, isFinishing(), "Loading account data!", "Please Wait...");
                }
            }
            // When the avatar can't be set from what is already available, a download starts at
            // most once per resume. Its callback runs notifyProfile again on the UI thread, so the
            // next pass can show the image.
            if(!new DownloadImageIfNeeded(imgUserAvatar,this,false).setWithoutExecute("" + profile.getProfilePictureUri(200, 200))){
                if(!mPrepearingStarted){
                    mPrepearingStarted=true;
                    new DownloadImageIfNeeded(null,this,false).prepearImages("" + profile.getProfilePictureUri(200, 200), false, new CallbackFromPrepearingImages() {
                        @Override
                        public void callbackIsReady(boolean isReady) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyProfile();
                                }
                            });
                        }
                    });
                }
            }
        }
        else{
            // Logout handling: it runs only while a Facebook id is stored, and setting that id to
            // -1 makes it happen once for each logout.
            if(SaveDataHelper.getFbUserId(this)>=0){
                SaveDataHelper.setFbUserId(this, -1);
                SaveDataHelper.setLastLoginChangeTime(this, System.currentTimeMillis());
                SaveDataHelper.setNeedToUpdateInProgress(this, true);
                SaveDataHelper.setNeedToUpdateAwards(this, true);
                SaveDataHelper.setLastInvitableUpdateTime(this, 0L);
            }
            txtUserCoins.setText("" + (new Utils().getCoinsCount("default_user_new_new", this,callbackFbRegistredProfile)));
            txtUserName.setText("Guest"+ SaveDataHelper.getGuestUserId(this));
            // Same size rule as for Facebook names. For example, "Guest1234567" has 12 characters
            // and gets 8/10.
            if(("Guest"+ SaveDataHelper.getGuestUserId(this)).length()>11){
                if(("Guest" + SaveDataHelper.getGuestUserId(this)).length()>12) {
                    txtUserName.setTextSize((CrosswordApplication.getBaseTextSize()/10/4)*7/10);
                }
                else{
                    txtUserName.setTextSize((CrosswordApplication.getBaseTextSize()/10/4)*8/10);
                }
            }
            else {
                txtUserName.setTextSize((CrosswordApplication.getBaseTextSize()/10/4)*9/10);
            }
            imgUserAvatar.setImageDrawable(getApplicationContext().getResources().getDrawable(ContentViewHelper.getDrawable(getApplicationContext(), "guest_v2")));
        }
        int textnew=SaveDataHelper.getLevelNow(this);
        txtAvatarLevel.setText(""+textnew);
        // At level 0 the level badge is hidden. Levels of 100 or more get 2/3 of the normal text
        // size so that three digits fit.
        if(textnew==0){
            findViewById(R.id.avatar_level_container).setVisibility(View.GONE);
        }
        else{
            findViewById(R.id.avatar_level_container).setVisibility(View.VISIBLE);
            if(textnew<100)
                txtAvatarLevel.setTextSize((CrosswordApplication.getBaseTextSize()/15/3)*9/16);
            else
                txtAvatarLevel.setTextSize(((CrosswordApplication.getBaseTextSize()/15/3)*9/16)*2/3);
        }
        // Every profile refresh also rebuilds the times list.
        updateBonuses();
    }
    /**
     * Counts the award indices in AWARDS_ENUM_ARRAY_LIST that getWasAward marks as earned.
     */
    private int getAwardsCount(){
        int awardsCount=0;
        for(int i=0;i<Const.AWARDS_ENUM_ARRAY_LIST.size();i++){
            if(SaveDataHelper.getWasAward(this,i)) awardsCount++;
        }
        return awardsCount;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are applied again each time the window regains focus.
        if(hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the dialog gate and turns the header buttons on again before the
        // default back handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            setDialogShowing(false);
            enableClicks();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Field initializers run when the activity is constructed, before onCreate, so this callback
     * is ready when notifyProfile first passes it.
     */
    private final CallbackFromPrepearingImages callbackFbRegistredProfile=new CallbackFromPrepearingImages() {
        @Override
        public void callbackIsReady(boolean isReady) {
            notifyProfile();
        }
    };
}
