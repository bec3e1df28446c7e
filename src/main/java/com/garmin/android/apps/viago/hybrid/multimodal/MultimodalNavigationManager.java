/*
 * Holds the one active multimodal route and its destination place, which are set and cleared
 * together; hasMultimodalRoute checks only the route.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import com.garmin.android.framework.util.location.Place;

/**
 * Manager class for multimodal routes
 */
public class MultimodalNavigationManager {
    private OtaRouteWrapper mOtaRouteWrapper;
    private Place mPlace;

    public OtaRouteWrapper getMultimodalRoute() {
        return mOtaRouteWrapper;
    }

    /**
     * Replaces any earlier route and destination; the getters return these until
     * clearMultimodalRoute runs.
     */
    public void setMultimodalRoute(OtaRouteWrapper otaRouteWrapper, Place placeToNavigate) {
        mOtaRouteWrapper = otaRouteWrapper;
        mPlace = placeToNavigate;
    }

    public boolean hasMultimodalRoute() {
        return mOtaRouteWrapper != null;
    }

    public void clearMultimodalRoute() {
        mOtaRouteWrapper = null;
        mPlace = null;
    }

    public Place getDestination() {
        return mPlace;
    }
}
