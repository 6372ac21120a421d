/*
 * Refreshes the tournament leaderboard list each time a time result arrives through this callback;
 * the received UTC value itself is not used.
 */
package com.cyvitia.crossword.activities;

import com.cyvitia.crossword.helpers.CallbackFromTimeGetting;

class TimeResultCallback implements CallbackFromTimeGetting {
    final TournamentLeaderboardActivity activity;

    TimeResultCallback(TournamentLeaderboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callbackCallTimeResult(long UTCDateTime) {
        activity.updateList2();
    }
}
