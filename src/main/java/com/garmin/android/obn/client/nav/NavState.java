package com.garmin.android.obn.client.nav;

/**
 * This class represents the current state of navigation/route computation.
 * 
 *
 */
public enum NavState {

	/**
	 * Indicates that GPS is switched off.
	 */
	GPS_IS_OFF,

	/**
	 * This field indicates that no route currently exists.
	 */
	NO_ROUTE,

	/**
	 * This field indicates that a new route is being calculated.
	 */
	NEW_ROUTE,

	/**
	 * Indicates that a route has been loaded, but navigation along it has not
	 * started.
	 */
	NOT_STARTED,

	/**
	 * Indicates that a route is being navigated.
	 */
	EN_ROUTE,

	/**
	 * Indicates that the destination is being approached.
	 */
	IS_ARRIVING,

	/**
	 * Indicates waiting for a new route after going off route.
	 */
	WAITING_FOR_REROUTE,

	/**
	 * Indicates waiting for a GPS fix.
	 */
	WAITING_FOR_GPS,

	/**
	 * Indicates waiting for a GPS fix to begin a new route calculation.
	 */
	WAITING_FOR_GPS_TO_ROUTE,

	/**
	 * Indicates that the previous route calculation failed.
	 */
	RECALC_ERROR;
}
