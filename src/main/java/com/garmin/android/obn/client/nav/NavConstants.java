package com.garmin.android.obn.client.nav;

/**
 * Holds navigation error codes and road speed categories, with a lookup from category to road
 * speed.
 */
public class NavConstants {

	/**
	 * This field represents that no error has been encountered.
	 */
	public static final int ERROR_NONE = 0;

	/**
	 * This field represents that the route needs to be recalculated.
	 */
	public static final int ERROR_RECALC = 1;

	/**
	 * This field represents that currently no route is available.
	 */
	public static final int ERROR_NO_ROUTE_AVAILABLE = 2;

	/**
	 * This field represents that the server returned some kind of error.
	 */
	public static final int ERROR_SERVER_ERROR = 3;

	/**
	 * This field represents that no network connection is present.
	 */
	public static final int ERROR_NETWORK_DISABLED = 4;

	/**
	 * This field represents that the GPS unit is switched off.
	 */
	public static final int ERROR_GPS_IS_OFF = 5;

	/**
	 * This field represents that the GPS unit currently has no satellite fix.
	 */
	public static final int ERROR_LOST_SATELLITES = 6;

	/**
	 * Speed categories are numbered 0 to 7, and each name gives the range it covers.
	 */
	public static final int MDB_SPEED_CAT_LT_6 = 0;

	public static final int MDB_SPEED_CAT_6_20 = 1;

	public static final int MDB_SPEED_CAT_21_30 = 2;

	public static final int MDB_SPEED_CAT_31_40 = 3;

	public static final int MDB_SPEED_CAT_41_54 = 4;

	public static final int MDB_SPEED_CAT_55_64 = 5;

	public static final int MDB_SPEED_CAT_65_80 = 6;

	public static final int MDB_SPEED_CAT_GT_80 = 7;

	/**
	 * Returns a fixed speed for each category. For example, MDB_SPEED_CAT_65_80 returns 31.
	 * Categories 0, 1 and 4, and any value outside 0 to 7, all return 20.
	 */
	public static int getRoadSpeed(int roadSpeedCat) {
		switch (roadSpeedCat) {
		case MDB_SPEED_CAT_31_40:
			return 15;			
		case MDB_SPEED_CAT_65_80:
			return 31;			
		case MDB_SPEED_CAT_55_64:			
			return 26;			
		case MDB_SPEED_CAT_GT_80:			
			return 35;			
		case MDB_SPEED_CAT_21_30:
			return 11;
		default:
			return 20;
		}		
	}
}
