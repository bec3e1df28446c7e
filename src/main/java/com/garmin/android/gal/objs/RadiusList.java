package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.Vector;

/**
* This class is used to define a list of radius values.
*/
public class RadiusList extends GalObject
{
	public static Parcelable.Creator<RadiusList> CREATOR = new GalCreator<RadiusList>(RadiusList.class);
	
	private Vector<Integer> mRadiusList;
	
	/**
	 * Constructs an empty RadiusList that can collect a set of Integers to use as radius values.
	 */
	public RadiusList()
	{
		super(GalTypes.TYPE_MDB_RADIUS_LIST);	
		mRadiusList = new Vector<Integer>();
		// The default list is not empty. It holds a single -1 entry, which is written as count 1
		// followed by -1.
		mRadiusList.add(-1);
	}
	
	/**
	 * Constructs a RadiusList that contains a set of Integers that define valid radius values.
	 * @param aRadii 	Set of Integers that define valid serach radius values.
	 */
	public RadiusList(Vector<Integer> aRadii)
	{
		super(GalTypes.TYPE_MDB_RADIUS_LIST);	
		// The caller's Vector is kept by reference, so later changes to it show up here.
		mRadiusList = aRadii;
	}
	
	/**
	 * Constructs a RadiusList that gets its data from a Parcel.
	 * @param in The Parcel to get the data from.
	 */
	public RadiusList(Parcel in) 
	{
		super(GalTypes.TYPE_MDB_RADIUS_LIST, in);
	}
	
	/**
	 * @return The Vector of Integers in this RadiusList
	 */
	public Vector<Integer> getRadiusList()
	{
		return mRadiusList;
	}

	/**
	 * @see com.garmin.android.gal.objs.GalObject#readObjectBody
	 * @exclude
	 */
	@Override
	protected void readObjectBody(Parcel in)
	{
		// The body is a count followed by that many ints. A count of zero or less yields an empty
		// list.
		int nRadiusCount = in.readInt();
		mRadiusList = new Vector<Integer>();
		
		for (int i = 0; i < nRadiusCount; i++)
		{
			mRadiusList.add(new Integer(in.readInt()));
		}
	}
	
	/**
	 * @see com.garmin.android.gal.objs.GalObject#writeObjectBody
	 * @exclude
	 */
	@Override
	protected void writeObjectBody(Parcel out, int flags)
	{
		// A null list is written as count 0, so it reads back as an empty Vector, not null.
		if (mRadiusList != null)
		{
			final int nRadiusCount = mRadiusList.size(); 
			out.writeInt(nRadiusCount);
			for (int i = 0; i < nRadiusCount; i++)
				out.writeInt(mRadiusList.get(i));
		}
		else 
		{
			out.writeInt(0);
		}
	}
	
	public String toString()
	{
		return "MDB Radius list";	
	}
	
	@Override
	public boolean equals(Object obj)
	{
		boolean ret = false;

		if (obj != null)
		{
			if (obj instanceof RadiusList)
			{
				RadiusList otherRadiusList = (RadiusList) obj;
				// Equality follows Vector.equals: the same values in the same order. The type code
				// is not compared.
				if ((mRadiusList == null && otherRadiusList.mRadiusList == null) 
						|| mRadiusList.equals(otherRadiusList.mRadiusList))
				{
					ret = true;
				}
			}
		}

		return ret;
	}

	
}
