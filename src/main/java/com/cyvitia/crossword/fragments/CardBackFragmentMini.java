/*
 * Shows the clue list for the mini crossword on the back of the card and an image overlay that
 * hides itself when tapped. onCreateView binds the inherited listView, mImage and mImageCapture
 * fields, asks the host MindBlasterMiniCrossActivity to hide its back control and enables the
 * list. addToList sends new words to the BackFragmentListAdapterMini: it either rebuilds the
 * adapter or reuses it, and then scrolls the list to the index that updateWords returns. The image
 * methods decide "showing" from mImage's visibility, so a tap on the image and
 * invertShowingImageState act on the same state.
 */
package com.cyvitia.crossword.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MindBlasterMiniCrossActivity;
import com.cyvitia.crossword.adapters.BackFragmentListAdapterMini;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.BackFragmentElementhDataHolder;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;

import java.util.ArrayList;

public class CardBackFragmentMini extends CardBackFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View fragment = inflater.inflate(R.layout.fragment_card_back, container, false);

        listView = (ListView) fragment.findViewById(R.id.listView);

        mScreenWidth = getResources().getDisplayMetrics().widthPixels;

        mImageCapture = (ImageView) fragment.findViewById(R.id.image_capture);

        mImage = (ImageView) fragment.findViewById(R.id.image);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrosswordApplication.getMusicHelper().playClick();
                mImage.setVisibility(View.GONE);
            }
        });

        ((MindBlasterMiniCrossActivity) getActivity()).hideBack();

        enableListClicks(true);

        return fragment;
    }

    @Override
    public void invertShowingImageState(String imageTest){
        // Toggles from the current visibility: VISIBLE or INVISIBLE leads to hideImage, GONE leads
        // to showImage.
        if (!isImageShowing()) {
            showImage(imageTest);
        } else {
            hideImage();
        }
    }

    @Override
    public boolean isImageShowing() {
        // Only GONE counts as hidden, so an INVISIBLE image still reports as showing.
        boolean isShow = mImage.getVisibility() != View.GONE;
        return isShow;
    }

    @Override
    public void hideImage() {
        mImage.setVisibility(View.GONE);
    }

    @Override
    public void showImage(String url) {

        try {

            // If setWithoutExecute returns true, nothing more is done; on false a new
            // DownloadImageIfNeeded is built and executed with the same url. Any exception is
            // caught and ignored, so callers never see a failure.
            DownloadImageIfNeeded downloadImageIfNeeded = new DownloadImageIfNeeded(mImage, getActivity(), false);
            if(!downloadImageIfNeeded.setWithoutExecute(url)) {
                downloadImageIfNeeded = new DownloadImageIfNeeded(mImage, getActivity(), false);
                downloadImageIfNeeded.execute(url);
            }

        } catch (Exception exc) {

        }

    }

    /**
     * Replaces itemsList and dataAdapter with a new adapter over items and attaches it to
     * listView, so any earlier row state is dropped.
     */
    private void initList(ArrayList<BackFragmentElementhDataHolder> items) {

        itemsList = items;

        dataAdapter = new BackFragmentListAdapterMini(getActivity(), R.layout.back_fragment_elementh, itemsList);

        listView.setAdapter(dataAdapter);

        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        listView.invalidate();
    }

    @Override
    public void setSelectedItem(int word){
        // listView is assigned only in onCreateView, so a call made before that is ignored.
        if (listView!=null) {
            listView.setSelection(word);
        }
    }

    @Override
    public void addToList(final ArrayList<BackFragmentElementhDataHolder> items, boolean isClickOrUpdate) {

        // When true, a non-empty items list rebuilds the adapter first. With null or empty items
        // the existing dataAdapter is reused, so it must already exist.
        if (isClickOrUpdate) {

            if (items != null && items.size() > 0) {
                initList(items);
            }

            // The returned index is used as a list position to scroll to.
            int result = dataAdapter.updateWords(items, ((MindBlasterMiniCrossActivity) getActivity()).getLastWordIsHorizontal());

            // Scrolls only when result lies outside the visible rows. For example, with rows 0..4
            // visible and result 7 it scrolls, and with result 3 it does nothing. setSelection is
            // posted to the list so that it runs after clearFocus has been handled on the UI
            // thread.
            if ( result < listView.getFirstVisiblePosition() || result > listView.getLastVisiblePosition()) {
                // Some thing should happen in UI so whenever you do that make sure you put it inside UI Thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.clearFocus();
                        // the requested position which you want to
                        // select after selecting listview position

                        listView.post(new Runnable() {
                            @Override
                            public void run() {

                                listView.setSelection(result);
                            }
                        });
                    }
                });
            }

        } else {

            // Unlike the branch above, this path never rebuilds the adapter and works on the
            // current rows.
            int result = dataAdapter.updateWords(items, ((MindBlasterMiniCrossActivity) getActivity()).getLastWordIsHorizontal());


            // A negative index skips scrolling, highlighting and notifyDataSetChanged.
            if ( result >= 0) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The visible range is read inside the UI-thread runnable, not when the
                        // runnable is queued.
                        if ( result < listView.getFirstVisiblePosition() || result > listView.getLastVisiblePosition()) {

                            listView.clearFocus();

                            // the requested position which you want to
                            // select after selecting listview position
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

                    // Only the row at result gets colorGameLineItemSelectBG; every other row is
                    // reset to 0. For example, with result 2 and 5 rows, rows 0, 1, 3 and 4 get 0.
                    for (int i = 0; i < dataAdapter.getCount(); i++) {

                        if (result == i) {
                            dataAdapter.getItem(i).setBgCommonViewColor(getActivity().getResources().getColor(R.color.colorGameLineItemSelectBG));
                        } else {
                            dataAdapter.getItem(i).setBgCommonViewColor(0);
                        }
                    }
                }
                // The row colours live in the data holders, so the adapter must be notified before
                // the rows redraw with them.
                dataAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public ListView getLinearLayout() {
        return listView;
    }

    @Override
    public ImageView getmImageCapture() {
        return mImageCapture;
    }

    @Override
    public void enableListClicks(boolean isEnable) {

        try {

            if (isEnable) {
                listView.setEnabled(true);
            } else {
                listView.setEnabled(false);
            }

        } catch (Exception exc) {

        }

    }
}
