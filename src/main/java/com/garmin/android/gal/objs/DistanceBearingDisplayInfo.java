/*
 * A parcelable holder for a distance and a bearing, each kept both as a float and as a display
 * string, and tagged TYPE_DISTANCE_BEARING_DISPLAY_INFO. The no-argument constructor fills in
 * placeholder values. The parcel constructor lets GalObject check the tag and then read this
 * class's body. equals compares all four fields and the tag.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class DistanceBearingDisplayInfo extends GalObject
{
	public static Parcelable.Creator<DistanceBearingDisplayInfo> CREATOR = new GalCreator<DistanceBearingDisplayInfo>(DistanceBearingDisplayInfo.class);
	
	public float 	mDistance;
	public float	mBearing;
	public String	mDistanceString;
	public String	mBearingString;
	public DistanceBearingDisplayInfo()
	{
		super(GalTypes.TYPE_DISTANCE_BEARING_DISPLAY_INFO);
		
        // Both floats start at 9.9E24f and both strings start empty, so two freshly built objects
        // are equal.
        mDistance = 9.9E24f;
        mBearing = 9.9E24f;
        mDistanceString = ""; 
        mBearingString = "";
	}

	public DistanceBearingDisplayInfo(Parcel source)
	{
		super(GalTypes.TYPE_DISTANCE_BEARING_DISPLAY_INFO, source);
	}

	@Override
	protected void writeObjectBody(Parcel out, int flags)
	{
		// The field order must match readObjectBody exactly: float, float, string, string.
		out.writeFloat(mDistance);
		out.writeFloat(mBearing);
		out.writeString(mDistanceString);
		out.writeString(mBearingString);
	}

	@Override
	protected void readObjectBody(Parcel in)
	{
		mDistance = in.readFloat();
		mBearing = in.readFloat();
		mDistanceString = in.readString();
		mBearingString = in.readString();
	}

	@Override
	public boolean equals(Object o)
	{
		boolean result = false;
		if ((o != null) && (o instanceof DistanceBearingDisplayInfo))
		{
			DistanceBearingDisplayInfo other = (DistanceBearingDisplayInfo) o;
			// Floats are compared with ==, so NaN never matches anything and 0.0f matches -0.0f.
			if ((this.mGalType == other.mGalType)
					&& (this.mBearing == other.mBearing)
					&& (this.mBearingString.equals(other.mBearingString))
					&& (this.mDistance == other.mDistance)
					&& (this.mDistanceString.equals(other.mDistanceString)))

			{
				result = true;
			}
		}
		return result;
	}
}
