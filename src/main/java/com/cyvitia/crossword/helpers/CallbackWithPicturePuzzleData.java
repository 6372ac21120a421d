/*
 * Single-method callback that hands a PicturePuzzleData object to its implementer.
 */
package com.cyvitia.crossword.helpers;

import com.cyvitia.crossword.data.PicturePuzzleData;

public interface CallbackWithPicturePuzzleData {
    void callbackPicturePuzzleData(PicturePuzzleData data);
}
