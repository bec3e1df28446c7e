package com.garmin.android.obn.client.service.nav;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.RefTypesUtil;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RouteProto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A route is a flat list of records: each index holds either a maneuver or a route leg, never
 * both. So mManeuvers and mRouteLegs always have the same length, and exactly one of them is
 * non-null at any index. The zoom index and tracking flag are not parceled and come back as
 * MAP_R500MU and false.
 */
public class Route implements Parcelable {

    /**
     * Simple holder class used for knowing where the user is on a Route
     */
    public static class RoutePosition {
        /**
         * Both fields start at 0 and are parceled along with the route.
         */
        public int itinerary = 0;
        public int maneuver = 0;
    }

    /**
     * Required by Parcelable, so routes can be rebuilt from Intent extras.
     */
    public static final Parcelable.Creator<com.garmin.android.obn.client.service.nav.Route> CREATOR
        = new Parcelable.Creator<com.garmin.android.obn.client.service.nav.Route>() {

            public com.garmin.android.obn.client.service.nav.Route createFromParcel(Parcel in) {
                return new com.garmin.android.obn.client.service.nav.Route(in);
            }

            public com.garmin.android.obn.client.service.nav.Route[] newArray(int size) {
                return new com.garmin.android.obn.client.service.nav.Route[size];
            }

        };

    /**
     * An Intent will be used to pass this object around so we need an ID to
     * "register" it under
     */

    public static final String INTENT_EXTRAS_ID = "com.garmin.android.obn.client.service.nav.Route";

    private int mCurrentRouteLeg = 0;

    final int mFirstManeuverIndex;
    final int mFirstRouteLegIndex;
    final int mLastManeuverIndex;
    final int mLastRouteLegIndex;
    final int mManeuverCount;
    final int mMapFamily;
    final int mMapProduct;
    final int mRouteType;
    final int mTotalTime;
    final int mTotalDistance;
    final int mTransitTransfers;
    final Position mSourcePoint;
    final Position mFinalPoint;
    final Position mRouteDestination;
    final ArrayList< Place > mDestinations;

    private final Maneuver[] mManeuvers;
    private final RouteLeg[] mRouteLegs;
    private final List< ProximityPoint > mProximityPoints;

    private final List< ItineraryItem > mItinerary;

    private boolean mIsTracking;

    private MapZoomIndex mCurrentZoomIndex = MapZoomIndex.MAP_R500MU;
    private RoutePosition mCurrentRoutePosition = new RoutePosition();

    /**
     * Rebuild constructor for route objects after parcel IO
     * @param input this Objects parcel
     */
    private Route(Parcel input) {
        // Extract the basic types from the stream
        mFirstManeuverIndex = input.readInt();
        // Every read here must match the type and order of the writes in writeToParcel. Adding,
        // removing or reordering a field on one side only shifts every later value.
        mFirstRouteLegIndex = input.readInt();
        mLastManeuverIndex = input.readInt();
        mLastRouteLegIndex = input.readInt();
        mManeuverCount = input.readInt();
        mMapFamily = input.readInt();
        mMapProduct = input.readInt();
        mRouteType = input.readInt();

        mTotalTime = input.readInt();
        mTotalDistance = input.readInt();
        mTransitTransfers = input.readInt();

        // Rebuild the positions
        mSourcePoint = new Position(input.readInt(), input.readInt());
        mFinalPoint = new Position(input.readInt(), input.readInt());
        mRouteDestination = new Position(input.readInt(), input.readInt());

        // How many data members do we have to inhale
        int size = input.readInt();

        // Both arrays share the same size
        mManeuvers = new Maneuver[size];
        // One count sizes both arrays, matching the single length written by writeToParcel.
        mRouteLegs = new RouteLeg[size];

        // And what type of object(s) are in this array?
        input.readTypedArray(mManeuvers, Maneuver.CREATOR);
        input.readTypedArray(mRouteLegs, RouteLeg.CREATOR);

        // Delegate to sub-objects
        ArrayList<ProximityPoint> tmpPoints = new ArrayList<ProximityPoint>();
        input.readTypedList(tmpPoints, ProximityPoint.CREATOR);
        mProximityPoints = Collections.unmodifiableList(tmpPoints);

        ArrayList<ItineraryItem> tmpItins = new ArrayList<ItineraryItem>();
        input.readTypedList(tmpItins, ItineraryItem.CREATOR);
        mItinerary = Collections.unmodifiableList(tmpItins);

        // Track current leg and manuever index
        mCurrentRouteLeg = input.readInt();
        mCurrentRoutePosition.itinerary = input.readInt();
        mCurrentRoutePosition.maneuver = input.readInt();

        // Place POI
        int poiCount = input.readInt();
        if (poiCount > 0) {
            mDestinations = new ArrayList<Place>(poiCount);

            for (int i = 0; i < poiCount; i++) {
                // Each destination is rebuilt through SearchResult.CREATOR, so every Place written
                // by writeToParcel must use a layout SearchResult can read back.
                final Place searchResult = SearchResult.CREATOR.createFromParcel(input);
                mDestinations.add(searchResult);
            }
        } else {
            mDestinations = new ArrayList<Place>();
        }
    }

    /**
     * Construct a Route Object from RouteResponse protobuf
     *
     * @param route The RouteResponse protobuf object
     * @param routeDestinationLat Latitude value of final destination
     * @param routeDestinationLon Longitude value of final destination
     */
    public Route(RouteProto.RouteResponse route, int routeDestinationLat, int routeDestinationLon, List<Place> dest, boolean isTripPlanning) {
        if (route == null) {
            throw new NullPointerException("The RouteResponse is null");
        }
        // Get the map info
        mMapFamily = route.mapFamily != null ? route.mapFamily : 0;
        mMapProduct = route.mapProduct != null ? route.mapProduct : 0;

        // Get the route destination
        mRouteDestination = new Position(routeDestinationLat, routeDestinationLon);

        // Get travel distance and time
        mTotalDistance     = route.routeTravelDist != null ? route.routeTravelDist : 0;
        mTotalTime         = route.routeTotalTime != null ? route.routeTotalTime : 0;
        mRouteType         = route.routeType != null ? route.routeType : 0;

        // dest must be non-null. Its entries are copied into a new list, so later changes to dest
        // do not show here.
        mDestinations = new ArrayList<Place>(dest.size());
        mDestinations.addAll(dest);

        // Source position
        int srcLat = 0;
        int srcLon = 0;

        // Final position
        int finalLat = 0;
        int finalLon = 0;

        int firstManeuver = -1;
        int lastManeuver = -1;
        int firstRouteLeg = -1;
        int lastRouteLeg = -1;

        ArrayList<Maneuver> maneuvers = new ArrayList<Maneuver>();
        ArrayList<RouteLeg> routeLegs = new ArrayList<RouteLeg>();
        ArrayList<ItineraryItem> itineraryItems = new ArrayList<ItineraryItem>();

        // Table building type data
        ItineraryItem currentIti = null;
        Maneuver man = null;

        String savedTransitItineraryText = null;
        int distance = 0;
        int eta = 0;

        // Number of transfers to be made for tranit routes
        int transitTransfers = 0;

        RouteProto.RouteResponse.RouteSegment[] routeSegments = route.routeSegment;
        int numSegments = routeSegments != null ? routeSegments.length : 0;

        // Flat index for both route legs and maneuvers
        int index = 0;

        // Iterate through each segment
        for(int i = 0; i < numSegments; i++) {
            RouteProto.RouteResponse.RouteSegment segment = routeSegments[i];

            // A segment with a guidance point takes one record slot for its maneuver. Each of its
            // legs with two or more vertices then takes one slot of its own. For a segment with a
            // maneuver and two such legs, index advances by 3.
            if(segment.guidancePoint != null) {
                if(firstManeuver == -1) {
                    firstManeuver = index;
                }

                lastManeuver = index;

                final Maneuver prevMan = man;
                man = new Maneuver(segment.guidancePoint, i);
                int manMode = RefTypesUtil.getRefIntegerValue(man.getTransportationMode());

                final Maneuver.ModalManeuver action = Maneuver.ModalManeuver.getModalManeuver(man.getModalManeuver());

                // The time of a node type 2 maneuver is added before any split below, so it counts
                // toward the item being closed. It is added again once the maneuver is placed.
                if( man.mNodeType != null && man.mNodeType ==  2){
                    eta += man.mTime;
                }

                // First step, The Exit vehicle maneuver.
                if ( currentIti != null &&
                        action == Maneuver.ModalManeuver.EXIT_VEHICLE &&
                        manMode == 1 ) {
                    // Leaving a vehicle in mode 1 stays in the current item, records its arrival
                    // time, and holds its transit text for the next item. The continue skips the
                    // rest of this segment, including its route legs, and leaves index unchanged.
                    // So this maneuver takes no record slot, while lastManeuver already names the
                    // slot the next record will use.
                    currentIti.addManeuver(man);
                    currentIti.mTransitArrivalDate = man.getDepartureDate();
                    savedTransitItineraryText = man.getTransitItineraryText();

                    // No need to create a new Itinerary Item...
                    // skip to the next segment
                    continue;

                }
                // EnterVehicle doesn't make a ItineraryItem so add it
                else if ( currentIti != null &&
                        action == Maneuver.ModalManeuver.ENTER_VEHICLE &&
                        manMode != 1 ) {
                    // An ENTER_VEHICLE maneuver not in mode 1 is added to the current item here.
                    // If a new item starts below, it is added there as well, so it appears in
                    // both.
                    currentIti.addManeuver(man);
                }

                // A new item starts when there is none yet, when the mode changes, at a vehicle
                // change, after a via-point maneuver, or for every mode 0 maneuver unless trip
                // planning.
                if (currentIti == null || currentIti.getMode() != manMode
                        || action == Maneuver.ModalManeuver.CHANGE_VEHICLE || ((!isTripPlanning) && manMode == 0) || isViaPointAction(prevMan)) {


                    // ChangeVehicle maneuvers need to go in the old ItineraryItem,
                    // so add before we start the new ItineraryItem
                    if (action == Maneuver.ModalManeuver.CHANGE_VEHICLE) {
                        // The vehicle change belongs to the outgoing item and counts as one
                        // transfer. It is added again to the new item below.
                        currentIti.addManeuver(man);

                        // Save the next transit leg departure in the current iti
                        currentIti.mTransitArrivalDate = man.getDepartureDate();
                        transitTransfers++;
                    }

                    // Finish up the previous item
                    if (currentIti != null) {
                        currentIti.mDistance = distance;
                        currentIti.mETE = eta;
                    }

                    // Clear counters for next item
                    distance = 0;
                    eta = 0;

                    currentIti = new ItineraryItem(manMode);
                    itineraryItems.add(currentIti);
                    currentIti.mText = man.getManeuverText();

                    currentIti.mTransitLineColor = man.getTransitLineColor();

                    currentIti.mTransitDepartureDate = man.getDepartureDate();

                    currentIti.mTransfer = action == Maneuver.ModalManeuver.CHANGE_VEHICLE;
                }

                // Text precedence: the maneuver text, then the maneuver's transit itinerary text,
                // then text saved from a preceding vehicle exit, which is used only once.
                final String itemText = man.getTransitItineraryText();

                if (!TextUtils.isEmpty(itemText)) {
                    currentIti.mText = itemText;
                }

                if (!TextUtils.isEmpty(savedTransitItineraryText)) {
                    currentIti.mText = savedTransitItineraryText;
                    savedTransitItineraryText = null;
                }

                currentIti.addManeuver(man);

                // Keep separate maneuver/leg indices
                maneuvers.add(man);
                // A maneuver slot gets a null leg so both lists keep the same length.
                routeLegs.add(null);

                distance += man.getDistance();
                eta += man.mTime;

                ++index;
            }

            RouteProto.RouteResponse.RouteLeg[] legs = segment.routeLegs;

            int numLegs = legs != null ? legs.length : 0;
            // Only the first leg of segment 0 supplies the origin. If that segment has no legs, or
            // its first leg no vertices, the origin stays 0,0.
            if (numLegs > 0 && i == 0) {
                RouteProto.RouteResponse.RouteLeg leg = legs[0];
                DataTypesProto.ScPoint srcPoint = (leg.vertices != null && leg.vertices.length > 0) ? leg.vertices[0] : null;
                if (srcPoint != null) {
                    srcLat = srcPoint.lat != null ? srcPoint.lat : 0;
                    srcLon = srcPoint.lon != null ? srcPoint.lon : 0;
                }
            }

            for(int j = 0; j < numLegs; j++) {
                RouteProto.RouteResponse.RouteLeg leg = legs[j];

                // The map and node ids of a segment's first leg go onto the latest maneuver. That
                // maneuver may come from an earlier segment when this one has no guidance point.
                if(man != null && j == 0) {
                    man.mMapId = leg.mapId != null ? leg.mapId : 0;
                    man.mNodeId = leg.nodeId != null ? leg.nodeId : 0;
                }

                int numPoints = leg.vertices != null ? leg.vertices.length : 0;
                // Legs with fewer than two vertices take no record slot and do not move the final
                // point.
                if(numPoints > 1) {
                    if(firstRouteLeg == -1) {
                        firstRouteLeg = index;
                    }

                    lastRouteLeg = index;
                    if(numPoints > 0) {
                        // The final point ends up as the last vertex of the last stored leg, or
                        // 0,0 when no leg is stored.
                        DataTypesProto.ScPoint finalPoint = leg.vertices[numPoints - 1];
                        {
                            finalLat = finalPoint.lat != null ? finalPoint.lat : 0;
                            finalLon = finalPoint.lon != null ? finalPoint.lon : 0;
                        }
                    }



                    RouteLeg routeLeg = new RouteLeg(leg);

                    // Keep separate maneuver/leg indices
                    routeLegs.add(routeLeg);
                    // A leg slot gets a null maneuver, mirroring the maneuver case.
                    maneuvers.add(null);

                    ++index;
                }
            }
        }

        // Don't forget to catch the last leg or two
        if (currentIti != null) {
            currentIti.mDistance = distance;
            currentIti.mETE = eta;
        }


        mProximityPoints = new ArrayList< ProximityPoint >();
        RouteProto.RouteResponse.ProximityPoint[] proxPoints = route.proximityPoints;

        int numProxPoints = (proxPoints != null) ? proxPoints.length : 0;
        for (int j = 0; j < numProxPoints; j++) {
            mProximityPoints.add(new ProximityPoint(proxPoints[j]));
        }

        // ------------------------------------------------------------------------
        // Now add all of the non-object stuff

        mManeuverCount = numSegments;
        // Each index stays -1 when the route has no record of that kind.
        mFirstManeuverIndex = firstManeuver;
        mLastManeuverIndex = lastManeuver;
        mFirstRouteLegIndex = firstRouteLeg;
        mLastRouteLegIndex = lastRouteLeg;

        // Source and final positions
        mSourcePoint = new Position(srcLat, srcLon);
        mFinalPoint = new Position(finalLat, finalLon);

        // Create arrays for maneuvers and route legs
        RouteLeg[] legs = new RouteLeg[routeLegs.size()];
        Maneuver[] mans = new Maneuver[maneuvers.size()];

        // Move the data into proper array types
        mRouteLegs = routeLegs.toArray(legs);
        mManeuvers = maneuvers.toArray(mans);

        mTransitTransfers = transitTransfers;

        mItinerary = Collections.unmodifiableList(itineraryItems);

        // Log the route legs
        Log.i("Route", "-----------------------------Start route-----------------------------");

        for(int j=0; j < mRouteLegs.length; j++) {
            if( mRouteLegs[j] != null ) {
                Log.i("Route", j + ": length: " + mRouteLegs[j].getLength() + " Distance: " + mRouteLegs[j].getDistance());
            }
        }

        Log.i("Route", "-----------------------------End route-----------------------------");
    }


    /**
     * True only for a non-null via-point maneuver. The maneuver after one always starts a
     * new itinerary item.
     */
    private boolean isViaPointAction(Maneuver maneuver) {

        if (maneuver == null) {
            return false;
        }

        int maneuverType = maneuver.getAction();

        return ( Maneuver.ACTION_DESTINATION_VIA == maneuverType);
    }


    /**
     * @return The type of route (e.g., driving, walking, etc).
     */
    public int getRouteType() {
        return mRouteType;
    }

    /**
     * @return The number of seconds required to complete the route
     */
    public int getTotalTime() {
        return mTotalTime;
    }

    /**
     * @return The total route travel distance in meters
     */
    public int getTotalDistance() {
        return mTotalDistance;
    }

    /**
     * @return The total number of transit transfers required to complete the route
     */
    public int getTransitTransfers() {
        return mTransitTransfers;
    }

    /**
     * @return The itinerary objects in this route.
     */
    public List< ItineraryItem > getItinerary() {
        // The list is read-only, but its items are shared and can still be changed, as
        // setPedRouteDestinationName does.
        return mItinerary;
    }

    /**
     * @return The number of records in the route
     */
    public int getSize() {
        return mRouteLegs.length;
    }

    /**
     * @return The first maneuver object
     */
    Maneuver getFirstManeuver() {
        // A value of -1 means the route has no maneuver, and null is returned.
        return mFirstManeuverIndex > -1 ?
                mManeuvers[mFirstManeuverIndex] : null;
    }

    /**
     * @return The last maneuver object
     */
    Maneuver getLastManeuver() {
        return mLastManeuverIndex > -1 ?
                mManeuvers[mLastManeuverIndex] : null;
    }

    /**
     * Returns the maneuver at the specified index or null if no maneuver
     * exists at that index.
     *
     * @param index Index zero-based index of the maneuver to retrieve
     * @return The maneuver at the specified index.
     */
    public Maneuver getManeuver(int index) {
        return (index >= 0 && index < mManeuvers.length) ? mManeuvers[ index ] : null;
    }

    /**
     * @param startingLeg First leg of the route to serialize
     * @return the serialized form of the route starting from the provided
     *         leg index. If startingLeg is the index of the first leg
     *         of the route, the entire route will be serialized.
     */
    public String serializeRemainingRoute(int startingLeg) {
        return RouteSerializer.serializeRoute(this, startingLeg);
    }

    /**
     * @param dst The object that will receive the destination position
     */
    public void getDestination(Position dst) {
        // Writes the caller-supplied destination coordinates into dst, not the last leg vertex.
        dst.set(mRouteDestination);
    }

    /**
     * @param dst The object that will receive the source position
     */
    public void getOrigin(Position dst) {
        dst.set(mSourcePoint);
    }

    /**
     * @return The index of the first maneuver in the route.
     */
    public int getFirstManeuverIndex() {
        return mFirstManeuverIndex;
    }

    /**
     * @return The index of the first route leg in the route.
     */
    public int getFirstRouteLegIndex() {
        return mFirstRouteLegIndex;
    }

    /**
     * @return The index of the last maneuver in the route.
     */
    public int getLastManeuverIndex() {
        return mLastManeuverIndex;
    }

    /**
     * @return The index of the last route leg in the route.
     */
    public int getLastRouteLegIndex() {
        return mLastRouteLegIndex;
    }

    /**
     * Returns the route leg at the specified index or null if no route leg
     * exists at that index.
     *
     * @param index Index The index of the leg to retrieve
     * @return The route leg at the specified index.
     */
    public RouteLeg getRouteLeg(int index) {
        return ( index >= 0 && index < mRouteLegs.length ) ? mRouteLegs[ index ] : null;
    }

    /**
     * @return The number of records in the route.
     */
    public int getRouteRecordCount() {
        return mRouteLegs.length;
    }

    /**
     * @return true when the route record at the specified index
     *          is a maneuver.
     * @param index Index the index of the route record to check
     */
    public boolean isManeuver(int index) {
        return (index >= 0 && index < mManeuvers.length &&
                null != mManeuvers[ index ]);
    }

    /**
     * @return true when the route record at the specified index
     *          is a route leg.
     * @param index Index the index of the route record to check
     */
    public boolean isRouteLeg(int index) {
        return ( index >= 0 && index < mRouteLegs.length &&
                null != mRouteLegs[ index ] );
    }

    /**
     * Returns the index of the maneuver one after the specified index,
     *          -1 if no maneuver was found.
     * @param index Index The initial index
     */
     public int getManeuverAfterIndex(int index) {
         // A negative index returns -1 instead of searching from the start.
         if ( index >= 0 ) {
             for (int i = index + 1, count = mManeuvers.length; i < count; ++i) {
                 if (null != mManeuvers[ i ]) {
                     return i;
                 }
             }
         }
         return -1;
    }

    /**
     * Returns the index of the maneuver one before the specified index,
     *          -1 if no maneuver was found.
     * @param index Index The initial index
     */
     public int getManeuverBeforeIndex(int index) {
         // The index must be at most the record count; a larger value reads past the array.
         if ( index >= 0 ) {
             for (int i = index - 1; i >= 0; --i) {
                 if (null != mManeuvers[ i ]) {
                     return i;
                 }
             }
         }
         return -1;
    }

    public List<Place> getDestinations() {
        // Read-only view over the live list, not a copy.
        return Collections.unmodifiableList(mDestinations);
    }

    public int getDestinationCount() {
        return mDestinations == null ? 0 : mDestinations.size();
    }

    public Place getDestinationPoint(int i) {
        // An out-of-range i throws, since both constructors always set a non-null list.
        return mDestinations == null ? null : mDestinations.get(i);
    }

    /**
     * @return true if we're following this route.
     */
    public boolean isTracking() {
        return mIsTracking;
    }

    /**
     * @param isTracking
     */
    public void setIsTracking(boolean isTracking) {
        mIsTracking = isTracking;
    }

    /**
     * Returns the current zoom index.
     */
    public MapZoomIndex getCurrentZoomIndex() {
        return mCurrentZoomIndex;
    }

    /**
     * Sets the current zoom index.
     * @param zoomIndex
     */
    public void setCurrentZoomIndex(MapZoomIndex zoomIndex) {
        mCurrentZoomIndex = zoomIndex;
    }

    public int getCurrentRouteLeg() {
        return mCurrentRouteLeg;
    }

    public void setCurrentRouteLeg(int currentRouteLeg) {
        mCurrentRouteLeg = currentRouteLeg;
    }

    public RoutePosition getCurrentRoutePosition() {
        // Returns the live object, so changes made through it become part of this route and are
        // parceled.
        return mCurrentRoutePosition;
    }

    public void setCurrentRoutePosition(RoutePosition currentRoutePosition) {
        // A null position makes writeToParcel throw.
        mCurrentRoutePosition = currentRoutePosition;
    }

    /**
     * Short term solution to give the generic "Destination" a real name
     *   for display in the UI.
     *
     * @param context
     * @param poiName
     */
    public void setPedRouteDestinationName(Context context, String poiName) {
        // Applies only to route type 2 with exactly one itinerary item, and rewrites that item's
        // text in place.
        if(mRouteType == 2 && mItinerary.size() == 1) {
            ItineraryItem iti = mItinerary.get(0);

            iti.mText = String.format(context.getString(R.string.walk_to), poiName);
        }
    }

    /**
     * This list is modifiable when built from a response, but unmodifiable after a parcel round
     * trip.
     */
    public List< ProximityPoint > getProximityPoints() {
        return mProximityPoints;
    }

    /* ---------------------------------------------------------------------------
     * Parcelable interface implementation
     ---------------------------------------------------------------------------*/

    public int describeContents() {
        return 0;
    }

    public void attachToIntent(Intent intent) {
        intent.putExtra(INTENT_EXTRAS_ID, this);
    }

    /**
     * @param intent
     */
    public static void removePlaceFromIntent(Intent intent) {
        intent.removeExtra(INTENT_EXTRAS_ID);
    }

    public static Route getFromIntent(Intent intent) {
        Bundle bundle = intent.getExtras();

        // Returns null when the intent has no extras or no route under this key. Unlike
        // hasRouteAttached, a null intent is not accepted.
        return (bundle == null) ? null :
                (com.garmin.android.obn.client.service.nav.Route) bundle.getParcelable(INTENT_EXTRAS_ID);
    }

    public static boolean hasRouteAttached(Intent intent) {
        boolean result = false;

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                result = bundle.containsKey(INTENT_EXTRAS_ID);
            }
        }

        return result;
    }

    /**
     * Serialzation interface implementation
     * @param dest
     * @param flags
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Dump the independent data numeric data
        dest.writeInt(mFirstManeuverIndex);
        dest.writeInt(mFirstRouteLegIndex);
        dest.writeInt(mLastManeuverIndex);
        dest.writeInt(mLastRouteLegIndex);
        dest.writeInt(mManeuverCount);
        dest.writeInt(mMapFamily);
        dest.writeInt(mMapProduct);

        dest.writeInt(mRouteType);
        dest.writeInt(mTotalTime);
        dest.writeInt(mTotalDistance);
        dest.writeInt(mTransitTransfers);

        // Do the positions on a native data level
        dest.writeInt(mSourcePoint.lat);
        dest.writeInt(mSourcePoint.lon);

        dest.writeInt(mFinalPoint.lat);
        dest.writeInt(mFinalPoint.lon);

        dest.writeInt(mRouteDestination.lat);
        dest.writeInt(mRouteDestination.lon);

        // Only one dimension array for arrays of objects
        // This holds that both arrays are the same size
        dest.writeInt(mRouteLegs.length);

        // Format for array types
        dest.writeTypedArray(mManeuvers, 0);
        dest.writeTypedArray(mRouteLegs, 0);

        // Proximity points
        dest.writeTypedList(mProximityPoints);

        // Itinerary items
        dest.writeTypedList(mItinerary);

        dest.writeInt(mCurrentRouteLeg);
        dest.writeInt(mCurrentRoutePosition.itinerary);
        dest.writeInt(mCurrentRoutePosition.maneuver);

        // Pois
        dest.writeInt(mDestinations.size());
        for (Place sr: mDestinations) {
            sr.writeToParcel(dest, flags);
        }
    }
}
