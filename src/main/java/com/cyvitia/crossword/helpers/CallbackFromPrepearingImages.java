/*
 * Listener that receives a boolean saying whether the images are ready.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackFromPrepearingImages {
    void callbackIsReady(boolean isReady);
}
