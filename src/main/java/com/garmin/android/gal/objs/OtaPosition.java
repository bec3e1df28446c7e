/*
 * Holds a latitude and longitude pair as two ints and carries it through an Android Parcel as a
 * GalObject, writing lat and then lon. A position can be set from two numbers, from another
 * position or from a parcel, and it compares and hashes by its coordinates.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class OtaPosition extends GalObject {

    private int lat;
    private int lon;

    /**
     * The default position is (0, 0).
     */
    public OtaPosition() {
        super( GalTypes.TYPE_OTA_POSITION );
        lat = 0;
        lon = 0;
    }

    public OtaPosition( int lat, int lon ) {
        super( GalTypes.TYPE_OTA_POSITION );
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Copies the two ints, so later changes to pos do not affect this object. pos must be
     * non-null.
     */
    public OtaPosition( OtaPosition pos ) {
        super( GalTypes.TYPE_OTA_POSITION );
        this.lat = pos.lat;
        this.lon = pos.lon;
    }

    /**
     * Passes the parcel to the base class. readObjectBody reads lat and then lon.
     */
    public OtaPosition( Parcel p ) {
        super( GalTypes.TYPE_OTA_POSITION, p );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeObjectBody( Parcel dest, int flags ) {
        dest.writeInt( lat );
        dest.writeInt( lon );
    }

    @Override
    public void readObjectBody( Parcel p ) {
        lat = p.readInt();
        lon = p.readInt();
    }

    public void set( int lat, int lon ) {
        this.lat = lat;
        this.lon = lon;
    }

    public void set( OtaPosition pos ) {
        this.lat = pos.lat;
        this.lon = pos.lon;
    }

    /**
     * Uses lat and lon only, so positions that are equal under equals hash the same. For (1, 2)
     * the result is 31 * (31 * 1 + 1) + 2 = 994.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + lat;
        result = prime * result + lon;
        return result;
    }

    /**
     * Compares the coordinates only, without the type-code check that equals(Object) makes.
     */
    public boolean equals( int lat, int lon ) {
        return ( ( this.lat == lat ) && ( this.lon == lon ) );
    }

    @Override
    public boolean equals( Object obj ) {
        if ( this == obj ) {
            return true;
        }
        if ( obj == null ) {
            return false;
        }
        if ( !(obj instanceof OtaPosition) ) {
            return false;
        }
        OtaPosition other = (OtaPosition)obj;
        if ( ( mGalType != other.mGalType ) ) {
            return false;
        }
        if ( lat != other.lat ) {
            return false;
        }
        if ( lon != other.lon ) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append( "(" );
        sb.append( lat );
        sb.append( ", " );
        sb.append( lon );
        sb.append( ")" );
        return sb.toString();
    }

    public static Parcelable.Creator<OtaPosition> CREATOR = new GalCreator<OtaPosition>(OtaPosition.class);

}
