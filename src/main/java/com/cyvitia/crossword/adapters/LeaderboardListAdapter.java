/*
 * Backs a leaderboard list with one LeaderboardUserView per WeeklyUserDescription. getView reuses
 * or creates a view and hands it the user's ids, name, crossword count and position, plus the
 * type, friend and page values kept from the constructor. Outside friend mode, rows at position 20
 * or later on pages up to 4 call showBottom on the leaderboard activity.
 */
package com.cyvitia.crossword.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.activities.TournamentLeaderboardActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.LeaderboardUserView;
import com.cyvitia.crossword.data.WeeklyUserDescription;
import com.cyvitia.crossword.helpers.MusicHelper;

import java.util.ArrayList;

public class LeaderboardListAdapter extends ArrayAdapter<WeeklyUserDescription> {

//Variables
	private final Activity mActivity;
	private final int mPage;
	private MusicHelper musicHelper;
//Constructor
	
	public LeaderboardListAdapter(Activity activity, int textViewResourceId, ArrayList<WeeklyUserDescription> allBonuses, int type, boolean friend, int curType) {
		super(activity, textViewResourceId, allBonuses);
		
		this.mPage = curType;
		this.mFriend = friend;
		this.mType = type;
		this.allBonuses = allBonuses;
		this.mActivity = activity;
		this.resourceID = textViewResourceId;
		musicHelper = CrosswordApplication.getMusicHelper();
	}
	
//Destructor

    public void callRelease() {

    }
	
//Functions
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// position == 20 passes a flag that is true only for the 21st row.
		final View tileView = convertView == null ? new LeaderboardUserView(mActivity) : convertView;

		((LeaderboardUserView) tileView).init(
				allBonuses.get(position).getUserId(),
				allBonuses.get(position).getFacebookId(), 
				allBonuses.get(position).getFacebookName(), 
				allBonuses.get(position).getCrossCount(), 
				position, position == 20, false
				, parent.getChildCount(), position, mType, mFriend, mPage);

		if(!mFriend) {
		    if(position >= 20) {
			if(mPage<=4) {
			    // The cast and call sit in a try, so any exception, including one from an activity
			    // of another class, is ignored.
			    try {
				    ((TournamentLeaderboardActivity)mActivity).showBottom();
				} catch (Exception e) {
				}
			}
		    }
		}

		return tileView;
		
	}
	public void update(ArrayList<WeeklyUserDescription> arr, boolean friend)
	{
	    // Only mFriend changes here; rows are still read from allBonuses, and notifyDataSetChanged
	    // redraws them with the new flag.
	    mFriend = friend;
	    if(arr != null)
	    {
		for(WeeklyUserDescription desc : arr)
		{
		    if(desc.getFacebookName() != null && desc.getFacebookName().length() > 0)
		    {}
		    else {
			if(desc.getUserId() != null)
			{
			    if(desc.getUserId().length() > 0)
			    {
				
			    }
			}
		    }
		}
	    }
	    notifyDataSetChanged();
	}
	
//Fields
	private final int resourceID;
    private int mType;
    private boolean mFriend;
	
	private ArrayList<WeeklyUserDescription> allBonuses;
}
