package com.garmin.android.obn.client.garminonline.query;

/**
 * The location parameters of a query, in semicircles.
 */
public interface QueryParams {
	/** @return latitude the query is made around */
	public int getReferenceLatitude();

	/** @return longitude the query is made around */
	public int getReferenceLongitude();

	/** @return true when the reference location was given rather than taken from the device location */
	public boolean isReferenceLocationProvided();

	/** @return latitude of the device's last known location */
	public int getLastKnownLatitude();

	/** @return longitude of the device's last known location */
	public int getLastKnownLongitude();
}
