/*
 * Base activity for the app's screens: onCreate points the volume keys at the music stream, takes
 * the shared MusicHelper, starts the Facebook SDK if needed, goes full screen, records screen
 * metrics and requests the coin count for the current Facebook profile. onResume refreshes coins,
 * gems and energy from the server when a user id exists. It also posts a new login after any pause
 * that was not caused by opening the shop, so the toShop and mNeedSendLogin flags link onPause to
 * the next onResume. Dialog state drives the click hooks that subclasses override, and
 * toShopButtonEnergy handles the offers of the no-energy dialog.
 */
package com.cyvitia.crossword.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.CallbackFromUserUpdated;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;

public class BaseActivityWithInApps extends ParentActivity {

    public MusicHelper musicHelper;
    public int mScreenWidth;
    public int mScreenHeight;
    public int mBaseTextSize;
    public int mScreenDpi;

    /**
     * Set to true just before the shop opens, so the next onPause does not mark a login; onPause
     * resets it, so it covers only one pause.
     */
    public boolean toShop = false;

    /**
     * Set in onPause and used up in onResume, so each ordinary background and return posts exactly
     * one login.
     */
    private boolean mNeedSendLogin;

    private boolean mDialogShowing;

    /**
     * Handed to getCoinsCount by notifyProfile; whatever isReady it gets, it runs notifyProfile
     * again.
     */
    private CallbackFromPrepearingImages mCallbackFbRegistred = new CallbackFromPrepearingImages() {
        @Override
        public void callbackIsReady(boolean isReady) {
            notifyProfile();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (!toShop) {
            mNeedSendLogin = true;
        } else {
            toShop = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile id is read before the asynchronous request, so a reply that arrives after
        // the profile has changed is dropped instead of overwriting the new profile's balances.
        final String before = SaveDataHelper.getProfileID(this);
        if (Utils.getUserId(this) > 0) {
            RequestsHelper rh = new RequestsHelper(this);
            rh.getCurrentUserData(new CallbackFromUserUpdated() {
                @Override
                public void callbackCallUserDataResult(int coins, ArrayList<Integer> awards, int gems, int energy, int energySize) {
                    if (before.equals(SaveDataHelper.getProfileID(BaseActivityWithInApps.this))) {
                        SaveDataHelper.setCoinsCount(coins, BaseActivityWithInApps.this);
                        SaveDataHelper.setGemsCount(gems, BaseActivityWithInApps.this);
                        SaveDataHelper.setEnergyCount(energy, BaseActivityWithInApps.this);
                        // A size of zero or less from the server leaves the stored energy size
                        // unchanged.
                        if (energySize > 0) {
                            SaveDataHelper.setEnergySize(energySize, BaseActivityWithInApps.this);
                        }
                    }
                }
            }, false);
        }
        if (mNeedSendLogin) {
            mNeedSendLogin = false;
            // A login is posted when the sum of the guest and Facebook ids is not negative; for
            // example, guest 5 and Facebook 0 give 5, which posts.
            int uid = SaveDataHelper.getGuestUserId(this) + SaveDataHelper.getFbUserId(this);
            if (uid >= 0) {
                RequestsHelper rh = new RequestsHelper(this);
                rh.postLogin();
                // Marks a new session in the application only after a login post.
                CrosswordApplication.setIsNewSession(true);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A newly created activity starts with no pending login; only a later onPause sets one.
        mNeedSendLogin = false;

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        musicHelper = CrosswordApplication.getMusicHelper();
        // Any exception from starting the SDK is swallowed, so the activity still opens.
        try {
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(getApplicationContext());
            }
        }
        catch (Exception ex) {

        }
        // Sets the full-screen flags at once instead of waiting for the first focus event.
        onWindowFocusChanged(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mScreenWidth = displayMetrics.widthPixels;
        mScreenHeight = displayMetrics.heightPixels;
        mScreenDpi = displayMetrics.densityDpi;
        // Integer division, so a base size of 1080 gives 18, and anything under 60 gives 0.
        mBaseTextSize = CrosswordApplication.getBaseTextSize() / 60;

        notifyProfile();
    }

    private void notifyProfile() {
        // Uses the Facebook profile id when there is a profile, otherwise a fixed default key.
        Profile profile = Profile.getCurrentProfile();
        if (profile != null) {
            new Utils().getCoinsCount(profile.getId(), this, mCallbackFbRegistred);
        } else {
            new Utils().getCoinsCount("default_user_new_new", this, mCallbackFbRegistred);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The flags are set only when focus is gained; losing focus does not change them.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {
            // Passes the result to the Facebook callback manager held statically by MenuActivity;
            // any exception is logged, and super is still called.
            MenuActivity.callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            Log.println(Log.WARN, "Crossword", ex.getMessage());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back clears the dialog state and turns clicks back on before the normal back
            // handling runs.
            setDialogShowing(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the flag and the click hooks in step: showing a dialog turns clicks off, hiding it
     * turns them back on.
     */
    public void setDialogShowing(boolean isShowing) {
        mDialogShowing = isShowing;
        if (!isShowing) {
            enableClicks();
        } else {
            disableClicks();
        }
    }

    public boolean getDialogShowing() {
        return mDialogShowing;
    }

    public void disableClicks() {

    }

    public void enableClicks() {

    }

    /**
     * Hooks for the mini-game screens: the gems dialog click, the coin/gem texts and the energy
     * gauge. Here they do nothing.
     */
    protected void clickForNoGemsDialog() {
    }

    protected void updateTexts() {
    }

    protected void setEnergy() {
    }

    /**
     * The three offers of the "no energy" dialog. 1 refills the energy now, free while free
     * restores are left, otherwise for the gems price (without enough gems the gems shop opens);
     * 2 buys the 6-hour unlimited energy (in-app 38); 3 buys the larger energy size (in-app 39).
     */
    public void toShopButtonEnergy(int option) {
        // Example: with 2 free restores, the count drops to 1 and energy fills to its size. With
        // none, 10 gems and a price of 5, 5 gems are left.
        if (option == 1) {
            int energySize = SaveDataHelper.getEnergySize(this);
            int freeRestores = SaveDataHelper.getFreeRestoreCount(this);
            if (freeRestores > 0) {
                SaveDataHelper.setFreeRestoreCount(this, freeRestores - 1);
                SaveDataHelper.setEnergyCount(energySize, this);
                // The final argument reports a free restore as "1" and a paid one as "0".
                new RequestsHelper(this).postEnergyRestore("" + Utils.getUserId(this), "" + energySize, "1");
            } else {
                int price = SaveDataHelper.getGemsToRestoreCount(this);
                int gems = SaveDataHelper.getGemsCount(this);
                if (gems >= price) {
                    SaveDataHelper.setGemsCount(gems - price, this);
                    SaveDataHelper.setEnergyCount(energySize, this);
                    new RequestsHelper(this).postEnergyRestore("" + Utils.getUserId(this), "" + energySize, "0");
                    updateTexts();
                } else {
                    // Set so that leaving for the shop does not mark a login on the next pause.
                    toShop = true;
                    Intent intent = new Intent(getApplicationContext(), ShopActivitySuper.class);
                    intent.putExtra("GEMS", true);
                    startActivity(intent);
                }
            }
            return;
        }

        // When SKU_COINS_1 still reads "no_data", the SKU strings are refreshed before one is
        // picked.
        if (CrosswordApplication.SKU_COINS_1.equals("no_data")) {
            CrosswordApplication.updateSkyies(this);
        }
        // Any option other than 2 buys SKU_COINS_39.
        String sku = (option == 2) ? CrosswordApplication.SKU_COINS_38 : CrosswordApplication.SKU_COINS_39;
        if (CrosswordApplication.getIapConnector() != null) {
            CrosswordApplication.getIapConnector().purchase(this, sku);
        } else {
            Toast.makeText(this, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
            CrosswordApplication.initIapConnector(this);
        }
        // The purchase statistic is posted whether or not the IAP connector was ready.
        new RequestsHelper(this).postInappStat(sku);
    }


}
