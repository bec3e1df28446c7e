/*
 * Immutable description of one lane: its angle, id and usage code, where only usage code 1 marks
 * it as the lane to take.
 */
package com.garmin.android.obn.client.service.nav;

public class LaneInfo {
	public static final int ANGLE_0 = 0;
	/**
	 * Angles use 256 units per full turn, so 45 degrees is 32, 90 is 64, 270 is 192 and 315 is
	 * 224.
	 */
	public static final int ANGLE_45 = 32;
	public static final int ANGLE_90 = 64;
	public static final int ANGLE_270 = 192;
	public static final int ANGLE_315 = 224;

	private static final int USAGE_YES = 1;

	private final int mAngle;
	private final int mLaneId;
	private final int mUsage;
	

	public LaneInfo(int angle, int laneId, int usage) {
		mAngle = angle;
		mLaneId = laneId;
		mUsage = usage;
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
