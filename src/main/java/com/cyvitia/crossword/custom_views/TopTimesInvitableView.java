/*
 * Builds one selectable invite row with a profile picture, a user name and a checkbox. The
 * constructor inflates the row and sizes it from the display metrics. init must then be called to
 * fill in the content and to register the callback that receives each checkbox change.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.CallbackFromCheckbox;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;

public class TopTimesInvitableView extends RelativeLayout {
	private int screenSize;
	private int screenHeight;
	private final int screenDpi;
	private final Context mContext;
	private RelativeLayout puzzleCommonContainer;
	private TextView txtViewName;
	private CheckBox checkSelection;
	private boolean isSelected;
	private boolean isLast;
    private String imageUrl;
    private String userName;
    private final ImageView puzzleIconView;

	public TopTimesInvitableView(Context context) {
		super(context);
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.top_times_invite_user_view, this);
        puzzleIconView = (ImageView) findViewById(R.id.profile_image);
        txtViewName = (TextView) findViewById(R.id.txt_user_name);
		checkSelection = (CheckBox)findViewById(R.id.user_selected);
		puzzleCommonContainer = (RelativeLayout)findViewById(R.id.layout_container);
		mContext = context;
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenSize = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		screenDpi = displayMetrics.densityDpi;
		initSizes();
	}

	/**
	 * Stores the row data and hides the bottom separator on the last row. It first tries
	 * setWithoutExecute and starts a download task for the same URL only when that returns false.
	 * Concatenating with "" passes the text "null" instead of null when no URL is given.
	 */
	public void init(String imageUrl, String userName, boolean isLast, final CallbackFromCheckbox callback, boolean isSelected) {
        this.isSelected = isSelected;
        this.isLast = isLast;
        this.imageUrl = imageUrl;
        this.userName = userName;

		if (isLast) findViewById(R.id.container_element_bottom_separator).setVisibility(View.GONE);

        if (!(new DownloadImageIfNeeded(puzzleIconView, mContext, false)).setWithoutExecute("" + imageUrl)) {
            (new DownloadImageIfNeeded(puzzleIconView, mContext, false)).execute("" + imageUrl);
        }

        txtViewName.setText(userName);
		checkSelection.setChecked(this.isSelected);
		// The listener is attached after setChecked above, so the initial state never reaches the
		// callback; only later changes do, each with its new value.
		checkSelection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				callback.callbackChecked(isChecked);
			}
		});

	}

	/**
	 * If the box was unticked, the listener registered by init reports true to the callback.
	 */
	public void setChecked() {
		checkSelection.setChecked(true);
	}

	private void initSizes() {
		try {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) puzzleCommonContainer
					.getLayoutParams();
			// The row height is a quarter of the width scaled by 37/36 in integer math: 1080 px
			// gives 270 * 37 / 36 = 277. If the params are missing or of another type, the
			// inflated height stays.
			params.height = (screenSize / 4) * 37 / 36;
			puzzleCommonContainer.setLayoutParams(params);
		} catch (Exception e) {
		}
		// The size is in sp. Dividing by densityDpi offsets the density scaling that setTextSize
		// applies, and height/width * 9/16 is 1 on a 16:9 portrait screen.
		txtViewName.setTextSize((float) screenSize / 13f * 6f / 12f
				* (float) Const.DEFAULT_DPI / (float) screenDpi
				* (float) screenHeight / (float) screenSize
				* (float) 9 / (float) 16);

		try {
			ViewGroup.LayoutParams params = checkSelection.getLayoutParams();
			// The checkbox is a square two thirds of the row height: 277 / 3 * 2 = 184 px.
			params.height = ((screenSize / 4) * 37 / 36) / 3 * 2;
			params.width = ((screenSize / 4) * 37 / 36) / 3 * 2;
			checkSelection.setLayoutParams(params);
		} catch (Exception e) {
		}

	}
}
