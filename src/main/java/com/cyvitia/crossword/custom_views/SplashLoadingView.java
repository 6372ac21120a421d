/*
 * Shows a loading bar whose filled part is a share of a 350-unit weight split between
 * progress_container and progress_container_right. Each constructor inflates the splash_loading
 * layout through ContentViewHelper and starts the bar at 1 percent, and updateProgress then only
 * moves it forward.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.ContentViewHelper;

public class SplashLoadingView extends FrameLayout {
    private Context mContext;
    /**
     * Starts at -1 so that the first update, 1 from inflateView, always applies.
     */
    private int mLastProgress = -1;

    public SplashLoadingView(Context context) {
        super(context);
        inflateView(context);
    }

    public SplashLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public SplashLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private void inflateView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(ContentViewHelper.getLayout(context, "splash_loading"), this);
        updateProgress(1);
    }

    public void updateProgress(int progress) {
        // Values not above the last one are ignored, so the bar never moves back. Progress 40
        // gives weights 140 and 210, and progress 1 gives 3 and 347 through integer division.
        if (mLastProgress < progress) {
            mLastProgress = progress;
            int progressWeight = 350*progress/100;
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) findViewById(R.id.progress_container).getLayoutParams();
            param.weight = progressWeight;
            try {
                findViewById(R.id.progress_container).setLayoutParams(param);
            } catch (Exception E) {}
            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) findViewById(R.id.progress_container_right).getLayoutParams();
            param2.weight = 350-progressWeight;
            try {
                findViewById(R.id.progress_container_right).setLayoutParams(param2);
            } catch (Exception E) {}
        }
    }
}
