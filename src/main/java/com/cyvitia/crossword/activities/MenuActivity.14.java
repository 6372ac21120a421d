package com.cyvitia.crossword.activities;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.facebook.Profile;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromDailyResult;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.CallbackFromRegisterUser;
import com.cyvitia.crossword.helpers.CallbackFromUserUpdated;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.MissedAwardsDBHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.AwardsEnum;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;
import com.cyvitia.crossword.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Main menu screen that shows the current account (Facebook profile or guest), its coins, avatar
 * level and awards, and keeps them in sync with the server.
 */
public class MenuActivity extends ParentActivityFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{
    private FrameLayout ltMainContainer;
    private MissedAwardsDBHelper dbHelper;
    private CustomDialog dialogLoading;

    private ImageView imgUserAvatar;
    private TextView txtUserName, txtUserCoins;
    private TextView txtAvatarLevel;

    /**
     * Help steps are only started while this is true.
     */
    private boolean resumed;
    /**
     * True while a guest registration request is in flight; line 244 ignores it once the last
     * registration is more than 5 s old.
     */
    private boolean isNewUserProgress;

    /**
     * While mAnimationCoins is true the coin label is never overwritten here, so a running coin
     * animation keeps its value.
     */
    private boolean mAnimationCoins = false, mIsAwardShowing = false;

    /**
     * Refreshes the header for the current Facebook profile, or for the guest account when there
     * is none, registers a guest if no id exists yet, and pulls places, awards and coins from the
     * server. It is called again from callbackFbRegistred, so every step here must tolerate
     * repeated runs.
     */
    public void notifyProfile()
    {
        Profile profile = Profile.getCurrentProfile();

        if(profile == null)
        {
            firstFBLogin = true;


            if(SaveDataHelper.getGuestUserId(this) > 0)
            {
                ALog.print("!!! dialog 7 ", 54);

                hideLoadingWithDelay();

                if(dialogLoading != null)
                    dialogLoading.cancel();
                mGuestReady = true;
                showDialogsIfNeeded(false, false);
            }
        }
        else if(!(SaveDataHelper.getFbUserId(this) < 0) && SaveDataHelper.getProfileID(this).equals(profile.getId()))
        {
            if(firstFBLogin)
            {
                firstFBLogin = false;
                // The first login after a null profile waits 1.5 s before closing the loading
                // dialog. Any exception in the delayed run is caught and ignored.
                new Handler().postDelayed(new Runnable() {@Override
                public void run() {

                    try {
                        ALog.print("!!! dialog 8 ", 54);

                        hideLoadingWithDelay();

                        if(dialogLoading != null)
                            dialogLoading.cancel();
                        mGuestReady = true;
                        showDialogsIfNeeded(false, false);
                    }catch (Exception e){}
                } }, 1500);

            }
            else
            {
                ALog.print("!!! dialog 9 ", 54);

                hideLoadingWithDelay();

                if(dialogLoading != null)
                    dialogLoading.cancel();
                mGuestReady = true;
                showDialogsIfNeeded(false, false);
            }
        }

        long lastRequestUserTime = SaveDataHelper.getLastRequestUserTime(this, "getUserInfo");
        // Calls getUserInfo at most once per 3 s. For example, a last call at 10,000 ms and now at
        // 11,500 ms gives 13,000 > 11,500, so only the update requests are sent. A stored time
        // later than now fails the second check and allows a new getUserInfo.
        if(lastRequestUserTime + 3000 > System.currentTimeMillis() && lastRequestUserTime < System.currentTimeMillis())
        {
            sendRequestsForUpdateData();
        }
        else
        {
            // getUserInfo runs only when a Facebook or a guest id above zero is stored.
            if(!(SaveDataHelper.getFbUserId(this) <= 0 && SaveDataHelper.getGuestUserId(this) <= 0))
            {
                getUserInfo();
                SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis(), "getUserInfo");
            }
        }

        ALog.print("showHelpStep1 pre 27", 1);

        if(profile != null)
        {

            ALog.print("showHelpStep1 pre 28", 1);

            if(SaveDataHelper.getFbUserId(this) >= 0)
            {
                ALog.print("showHelpStep1 pre 29", 1);

                if(ltMainContainer != null)
                {
                    ALog.print("showHelpStep1 pre 30", 1);

                    ltMainContainer.setVisibility(View.VISIBLE);
                    isVisibleAct = true;

                    if(resumed)
                    {
                        ALog.print("showHelpStep1 pre 31", 1);

                        // The tutorial starts only if it is unfinished and was never shown;
                        // otherwise it is marked finished so it is not checked again.
                        if(SaveDataHelper.getHelpStep(this) != Const.helpSteps.FINISH)
                        {
                            if(!SaveDataHelper.getWasHelp(this))
                                showHelpStep0();
                            else
                                SaveDataHelper.setHelpStep(this, Const.helpSteps.FINISH);
                        }
                    }
                    checkAwards(false, true);
                    callOfferWallAward(0, 0, true);

                    showDialogsIfNeeded(false, true);
                }
            }

            SaveDataHelper.setFBName(this, profile.getFirstName() + " " + profile.getLastName());

            // A stored Facebook id below zero or a different profile id means this profile's
            // account is not loaded yet. Show a loading dialog, start the Facebook timer and hold
            // back guest dialogs through mGuestReady.
            if((SaveDataHelper.getFbUserId(this) < 0) || !SaveDataHelper.getProfileID(this).equals(profile.getId()))
            {
                if(dialogLoading == null || !dialogLoading.isShowing())
                {
                    ALog.print("!!! dialog V 16 2 ", 54);

                    // The splash is hidden first so it does not stay under the loading dialog.
                    findViewById(R.id.splash_loading).setVisibility(View.GONE);
                    dialogLoading = DialogHelper.showLoading(this, isFinishing(), "Loading account data!", "Please Wait...");
                    ALog.print("!!! dialog startFBTimer 2 ", 54);
                    startFBTimer();
                    mGuestReady = false;
                }
            }

            String txt;
            txtUserName.setText((txt = profile.getFirstName() + " " + profile.getLastName()));
            // Longer names get a smaller font: up to 11 chars use 9/10, exactly 12 use 8/10, more
            // use 7/10. With a base of 400 that gives 9, 8 or 7.
            if (txt.length() > 11) {
                if (txt.length() > 12)
                    txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize()/10)/4) * 7/10);
                else
                    txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize()/10)/4)* 8/10);
            } else {
                txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize()/10)/4)*9/10);
            }




            // The new-Facebook flag is cleared and award 2 is marked before the dialog shows, so
            // this block runs once per new Facebook login. Local award indexes are zero-based and
            // server ids one-based (see line 470), so index 2 goes with postAwards(3) and the
            // price of award 3.
            if(SaveDataHelper.getIsNewFb(this) && (!SaveDataHelper.getWasAward(this, 2) || SaveDataHelper.getIsNewFb(this)))
            {
                // set as show award
                SaveDataHelper.setIsNewFb(this, false);
                SaveDataHelper.setWasAward(this, true, 2);

                AwardsEnum ae = Const.AWARDS_ENUM_ARRAY_LIST.get(2);

                try
                {
                    DialogHelper.showAward(this, ae.getAwardName(), 2, 1);
                    SaveDataHelper.setIsFirstSession(this, true);

                    new RequestsHelper(this).postAwards(3);

                    // The award price is added to the local coin count straight away, without
                    // waiting for the server.
                    int tempScore = SaveDataHelper.getCoinsCount(this) + SaveDataHelper.getAwardsPrice(this, 3);
                    SaveDataHelper.setCoinsCount(tempScore, this);
                }
                catch (Exception e)
                {

                }
            }

            if(!mAnimationCoins)
            {
                int sCoinsCount = new Utils().getSCoinsCount(profile.getId(), this, callbackFbRegistred);
                txtUserCoins.setText("" + sCoinsCount);
                txtUserCoins.invalidate();
            }

            // A download is started on the thread pool executor only when setWithoutExecute
            // returns false.
            if(!new DownloadImageIfNeeded(imgUserAvatar, this, false).setWithoutExecute("" + profile.getProfilePictureUri(200, 200)))
            {
                new DownloadImageIfNeeded(imgUserAvatar, this, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + profile.getProfilePictureUri(200, 200));
            }


            // The friends list is refreshed 3 s later, after the header is filled in.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateFriendsList();
                }
            }, 3000);

            // The email and the full name are posted only once per Facebook user id, tracked by
            // the *WasSet flags.
            if(!SaveDataHelper.getFBEmailWasSet(this, "" + SaveDataHelper.getFbUserId(this)))
            {
                requestUserProfile();
            }

            ALog.print("!!! postNewFbName pre 1 " + SaveDataHelper.getFBNameWasSet(this, "" + SaveDataHelper.getFbUserId(this)) +"  " + SaveDataHelper.getFbUserId(this), 387);
            if(!SaveDataHelper.getFBNameWasSet(this, "" + SaveDataHelper.getFbUserId(this)))
            {
                ALog.print("!!! postNewFbName pre 2 " + profile.getFirstName() + " " + profile.getLastName(), 387);
                new RequestsHelper(this).postNewFbName(profile.getFirstName() + " " + profile.getLastName());
            }

        }
        else
        {
            // Registers a guest only when no guest id above zero exists and no registration is
            // pending. A pending one older than 5 s, or a stored register time later than now, is
            // not treated as pending.
            if((SaveDataHelper.getGuestUserId(this) <= 0) && (!isNewUserProgress || (System.currentTimeMillis() - SaveDataHelper.getLastRegisterTime(this)) > 5000 || (System.currentTimeMillis() < SaveDataHelper.getLastRegisterTime(this))))
            {
                if(isVisibleAct)
                {
                    if(Utils.isInternet(this))
                    {

                        ALog.print("!!! dialog V 15 ", 54);

                        if(dialogLoading == null || !dialogLoading.isShowing())
                        {
                            ALog.print("!!! dialog V 16 3  ", 54);
                            findViewById(R.id.splash_loading).setVisibility(View.GONE);
                            dialogLoading = DialogHelper.showLoading(this, isFinishing(), "Loading account data!", "Please Wait...");
                            startGuestTimer();
                            mGuestReady = false;
                            isNewUserProgress = true;

                            // The user id is saved before registering so the callback can tell
                            // that this request created the very first id.
                            mLastId = Utils.getUserId(this);

                            new RequestsHelper(this).postNewUser(new CallbackFromRegisterUser() {
                                @Override
                                public void callbackRegisterUser(int user_id, int coins, int gems)
                                {
                                    isNewUserProgress = false;

                                    txtUserName.setText("Guest" + user_id);
                                    String txt;
                                    if ((txt = "Guest" + user_id).length() > 11) {
                                        if (txt.length() > 12) {
                                            txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 7 / 10);
                                        } else {
                                            txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 8 / 10);
                                        }
                                    } else {
                                        txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 9 / 10);
                                    }
                                    txtUserCoins.setText("" + coins);

                                    // The loading dialog is closed only for a positive user id;
                                    // otherwise it stays open.
                                    if(user_id > 0)
                                    {
                                        try
                                        {
                                            ALog.print("!!! dialog 10 ", 54);

                                            if(dialogLoading != null)
                                                dialogLoading.cancel();
                                            mGuestReady = true;
                                            showDialogsIfNeeded(false, false);
                                        }
                                        catch (Exception e){}
                                    }

                                    // The first-start and attribution events are sent only when
                                    // the id goes from none to positive, so a later
                                    // re-registration does not send them again.
                                    if(mLastId <= 0 && Utils.getUserId(MenuActivity.this) > 0)
                                    {
                                        Utils.postDeltaDna(MenuActivity.this, "sessionFirstStart", null, null, MenuActivity.this.getLocalClassName());

                                        String afStatus = SaveDataHelper.getAfStatus(MenuActivity.this);
                                        if (afStatus.length() > 0)
                                        {
                                            Map custom = new HashMap<String, Object>();
                                            custom.put("acquisitionChannel", "" + afStatus);

                                            Utils.postDeltaDna(MenuActivity.this, "appsFlyerAttribution", custom, null, MenuActivity.this.getLocalClassName());
                                        }
                                    }
                                }
                            });
                        }
                    }
                    else
                    {
                        ALog.print("!!! dialog showNoUser 4 ", 54);

                        // Offline with no guest id: there is no account to show.
                        showNoUser();
                    }
                }
            }

            // Shows whatever guest id is stored, even before registration finishes.
            txtUserName.setText("Guest" + SaveDataHelper.getGuestUserId(this));
            String txt;
            if ((txt = "Guest" + SaveDataHelper.getGuestUserId(this)).length() > 11) {
                if (txt.length() > 12) {
                    txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 7 / 10);
                } else {
                    txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 8 / 10);
                }
            } else {
                txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 9 / 10);
            }
            imgUserAvatar.setImageDrawable(getApplicationContext().getResources().getDrawable(ContentViewHelper.getDrawable(getApplicationContext(), "guest_v2")));

            if(!mAnimationCoins)
            {
                // Guest coins are read under the fixed key "default_user_new_new" instead of a
                // profile id.
                txtUserCoins.setText("" + new Utils().getSCoinsCount("default_user_new_new", this, callbackFbRegistred));
            }
        }



        // try show missed dialog
        checkForMissedRequests();

        if(!mIsAwardShowing && dbHelper != null)
        {
            setAwardsShowing(false);
        }


        // The profile id is saved now so the user-data callback can drop its result if the account
        // changed while the request was in flight.
        final String before = SaveDataHelper.getProfileID(this);

        ALog.print("Request getDailyPlace pre 22", 330);

        // Server sync is skipped while offline or during an in-app purchase; only local awards are
        // checked then.
        if(Utils.isInternet(this) && !inInapp)
        {
            if (Utils.getUserId(this) > 0)
            {
                String lastToken = SaveDataHelper.getLastToken(this);
                // The pending token is cleared and recorded as sent before it is posted, so it is
                // posted only once.
                if (lastToken.length() > 0)
                {
                    SaveDataHelper.setLastToken(getApplicationContext(), "");
                    SaveDataHelper.setLastTokenWasSend(getApplicationContext(), lastToken);
                    new RequestsHelper(getApplicationContext()).postUserTokenNotification(lastToken, "" + Utils.getUserId(this));
                }

                String tokenWasSend = SaveDataHelper.getLastTokenWasSend(this);
                String tokenWasSendCommon = SaveDataHelper.getLastTokenWasSendCommon(this);

                // Falls back to the common token when no token was ever sent for this user.
                if(tokenWasSend.length() <= 0 && tokenWasSendCommon.length() > 0)
                {
                    SaveDataHelper.setLastTokenWasSend(getApplicationContext(), tokenWasSendCommon);
                    new RequestsHelper(getApplicationContext()).postUserTokenNotification(tokenWasSendCommon, "" + Utils.getUserId(this));
                }

                ALog.print("Request getDailyPlace pre 2", 330);

                // If places were already stored and no new check is needed, the stored bonus
                // dialogs are shown without asking the server.
                if(!SaveDataHelper.getNeedCheckTournPlace(this) && (SaveDataHelper.getNotShowedPlaceDaily(this) > 0 || SaveDataHelper.getNotShowedPlacePro(this) > 0 || SaveDataHelper.getNotShowedPlacePremium(this) > 0))
                {
                    mIsAwardShowing = false;

                    ALog.print("Request getDailyPlace callbackCallDailyResult checkForBonusDialogs pre 111 ", 330);
                    checkForBonusDialogs();
                }
                else
                    new RequestsHelper(this).getCurrentDailyPlace(new CallbackFromDailyResult()
                    {
                        @Override
                        public void callbackCallDailyResult(int placeDaily, int placePro, int placePremium, int coinsDaily, int coinsPro, int coinsPremium, int typeDaily, int typePro, int typePremium, String dailyDate, String proDate, String premiumDate, int xpDaily, int xpPro, int xpPremium)
                        {
                            ALog.print("Request getDailyPlace callbackCallDailyResult", 330);


                            SaveDataHelper.setNeedCheckTournPlace(MenuActivity.this, false);

                            // Results are stored only for tournaments that paid coins; one with
                            // zero coins leaves the earlier stored values as they are.
                            if(coinsDaily > 0)
                            {
                                SaveDataHelper.setNotShowedPlaceDaily(MenuActivity.this, placeDaily);
                                SaveDataHelper.setNotShowedPriceDaily(MenuActivity.this, coinsDaily);
                                SaveDataHelper.setNotShowedTypeDaily(MenuActivity.this, typeDaily);
                                SaveDataHelper.setNotShowedDateDaily(MenuActivity.this, dailyDate);
                                SaveDataHelper.setNotShowedXpDaily(MenuActivity.this, xpDaily);
                            }
                            if(coinsPro > 0)
                            {
                                SaveDataHelper.setNotShowedPlacePro(MenuActivity.this, placePro);
                                SaveDataHelper.setNotShowedPricePro(MenuActivity.this, coinsPro);
                                SaveDataHelper.setNotShowedTypePro(MenuActivity.this, typePro);
                                SaveDataHelper.setNotShowedDatePro(MenuActivity.this, proDate);
                                SaveDataHelper.setNotShowedXpPro(MenuActivity.this, xpPro);
                            }
                            if(coinsPremium > 0)
                            {
                                SaveDataHelper.setNotShowedPlacePremium(MenuActivity.this, placePremium);
                                SaveDataHelper.setNotShowedPricePremium(MenuActivity.this, coinsPremium);
                                SaveDataHelper.setNotShowedTypePremium(MenuActivity.this, typePremium);
                                SaveDataHelper.setNotShowedXpPremium(MenuActivity.this, xpPremium);
                            }


                            if(coinsDaily > 0 || coinsPro > 0 || coinsPremium > 0)
                            {
                                mIsAwardShowing = false;

                                ALog.print("Request getDailyPlace callbackCallDailyResult checkForBonusDialogs pre 1 ", 330);
                                checkForBonusDialogs();
                            }
                        }
                    }, true);


                new RequestsHelper(this).getCurrentWeeklyPlace(new CallbackFromUserUpdated()
                {
                    @Override
                    public void callbackCallUserDataResult(int place, ArrayList<Integer> awards, int forgems, int forenergy, int forenergysize)
                    {

                        SaveDataHelper.setNeedCheckWeklyPlace(MenuActivity.this, false);

                        // Only places 1 to 100 are kept for display.
                        if(place > 0 && place <= 100)
                        {
                            SaveDataHelper.setNotShowedPlace(MenuActivity.this, place);
                        }
                    }
                }, true);


                new RequestsHelper(this).getCurrentUserData(new CallbackFromUserUpdated()
                {
                    @Override
                    public void callbackCallUserDataResult(int coinscount, ArrayList<Integer> awards, int gemscount, int energyCount, int energySize)
                    {
                        if (before.equals(SaveDataHelper.getProfileID(MenuActivity.this)))
                        {
                            SaveDataHelper.setCoinsCount(coinscount, MenuActivity.this);

                            if(awards != null)
                            {
                                // The local award flags are rebuilt from the server list: all are
                                // cleared, then each server id n sets index n - 1, and the changes
                                // are committed together. For example, [1, 3] sets indexes 0 and
                                // 2.
                                if(SaveDataHelper.needUpdateAwards(MenuActivity.this, awards.size()))
                                {
                                    for(int i = 0; i < Const.AWARDS_ENUM_ARRAY_LIST.size(); i++)
                                    {
                                        SaveDataHelper.setWasAwardNoCommit(MenuActivity.this, false, i);
                                    }

                                    for (int i = 0; i < awards.size(); i++)
                                    {
                                        SaveDataHelper.setWasAwardNoCommit(MenuActivity.this, true, awards.get(i) - 1);
                                    }

                                    SaveDataHelper.setWasAwardCommit(MenuActivity.this);
                                }
                            }


                            try
                            {
                                if (!mAnimationCoins)
                                {
                                    // Uses the profile captured when notifyProfile ran, not the
                                    // one current when the callback fires.
                                    if (profile != null)
                                        txtUserCoins.setText("" + new Utils().getSCoinsCount(profile.getId(), MenuActivity.this, callbackFbRegistred));
                                    else
                                        txtUserCoins.setText("" + new Utils().getSCoinsCount("default_user_new_new", MenuActivity.this, callbackFbRegistred));
                                }
                                txtUserCoins.invalidate();
                            }
                            catch (Exception e)
                            {

                            }

                            checkAwards(true, false);
                        }
                    }
                }, true);
            }
        }
        else
        {
            checkAwards(false, false);
        }

        updateAvatarLevel();
        txtAvatarLevel.invalidate();

        txtUserCoins.invalidate();
        txtUserName.invalidate();
        imgUserAvatar.invalidate();

        checkSale();
    }

    /**
     * Set while no Facebook profile is present. The next matching login then takes the delayed
     * path at line 75.
     */
    private boolean firstFBLogin;

    private boolean inInapp;

    private int mLastId;

    /**
     * While false, guest dialogs are held back until an account is ready.
     */
    private boolean mGuestReady = true;


    /**
     * Called when the coin source reports ready. It reruns notifyProfile and the dialog check, so
     * that path runs again in full.
     */
    private CallbackFromPrepearingImages callbackFbRegistred = new CallbackFromPrepearingImages()
    {
        @Override
        public void callbackIsReady(boolean isReady)
        {
            ALog.print("!!! IN callbackFbRegistred 1 ", 54);

            notifyProfile();

            showDialogsIfNeeded(false, true);
        }
    };


    /**
     * Guest registration in notifyProfile only starts while this is true.
     */
    private boolean isVisibleAct = false;
}
