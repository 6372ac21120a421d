/*
 * Single-method callback that hands a MiniCrossData object to its implementer.
 */
package com.cyvitia.crossword.helpers;

import com.cyvitia.crossword.data.MiniCrossData;

public interface CallbackWithMiniCrossData {
    void callbackMiniCrossData(MiniCrossData data);
}
