/*
 * Single-method callback that hands a PieData object to its implementer.
 */
package com.cyvitia.crossword.helpers;

import com.cyvitia.crossword.data.PieData;

public interface CallbackWithPieData {
    void callbackPieData(PieData data);
}
