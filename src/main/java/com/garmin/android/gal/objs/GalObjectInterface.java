package com.garmin.android.gal.objs;

import android.os.Parcelable;

/**
 * Base interface for GAL objects.
 */
public interface GalObjectInterface extends Parcelable {
	/**
	 * Int code identifying which kind of GAL object this is.
	 */
	public int getType();
}
