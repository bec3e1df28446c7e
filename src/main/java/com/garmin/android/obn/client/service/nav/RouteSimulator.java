/*
 * Simulates a drive along a route by keeping a running distance traveled and placing the position
 * at that distance along the legs' vertices. Each step adds speed times the multiplier to the
 * distance; the real-time variant also multiplies by the seconds elapsed. findNextLeg then moves
 * to the leg that contains that distance and takes its speed, and findSegmentUpToDistance
 * interpolates between the vertices around it and updates the heading. skipTo resets the counters
 * and restarts from a chosen record. Because the speed starts at zero, the first step moves
 * nothing and only sets the speed used by the next step.
 */
package com.garmin.android.obn.client.service.nav;

import com.garmin.android.obn.client.nav.NavConstants;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.settings.SettingsConstants;
import com.garmin.android.obn.client.util.math.FP32;
import com.garmin.android.obn.client.util.math.SemicircleMath;

import java.util.List;

/**
 * Takes a {@link Route} and simulates driving along it a regular intervals.
 */
public class RouteSimulator
{
    // constants
    // ---------
    private final Route mRoute;
    /**
     * Scales the distance added per step; a value of 2 doubles how far each step moves.
     */
    private final int mMultiplier;
    private final int mVehicle;
    private int i;
    
    // current position
    // ----------------
    private int mSpeed;
    private float mHeading; // in degrees
    private final Position mPosition; // in semicircles

    // current segment in the route
    // ----------------------------
    private int mCurrentLeg;
    /**
     * Vertex that starts the segment the position lies on; it never decreases within a leg and
     * goes back to 0 when the leg changes or on reset.
     */
    private int mCurrentVertex;

    // current status
    // --------------
    private int mDistanceTraveledUpToLeg;
    /**
     * Distance from the start of the current leg to mCurrentVertex; added to
     * mDistanceTraveledUpToLeg, it gives the point where the vertex walk resumes.
     */
    private int mDistanceTraveledUpToVertex;
    private int mDistanceTraveled;
    /**
     * Zero means no real-time step has run yet; reset leaves this value as it is.
     */
    private long mLastPositionTime;

    public RouteSimulator(final Route route, final int multiplier, final int vehicle)
    {
        mRoute = route;
        mMultiplier = multiplier;
        mVehicle = vehicle;

        mPosition = new Position(mRoute.mSourcePoint);

        // Set the heading based on the first two points in the first leg
        int size = route.getRouteRecordCount();
        for (int i = 0; i < size; ++i)
        {
            // Uses the first non-maneuver record whose leg has at least two vertices; if there is
            // none, the heading stays 0.
            if (!route.isManeuver(i))
            {
                final RouteLeg routeLeg = route.getRouteLeg(i);
                final List<Position> vertices = routeLeg.getVertices();

                if (vertices.size() >= 2)
                {
                    final Position p1 = vertices.get(0);
                    final Position p2 = vertices.get(1);
                    int headingSC = (int) (FP32.atan(p2.lon - p1.lon >> 8, p2.lat - p1.lat >> 8) >> 16);
                    // The upper 16 bits of the atan result count 32768 per half circle, so a value
                    // of 16384 converts to 90 degrees.
                    mHeading = (float) headingSC * 180 / 32768;
                    break;
                }
            }
        }
    }

    public Route getRoute()
    {
        return mRoute;
    }

    public float getHeading()
    {
        return mHeading;
    }

    public int getSpeed()
    {
        return mSpeed;
    }

    public void getPosition(final Position position)
    {
        position.set(mPosition);
    }

    public int getLatitude()
    {
        return mPosition.lat;
    }

    public int getLongitude()
    {
        return mPosition.lon;
    }

    public int getLeg()
    {
        return mCurrentLeg;
    }

    private void reset()
    {
        mSpeed = 0;
        mHeading = 0;
        mCurrentLeg = 0;
        mCurrentVertex = 0;
        mDistanceTraveled = 0;
        mDistanceTraveledUpToLeg = 0;
        mDistanceTraveledUpToVertex = 0;
        mPosition.set(mRoute.mSourcePoint);
    }

    public boolean skipTo(final int fromLeg)
    {
        reset();
        boolean returnCode = false;

        final Route route = mRoute;

        // Find a point in the route that has vertices, if the from leg does not have any
        int legCount = route.getRouteRecordCount();
        int realFromLeg = fromLeg;

        // Moves forward from fromLeg past legs whose vertex lists are null or empty, and stops at
        // the first record for which getRouteLeg returns null.
        for (; realFromLeg < legCount; ++realFromLeg)
        {
            final RouteLeg leg = route.getRouteLeg(realFromLeg);

            if (leg == null)
                break;
            final List<Position> verts = leg.getVertices();
            if (!(verts == null || verts.isEmpty()))
            {
                break;
            }
        }

        // Sum the lengths of the legs before the start leg, stopping at the end of the legs.
        int currentLeg;
        // Sums only the route legs before the start record, so mDistanceTraveledUpToLeg becomes
        // the distance along the route at which that record begins.
        for (currentLeg = 0; currentLeg < realFromLeg && currentLeg < legCount; ++currentLeg)
        {
            if (route.isRouteLeg(currentLeg))
            {
                final RouteLeg leg = route.getRouteLeg(currentLeg);
                mDistanceTraveledUpToLeg += leg.getLength();
            }
        }
        mCurrentLeg = currentLeg;
        mDistanceTraveled = mDistanceTraveledUpToLeg;

        // Past the last record, the position jumps to the destination and the method returns
        // false; a leg with vertices or a maneuver returns true.
        if (currentLeg == legCount)
        {
            mPosition.set(mRoute.mRouteDestination);
        }
        else if (route.isRouteLeg(currentLeg))
        {
            final RouteLeg leg = route.getRouteLeg(currentLeg);
            final List<Position> vertices = leg.getVertices();
            if (vertices.size() > 0)
            {
                mPosition.set(vertices.get(0));
                returnCode = true;
            }
        }
        else if (route.isManeuver(currentLeg))
        {
            final Maneuver maneuver = route.getManeuver(currentLeg);
            mPosition.set(maneuver.getPosition());
            returnCode = true;
        }

        return returnCode;
    }

    public boolean getNextPositionRealtime()
    {
        long now = System.currentTimeMillis();

        if (0 == mLastPositionTime)
        {
            mLastPositionTime = now;
        }

        // The first call measures zero seconds, so it moves nothing.
        float elapsedSeconds = (now - mLastPositionTime) / 1000.0f;

        mLastPositionTime = now;
        // The compound assignment drops the fraction when it stores into the int; for example,
        // speed 20, 1.5 seconds and multiplier 2 add 60.
        mDistanceTraveled += mSpeed * elapsedSeconds * mMultiplier;

        boolean returnValue = false;

        if (findNextLeg())
        {
            findSegmentUpToDistance();
            returnValue = true;
        }

        return returnValue;
    }

    /**
     * Get the position of the next fix based on the current speed. The distance traveled
     * advances by the speed times the multiplier on each call.
     * 
     * @return False if the simulation is over (ie; at destination). The current simulation
     *         position can be gathered by calling getPosition().
     */
    public boolean getNextPosition()
    {
        mDistanceTraveled += mSpeed * mMultiplier;

        boolean returnValue = false;
        if (findNextLeg())
        {
            findSegmentUpToDistance();
            returnValue = true;
        }

        return returnValue;
    }

    private boolean findNextLeg()
    {
        boolean findNextLeg = false;
        final Route route = mRoute;
        int end = route.getRouteRecordCount();
        while (mCurrentLeg < end)
        {
            final RouteLeg leg = route.getRouteLeg(mCurrentLeg);
            // Records without a leg add no length but are still stepped over.
            if (leg != null)
            {
                // A leg is kept while its end lies beyond the distance traveled. With leg lengths
                // 100 and 50 and 120 traveled, the first leg is passed and 100 is added; the
                // second leg is kept because 150 exceeds 120.
                if (mDistanceTraveledUpToLeg + leg.getLength() > mDistanceTraveled)
                {
                    mSpeed = getRoadSpeed(leg);
                    findNextLeg = true;
                    break;
                }
                mDistanceTraveledUpToLeg += leg.getLength();
            }
            mCurrentVertex = 0;
            mDistanceTraveledUpToVertex = 0;
            ++mCurrentLeg;
        }

        // Returns false once every record has been passed, which ends the simulation.
        return findNextLeg;
    }

    private boolean findSegmentUpToDistance()
    {
        final RouteLeg leg = mRoute.getRouteLeg(mCurrentLeg);
        final List<Position> vertices = leg.getVertices();
        final int vertexCount = vertices.size();

        int currentDistance = mDistanceTraveledUpToLeg + mDistanceTraveledUpToVertex;
        Position previousVertex = vertices.get(mCurrentVertex);
        Position currentVertex;

        boolean result = false;
        for (int i = mCurrentVertex + 1; i < vertexCount; ++i)
        {
            currentVertex = vertices.get(i);

            final int distanceBetweenPoints = (int) SemicircleMath.semicircleDeltaToDistance(previousVertex,
                    currentVertex);
            // Whole segments that end before the distance traveled are consumed, and their lengths
            // are added to mDistanceTraveledUpToVertex.
            if (currentDistance + distanceBetweenPoints < mDistanceTraveled)
            {
                previousVertex = currentVertex;

                mDistanceTraveledUpToVertex += distanceBetweenPoints;
                currentDistance += distanceBetweenPoints;
            }
            else
            {
                // Distance left inside this segment. For example, a segment of length 100 from
                // (0,0) to (1000,2000) with 25 left puts the position at (250,500).
                final long distanceFraction = mDistanceTraveled - currentDistance;

                if (distanceBetweenPoints > 0)
                {
                    // Working in long keeps the product of a coordinate difference and the
                    // leftover distance from overflowing an int before the division.
                    long distDiff = currentVertex.lat - previousVertex.lat;
                    distDiff *= distanceFraction;
                    distDiff /= distanceBetweenPoints;

                    long lonDiff = currentVertex.lon - previousVertex.lon;
                    lonDiff *= distanceFraction;
                    lonDiff /= distanceBetweenPoints;

                    mPosition.lat = previousVertex.lat + (int)distDiff;
                    mPosition.lon = previousVertex.lon + (int)lonDiff;

                    int headingSC = (int) (FP32.atan(currentVertex.lon - previousVertex.lon >> 8,
                            currentVertex.lat - previousVertex.lat >> 8) >> 16);
                    mHeading = (float) headingSC * 180 / 32768;
                }
                else
                {
                    // A zero-length segment would divide by zero, so the position snaps to the
                    // segment's end and the heading is kept.
                    mPosition.set(currentVertex);
                }

                // Points at the segment's start, so the next call resumes inside the same segment.
                mCurrentVertex = i - 1;
                result = true;
                break;
            }
        }

        if (!result)
        {
            // When the distance passes the last vertex, the position is left unchanged and later
            // walks start from the last vertex.
            mCurrentVertex = vertexCount - 1;
        }

        return result;
    }

    private int getRoadSpeed(final RouteLeg leg)
    {
        // Pedestrian mode uses a fixed speed of 5, whatever the leg's speed category.
        return inPedestrianMode() ? 5 : NavConstants.getRoadSpeed(leg.getSpeedCategory());
    }

    private boolean inPedestrianMode()
    {
        return mVehicle == SettingsConstants.VEHICLE_PEDESTRIAN;
    }
}
