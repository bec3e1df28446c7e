package com.garmin.android.apps.viago.review;

import android.content.Context;
import android.widget.Toast;

import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.RecentsManager;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.UdbDataAttribute;

/**
 * This class is a helper class for handling the details related to a location (place/point).
 * 
 *
 */
@Deprecated
public class LocationReviewManager {

	/**
	 * Formerly showed a location in a detail screen; now only displays a notice that this is no longer supported.
	 */
	public static void showPlace(Context context, Place place) {
		// Shows a fixed notice and ignores the place; unlike showDetails, nothing is added to
		// recents.
		Toast.makeText(context, "Removed Montera code", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Saves a location in the recent finds list; user waypoints get a notice that their details cannot be shown.
	 * @param context the context from which this function is called.
	 * @param position the Place whose details are to be shown
	 * @param reference the reference Place (ex: Point of Interest search results are sorted by proximity to a given reference location)
	 */
	public static void showDetails(Context context, Place position, Place reference) {
		// Same as the four-argument form with selectionMode false.
		showDetails(context, position, reference, false);
	}
	
	/**
	 * Saves a location in the recent finds list; user waypoints get a notice that their details cannot be shown.
	 * @param context the context from which this function is called.
	 * @param position the Place whose details are to be shown
	 * @param reference the reference Place (ex: Point of Interest search results are sorted by proximity to a given reference location)
	 * @param selectionMode indicates that the place was picked in order for us to return it in an intent (ACTION_PICK / ACTION_GET_CONTENT); currently unused.
	 */
	public static void showDetails(Context context, Place position, Place reference, boolean selectionMode) {
		// A null context or position does nothing; a non-null position must be a SearchResult or
		// the cast below throws ClassCastException.
		if (context == null || position == null) return;
		
		//save this in recent finds list
		RecentsManager.addRecent((SearchResult)position);
		
		// UDB/WPT?
		if (UdbDataAttribute.hasValidUdbWptIdx(position)){
			// Waypoints are still added to recents above; only this notice sets them apart from
			// other places.
			Toast.makeText(context, "Unsupported operation since WaypointEditActivity was removed", Toast.LENGTH_LONG).show();
		}
	}
}
