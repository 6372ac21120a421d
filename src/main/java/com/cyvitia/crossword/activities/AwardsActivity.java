package com.cyvitia.crossword.activities;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.adapters.AwardsListAdapter;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.AwardsListElementView;
import com.cyvitia.crossword.custom_views.AwardsListTop;
import com.cyvitia.crossword.custom_views.CoinAnimationView;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The awards list: one row per award group with its current award. Claiming a ready award (or the
 * rate award) credits its coins, marks it taken and posts it to the server.
 */
public class AwardsActivity extends ParentActivity {

    /**
     * Award ids per row, in the order AwardsListAdapter reads the groups: award 0, the rate award
     * (1), the Facebook login award (2), the solved-puzzles ladder (8 steps), one ladder per
     * weekday (4 steps each) and the bonus-puzzles ladder (3 steps).
     */
    private static final int[] GROUP_SIZES = {1, 1, 1, 8, 4, 4, 4, 4, 4, 4, 4, 3};

    private ListView mList;
    private AwardsListAdapter adapter;
    private TextView txtUserCoins;
    private MusicHelper musicHelper;
    private CoinAnimationView coinAnimationView;

    static ArrayList<ArrayList<Integer>> getAwardsGroups() {
        ArrayList<ArrayList<Integer>> groups = new ArrayList<ArrayList<Integer>>();
        int awardId = 0;
        for (int size : GROUP_SIZES) {
            ArrayList<Integer> group = new ArrayList<Integer>();
            for (int i = 0; i < size; i++) {
                group.add(awardId++);
            }
            groups.add(group);
        }
        return groups;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        musicHelper = CrosswordApplication.getMusicHelper();
        onWindowFocusChanged(true);
        setContentView(ContentViewHelper.getLayout(AwardsActivity.this, "activity_awards"));

        txtUserCoins = (TextView) findViewById(R.id.profile_coins);
        txtUserCoins.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 3 * 9 / 16);
        txtUserCoins.setText("" + SaveDataHelper.getCoinsCount(AwardsActivity.this));

        ImageButton btnBack = (ImageButton) findViewById(R.id.btn_profile_header_back);
        btnBack.setSoundEffectsEnabled(false);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicHelper.playActivity(1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AwardsActivity.this.finish();
                        } catch (Exception e) {
                        }
                    }
                }, 200);
            }
        });

        mList = (ListView) findViewById(R.id.list_awards);
        mList.addHeaderView(new AwardsListTop(AwardsActivity.this), null, false);
        adapter = new AwardsListAdapter(AwardsActivity.this, R.layout.awards_element_view, getAwardsGroups());
        mList.setAdapter(adapter);
        mList.setScrollingCacheEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        txtUserCoins.setText("" + SaveDataHelper.getCoinsCount(AwardsActivity.this));
    }

    /**
     * Called by a row's Claim button (animate true, the coins fly from the row's coin at x, y) and
     * by the rate button 2 s after the store page opened (animate false). Local award numbers are
     * zero-based, the server's and the prices' one-based.
     */
    public void callAward(int awardNum, int positionInList, int x, int y, boolean animate) {
        int price = SaveDataHelper.getAwardsPrice(AwardsActivity.this, awardNum + 1);
        SaveDataHelper.setWasAward(AwardsActivity.this, true, awardNum);
        SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(AwardsActivity.this) + price, AwardsActivity.this);
        new RequestsHelper(AwardsActivity.this).postAwards(awardNum + 1);

        Map<String, String> params = new HashMap<String, String>();
        params.put("my_coin_received_reason", "award");
        params.put("my_coin_received_sub_reason", "" + Const.AWARDS_ENUM_ARRAY_LIST.get(awardNum).getAwardName());
        params.put("my_coin_received_amount", "" + price);
        Utils.postStatisticNew(AwardsActivity.this, 12, params);

        musicHelper.playCoins();
        if (animate) {
            animateCoins(x, y);
        }
        txtUserCoins.setText("" + SaveDataHelper.getCoinsCount(AwardsActivity.this));
        updateRow(positionInList);
    }

    // the claimed row moves on to its group's next award
    private void updateRow(int positionInList) {
        View row = mList.getChildAt(positionInList + mList.getHeaderViewsCount() - mList.getFirstVisiblePosition());
        if (row instanceof AwardsListElementView) {
            adapter.setNeedAnimateUpdate();
            adapter.getView(positionInList, row, mList);
        }
    }

    // coins fly from the claimed row's coin to the coin count in the header
    private void animateCoins(int x, int y) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int[] loc = new int[2];
        txtUserCoins.getLocationOnScreen(loc);
        if (coinAnimationView == null) {
            coinAnimationView = new CoinAnimationView(AwardsActivity.this);
            ((FrameLayout) findViewById(R.id.awards_container)).addView(coinAnimationView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        coinAnimationView.animateStars(x * 100 / metrics.widthPixels, y * 100 / metrics.heightPixels,
                loc[0] * 100 / metrics.widthPixels, loc[1] * 100 / metrics.heightPixels);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
