/*
 * Wraps one GAL object of any registered type so it can cross a Parcel. Writing is delegated
 * wholly to the wrapped object. Reading expects the data to begin with a type int, looks up the
 * matching creator in GalTypes, and lets that creator rebuild the object.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

public class GalObjectContainer implements Parcelable {
	private GalObjectInterface mGalObject;

	public GalObjectContainer() { }

	public GalObjectContainer(Parcel in) {
		int type = in.readInt();

		GalCreator<? extends GalObjectInterface> result = (GalCreator<? extends GalObjectInterface>) GalTypes.getCreator(type);
		// Rewind past the type so the object's creator reads it again.
		in.setDataPosition(in.dataPosition() - 4);
		// The creator therefore reads the type int again and then the body, in the same order the
		// object wrote them.
		mGalObject = result.createFromParcel(in);
	}

	public GalObjectInterface getGalObject() {
		return mGalObject;
	}

	public void setGalObject(GalObjectInterface galObject) {
		mGalObject = galObject;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		mGalObject.writeToParcel(out, flags);
	}

	public static final Parcelable.Creator<GalObjectContainer> CREATOR = new Parcelable.Creator<GalObjectContainer>() {

		@Override
		public GalObjectContainer createFromParcel(Parcel source) {
			return null;
		}

		@Override
		public GalObjectContainer[] newArray(int size) {
			return new GalObjectContainer[size];
		}
	};

}
