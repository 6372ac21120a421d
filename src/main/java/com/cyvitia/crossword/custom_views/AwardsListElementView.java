/*
 * Builds one row of the awards list and switches its right-hand side between three looks: a coin
 * count, a Rate or Claim button, or a finished image. The constructor finds the views and sizes
 * them from the screen width and the application's base text size. initCommon then fills the
 * texts, sets a weighted progress bar through updateProgress, and picks the look from the
 * isFinished, isRate and isReadyToClaim flags. When animation is requested, the text update is
 * held back until the midpoint of a collapse-and-expand animation. Button clicks read the saved
 * award flag and hand off to AwardsActivity.callAward, so the view must be created with an
 * AwardsActivity.
 */
package com.cyvitia.crossword.custom_views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.AwardsActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Utils;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Each state branch below makes exactly one of rlImg, rlTxt and rlBtn visible and hides the other
 * two. imgIcon and imgIconOff are always toggled as an opposite pair.
 */
public class AwardsListElementView extends FrameLayout {
    TextView txtNameView;
    ImageButton btnRate, btnClaim;
    View all_progress_container;
    /**
     * Kept as an Activity so the click handlers can start the store intent and cast it to
     * AwardsActivity.
     */
    Activity context;
    ImageView imgIcon, imgIconOff, imgCoinFrom;

    FrameLayout commonContainer, rlImg, rlTxt, rlBtn;
    LinearLayout commonContainerInside;

    TextView txtTxtCoins, txtDescriptionView, txtProgressView, txtBtnRate, txtBtnClaim, txtBtnCoins, txtBtnCoinsClaim;

    /**
     * Title text size computed once in the constructor; initCommon and animateUpdate shrink the
     * title relative to it for long names.
     */
    private float base;

    public AwardsListElementView(Activity context) {
        super(context);
        // Any failure while finding or sizing views is only printed, which leaves the row with
        // whatever fields were set before the exception.
        try {
            this.context = context;
            LayoutInflater layoutInflater
                    = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            LayoutInflater.from(context).inflate(R.layout.awards_element_view, this);
            commonContainer = (FrameLayout) findViewById(R.id.container_element);
            commonContainerInside = (LinearLayout) findViewById(R.id.container_element_inside);
            imgIcon = (ImageView) findViewById(R.id.img_left);
            imgIconOff = (ImageView) findViewById(R.id.img_left_off);
            txtNameView = (TextView) findViewById(R.id.txt_element_title);
            txtDescriptionView = (TextView) findViewById(R.id.txt_element_description);
            txtProgressView = (TextView) findViewById(R.id.txt_element_progress);
            all_progress_container = findViewById(R.id.all_progress_container);
            btnRate = (ImageButton) findViewById(R.id.btn_rate);
            btnClaim = (ImageButton) findViewById(R.id.btn_claim);

            txtTxtCoins = (TextView) findViewById(R.id.txt_txt_coins_count);
            txtTxtCoins.setTextSize(CrosswordApplication.getBaseTextSize() / 36 * 9 / 16);

            rlImg = (FrameLayout) findViewById(R.id.container_right_img);
            rlTxt = (FrameLayout) findViewById(R.id.container_right_img_txt);
            rlBtn = (FrameLayout) findViewById(R.id.container_right_img_txt_btn);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int screenSize = metrics.widthPixels;

            ViewGroup.LayoutParams layoutParams = commonContainer.getLayoutParams();
            // Row height follows screen width at 300 per 1080 pixels, e.g. a 1080 px wide screen
            // gives 300 px and a 720 px one gives 200 px.
            layoutParams.height = screenSize * 300 / 1080;
            try {
                commonContainer.setLayoutParams(layoutParams);
            } catch (Exception e){
                e.printStackTrace();
            }
            base = CrosswordApplication.getBaseTextSize() / 35 * 9 / 16;
            txtNameView.setTextSize(base);
            txtDescriptionView.setTextSize(CrosswordApplication.getBaseTextSize() / 45 * 9 / 16);
            txtProgressView.setTextSize(CrosswordApplication.getBaseTextSize() / 45 * 9 / 16);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows "now/max" and splits the bar into two weighted parts whose weights always add up to
     * 350.
     */
    public void updateProgress(int now, int max){
        ALog.print("!!! updateProgress " + now + " " + max, 12);
        txtProgressView.setText(now + "/" + max);
        // Longer labels get smaller text: "100/100" (7 chars) uses the smallest size, "12/100" (6)
        // the middle one, and "3/10" (4) the default.
        if ((now + "/" + max).length() > 6){
            txtProgressView.setTextSize(CrosswordApplication.getBaseTextSize() / 45 * 7 / 18);
        } else if ((now + "/" + max).length() > 5){
            txtProgressView.setTextSize(CrosswordApplication.getBaseTextSize() / 45 * 8 / 17);
        } else {
            txtProgressView.setTextSize(CrosswordApplication.getBaseTextSize() / 45 * 9 / 16);
        }
        // Dividing by the larger of the two keeps the filled part within the bar. Example: now 3
        // and max 10 give 3*350/10 = 105 with 245 left over, while now 12 and max 10 give 350 and
        // 0.
        int maxValue = Math.max(now, max);
        int weightValue = now * 350 / maxValue;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.progress_container).getLayoutParams();
        layoutParams.weight = weightValue;
        try {
            findViewById(R.id.progress_container).setLayoutParams(layoutParams);
        } catch (Exception e){
            e.printStackTrace();
        }
        // The right part takes the remainder, so the two weights together stay at 350.
        int gone = 350 - weightValue;
        LinearLayout.LayoutParams layoutParamsRight = (LinearLayout.LayoutParams) findViewById(R.id.progress_container_right).getLayoutParams();
        layoutParamsRight.weight = gone;
        try {
            findViewById(R.id.progress_container_right).setLayoutParams(layoutParamsRight);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * mNeedAnimateUpdate moves the text and progress change into animateUpdate, but the state
     * branches below still run at once, before the animation reaches its midpoint. awardNum and
     * positionInList are only passed through to callAward.
     */
    public void initCommon(final String txtName, final String txtDescription, final String txtCoinsCount, final boolean isRate, final boolean isFinished, final boolean isReadyToClaim, int nowProgress, int maxProgress, final int awardNum, final int positionInList, boolean mNeedAnimateUpdate){
        try {
            if (mNeedAnimateUpdate){
                ALog.print("!!! animateUpdate 1 "+ txtName, 12);
                animateUpdate(txtName, txtDescription, nowProgress, maxProgress, txtCoinsCount, isFinished, isReadyToClaim);
            } else {
                txtTxtCoins.setText(txtCoinsCount);
                updateProgress(nowProgress, maxProgress);
                txtNameView.setText(txtName);
                // Long names shrink the title: over 22 chars it drops to 20/32 of base, over 15
                // chars to 40/52 of base, and otherwise it keeps base.
                if (txtName.length() > 22){
                    txtNameView.setTextSize(base * 20 / 32);
                } else if (txtName.length() > 15){
                    txtNameView.setTextSize(base * 40 / 52);
                } else {
                    txtNameView.setTextSize(base);
                }
                txtDescriptionView.setText(txtDescription);
            }
            // Unfinished awards show the off icon; which button or text appears is decided by
            // isRate first, then by isReadyToClaim.
            if (!isFinished){
                imgIcon.setVisibility(INVISIBLE);
                imgIconOff.setVisibility(VISIBLE);

                if (isRate){

                    // These button views are looked up here rather than in the constructor, so the
                    // fields stay null until a rate or claim row has been set up.
                    txtBtnRate = (TextView) findViewById(R.id.txt_btn_rate);
                    txtBtnClaim = (TextView) findViewById(R.id.txt_btn_claim);
                    imgCoinFrom = (ImageView) findViewById(R.id.img_coin_from);

                    txtBtnRate.setTextSize(CrosswordApplication.getBaseTextSize() / 36 * 9 / 16);
                    txtBtnClaim.setTextSize(CrosswordApplication.getBaseTextSize() / 36 * 9 / 16);
                    txtBtnCoins = (TextView) findViewById(R.id.txt_btn_coins_count);
                    txtBtnCoinsClaim = (TextView) findViewById(R.id.txt_btn_coins_count_claim);
                    txtBtnCoins.setTextSize(CrosswordApplication.getBaseTextSize() / 40 * 9 / 16);
                    // The claim coin text is filled but hidden; the rate look shows its coin count
                    // through txtBtnCoins.
                    txtBtnCoinsClaim.setVisibility(INVISIBLE);

                    txtBtnRate.setText("Rate");
                    txtBtnCoins.setText(txtCoinsCount);

                    txtBtnCoinsClaim.setText(txtCoinsCount);

                    rlImg.setVisibility(INVISIBLE);
                    rlTxt.setVisibility(INVISIBLE);
                    rlBtn.setVisibility(VISIBLE);
                    btnClaim.setVisibility(GONE);
                    btnRate.setVisibility(VISIBLE);

                    btnRate.setOnClickListener(new OnClickListener()  {
                        @Override
                        public void onClick(View v) {
                            // A click does nothing once award 1 is saved as given, so taps after
                            // the reward no longer open the store.
                            if (!SaveDataHelper.getWasAward(context, 1)){

                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cyvitia.crossword")));
                                CrosswordApplication.getMusicHelper().playClick();

                                // The Handler is bound to the thread that handled the click. 2000
                                // ms later it passes the coin image's screen coordinates to
                                // callAward for award 1.
                                new Handler().postDelayed(new Runnable(){
                                    @Override
                                    public void run() {
                                        try {
                                            int x, y;
                                            int[] loc = new int[2];
                                            // getLocationOnScreen writes the image's left and top
                                            // screen pixels into loc.
                                            imgCoinFrom.getLocationOnScreen(loc);
                                            x = loc[0];
                                            y = loc[1];
                                            ((AwardsActivity) context).callAward(1, positionInList, x, y, false);
                                            // The flag is read again after callAward, and the row
                                            // switches to the finished look once it is set.
                                            if (SaveDataHelper.getWasAward(context, 1)) {
                                                imgIcon.setVisibility(VISIBLE);
                                                imgIconOff.setVisibility(INVISIBLE);
                                                rlImg.setVisibility(VISIBLE);
                                                rlTxt.setVisibility(INVISIBLE);
                                                rlBtn.setVisibility(INVISIBLE);
                                            }
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    });
                } else if (isReadyToClaim){

                    txtBtnRate = (TextView) findViewById(R.id.txt_btn_rate);
                    txtBtnClaim = (TextView) findViewById(R.id.txt_btn_claim);
                    imgCoinFrom = (ImageView) findViewById(R.id.img_coin_from);

                    txtBtnRate.setVisibility(INVISIBLE);
                    txtBtnClaim.setVisibility(VISIBLE);
                    txtBtnClaim.setTextSize(CrosswordApplication.getBaseTextSize() / 36 * 9 / 16);
                    txtBtnCoins = (TextView) findViewById(R.id.txt_btn_coins_count);
                    txtBtnCoinsClaim = (TextView) findViewById(R.id.txt_btn_coins_count_claim);
                    txtBtnCoinsClaim.setTextSize(CrosswordApplication.getBaseTextSize() / 40 * 9 / 16);
                    txtBtnCoins.setVisibility(INVISIBLE);
                    txtBtnClaim.setText("Claim");
                    btnClaim.setVisibility(VISIBLE);
                    btnRate.setVisibility(GONE);

                    txtBtnCoinsClaim.setText(txtCoinsCount);

                    rlImg.setVisibility(INVISIBLE);
                    rlTxt.setVisibility(INVISIBLE);
                    rlBtn.setVisibility(VISIBLE);

                    // Only the award numbered 0 gets the extra button animation.
                    if (awardNum == 0){
                        Utils.animateAwardsIcon(btnClaim);
                    }

                    btnClaim.setOnClickListener(v -> {
                        // Guarded by the saved flag for this award, so a second tap after claiming
                        // does nothing.
                        if (!SaveDataHelper.getWasAward(context, awardNum)){
                            int x, y;
                            int[] loc = new int[2];
                            imgCoinFrom.getLocationOnScreen(loc);
                            x = loc[0];
                            y = loc[1];
                            ((AwardsActivity) context).callAward(awardNum, positionInList, x, y, true);

                            imgIcon.setVisibility(VISIBLE);
                            imgIconOff.setVisibility(INVISIBLE);
                            rlImg.setVisibility(VISIBLE);
                            rlTxt.setVisibility(INVISIBLE);
                            rlBtn.setVisibility(INVISIBLE);
                        }
                    });
                } else {
                    // Neither rate nor claim applies, so the reward is shown as coin text only.
                    txtTxtCoins.setText(txtCoinsCount);
                    rlImg.setVisibility(INVISIBLE);
                    rlTxt.setVisibility(VISIBLE);
                    rlBtn.setVisibility(INVISIBLE);
                }
            } else {
                // Finished awards show the lit icon and the finished image, with no button.
                imgIcon.setVisibility(VISIBLE);
                imgIconOff.setVisibility(INVISIBLE);
                rlImg.setVisibility(VISIBLE);
                rlTxt.setVisibility(INVISIBLE);
                rlBtn.setVisibility(INVISIBLE);
            }
        } catch (Exception e){
            // Errors are logged and swallowed, so a row can be left partly updated.
            ALog.print("!!! catch 12 "+ e.getMessage(), 12);
        }

    }

    /**
     * Runs one linear animation from -100 to 200 over 3500 ms, about 1167 ms per 100 units. Values
     * up to 0 act as a delay. From 0 to 100 the inner content shrinks vertically to nothing, and
     * from 100 to 200 it grows back; both 50 and 150 give a scale of 0.5.
     */
    private void animateUpdate(final String txtName, final String txtDescription, final int nowProgress, final int maxProgress, final String txtCoinsCount, final boolean isFinished, final boolean isReadyToClaim){
        ALog.print("!!! animateUpdate 2 "+ txtName, 12);

        final ValueAnimator animator = ValueAnimator.ofFloat(-100f, 200f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3500);
        // A one-element array lets the lambda flip the flag, because captured locals must be
        // effectively final. It limits the content swap to the first frame at or past 100.
        final boolean hasUpdated[] = {false};

        // Collapse the row, swap its content once at the midpoint, then expand it again
        animator.addUpdateListener( animation -> {
            Float value = (Float) animator.getAnimatedValue();
            if (value > 0){
                if (value < 100){
                    commonContainerInside.setScaleY((100 - value) / 100);
                } else {
                    commonContainerInside.setScaleY((value - 100) / 100);

                    if (!hasUpdated[0]){
                        ALog.print("!!! animateUpdate 3 "+ txtName, 12);
                        hasUpdated[0] = true;

                        txtTxtCoins.setText(txtCoinsCount);
                        updateProgress(nowProgress, maxProgress);
                        txtNameView.setText(txtName);
                        if (txtName.length() > 22){
                            txtNameView.setTextSize(base * 20 / 32);
                        } else if (txtName.length() > 15){
                            txtNameView.setTextSize(base * 40 / 52);
                        } else {
                            txtNameView.setTextSize(base);
                        }
                        txtDescriptionView.setText(txtDescription);
                        // The midpoint version has no rate case: an unfinished award that is not
                        // ready to claim gets the coin-text look. Click listeners come only from
                        // initCommon.
                        if (!isFinished){
                            imgIcon.setVisibility(INVISIBLE);
                            imgIconOff.setVisibility(VISIBLE);

                            if (isReadyToClaim){

                                txtBtnRate = (TextView) findViewById(R.id.txt_btn_rate);
                                txtBtnClaim = (TextView) findViewById(R.id.txt_btn_claim);
                                txtBtnRate.setVisibility(INVISIBLE);
                                txtBtnClaim.setVisibility(VISIBLE);
                                imgCoinFrom = (ImageView) findViewById(R.id.img_coin_from);
                                txtBtnClaim.setTextSize(CrosswordApplication.getBaseTextSize() / 36 * 9 / 16);
                                txtBtnCoins = (TextView) findViewById(R.id.txt_btn_coins_count);
                                txtBtnCoinsClaim = (TextView) findViewById(R.id.txt_btn_coins_count_claim);
                                txtBtnCoinsClaim.setTextSize(CrosswordApplication.getBaseTextSize() / 40 * 9 / 16);
                                txtBtnCoins.setVisibility(INVISIBLE);
                                txtBtnClaim.setText("Claim");
                                txtBtnCoinsClaim.setText(txtCoinsCount);
                                btnClaim.setVisibility(VISIBLE);
                                btnRate.setVisibility(GONE);

                                rlImg.setVisibility(INVISIBLE);
                                rlTxt.setVisibility(INVISIBLE);
                                rlBtn.setVisibility(VISIBLE);

                            } else {
                                txtTxtCoins.setText(txtCoinsCount);
                                rlImg.setVisibility(INVISIBLE);
                                rlTxt.setVisibility(VISIBLE);
                                rlBtn.setVisibility(INVISIBLE);
                            }
                        } else {
                            imgIcon.setVisibility(VISIBLE);
                            imgIconOff.setVisibility(INVISIBLE);
                            rlImg.setVisibility(VISIBLE);
                            rlTxt.setVisibility(INVISIBLE);
                            rlBtn.setVisibility(INVISIBLE);
                        }

                    }
                }
            }

        });
        ALog.print("!!! animateUpdate 4 "+ txtName, 12);
        // Plays once with no repeat, so the content swap happens at most once per call.
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }
}
