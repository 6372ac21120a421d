/*
 * Row of the levels list, built by inflating a layout found by name into the view itself.
 * Construction fixes the row height to a third of the screen width and derives an integer base
 * text size from the screen metrics. init then fills one row with its icon, first text line,
 * separator and locked or open state. getBg returns the background button from the inflated
 * layout.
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

public class LevelsElementView extends RelativeLayout{

    private Context mContext;

    private ImageView puzzleIconView;

    private int baseTextSize;

    public LevelsElementView(Context context) {
        super(context);
        inflateView(context);
    }

    public LevelsElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public LevelsElementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView(context);
    }

    private void inflateView(Context context){
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater.from(mContext).inflate(ContentViewHelper.getLayout(context, "levels_list_item"), this);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width  = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        int dpi    = displaymetrics.densityDpi;

        // Integer division truncates at every step. For example, width 1080 gives 1080/10/4=27,
        // which is then scaled by Const.DEFAULT_DPI over the device dpi and by height over width,
        // and finally by 9/16.
        baseTextSize = (((( width / 10 ) / 4) * Const.DEFAULT_DPI) / dpi) * height / width;
        baseTextSize = baseTextSize * 9 / 16;

        LayoutParams params = (LayoutParams) findViewById(R.id.layout_container).getLayoutParams();
        // Row height is a third of the screen width, for example 360 px on a 1080 px wide screen.
        params.height = displaymetrics.widthPixels * 3/9;

        findViewById(R.id.layout_container).setLayoutParams(params);
        puzzleIconView = (ImageView) findViewById(R.id.img_icon);
    }

    /**
     * Each branch sets both states of the separator, the button and the arrows, so calling init
     * again on the same view fully replaces the earlier row's state.
     */
    public void init(int imgId, String line1, int hints, boolean isSolved, boolean isClickable, boolean isLast) {

        if(isLast) {
            findViewById(R.id.img_bottom_separator).setVisibility(INVISIBLE);
        } else {
            findViewById(R.id.img_bottom_separator).setVisibility(VISIBLE);
        }

        // A locked row disables the background button and swaps the arrow for the lock icon.
        if(!isClickable){
            findViewById(R.id.btn_puzzle_bg).setEnabled(false);
            findViewById(R.id.img_arrow).setVisibility(GONE);
            findViewById(R.id.img_arrow_lock).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.btn_puzzle_bg).setEnabled(true);
            findViewById(R.id.img_arrow).setVisibility(VISIBLE);
            findViewById(R.id.img_arrow_lock).setVisibility(GONE);
        }

        ((TextView) findViewById(R.id.txt_1)).setText(line1);
        ((TextView) findViewById(R.id.txt_2)).setVisibility(INVISIBLE);
        ((TextView) findViewById(R.id.txt_3)).setVisibility(INVISIBLE);

        ((TextView) findViewById(R.id.txt_1)).setTextSize(baseTextSize * 2);
        ((TextView) findViewById(R.id.txt_2)).setTextSize(baseTextSize);
        ((TextView) findViewById(R.id.txt_3)).setTextSize(baseTextSize * 5/6);

        // The text sizes above are in sp: twice baseTextSize for txt_1, and a truncated five
        // sixths for txt_3 even though it stays hidden. An exception from setImageResource is
        // caught and dropped, and the rest of the row stays as already set.
        try{
            puzzleIconView.setImageResource(imgId);
        } catch (Exception e){}
    }

    /**
     * The cast requires btn_puzzle_bg in the inflated layout to be an ImageButton.
     */
    public ImageButton getBg() {
        return (ImageButton) findViewById(R.id.btn_puzzle_bg);
    }
}
