// Stand-in for the old Supersonic mediation core's RewardedVideoManager (com.supersonic.b.f): what
// an adapter reports about its rewarded video. The mediation core is not part of the app, so the
// manager only logs the reports.
package com.supersonic.b.f;

import com.supersonic.b.BaseAdapter;
import com.supersonic.b.d.AdapterError;
import com.supersonic.b.d.LogCategory;
import com.supersonic.b.d.Logger;
import com.supersonic.b.e.Placement;

public class RewardedVideoManager {

    public void onAvailabilityChanged(boolean available, BaseAdapter adapter) {
        report("available: " + available, adapter);
    }

    /** The report of a completed video for its placement: the user earns the placement's reward. */
    public void onVideoRewarded(Placement placement, BaseAdapter adapter) {
        report("completed for " + placement, adapter);
    }

    public void onShowFailed(AdapterError error, BaseAdapter adapter) {
        report("show failed: " + error, adapter);
    }

    public void onVideoStarted(BaseAdapter adapter) {
        report("video started", adapter);
    }

    public void onVideoEnded(BaseAdapter adapter) {
        report("video ended", adapter);
    }

    private void report(String event, BaseAdapter adapter) {
        Logger.getInstance().log(LogCategory.Type.INTERNAL, "RewardedVideo " + adapter.getProviderName() + ": " + event, 1);
    }
}
