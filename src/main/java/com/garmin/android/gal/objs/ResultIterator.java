package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Enumerates the results in a searched area.
 * 
 *
 * @exclude
 */
public abstract class ResultIterator<T> implements Parcelable
{

	/**
	 * Performs a necessary cleanup of the iterator when the object is no longer referenced.
	 */
	public abstract void nativeFinalize();

	public abstract T next();

	public abstract void cancel();

    /**
     * Returns a created object from the contents of the specified Parcel.
     *
     */
    public static final Parcelable.Creator<ResultIterator> CREATOR = new Parcelable.Creator<ResultIterator>() {
        // This creator always returns null, so an iterator cannot be rebuilt from a Parcel through
        // it.
        public ResultIterator createFromParcel(Parcel in) {
        	return null;
        }

        // Returns null rather than an array of the requested size.
        public ResultIterator[] newArray(int size) {
            return null;
        }
    };
}
