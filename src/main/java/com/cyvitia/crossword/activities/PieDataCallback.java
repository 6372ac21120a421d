/*
 * Receives pie level data through the request callback interface and passes it unchanged to the
 * activity's inCallback.
 */
package com.cyvitia.crossword.activities;

import com.cyvitia.crossword.data.PieData;
import com.cyvitia.crossword.helpers.CallbackWithPieData;

class PieDataCallback implements CallbackWithPieData {
    final MindBlasterPieActivity activity;
    PieDataCallback(final MindBlasterPieActivity activity) {
        this.activity = activity;
    }
    @Override
    public void callbackPieData(PieData piedata) {
        activity.inCallback(piedata);
    }
}
