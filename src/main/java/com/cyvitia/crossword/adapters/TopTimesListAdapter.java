/*
 * Builds the rows of the top-times screen from allTimes, where each entry is a row type code. Code
 * 0 is today's average times, 2 is a friend row, 4 is the invite button and 6 is the login button.
 * Codes 1, 3 and 5 are text headers, and any other code gives an empty text row. Friend rows turn
 * the list position into a friend index by subtracting the rows before them, and only they reuse
 * convertView. The context must be a TopTimesActivity for the invite and login callbacks.
 */
package com.cyvitia.crossword.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.TopTimesActivity;
import com.cyvitia.crossword.custom_views.TopTimesFriendView;
import com.cyvitia.crossword.custom_views.TopTimesInviteView;
import com.cyvitia.crossword.custom_views.TopTimesListText;
import com.cyvitia.crossword.custom_views.TopTimesLoginView;
import com.cyvitia.crossword.custom_views.TopTimesPuzzleDescriptionView;
import com.cyvitia.crossword.data.InviteUserDescription;
import com.cyvitia.crossword.helpers.CallbackFromCheckbox;
import com.cyvitia.crossword.helpers.CallbackFromCheckboxWithPosition;
import com.cyvitia.crossword.helpers.GetIconByDayHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;

public class TopTimesListAdapter extends ArrayAdapter<String> {
    CallbackFromCheckboxWithPosition mCallback;
    private int[] allTimes;
    private final int friendsCount;

    private ArrayList<InviteUserDescription> allInvitable;
    private final Activity context;
    private boolean fromSelected = false;

    /**
     * friends is the number of friend rows; it is used to find the last one.
     */
    public TopTimesListAdapter(Activity context, int textViewResourceId, int[] times, int friends, CallbackFromCheckboxWithPosition callback) {
        super(context, textViewResourceId, new String[times.length]);
        mCallback = callback;
        allTimes=times;
        this.context = context;
        friendsCount=friends;
        allInvitable = new ArrayList<>();
    }


    public void selectAll(){
        // Sets fromSelected so that getView hands back matching recycled friend rows instead of
        // building them again.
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




        switch (allTimes[position]){

            case 0:
                // The current time is shifted by the saved time correction. The day of week from
                // it picks the day name, the saved averages and the icon.
                long time=System.currentTimeMillis()-SaveDataHelper.getTimeCorrection(context);
                String day=""+Const.WEEK_NAME_ARRAY_LIST.get(Utils.getDayOfWeekByMillis(time));


                // Adding 500 ms rounds to the nearest second under the integer division below:
                // 83,700 becomes 84,200, which shows as "01:24". A saved value of 0 becomes
                // exactly 500, which is shown as "--:--".
                long timeAverage=(SaveDataHelper.getServerAverageWeekDayTime(context,Utils.getDayOfWeekByMillis(time))+500);

                long timeAverageP=(SaveDataHelper.getServerAverageWeekDayTimePro(context,Utils.getDayOfWeekByMillis(time))+500);

                long timeAverageM=(SaveDataHelper.getServerAverageWeekDayTimePremium(context,Utils.getDayOfWeekByMillis(time))+500);

                // Minutes and seconds are zero-padded to two digits; more than 99 minutes shows
                // three digits.
                String timeAve =  ((timeAverage/1000)/60>9?"":"0")+((timeAverage/1000)/60)+":"+(((timeAverage/1000)%60)>9?"":"0")+((timeAverage/1000)%60);


                String timeAveP =  ((timeAverageP/1000)/60>9?"":"0")+((timeAverageP/1000)/60)+":"+(((timeAverageP/1000)%60)>9?"":"0")+((timeAverageP/1000)%60);


                String timeAveM =  ((timeAverageM/1000)/60>9?"":"0")+((timeAverageM/1000)/60)+":"+(((timeAverageM/1000)%60)>9?"":"0")+((timeAverageM/1000)%60);

                // The three times are joined in the order average / pro / premium.
                String description=(timeAverage==500?"--:--":timeAve)+" / "+(timeAverageP==500?"--:--":timeAveP)+" / "+(timeAverageM==500?"--:--":timeAveM);

                return  new TopTimesPuzzleDescriptionView(context, GetIconByDayHelper.getIconRes(context,Utils.getDayOfWeekByMillis(time)),""+day,description);
            case 1:
                return  new TopTimesListText(context, "FRIENDS",context.getResources().getColor(R.color.colorYellow));

            case 2:


                // By default the friend index is position minus 2. When the invitable friend count
                // reaches the server invite count, the offset is 4, so position 5 gives friend 1
                // instead of friend 3.
                int positionT=position-2;
                if(SaveDataHelper.getInvitableFriendsCount(context)>=SaveDataHelper.getServerInviteCount(context))
                    positionT=position-4;
                // After selectAll or unSelectAll, a recycled row built for this same friend is
                // returned unchanged. The flag clears once the last friend row is reached.
                if(fromSelected){

                    // The tag is the Integer friend index set below, so equals matches only a view
                    // built for this same friend.
                    if (convertView!=null && Integer.valueOf(positionT).equals(convertView.getTag())) {

                        // friendsCount <= positionT + 1 holds for the last friend; with 3 friends
                        // that is index 2.
                        if (friendsCount <= positionT + 1)
                            fromSelected = false;

                        return convertView;
                    }
                }


                // The last argument is true only for the last friend row.
                TopTimesFriendView view = new TopTimesFriendView(context, SaveDataHelper.getPlayingFriendPicture(context,positionT),SaveDataHelper.getPlayingFriendName(context,positionT),SaveDataHelper.getPlayingFriendId(context,positionT),""+Utils.getDayOfWeekByMillis(System.currentTimeMillis()-SaveDataHelper.getTimeCorrection(context)),(friendsCount<=(positionT+1)));
                // Tagging with the friend index lets the reuse check above find this view again.
                view.setTag(positionT);


                return view;

            case 3:

                return  new TopTimesListText(context, "INVITE MORE FRIENDS",context.getResources().getColor(R.color.colorMainArchive));

            case 4:
                // The invite and login buttons are rebuilt on every call, and their clicks go
                // straight to the activity.
                TopTimesInviteView inviteView = new TopTimesInviteView(context);
                inviteView.init(new CallbackFromCheckbox() {
                    @Override
                    public void callbackChecked(boolean isOn) {
                        ((TopTimesActivity)context).showDialogInvite();
                    }
                });

                return  inviteView;
            case 5:
                return  new TopTimesListText(context, "COMPETE WITH YOUR FRIENDS",context.getResources().getColor(R.color.colorYellow));

            case 6:
                TopTimesLoginView loginView = new TopTimesLoginView(context);
                loginView.init(new CallbackFromCheckbox() {
                    @Override
                    public void callbackChecked(boolean isOn) {
                        ((TopTimesActivity)context).login();
                    }
                });
                return  loginView;
        }






        // Any type code outside 0 to 6 gets an empty text row.
        return   new TopTimesListText(context, "",context.getResources().getColor(R.color.colorBase));

    }

}
