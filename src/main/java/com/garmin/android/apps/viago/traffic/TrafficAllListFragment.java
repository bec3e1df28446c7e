package com.garmin.android.apps.viago.traffic;

import android.content.Intent;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoad;

import java.util.List;

/**
 * All Traffic list. While the loaded list is empty it asks the polling service to speed up, and
 * releases it when detached.
 */
public class TrafficAllListFragment extends BaseTrafficOnRoadListFragment {

    //Whether the traffic service has been asked to speed up.
    private boolean mTrafficServiceSpeedUp = false;

    @Override
    public void onDetach() {
        //We are in the background, release control of the traffic service
        speedUpTrafficService(false);
        super.onDetach();
    }

    /*
     * Force traffic service to hint that has on-demand requirements.
     */
    private void speedUpTrafficService(boolean enable) {
        // Without an activity nothing is sent and the flag stays as it was.
        if (getActivity() != null) {
            String action = null;

            // The flag limits intents to state changes; repeated calls with the same value send
            // nothing.
            if (enable && !mTrafficServiceSpeedUp) {
                action = "com.garmin.android.apps.viago.Actions.ACTION_SPEED_UP_TRAFFIC_SERVICE";
                mTrafficServiceSpeedUp = true;
            } else if (!enable && mTrafficServiceSpeedUp) {
                action = "com.garmin.android.apps.viago.Actions.ACTION_RESET_TRAFFIC_SERVICE";
                mTrafficServiceSpeedUp = false;
            }

            if (action != null) {
                Intent i = new Intent(getActivity(), TrafficPollingService.class);
                i.setAction(action);
                getActivity().startService(i);
            }
        }
    }

    @Override
    protected BaseTrafficOnRoadAdapter createAdapter(List<TrafficOnRoad> onRoadEvents) {
        return new TrafficAllListAdapter(getActivity(), onRoadEvents);
    }

    @Override
    protected List<TrafficOnRoad> getTrafficOnRoad() {
        final List<TrafficOnRoad> result = ViagoSingleton.getInstance().getTrafficManager().getTrafficOnRoad();
        //If our loaded list is empty, ask the traffic service to speed up.
        speedUpTrafficService(result.isEmpty());
        return result;
    }

    @Override
    protected String getUpdateAction() {
        return "com.garmin.android.apps.viago.Actions.ACTION_TRAFFIC_INCIDENTS";
    }

    @Override
    protected void onIncidentsUpdated() {
        collapseListView();
    }
}
