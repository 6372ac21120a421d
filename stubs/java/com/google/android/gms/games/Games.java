// Stand-in for Google Play Games' Games entry points: the API and scope names a GoogleApiClient is
// built with, sign-out and the achievements calls. Nothing is sent anywhere; unlocking an
// achievement is accepted and dropped.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final Object API = "Games.API";
    public static final Object SCOPE_GAMES = "Games.SCOPE_GAMES";

    private Games() {
    }

    /**
     * The stand-in keeps no signed-in player apart from the client's connection, which the caller
     * ends with disconnect().
     */
    public static void signOut(GoogleApiClient client) {
    }

    public static final class Achievements {
        /** Action of the intent that opens the achievements screen. */
        public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

        private Achievements() {
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
        }
    }
}
