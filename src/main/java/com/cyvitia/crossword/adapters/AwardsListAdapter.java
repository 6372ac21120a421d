/*
 * Adapts award groups for a list view, with one row per group showing the group's current stage.
 * The constructor orders groups with sortPositions: groups in progress come first and finished
 * ones last. getView maps each row through that order, picks the first award not yet won, and
 * fills an AwardsListElementView with a progress pair that depends on the group index.
 * setNeedAnimateUpdate arms a one-shot flag that the next drawn row consumes.
 */
package com.cyvitia.crossword.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.custom_views.AwardsListElementView;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.AwardsEnum;
import com.cyvitia.crossword.utils.Const;

import java.util.ArrayList;

public class AwardsListAdapter extends ArrayAdapter<String> {

	private final Activity context;
	/**
	 * Each inner list holds award ids in stage order; the ids are used directly as indexes into
	 * allAwards.
	 */
	private final ArrayList<ArrayList<Integer>> allAwardsGroups;
	private final ArrayList<AwardsEnum> allAwards;
	/**
	 * One-shot animation request: set by setNeedAnimateUpdate and cleared after the next row is
	 * bound.
	 */
	private boolean mNeedAnimateUpdate = false;
	/**
	 * Maps a list row to a group index; built only once, in the constructor.
	 */
	private ArrayList<Integer>arrayPositions;

	public AwardsListAdapter(Activity _context, int textViewResourceId, ArrayList<ArrayList<Integer>> allAwards_) {
		// The array of nulls only gives the adapter a count equal to the number of groups; rows
		// are bound from allAwardsGroups.
		super(_context, textViewResourceId, new String[allAwards_.size()]);

		context = _context;
		allAwardsGroups = allAwards_;
		allAwards = Const.AWARDS_ENUM_ARRAY_LIST;

		sortPositions();
	}

	// groups still in progress come first, finished or hidden ones go to the end
	private void sortPositions(){

		arrayPositions = new ArrayList<Integer>();
		ArrayList<Integer>arrayFinished = new ArrayList<Integer>();

		int i;

		for(i = 0; i < allAwardsGroups.size(); i++){

			// first award of the group that is not won yet, or the last one
			int j = 0;
			// Example: for group [a, b, c] with a and b won, the loop stops on c; if c is also
			// won, j reaches 3, the loop breaks, and awardId stays c.
			int awardId = allAwardsGroups.get(i).get(0);
			while(SaveDataHelper.getWasAward(context, awardId)){
				j++;
				if(j == allAwardsGroups.get(i).size()){
					break;
				}
				awardId = allAwardsGroups.get(i).get(j);
			}

			boolean finished = false;
			boolean unashableededed = false;

			// Award id 1 counts as shown even when its show flag is not set.
			if(awardId == 1) unashableededed = true;

			// A group is finished when its current award is already won, or when that award is not
			// yet shown (except id 1). Only a shown, not yet won award keeps the group in the
			// upper part.
			if(unashableededed || SaveDataHelper.getWasAwardToShow(context, awardId)){
				if(SaveDataHelper.getWasAward(context, awardId)){
					finished = true;
				}
			} else {
				finished = true;
			}

			if(finished){
				arrayFinished.add(i);
			} else {
				arrayPositions.add(i);
			}
		}

		// Unfinished groups keep their original order and are followed by finished ones in their
		// original order.
		arrayPositions.addAll(arrayFinished);
	}

	@Override
	public View getView(int position, View view, ViewGroup rowView) {

		int listPosition = position;

		try {

			AwardsListElementView awardListElement;
			// From here on, position is the group index, so the branches below refer to groups,
			// not to visible rows.
			position = arrayPositions.get(position);

			if (view == null) {
				awardListElement = new AwardsListElementView(context);
				view = awardListElement;
			} else {
				awardListElement = (AwardsListElementView) view;
			}

			// first award of the group that is not won yet, or the last one
			int j = 0;
			// Same stage choice as in sortPositions, written so that j ends as the index of
			// awardId within the group.
			int awardId = allAwardsGroups.get(position).get(0);
			while(SaveDataHelper.getWasAward(context, awardId)){
				if(j + 1 >= allAwardsGroups.get(position).size()){
					break;
				}
				j++;
				awardId = allAwardsGroups.get(position).get(j);
			}

			boolean isFirst = false;

			if(awardId == 1) isFirst = true;

			boolean active = SaveDataHelper.getWasAward(context, awardId);

			String description = "" + allAwards.get(awardId).getCoinsCount(context);

			int curProgress = 0;
			int limitProgress = 1;

			boolean visible = false;

			// Groups 0 to 11 each have their own visibility and progress source; any higher group
			// index keeps visible false and progress 0 of 1.
			if(position == 0){
				visible = SaveDataHelper.getWasAwardToShow(context, awardId);
				active = SaveDataHelper.getWasAward(context, awardId);
				limitProgress = 1;
				if(visible || active) curProgress = 1;
			}

			// Group 1 is always visible and drawn as complete, whatever its award state.
			if(position == 1){
				visible = true;
				curProgress = 1;
			}

			if(position == 2){
				visible = SaveDataHelper.getWasAwardToShow(context, awardId);
				active =  SaveDataHelper.getWasAward(context, awardId);
				limitProgress = 1;
				if(visible || active) curProgress = 1;
			}


			// The limit follows the stage reached, and stage 0 keeps 1. Example: j = 2 gives 25,
			// and totals of 10, 5 and 3 give progress 18 of 25.
			if(position == 3){
				visible = SaveDataHelper.getWasAwardToShow(context, awardId);
				limitProgress = 1;
				if(j == 1) limitProgress = 5;
				if(j == 2) limitProgress = 25;
				if(j == 3) limitProgress = 100;
				if(j == 4) limitProgress = 250;
				if(j == 5) limitProgress = 500;
				if(j == 6) limitProgress = 750;
				if(j == 7) limitProgress = 1000;
				curProgress = SaveDataHelper.getCountTotal(context) + SaveDataHelper.getCountTotalPro(context) + SaveDataHelper.getCountTotalPremium(context);
			}

			// Groups 4 to 10 read the solved count for weekday index position - 4 (0 to 6). Stages
			// 0 to 3 need 5, 25, 50 and 100, and any later stage keeps a limit of 1.
			if(position == 4){
				visible = SaveDataHelper.getWasAwardToShow(context, awardId);
				limitProgress = 1;
				if(j == 0) limitProgress = 5;
				if(j == 1) limitProgress = 25;
				if(j == 2) limitProgress = 50;
				if(j == 3) limitProgress = 100;
				curProgress = SaveDataHelper.getSolvedInWeekDayCount(context, 0);
			}

			if(position == 5){
				visible = SaveDataHelper.getWasAwardToShow(context, awardId);
				limitProgress = 1;
				if(j == 0) limitProgress = 5;
				if(j == 1) limitProgress = 25;
				if(j == 2) limitProgress = 50;
				if(j == 3) limitProgress = 100;
				curProgress = SaveDataHelper.getSolvedInWeekDayCount(context, 1);
			}

			if(position == 6){
				visible = SaveDataHelper.getWasAwardToShow(context, awardId);
				limitProgress = 1;
				if(j == 0) limitProgress = 5;
				if(j == 1) limitProgress = 25;
				if(j == 2) limitProgress = 50;
				if(j == 3) limitProgress = 100;
				curProgress = SaveDataHelper.getSolvedInWeekDayCount(context, 2);
			}

			if(position == 7){
				visible = SaveDataHelper.getWasAwardToShow(context, awardId);
				limitProgress = 1;
				if(j == 0) limitProgress = 5;
				if(j == 1) limitProgress = 25;
				if(j == 2) limitProgress = 50;
				if(j == 3) limitProgress = 100;
				curProgress = SaveDataHelper.getSolvedInWeekDayCount(context, 3);
			}

			if(position == 8){
				visible = SaveDataHelper.getWasAwardToShow(context, awardId);
				limitProgress = 1;
				if(j == 0) limitProgress = 5;
				if(j == 1) limitProgress = 25;
				if(j == 2) limitProgress = 50;
				if(j == 3) limitProgress = 100;
				curProgress = SaveDataHelper.getSolvedInWeekDayCount(context, 4);
			}

			if(position == 9){
				visible = SaveDataHelper.getWasAwardToShow(context, awardId);
				limitProgress = 1;
				if(j == 0) limitProgress = 5;
				if(j == 1) limitProgress = 25;
				if(j == 2) limitProgress = 50;
				if(j == 3) limitProgress = 100;
				curProgress = SaveDataHelper.getSolvedInWeekDayCount(context, 5);
			}

			if(position == 10){
				visible = SaveDataHelper.getWasAwardToShow(context, awardId);
				limitProgress = 1;
				if(j == 0) limitProgress = 5;
				if(j == 1) limitProgress = 25;
				if(j == 2) limitProgress = 50;
				if(j == 3) limitProgress = 100;
				curProgress = SaveDataHelper.getSolvedInWeekDayCount(context, 6);
			}

			// Bonus group: stages 0, 1 and 2 need 1, 5 and 10 bonuses.
			if(position == 11){
				visible = SaveDataHelper.getWasAwardToShow(context, awardId);
				limitProgress = 1;
				if(j == 0) limitProgress = 1;
				if(j == 1) limitProgress = 5;
				if(j == 2) limitProgress = 10;
				curProgress = SaveDataHelper.getCountBonus(context);
			}

			// Once the last stage of the group is reached, no animation is requested for this row.
			if(j == allAwardsGroups.get(position).size() - 1) {
				mNeedAnimateUpdate = false;
			}

			ALog.print("!!! updateProgress pre " + allAwards.get(awardId).getAwardName() + " " + listPosition + " " + position + " " + awardId + " " + curProgress  + " " + limitProgress + " " + visible + " " + active + " " + isFirst, 12);

			awardListElement.initCommon(allAwards.get(awardId).getAwardName(), allAwards.get(awardId).getDescription() , description, isFirst, active, visible, curProgress, limitProgress, awardId, listPosition, mNeedAnimateUpdate);

			// Cleared after every bind, so only the first row drawn after setNeedAnimateUpdate can
			// animate.
			mNeedAnimateUpdate = false;

		} catch (Exception e) {
			// Any failure, such as a group index missing from the order or an award id outside
			// allAwards, returns the view without new content.
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Makes the next row bound by getView animate its progress update.
	 */
	public void setNeedAnimateUpdate(){
		mNeedAnimateUpdate = true;
	}

}
