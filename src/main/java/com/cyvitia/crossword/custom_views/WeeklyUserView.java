/*
 * Renders one row of the weekly leaderboard, or the header when it is the first row, and can be
 * rebound with new data by calling init again. init stores the row data, looks up the child views,
 * marks the current user's row, switches between the header and user containers, and hands off to
 * initSizes, which sets sizes, backgrounds, texts and the picture. For rows with a Facebook id,
 * requestsToFb asks the Graph API for the picture URL. The async callback compares
 * mPositionInFbRequest and fb_id so that a late reply does not overwrite a row that has since been
 * bound to another position or user.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;

import org.json.JSONException;
import org.json.JSONObject;

public class WeeklyUserView extends RelativeLayout {

    /**
     * A fresh instance replaces this one each time a Graph reply is applied. The earlier instance
     * is stopped and cancelled first.
     */
    private DownloadImageIfNeeded downloader;
    private int user_place, screenHeight, screenSize;
    private int childCount;
    private int position;
    private long count;
    private String user_id, fb_id;
    private TextView txtViewCount,
            txtViewName;
    private TextView txtViewPlace, txtViewPlaceGold;
    private boolean isLast;

    private ImageView puzzleIconView;
    private FrameLayout puzzleCommonContainer;



    private final Context mContext;
    private int screenDpi;
    String fb_name;



    /**
     * Position whose Graph picture request is still awaited, or -1 when none is. Guest rows reset
     * it to -1, so any pending reply for them is dropped.
     */
    private int mPositionInFbRequest = -1;



    /**
     * Only inflates the layout; the child views are looked up in init, so init must run before the
     * row shows any data.
     */
    public WeeklyUserView(Context context) {
        super(context);

        final LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = LayoutInflater.from(context).inflate(
                R.layout.weekly_user_view, this);

        mContext = context;


        ALog.print("!!! downloader 0 ", 12);

        downloader = new DownloadImageIfNeeded(puzzleIconView, context, false);



    }

    /**
     * Called for every binding. All fields and view references are overwritten, so the row holds
     * only the latest data.
     */
    public void init(String user_id, String fb_id, String fb_name, long count, int user_place, boolean isLast, boolean isFirst, int childCount, int position) {
        this.position = position;
        this.childCount = childCount;
        this.fb_name = fb_name;
        this.user_place = user_place;
        this.isLast = isLast;
        this.user_id = user_id;
        this.fb_id = fb_id;
        this.count = count;

        puzzleIconView = (ImageView) findViewById(R.id.profile_image);
        txtViewCount = (TextView) findViewById(R.id.txt_crosswords_count);
        txtViewName = (TextView) findViewById(R.id.txt_user_name);
        txtViewPlace = (TextView) findViewById(R.id.txt_user_place);
        txtViewPlaceGold = (TextView) findViewById(R.id.txt_user_place_gold);
        puzzleCommonContainer = (FrameLayout) findViewById(R.id.layout_container);
        // The highlight is shown when the row's Facebook id equals the stored profile id.
        // Otherwise it is hidden if a Facebook user id is stored and the profile id is not the
        // default one, if user_id is null, or if user_id differs from the stored guest id. In the
        // remaining case, a guest row matching the local guest, it is shown.
        if (fb_id!=null && fb_id.equals(SaveDataHelper.getProfileID(mContext))){
            findViewById(R.id.current_selection).setVisibility(VISIBLE);
        }
        else if ((SaveDataHelper.getFbUserId(mContext)>=0 && !SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) || user_id==null || !user_id.equals(""+SaveDataHelper.getGuestUserId(mContext))) {
            findViewById(R.id.current_selection).setVisibility(GONE);
        }
        else {
            findViewById(R.id.current_selection).setVisibility(VISIBLE);

        }



        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenSize = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;

        // The first row shows only the header container and every other row only the user
        // container. initSizes receives the same flag to pick the container height.
        if (isFirst){
            findViewById(R.id.container_header).setVisibility(View.VISIBLE);
            findViewById(R.id.container_user).setVisibility(View.GONE);
        }
        else {
            findViewById(R.id.container_header).setVisibility(View.GONE);
            findViewById(R.id.container_user).setVisibility(View.VISIBLE);
        }

        initSizes(isFirst);

    }


    private void initSizes(boolean isFirst){

        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
            // Header height is width/6*32/36 and row height is width/4*37/36, both in integer
            // steps. For 1080 px: 180×32/36=160 for the header and 270×37/36=277 for a row. Any
            // exception here leaves the previous height.
            if (isFirst) {
                params.height = screenSize / 6 * 32 / 36;
            } else {
                params.height = screenSize / 4 * 37 / 36;
            }
            puzzleCommonContainer.setLayoutParams(params);
        }catch (Exception e){}

        // Places 1 to 3 get their own backgrounds; every other place, including 0 or negative
        // values, uses the default one.
        if (user_place==1){
            findViewById(R.id.container_user).setBackgroundResource(R.drawable.weekly_item_bg_1);
        }
        else if (user_place==2){
            findViewById(R.id.container_user).setBackgroundResource(R.drawable.weekly_item_bg_2);
        }
        else if (user_place==3){
            findViewById(R.id.container_user).setBackgroundResource(R.drawable.weekly_item_bg_3);
        }
        else {
            findViewById(R.id.container_user).setBackgroundResource(R.drawable.weekly_item_bg);
        }

        // The gold place label is always hidden and the picture padding cleared on each binding.
        txtViewPlaceGold.setVisibility(View.GONE);
        txtViewPlace.setVisibility(View.VISIBLE);
        findViewById(R.id.profile_image_container).setPadding(0,0,0,0);

        if (user_place < 100) {
            txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13  * 7 / 14 * 9 / 16);
        } else {
            txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13  * 5 / 14 * 9 / 16);
        }

        txtViewCount.setTextSize(CrosswordApplication.getBaseTextSize() / 13  * 7 / 16 * 9 / 16);


        txtViewPlace.setText("" + user_place);
        txtViewPlaceGold.setText("" + user_place);

        txtViewCount.setText("" + count);
        // The strings "null" and "0" and an empty string are treated as having no Facebook id, so
        // such rows take the guest branch.
        if (fb_id!= null && (fb_id.equals("null") || fb_id.equals("0") || fb_id.equals("")))
            fb_id = null;
        if (fb_id == null) {
            txtViewName.setText("Guest" + user_id);
            // Any downloader from an earlier binding is stopped and cancelled before the guest
            // picture is shown, and the -1 below marks that no request is pending.
            if (downloader != null) {
                puzzleIconView.setImageDrawable(getResources().getDrawable(R.drawable.guest_v2));
                downloader.stopPrevious();
                downloader.cancel(true);
            }
            ALog.print("!!! downloader 1 ", 12);
            mPositionInFbRequest = -1;
            puzzleIconView.setImageDrawable(getResources().getDrawable(R.drawable.guest_v2));

            txtViewName.setTextSize(CrosswordApplication.getBaseTextSize() / 15 * 7 / 16 * 9 / 16);
        } else {
            txtViewName.setText("" + fb_name);
            // Uses the same length thresholds as the current-user row: up to 24 characters divides
            // by 15, up to 36 by 18, longer by 24. fb_name must be non-null here because its
            // length is read.
            if (fb_name.length() <= 24){
                txtViewName.setTextSize(CrosswordApplication.getBaseTextSize() / 15 * 7 / 16 * 9 / 16);
            }
            else if (fb_name.length() <= 36){
                txtViewName.setTextSize(CrosswordApplication.getBaseTextSize() / 18 * 7 / 16 * 9 / 16);
            }
            else {
                txtViewName.setTextSize(CrosswordApplication.getBaseTextSize() / 24 * 7 / 16 * 9 / 16);
            }

            if (downloader != null) {
                puzzleIconView.setImageDrawable(getResources().getDrawable(R.drawable.guest_v2));
                downloader.stopPrevious();
                downloader.cancel(true);
            }
            ALog.print("!!! downloader 2 ", 12);
            puzzleIconView.setImageDrawable(getResources().getDrawable(R.drawable.guest_v2));
            // The placeholder stays until the asynchronous Graph reply supplies a URL.
            requestsToFb(fb_id);
        }

        ((TextView) findViewById(R.id.txt_weekly_leaderboards)).setTextSize(CrosswordApplication.getBaseTextSize() / 15 / 3 * 9 / 16);
        ((TextView) findViewById(R.id.txt_weekly_puzzles)).setTextSize(CrosswordApplication.getBaseTextSize() / 15 / 3 * 9 / 16);
        // Header backgrounds are resized here too, using the same fractions as the weekly title:
        // 82 and 56 thousandths of the screen width.
        LinearLayout profileBg = (LinearLayout) findViewById(R.id.profile_best_bg);

        try {
            LinearLayout.LayoutParams paramsProfileBg = (LinearLayout.LayoutParams) profileBg.getLayoutParams();
            paramsProfileBg.height = screenSize * 82 / 1000;
            profileBg.setLayoutParams(paramsProfileBg);
        }catch (Exception e){}
        try {
            ViewGroup.LayoutParams paramsHeader = findViewById(R.id.profile_best_bg_header).getLayoutParams();
            paramsHeader.height = screenSize*56/1000;
            findViewById(R.id.profile_best_bg_header).setLayoutParams(paramsHeader);
        }catch (Exception e){}

        // For a 1000 px width the best container becomes 36 px tall.
        ViewGroup.LayoutParams bestContainer = findViewById(R.id.best_container).getLayoutParams();
        bestContainer.height = screenSize*36/1000;
        try {
            findViewById(R.id.best_container).setLayoutParams(bestContainer);
        }catch (Exception e){}




    }


    /**
     * Records the current position as the pending one and captures it in requestPosition, so the
     * callback can tell whether this view was rebound before the reply arrived.
     */
    private void requestsToFb(final String fb_id) {
        mPositionInFbRequest = position;
        final int requestPosition = position;
        ALog.print("!!! downloader 40 " + position, 12);
        // With redirect set to false, the Graph picture edge replies with JSON holding data.url
        // instead of the image itself. The parameters below ask for a 200 by 200 picture.
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + fb_id + "/picture",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {


                        // A reply without a JSON body is ignored and the placeholder remains. A
                        // JSON reply lacking data or url throws JSONException, which is only
                        // printed.
                        if (response.getJSONObject() != null) {
                            try {
                                ALog.print("!!! downloader 41 " + position + " " + mPositionInFbRequest, 12);

                                // only apply the picture if the view still shows the position it was requested for
                                if (mPositionInFbRequest == requestPosition && fb_id.equals(WeeklyUserView.this.fb_id)) {
                                    JSONObject jObj = response.getJSONObject().getJSONObject("data");

                                    String url = jObj.getString("url");

                                    // The previous downloader is stopped and cancelled, and the
                                    // placeholder restored, before a new downloader is built for
                                    // this URL.
                                    downloader.stopPrevious();
                                    downloader.cancel(true);
                                    puzzleIconView.setImageDrawable(getResources().getDrawable(R.drawable.guest_v2));

                                    downloader = new DownloadImageIfNeeded(puzzleIconView, mContext, false);
                                    // If setWithoutExecute returns false, the same downloader is
                                    // executed with the URL.
                                    if (!downloader.setWithoutExecute(url)) {

                                        downloader.execute(new String[]{url});
                                    }

                                    // Cleared once the picture for the current binding is applied.
                                    mPositionInFbRequest = -1;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

        Bundle parameters = new Bundle();
        parameters.putBoolean("redirect", false);
        parameters.putInt("height", 200);
        parameters.putInt("width", 200);
        request.setParameters(parameters);
        request.executeAsync();
    }

}
