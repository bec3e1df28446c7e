/*
 * Holds a point's latitude, longitude and type, copied from a route response proto, and carries
 * them across Android process boundaries as a Parcelable.
 */
package com.garmin.android.obn.client.service.nav;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.RefTypesUtil;
import com.garmin.proto.generated.RouteProto;

public class ProximityPoint implements Parcelable {

    private final int mLatitude;
    private final int mLongitude;
    private final short mType;

    public ProximityPoint(RouteProto.RouteResponse.ProximityPoint proximityPointProto) {
        // The proto type value is read through RefTypesUtil and narrowed to short, so only its low
        // 16 bits are kept.
        mType = (short) RefTypesUtil.getRefIntegerValue(proximityPointProto.type);
        mLatitude = proximityPointProto.position.lat;
        mLongitude = proximityPointProto.position.lon;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up latitude, longitude and type.
     */
    private ProximityPoint(Parcel in) {
        mLatitude = in.readInt();
        mLongitude = in.readInt();
        mType = (short) in.readInt();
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
        // The short type is written as an int and cast back to short when read.
        dest.writeInt(mType);
    }

    public static final Parcelable.Creator<ProximityPoint> CREATOR = new Parcelable.Creator<ProximityPoint>() {

        @Override
        public ProximityPoint createFromParcel(Parcel source) {
            // hook up to private constructor
            return new ProximityPoint(source);
        }

        @Override
        public ProximityPoint[] newArray(int size) {
            return new ProximityPoint[size];
        }
    };

}
