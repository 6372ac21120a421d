/*
 * Shows one friend's row in a top-times list. The constructor stores the avatar, title, user id
 * and day, inflates the row, hides the bottom separator on the last row and sizes everything from
 * screen metrics. initSizes then starts a network request for that user's average times on the
 * chosen day and loads the avatar image. The request runs in ServerPostForAverageByFbTaskV4 on the
 * thread-pool executor. Its result comes back on the main thread, where onPostExecute writes three
 * averages into the time text view.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.data.SixTimes;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;
import com.cyvitia.crossword.utils.PostRequest;
import com.cyvitia.crossword.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopTimesFriendView extends RelativeLayout {
    private final Context mContext;
    private String avatarIcon;
    private TextView puzzleTitleView;
    private TextView puzzleTextView;
    private TextView puzzleTextViewTime;
    private ImageView puzzleIconView;
    private RelativeLayout puzzleCommonContainer;
    private String puzzleTitle;
    private String fb_id;
    private String day;
    private final boolean isLast;

    public TopTimesFriendView(Context context, String avatar, String puzzleNumber, String fb_id, String day_id, boolean isLast) {
        super(context);
        avatarIcon = avatar;
        this.isLast = isLast;
        puzzleTitle = puzzleNumber;
        this.fb_id = fb_id;
        this.day = day_id;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.puzzle_top_times_friends_view, this);
        puzzleIconView = (ImageView) findViewById(R.id.profile_image);
        puzzleTitleView = (TextView) findViewById(R.id.txt_puzzle_top);
        puzzleTextView = (TextView) findViewById(R.id.txt_puzzle_centre);
        puzzleTextViewTime = (TextView) findViewById(R.id.txt_puzzle_centre_time);
        puzzleCommonContainer = (RelativeLayout) findViewById(R.id.layout_container);
        // mContext must be set before initSizes below, which hands it to the avatar loader and the
        // request task.
        mContext = context;
        if (isLast) {
            findViewById(R.id.container_element_bottom_separator).setVisibility(View.GONE);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenSize = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;
        initSizes();
    }

    private int screenSize;
    private int screenHeight;
    private final int screenDpi;

    private void initSizes() {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
            params.height = screenSize / 4 * 37/36;
            puzzleCommonContainer.setLayoutParams(params);
        }catch (Exception e){}
        puzzleTitleView.setTextSize(screenSize / 13f * 7f / 16f * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize * 9f / 16f);
        puzzleTitleView.setText(puzzleTitle);
        puzzleTextView.setTextSize(screenSize / 13f / 4f * 165f / 160f * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize * 9f / 16f);
        puzzleTextViewTime.setTextSize(screenSize / 13f / 4f * 165f / 160f * Const.DEFAULT_DPI / screenDpi * screenHeight / screenSize * 9f / 16f);
        // day must be non-null here; "0" is sent to the server as "7".
        if(day.equals("0")){
            day = "7";
        }
        // The request starts during construction, so creating each row issues its own network
        // call.
        postForAverageWeeklyByUserId(""+fb_id, day);
        if (!new DownloadImageIfNeeded(puzzleIconView, mContext, false).setWithoutExecute("" + avatarIcon))
            new DownloadImageIfNeeded(puzzleIconView, mContext, false).execute("" + avatarIcon);
    }

    /**
     * The body carries day_id, a one-element facebook_id array holding userId, type_puzzle "1" and
     * the method name. The body string goes in as params[0] and the URL as params[1].
     * THREAD_POOL_EXECUTOR lets several rows' requests run in parallel instead of one after
     * another. Any failure while building or starting the request is swallowed, and the time text
     * then stays unset.
     */
    public void postForAverageWeeklyByUserId(String userId, String day) {
        try {
            JSONObject body = new JSONObject();
            body.put("day_id", day);
            JSONArray ids = new JSONArray();
            ids.put(""+userId);
            body.put("facebook_id", ids);
            body.put("type_puzzle", "1");
            body.put("method", "getAvgTimesByDayByFbId");

            // The task carries the view's fb_id field, which the background call passes alongside
            // the body; the JSON itself holds userId.
            ServerPostForAverageByFbTaskV4 task = new ServerPostForAverageByFbTaskV4(day, fb_id);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, body.toString(), "https://game.example/crossword/api/users_api/v4/cc/stats/avgtimesdayfb");
        }catch (Exception e){

        }
    }

    class ServerPostForAverageByFbTaskV4 extends AsyncTask<String, Void, SixTimes> {

        String fb_id = "";
        String day = "";

        public ServerPostForAverageByFbTaskV4(String day, String fb_id) {
            this.day = day;
            this.fb_id = fb_id;
        }

        @Override
        protected SixTimes doInBackground(String... params) {
            SixTimes feedSixTime = null;
            try {

                PostRequest postServer = new PostRequest(mContext);
                feedSixTime = postServer.postJsonToUrlForWeeklyAverageNewV4(params[1], params[0], fb_id, "" + Utils.getUserId(mContext));
                return feedSixTime;
            } catch (Exception e) {
            }

            return feedSixTime;
        }

        @Override
        protected void onPostExecute(SixTimes response) {
            try {
                long time,time2, time3;

                time = response.getAvgTime();
                String textTime = "";
                if(time > 0) {
                    textTime = "" + ((time / 1000) / 60 > 9 ? "" : "0") + (time / 1000) / 60 + " : " +
                            ((time / 1000) % 60 > 9 ? "" : "0") + (time / 1000) % 60;
                } else{
                    textTime = "-- : --";
                }
                time2 = response.getAvgTime2();
                String textTime2 = "";
                if(time2 > 0) {
                    textTime2 = "" + ((time2 / 1000) / 60 > 9 ? "" : "0") + (time2 / 1000) / 60 + " : " +
                            ((time2 / 1000) % 60 > 9 ? "" : "0") + (time2 / 1000) % 60;
                } else{
                    textTime2 = "-- : --";
                }
                time3 = response.getAvgTime3();
                String textTime3 = "";
                if(time3 > 0) {
                    textTime3 = "" + ((time3 / 1000) / 60 > 9 ? "" : "0") + (time3 / 1000) / 60 + " : " +
                            ((time3 / 1000) % 60 > 9 ? "" : "0") + (time3 / 1000) % 60;
                } else{
                    textTime3 = "-- : --";
                }

                // The three averages are joined with " / " in the order getAvgTime, getAvgTime2,
                // getAvgTime3.
                puzzleTextViewTime.setText(textTime + " / " + textTime2 + " / " + textTime3);
            } catch (Exception e) {
                puzzleTextViewTime.setText(" --:-- / --:-- / --:--");
            }
        }
    }
}
