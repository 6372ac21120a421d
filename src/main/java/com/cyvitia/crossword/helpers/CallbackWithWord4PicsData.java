/*
 * Single-method callback that hands a Word4PicsData object to its implementer.
 */
package com.cyvitia.crossword.helpers;

import com.cyvitia.crossword.data.Word4PicsData;

public interface CallbackWithWord4PicsData {
    void callbackWord4PicsData(Word4PicsData data);
}
