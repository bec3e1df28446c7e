/*
 * Centers an offboard map on a traffic detail passed in the fragment arguments under
 * "traffic_details" and draws the routes it receives. onViewCreated posts the first detail to the
 * map view so that it is applied after the view's queued work. reviewTrafficDetail writes the
 * detail back into the arguments, so a recreated view shows the latest one, then moves the map to
 * the detail's start.
 */
package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.os.Bundle;
import android.view.View;

import com.garmin.android.apps.viago.traffic.TrafficDetailMap;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.obn.client.service.nav.Route;

/**
 * OffboardMapFragment that shows a traffic detail.
 */
public class TrafficOffboardMapFragment extends OffboardMapFragment implements TrafficDetailMap {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Show the traffic detail passed in the arguments.
        Bundle args = getArguments();
        // The fragment must be created with arguments, because args is used without a null check.
        final TrafficDetail detail = (TrafficDetail) args.getParcelable("traffic_details");
        // The detail is shown once the map view has processed the posted runnable.
        if (mMapView != null && detail != null) {
            mMapView.post(new Runnable() {
                @Override
                public void run() {
                    reviewTrafficDetail(detail);
                }
            });
        }

    }

    @Override
    public void routeUpdate(Route route) {
        // Null routes are ignored, leaving the map as it is.
        if (route != null) {
            displayRouteOnMap(route, false);
        }
    }

    @Override
    public void reviewTrafficDetail(TrafficDetail detail) {
        // Storing it in the arguments means a recreated view's onViewCreated shows this detail,
        // not the first one passed in.
        getArguments().putParcelable("traffic_details", detail);

        SemiCirclePosition startPos = detail.getStart();
        moveTo(startPos.getLatitude(), startPos.getLongitude(), 0.0f, true);
    }
}
