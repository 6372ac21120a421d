/*
 * Row of the mini-games list. Construction inflates a layout found by name, fixes the row height
 * to a third of the screen width and computes an integer base text size. init fills five text
 * lines, hides each optional line whose string is empty, shows either the arrow or the lock, and
 * loads the icon from a URL. The download helper is first asked to set the image directly, and it
 * is executed as a task only when that call returns false. Unlike LevelsElementView, isClickable
 * here leaves the background button's enabled state untouched.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;

public class MiniGamesElementhView extends RelativeLayout{

    private Context mContext;

    private ImageView puzzleIconView;

    private int baseTextSize;

    private String mImageUrl;

    public MiniGamesElementhView(Context context) {
        super(context);
        inflateView(context);
    }

    public MiniGamesElementhView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public MiniGamesElementhView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView(context);
    }

    private void inflateView(Context context){
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater.from(mContext).inflate(ContentViewHelper.getLayout(context, "minigame_list_item"), this);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width  = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        int dpi    = displaymetrics.densityDpi;

        // Integer steps truncate as they go. For example, width 1080 gives 27 before it is scaled
        // by Const.DEFAULT_DPI over the dpi and by height over width, and then by 9/16.
        baseTextSize = (((( width / 10 ) / 4) * Const.DEFAULT_DPI) / dpi) * height / width;
        baseTextSize = baseTextSize * 9 / 16;

        LayoutParams params = (LayoutParams) findViewById(R.id.layout_container).getLayoutParams();
        // Row height is a third of the screen width, for example 360 px on a 1080 px screen.
        params.height = displaymetrics.widthPixels * 3/9;

        findViewById(R.id.layout_container).setLayoutParams(params);
        puzzleIconView = (ImageView) findViewById(R.id.img_icon);
    }

    /**
     * Every string argument must be non-null, because length() is called on line2, line3,
     * line3Small, line4 and the URL. An empty optional line sets its view to GONE, so it takes no
     * space, while the separator uses INVISIBLE and keeps its space.
     */
    public void init(String imageUrl, String line1, String line2, String line3, String line3Small, String line4, boolean isClickable, boolean isLast) {
        mImageUrl = imageUrl;

        if(isLast) {
            findViewById(R.id.img_bottom_separator).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.img_bottom_separator).setVisibility(View.VISIBLE);
        }

        // Each branch sets both arrow states, so calling init again on the same row never leaves
        // an earlier row's arrow showing.
        if(!isClickable){
            findViewById(R.id.img_arrow).setVisibility(View.GONE);
            findViewById(R.id.img_arrow_lock).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.img_arrow).setVisibility(View.VISIBLE);
            findViewById(R.id.img_arrow_lock).setVisibility(View.GONE);
        }

        // The text of every line is set afterwards regardless of visibility, so hidden lines hold
        // empty text.
        if(line4.length() > 0){
            findViewById(R.id.txt_4).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txt_4).setVisibility(View.GONE);
        }

        if(line3Small.length() > 0){
            findViewById(R.id.txt_3_small).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txt_3_small).setVisibility(View.GONE);
        }

        if(line2.length() > 0){
            findViewById(R.id.txt_2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txt_2).setVisibility(View.GONE);
        }

        if(line3.length() > 0){
            findViewById(R.id.txt_3).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txt_3).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.txt_1)).setText(line1);
        ((TextView) findViewById(R.id.txt_2)).setText(line2);
        ((TextView) findViewById(R.id.txt_3)).setText(line3);
        ((TextView) findViewById(R.id.txt_3_small)).setText(line3Small);
        ((TextView) findViewById(R.id.txt_4)).setText(line4);

        ((TextView) findViewById(R.id.txt_1)).setTextSize(baseTextSize * 2);
        ((TextView) findViewById(R.id.txt_2)).setTextSize(baseTextSize);
        ((TextView) findViewById(R.id.txt_3)).setTextSize(baseTextSize);
        ((TextView) findViewById(R.id.txt_3_small)).setTextSize(baseTextSize * 4/5);
        ((TextView) findViewById(R.id.txt_4)).setTextSize(baseTextSize);

        // An empty URL skips loading entirely, and the icon view is left as it was.
        if( mImageUrl.length() > 0 ){
            // A true result means the helper set the image without running. On false, a second
            // helper instance is executed with the same URL, and the empty-string concatenation
            // just passes it on as a String.
            if(!new DownloadImageIfNeeded(puzzleIconView, mContext, false).setWithoutExecute(imageUrl+"")){
                new DownloadImageIfNeeded(puzzleIconView, mContext, false).execute(imageUrl+"");
            }
        }
    }

    public ImageButton getBg() {
        return (ImageButton) findViewById(R.id.btn_puzzle_bg);
    }
}
