/*
 * Shows numbered level rows for one category of a game, with each unlocked row showing the gold
 * icon and reporting clicks through the callback. The unlock limit is fixed in the constructor
 * from saved progress and the category being shown. The row count comes from the times array, and
 * rows are built new on every getView call.
 */
package com.cyvitia.crossword.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.custom_views.LevelsElementView;
import com.cyvitia.crossword.data.InviteUserDescription;
import com.cyvitia.crossword.helpers.CallbackFromCheckboxWithPosition;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import java.util.ArrayList;

public class LevelsListAdapter extends ArrayAdapter<String> {
    CallbackFromCheckboxWithPosition mCallback;
    private int[] allTimes;
    private String mGame;
    private final int mLevel;

    private ArrayList<InviteUserDescription> allInvitable;
    private final Activity context;
    private boolean fromSelected = false;

    public LevelsListAdapter(Activity context, int textViewResourceId, int[] times, CallbackFromCheckboxWithPosition callback, String game, String category) {
        super(context, textViewResourceId, new String[times.length]);
        mCallback = callback;
        allTimes=times;
        mGame=game;
        this.context = context;

        // When the player's saved category is already past the category shown, all 20 levels are
        // open. For example, saved category 4 while showing "2" gives mLevel 20. Otherwise the
        // saved current level applies. A category string that is not a whole number makes parseInt
        // throw NumberFormatException.
        if(SaveDataHelper.getCurrentCategory(context,game)>Integer.parseInt(category))
            mLevel=20;
        else
            mLevel= SaveDataHelper.getCurrentLevel(context,mGame);

        allInvitable = new ArrayList<>();
    }



    @Override
    public View getView(final int position,View convertView,ViewGroup parent){

        LevelsElementView view =new LevelsElementView(context);

        // Level numbers are one-based, so mLevel 5 unlocks positions 0 to 4. Locked rows get the
        // no icon and both flags set to false.
        if(position+1<=mLevel){
            view.init(ContentViewHelper.getDrawable(context,"tourn_gold_icon"),"Level "+(position+1),1,true,true,position == 19);
        }else{
            view.init(ContentViewHelper.getDrawable(context,"tourn_no_icon"),"Level "+(position+1),1,false,false,position == 19);
        }


        view.getBg().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The callback gets the zero-based position, not the level number shown.
                if(position+1<=mLevel){
                    mCallback.callbackChecked(true,position);
                }

            }
        });


        return view;
    }
}
