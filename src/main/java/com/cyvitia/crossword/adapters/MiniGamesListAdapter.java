/*
 * Lists up to three mini games at fixed positions 0, 1 and 2, each tied to a game id. The ids are
 * "1", "3" and "4", in that order. Each row's image is looked up from the saved set and category
 * of its game, so the picture follows the player's progress. A click sends the game id, not the
 * row position, to the callback.
 */
package com.cyvitia.crossword.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.custom_views.MiniGamesElementhView;
import com.cyvitia.crossword.data.InviteUserDescription;
import com.cyvitia.crossword.helpers.CallbackFromCheckboxWithPosition;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import java.util.ArrayList;

public class MiniGamesListAdapter extends ArrayAdapter<String> {
    CallbackFromCheckboxWithPosition mCallback;
    private int[] allTimes;

    private ArrayList<InviteUserDescription> allInvitable;
    private final Activity context;
    private boolean fromSelected = false;

    public MiniGamesListAdapter(Activity context, int textViewResourceId, int[] times, CallbackFromCheckboxWithPosition callback) {
        super(context, textViewResourceId, new String[times.length]);
        mCallback = callback;
        allTimes=times;
        this.context = context;
        allInvitable = new ArrayList<>();
    }


    public void selectAll(){
        // Marks every invitable entry as selected and sets fromSelected; unSelectAll does the same
        // with false.
        if (allInvitable!=null)
            for(int i=0;i<allInvitable.size();i++)
                allInvitable.get(i).setIsSelected(true);
        fromSelected=true;
    }
    public void unSelectAll(){

        if (allInvitable!=null)
            for(int i=0;i<allInvitable.size();i++)
                allInvitable.get(i).setIsSelected(false);
        fromSelected=true;
    }


    public View getView(final int position,View convertView,ViewGroup parent){

        MiniGamesElementhView view =new MiniGamesElementhView(context);

        if(position==0){
            // The image for game "1" comes from its saved set and category, both turned into
            // strings for the lookup.
            view.init(SaveDataHelper.getGameSetCategoryImage(context,""+ SaveDataHelper.getCurrentSet(context,"1"),"1",""+ SaveDataHelper.getCurrentCategory(context,"1")),"Word Safari","In a Jungle, size matters!","","Can you reach the biggest of them all?","Beat this category to unlock next.",true,false);
            view.getBg().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Sends the game id 1 rather than the position 0. The rows below send 3 and 4.
                    mCallback.callbackChecked(true,1);

                }
            });
        }

        if(position==1){
            view.init(SaveDataHelper.getGameSetCategoryImage(context,""+ SaveDataHelper.getCurrentSet(context,"3"),"3",""+ SaveDataHelper.getCurrentCategory(context,"3")),"Word Evolution","Interpret the hidden word","in these fun picture challenges!","","",true,false);
            view.getBg().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    mCallback.callbackChecked(true,3);

                }
            });
        }

        if(position==2){
            // Only this third row passes true as the last flag.
            view.init(SaveDataHelper.getGameSetCategoryImage(context,""+ SaveDataHelper.getCurrentSet(context,"4"),"4",""+ SaveDataHelper.getCurrentCategory(context,"4")),"Medieval Mini","Wage a war and become an Emperor","in the mini crossword series!","","",true,true);
            view.getBg().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    mCallback.callbackChecked(true,4);

                }
            });
        }


        // A position above 2 returns a view that was never initialised and has no click listener.
        return view;
    }

}
