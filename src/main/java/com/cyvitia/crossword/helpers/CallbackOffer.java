/*
 * Offerwall event listener; onOfferwallAdCredited receives the credits and the running total, and
 * returns a boolean to its caller.
 */
package com.cyvitia.crossword.helpers;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface CallbackOffer {

    void onOfferwallOpened();

    void onOfferwallShowFail(IronSourceError ironSourceError);

    boolean onOfferwallAdCredited(int credits, final int totalCredits, boolean totalCreditsFlag);

    void onOfferwallClosed();

    void onOfferwallAvailable(boolean isAvailable);
}
