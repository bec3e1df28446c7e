/*
 * Host contract giving POI screens the reference place, its onboard status, connectivity, and a
 * shared search radius.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import com.garmin.android.framework.util.location.Place;

public interface PoiFragmentParent {

    // Search radius.
    int RADIUS = 2000;

    Place getRefPlace();

    boolean refPlaceIsOnboard();

    boolean hasInternetConnection();

}
