/*
 * Holds a mutable integer latitude/longitude pair that can be copied, compared, sent through an
 * Android Parcel and turned into an OtaPosition. Equality and hashing both use only the two
 * coordinates, so equal positions hash alike and can serve as map keys, as long as they are not
 * changed while stored.
 */
package com.garmin.android.apps.viago.offboardroute;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.objs.OtaPosition;

/**
 * Represents a map position
 */
public class Position implements Parcelable {
    public int lat;
    public int lon;


    public Position() {
        this(0, 0);
    }

    public Position(int lat, int lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public Position(Position position) {
        lat = position.lat;
        lon = position.lon;
    }

    /**
     * Reads lat before lon, matching the write order in writeToParcel; reordering either side
     * swaps the coordinates.
     */
    private Position(Parcel in) {
        lat = in.readInt();
        lon = in.readInt();
    }

    public void set(int lat, int lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public void set(Position pos) {
        lat = pos.lat;
        lon = pos.lon;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Combines both fields with multiplier 31, e.g. lat 1, lon 2 gives 31 * (31 + 1) + 2 =
        // 994; int overflow simply wraps.
        result = prime * result + lat;
        result = prime * result + lon;
        return result;
    }

    public boolean equals(int lat, int lon) {
        return this.lat == lat && this.lon == lon;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test returns false for null and for any non-Position object.
        if (obj instanceof Position) {
            Position other = (Position)obj;
            return other.lat == lat && other.lon == lon;
        }
        return false;
    }

    @Override
    public String toString() {
        return "(" + lat + ", " + lon + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OtaPosition createOtaPosition() {
        OtaPosition out = new OtaPosition(lat, lon);
        return out;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lat);
        dest.writeInt(lon);
    }

    public static final Parcelable.Creator<Position> CREATOR = new Parcelable.Creator<Position>() {
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
