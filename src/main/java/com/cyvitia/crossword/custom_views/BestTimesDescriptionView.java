/*
 * Builds a banner for one puzzle on the best-times screen. It inflates a layout chosen by name
 * through ContentViewHelper, shows the title in upper case with the description, and shows an icon
 * picked by weekday. The constructor stores the screen metrics before calling initSizes, which
 * needs them to fit the container.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.GetIconByDayHelper;

public class BestTimesDescriptionView extends FrameLayout {
    private String puzzleTitle, puzzleDescription, imageUrl;
    private TextView puzzleTitleView, puzzleTextView;
    private ImageView puzzleIconView;
    private FrameLayout puzzleCommonContainer;
    private int weekDay;
    private final Context mContext;
    private int screenSize;
    private int screenHeight;
    private final int screenDpi;

    public BestTimesDescriptionView(Context context, String imageUrl, String puzzleTitle, String puzzleDescription, boolean isLast, int weekDay) {
        super(context);
        this.weekDay = weekDay;
        this.imageUrl = imageUrl;
        this.puzzleTitle = puzzleTitle;
        this.puzzleDescription = puzzleDescription;

        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater.from(context).inflate(ContentViewHelper.getLayout(context, "best_times_description_view"), this);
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

    /**
     * Screens with a width-to-height ratio above 0.5 have their width cut to what it would be at
     * 0.5. Example: a 1080x1920 screen gives 1068, which is scaled by 0.5/0.5625 to 949; then
     * 949*840/990 = 805, and 805*368/999 = 296 px high.
     */
    private void initSizes(){
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
        int contentWitdh = screenSize - 12;
        if ((float) screenSize / (float) screenHeight >0.5f){
            contentWitdh = (int) (contentWitdh * 0.5f / ((float) screenSize / (float) screenHeight));
        }
        layoutParams.width = contentWitdh;
        layoutParams.height = contentWitdh * 840 / 990;
        layoutParams.height = layoutParams.height * 368 / 999;
        puzzleCommonContainer.setLayoutParams(layoutParams);

        puzzleTitleView.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 10 / 16 * 9 / 16);
        puzzleTitleView.setText(puzzleTitle.toUpperCase());
        // Letter spacing, in ems, shrinks as the title grows: up to 6 characters get 0.78, 7 get
        // 0.65, 10 get 0.1, and 11 or more get none.
        if (puzzleTitle.length() < 7){
            puzzleTitleView.setLetterSpacing(0.78f);
        } else if (puzzleTitle.length() < 8){
            puzzleTitleView.setLetterSpacing(0.65f);
        } else if (puzzleTitle.length() < 9){
            puzzleTitleView.setLetterSpacing(0.4f);
        } else if (puzzleTitle.length() < 10){
            puzzleTitleView.setLetterSpacing(0.25f);
        } else if (puzzleTitle.length() < 11){
            puzzleTitleView.setLetterSpacing(0.1f);
        } else {
            puzzleTitleView.setLetterSpacing(0f);
        }
        puzzleTextView.setTextSize(CrosswordApplication.getBaseTextSize() / 13 / 6 * 16 / 10 * 9 / 16);
        puzzleTextView.setText(puzzleDescription);

        ImageView img = (ImageView) findViewById(R.id.img_puzzle_icon);
        // The icon resource depends only on weekDay; imageUrl plays no part in it.
        img.setImageDrawable(getResources().getDrawable(GetIconByDayHelper.getIconRes(mContext, weekDay)));
    }
}
