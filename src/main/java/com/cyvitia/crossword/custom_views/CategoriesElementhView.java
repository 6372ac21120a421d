/*
 * Category list row that inflates its layout by name and sizes itself from the screen metrics. A
 * caller then fills it through init with an icon URL, texts, an open or locked state and a
 * last-row flag. getBg exposes the background button. The base text size and the container height
 * are computed once at inflation, from the display width, height and density.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;

public class CategoriesElementhView extends RelativeLayout {
    private Context mContext;
    private ImageView puzzleIconView;
    private int baseTextSize;
    private String mImageUrl;

    public CategoriesElementhView(Context context) {
        super(context);
        inflateView(context);
    }

    public CategoriesElementhView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public CategoriesElementhView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView(context);
    }

    /**
     * This runs from every constructor, so the layout is in place before init or getBg can find
     * their child views.
     */
    private void inflateView(Context context){
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // The layout resource is looked up from its name through ContentViewHelper and attached to
        // this view as parent.
        mInflater.inflate(ContentViewHelper.getLayout(context, "category_list_item"), this);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int pixels_width = dm.widthPixels;
        int pixels_height = dm.heightPixels;

        // The base size is computed in integer steps: width/10/4, scaled by DEFAULT_DPI over the
        // density, then by height/width and by 9/16. On a 1080x1920 screen the first step gives 27
        // before scaling, and the aspect step and the 9/16 step nearly cancel. Truncation at each
        // step can round small values down to 0.
        int dpi = pixels_width / 10 / 4 * Const.DEFAULT_DPI / dm.densityDpi;
        dpi = dpi * pixels_height / pixels_width;
        dpi = dpi * 9 / 16;

        baseTextSize = dpi;

        // The cast requires the container's parent to supply RelativeLayout params.
        LayoutParams layout = (LayoutParams) findViewById(R.id.layout_container).getLayoutParams();
        // The row height is one third of the screen width, for example 360 pixels on a 1080-wide
        // screen.
        layout.height = dm.widthPixels * 3 / 9;
        findViewById(R.id.layout_container).setLayoutParams(layout);

        puzzleIconView = (ImageView) findViewById(R.id.img_icon);
    }

    /**
     * Fills the row. string_1 is the title, string_2 is an optional subtitle, isOpen selects the
     * arrow or the lock, and image is a URL that may be empty. image and string_2 must be
     * non-null, because their length is read.
     */
    public void init(String image, String string_1, String string_2, String string_3, String string_4, String string_5, boolean isOpen, boolean isLastChild) {
        mImageUrl = image;

        // The separator stays in the layout (INVISIBLE, not GONE), so the last row keeps the same
        // height as the others.
        if(isLastChild)
            findViewById(R.id.img_bottom_separator).setVisibility(INVISIBLE);
        else
            findViewById(R.id.img_bottom_separator).setVisibility(VISIBLE);

        // A locked category disables the background button, so taps are not handled, and it swaps
        // the arrow for the lock icon.
        if (!isOpen) {
            findViewById(R.id.btn_puzzle_bg).setEnabled(false);
            findViewById(R.id.img_arrow).setVisibility(GONE);
            findViewById(R.id.img_arrow_lock).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.btn_puzzle_bg).setEnabled(true);
            findViewById(R.id.img_arrow).setVisibility(VISIBLE);
            findViewById(R.id.img_arrow_lock).setVisibility(GONE);
        }

        // An empty subtitle is removed from layout entirely. Rows are reused through init, so it
        // must be made visible again when present.
        if(string_2.length() <= 0){
            findViewById(R.id.txt_2).setVisibility(GONE);
        } else {
            findViewById(R.id.txt_2).setVisibility(VISIBLE);
        }

        ((TextView) findViewById(R.id.txt_1)).setText(string_1);
        ((TextView) findViewById(R.id.txt_2)).setText(string_2);
        ((TextView) findViewById(R.id.txt_1)).setTextSize(baseTextSize * 2);
        ((TextView) findViewById(R.id.txt_2)).setTextSize(baseTextSize);

        // setWithoutExecute is tried first. A fresh task's execute is called only when it returns
        // false. An empty URL leaves the previous icon in place.
        if (mImageUrl.length() > 0) {
            DownloadImageIfNeeded downloadTask2 = new DownloadImageIfNeeded(puzzleIconView, mContext, false);
            if (!downloadTask2.setWithoutExecute(image + "")) {
                DownloadImageIfNeeded downloadTask = new DownloadImageIfNeeded(puzzleIconView, mContext, false);
                downloadTask.execute(image + "");
            }
        }
    }

    public ImageButton getBg() {
        return (ImageButton) findViewById(R.id.btn_puzzle_bg);
    }
}
