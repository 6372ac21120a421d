/*
 * No-argument listener through which a place result is signalled.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackFromPlace {
    void callbackCallPlaceResult();
}
