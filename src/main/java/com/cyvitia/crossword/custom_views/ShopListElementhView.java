/*
 * Builds one row of a shop list. The constructor inflates a layout chosen by name, looks up the
 * icon, text and container views, reads the display size, and then sizes the row through
 * initSizes. A caller then runs init with the row's position and flags. init fills the texts,
 * shows or hides the sale badges and the old-price strip, and decides the row's own visibility by
 * position from values read through SaveDataHelper. It then resizes the main container through
 * initCommonSize and sets the icon and the weight split between icon and text. initNoAdBg and
 * initCommonSize both rely on the screen metrics stored by the constructor.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;

public class ShopListElementhView extends FrameLayout {
    /**
     * Holds the display width in pixels; screenHeight below holds the height. Both are fixed at
     * construction and drive the row size in initCommonSize and the coin padding in initSizes.
     */
    private final int screenSize;
    private final int screenHeight;
    private final ImageView mImage;
    private final TextView mDescription;
    private final TextView mCoast;
    private final FrameLayout mRelativeCommon;
    private final FrameLayout mRelativeBottom;
    private final Context mContext;
    private final int screenDpi;
    private boolean outside;
    public ShopListElementhView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater)
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater = LayoutInflater.from(mContext);
        // Inflating with this as root places the layout's views inside the row, so this lookup and
        // every later findViewById search that layout.
        inflater.inflate(ContentViewHelper.getLayout(context, "shop_list_elementh_v2"), this);
        mImage = findViewById(R.id.img_icon);
        mDescription = findViewById(R.id.txt_bye);
        mCoast = findViewById(R.id.txt_coast);
        mRelativeCommon = findViewById(R.id.common_container);
        mRelativeBottom = findViewById(R.id.bottom_container);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenSize = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDpi = displayMetrics.densityDpi;
        // Must run last because it needs the stored metrics and the looked-up views. It sizes the
        // row as position 1 until init resizes it for its real position.
        initSizes();
    }

    /**
     * Each call rewrites visibility and sizes for a position from 0 to 10. Any other position
     * keeps the row's earlier visibility and runs only the steps outside the switch. icon is a
     * drawable name resolved by ContentViewHelper. perc, the sale value from SaveDataHelper,
     * steers the badges, the old-price strip, case 6 and the weight split.
     */
    public void init(String icon, String description, String oldDescription, String coast, int counter, boolean outside, int position, boolean starterPack) {
        mCoast.setText(coast);
        mDescription.setText(description);
        int perc = SaveDataHelper.getSale(mContext);
        // Only position 0 leaves img_sale as the layout sets it; every other position hides it.
        if (position == 0) {
            int daysCohort = 4;
            int daysServer = 0;
            long serverInstallDate = SaveDataHelper.getServerInstallDate(mContext);
            int daysFromServerInstall = (int)((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext) - serverInstallDate)/(24*60*60*1000L)+daysServer)%daysCohort;

        } else {
            findViewById(R.id.img_sale).setVisibility(GONE);
        }
        // Only rows at position 3 and up show a percentage badge, and only the badge matching perc
        // (2, 3, 5, 10 or 15) is touched. Any other perc value leaves all badges as the layout
        // sets them.
        if (position > 2) {
            if (perc == 2) findViewById(R.id.img_sale2).setVisibility(VISIBLE);
            if (perc == 3) findViewById(R.id.img_sale3).setVisibility(VISIBLE);
            if (perc == 5) findViewById(R.id.img_sale5).setVisibility(VISIBLE);
            if (perc == 10) findViewById(R.id.img_sale10).setVisibility(VISIBLE);
            if (perc == 15) findViewById(R.id.img_sale15).setVisibility(VISIBLE);
        } else {
            if (perc == 2) findViewById(R.id.img_sale2).setVisibility(GONE);
            if (perc == 3) findViewById(R.id.img_sale3).setVisibility(GONE);
            if (perc == 5) findViewById(R.id.img_sale5).setVisibility(GONE);
            if (perc == 10) findViewById(R.id.img_sale10).setVisibility(GONE);
            if (perc == 15) findViewById(R.id.img_sale15).setVisibility(GONE);
        }
        // A sale counts only above 1. With perc 5 at position 4, the old-description strip shows
        // and the upper container hides, while perc 1 or any position below 3 gives the reverse.
        // Both old-text views get the same oldDescription.
        if (perc <= 1 || position < 3) {
            findViewById(R.id.txt_bye_top_old_container).setVisibility(GONE);
            findViewById(R.id.txt_bye_top_old_container_up).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.txt_bye_top_old_container).setVisibility(VISIBLE);
            findViewById(R.id.txt_bye_top_old_container_up).setVisibility(GONE);
            TextView old = findViewById(R.id.txt_bye_top_old);
            old.setText(oldDescription);
            TextView old2 = findViewById(R.id.txt_bye_top_old2);
            old2.setText(oldDescription);
        }
        // Default for the green padding. initNoAdBg in the switch sets it again, so this default
        // stands only when the switch skips that call, as for hidden rows at positions 1 and 2 or
        // for positions outside 0 to 10.
        if (SaveDataHelper.getWasNoAds(mContext)) {
            findViewById(R.id.bottom_green_padding).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.bottom_green_padding).setVisibility(GONE);
        }
        // Every call starts with the common container shown and the bottom one hidden. Only
        // positions 0 to 2 open the bottom container, and positions 7 to 10 hide the common one
        // when counter is 0.
        mRelativeCommon.setVisibility(View.VISIBLE);
        mRelativeBottom.setVisibility(View.GONE);
        switch (position) {
            case (0): {
                initNoAdBg(0);
                // Position 0 hides the whole row once getWasNoAds returns true.
                if (!SaveDataHelper.getWasNoAds(mContext)) {
                    setVisibility(View.VISIBLE);
                    mRelativeBottom.setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            } break;
            case (1): {
                // Needs both the video flag and a video price above 0; a price of 0 hides the row
                // even when the flag is set.
                if (SaveDataHelper.getShowShopVideo(mContext) && SaveDataHelper.getVideoPrice(mContext) > 0) {
                    initNoAdBg(0);
                    setVisibility(View.VISIBLE);
                    mRelativeBottom.setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            } break;
            case (2): {
                if (SaveDataHelper.getShowShopOffer(mContext)) {
                    initNoAdBg(0);
                    setVisibility(View.VISIBLE);
                    mRelativeBottom.setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            } break;
            case (3): {
                initNoAdBg(0);
                // Positions 3 and 4 hide for a starter pack, the opposite of positions 9 and 10.
                if (starterPack) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                }
            } break;
            case (4): {
                initNoAdBg(0);
                if (starterPack) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                }
            } break;
            case (5): {
                initNoAdBg(0);
                setVisibility(View.VISIBLE);
            } break;
            case (6): {
                // No-ads style 1 applies only when counter is neither 0 nor 4 and no sale above 1
                // is set. For example, counter 2 with perc 0 picks style 1, and counter 2 with
                // perc 5 picks style 0.
                if (counter == 0 || counter == 4 || perc > 1) {
                    initNoAdBg(0);
                } else {
                    initNoAdBg(1);
                }
                setVisibility(View.VISIBLE);
            } break;
            case (7): {
                if (counter == 0) {
                    mRelativeCommon.setVisibility(View.GONE);
                }
                initNoAdBg(2);
                setVisibility(View.VISIBLE);
            } break;
            case (8): {
                if (counter == 0) {
                    mRelativeCommon.setVisibility(View.GONE);
                }
                setVisibility(View.VISIBLE);
                // Starter-pack rows here drop the no-ads label with style 0; other rows use style
                // 3.
                if (starterPack) {
                    initNoAdBg(0);
                } else {
                    initNoAdBg(3);
                }
            } break;
            case (9): {
                if (counter == 0) {
                    mRelativeCommon.setVisibility(View.GONE);
                }
                initNoAdBg(3);
                // Shown only for a starter pack; initCommonSize also gives positions 9 and 10 zero
                // height without one.
                if (starterPack) {
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            } break;
            case (10): {
                if (counter == 0) {
                    mRelativeCommon.setVisibility(View.GONE);
                }
                initNoAdBg(3);
                if (starterPack) {
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            } break;
        }
        // Repeats the sizing with the real position, so rows hidden above also get zero height
        // from the same flags. Positions 5 to 8 always get the full computed size.
        initCommonSize(position, starterPack);
        mImage.setImageDrawable(mContext.getResources().getDrawable(ContentViewHelper.getDrawable(mContext, icon)));
        // Both splits total 847 weight units: icon 360 with text 487, or icon 320 with text 527.
        // The icon therefore gets about 42.5% or 37.8% of the row. The wider icon is used only for
        // counter 2 at position 3 or above without a sale; with a sale above 1, this branch leaves
        // the weights as they were.
        if (counter == 2 && position >= 3) {
            int sale = SaveDataHelper.getSale(mContext);
            if (sale > 1) {
            } else {
                try {
                    // If the container's params are not LinearLayout params, the cast throws, the
                    // exception is swallowed, and the weight stays as it was.
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) findViewById(R.id.img_icon_container).getLayoutParams();
                    param.weight = 360;
                    findViewById(R.id.img_icon_container).setLayoutParams(param);
                } catch (Exception E) {
                }
                try {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) findViewById(R.id.img_text_container).getLayoutParams();
                    param.weight = 360 + 127;
                    findViewById(R.id.img_text_container).setLayoutParams(param);
                } catch (Exception E) {
                }
            }
        } else {
            try {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) findViewById(R.id.img_icon_container).getLayoutParams();
                param.weight = 320;
                findViewById(R.id.img_icon_container).setLayoutParams(param);
            } catch (Exception E) {
            }
            try {
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) findViewById(R.id.img_text_container).getLayoutParams();
                param.weight = 320 + 207;
                findViewById(R.id.img_text_container).setLayoutParams(param);
            } catch (Exception E) {
            }
        }
    }

    /**
     * For styles 1, 2 and 3, while getWasNoAds is false, shows the no-ads label and hides the
     * green padding. Style 0, or getWasNoAds true, does the reverse. Any other nonzero style
     * changes neither view.
     */
    private void initNoAdBg(int i) {
        if (i != 0 && !SaveDataHelper.getWasNoAds(mContext)) {
            int sizeTemp = screenHeight + screenSize;
            if (i == 1) {
                findViewById(R.id.txt_no_ads_container).setVisibility(VISIBLE);
                findViewById(R.id.bottom_green_padding).setVisibility(GONE);
            }
            if (i == 2) {
                findViewById(R.id.txt_no_ads_container).setVisibility(VISIBLE);
                findViewById(R.id.bottom_green_padding).setVisibility(GONE);
            }
            if (i == 3) {
                findViewById(R.id.txt_no_ads_container).setVisibility(VISIBLE);
                findViewById(R.id.bottom_green_padding).setVisibility(GONE);
            }
        } else {
            findViewById(R.id.txt_no_ads_container).setVisibility(View.GONE);
            findViewById(R.id.bottom_green_padding).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text sizes are fractions of the application's base text size, with the divisions and
     * multiplication applied left to right. The coin image gets negative top and bottom padding of
     * a thirtieth of the display width, for example -36 pixels on a 1080-pixel-wide screen.
     */
    public void initSizes() {
        initCommonSize(1, false);
        mCoast.setTextSize(CrosswordApplication.getBaseTextSize() / 11 / 4 * 9/16);
        mDescription.setTextSize(CrosswordApplication.getBaseTextSize() / 16 / 2 * 9/16);
        TextView old = findViewById(R.id.txt_bye_top_old);
        old.setTextSize(CrosswordApplication.getBaseTextSize() / 21 / 3 * 9/16);
        TextView old2 = findViewById(R.id.txt_bye_top_old2);
        old2.setTextSize(CrosswordApplication.getBaseTextSize() / 21 / 3 * 9/16);
        TextView noads = findViewById(R.id.txt_no_ads);
        noads.setTextSize(CrosswordApplication.getBaseTextSize() / 16 / 2 * 4/18);
        ImageView lui = findViewById(R.id.btn_coins);
        lui.setPadding(0, -screenSize/30, 0, -screenSize/30);
    }

    /**
     * Sets the main container's size for position i, or a height of 0 to collapse it. The computed
     * size comes first and the later checks only set the height to 0, so their order does not
     * change the result. Any exception, such as params that are not FrameLayout params, is
     * swallowed and the old size stays.
     */
    private void initCommonSize(int i, boolean starterPack) {
        try {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mRelativeCommon.getLayoutParams();
            if (i == 1 && SaveDataHelper.getVideoPrice(mContext) <= 0) {
                param.height = 0;
                 } else {
                if (i == 0 && SaveDataHelper.getWasNoAds(mContext)) {
                    param.height = 0;
                } else {
                    // yFactor is width over height. On a 1080 by 1920 screen it is 0.5625, so
                    // width 1068 shrinks to 949, then param.width becomes 862 and param.height
                    // 193. At 0.5 or below, the full width minus 12 is kept.
                    float yFactor = ((float) screenSize / (float) screenHeight);
                    int width = screenSize - 12;
                    // Narrow the row on wide screens
                    if (yFactor > 0.5f) {
                        width = (int)((width * 0.5f) / yFactor);
                    }
                    param.width = width * 900 / 990;
                    param.height = param.width * 224 / 999;
                }
            }
            if (SaveDataHelper.getShowShopVideo(mContext) == false && i == 1) {
                param.height = 0;
            }
            if (SaveDataHelper.getShowShopOffer(mContext) == false && i == 2) {
                param.height = 0;
            }
            if ((i == 3 || i == 4) && starterPack) {
                param.height = 0;
            }
            if ((i == 9 || i == 10) && !starterPack) {
                param.height = 0;
            }
            mRelativeCommon.setLayoutParams(param);
        } catch (Exception E) {
        }
    }
}
