/*
 * Back side of a card: a list of entries backed by BackFragmentListAdapter plus an image overlay
 * that can be toggled. The host must be a MainActivity, which the fragment casts to call hideBack,
 * read the last word direction and resume its timer. Callers feed entries through addToList, which
 * either rebuilds the adapter and scrolls to the chosen row, or updates the existing adapter,
 * highlights one row and scrolls to it when it is off screen. Inside addToList, scrolling is
 * posted to the list rather than done at once.
 */
package com.cyvitia.crossword.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MainActivity;
import com.cyvitia.crossword.adapters.BackFragmentListAdapter;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.BackFragmentElementhDataHolder;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;

import java.util.ArrayList;

public class CardBackFragment extends Fragment {

    protected ListView listView;
    protected ImageView mImage;
    protected ImageView mImageCapture;
    /**
     * Stays null until initList runs, so the non-scrolling branch of addToList requires an earlier
     * scrolling call with a non-empty list.
     */
    protected BackFragmentListAdapter dataAdapter = null;
    protected ArrayList<BackFragmentElementhDataHolder> itemsList;
    protected int mScreenWidth;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_card_back, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;

        mImageCapture = (ImageView) rootView.findViewById(R.id.image_capture);

        mImage = (ImageView) rootView.findViewById(R.id.image);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrosswordApplication.getMusicHelper().playClick();
                mImage.setVisibility(View.GONE);
            }
        });

        ((MainActivity) getActivity()).hideBack();

        // Clicks start enabled; enableListClicks can turn them off later.
        enableListClicks(true);
        return rootView;
    }

    public void invertShowingImageState(String imagePath) {
        if (!isImageShowing()) showImage(imagePath);
        else hideImage();
    }

    /**
     * INVISIBLE counts as showing here, since only GONE is treated as hidden.
     */
    public boolean isImageShowing() {
        return (mImage.getVisibility() != View.GONE);
    }

    public void hideImage() {
        mImage.setVisibility(View.GONE);
    }

    public void showImage(String imagePath) {

        try {
            // When setWithoutExecute returns false, a fresh DownloadImageIfNeeded is executed as a
            // task to load the same path.
            if (!new DownloadImageIfNeeded(mImage, getActivity(), false).setWithoutExecute(imagePath)) {
                new DownloadImageIfNeeded(mImage, getActivity(), false).execute(imagePath);
            }
        } catch (Exception e) {

        }

    }

    /**
     * itemsList keeps the caller's array itself, and a new adapter replaces any earlier one.
     */
    private void initList(ArrayList<BackFragmentElementhDataHolder> itemsArray) {

        itemsList = itemsArray;

        dataAdapter = new BackFragmentListAdapter(getActivity(),
                R.layout.back_fragment_elementh, itemsList);

        listView.setAdapter(dataAdapter);
        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });

        listView.invalidate();

    }

    public void setSelectedItem(final int k) {
        if (listView != null) {
            listView.setSelection(k);
        }
    }

    public void addToList(final ArrayList<BackFragmentElementhDataHolder> itemsArray, final boolean isScrollToSelectedItem) {

        if (!isScrollToSelectedItem) {
            // In this branch nothing changes unless updateWords returns an index of zero or more;
            // that index drives both scrolling and highlighting.
            final int result = dataAdapter.updateWords(itemsArray, ((MainActivity) getActivity()).getLastWordIsHorizontal());
            if (result >= 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls only when the row lies outside the visible range, for example
                        // row 12 while rows 3 to 9 are visible; focus is cleared and setSelection
                        // is queued on the list instead of run inside this runnable.
                        if (result < listView.getFirstVisiblePosition() || result > listView.getLastVisiblePosition()) {
                            listView.clearFocus();
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setSelection(result);
                                }
                            });
                        }
                    }
                });


                if (result < 0) {
                    dataAdapter.getItem(0).setBgCommonViewColor(getActivity().getResources().getColor(R.color.colorGameLineItemSelectBG));
                } else {
                    // Exactly one row gets the selection colour and every other row is reset to 0,
                    // so an earlier highlight does not linger.
                    for (int k = 0; k < dataAdapter.getCount(); k++) {
                        if (result == k) {
                            dataAdapter.getItem(k).setBgCommonViewColor(getActivity().getResources().getColor(R.color.colorGameLineItemSelectBG));
                        } else {
                            dataAdapter.getItem(k).setBgCommonViewColor(0);
                        }
                    }
                }

                // Redraws the rows with their new colours.
                dataAdapter.notifyDataSetChanged();

            }
        } else {
            // A null or empty array keeps the current adapter; the timer is resumed either way.
            if (itemsArray != null && itemsArray.size() > 0) initList(itemsArray);
            ((MainActivity) getActivity()).resumeTimer(false, true, false);
            final int result = dataAdapter.updateWords(itemsArray, ((MainActivity) getActivity()).getLastWordIsHorizontal());

            // A row already on screen needs no scroll: row 5 with rows 3 to 9 visible returns
            // here.
            if (result >= listView.getFirstVisiblePosition() && result <= listView.getLastVisiblePosition())
                return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listView.clearFocus();
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(result);

                        }
                    });
                }
            });
        }

    }

    public ListView getLinearLayout() {
        return listView;
    }

    public ImageView getmImageCapture() {
        return mImageCapture;
    }

    /**
     * Enables or disables the whole ListView according to the flag.
     */
    public void enableListClicks(boolean enableClicks) {

        try {
            if (enableClicks) {
                listView.setEnabled(true);
            } else {
                listView.setEnabled(false);
            }
        } catch (Exception e) {

        }

    }

}
