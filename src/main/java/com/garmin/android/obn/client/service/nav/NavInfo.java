/*
 * Mutable snapshot of navigation progress shared inside this package: current maneuver, distances
 * and times to it, to the via point and to the end, heading, street, lanes and camera list.
 * mPosition is final and updated in place.
 */
package com.garmin.android.obn.client.service.nav;

import com.garmin.android.apps.viago.offboardroute.Position;

import java.util.ArrayList;
import java.util.List;

class NavInfo
{
    final Position mPosition = new Position();
    Maneuver mManeuver;
    int mDistanceToManeuver;
    int mDistanceRemaining;
    int mDistanceToVia;
    int mHeading;
    int mCurrentLeg;
    int mCurrentLegSegment;
    int mCurrentGuidancePoint;
    int mSpeedCategory;
    int mTimeToManeuver;
    int mTimeRemaining;
    int mTimeToVia;
    boolean mViaPointManeuver;
    boolean mDestinationManeuver;
    String mCurrentStreet;
    Position mCurrentVertex;
    ArrayList<String> mSafetyCamList;
    List<LaneInfo> mCurrentLaneInfo;
}
