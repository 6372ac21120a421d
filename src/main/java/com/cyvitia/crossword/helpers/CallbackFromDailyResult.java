package com.cyvitia.crossword.helpers;

public interface CallbackFromDailyResult {
    /**
     * Delivers one finished daily puzzle's full result in one call.
     */
    void callbackCallDailyResult(int time, int hint, int error, int correct, int total, int score, int coin, int streak, int streakMultiplier, String puzzleId, String puzzleTitle, String worldName, int movesToFillCoins, int movesCimulative, int place);
}
