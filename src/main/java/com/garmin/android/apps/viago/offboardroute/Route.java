package com.garmin.android.apps.viago.offboardroute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garmin.android.gal.objs.OtaRoute;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RouteProto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Route built either from an offboard RouteResponse or from a Parcel. Maneuvers and route legs
 * share one combined index space held in two parallel arrays.
 */
public class Route implements Parcelable
{
    /**
     * Extra key used by attachToIntent, getFromIntent, hasRouteAttached and removePlaceFromIntent;
     * all four must use the same value.
     */
    public static final String INTENT_EXTRAS_ID = "com.garmin.android.obn.client.service.nav.Route";

    final int mFirstManeuverIndex;
    final int mFirstRouteLegIndex;
    final int mLastManeuverIndex;
    final int mLastRouteLegIndex;
    /**
     * Number of route segments in the response, not the length of the combined index arrays; see
     * getSize for that.
     */
    final int mManeuverCount;
    final int mMapFamily;
    final int mMapProduct;
    final RouteType mRouteType;
    final int mTotalTime;
    final int mTotalDistance;
    final int mTransitTransfers;

    final Position mSourcePoint;
    final Position mFinalPoint;
    final Position mRouteDestination;

    /**
     * Same length as mRouteLegs, and each index is filled in exactly one of the two arrays. For
     * example, two segments that each have a guidance point and one leg give [man0, null, man1,
     * null] here and [null, leg0, null, leg1] in mRouteLegs.
     */
    private final Maneuver[] mManeuvers;
    private final RouteLeg[] mRouteLegs;
    private final List<ProximityPoint> mProximityPoints;
    private final List<ItineraryItem> mItinerary;
    final ArrayList<SearchResult> mDestinations;

    /**
     * Whether route tracking is enabled for this route.
     */
    private boolean mIsTracking;
    private int mCurrentRouteLeg = 0;
    /**
     * mIsTracking and this zoom index are not written to the Parcel, so an unparcelled Route
     * starts again at false and MAP_R500MU.
     */
    private MapZoomIndex mCurrentZoomIndex = MapZoomIndex.MAP_R500MU;
    private RoutePosition mCurrentRoutePosition = new RoutePosition();

    public enum RouteType
    {
        TYPE_UNKNOWN, TYPE_AUTOMOTIVE, TYPE_PEDESTRIAN, TYPE_MARINE, TYPE_MM, TYPE_MM_NO_TIMES, TYPE_BICYCLE;

        /**
         * Overloads Enum.valueOf(String) by taking a number. It returns null for values outside
         * 0..6. The case numbers equal the constants' ordinals, and writeToParcel and
         * createOtaRoute store ordinal(), so reordering the constants breaks the round trip.
         */
        public static RouteType valueOf( Integer routeType )
        {
            switch( routeType )
            {
                case 0:
                    return TYPE_UNKNOWN;
                case 1:
                    return TYPE_AUTOMOTIVE;
                case 2:
                    return TYPE_PEDESTRIAN;
                case 3:
                    return TYPE_MARINE;
                case 4:
                    return TYPE_MM;
                case 5:
                    return TYPE_MM_NO_TIMES;
                case 6:
                    return TYPE_BICYCLE;
            }

            return null;
        }
    };

    public enum GuidanceNodeType
    {
        roadNode, transitAccessPoint, transitStop;

        /**
         * Returns null for values outside 0..2; the case numbers follow declaration order.
         */
        public static GuidanceNodeType valueOf( Integer type )
        {
            switch( type )
            {
                case 0:
                    return roadNode;
                case 1:
                    return transitAccessPoint;
                case 2:
                    return transitStop;
            }

            return null;
        }
    };

    /**
     * Transportation mode
     */
    public enum TransportationMode
    {
        MODE_AUTOMOTIVE, MODE_WALKING, MODE_BUS, MODE_TAXI, MODE_METRO_RAILWAY, MODE_RAILROAD, MODE_FUNICULAR, MODE_WATER_TAXI, MODE_TRAM, MODE_TROLLEY, MODE_FERRY;

        /**
         * Returns null for values outside 0..10; the case numbers follow declaration order.
         */
        public static TransportationMode valueOf( int val )
        {
            switch( val )
            {
                case 0:
                    return MODE_AUTOMOTIVE;
                case 1:
                    return MODE_WALKING;
                case 2:
                    return MODE_BUS;
                case 3:
                    return MODE_TAXI;
                case 4:
                    return MODE_METRO_RAILWAY;
                case 5:
                    return MODE_RAILROAD;
                case 6:
                    return MODE_FUNICULAR;
                case 7:
                    return MODE_WATER_TAXI;
                case 8:
                    return MODE_TRAM;
                case 9:
                    return MODE_TROLLEY;
                case 10:
                    return MODE_FERRY;
            }

            return null;
        }
    };

    /**
     * Mutable and handed out by reference through get/setCurrentRoutePosition.
     */
    public static class RoutePosition
    {
        public int itinerary = 0;
        public int maneuver = 0;
    }

    /**
     * Constructed with Route response for <B>offboard</B> routes.
     *
     * @param route
     *            the route response.
     * @param routeDestinationLat
     *            the latitude of the user selected destination, this may not
     *            match the last route point.
     * @param routeDestinationLon
     *            the longitude of the user selected destination, this may not
     *            match the last route point.
     */
    public Route( RouteProto.RouteResponse route, int routeDestinationLat, int routeDestinationLon,
            List<SearchResult> dests )
    {
        // Fail early with a message rather than on the first field access.
        if( null == route )
        {
            throw new NullPointerException( "The RouteResponse is null" );
        }

        // Absent optional proto fields default to 0 throughout; for the route type that is
        // TYPE_UNKNOWN.
        mMapFamily = (route.mapFamily != null) ? route.mapFamily : 0;
        mMapProduct = (route.mapProduct != null) ? route.mapProduct : 0;
        mRouteDestination = new Position( routeDestinationLat, routeDestinationLon );

        mTotalDistance = (route.routeTravelDist != null) ? route.routeTravelDist : 0;
        mTotalTime = (route.routeTotalTime != null) ? route.routeTotalTime : 0;

        mRouteType = RouteType.valueOf( (route.routeType != null) ? route.routeType : 0 );

        // Set Destinations
        if( dests != null )
        {
            // Store all the way points/destinations for the route.
            mDestinations = new ArrayList<SearchResult>( dests.size() );
            // Copies the caller's list, so later changes to it do not reach this route.
            mDestinations.addAll( dests );
        }
        else
        {
            mDestinations = new ArrayList<SearchResult>( 0 );
        }

        // Stays -1 when the response has no guidance points or no legs; the getters treat -1 as
        // "none".
        int firstManeuver = -1;
        int lastManeuver = -1;
        int firstRouteLeg = -1;
        int lastRouteLeg = -1;

        // Next free slot in the combined index. Every maneuver and every leg takes one slot.
        int maneuverIndex = 0;

        Maneuver man = null;
        final ArrayList<Maneuver> manevers = new ArrayList<Maneuver>();
        final ArrayList<RouteLeg> legs = new ArrayList<RouteLeg>();
        final ArrayList<ItineraryItem> itinerary = new ArrayList<ItineraryItem>();
        ItineraryItem curItem = null;
        String savedTransitItineraryText = null;
        int numberTransfers = 0;

        int sourceLat = 0;
        int sourceLon = 0;
        int finalLat = 0;
        int finalLon = 0;

        int modeTime = 0;
        int modeDistance = 0;

        final int size = route.routeSegment.length;
        for( int i = 0; i < size; i++ )
        {
            RouteProto.RouteResponse.RouteSegment segment = route.routeSegment[i];

            // Get the guidance point
            if( null != segment.guidancePoint )
            {
                if( -1 == firstManeuver )
                {
                    firstManeuver = maneuverIndex;
                }
                lastManeuver = maneuverIndex;

                man = new Maneuver( segment.guidancePoint, i );
                TransportationMode manMode = man.getTransportationMode();

                // Get maneuver
                Maneuver.ModalManeuver manManeuver = Maneuver.ModalManeuver.getModalManeuver( man.getModalManeuver() );

                if( man.mNodeType == GuidanceNodeType.transitStop )
                {
                    // Only transit stop nodes add time to the current item. This happens before a
                    // possible item change below, so the time of a maneuver that starts a new item
                    // is credited to the previous item.
                    modeTime += man.mTime;
                }

                // If the transit leg is the last maneuver then it is an
                // arriving
                // transit maneuver. Add it to the current transit leg and add
                // a walking leg.
                if( null != curItem && manManeuver == Maneuver.ModalManeuver.EXIT_VEHICLE
                        && manMode == TransportationMode.MODE_WALKING )
                {
                    curItem.addManeuver( man );
                    // This is the arrival time
                    curItem.mTransitArrivalDate = man.getDepartureDate();
                    // The text is held back and assigned to whichever item the next processed
                    // maneuver lands in.
                    savedTransitItineraryText = man.getTransitItineraryText();
                    // On to next maneuver
                    continue;
                }

                // Set itinerary type and time to avoid assigning an
                // enter_vehicle maneuver in transit leg to walking leg when the
                // arrival transit leg gets assigned to the last walking leg.
                if( null != curItem && manManeuver == Maneuver.ModalManeuver.ENTER_VEHICLE
                        && manMode != TransportationMode.MODE_WALKING )
                {
                    curItem.addManeuver( man );
                }

                // If we need to start a new item and the mode is different
                // than the current item then start a new item
                if( (null == curItem) || (curItem.getMode() != manMode) || (manManeuver == Maneuver.ModalManeuver.CHANGE_VEHICLE) )
                {
                    // Exit maneuver can start a new walking item or a transit
                    // item. DO NOT add maneuver to walking item.
                    if( manManeuver == Maneuver.ModalManeuver.CHANGE_VEHICLE )
                    {
                        // Add maneuver to the transfer leg
                        curItem.addManeuver( man );
                        // This is the arrival time
                        curItem.mTransitArrivalDate = man.getDepartureDate();
                        // Each vehicle change counts as one transfer.
                        ++numberTransfers;
                    }

                    // Closes off the totals of the item being left before the counters are reset.
                    if( null != curItem )
                    {
                        curItem.mDistance = modeDistance;
                        curItem.mETE = modeTime;
                    }
                    modeDistance = 0;
                    modeTime = 0;

                    curItem = new ItineraryItem( manMode );
                    itinerary.add( curItem );
                    curItem.mTransitLineColor = man.getTransitLineColor();
                    curItem.mTransitDepartureDate = man.getDepartureDate();
                    // Marks items that were started by a vehicle change.
                    curItem.mTransfer = (manManeuver == Maneuver.ModalManeuver.CHANGE_VEHICLE);
                }

                // If the maneuver has itinerary text the assign it as the item
                // text. This is useful for transit enter_vehicle maneuvers
                String itemText = man.getTransitItineraryText();
                if( !TextUtils.isEmpty( itemText ) )
                {
                    curItem.mText = itemText;
                }

                // Transit and exit maneuvers will most likely contain
                // itinerary text. Therefore, just use the savedItineraryText.
                if( !TextUtils.isEmpty( savedTransitItineraryText ) )
                {
                    curItem.mText = savedTransitItineraryText;
                    savedTransitItineraryText = null;
                }

                curItem.addManeuver( man );

                // Update the objects index
                manevers.add( man );
                // Placeholder keeps mRouteLegs aligned with mManeuvers at this index.
                legs.add( null );
                // Distance is added after any item change, so it counts toward the item this
                // maneuver joined.
                modeDistance += man.getDistance();

                // The source point is set only when the first segment carries a guidance point and
                // its first leg has a vertex; otherwise the source stays at 0,0.
                if( i == 0 && segment.routeLegs.length > 0 && segment.routeLegs[0].vertices.length > 0 )
                {
                    // This is the very first maneuver for the route.
                    RouteProto.RouteResponse.RouteLeg leg = segment.routeLegs[0];
                    DataTypesProto.ScPoint pos = leg.vertices[0];
                    sourceLat = (pos.lat != null) ? pos.lat : 0;
                    sourceLon = (pos.lon != null) ? pos.lon : 0;
                }

                ++maneuverIndex;
            } // end if guidance point null check

            // Process the route legs for this segment
            for( int j = 0; j < segment.routeLegs.length; j++ )
            {
                RouteProto.RouteResponse.RouteLeg leg = segment.routeLegs[j];

                // If there is a maneuver and this is the first route leg for
                // the maneuver set the node and map id.
                if( null != man )
                {
                    // man is not reset between segments, so the first leg of any later segment
                    // without a guidance point also writes into the most recent maneuver.
                    if( j == 0 )
                    {
                        man.mMapId = (leg.mapId != null) ? leg.mapId : 0;
                        man.mNodeId = (leg.nodeId != null) ? leg.nodeId : 0;
                    }
                }

                if( -1 == firstRouteLeg )
                {
                    // Uses the combined index. In the example above, the first leg is at 1 and the
                    // last at 3.
                    firstRouteLeg = maneuverIndex;
                }
                lastRouteLeg = maneuverIndex;

                // Get the last point and set the destination lat and lon
                int count = leg.vertices.length;
                // Legs without vertices leave the previous end point in place. The final point
                // stays 0,0 if no leg has any vertices.
                if( count > 0 )
                {
                    DataTypesProto.ScPoint pos = leg.vertices[count - 1];
                    finalLat = (pos.lat != null) ? pos.lat : 0;
                    finalLon = (pos.lon != null) ? pos.lon : 0;
                }

                RouteLeg routeLeg = new RouteLeg( leg );
                legs.add( routeLeg );
                // Placeholder keeps mManeuvers aligned with mRouteLegs at this index.
                manevers.add( null );

                ++maneuverIndex;
            } // end for each route leg
        } // end for each route segment

        // Set the last itinerary items totals.
        if( null != curItem )
        {
            // Record the time and distance for the last item.
            curItem.mDistance = modeDistance;
            // The raw sum in seconds, as for items closed inside the loop.
            curItem.mETE = modeTime;
        }

        // Left modifiable here. The Parcel constructor wraps its list as unmodifiable.
        mProximityPoints = new ArrayList<ProximityPoint>();
        final int proxcount = route.proximityPoints.length;
        for( int i = 0; i < proxcount; ++i )
        {
            mProximityPoints.add( new ProximityPoint( route.proximityPoints[i] ) );
        }

        mManeuverCount = size;
        mFirstManeuverIndex = firstManeuver;
        mLastManeuverIndex = lastManeuver;
        mFirstRouteLegIndex = firstRouteLeg;
        mLastRouteLegIndex = lastRouteLeg;
        mSourcePoint = new Position( sourceLat, sourceLon );
        mFinalPoint = new Position( finalLat, finalLon );

        final RouteLeg[] legArray = new RouteLeg[legs.size()];
        final Maneuver[] manArray = new Maneuver[manevers.size()];
        mRouteLegs = legs.toArray( legArray );
        mManeuvers = manevers.toArray( manArray );

        mTransitTransfers = numberTransfers;
        // Callers cannot change the itinerary list itself, only the items in it.
        mItinerary = Collections.unmodifiableList( itinerary );
    }

    /**
     * @return routeType
     */
    public RouteType getRouteType()
    {
        return mRouteType;
    }

    /**
     * @return the Total Time for this route.
     */
    public int getTotalTime()
    {
        return mTotalTime;
    }

    /**
     * @return the Total distance of the route.
     */
    public int getTotalDistance()
    {
        return mTotalDistance;
    }

    /**
     * @return the number of transit transfers.
     */
    public int getTransitTransfers()
    {
        return mTransitTransfers;
    }

    /**
     * @return the itinerary.
     */
    public List<ItineraryItem> getItinerary()
    {
        return mItinerary;
    }

    /**
     * @return the number of records in this route.
     */
    public int getSize()
    {
        // Length of the combined index, the same as getRouteRecordCount.
        return mRouteLegs.length;
    }

    Maneuver getFirstManeuver()
    {
        // Returns null when the response had no guidance point.
        return (mFirstManeuverIndex > -1) ? mManeuvers[mFirstManeuverIndex] : null;
    }

    Maneuver getLastManeuver()
    {
        return (mLastManeuverIndex > -1) ? mManeuvers[mLastManeuverIndex] : null;
    }

    /**
     * Returns the maneuver at the specified index or null.
     * 
     * @param index
     *            the index of the maneuver.
     * @return The maneuver at the index, null if none exist.
     */
    public Maneuver getManeuver( int index )
    {
        // Out-of-range indexes and leg slots both give null.
        return (index < 0 || (index >= mManeuvers.length) ? null : mManeuvers[index]);
    }

    /**
     * Get the destination point for the route.
     * 
     * @param pos
     *            position in which to store the destination.
     */
    public void getDestination( Position pos )
    {
        pos.set( mRouteDestination );
    }

    /**
     * Get the origin point for the route.
     * 
     * @param pos
     *            position in which to store the point.
     */
    public void getOrigin( Position pos )
    {
        pos.set( mSourcePoint );
    }

    /**
     * Returns the current first maneuver index.<br>
     * Useful for showing the first row of an extended turn by turn.
     * 
     * @return The first maneuver index.
     */
    public int getFirstManeuverIndex()
    {
        return mFirstManeuverIndex;
    }

    /**
     * Returns the current first route leg index.<br>
     * Useful for showing the first row of an extended turn by turn.
     * 
     * @return The first route leg index.
     */
    public int getFirstRouteLegIndex()
    {
        return mFirstRouteLegIndex;
    }

    /**
     * Returns the last maneuver index.<br>
     * Useful for showing the last row of an extended turn by turn.
     * 
     * @return The last maneuver index.
     */
    public int getLastManeuverIndex()
    {
        return mLastManeuverIndex;
    }

    /**
     * Returns the last route leg index.<br>
     * Useful for showing the last row of an extended turn by turn.
     * 
     * @return The last route leg index.
     */
    public int getLastRouteLegIndex()
    {
        return mLastRouteLegIndex;
    }

    /**
     * Returns the RouteLeg at the specified index, if one does not exists it
     * will return null.
     * 
     * @param index
     *            The index of the RouteLeg.
     * @return The RouteLeg at the index, null if none exist.
     */
    public RouteLeg getRouteLeg( int index )
    {
        return (index < 0 || (index >= mRouteLegs.length) ? null : mRouteLegs[index]);
    }

    /**
     * Returns the number of records in the object.
     * 
     * @return The record count.
     */
    public int getRouteRecordCount()
    {
        return mRouteLegs.length;
    }

    /**
     * Returns whether or not a maneuver exists at the specified index.
     * 
     * @param index
     *            the index
     * @return true if the Maneuver exists, false otherwise.
     */
    public boolean isManeuver( int index )
    {
        // False for leg slots, because a slot holds either a maneuver or a leg.
        return !(index < 0 || (index >= mManeuvers.length)) && mManeuvers[index] != null;
    }

    /**
     * Returns whether or not a RouteLeg exists at the specified index.
     * 
     * @param index
     *            the index
     * @return true if the RouteLeg exists, false otherwise.
     */
    public boolean isRouteLeg( int index )
    {
        return !(index < 0 || (index >= mRouteLegs.length)) && mRouteLegs[index] != null;
    }

    /**
     * For the given index returns the index of the next maneuver, may not be a
     * continuous next maneuver.
     * 
     * @param startIndex
     *            the index of any item in the route
     * @return the next index that is maneuver or -1 if the given index was
     *         maneuver and that was the last one.<br>
     *         NOTE: If the maneuver is before the first maneuver this function
     *         will return the first maneuver.
     */
    public int getManeuverAfterIndex( int startIndex )
    {
        // A negative start returns -1 rather than scanning from index 0. A start at or past the
        // last slot also returns -1.
        if( 0 > startIndex )
        {
            return -1;
        }

        int size = mManeuvers.length;
        for( int i = startIndex + 1; i < size; i++ )
        {
            if( mManeuvers[i] != null )
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * For the given index returns the index of the first maneuver before this
     * one, may not be a continuous maneuver.
     * 
     * @param startIndex
     *            the index of any item in the route
     * @return the index, which is maneuver or -1 if not maneuver exist before
     *         the given index.<br>
     *         NOTE: If the maneuver is after the last maneuver this function
     *         will return the last maneuver.
     */
    public int getManeuverBeforeIndex( int startIndex )
    {
        if( 0 > startIndex )
        {
            return -1;
        }

        // Scans downward and skips leg slots. The start index itself is never returned.
        for( int i = startIndex - 1; i >= 0; i-- )
        {
            if( mManeuvers[i] != null )
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return A list of all destinations involved with this Route.
     */
    public List<SearchResult> getDestinations()
    {
        // Read-only view; createOtaRoute hands out the underlying list directly.
        return Collections.unmodifiableList( mDestinations );
    }

    /**
     * @return The number of destinations involved with this Route.
     */
    public int getDestinationCount()
    {
        return (mDestinations == null) ? 0 : mDestinations.size();
    }

    /**
     * @return the destination at the given index, or null if there are no
     *         destinations.
     */
    public SearchResult getDestinationPoint( int index )
    {
        // ArrayList.get throws for an index outside 0..size-1.
        return (mDestinations == null) ? null : mDestinations.get( index );
    }

    /**
     * @return True if route tracking is enabled, False otherwise.
     */
    public boolean isTracking()
    {
        return mIsTracking;
    }

    /**
     * Use this to control if Route Tracking should occur when generally
     * navigating to a Location.
     * 
     * @param isTracking
     */
    public void setIsTracking( boolean isTracking )
    {
        mIsTracking = isTracking;
    }

    /**
     * @return The current MapZoomIndex, The currently saved Map Zoom state.
     */
    public MapZoomIndex getCurrentZoomIndex()
    {
        return mCurrentZoomIndex;
    }

    /**
     * Sets the saved Map zoom state.
     * 
     * @param currentZoomIndex
     *            What the current zoom index should be saved to.
     */
    public void setCurrentZoomIndex( MapZoomIndex currentZoomIndex )
    {
        mCurrentZoomIndex = currentZoomIndex;
    }

    /**
     * @return The current route leg index for sub route legs with in a
     *         Maneuver.
     */
    public int getCurrentRouteLeg()
    {
        return mCurrentRouteLeg;
    }

    /**
     * Set the current Route's index of {@link RouteLeg}, this is a sub index of
     * the current Maneuver.
     * 
     * @param currentRouteLeg
     *            Current index of the route leg.
     */
    public void setCurrentRouteLeg( int currentRouteLeg )
    {
        mCurrentRouteLeg = currentRouteLeg;
    }

    /**
     * Current position in the Itinerary and Maneuver Hierarchy for this Route
     * record. This is the starting index in which the route information should
     * begin from when viewed by a user.<br>
     * DO NOT modify the object returned. Use output of RoutePostion to put to
     * use a new index.
     * 
     * @return The starting view position for a the view created from this
     *         Route.
     */
    public RoutePosition getCurrentRoutePosition()
    {
        // Returns the live object, so changes made through it affect this route.
        return mCurrentRoutePosition;
    }

    /**
     * Saves the current way point in the Route, giving the position of the
     * Itinerary and the Maneuver Hierarchy.
     * 
     * @param currentRoutePosition
     *            position in the
     *            {@code Itinerary -> Maneuver Hierarchy -> Route Legs}
     */
    public void setCurrentRoutePosition( RoutePosition currentRoutePosition )
    {
        mCurrentRoutePosition = currentRoutePosition;
    }

    /**
     * Only applies to pedestrian routes with a single itinerary item.
     */
    public void setPedRouteDestinationName( Context context, String name )
    {
        if( (mRouteType == RouteType.TYPE_PEDESTRIAN) && (mItinerary.size() == 1) )
        {
            ItineraryItem item = mItinerary.get( 0 );
        }
    }

    public List<ProximityPoint> getProximityPoints()
    {
        return mProximityPoints;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Attach this Route to an Intent that wants to carry this Route for a
     * <code>startActivity() or startActivityForResult()</code>.
     * 
     * @param intent
     *            Intent to carry this object.
     * 
     * @see Parcelable
     */
    public void attachToIntent( Intent intent )
    {
        // Relies on the Parcelable implementation below.
        intent.putExtra( INTENT_EXTRAS_ID, this );
    }

    /**
     * Removes a Route attached, by the attachToIntent() method, from an
     * {@code Intent} object.
     * 
     * @param intent
     *            Intent which contains this {@code Route} as an {@code Extra}.
     */
    public static void removePlaceFromIntent( Intent intent )
    {
        intent.removeExtra( INTENT_EXTRAS_ID );
    }

    /**
     * Get a Route object attached to an Intent.
     * 
     * @param intent
     *            Intent that should contain a Route in the extras sent from the
     *            calling Activity.
     * @return The Route from the Intent, or {@code null} if the Intent payload
     *         was empty.
     */
    public static Route getFromIntent( Intent intent )
    {
        Route route = null;

        // Unlike hasRouteAttached, this does not accept a null intent.
        Bundle extras = intent.getExtras();
        if( null != extras )
        {
            route = extras.getParcelable( INTENT_EXTRAS_ID );
        }

        return route;
    }

    /**
     * Checks if an Intent has a Route attached.
     * 
     * @param intent
     *            Intent to check for a Route in the Intent payload.
     * @return {@code true} if the Intent has a Route attached, otherwise
     *         {@code false}.
     */
    public static boolean hasRouteAttached( Intent intent )
    {
        boolean hasRouteAttached = false;

        if( null != intent )
        {
            Bundle extras = intent.getExtras();
            if( null != extras )
            {
                hasRouteAttached = extras.containsKey( INTENT_EXTRAS_ID );
            }
        }

        return hasRouteAttached;
    }

    /**
     * Field order here must match the Parcel constructor exactly, because the values are read back
     * positionally.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeInt( mFirstManeuverIndex );
        dest.writeInt( mFirstRouteLegIndex );
        dest.writeInt( mLastManeuverIndex );
        dest.writeInt( mLastRouteLegIndex );
        dest.writeInt( mManeuverCount );
        dest.writeInt( mMapFamily );
        dest.writeInt( mMapProduct );
        // Stored as an ordinal and read back through RouteType.valueOf(Integer), so ordinal and
        // case number must agree.
        dest.writeInt( mRouteType.ordinal() );
        dest.writeInt( mTotalTime );
        dest.writeInt( mTotalDistance );
        dest.writeInt( mTransitTransfers );

        dest.writeInt( mSourcePoint.lat );
        dest.writeInt( mSourcePoint.lon );
        dest.writeInt( mFinalPoint.lat );
        dest.writeInt( mFinalPoint.lon );
        dest.writeInt( mRouteDestination.lat );
        dest.writeInt( mRouteDestination.lon );
        // One count sizes both arrays on read, which depends on mManeuvers and mRouteLegs having
        // equal length.
        dest.writeInt( mRouteLegs.length );

        dest.writeTypedArray( mManeuvers, 0 );
        dest.writeTypedArray( mRouteLegs, 0 );

        // Write out the ProximityPoint objects
        dest.writeTypedList( mProximityPoints );

        // Write out the itinerary
        dest.writeTypedList( mItinerary );

        dest.writeInt( mCurrentRouteLeg );

        dest.writeInt( mCurrentRoutePosition.itinerary );
        dest.writeInt( mCurrentRoutePosition.maneuver );

        // Write out all the destinations
        dest.writeInt( mDestinations.size() );
        for( SearchResult place : mDestinations )
        {
            place.writeToParcel( dest, flags );
        }
    }

    public static final Parcelable.Creator<Route> CREATOR = new Parcelable.Creator<Route>()
    {
        @Override
        public Route createFromParcel( Parcel in )
        {
            return new Route( in );
        }

        @Override
        public Route[] newArray( int size )
        {
            return new Route[size];
        }
    };

    private Route( Parcel in )
    {
        mFirstManeuverIndex = in.readInt();
        mFirstRouteLegIndex = in.readInt();
        mLastManeuverIndex = in.readInt();
        mLastRouteLegIndex = in.readInt();
        mManeuverCount = in.readInt();
        mMapFamily = in.readInt();
        mMapProduct = in.readInt();

        // Boxed explicitly so the numeric overload is chosen over Enum.valueOf(String).
        mRouteType = RouteType.valueOf( Integer.valueOf( in.readInt() ) );
        mTotalTime = in.readInt();
        mTotalDistance = in.readInt();
        mTransitTransfers = in.readInt();

        mSourcePoint = new Position( in.readInt(), in.readInt() );
        mFinalPoint = new Position( in.readInt(), in.readInt() );
        mRouteDestination = new Position( in.readInt(), in.readInt() );

        final int count = in.readInt();
        // readTypedArray fills arrays that were allocated beforehand, so their length must equal
        // the written length.
        mManeuvers = new Maneuver[count];
        mRouteLegs = new RouteLeg[count];
        in.readTypedArray( mManeuvers, Maneuver.CREATOR );
        in.readTypedArray( mRouteLegs, RouteLeg.CREATOR );

        // Read in the ProximityPoint objects
        ArrayList<ProximityPoint> tmpPoint = new ArrayList<>();
        in.readTypedList( tmpPoint, ProximityPoint.CREATOR );
        mProximityPoints = Collections.unmodifiableList( tmpPoint );

        // Read in the itinerary
        ArrayList<ItineraryItem> tmpItems = new ArrayList<ItineraryItem>();
        in.readTypedList( tmpItems, ItineraryItem.CREATOR );
        mItinerary = Collections.unmodifiableList( tmpItems );

        mCurrentRouteLeg = in.readInt();

        // mCurrentRoutePosition is already created by its field initializer before this body runs.
        mCurrentRoutePosition.itinerary = in.readInt();
        mCurrentRoutePosition.maneuver = in.readInt();

        // Read all the destinations
        int numDests = in.readInt();
        // A count of zero or less yields an empty list, never null.
        if( numDests > 0 )
        {
            mDestinations = new ArrayList<SearchResult>( numDests );

            SearchResult place = null;
            for( int i = 0; i < numDests; i++ )
            {
                place = new SearchResult( in );
                mDestinations.add( place );
            }
        }
        else
        {
            mDestinations = new ArrayList<SearchResult>();
        }
    }

    /**
     * Copies the fields into the OTA form, keeping the same combined index layout.
     */
    public OtaRoute createOtaRoute()
    {
        OtaRoute ret = new OtaRoute();

        ret.mFirstManeuverIndex = mFirstManeuverIndex;
        ret.mFirstRouteLegIndex = mFirstRouteLegIndex;
        ret.mLastManeuverIndex = mLastManeuverIndex;
        ret.mLastRouteLegIndex = mLastRouteLegIndex;
        ret.mManeuverCount = mManeuverCount;
        ret.mMapFamily = mMapFamily;
        ret.mMapProduct = mMapProduct;
        ret.mRouteType = mRouteType.ordinal();
        ret.mTotalTime = mTotalTime;
        ret.mTotalDistance = mTotalDistance;
        ret.mTransitTransfers = mTransitTransfers;
        ret.mSourcePoint = mSourcePoint.createOtaPosition();
        ret.mFinalPoint = mFinalPoint.createOtaPosition();
        ret.mRouteDestination = mRouteDestination.createOtaPosition();

        // Fill route legs, adding null for unused array elements.
        ret.mRouteLegs = new ArrayList<>( mRouteLegs.length );
        // Null slots are kept so that indexes in the OTA route match the indexes here.
        for( RouteLeg l : mRouteLegs )
        {
            if( l == null )
            {
                ret.mRouteLegs.add( null );
            }
            else
            {
                ret.mRouteLegs.add( l.createOtaRouteLeg() );
            }
        }

        // Fill maneuvers, adding null for unused maneuvers.
        ret.mManeuvers = new ArrayList<>( mManeuvers.length );
        for( Maneuver m : mManeuvers )
        {
            if( m == null )
            {
                ret.mManeuvers.add( null );
            }
            else
            {
                ret.mManeuvers.add( m.createOtaManeuver() );
            }
        }

        ret.mCurrentRouteLeg = mCurrentRouteLeg;

        ret.mCurrentRoutePosition = new OtaRoute.RoutePosition();
        ret.mCurrentRoutePosition.itinerary = mCurrentRoutePosition.itinerary;
        ret.mCurrentRoutePosition.maneuver = mCurrentRoutePosition.maneuver;

        // Shares the same list instance with this route rather than copying it.
        ret.mDestinations = mDestinations;

        return ret;
    }
}
