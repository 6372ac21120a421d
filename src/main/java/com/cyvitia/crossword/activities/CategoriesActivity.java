/*
 * Shows the 20 categories of the mini game named by the MINI_GAME extra, with a header showing the
 * gem count and an energy gauge, and sends the player on to LevelsActivity. onResume does most of
 * the work: it may open the lock dialog for the category just played, starts the energy polling
 * runnable that onPause stops, and builds the list twice, once at once and again when the game
 * data request answers. setEnergy redraws the gauge only when the stored energy count changes,
 * tracked in mOldEnergy. Paying past a lock spends coins and, outside a timed window, one energy
 * before a level starts; too few coins opens the shop instead.
 */
package com.cyvitia.crossword.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.adapters.CategoriesListAdapter;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.CallbackFromCheckboxWithPosition;
import com.cyvitia.crossword.helpers.CallbackFromInappPopupTriple;
import com.cyvitia.crossword.helpers.CallbackFromPopup;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

/**
 * Relies on the base class for musicHelper, toShop, setDialogShowing and toShopButtonEnergy. Every
 * read of the MINI_GAME extra goes through getIntent().getExtras(), so the activity must be
 * started with an extras bundle; a missing key falls back to "1".
 */
public class CategoriesActivity extends BaseActivityWithInApps {
    private ListView mList;
    /**
     * Replaced by a new adapter on every showList call rather than updated in place.
     */
    private CategoriesListAdapter mAdapter;
    /**
     * Energy count last drawn by setEnergy; it stays -1 until the first draw, so the first call
     * paints the plain image without the two-step animation.
     */
    private int mOldEnergy = -1;
    /**
     * Energy purchase dialog from callEnergyInapp; its callbacks dismiss whatever dialog this
     * field holds at the moment they run.
     */
    private CustomDialog dlg;

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(ContentViewHelper.getLayout(this, "activity_minigames"));

        // Both header sizes start with integer steps: a 1080-pixel-wide screen gives 1080/14 = 77,
        // then 77/8 = 9, then times 3 = 27. That is then scaled by Const.DEFAULT_DPI over the
        // screen density and by the height-to-width ratio times 9/16, which is about 1 on a 16:9
        // portrait screen and larger on taller ones. The gem count uses 7/16 instead, so it is
        // drawn at about 7/9 of the title size.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        TextView cal = (TextView) findViewById(R.id.txt_calendar);
        cal.setTextSize((metrics.widthPixels / 14) / 8 * 3 * Const.DEFAULT_DPI / metrics.densityDpi * metrics.heightPixels / metrics.widthPixels * 9 / 16);
        TextView gems = (TextView) findViewById(R.id.profile_coins);
        gems.setTextSize((metrics.widthPixels / 14) / 8 * 3 * Const.DEFAULT_DPI / metrics.densityDpi * metrics.heightPixels / metrics.widthPixels * 7 / 16);

        // Same view as cal above; only the title text is set here, after sizing.
        TextView txt_calendar = (TextView) findViewById(R.id.txt_calendar);
        txt_calendar.setText("CATEGORIES");

        mList = (ListView) findViewById(R.id.scroll_container);
        mList.setItemsCanFocus(false);

        ImageButton back = (ImageButton) findViewById(R.id.btn_profile_header_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close is posted 200 ms after the click sound starts, and any exception from
                // finish is swallowed.
                musicHelper.playClick();
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            finish();
                        } catch (Exception ex) {}
                    }
                }, 200L);
            }
        });

        ImageButton energy = (ImageButton) findViewById(R.id.btn_profile_header_energy);
        energy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicHelper.playClick();
                callEnergyInapp();
            }
        });
    }

    /**
     * Marks a dialog as showing only if DialogHelper returned one. Both closing buttons dismiss it
     * and clear the flag. The shop buttons clear the flag and pass pack number 1, 2 or 3 to
     * toShopButtonEnergy without dismissing here, and only pack 1 redraws the gauge at once. The
     * timer tick refreshes the gauge through setEnergy.
     */
    private void callEnergyInapp() {
        dlg = DialogHelper.showNoEnergyInapp(CategoriesActivity.this, new CallbackFromInappPopupTriple() {
            @Override
            public void callbackPositive() {
                dlg.dismiss();
                setDialogShowing(false);
            }

            @Override
            public void callbackNegative() {
                dlg.dismiss();
                setDialogShowing(false);
            }

            @Override
            public void callbackToShop1() {
                setDialogShowing(false);
                toShopButtonEnergy(1);
                setEnergy();
            }

            @Override
            public void callbackUpdateTimer() {
                setEnergy();
            }

            @Override
            public void callbackToShop2() {
                setDialogShowing(false);
                toShopButtonEnergy(2);
            }

            @Override
            public void callbackToShop3() {
                setDialogShowing(false);
                toShopButtonEnergy(3);
            }
        });
        if (dlg != null) setDialogShowing(true);
    }

    @Override
    protected void setEnergy() {
        int e_new = SaveDataHelper.getEnergyCount(CategoriesActivity.this);
        int e_count = SaveDataHelper.getEnergySize(CategoriesActivity.this);
        // Equal counts do nothing, so the frequent calls from the polling runnable do not restart
        // the animation.
        if (mOldEnergy != e_new) {
            if (e_count <= 3) {
                switch (e_new) {
                    // Any count outside 0 to 2 lands here, including counts above 3 and negative
                    // ones, and a change always uses small_2_2 as its first frame.
                    case 3:
                    default:
                        if (mOldEnergy >= 0) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(CategoriesActivity.this, "energy_bg_small_3"));
                                    } catch (Exception ex) {}
                                }
                            }, 500L);
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_2_2"));
                        } else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_3"));
                        break;
                    case 2:
                        if (mOldEnergy >= 0) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(CategoriesActivity.this, "energy_bg_small_2"));
                                    } catch (Exception ex) {}
                                }
                            }, 500L);
                            if (e_new > mOldEnergy) ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_1_2"));
                            else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_2_2"));
                        } else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_2"));
                        break;
                    case 1:
                        if (mOldEnergy >= 0) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(CategoriesActivity.this, "energy_bg_small_1"));
                                    } catch (Exception ex) {}
                                }
                            }, 500L);

                            if (e_new > mOldEnergy) ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_0_2"));
                            else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_1_2"));
                        } else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_1"));
                        break;
                    // Once mOldEnergy is non-negative, 0 can only be reached by a fall, so a
                    // single first frame is enough.
                    case 0:
                        if (mOldEnergy >= 0) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(CategoriesActivity.this, "energy_bg_small_0"));
                                    } catch (Exception ex) {}
                                }
                            }, 500L);
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_0_2"));
                        } else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_0"));
                        break;
                }
            } else {
                switch (e_new) {
                    // Counts of 6 and above, and any negative count, take this branch and draw the
                    // full big gauge, with big_5_2 as the first frame.
                    default:
                        if (mOldEnergy >= 0) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(CategoriesActivity.this, "energy_bg_big_6"));
                                    } catch (Exception ex) {}
                                }
                            }, 500L);
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_5_2"));
                        } else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_6"));
                        break;
                    case 5:
                        if (mOldEnergy >= 0) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(CategoriesActivity.this, "energy_bg_big_5"));
                                    } catch (Exception ex) {}
                                }
                            }, 500L);
                            if (e_new > mOldEnergy) ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_4_2"));
                            else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_5_2"));
                        } else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_5"));
                        break;
                    case 4:
                        if (mOldEnergy >= 0) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(CategoriesActivity.this, "energy_bg_big_4"));
                                    } catch (Exception ex) {}
                                }
                            }, 500L);
                            if (e_new > mOldEnergy) ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_3_2"));
                            else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_4_2"));
                        } else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_4"));
                        break;
                    case 3:
                        if (mOldEnergy >= 0) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(CategoriesActivity.this, "energy_bg_big_3"));
                                    } catch (Exception ex) {}
                                }
                            }, 500L);
                            if (e_new > mOldEnergy) ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_2_2"));
                            else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_3_2"));
                        } else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_3"));
                        break;
                    case 2:
                        if (mOldEnergy >= 0) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(CategoriesActivity.this, "energy_bg_big_2"));
                                    } catch (Exception ex) {}
                                }
                            }, 500L);

                            if (e_new > mOldEnergy) ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_1_2"));
                            else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_2_2"));
                        } else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_2"));
                        break;
                    case 1:
                        if (mOldEnergy >= 0) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(CategoriesActivity.this, "energy_bg_big_1"));
                                    } catch (Exception ex) {}
                                }
                            }, 500L);
                            if (e_new > mOldEnergy) ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_0_2"));
                            else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_1_2"));
                        } else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_1"));
                        break;
                    // As with the small gauge, 0 is reached only by falling, so there is one first
                    // frame.
                    case 0:
                        if (mOldEnergy >= 0) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(CategoriesActivity.this, "energy_bg_big_0"));
                                    } catch (Exception ex) {}
                                }
                            }, 500L);
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_0_2"));
                        } else ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_0"));
                        break;
                }
            }
            // Recorded only after a redraw, so the next call compares against what was actually
            // drawn.
            mOldEnergy = e_new;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the polling chain; onResume starts a fresh one, so alternating pause and resume
        // keeps a single chain running.
        energyTimerHandler.removeCallbacks(energyTimerRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the list is built, so a pending lock is offered on every return to this
        // screen.
        showLockDialog();

        // A zero delay runs the first countdown check on the next pass of the main message queue.
        energyTimerHandler.postDelayed(energyTimerRunnable, 0);
        TextView txt_profile_coins = (TextView) findViewById(R.id.profile_coins);
        txt_profile_coins.setText("" + SaveDataHelper.getGemsCount(this));
        setEnergy();

        // Rows are the fixed positions 0 to 19, and a row's category number is its position plus
        // one.
        int[] array1 = new int[20];
        for (int i = 0; i < 20; i++) array1[i] = i;

        CallbackFromCheckboxWithPosition callback = new CallbackFromCheckboxWithPosition() {
            @Override
            public void callbackChecked(boolean is_checked, final int position) {
                int cat_int = position + 1;
                // Tapping the category stored as current while the lock flag is set reopens the
                // lock dialog instead. Every other tap opens LevelsActivity with START_LEVEL
                // "false" and the category as a string; for example, position 4 sends "5".
                if (cat_int == SaveDataHelper.getCurrentCategory(CategoriesActivity.this, getIntent().getExtras().getString("MINI_GAME", "1"))) {
                    if (SaveDataHelper.getShowCategoryLocked(CategoriesActivity.this, getIntent().getExtras().getString("MINI_GAME", "1"))) {
                        showLockDialog();
                        return;
                    }
                }
                musicHelper.playClick();
                toShop = true;
                Intent intent = new Intent(getApplicationContext(), LevelsActivity.class);
                intent.putExtra("MINI_GAME", getIntent().getExtras().getString("MINI_GAME", "1"));
                intent.putExtra("CATEGORY", "" + (position + 1));
                intent.putExtra("START_LEVEL", "false");
                CategoriesActivity.this.startActivity(intent);
            }
        };
        showList(array1, callback);

        // Names and images come from the game data: the list is built again when it answers.
        RequestsHelper requestsHelper = new RequestsHelper(CategoriesActivity.this);
        requestsHelper.postForDataMiniGames("" + Utils.getUserId(this), new CallbackFromPrepearingImages() {
            @Override
            public void callbackIsReady(boolean isReady) {
                // The list is rebuilt whatever isReady reports.
                showList(array1, callback);
            }
        });
    }

    /**
     * Builds a fresh adapter over the same positions and callback, passing the mini game id from
     * the intent, and swaps it into the list.
     */
    private void showList(int[] array1, CallbackFromCheckboxWithPosition callback) {
        mAdapter = new CategoriesListAdapter(
                this,
                ContentViewHelper.getLayout(this, "category_list_item"),
                array1,
                callback,
                getIntent().getExtras().getString("MINI_GAME", "1")
        );
        mList.setAdapter(mAdapter);
        mList.setScrollingCacheEnabled(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Created with the activity object, so it posts to the thread that built it, which is the main
     * thread for an activity.
     */
    private Handler energyTimerHandler = new Handler();
    private Runnable energyTimerRunnable = new Runnable() {
        public void run() {
            // Time left until the next energy point is the restore time minus the corrected time
            // since the stored energy timer. For example, a timer stored 100,000 ms ago leaves
            // ENERGY_RESTORE_TIME minus 100,000; while that is positive, the runnable checks again
            // in 1.5 s.
            long countDown = Utils.ENERGY_RESTORE_TIME - (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(CategoriesActivity.this) - SaveDataHelper.getEnergyTimer(CategoriesActivity.this));
            if (countDown <= 0) {
                Utils.checkEnergyRestore(CategoriesActivity.this);
                setEnergy();
                // Polling continues after a due restore while energy is below capacity, however
                // late the restore was; once full it stops until the next onResume.
                if (SaveDataHelper.getEnergyCount(CategoriesActivity.this) < SaveDataHelper.getEnergySize(CategoriesActivity.this))
                    energyTimerHandler.postDelayed(this, 1500);
            } else energyTimerHandler.postDelayed(this, 1500);
        }
    };

    /**
     * Checks the category before the stored current one. When that would be 0, it wraps to
     * category 20 of the previous set: set 3, category 1 becomes set 2, category 20. Category 20
     * reads the set lock time and price instead of the category ones.
     */
    private void showLockDialog() {
        final String mini_game = "" + getIntent().getExtras().getString("MINI_GAME", "1");
        int current_set = SaveDataHelper.getCurrentSet(this, mini_game);
        int current_category = SaveDataHelper.getCurrentCategory(this, mini_game) - 1;

        if (current_category == 0) {
            current_set--;
            current_category = 20;
        }

        if (SaveDataHelper.getShowCategoryLocked(this, mini_game)) {
            boolean set_lock;

            if (current_category == 20) set_lock = true;
            else set_lock = false;
            long lock_time = SaveDataHelper.getCategoryLockTime(this, current_set + "", mini_game);
            int lock_price = SaveDataHelper.getCategoryLockPrice(this, current_set + "", mini_game);
            if (set_lock) {
                lock_time = SaveDataHelper.getSetLockTime(this, current_set + "", mini_game);
                lock_price = SaveDataHelper.getSetLockPrice(this, current_set + "", mini_game);
            }

            // the unlock price shrinks in proportion to the remaining lock time
            int minutes = 1;
            // Example: a lock_time of 3,600,000 ms with 900,000 ms elapsed since the stored lock
            // time leaves 2,700,000, giving 75 percent, so a price of 40 becomes 75 * 40 / 100 =
            // 30; both divisions truncate. When lock_time is 0 or less, the price stays 1 and no
            // division by zero occurs.
            if (lock_time > 0)
                minutes = (int) (100 * (lock_time - (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this) - SaveDataHelper.getLockTime(this, mini_game))) / lock_time) * lock_price / 100;
            // An expired lock only clears the flag, with no dialog and no charge.
            if (lock_time - (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this) - SaveDataHelper.getLockTime(this, mini_game)) <= 0)
                SaveDataHelper.setShowCategoryLocked(this, false, mini_game);
            else {
                setDialogShowing(true);
                // Holds the coin price computed above, which is checked and charged when the
                // player accepts.
                final int finalHour = minutes;
                DialogHelper mLCH = new DialogHelper(this);
                mLCH.showMinigameLocked(CategoriesActivity.this, "" + mini_game, "" + current_set, "" + current_category, new CallbackFromPopup() {
                    @Override
                    public void callbackPositive() {
                        setDialogShowing(false);
                        // With enough coins, accepting charges the price, clears the lock flag,
                        // sets the lock time to -1 and posts the unlock with the price before any
                        // level starts.
                        if (SaveDataHelper.getCoinsCount(CategoriesActivity.this) >= finalHour) {
                            SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(CategoriesActivity.this) - finalHour, CategoriesActivity.this);
                            SaveDataHelper.setShowCategoryLocked(CategoriesActivity.this, false, mini_game);
                            SaveDataHelper.setLockTime(CategoriesActivity.this, "" + mini_game, -1L);
                            RequestsHelper mR = new RequestsHelper(CategoriesActivity.this);
                            mR.postUnLockMinigame("" + Utils.getUserId(CategoriesActivity.this), "" + finalHour, "" + mini_game);

                            Utils.checkEnergyRestore(CategoriesActivity.this);
                            int old_energy = SaveDataHelper.getEnergyCount(CategoriesActivity.this);
                            long time_now = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(CategoriesActivity.this);
                            long time_6h = SaveDataHelper.getEnergy6hTimer(CategoriesActivity.this);
                            // The window runs from 100 ms before the stored 6h timer until 360,000
                            // ms after it. Inside it, the level starts without spending energy and
                            // the empty-energy check is skipped.
                            boolean energy_6h_penalty = time_now + 100l > time_6h && time_now < time_6h + 360000L;

                            // With no energy outside that window, the energy dialog opens instead
                            // of the level, and the coin charge and unlock above remain.
                            if (SaveDataHelper.getEnergyCount(CategoriesActivity.this) <= 0 && !energy_6h_penalty)
                                callEnergyInapp();
                            else {
                                if (!energy_6h_penalty) {
                                    SaveDataHelper.setEnergyCount(old_energy - 1, CategoriesActivity.this);
                                    RequestsHelper mR2 = new RequestsHelper(CategoriesActivity.this);
                                    mR2.postEnergy("" + Utils.getUserId(CategoriesActivity.this), "" + (old_energy - 1));

                                    // Spending from a full gauge starts the restore countdown at
                                    // the corrected current time, which the polling runnable
                                    // measures against.
                                    if (old_energy == SaveDataHelper.getEnergySize(CategoriesActivity.this)) {
                                        long time_now2 = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(CategoriesActivity.this);
                                        SaveDataHelper.setEnergyTimer(CategoriesActivity.this, time_now2);
                                        RequestsHelper mR4 = new RequestsHelper(CategoriesActivity.this);
                                        mR4.postEnergyTime("" + Utils.getUserId(CategoriesActivity.this), "" + time_now2);
                                    }
                                }

                                toShop = true;
                                Intent intent = new Intent(getApplicationContext(), LevelsActivity.class);
                                intent.putExtra("MINI_GAME", mini_game);
                                // Sends the stored current category, read fresh, not the
                                // looked-back category shown in the dialog.
                                intent.putExtra("CATEGORY", "" + SaveDataHelper.getCurrentCategory(CategoriesActivity.this, mini_game));
                                intent.putExtra("START_LEVEL", "true");
                                CategoriesActivity.this.startActivity(intent);
                            }
                        } else {
                            // Too few coins sends the player to the shop with GEMS false, and the
                            // lock stays set.
                            toShop = true;
                            Intent intent = new Intent(getApplicationContext(), ShopActivitySuper.class);
                            intent.putExtra("GEMS", false);
                            CategoriesActivity.this.startActivity(intent);
                        }
                    }

                    @Override
                    public void callbackNegative() {
                        // Declining only clears the dialog flag, so the lock is offered again on
                        // the next resume or on a tap of the current category.
                        setDialogShowing(false);
                    }

                    @Override
                    public void callbackCancel() {
                        setDialogShowing(false);
                    }
                });
            }
        }
    }

    @Override
    public void enableClicks() {
        findViewById(R.id.btn_profile_header_back).setEnabled(true);
        findViewById(R.id.btn_profile_header_energy).setEnabled(true);
        findViewById(R.id.btn_profile_header_gems).setEnabled(true);
        findViewById(R.id.scroll_container).setEnabled(true);
    }

    @Override
    public void disableClicks() {
        findViewById(R.id.btn_profile_header_back).setEnabled(false);
        findViewById(R.id.btn_profile_header_energy).setEnabled(false);
        findViewById(R.id.btn_profile_header_gems).setEnabled(false);
        findViewById(R.id.scroll_container).setEnabled(false);
    }
}
