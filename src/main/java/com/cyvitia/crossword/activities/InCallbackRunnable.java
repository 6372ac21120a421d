/*
 * Holds a pie activity and its level data so that a later run() passes that data to the activity's
 * inCallback, on whichever thread runs it.
 */
package com.cyvitia.crossword.activities;

import com.cyvitia.crossword.data.PieData;

class InCallbackRunnable implements Runnable {
    final MindBlasterPieActivity activity;
    final PieData pieData;
    InCallbackRunnable(final MindBlasterPieActivity activity, final PieData pieData) {
        this.activity = activity;
        this.pieData = pieData;
    }

    @Override
    public void run() {
        activity.inCallback(pieData);
    }
}
