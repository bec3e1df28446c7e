package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * Class to define a point on the map
 *
 */
public class SemicirclePoint extends GalSerializerObject
{
	/**
	 * Code 103 identifies this class in a parcel.
	 */
	public static final Parcelable.Creator<SemicirclePoint> CREATOR = new GalCreator<SemicirclePoint>(SemicirclePoint.class);
		
	//stored in semicircle format
	protected int mLat; 
	/**
	 * Protected so subclasses can read and set coordinates directly. Both stay in semicircles.
	 */
	protected int mLon;
	

	/**
	 * Constructor to create an empty SemicirclePoint
	 */
	public SemicirclePoint()
	{
		super(GalTypes.TYPE_SEMICIRCLE_POINT);
		mLat = 0;
		mLon = 0;
		
	}
	
	/**
	 * Constructor to create a SemicirclePoint from a data Parcel
	 *
	 * @param aParcel Parcel to get the data from
	 */
	public SemicirclePoint(Parcel aParcel)
	{
		super(GalTypes.TYPE_SEMICIRCLE_POINT, aParcel);
	}
	
	/**
	 * Constructor to create a SemicirclePoint from its latitude and longitude values in semicircles
	 * @param aLat  The latitude component of this POI in semicircles
	 * @param aLon  The longitude component of this POI in semicircles
	 */
	public SemicirclePoint(int aLat, int aLon)
	{
		// No conversion is applied. The arguments must already be semicircles.
		super(GalTypes.TYPE_SEMICIRCLE_POINT);
		mLat = aLat;
		mLon = aLon;
	}
	
	/**
	 * @return  The latitude component of the point in semicircles
	 */
	public int getLat()
	{
		return mLat;
	}
	
	/**
	 * @return  The longitude component of the point in semicircles
	 */
	public int getLon()
	{
		return mLon;
	}
	
	/**
	 * @return  The latitude component of the point in degrees
	 */
	public double getLatInDegrees()
	{
		// Degrees are derived on every call. The stored value stays an int in semicircles.
		return SemicircleMath.semicircleToDecmal(mLat);
	}
	
	/**
	 * @return  The longitude component of the point in degrees
	 */
	public double getLonInDegrees()
	{
		return SemicircleMath.semicircleToDecmal(mLon);
	}
	
	/**
	 * @see com.garmin.android.gal.objs.GalSerializerObject#readObjectBody
	 * @exclude
	 */
	@Override
	protected void readObjectBody(Parcel in)
	{
		// Latitude comes before longitude, matching writeObjectBody.
		mLat = in.readInt();
		mLon = in.readInt();
	}
	
	/**
	 * @see com.garmin.android.gal.objs.GalSerializerObject#writeObjectBody
	 * @exclude
	 */
	@Override
	protected void writeObjectBody(Parcel out, int flags)
	{
		out.writeInt(mLat);
		out.writeInt(mLon);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		boolean ret = false;

		if (obj != null)
		{
			if (obj instanceof SemicirclePoint)
			{
				SemicirclePoint sp = (SemicirclePoint)obj;

				// Subclasses compare equal on coordinates alone, because instanceof accepts them
				// and no other field is checked.
				ret = (mLat == sp.mLat && mLon == sp.mLon);
			}
		}

		return ret;
	}
}
