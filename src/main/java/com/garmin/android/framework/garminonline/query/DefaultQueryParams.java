/*
 * Supplies the device position and a reference position in semicircle units, looking up the device
 * location lazily on the first getter that needs it. A reference given at construction is kept.
 * Otherwise setLocation copies the looked-up position into the reference, so both pairs of getters
 * then agree.
 */
package com.garmin.android.framework.garminonline.query;

import android.content.Context;
import android.location.Location;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.location.SingleShotLocationManager;
import com.garmin.android.framework.util.math.SemicircleMath;

/**
 * @category Query
 * 
 */
public class DefaultQueryParams implements QueryParams {
	private boolean mIsLocationSet;
	private boolean mIsRefLocationSet;
	/**
	 * This is separate from mIsRefLocationSet. Only a reference supplied to a constructor sets it,
	 * never the lazy lookup.
	 */
	private boolean mIsRefLocationProvided;
	private int mLatitude;
	private int mLongitude;
	private int mRefLatitude;
	private int mRefLongitude;
	private Context mAppContext;

	public DefaultQueryParams(Context appContext) {
		mAppContext = appContext.getApplicationContext();
	}

	public DefaultQueryParams(Context appContext, Place refLocation) {
		mAppContext = appContext.getApplicationContext();

		// A null Place leaves the reference unset. It later falls back to the device location, and
		// isReferenceLocationProvided stays false.
		if (refLocation != null) {
			mRefLatitude = refLocation.getLatitude();
			mRefLongitude = refLocation.getLongitude();
			mIsRefLocationSet = true;
			mIsRefLocationProvided = true;
		}
	}

	public DefaultQueryParams(Context appContext, int refLatitude, int refLongitude) {
		mAppContext = appContext.getApplicationContext();

		mRefLatitude = refLatitude;
		mRefLongitude = refLongitude;
		mIsRefLocationSet = true;
		mIsRefLocationProvided = true;
	}

	public int getReferenceLatitude() {
		if (!mIsRefLocationSet) {
			setLocation();
		}
		return mRefLatitude;
	}

	public int getReferenceLongitude() {
		if (!mIsRefLocationSet) {
			setLocation();
		}
		return mRefLongitude;
	}

	public boolean isReferenceLocationProvided() {
		return mIsRefLocationProvided;
	}

	public int getLastKnownLatitude() {
		if (!mIsLocationSet) {
			setLocation();
		}
		return mLatitude;
	}

	public int getLastKnownLongitude() {
		if (!mIsLocationSet) {
			setLocation();
		}
		return mLongitude;
	}

	/**
	 * Runs at most once per instance, because it leaves both flags set. Any exception from the
	 * lookup is logged and handled like a missing location.
	 */
	private void setLocation() {
		Location startLoc = null;
		try {
			startLoc = SingleShotLocationManager.getLastKnownLocation(mAppContext, true);
		} catch (Exception ex) {
			Log.w("DefaultQueryParams", "Unable to get single shot location");
		}

		if (startLoc == null) {
			// default lat/lon in semicircles
			mLatitude = 464734039;
			mLongitude = -1130234007;
		} else {
			mLatitude = SemicircleMath.decmalToSemicircle(startLoc.getLatitude());
			mLongitude = SemicircleMath.decmalToSemicircle(startLoc.getLongitude());
		}
		mIsLocationSet = true;

		// A reference that was supplied is never overwritten by the looked-up position.
		if (!mIsRefLocationSet) {
			mRefLatitude = mLatitude;
			mRefLongitude = mLongitude;
			mIsRefLocationSet = true;
		}

	}

}
