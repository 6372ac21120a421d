/*
 * Builds a bonus-puzzle card with a title, a description and an image button whose picture depends
 * on words in the title. The constructor stores its arguments, inflates a layout picked by name
 * through ContentViewHelper, finds the child views and reads the display metrics. It then calls
 * initImage to choose the button picture and initSizes to size the container and set both texts.
 * getBtnBG hands the button to callers.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.ContentViewHelper;

public class BonusPuzzleDescriptionView extends RelativeLayout {

    private final Context mContext;

    private String imageUrl;
    private String puzzleDescription;
    private String puzzleDescription2;

    private TextView puzzleTitleView;
    private TextView puzzleTextView;
    private ImageButton btnGB;
    private FrameLayout puzzleCommonContainer;


    private int screenSize;
    private int screenHeight;
    private final int screenDpi;

    private String puzzleTitle;

    public BonusPuzzleDescriptionView(final Context context, String url, String title, boolean freeAccess, String description, String desc, boolean last) {
        super(context);
        imageUrl = url;
        puzzleTitle = title;
        puzzleDescription = description;
        puzzleDescription2 = desc;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater.from(context).inflate(ContentViewHelper.getLayout(context, "puzzle_bonus_description_view_v2"), this);

        puzzleTitleView = (TextView) findViewById(R.id.txt_daily);
        puzzleTextView = (TextView) findViewById(R.id.txt_daily_top);
        btnGB = (ImageButton) findViewById(R.id.btn_daily);
        puzzleCommonContainer = (FrameLayout) findViewById(R.id.layout_container);

        mContext = context;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenSize = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;


        // initImage uses btnGB, so it must run after the findViewById calls above.
        initImage(title);
        initSizes();
    }

    private void initSizes() {
        // LayoutParams here resolves to RelativeLayout.LayoutParams, so the container's parent in
        // the inflated layout must be a RelativeLayout.
        LayoutParams params = (LayoutParams) puzzleCommonContainer.getLayoutParams();


        // For 720x1280 the ratio 0.5625 turns 708 into 629, giving 533 by 196 pixels; at 720x1600
        // the ratio 0.45 is not over 0.5, so 708 stays and the card is 600 by 221.
        int maxSize = screenSize - 12;
        if (((float) screenSize / screenHeight) > 0.5f) {
            maxSize = (int) ((maxSize * 0.5f) / ((float) screenSize / screenHeight));
        }
        int width = maxSize * 840 / 990;
        int height = width * 368 / 999;
        params.width = width;
        params.height = height;
        puzzleCommonContainer.setLayoutParams(params);

        puzzleTitleView.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 9 / 16 * 9 / 16);
        puzzleTitleView.setText(puzzleTitle);

        puzzleTextView.setTextSize(CrosswordApplication.getBaseTextSize() / 13 / 4 * 165 / 160 * 9 / 16);
        puzzleTextView.setText(puzzleDescription);

    }

    /**
     * Exposes the bonus button so callers can reach it; its image was already set by initImage
     * during construction.
     */
    public ImageButton getBtnBG() {
        return btnGB;
    }

    private void initImage(String title) {
        // The first substring found wins, tested in this order and case-sensitively, so a title
        // containing both "Winter Fest" and "Winter Special" gets the Winter Fest image, and a
        // title matching none gets the daily button image. A null title throws here, before
        // initSizes runs.
        if (title.contains("Winter Fest")) {
            btnGB.setImageResource(R.drawable.btn_bonus_winter_fest);
        } else if (title.contains("Valentine")) {
            btnGB.setImageResource(R.drawable.btn_bonus_valentine);
        } else if (title.contains("Spring Special")) {
            btnGB.setImageResource(R.drawable.btn_bonus_spring);
        } else if (title.contains("Easter")) {
            btnGB.setImageResource(R.drawable.btn_bonus_easter);
        } else if (title.contains("Fool Day")) {
            btnGB.setImageResource(R.drawable.btn_bonus_fool);
        } else if (title.contains("Record")) {
            btnGB.setImageResource(R.drawable.btn_bonus_record);
        } else if (title.contains("Summer")) {
            btnGB.setImageResource(R.drawable.btn_bonus_summer);
        } else if (title.contains("Halloween")) {
            btnGB.setImageResource(R.drawable.btn_bonus_halloween);
        } else if (title.contains("Thanksgiving")) {
            btnGB.setImageResource(R.drawable.btn_bonus_thanksgiving);
        } else if (title.contains("Winter Special")) {
            btnGB.setImageResource(R.drawable.btn_bonus_winter_special);
        } else if (title.contains("Mind Challenge")) {
            btnGB.setImageResource(R.drawable.btn_bonus_mind);
        } else {
            btnGB.setImageResource(R.drawable.btn_today_daily);
        }
    }
}
