/*
 * Read-only view of the current navigation data (speed, distances, times, turn, lane and signpost
 * details) that map state managers receive in updateUi. Subclasses supply every value and release
 * their own resources in onDestroy.
 */
package com.garmin.android.apps.viago.hybrid.map;

import com.garmin.android.apps.viago.hybrid.signpost.SignpostInfo;
import com.garmin.android.gal.objs.NavInfo;

public abstract class AbstractNavInfo {

	public abstract boolean isPedestrian();

	public abstract boolean getHasGpsFix();

	public abstract float getCurrentSpeed();

	public abstract float getDestinationDistance();

	public abstract long getTimeToDestination();

	public abstract float getDirectionOfTravel();

	public abstract float getSpeedLimit();

	public abstract float getDistanceToVia();

	public abstract long getTimeToVia();

	public abstract int getActiveRouteWaypoint();

	public abstract String getRoadText();

	public abstract int getCurrentGuidancePointIndex();

	public abstract float getDistanceToNextTurn();

	public abstract NavInfo.TurnArrowIconType getTurnArrowIndex();

	public abstract SignpostInfo getSignpostInfo();

	public abstract String getNextTurnStreet();

	public abstract double getElevation();

	public abstract void onDestroy();

	public abstract LaneInfoWrapper getCurrentLaneInfo();

}
