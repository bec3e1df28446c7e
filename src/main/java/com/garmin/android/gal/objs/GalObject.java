/*
 * Base for the parcelable objects: every object writes an int type tag before its body, and
 * reading checks that tag against the expected one before the subclass reads its fields through
 * readObjectBody. The parcel constructor reads during super construction, so any subclass field
 * initializers run afterwards and would overwrite the values read from the parcel.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.Log;

public abstract class GalObject implements GalObjectInterface
{
	GalObject()
	{
	}
	
	public static final Parcelable.Creator<GalObject> CREATOR = new GalCreator<GalObject>(
			GalObject.class);

	protected int mGalType;

	public int getType()
	{
		return (mGalType);
	}
	
	public GalObject(int galType, Parcel source)
	{
		this(galType);
		this.readFromParcel(source);
	}
	
	public GalObject(int galType)
	{
		mGalType = galType;
	}

	public int describeContents()
	{
		return 0;
	}

	abstract protected void writeObjectBody(Parcel out, int flags);

	abstract protected void readObjectBody(Parcel in);

	public final void readFromParcel(Parcel in)
	{
		int type = in.readInt();
		// A mismatch is only logged, and reading carries on regardless.
		if (type != mGalType)
		{
			Log.e("GalObject", "type mismatch, expected object of type: " + mGalType); 
		}
		readObjectBody(in);
	}

	public final void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(mGalType);
		writeObjectBody(out, flags);		
	}
}
