/*
 * Front side of a card: hosts a GameGridViewWithCanvas that draws the letter grid and an image
 * overlay, and turns grid touches into a row and column for MainActivity.clicked. The root view is
 * inflated once and reused, so later onCreateView calls return the same view. initGridLayout
 * computes the cell size and horizontal padding from the screen, or from a width supplied by the
 * game engine. update and update2 push those sizes, and in update's case a new letters table, into
 * the grid view before redrawing.
 */
package com.cyvitia.crossword.fragments;

import android.app.Activity;
import android.app.Fragment;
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
import com.cyvitia.crossword.activities.MainActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.GameGridViewWithCanvas;
import com.cyvitia.crossword.data.Letters;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;
import com.cyvitia.crossword.utils.Utils;

public class CardFrontFragment extends Fragment {

    GameGridViewWithCanvas mGridImage;
    GridLayout gridLayout;
    ImageView mImage;
    ImageView mImageCapture;
    Letters[][] mLettersTable;
    Context mContext;
    private RelativeLayout mLayout;
    private int mScreenWidth;
    private int mScreenWidth2;
    private int mScreenHeight;
    private int mWidth;
    private float mNumberSize;
    private boolean mAdded;
    private View rootView;
    private boolean isAttached = false;
    private int paddX;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Latches once initGridLayout runs with a positive engine width; calls with 0, as from
     * onCreateView, leave it false so a later engine value can still resize the grid.
     */
    private boolean mInited = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflating only while rootView is null keeps the grid view and its listeners when the
        // view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_card_front, container, false);
            mContext = rootView.getContext();
            gridLayout = (GridLayout) rootView.findViewById(R.id.grid);
            mImage = (ImageView) rootView.findViewById(R.id.image);
            mLayout = (RelativeLayout) rootView.findViewById(R.id.grid_image_container);
            mImageCapture = (ImageView) rootView.findViewById(R.id.image_capture);
            mGridImage = new GameGridViewWithCanvas(mContext);
            initGridLayout(0);
        }

        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Needs rootView, so it must follow onCreateView.
     */
    public void initGridLayout(int densityFromGameEngine) {

        if (mInited) return;

        if (densityFromGameEngine > 0) mInited = true;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.container_common).getLayoutParams();

        layoutParams.width = metrics.widthPixels;
        layoutParams.height = metrics.heightPixels;

        // With densityFromGameEngine 900 on a screen 1080 pixels wide, the grid spans 900 pixels,
        // each cell is 900 / LINE_SIZE and paddX starts at (1080 - 900) / 2 = 90; with 0 the grid
        // spans the full width and paddX is 0.
        mWidth = (densityFromGameEngine > 0 ? densityFromGameEngine : metrics.widthPixels) / CrosswordApplication.LINE_SIZE;
        mScreenWidth = (densityFromGameEngine > 0 ? densityFromGameEngine : metrics.widthPixels);
        mScreenWidth2 = metrics.widthPixels;

        paddX = (metrics.widthPixels - mScreenWidth) / 2;

        // paddX can be zeroed when the width exceeds half of height plus nav bar: at 1080 by 1920
        // with a nav bar of 0, halfHeight is 960, diff 120 and x = 120 * 146 / 960 / 2 = 9.125,
        // above 1, so paddX becomes 0.
        float halfHeight = ((float) metrics.heightPixels + Utils.getNavBarHeight(mContext, metrics.widthPixels, metrics.heightPixels)) * .5f;
        float diff = metrics.widthPixels - halfHeight;

        ALog.print("!!! diff CardFront " + diff+" "+(float) metrics.widthPixels+" "+halfHeight+" "+mScreenWidth2+" "+mScreenWidth+"  "+paddX, 28);

        if (diff > 0) {
            float x = diff * 146f / halfHeight / 2f;
            ALog.print("!!! x CardFront" + x, 28);
            if (x > 1) paddX = 0;
        }

        mScreenHeight = metrics.heightPixels;

        mGridImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Row is the touch y in whole pixels divided by the cell size, and column is
                // floor((x - paddX) / cell size): with cell 60 and paddX 90, a touch at (200, 250)
                // gives row 4, column 1, and any x below paddX gives a negative column. Returning
                // false leaves the event unconsumed.
                Utils.getNavBarHeight(mContext, mScreenWidth2, mScreenHeight);
                ((MainActivity) getActivity()).clicked((int) event.getY() / mWidth,
                        (int) Math.floor((event.getX() - paddX) / mWidth), false, false);
                return false;
            }
        });

        // Clearing first lets a repeated initGridLayout call re-add the grid view without it
        // already having a parent.
        mLayout.removeAllViews();
        mLayout.addView(mGridImage);

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrosswordApplication.getMusicHelper().playClick();
                // A tap closes the overlay only once the help step is FINISH, OFF or STEP11_NEW.
                if (SaveDataHelper.getHelpStep(mContext) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(mContext) == Const.helpSteps.OFF || SaveDataHelper.getHelpStep(mContext) == Const.helpSteps.STEP11_NEW) {
                    mImage.setVisibility(View.GONE);
                }
            }
        });

        update2();

        rootView.invalidate();
        mGridImage.invalidate();
        gridLayout.invalidate();
        mLayout.invalidate();

    }

    public ImageView getmImageCapture() {
        return mImageCapture;
    }

    public void invertShowingImageState(String imagePath) {
        if (!isImageShowing()) showImage(imagePath);
        else hideImage();
    }

    public boolean isImageShowing() {
        return (mImage.getVisibility() != View.GONE);
    }

    public void hideImage() {
        mImage.setVisibility(View.GONE);
    }

    public void showImage(String imagePath) {
        try {
            if (!new DownloadImageIfNeeded(mImage, getActivity(), false).setWithoutExecute(imagePath)) {
                new DownloadImageIfNeeded(mImage, getActivity(), false).execute(imagePath);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The grid width passed is mWidth * LINE_SIZE, which is never more than mScreenWidth because
     * mWidth was truncated by integer division.
     */
    public void update(Letters[][] table, boolean anim, boolean isShowWrongSelectedFromService) {
        Utils.getNavBarHeight(mContext, mScreenWidth2, mScreenHeight);
        mGridImage.setScreenWidth(mScreenWidth, mWidth * CrosswordApplication.LINE_SIZE, paddX);
        mGridImage.setLettersTable(table);
        mGridImage.setIsShowWrongSelected(isShowWrongSelectedFromService);

        mGridImage.invalidate();
    }

    /**
     * Same sizing as update without touching the letters table; initGridLayout calls it.
     */
    public void update2()   {
        Utils.getNavBarHeight(mContext, mScreenWidth2, mScreenHeight);
        mGridImage.setScreenWidth(mScreenWidth, mWidth * CrosswordApplication.LINE_SIZE, paddX);
        mGridImage.invalidate();
    }

    public GridLayout getGridLayout() {
        return gridLayout;
    }

    public GameGridViewWithCanvas getGridImage() {
        return mGridImage;
    }

}
