// Stand-in for the old Supersonic mediation core's rewarded-video placement (com.supersonic.b.e).
package com.supersonic.b.e;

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
