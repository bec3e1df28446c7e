/*
 * Stores one lane's angle, id and usage code for lane guidance and hands them unchanged to an
 * OtaLaneInfo; only usage 1 marks the lane to take.
 */
package com.garmin.android.apps.viago.offboardroute;

import com.garmin.android.gal.objs.OtaLaneInfo;

/**
 * The LaneInfo provides information on the lane guidance
 */
public class LaneInfo {

    /**
     * The angle codes fit a scale of 256 units per full turn: 45 degrees is 0x20 = 32, and 270
     * degrees is 0xC0 = 192.
     */
    public static final int ANGLE_45 = 0x20;
    public static final int ANGLE_90 = 0x40;
    public static final int ANGLE_270 = 0xC0;
    public static final int ANGLE_315 = 0xE0;
    public static final int ANGLE_0 = 0;


    private static final int USAGE_YES = 1;

    private final int mAngle;
    private final int mLaneId;
    private final int mUsage;

	public LaneInfo(int angle, int laneId, int usage) {
		mAngle = angle;
		mLaneId = laneId;
		mUsage = usage;
	}
	
	public OtaLaneInfo createOtaLaneInfo() {
		return new OtaLaneInfo(mAngle, mLaneId, mUsage);
	}

    public int getAngle() {
        return mAngle;
    }

    public int getLaneId() {
        return mLaneId;
    }

    public boolean isCorrectLane() {
        return mUsage == USAGE_YES;
    }

    public int getUsage() {
        return mUsage;
    }
	
}
