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
import com.cyvitia.crossword.helpers.ContentViewHelper;

public class CoinAnimationViewLvlUpShop extends FrameLayout {
    /**
     * Context given to the constructor, kept so that inflateView can build its LayoutInflater from
     * it.
     */
    private Context mContext;

    /**
     * Each constructor, including those used when the view is inflated from XML, ends in
     * inflateView, so creating the view always starts a coin flight.
     */
    public CoinAnimationViewLvlUpShop(Context context) {
        super(context);
        inflateView(context);
    }

    public CoinAnimationViewLvlUpShop(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public CoinAnimationViewLvlUpShop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * Inflates the layout named "stars_animation_holder" as children of this view. That layout
     * must supply all ten ImageViews that animateStars looks up by id.
     */
    private void inflateView(Context context) {
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LayoutInflater inflater2 = LayoutInflater.from(mContext);
        inflater2.inflate(ContentViewHelper.getLayout(context, "stars_animation_holder"), this);

        // Runs during construction, before this view is measured or attached. This works because
        // positions come from display metrics and not from the view's own size.
        animateStars(76,79);
    }

    /**
     * Flies from the given percentages of display width and height to the default turning point at
     * 56% across and 10% down.
     */
    public void animateStars(int xPersentFrom, int yPercentFrom) {
        animateStars(xPersentFrom, yPercentFrom, 56, 10);
    }

    /**
     * Sizes, places and animates the ten coins. In units 0 to 800, X moves in one straight line, Y
     * rises until unit 300 and then falls, and scale grows. Units 800 to 850 only fade the coins.
     * Each call builds its own ValueAnimator and does not stop one started earlier, which keeps
     * writing to the same images.
     */
    public void animateStars(int xPersentFrom, int yPercentFrom, int xPercentTo, int yPercentTo) {
        DisplayMetrics display = getResources().getDisplayMetrics();

        int screenWidth = display.widthPixels;
        int screenHeight = display.heightPixels;

        // All ten ids must exist in the inflated layout. A missing one returns null here and
        // throws a NullPointerException further down.
        final ImageView imgCoinAnimation = (ImageView) findViewById(R.id.coin_animation_container);
        final ImageView imgCoinAnimationAlpha1 = (ImageView) findViewById(R.id.coin_animation_container_2);
        final ImageView imgCoinAnimationAlpha2 = (ImageView) findViewById(R.id.coin_animation_container_3);
        final ImageView imgCoinAnimationAlpha3 = (ImageView) findViewById(R.id.coin_animation_container_4);
        final ImageView imgCoinAnimationAlpha4 = (ImageView) findViewById(R.id.coin_animation_container_5);
        final ImageView imgCoinAnimationAlpha5 = (ImageView) findViewById(R.id.coin_animation_container_6);
        final ImageView imgCoinAnimationAlpha6 = (ImageView) findViewById(R.id.coin_animation_container_7);
        final ImageView imgCoinAnimationAlpha7 = (ImageView) findViewById(R.id.coin_animation_container_8);
        final ImageView imgCoinAnimationAlpha8 = (ImageView) findViewById(R.id.coin_animation_container_9);
        final ImageView imgCoinAnimationAlpha9 = (ImageView) findViewById(R.id.coin_animation_container_10);

        // This LayoutParams object is reused for the first five images, so all five share one
        // instance. On a 1080-pixel-wide display the small coins become 1080 / 16 = 67 pixels
        // square, because the division is integer.
        ViewGroup.LayoutParams params = imgCoinAnimation.getLayoutParams();
        // Changes the height and width to the specified *pixels*
        params.height = screenWidth / 16;
        params.width = screenWidth / 16;

        // Alpha5 to Alpha9 share this second instance and get the larger size, 1080 / 10 = 108
        // pixels on the same display.
        ViewGroup.LayoutParams paramsBigger = imgCoinAnimationAlpha5.getLayoutParams();
        // Changes the height and width to the specified *pixels*
        paramsBigger.height = screenWidth / 10;
        paramsBigger.width = screenWidth / 10;

        // An exception from any setLayoutParams call is caught and ignored. The remaining calls in
        // the block are then skipped, but the animation below still runs.
        try {
            imgCoinAnimation.setLayoutParams(params);
            imgCoinAnimationAlpha1.setLayoutParams(params);
            imgCoinAnimationAlpha2.setLayoutParams(params);
            imgCoinAnimationAlpha3.setLayoutParams(params);
            imgCoinAnimationAlpha4.setLayoutParams(params);

            imgCoinAnimationAlpha5.setLayoutParams(paramsBigger);
            imgCoinAnimationAlpha6.setLayoutParams(paramsBigger);
            imgCoinAnimationAlpha7.setLayoutParams(paramsBigger);
            imgCoinAnimationAlpha8.setLayoutParams(paramsBigger);
            imgCoinAnimationAlpha9.setLayoutParams(paramsBigger);
        } catch (Exception e) {

        }

        // Each image's drawable must be an AnimationDrawable, or the cast throws.
        // setOneShot(false) makes its frames loop until stopped, independently of the flight
        // below. The same three steps repeat for the other nine images.
        final AnimationDrawable frameAnimation = (AnimationDrawable) imgCoinAnimation.getDrawable();
        frameAnimation.setOneShot(false);
        frameAnimation.start();

        final AnimationDrawable frameAnimation2 = (AnimationDrawable) imgCoinAnimationAlpha1.getDrawable();
        frameAnimation2.setOneShot(false);
        frameAnimation2.start();

        final AnimationDrawable frameAnimation3 = (AnimationDrawable) imgCoinAnimationAlpha2.getDrawable();
        frameAnimation3.setOneShot(false);
        frameAnimation3.start();

        final AnimationDrawable frameAnimation4 = (AnimationDrawable) imgCoinAnimationAlpha3.getDrawable();
        frameAnimation4.setOneShot(false);
        frameAnimation4.start();

        final AnimationDrawable frameAnimation5 = (AnimationDrawable) imgCoinAnimationAlpha4.getDrawable();
        frameAnimation5.setOneShot(false);
        frameAnimation5.start();

        final AnimationDrawable frameAnimation6 = (AnimationDrawable) imgCoinAnimationAlpha5.getDrawable();
        frameAnimation6.setOneShot(false);
        frameAnimation6.start();

        final AnimationDrawable frameAnimation7 = (AnimationDrawable) imgCoinAnimationAlpha6.getDrawable();
        frameAnimation7.setOneShot(false);
        frameAnimation7.start();

        final AnimationDrawable frameAnimation8 = (AnimationDrawable) imgCoinAnimationAlpha7.getDrawable();
        frameAnimation8.setOneShot(false);
        frameAnimation8.start();

        final AnimationDrawable frameAnimation9 = (AnimationDrawable) imgCoinAnimationAlpha8.getDrawable();
        frameAnimation9.setOneShot(false);
        frameAnimation9.start();

        final AnimationDrawable frameAnimation10 = (AnimationDrawable) imgCoinAnimationAlpha9.getDrawable();
        frameAnimation10.setOneShot(false);
        frameAnimation10.start();

        // Percentages become pixels through integer math. On a 1080 x 1920 display with the
        // defaults, the start is x 820 (1080 * 76 / 100 = 820.8, truncated) and y 1516. The fall
        // target paddYFinishEnd is 1920 * 120 / 100 = 2304, below the bottom edge.
        int paddXStart = screenWidth * xPersentFrom / 100;
        int paddYStart = screenHeight * yPercentFrom / 100;
        int paddYFinishEnd = screenHeight * (20 + 100) / 100;

        // With the defaults the turning point is x = 1080 * 56 / 100 = 604 and y = 1920 * 10 / 100
        // = 192. Each coin adds its own horizontal spread to this x.
        int paddXFinish = screenWidth * xPercentTo / 100;
        int paddYFinish = screenHeight * yPercentTo / 100;

        // The animator value is in abstract units, not milliseconds. Units 0 to 800 are the move
        // phase. Within it, 300 to 800 is the fall, whose length lenghtAnimationPath must equal
        // 800 - 300 for coins to land exactly on paddYFinishEnd. Units 800 to 850 are the fade.
        int lenghtAnimationOpacity = 800;

        int lenghtAnimationPath = 500;

        // All 850 units span 2000 ms. No interpolator is set, so the default ease-in-out timing
        // applies and units do not map linearly to time.
        int lenghtAnimation = 2000;
        ValueAnimator animator = ValueAnimator.ofFloat(0, lenghtAnimationOpacity + 50);

        animator.setDuration(lenghtAnimation);

        // Alpha is reset to full because a finished run leaves every coin at alpha 0 after the
        // fade phase.
        imgCoinAnimation.setAlpha(1.0f);
        imgCoinAnimationAlpha1.setAlpha(1.0f);
        imgCoinAnimationAlpha2.setAlpha(1.0f);
        imgCoinAnimationAlpha3.setAlpha(1.0f);
        imgCoinAnimationAlpha4.setAlpha(1.0f);
        imgCoinAnimationAlpha5.setAlpha(1.0f);
        imgCoinAnimationAlpha6.setAlpha(1.0f);
        imgCoinAnimationAlpha7.setAlpha(1.0f);
        imgCoinAnimationAlpha8.setAlpha(1.0f);
        imgCoinAnimationAlpha9.setAlpha(1.0f);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            // Called on every animation frame. It recomputes each coin's position, scale and alpha
            // from the current value alone, so nothing carries over between frames.
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                float value = (float) valueAnimator.getAnimatedValue();

                // Up to 800 the coins move and scale. Above 800 only alpha changes, so the coins
                // stay where the last move frame left them.
                if (value <= lenghtAnimationOpacity) {
                    float animationProgress = value;

                    // Each following coin trails the first one by a small offset
                    float animationProgress1 = animationProgress > 20 ? animationProgress - 20 : 0;
                    // A delayed coin also stops short, because this branch ends at value 800. For
                    // example, a coin with offset 50 reaches at most progress 750.
                    float animationProgress2 = animationProgress > 50 ? animationProgress - 50 : 0;
                    float animationProgress3 = animationProgress > 20 ? animationProgress - 20 : 0;
                    float animationProgress4 = animationProgress > 50 ? animationProgress - 50 : 0;
                    float animationProgress5 = animationProgress > 40 ? animationProgress -40 : 0;
                    float animationProgress6 = animationProgress > 30 ? animationProgress -30 : 0;
                    float animationProgress7 = animationProgress > 10 ? animationProgress - 10 : 0;
                    float animationProgress8 = animationProgress > 30 ? animationProgress -30 : 0;
                    float animationProgress9 = animationProgress > 5 ? animationProgress -5 : 0;

                    float topY = paddYFinish;
                    float coinY;

                    // Turning point of the Y path, in units. Before 300 a coin moves linearly from
                    // paddYStart to topY. After it, the coin moves linearly from topY and reaches
                    // paddYFinishEnd at 300 + 500 = 800.
                    int dependOnPathY = 300;

                    // With the figures above, value 150 gives (1516 * 150 + 192 * 150) / 300 =
                    // 854, halfway up. Value 550 gives (192 * 250 + 2304 * 250) / 500 = 1248, on
                    // the way down.
                    if (value < dependOnPathY) {
                        coinY = (paddYStart * (dependOnPathY - value) + topY * value) / dependOnPathY;
                    } else {
                        coinY = (topY * (lenghtAnimationPath - (value - dependOnPathY)) + paddYFinishEnd * (value - dependOnPathY)) / lenghtAnimationPath;
                    }

                    float animationProgress1Y;

                    // Each coin runs the same two-segment formula on its own delayed progress
                    // instead of on the raw value.
                    if (animationProgress1 < dependOnPathY) {
                        animationProgress1Y = (paddYStart * (dependOnPathY - animationProgress1) + topY * animationProgress1) / dependOnPathY;
                    } else {
                        animationProgress1Y = (topY * (lenghtAnimationPath - (animationProgress1 - dependOnPathY)) + paddYFinishEnd * (animationProgress1 - dependOnPathY)) / lenghtAnimationPath;
                    }

                    float animationProgress2Y;

                    // At value 800 this coin's progress is 750, so it stops at (192 * 50 + 2304 *
                    // 450) / 500, about 2093. That is still past a 1920-pixel bottom edge.
                    if (animationProgress2 < dependOnPathY) {
                        animationProgress2Y = (paddYStart * (dependOnPathY - animationProgress2) + topY * animationProgress2) / dependOnPathY;
                    } else {
                        animationProgress2Y = (topY * (lenghtAnimationPath - (animationProgress2 - dependOnPathY)) + paddYFinishEnd * (animationProgress2 - dependOnPathY)) / lenghtAnimationPath;
                    }

                    float animationProgress3Y;

                    if (animationProgress3 < dependOnPathY) {
                        animationProgress3Y = (paddYStart * (dependOnPathY - animationProgress3) + topY * animationProgress3) / dependOnPathY;
                    } else {
                        animationProgress3Y = (topY * (lenghtAnimationPath - (animationProgress3 - dependOnPathY)) + paddYFinishEnd * (animationProgress3 - dependOnPathY)) / lenghtAnimationPath;
                    }

                    float animationProgress4Y;

                    if (animationProgress4 < dependOnPathY) {
                        animationProgress4Y = (paddYStart * (dependOnPathY - animationProgress4) + topY * animationProgress4) / dependOnPathY;
                    } else {
                        animationProgress4Y = (topY * ( lenghtAnimationPath - (animationProgress4 - dependOnPathY)) + paddYFinishEnd * (animationProgress4 - dependOnPathY)) / lenghtAnimationPath;
                    }

                    float animationProgress5Y;

                    if (animationProgress5 < dependOnPathY) {
                        animationProgress5Y = (paddYStart * (dependOnPathY - animationProgress5) + topY * animationProgress5) / dependOnPathY;
                    } else {
                        animationProgress5Y = (topY * (lenghtAnimationPath - (animationProgress5 - dependOnPathY)) + paddYFinishEnd * (animationProgress5 - dependOnPathY)) / lenghtAnimationPath;
                    }

                    float animationProgress6Y;

                    if (animationProgress6 < dependOnPathY) {
                        animationProgress6Y = (paddYStart * (dependOnPathY - animationProgress6) + topY * animationProgress6) / dependOnPathY;
                    } else {
                        animationProgress6Y = (topY * (lenghtAnimationPath - (animationProgress6 - dependOnPathY)) + paddYFinishEnd * (animationProgress6 - dependOnPathY)) / lenghtAnimationPath;
                    }

                    float animationProgress7Y;

                    if (animationProgress7 < dependOnPathY) {
                        animationProgress7Y = (paddYStart * (dependOnPathY - animationProgress7) + topY * animationProgress7) / dependOnPathY;
                    } else {
                        animationProgress7Y = (topY * (lenghtAnimationPath - (animationProgress7 - dependOnPathY)) + paddYFinishEnd * (animationProgress7 - dependOnPathY)) / lenghtAnimationPath;
                    }

                    float animationProgress8Y;

                    if (animationProgress8 < dependOnPathY) {
                        animationProgress8Y = (paddYStart * (dependOnPathY - animationProgress8) + topY * animationProgress8) / dependOnPathY;
                    } else {
                        animationProgress8Y = (topY * (lenghtAnimationPath - (animationProgress8 - dependOnPathY)) + paddYFinishEnd * (animationProgress8 - dependOnPathY)) / lenghtAnimationPath;
                    }

                    float animationProgress9Y;

                    if (animationProgress9 < dependOnPathY) {
                        animationProgress9Y = (paddYStart * (dependOnPathY - animationProgress9) + topY * animationProgress9) / dependOnPathY;
                    } else {
                        animationProgress9Y = (topY * (lenghtAnimationPath - (animationProgress9 - dependOnPathY)) + paddYFinishEnd * (animationProgress9 - dependOnPathY)) / lenghtAnimationPath;
                    }

                    // X is one straight line over units 0 to 800, from paddXStart to paddXFinish
                    // plus a spread given as a fraction of display width in integer math. For this
                    // coin the spread is 1080 * 2 / 5 = 432, so it ends at 604 - 432 = 172.
                    imgCoinAnimation.setX(((paddXStart ) * (lenghtAnimationOpacity - value) + (paddXFinish - screenWidth * 2 / 5) * (value)) / lenghtAnimationOpacity);
                    imgCoinAnimation.setY(coinY);

                    imgCoinAnimationAlpha1.setX((paddXStart * (lenghtAnimationOpacity - animationProgress1) + (paddXFinish - screenWidth * 2 / 10) * (animationProgress1)) / lenghtAnimationOpacity);
                    imgCoinAnimationAlpha1.setY(animationProgress1Y);

                    // This coin has no spread and heads straight for paddXFinish.
                    imgCoinAnimationAlpha2.setX(((paddXStart) * (lenghtAnimationOpacity - animationProgress2) + (paddXFinish) * (animationProgress2)) / lenghtAnimationOpacity);
                    imgCoinAnimationAlpha2.setY(animationProgress2Y);

                    imgCoinAnimationAlpha3.setX(((paddXStart) * (lenghtAnimationOpacity - animationProgress3) + (paddXFinish + screenWidth * 2 / 5) * (animationProgress3)) / lenghtAnimationOpacity);
                    imgCoinAnimationAlpha3.setY(animationProgress3Y);

                    imgCoinAnimationAlpha4.setX(((paddXStart) * (lenghtAnimationOpacity - animationProgress4) + (paddXFinish + screenWidth * 2 / 10) * (animationProgress4)) / lenghtAnimationOpacity);
                    imgCoinAnimationAlpha4.setY(animationProgress4Y);

                    imgCoinAnimationAlpha5.setX(((paddXStart) * (lenghtAnimationOpacity - animationProgress5) + (paddXFinish - screenWidth * 2 / 4) * (animationProgress5)) / lenghtAnimationOpacity);
                    imgCoinAnimationAlpha5.setY(animationProgress5Y);

                    imgCoinAnimationAlpha6.setX(((paddXStart) * (lenghtAnimationOpacity - animationProgress6) + (paddXFinish - screenWidth * 2 / 3) * (animationProgress6)) / lenghtAnimationOpacity);
                    imgCoinAnimationAlpha6.setY(animationProgress6Y);

                    imgCoinAnimationAlpha7.setX(((paddXStart) * (lenghtAnimationOpacity - animationProgress7) + (paddXFinish - screenWidth * 12 / 20) * (animationProgress7)) / lenghtAnimationOpacity);
                    imgCoinAnimationAlpha7.setY(animationProgress7Y);

                    imgCoinAnimationAlpha8.setX(((paddXStart) * (lenghtAnimationOpacity - animationProgress8) + (paddXFinish + screenWidth * 2 / 3) * (animationProgress8)) / lenghtAnimationOpacity);
                    imgCoinAnimationAlpha8.setY(animationProgress8Y);

                    // Spreads can carry a coin past an edge. Here 1080 * 3 / 4 = 810, so the end x
                    // is 604 - 810 = -206, left of the view.
                    imgCoinAnimationAlpha9.setX(((paddXStart) * (lenghtAnimationOpacity - animationProgress9) + (paddXFinish - screenWidth * 3 / 4) * (animationProgress9)) / lenghtAnimationOpacity);
                    imgCoinAnimationAlpha9.setY(animationProgress9Y);

                    // Scale grows linearly from 1.0 at progress 0 to 1.0 + 1.1 = 2.1 at progress
                    // 800. A coin with offset 50 ends the move phase at 750 / 800 * 1.1 + 1, about
                    // 2.03.
                    float scale = ((float) value) / lenghtAnimationOpacity * 1.1f + 1.0f;
                    imgCoinAnimation.setScaleX(scale);

                    imgCoinAnimationAlpha1.setScaleX(((float) animationProgress1) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha2.setScaleX(((float) animationProgress2) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha3.setScaleX(((float) animationProgress3) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha4.setScaleX(((float) animationProgress4) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha5.setScaleX(((float) animationProgress5) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha6.setScaleX(((float) animationProgress6) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha7.setScaleX(((float) animationProgress7) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha8.setScaleX(((float) animationProgress8) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha9.setScaleX(((float) animationProgress9) / lenghtAnimationOpacity * 1.1f + 1.0f);

                    // The vertical scale uses the same formula as the horizontal one, so each coin
                    // grows without distortion.
                    float scaleY = ((float) value) / lenghtAnimationOpacity * 1.1f + 1.0f;
                    imgCoinAnimation.setScaleY(scaleY);

                    imgCoinAnimationAlpha1.setScaleY(((float) animationProgress1) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha2.setScaleY(((float) animationProgress2) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha3.setScaleY(((float) animationProgress3) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha4.setScaleY(((float) animationProgress4) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha5.setScaleY(((float) animationProgress5) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha6.setScaleY(((float) animationProgress6) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha7.setScaleY(((float) animationProgress7) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha8.setScaleY(((float) animationProgress8) / lenghtAnimationOpacity * 1.1f + 1.0f);
                    imgCoinAnimationAlpha9.setScaleY(((float) animationProgress9) / lenghtAnimationOpacity * 1.1f + 1.0f);
                } else {
                    // (850 - value) / 50 maps value 800 to 1.0, 825 to 0.5 and 850 to 0, the same
                    // for all ten coins.
                    imgCoinAnimation.setAlpha((lenghtAnimationOpacity + 50 - value) / (lenghtAnimationOpacity + 50 - lenghtAnimationOpacity));
                    imgCoinAnimationAlpha1.setAlpha((lenghtAnimationOpacity + 50 - value) / (lenghtAnimationOpacity + 50 - lenghtAnimationOpacity));
                    imgCoinAnimationAlpha2.setAlpha((lenghtAnimationOpacity + 50 - value) / (lenghtAnimationOpacity + 50 - lenghtAnimationOpacity));
                    imgCoinAnimationAlpha3.setAlpha((lenghtAnimationOpacity + 50 - value) / (lenghtAnimationOpacity + 50 - lenghtAnimationOpacity));
                    imgCoinAnimationAlpha4.setAlpha((lenghtAnimationOpacity + 50 - value) / (lenghtAnimationOpacity + 50 - lenghtAnimationOpacity));
                    imgCoinAnimationAlpha5.setAlpha((lenghtAnimationOpacity + 50 - value) / (lenghtAnimationOpacity + 50 - lenghtAnimationOpacity));
                    imgCoinAnimationAlpha6.setAlpha((lenghtAnimationOpacity + 50 - value) / (lenghtAnimationOpacity + 50 - lenghtAnimationOpacity));
                    imgCoinAnimationAlpha7.setAlpha((lenghtAnimationOpacity + 50 - value) / (lenghtAnimationOpacity + 50 - lenghtAnimationOpacity));
                    imgCoinAnimationAlpha8.setAlpha((lenghtAnimationOpacity + 50 - value) / (lenghtAnimationOpacity + 50 - lenghtAnimationOpacity));
                    imgCoinAnimationAlpha9.setAlpha((lenghtAnimationOpacity + 50 - value) / (lenghtAnimationOpacity + 50 - lenghtAnimationOpacity));
                }
            }
        });

        animator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the coins here, together with the alpha reset and the VISIBLE calls in
                // animateStars, lets a later call replay the flight on the same images.
                imgCoinAnimation.setVisibility(View.GONE);
                imgCoinAnimationAlpha1.setVisibility(View.GONE);
                imgCoinAnimationAlpha2.setVisibility(View.GONE);
                imgCoinAnimationAlpha3.setVisibility(View.GONE);
                imgCoinAnimationAlpha4.setVisibility(View.GONE);
                imgCoinAnimationAlpha5.setVisibility(View.GONE);
                imgCoinAnimationAlpha6.setVisibility(View.GONE);
                imgCoinAnimationAlpha7.setVisibility(View.GONE);
                imgCoinAnimationAlpha8.setVisibility(View.GONE);
                imgCoinAnimationAlpha9.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();

        // The coins are made visible only after start() returns. Until then they keep whatever
        // visibility the layout or a previous run's onAnimationEnd left them.
        imgCoinAnimation.setVisibility(View.VISIBLE);
        imgCoinAnimationAlpha1.setVisibility(View.VISIBLE);
        imgCoinAnimationAlpha2.setVisibility(View.VISIBLE);
        imgCoinAnimationAlpha3.setVisibility(View.VISIBLE);
        imgCoinAnimationAlpha4.setVisibility(View.VISIBLE);
        imgCoinAnimationAlpha5.setVisibility(View.VISIBLE);
        imgCoinAnimationAlpha6.setVisibility(View.VISIBLE);
        imgCoinAnimationAlpha7.setVisibility(View.VISIBLE);
        imgCoinAnimationAlpha8.setVisibility(View.VISIBLE);
        imgCoinAnimationAlpha9.setVisibility(View.VISIBLE);
    }
}
