/*
 * Shows the list of crosswords in progress, inside a host that must be a MenuActivity.
 * onCreateView inflates the layout, sets the list parent's width, wires the back button and builds
 * the list; onResume rebuilds it, so on first display the list is built twice. Each rebuild
 * replaces the adapter with a new MenuInProgressListAdapter holding one placeholder row per
 * in-progress puzzle counted by SaveDataHelper. refreshProgressContainer is public, so other code
 * can trigger the same rebuild.
 */
package com.cyvitia.crossword.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.adapters.MenuInProgressListAdapter;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.FragmentsEnum;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;

public class FragmentHomeProgress extends Fragment {
    View view;
    private ListView listView;
    private MenuInProgressListAdapter adapter;
    private int mScreenSize;
    private int mScreenHeight;
    private int mScreenDpi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_progress, container, false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenSize = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mScreenDpi = dm.densityDpi;

        listView = (ListView)view.findViewById(R.id.progress_list_container);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.progress_list_container_parent).getLayoutParams();
        // The list parent is 840/990 of the screen width in integer math: for example 1080 * 840 =
        // 907200, and 907200 / 990 = 916 pixels.
        params.width = dm.widthPixels * 840/990;
        view.findViewById(R.id.progress_list_container_parent).setLayoutParams(params);

        initClicks(view);

        initTexts(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initTexts(view);
    }

    private void initTexts(View viewRoot) {
        refreshProgressContainer();
    }

    public void refreshProgressContainer(){
        adapter = null;
        // A fresh adapter is built on every refresh, from the awards list with this fragment
        // passed in, so rows added by earlier refreshes never pile up.
        adapter = new MenuInProgressListAdapter(getActivity(), R.layout.puzzle_description_view, Const.AWARDS_ENUM_ARRAY_LIST, true, FragmentHomeProgress.this);
        long endCrossword = 0L;
        // Counts whole days (86400000 ms each) from START_TIME plus DIFF_TIME_4 to the corrected
        // current time, then steps back three days as the starting point.
        int numberCrossword = (int)((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(getActivity()) - Const.START_TIME - Const.DIFF_TIME_4) / 86400000L);
        numberCrossword -= 3;
        // Steps forward one day at a time until that day's end (START_TIME plus numberCrossword
        // days) plus DIFF_TIME_4 is no earlier than SaveDataHelper's actual time. endCrossword
        // starts at 0, so the loop runs at least once whenever the actual time exceeds
        // DIFF_TIME_4. The int is widened to long by the long multiplier.
        while (endCrossword + Const.DIFF_TIME_4 < SaveDataHelper.getTimeActual(getActivity())){
            ++numberCrossword;
            endCrossword = Const.START_TIME + numberCrossword * 86400000L;
        }
        adapter.setWasToday(false);

        ALog.print("!!! PROGRESS getInProgressCount pre 5", 1);
        if (SaveDataHelper.getInProgressCount(getActivity()) > 0){
            // Adds one empty-string row per in-progress puzzle, rereading the count on each
            // iteration; a count of zero or less adds no rows.
            for (int i = 0; i < SaveDataHelper.getInProgressCount(getActivity()); i++){
                adapter.add("");
            }
        }
        // The new adapter is attached before notifyDataSetChanged, so the list redraws from the
        // rebuilt rows.
        listView.setAdapter( adapter );
        listView.setScrollingCacheEnabled(false);
        adapter.notifyDataSetChanged();
    }

    private void initClicks(View viewRoot) {
        viewRoot.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrosswordApplication.getMusicHelper().playActivity(1);
                ((MenuActivity)getActivity()).handleClickToday(FragmentsEnum.HOME);
            }
        });
    }
}
