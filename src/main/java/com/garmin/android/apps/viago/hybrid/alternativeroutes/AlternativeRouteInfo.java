/*
 * Holds one alternative route's distance, travel time, fastest flag and optional offboard Route,
 * and passes them between components as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same order: float distance, long time, fastest byte, route-present byte, then the
 * route only when present.
 */
package com.garmin.android.apps.viago.hybrid.alternativeroutes;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.obn.client.service.nav.Route;

public class AlternativeRouteInfo implements Parcelable
{
    private float mDistance;
    private long mTime;
    private boolean isFastest;
    private Route mOffboardRoute;

    public static final Parcelable.Creator<AlternativeRouteInfo> CREATOR
    = new Parcelable.Creator<AlternativeRouteInfo>()
    {
        public AlternativeRouteInfo createFromParcel(Parcel in)
        {
            return new AlternativeRouteInfo(in);
        }

        public AlternativeRouteInfo[] newArray(int size)
        {
            return new AlternativeRouteInfo[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel writes them. A byte greater than zero means true.
     * Without the presence flag the route stays null.
     */
    public AlternativeRouteInfo( Parcel in )
    {
        mDistance = in.readFloat();
        mTime = in.readLong();
        isFastest = in.readByte() > 0;

        boolean isRoutePresent = in.readByte() > 0;
        if ( isRoutePresent )
        {
            mOffboardRoute = in.readParcelable( Route.class.getClassLoader() );
        }
    }

    @Override
    public boolean equals( Object other )
    {
        // Only distance and time are compared, with the floats compared by ==. Two infos that
        // differ only in the fastest flag or the route count as equal.
        return ( other instanceof AlternativeRouteInfo )
            && mDistance == ( (AlternativeRouteInfo) other ).mDistance
            && mTime == ( (AlternativeRouteInfo) other ).mTime;
    }

    /**
     * This constructor leaves the offboard route null, so it is written as absent.
     */
    public AlternativeRouteInfo( boolean isFastest, long time, float distance )
    {
        this.isFastest = isFastest;
        mTime = time;
        mDistance = distance;
    }

    public AlternativeRouteInfo( Route offbRoute, boolean isFastest, long time, float distance )
    {
        this.isFastest = isFastest;
        mTime = time;
        mDistance = distance;
        mOffboardRoute = offbRoute;
    }

    public float getDistance()
    {
        return mDistance;
    }
    public void setDistance( float distance )
    {
        mDistance = distance;
    }

    public long getTime()
    {
        return mTime;
    }
    public void setTime( long time )
    {
        mTime = time;
    }

    public Route getOffboardRoute()
    {
        return mOffboardRoute;
    }

    public boolean isFastest()
    {
        return isFastest;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags)
    {
        dest.writeFloat( mDistance );
        dest.writeLong( mTime );
        dest.writeByte( (byte) ( isFastest ? 1 : 0 ) );

        // The presence byte lets the reading constructor tell a null route apart and skip
        // readParcelable for it.
        dest.writeByte( (byte) ( mOffboardRoute == null ? 0 : 1 ) );
        if ( mOffboardRoute != null )
        {
            dest.writeParcelable( mOffboardRoute, 0 );
        }
    }
}
