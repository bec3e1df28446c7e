package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

/**
 * Utility for setting and retrieving a Place's GDB data index.
 */
public class GdbDataAttribute {

	/**
	 * Sentinel returned when no index is stored. A stored -1 also counts as not valid.
	 */
	public static final int INVALID_GDB_IDX = -1;
	
	/**
	 * Bundle key in the place attributes. Renaming it leaves previously stored indexes unreadable.
	 */
	public static final String GDB_DATA_IDX = "gdb_data_idx";

	/**
	 * Gets the GDB Data Index from the place.
	 * 
	 * @param place 
	 *            A <code>Place</code> place with extra data containing a stored reference to its index location, if it is another persistent data source.
	 * 
	 * @return The GDB Data Index for the provided place object or
	 *         INVALID_GDB_IDX
	 */
	public static int getGdbIdx(Place place) {
		// Bundle.getInt returns the default when the key is absent or holds a non-int value.
		return place.getAttributes().getInt(GDB_DATA_IDX, INVALID_GDB_IDX);
	}

	/**
	 * Store the GDB Data Index in the bundle of a place.
	 * 
	 * @param place
	 *            A <code>Place</code> place with extra data containing a stored reference to its index location, if it is another persistent data source.
	 * @param gdbIdx 
	 * 			  The value of the GDB data index.
	 */
	public static void setGdbIdx(Place place, int gdbIdx) {
		place.getAttributes().putInt(GDB_DATA_IDX, gdbIdx);
	}

	/**
	 * Returns true if the GdbIdx is set.
	 * 
	 * @param place
	 *            A <code>Place</code> place with extra data containing a stored reference to its index location, if it is another persistent data source.
	 *
	 * @return true if there is a value stored in this Place, false otherwise.
	 */
	public static boolean hasGdbIdx(Place place) {
		// Also true when the stored value is INVALID_GDB_IDX; use hasValidGdbIdx to exclude that
		// case.
		return place.getAttributes().containsKey(GDB_DATA_IDX);
	}
	
   /**
     * Returns true if the GdbIdx is set and valid (not invalid).
     * 
     * @param place
     *            A <code>Place</code> place with extra data containing a stored reference to its index location, if it is another persistent data source.
     *
     * @return true if there is a value stored in this Place and it is not an invalid value, false otherwise.
     */
    public static boolean hasValidGdbIdx(Place place) {
        // False both when no index is stored and when -1 was stored explicitly.
        return getGdbIdx(place) != INVALID_GDB_IDX;
    }
}
