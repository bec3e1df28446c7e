package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.os.Bundle;

import com.garmin.android.apps.viago.traffic.TrafficDetailMap;
import com.garmin.android.gal.objs.TrafficDetail;

/**
 * TrafficLayerOnboardMapFragment that shows a traffic detail.
 */
public class TrafficOnboardMapFragment extends TrafficLayerOnboardMapFragment implements TrafficDetailMap {

    private TrafficDetail mTrafficDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, but shown only after onMapLoadComplete, since the map must be loaded first.
        mTrafficDetail = (TrafficDetail)getArguments().getParcelable("traffic_details");
    }

    @Override
    protected void onMapLoadComplete() {
        super.onMapLoadComplete();

        // the map has to be loaded before the detail can be shown
        if (mTrafficDetail != null) {
            mMapView.reviewTrafficDetail(mTrafficDetail);
        }
    }

    /**
     * Save the traffic detail in the arguments in case the view is recreated
     * and show it if the map view has already been created.
     */
    @Override
    public void reviewTrafficDetail(TrafficDetail detail) {
        mTrafficDetail = detail;
        getArguments().putParcelable("traffic_details", mTrafficDetail);
        // Before the map view exists, the stored detail is shown later by onMapLoadComplete.
        if (mMapView != null && detail != null) {
            mMapView.reviewTrafficDetail(detail);
        }
    }

}
