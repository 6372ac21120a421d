/*
 * Shows the bonus list screen. On each resume it loads the bonus feed from the local copy if one
 * exists, or otherwise downloads it on a background AsyncTask. The feed is passed to
 * Utils.parseCrosswordsList, then every bonus entry is read back from SaveDataHelper by index and
 * shown through a fresh BonusListAdapter. The back button plays a sound and asks MenuActivity to
 * return to HOME.
 */
package com.cyvitia.crossword.fragments;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.adapters.BonusListAdapter;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.BonusDesription;
import com.cyvitia.crossword.data.FragmentsEnum;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.DownloadCrosswordIfNeeded;
import com.cyvitia.crossword.utils.DownloadJsonIfNeeded;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentHomeBonus extends Fragment {
    
    private int mScreenSize;
    private int mScreenHeight;
    private int mScreenDpi;
    View view;
    

    private ListView listView;
    private BonusListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.fragment_home_bonus, container, false);

        

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenSize = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDpi = metrics.densityDpi;

        listView = view.findViewById(R.id.bonuses_list_container);
        LinearLayout.LayoutParams layoutCont = (LinearLayout.LayoutParams) view.findViewById(R.id.bonuses_list_container_parent).getLayoutParams();
        // The list's parent takes 840/990 of the screen width. For 1080 px this gives 1080*840/990
        // = 916.
        layoutCont.width = metrics.widthPixels * 840/990;
        view.findViewById(R.id.bonuses_list_container_parent).setLayoutParams(layoutCont);


        initClicks(view);
        
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume rather than once, so the list is rebuilt from the current saved data
        // every time the screen returns.
        initTexts(view);

    }

    private void initTexts(View view) {
        ALog.print("bonus initTexts ", 229);

        DownloadJsonIfNeeded downloadHandler = new DownloadJsonIfNeeded();
        JSONAndString response = new JSONAndString();
        response.setString("");

        // use the cached list if present, otherwise download it
        JSONObject json2 = downloadHandler.getJSONFromUrlWithoutDownloading(ConstCommon.CROSSWORD_URL_BONUS, getActivity());
        // On a cache hit the feed is applied at once on the main thread. Otherwise the download
        // task fills the list when it finishes.
        if(json2 != null) {
            response.setJson(json2);
            setFeed(response);
        } else {
            RequestTaskBonus requestToken = new RequestTaskBonus();
            requestToken.execute();
        }
    }

    /**
     * Inner class, so it can call setFeed on this fragment. doInBackground runs off the main
     * thread and returns null on any exception. onPostExecute runs on the main thread, where
     * setFeed ignores a null result.
     */
    class RequestTaskBonus extends android.os.AsyncTask<String, Void, JSONAndString> {
        @Override
        protected JSONAndString doInBackground(String... uri) {
            try {
                DownloadCrosswordIfNeeded downloadHandler = new DownloadCrosswordIfNeeded();
                JSONAndString response = new JSONAndString();
                response.setString("");

                JSONObject json2 = downloadHandler.getJSONFromUrl(ConstCommon.CROSSWORD_URL_BONUS, 10000, getActivity(), false, true, true);
                response.setJson(json2);
                return response;
            }catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONAndString response) {
            setFeed(response);
        }
    }

    private void setFeed(JSONAndString response) {
        // A null response, from a failed download, leaves the current list untouched.
        if(response == null)
            return;

        try {
            Utils.parseCrosswordsList(getActivity(), response.getJson());

           
            ArrayList<BonusDesription> bonuses = new ArrayList<>();
            BonusDesription newBonus;
            // Entries are read by index from 0 to the saved bonus count, so the parse call above
            // must run first. A count of 0 yields an empty list.
            for (int i =0; i < SaveDataHelper.getBonusCount(getActivity()); i++) {
                String bonusTitle = SaveDataHelper.getBonusName(getActivity(), i);
                String bonusId = SaveDataHelper.getBonusId(getActivity(), i);
                String bonusImage = SaveDataHelper.getBonusImage(getActivity(), i);
                int _bonusCoast = SaveDataHelper.getBonusCoast(getActivity(), i);
                // A cost above 0 marks the bonus with true. A cost of 0 or below marks it with
                // false.
                if(_bonusCoast > 0) {
                    newBonus = new BonusDesription(bonusTitle, true, _bonusCoast, bonusId, bonusImage);
                } else {
                    newBonus = new BonusDesription(bonusTitle, false, _bonusCoast, bonusId, bonusImage);
                }
                bonuses.add(newBonus);
            }

            
            updateBonuses(bonuses);
        } catch (Exception e) {

        }
    }

    /**
     * Each call builds a new adapter over the given list and replaces the old one. The row layout
     * is looked up by name through ContentViewHelper.
     */
    private void updateBonuses(ArrayList<BonusDesription> arr) {
        ALog.print("bonus updateBonuses ", 229);
        adapter = null;

        adapter = new BonusListAdapter(
                getActivity(),
                ContentViewHelper.getLayout(getActivity(),"puzzle_bonus_description_view_v2"),
                arr
        );


        listView.setAdapter(adapter);
        listView.setScrollingCacheEnabled(false);
        adapter.notifyDataSetChanged();
        listView.invalidate();

    }



    /**
     * Plays the music helper's activity sound with 1 before asking MenuActivity to switch back to
     * HOME.
     */
    private void initClicks(View view) {
        ((ImageButton) view.findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrosswordApplication.getMusicHelper().playActivity(1);
                ((MenuActivity)getActivity()).handleClickToday(FragmentsEnum.HOME);
            }
        });
    }

}
