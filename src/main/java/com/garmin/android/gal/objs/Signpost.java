/*
 * Carries the text and flags of one signpost instruction and moves them across a Parcel.
 * readObjectBody must read the fields in exactly the order writeObjectBody writes them: five
 * strings, then three flag bytes, then two ints. The no-argument constructor fills every string
 * field with an empty string, and equals relies on this when it compares the strings field by
 * field.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * Signpost instruction.
 */
public class Signpost extends GalObject {

	public Signpost(Parcel in) {
		super(GalTypes.TYPE_SIGNPOST, in);
	}
	
	/**
	 * Starts each string as empty rather than null so that equals can call equals on each string
	 * without a null check.
	 */
	public Signpost() {
		super(GalTypes.TYPE_SIGNPOST);
		mDestination = "";
		mCardinalDirection = "";
		mRoute = "";
		mConnRoute = "";
		mExitNr = "";
		mIsExit = false;
		mIsNamedHwyConnector = false;
		mIsNorthAmerica = false;
		mRouteRoadLevel = 0;
		mCountryId = 0;
	}

	@Override
	protected void readObjectBody(Parcel in) {
		mDestination = in.readString();
		mCardinalDirection = in.readString();
		mRoute = in.readString();
		mConnRoute = in.readString();
		mExitNr = in.readString();
		// Each flag travels as one byte, written as 1 for true and 0 for false, and any nonzero
		// byte reads back as true.
		mIsExit = in.readByte() != 0;
		mIsNorthAmerica = in.readByte() != 0;
		mIsNamedHwyConnector = in.readByte() != 0;
		mRouteRoadLevel = in.readInt();
		mCountryId = in.readInt();
	}

	@Override
	protected void writeObjectBody(Parcel out, int flags) {
		out.writeString(mDestination);
		out.writeString(mCardinalDirection);
		out.writeString(mRoute);
		out.writeString(mConnRoute);
		out.writeString(mExitNr);
		out.writeByte((byte) (mIsExit ? 1 : 0));
		out.writeByte((byte) (mIsNorthAmerica ? 1 : 0));
		out.writeByte((byte) (mIsNamedHwyConnector ? 1 : 0));
		out.writeInt(mRouteRoadLevel);
		out.writeInt(mCountryId);
	}

	public static Parcelable.Creator<Signpost> CREATOR = new GalCreator<Signpost>(Signpost.class);

	private String mDestination;
	private String mCardinalDirection;
	private String mRoute;
	private String mConnRoute;
	private String mExitNr;
	/**
	 * These three flags have no access modifier, so other classes in this package can read and set
	 * them directly.
	 */
	boolean mIsExit;
	boolean mIsNamedHwyConnector;
	boolean mIsNorthAmerica;
	private int mRouteRoadLevel;
	private int mCountryId;

	/**
	 * Getter 
	 */

	public String getDestination() {
		return mDestination;
	}

	public String getCardinalDirection() {
		return mCardinalDirection;
	}

	public String getRoute() {
		return mRoute;
	}

	public String getConnRoute() {
		return mConnRoute;
	}

	public String getExitNr() {
		return mExitNr;
	}

	public boolean isExit() {
		return mIsExit;
	}
	
	public boolean isNamedHwyConnector() {
		return mIsNamedHwyConnector;
	}

	public boolean isNorthAmerica() {
		return mIsNorthAmerica;
	}
	
	public int getRouteRoadLevel() {
		return mRouteRoadLevel;
	}

	public int getCountryId() {
		return mCountryId;
	}

	@Override
	public boolean equals(Object obj) {
		boolean equal = false;
		if ((obj != null) && (obj instanceof Signpost)) {
			Signpost signpost = (Signpost) obj;
			// Two signposts match only when the type code, all three flags, both ints and all five
			// strings are equal. The string comparisons assume that this object's strings are not
			// null.
			equal = (mGalType == signpost.mGalType) &&
					mIsExit == signpost.mIsExit &&
					mIsNamedHwyConnector == signpost.mIsNamedHwyConnector &&
					mIsNorthAmerica == signpost.mIsNorthAmerica &&
					mCardinalDirection.equals(signpost.mCardinalDirection) &&
					mConnRoute.equals(signpost.mConnRoute) &&
					mCountryId == signpost.mCountryId &&
					mDestination.equals(signpost.mDestination) &&
					mExitNr.equals(signpost.mExitNr) &&
					mRoute.equals(signpost.mRoute) &&
					mRouteRoadLevel == signpost.mRouteRoadLevel;
		}
		return equal;
	}

}
