/*
 * Builds the daily-crossword menu screen, with three puzzle tiles (daily, pro, premium) and a back
 * button, inside a host that must be a MenuActivity. onCreateView inflates the layout, sizes the
 * three tile containers from the display metrics, scales their text from the application's base
 * text size and wires the clicks. onResume then fills in the day-dependent content: the icons, the
 * weekday caption and each tile's solved-or-date line. Because that content is recomputed on every
 * resume, the screen reflects puzzles finished meanwhile and a change of day when it comes back.
 */
package com.cyvitia.crossword.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.FragmentsEnum;
import com.cyvitia.crossword.helpers.GetIconByDayHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

public class FragmentHomeDaily extends Fragment {
    /**
     * Root view kept from onCreateView so that onResume, which runs after it, can refresh the
     * texts.
     */
    View view;
    private int mScreenSize;
    private int mScreenHeight;
    private int mScreenDpi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_daily, container, false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenSize = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mScreenDpi = dm.densityDpi;

        // On wide screens the containers are narrowed according to the aspect ratio
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.container_daily).getLayoutParams();
        // Tile width starts at the screen width less 12 pixels. When the width-to-height ratio
        // exceeds 0.5, the width is shrunk by 0.5 divided by that ratio, so it tracks half the
        // screen height. Example at 1080x1920: the ratio is 0.5625, so the width is 1068 * 0.5 /
        // 0.5625 = 949.
        params.width = dm.widthPixels - 12;
        if ((float) dm.widthPixels / dm.heightPixels > 0.5f){
            params.width = (int) (params.width * 0.5f / ((float) dm.widthPixels / dm.heightPixels));
            // Height uses left-to-right integer arithmetic: 949 * 840 / 990 = 805, then 805 * 368
            // / 999 = 296. Each division truncates, so reordering the factors changes the result.
            // Both branches use the same height formula; only the width differs.
            params.height = params.width * 840/990 * 368/999;
        }else{
            // At 1080x2400 (ratio 0.45) the width stays 1068, and the height is 1068 * 840 / 990 =
            // 906, then 906 * 368 / 999 = 333.
            params.height = params.width * 840/990 * 368/999;
        }
        // One LayoutParams object is applied to all three containers, so they always get the same
        // size; sizing one tile differently needs its own params.
        view.findViewById(R.id.container_daily).setLayoutParams(params);
        view.findViewById(R.id.container_pro).setLayoutParams(params);
        view.findViewById(R.id.container_premium).setLayoutParams(params);

        ((TextView)view.findViewById(R.id.txt_daily)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        ((TextView)view.findViewById(R.id.txt_pro)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        ((TextView)view.findViewById(R.id.txt_premium)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        ((TextView)view.findViewById(R.id.txt_daily_top)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
        ((TextView)view.findViewById(R.id.txt_daily_bottom)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
        ((TextView)view.findViewById(R.id.txt_pro_top)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
        ((TextView)view.findViewById(R.id.txt_pro_bottom)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
        ((TextView)view.findViewById(R.id.txt_premium_top)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
        ((TextView)view.findViewById(R.id.txt_premium_bottom)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);

        // Click listeners are set once per created view; the texts are not filled here but in
        // onResume.
        initClicks(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onCreateView, so the solved state and the date are current
        // each time the screen reappears.
        initTexts(view);
    }

    private void initTexts(View viewRoot) {
        // Every field below derives from this one timestamp: the device clock minus the stored
        // time correction. Day, weekday, month, year and icons therefore all describe the same
        // instant.
        long currentMillis = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(getActivity());
        String day = "" + Utils.getDayByMillis(currentMillis);
        String dayOfWeek = Const.WEEK_NAME_ARRAY_LIST.get(Utils.getDayOfWeekByMillis(currentMillis));
        String year = "" + Utils.getYearByMillis(currentMillis);
        String month = Const.MONTH_NAME_ARRAY_LIST.get(Utils.getMonthByMillis(currentMillis));

        ((ImageButton)viewRoot.findViewById(R.id.btn_daily)).setImageDrawable(getResources().getDrawable(GetIconByDayHelper.getIconRes(getActivity(), Utils.getDayOfWeekByMillis(currentMillis))));
        ((ImageButton)viewRoot.findViewById(R.id.btn_pro)).setImageDrawable(getResources().getDrawable(GetIconByDayHelper.getIconResPro(getActivity(), Utils.getDayOfWeekByMillis(currentMillis))));
        ((ImageButton)viewRoot.findViewById(R.id.btn_premium)).setImageDrawable(getResources().getDrawable(GetIconByDayHelper.getIconResPremium(getActivity(), Utils.getDayOfWeekByMillis(currentMillis))));

        // Upper-case weekday for the big tile captions; its length also picks the letter spacing
        // further down.
        dayOfWeek = Const.WEEK_NAME_ARRAY_LIST.get(Utils.getDayOfWeekByMillis(currentMillis)).toUpperCase();

        // Completion is looked up by today's begin time as a string key plus a puzzle number: 1
        // for daily, 2 for pro, 3 for premium.
        long todayBeginTime = Utils.getTodayBeginTime(getActivity());
        boolean wasFinishedDaily = SaveDataHelper.getWasFinishedCrosswordById(getActivity(), todayBeginTime + "", 1);
        boolean wasFinishedPro = SaveDataHelper.getWasFinishedCrosswordById(getActivity(), todayBeginTime + "", 2);
        boolean wasFinishedPremium = SaveDataHelper.getWasFinishedCrosswordById(getActivity(), todayBeginTime + "", 3);

        // A solved tile shows "Solved" in yellow. Otherwise it shows its label and the date, such
        // as "Daily, <day> <month> <year>", in the base color. The same pattern repeats for pro
        // and premium.
        if (wasFinishedDaily){
            ((TextView)viewRoot.findViewById(R.id.txt_daily_bottom)).setText("Solved");
            ((TextView)viewRoot.findViewById(R.id.txt_daily_bottom)).setTextColor(getResources().getColor(R.color.colorTextYellow));
        }else{
            ((TextView)viewRoot.findViewById(R.id.txt_daily_bottom)).setText("Daily, " + day + " " + month + " " + year);
            ((TextView)viewRoot.findViewById(R.id.txt_daily_bottom)).setTextColor(getResources().getColor(R.color.colorBase));
        }
        if (wasFinishedPro){
            ((TextView)viewRoot.findViewById(R.id.txt_pro_bottom)).setText("Solved");
            ((TextView)viewRoot.findViewById(R.id.txt_pro_bottom)).setTextColor(getResources().getColor(R.color.colorTextYellow));
        }else{
            ((TextView)viewRoot.findViewById(R.id.txt_pro_bottom)).setText("Pro, " + day + " " + month + " " + year);
            ((TextView)viewRoot.findViewById(R.id.txt_pro_bottom)).setTextColor(getResources().getColor(R.color.colorBase));
        }
        if (wasFinishedPremium){
            ((TextView)viewRoot.findViewById(R.id.txt_premium_bottom)).setText("Solved");
            ((TextView)viewRoot.findViewById(R.id.txt_premium_bottom)).setTextColor(getResources().getColor(R.color.colorTextYellow));
        }else{
            ((TextView)viewRoot.findViewById(R.id.txt_premium_bottom)).setText("Premium, " + day + " " + month + " " + year);
            ((TextView)viewRoot.findViewById(R.id.txt_premium_bottom)).setTextColor(getResources().getColor(R.color.colorBase));
        }


        ((TextView)viewRoot.findViewById(R.id.txt_daily)).setText(dayOfWeek);
        ((TextView)viewRoot.findViewById(R.id.txt_pro)).setText(dayOfWeek);
        ((TextView)viewRoot.findViewById(R.id.txt_premium)).setText(dayOfWeek);

        // Longer weekday captions get tighter letter spacing in ems: under 7 characters 0.68,
        // exactly 7 characters 0.55, and 8 or more 0.38. A 6-letter name takes the first branch; a
        // 9-letter one takes the last.
        if (dayOfWeek.length() < 7){
            ((TextView)viewRoot.findViewById(R.id.txt_daily)).setLetterSpacing(0.68f);
            ((TextView)viewRoot.findViewById(R.id.txt_pro)).setLetterSpacing(0.68f);
            ((TextView)viewRoot.findViewById(R.id.txt_premium)).setLetterSpacing(0.68f);
        }else if(dayOfWeek.length() < 8){
            ((TextView)viewRoot.findViewById(R.id.txt_daily)).setLetterSpacing(0.55f);
            ((TextView)viewRoot.findViewById(R.id.txt_pro)).setLetterSpacing(0.55f);
            ((TextView)viewRoot.findViewById(R.id.txt_premium)).setLetterSpacing(0.55f);
        }else {
            ((TextView)viewRoot.findViewById(R.id.txt_daily)).setLetterSpacing(0.38f);
            ((TextView)viewRoot.findViewById(R.id.txt_pro)).setLetterSpacing(0.38f);
            ((TextView)viewRoot.findViewById(R.id.txt_premium)).setLetterSpacing(0.38f);
        }
    }

    /**
     * Every handler casts getActivity() to MenuActivity, so hosting this fragment in another
     * activity throws a ClassCastException on click.
     */
    private void initClicks(View viewRoot) {
        // The daily, pro and premium tiles pass 4, 2 and 3 respectively to
        // MenuActivity.handleClickBtnDaily.
        viewRoot.findViewById(R.id.btn_daily).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MenuActivity)getActivity()).handleClickBtnDaily(4);
            }
        });
        viewRoot.findViewById(R.id.btn_pro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MenuActivity)getActivity()).handleClickBtnDaily(2);
            }
        });
        viewRoot.findViewById(R.id.btn_premium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MenuActivity)getActivity()).handleClickBtnDaily(3);
            }
        });
        // Back calls playActivity(1) on the application's music helper, then asks MenuActivity to
        // show the HOME fragment.
        viewRoot.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrosswordApplication.getMusicHelper().playActivity(1);
                ((MenuActivity)getActivity()).handleClickToday(FragmentsEnum.HOME);
            }
        });
    }
}
