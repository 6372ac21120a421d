package com.cyvitia.crossword.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * The game's popup: a dialog without a title bar over a dimmed, translucent window, filled from one
 * of the dialog_* layouts. DialogHelper builds and shows every one of them; the screens keep the
 * returned dialog only to cancel, dismiss or ask isShowing().
 */
public class CustomDialog extends Dialog {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTicker;
    private long mTickPeriod;

    public CustomDialog(Context context, int layoutId) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(layoutId);
    }

    /**
     * Sets the text of a view of the layout; a null text hides the view.
     */
    public void setText(int viewId, CharSequence text) {
        TextView view = (TextView) findViewById(viewId);
        if (view == null) {
            return;
        }
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public CharSequence getText(int viewId) {
        TextView view = (TextView) findViewById(viewId);
        return view == null ? null : view.getText();
    }

    public void setOnClick(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void hideView(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Runs ticker now and then every period ms while the dialog is up; it stops when the dialog
     * closes.
     */
    public void startTicker(Runnable ticker, long period) {
        stopTicker();
        mTicker = ticker;
        mTickPeriod = period;
        ticker.run();
        mHandler.postDelayed(mTick, period);
    }

    public void stopTicker() {
        mHandler.removeCallbacks(mTick);
        mTicker = null;
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mTicker == null) {
                return;
            }
            mTicker.run();
            if (mTicker != null) {
                mHandler.postDelayed(mTick, mTickPeriod);
            }
        }
    };

    @Override
    protected void onStop() {
        stopTicker();
        super.onStop();
    }
}
