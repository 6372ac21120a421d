/*
 * Base activity that caps the font scale at 1 when each screen is created, and builds centred
 * custom toasts sized from a width the caller passes in. Subclasses may override userChanged,
 * which does nothing here.
 */
package com.cyvitia.crossword.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.FontCreateHelper;

public class ParentActivity extends Activity {

	public void userChanged(){}

	public void adjustFontScale(Configuration configuration) {
		// Only scales above 1 are changed. A scale of 1.3 becomes 1 and scaledDensity becomes
		// equal to density, so sp text renders at the default size. Scales of 1 or less are left
		// as they are.
		if (configuration.fontScale > 1) {
			configuration.fontScale = 1;
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			metrics.scaledDensity = configuration.fontScale * metrics.density;
			getBaseContext().getResources().updateConfiguration(configuration, metrics);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		adjustFontScale(getResources().getConfiguration());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The box is w*20/23 wide. It is w/6 high for text shorter than 35 characters and w/3 high
	 * otherwise. For example, w = 1080 gives 939 × 180 or 939 × 360.
	 */
	protected  void createToast(final int w, String text){
		FrameLayout llayout = new FrameLayout(this);
		llayout.setBackgroundColor(Color.TRANSPARENT);
		final TextView textView = new TextView(this);
		textView.setTextColor(getResources().getColor(R.color.colorBase));
		textView.setTypeface(FontCreateHelper.get(this, "Lato-Bold"));
		textView.setTextSize(CrosswordApplication.getBaseTextSize() / 65);
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);

		ImageView imageView = new ImageView(ParentActivity.this);
		try {
			imageView.setImageResource(R.drawable.toast_bg_v2);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((w * 20) / 23, text.length() < 35 ? w / 6 : w / 3);
			imageView.setLayoutParams(params);
			llayout.setLayoutParams(params);
			llayout.addView(imageView);

			llayout.addView(textView);
		}catch (Exception e){

		}
		try {		
			// The TextView gets layout params only when addView above succeeded. If that block
			// threw, getLayoutParams returns null and the catch skips the resize.
			ViewGroup.LayoutParams buttonParams = textView.getLayoutParams();
			buttonParams.height = text.length() < 35 ? w / 6 : w / 3;
			buttonParams.width = (w * 20) / 23;
			textView.setLayoutParams(buttonParams);
		}catch (Exception e){

		}
		Toast toast = new Toast(this); 
		toast.setView(llayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
