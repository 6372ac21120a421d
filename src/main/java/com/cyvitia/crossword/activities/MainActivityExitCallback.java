package com.cyvitia.crossword.activities;

import android.os.Handler;

import com.cyvitia.crossword.helpers.CallbackFromHintDialog;

/**
 * Answer of MainActivity's exit confirmation. Leaving runs MainActivityExitRunnable a moment
 * later, after the dialog has closed; staying resumes the game.
 */
class MainActivityExitCallback implements CallbackFromHintDialog {
	final MainActivity mainActivity;

	MainActivityExitCallback(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void callbackPositive() {
		mainActivity.setDialogShowing(false);
		new Handler().postDelayed(new MainActivityExitRunnable(this), 200);
	}

	@Override
	public void callbackNegative() {
		mainActivity.setDialogShowing(false);
		mainActivity.resumeTimer(false, false, false);
	}
}
