/*
 * Listener that receives a current time value as a long.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackFromTimeGetting {
    void callbackCallTimeResult(long curTime);
}
