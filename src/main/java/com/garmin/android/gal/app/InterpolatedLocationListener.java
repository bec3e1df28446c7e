package com.garmin.android.gal.app;

import android.location.LocationListener;

/**
 * A interpolated location listener.
 */
public interface InterpolatedLocationListener extends LocationListener { }
