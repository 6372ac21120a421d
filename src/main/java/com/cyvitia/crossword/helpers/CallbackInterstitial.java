/*
 * Mirrors interstitial ad lifecycle events: ready, opened, closed, shown, clicked and initialized.
 * The load, show and init failures each carry an IronSourceError.
 */
package com.cyvitia.crossword.helpers;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface CallbackInterstitial {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(IronSourceError error);

    void onInterstitialAdOpened();

    void onInterstitialAdClosed();

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdShowFailed(IronSourceError error);

    void onInterstitialAdClicked();

    void onInterstitialAdInitSuccess();

    void onInterstitialAdInitFailed(IronSourceError error);
}
