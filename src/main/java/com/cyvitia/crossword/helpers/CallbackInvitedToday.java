/*
 * Listener that receives today's invited data as an org.json JSONArray.
 */
package com.cyvitia.crossword.helpers;

import org.json.JSONArray;

public interface CallbackInvitedToday {
    void callbackCallTodayInvited(JSONArray jsonArray);
}
