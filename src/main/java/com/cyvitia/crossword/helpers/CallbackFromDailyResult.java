package com.cyvitia.crossword.helpers;

public interface CallbackFromDailyResult {
    /**
     * Delivers the daily, pro and premium tournament results in one call.
     */
    void callbackCallDailyResult(int placeDaily, int placePro, int placePremium, int coinsDaily, int coinsPro, int coinsPremium, int typeDaily, int typePro, int typePremium, String dateDaily, String datePro, String datePremium, int xpDaily, int xpPro, int xpPremium);
}
