/*
 * Extends the swipeable traffic details screen so that it reloads the shown road when a traffic
 * incidents broadcast arrives. The details are rebuilt from the current road name. When none are
 * left, an error dialog is shown. When the count has changed, a new TrafficOnRoad is built and the
 * adapter, title and shown detail are reset to the first event. The receiver is registered in
 * onCreate and removed in onDestroy.
 */
package com.garmin.android.apps.viago.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.ErrorDialogFragment;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.obn.client.apps.traffic.TrafficConverter;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoad;

import java.util.ArrayList;

/**
 * Details screen for the traffic incidents on a certain road
 */
public class OnbTrafficOnRoadDetailsActivity extends TrafficDetailsSwipeActivity {
    private static final String TAG = OnbTrafficOnRoadDetailsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.garmin.android.apps.viago.Actions.ACTION_TRAFFIC_INCIDENTS");
        // Registered for the whole activity lifetime, so updates also arrive while the activity is
        // stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.garmin.android.apps.viago.Actions.ACTION_TRAFFIC_INCIDENTS".equalsIgnoreCase(intent.getAction())) {

                // The details are rebuilt by road name only, so events are matched to this screen
                // purely by that name.
                String currentRoadName = getTrafficOnRoad().getRoadName();
                Log.d(TAG, "Trigger new search for road " + currentRoadName);
                ArrayList<TrafficDetail> newDetails = TrafficOnRoadBuilder.getTrafficDetailsForRoad(currentRoadName);
                if (newDetails.size() == 0) {
                    // No events are left for the road, so an error dialog is shown.
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state.
                    ErrorDialogFragment frag = ErrorDialogFragment.newInstance(
                            getString(R.string.RR_TRAFFIC_INCIDENT_NO_LONGER_VALID), true);
                    getFragmentManager().beginTransaction().add(frag, null).commitAllowingStateLoss();
                } else {
                    int existingSize = getTrafficOnRoad().getCountOnRoad();
                    // The screen is rebuilt only when the event count has changed. An update with
                    // the same count keeps the details currently shown.
                    if (existingSize != newDetails.size()) {
                        // Severity is recomputed from the new details, and the third argument is
                        // passed as true.
                        TrafficOnRoad newOnRoad = new TrafficOnRoad(currentRoadName,
                                TrafficConverter.computeTrafficOnRoadSeverity(newDetails), true, newDetails);
                        // Resets to the first event, because the old position may not exist in the
                        // new list.
                        int index = 0;
                        setupAdapter(newOnRoad, index);
                        setActionBarTitle(index);
                        reviewTrafficDetail(newDetails.get(index));
                    }
                }
            }
        }
    };
}
