/*
 * Fills a top-times dialog list with one newly built row per position from weekly user entries.
 * Positions 0 and 4 always become header views, the first with false and the second with true, and
 * the entries at those indices are not shown. Other rows show user id, social id, name, crossword
 * count and position, with the last-row flag set on the second-to-last index.
 */
package com.cyvitia.crossword.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.custom_views.DialogStartTopTimesView;
import com.cyvitia.crossword.custom_views.DialogTopTimesUserView;
import com.cyvitia.crossword.data.WeeklyUserDescription;

import java.util.ArrayList;

public class DialogTopTimesListAdapter extends ArrayAdapter<String> {

	private final Context context;	    
    private ArrayList<WeeklyUserDescription> allBonuses;
    private final int resourceID;
    private boolean isFinish;

    public DialogTopTimesListAdapter(Context context,
    		int resource, ArrayList<WeeklyUserDescription> allAwards, boolean isFinished ) {
        super(context, resource, new String[allAwards.size()]);
        allBonuses = allAwards;
        this.context = context;
        resourceID = resource;
        isFinish = isFinished;
    }
    
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    DialogTopTimesUserView backView;
       // Positions 0 and 4 are checked before the data, so they never show an entry.
       if(position == 0) return new DialogStartTopTimesView(context, false);
       if(position == 4) return new DialogStartTopTimesView(context, true);
       
	    Long date = allBonuses.get(position).getCrossCount();
        long min = date / 1000 / 60;
		long sec = (date / 1000) % 60;
	    
	    backView = new DialogTopTimesUserView(context, 
	    				allBonuses.get(position).getUserId(),
	    				allBonuses.get(position).getFacebookId(), 
	    				allBonuses.get(position).getFacebookName(), 
	    				allBonuses.get(position).getCrossCount(), 
	    				position, 
	    				position == allBonuses.size() - 2 ? true : false);
		return backView;
	}

}
