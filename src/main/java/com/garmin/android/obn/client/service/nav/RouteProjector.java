package com.garmin.android.obn.client.service.nav;

import com.garmin.android.obn.client.nav.NavConstants;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.nav.RouteState;
import com.garmin.android.obn.client.util.math.FP16;
import com.garmin.android.obn.client.util.math.FP32;
import com.garmin.android.obn.client.util.math.LinearMath;
import com.garmin.android.obn.client.util.math.SemicircleMath;

import java.util.List;

/**
 * Based on location fixes, calculates positions on-route or off-route and reports the result in a NavInfo.
 * 
 */
class RouteProjector
{
	// routines to find next maneuver along route
	
    /** ratio of Speed Category/ GPS error/ route segment length */
    static final double RECALC_DISTANCE_SCALE_TABLE[] =
    {
            1, 1, 1, 1.25, 1.5, 1.75, 2.25,
            2.55, 3, 3
    };
    
   
    /**
     * Indices into the four-element array that findCurrentSegment fills and projectPosition reads.
     * The values are raw semicircles, not shifted.
     */
    private static final int LAT1 = 0;  // start point of segment
    private static final int LON1 = 1;
    private static final int LAT2 = 2;  // end point of segment
    private static final int LON2 = 3;
    
    /**
     * This also marks "no leg matched yet" for retSegment in findCurrentSegment, so it is compared
     * against leg indices as well as headings.
     */
    private static final int INVALID_HEADING = -1;

    // array index for calculated stats
    private static final int DISTANCE_TO_TURN        = 0;
    /**
     * These positions must match the order of the array built at the end of calculateDistances.
     */
    private static final int TIME_TO_TURN            = 1;
    private static final int DISTANCE_TO_ROUTE_FINISH = 2;
    private static final int TIME_TO_ROUTE_FINISH    = 3;
    private static final int DISTANCE_TO_VIA         = 4;
    private static final int TIME_TO_VIA             = 5;
    
    
	/** Referent to current route being navigated */
    private final Route mRoute;
    
    /** Storage for profile values */
    private final NavProfile mNavProfile;
    
    /** Set to current, matched point on route after calling findWhereIAm() */
    private final Position mMatchedPoint = new Position();

    /** Current leg being matched */
    private int mCurrentLeg;
    
    /** Current leg segment being matched */
    private int mCurrentLegSegment;
    
    /** Last guidance point passed */
    private int mCurrentGuidancePoint;
    
    /** Heading of the matched segment (upper 16 bits of FP32.atan) */
    private int mCurrentHeading;
    
    /**
     * Constructor
     * @param route
     * @param profile
     */
    public RouteProjector(Route route, NavProfile profile)
    {
        mRoute = route;
        mNavProfile = profile;
        
        // initialize current leg
        for (int i = route.getFirstRouteLegIndex(), n=route.getRouteRecordCount(); i<n; ++i)
        {
            // Legs with no vertices are skipped because findCurrentSegment cannot match against
            // them. If no leg qualifies, mCurrentLeg keeps its default of 0.
            if (route.isRouteLeg(i) && !route.getRouteLeg(i).getVertices().isEmpty())
            {
                mCurrentLeg = i;
                break;
            }
        }

        // initialize current guidance point
        mCurrentGuidancePoint = route.getFirstManeuverIndex();
    }

    /**
     * Project current location onto route and calculate stats to maneuver. Updates data in parameter navInfo and returns
     * a status indicating if on route.
     *
     * <p>
     * Algorithm is based on finding a minimum distance to route segments.
     * </p>
     * <p>
     * Only segments in the current leg, and any subsequent legs until a match is found, are searched.
     * </p>
     */
    public RouteState findWhereIAm(Position coord, int heading, int speed, NavInfo navInfo)
    {
    	RouteState status = RouteState.ON_ROUTE;
    	
    	// Holds the matched segment's end points, indexed LAT1..LON2. It is only filled when
    	// findCurrentSegment returns ON_ROUTE.
    	int []inLegAt = new int[4];
    	
	    // first, find the segment the position matches
	    final RouteState seg = findCurrentSegment(coord, heading, speed, inLegAt);
	    
	    // Off route, the raw fix becomes the matched point, so distances and times are still
	    // computed from it.
	    if (seg != RouteState.ON_ROUTE)
	    {
	    	// if we can't find current segment, then use passed in position
	        mMatchedPoint.set(coord);
	        status = updateNavInfo(navInfo);
	
	        // NEW_MANEUVER takes precedence over the segment status. Any other result, including
	        // DESTINATION, is replaced by it.
	        if (status!=RouteState.NEW_MANEUVER)
	            status = seg;
	    }
	    else
	    {
	    	// Snaps mMatchedPoint onto the segment and sets mCurrentHeading before updateNavInfo
	    	// reads them. For a zero-length segment the raw fix stored by findCurrentSegment
	    	// stays.
	    	projectPosition(inLegAt, coord);
	        status = updateNavInfo(navInfo); // update NavInfo with next guidance point, and stats
	    }
	    
	    return status;
    }
    
    /** 
     * Find the route segment nearest to the given position.
     * <p>
     * Algorithm is based on the minimum distance to every segment in current route leg as well as subsequent legs until
     * a match is found. 
     * </p>
     * @param pos
     * @param heading
     * @param speed
     * @param inLegAt output parameters storing the lat and long of the leg segment
     * @return RouteState.ON_ROUTE or RouteState.OFF_ROUTE
     */
    private RouteState findCurrentSegment(Position pos,
                           int heading,
                           int speed,
                           int []inLegAt)
    {
        final Route route = mRoute;
        // Smallest accepted distance so far. A later segment must be strictly closer to replace
        // it.
        int retDistance = Integer.MAX_VALUE;
        int retSegment = INVALID_HEADING;
        
        // iterate through legs and find segment with least distance to current point
        for (int i=mCurrentLeg, np=route.getRouteRecordCount(); i<np; ++i)
        {
            // Non-leg records separate legs. Reaching one after a match ends the search with that
            // match.
            if (!route.isRouteLeg(i))
            {
                // not a route leg; if we have already found a matching point, return it
                if (retSegment != INVALID_HEADING)
                {
                    return RouteState.ON_ROUTE;
                }
                continue;
            }
            final RouteLeg routeLeg = route.getRouteLeg(i);
            final List<Position> vertices = routeLeg.getVertices();
            if (vertices.isEmpty()) continue;
            
            boolean cornerRule = false;
            
            // get distance from current position to each segment in leg
            int speedCategory = routeLeg.getSpeedCategory();
            // An out-of-range speed category falls back to 0, so the table lookup stays inside the
            // array.
            if (speedCategory < 0 || speedCategory > mNavProfile.recalcDistanceTable.length-1)
                speedCategory = 0;
            
            final int distanceRule = mNavProfile.recalcDistanceTable[speedCategory];
            Position p1 = vertices.get(0);
            
            for (int j=1, jsize=vertices.size(); j<jsize; ++j)
            {
                final Position p2 = vertices.get(j);
                
                // Vertices are compared with the low 8 bits dropped, the same resolution as the
                // distance test. p1 still advances, so the next segment starts at this vertex.
                if ((p1.lat >> 8) == (p2.lat >> 8) && (p1.lon >> 8) == (p2.lon >> 8))
                {
                    // points are identical, no need to process this segment
                    p1 = p2;
                    continue;
                }

                // Get the orthogonal distance to visual segment if falls within the segment
                int distance = Integer.MAX_VALUE;
                
                try  // a division by zero leaves distance at MAX_VALUE
                {
                    distance = LinearMath.distanceFromPointToLine(
                            (p1.lat >> 8), (p1.lon >> 8), (p2.lat >> 8), (p2.lon >> 8),  // line segment
                            (pos.lat >> 8),  (pos.lon >> 8) );  // coordinate
                } catch (ArithmeticException e) {}
                
                // A result of -1 is handled with the corner rule, which measures the distance to
                // the segment start p1 only.
                if (distance == -1) // use corner rule
                {
                    long x = Math.abs(p1.lat - pos.lat) >> 8;
                    long y = Math.abs(p1.lon - pos.lon) >> 8;
                    	
                    // The corner rule applies only when both axis offsets at the >>8 scale are
                    // under distanceRule. Otherwise distance stays -1 and the segment is rejected.
                    if (x < distanceRule && y < distanceRule)
                    {
                        // if abs of each dimension is larger than rule, off the table altogether
                        // use corner rule, find distance to nearest corner
                        long c1 = Math.abs(p1.lat - pos.lat) >> 8;
                        long c2 = Math.abs(p1.lon - pos.lon) >> 8;
                        // The corner distance uses coordinates shifted by 8, the units of the
                        // offsets tested just above and of distanceRule.
                        distance = (int) FP32.sqrt(c1*c1 + c2*c2);
                        cornerRule = true;
                    }
                }
                
                // Our distance is valid if it's within distanceRule. Otherwise, if the corner rule was not used,
                // it is also valid on a fast road when the heading is valid and the speed matches the road speed
                boolean validDistance = false;
                // The fast-road branch ignores distanceRule. It needs speed category 6 or higher,
                // and speed must be within 7 of that category's road speed.
                if ((distance >= 0 && distance < distanceRule) 
                   || 
                   (!cornerRule && 
                    distance > 0 && // *NOT* within corner rule (ie., it's distance-to-perpendicular !)
                    speedCategory > 5 && 
                    heading != INVALID_HEADING && // heading must be valid
                    Math.abs(NavConstants.getRoadSpeed(speedCategory) - speed) < 7))
                {
                	validDistance = true;
                }
                
                if (distance >= 0 && validDistance)
                {
                    if (heading != INVALID_HEADING)
                    {
                        // get the heading of the segment
                        short segHeading = (short)( FP32.atan(p2.lon - p1.lon, p2.lat - p1.lat) >> 16);
                        // The fix heading must be in the same 16-bit units as segHeading, the
                        // upper half of FP32.atan. The difference is wrapped to a short before
                        // its size is taken, so it is at most half a circle either way.
                        int deltaHeading = Math.abs((short)(heading - segHeading));
                        
                        // if heading differs too much, continue (can't be the same road we're on)
                        if (deltaHeading > mNavProfile.offRouteHeadingAngle)
                        {
                            // This continue skips the p1 = p2 step, so the next segment is
                            // measured from the same p1.
                            continue;
                        }
                    }
                    
                    // Accepted distances must keep shrinking along the route. The first one that
                    // does not ends the search and keeps the previous best.
                    if (distance >= retDistance)
                    {
                        return RouteState.ON_ROUTE;
                    }

                    retDistance = distance;
                    retSegment = i;
                    // The match moves mCurrentLeg forward, and this is the only place after
                    // construction that changes it. Earlier legs are therefore never searched
                    // again.
                    mCurrentLeg = i;
                    // j is the index of the segment's end vertex, so mCurrentLegSegment is at
                    // least 1 after a match.
                    mCurrentLegSegment = j;
                    
                    // store the actual location
                    mMatchedPoint.set(pos);
                    
                    // store segment the matched point is projected onto
                    inLegAt[LAT1] = p1.lat;
                    inLegAt[LON1] = p1.lon;
                    inLegAt[LAT2] = p2.lat;
                    inLegAt[LON2] = p2.lon;
                }
                else
                {
                    // A rejected segment after a match ends the search, keeping that match.
                    if (retSegment != INVALID_HEADING)
                    {
                        return RouteState.ON_ROUTE;
                    }
                }
                p1 = p2;
            }
            
            // stop at the first leg that contains a match
            if (retSegment != INVALID_HEADING)
            {
                return RouteState.ON_ROUTE;
            }
        }
        
        return RouteState.OFF_ROUTE;
    }
    
    /**
     * Update NavInfo with current position on route and return the route status based on if maneuver 
     * has been reached.
     * 
     * @param info Modified NavInfo object
     */
    private RouteState updateNavInfo(final NavInfo info)
    {
    	RouteState retVal = RouteState.ON_ROUTE;
    	
		// get the next guidance point
		int gpIndex = findNextGuidancePoint(mCurrentLeg);
		
        // check for implicit lane info: if the maneuver waypoint has lane info, then assign it to current leg
        List<LaneInfo> laneInfo = obtainLaneInfo(gpIndex);
		
		// arriving at guidance point, return new distances starting from new guidance point
		if (gpIndex > mCurrentGuidancePoint || gpIndex == -1)
		{
			// mCurrentGuidancePoint only moves forward, and -1, no maneuver left on the route,
			// counts as past every maneuver. A smaller index from findNextGuidancePoint leaves it
			// unchanged.
			retVal = RouteState.NEW_MANEUVER;
			mCurrentGuidancePoint = gpIndex;
			if (gpIndex == -1)
			{
				// reached destination
		        retVal = RouteState.DESTINATION;
		        return retVal;
			}
		}

		int [] distArray = calculateDistances();
		Maneuver maneuver = mRoute.getManeuver(gpIndex); 
		
        info.mManeuver = maneuver;
        info.mDistanceToManeuver = distArray[DISTANCE_TO_TURN];
        info.mDistanceToVia = distArray[DISTANCE_TO_VIA];
        info.mDistanceRemaining = distArray[DISTANCE_TO_ROUTE_FINISH];
        info.mTimeToManeuver = distArray[TIME_TO_TURN];
        info.mTimeToVia = distArray[TIME_TO_VIA];
        info.mTimeRemaining = distArray[TIME_TO_ROUTE_FINISH];
        info.mCurrentLeg = mCurrentLeg;
        info.mCurrentLegSegment = mCurrentLegSegment;
        info.mCurrentGuidancePoint = mCurrentGuidancePoint;
        info.mHeading = mCurrentHeading;
        info.mPosition.set(mMatchedPoint);
        
        // Flags the final maneuver by comparing the maneuver's own index with the last maneuver
        // index.
        info.mDestinationManeuver = 
                maneuver.mManeuverIndex == (mRoute.mManeuverCount-1);
        
        info.mViaPointManeuver = 
                (maneuver.getAction() == Maneuver.ACTION_DESTINATION_VIA);
        
        RouteLeg currentLeg = mRoute.getRouteLeg(mCurrentLeg);
        if (currentLeg != null)
        {
            // After a match this is the end vertex of the matched segment.
            Position currentVertex = currentLeg.getVertices().get(mCurrentLegSegment);
            info.mSpeedCategory = currentLeg.getSpeedCategory();
            info.mCurrentStreet = currentLeg.getLabel();
            info.mCurrentVertex = new Position(currentVertex);
        }
		
        // This is null when the record after the guidance point carries no lane info.
        info.mCurrentLaneInfo = laneInfo;
		return retVal;
    }
    
    /**
     * Locate next guidance point after current leg. 
     * 
     * @return index of the next maneuver, or -1 if destination reached (i.e, iCurrentLeg was last 
     *  maneuver)
     */
    private int findNextGuidancePoint(int iCurrentLeg)
    {
        for (int i=iCurrentLeg+1, np=mRoute.getRouteRecordCount(); i < np; ++i)
        {
            if (mRoute.isManeuver(i))
            {
                return i;
            }
        }
        
        // end of route
        return -1;
    }

    /**
     * Calculate all remaining distance/time values on route from current position.
     * 
     * @return Array containing the 6 calculated stats. Entries are indexed by
     *  DISTANCE_TO_TURN, DISTANCE_TO_ROUTE_FINISH, DISTANCE_TO_VIA,
     *  TIME_TO_TURN, TIME_TO_ROUTE_FINISH, TIME_TO_VIA. 
     */
    private int [] calculateDistances()
    {
        // Starts from the distance and time left in the current leg, then adds whole legs up to
        // the next maneuver that has a distance.
        int[] legDistanceArray = calculateLegDistance();
        int distanceToTurn = legDistanceArray[0];
        int timeToTurn = legDistanceArray[1];

        // calculate distance from start of current leg to maneuver
        int[] distTimeToTurnArray = calculateDistanceToTurn(mCurrentLeg+1);
        distanceToTurn += distTimeToTurnArray[0];
        timeToTurn += distTimeToTurnArray[1];

        // The via and finish totals both begin from the distance and time to the turn, then add
        // per-maneuver values.
        int distanceToVia = distanceToTurn;
        int timeToVia = timeToTurn;
        
        int distanceToFinishRoute = distanceToTurn;
        int timeToFinishRoute = timeToTurn;
        
        final Route route = mRoute;
        boolean isLastToVia = false;

        // the current maneuver may itself end the stretch to the via point
        if(route.isManeuver(mCurrentGuidancePoint))
        {
            Maneuver cm = route.getManeuver(mCurrentGuidancePoint);
            if(cm.getAction() == Maneuver.ACTION_DESTINATION_VIA ||
                    cm.getAction() == Maneuver.ACTION_DESTINATION)
            {
                isLastToVia = true;
            }
        }
        
        // Every maneuver from the current guidance point onward adds its time. The current
        // guidance point's distance is not added.
        for (int i=mCurrentGuidancePoint, np=route.getRouteRecordCount(); i<np; ++i)
        {
            if (!route.isManeuver(i)) 
                continue;
            
            Maneuver m = route.getManeuver(i);
            timeToFinishRoute += m.mTime;
            
            if(i != mCurrentGuidancePoint)
            {
                distanceToFinishRoute += m.getDistance();
            }
            
            // Via totals stop after the first via point or destination maneuver, and that maneuver is
            // still counted. If the current maneuver has one of these actions, nothing is added.
            if(!isLastToVia)
            {
                timeToVia += m.mTime;
                
                if(i != mCurrentGuidancePoint)
                {
                    distanceToVia += m.getDistance();
                }
                
                if(m.getAction() == Maneuver.ACTION_DESTINATION_VIA ||
                        m.getAction() == Maneuver.ACTION_DESTINATION)
                {
                    isLastToVia = true;
                }
            }
        }
        
        return new int[]
        {
            distanceToTurn, timeToTurn,
            distanceToFinishRoute, timeToFinishRoute,
            distanceToVia, timeToVia
        };
    }
    
    /**
     * Returns {distance, time} from the matched point along the rest of the current leg. Time is
     * the leg time prorated by distance: 300 of a 1200-long leg taking 80 gives 300*80/1200 = 20.
     */
    private int [] calculateLegDistance()
    {
        int timeToFinishLeg = 0;
        int retVal = 0;
        
        final Route route = mRoute;
        
        if (mCurrentLeg < 0 || mCurrentLeg > route.getRouteRecordCount())
            return new int[]{0, 0};
        
        RouteLeg leg = route.getRouteLeg(mCurrentLeg);
        final List<Position> vertices = leg.getVertices();
        int len = vertices.size();
        Position p1 = mMatchedPoint;
        Position p2 = null;
        // The walk starts at the matched segment's end vertex. The first step is matched point to
        // that vertex, then it goes vertex to vertex.
        int j = mCurrentLegSegment;
        for(; j < len; ++j)
        {
            p2 = vertices.get(j);
            retVal += SemicircleMath.semicircleDeltaToDistance(p1, p2);
            p1 = p2;
        }
        
        // A zero-length leg leaves the time at 0 instead of dividing by zero.
        if (leg.getLength() != 0)
        {
            timeToFinishLeg = (int) (( (long) retVal * leg.getTime()) / leg.getLength());
        }
        
        return new int[]{retVal, timeToFinishLeg};
    }

    /**
     * Sums full leg lengths and times from iCurrentLeg on, stopping at the first maneuver with a
     * non-zero distance. Zero-distance maneuvers are passed over, and the legs after them are
     * added too.
     */
    private int []calculateDistanceToTurn(int iCurrentLeg)
    {
        int distanceResult = 0;
        int timeResult = 0;
        
        final Route route = mRoute;

        for (int i=iCurrentLeg, nm = route.getRouteRecordCount();  i<nm; ++i)
        {
        	if (route.isRouteLeg(i))
            {
                final RouteLeg leg = route.getRouteLeg(i);
                distanceResult += leg.getLength();
                timeResult += leg.getTime();
            }
            else if (route.isManeuver(i))
            {
            	if (route.getManeuver(i).getDistance() != 0)
            		break;  // this maneuver has distance value, if not an intermediate maneuver
            }
        }
        
        return new int[]{distanceResult, timeResult};
    }
    

    /**
     * Computes an orthogonal projection onto a straight line from a destination point.
     * 
     * @param legPoints Coordinates of the segment's end points, in semicircles
     * @param dest Coordinates of destination point
     */
    private void projectPosition(int[] legPoints, Position dest)
    {
        // calculations use coordinates shifted right by 4 bits
        final int pa_lat = legPoints[LAT1] >> 4;
        final int pa_lon = legPoints[LON1] >> 4;
        final int pb_lat = legPoints[LAT2] >> 4;
        final int pb_lon = legPoints[LON2] >> 4;
        final int p_lat = dest.lat >> 4;
        final int p_lon = dest.lon >> 4;
        
        // locating nearest point on a line segment from an arbitrary point
        long t, temp;
        // t is the dot product of (A-B) and (P-B). Divided by the segment length d, it becomes the
        // distance from B toward A to the foot of the perpendicular. For A=(0,0), B=(10,0),
        // P=(3,4): t=70, d=10, t/d=7, so the projected point is (10,0)-(1,0)*7 = (3,0).
        t = (pa_lat-pb_lat) * (p_lat-pb_lat) + (pa_lon-pb_lon) * (p_lon-pb_lon);
        temp = (pa_lat-pb_lat) * (pa_lat-pb_lat) + (pa_lon-pb_lon) * (pa_lon-pb_lon);
        
        long d = FP32.sqrt(temp);
        // A zero-length segment leaves mMatchedPoint and mCurrentHeading unchanged.
        if(d != 0)
        {
            t /= d;
            
            final int pv_lat = (pb_lat - pa_lat);
            final int pv_lon = (pb_lon - pa_lon);
            
            // Unit direction from A to B in 16.16 fixed point. d is shifted up by 16 to match.
            final int nv_lat = FP16.div(pv_lat << 16, (int)(d << 16));
            final int nv_lon = FP16.div(pv_lon << 16, (int)(d << 16));
            
            // Steps back from B toward A by t. The heading below uses the unshifted end points
            // instead.
            int pp_lat = pb_lat - FP16.toInt(FP16.mul(nv_lat, (int)(t << 16))); 
            int pp_lon = pb_lon - FP16.toInt(FP16.mul(nv_lon, (int)(t << 16)));
            
            // heading of the segment
            int head = FP32.atan(
                    (legPoints[LON2] - legPoints[LON1]),
                    (legPoints[LAT2] - legPoints[LAT1]));
            // store the projected point back in semicircles
            mMatchedPoint.set(pp_lat << 4, pp_lon << 4);
            
            // keep the upper 16 bits of the heading
            mCurrentHeading = head >> 16;
        }
    }
    
    /**
     * Extract explicit lane configuration from a leg, if the leg waypoint contains a lane
     * configuration. A leg guidance point may have a lane configuration, even if the leg
     * itself does not. This is known as <i>implicit</i> lane configuration assignment.
     *  
     * @param gpDex Index of current guidance point in a leg
     * @return List of lane configuration in this leg, or null if no lane information is present.
     */
    private List<LaneInfo> obtainLaneInfo(int gpDex)
    {
        final Route route = mRoute;
        List<LaneInfo> laneInfo = null;
        
        // Lane info comes from the record right after the guidance point. An index of -1, or a
        // guidance point that is the last record, yields null.
        if (gpDex != -1 && gpDex + 1 < route.getRouteRecordCount())
        {
            RouteLeg leg = null;

            leg = route.getRouteLeg(gpDex + 1);
            // A null leg yields no lane info.
            if (leg != null )
            {
                if (leg.hasLaneInfo())
                {
                    laneInfo = leg.getLaneInfo();
                }
            }
        }
        return laneInfo;
    }
    
}
