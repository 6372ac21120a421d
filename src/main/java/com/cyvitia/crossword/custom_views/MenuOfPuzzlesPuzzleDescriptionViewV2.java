/*
 * Shows one puzzle entry in a puzzle menu as a sized background image button with a title and two
 * lines of text. The constructor inflates the layout into this view and records the screen width,
 * height and density. A caller then runs init, which stores the title, texts, icon id and bonus
 * flag and looks up the child views. init then calls initImage to choose the background drawable
 * and initSizes to size the container and fill the text views. The getters and initSizes depend on
 * the views looked up in init, so init has to run first.
 */
package com.cyvitia.crossword.custom_views;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.ContentViewHelper;

/**
 * A FrameLayout whose content comes from the layout named "puzzle_description_view_v2", resolved
 * through ContentViewHelper.
 */
public class MenuOfPuzzlesPuzzleDescriptionViewV2 extends FrameLayout {

    private final Context mContext;


    private String imageUrl;
    private int localIconId;
    private String puzzleTitle;
    private String puzzleDescription;
    private String puzzleDescription2;

    private TextView puzzleTitleView;
    private TextView puzzleTextView;
    private TextView puzzleTextView2;

    private ImageButton btnGB;
    private ImageButton btnTrash;


    private int screenSize;
    private int screenHeight;
    private final int screenDpi;
    private FrameLayout puzzleCommonContainer;



    private boolean isBonus;



    public MenuOfPuzzlesPuzzleDescriptionViewV2(Activity context) {
        super(context);
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        LayoutInflater.from(context)
                .inflate(ContentViewHelper.getLayout(context, "puzzle_description_view_v2"),
                        this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Despite its name, screenSize holds the screen width in pixels; initSizes uses it with
        // screenHeight to get the aspect ratio.
        this.screenSize = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;

        this.screenDpi = metrics.densityDpi;

    }


    /**
     * Passes every argument on to the full init, with isFinished set to false.
     */
    public void init(int localIconId, String imageUrl, String puzzleTitle, String puzzleDescription, boolean isBottomVisible, String bottomText, String bottomTime, int textColor,
                     boolean isBonus, boolean isToClear, int coast, int prize, boolean isInProgress, int enterNum, boolean locked, int unlockLevel, int xp, boolean isLast, int trainNum){
        init(localIconId, imageUrl, puzzleTitle, puzzleDescription, isBottomVisible, bottomText, bottomTime,
                textColor, isBonus, isToClear, coast, prize, isInProgress, enterNum,
                locked, unlockLevel, xp, isLast, false);
    }

    public void init(int localIconId, String imageUrl, String puzzleTitle, String puzzleDescription, boolean isBottomVisible, String bottomText, String bottomTime, int textColor,
            boolean isBonus, boolean isToClear, int coast, int prize, boolean isInProgress, int enterNum, boolean locked, int unlockLevel, int xp, boolean isLast, boolean isFinished) {


        this.localIconId = localIconId;
        this.imageUrl = imageUrl;
        this.puzzleTitle = puzzleTitle;
        this.puzzleDescription = puzzleDescription;
        this.puzzleDescription2 = bottomText;
        this.isBonus = isBonus;


        // The views are looked up here, not in the constructor, so the getters return null until
        // init has run.
        puzzleTitleView = findViewById(R.id.txt_daily);

        puzzleTextView = findViewById(R.id.txt_daily_top);
        puzzleTextView2 = findViewById(R.id.txt_daily_bottom);

        btnGB = findViewById(R.id.btn_puzzle_bg);
        btnTrash = findViewById(R.id.btn_trash);

        puzzleCommonContainer = findViewById(R.id.layout_container);


        // initImage has to run before initSizes only in the sense that both read the fields set
        // above; puzzleTitle must be non-null because both methods dereference it.
        initImage();
        initSizes();
    }


    public void initSizes(){



        LayoutParams params = (FrameLayout.LayoutParams)puzzleCommonContainer.getLayoutParams();

        // Leaves a 12-pixel margin. For a 1080x1920 screen the width starts at 1068; the ratio
        // 0.5625 is above 0.5, so it becomes 1068*0.5/0.5625 = 949.
        params.width = screenSize -12;

        // On wide screens, scale the width down relative to the aspect ratio
        if(((float)screenSize/ (float)screenHeight) > 0.5f){
            params.width = (int)(((float)params.width*0.5f) /  ((float)screenSize/ (float)screenHeight));
        }

        // Continuing the example, the width becomes 949*840/990 = 805 and the height 805*368/999 =
        // 296, using integer division, which keeps the box at a fixed shape.
        params.width = params.width * 840 /990;
        params.height = params.width * 368 /999;

        puzzleCommonContainer.setLayoutParams(params);


        puzzleTitleView.setTextSize(CrosswordApplication.getBaseTextSize()/13 * 9/16 * 9/16);

        // Bonus titles keep their case and get no letter spacing. Other titles are upper-cased,
        // and shorter titles get wider spacing: under 7 characters 0.68, exactly 7 characters
        // 0.55, and 8 or more 0.38.
        if(isBonus){
            puzzleTitleView.setText(puzzleTitle);
            puzzleTitleView.setLetterSpacing(0.0f);
        }else{
            puzzleTitleView.setText(puzzleTitle.toUpperCase());

            if(puzzleTitle.length() < 7){
                puzzleTitleView.setLetterSpacing(0.68f);
            }else if(puzzleTitle.length() < 8){
                puzzleTitleView.setLetterSpacing(0.55f);
            }else{
                puzzleTitleView.setLetterSpacing(0.38f);
            }
        }



        puzzleTextView.setTextSize(CrosswordApplication.getBaseTextSize()/13 / 4  * 165 / 160 * 9/16 );
        // initSizes fills the texts from the fields, so it has to be called again after
        // setBottomText for a new bottom text to show.
        puzzleTextView.setText(puzzleDescription);

        puzzleTextView2.setTextSize(CrosswordApplication.getBaseTextSize()/13 / 4  * 165 / 160* 9/16 );
        puzzleTextView2.setText(puzzleDescription2);

    }


    private void initImage(){

        // The keywords are checked in this order and the first match in the title wins. A title
        // with none of them uses localIconId if it is positive; otherwise, including when it is
        // zero, the default daily drawable is used.
        if(puzzleTitle.contains("Winter Fest")){
            btnGB.setImageResource(R.drawable.btn_bonus_winter_fest);
        }else if(puzzleTitle.contains("Valentine")){
            btnGB.setImageResource(R.drawable.btn_bonus_valentine);
        }else if(puzzleTitle.contains("Spring Special")){
            btnGB.setImageResource(R.drawable.btn_bonus_spring);
        }else if(puzzleTitle.contains("Easter")){
            btnGB.setImageResource(R.drawable.btn_bonus_easter);
        }else if(puzzleTitle.contains("Fool Day")){
            btnGB.setImageResource(R.drawable.btn_bonus_fool);
        }else if(puzzleTitle.contains("Record")){
            btnGB.setImageResource(R.drawable.btn_bonus_record);
        }else if(puzzleTitle.contains("Summer")){
            btnGB.setImageResource(R.drawable.btn_bonus_summer);
        }else if(puzzleTitle.contains("Halloween")){
            btnGB.setImageResource(R.drawable.btn_bonus_halloween);
        }else if(puzzleTitle.contains("Thanksgiving")){
            btnGB.setImageResource(R.drawable.btn_bonus_thanksgiving);
        }else if(puzzleTitle.contains("Winter Special")){
            btnGB.setImageResource(R.drawable.btn_bonus_winter_special);
        }else if(puzzleTitle.contains("Mind Challenge")){
            btnGB.setImageResource(R.drawable.btn_bonus_mind);
        }else{
            if(localIconId > 0){

                btnGB.setImageResource(localIconId);


            }else{
                btnGB.setImageResource(R.drawable.btn_today_daily);
            }
        }


    }


    /**
     * This only stores the text in the field; the view shows it the next time initSizes runs.
     */
    public void setBottomText(String text){
        puzzleDescription2 = text;
    }


    public ImageButton getBtnBG() {
        return btnGB;
    }

    public ImageButton getBtnRight() {
        return btnTrash;
    }

}
