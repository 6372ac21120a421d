/*
 * Subclasses BackFragmentListAdapter so that image taps and word taps go to
 * MindBlasterMiniCrossActivity. For each row, initClicked builds a GameBackWordCanvasView for the
 * item, gives it the screen width, and puts it in the row's word holder. A touch listener on that
 * view turns the touch x coordinate into a letter index and passes the matching grid cell to the
 * activity. mActivity must be a MindBlasterMiniCrossActivity, or the casts here fail at runtime.
 */
package com.cyvitia.crossword.adapters;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MindBlasterMiniCrossActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.GameBackWordCanvasView;
import com.cyvitia.crossword.data.BackFragmentElementhDataHolder;

import java.util.ArrayList;

public class BackFragmentListAdapterMini extends BackFragmentListAdapter {

    public BackFragmentListAdapterMini(Activity context, int textViewResourceId,
                                       ArrayList<BackFragmentElementhDataHolder> itemsList) {
        super(context, textViewResourceId, itemsList);

    }

    @Override
    public void callImage(String link) {

        ((MindBlasterMiniCrossActivity) mActivity).clickImg(link);
    }

    //-----------------------ADDITIONALS----------------------//
    @Override
    protected void initClicked(View row, final BackFragmentElementhDataHolder item) {
        GameBackWordCanvasView paint = new GameBackWordCanvasView(mActivity, item);
        paint.setScreenWidth(screenWidth);
        paint.setVisibility(View.VISIBLE);
        int wordLength = item.getWords().getWord().length();

        int paddLength = 0;

        // Short lines are padded so the view is divided into 13 cells: LINE_SIZE 5 gives 8 padding
        // cells. Longer lines get 2 padding cells only when the word leaves fewer than 3 spare
        // cells. For example, LINE_SIZE 10 with a 9-letter word gives 12 cells in all.
        if (CrosswordApplication.LINE_SIZE < 8)
            paddLength = (13 - CrosswordApplication.LINE_SIZE);
        else if (CrosswordApplication.LINE_SIZE - wordLength < 3)
            paddLength = 2;

        final int finalPaddLength = paddLength;

        paint.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (item.getWords().isHorizontal()) {
                    // The cell width is screenWidth divided by the cell count, using integer
                    // division, and x divided by that width gives the letter index. With
                    // screenWidth 1300 and 13 cells, a touch at x=250 gives index 2. Touches past
                    // the last letter are ignored.
                    if ((int) event.getX() / (screenWidth / (CrosswordApplication.LINE_SIZE + finalPaddLength)) < item.getWords().getWord().length())
                        ((MindBlasterMiniCrossActivity) mActivity).clicked(item.getWords().getRow(), item.getWords().getCol() + (int) event.getX() / (screenWidth / (CrosswordApplication.LINE_SIZE + finalPaddLength)), true, true);
                } else {
                    // A vertical word adds the letter index to the row instead of the column, and
                    // passes false as the last argument.
                    if ((int) event.getX() / (screenWidth / (CrosswordApplication.LINE_SIZE + finalPaddLength)) < item.getWords().getWord().length())
                        ((MindBlasterMiniCrossActivity) mActivity).clicked(item.getWords().getRow() + (int) event.getX() / (screenWidth / (CrosswordApplication.LINE_SIZE + finalPaddLength)), item.getWords().getCol(), true, false);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

        ((LinearLayout) row.findViewById(R.id.item_word_holder)).removeAllViews();
        ((LinearLayout) row.findViewById(R.id.item_word_holder)).addView(paint);
    }

}
