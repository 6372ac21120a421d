/*
 * Menu panel with three image buttons for awards, top times and weekly, each in a container sized
 * from the screen. onCreateView computes one width and height and applies them to all three
 * containers. It then sets the label text size and letter spacing and wires each button to a
 * MenuActivity handler, so the host must be a MenuActivity.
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

public class FragmentAwardsSelector extends Fragment {

    View view;
    private View awardsView;
    private int mScreenHeight;
    private int mScreenDpi;
    private int mScreenSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_awards_selector, container, false);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenSize = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDpi = metrics.densityDpi;

        // Подгоняем контейнер с элементами...

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.findViewById(R.id.container_awards).getLayoutParams();
        // Широта...

        int maxSize = metrics.widthPixels - 12;

        // per is width over height; only screens wider than half their height, with per above .5,
        // shrink maxSize to half of it divided by per.
        float per = (float) metrics.widthPixels / (float) metrics.heightPixels;

        if (per > .5f) {
            // On a 1080 by 1920 screen, per is .5625, maxSize starts at 1068 and becomes (int)
            // (534 / .5625) = 949.
            int mm = (int) ((maxSize * .5f) / per);
            maxSize = mm;
        }

        // Continuing that example, width = 900 * 949 / 990 = 862 and then height = 503 * 862 / 999
        // = 434, both by integer division.
        layoutParams.width = (900 * maxSize) / 990;
        // Высота...

        layoutParams.height = (503 * layoutParams.width) / 999;

        // The same LayoutParams object is set on all three containers, so they share one size.
        view.findViewById(R.id.container_awards).setLayoutParams(layoutParams);
        view.findViewById(R.id.container_top_times).setLayoutParams(layoutParams);
        view.findViewById(R.id.container_weekly).setLayoutParams(layoutParams);

        awardsView = view.findViewById(R.id.container_awards);

        // Задаем размер текста...

        ((TextView) view.findViewById(R.id.txt_awards)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        ((TextView) view.findViewById(R.id.txt_top_times)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        ((TextView) view.findViewById(R.id.txt_weekly)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);

        ((TextView) view.findViewById(R.id.txt_awards)).setLetterSpacing(.65f);
        ((TextView) view.findViewById(R.id.txt_top_times)).setLetterSpacing(.38f);
        ((TextView) view.findViewById(R.id.txt_weekly)).setLetterSpacing(.45f);

        // Listeners are attached after sizing; each click casts the host to MenuActivity only when
        // it fires.
        initClicks(view);

        return view;

    }


    private void initClicks(View v) {

        final View view = v;

        ImageButton switchTutorial = (ImageButton) view.findViewById(R.id.btn_awards);
        switchTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MenuActivity) getActivity()).handleClickBtnAwards();
            }
        });

        ImageButton specialButton = (ImageButton) view.findViewById(R.id.btn_top_times);
        specialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MenuActivity) getActivity()).handleClickBtnTopTimes();
            }
        });


        ImageButton configurationButton = (ImageButton) view.findViewById(R.id.btn_weekly);
        configurationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MenuActivity) getActivity()).handleClickBtnWeekly();
            }
        });

    }

    /**
     * Returns the awards container, whose size was set in onCreateView, for callers to animate.
     */
    public View getAwardsToAnimate() {
        return awardsView;
    }

}
