/*
 * Represents a proximity point as a latitude, a longitude and a short type code, carried through
 * an Android Parcel as a GalObject and read through getters. A new point holds -1 in all three
 * fields. Values other than these defaults come in through readObjectBody.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class OtaProximityPoint extends GalObject {

    private int mLatitude;
    private int mLongitude;
    private short mType;

    public OtaProximityPoint() {
        super( GalTypes.TYPE_OTA_PROXIMITY_POINT );
        mType = -1;
        mLatitude = -1;
        mLongitude = -1;
    }

    public OtaProximityPoint( Parcel source ) {
        super( GalTypes.TYPE_OTA_PROXIMITY_POINT, source );
    }

    @Override
    protected void writeObjectBody( Parcel dest, int flags ) {
        dest.writeInt( mLatitude );
        dest.writeInt( mLongitude );
        // The short type is widened to an int on write and cast back to a short on read. Any value
        // written this way fits a short, so it round-trips unchanged.
        dest.writeInt( mType );
    }

    @Override
    protected void readObjectBody( Parcel source ) {
        mLatitude = source.readInt();
        mLongitude = source.readInt();
        mType = (short)source.readInt();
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

    /**
     * Matches only another point with the same type code and the same latitude, longitude and
     * point type.
     */
    @Override
    public boolean equals( Object o ) {
        boolean result = false;
        if ( ( null != o ) && ( o instanceof OtaProximityPoint ) ) {
            OtaProximityPoint other = (OtaProximityPoint)o;
            result = mGalType == other.mGalType &&
                    mLatitude == other.mLatitude &&
                    mLongitude == other.mLongitude &&
                    mType == other.mType;
        }
        return result;
    }

    public static Parcelable.Creator<OtaProximityPoint> CREATOR = new GalCreator<OtaProximityPoint>(OtaProximityPoint.class);

}
