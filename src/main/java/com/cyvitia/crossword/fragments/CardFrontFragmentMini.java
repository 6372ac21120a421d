/*
 * Draws the mini crossword grid on a GameGridViewWithCanvasMini, turns touches on it into cell
 * coordinates for the activity and redraws it from a Letters table. initGridLayout runs once, from
 * the first onCreateView, because rootView is cached and reused; it puts the canvas into
 * grid_image_container and wires the tap-to-hide image. The grid geometry depends on the screen:
 * when width / (height + nav bar height) is above 0.671, the grid is narrower and shifted right by
 * 1.5 cells, and both the touch listener and update use that same rule. The inited flag is set
 * only for LINE_SIZE below 13, so update re-runs initGridLayoutParams on each call until it is
 * set.
 */
package com.cyvitia.crossword.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MindBlasterMiniCrossActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.GameGridViewWithCanvasMini;
import com.cyvitia.crossword.data.Letters;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;
import com.cyvitia.crossword.utils.Utils;

public class CardFrontFragmentMini extends  CardFrontFragment{

    /**
     * Cached inflated view; onCreateView returns it again when the fragment's view is recreated.
     */
    private View rootView;

    GameGridViewWithCanvasMini mGridImage;

    Context mContext;

    GridLayout gridLayout;
    Letters[][] mLettersTable;

    ImageView mImage;
    ImageView mImageCapture;

    private boolean mAdded;

    /**
     * mWidth is the cell size in pixels in the narrow layout: widthPixels / LINE_SIZE, using
     * integer division.
     */
    private int mWidth, mScreenWidth, mScreenHeight;
    private float mNumberSize;

    private boolean isAttached = false;
    private boolean inited = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation and initGridLayout happen only on the first call.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_card_front, container, false);
            initGridLayout(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    public void initGridLayout(View fragment) {

        // With a null fragment, the view lookups below are skipped, and mContext stays at any
        // earlier value.
        if (fragment != null) mContext = fragment.getContext();

        // get screen info
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels / CrosswordApplication.LINE_SIZE;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // The first two divisions are integer. For example, with 1080 px: 1080 / 7 = 154, then 154
        // / 8 = 19, and this is then scaled by DEFAULT_DPI / densityDpi.
        mNumberSize = ((dm.widthPixels / 7) / 8) * Const.DEFAULT_DPI / dm.densityDpi;


        // getting grid layout reference
        if (fragment != null) gridLayout = (GridLayout) fragment.findViewById(R.id.grid);
        mGridImage =  new GameGridViewWithCanvasMini(mContext);
        mGridImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Wide-screen test. For example, with 1200x1600 and no nav bar the ratio is 0.75,
                // which takes the offset branch; with 1080x1920 it is 0.5625, so cells are mWidth
                // wide from x = 0.
                if ( ((float) mScreenWidth / ((float) mScreenHeight + Utils.getNavBarHeight(mContext, mScreenWidth, mScreenHeight)) ) > 0.671F) {


                    // The wide cell size is mWidth * (LINE_SIZE - 3) / LINE_SIZE. Taking 1200 px
                    // and LINE_SIZE 7 as an example: mWidth = 171, offset = 85 * 3 = 255, and cell
                    // = 684 / 7 = 97. So x is accepted from 255 to 934, and a touch at (400, 200)
                    // sends 200 / 97 = 2 and (400 - 255) / 97 = 1.
                    if (event.getX() >= (mWidth / 2 * 3) && event.getX() <= (mWidth / 2 * 3 + (mWidth * (CrosswordApplication.LINE_SIZE - 3)/CrosswordApplication.LINE_SIZE * CrosswordApplication.LINE_SIZE))) {
                        ((MindBlasterMiniCrossActivity) getActivity()).clicked((int) event.getY() / (mWidth * (CrosswordApplication.LINE_SIZE - 3)/CrosswordApplication.LINE_SIZE), ((int) event.getX() - (mWidth / 2 * 3)) / (mWidth * (CrosswordApplication.LINE_SIZE - 3)/CrosswordApplication.LINE_SIZE), false, false);
                    }

                } else {
                    ((MindBlasterMiniCrossActivity) getActivity()).clicked((int) event.getY() / mWidth, (int) event.getX() / mWidth, false, false);
                }

                // Returning false leaves the event unconsumed, so the view's own onTouchEvent
                // still receives it.
                return false;
            }
        });

        if (fragment != null) {
            RelativeLayout containerLayout = (RelativeLayout) fragment.findViewById(R.id.grid_image_container);
            containerLayout.addView(mGridImage);
            mImage = (ImageView) fragment.findViewById(R.id.image);
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrosswordApplication.getMusicHelper().playClick();
                    mImage.setVisibility(View.GONE);
                }
            });
        }
        if (fragment != null) mImageCapture = (ImageView) fragment.findViewById(R.id.image_capture);

        // For grids of 13 or more cells per line, inited stays false, so every update calls
        // initGridLayoutParams again.
        if (CrosswordApplication.LINE_SIZE < 13) inited = true;
    }

    /**
     * Recomputes the screen metrics and re-attaches both listeners on the existing views. It needs
     * mGridImage and mImage to have been created by initGridLayout.
     */
    public void initGridLayoutParams() {

        // get screen info
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels / CrosswordApplication.LINE_SIZE;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mNumberSize = ((dm.widthPixels / 7) / 8) * Const.DEFAULT_DPI / dm.densityDpi;

        mGridImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if ( ((float) mScreenWidth / ((float) mScreenHeight + Utils.getNavBarHeight(mContext, mScreenWidth, mScreenHeight)) ) > 0.671F) {


                    if (event.getX() >= (mWidth / 2 * 3) && event.getX() <= (mWidth / 2 * 3 + (mWidth * (CrosswordApplication.LINE_SIZE - 3)/CrosswordApplication.LINE_SIZE * CrosswordApplication.LINE_SIZE))) {
                        ((MindBlasterMiniCrossActivity) getActivity()).clicked((int) event.getY() / (mWidth * (CrosswordApplication.LINE_SIZE - 3)/CrosswordApplication.LINE_SIZE), ((int) event.getX() - (mWidth / 2 * 3)) / (mWidth * (CrosswordApplication.LINE_SIZE - 3)/CrosswordApplication.LINE_SIZE), false, false);
                    }

                } else {
                    ((MindBlasterMiniCrossActivity) getActivity()).clicked((int) event.getY() / mWidth, (int) event.getX() / mWidth, false, false);
                }

                return false;
            }
        });

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrosswordApplication.getMusicHelper().playClick();
                mImage.setVisibility(View.GONE);
            }
        });

        if (CrosswordApplication.LINE_SIZE < 13) inited = true;
    }

    @Override
    public ImageView getmImageCapture() {
        return mImageCapture;
    }

    @Override
    public void invertShowingImageState(String imageTest){
        if (!isImageShowing()) {
            showImage(imageTest);
        } else {
            hideImage();
        }
    }

    @Override
    public boolean isImageShowing() {
        // Only GONE counts as hidden; INVISIBLE still reports as showing.
        boolean isShow = mImage.getVisibility() != View.GONE;
        return isShow;
    }

    @Override
    public void hideImage() {
        mImage.setVisibility(View.GONE);
    }


    @Override
    public void showImage(String url) {

        try {

            // If setWithoutExecute returns false, a new instance downloads url; exceptions are
            // swallowed.
            DownloadImageIfNeeded downloadImageIfNeeded = new DownloadImageIfNeeded(mImage, getActivity(), false);
            if(!downloadImageIfNeeded.setWithoutExecute(url)) {
                downloadImageIfNeeded = new DownloadImageIfNeeded(mImage, getActivity(), false);
                downloadImageIfNeeded.execute(url);
            }

        } catch (Exception exc) {

        }

    }

    @Override
    public void update(Letters[][] ltrs, boolean dummy, boolean isShowWrongSelected) {

        // The mImage check means this runs only after initGridLayout has found the views.
        if (!inited && mImage != null) {
            initGridLayoutParams();
        }

        // mScreenWidth is an int here, but dividing by a float sum still gives float division,
        // matching the touch listener's test.
        if ( (mScreenWidth / ((float) mScreenHeight + Utils.getNavBarHeight(mContext, mScreenWidth, mScreenHeight)) ) > 0.671F) {
            // The wide-screen size is LINE_SIZE * mWidth * (LINE_SIZE - 3) / LINE_SIZE. The left
            // offset is mWidth / 2 * 3, the same 1.5 cells that the touch listener uses.
            mGridImage.setScreenWidth(mScreenWidth, mWidth * CrosswordApplication.LINE_SIZE * (CrosswordApplication.LINE_SIZE - 3)/CrosswordApplication.LINE_SIZE , mWidth / 2 * 3);
        } else {
            // The narrow grid spans mWidth * LINE_SIZE pixels from x = 0. For example, 154 * 7 =
            // 1078 px on a 1080 px screen.
            mGridImage.setScreenWidth(mScreenWidth, mWidth * CrosswordApplication.LINE_SIZE, 0);
        }
        // The new letters and the wrong-selection flag are set before invalidate, so the next draw
        // uses both.
        mGridImage.setLettersTable(ltrs);
        mGridImage.setIsShowWrongSelected(isShowWrongSelected);
        mGridImage.invalidate();
    }

    @Override
    public GameGridViewWithCanvasMini getGridImage() {
        return mGridImage;
    }

    @Override
    public GridLayout getGridLayout() {
        // Null if initGridLayout was only ever called with a null view.
        return gridLayout;
    }

}
