package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.os.RemoteException;

import com.garmin.android.gal.objs.GarminServiceException;

/**
 * OnboardMapFragment that shows the traffic map layer.
 */

public class TrafficLayerOnboardMapFragment extends OnboardMapFragment {

    /**
     * Don't update layers for this fragment.
     */
    @Override
    protected void updateMapLayers() {
        //no-op
    }

    /**
     * Don't toggle the map mode.
     *
     * @return true if the map mode should be changed when the user taps it.
     */
    @Override
    public boolean shouldToggleMap() {
        // Taps never switch the map mode on this fragment.
        return false;
    }

    @Override
    protected int getMapLayer() {
        // updateMapLayers does nothing here, so it never refreshes this layer.
        return 128;
    }

    /**
     * Set map view properties.
     */
    @Override
    protected void setupStaticMapView() throws RemoteException, GarminServiceException {
        mMapView.createMap(1, 0, 5, 2);
    }

}
