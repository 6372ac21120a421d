package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvitia.crossword.helpers.CallbackFromHintDialog;

/**
 * ImageView that tells a callback when an animation started on it has ended, so the owner can
 * start it again (the puzzle icon's repeating scale animation).
 */
public class MyImageView extends ImageView {

    private CallbackFromHintDialog mCallback;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(CallbackFromHintDialog callback) {
        mCallback = callback;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (mCallback != null) {
            mCallback.callbackPositive();
        }
    }
}
