package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class PressureInfoPoint extends GalObject
{
    /**
     * Public CREATOR implementing static method as required by the Parcelable
     * interface.
     */
    public static Parcelable.Creator<PressureInfoPoint> CREATOR = new GalCreator<PressureInfoPoint>(PressureInfoPoint.class);

    /**
     * default Constructor
     */
    public PressureInfoPoint()
    {
        super(GalTypes.TYPE_USERDATA_PRESSURE_INFO_POINT);
        mTime = 0L;
        // This is the same placeholder ProximityAlarm uses for an unset speed limit. Default
        // points carry time 0 and this pressure.
        mPressure = 9.9E24F;
    }
    
    /**
     * Constructor
     */
    public PressureInfoPoint( Parcel in ) {
    	super( GalTypes.TYPE_USERDATA_PRESSURE_INFO_POINT, in );
	}
    
    /**
     * Constructor
     */
    public PressureInfoPoint( int galType, Parcel in ) {
    	super( galType, in );
	}
    

    /**
     * Constructor
     * 
     * @param time - time the information was captured
     * @param pressure - measured pressure
     **/
    public PressureInfoPoint(long time, float pressure)
    {
        this();
        mTime = time;
        mPressure = pressure;
    }

    @Override
    protected void writeObjectBody(Parcel out, int flags)
    {
        // The time is written as a long and the pressure as a float, and readObjectBody reads them
        // back in this order.
        out.writeLong(mTime);
        out.writeFloat(mPressure);
    }

    @Override
    protected void readObjectBody(Parcel in)
    {
        mTime = in.readLong();
        mPressure = in.readFloat();
    }

    /**
     * @return time
     */
    public long getTime()
    {
        return mTime;
    }

    /**
     * @return pressure
     */
    public float getPressure()
    {
        return mPressure;
    }

    /**
     * @param time - time the information was captured
     */
    public void setTime(long time)
    {
        mTime = time;
    }

    /**
     * @param pressure - measured pressure
     */
    public void setPressure(float pressure)
    {
        mPressure = pressure;
    }

    /**
     * the time the information was captured
     */
    private long    mTime;

    /**
     * the measured air pressure
     */
    private float   mPressure;

    @Override
	public boolean equals( Object o ) {
		boolean res = false;
		if( o != null && o instanceof PressureInfoPoint )
		{
			PressureInfoPoint pt = (PressureInfoPoint)o;
			// Exact float comparison is used, so two points match only with bit-equal pressures,
			// same type code and same time.
			res = mGalType == pt.mGalType &&
					mPressure == pt.mPressure &&
					mTime == pt.mTime;
		}

		return( res );
	}


}
