/*
 * Builds a row describing a puzzle's best time: an icon, a title, the fixed label "Best solving
 * time " and a right-hand text from the caller. The constructor stores the values, inflates the
 * layout, reads the display metrics and then applies sizes and content in initSizes. Everything is
 * therefore set once, at construction.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.utils.Const;

public class TopTimesPuzzleDescriptionView extends RelativeLayout {
	private int screenSize;
	private int screenHeight;
	private final int screenDpi;
	private final Context mContext;
	private RelativeLayout puzzleCommonContainer;
	private TextView puzzleTitleView;
	private TextView puzzleTextViewRight, puzzleTextView;
    private String puzzleTitle;
    // for the right hand label
    private final String puzzleDescriptionRight;
	private final ImageView puzzleIconView;
    /**
     * A drawable resource id; 0 keeps the image from the layout.
     */
    private int localIconId;

	public TopTimesPuzzleDescriptionView(Context context, int icon, String puzzleTitle, String puzzleDescription) {
		super(context);
        this.localIconId = icon;
        this.puzzleTitle = puzzleTitle;
        this.puzzleDescriptionRight = puzzleDescription;

		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.puzzle_top_times_description_view, this);
        puzzleIconView = (ImageView) findViewById(R.id.img_puzzle_icon);
        puzzleTitleView = (TextView) findViewById(R.id.txt_puzzle_top);
        puzzleTextView = (TextView) findViewById(R.id.txt_puzzle_centre);
        puzzleTextViewRight = (TextView) findViewById(R.id.txt_puzzle_centre_right);
        puzzleCommonContainer = (RelativeLayout)findViewById(R.id.layout_container);
		mContext = context;
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenSize = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		screenDpi = displayMetrics.densityDpi;
		initSizes();
	}

	private void initSizes() {
		try {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer
					.getLayoutParams();
			// The row height is width / 4 * 37 / 36, so 1080 px gives 277 px. Exceptions leave the
			// inflated height.
			params.height = (screenSize / 4) * 37 / 36;
			puzzleCommonContainer.setLayoutParams(params);
		} catch (Exception e) {
		}
		// The title is 9/16 of width/13 in sp, and the two centre labels use width/13 / 4 *
		// 165/160. Each is corrected by DEFAULT_DPI/densityDpi and by height/width * 9/16, which
		// is 1 on a 16:9 portrait screen.
		puzzleTitleView.setTextSize((float) screenSize / 13f * 9f / 16f
				* (float) Const.DEFAULT_DPI / (float) screenDpi
				* (float) screenHeight / (float) screenSize
				* (float) 9 / (float) 16);
		puzzleTitleView.setText(this.puzzleTitle);
		
		puzzleTextView.setTextSize((float) screenSize / 13f 
				/4f * 165f/160f
				* (float) Const.DEFAULT_DPI / (float) screenDpi
				* (float) screenHeight / (float) screenSize
				* (float) 9 / (float) 16);
		puzzleTextView.setText("Best solving time ");
		puzzleTextViewRight.setTextSize((float) screenSize / 13f 
				/4f * 165f/160f
				* (float) Const.DEFAULT_DPI / (float) screenDpi
				* (float) screenHeight / (float) screenSize
				* (float) 9 / (float) 16);
		puzzleTextViewRight.setText(this.puzzleDescriptionRight);

        // Only a non-zero id replaces the image from the layout.
        if (localIconId != 0) {
            puzzleIconView.setImageResource(localIconId);
        }
	}
}
