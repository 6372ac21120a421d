// Stand-in for ironSource's AdInfo: which ad unit a LevelPlay callback is about.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String mAdUnit;

    public AdInfo(String adUnit) {
        mAdUnit = adUnit;
    }

    @Override
    public String toString() {
        return "AdInfo{" + mAdUnit + "}";
    }
}
