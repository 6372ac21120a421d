/*
 * Shows a list of weekly user entries, one `WeeklyUserView` per `WeeklyUserDescription`. Every
 * `getView` call first reports its position to a `CallbackWeeklyScrolling`, then fills a reused or
 * new row view. The row gets the entry's user id, Facebook id and name, cross count, and whether
 * it is first or last. `update` requests a redraw through `notifyDataSetChanged`.
 */
package com.cyvitia.crossword.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.WeeklyUserView;
import com.cyvitia.crossword.data.WeeklyUserDescription;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackWeeklyScrolling;
import com.cyvitia.crossword.helpers.MusicHelper;

import java.util.ArrayList;

public class WeeklyListAdapter extends ArrayAdapter<WeeklyUserDescription> {

    /**
     * Told the position of every row bound, so it hears about each scroll step, recycled rows
     * included.
     */
    CallbackWeeklyScrolling mCallback;

    private final Context context;
    private final int resourceID;
    private ArrayList<WeeklyUserDescription> allBonuses;
    private MusicHelper musicHelper;
    
    public WeeklyListAdapter(Context context, int resourceID, ArrayList<WeeklyUserDescription> allAwards, CallbackWeeklyScrolling callbacks) {
        super(context, resourceID, allAwards);

        mCallback = callbacks;

        // `getView` reads entries and the list size from this reference, so it must match what the
        // superclass counts.
        allBonuses = allAwards;
        this.context = context;
        this.resourceID = resourceID;
        musicHelper = CrosswordApplication.getMusicHelper();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ALog.print("Weekly getView ",229);

        // Called before the view exists, on every bind, so it runs even when the view is reused.
        mCallback.scrolledToPosition(position);

        View view = convertView;

        // Recycled views are refilled through `init`; a new `WeeklyUserView` is created only when
        // none is offered.
        if (view == null) {
            view = new WeeklyUserView(context);
        }
        
        ((WeeklyUserView)view).init(allBonuses.get(position).getUserId(), allBonuses.get(position).getFacebookId(), allBonuses.get(position).getFacebookName(),
                allBonuses.get(position).getCrossCount(), position, position == allBonuses.size() - 1, position == 0, parent.getChildCount(), position);

        return view;
    }
    
    /**
     * A null `arr` is accepted. The method always ends by asking the list to rebind its visible
     * rows.
     */
    public void update(ArrayList<WeeklyUserDescription> arr) {
        if (arr != null) {
            for (WeeklyUserDescription desc : arr) {
                if ((desc.getFacebookName() == null || desc.getFacebookName().length() <= 0) && desc.getUserId() != null) {
                    String userId = desc.getUserId();
                    userId.length();
                }
            }
        }
        this.notifyDataSetChanged();
    }

    public void callRelease() {
    }
}
