/*
 * Renders one leaderboard row, or the header row, as a FrameLayout inflated from the
 * "leaderboard_user_view" layout. The constructor only inflates the layout. init must be called
 * afterwards: it binds the child views, stores the row data and runs initSizes, which sizes the
 * row from the screen width and fills in rank, name, formatted time and avatar. Friends and the
 * own profile get their avatar through a Facebook Graph picture lookup, and other users through a
 * fixed avatar URL. Each load is tied to a timestamp so that a late reply for earlier data is
 * ignored. For friend rows, postForAverageWeeklyByUserId posts to the game server on a background
 * task whose result overwrites the place and time fields.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.DoubleTime;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;
import com.cyvitia.crossword.utils.PostRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardUserView extends FrameLayout {

    private ImageView puzzleIconView;
    private TextView txtViewCount;
    private TextView txtViewName;
    private TextView txtViewPlace;
    private TextView txtViewPlaceGold;
    private int user_place;
    private String fb_id;
    private String user_id;
    /**
     * Timestamp of the latest initSizes run. Each Graph request captures it and compares it again
     * in its callback, so only the reply matching the row's current data updates the avatar.
     */
    private long mLastRequestTime = 0;
    private long count;
    private boolean isLast;
    private DownloadImageIfNeeded downloader;
    private final Context mContext;
    private int screenSize;


    private FrameLayout puzzleCommonContainer;
    private int screenHeight;
    private int screenDpi;
    private int position;
    private int childCount;
    private View userUp;
    private int mType;
    private int mPage;
    private boolean mFriend;

    /**
     * The layout is inflated with this view as parent, so the child views exist right after
     * construction. They are only looked up in init, so init must run before initSizes or the
     * server task touch any of them.
     */
    public LeaderboardUserView(Context context) {
        super(context);

        // Save local context instance
        mContext = context;

        // Getting header view
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mRootFrame_my_puzzle =
                LayoutInflater.from(context).inflate(
                        ContentViewHelper.getLayout(context,"leaderboard_user_view"),
                        this);

        downloader = new DownloadImageIfNeeded(puzzleIconView,context,false);
    }


    /**
     * Stores the entry and binds the child views before calling initSizes, so every field read
     * there is already set. page counts from 1 and each page holds 20 entries, which is what the
     * rank formula in initSizes relies on.
     */
    public void init(String user_id,
                     String fb_id,
                     String fb_name,
                     long count,
                     int user_place,
                     boolean last,
                     boolean isFirst,
                     int lenght,
                     int position,
                     int type,
                     boolean friend,
                     int page){

        mPage = page;
        mType = type;
        mFriend = friend;
        this.position = position;
        this.childCount = lenght;
        this.fb_name = fb_name;
        this.user_place = user_place;
        this.isLast = last;
        this.user_id = user_id;
        this.fb_id = fb_id;
        this.count = count;
        this.puzzleIconView = (ImageView) findViewById(R.id.profile_image);
        this.txtViewCount = (TextView) findViewById(R.id.txt_crosswords_count);
        this.userUp =  (View) findViewById(R.id.txt_user_name_up);
        this.txtViewName = (TextView) findViewById(R.id.txt_user_name);
        this.txtViewPlace = (TextView) findViewById(R.id.txt_user_place);
        this.txtViewPlaceGold = (TextView) findViewById(R.id.txt_user_place_gold);
        this.puzzleCommonContainer = (FrameLayout) findViewById(R.id.layout_container);

        // Highlights the row of the signed-in profile. Otherwise, since && binds tighter than ||,
        // the marker is hidden in two cases: when getFbUserId is zero or more and the profile id
        // is not the default placeholder, or when user_id is null or differs from the stored guest
        // id. Only a guest row whose user_id equals the local guest id reaches the final branch
        // and is highlighted.
        if(fb_id != null && fb_id.equals(SaveDataHelper.getProfileID(mContext)))
        {
            findViewById(R.id.current_selection).setVisibility(View.VISIBLE);
        }
        else if(SaveDataHelper.getFbUserId(mContext) >= 0
                && !SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")
                || user_id == null || !user_id.equals(""+SaveDataHelper.getGuestUserId(mContext)))
        {
            findViewById(R.id.current_selection).setVisibility(View.GONE);
        }
        else {
            findViewById(R.id.current_selection).setVisibility(View.VISIBLE);
        }


        // Get screen params
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The width in pixels is the base for every height set in initSizes, so rows scale with
        // the device width.
        screenSize = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;


        // The first row serves as the column header: it shows the header container and hides the
        // user content.
        if(isFirst) {
            findViewById(R.id.container_header).setVisibility(VISIBLE);
            findViewById(R.id.container_user).setVisibility(View.GONE);
        } else {
            findViewById(R.id.container_header).setVisibility(View.GONE);
            findViewById(R.id.container_user).setVisibility(VISIBLE);
        }

        initSizes(isFirst);
    }



    /**
     * init sizes
     * @param isFirst
     */
    private void initSizes(final boolean isFirst) {

        try {
            // Heights are fractions of the screen width. With a width of 1080 the header gets
            // (1080/6)*32/36 = 160 pixels and a user row (1080/4)*37/36 = 277, integer division
            // truncating 277.5. Any failure here is logged and the rest of the setup still runs.
            FrameLayout.LayoutParams parameters = (FrameLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();

            if(isFirst)
                parameters.height = (screenSize / 6) * 32/36;
            else parameters.height = (screenSize / 4) * 37/36;

            puzzleCommonContainer.setLayoutParams(parameters);
        } catch (Exception e) {
            ALog.print("!!! catch 1 " + e.getMessage(), 333);
        }


        //Top 3
        if((user_place == 0 || user_place == 1 || user_place == 2) && !mFriend && mPage == 1) {
            // user_place is zero-based within the page, so places 0 to 2 on page 1 of the global
            // list are ranks 1 to 3 and get their own backgrounds; friend lists never use them.
            if(user_place == 0) {
                findViewById(R.id.container_bg).setBackgroundResource(R.drawable.leader_item_bg_0);
            } else if(user_place == 1) {
                findViewById(R.id.container_bg).setBackgroundResource(R.drawable.leader_item_bg_1);
            } else if(user_place == 2) {
                findViewById(R.id.container_bg).setBackgroundResource(R.drawable.leader_item_bg_2);
            }

            txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 7 / 14 * 9 / 16);


        } else {
            findViewById(R.id.container_bg).setBackgroundResource(R.drawable.leader_item_bg);
            txtViewPlaceGold.setVisibility(View.GONE);
            txtViewPlace.setVisibility(View.VISIBLE);

            findViewById(R.id.profile_image_container).setPadding(0,0,0,0);
            if(!mFriend) {
                // The displayed rank is user_place + 1 + (mPage - 1) * 20, and the text shrinks as
                // the digits grow. For example, page 6, place 4 gives 4 + 1 + 100 = 105, three
                // digits, so the middle size 5/14 is used.
                if(user_place + 1 + mPage * 20 - 20 < 100) {
                    txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 7 / 14 * 9 / 16);
                } else if(user_place + 1 + mPage * 20 - 20 < 1000) {
                    txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 5 / 14 * 9 / 16);
                } else {
                    txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 4 / 14 * 9 / 16);
                }

            }
        }

        txtViewName.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 7 / 16 * 9 /16);
        txtViewCount.setTextSize(CrosswordApplication.getBaseTextSize() / 12 * 6 / 16 * 9 / 16);

        // Both place views get the same rank text; which of them is visible was decided above.
        txtViewPlace.setText(""+(user_place+1+mPage*20-20));
        txtViewPlaceGold.setText(""+(user_place+1+mPage*20-20));

        // Friend rows reuse the place field for user_id instead of a rank and show fb_name. The
        // fb_id branch below may set the name again.
        if(mFriend) {
            txtViewPlaceGold.setVisibility(View.GONE);
            txtViewPlace.setVisibility(View.VISIBLE);
            txtViewPlace.setText(""+user_id);
            txtViewName.setText(""+fb_name);
            findViewById(R.id.txt_user_place_gold_container).setVisibility(View.VISIBLE);
        }

        if(mFriend)  {
            if(count > 0) {
                // count is a duration in milliseconds, and adding 500 rounds it to the nearest
                // second. For example, 125700 ms becomes 126200, so 126 s, that is 2 min 6 s,
                // shown as "02:06". A count of zero or less shows "--:--".
                long mills = count + 500;
                long seconds = mills / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                seconds = seconds % 60;
                minutes = minutes % 60;

                String stringTime = "";

                if (minutes < 10) {
                    stringTime = "0" + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
                } else stringTime = "" + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;

                // Hours are prepended only when non-zero, padded to two digits and placed directly
                // before the minutes text.
                if (hours > 0) stringTime = (hours < 10 ? "0" + hours : "" + hours) + stringTime;

                txtViewCount.setText("" + stringTime);
            } else {
                txtViewCount.setText("--:--");
            }
        } else {
            if(count > 0) {
                long mills = count + 500;
                long seconds = mills / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                seconds = seconds % 60;
                minutes = minutes % 60;

                String stringTime = "";

                if (minutes < 10) {
                    stringTime = "0" + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
                } else stringTime = "" + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;

                if (hours > 0) stringTime = (hours < 10 ? "0" + hours : "" + hours) + stringTime;

                txtViewCount.setText("" + stringTime);
            } else {
                txtViewCount.setText("--:--");
            }
        }



        // The strings "null", "0" and the empty string count as no Facebook id, so such rows get
        // the guest label and icon below.
        if(fb_id != null && (fb_id.equals("null") ||
                fb_id.equals("0") || fb_id.equals("")))
            fb_id = null;

        // Stamped before any avatar load starts; requestsToFb captures this value for its
        // staleness check.
        mLastRequestTime = System.currentTimeMillis();


        if(fb_id == null)
        {
            txtViewName.setText("Guest"+user_id);
            puzzleIconView.setImageDrawable(getResources().getDrawable(R.drawable.guest_v2));
        }
        else {

            txtViewName.setText(""+fb_name);

            puzzleIconView.setImageDrawable(getResources().getDrawable(R.drawable.guest_v2));

            // The placeholder is set first so that a reused row does not keep the previous user's
            // avatar while the new one loads.
            if(mFriend || fb_id.equals(""+SaveDataHelper.getRealProfileID(mContext))) {
                requestsToFb(fb_id, mLastRequestTime);
            }
            else {
                puzzleIconView.setImageDrawable(getResources().getDrawable(R.drawable.guest_v2));
                // The previous download is stopped and cancelled before a new downloader is
                // created, because an AsyncTask can execute only once and the old task could
                // otherwise finish later and overwrite this row's image.
                downloader.stopPrevious();
                downloader.cancel(true);
                puzzleIconView.setImageDrawable(getResources().getDrawable(R.drawable.guest_v2));
                downloader = new DownloadImageIfNeeded(puzzleIconView,mContext,false);
                // A network download starts only when setWithoutExecute returns false.
                if(!downloader.setWithoutExecute(ConstCommon.AVATAR_URL + fb_id+".jpg"))
                {
                    if(Const.IS_SPEED_TEST2) {
                        ALog.print("Request Leaderboard" + ConstCommon.AVATAR_URL + fb_id + ".jpg", 330);
                    }
                    downloader.execute(ConstCommon.AVATAR_URL + fb_id+".jpg");
                }
            }
        }


        LinearLayout l = (LinearLayout) findViewById(R.id.profile_best_bg);
        ((TextView) findViewById(R.id.txt_weekly_leaderboards)).setTextSize(CrosswordApplication.getBaseTextSize()/15/3 * 9 /16);
        ((TextView) findViewById(R.id.txt_weekly_puzzles)).setTextSize(CrosswordApplication.getBaseTextSize()/15/3 * 9 /16);


        try {
            LinearLayout.LayoutParams parameters = (LinearLayout.LayoutParams) l.getLayoutParams();

            // Bar heights are also per mille of the width. At 1080 pixels this bar gets 88, the
            // header bar 60 and the best container 38.
            parameters.height = (screenSize * 82) / 1000;
            l.setLayoutParams(parameters);
        } catch (Exception e) {
            ALog.print("!!! catch 2 " + e.getMessage(), 333);
        }



            try {
                ViewGroup.LayoutParams parameters = findViewById(R.id.profile_best_bg_header)
                        .getLayoutParams();

                parameters.height = (screenSize * 56) / 1000;

                findViewById(R.id.profile_best_bg_header).setLayoutParams(parameters);
            } catch (Exception e) {
                ALog.print("!!! catch 2 " + e.getMessage(), 333);
            }

        ViewGroup.LayoutParams parameters = (ViewGroup.LayoutParams) findViewById(R.id.best_container)
                .getLayoutParams();

        parameters.height = (screenSize * 36) / 1000;

        try {
            findViewById(R.id.best_container).setLayoutParams(parameters);
        } catch (Exception e) {
            ALog.print("!!! catch 4 " + e.getMessage(), 333);
        }

    }

    String fb_name;

    /**
     * Request to FB for user avatar
     * @param fb_id
     * @param mLastRequestTime
     */
    private void requestsToFb(String fb_id, final long mLastRequestTime) {

        // Asks the Graph API for the user's picture at 200 by 200. With redirect false, the
        // response is JSON whose data.url holds the image address rather than the image itself,
        // and it arrives asynchronously on the callback.
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + fb_id + "/picture",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {

                        if(response.getJSONObject() != null)
                        {
                            try {
                                // The captured stamp equals the field only if initSizes has not
                                // run again since this request, so a reply for a row that was
                                // rebound to another user is dropped.
                                if(mLastRequestTime == LeaderboardUserView.this.mLastRequestTime) {

                                    JSONObject jsonObject = response.getJSONObject();
                                    jsonObject = jsonObject.getJSONObject("data");

                                    String prfileUrl = jsonObject.getString("url");

                                    downloader.stopPrevious();
                                    downloader.cancel(true);
                                    puzzleIconView.setImageDrawable(getResources().getDrawable(R.drawable.guest_v2));

                                    // Using cache task
                                    // If we already have this task in cache, we get it from cache
                                    downloader = new DownloadImageIfNeeded(puzzleIconView, mContext,false);
                                    if(!downloader.setWithoutExecute(prfileUrl))
                                        downloader.execute(prfileUrl);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ALog.print("!!! catch 5 " + e.getMessage(), 333);
                            }

                        }
                    }
                });

        Bundle params = new Bundle();
        params.putBoolean("redirect", false);
        params.putInt("height", 200);
        params.putInt("width", 200);
        request.setParameters(params);
        request.executeAsync();

    }


    /**
     * Builds
     * {"method":"getDailyBestTimeForFb","class":"UsersApi_Tourn","data":{"facebook_id":array,"type_puzzle":day}}
     * and posts it on a background task. Any error while building is only logged, and then nothing
     * is sent.
     */
    public void postForAverageWeeklyByUserId(JSONArray array,String day) {
        try {
            JSONObject toServer = new JSONObject();
            JSONObject data = new JSONObject();

            JSONArray friendsID = array;

            data.put("facebook_id", friendsID);
            data.put("type_puzzle", ""+day);

            toServer.put("method", "getDailyBestTimeForFb");
            toServer.put("class", "UsersApi_Tourn");
            toServer.put("data", data);

            ServerPostForAverageByFbTask task = new ServerPostForAverageByFbTask(day,fb_id);
            // THREAD_POOL_EXECUTOR lets many rows request in parallel instead of queueing one
            // after another on AsyncTask's default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,toServer.toString());


        } catch (Exception e) {
            ALog.print("!!! catch 6 "+e.getMessage(),333);
        }
    }

    /**
     * Posts the JSON body in the background, then writes the friend's result into this row on the
     * UI thread. type keeps the puzzle type code used to name the tournament in the fallback
     * message.
     */
    class ServerPostForAverageByFbTask extends AsyncTask<String, Void, DoubleTime> {

        String type;
        String fb_id;

        public ServerPostForAverageByFbTask(String day,String fb_id) {
            type = day;
            this.fb_id = fb_id;

        }

        /**
         * Returns null when the post throws, because feed is only assigned by a call that
         * completes.
         */
        protected DoubleTime doInBackground(String... pathes) {
            DoubleTime feed = null;

            try {

                if(Const.IS_SPEED_TEST2) {
                    ALog.print("Request postJsonToUrlForWeeklyAverage",330);
                }
                final PostRequest postToServer = new PostRequest(mContext);
                feed = postToServer.postJsonToUrlForWeeklyAverage("https://game.puzzlehost.example/crossword/api/users_api/v3/", pathes[0]);
            } catch (Exception e) {
                ALog.print("!!! catch 7 "+e.getMessage(),333);
            }

            return feed;
        }

        @Override
        protected void onPostExecute(DoubleTime results) {
            try {
                long mills,avgTime;
                // The top time is formatted like count in initSizes: 59600 ms plus 500 is 60 s,
                // shown as "01:00". A null result throws here and lands in the catch, which shows
                // the not-participating message.
                mills = results.getTopTime() + 500;
                avgTime = results.getAvgTime();
                long seconds = mills / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                seconds = seconds % 60;
                minutes = minutes % 60;

                String stringTime = "";

                if (minutes < 10) {
                    stringTime = "0" + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
                } else stringTime = "" + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;

                if (hours > 0) stringTime = (hours < 10 ? "0" + hours : "" + hours) + stringTime;

                // A positive average replaces the place text and is sized by digit count like the
                // rank. Otherwise the friend is shown as not taking part in the tournament.
                if(avgTime > 0) {
                    txtViewPlace.setText(""+avgTime);
                    txtViewCount.setText("" + stringTime);

                    if(avgTime < 100) {
                        txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 7 / 14 * 9 / 16);
                    } else if(avgTime < 1000)
                        txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 5 / 14 * 9 / 16);
                    else txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 4 / 14 * 9 / 16);

                } else  {

                    String mTypeName = "";

                    // Type codes "2" and "3" map to Pro and Premium; every other value shows
                    // Daily.
                    if(type.equals("2")) {
                        mTypeName = "Pro";
                    } else if (type.equals("3")) {
                        mTypeName = "Premium";
                    } else mTypeName = "Daily";

                    txtViewPlace.setText("N/A");
                    txtViewCount.setText("Your friend is not participating in today’s "+mTypeName+" Tournament.");
                    txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 5 / 14 * 9 / 16);
                    // The long message uses a factor of 9/24 instead of 9/16, so it is smaller,
                    // and the view above the name is hidden.
                    txtViewCount.setTextSize(CrosswordApplication.getBaseTextSize() / 12 * 6 / 16 * 9 / 24);

                    userUp.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                // Same output as the non-participating branch, so a failed request or a null
                // result looks like a friend who is not playing.
                ALog.print("!!! catch 8 "+e.getMessage(),333);
                String mTypeName = "";

                if(type.equals("2")) {
                    mTypeName = "Pro";
                } else if (type.equals("3")) {
                    mTypeName = "Premium";
                } else mTypeName = "Daily";

                txtViewPlace.setText("N/A");
                txtViewCount.setText("Your friend is not participating in today’s " + mTypeName + " Tournament.");
                txtViewPlace.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 5 / 14 * 9 / 16);
                txtViewCount.setTextSize(CrosswordApplication.getBaseTextSize() / 12 * 6 / 16 * 9 / 24);
                userUp.setVisibility(View.GONE);
            }


        }
    }
}
