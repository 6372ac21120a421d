/*
 * Runs the shop screen. It shows the player's name, avatar, level and coin balance, lists the
 * packs for sale, starts store purchases, and credits coins or gems when the billing listener
 * reports a purchase. A tap on a list row is turned into a button number, using the current sale
 * value or a rotation by days since install. onBuyGasButtonClicked maps that number to the SKU
 * constant with the same number. The listener maps the returned SKU back to a price slot, which
 * saveInapp and SaveDataHelper use. mClickableShop, set through setDialogShowing, gates the back
 * button and the list taps, and the timed UI work runs on Handlers that other methods cancel.
 */
package com.cyvitia.crossword.activities;

import android.content.Intent;
import android.media.AudioManager;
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
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.obvevia.iap.DataWrappers;
import com.obvevia.iap.PurchaseServiceListener;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.adapters.ShopListAdapter;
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
import com.cyvitia.crossword.utils.Purchase;
import com.cyvitia.crossword.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ShopActivity extends ParentActivity {

    private ImageButton btnBack;
    /**
     * Header views filled by notifyProfile and refreshed by onResume and the coin animation; they
     * are assigned in onCreate, so any method that touches them must run after setContentView.
     */
    private TextView txtUserCoins;
    private TextView txtAvatarLevel;
    private ImageView imgUserAvatar;
    private ImageView imgCoinAnimation;
    private TextView txtUserName;
    private MusicHelper musicHelper;
    /**
     * Built once by getListener and kept here, so each prepareInapps call passes the same instance
     * to addPurchaseListener instead of a new one.
     */
    private PurchaseServiceListener mPurchaseListener;
    /**
     * Width, density and height in pixels, read from the display metrics in onCreate; mScreenSize
     * is the width handed to createToast when a purchase call throws.
     */
    private int mScreenSize, mScreenDpi, mScreenHeight;
    /**
     * Shop list whose row order must match the position cases in the item click listener;
     * saveInapp redraws it when a purchase sets the no-ads flag.
     */
    private ListView mList;
    /**
     * Countdown text for the sale header, written only by weeklyTimerRunnable.
     */
    private TextView textTime;
    /**
     * Main-thread handler for the sale countdown; weeklyTimerRunnable posts itself here every 500
     * ms while time remains, and onDestroy removes it.
     */
    private Handler weeklyTimerHandler = new Handler();
    private Runnable weeklyTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Device time minus the stored correction is compared with the saved sale end date,
            // both in milliseconds since the epoch.
            long now = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(ShopActivity.this);
            long lastTime = SaveDataHelper.getSaleDate(ShopActivity.this);

            // Remaining milliseconds until the sale ends; this is zero or negative once the saved
            // date has passed.
            long diff = lastTime - now;

            // Hours are not reduced modulo 24, so a long sale shows total hours. For diff
            // 90,061,000 ms this gives 90061 s, 1501 min and 25 h, and after the modulo steps 1
            // min and 1 s, displayed as 25h:01m:01s.
            int seconds = (int) (diff / 1000);
            int minutes = seconds / 60;
            int hours = minutes / 60;

            minutes = minutes % 60;
            seconds = seconds % 60;

            // The runnable only writes text and reschedules when the view was found; if it is null
            // the loop stops after this tick.
            if (textTime != null) {
                // At one second or less the display shows all zeros and the runnable is not posted
                // again, which ends the loop. A diff of exactly 1000 ms therefore shows
                // 00h:00m:00s, not 00h:00m:01s.
                if (diff <= 1000) {
                    // A plain leading space is followed by the time string coloured with
                    // colorBase; the other branch builds the same span layout with the live
                    // values.
                    SpannableString white = new SpannableString(" ");
                    SpannableString color = new SpannableString("" + String.format("%02dh:%02dm:%02ds", 0, 0, 0));
                    color.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBase)), 0, color.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableStringBuilder builder = new SpannableStringBuilder("");
                    builder.append(white);
                    builder.append(color);
                    textTime.setText(builder, TextView.BufferType.SPANNABLE);
                } else {
                    SpannableString white = new SpannableString(" ");
                    SpannableString color = new SpannableString("" + String.format("%02dh:%02dm:%02ds", hours, minutes, seconds));
                    color.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBase)), 0, color.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableStringBuilder builder = new SpannableStringBuilder("");
                    builder.append(white);
                    builder.append(color);
                    textTime.setText(builder, TextView.BufferType.SPANNABLE);
                    // Posted every 500 ms, so each displayed second is refreshed about twice; the
                    // loop continues until the zero branch is reached or onDestroy removes it.
                    weeklyTimerHandler.postDelayed(this, 500);
                }
            }
        }
    };
    private boolean mAnimationCoins;
    /**
     * User id stored by notifyProfile; onResume compares it with the current id to decide whether
     * the header must be rebuilt.
     */
    private int mLastId;
    /**
     * Built in onCreate and notified again by saveInapp whenever a purchase sets the no-ads flag.
     */
    private ShopListAdapter adapter;
    /**
     * Loading dialog opened by notifyProfile while the stored Facebook id does not match the
     * current profile; it is cancelled once the ids match or the user is logged out, and dismissed
     * in onDestroy.
     */
    private CustomDialog dialogLoading;
    /**
     * False after onCreate and set true by onPause. As a result, the login request in onResume is
     * skipped on the first resume and can be sent on each later one.
     */
    private boolean mNeedSendLogin;
    /**
     * Set when the avatar preparation download starts, so notifyProfile starts it at most once per
     * activity instance, even though the download's own callback calls notifyProfile again.
     */
    private boolean mPrepearingStarted;
    /**
     * mHandler1 to mHandler5 and mRunnable1 to mRunnable5 hold the staged coin-counter updates
     * posted by changeText. They are kept as fields so onPause, showNextEarn and showNextVideo can
     * remove them.
     */
    private Handler mHandler1;
    private Handler mHandler2;
    private Handler mHandler3;
    private Handler mHandler4;
    private Handler mHandler5;
    public Handler mHandler6;
    private Runnable mRunnable1;
    private Runnable mRunnable2;
    private Runnable mRunnable3;
    private Runnable mRunnable4;
    private Runnable mRunnable5;
    public Runnable mRunnable6;
    private boolean outside1;
    private boolean outside2;
    private boolean outside3;
    private boolean outside4;
    private boolean outside5;
    private boolean outside6;

    @Override
    protected void onResume() {
        super.onResume();
        // notifyProfile stores mLastId. If the id differs now, the user changed while the screen
        // was away, so the whole header is rebuilt.
        if (mLastId != Utils.getUserId(ShopActivity.this)) {
            notifyProfile();
        }
        // The coin text is reset from stored data on every resume, which replaces any intermediate
        // value left by a coin animation that onPause cut short.
        txtUserCoins.setText("" + SaveDataHelper.getCoinsCount(ShopActivity.this));
        // The login is posted only after a pause has happened, and only when the guest id and the
        // Facebook id sum to zero or more. With the Facebook id at -1, as notifyProfile stores on
        // logout, a guest id of 1 gives 0 and passes, while a guest id of 0 gives -1 and is
        // skipped.
        if (mNeedSendLogin && SaveDataHelper.getGuestUserId(ShopActivity.this) +
                SaveDataHelper.getFbUserId(ShopActivity.this) >= 0) {
            (new RequestsHelper(ShopActivity.this)).postLogin();
            // The application is flagged as starting a new session together with the login post,
            // and only on this path.
            CrosswordApplication.setIsNewSession(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the flag here makes the next onResume consider posting a login.
        mNeedSendLogin = true;
        // Pending coin-counter steps are removed so they do not write to the header while the
        // screen is paused; onResume writes the stored balance instead.
        if (mHandler1 != null)
            mHandler1.removeCallbacks(mRunnable1);
        if (mHandler2 != null)
            mHandler2.removeCallbacks(mRunnable2);
        if (mHandler3 != null)
            mHandler3.removeCallbacks(mRunnable3);
        if (mHandler4 != null)
            mHandler4.removeCallbacks(mRunnable4);
        if (mHandler5 != null)
            mHandler5.removeCallbacks(mRunnable5);
        if (mHandler6 != null)
            mHandler6.removeCallbacks(mRunnable6);
    }

    /**
     * Initialises the shared purchase connector from the application context, then registers this
     * screen's listener. onBuyGasButtonClicked calls this again when the connector is missing, so
     * it must tolerate repeated calls; the listener is created only on the first one.
     */
    private void prepareInapps() {
        CrosswordApplication.initIapConnector(getApplicationContext());

        ALog.print("!!! prepareInapps shop ", 12);
        if (mPurchaseListener == null) {
            mPurchaseListener = getListener();
        }
        CrosswordApplication.addPurchaseListener(mPurchaseListener);
    }

    /**
     * Builds the billing listener. For each reported purchase, it matches the SKU against every
     * SKU constant, records a match through saveInapp, adds that slot's amount to the coin or gem
     * total, and finally rebuilds the header.
     */
    @NotNull
    private PurchaseServiceListener getListener() {
        return new PurchaseServiceListener() {
            @Override
            public void onProductPurchased(@NonNull DataWrappers.PurchaseInfo purchase) {
                // When SKU_COINS_1 still holds the placeholder no_data, the SKU table is reloaded.
                // The condition is then tested again instead of using an else, so the value after
                // updateSkyies decides whether any SKU is matched in this same call.
                if (CrosswordApplication.SKU_COINS_1.equals("no_data")) {
                    CrosswordApplication.updateSkyies(ShopActivity.this);
                }
                if (!CrosswordApplication.SKU_COINS_1.equals("no_data")) {
                    // Each SKU check is a separate if that pairs a constant with a slot:
                    // SKU_COINS_1 uses slot 15, 2 to 6 use 16 to 20, 7 uses 14, and the others use
                    // their own number. saveInapp runs before the balance changes, and an
                    // exception while crediting is swallowed for that SKU only.
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_1)) {

                        // The description records purchase time, the fixed consumable type and the
                        // purchase state; component10 of the purchase data supplies the token
                        // argument, and the original JSON and signature are passed through for the
                        // server post.
                        saveInapp(15, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            // The new coin total is the stored count plus getInappsPrice for slot
                            // 15. For example, 120 stored and a slot amount of 500 write 620,
                            // together with the SKU.
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 15), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    // Slots 16 to 20 follow the same pattern as slot 15; saveInapp also sets the
                    // no-ads flag for SKUs 4 to 7.
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_2)) {

                        saveInapp(16, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 16), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_3)) {

                        saveInapp(17, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 17), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_4)) {

                        saveInapp(18, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 18), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_5)) {

                        saveInapp(19, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 19), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_6)) {

                        saveInapp(20, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 20), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_7)) {

                        // SKU_COINS_7 uses slot 14, and saveInapp reads its price from the same
                        // slot, so the two must stay paired if slots change.
                        saveInapp(14, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 14), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    // SKUs 29 to 34 add to the gem count through setGemsCount instead of the coin
                    // count, and no SKU is passed with the new total.
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_29)) {

                        saveInapp(29, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            // Gem example: 10 stored plus a slot amount of 25 writes 35.
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 29), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_30)) {

                        saveInapp(30, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 30), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_31)) {

                        saveInapp(31, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 31), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_32)) {

                        saveInapp(32, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 32), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_33)) {

                        saveInapp(33, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 33), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_34)) {

                        saveInapp(34, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 34), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    // SKUs 40 to 53 and 56 to 60 are credited as coins in the same way as 1 to 7,
                    // each from the slot with its own number.
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_40)) {

                        saveInapp(40, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 40), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_41)) {

                        saveInapp(41, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 41), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_42)) {

                        saveInapp(42, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 42), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_43)) {

                        saveInapp(43, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 43), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_44)) {

                        saveInapp(44, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 44), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_45)) {

                        saveInapp(45, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 45), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_46)) {

                        saveInapp(46, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 46), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_47)) {

                        saveInapp(47, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 47), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_48)) {

                        saveInapp(48, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 48), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_49)) {

                        saveInapp(49, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 49), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_50)) {

                        saveInapp(50, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 50), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_51)) {

                        saveInapp(51, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 51), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_52)) {

                        saveInapp(52, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 52), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_53)) {

                        saveInapp(53, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 53), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }

                    // Slots 54 and 55 have no branch here, so a purchase of any other SKU is
                    // neither recorded nor credited, although the header is still rebuilt.
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_56)) {

                        saveInapp(56, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 56), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_57)) {

                        saveInapp(57, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 57), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_58)) {

                        saveInapp(58, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 58), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_59)) {

                        saveInapp(59, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 59), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_60)) {

                        saveInapp(60, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(), purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 60), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_61)) {

                        // SKUs 61 to 66 differ from the other coin packs only by appending
                        // from_game:true to the description sent to the server.
                        saveInapp(61, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 61), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_62)) {

                        saveInapp(62, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 62), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_63)) {

                        saveInapp(63, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 63), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_64)) {

                        saveInapp(64, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 64), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_65)) {

                        saveInapp(65, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 65), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_66)) {

                        saveInapp(66, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), "consumable", purchase.component10(), purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(ShopActivity.this) + SaveDataHelper.getInappsPrice(ShopActivity.this, 66), ShopActivity.this);

                        } catch (Exception e) {
                        }
                    }
                }
                // Runs after every callback, including when no SKU matched or SKU_COINS_1 is still
                // no_data, so the header is rebuilt from whatever balance is now stored.
                notifyProfile();
            }

            @Override
            public void onProductRestored(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
                // A restored purchase goes through the same matching, recording and crediting as a
                // new one, including a fresh addition to the balance.
                onProductPurchased(purchaseInfo);
            }

            @Override
            public void onPricesUpdated(@NotNull Map iapKeyPrices) {

            }
        };
    }

    /**
     * Reports one purchase. An order whose id contains GPA also triggers local statistics and a
     * revenue event, and every order is posted to the server. which is the price slot chosen by
     * the listener, purchase is the description string, and type is the content type.
     */
    private void saveInapp(int which, String order, String purchase, String sku, String type, String token, String json, String signature) {
        if (order.contains("GPA")) {
            // The first matching order stores the flag and sends statistics 2 and 3 once;
            // statistic 4 is sent for every such order.
            if (!SaveDataHelper.getWasInapp(ShopActivity.this)) {
                SaveDataHelper.setWasInapp(ShopActivity.this);
                Utils.postStatistic(ShopActivity.this, 2, null);
                Utils.postStatistic(ShopActivity.this, 3, null);
            }
            Utils.postStatistic(ShopActivity.this, 4, null);
            Map<String, Object> eventValue = new HashMap<String, Object>();


            // The price defaults to slot 15's stored string and is replaced by the branch matching
            // sku. This first pass is outside the try, so a string that Float.parseFloat rejects
            // throws out of saveInapp and out of the listener branch before the balance is
            // credited.
            float price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 15));
            if (sku.equals(CrosswordApplication.SKU_COINS_2)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 16));
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_3)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 17));
            }
            // SKUs 4 to 7 also store the no-ads flag and redraw the list at once, so the adapter
            // renders with the new flag without reopening the screen.
            if (sku.equals(CrosswordApplication.SKU_COINS_4)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 18));
                SaveDataHelper.setWasNoAds(ShopActivity.this, true);
                adapter.notifyDataSetChanged();
                mList.invalidate();
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_5)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 19));
                SaveDataHelper.setWasNoAds(ShopActivity.this, true);
                adapter.notifyDataSetChanged();
                mList.invalidate();
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_6)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 20));
                SaveDataHelper.setWasNoAds(ShopActivity.this, true);
                adapter.notifyDataSetChanged();
                mList.invalidate();
            }
            if (sku.equals(CrosswordApplication.SKU_COINS_7)) {
                price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 14));
                SaveDataHelper.setWasNoAds(ShopActivity.this, true);
                adapter.notifyDataSetChanged();
                mList.invalidate();
            }

            // The price is resolved a second time inside the try, this time for every SKU. If a
            // parse fails here, price keeps the value set before the failing line, and the event
            // is still sent.
            try {
                price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 15));
                if (sku.equals(CrosswordApplication.SKU_COINS_2)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 16));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_3)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 17));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_4)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 18));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_5)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 19));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_6)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 20));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_7)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 14));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_29)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 29));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_30)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 30));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_31)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 31));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_32)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 32));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_33)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 33));
                }
                // In this pass SKUs 34, 52, 53, 56 and 57 also store the no-ads flag, in addition
                // to SKUs 4 to 7 from the first pass; setting it twice for 4 to 7 is harmless
                // because the value is the same.
                if (sku.equals(CrosswordApplication.SKU_COINS_34)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 34));
                    SaveDataHelper.setWasNoAds(ShopActivity.this, true);
                    adapter.notifyDataSetChanged();
                    mList.invalidate();
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_40)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 40));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_41)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 41));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_42)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 42));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_43)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 43));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_44)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 44));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_45)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 45));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_46)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 46));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_47)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 47));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_48)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 48));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_49)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 49));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_50)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 50));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_51)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 51));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_52)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 52));
                    SaveDataHelper.setWasNoAds(ShopActivity.this, true);
                    adapter.notifyDataSetChanged();
                    mList.invalidate();
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_53)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 53));
                    SaveDataHelper.setWasNoAds(ShopActivity.this, true);
                    adapter.notifyDataSetChanged();
                    mList.invalidate();
                }

                if (sku.equals(CrosswordApplication.SKU_COINS_56)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 56));
                    SaveDataHelper.setWasNoAds(ShopActivity.this, true);
                    adapter.notifyDataSetChanged();
                    mList.invalidate();
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_57)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 57));
                    SaveDataHelper.setWasNoAds(ShopActivity.this, true);
                    adapter.notifyDataSetChanged();
                    mList.invalidate();
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_58)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 58));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_59)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 59));
                }

                if (sku.equals(CrosswordApplication.SKU_COINS_60)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 60));

                }
                if (sku.equals(CrosswordApplication.SKU_COINS_61)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 61));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_62)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 62));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_63)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 63));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_64)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 64));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_65)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 65));
                }
                if (sku.equals(CrosswordApplication.SKU_COINS_66)) {
                    price = Float.parseFloat(SaveDataHelper.getInappsString(ShopActivity.this, 66));
                }

            } catch (Exception e) {
            }

            // The event carries the price as a float, the content type, the slot number as content
            // id and the SKU as description, and the currency field is always the constant USD.
            eventValue.put("af_revenue", price);
            eventValue.put("af_content_type", type);
            eventValue.put("af_content_id", which);
            eventValue.put("af_description", sku);
            eventValue.put("af_currency", "USD");
            // Sent as statistic 15 with the event map; it is reached only for orders containing
            // GPA.
            Utils.postStatisticNew(ShopActivity.this, 15, eventValue);
        }
        // Posted for every order, with or without GPA in the id, and getLocalClassName supplies
        // the screen name sent with it.
        new RequestsHelper(ShopActivity.this).postInapp(which, order, purchase, token, sku, getLocalClassName(), json, signature);

    }

    /**
     * Prepares purchases, music, the Facebook SDK and the layout. It then sizes views from the
     * display metrics and the base text size, wires the back button and the list taps, and opens
     * the offer flow if the intent asks for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared so that the first onResume after creation does not post a login.
        mNeedSendLogin = false;
        // Purchases are registered before any view exists. A purchase callback rebuilds the
        // header, so views must be ready by the time one arrives.
        prepareInapps();
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        musicHelper = CrosswordApplication.getMusicHelper();
        musicHelper.playActivity(3);

        try {
            // The SDK is initialised only when it is not yet initialised, and any exception is
            // ignored so the shop still opens.
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk
                        .sdkInitialize(getApplicationContext());
            }
        } catch (Exception e) {

        }
        // The immersive flags are applied by calling the focus handler directly, before the
        // content view is set, instead of waiting for the first real focus event.
        onWindowFocusChanged(true);
        // The layout is looked up by name through ContentViewHelper instead of a fixed R.layout
        // id, so every findViewById below depends on that layout containing these ids.
        setContentView(ContentViewHelper.getLayout(ShopActivity.this, "activity_shop"));
        btnBack = (ImageButton) findViewById(R.id.btn_profile_header_back);
        txtUserCoins = (TextView) findViewById(R.id.profile_coins);
        txtAvatarLevel = (TextView) findViewById(R.id.txt_avatar_level);
        imgUserAvatar = (ImageView) findViewById(R.id.profile_image);
        txtUserName = (TextView) findViewById(R.id.profile_name);
        // The default click sound is turned off because the listener plays its own sound through
        // musicHelper.
        btnBack.setSoundEffectsEnabled(false);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ALog.print("!!! mClickableShop click " + mClickableShop, 891);
                // Back is ignored while a dialog has set mClickableShop to false. Otherwise a
                // sound plays and the activity finishes 200 ms later, and an exception from finish
                // is ignored.
                if (mClickableShop) {
                    musicHelper.playActivity(1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ShopActivity.this.finish();
                            } catch (Exception e) {

                            }
                        }
                    }, 200);
                }
            }
        });

        // The display size in pixels is read once here and feeds the weight and size calculations
        // below; it is not read again on rotation within this method.
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenSize = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDpi = metrics.densityDpi;

        textTime = (TextView) findViewById(R.id.txt_shop_ends_time);

        // The countdown header appears only for sale values above 1, and its first tick runs after
        // 50 ms. For other values, the bottom list gets weight 1785 and both sale header views are
        // set to GONE so they take no space.
        if (SaveDataHelper.getSale(this) > 1)
            weeklyTimerHandler.postDelayed(weeklyTimerRunnable, 50);
        else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.list_shop_bottom).getLayoutParams();
            layoutParams.weight = 1785;
            findViewById(R.id.list_shop_bottom).setLayoutParams(layoutParams);
            findViewById(R.id.list_shop_up2).setVisibility(View.GONE);
            findViewById(R.id.awards_top_holder).setVisibility(View.GONE);
        }
        // The centre copy's weight gets smaller as the screen gets wider compared with its height.
        // The first division is integer: for 1080 by 1920, 1080*2391/1920 gives 1344, times
        // 853/1170 gives about 979.9, so the weight is about 1411.1.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.container_center_copy).getLayoutParams();
        layoutParams.weight = 2391 - metrics.widthPixels * 2391 / metrics.heightPixels * 853f / 1170f;
        findViewById(R.id.container_center_copy).setLayoutParams(layoutParams);

        try {
            // The progress bar becomes a square with side width*12/72 pixels, which is 180 for a
            // 1080-pixel width; a missing view or missing params is ignored by the catch.
            ViewGroup.LayoutParams layoutParams1 = findViewById(R.id.progress_bar).getLayoutParams();
            layoutParams1.height = metrics.widthPixels * 12 / 72;
            layoutParams1.width = metrics.widthPixels * 12 / 72;
            findViewById(R.id.progress_bar).setLayoutParams(layoutParams1);
        } catch (Exception e) {
        }

        ((TextView) findViewById(R.id.txt_splash_1)).setTextSize(CrosswordApplication.getBaseTextSize() / 13 / 4 * 2 * 9 / 16);
        ((TextView) findViewById(R.id.txt_splash_2)).setTextSize(CrosswordApplication.getBaseTextSize() / 13 / 6 * 2 * 9 / 16);
        ((TextView) findViewById(R.id.txt_shop_first)).setTextSize(CrosswordApplication.getBaseTextSize() / 14 / 5 * 2 * 9 / 16);
        ((TextView) findViewById(R.id.txt_shop_ends)).setTextSize(CrosswordApplication.getBaseTextSize() / 14 / 6 * 2 * 9 / 16);
        ((TextView) findViewById(R.id.txt_shop_ends_time)).setTextSize(CrosswordApplication.getBaseTextSize() / 14 / 6 * 2 * 9 / 16);

        ((ImageButton) findViewById(R.id.btn_profile_header_coins)).setEnabled(false);
        // This view's animation is cleared by showNextEarn and showNextVideo together with the
        // coin-counter handlers.
        imgCoinAnimation = (ImageView) findViewById(R.id.coin_animation_container);

        txtUserCoins.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 3 * 9 / 16);

        // Fills the name, avatar, coins and level before the list is built, and stores mLastId for
        // onResume.
        notifyProfile();

        mList = (ListView) findViewById(R.id.list_shop);
        adapter = null;
        // The adapter receives the row layout, a null list and the value 11; whatever row order it
        // produces must match the position cases in the click listener.
        adapter = new ShopListAdapter(ShopActivity.this, R.layout.awards_element_view, null, 11);

        mList.setAdapter(adapter);
        mList.setScrollingCacheEnabled(false);

        // Forces a first draw of the freshly attached adapter.
        adapter.notifyDataSetChanged();
        mList.invalidate();

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> an_adapter, View the_view, int position, long id) {
                // sale is read on every tap, so the price rows follow the current stored value
                // without recreating the screen.
                int sale = SaveDataHelper.getSale(ShopActivity.this);
                // the first row is the rotating no-ads offer
                switch (position - 1) {
                    // Position 1 is the video row; the description is stored before the video flow
                    // starts, and the flow cancels the coin-counter handlers.
                    case 0:
                        if (mClickableShop) {
                            musicHelper.playClickNew();
                            SaveDataHelper.setVideoDescription("_list_item_click", ShopActivity.this);
                            showNextVideo(false);
                        }
                        break;
                    // Position 2 opens showNextEarn with isGasWindow false, the same call that
                    // onCreate makes for the OPEN_OFFER extra.
                    case 1:
                        if (mClickableShop) {
                            musicHelper.playClickNew();
                            showNextEarn(false);
                        }
                        break;
                    // Positions 3 to 6 are the four price rows. Sale 2, 3, 5, 10 or 15 selects an
                    // alternate button number, and any other value selects the base buttons 1 to
                    // 4. For example, sale 5 at position 3 buys button 40, which maps to
                    // SKU_COINS_40 and slot 40.
                    case 2:
                        if (mClickableShop) {
                            if (sale == 2) onBuyGasButtonClicked(59);
                            else if (sale == 3) onBuyGasButtonClicked(63);
                            else if (sale == 5) onBuyGasButtonClicked(40);
                            else if (sale == 10) onBuyGasButtonClicked(44);
                            else if (sale == 15) onBuyGasButtonClicked(48);
                            else onBuyGasButtonClicked(1);
                        }
                        break;
                    case 3:
                        if (mClickableShop) {
                            if (sale == 2) onBuyGasButtonClicked(60);
                            else if (sale == 3) onBuyGasButtonClicked(64);
                            else if (sale == 5) onBuyGasButtonClicked(41);
                            else if (sale == 10) onBuyGasButtonClicked(45);
                            else if (sale == 15) onBuyGasButtonClicked(49);
                            else onBuyGasButtonClicked(2);
                        }
                        break;
                    case 4:
                        if (mClickableShop) {
                            if (sale == 2) onBuyGasButtonClicked(61);
                            else if (sale == 3) onBuyGasButtonClicked(65);
                            else if (sale == 5) onBuyGasButtonClicked(42);
                            else if (sale == 10) onBuyGasButtonClicked(46);
                            else if (sale == 15) onBuyGasButtonClicked(50);
                            else onBuyGasButtonClicked(3);
                        }
                        break;
                    case 5:
                        if (mClickableShop) {
                            if (sale == 2) onBuyGasButtonClicked(62);
                            else if (sale == 3) onBuyGasButtonClicked(66);
                            else if (sale == 5) onBuyGasButtonClicked(43);
                            else if (sale == 10) onBuyGasButtonClicked(47);
                            else if (sale == 15) onBuyGasButtonClicked(51);
                            else onBuyGasButtonClicked(4);
                        }
                        break;
                    // Positions 7 to 10 buy fixed buttons 5, 6, 52 and 53 whatever the sale value;
                    // onBuyGasButtonClicked checks mClickableShop again itself.
                    case 6:
                        if (mClickableShop)
                            onBuyGasButtonClicked(5);
                        break;
                    case 7:
                        if (mClickableShop)
                            onBuyGasButtonClicked(6);
                        break;
                    case 8:
                        if (mClickableShop)
                            onBuyGasButtonClicked(52);
                        break;
                    case 9:
                        if (mClickableShop)
                            onBuyGasButtonClicked(53);
                        break;
                    // Whole days since the server install date, on the corrected clock, pick one
                    // of four buttons in rotation: after 9 days, 9 % 4 is 1, which buys button 56.
                    // An install date later than the corrected clock gives a negative remainder,
                    // and then no button is bought.
                    case -1:
                        if (mClickableShop) {
                            long installTime = SaveDataHelper.getServerInstallDate(ShopActivity.this);
                            int days = (int) ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(ShopActivity.this) - installTime) / (1000 * 60 * 60 * 24)) + 0;
                            int day = (days) % 4;

                            if (day == 0) {
                                onBuyGasButtonClicked(7);
                            }
                            if (day == 1) {
                                onBuyGasButtonClicked(56);
                            }
                            if (day == 2) {
                                onBuyGasButtonClicked(57);
                            }
                            if (day == 3) {
                                onBuyGasButtonClicked(58);
                            }
                        }
                        break;
                }
            }
        });

        // Opens the offer flow at once when the intent carries OPEN_OFFER as the string true; any
        // other value or no extra leaves the list as it is.
        try {
            String o = getIntent().getStringExtra(Const.OPEN_OFFER);
            if (o != null && o.equals("true")) {
                showNextEarn(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts a store purchase for a button number. Each number maps to the SKU constant with the
     * same number, the purchase goes through the application's connector, and a stat request for
     * that SKU is posted whether or not the connector was ready. Numbers without a branch do
     * nothing.
     */
    public void onBuyGasButtonClicked(int btn_num) {
        // Checked again here because this public method can be called directly, not only from the
        // list taps that already check mClickableShop.
        if (!mClickableShop)
            return;
        try {
            musicHelper.playClickNew();
            String version = "no_data";
            Utils.getPlayerId(ShopActivity.this);
            SaveDataHelper.getFirstStartTime(ShopActivity.this);
            // Nothing is bought while SKU_COINS_1 still holds the no_data placeholder. Unlike the
            // listener, this method does not reload the SKU table in that case.
            if (!CrosswordApplication.SKU_COINS_1.equals(version)) {
                if (btn_num == 1) {
                    // Without a connector, the user sees a toast and prepareInapps is run again,
                    // so a later tap may find the connector ready.
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_1);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    // The stat is posted even when the purchase could not be started because the
                    // connector was missing.
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_1);
                }
                if (btn_num == 2) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_2);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_2);
                }
                if (btn_num == 3) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_3);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_3);
                }
                if (btn_num == 4) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_4);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_4);
                }
                if (btn_num == 5) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_5);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_5);
                }
                if (btn_num == 6) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_6);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_6);
                }
                // Buttons 7, 56 and 57 do nothing once the no-ads flag is stored; button 58, the
                // fourth choice in the day rotation, has no such check.
                if (btn_num == 7 && !SaveDataHelper.getWasNoAds(ShopActivity.this)) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_7);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_7);
                }
                // Buttons 29 to 34 buy the SKUs that the listener credits as gems instead of
                // coins.
                if (btn_num == 29) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_29);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_29);
                }
                if (btn_num == 30) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_30);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_30);
                }
                if (btn_num == 31) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_31);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_31);
                }
                if (btn_num == 32) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_32);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_32);
                }
                if (btn_num == 33) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_33);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_33);
                }
                if (btn_num == 34) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_34);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_34);
                }
                // Buttons 40 to 51 are the alternate price rows chosen by sale values 5, 10 and
                // 15, four buttons for each value.
                if (btn_num == 40) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_40);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_40);
                }
                if (btn_num == 41) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_41);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_41);
                }
                if (btn_num == 42) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_42);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_42);
                }
                if (btn_num == 43) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_43);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_43);
                }
                if (btn_num == 44) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_44);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_44);
                }
                if (btn_num == 45) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_45);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_45);
                }
                if (btn_num == 46) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_46);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_46);
                }
                if (btn_num == 47) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_47);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_47);
                }
                if (btn_num == 48) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_48);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_48);
                }
                if (btn_num == 49) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_49);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_49);
                }
                if (btn_num == 50) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_50);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_50);
                }
                if (btn_num == 51) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_51);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_51);
                }
                // Buttons 52 and 53 are the fixed list positions 9 and 10.
                if (btn_num == 52) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_52);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_52);
                }
                if (btn_num == 53) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_53);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_53);
                }
                if (btn_num == 56 && !SaveDataHelper.getWasNoAds(ShopActivity.this)) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_56);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_56);
                }
                if (btn_num == 57 && !SaveDataHelper.getWasNoAds(ShopActivity.this)) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_57);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_57);
                }
                if (btn_num == 58) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_58);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_58);
                }
                // Buttons 59 to 62 belong to sale value 2, and 63 to 66 to sale value 3, in the
                // same row order as the base buttons 1 to 4.
                if (btn_num == 59) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_59);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_59);
                }

                if (btn_num == 60) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_60);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_60);
                }

                if (btn_num == 61) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_61);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_61);
                }
                if (btn_num == 62) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_62);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_62);
                }
                if (btn_num == 63) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_63);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_63);
                }
                if (btn_num == 64) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_64);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_64);
                }
                if (btn_num == 65) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_65);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_65);
                }
                if (btn_num == 66) {
                    if (CrosswordApplication.getIapConnector() != null) {
                        CrosswordApplication.getIapConnector().purchase(ShopActivity.this, CrosswordApplication.SKU_COINS_66);
                    } else {
                        Toast.makeText(getBaseContext(), "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        prepareInapps();
                    }
                    new RequestsHelper(ShopActivity.this).postInappStat(CrosswordApplication.SKU_COINS_66);
                }
            }
        } catch (Exception e) {
            // Any exception in the steps above, including one from the connector's purchase call,
            // is reported with a toast sized from the screen width.
            createToast(mScreenSize, "Problem in connection with Google Play ");
        }
    }


    /**
     * Counts the header from the old balance up to the new one. startCoins is read from stored
     * data, for the Facebook id or, with no profile, for the default key, and coinsAllCount is the
     * amount already included in it. The animation therefore ends on the stored balance.
     */
    public void animateCoins(final int coinsAllCount) {


        Profile profile = Profile.getCurrentProfile();

        int startCoins;
        if (profile == null) {
            startCoins = (new Utils()).getCoinsCount("default_user_new_new", ShopActivity.this, callbackFbRegistred);
        } else
            startCoins = (new Utils()).getCoinsCount(profile.getId(), ShopActivity.this, callbackFbRegistred);


        changeText(coinsAllCount, startCoins);

    }

    /**
     * Posts five updates at 700, 1000, 1300, 1700 and 2000 ms. Each shows startCoins minus
     * coinsAllCount plus k fifths of coinsAllCount, using integer division. For startCoins 107 and
     * coinsAllCount 7, the steps read 101, 102, 104, 105 and 107, and the last step always equals
     * startCoins.
     */
    private void changeText(final int coinsAllCount, final int startCoins) {

        // A new handler and runnable replace the fields on each call; these fields are what
        // onPause, showNextEarn and showNextVideo use for removal.
        mHandler1 = new Handler();
        mRunnable1 = new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (startCoins - coinsAllCount + (coinsAllCount / 5)));
                } catch (Exception e) {

                }
            }
        };
        mHandler1.postDelayed(mRunnable1, 700);

        mHandler2 = new Handler();
        mRunnable2 = new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (startCoins - coinsAllCount + (coinsAllCount * (2) / 5)));
                } catch (Exception e) {
                }
            }
        };
        mHandler2.postDelayed(mRunnable2, 1000);

        mHandler3 = new Handler();
        mRunnable3 = new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (startCoins - coinsAllCount + (coinsAllCount * (3) / 5)));
                } catch (Exception e) {
                }
            }
        };
        mHandler3.postDelayed(mRunnable3, 1300);

        mHandler4 = new Handler();
        mRunnable4 = new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (startCoins - coinsAllCount + (coinsAllCount * (4) / 5)));
                } catch (Exception e) {

                }
            }
        };
        mHandler4.postDelayed(mRunnable4, 1700);

        mHandler5 = new Handler();
        mRunnable5 = new Runnable() {
            @Override
            public void run() {
                try {
                    ALog.print("!!! Coins Count shop 3 " + SaveDataHelper.getCoinsCount(ShopActivity.this) + " " + (startCoins - coinsAllCount + (coinsAllCount)), 1);
                    // The final step writes startCoins itself, because subtracting and adding
                    // coinsAllCount cancel out.
                    txtUserCoins.setText("" + (startCoins - coinsAllCount + (coinsAllCount)));
                } catch (Exception e) {

                }
            }
        };
        mHandler5.postDelayed(mRunnable5, 2000);
    }

    /**
     * Results with request code 1234 are dropped completely. Every other result first goes to
     * MenuActivity.callbackManager, with failures ignored, and then to the default handling.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        if (requestCode != 1234) {
            try {
                MenuActivity.callbackManager
                        .onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {

            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Accepts a purchase only when its payload equals the player id, an underscore and the first
     * start time. For example, player 42 with start time 1000 needs the payload 42_1000.
     * getDeveloperPayload must not return null, because equals is called on its result.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        if (payload.equals(Utils.getPlayerId(ShopActivity.this) + "_" +
                SaveDataHelper.getFirstStartTime(ShopActivity.this))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dismisses a loading dialog that is still showing and removes the countdown runnable, so it
     * stops posting itself after the activity ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }

        weeklyTimerHandler.removeCallbacks(weeklyTimerRunnable);
    }

    /**
     * Called through the parent class when the user changes, and rebuilds the header the same way
     * onResume does when the id differs.
     */
    @Override
    public void userChanged() {
        notifyProfile();
    }

    /**
     * Rebuilds the header from the current Facebook profile, or from stored guest data when there
     * is none. It also keeps the stored Facebook id, the loading dialog and the avatar download in
     * step with that profile. It runs again from the avatar and coin callbacks once their work
     * finishes.
     */
    public void notifyProfile() {
        Profile profile = Profile.getCurrentProfile();
        // Stored first, so onResume can detect a later user change even if the rest of this method
        // throws.
        mLastId = Utils.getUserId(ShopActivity.this);
        ALog.print("!!! mClickableShop set pre " + mClickableShop, 891);
        // The loading dialog is cancelled when there is no profile, or when the stored Facebook id
        // is positive and the stored profile id matches. Otherwise it stays up for the check
        // further down.
        if (profile == null) {
            if (dialogLoading != null)
                dialogLoading.cancel();
        } else if (SaveDataHelper.getFbUserId(ShopActivity.this) > 0 &&
                SaveDataHelper.getProfileID(ShopActivity.this).equals(profile.getId())) {
            if (dialogLoading != null)
                dialogLoading.cancel();
        }

        if (profile != null) {
            // The stored and shown name is the first name, a space and the last name.
            SaveDataHelper.setFBName(ShopActivity.this, profile.getFirstName() + " " + profile.getLastName());
            txtUserName.setText(profile.getFirstName() + " " + profile.getLastName());

            // The font shrinks for long names: up to 11 characters uses 9/10 of the base size,
            // exactly 12 uses 8/10, and 13 or more use 7/10.
            if ((profile.getFirstName() + " " + profile.getLastName()).length() > 11) {
                if ((profile.getFirstName() + " " + profile.getLastName()).length() > 12)
                    txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 7 / 10);
                else
                    txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 8 / 10);

            } else txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 9 / 10);

            ALog.print("!!! Coins Count shop 2 " + SaveDataHelper.getCoinsCount(ShopActivity.this), 1);
            // callbackFbRegistred is passed along, so Utils can trigger another rebuild of the
            // header when its data is ready.
            txtUserCoins.setText("" + (new Utils()).getCoinsCount(profile.getId(), ShopActivity.this, callbackFbRegistred));
            // Shows the loading dialog while the stored Facebook id is negative or belongs to a
            // different profile, and does not open a second one if a dialog is already showing.
            if (SaveDataHelper.getFbUserId(ShopActivity.this) < 0 || !SaveDataHelper.getProfileID(ShopActivity.this).equals(profile.getId())) {
                if (dialogLoading == null || !dialogLoading.isShowing())
                    dialogLoading = DialogHelper.showLoading(ShopActivity.this, isFinishing(), "Loading account data!", "Please Wait...");
            }
            // if image was downloaded - no need to wait
            if (!(new DownloadImageIfNeeded(imgUserAvatar, ShopActivity.this, false).setWithoutExecute("" + profile.getProfilePictureUri(200, 200))) &&
                    !mPrepearingStarted) {
                // Set before the download starts, so the notifyProfile call from its callback, or
                // any other call, does not start another preparation.
                mPrepearingStarted = true;
                (new DownloadImageIfNeeded(null, ShopActivity.this, false)).prepearImages("" +
                                profile.getProfilePictureUri(200, 200), false,
                        new CallbackFromPrepearingImages() {
                    @Override
                    public void callbackIsReady(boolean isImagesPrepeared) {
                        // The rebuild is posted to the UI thread because it touches views.
                        ShopActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyProfile();
                            }
                        });
                    }
                });
            }

        }
        // If user is null, it means that user has logged out (or it's the first loading)
        else {
            // Set up the user data back to defaults
            if (SaveDataHelper.getFbUserId(ShopActivity.this) >= 0) {
                // For server: save that the user was changed (if id is the same, but log out/log in was applied)
                SaveDataHelper.setFbUserId(ShopActivity.this, -1);
                // The change time, both update flags and a zero invitable time are stored together
                // with the -1 id. The block runs once per logout, because the id check fails on
                // later calls.
                SaveDataHelper.setLastLoginChangeTime(ShopActivity.this, System.currentTimeMillis());
                SaveDataHelper.setNeedToUpdateInProgress(ShopActivity.this, true);
                SaveDataHelper.setNeedToUpdateAwards(ShopActivity.this, true);
                SaveDataHelper.setLastInvitableUpdateTime(ShopActivity.this, 0);
            }

            ALog.print("!!! Coins Count shop 1 " + SaveDataHelper.getCoinsCount(ShopActivity.this), 1);
            // Guest coins are read under a fixed default key, and the shown name is Guest followed
            // by the stored guest id.
            txtUserCoins.setText("" + (new Utils()).getCoinsCount("default_user_new_new", ShopActivity.this, callbackFbRegistred));
            txtUserName.setText("Guest" + SaveDataHelper.getGuestUserId(ShopActivity.this));
            // The same size steps as for profile names apply: Guest plus a six-digit id has 11
            // characters and keeps 9/10, and a seven-digit id gives 12 characters and 8/10.
            if (("Guest" + SaveDataHelper.getGuestUserId(ShopActivity.this)).length() > 11) {
                if (("Guest" + SaveDataHelper.getGuestUserId(ShopActivity.this)).length() > 12)
                    txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 7 / 10);
                else txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 8 / 10);
            } else txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 9 / 10);

            // The avatar falls back to the guest_v2 drawable, looked up by name.
            imgUserAvatar.setImageDrawable(getApplicationContext().getResources().getDrawable(ContentViewHelper.getDrawable(getApplicationContext(), "guest_v2")));
        }
        int levelNow = SaveDataHelper.getLevelNow(ShopActivity.this);
        txtAvatarLevel.setText("" + levelNow);
        // Level 0 hides the level badge. Levels of 100 and above, with three or more digits, use
        // two thirds of the normal badge text size.
        if (levelNow == 0)
            findViewById(R.id.avatar_level_container).setVisibility(View.GONE);
        else {
            findViewById(R.id.avatar_level_container).setVisibility(View.VISIBLE);
            if (levelNow < 100)
                txtAvatarLevel.setTextSize(CrosswordApplication.getBaseTextSize() / 15 / 3 * 9 / 16);
            else txtAvatarLevel.setTextSize(CrosswordApplication.getBaseTextSize() / 15 / 3 * 9 / 16 * 2 / 3);
        }
        ALog.print("!!! mClickableShop set after " + mClickableShop, 891);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Reapplies the fullscreen, hidden-navigation, immersive-sticky flags each time the window
     * gains focus; losing focus leaves them unchanged.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Stops any coin counting in progress. While fewer than 100 video sessions are counted, it
     * then opens the offerwall, or shows a no-connection dialog whose positive button runs this
     * method again. At 100 sessions or more, a No Ads dialog is shown instead.
     */
    public void showNextEarn(final boolean isGasWindow) {
        final ShopActivity gw = ShopActivity.this;
        try {
            if (mHandler1 != null)
                mHandler1.removeCallbacks(mRunnable1);
            if (mHandler2 != null)
                mHandler2.removeCallbacks(mRunnable2);
            if (mHandler3 != null)
                mHandler3.removeCallbacks(mRunnable3);
            if (mHandler4 != null)
                mHandler4.removeCallbacks(mRunnable4);
            if (mHandler5 != null)
                mHandler5.removeCallbacks(mRunnable5);
            if (mHandler6 != null)
                mHandler6.removeCallbacks(mRunnable6);

            // The removals and clearAnimation share one try, so a failure there skips the
            // remaining cancellations but still lets the offer checks run.
            imgCoinAnimation.clearAnimation();
        } catch (Exception e) {
        }


        if (SaveDataHelper.getVideoSessionsCounts(gw) < 100) {
            boolean needNoInternetDialog = false;
            if (!Utils.isInternet(gw)) {
                needNoInternetDialog = true;
            }

            if (needNoInternetDialog) {
                // Taps stay blocked while the dialog is up; both buttons unblock them, and the
                // positive button retries with the same isGasWindow.
                setDialogShowing(true);
                DialogHelper
                        .showNoInternetReal(gw,
                                "No Internet Connection",
                                "Please, check your\ninternet connection.",
                                new CallbackFromHintDialog() {
                                    @Override
                                    public void callbackPositive() {
                                        setDialogShowing(false);
                                        try {
                                            showNextEarn(isGasWindow);
                                        } catch (Exception e) {
                                        }
                                    }

                                    @Override
                                    public void callbackNegative() {
                                        setDialogShowing(false);
                                    }
                                }, 5);


            } else {
                // Reached only with a connection and fewer than 100 sessions; isGasWindow is
                // passed through unchanged.
                showOfferwall(isGasWindow);


            }

        } else {
            ALog.print("!!! noads dialog 2 ", 371);
            setDialogShowing(true);
            DialogHelper.showNoInternet(gw,
                    gw.isFinishing(),
                    "No Ads",
                    "Sorry, no ads are currently available for\nyour location. Please, try again later."
                    , null, 5);

        }
    }

    /**
     * Called by showNextEarn once the session count and connection checks pass, with the
     * isGasWindow value it received.
     */
    public void showOfferwall(final boolean isGasWindow) {
    }

    /**
     * Follows the same flow as showNextEarn but ends in showRewardedVideo. The retry from the
     * no-connection dialog first stores a description marking it as a retry, replacing the one set
     * by the list tap.
     */
    public void showNextVideo(final boolean isGasWindow) {
        final ShopActivity gw = ShopActivity.this;
        try {
            if (mHandler1 != null)
                mHandler1.removeCallbacks(mRunnable1);
            if (mHandler2 != null)
                mHandler2.removeCallbacks(mRunnable2);
            if (mHandler3 != null)
                mHandler3.removeCallbacks(mRunnable3);
            if (mHandler4 != null)
                mHandler4.removeCallbacks(mRunnable4);
            if (mHandler5 != null)
                mHandler5.removeCallbacks(mRunnable5);
            if (mHandler6 != null)
                mHandler6.removeCallbacks(mRunnable6);

            imgCoinAnimation.clearAnimation();
        } catch (Exception e) {
        }

        // The same 100-session limit as showNextEarn decides between the video flow and the No Ads
        // dialog.
        if (SaveDataHelper.getVideoSessionsCounts(gw) < 100) {
            boolean needNoInternetDialog = false;
            if (!Utils.isInternet(gw)) {
                needNoInternetDialog = true;
            }


            if (needNoInternetDialog) {
                setDialogShowing(true);
                DialogHelper
                        .showNoInternetReal(gw,
                                "No Internet Connection",
                                "Please, check your\ninternet connection.",
                                new CallbackFromHintDialog() {
                                    @Override
                                    public void callbackPositive() {
                                        setDialogShowing(false);
                                        try {
                                            SaveDataHelper.setVideoDescription("_video_on_start_after_no_internet", ShopActivity.this);
                                            showNextVideo(isGasWindow);
                                        } catch (Exception e) {
                                        }
                                    }

                                    @Override
                                    public void callbackNegative() {
                                        setDialogShowing(false);
                                    }
                                }, 5);


            } else {

                showRewardedVideo(isGasWindow);

            }
        } else {
            // Taps are blocked here as well, and the dialog is given no callback to unblock them.
            setDialogShowing(true);
            ALog.print("!!! noads dialog 2 ", 371);
            DialogHelper.showNoInternet(gw,
                    gw.isFinishing(),
                    "No Ads",
                    "Sorry, no ads are currently available for\nyour location. Please, try again later."
                    , null, 5);
        }
    }

    /**
     * Reached from showNextVideo after the session and connection checks, with the isGasWindow
     * value it received.
     */
    public void showRewardedVideo(final boolean isGasWindow) {

    }

    /**
     * True unless a dialog is showing. The back button, every list tap and onBuyGasButtonClicked
     * read it before acting.
     */
    public boolean mClickableShop = true;

    /**
     * Keeps mClickableShop and the back button's enabled state in step. Passing true blocks taps
     * and disables back, and passing false restores both.
     */
    public void setDialogShowing(boolean isDialog) {
        ALog.print("!!! mClickableShop setDialogShowing pre " + mClickableShop, 891);
        mClickableShop = !isDialog;
        if (mClickableShop)
            btnBack.setEnabled(true);
        else
            btnBack.setEnabled(false);
        ALog.print("!!! mClickableShop setDialogShowing after " + mClickableShop, 891);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key that reaches the activity unblocks taps before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setDialogShowing(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passed to Utils.getCoinsCount from notifyProfile and animateCoins. When Utils reports that
     * it is ready, the header is rebuilt, which can lead to another getCoinsCount call with this
     * same callback.
     */
    private CallbackFromPrepearingImages callbackFbRegistred = new CallbackFromPrepearingImages() {
        @Override
        public void callbackIsReady(boolean isImagePrepeared) {
            notifyProfile();
        }
    };
}
