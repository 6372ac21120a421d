/*
 * Builds the list rows for puzzles in progress other than today's, reading each row's stored value
 * from SaveDataHelper by its position. getView parses the value. If it carries a "pro_" or
 * "premium_" marker, or is a plain number, and the shifted time is above 1000000, the row is a
 * dated daily, pro or premium puzzle. A smaller value is treated as a bonus and matched against
 * the stored bonus list. On each row, the background button opens the puzzle in MainActivitySuper
 * with id, time and URL extras. The right button removes the entry from the in-progress store,
 * posts the list and calls refresh, which redraws the rows and the home fragment.
 */
package com.cyvitia.crossword.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MainActivitySuper;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.MenuOfPuzzlesPuzzleDescriptionViewV2;
import com.cyvitia.crossword.data.BonusDesription;
import com.cyvitia.crossword.fragments.FragmentHomeProgress;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.GetIconByDayHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.AwardsEnum;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;

public class MenuInProgressListAdapter extends ArrayAdapter<String>{

	private final Activity context;
	/**
	 * Delete-mode flag passed into every row's init; refresh sets it and redraws.
	 */
	private boolean isToClear = false;
    private int wasToday;
	/**
	 * May be null; refresh only notifies it when set.
	 */
	FragmentHomeProgress mFragmentHomeProgress;
    private MusicHelper musicHelper;

	public MenuInProgressListAdapter(Activity context, int textViewResourceId, ArrayList<AwardsEnum> allAwards, boolean selectedClear, FragmentHomeProgress homeProgress) {
		super(context, textViewResourceId);

        this.mFragmentHomeProgress = homeProgress;
        this.isToClear = selectedClear;

		this.context = context;

        musicHelper = CrosswordApplication.getMusicHelper();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// The value may be "_pro_<millis>", "_premium_<millis>" or a bare number; a null or
		// unparseable value throws inside the try and leaves finalTime at -1.
		String finalTimeStr = SaveDataHelper.getInProgressWithoutToday(context, position);
		long finalTime = -1;
		try {
			if (finalTimeStr.contains("pro_")){
				// substring(5) drops the five characters of "_pro_", the form the ids built below
				// use, so it assumes the marker sits at the start with a leading underscore.
				finalTime = Long.parseLong(finalTimeStr.substring(5, finalTimeStr.length()));
			} else if (finalTimeStr.contains("premium_")){
				// substring(9) drops the nine characters of "_premium_"; "premium_" does not
				// contain "pro_", so the branch order cannot misroute it.
				finalTime = Long.parseLong(finalTimeStr.substring(9, finalTimeStr.length()));
			} else {
				finalTime = Long.parseLong(finalTimeStr);
			}
		} catch (Exception ignored){}

		// With -1 the row gets only a bare description view and no listeners are attached.
		if (finalTime != -1) {

			final long finalActualTime = finalTime + Const.DIFF_TIME_2;

			// Above this threshold the value is used as a dated puzzle time; at or below it, it is
			// treated as a bonus id in the else branch.
			if (finalActualTime > 1000000){

				// Every calendar conversion in this class adds DIFF_TIME_3 first, so the shown
				// date and the URL date are computed the same way.
				String day = "" + Utils.getDayByMillis(finalActualTime + Const.DIFF_TIME_3);
				String weekday = Const.WEEK_NAME_ARRAY_LIST.get(Utils.getDayOfWeekByMillis(finalActualTime + Const.DIFF_TIME_3));

				String year = "" + Utils.getYearByMillis(finalActualTime + Const.DIFF_TIME_3);
				String month = Const.MONTH_NAME_ARRAY_LIST.get(Utils.getMonthByMillis(finalActualTime + Const.DIFF_TIME_3));

				String dayOfWeekFull = weekday + "";
				String fullDate = month + " " + day + ", " + year;

				if (view == null) {
					view = new MenuOfPuzzlesPuzzleDescriptionViewV2(context);
                }
                ALog.print("!!! PROGRESS getInProgressCount pre 2", 1);

				// The marker picks the icon set and the label prefix. The last-but-one init
				// argument is true only for the last row, where the in-progress count equals
				// position + 1.
				if(finalTimeStr.contains("pro_")) {
					((MenuOfPuzzlesPuzzleDescriptionViewV2) view).init(GetIconByDayHelper.getIconResPro(context, Utils.getDayOfWeekByMillis(finalActualTime + Const.DIFF_TIME_3)), "", dayOfWeekFull, "Today's puzzle", false, "Pro, " + fullDate, "", context.getResources().getColor(R.color.colorMainArchive), false, isToClear, -1, -1, false, 0, false, 0, 0, SaveDataHelper.getInProgressCount(context) == position + 1, false);
				}
				else if(finalTimeStr.contains("premium_")) {
					((MenuOfPuzzlesPuzzleDescriptionViewV2) view).init(GetIconByDayHelper.getIconResPremium(context, Utils.getDayOfWeekByMillis(finalActualTime + Const.DIFF_TIME_3)), "", dayOfWeekFull, "Today's puzzle", false, "Premium, " + fullDate, "", context.getResources().getColor(R.color.colorMainArchive), false, isToClear, -1, -1, false, 0, false, 0, 0, SaveDataHelper.getInProgressCount(context) == position + 1, false);
				}
				else{
					((MenuOfPuzzlesPuzzleDescriptionViewV2) view).init(GetIconByDayHelper.getIconRes(context, Utils.getDayOfWeekByMillis(finalActualTime + Const.DIFF_TIME_3)), "", dayOfWeekFull, "Today's puzzle", false, "Daily, " + fullDate, "", context.getResources().getColor(R.color.colorMainArchive), false, isToClear, -1, -1, false, 0, false, 0, 0, SaveDataHelper.getInProgressCount(context) == position + 1, false);
				}
				((MenuOfPuzzlesPuzzleDescriptionViewV2) view).getBtnBG().setSoundEffectsEnabled(false);
				((MenuOfPuzzlesPuzzleDescriptionViewV2) view).getBtnBG().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Clicks act only when the help step is FINISH, OFF or STEP11_NEW; during
						// other help steps they are ignored.
						if (SaveDataHelper.getHelpStep(context) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(context) == Const.helpSteps.OFF || SaveDataHelper.getHelpStep(context) == Const.helpSteps.STEP11_NEW) {
							musicHelper.playClick();
							long startTime = Const.START_TIME;
							long tempTime = startTime;

							// step day by day from the start time until the puzzle's time is reached
							int counter = 0;
							// The counter starts at the whole days to the target minus 3, and then
							// the loop steps one day at a time. For a gap of 10.5 days it starts
							// at 7, then goes 8, 9, 10, 11, and stops at START_TIME + 11 days, the
							// first day where startTime + DIFF_TIME_4 is not below the target. If
							// the target is not past START_TIME + DIFF_TIME_4, the loop never runs
							// and startTime stays START_TIME.
							counter = (int) ((finalActualTime - startTime - Const.DIFF_TIME_4) / (24 * 60 * 60 * 1000)) - 3;
							while ((startTime + Const.DIFF_TIME_4) < finalActualTime) {
								counter++;
								startTime = tempTime + (counter * 24L * 60 * 60 * 1000);
							}

							// The snapped day gets DIFF_TIME_2 added again, matching how
							// finalActualTime was derived from the stored value.
							long urlTime = startTime + Const.DIFF_TIME_2;

							String mm = "";
							String dd = "";
							// The +1 turns the month index into a calendar number, and the padding
							// makes it two digits: index 2 gives 3, written "03"; day 7 is written
							// "07".
							if (("" + (Utils.getMonthByMillis(urlTime + Const.DIFF_TIME_3) + 1)).length() < 2) {
								mm = "0";
							}
							if (("" + Utils.getDayByMillis(urlTime + Const.DIFF_TIME_3)).length() < 2) {
								dd = "0";
							}

							// Produces CROSSWORD_URL?date=YYYY-MM-DD for daily puzzles; the pro
							// and premium branches below replace it.
							StringBuilder urlCrossword = new StringBuilder();
							urlCrossword.append(ConstCommon.CROSSWORD_URL).append("?");
							urlCrossword.append("date=");

							urlCrossword.append(Utils.getYearByMillis(urlTime + Const.DIFF_TIME_3));
							urlCrossword.append("-").append(mm).append((Utils.getMonthByMillis(urlTime + Const.DIFF_TIME_3) + 1));
							urlCrossword.append("-").append(dd).append(Utils.getDayByMillis(urlTime + Const.DIFF_TIME_3));

							((MenuActivity) context).setToShop();
							// LINE_SIZE is a static shared with other code: 13 for daily puzzles
							// and 15 for pro and premium. It must be set before startActivity.
							CrosswordApplication.LINE_SIZE = 13;
							Intent crosswordIntent = new Intent(context, MainActivitySuper.class);

							if (finalTimeStr.contains("pro_")) {

								urlCrossword = new StringBuilder();
								urlCrossword.append("pro_date=");

								urlCrossword.append(Utils.getYearByMillis(urlTime + Const.DIFF_TIME_3));
								urlCrossword.append("-").append(mm).append((Utils.getMonthByMillis(urlTime + Const.DIFF_TIME_3) + 1));
								urlCrossword.append("-").append(dd).append(Utils.getDayByMillis(urlTime + Const.DIFF_TIME_3));

								// Pro rows use the pro_date= key and the id "_pro_" + urlTime;
								// premium does the same with premium_date= and "_premium_".
								urlCrossword = new StringBuilder().append(ConstCommon.CROSSWORD_URL).append("?").append(urlCrossword);

								CrosswordApplication.LINE_SIZE = 15;
								crosswordIntent.putExtra(Const.PUZZLE_ID, "_pro_" + urlTime);
							} else if (finalTimeStr.contains("premium_")) {

								urlCrossword = new StringBuilder();
								urlCrossword.append("premium_date=");

								urlCrossword.append(Utils.getYearByMillis(urlTime + Const.DIFF_TIME_3));
								urlCrossword.append("-").append(mm).append((Utils.getMonthByMillis(urlTime + Const.DIFF_TIME_3) + 1));
								urlCrossword.append("-").append(dd).append(Utils.getDayByMillis(urlTime + Const.DIFF_TIME_3));

								urlCrossword = new StringBuilder().append(ConstCommon.CROSSWORD_URL).append("?").append(urlCrossword);

								CrosswordApplication.LINE_SIZE = 15;
								crosswordIntent.putExtra(Const.PUZZLE_ID, "_premium_" + urlTime);
							} else {
								CrosswordApplication.LINE_SIZE = 13;
								// Daily puzzles keep the date= URL and use the id "_daily_" +
								// urlTime.
								crosswordIntent.putExtra(Const.PUZZLE_ID, "_daily_" + urlTime);
							}

							crosswordIntent.putExtra(Const.PUZZLE_TIME, urlTime);
							crosswordIntent.putExtra(Const.URL_FOR_PUZZLE_NAME, urlCrossword.toString());
							context.startActivity(crosswordIntent);
						}
					}
				});
				((MenuOfPuzzlesPuzzleDescriptionViewV2) view).getBtnRight().setSoundEffectsEnabled(false);
				((MenuOfPuzzlesPuzzleDescriptionViewV2) view).getBtnRight().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (SaveDataHelper.getHelpStep(context) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(context) == Const.helpSteps.OFF || SaveDataHelper.getHelpStep(context) == Const.helpSteps.STEP11_NEW) {
							musicHelper.playClick();
							long startTime = Const.START_TIME;
							long tempTime = startTime;

							// step day by day from the start time until the puzzle's time is reached
							int counter = 0;
							// Same day snapping as the open action, so the removal key is built
							// from the same urlTime the row would open.
							counter = (int) ((finalActualTime - startTime - Const.DIFF_TIME_4) / (24 * 60 * 60 * 1000)) - 3;
							while ((startTime + Const.DIFF_TIME_4) < finalActualTime) {
								counter++;
								startTime = tempTime + (counter * 24L * 60 * 60 * 1000);
							}

							long urlTime = startTime + Const.DIFF_TIME_2;

							String mm = "";
							String dd = "";
							if (("" + (Utils.getMonthByMillis(urlTime + Const.DIFF_TIME_3) + 1)).length() < 2) {
								mm = "0";
							}
							if (("" + Utils.getDayByMillis(urlTime + Const.DIFF_TIME_3)).length() < 2) {
								dd = "0";
							}

							StringBuilder urlCrossword = new StringBuilder();
							urlCrossword.append(ConstCommon.CROSSWORD_URL);

							urlCrossword.append(Utils.getYearByMillis(urlTime + Const.DIFF_TIME_3));
							urlCrossword.append("-").append(Utils.getMonthByMillis(urlTime + Const.DIFF_TIME_3));
							urlCrossword.append("-").append(Utils.getDayByMillis(urlTime + Const.DIFF_TIME_3));

							// The removal key is "_pro_" or "_premium_" plus urlTime for those
							// kinds, and the bare urlTime for daily rows.
							if (finalTimeStr.contains("pro_")) {
								SaveDataHelper.removeFromInProgress(context, "_pro_" + urlTime);
							} else if (finalTimeStr.contains("premium_")) {
								SaveDataHelper.removeFromInProgress(context, "_premium_" + urlTime);
							} else {
								SaveDataHelper.removeFromInProgress(context, urlTime + "");
							}
								RequestsHelper requestsHelper = new RequestsHelper(context);
								// After the local removal, the in-progress list is posted, and
								// refresh(false) redraws the rows and leaves delete mode.
								requestsHelper.postInProgress();
							refresh(false);
						}
					}
				});
			} else {
				// The whole bonus list is rebuilt on every getView to find the bonus whose kind-1
				// id maps to this row's value. On duplicate matches the last one wins; with no
				// match, selectedCounter stays -1.
				ArrayList<BonusDesription> bonusDescriptionsList = new ArrayList<>();
				int counter = 0;
				int selectedCounter = -1;
				while (counter < SaveDataHelper.getBonusCount(context)) {
					String tempName = SaveDataHelper.getBonusName(context, counter);
					String tempId = SaveDataHelper.getBonusId(context, counter);
					// Kind 1 maps the bonus id to a stored value, which is compared as text with
					// this row's shifted time.
					if (SaveDataHelper.getCrosswordIdByDate(context, tempId, 1).equals("" + finalActualTime)) {
						selectedCounter = counter;
					}

					String tempImage = SaveDataHelper.getBonusImage(context, counter);
					int tempCoast = SaveDataHelper.getBonusCoast(context, counter);
					boolean wasFinished = tempCoast > 0 ? true : false;
					BonusDesription tempBonus = new BonusDesription(tempName, wasFinished, tempCoast, tempId, tempImage);

					bonusDescriptionsList.add(tempBonus);

					counter++;
				}

				BonusDesription bd;
				// With no matching stored bonus, a placeholder "N/A" bonus is shown
				// instead.
				if (selectedCounter >= 0 && selectedCounter < bonusDescriptionsList.size()) {
					bd = bonusDescriptionsList.get(selectedCounter);
				} else {
					bd = new BonusDesription("N/A", false, 0, "", "");
				}

				int coast = bd.getCoast();
				String coastTxt = "";
				// A cost of 0 is shown as "FREE"; any other cost is shown as its number.
				if (coast == 1) {
					coastTxt = "" + coast;
				} else if (coast == 0) {
					coastTxt = "FREE";
				} else {
					coastTxt = "" + coast;
				}

				// Solved takes precedence over in progress, so a finished free bonus reads "FREE /
				// SOLVED".
				boolean wasFinished = SaveDataHelper.getWasFinishedCrosswordById(context, bd.getCrosswordId(), 5);
				boolean wasBegin = SaveDataHelper.isBonusInProgress(context, bd.getCrosswordId());
				if (wasFinished) {
					coastTxt += " / SOLVED";
				} else if (wasBegin) {
					coastTxt += " / IN PROGRESS";
				}

				if (view == null) {
					view = new MenuOfPuzzlesPuzzleDescriptionViewV2(context);
				}

                ALog.print("!!! PROGRESS getInProgressCount pre 3 " + bd.getCrosswordId().length(), 1);
				((MenuOfPuzzlesPuzzleDescriptionViewV2) view).init(0, bd.getImageUrl(), bd.getBonusName(), coastTxt, false, "", "", context.getResources().getColor(R.color.colorMainArchive), true, isToClear, -1, -1, false, 0, false, 0, 0, SaveDataHelper.getInProgressCount(context) == position + 1, false);
				((MenuOfPuzzlesPuzzleDescriptionViewV2) view).getBtnBG().setSoundEffectsEnabled(false);
				// The open action, which finds the puzzle by position, is attached only when some
				// bonus is stored.
				if (!bonusDescriptionsList.isEmpty()) {
					((MenuOfPuzzlesPuzzleDescriptionViewV2) view).getBtnBG().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (SaveDataHelper.getHelpStep(context) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(context) == Const.helpSteps.OFF || SaveDataHelper.getHelpStep(context) == Const.helpSteps.STEP11_NEW) {
								musicHelper.playClick();
								// The stored value is re-read at click time by position, and kind
								// 1 maps it to the puzzle id. That id is passed as both the puzzle
								// id and the URL, with time 0.
								String playedDate = SaveDataHelper.getInProgressWithoutToday(context, position);
								String urlCrossword = SaveDataHelper.getCrosswordDateById(context, "" + playedDate, 1);

								((MenuActivity) context).setToShop();
								CrosswordApplication.LINE_SIZE = 13;
								// A bonus id containing "pro_" or "premium_" switches LINE_SIZE to
								// 15.
								if (urlCrossword.contains("pro_") || urlCrossword.contains("premium_")) {
									CrosswordApplication.LINE_SIZE = 15;
								}

								Intent crosswordIntent = new Intent(context, MainActivitySuper.class);
								crosswordIntent.putExtra(Const.PUZZLE_ID, urlCrossword);
								crosswordIntent.putExtra(Const.PUZZLE_TIME, 0L);
								crosswordIntent.putExtra(Const.URL_FOR_PUZZLE_NAME, urlCrossword);
								context.startActivity(crosswordIntent);
							}
						}
					});
				} else {
					((MenuOfPuzzlesPuzzleDescriptionViewV2) view).getBtnBG().setOnClickListener(null);
				}
				((MenuOfPuzzlesPuzzleDescriptionViewV2) view).getBtnRight().setSoundEffectsEnabled(false);
				((MenuOfPuzzlesPuzzleDescriptionViewV2) view).getBtnRight().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (SaveDataHelper.getHelpStep(context) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(context) == Const.helpSteps.OFF || SaveDataHelper.getHelpStep(context) == Const.helpSteps.STEP11_NEW) {
							musicHelper.playClick();
							String playedDate = SaveDataHelper.getInProgressWithoutToday(context, position);
							String urlCrossword = SaveDataHelper.getCrosswordDateById(context, "" + playedDate, 1);
							// The marker captured at bind time picks the lookup kind: 2 for pro, 3
							// for premium, 1 otherwise. The stored value is mapped id to date and
							// back to the id that is removed.
							if (finalTimeStr.contains("pro_")) {
								String date = SaveDataHelper.getCrosswordDateById(context, "" + playedDate, 2);
								String idToRemove = SaveDataHelper.getCrosswordIdByDate(context, date, 2);
								SaveDataHelper.removeFromInProgress(context, idToRemove);
							} else if (finalTimeStr.contains("premium_")) {
								String date = SaveDataHelper.getCrosswordDateById(context, "" + playedDate, 3);
								String idToRemove = SaveDataHelper.getCrosswordIdByDate(context, date, 3);
								SaveDataHelper.removeFromInProgress(context, idToRemove);
							} else {
								String idToRemove = SaveDataHelper.getCrosswordIdByDate(context, urlCrossword, 1);
								SaveDataHelper.removeFromInProgress(context, idToRemove);
							}
								RequestsHelper requestsHelper = new RequestsHelper(context);
								requestsHelper.postInProgress();
							refresh(false);
						}
					}
				});

			}
		} else {

			if (view == null) {
				view = new MenuOfPuzzlesPuzzleDescriptionViewV2(context);
			}
		}
		return (MenuOfPuzzlesPuzzleDescriptionViewV2) view;
	}

	/**
	 * Only false changes state, resetting wasToday to 0; true leaves the value as it is.
	 */
	public void setWasToday(boolean toToday){
        if (toToday){
            // keeps the current value
        } else {
            wasToday = 0;
        }
    }

    public void callRelease(){

    }

	/**
	 * notifyDataSetChanged makes the list call getView again with the new delete-mode flag, and
	 * then the home fragment, if any, refreshes its container.
	 */
	public void refresh(boolean mToDelete) {
		isToClear = mToDelete;
		notifyDataSetChanged();
		if (mFragmentHomeProgress != null)
			mFragmentHomeProgress.refreshProgressContainer();
	}

}
