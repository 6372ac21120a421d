// Stand-in for ironSource's Placement: the placement a rewarded video was shown for. The app reads
// nothing from it; the amount it credits comes from its own settings (the video price).
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String mPlacementName;

    public Placement(String placementName) {
        mPlacementName = placementName;
    }

    @Override
    public String toString() {
        return "Placement{" + mPlacementName + "}";
    }
}
