/*
 * A CSC subclass that reports its own country type constant and keeps the parent's parcel layout
 * unchanged. It adds only a states query and a readable toString.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class Country extends CSC
{
	public static Parcelable.Creator<Country> CREATOR = new GalCreator<Country>(Country.class);
	
	public Country()
	{
	}
	
	public Country(Parcel source)
	{
		super(source);
	}

	@Override
	public int getType()
	{
		return GalTypes.TYPE_MDB_COUNTRY;
	}
	
	/**
	 * Answers with the inherited isState() result.
	 */
	public boolean hasStates()
	{
		return this.isState();
	}
	@Override
	protected void writeObjectBody(Parcel out, int flags)
	{
		super.writeObjectBody(out, flags);
	}

	@Override
	protected void readObjectBody(Parcel in)
	{
		super.readObjectBody(in);
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// Builds text such as "Country { mCountryName: Chile }" from getName.
		sb.append("Country").append(" { ").append("mCountryName: ").append(this.getName() + " }");
		
		return sb.toString();
	}
}
