package com.garmin.android.gal.objs;

/**
 * Encapsulates the state of navigation
 */
public class NavState 
{
    /**
     * Navigation states are plain int codes, not an enum.
     */
    public static final int STATE_INACTIVE      = 0;
    public static final int STATE_CALCULATING   = 1;
    public static final int STATE_ACTIVATING    = 2;
    public static final int STATE_NAVIGATING    = 3;
    public static final int STATE_PENDING       = 4;

    //Result of route calculation
    public static final int NAV_RTE_CALC_SUCCESS    = 0;    // Success
    public static final int NAV_RTE_CALC_TRUNCATED  = 1;    // Success, some points were dropped
    public static final int NAV_RTE_CALC_INV_START  = 2;    // Failed position too far from road
    public static final int NAV_RTE_CALC_INV_END    = 3;    // Ended position too far from road
    public static final int NAV_RTE_CALC_OVRFLW     = 4;    // Number of record exceeds supported limit.
    public static final int NAV_RTE_CALC_FAIL       = 5;    // Failed because of invalid data
    public static final int NAV_RTE_CALC_CANCELED   = 6;    // Command cancelled
}
