/*
 * Shows the crossword clue rows for the back fragment, which share the list passed to the
 * constructor. Each row holds a word number, a description whose length sets the row height, an
 * optional image button, and a GameBackWordCanvasView that turns taps into cell clicks on
 * MainActivity. updateWords copies fresh row data into that shared list and reports the last
 * highlighted word in one direction. The hosting activity must be a MainActivity, because taps and
 * image clicks are cast and forwarded to it.
 */
package com.cyvitia.crossword.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MainActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.GameBackWordCanvasView;
import com.cyvitia.crossword.data.BackFragmentElementhDataHolder;
import com.cyvitia.crossword.helpers.ALog;

import java.util.ArrayList;

public class BackFragmentListAdapter extends ArrayAdapter<BackFragmentElementhDataHolder> {

	Activity mActivity;

	private ArrayList<BackFragmentElementhDataHolder> itemsList;
	/**
	 * Text size of the index and description, derived once from the application's base text size.
	 */
	private final int mNumberSize;

	protected final int screenWidth;

	private boolean wasDraw = false;

	public BackFragmentListAdapter(Activity context, int textViewResourceId, ArrayList<BackFragmentElementhDataHolder> objects) {
		super(context, textViewResourceId, objects);

		mActivity = context;

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		// Integer division truncates at each step. Example: base 208 gives 208/13 = 16, /8 = 2, *3
		// = 6, *9 = 54, /16 = 3.
		mNumberSize = (CrosswordApplication.getBaseTextSize()/13/8*3 * 9)/16;
		screenWidth = displayMetrics.widthPixels;

		// The adapter's own list: updateWords puts the new rows where getItem (the highlight) and
		// getView both read them.
		itemsList = objects;
	}

	// returns the last highlighted word index in the given direction, or -1
	public int updateWords(ArrayList<BackFragmentElementhDataHolder> definitionsBackup, boolean isHorizontal) {

		// Stays -1 when no matching highlighted word exists.
		int lastId = -1;

		for(int i = 0; i < definitionsBackup.size(); i++){

			try {
				// Only indexes that already exist are replaced; for a longer backup, the extra
				// entries throw, the exception is swallowed and they are not added, but their
				// colors are still scanned below.
				if(itemsList.get(i) != null) itemsList.set(i, definitionsBackup.get(i));
			} catch (Exception e){

			}

			for(int j = 0; j < definitionsBackup.get(i).getWords().getWord().length(); j++){

				// A word matches when any of its letters has either highlight background color and
				// its direction equals isHorizontal; the highest matching index wins.
				if(
						(mActivity.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientBegin) == definitionsBackup.get(i).getBgColors(j) 
						|| mActivity.getResources().getColor(R.color.colorMainGridRedGradientBegin) == definitionsBackup.get(i).getBgColors(j)) 
						&& ((definitionsBackup.get(i).getWords().isHorizontal() && isHorizontal) 
						|| (!definitionsBackup.get(i).getWords().isHorizontal() && !isHorizontal))
				)
				{
					lastId = i;
				}
			}
		}

		return lastId;
	}

	@Override
	public void add(BackFragmentElementhDataHolder object) {
		// Appends straight to the shared list instead of going through ArrayAdapter's add, so no
		// change notification is sent from here.
		itemsList.add(object);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		final BackFragmentElementhDataHolder item = itemsList.get(position);

		// A new row gets its text sizes and a base height of 214/1080 of the screen width, e.g.
		// 142 px on a 720 px screen.
		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.back_fragment_elementh, null);

			((TextView)view.findViewById(R.id.item_index)).setTextSize(mNumberSize);
			((TextView)view.findViewById(R.id.item_description)).setTextSize(mNumberSize);

			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams)view.findViewById(R.id.common_layout).getLayoutParams();

			layout.width = screenWidth;

			layout.height = (layout.width*214)/1080;

			try {
				view.findViewById(R.id.common_layout).setLayoutParams(layout);
			} catch (Exception e) {
			}
		}

		// A null item or a null description returns the row as it is, inflated or recycled.
		if(item != null && item.getDescription() != null) {

			ViewGroup.LayoutParams layout = view.findViewById(R.id.common_layout).getLayoutParams();
			if(layout != null) {
				layout.width = screenWidth;
				// This height is replaced below by the description-length branch, which sets the
				// final height on the same params.
				layout.height = (layout.width/CrosswordApplication.LINE_SIZE + 4);

				try {
					view.findViewById(R.id.common_layout).setLayoutParams(layout);
				} catch (Exception e) {
				}
			}

			TextView listItemText = (TextView) view.findViewById(R.id.item_index);
			listItemText.setText(item.getWordNumberAndDerection());

			// The three appended spaces count toward the thresholds: a 43-character description
			// gives 46, so it gets the 254/1080 height and a text weight of 122.
			Spannable spn2 = new SpannableString(item.getDescription() + "   ");

			// taller rows for longer descriptions
			if(spn2.length() > 45){
				
				if(spn2.length() > 90){
					FrameLayout.LayoutParams layoutLand = (FrameLayout.LayoutParams)view.findViewById(R.id.common_layout).getLayoutParams();

					layoutLand.height = (screenWidth*304)/1080;

					try {
						view.findViewById(R.id.common_layout).setLayoutParams(layoutLand);
					} catch (Exception e) {
					}

					LinearLayout.LayoutParams layoutTextLand = (LinearLayout.LayoutParams)view.findViewById(R.id.text_container).getLayoutParams();

					layoutTextLand.weight = 172;

					try {
						view.findViewById(R.id.text_container).setLayoutParams(layoutTextLand);
					} catch (Exception e) {
					}
				} else {
					FrameLayout.LayoutParams layoutLand = (FrameLayout.LayoutParams)view.findViewById(R.id.common_layout).getLayoutParams();

					layoutLand.height = (screenWidth*254)/1080;

					try {
						view.findViewById(R.id.common_layout).setLayoutParams(layoutLand);
					} catch (Exception e) {
					}

					LinearLayout.LayoutParams layoutTextLand = (LinearLayout.LayoutParams)view.findViewById(R.id.text_container).getLayoutParams();

					layoutTextLand.weight = 122;

					try {
						view.findViewById(R.id.text_container).setLayoutParams(layoutTextLand);
					} catch (Exception e) {
					}
				}

			} else {
				FrameLayout.LayoutParams layout2 = (FrameLayout.LayoutParams)view.findViewById(R.id.common_layout).getLayoutParams();

				layout2.height = (screenWidth*214)/1080;

				try {
					view.findViewById(R.id.common_layout).setLayoutParams(layout2);
				} catch (Exception e) {
				}

				LinearLayout.LayoutParams layoutTextLand = (LinearLayout.LayoutParams)view.findViewById(R.id.text_container).getLayoutParams();

				layoutTextLand.weight = 82;

				try {
					view.findViewById(R.id.text_container).setLayoutParams(layoutTextLand);
				} catch (Exception e) {
				}
			}

			listItemText = (TextView) view.findViewById(R.id.item_description);
			listItemText.setText(item.getDescription());

			ALog.print("!!! this.itemsList.size() " + itemsList.size() + " " + position, 28);

			// The separator is hidden only under the last row; recycled rows need the explicit
			// VISIBLE case.
			if(itemsList.size() - 1 == position){
				view.findViewById(R.id.line_separator).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.line_separator).setVisibility(View.VISIBLE);
			}

			// The image button is shown only for URL strings longer than 5 characters.
			if(item.getImageUrl().length() > 5){
				view.findViewById(R.id.image_holder_container).setVisibility(View.VISIBLE);
				((ImageView)view.findViewById(R.id.image_holder)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(item.getImageUrl().length() > 5) {
							callImage(item.getImageUrl());
						}
					}
				});

				ALog.print("!!! image_holder_container VISIBLE", 28);
			} else {
				ALog.print("!!! image_holder_container GONE", 28);
				view.findViewById(R.id.image_holder_container).setVisibility(View.GONE);
			}

			((LinearLayout)view.findViewById(R.id.item_word_holder)).removeAllViews(); 

			try {
				initClicked(view, item);
			} catch (Exception e) {
				// If the word canvas cannot be built, the row is returned without its background
				// color.
				return view;
			}

			wasDraw = true;

			view.setBackgroundColor(item.getBgCommonViewColor());

		}

		return view;
	}

	/**
	 * Builds the word canvas for a row and replaces the word holder's content with it. Touches are
	 * mapped to cells whose width is the screen width divided by LINE_SIZE plus padding.
	 */
	protected void initClicked(View view, final BackFragmentElementhDataHolder item){

		final GameBackWordCanvasView milestoneMainView = new GameBackWordCanvasView(mActivity, item);

		milestoneMainView.setScreenWidth(screenWidth);
		milestoneMainView.setVisibility(View.VISIBLE);

		int paddLength = 0;

		int length = item.getWords().getWord().length();

		int documentWidth = CrosswordApplication.LINE_SIZE;

		if(documentWidth < 8){
			// Narrow grids are padded to 13 cells, e.g. a line size of 5 gets 8. Wider grids get 2
			// cells only when the word ends within 3 cells of the line size.
			paddLength = 13 - documentWidth;
		} else {
			if(documentWidth - length < 3) paddLength = 2;
		}

		final int finalPaddLength = paddLength;

		// maps the touch x position to a cell of the word and selects it
		milestoneMainView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{

				if (item.getWords().isHorizontal())
				{
					// Example: a 1080 px screen, line size 10 and padding 2 give 90 px cells, so x
					// = 400 selects cell 4 at col + 4. Taps beyond the word's length are ignored.
					if (((int)event.getX())/(screenWidth/(CrosswordApplication.LINE_SIZE + finalPaddLength)) < item.getWords().getWord().length())
						((MainActivity)mActivity).clicked(item.getWords().getRow(), item.getWords().getCol() + ((int)event.getX())/(screenWidth/(CrosswordApplication.LINE_SIZE  + finalPaddLength)), true, true);
				}
				else
				{						
					if (((int)event.getX())/(screenWidth/(CrosswordApplication.LINE_SIZE + finalPaddLength)) < item.getWords().getWord().length())
						((MainActivity)mActivity).clicked(item.getWords().getRow() + ((int)event.getX())/(screenWidth/(CrosswordApplication.LINE_SIZE + finalPaddLength)), item.getWords().getCol(), true, false);
				}

				// Returns false, so the touch is not consumed and can still reach other handlers.
				return false;
			}});

		((LinearLayout)view.findViewById(R.id.item_word_holder)).removeAllViews(); 

		((LinearLayout)view.findViewById(R.id.item_word_holder)).addView(milestoneMainView);

	}

	/**
	 * Forwards the image name to MainActivity.clickImg; the adapter must be created with a
	 * MainActivity.
	 */
	public void callImage(String imageName) {
		
		((MainActivity)mActivity).clickImg(imageName);
		
	}

}
