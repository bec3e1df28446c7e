/*
 * A parcelable point holding a time, a distance, an elevation and an integer latitude and
 * longitude, with plain getters and setters and an equals over all fields plus the type tag. The
 * no-argument constructor sets defaults. The value constructor calls it first, so its tag is
 * TYPE_USERDATA_ELEVATION_INFO_POINT, and then overwrites every field.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class ElevationInfoPoint extends GalObject
{
	public static Parcelable.Creator<ElevationInfoPoint> CREATOR = new GalCreator<ElevationInfoPoint>(ElevationInfoPoint.class);

	// Members
	private long mTime;
	private float mDistance;
	private float mElevation;
	private int mLatitude;
	private int mLongitude;

	public ElevationInfoPoint()
	{
		super(GalTypes.TYPE_USERDATA_ELEVATION_INFO_POINT);
		mTime = 0;
		// Distance and elevation default to 9.9E24f; time, latitude and longitude default to 0.
		mDistance = 9.9E24f;
		mElevation = 9.9E24f;
		mLatitude = 0;
		mLongitude = 0;
	}

	public ElevationInfoPoint(Parcel source)
	{
		super(GalTypes.TYPE_USERDATA_ELEVATION_INFO_POINT, source);
	}

	/**
	 * Accepts another type tag, which GalObject.readFromParcel then expects to find first in the
	 * parcel before it reads the same five-field body.
	 */
	public ElevationInfoPoint(int galType, Parcel source)
	{
		super(galType, source);
	}
	
	public ElevationInfoPoint(long time, float distance, float elevation, int latitude, int longitude)
	{
		this();
		this.mTime = time;
		this.mDistance = distance;
		this.mElevation = elevation;
		this.mLatitude = latitude;
		this.mLongitude = longitude;
	}

	@Override
	protected void writeObjectBody(Parcel out, int flags)
	{
		// The layout is long, float, float, int, int, and readObjectBody must read in this same
		// order.
		out.writeLong(mTime);
		out.writeFloat(mDistance);
		out.writeFloat(mElevation);
		out.writeInt(mLatitude);
		out.writeInt(mLongitude);
	}

	@Override
	protected void readObjectBody(Parcel in)
	{
		mTime = in.readLong();
		mDistance = in.readFloat();
		mElevation = in.readFloat();
		mLatitude = in.readInt();
		mLongitude = in.readInt();
	}

	public long getTime()
	{
		return mTime;
	}
	
	public float getDistance()
	{
		return mDistance;
	}
	
	public float getElevation()
	{
		return mElevation;
	}
	
	public int getLatitude()
	{
		return mLatitude;
	}
	
	public int getLongitude()
	{
		return mLongitude;
	}
	
	public void setTime(long time)
	{
		this.mTime = time;
	}
	
	public void setDistance(float distance)
	{
		this.mDistance = distance;
	}
	
	public void setElevation(float elevation)
	{
		this.mElevation = elevation;
	}
	
	public void setLatitude(int latitude)
	{
		this.mLatitude = latitude;
	}
	
	public void setLongitude(int longitude)
	{
		this.mLongitude = longitude;
	}
	
	@Override
	public boolean equals(Object o)
	{
		boolean result = false;
		if ((o != null) && (o instanceof ElevationInfoPoint))
		{
			ElevationInfoPoint other = (ElevationInfoPoint) o;
			// The type tag is part of the comparison, so two points with equal fields but
			// different tags from the two-argument constructor are not equal; floats compare with
			// ==.
			if ((this.mGalType == other.mGalType)
					&& (this.mDistance == other.mDistance)
					&& (this.mElevation == other.mElevation)
					&& (this.mLatitude == other.mLatitude)
					&& (this.mLongitude == other.mLongitude)
					&& (this.mTime == other.mTime))
			{
				result = true;
			}
		}
		return result;
	}
				
}
