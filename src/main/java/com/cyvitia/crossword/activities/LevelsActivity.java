/*
 * Shows a list of levels for one mini-game and category, charges one energy unit to start a level,
 * and keeps the energy gauge, gem count and energy purchase dialog up to date. onCreate reads the
 * game and category ids from the launching intent, sizes the header text and wires the header
 * buttons. onResume builds the list, starts a 500 ms polling loop that applies due energy
 * restores, and requests fresh mini-game data, after which it asks for the levels and builds the
 * list again. setEnergy draws the gauge and records the last drawn count in mOldEnergy so that
 * later calls can animate a change. The polling loop is started in onResume and removed in
 * onPause.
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
import com.cyvitia.crossword.adapters.LevelsListAdapter;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.CallbackFromCheckboxWithPosition;
import com.cyvitia.crossword.helpers.CallbackFromInappPopupTriple;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

public class LevelsActivity extends BaseActivityWithInApps {

    /**
     * The list of level rows; its adapter is replaced on each resume and again when the mini-game
     * data reply arrives.
     */
    private ListView mList;
    private LevelsListAdapter mAdapter;
    /**
     * Game and category ids as text, taken from the launching intent and passed unchanged to every
     * level screen and request.
     */
    private String category, game;
    /**
     * Current set for this game, read from saved progress in onCreate and used only to build the
     * levels request.
     */
    private int set;
    /**
     * The dialog last opened by callEnergyInapp; the dialog's callbacks dismiss it through this
     * field.
     */
    private CustomDialog dlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ContentViewHelper.getLayout(this, "activity_minigames"));


        // Screen size and density of the default display, used only to scale the two header texts
        // below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The base, width/14/8*3, uses integer division, so it equals floor(width/112)*3: a
        // 1080-pixel-wide screen gives 77, then 9, then 27, as does any width from 1008 to 1119.
        // It is then scaled by Const.DEFAULT_DPI over the screen's densityDpi and by the
        // height-to-width ratio, and finally by 9/16 here and by 7/16 for the gem count.
        TextView txt = (TextView)findViewById(R.id.txt_calendar);
        txt.setTextSize(
                metrics.widthPixels / 14 / 8 * 3
                        * Const.DEFAULT_DPI/metrics.densityDpi  * metrics.heightPixels/metrics.widthPixels
                        * 9/16
        );

        ((TextView)findViewById(R.id.txt_calendar)).setText("LEVELS");

        ((TextView)findViewById(R.id.profile_coins)).setTextSize(
                metrics.widthPixels / 14 / 8 * 3
                        * Const.DEFAULT_DPI/metrics.densityDpi  * metrics.heightPixels/metrics.widthPixels
                        * 7/16
        );


        mList = (ListView)findViewById(R.id.scroll_container);
        // Focus and clicks go to the rows themselves rather than to views inside them.
        mList.setItemsCanFocus(false);

        // getExtras must return a bundle here; a missing key falls back to "1" for both ids.
        game = getIntent().getExtras().getString("MINI_GAME", "1");
        category = getIntent().getExtras().getString("CATEGORY", "1");

        // With START_LEVEL "true", level 1 opens at once on top of this screen, which still
        // finishes its setup so that Back returns to the list. Game ids "1" to "4" launch their
        // game, and any exception here is ignored.
        try {
            String s = getIntent().getExtras().getString("START_LEVEL", "false");
            if (s.equals("true")) {
                // The four ids are tested one by one, but only one can match, and any other id
                // starts nothing.
                if (game.equals("1")) {
                    Intent i = new Intent(getApplicationContext(), MindBlasterPicturePuzzleActivity.class);
                    i.putExtra("MINI_GAME", game);
                    i.putExtra("CATEGORY", category);
                    i.putExtra("LEVEL", "1");

                    startActivity(i);
                }
                if (game.equals("3")) {
                    Intent i = new Intent(getApplicationContext(), MindBlasterWord4PicsActivity.class);
                    i.putExtra("MINI_GAME", game);
                    i.putExtra("CATEGORY", category);
                    i.putExtra("LEVEL", "1");

                    startActivity(i);
                }
                if (game.equals("2")) {
                    Intent i = new Intent(getApplicationContext(), MindBlasterPieActivity.class);
                    i.putExtra("MINI_GAME", game);
                    i.putExtra("CATEGORY", category);
                    i.putExtra("LEVEL", "1");

                    startActivity(i);
                }
                if (game.equals("4")) {
                    Intent i = new Intent(getApplicationContext(), MindBlasterMiniCrossActivity.class);
                    i.putExtra("MINI_GAME", game);
                    i.putExtra("CATEGORY", category);
                    i.putExtra("LEVEL", "1");

                    startActivity(i);
                }
            }
        } catch (Exception e) {}

        // The set is read from saved progress for this game. It is then used with game and
        // category to look up the category id for the levels request, which onResume sends once
        // the game data has answered.
        set = SaveDataHelper.getCurrentSet(LevelsActivity.this, "" + game);

        {
            ((ImageButton) findViewById(R.id.btn_profile_header_back)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            musicHelper.playClick();

                            // The click sound starts first and finish follows 200 ms later on the
                            // main looper; any exception thrown by finish is ignored.
                            new Handler().postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            try { finish(); } catch (Exception e) { }
                                        }
                                    },
                                    200
                            );
                        }
                    }
            );

        }

        ((ImageButton) findViewById(R.id.btn_profile_header_energy)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        musicHelper.playClick();

                        // Opens the same energy dialog that a level row opens when no energy is
                        // left.
                        callEnergyInapp();

                    }
                }
        );
    }

    /**
     * Opens the out-of-energy purchase dialog and keeps the inherited dialog-showing flag in step
     * with it. The flag is set only when DialogHelper returns a dialog, and each callback clears
     * it again.
     */
    private void callEnergyInapp() {
        dlg = DialogHelper.showNoEnergyInapp(this, new CallbackFromInappPopupTriple() {
                    @Override
                    public void callbackPositive() {
                        // Positive and negative answers both close the dialog themselves; the shop
                        // callbacks below clear the flag but leave closing to the shop flow.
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

                        // Only the first shop option redraws the gauge right away, after
                        // toShopButtonEnergy returns.
                        setDialogShowing(false);
                        toShopButtonEnergy(1);
                        setEnergy();

                    }

                    // Sent by the dialog's timer, so the gauge behind the dialog follows restores
                    // while it is open.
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
                }
        );

        if (dlg != null) setDialogShowing(true);
    }

    /**
     * Draws the gauge from the saved count and capacity; a capacity up to 3 uses the small image
     * set, a larger one the big set. A count equal to mOldEnergy draws nothing. The first call
     * after creation (mOldEnergy is -1) sets the steady image with no animation; each later change
     * shows an interim "_2" frame at once and the steady frame 500 ms later.
     */
    @Override
    protected void setEnergy() {
        int energyCount = SaveDataHelper.getEnergyCount(this);
        int energySize = SaveDataHelper.getEnergySize(this);

        if (mOldEnergy == energyCount) {
            return;
        }
        
        if (energySize <= 3) {
            switch (energyCount) {
                // A count of 3 or more falls to default and ends on small_3; with a known previous
                // count the interim frame is always small_2_2, whichever way the count moved.
                default:
                    if (mOldEnergy >= 0) {
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // The delayed swap ignores any exception it meets.
                                        try {
                                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(LevelsActivity.this, "energy_bg_small_3"));
                                        } catch (Exception e) {}
                                    }
                                },
                                500
                        );

                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_2_2"));
                    } else {
                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_3"));
                    }
                    break;
                // A rise picks the interim frame one step below the new count, a fall uses the new
                // count's own frame: going from 1 to 2 shows small_1_2 then small_2, and going
                // from 3 to 2 shows small_2_2 then small_2.
                case 2:
                    if (mOldEnergy >= 0) {
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(LevelsActivity.this, "energy_bg_small_2"));
                                        } catch (Exception e) {}
                                    }
                                },
                                500
                        );

                        if (energyCount > mOldEnergy) {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_1_2"));
                        } else {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_2_2"));
                        }
                    } else {
                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_2"));
                    }
                    break;
                case 1:
                    if (mOldEnergy >= 0) {
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(LevelsActivity.this, "energy_bg_small_1"));
                                        } catch (Exception e) {}
                                    }
                                },
                                500
                        );

                        if (energyCount > mOldEnergy) {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_0_2"));
                        } else {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_1_2"));
                        }
                    } else {
                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_1"));
                    }
                    break;
                // Zero always uses small_0_2 as its interim frame, whichever way the count moved.
                case 0:
                    if (mOldEnergy >= 0) {
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(LevelsActivity.this, "energy_bg_small_0"));
                                        } catch (Exception e) {}
                                    }
                                },
                                500
                        );

                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_0_2"));
                    } else {
                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_small_0"));
                    }
                    break;
            }
        } else {
            // In the big set, counts 0 to 5 have their own cases and 6 or more fall to default,
            // which ends on big_6 with big_5_2 as its interim frame. Cases 1 to 5 follow the same
            // rise and fall rule as the small set, and 0 always uses big_0_2.
            switch (energyCount) {
                default:
                    if (mOldEnergy >= 0) {
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(LevelsActivity.this, "energy_bg_big_6"));
                                        } catch (Exception e) {}
                                    }
                                },
                                500
                        );

                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_5_2"));
                    } else {
                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_6"));
                    }
                    break;
                case 5:
                    if (mOldEnergy >= 0) {
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(LevelsActivity.this, "energy_bg_big_5"));
                                        } catch (Exception e) {}
                                    }
                                },
                                500
                        );

                        if (energyCount > mOldEnergy) {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_4_2"));
                        } else {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_5_2"));
                        }
                    } else {
                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_5"));
                    }
                    break;
                case 4:
                    if (mOldEnergy >= 0) {
                        new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(LevelsActivity.this, "energy_bg_big_4"));
                                        } catch (Exception e) {}
                                    }
                                },
                                500
                        );

                        if (energyCount > mOldEnergy) {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_3_2"));
                        } else {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_4_2"));
                        }
                    } else {
                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_4"));
                    }
                    break;
                case 3:
                    if (mOldEnergy >= 0) {
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(LevelsActivity.this, "energy_bg_big_3"));
                                        } catch (Exception e) {}
                                    }
                                },
                                500
                        );

                        if (energyCount > mOldEnergy) {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_2_2"));
                        } else {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_3_2"));
                        }
                    } else {
                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_3"));
                    }
                    break;
                case 2:
                    if (mOldEnergy >= 0) {
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(LevelsActivity.this, "energy_bg_big_2"));
                                        } catch (Exception e) {}
                                    }
                                },
                                500
                        );

                        if (energyCount > mOldEnergy) {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_1_2"));
                        } else {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_2_2"));
                        }
                    } else {
                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_2"));
                    }
                    break;
                case 1:
                    if (mOldEnergy >= 0) {
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(LevelsActivity.this, "energy_bg_big_1"));
                                        } catch (Exception e) {}
                                    }
                                },
                                500
                        );

                        if (energyCount > mOldEnergy) {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_0_2"));
                        } else {
                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_1_2"));
                        }
                    } else {
                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_1"));
                    }
                    break;
                case 0:
                    if (mOldEnergy >= 0) {
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(LevelsActivity.this, "energy_bg_big_0"));
                                        } catch (Exception e) {}
                                    }
                                },
                                500
                        );

                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_0_2"));
                    } else {
                        ((ImageView) findViewById(R.id.energy_bg_image)).setImageResource(ContentViewHelper.getDrawable(this, "energy_bg_big_0"));
                    }
                    break;
            }
        }

        // Updated only after a change has been drawn, so the next call compares against the image
        // now on screen.
        mOldEnergy = energyCount;
    }

    /**
     * -1 means no gauge has been drawn yet, which turns off the interim frame for the first draw.
     */
    private int mOldEnergy = -1;

    /**
     * Created while the activity is constructed on the main thread, so its runnables run there and
     * may touch views.
     */
    private Handler energyTimerHandler = new Handler();

    /**
     * Polls every 500 ms for a due energy restore and redraws the gauge when one is applied.
     */
    private Runnable energyTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Current time is wall-clock time minus the saved time correction, on the same scale
            // as the saved energy timer.
            long currentTime = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(LevelsActivity.this);
            long t = SaveDataHelper.getEnergyTimer(LevelsActivity.this)
                    + Utils.ENERGY_RESTORE_TIME;
            // msDif is the time left until timer plus restore time. While it is positive the check
            // repeats every 500 ms, so a due restore appears within about half a second.
            long msDif = t - currentTime;

            if (msDif <= 0) {
                Utils.checkEnergyRestore(LevelsActivity.this);
                setEnergy();

                // After a restore the polling continues while energy is below capacity, however late the
                // restore was; once full it stops until the next onResume.
                if (SaveDataHelper.getEnergyCount(LevelsActivity.this) < SaveDataHelper.getEnergySize(LevelsActivity.this)) {
                    energyTimerHandler.postDelayed(energyTimerRunnable, 500);
                }
            } else {
                energyTimerHandler.postDelayed(energyTimerRunnable, 500);
            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the polling chain, so no restore checks or gauge redraws run while the screen is
        // paused.
        energyTimerHandler.removeCallbacks(energyTimerRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closes this screen when the saved flag for this game is set and the saved current
        // category is this screen's category.
        if (SaveDataHelper.getShowCategoryLocked(this, ""+game)) {
            int currCategory = SaveDataHelper.getCurrentCategory(this, ""+game);
            if (category.equals(""+currCategory)) {
                // finish only schedules the close, so the rest of onResume still runs.
                finish();
            }
        }

        // A zero delay runs the first check on the next pass of the main loop. Because onPause
        // removes the runnable, each resume starts exactly one chain.
        energyTimerHandler.postDelayed(
                energyTimerRunnable,
                0
        );


        ((TextView)findViewById(R.id.profile_coins)).setText("" + SaveDataHelper.getGemsCount(LevelsActivity.this));
        // Draws at once; the polling loop calls setEnergy again only when a restore is applied.
        setEnergy();

        // Twenty entries, 0 to 19, handed to the adapter as the level rows.
        final int[] tabs = new int[20];
        for (int i=0;i<20;i++) {
            tabs[i] = i;
        }

        // Runs when a row is tapped, with its zero-based position. It either opens the energy
        // dialog or starts that level, spending one unit unless the free window below is open.
        final CallbackFromCheckboxWithPosition callback = new CallbackFromCheckboxWithPosition() {
            @Override
            public void callbackChecked(final boolean isChecked, int position) {

                // Applies any restore that has come due, so a player who has just regained energy
                // is not sent to the dialog.
                Utils.checkEnergyRestore(LevelsActivity.this);
                int energyCount = SaveDataHelper.getEnergyCount(LevelsActivity.this);

                long c = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(LevelsActivity.this);
                long t6 = SaveDataHelper.getEnergy6hTimer(LevelsActivity.this);
                // The free window runs from 100 ms before the saved time to 360 000 ms after it:
                // with a saved time of 1 000 000, any c from 999 901 to 1 359 999 gives 1.
                int energy6h = (c + 100 > t6 && c < t6 + 12 * 30000) ? 1 : 0;

                // With no energy and no free window, no level starts.
                if (energyCount <= 0 && energy6h == 0) {
                    callEnergyInapp();
                } else {
                    // Energy is spent only outside the free window; inside it the level starts
                    // even when the count is zero.
                    if (energy6h == 0) {
                        energyCount--;

                        // The new count is saved locally and posted to the server for this user.
                        SaveDataHelper.setEnergyCount(energyCount, LevelsActivity.this);
                        RequestsHelper requestsHelper = new RequestsHelper(LevelsActivity.this);
                        requestsHelper.postEnergy("" + Utils.getUserId(LevelsActivity.this), "" + energyCount);

                        // energy was full before this level started: start the restore timer
                        if (energyCount + 1 == SaveDataHelper.getEnergySize(LevelsActivity.this)) {
                            // A fresh timestamp starts the restore timer. Example: with capacity
                            // 5, a count going from 5 to 4 starts it, while one going from 4 to 3
                            // leaves the running timer alone.
                            c = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(LevelsActivity.this);

                            SaveDataHelper.setEnergyTimer(LevelsActivity.this, c);
                            requestsHelper = new RequestsHelper(LevelsActivity.this);
                            requestsHelper.postEnergyTime("" + Utils.getUserId(LevelsActivity.this), "" + c);
                        }
                    }

                    musicHelper.playClick();

                    // The inherited toShop flag is set on every level start, free or paid, before
                    // the game screen opens.
                    toShop = true;

                    if (game.equals("1")) {
                        Intent i = new Intent(getApplicationContext(), MindBlasterPicturePuzzleActivity.class);
                        i.putExtra("MINI_GAME", game);
                        i.putExtra("CATEGORY", category);
                        // The row position becomes a one-based level: the third row, position 2,
                        // sends LEVEL "3".
                        i.putExtra("LEVEL", "" + (position + 1));

                        startActivity(i);
                    }
                    if (game.equals("3")) {
                        Intent i = new Intent(getApplicationContext(), MindBlasterWord4PicsActivity.class);
                        i.putExtra("MINI_GAME", game);
                        i.putExtra("CATEGORY", category);
                        i.putExtra("LEVEL", "" + (position + 1));

                        startActivity(i);
                    }
                    if (game.equals("2")) {
                        Intent i = new Intent(getApplicationContext(), MindBlasterPieActivity.class);
                        i.putExtra("MINI_GAME", game);
                        i.putExtra("CATEGORY", category);
                        i.putExtra("LEVEL", "" + (position + 1));

                        startActivity(i);
                    }
                    if (game.equals("4")) {
                        Intent i = new Intent(getApplicationContext(), MindBlasterMiniCrossActivity.class);
                        i.putExtra("MINI_GAME", game);
                        i.putExtra("CATEGORY", category);
                        i.putExtra("LEVEL", "" + (position + 1));

                        startActivity(i);
                    }
                }
            }
        };

        // The first build uses the data already saved, so the list appears before the server reply
        // arrives.
        mAdapter = new LevelsListAdapter(
                this,
                ContentViewHelper.getLayout(this, "levels_list_item"),
                tabs,
                callback,
                game,
                category
        );

        mList.setAdapter(mAdapter);
        mList.setScrollingCacheEnabled(false);
        mAdapter.notifyDataSetChanged();


        // Stamps the last request time for this user's mini-game data key 600 000 ms in the past
        // before the data is requested.
        SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis() - 600000, "getCurrentDataMiniGame" + Utils.getUserId(this));
        RequestsHelper requestsHelper = new RequestsHelper(LevelsActivity.this);
        requestsHelper.postForDataMiniGames(
                "" + Utils.getUserId(this),
                new CallbackFromPrepearingImages() {
                    // isReady is not checked: the levels request and the rebuild run whether the
                    // reply reports true or false.
                    @Override
                    public void callbackIsReady(boolean isReady) {
                        // The category id is read only now: a fresh install has none before
                        // this reply. The levels result has no callback here.
                        String c = SaveDataHelper.getGameSetCategoryId(
                                LevelsActivity.this,
                                ""+set,
                                ""+game,
                                ""+category
                        );

                        {
                            RequestsHelper requestsHelper = new RequestsHelper(LevelsActivity.this);
                            requestsHelper.postForLevels(
                                    c,
                                    "" + set,
                                    "" + game,
                                    "" + category,
                                    null
                            );
                        }

                        // A second build with the same entries and callback, so the list is drawn
                        // again after the reply.
                        mAdapter = new LevelsListAdapter(
                                LevelsActivity.this,
                                ContentViewHelper.getLayout(LevelsActivity.this, "levels_list_item"),
                                tabs,
                                callback,
                                game,
                                category
                        );

                        mList.setAdapter(mAdapter);
                        mList.setScrollingCacheEnabled(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
        );
    }

    /**
     * Only the back button is re-enabled; the energy button and the list rows are not touched
     * here.
     */
    @Override
    public void enableClicks() {
        findViewById(R.id.btn_profile_header_back).setEnabled(true);
    }

    @Override
    public void disableClicks() {
        // Only the back button is disabled; the energy button and the list rows stay active.
        findViewById(R.id.btn_profile_header_back).setEnabled(false);
    }
}
