package com.garmin.android.framework.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * This is a convenience class to provide methods interacting with the
 * {@code DisplayMetrics} for the device being utilized<br> 
 *
 *
 */
public class DisplayMetricsUtil {
	
	/**
	 * This method converts DIPs to Pixels for use during runtime execution of an application.
	 * To get it right, obtain the ideal DIP values and use this method to convert to the 
	 * current resolution.
	 * 
	 * 
	 * @param context - used to get resources
	 * @param nbrDIPs - the DIPs that need to be converted for this resolution
	 * @return the number of pixels that the DIPs converts to at the contexts current resolution 
	 */
	public static int convertDIPsToPixels(Context context, int nbrDIPs){
		// Returns -1 when there is no context, so callers must check before using the result as a
		// size.
		int nbrPixels = -1;
		if(null == context){
			return nbrPixels;
		}
		Resources r = context.getResources();
		// Truncated, not rounded: 3 DIPs at density 1.5 give 4.5, returned as 4 pixels.
		nbrPixels = (int) (nbrDIPs * r.getDisplayMetrics().density);
		return nbrPixels;
	}
}
