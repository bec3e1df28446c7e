package com.garmin.android.apps.viago.offboardroute;

/**
 * This class contains the Canned Tokens for Maneuver, Warning and Continue Phrases to be spoken.
 *
 */
public class CannedTokens {
    /**
     * Each field stays null when the route response carries no matching token info.
     */
    public String maneuver = null;

    public String distToken = null;

    public String index = null;
}
