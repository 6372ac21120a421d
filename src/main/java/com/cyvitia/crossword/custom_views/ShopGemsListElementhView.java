/*
 * Builds one row of the gem shop list. The constructor inflates the row layout, caches its child
 * views, reads the screen's width, height and density, and sizes containers and text from them
 * through initSizes. A caller then runs init to fill in price, description and icon. init picks
 * which description variant shows from isPack, picks the background from typeNumber through
 * initNoAdBg, and reweights the icon and text columns depending on whether the row is last. Sizes
 * come from screen pixels rather than from layout resources, so every size step relies on the
 * metrics captured at construction.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;

public class ShopGemsListElementhView extends RelativeLayout {
    private final Context mContext;
    private final ImageView mImage;
    private final ImageView mImageGlow;
    private final TextView mDescription;
    private final TextView mDescriptionYellow;
    private final TextView mDescriptionBottomGreen;
    private final TextView mDescriptionBottomOrange;
    private final WhiteDefaultTextViewCoast mCoast;
    private final RelativeLayout mRelativeCommon;
    private final LinearLayout mRelativeBottom;

    private final int screenDpi;
    private final int screenSize;
    private final int screenHeight;


    public ShopGemsListElementhView(Context context) {
        super(context);
        mContext = context.getApplicationContext();

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        // The layout is resolved by name through ContentViewHelper and inflated straight into this
        // RelativeLayout, so the findViewById calls below search its own children.
        View localView = mInflater.inflate(ContentViewHelper.getLayout(mContext, "shop_list_elementh"), this);
        mImage = (ImageView) findViewById(R.id.img_icon);
        mImageGlow = (ImageView) findViewById(R.id.img_glow);
        mDescription = (TextView) findViewById(R.id.txt_bye);
        mDescriptionYellow = (TextView) findViewById(R.id.txt_bye_yellow);
        mDescriptionBottomGreen = (TextView) findViewById(R.id.txt_bye_bottom_green);
        mDescriptionBottomOrange = (TextView) findViewById(R.id.txt_bye_bottom_orange);
        mCoast = (WhiteDefaultTextViewCoast) findViewById(R.id.txt_coast);
        mRelativeCommon = (RelativeLayout) findViewById(R.id.common_container);
        mRelativeBottom = (LinearLayout) findViewById(R.id.bottom_container);
        // screenSize is the width in pixels; every size formula below scales from it, so these
        // three fields must be set before initSizes runs.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenSize = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;
        initSizes();
    }

    /**
     * Fills the row for one shop item. isPack chooses the description layout (0, 1 or 2; any other
     * value leaves the current visibilities as they were). typeNumber chooses the background (0 to
     * 4 plain, 5 the no-ads variant, others leave it unchanged). isLast hides the bottom strip.
     * imgDraw is a drawable resource name, not an id.
     */
    public void init(String imgDraw,String description, String coast, int isPack, boolean isLast, int typeNumber) {
        mCoast.setText(coast);
        mDescription.setText(description);
        mDescriptionYellow.setText(description);
        // Pack 0 shows only the plain description; whichever value getWasNoAds returns, the green
        // padding is made visible with weight 0.4.
        if (isPack == 0) {
            if (!SaveDataHelper.getWasNoAds(mContext)) {
                findViewById(R.id.bottom_green_padding).setVisibility(View.VISIBLE);
                try {
                    // The cast assumes the padding sits inside a LinearLayout; any failure in this
                    // block is swallowed, and only the weight change is skipped.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.bottom_green_padding).getLayoutParams();
                    params.weight = 0.4f;
                    findViewById(R.id.bottom_green_padding).setLayoutParams(params);
                } catch (Exception e) {
                }
            } else {
                try {
                    findViewById(R.id.bottom_green_padding).setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.bottom_green_padding).getLayoutParams();
                    params.weight = 0.4f;
                    findViewById(R.id.bottom_green_padding).setLayoutParams(params);
                } catch (Exception e) {
                }
            }
            mDescription.setVisibility(View.VISIBLE);
            mDescriptionYellow.setVisibility(View.INVISIBLE);
            mDescriptionBottomGreen.setVisibility(View.INVISIBLE);
            mDescriptionBottomOrange.setVisibility(View.INVISIBLE);
        }
        // Pack 1 shows the yellow description plus the orange bottom text, and widens the green
        // padding to weight 0.7.
        if (isPack == 1) {
            findViewById(R.id.bottom_green_padding).setVisibility(View.VISIBLE);
            mDescription.setVisibility(View.INVISIBLE);
            mDescriptionYellow.setVisibility(View.VISIBLE);
            mDescriptionBottomGreen.setVisibility(View.INVISIBLE);
            mDescriptionBottomOrange.setVisibility(View.VISIBLE);
            try {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.bottom_green_padding).getLayoutParams();
                params.weight = 0.7f;
                findViewById(R.id.bottom_green_padding).setLayoutParams(params);
            } catch (Exception e) {
            }
        }
        // Pack 2 shows only the yellow description; bottom_green_padding gets weight 0.7, but its
        // visibility stays as the layout or an earlier init call left it.
        if (isPack == 2) {
            mDescription.setVisibility(View.INVISIBLE);
            mDescriptionYellow.setVisibility(View.VISIBLE);
            mDescriptionBottomGreen.setVisibility(View.INVISIBLE);
            mDescriptionBottomOrange.setVisibility(View.INVISIBLE);
            try {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.bottom_green_padding).getLayoutParams();
                params.weight = 0.7f;
                findViewById(R.id.bottom_green_padding).setLayoutParams(params);
            } catch (Exception e) {
            }
        }

        // Types 0 to 4 all take the plain background, and 5 maps to initNoAdBg(3). Only these six
        // values make the row visible, so a row given another typeNumber keeps whatever visibility
        // it had.
        switch (typeNumber) {
            case 0:
                initNoAdBg(0);
                setVisibility(View.VISIBLE);
                break;
            case 1:
                initNoAdBg(0);
                setVisibility(View.VISIBLE);
                break;
            case 2:
                initNoAdBg(0);
                setVisibility(View.VISIBLE);
                break;
            case 3:
                initNoAdBg(0);
                setVisibility(View.VISIBLE);
                break;
            case 4:
                initNoAdBg(0);
                setVisibility(View.VISIBLE);
                break;
            case 5:
                initNoAdBg(3);
                setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        initCommonSize(typeNumber);

        mImage.setImageDrawable(mContext.getResources().getDrawable(ContentViewHelper.getDrawable(mContext, imgDraw)));

        // The last row hides the bottom strip with INVISIBLE, so the strip still takes space, and
        // moves 40 weight units from the text column to the icon column. Both splits total 847
        // (360+487 and 320+527), so only the ratio between the columns changes.
        if (isLast) {
            mRelativeBottom.setVisibility(View.INVISIBLE);
            try {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.img_icon_container).getLayoutParams();
                params.weight = 360;
                findViewById(R.id.img_icon_container).setLayoutParams(params);
            } catch (Exception e) {
            }
            try {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.img_text_container).getLayoutParams();
                params.weight = 487;
                findViewById(R.id.img_text_container).setLayoutParams(params);
            } catch (Exception e) {
            }

        } else {
                mRelativeBottom.setVisibility(View.VISIBLE);
            try {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.img_icon_container).getLayoutParams();
                params.weight = 320;
                findViewById(R.id.img_icon_container).setLayoutParams(params);
            } catch (Exception e) {
            }
            try {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.img_text_container).getLayoutParams();
                params.weight = 527;
                findViewById(R.id.img_text_container).setLayoutParams(params);
            } catch (Exception e) {
            }
        }
    }

    private boolean outside;

    /**
     * Type 0, or any type once the no-ads state is saved, hides the background image and the
     * no-ads label and shows the bottom text. Types 1 to 3 show the background with different
     * weights. init only ever passes 0 or 3.
     */
    private void initNoAdBg(int type) {
        if (type == 0 || SaveDataHelper.getWasNoAds(mContext)) {
            findViewById(R.id.img_bg_container).setVisibility(View.INVISIBLE);
            findViewById(R.id.txt_no_ads_container).setVisibility(View.GONE);
            findViewById(R.id.txt_bye_bottom_container).setVisibility(View.VISIBLE);
        } else {
            // smaller, less elongated screens get slightly adjusted weights
            float bottomBigRight = 0f;
            int bigNumber = 0;
            // The cast applies to screenHeight before dividing, so the ratio is a float. Worked
            // example: 720x1280 sums to 2000 but its ratio is about 1.78, so no adjustment is
            // made. 800x1200 also sums to 2000, but its ratio of 1.5 gives bigNumber 5 and
            // bottomBigRight 0.8.
            if(screenHeight + screenSize < 2100 && (float)screenHeight/screenSize <1.6f) {
                bottomBigRight = 0.8f;
                bigNumber = 5;
            }
            if (type == 1) {
                findViewById(R.id.img_bg_container).setVisibility(View.VISIBLE);
                findViewById(R.id.txt_no_ads_container).setVisibility(View.VISIBLE);
                findViewById(R.id.txt_bye_bottom_container).setVisibility(View.VISIBLE);

                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.img_bg_container_bottom).getLayoutParams();
                    // bigNumber moves weight from the top part to the bottom part, so each pair
                    // totals 196 (46+150 here, 65+131 for type 2).
                    params.weight = 46 + bigNumber;
                    findViewById(R.id.img_bg_container_bottom).setLayoutParams(params);
                } catch (Exception e) {
                }
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.img_bg_container_top).getLayoutParams();
                    params.weight = 150 - bigNumber;
                    findViewById(R.id.img_bg_container_top).setLayoutParams(params);
                } catch (Exception e) {
                }
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.img_bg_container_right).getLayoutParams();
                    params.weight = 12f + bottomBigRight;
                    findViewById(R.id.img_bg_container_right).setLayoutParams(params);
                } catch (Exception e) {
                }
            }
            if (type == 2){
                findViewById(R.id.img_bg_container).setVisibility(View.VISIBLE);
                findViewById(R.id.txt_no_ads_container).setVisibility(View.VISIBLE);
                // Type 2 removes the bottom text container entirely with GONE and shows the green
                // padding at weight 0.7 in its place.
                findViewById(R.id.txt_bye_bottom_container).setVisibility(View.GONE);
                findViewById(R.id.bottom_green_padding).setVisibility(View.VISIBLE);
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.bottom_green_padding).getLayoutParams();
                    params.weight = 0.7f;
                    findViewById(R.id.bottom_green_padding).setLayoutParams(params);
                } catch (Exception e) {
                }
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.img_bg_container_bottom).getLayoutParams();
                    params.weight = 65 + bigNumber;
                    findViewById(R.id.img_bg_container_bottom).setLayoutParams(params);
                } catch (Exception e) {
                }
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.img_bg_container_top).getLayoutParams();
                    params.weight = 131 - bigNumber;
                    findViewById(R.id.img_bg_container_top).setLayoutParams(params);
                } catch (Exception e) {
                }
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.img_bg_container_right).getLayoutParams();
                    params.weight = 12f + bottomBigRight;
                    findViewById(R.id.img_bg_container_right).setLayoutParams(params);
                } catch (Exception e) {
                }
            }
            if (type == 3){
                findViewById(R.id.img_bg_container).setVisibility(View.VISIBLE);
                findViewById(R.id.txt_no_ads_container).setVisibility(View.VISIBLE);
                findViewById(R.id.txt_bye_bottom_container).setVisibility(View.VISIBLE);
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.img_bg_container_bottom).getLayoutParams();
                    params.weight = 46 + bigNumber;
                    findViewById(R.id.img_bg_container_bottom).setLayoutParams(params);
                } catch (Exception e) {
                }
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.img_bg_container_top).getLayoutParams();
                    params.weight = 150 - bigNumber;
                    findViewById(R.id.img_bg_container_top).setLayoutParams(params);
                } catch (Exception e) {
                }
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.img_bg_container_right).getLayoutParams();
                    // Type 3 matches type 1 except for the right spacer, which is 9.15 instead of
                    // 12, plus the same 0.8 on small screens.
                    params.weight = 9.15f + bottomBigRight;
                    findViewById(R.id.img_bg_container_right).setLayoutParams(params);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Called from the constructor and public, so it can run again. It recomputes everything from
     * the metrics captured at construction rather than rereading the display.
     */
    public void initSizes(){
        initCommonSize(1);
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeBottom.getLayoutParams();
            // The bottom strip gets 5 px per 720 px of width, truncated by integer division: 720
            // gives 5, and 1080 gives 7.
            params.height = screenSize * 5 / 720;
            mRelativeBottom.setLayoutParams(params);
        } catch (Exception e) {
        }
        // setTextSize takes sp, which the platform scales by density. Multiplying by
        // Const.DEFAULT_DPI and dividing by screenDpi offsets that scaling, and height/width*9/16
        // equals 1 on a 16:9 screen, so the size mainly tracks screen width. screenSize / 11 / 4
        // is integer division here: 720 gives 65, then 16.
        mCoast.setTextSize(screenSize / 11 / 4 * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize * 9 / 16);
        // The description formulas use float literals, so nothing truncates: 720 / 15 / 2 gives 24
        // before the density and aspect factors are applied.
        mDescription.setTextSize(screenSize / 15f / 2f * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize * 9f / 16f);
        mDescriptionYellow.setTextSize(screenSize / 15f / 2f * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize * 9f / 16f);
        // The bottom texts use 5/18 instead of 9/16, which makes them about half the description
        // size on the same screen.
        mDescriptionBottomGreen.setTextSize(screenSize / 15f / 2f * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize * 5f / 18f);
        mDescriptionBottomOrange.setTextSize(screenSize / 15f / 2f * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize * 5f / 18f);
        ((TextView)findViewById(R.id.txt_no_ads)).setTextSize(screenSize / 15f / 2f * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize * 5f / 18f);
        ((ImageView)findViewById(R.id.btn_coins)).setPadding(0,-screenSize/30,0,-screenSize/30);
    }
    /**
     * Sets the card height from screen width alone. For a 720 px screen: 720/4 = 180, times 38 =
     * 6840, divided by 36 = 190 px.
     */
    private void initCommonSize(int type) {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeCommon.getLayoutParams();
            params.height = screenSize/4*38/36 ;
            mRelativeCommon.setLayoutParams(params);
        } catch (Exception e) {
        }
    }



}
