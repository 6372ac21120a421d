/*
 * One ranking row in the top-times list, built entirely in the constructor. Place 1 inflates its
 * own layout. The row is then sized, and the place and a minutes : seconds time are filled in.
 * Without a usable Facebook id, the row shows the stored name or "Guest" plus the user id, with a
 * guest image. With an id, two asynchronous Graph API requests fetch the picture and the name, and
 * their callbacks fill in the image and name views later.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogTopTimesUserView extends RelativeLayout {

    private final int user_place;
    private final String fb_name;
    private final String user_id;
    /**
     * Read as milliseconds when it is formatted in initSizes.
     */
    private final long count;
    private final boolean isLast;
    private final Context mContext;
    private TextView txtViewName;
    private int screenSize;
    private int screenHeight;
    private String fb_id;
    private final int screenDpi;
    private TextView txtViewCount;
    private TextView txtViewPlace;
    private ImageView puzzleIconView;
    private RelativeLayout puzzleCommonContainer;

    public DialogTopTimesUserView(Context context, String user_id, String fb_id, String fb_name, long count, int user_place, boolean isLast) {
        super(context);
        this.fb_name = fb_name;
        this.user_place = user_place;
        this.isLast = isLast;
        this.user_id = user_id;
        this.fb_id = fb_id;
        this.count = count;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both layouts must contain every id looked up below, since the lookups do not depend on
        // the place.
        if (user_place == 1) {
            LayoutInflater.from(context).inflate(R.layout.dialog_start_top_times_user_first_view, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.dialog_start_top_times_user_view, this);
        }
        puzzleIconView = (ImageView) findViewById(R.id.profile_image);
        txtViewCount = (TextView) findViewById(R.id.txt_crosswords_count);
        txtViewName = (TextView) findViewById(R.id.txt_user_name);
        txtViewPlace = (TextView) findViewById(R.id.txt_user_place);
        puzzleCommonContainer = (RelativeLayout) findViewById(R.id.layout_container);
        mContext = context;

        // Only hidden, never shown again, because each row is configured once in its constructor.
        if (isLast) {
            findViewById(R.id.container_element_bottom_separator).setVisibility(GONE);
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenSize = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;
        initSizes();
    }

    private void initSizes() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
        // For example 1080x1920: 270*37 = 9990, /65 = 153, *1920 = 293760, /1080 = 272, *9 = 2448,
        // /16 = 153 px.
        lp.height = screenSize / 4 * 37 / 65 * screenHeight / screenSize * 9 / 16;
        try {
            puzzleCommonContainer.setLayoutParams(lp);
        } catch (Exception ignored) {
        }
        // First place uses a ratio of 6 where other rows use 5, so its texts are larger.
        if (user_place == 1) {
            txtViewName.setTextSize((CrosswordApplication.getBaseTextSize() / 13 * 6 / 16) * 9 / 16);
            txtViewPlace.setTextSize((CrosswordApplication.getBaseTextSize() / 13 * 6 / 14) * 9 / 16);

            txtViewCount.setTextSize((CrosswordApplication.getBaseTextSize() / 13 * 6 / 16) * 9 / 16);
        } else {

            txtViewName.setTextSize((CrosswordApplication.getBaseTextSize() / 13 * 5 / 16) * 9 / 16);
            txtViewPlace.setTextSize((CrosswordApplication.getBaseTextSize() / 13 * 5 / 14) * 9 / 16);
            txtViewCount.setTextSize((CrosswordApplication.getBaseTextSize() / 13 * 5 / 16) * 9 / 16);
        }

        txtViewPlace.setText(String.valueOf(user_place));
        // For example 125000 ms gives 125/60 = 2 and 125%60 = 5, so "2 : 5"; seconds are not
        // zero-padded.
        String c = ("" + (count / 1000 / 60) + " : " + count / 1000 % 60);
        txtViewCount.setText(c);
        // The strings "null", "0" and the empty string count as no id, so those users take the
        // guest path.
        if ((fb_id != null) && (fb_id.equals("null") || fb_id.equals("0") || fb_id.equals(""))) {
            fb_id = null;
        }
        if (fb_id == null) {
            if ((fb_name != null) && (fb_name.length() > 0)) {
                txtViewName.setText(fb_name);
            } else {
                txtViewName.setText("Guest" + user_id);
            }
            puzzleIconView.setImageDrawable(this.getResources().getDrawable(R.drawable.guest_v2));
        } else {
            // If building or sending the requests throws, the name and image stay as the layout
            // left them.
            try {
                requestsToFb(fb_id, fb_name);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The two requests run independently, both with the current access token, so either callback
     * may finish first; each touches only its own view.
     */
    private void requestsToFb(String id, final String fb_name) {
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + id + "/picture",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        String url;
                        // A response without a JSON body leaves the image from the layout
                        // unchanged.
                        if (response.getJSONObject() != null) {
                            try {
                                JSONObject data = response.getJSONObject().getJSONObject("data");
                                url = data.getString("url");
                                // A second instance downloads the URL only when setWithoutExecute
                                // reports that it could not set the image.
                                if (!new DownloadImageIfNeeded(puzzleIconView, mContext, false).setWithoutExecute("" + url)) {
                                    new DownloadImageIfNeeded(puzzleIconView, mContext, false).execute("" + url);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
        );

        Bundle parameters = new Bundle();
        // With redirect false, the picture endpoint answers with JSON whose data.url holds the
        // image address, rather than with the image itself; 200x200 is the requested size.
        parameters.putBoolean("redirect", false);
        parameters.putInt("height", 200);
        parameters.putInt("width", 200);
        request.setParameters(parameters);
        request.executeAsync();


        GraphRequest nameRequest = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + id,
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        // The stored-name or "FBUser" fallback applies only when no JSON arrives;
                        // JSON lacking "name" is logged and leaves the text unchanged.
                        if (response.getJSONObject() != null) {
                            try {
                                String name = response.getJSONObject().getString("name");
                                txtViewName.setText(name);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            if ((fb_name != null) && (fb_name.length() > 0)) {
                                txtViewName.setText(fb_name);
                            } else {

                                txtViewName.setText("FBUser" + user_id);
                            }
                        }
                    }
                }
        );


        Bundle nameParameters = new Bundle();
        nameParameters.putBoolean("redirect", false);
        nameRequest.setParameters(nameParameters);
        nameRequest.executeAsync();
    }

}
