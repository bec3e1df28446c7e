package com.garmin.android.apps.viago.hybrid.navsound;

/**
 * This class contains the canned tokens used for OGG building.
 * Canned tokens like those in VCT.
 * 
 */
public class CannedTokens {
	/**
	 * Plain holder; all three fields stay null until the caller sets them.
	 */
	public String maneuver = null;
	public String distToken = null;
	public String index = null;
	
}
