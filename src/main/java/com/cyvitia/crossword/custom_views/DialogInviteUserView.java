/*
 * A selectable list row for inviting a user. The constructor inflates the layout and sizes the
 * container, both texts and the checkbox from the screen width and the app's base text size.
 * init() then binds the name, the invite reward and the separator, and installs a checkbox
 * listener. Each check change swaps the coin background drawable between its on and off images and
 * forwards the new state to the caller's callback.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.CallbackFromCheckbox;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;

public class DialogInviteUserView extends RelativeLayout {

    private final Context mContext;
    private TextView txtViewName;
    private TextView txtCoins;
    private CheckBox checkSelection;
    private int screenSize;
    private int screenHeight;
    private String imageUrl;
    private final int screenDpi;
    private ImageView imgCoinsBg;
    private RelativeLayout puzzleCommonContainer;
    private boolean isSelected;

    public DialogInviteUserView(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.dialog_invite_user_view_new, this);
        txtViewName = (TextView) findViewById(R.id.txt_user_name);
        txtCoins = (TextView) findViewById(R.id.txt_count);
        checkSelection = (CheckBox) findViewById(R.id.user_selected);

        puzzleCommonContainer = (RelativeLayout) findViewById(R.id.layout_container);
        imgCoinsBg = (ImageView) findViewById(R.id.list_item_coin_bg);
        mContext = context;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenSize = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;
        initSizes();
    }

    private boolean isLast;
    private String userName;

    /**
     * Call once after construction, before the row is shown. The listener is installed before
     * setChecked, so a stored selection that differs from the box's current state runs the
     * listener, which updates the coin background and notifies the callback.
     */
    public void init(String imageUrl, String userName, final boolean isLast, final CallbackFromCheckbox callback, final boolean isSelected, final boolean checked) {
        this.isSelected = isSelected;
        this.isLast = isLast;
        this.imageUrl = imageUrl;
        this.userName = userName;
        // The last row hides its bottom separator, so the list does not end with a line; other
        // rows show it explicitly.
        if (isLast) {
            findViewById(R.id.container_element_bottom_separator).setVisibility(GONE);
        } else {
            findViewById(R.id.container_element_bottom_separator).setVisibility(VISIBLE);
        }

        txtViewName.setText(userName);
        // The reward is shown with a leading plus, for example a price of 50 gives "+50".
        txtCoins.setText("+" + SaveDataHelper.getInvitePrice(mContext));
        checkSelection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    imgCoinsBg.setImageResource(ContentViewHelper.getDrawable(mContext, "list_item_coin_bg_on"));
                }else{
                    imgCoinsBg.setImageResource(ContentViewHelper.getDrawable(mContext, "list_item_coin_bg_off"));

                }
                callback.callbackChecked(isChecked);
            }
        });
        checkSelection.setChecked(this.isSelected);
    }

    /**
     * The listener fires only if the box was unchecked, so the callback then receives true.
     */
    public void setChecked() {
        checkSelection.setChecked(true);
    }

    private void initSizes() {

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) puzzleCommonContainer.getLayoutParams();
        // Integer math runs left to right, for example width 1080: 2160/11 = 196, *370 = 72520,
        // /375 = 193 px.
        lp.height = screenSize * 2 / 11 * 370 / 375;

        // If the exception is swallowed, the container keeps the height from the layout.
        try {
            puzzleCommonContainer.setLayoutParams(lp);
        } catch (Exception ignored) {
        }

        txtViewName.setTextSize((CrosswordApplication.getBaseTextSize() / 13 * 4 / 10) * 9 / 16);
        txtCoins.setTextSize((CrosswordApplication.getBaseTextSize() / 13 * 3 / 10) * 9 / 16);

        ViewGroup.LayoutParams mParams = checkSelection.getLayoutParams();
        // The checkbox is square, for example width 1080: 270*37 = 9990, /34 = 293, /3 = 97, *2 =
        // 194 px on each side.
        mParams.height = screenSize / 4 * 37 / 34 / 3 * 2;
        mParams.width = screenSize / 4 * 37 / 34 / 3 * 2;

        try {
            checkSelection.setLayoutParams(mParams);
        } catch (Exception ignored) {
        }

    }

    /**
     * Reads the live checkbox state, which setChecked or user taps may have changed since init.
     */
    public boolean isChecked() {
        return checkSelection.isChecked();
    }
}
