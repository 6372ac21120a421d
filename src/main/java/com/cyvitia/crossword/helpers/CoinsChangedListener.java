package com.cyvitia.crossword.helpers;

/**
 * Told when the coin balance has changed, so a screen can show the new count.
 */
public interface CoinsChangedListener {
    void onCoinsChanged();
}
