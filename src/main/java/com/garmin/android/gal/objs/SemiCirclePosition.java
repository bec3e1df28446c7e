package com.garmin.android.gal.objs;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * Class to define that map position
 * Stores position in semicircles using integers
 *
 */
public class SemiCirclePosition extends GalObject
{
	public static Parcelable.Creator<SemiCirclePosition> CREATOR = new GalCreator<SemiCirclePosition>(SemiCirclePosition.class);

	private int mLat;
	private int mLon;


	/**
	 * Constructor to create an empty SemiCirclePosition
	 */
	public SemiCirclePosition()
	{
		// Type code 100 differs from SemicirclePoint's 103, so the two classes are not
		// interchangeable in a parcel.
		super(GalTypes.TYPE_SEMI_CIRCLE_POSITION);
		mLat = 0;
		mLon = 0;	
	}

	/**
	 * Constructor to create a SemiCirclePosition from a data Parcel
	 *
	 * @param in Parcel to get data from
	 */
	public SemiCirclePosition(Parcel in)
	{
		super(GalTypes.TYPE_SEMI_CIRCLE_POSITION, in);
	}
	
	/**
	 * Constructor to create a SemiCirclePosition from a Location
	 * @param location Location to create a SemiCirclePosition from
	 */
	public SemiCirclePosition(Location location)
	{
		// Location degrees go through the double constructor and are converted to semicircles.
		// location must not be null.
		this(location.getLatitude(), location.getLongitude());
	}
	/**
	 *	Constructor to create SemiCirclePosition from its individual components.
	 * 
	 * @param aLat The latitude coordinate of the position in semicircles
	 * @param aLon The longitude coordinate of the position in semicircles
	 */
	public SemiCirclePosition(int aLat, int aLon)
	{
		// Takes values already in semicircles. An int literal such as new SemiCirclePosition(10,
		// 20) selects this overload, while 10.0 selects the degrees one.
		super(GalTypes.TYPE_SEMI_CIRCLE_POSITION);
		mLat = aLat;
		mLon = aLon;	
	}
	
	/**
	 *	Constructor to create SemiCirclePosition from its individual components.
	 * 
	 * @param aLat The latitude coordinate of the position in degrees
	 * @param aLon The longitude coordinate of the position in degrees
	 */
	public SemiCirclePosition(double aLat, double aLon)
	{
		super(GalTypes.TYPE_SEMI_CIRCLE_POSITION);
		// Degrees are converted here, so mLat and mLon are always stored in semicircles.
		mLat = SemicircleMath.decmalToSemicircle(aLat);
		mLon = SemicircleMath.decmalToSemicircle(aLon);
		
	}
	
	/**
	 * Get the latitude coordinate of the position in semicircles.
	 * @return Latitude coordinate of the position in semicircles.
	 */
	public int getLatitude()
	{
		return mLat;
	}
	
	/**
	 * Set the latitude coordinate of the position in semicircles.
	 * @param aLat Latitude coordinate in semicircles.
	 */
	public void setLatitude(int aLat)
	{
		mLat = aLat;
	}
	
	/**
	 * Get the longitude coordinate of the position in semicircles.
	 * @return Longitude coordinate of the position in semicircles.
	 */
	public int getLongitude()
	{
		return mLon;
	}
	
	/**
	 * Set the longitude coordinate of the position in semicircles.
	 * @param aLon Longitude coordinate of the position in semicircles.
	 */
	public void setLongitude(int aLon)
	{
		mLon = aLon;
	}
	
	/**
	 * @see com.garmin.android.gal.objs.GalObject#readObjectBody
	 * @exclude
	 */
	@Override
	protected void readObjectBody(Parcel in)
	{
		// Latitude is read before longitude, matching writeObjectBody.
		mLat = in.readInt();
		mLon = in.readInt();
	}
	
	/**
	 * @see com.garmin.android.gal.objs.GalObject#writeObjectBody
	 * @exclude
	 */
	@Override
	protected void writeObjectBody(Parcel out, int flags)
	{
		out.writeInt(mLat);
		out.writeInt(mLon);
	}

	public String toString()
	{
		// Output looks like "SemiCirclePosition { 5, 7}". The values are printed raw in
		// semicircles.
		StringBuilder sb = new StringBuilder("SemiCirclePosition { ");
		sb.append(mLat);
		sb.append(", ");
		sb.append(mLon);
		sb.append('}');
		
		return sb.toString();
	}
	

	/**
	 * Create a Location object from this SemiCirclePosition.
	 * getTime(), getAltitude, and getBearing will all be 0
	 * @return A new Location object.
	 */
	public Location toLocation()
	{
		// Provider is empty and only latitude and longitude are set, so other Location fields keep
		// their defaults.
		Location loc = new Location("");
		loc.setLatitude(SemicircleMath.semicircleToDecmal(mLat));
		loc.setLongitude(SemicircleMath.semicircleToDecmal(mLon));
		
		return loc;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean ret = false;

		if (obj != null)
		{
			if (obj instanceof SemiCirclePosition)
			{
				SemiCirclePosition sp = (SemiCirclePosition)obj;

				// Only exact semicircle values are compared. The type code is ignored, and a
				// SemicirclePoint never equals this.
				ret = (mLat == sp.mLat && mLon == sp.mLon);
			}
		}

		return ret;
	}
	

}
