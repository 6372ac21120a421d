// Stand-in for the old Supersonic mediation core's InterstitialManager (com.supersonic.b.f): what
// an adapter reports about its interstitial. The mediation core is not part of the app, so the
// manager only logs the reports.
package com.supersonic.b.f;

import com.supersonic.b.BaseAdapter;
import com.supersonic.b.d.AdapterError;
import com.supersonic.b.d.LogCategory;
import com.supersonic.b.d.Logger;

public class InterstitialManager {

    public void onInitSuccess(BaseAdapter adapter) {
        report("init success", adapter);
    }

    public void onInitFailed(AdapterError error, BaseAdapter adapter) {
        report("init failed: " + error, adapter);
    }

    public void onLoadSuccess(BaseAdapter adapter) {
        report("load success", adapter);
    }

    public void onLoadFailed(AdapterError error, BaseAdapter adapter) {
        report("load failed: " + error, adapter);
    }

    public void onShowFailed(AdapterError error, BaseAdapter adapter) {
        report("show failed: " + error, adapter);
    }

    public void onAdShown(BaseAdapter adapter) {
        report("shown", adapter);
    }

    public void onAdImpression(BaseAdapter adapter) {
        report("impression", adapter);
    }

    public void onAdClosed(BaseAdapter adapter) {
        report("closed", adapter);
    }

    public void onAdClicked(BaseAdapter adapter) {
        report("clicked", adapter);
    }

    private void report(String event, BaseAdapter adapter) {
        Logger.getInstance().log(LogCategory.Type.INTERNAL, "Interstitial " + adapter.getProviderName() + ": " + event, 1);
    }
}
