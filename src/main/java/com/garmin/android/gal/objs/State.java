/*
 * Represents a state or province result that reuses the parent's parcel layout unchanged. It
 * differs only in the type code it reports and in its toString text.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * Geographically Defined Area.
 * <p>
 * Contains a string representing the state or province name.
 */
public class State extends CSC {

	public static Parcelable.Creator<State> CREATOR = new GalCreator<State>(State.class);
	
	public State() {
		super();
	}

	public State(Parcel in) {
		super(in);
	}

	@Override
	public int getType() {
		return GalTypes.TYPE_MDB_STATE;
	}

	@Override
	protected void writeObjectBody(Parcel out, int flags) {
		super.writeObjectBody(out, flags);
	}

	@Override
	protected void readObjectBody(Parcel in) {
		super.readObjectBody(in);
	}
	
	@Override
	public String toString() {
		// For a name of Kansas this returns State { Kansas }.
		return "State { " + getName() + " }";
	}

}
