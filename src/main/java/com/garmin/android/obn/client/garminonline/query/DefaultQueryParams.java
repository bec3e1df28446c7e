package com.garmin.android.obn.client.garminonline.query;

import android.content.Context;
import android.location.Location;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.AsyncTask;
import com.garmin.android.framework.util.location.SingleShotLocationManager;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.util.math.SemicircleMath;

import java.util.concurrent.ExecutionException;

/**
 * Default implementation of {@link com.garmin.android.obn.client.garminonline.query.QueryParams}.
 * Uses single shot location to locate device. Falls back to a fixed default location when none is available.
 */
public class DefaultQueryParams implements QueryParams {
	/**
	 * Passed to getSingleShotLocation as its timeout and staleness limit.
	 */
	private final static long TIMEOUT = 6000;
	private final static long STALENESS = 600000;

	private Context mAppContext;
	private boolean mIsLocationSet;
	/**
	 * All coordinates here are in semicircles.
	 */
	private int mLatitude;
	private int mLongitude;
	/**
	 * "Set" means a value is ready. "Provided" means the caller supplied it rather than the device
	 * fix.
	 */
	private boolean mIsRefLocationSet;
	private boolean mIsRefLocationProvided;
	private int mRefLatitude;
	private int mRefLongitude;

	/**
	 * Create a new query parameters object with the specified application context.
	 * Uses the specified location to determine reference location.
	 * 
	 * @param context Application context.
	 * @param place Current location.
	 */
	public DefaultQueryParams(Context context, SearchResult place) {
		mAppContext = context.getApplicationContext();
		// A null place leaves the reference unset, just as the context-only constructor does.
		if (place != null) {
			mRefLatitude = place.getLatitude();
			mRefLongitude = place.getLongitude();
			mIsRefLocationSet = true;
			mIsRefLocationProvided = true;
		}
	}

    /**
     * Create a new query parameters object with the specified application context.
     * Uses the specified location to determine reference location.
     *
     * @param context Application context.
     * @param refLat Current reference location latitude.
     * @param refLon Current reference location longitude.
     */
    public DefaultQueryParams(Context context, int refLat, int refLon) {
        mAppContext = context.getApplicationContext();
        mRefLatitude = refLat;
        mRefLongitude = refLon;
        mIsRefLocationSet = true;
        mIsRefLocationProvided = true;
    }
	
	/**
	 * Create a new query parameters object with the specified application context.
	 * 
	 * @param context Application context.
	 */
	public DefaultQueryParams(Context context) {
		mAppContext = context.getApplicationContext();
	}

	@Override
	public int getReferenceLatitude() {
		// A missing reference location is filled lazily from the device fix.
		if (!mIsRefLocationSet) {
			setLocation();
		}
		return mRefLatitude;
	}

	@Override
	public int getReferenceLongitude() {
		if (!mIsRefLocationSet) {
			setLocation();
		}
		return mRefLongitude;
	}
	
	@Override
	public boolean isReferenceLocationProvided() {
		return mIsRefLocationProvided;
	}

	@Override
	public int getLastKnownLatitude() {
		if (!mIsLocationSet) {
			setLocation();
		}
		return mLatitude;
	}

	@Override
	public int getLastKnownLongitude() {
		if (!mIsLocationSet) {
			setLocation();
		}
		return mLongitude;
	}

	/**
	 * Blocks while waiting for a single-shot fix. It runs at most once per object: the fallback
	 * coordinates also mark the location as set, so a failed fix is never retried. This is not
	 * synchronized.
	 */
	private void setLocation() {
		Location location = null;

		try {
			AsyncTask<Location> locTask = SingleShotLocationManager.getSingleShotLocation(
					mAppContext, TIMEOUT, STALENESS);
			location = locTask.call();
		} catch (ExecutionException e) {
			Log.w("DefaultQueryParams", "Unable to get single shot location");
			
		} catch (Exception e) {
			Log.w("DefaultQueryParams", "Unable to get single shot location");
		}
		
		if (location == null) { // Fall back to fixed default coordinates (semicircles).
			mLatitude = 464734039;
			mLongitude = -1130234007;
		} else {
			mLatitude = SemicircleMath.decmalToSemicircle(location.getLatitude());
			mLongitude = SemicircleMath.decmalToSemicircle(location.getLongitude());
		}

		mIsLocationSet = true;

		// A supplied reference location is kept; only a missing one copies the device position.
		if (!mIsRefLocationSet) {
			mRefLatitude = mLatitude;
			mRefLongitude = mLongitude;
			mIsRefLocationSet = true;
		}
	}
}
