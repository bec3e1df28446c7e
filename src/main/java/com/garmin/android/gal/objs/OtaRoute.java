/*
 * Bundles a whole route into one GalObject for an Android Parcel. It holds source, final,
 * destination and extra positions; lists of maneuvers, route legs, proximity points, itinerary
 * items and destinations; totals for time, distance and transfers; and the current leg and route
 * position. writeObjectBody and readObjectBody share one fixed layout: eleven ints, four
 * positions, a count, four typed lists, the current leg and position, then the destinations.
 * equals compares every field except mDestinations, and it checks list contents element by
 * element.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.ArrayList;

public class OtaRoute extends GalObject {

    public ArrayList<ItineraryItem> mItinerary;
    public boolean mIsTracking;
    public ArrayList<SearchResult> mDestinations;
    public OtaPosition mSourcePoint;
    public OtaPosition mFinalPoint;
    public ArrayList<OtaRouteLeg> mRouteLegs;
    public ArrayList<OtaManeuver> mManeuvers;
    public ArrayList<OtaProximityPoint> mProximityPoints;
    public int mMapProduct;
    public int mRouteType;
    public int mTotalTime;
    public int mTotalDistance;
    public int mTransitTransfers;
    public OtaPosition mRouteDestination;
    public OtaPosition mPoint;
    public int mCurrentRouteLeg = 0;
    public RoutePosition mCurrentRoutePosition = new RoutePosition();
    /**
     * mCurrentZoomIndex, like mIsTracking, is not part of the parcel layout, even though equals
     * compares both.
     */
    public MapState.MapZoom mCurrentZoomIndex = MapState.MapZoom.MAP_R500MU;
    public int mMapFamily;
    public int mFirstManeuverIndex;
    public int mFirstRouteLegIndex;
    public int mLastManeuverIndex;
    public int mLastRouteLegIndex;
    public int mManeuverCount;

    /**
     * A pair of indexes, itinerary and maneuver, both 0 by default. It is not a GalObject, so
     * OtaRoute parcels its two ints directly.
     */
    public static class RoutePosition {

        public int itinerary;
        public int maneuver;

        public RoutePosition() {
            itinerary = 0;
            maneuver = 0;
        }

        @Override
        public boolean equals( Object o ) {
            boolean result = false;
            if ( ( null != o ) && ( o instanceof RoutePosition ) ) {
                RoutePosition other = (RoutePosition)o;
                result = itinerary == other.itinerary &&
                        maneuver == other.maneuver;
            }
            return result;
        }
    }

    /**
     * mRouteLegs, mManeuvers and mProximityPoints each start with one default element, so a new
     * route reports size 1 for them. mItinerary and mDestinations start empty, positions are (0,
     * 0), and counts, indexes and totals are -1.
     */
    public OtaRoute() {
        super( GalTypes.TYPE_OTA_ROUTE );
        mRouteLegs = new ArrayList<OtaRouteLeg>();
        mRouteLegs.add( new OtaRouteLeg() );
        mManeuvers = new ArrayList<OtaManeuver>();
        mManeuvers.add( new OtaManeuver() );
        mProximityPoints = new ArrayList<OtaProximityPoint>();
        mProximityPoints.add( new OtaProximityPoint() );
        mItinerary = new ArrayList<ItineraryItem>();
        mLastRouteLegIndex = -1;
        mFirstRouteLegIndex = -1;
        mMapFamily = -1;
        mMapProduct = -1;
        mManeuverCount = -1;
        mFirstManeuverIndex = -1;
        mLastManeuverIndex = -1;
        mRouteDestination = new OtaPosition();
        mPoint = new OtaPosition();
        mSourcePoint = new OtaPosition();
        mFinalPoint = new OtaPosition();
        mDestinations = new ArrayList<SearchResult>();
        mRouteType = -1;
        mTotalTime = -1;
        mTotalDistance = -1;
        mTransitTransfers = -1;
        mCurrentRouteLeg = 0;
        mIsTracking = false;
        mCurrentZoomIndex = MapState.MapZoom.MAP_R500MU;
        mCurrentRoutePosition = new RoutePosition();
    }

    public OtaRoute( Parcel source ) {
        super( GalTypes.TYPE_OTA_ROUTE, source );
    }

    /**
     * Wraps the Parcel constructor. It does not use this object's state.
     */
    public OtaRoute createFromParcel( Parcel source ) {
        return new OtaRoute( source );
    }

    @Override
    protected void writeObjectBody( Parcel dest, int flags ) {
        dest.writeInt( mFirstManeuverIndex );
        dest.writeInt( mFirstRouteLegIndex );
        dest.writeInt( mLastManeuverIndex );
        dest.writeInt( mLastRouteLegIndex );
        dest.writeInt( mManeuverCount );
        dest.writeInt( mMapFamily );
        dest.writeInt( mMapProduct );
        dest.writeInt( mRouteType );
        dest.writeInt( mTotalTime );
        dest.writeInt( mTotalDistance );
        dest.writeInt( mTransitTransfers );
        mSourcePoint.writeToParcel( dest, flags );
        mFinalPoint.writeToParcel( dest, flags );
        mRouteDestination.writeToParcel( dest, flags );
        mPoint.writeToParcel( dest, flags );
        // The route-leg count, or 0 for a null list, goes ahead of all four typed lists. The
        // reader uses it only as the starting capacity of those lists, because each writeTypedList
        // stores its own length.
        if ( null != mRouteLegs ) {
            dest.writeInt( mRouteLegs.size() );
        } else {
            dest.writeInt( 0 );
        }
        // The list order here is maneuvers, legs, proximity points, itinerary, and it must match
        // the readTypedList calls in readObjectBody.
        dest.writeTypedList( mManeuvers );
        dest.writeTypedList( mRouteLegs );
        dest.writeTypedList( mProximityPoints );
        dest.writeTypedList( mItinerary );
        dest.writeInt( mCurrentRouteLeg );
        // A null mCurrentRoutePosition is written as two zeros, so after reading it comes back as
        // a RoutePosition with both indexes 0, not as null.
        if ( mCurrentRoutePosition != null ) {
            dest.writeInt( mCurrentRoutePosition.itinerary );
            dest.writeInt( mCurrentRoutePosition.maneuver );
        } else {
            dest.writeInt( 0 );
            dest.writeInt( 0 );
        }
        // A non-null destination list is written as its size followed by the typed list. The
        // reader takes that size as the capacity and then reads the list.
        if ( null != mDestinations ) {
            dest.writeInt( mDestinations.size() );
            dest.writeTypedList( mDestinations );
        } else {
            dest.writeInt( 0 );
        }
    }

    @Override
    protected void readObjectBody( Parcel source ) {
        mFirstManeuverIndex = source.readInt();
        mFirstRouteLegIndex = source.readInt();
        mLastManeuverIndex = source.readInt();
        mLastRouteLegIndex = source.readInt();
        mManeuverCount = source.readInt();
        mMapFamily = source.readInt();
        mMapProduct = source.readInt();
        mRouteType = source.readInt();
        mTotalTime = source.readInt();
        mTotalDistance = source.readInt();
        mTransitTransfers = source.readInt();
        // Each position is rebuilt through OtaPosition.CREATOR, which makes new objects instead of
        // filling the ones already held.
        mSourcePoint = OtaPosition.CREATOR.createFromParcel( source );
        mFinalPoint = OtaPosition.CREATOR.createFromParcel( source );
        mRouteDestination = OtaPosition.CREATOR.createFromParcel( source );
        mPoint = OtaPosition.CREATOR.createFromParcel( source );
        // This is the route-leg count from writeObjectBody. It sets the starting capacity of all
        // four lists below but does not limit how many elements readTypedList adds.
        int size = source.readInt();
        mManeuvers = new ArrayList<OtaManeuver>( size );
        mRouteLegs = new ArrayList<OtaRouteLeg>( size );
        source.readTypedList( mManeuvers, OtaManeuver.CREATOR );
        source.readTypedList( mRouteLegs, OtaRouteLeg.CREATOR );
        mProximityPoints = new ArrayList<OtaProximityPoint>( size );
        source.readTypedList( mProximityPoints, OtaProximityPoint.CREATOR );
        mItinerary = new ArrayList<ItineraryItem>( size );
        source.readTypedList( mItinerary, ItineraryItem.CREATOR );
        mCurrentRouteLeg = source.readInt();
        // After reading, mCurrentRoutePosition is always a new, non-null object.
        mCurrentRoutePosition = new RoutePosition();
        mCurrentRoutePosition.itinerary = source.readInt();
        mCurrentRoutePosition.maneuver = source.readInt();
        size = source.readInt();
        mDestinations = new ArrayList<SearchResult>( size );
        source.readTypedList( mDestinations, SearchResult.CREATOR );
    }

    @Override
    public boolean equals( Object o ) {
        boolean result = false;
        if ( ( null != o ) && ( o instanceof OtaRoute ) ) {
            OtaRoute other = (OtaRoute)o;
            // A list field matches when both sides are null or when List.equals finds equal
            // elements in the same order, which calls the equals of each OtaManeuver, OtaRouteLeg,
            // OtaProximityPoint or ItineraryItem. mDestinations is not compared, so two routes
            // that differ only in destinations are equal.
            result = mGalType == other.mGalType &&
                    mIsTracking == other.mIsTracking &&
                    mCurrentRouteLeg == other.mCurrentRouteLeg &&
                    mCurrentRoutePosition.equals( other.mCurrentRoutePosition ) &&
                    mCurrentZoomIndex.equals( other.mCurrentZoomIndex ) &&
                    mFinalPoint.equals( other.mFinalPoint ) &&
                    mFirstManeuverIndex == other.mFirstManeuverIndex &&
                    mFirstRouteLegIndex == other.mFirstRouteLegIndex &&
                    ( ( mItinerary == null && other.mItinerary == null ) || mItinerary.equals( other.mItinerary ) ) &&
                    mLastManeuverIndex == other.mLastManeuverIndex &&
                    mLastRouteLegIndex == other.mLastRouteLegIndex &&
                    mManeuverCount == other.mManeuverCount &&
                    (( mManeuvers == null && other.mManeuvers == null) || mManeuvers.equals( other.mManeuvers ) ) &&
                    mMapFamily == other.mMapFamily &&
                    mMapProduct == other.mMapProduct &&
                    mPoint.equals( other.mPoint ) &&
                    ( ( mProximityPoints == null && other.mProximityPoints == null) || mProximityPoints.equals( other.mProximityPoints ) )  &&
                    mRouteDestination.equals( other.mRouteDestination ) &&
                    ( ( mRouteLegs == null && other.mRouteLegs == null ) || mRouteLegs.equals( other.mRouteLegs ) ) &&
                    mRouteType == other.mRouteType &&
                    mSourcePoint.equals( other.mSourcePoint ) &&
                    mTotalDistance == other.mTotalDistance &&
                    mTotalTime == other.mTotalTime &&
                    mTransitTransfers == other.mTransitTransfers;
        }
        return result;
    }

    /**
     * Creator that rebuilds routes from a parcel through the Parcel constructor.
     */
    public static Parcelable.Creator<OtaRoute> CREATOR = new GalCreator<OtaRoute>(OtaRoute.class);

}
