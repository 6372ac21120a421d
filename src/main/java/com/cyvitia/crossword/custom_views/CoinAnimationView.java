/*
 * A frame of ten coin images plays a coin burst as soon as it is built. The constructors inflate
 * the holder layout and call animateStars, which sizes the coins and starts their looping frame
 * animations. It then drives a single ValueAnimator whose update listener moves every coin: out
 * from a start point to its own spread point, a pause, then a staggered, arcing flight to an end
 * point. The animator is kept in a field so each new call cancels the run before it, and an end
 * listener hides the coins when a run finishes.
 */
package com.cyvitia.crossword.custom_views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.ContentViewHelper;

/**
 * A class for our custom coin animation view
 *
 * Used for displaying coins animation to user
 */
public class CoinAnimationView extends FrameLayout {

    /**
     * Context given at construction, used to get the LayoutInflater that fills this frame.
     */
    private Context mContext;
    /**
     * Animator of the current run; kept so the next animateStars call can cancel it before
     * building a new one.
     */
    private ValueAnimator animator;

    /**
     * Each of the three constructors hands off to inflateView, so any way of creating this view
     * also starts an animation at once.
     */
    public CoinAnimationView(Context context) {
        super(context);
        inflateView(context);
    }

    public CoinAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public CoinAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * Fills this frame with the coin layout and then plays the default burst, so the ten coin
     * views exist before animateStars looks them up.
     */
    private void inflateView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is looked up by its resource name through the helper rather than by a
        // generated ID constant.
        int layoutResource = ContentViewHelper.getLayout(context, "stars_animation_holder");
        LayoutInflater.from(mContext).inflate(layoutResource, this);
        ALog.print("animateStars pre 2", 1);
        // Default burst starts at 76% of display width and 79% of display height and, through the
        // two-argument overload, flies straight up off screen.
        animateStars(76, 79);
    }

    /**
     * Keeps the start column as the end column and sets the end height to -30%, which lies above
     * the top edge of the display.
     */
    public void animateStars(int startXInPercent, int startYInPercent) {
        // With a 1920 px tall display, -30 gives endY = 1920 * -30 / 100 = -576 px.
        animateStars(startXInPercent, startYInPercent, startXInPercent, -30);
    }

    /**
     * Positions are percentages of the full display size, not of this view's size, so the view can
     * be measured or not when this runs; setX and setY then place the coins in this frame's
     * coordinates.
     */
    public void animateStars(int startXInPercent, int startYInPercent, int endXInPercent, int endYInPercent) {
        // Cancelling a started animator also calls its onAnimationEnd, so the old run hides its
        // coins here, before the new run makes them visible again at the end of this method.
        if (animator != null) {
            animator.cancel();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // The inflated layout must contain all ten IDs; a missing one gives null and the later
        // calls on it throw.
        final ImageView coinImage = findViewById(R.id.coin_animation_container);
        final ImageView coinImage2 = findViewById(R.id.coin_animation_container_2);
        final ImageView coinImage3 = findViewById(R.id.coin_animation_container_3);
        final ImageView coinImage4 = findViewById(R.id.coin_animation_container_4);
        final ImageView coinImage5 = findViewById(R.id.coin_animation_container_5);
        final ImageView coinImage6 = findViewById(R.id.coin_animation_container_6);
        final ImageView coinImage7 = findViewById(R.id.coin_animation_container_7);
        final ImageView coinImage8 = findViewById(R.id.coin_animation_container_8);
        final ImageView coinImage9 = findViewById(R.id.coin_animation_container_9);
        final ImageView coinImage10 = findViewById(R.id.coin_animation_container_10);

        // One LayoutParams object, taken from the first coin and made square at a twelfth of
        // display width, is given to all ten coins; on a 1080 px wide display each coin is 90 px.
        ViewGroup.LayoutParams params = coinImage.getLayoutParams();
        params.height = width / 12;
        params.width = width / 12;
        try {
            coinImage.setLayoutParams(params);
            coinImage2.setLayoutParams(params);
            coinImage3.setLayoutParams(params);
            coinImage4.setLayoutParams(params);
            coinImage5.setLayoutParams(params);
            coinImage6.setLayoutParams(params);
            coinImage7.setLayoutParams(params);
            coinImage8.setLayoutParams(params);
            coinImage9.setLayoutParams(params);
            coinImage10.setLayoutParams(params);
        } catch (Exception e) {}

        // The cast needs each coin's drawable to be an AnimationDrawable; setOneShot(false) makes
        // its frames loop for as long as the coin is shown.
        AnimationDrawable cannon_anim = (AnimationDrawable) coinImage.getDrawable();
        cannon_anim.setOneShot(false);
        cannon_anim.start();

        AnimationDrawable cannon_anim2 = (AnimationDrawable) coinImage2.getDrawable();
        cannon_anim2.setOneShot(false);
        cannon_anim2.start();

        AnimationDrawable cannon_anim3 = (AnimationDrawable) coinImage3.getDrawable();
        cannon_anim3.setOneShot(false);
        cannon_anim3.start();

        AnimationDrawable cannon_anim4 = (AnimationDrawable) coinImage4.getDrawable();
        cannon_anim4.setOneShot(false);
        cannon_anim4.start();

        AnimationDrawable cannon_anim5 = (AnimationDrawable) coinImage5.getDrawable();
        cannon_anim5.setOneShot(false);
        cannon_anim5.start();

        AnimationDrawable cannon_anim6 = (AnimationDrawable) coinImage6.getDrawable();
        cannon_anim6.setOneShot(false);
        cannon_anim6.start();

        AnimationDrawable cannon_anim7 = (AnimationDrawable) coinImage7.getDrawable();
        cannon_anim7.setOneShot(false);
        cannon_anim7.start();

        AnimationDrawable cannon_anim8 = (AnimationDrawable) coinImage8.getDrawable();
        cannon_anim8.setOneShot(false);
        cannon_anim8.start();

        AnimationDrawable cannon_anim9 = (AnimationDrawable) coinImage9.getDrawable();
        cannon_anim9.setOneShot(false);
        cannon_anim9.start();

        AnimationDrawable cannon_anim10 = (AnimationDrawable) coinImage10.getDrawable();
        cannon_anim10.setOneShot(false);
        cannon_anim10.start();

        // Integer math truncates: on a 1080x1920 display, 76% gives 82080 / 100 = 820 and 79%
        // gives 151680 / 100 = 1516.
        final int startX = (width * startXInPercent) / 100;
        final int startY = (height * startYInPercent) / 100;
        final int endX = (width * endXInPercent) / 100;
        final int endY = (height * endYInPercent) / 100;

        // Positions the coins spread out to before flying to the end point
        final int spreadX1 = startX - width / 8;
        // The Y offsets are also fractions of width, so the spread keeps its shape on taller
        // displays; coin 1 spreads to 820 - 135 = 685, 1516 - 135 = 1381.
        final int spreadY1 = startY - width / 8;

        final int spreadX2 = startX - width / 10;
        final int spreadY2 = startY - width / 26;

        final int spreadX3 = startX - width / 8;
        final int spreadY3 = startY + width / 8;

        final int spreadX4 = startX - params.width;
        final int spreadY4 = startY + width / 6;

        final int spreadX5 = startX - width / 6;
        final int spreadY5 = startY;

        final int spreadX6 = startX - width / 8;
        final int spreadY6 = startY + params.width;

        final int spreadX7 = startX - width / 10;
        final int spreadY7 = startY + width / 16;

        final int spreadX8 = startX - width / 8;
        final int spreadY8 = startY - width / 8;

        final int spreadX9 = startX - params.width;
        final int spreadY9 = startY - width / 6;

        final int spreadX10 = startX - width / 14;
        final int spreadY10 = startY + params.width;

        // The values 0 to 650 are animation units, not pixels: below 70 the coins spread out, from
        // 70 to 200 nothing moves, and above 200 they fly.
        animator = ValueAnimator.ofFloat(0f, 650f);
        // The 650 units are spread over 2200 ms, but not linearly in time, because ValueAnimator's
        // default interpolator speeds up and slows down.
        animator.setDuration(2200);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Flight phase: the first coin's progress runs from 0 to 450 as the animated value
                // goes from 200 to 650.
                if ((Float) animation.getAnimatedValue() > 200) {
                    float value = (Float) animation.getAnimatedValue();
                    value = value - 200;

                    // Coins 2 to 10 start late by 20 units each; until the shared value passes a
                    // coin's delay the coin uses the undelayed value, and after that it gets the
                    // value minus its delay, so at value 25 coin 2 is at 5.
                    float value2 = value;
                    if (value2 > 20) {
                        value2 = value2 - 20;
                    }

                    float value3 = value;
                    if (value3 > 40) {
                        value3 = value3 - 40;
                    }

                    float value4 = value;
                    if (value4 > 60) {
                        value4 = value4 - 60;
                    }

                    float value5 = value;
                    if (value5 > 80) {
                        value5 = value5 - 80;
                    }

                    float value6 = value;
                    if (value6 > 100) {
                        value6 = value6 - 100;
                    }

                    float value7 = value;
                    if (value7 > 120) {
                        value7 = value7 - 120;
                    }

                    float value8 = value;
                    if (value8 > 140) {
                        value8 = value8 - 140;
                    }

                    float value9 = value;
                    if (value9 > 160) {
                        value9 = value9 - 160;
                    }

                    float value10 = value;
                    // A coin's progress can reach only 450 minus its delay, so coin 10 stops at
                    // 270 of 450, 60% of the way, when the animator ends and all coins are hidden.
                    if (value10 > 180) {
                        value10 = value10 - 180;
                    }

                    float mod1;
                    float mod2;
                    float mod3;
                    float mod4;
                    float mod5;
                    float mod6;
                    float mod7;
                    float mod8;
                    float mod9;
                    float mod10;

                    //één x er naartoe en dan terug
                    if (value < 300) {
                        // With t = value / 300, the factor 2t - t² goes from 0 to 1 at value 300,
                        // so the arc pulls X toward the left edge by up to half of the spread X;
                        // for coin 1 at 685 that is -342.5.
                        mod1 = (0 - spreadX1)/2f*(2 * (value / 300) - (value * value) / 300 / 300);
                    } else {
                        // With u = (450 - value) / 150, the same curve goes from 1 back to 0 at
                        // value 450, so the arc joins the first half smoothly at its peak and the
                        // coin lands exactly on endX.
                        mod1 = (0 - spreadX1)/2f*(2 * ((450 - value) / 150) - ((450 - value) * (450 - value)) / 150 / 150);
                    }

                    if (value2 < 300) {
                        mod2 = (0 - spreadX2)/2f*(2 * (value2 / 300) - (value2 * value2) / 300 / 300);
                    } else {
                        mod2 = (0 - spreadX2)/2f*(2 * ((450 - value2) / 150) - ((450 - value2) * (450 - value2)) / 150 / 150);
                    }

                    if (value3 < 300) {
                        mod3 = (0 - spreadX3)/2f*(2 * (value3 / 300) - (value3 * value3) / 300 / 300);
                    } else {
                        mod3 = (0 - spreadX3)/2f*(2 * ((450 - value3) / 150) - ((450 - value3) * (450 - value3)) / 150 / 150);
                    }

                    if (value4 < 300) {
                        mod4 = (0 - spreadX4)/2f*(2 * (value4 / 300) - (value4 * value4) / 300 / 300);
                    } else {
                        mod4 = (0 - spreadX4)/2f*(2 * ((450 - value4) / 150) - ((450 - value4) * (450 - value4)) / 150 / 150);
                    }

                    if (value5 < 300) {
                        mod5 = (0 - spreadX5)/2f*(2 * (value5 / 300) - (value5 * value5) / 300 / 300);
                    } else {
                        mod5 = (0 - spreadX5)/2f*(2 * ((450 - value5) / 150) - ((450 - value5) * (450 - value5)) / 150 / 150);
                    }

                    if (value6 < 300) {
                        mod6 = (0 - spreadX6)/2f*(2 * (value6 / 300) - (value6 * value6) / 300 / 300);
                    } else {
                        mod6 = (0 - spreadX6)/2f*(2 * ((450 - value6) / 150) - ((450 - value6) * (450 - value6)) / 150 / 150);
                    }

                    if (value7 < 300) {
                        mod7 = (0 - spreadX7)/2f*(2 * (value7 / 300) - (value7 * value7) / 300 / 300);
                    } else {
                        mod7 = (0 - spreadX7)/2f*(2 * ((450 - value7) / 150) - ((450 - value7) * (450 - value7)) / 150 / 150);
                    }

                    if (value8 < 300) {
                        mod8 = (0 - spreadX8)/2f*(2 * (value8 / 300) - (value8 * value8) / 300 / 300);
                    } else {
                        mod8 = (0 - spreadX8)/2f*(2 * ((450 - value8) / 150) - ((450 - value8) * (450 - value8)) / 150 / 150);
                    }

                    if (value9 < 300) {
                        mod9 = (0 - spreadX9)/2f*(2 * (value9 / 300) - (value9 * value9) / 300 / 300);
                    } else {
                        mod9 = (0 - spreadX9)/2f*(2 * ((450 - value9) / 150) - ((450 - value9) * (450 - value9)) / 150 / 150);
                    }

                    if (value10 < 300) {
                        mod10 = (0 - spreadX10)/2f*(2 * (value10 / 300) - (value10 * value10) / 300 / 300);
                    } else {
                        mod10 = (0 - spreadX10)/2f*(2 * ((450 - value10) / 150) - ((450 - value10) * (450 - value10)) / 150 / 150);
                    }

                    //One coin
                    coinImage.setX(((450 - value) * spreadX1 + value * endX) / 450 + mod1);
                    // X and Y blend straight from spread point (progress 0) to end point (progress
                    // 450), and only X adds the arc; for coin 1 at progress 300 with the numbers
                    // above, X = (150 * 685 + 300 * 820) / 450 - 342.5 = 432.5 and Y = (150 * 1381
                    // + 300 * -576) / 450 ≈ 76.3.
                    coinImage.setY(((450 - value) * spreadY1 + value * endY) / 450);

                    //One coin
                    coinImage2.setX(((450 - value2) * spreadX2 + value2 * endX) / 450 + mod2);
                    coinImage2.setY(((450 - value2) * spreadY2 + value2 * endY) / 450);

                    //One coin
                    coinImage3.setX(((450 - value3) * spreadX3 + value3 * endX) / 450 + mod3);
                    coinImage3.setY(((450 - value3) * spreadY3 + value3 * endY) / 450);

                    //One coin4
                    coinImage4.setX(((450 - value4) * spreadX4 + value4 * endX) / 450 + mod4);
                    coinImage4.setY(((450 - value4) * spreadY4 + value4 * endY) / 450);

                    //One coin5
                    coinImage5.setX(((450 - value5) * spreadX5 + value5 * endX) / 450 + mod5);
                    coinImage5.setY(((450 - value5) * spreadY5 + value5 * endY) / 450);

                    //One coin6
                    coinImage6.setX(((450 - value6) * spreadX6 + value6 * endX) / 450 + mod6);
                    coinImage6.setY(((450 - value6) * spreadY6 + value6 * endY) / 450);

                    //One coin7
                    coinImage7.setX(((450 - value7) * spreadX7 + value7 * endX) / 450 + mod7);
                    coinImage7.setY(((450 - value7) * spreadY7 + value7 * endY) / 450);

                    //One coin8
                    coinImage8.setX(((450 - value8) * spreadX8 + value8 * endX) / 450 + mod8);
                    coinImage8.setY(((450 - value8) * spreadY8 + value8 * endY) / 450);

                    //One coin9
                    coinImage9.setX(((450 - value9) * spreadX9 + value9 * endX) / 450 + mod9);
                    coinImage9.setY(((450 - value9) * spreadY9 + value9 * endY) / 450);

                    //One coin10
                    coinImage10.setX(((450 - value10) * spreadX10 + value10 * endX) / 450 + mod10);
                    coinImage10.setY(((450 - value10) * spreadY10 + value10 * endY) / 450);
                } else {
                    // Spread phase: each coin moves in a straight line from the shared start point
                    // to its own spread point. Between 70 and 200 neither branch runs, so the
                    // coins stay where the last frame below 70 left them.
                    if ((Float) animation.getAnimatedValue() < 70) {
                        float value = (Float) animation.getAnimatedValue();
                        // At value 0 a coin sits at the start point and at 70 it would sit at its
                        // spread point; at 35 it is halfway, e.g. coin 1 at X = (35 * 820 + 35 *
                        // 685) / 70 = 752.5.
                        coinImage.setX(((70 - value) * startX + value * spreadX1) / 70);
                        coinImage.setY(((70 - value) * startY + value * spreadY1) / 70);

                        coinImage2.setX(((70 - value) * startX + value * spreadX2) / 70);
                        coinImage2.setY(((70 - value) * startY + value * spreadY2) / 70);

                        coinImage3.setX(((70 - value) * startX + value * spreadX3) / 70);
                        coinImage3.setY(((70 - value) * startY + value * spreadY3) / 70);

                        coinImage4.setX(((70 - value) * startX + value * spreadX4) / 70);
                        coinImage4.setY(((70 - value) * startY + value * spreadY4) / 70);

                        coinImage5.setX(((70 - value) * startX + value * spreadX5) / 70);
                        coinImage5.setY(((70 - value) * startY + value * spreadY5) / 70);

                        coinImage6.setX(((70 - value) * startX + value * spreadX6) / 70);
                        coinImage6.setY(((70 - value) * startY + value * spreadY6) / 70);

                        coinImage7.setX(((70 - value) * startX + value * spreadX7) / 70);
                        coinImage7.setY(((70 - value) * startY + value * spreadY7) / 70);

                        coinImage8.setX(((70 - value) * startX + value * spreadX8) / 70);
                        coinImage8.setY(((70 - value) * startY + value * spreadY8) / 70);

                        coinImage9.setX(((70 - value) * startX + value * spreadX9) / 70);
                        coinImage9.setY(((70 - value) * startY + value * spreadY9) / 70);

                        coinImage10.setX(((70 - value) * startX + value * spreadX10) / 70);
                        coinImage10.setY(((70 - value) * startY + value * spreadY10) / 70);
                    }
                }

            }
        });
        // Only the end callback does work, and it runs both when a run finishes and when it is
        // cancelled.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //nothing to do
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the coins leaves them in place for the next run, which shows them again.
                coinImage.setVisibility(GONE);
                coinImage2.setVisibility(GONE);
                coinImage3.setVisibility(GONE);
                coinImage4.setVisibility(GONE);
                coinImage5.setVisibility(GONE);
                coinImage6.setVisibility(GONE);
                coinImage7.setVisibility(GONE);
                coinImage8.setVisibility(GONE);
                coinImage9.setVisibility(GONE);
                coinImage10.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //nothing to do
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //nothing to do
            }
        });
        // The coins are made visible after start(); a run cancelled at the top of this method has
        // already called its end callback, so it cannot hide them afterwards.
        animator.start();
        coinImage.setVisibility(VISIBLE);
        coinImage2.setVisibility(VISIBLE);
        coinImage3.setVisibility(VISIBLE);
        coinImage4.setVisibility(VISIBLE);
        coinImage5.setVisibility(VISIBLE);
        coinImage6.setVisibility(VISIBLE);
        coinImage7.setVisibility(VISIBLE);
        coinImage8.setVisibility(VISIBLE);
        coinImage9.setVisibility(VISIBLE);
        coinImage10.setVisibility(VISIBLE);
    }
}
