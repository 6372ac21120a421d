/*
 * Listener that receives today's invite count and the list of invited players.
 */
package com.cyvitia.crossword.helpers;

import java.util.ArrayList;

public interface CallbackFromInvitedAward {
    void callbackCallInvitedDataResult(int todayCount, ArrayList<String> todayInvitedPlayers);
}
