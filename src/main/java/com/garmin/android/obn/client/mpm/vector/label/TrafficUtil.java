/*
 * Decides whether traffic icons use the style of a fixed set of countries by checking the country
 * of the current voice locale against a set that the static initializer fills once.
 */
package com.garmin.android.obn.client.mpm.vector.label;

import com.garmin.android.obn.client.MapLib;

import java.util.HashSet;
import java.util.Locale;

/**
 * Helper class for Traffic UI needs.
 */
public class TrafficUtil
{
    private static HashSet<String> sUsStyleCountries;
    
    static
    {
        sUsStyleCountries = new HashSet<String>();
        sUsStyleCountries.add("US");
        sUsStyleCountries.add("CA");
        sUsStyleCountries.add("AU");
        sUsStyleCountries.add("BR");
     }
    
    public static boolean isUsStyleIcons()
    {
        // 0.  Determine the style of traffic icons based on current voice locale
        Locale currentLoc = MapLib.getCommunicationLink().getCurrentVoiceLocale(MapLib.getAppContext());
        // With no voice locale the answer stays true; otherwise only one of the four listed
        // country codes gives true.
        boolean useUsStyle = true; // default
        if (currentLoc != null)
        {
            useUsStyle = sUsStyleCountries.contains(currentLoc.getCountry());
        }
        return useUsStyle;
    }
}
