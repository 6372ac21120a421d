/*
 * Shows the user's own leaderboard row. The constructor stores name, count, place and picture URL,
 * inflates the row layout, and calls initSizes. initSizes sizes the container from the screen
 * width, picks font sizes by name length and by how many digits the place has, fills the texts and
 * loads the picture. All of this happens once at construction, and no method rebinds the view to
 * another user.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;

public class WeeklyCurrentUserView extends RelativeLayout {

    private int user_place, screenHeight, screenSize;
    private long count;
    private String user_name, fb_id;
    private TextView txtViewCount,
            txtViewName;
    private TextView txtViewPlace;
    private String imageUrl;

    private ImageView puzzleIconView;
    private FrameLayout puzzleCommonContainer;



    private final Context mContext;
    private final int screenDpi;








    /**
     * user_name must not be null because initSizes calls its length(). A null imageUrl is allowed
     * and shows the guest picture.
     */
    public WeeklyCurrentUserView(Context context, String user_name, long count, int user_place, String imageUrl
                                 ) {
        super(context);
        this.user_place = user_place;
        this.user_name = user_name;
        this.count = count;
        this.imageUrl = imageUrl;

        final LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = LayoutInflater.from(context).inflate(
                R.layout.weekly_current_user_view, this);


        puzzleIconView = (ImageView) findViewById(R.id.profile_image);
        txtViewCount = (TextView) findViewById(R.id.txt_crosswords_count);
        txtViewName = (TextView) findViewById(R.id.txt_user_name);
        txtViewPlace = (TextView) findViewById(R.id.txt_user_place);
        puzzleCommonContainer = (FrameLayout) findViewById(R.id.layout_container);



        // Context and screen metrics are stored before initSizes, which needs screenSize for the
        // container height and mContext for the picture download.
        mContext = context;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenSize = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;
        initSizes();

    }


    private void initSizes(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
        // Height is about 37/144 of the screen width, computed in integer steps. For a 1080 px
        // width: 1080/4=270, ×37=9990, /36=277.
        params.height = screenSize/4*37/36;
        puzzleCommonContainer.setLayoutParams(params);

        // Longer names get a larger divisor and so a smaller font. Up to 24 characters divides the
        // base by 15, up to 36 by 18, and anything longer by 24.
        if (user_name.length() <= 24){
            txtViewName.setTextSize(CrosswordApplication.getBaseTextSize() / 15 * 7 / 16 * 9 / 16);
        }
        else if (user_name.length() <= 36){
            txtViewName.setTextSize(CrosswordApplication.getBaseTextSize() / 18 * 7 / 16 * 9 / 16);
        }
        else {
            txtViewName.setTextSize(CrosswordApplication.getBaseTextSize() / 24 * 7 / 16 * 9 / 16);
        }

        // The font shrinks as the place gains digits. Below 100 uses factor 7, below 1000 factor
        // 5, below 10000 factor 4, and otherwise 3; a negative place falls in the first branch.
        if (user_place < 100) {
            txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13  * 7 / 14 * 9 / 16);
        } else if (user_place < 1000) {
            txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13  * 5 / 14 * 9 / 16);
        } else if (user_place < 10000) {
            txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13  * 4 / 14 * 9 / 16);
        } else {
            txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13  * 3 / 14 * 9 / 16);
        }

        txtViewCount.setTextSize(CrosswordApplication.getBaseTextSize() / 13  * 7 / 16 * 9 / 16);


        txtViewPlace.setText("" + user_place);

        txtViewCount.setText("" + count);

        txtViewName.setText(user_name);

        // When setWithoutExecute on one downloader returns false, a second, fresh downloader is
        // executed with the same URL.
        if (imageUrl != null) {
            if (!new DownloadImageIfNeeded(puzzleIconView, mContext, false).setWithoutExecute( "" + imageUrl)) {
                new DownloadImageIfNeeded(puzzleIconView, mContext, false).execute(new String[]{"" + imageUrl});
            }
        }
        else {
            puzzleIconView.setImageDrawable(getResources().getDrawable(R.drawable.guest_v2));
        }

    }

}
