/*
 * Shows a screen with the player's coin balance, a button that opens today's daily puzzle, and
 * in-app purchase handling for three coin packs. Their product IDs are stored in Preferences under
 * keys 21, 22 and 23. onCreate sets up a BillingHelper, whose inventory query consumes any pack
 * still owned. launchPurchase starts a purchase; each finished purchase is checked against the
 * user/install payload and then consumed. A successful consume records the purchase and adds that
 * pack's coins to Preferences. onPause and onResume share flags so that leaving for another screen
 * in this app is not logged as a resume from the background.
 */
package com.cyvitia.crossword.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.util.BillingHelper;
import com.cyvitia.crossword.util.BillingResult;
import com.cyvitia.crossword.util.Constants;
import com.cyvitia.crossword.util.GameStats;
import com.cyvitia.crossword.util.Inventory;
import com.cyvitia.crossword.util.Purchase;
import com.cyvitia.crossword.helpers.EventLogger;
import com.cyvitia.crossword.helpers.Preferences;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.MusicHelper;

import java.util.HashMap;
import java.util.Map;

public class ProButtonActivity extends ParentActivity {

    /**
     * Request codes for the three packs' purchase flows. onActivityResult hands the returned
     * request code back to billingHelper so it can match the result to the flow it started.
     */
    static final int PURCHASE_REQUEST_1 = 10008;
    static final int PURCHASE_REQUEST_2 = 10009;
    static final int PURCHASE_REQUEST_3 = 10010;

    private int screenWidth, screenDensityDpi;
    /**
     * returnedFromBackground is set in onPause and consumed in onResume. Every click handler
     * returns early while isBusy is true, and onResume and the back key clear it.
     */
    private boolean returnedFromBackground, isBusy;
    /**
     * Set just before this screen starts another activity, so the next onPause is not counted as
     * going to the background.
     */
    private boolean launchingOtherActivity = false;
    private boolean pendingRestore = false;

    private MusicHelper musicHelper;
    private ImageButton btnPro, btnProfileBack;

    private TextView txt1, txt2, txt3, txt4, txt8, txtCalendar, profileCoins;
    private TextView txtLabelZ, txtLabelA, txtLabelB, txtLabelD;

    private IInAppBillingService billingService;
    private BillingHelper billingHelper;
    /**
     * "no_data" marks an ID that has not been loaded; the billing listeners reload all three from
     * Preferences when productId1 still holds it.
     */
    String productId1 = "no_data", productId2 = "no_data", productId3 = "no_data";
    String billingPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Keeps billingService in step with the binder: it is wrapped on connect and cleared to null
     * on disconnect.
     */
    ServiceConnection billingServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    /**
     * Only 1, 2 and 3 map to a pack (productId1..3 with request codes 10008..10010); any other
     * value does nothing. The payload is userId + "_" + installId, the same string
     * isOwnedByCurrentUser later compares against. The start event is logged only when
     * launchPurchaseFlow does not throw, because both calls share one try block and errors are
     * swallowed.
     */
    public void launchPurchase(int productID) {

        if (productID == 1) {

            String verifiedUserId = GameStats.getUserId(this) + "_" + Preferences.getInstallId(this);

            try {
                billingHelper.launchPurchaseFlow(this, productId1, PURCHASE_REQUEST_1, purchaseUpdateListener, verifiedUserId);
                new EventLogger(this).logPurchaseStarted(productId1);
            } catch (Exception e) {}
        }
        if (productID == 2) {

            String verifiedUserId = GameStats.getUserId(this) + "_" + Preferences.getInstallId(this);

            try {
                billingHelper.launchPurchaseFlow(this, productId2, PURCHASE_REQUEST_2, purchaseUpdateListener, verifiedUserId);
                new EventLogger(this).logPurchaseStarted(productId2);

            } catch (Exception e) {}
        }
        if (productID == 3) {

            String verifiedUserId = GameStats.getUserId(this) + "_" + Preferences.getInstallId(this);

            try {
                billingHelper.launchPurchaseFlow(this, productId3, PURCHASE_REQUEST_3, purchaseUpdateListener, verifiedUserId);
                new EventLogger(this).logPurchaseStarted(productId3);
            } catch (Exception e) {}
        }
    }

    BillingHelper.OnPurchaseFinishedListener purchaseUpdateListener = new BillingHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            // Ignores results once the helper is gone, failed flows, and purchases whose payload
            // belongs to another user or install. A matching SKU is consumed, and coins are
            // credited only in the consume callback.
            if (billingHelper == null) { return; }
            if (result.isFailure()) { return; }
            if (!isOwnedByCurrentUser(purchase)) { return; }

            if (purchase.getSku().equals(productId1)) { billingHelper.consumeAsync(purchase, purchaseFinishedListener); }
            if (purchase.getSku().equals(productId2)) { billingHelper.consumeAsync(purchase, purchaseFinishedListener); }
            if (purchase.getSku().equals(productId3)) { billingHelper.consumeAsync(purchase, purchaseFinishedListener); }
        }
    };

    BillingHelper.OnConsumeFinishedListener purchaseFinishedListener = new BillingHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, BillingResult result) {

            // Product IDs are reloaded first if they are still the "no_data" marker, because the
            // SKU comparisons below need real IDs. If the reload also yields "no_data", nothing is
            // recorded or credited.
            if (billingHelper == null) { return; }
            if (result.isSuccess()) {

                if (productId1.equals("no_data")) {
                    productId1 = Preferences.getProductId(ProButtonActivity.this, 21);
                    productId2 = Preferences.getProductId(ProButtonActivity.this, 22);
                    productId3 = Preferences.getProductId(ProButtonActivity.this, 23);
                }

                if (!productId1.equals("no_data")) {
                    if (purchase.getSku().equals(productId1)) {
                        // Records the order before crediting. Coins are added to the stored
                        // balance; for example, a balance of 150 plus a pack worth 500 stores 650.
                        // The counter is then redrawn, and any error in crediting is swallowed.
                        recordPurchase(21, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:" + purchase.getItemType() + ", purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), purchase.getItemType(), purchase.getSignature());
                        try { Preferences.setCoins(Preferences.getCoins(ProButtonActivity.this) + Preferences.getProductCoins(ProButtonActivity.this, 21), ProButtonActivity.this); refreshCoins(); } catch (Exception ex) { }
                    }
                    if (purchase.getSku().equals(productId2)) {
                        recordPurchase(22, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:" + purchase.getItemType() + ", purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), purchase.getItemType(), purchase.getSignature());
                        try { Preferences.setCoins(Preferences.getCoins(ProButtonActivity.this) + Preferences.getProductCoins(ProButtonActivity.this, 22), ProButtonActivity.this); refreshCoins(); } catch (Exception ex) { }
                    }
                    if (purchase.getSku().equals(productId3)) {
                        recordPurchase(23, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:" + purchase.getItemType() + ", purchaseState:" + purchase.getPurchaseState() + ", from_game:true", purchase.getSku(), purchase.getItemType(), purchase.getSignature());
                        try { Preferences.setCoins(Preferences.getCoins(ProButtonActivity.this) + Preferences.getProductCoins(ProButtonActivity.this, 23), ProButtonActivity.this); refreshCoins(); } catch (Exception ex) { }
                    }
                }
            }
        }
    };

    /**
     * Only order IDs containing "GPA" trigger the GameStats events and the revenue map;
     * logPurchase at the end runs for every order. Events 2 and 3 are logged once, on the first
     * purchase ever, guarded by the hasPurchased flag. Event 4 and event 8 are logged on each
     * qualifying order.
     */
    private void recordPurchase(int packID, String orderId, String details, String productID, String purchaseType, String purchaseSignature) {

        if (orderId.contains("GPA")) {
            if (!Preferences.hasPurchased(this)) { Preferences.setPurchased(this); GameStats.logEvent(this, 2, null); GameStats.logEvent(this, 3, null); }
            GameStats.logEvent(this, 4, null);

            Map<String, Object> eventValue = new HashMap<>();

            // The price stays 9.99 when the SKU matches none of the three IDs; otherwise it is
            // parsed from the stored price of pack 21, 22 or 23. Packs 22 and 23 also set the
            // large-pack flag.
            float price = 9.99f;
            if (productID.equals(productId1)) { price = Float.parseFloat(Preferences.getProductPrice(this, 21)); }
            if (productID.equals(productId2)) { Preferences.setLargePackPurchased(this, true); price = Float.parseFloat(Preferences.getProductPrice(this, 22)); Preferences.setLargePackPurchased(this, true); }
            if (productID.equals(productId3)) { Preferences.setLargePackPurchased(this, true); price = Float.parseFloat(Preferences.getProductPrice(this, 23)); Preferences.setLargePackPurchased(this, true); }

            try { if (productID.equals(productId1)) { price = Float.parseFloat(Preferences.getProductPrice(this, 21)); } } catch (Exception ex) {}
            try { if (productID.equals(productId2)) { price = Float.parseFloat(Preferences.getProductPrice(this, 22)); } } catch (Exception ex) {}
            try { if (productID.equals(productId3)) { price = Float.parseFloat(Preferences.getProductPrice(this, 23)); } } catch (Exception ex) {}

            // Revenue payload for event 8: the price, the purchase type, the numeric pack key, the
            // SKU, and the currency fixed as "USD".
            eventValue.put("af_revenue", price);
            eventValue.put("af_content_type", purchaseType);
            eventValue.put("af_content_id", packID);
            eventValue.put("af_description", productID);
            eventValue.put("af_currency", "USD");
            GameStats.logEvent(this, 8, eventValue);
        }

        new EventLogger(this).logPurchase(packID + "", orderId, details, purchaseSignature, productID);
    }

    BillingHelper.QueryInventoryFinishedListener inventoryListener = new BillingHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            // Runs once billing setup succeeds. It reloads product IDs if needed, and any
            // exception in the lookup or consume is swallowed.
            if (billingHelper == null) { return; }
            if (result.isFailure()) { return; }
            try {
                if (productId1.equals("no_data")) {
                    productId1 = Preferences.getProductId(ProButtonActivity.this, 21);
                    productId2 = Preferences.getProductId(ProButtonActivity.this, 22);
                    productId3 = Preferences.getProductId(ProButtonActivity.this, 23);
                }

                // consume the first owned, not yet consumed pack
                if (!productId1.equals("no_data")) {
                    // Checks packs in the order 1, 2, 3 and consumes only the first one that is
                    // owned with a matching payload. If packs 1 and 3 are both owned, only pack 1
                    // is consumed in this pass, and pack 3 waits for a later inventory query.
                    Purchase gas = inventory.getPurchase(productId1);
                    if ((gas != null) && isOwnedByCurrentUser(gas)) {
                        billingHelper.consumeAsync(inventory.getPurchase(productId1), purchaseFinishedListener);
                    } else {
                        gas = inventory.getPurchase(productId2);
                        if ((gas != null) && isOwnedByCurrentUser(gas)) {
                            billingHelper.consumeAsync(inventory.getPurchase(productId2), purchaseFinishedListener);
                        } else {
                            gas = inventory.getPurchase(productId3);
                            if ((gas != null) && isOwnedByCurrentUser(gas)) {
                                billingHelper.consumeAsync(inventory.getPurchase(productId3), purchaseFinishedListener);
                            }
                        }
                    }
                }
            } catch (Exception ex) {}
        }
    };

    // the developer payload must match the one sent when the purchase was launched
    boolean isOwnedByCurrentUser(Purchase purchase) {
        // The expected string must stay identical to the one built in launchPurchase; changing
        // either format makes every earlier purchase fail this check.
        return purchase.getDeveloperPayload().equals(GameStats.getUserId(this) + "_" + Preferences.getInstallId(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause caused by launching the shop or the puzzle only clears the flag. Any other pause
        // marks the screen as backgrounded for onResume.
        if (!launchingOtherActivity) {
            returnedFromBackground = true;
        } else {
            launchingOtherActivity = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBusy = false;
        if (returnedFromBackground) {
            returnedFromBackground = false;
            // On a return from the background, a resume is logged and a new application session is
            // flagged, provided the sum of play and bonus counts is not negative.
            if ((Preferences.getPlayCount(this) + Preferences.getBonusCount(this)) >= 0) {
                new EventLogger(this).logResume();
                CrosswordApplication.setIsNewSession(true);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        returnedFromBackground = false;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        musicHelper = CrosswordApplication.getMusicHelper();
        // Initialises the Facebook SDK only if it is not already running; refreshCoins later reads
        // its current Profile.
        try { if (!FacebookSdk.isInitialized()) { FacebookSdk.sdkInitialize(getApplicationContext()); } } catch (Exception ex) { }

        // Applies the immersive full-screen flags right away, before the window first gains focus.
        onWindowFocusChanged(true);

        setContentView(ContentViewHelper.getLayout(this, "activity_pro_button"));
        DisplayMetrics matrix = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(matrix);
        screenWidth = matrix.widthPixels;
        screenDensityDpi = matrix.densityDpi;

        productId1 = Preferences.getProductId(this, 21);
        productId2 = Preferences.getProductId(this, 22);
        productId3 = Preferences.getProductId(this, 23);

        // The helper is created once per activity instance. After a successful setup, the
        // inventory is queried only if setup is done, no other async call is running, and the
        // helper is not disposed.
        if (billingHelper == null) {
            billingHelper = new BillingHelper(this, billingPublicKey);
            billingHelper.enableDebugLogging(false);
            billingHelper.startSetup(new BillingHelper.OnSetupFinishedListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    if (!result.isSuccess() || billingHelper == null) { return; }
                    try {
                        if (billingHelper.isSetupDone() && !billingHelper.isAsyncInProgress() && !billingHelper.isDisposed()) {
                            billingHelper.queryInventoryAsync(inventoryListener);
                        }
                    } catch (Exception ex) { }
                }
            });
        }

        btnPro = (ImageButton) findViewById(R.id.btn_pro);

        txt1 = (TextView) findViewById(R.id.txt_1);
        txt2 = (TextView) findViewById(R.id.txt_2);
        txt3 = (TextView) findViewById(R.id.txt_3);
        txt4 = (TextView) findViewById(R.id.txt_4);
        txt8 = (TextView) findViewById(R.id.txt_8);

        btnProfileBack = (ImageButton) findViewById(R.id.btn_profile_header_back);
        profileCoins = (TextView) findViewById(R.id.profile_coins);

        btnProfileBack.setSoundEffectsEnabled(false);
        btnProfileBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isBusy) { return; }
                musicHelper.playClick();
                Handler h = new Handler();
                // finish runs 200 ms after the click sound starts playing.
                h.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            finish();
                        } catch (Exception ex) {}
                    }
                }, 200);
            }
        });

        ImageButton coinButton = (ImageButton)findViewById(R.id.btn_profile_header_coins);
        coinButton.setSoundEffectsEnabled(false);
        coinButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isBusy) { return; }

                launchingOtherActivity = true;
                Intent intent = new Intent(getApplicationContext(), ShopActivitySuper.class);
                startActivity(intent);
            }
        });

        // All operands are ints, so each division truncates. For a 1080-pixel width: 1080/11 = 98,
        // then /4 = 24. The final * height / width * 9/16 cancels out on a 16:9 screen and scales
        // the size on other aspect ratios.
        profileCoins.setTextSize((screenWidth / 11) / 4 * Constants.BASE_DPI / screenDensityDpi * matrix.heightPixels / matrix.widthPixels * 9 / 16);

        txtCalendar = (TextView) findViewById(R.id.txt_calendar);
        // Float version of the same scaling. For 1080x1920 at a density equal to
        // Constants.BASE_DPI: 1080/122*3 ≈ 26.56, and the aspect factor 1920/1080*9/16 = 1 leaves
        // it at about 26.56.
        txtCalendar.setTextSize(matrix.widthPixels / 122.0f * 3.0f * Constants.BASE_DPI / matrix.densityDpi * matrix.heightPixels / matrix.widthPixels * 9.0f / 16.0f);

        refreshCoins();

        // Integer trace for 1080x1920 with densityDpi equal to BASE_DPI: 1080*2/36 = 60, then
        // 60*1920/1080 = 106 after truncation, then 106*9/16 = 59.
        txt1.setTextSize(screenWidth * 2 / 36 * Constants.BASE_DPI / screenDensityDpi * matrix.heightPixels / matrix.widthPixels * 9 / 16);
        txt2.setTextSize(screenWidth * 2 / 36 * Constants.BASE_DPI / screenDensityDpi * matrix.heightPixels / matrix.widthPixels * 9 / 16);

        txt3.setTextSize(screenWidth / 26 * Constants.BASE_DPI / screenDensityDpi * matrix.heightPixels / matrix.widthPixels * 9 / 16);
        txt4.setTextSize(screenWidth / 26 * Constants.BASE_DPI / screenDensityDpi * matrix.heightPixels / matrix.widthPixels * 9 / 16);

        txt8.setTextSize(screenWidth / 27 * Constants.BASE_DPI / screenDensityDpi * matrix.heightPixels / matrix.widthPixels * 9 / 16);

        int daycode = (int) Preferences.getDayCode(this);
        int daycodeHour = (int) Preferences.getDayCodeHour(this, daycode);
        int daycodeDuration = (int) Preferences.getDayCodeDuration(this, daycode);
        int daycodeTimeSeconds = (int) Preferences.getDayCodeTimeSeconds(this, daycode);

        // Rounds hours up to whole days: 0 gives 0, 24 gives 1, 25 gives 48/24 = 2.
        int daycodeDays = (daycodeDuration + 23) / 24;
        int totalDays = (int) Preferences.getTotalDays(this);

        btnPro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isBusy) { return; }
                musicHelper.playClick();

                long dayNumber = GameStats.getTodayDayNumber(getApplicationContext());

                // The month is shifted up by one, and both month and day are padded to two digits,
                // so a month value of 2 becomes "03" and day 7 becomes "07" in the
                // ?date=year-month-day query.
                String month = (GameStats.getMonth(dayNumber + Constants.DAY_OFFSET) + 1) + "";
                if (month.length() < 2) { month = "0" + month; }
                String day = GameStats.getDayOfMonth(dayNumber + Constants.DAY_OFFSET) + "";
                if (day.length() < 2) { day = "0" + day; }
                String dateString = "?date=" + GameStats.getYear(dayNumber + Constants.DAY_OFFSET) + "-" + month + "-" + day;

                String requestUrl = Constants.DAILY_PUZZLE_URL + dateString;
                launchingOtherActivity = true;

                // The shared line size is set before the puzzle screen starts. The intent carries
                // a "_daily_" + dayNumber puzzle ID, the day number, and the URL built above.
                CrosswordApplication.LINE_SIZE = 13;

                Intent intent = new Intent(getApplicationContext(), MainActivitySuper.class);
                intent.putExtra(Constants.EXTRA_PUZZLE_ID, "_daily_" + dayNumber);  // use special puzzle ID
                intent.putExtra(Constants.EXTRA_DAY_NUMBER, dayNumber);
                intent.putExtra(Constants.EXTRA_PUZZLE_URL, requestUrl);

                // Stores the day as an offset from Constants.FIRST_DAY_NUMBER, written as a
                // string.
                Preferences.setLastDailyDay(getApplicationContext(), "" + (dayNumber - Constants.FIRST_DAY_NUMBER));

                new EventLogger(getApplicationContext()).logDailyPuzzleOpened();
                startActivity(intent);

                // This screen closes after the puzzle launches, so back from the puzzle does not
                // return here.
                finish();
            }
        });
    }

    /**
     * The Facebook profile ID is used as the coin owner when someone is logged in, and a fixed
     * default ID otherwise. Whatever loadCoins returns is shown at once, and coinsRefreshListener
     * calls this method again whenever the coins change.
     */
    private void refreshCoins() {

        GameStats stats = new GameStats();
        Profile profile = Profile.getCurrentProfile();
        if (profile != null) {
            profileCoins.setText("" + stats.loadCoins(profile.getId(), this, coinsRefreshListener));
        } else {
            profileCoins.setText("" + stats.loadCoins("default_user_new_new", this, coinsRefreshListener));
        }
    }

    private com.cyvitia.crossword.helpers.CoinsChangedListener coinsRefreshListener = new com.cyvitia.crossword.helpers.CoinsChangedListener() {
        @Override
        public void onCoinsChanged() {
            refreshCoins();
        }
    };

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

        // The flags are applied only on API 19 and later, and only when focus is gained.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears isBusy and re-enables all three header and pro buttons before the default back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBusy = false;
            btnProfileBack.setEnabled(true);
            btnPro.setEnabled(true);
            ((ImageButton)findViewById(R.id.btn_profile_header_coins)).setEnabled(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result first goes to the Facebook callback manager on MenuActivity, and errors there
        // are ignored.
        try { MenuActivity.callbackManager.onActivityResult(requestCode, resultCode, data); } catch (Exception ex) {}
        super.onActivityResult(requestCode, resultCode, data);

        // If no helper exists, a new one is built and the result is handed to it once its setup
        // succeeds. If construction throws, the method returns before the direct
        // handleActivityResult call below.
        if (billingHelper == null) {
            try {
                billingHelper = new BillingHelper(this, billingPublicKey);
                billingHelper.enableDebugLogging(false);
                billingHelper.startSetup(new BillingHelper.OnSetupFinishedListener() {
                    @Override
                    public void onSetupFinished(BillingResult result) {
                        if (!result.isSuccess() || billingHelper == null) { return; }
                        try { billingHelper.handleActivityResult(requestCode, resultCode, data); } catch (Exception ex) { }
                    }
                });
            } catch (Exception ex) {
                return;
            }
        }
        // The default handling has already run above, once for every result.
        billingHelper.handleActivityResult(requestCode, resultCode, data);
    }
}
