/*
 * Holds a list of lane info entries and counts lanes, treating a null list as zero lanes.
 */
package com.garmin.android.apps.viago.hybrid.map;

import com.garmin.android.obn.client.service.nav.LaneInfo;

import java.util.List;

public class LaneInfoWrapper {

    private List<LaneInfo> mLaneInfo;

    public LaneInfoWrapper(List<LaneInfo> laneInfo) {
        mLaneInfo = laneInfo;
    }

    public List<LaneInfo> getLaneInfo() {
        return mLaneInfo;
    }

    public int getNumberOfLanes() {
        return mLaneInfo != null ? mLaneInfo.size() : 0;
    }
}
