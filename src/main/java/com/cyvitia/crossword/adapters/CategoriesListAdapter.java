/*
 * Shows one row per category of the player's current set in the given game, using the name and
 * image saved for category position+1. Rows up to the saved current category are unlocked, and
 * only those report clicks through the callback with their zero-based position. The unlock limit
 * is read once, in the constructor, so progress made later shows only after a new adapter is
 * built.
 */
package com.cyvitia.crossword.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.custom_views.CategoriesElementhView;
import com.cyvitia.crossword.data.InviteUserDescription;
import com.cyvitia.crossword.helpers.CallbackFromCheckboxWithPosition;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import java.util.ArrayList;

public class CategoriesListAdapter  extends ArrayAdapter<String> {
    CallbackFromCheckboxWithPosition mCallback;
    private int[] allTimes;
    private String mGame;
    private final int mCategory;

    private ArrayList<InviteUserDescription> allInvitable;
    private final Activity context;
    private boolean fromSelected = false;

    public CategoriesListAdapter(Activity context, int textViewResourceId, int[] times, CallbackFromCheckboxWithPosition callback,String game) {
        // The backing array holds only nulls; its length, taken from times, sets the row count.
        super(context, textViewResourceId, new String[times.length]);
        mCallback = callback;
        allTimes=times;
        mGame=game;
        this.context = context;
        mCategory= SaveDataHelper.getCurrentCategory(context,game);
        allInvitable = new ArrayList<>();
    }



    @Override
    public View getView(final int position,View convertView,ViewGroup parent){
        // Each call builds a new view and ignores convertView, so rows are never recycled.
        CategoriesElementhView view =new CategoriesElementhView(context);



        String set=""+SaveDataHelper.getCurrentSet(context,mGame);

        // Position 0 is category "1". A row is unlocked when position+1 <= mCategory, so mCategory
        // 3 unlocks positions 0 to 2. The last flag is true only at position 19, the twentieth
        // row.
        view.init(SaveDataHelper.getGameSetCategoryImage(context,set,mGame,""+(position+1)),SaveDataHelper.getGameSetCategoryName(context,set,mGame,""+(position+1)),"","","","",(position+1) <= mCategory,position == 19);

        view.getBg().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Locked rows still take the click but send nothing.
                if(position+1<=mCategory){

                    mCallback.callbackChecked(true,position);
                }


            }
        });


        return view;
    }
}
