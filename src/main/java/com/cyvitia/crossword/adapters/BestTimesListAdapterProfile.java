/*
 * Fills a profile-screen list with a newly built row per position, reading weekly name, time and
 * weekday from the held best-time descriptions. The superclass only receives an empty string array
 * whose length sets the row count. Row 0 is always a title view, and selection is disabled for all
 * rows.
 */
package com.cyvitia.crossword.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.BestTimesDescriptionViewProfile;
import com.cyvitia.crossword.custom_views.BestTimesTopTitle;
import com.cyvitia.crossword.data.BestTimeDescription;
import com.cyvitia.crossword.helpers.MusicHelper;

import java.util.ArrayList;

public class BestTimesListAdapterProfile extends ArrayAdapter<String> {

	private final Activity context;	    
    private ArrayList<BestTimeDescription> allBonuses;
    private final int resourceID;
    private MusicHelper musicHelper;
    
    public BestTimesListAdapterProfile(Activity context,
    		int resource, ArrayList<BestTimeDescription> allAwards ) {
        // The null-filled array of allAwards.size() slots makes getCount() match the list; entry 0
        // is never shown since row 0 is the title.
        super(context, resource, new String[allAwards.size()]);
        allBonuses = allAwards;
        this.context = context;
        resourceID = resource;
        musicHelper = CrosswordApplication.getMusicHelper();
    }
    
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	

	public void callRelease(){
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are never recycled: each call creates a new one.
		if(position == 0) return new BestTimesTopTitle(context);
		BestTimesDescriptionViewProfile backView;
	    // Only the final position gets the true flag, e.g. position 3 of a 4-entry list.
	    backView = new BestTimesDescriptionViewProfile(context, "",
	    			allBonuses.get(position).getWeeklyName(), 
	    			allBonuses.get(position).getTime(), 
	    			position == allBonuses.size() - 1 ? true : false, 
	    			allBonuses.get(position).getWeekDay());
		return backView;
	}
}
