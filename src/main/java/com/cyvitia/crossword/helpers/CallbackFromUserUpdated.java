package com.cyvitia.crossword.helpers;

import java.util.ArrayList;

public interface CallbackFromUserUpdated {
    /**
     * coinsOrPlace is the coin count, or the place for the ranking requests; awards holds the ids
     * of the user's awards.
     */
    void callbackCallUserDataResult(int coinsOrPlace, ArrayList<Integer> awards, int gems, int energy, int energySize);
}
