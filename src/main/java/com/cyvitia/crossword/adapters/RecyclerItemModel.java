/*
 * Holds the top, centre and bottom texts and the image resource id for one row of
 * RecyclerViewItemMainAdapter.
 */
package com.cyvitia.crossword.adapters;

public class RecyclerItemModel {
    String mTxtTop;
    String mTxtCenter;
    String mTxtBotom;
    int mImage;

    public RecyclerItemModel(String mTxtTop, String mTxtCenter, String mTxtBotom, int mImage) {
        this.mTxtTop = mTxtTop;
        this.mTxtCenter = mTxtCenter;
        this.mTxtBotom = mTxtBotom;
        this.mImage = mImage;
    }
}
