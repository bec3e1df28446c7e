/*
 * Holds a named trip: an ordered list of via places, total time and distance, and editing and
 * active-route flags. It is Parcelable so it can be stored in an Intent under one fixed key and
 * read back with getFromIntent. writeToParcel and the private Parcel constructor must handle
 * fields in the same order: time, distance, active flag, a name-presence marker with the name,
 * then the via count and each via. mIsEditing is not written, so a trip read back from a Parcel
 * always has it false.
 */
package com.garmin.android.obn.client.apps.tripplanner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.Comparator;

public class Trip implements Parcelable {
    public static final String INTENT_EXTRAS_ID = "com.garmin.android.tripplanner.Trip";

    private String mName;

    public boolean mIsEditing;

    public boolean mIsActiveRoute;

    public int mTotalTime;
    public int mTotalDist;

    public ArrayList<SearchResult> mRouteVias;

    public Trip(String name) {
        mName = name;
        mRouteVias = new ArrayList<SearchResult>();
        mIsEditing=false;
        mIsActiveRoute=false;
    }

    // ////////////////////////////////////
    // Parcelable

    private Trip(Parcel in) {

        // Read order must match writeToParcel exactly, or every later field is read from the wrong
        // bytes.
        mTotalTime = in.readInt();
        mTotalDist = in.readInt();
        // The array length must equal the written length of one for readBooleanArray to accept it.
        boolean[] ary = new boolean[1];
        in.readBooleanArray(ary);
        mIsActiveRoute = ary[0];

        // mName
        int hasName = in.readInt();
        // Marker 1 means a name follows; 0 leaves mName null, so a null name survives the round
        // trip.
        if (hasName == 1) {
            mName = in.readString();
        }

        mRouteVias = new ArrayList<SearchResult>();
        int len = in.readInt();
        for (int i = 0; i < len; i++) {

            // Each via is rebuilt with SearchResult's creator, mirroring the per-via writeToParcel
            // call below.
            SearchResult _via = SearchResult.CREATOR.createFromParcel(in);

            mRouteVias.add(_via);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTotalTime);
        dest.writeInt(mTotalDist);
        boolean[] ary = new boolean[1];
        ary[0] = mIsActiveRoute;
        dest.writeBooleanArray(ary);

        // mName
        if (mName == null) {
            // The 0/1 marker is what the Parcel constructor checks before reading a name.
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeString(mName);
        }

        dest.writeInt(mRouteVias.size());
        for (SearchResult _via : mRouteVias) {

            _via.writeToParcel(dest, flags);

        }

    }

    public static final Parcelable.Creator<Trip> CREATOR = new Parcelable.Creator<Trip>() {
        public Trip createFromParcel(Parcel in) {
            return new Trip(in);
        }

        public Trip[] newArray(int size) {
            return new Trip[size];
        }
    };

    // ////////////////////////////////////////
    // Standard Set/Get

    public String getName() {
        return mName;
    }

    public void setName(String newName) {
        mName = newName;
    }

    // //////////////////////////////
    // Helper Methods

    public void attachToIntent(Intent intent) {
        intent.putExtra(INTENT_EXTRAS_ID, this);
    }

    public static void removePlaceFromIntent(Intent intent) {
        intent.removeExtra(INTENT_EXTRAS_ID);
    }

    public static Trip getFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }

        // Bundle.getParcelable returns null when extras exist but hold no trip under this key.
        return (Trip) extras.getParcelable(INTENT_EXTRAS_ID);
    }

    /**
     * Unlike getFromIntent, this accepts a null intent and then returns false.
     */
    public static boolean hasTripAttached(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                return extras.containsKey(INTENT_EXTRAS_ID);
            }
        }
        return false;
    }

    /**
     * Compares trips by their name.
     */
    public static class NameComparator implements Comparator<Trip> {

        @Override
        public int compare(Trip lhs, Trip rhs) {
            // Both trips need non-null names; String.compareTo is case-sensitive, so "Zoo" sorts
            // before "apple".
            return lhs.getName().compareTo(rhs.getName());
        }

    }

}
