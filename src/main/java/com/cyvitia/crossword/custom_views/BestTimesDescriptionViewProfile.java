/*
 * Builds a best-times card showing a puzzle title, a description and a weekday icon inside a
 * container sized from the screen's pixel dimensions. The constructor stores its arguments,
 * inflates a layout picked by name through ContentViewHelper, finds the child views and reads the
 * display metrics. Only then does it call initSizes, which needs all of those already set to size
 * the container, fill and size both texts, space the title's letters and load the icon.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.GetIconByDayHelper;

public class BestTimesDescriptionViewProfile extends FrameLayout{

    private final Context mContext;

    private String puzzleDescription;
    private String puzzleTitle;
    private String imageUrl;

    private TextView puzzleTitleView;
    private TextView puzzleTextView;
    private ImageView puzzleIconView;
    private FrameLayout puzzleCommonContainer;


    private int screenSize;
    private int screenHeight;
    private final int screenDpi;

    private int weekDay;

    public BestTimesDescriptionViewProfile(final Context context, String url, String title, String description, boolean last, int day) {
        super(context);
        weekDay = day;
        imageUrl = url;
        puzzleTitle = title;
        puzzleDescription = description;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this view itself, so the findViewById calls below search its
        // children.
        LayoutInflater.from(context).inflate(ContentViewHelper.getLayout(context, "best_times_description_view_profile"), this);

        puzzleTitleView = (TextView) findViewById(R.id.txt_puzzle_top);
        puzzleTextView = (TextView) findViewById(R.id.txt_puzzle_centre);
        puzzleCommonContainer = (FrameLayout) findViewById(R.id.layout_container);

        mContext = context;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenSize = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;

        initSizes();
    }

    private void initSizes() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();


        // The width starts 12 pixels short of the screen, and when width/height exceeds 0.5 it is
        // scaled by 0.5 over that ratio. For 1080x1920 the ratio is 0.5625, so 1068 becomes 949,
        // then width 949*840/990 = 805 and height 805*368/999 = 296 pixels.
        int maxSize = screenSize - 12;
        if (((float) screenSize / screenHeight) > 0.5f) {
            maxSize = (int) ((maxSize * 0.5f) / ((float) screenSize / screenHeight));
        }
        int width = maxSize * 840 / 990;
        int height = width * 368 / 999;
        params.width = width;
        params.height = height;
        puzzleCommonContainer.setLayoutParams(params);

        puzzleTitleView.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 10 / 16 * 9 / 16);
        // toUpperCase needs a non-null title, and the length checks below count the title as
        // passed in, not the upper-cased text shown.
        puzzleTitleView.setText(puzzleTitle.toUpperCase());
        // shorter titles get wider letter spacing
        if (puzzleTitle.length() < 7) {
            puzzleTitleView.setLetterSpacing(0.78f);
        } else if (puzzleTitle.length() < 8) {
            puzzleTitleView.setLetterSpacing(0.65f);
        } else if (puzzleTitle.length() < 9) {
            puzzleTitleView.setLetterSpacing(0.4f);
        } else if (puzzleTitle.length() < 10) {
            puzzleTitleView.setLetterSpacing(0.25f);
        } else if (puzzleTitle.length() < 11) {
            puzzleTitleView.setLetterSpacing(0.1f);
        } else {
            // Titles of 11 or more characters get no extra spacing; for example a 9-character
            // title fails the checks for 7 and 8 and takes 0.25.
            puzzleTitleView.setLetterSpacing(0);
        }


        puzzleTextView.setTextSize(CrosswordApplication.getBaseTextSize() / 13 / 6 * 16 / 10 * 9 / 16);
        puzzleTextView.setText(puzzleDescription);



        ImageView puzzleIconView = ((ImageView) findViewById(R.id.img_puzzle_icon));
        // mContext was assigned before the constructor called initSizes, so the weekday lookup
        // here receives it; GetIconByDayHelper maps weekDay to the drawable id.
        Drawable dOn = getResources().getDrawable(GetIconByDayHelper.getIconRes(mContext, weekDay));
        puzzleIconView.setImageDrawable(dOn);

    }

}
