/*
 * Wraps one proximity point from a route response as an immutable latitude, longitude and short
 * type, and lets it cross an Android Parcel. It is built either from the protobuf message or,
 * through CREATOR, from a parcel written by writeToParcel.
 */
package com.garmin.android.apps.viago.offboardroute;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.proto.generated.RouteProto;

public class ProximityPoint implements Parcelable {

    private final int mLatitude;
    private final int mLongitude;
    private final short mType;

    public ProximityPoint(RouteProto.RouteResponse.ProximityPoint proximityPoint) {
        // Narrows the message's type to a short, so values outside the short range would wrap.
        mType = proximityPoint.type.shortValue();
        mLatitude = proximityPoint.position.lat;
        mLongitude = proximityPoint.position.lon;
    }

    public int getLatitude() {
        return mLatitude;
    }

    public int getLongitude() {
        return mLongitude;
    }

    public short getPointType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLatitude);
        dest.writeInt(mLongitude);
        // The short type is written as an int; the parcel constructor casts it back, and the read
        // order must stay latitude, longitude, type.
        dest.writeInt(mType);
    }

    public static final Parcelable.Creator<ProximityPoint> CREATOR = new Parcelable.Creator<ProximityPoint>() {
        public ProximityPoint createFromParcel(Parcel source) {
            return new ProximityPoint(source);
        }

        public ProximityPoint[] newArray(int size) {
            return new ProximityPoint[size];
        }
    };

    private ProximityPoint(Parcel source) {
        mLatitude = source.readInt();
        mLongitude = source.readInt();
        mType = (short) source.readInt();
    }

}
