package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.location.Place;

/**
 * This class represents a single point on a route/trip.
 * <p>
 * A route point contains the place on the given route (trip).
 * Each route point contains a reference to the route it belongs to - routeId property.
 * The order of every route point is set by the orderInRoute property which is a consecutive number.
 * And finally each route point has the id property - for storing it in the DB.
 */
public class RoutePoint implements Parcelable {

    private long routeId;			//the matching route's id - "foreign key"
    /**
     * -1 until a database id is set; RoutePointsListAdapter only treats ids above zero as stored,
     * so keep new points at -1 or 0.
     */
    private long id = -1;				//our own id
    private int orderInRoute;		//position in the route

    private Place place;

    //default is listing order = 0
    //used for creating local object that will be updated later (when presisting to DB)
    public RoutePoint() {
    }

    public RoutePoint(long routeId, Place place, int orderInRoute) {
        this.routeId = routeId;
        this.place = place;
        this.orderInRoute = orderInRoute;
    }

    /**
     * Reads routeId, place, orderInRoute, id in exactly the order writeToParcel writes them.
     * Change both together or the fields will be read shifted.
     */
    public RoutePoint(Parcel parcel) {
        this();
        setRouteId(parcel.readLong());
        setPlace((Place) parcel.readParcelable(Place.class.getClassLoader()));
        setOrderInRoute(parcel.readInt());
        setId(parcel.readLong());
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public Place getPlace() {
        return place;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public int getOrderInRoute() {
        return orderInRoute;
    }

    public void setOrderInRoute(int listingOrder) {
        this.orderInRoute = listingOrder;
    }

    public long getId() {
        return id;
    }

    public void setId(long itemId) {
        this.id = itemId;
    }

    /**
     * orderInRoute is left out of the hash. Equal points still hash alike, because equals also
     * checks it. The hash changes whenever place, routeId or id changes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((place == null) ? 0 : place.hashCode());
        // Folds the long into an int by xoring its two halves. For the unsaved id -1,
        // 0xFFFFFFFFFFFFFFFF ^ 0x00000000FFFFFFFF gives 0xFFFFFFFF00000000, whose low int is 0.
        result = prime * result + (int) (routeId ^ (routeId >>> 32));
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RoutePoint other = (RoutePoint) obj;
        if (orderInRoute != other.orderInRoute)
            return false;
        if (place == null) {
            if (other.place != null)
                return false;
        } else if (!place.equals(other.place))
            return false;
        if (routeId != other.routeId)
            return false;
        if (id != other.id)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "RoutePoint [routeId=" + routeId + ", place=" + place
                + ", orderInRoute=" + orderInRoute + ", id=" + id + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor.
        dest.writeLong(getRouteId());
        dest.writeParcelable(getPlace(), flags);
        dest.writeInt(getOrderInRoute());
        dest.writeLong(getId());
    }

    /**
     * Parcelable requires this static CREATOR to rebuild points from a Parcel.
     */
    public static Parcelable.Creator<RoutePoint> CREATOR = new Parcelable.Creator<RoutePoint>() {

        public RoutePoint[] newArray(int size) {
            return new RoutePoint[size];
        }

        public RoutePoint createFromParcel(Parcel source) {
            return new RoutePoint(source);
        }
    };
}
