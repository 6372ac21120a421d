/*
 * Listener that receives the integer code of a clicked key.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackKey {
    public void onKeyClicked(int keyCode);
}
