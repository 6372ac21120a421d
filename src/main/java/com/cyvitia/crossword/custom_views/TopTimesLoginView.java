/*
 * Shows a call-to-action block with two header lines, several button captions and an image button.
 * All three constructors run preinit. preinit inflates the layout found by name through
 * ContentViewHelper.getLayout, looks up the child views, records the display metrics and sizes the
 * block and its texts. The button does nothing until init registers a listener. That listener
 * plays the click sound and then reports true to the callback.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.CallbackFromCheckbox;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;

	public class TopTimesLoginView extends RelativeLayout {

		@SuppressWarnings("unused")
		private String imageUrl;
		@SuppressWarnings("unused")
		private String userName;
		private int screenSize;
		private int screenDpi;
		private int screenHeight;
		private Context mContext;
		private RelativeLayout puzzleCommonContainer;
		private TextView txtViewName, txtViewName2, txtViewButton, txtViewButton2;
		private ImageButton btn;

		@SuppressWarnings("unused")
		private boolean isLast;
		private boolean isSelected;

		
		public TopTimesLoginView(final Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			preinit(context);
		}

		public TopTimesLoginView(final Context context, AttributeSet attrs) {
			super(context, attrs);
			preinit(context);
		}

		public TopTimesLoginView(final Context context) {
			super(context);
			preinit(context);
		}

		private void preinit(final Context context) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LayoutInflater.from(context).inflate(ContentViewHelper.getLayout(context,"top_times_login_button"), this);
			txtViewName = (TextView) findViewById(R.id.txt_invite_button_top);
			txtViewName2 = (TextView) findViewById(R.id.txt_invite_button_top2);
			txtViewButton = (TextView) findViewById(R.id.txt_dialog_invite_friends);
			txtViewButton2 = (TextView) findViewById(R.id.txt_dialog_invite_friends_bottom);
			btn = (ImageButton)findViewById(R.id.btn_invite);
			puzzleCommonContainer = (RelativeLayout)findViewById(R.id.layout_container);
			mContext = context;
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			screenSize = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
			screenDpi = displayMetrics.densityDpi;
			initSizes();
		}

		/**
		 * Must be called after construction for the button to respond; calling it again replaces
		 * the listener.
		 */
		public void init(final CallbackFromCheckbox callback) {
			btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CrosswordApplication.getMusicHelper().playClick();
					callback.callbackChecked(true);
				}
			});
		}

		private void initSizes() {
			try {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer
						.getLayoutParams();
				// The integer steps run left to right and each one truncates. A width of 1080
				// gives 277, then 277 * 80 / 55 = 402, then 402 * 74 / 64 = 464 px. If the params
				// cannot be read or set, the inflated height stays.
				params.height = (screenSize / 4) * 37 / 36 *80/55*74/64;
				puzzleCommonContainer.setLayoutParams(params);
			} catch (Exception e) {
			}
			txtViewName.setTextSize((float) screenSize / 13f * 5f / 12f
					* (float) Const.DEFAULT_DPI / (float) screenDpi
					* (float) screenHeight / (float) screenSize
					* (float) 10 / (float) 16);
			txtViewName2.setTextSize((float) screenSize / 13f * 3f / 12f
					* (float) Const.DEFAULT_DPI / (float) screenDpi
					* (float) screenHeight / (float) screenSize
					* (float) 10 / (float) 16);

			// The first header includes the amount from SaveDataHelper.getAwardsPrice for index 3.
			// That amount is read once at construction, so a later change shows only in a new
			// view.
			this.txtViewName.setText("Get "+SaveDataHelper.getAwardsPrice(mContext, 3)+" more coins for FREE");
			this.txtViewName2.setText("Connect to Facebook");
			// The three captions share the 2/12 fraction and differ only in the final ratio:
			// 13/14, 13/16 and 12/16.
			txtViewButton.setTextSize((float) screenSize / 13f * 2f / 12f
					* (float) Const.DEFAULT_DPI / (float) screenDpi
					* (float) screenHeight / (float) screenSize
					* (float) 13 / (float) 14);
			txtViewButton2.setTextSize((float) screenSize / 13f * 2f / 12f
					* (float) Const.DEFAULT_DPI / (float) screenDpi
					* (float) screenHeight / (float) screenSize
					* (float) 13 / (float) 16);

			// Looked up locally, because it is only sized here and is kept in no field.
			TextView txtViewButton3 = (TextView) findViewById(R.id.txt_dialog_invite_friends_bottom3);
			txtViewButton3.setTextSize((float) screenSize / 13f * 2f / 12f
					* (float) Const.DEFAULT_DPI / (float) screenDpi
					* (float) screenHeight / (float) screenSize
					* (float) 12 / (float) 16);
		}
	}
