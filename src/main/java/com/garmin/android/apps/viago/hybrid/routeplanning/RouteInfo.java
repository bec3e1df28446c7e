/*
 * Carries a calculated route as lists of distance and time values, the list of places, and an
 * onboard flag, and can be passed in a Parcel. The totals sum the lists, and the destination is
 * the last place. writeToParcel writes the flag as a byte and then the three lists, and the Parcel
 * constructor reads them back in the same order.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.List;

public class RouteInfo implements Parcelable {
    private List<Float> distance;
    private List<Long> time;
    private ArrayList<Place> places;
    private boolean isOnboard;

    public RouteInfo() {

    }

    public boolean isOnboard() {
        return isOnboard;
    }

    public void setOnboard(boolean isOnboard) {
        this.isOnboard = isOnboard;
    }

    public List<Float> getDistanceList() {
        return distance;
    }

    public void setDistanceList(List<Float> distance) {
        this.distance = distance;
    }

    public List<Long> getTimeList() {
        return time;
    }

    public void setTimeList(List<Long> time) {
        this.time = time;
    }

    public ArrayList<Place> getPlaces() {
        return places;
    }

    public void setPlaces(ArrayList<Place> places) {
        this.places = places;
    }

    /**
     * Requires the distance list to be set; an empty list gives 0, and values such as [1.5, 2.5]
     * give 4.0.
     */
    public Float getTotalDistance() {
        float total = 0;
        for (float distanceValue : distance) {
            total += distanceValue;
        }
        return total;
    }

    /**
     * Requires the time list to be set; for example, [600, 900] gives 1500.
     */
    public Long getTotalTime() {
        long total = 0;
        for (long timeValue : time) {
            total += timeValue;
        }
        return total;
    }

    /**
     * Returns null only when no place list is set; a set list must be non-empty, since the index
     * used is size minus one.
     */
    public Place getDestination() {
        if (places != null) {
            return places.get(places.size() - 1);
        }
        return null;
    }

    // Parcelling part
    public RouteInfo(Parcel in) {
        // Any positive byte means true, which matches the 1 or 0 that writeToParcel writes.
        isOnboard = in.readByte() > 0;
        // The lists are read in the order they are written, with the class loader of each element
        // type.
        distance = in.readArrayList(Float.class.getClassLoader());
        time = in.readArrayList(Long.class.getClassLoader());
        places = in.readArrayList(Place.class.getClassLoader());
    }

    public static final Parcelable.Creator<RouteInfo> CREATOR = new Parcelable.Creator<RouteInfo>() {
        @Override
        public RouteInfo createFromParcel(Parcel in) {
            return new RouteInfo(in);
        }

        @Override
        public RouteInfo[] newArray(int size) {
            return new RouteInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeByte((byte)(isOnboard ? 1 : 0));
        dest.writeList(distance);
        dest.writeList(time);
        dest.writeList(places);
    }
}
