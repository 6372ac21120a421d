/*
 * Shows a fixed list of six gem packs. Each row reads its label and amount from saved in-app data,
 * and each position is tied to an in-app index. Positions 0 to 5 map to indexes 29 to 34 and to
 * icons shop_gems_1 to shop_gems_6. Recycled row views are reused, and exceptions in building or
 * filling a row are caught instead of passed up.
 */
package com.cyvitia.crossword.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.custom_views.ShopGemsListElementhView;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import java.util.ArrayList;

public class ShopGemsListAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final int resourceID;
    public ShopGemsListAdapter(Context context, int textViewResourceId,ArrayList<String> listText)
    {
        // The row count is always 6; the listText argument does not affect it.
        super(context, textViewResourceId, new String[6]);
        this.context 	 = context;
        this.resourceID=textViewResourceId;

    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled view is reused and cast to ShopGemsListElementhView, so this list must hold
        // only that view type.
        View itemView = convertView;
        if (itemView == null)
            try{
                itemView= new ShopGemsListElementhView(context);
            }catch (Exception e){
                return convertView;
            }
        try{
            // These defaults stay only when no branch matches. With six rows every position
            // matches, and position 0 keeps icon shop_gems_1.
            String buy="EARN";
            String bonus="GEMS";
            String icon="shop_gems_1";
            if(position==0){

                // The buy label is the saved in-app string with "$" added. The bonus label is the
                // saved in-app price with " Gems" added.
                buy= SaveDataHelper.getInappsString(context,29)+"$";
                bonus= SaveDataHelper.getInappsPrice(context,29)+" Gems";

            }
            if(position==1){
                icon="shop_gems_2";

                buy= SaveDataHelper.getInappsString(context,30)+"$";
                bonus= SaveDataHelper.getInappsPrice(context,30)+" Gems";

            }
            if(position==2){
                icon="shop_gems_3";

                buy= SaveDataHelper.getInappsString(context,31)+"$";
                bonus= SaveDataHelper.getInappsPrice(context,31)+" Gems";

            }if(position==3){
                icon="shop_gems_4";

                buy= SaveDataHelper.getInappsString(context,32)+"$";
                bonus= SaveDataHelper.getInappsPrice(context,32)+" Gems";



            }if(position==4){
                icon="shop_gems_5";

                buy= SaveDataHelper.getInappsString(context,33)+"$";
                bonus= SaveDataHelper.getInappsPrice(context,33)+" Gems";



            }
            // Only the last row, position 5, gets popular 2 and show true; the other rows keep 0
            // and false.
            int popular=0;
            boolean show=false;
            if(position==5){
                icon="shop_gems_6";

                popular=2;
                show=true;
                buy= SaveDataHelper.getInappsString(context,34)+"$";
                bonus= SaveDataHelper.getInappsPrice(context,34)+" Gems";



            }


            ((ShopGemsListElementhView) itemView).init(icon,bonus,buy,popular,show,position);
        }
        catch (Exception e) {

        }

        // If filling the row threw an exception, the view is returned with whatever content it
        // already had.
        return itemView;
    }

}
