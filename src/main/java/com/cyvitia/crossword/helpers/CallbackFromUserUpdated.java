package com.cyvitia.crossword.helpers;

import java.util.ArrayList;

public interface CallbackFromUserUpdated {
    /**
     * levelXP holds one Integer per level entry.
     */
    void callbackCallUserDataResult(int life, ArrayList<Integer> levelXP, int countItems, int keys, int streak);
}
