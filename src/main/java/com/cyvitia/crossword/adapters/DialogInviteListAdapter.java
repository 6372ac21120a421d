/*
 * Shows invitable users as checkable rows, reusing row views when offered. Each row's checkbox
 * callback first reports the change with its position to the callback given at construction, then
 * stores the selection in the matching model entry so rebuilt rows show it. selectAll and
 * unSelectAll set every entry and report each index. scrollTo finds the row whose name contains
 * the input earliest.
 */
package com.cyvitia.crossword.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.DialogInviteUserView;
import com.cyvitia.crossword.data.InviteUserDescription;
import com.cyvitia.crossword.helpers.CallbackFromCheckbox;
import com.cyvitia.crossword.helpers.CallbackFromCheckboxWithPosition;
import com.cyvitia.crossword.helpers.MusicHelper;

import java.util.ArrayList;

public class DialogInviteListAdapter extends ArrayAdapter<String> {

	private final Context context;	    
    private ArrayList<InviteUserDescription> allInvitable;
    private final int resourceID;
    private MusicHelper musicHelper;
    CallbackFromCheckboxWithPosition mCallback;
    private boolean mAllSelected;

    public DialogInviteListAdapter(Context context,
    		int resource, ArrayList<InviteUserDescription> allAwards, CallbackFromCheckboxWithPosition callback ) {
        super(context, resource, new String[allAwards.size()]);
        mCallback = callback;
        allInvitable = allAwards;
        this.context = context;
        resourceID = resource;
        musicHelper = CrosswordApplication.getMusicHelper();
    }
    
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    DialogInviteUserView backView;
	    // A recycled view is cast back and reinitialised with this position's data.
	    if(convertView == null){
	    	backView = new DialogInviteUserView(context);
	    } else{
	    	backView = (DialogInviteUserView) convertView;
	    }
	    // Closes over this call's position, so each binding reports the row it was built for.
	    CallbackFromCheckbox callback = new CallbackFromCheckbox(){
			@Override
			public void callbackChecked(boolean isChecked) {
					mCallback.callbackChecked(isChecked, position);
					selectPosition(position, isChecked);
			}
	    };
		// Passes both the stored selection and the recycled view's current checked state.
		backView.init(allInvitable.get(position).getImageUrl(), 
			allInvitable.get(position).getName(), 
			position == allInvitable.size() - 1 ? true : false, callback,
			allInvitable.get(position).isSelected(), backView.isChecked());
		return backView;
	}

	public void selectPosition(int position, boolean isSelected){	
			allInvitable.get(position).setIsSelected(isSelected);
	}
	
	public void selectAll(){
		if(allInvitable != null)
			for (int i = 0; i < allInvitable.size(); i++) {
				allInvitable.get(i).setIsSelected(true);
				// The callback fires once per entry, e.g. 5 users give 5 calls with indices 0 to
				// 4.
				mCallback.callbackChecked(true, i);
			}
	}
	
	public void unSelectAll(){
		if(allInvitable != null)
			for (int i = 0; i < allInvitable.size(); i++) {
				allInvitable.get(i).setIsSelected(false);
				mCallback.callbackChecked(false, i);
			}
	}

	public int scrollTo(String mInput){
		// Empty input returns row 0 without searching.
		if(mInput != null && mInput.length() <= 0) return 0;
		int result = -1;
		int lowest = 100;
		// Case-insensitive; picks the smallest match offset, keeping the earlier row on ties
		// because the test is strict, and returns -1 with no match. Matches at offset 100 or more
		// are never chosen. Example: "an" against "Joanna" (offset 2) and "Anne" (offset 0)
		// selects "Anne".
		for(int i = 0; i < allInvitable.size(); i++){
			if(allInvitable.get(i).getName().toLowerCase().contains(mInput.toLowerCase())){
				int pos = allInvitable.get(i).getName().toLowerCase().indexOf(mInput.toLowerCase());
				if(pos >= 0 && pos < lowest){
					lowest = pos;
					result = i;
				}
			}
		}
		return result;
	}
	
	
	public void callRelease(){
		
	}
}
