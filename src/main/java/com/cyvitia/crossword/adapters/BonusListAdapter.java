/*
 * Builds a list row for each bonus puzzle showing its image, name, price and a solved or
 * in-progress status read from saved data. A tap, allowed only at certain help steps, is handled
 * 200 ms later: solved puzzles just show a toast, free or already paid puzzles open the puzzle
 * screen directly, and others show a paid-puzzle dialog. Confirming that dialog spends coins
 * through decCoinsCount, which updates the stored balance, marks the puzzle paid and reports the
 * spend, before the puzzle screen opens.
 */
package com.cyvitia.crossword.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.activities.MainActivitySuper;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.BonusPuzzleDescriptionView;
import com.cyvitia.crossword.data.BonusDesription;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromPopup;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BonusListAdapter extends ArrayAdapter<String> {

	  private final Activity context;
	  private MusicHelper musicHelper;
	    
	  private ArrayList<BonusDesription> allBonuses;
	  private final int resourceID;
	  
	  
	  public BonusListAdapter(Activity context,
		      int resource, ArrayList<BonusDesription> allAwards) {
		    // The empty array only fixes getCount() at allAwards.size(); row data always comes
		    // from allBonuses.
		    super(context, resource, new String[allAwards.size()]);
		    allBonuses = allAwards;
		    this.context = context;
		    resourceID = resource;
		    musicHelper = CrosswordApplication.getMusicHelper();
	  }

	public void callRelease(){
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ALog.print("bonus getView ", 229);
		String info = "";
		// A cost of 0 shows "FREE", any other cost shows the number, e.g. 3 gives "3".
		int coast = allBonuses.get(position).getCoast();
		String price = "";
		if(coast == 1){
			price = "" + coast;
		} else if(coast == 0){
			price = "FREE";
		} else {
			price = "" + coast;
		}
		
		// Captured when the row is built, not when tapped, and final so the click runnable can
		// read it.
		final boolean finished = SaveDataHelper.getWasFinishedCrosswordById(context, allBonuses.get(position).getCrosswordId(), 5);
		boolean bonusInProgress = SaveDataHelper.isBonusInProgress(context, allBonuses.get(position).getCrosswordId());
		// Solved takes precedence over in progress, e.g. a cost of 2 that is solved shows "2 /
		// SOLVED".
		if(finished){
			info = "SOLVED";
			price = price + " / " + info;
		} else if(bonusInProgress){
			info = "IN PROGRESS";
			price = price + " / " + info;
		}
		
		
		
		 BonusPuzzleDescriptionView backView;
		// The boolean marks a free puzzle; the last argument flags only the final row.
		backView = new BonusPuzzleDescriptionView(context, allBonuses.get(position).getImageUrl(), 
				allBonuses.get(position).getBonusName(), 
				coast == 0 ? true : false,
						price, "", position == allBonuses.size() - 1 ? true : false);
			
		backView.getBtnBG().setSoundEffectsEnabled(false); //to avoid sound after click
		backView.getBtnBG().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// At any other help step the tap is ignored entirely.
				if(SaveDataHelper.getHelpStep(context) == Const.helpSteps.OFF || SaveDataHelper.getHelpStep(context) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(context) == Const.helpSteps.STEP11_NEW){
			        Handler handler = new Handler();
			        // Runs 200 ms after the tap on the tapping thread's looper. Every exception
			        // inside is caught and logged, and the user is told when hosted by
			        // MenuActivity.
			        handler.postDelayed(new Runnable() {
			            public void run() {

							try{
								Intent intent2;
								// The bonus id is looked up by list position in saved data, so it
								// depends on the stored order matching allBonuses.
								String urlNew = SaveDataHelper.getBonusId(context,position);
								// The finished check comes first, so a solved puzzle never reopens
								// even when it is free or paid.
								if(finished || allBonuses.get(position).getCoast() <= 0 || SaveDataHelper.getWasPaid(context, SaveDataHelper.getCrosswordIdByDate(context, urlNew, 4), 0)){
									if(finished){
										// The toast and sound happen only when the host is
										// MenuActivity; otherwise nothing visible occurs.
										if(context instanceof MenuActivity){
										((MenuActivity)context).createToast(0, "Puzzle is already solved");
										
										CrosswordApplication.getMusicHelper().playHelpWin();
										}
									} else {
										// Sets the shared line size before the puzzle screen
										// starts.
										CrosswordApplication.LINE_SIZE = 13;
										intent2= new Intent(context, MainActivitySuper.class);
										intent2.putExtra(Const.PUZZLE_ID, urlNew);
										intent2.putExtra(Const.PUZZLE_TIME, 0l);
										intent2.putExtra(Const.URL_FOR_PUZZLE_NAME, urlNew.toString());
										// The puzzle is marked in progress and reported to the
										// server before the activity launches.
										SaveDataHelper.setNewInProgressAndUpdateCount(context, SaveDataHelper.getCrosswordIdByDate(context, urlNew, 4));
										new RequestsHelper(context).postInProgress();
										context.startActivity(intent2);
									}
								} else {
									// Neither free nor already paid, so the user must confirm
									// spending the puzzle's cost.
									DialogHelper.showPuzzlePaid(context, 0,
									"PLAY PAID PUZZLE",
									"Do you want to play",
									"this puzzle?", 
									"Playing paid bonus puzzle", allBonuses.get(position).getCoast(),
					                new CallbackFromPopup() {
					    		    	@Override
					    		        public void callbackPositive() {
					    		    		// When the balance is too low this returns false and
					    		    		// nothing further happens; negative and cancel do
					    		    		// nothing either.
					    		    		if(decCoinsCount(allBonuses.get(position).getCoast(), SaveDataHelper.getCrosswordIdByDate(context, urlNew, 4))){
					    		    			CrosswordApplication.LINE_SIZE = 13;
					    		    			Intent intent2 = new Intent(context, MainActivitySuper.class);
					    		    			intent2.putExtra(Const.PUZZLE_ID, urlNew);
					    		    			intent2.putExtra(Const.PUZZLE_TIME, 0l);
					    		    			intent2.putExtra(Const.URL_FOR_PUZZLE_NAME, urlNew.toString());
					    		    			SaveDataHelper.setNewInProgressAndUpdateCount(context, SaveDataHelper.getCrosswordIdByDate(context, urlNew, 4));
					    		    			new RequestsHelper(context).postInProgress();
					    		    			context.startActivity(intent2);
					    		    		}
					    		    	}
					    		    	@Override
					    		        public void callbackNegative() {
					    		        	
					    		        }
					    		    	@Override
					    		        public void callbackCancel() {
					    		        	
					    		        }
					    		    });
								}
								
							} catch (Exception e){
								Log.e("BonusListAdapter", "Failed to open bonus puzzle at position " + position, e);
								if(context instanceof MenuActivity){
									((MenuActivity)context).createToast(0, "Could not open puzzle");
								}
							}
			            }
			        }, 200);
				}
			}
		});
		
		 return backView;
	}
	
	/**
	 * Spends coins on a paid bonus puzzle if the balance is sufficient.
	 */
	private boolean decCoinsCount(int coast, String _id){
		int currentCoinsCount = SaveDataHelper.getCoinsCount(context);
		// Example: balance 10 and cost 3 stores 7, marks the id paid, posts a spend of 3 with type
		// "4" and logs statistic 14 with my_value "3"; balance 2 and cost 3 changes nothing and
		// returns false.
		if(currentCoinsCount >= coast){
			SaveDataHelper.setCoinsCount(currentCoinsCount - coast, context);
			SaveDataHelper.setWasPaid(context, _id + "", 0);
			
			new RequestsHelper(context).postSpendCoins(coast, _id + "", "4");
			int size = coast;
			Map<String, String> params = new HashMap<String, String>();
			params.put("my_item_name", "bonus_list");
			params.put("my_value", "" + size);
			
			Utils.postStatisticNew(context, 14, params);
   	    return true;
		} else {
			return false;
		}
	}


}
