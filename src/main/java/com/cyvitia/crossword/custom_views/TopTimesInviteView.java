/*
 * Builds an invite banner by inflating a layout into this frame, sizing and filling its texts from
 * the application's base text size and a stored award price, and wiring its overlay button. Every
 * constructor runs preinit, which inflates the layout, looks up the child views and sizes them.
 * init must then be called separately to give the button a callback; until it is, taps do nothing.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.CallbackFromCheckbox;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;

public class TopTimesInviteView extends FrameLayout {

    private int screenHeight, screenSize, screenDpi;
    private boolean isSelected;
    private boolean isLast;
    private TextView txtViewName, txtViewName2, txtViewButton, txtViewButton2;
    private ImageButton btn;
    private String userName;
    private String imageUrl;
    private FrameLayout puzzleCommonContainer;
    private Context mContext;

    public TopTimesInviteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        preinit(context);
    }

    public TopTimesInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preinit(context);

    }

    public TopTimesInviteView(Context context) {
        super(context);
        preinit(context);
    }

    /**
     * Shared by all three constructors. The layout is picked by name through ContentViewHelper and
     * attached directly to this view, so the findViewById calls below search the inflated
     * children.
     */
    private void preinit(Context context) {
        final LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = LayoutInflater.from(context).inflate(
                ContentViewHelper.getLayout(context, "top_times_invite_button"), this);
        txtViewName = (TextView) findViewById(R.id.txt_invite_button_top);
        txtViewName2 = (TextView) findViewById(R.id.txt_invite_button_top2);
        txtViewButton = (TextView) findViewById(R.id.txt_dialog_invite_friends);
        txtViewButton2 = (TextView) findViewById(R.id.txt_dialog_invite_friends_bottom);
        btn = (ImageButton) findViewById(R.id.login_button_over);
        puzzleCommonContainer = (FrameLayout) findViewById(R.id.layout_container);

        // Assigned before initSizes runs because initSizes reads mContext to fetch the award
        // price; moving this below that call would hand it a null context.
        mContext = context;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenSize = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;
        initSizes();

    }

    /**
     * Each tap plays the click sound first and then reports true to the callback. Calling init
     * again replaces the previous listener.
     */
    public void init(final CallbackFromCheckbox callback) {

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrosswordApplication.getMusicHelper().playClick();
                callback.callbackChecked(true);
            }
        });


    }

    private void initSizes(){

        // Divisions and multiplications run left to right, so with an integral base size each step
        // truncates. For a base of 768: 768/12=64, ×3=192, /12=16, ×10=160, /16=10.
        txtViewName.setTextSize(CrosswordApplication.getBaseTextSize() / 12 * 3 / 12 * 10 / 16);
        txtViewName2.setTextSize(CrosswordApplication.getBaseTextSize() / 14 * 3 / 12 * 10 / 16);
        // The award price stored under index 3 is spliced into the headline text.
        txtViewName.setText("Get "+SaveDataHelper.getAwardsPrice(mContext,3)+" more coins for FREE");
        txtViewName2.setText("Connect to FACEBOOK");
        txtViewButton.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 3 / 12 * 12 / 16);
        txtViewButton2.setTextSize(CrosswordApplication.getBaseTextSize() / 13 * 2 / 12 * 12 / 16);

    }

}
