package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved route (trip): its "routes" row id, its name and its listing order. Listing order 0 is
 * the auto-saved last route; routes saved by the user get 1 and up. Its points are
 * {@link RoutePoint}s that refer to it by id.
 */
public class Route implements Parcelable {

    private long id;
    private String name;
    private long listingOrder;

    public Route() {
    }

    /**
     * Reads id, name, listingOrder in the order writeToParcel writes them.
     */
    public Route(Parcel parcel) {
        setId(parcel.readLong());
        setName(parcel.readString());
        setListingOrder(parcel.readLong());
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getListingOrder() {
        return listingOrder;
    }

    public void setListingOrder(long listingOrder) {
        this.listingOrder = listingOrder;
    }

    @Override
    public String toString() {
        return "Route [id=" + id + ", name=" + name + ", listingOrder=" + listingOrder + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getName());
        dest.writeLong(getListingOrder());
    }

    public static final Parcelable.Creator<Route> CREATOR = new Parcelable.Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel source) {
            return new Route(source);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
}
