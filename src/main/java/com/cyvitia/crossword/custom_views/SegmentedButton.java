/*
 * Builds a four-way direction pad from an inflated layout and forwards each button press to the
 * game data helper as a move of the selected position. Clicks go straight to moveSelectedPosition
 * with a fixed code, click sounds are turned off, and enable and disable switch all four buttons
 * together.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.GameDataHelper;

public class SegmentedButton extends RelativeLayout {

    private ImageButton btnLeft;
    private ImageButton btnRight;
    private ImageButton btnTop;
    private ImageButton btnBottom;

    public void enable(){
        btnLeft.setEnabled(true);
        btnRight.setEnabled(true);
        btnTop.setEnabled(true);
        btnBottom.setEnabled(true);
    }

    public void disable(){
        btnLeft.setEnabled(false);
        btnRight.setEnabled(false);
        btnTop.setEnabled(false);
        btnBottom.setEnabled(false);
    }

    /**
     * The only constructor takes the data helper, so this view is built in code rather than
     * inflated from XML; the lambdas hold the helper, and a null one fails only when a button is
     * tapped.
     */
    public SegmentedButton(final Context context, final GameDataHelper dataHelper) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.from(context).inflate(R.layout.circle_segmented_button, this);

        btnLeft = (ImageButton) findViewById(R.id.btn_left);
        btnRight = (ImageButton) findViewById(R.id.btn_right);
        btnTop = (ImageButton) findViewById(R.id.btn_top);
        btnBottom = (ImageButton) findViewById(R.id.btn_bottom);

        // Direction codes passed to the data helper: 0 left, 1 right, 2 top, 3 bottom
        btnLeft.setSoundEffectsEnabled(false);
        btnLeft.setOnClickListener(v -> dataHelper.moveSelectedPosition(0));
        btnRight.setSoundEffectsEnabled(false);
        btnRight.setOnClickListener(v -> dataHelper.moveSelectedPosition(1));
        btnBottom.setSoundEffectsEnabled(false);
        btnBottom.setOnClickListener(v -> dataHelper.moveSelectedPosition(3));
        btnTop.setSoundEffectsEnabled(false);
        btnTop.setOnClickListener(v -> dataHelper.moveSelectedPosition(2));
    }
}
