/*
 * Refreshes the owning TopTimesActivityNew's profile display when a time fetch completes, ignoring
 * the received UTC time.
 */
package com.cyvitia.crossword.activities;

import com.cyvitia.crossword.helpers.CallbackFromTimeGetting;

class TimeCallback implements CallbackFromTimeGetting{
    final TopTimesActivityNew activity;
    TimeCallback(final TopTimesActivityNew activity){
        this.activity=activity;
    }
    @Override
    public void callbackCallTimeResult(long timeUTC) {
        activity.notifyProfile();
    }
}
