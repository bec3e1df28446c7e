/*
 * A CSC subclass that reports TYPE_MDB_EXTENDED_POSTAL_CODE as its type and keeps the parent's
 * parcel layout, since both body methods delegate straight to CSC.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class ExtendedPostalCode extends CSC
{
	public static Parcelable.Creator<ExtendedPostalCode> CREATOR = new GalCreator<ExtendedPostalCode>(ExtendedPostalCode.class);
	
	/**
	 * All initial state comes from CSC's no-argument constructor.
	 */
	public ExtendedPostalCode()
	{
	}
	
	public ExtendedPostalCode(Parcel source)
	{
		super(source);
	}

	@Override
	public int getType()
	{
		return GalTypes.TYPE_MDB_EXTENDED_POSTAL_CODE;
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
		// Gives text such as "Extended Postal Code { mPostalCode: 12345 }" from getName.
		sb.append("Extended Postal Code").append(" { ").append("mPostalCode: ").append(this.getName() + " }");
		
		return sb.toString();
	}
}
