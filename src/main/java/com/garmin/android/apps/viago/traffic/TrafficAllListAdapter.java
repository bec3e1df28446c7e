package com.garmin.android.apps.viago.traffic;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoad;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete implementation of <code>BaseTrafficOnRoadAdapter</code>. Can be used for All Traffic List.
 * 
 */
public class TrafficAllListAdapter extends BaseTrafficOnRoadAdapter {

    // Keeps track of currently selected TrafficOnRoad with children expanded
    private int mSelectedIndex = Integer.MIN_VALUE;

    // Keeps track of currently loaded child items (for TOR on-board where child items are loaded as user selects groups)
    private int mLastLoadedIndex = Integer.MIN_VALUE;

    public TrafficAllListAdapter(Context context, List<TrafficOnRoad> events) {
        super(context, events);
    }

    @Override
    public ArrayList<TrafficDetail> getGroup(int groupPosition) {
        ArrayList<TrafficDetail> result;
        // Onboard groups may hold compressed data and need their full details fetched; other
        // groups use the stored list as is.
        if (isOnboard()) {
            result = getOnboardGroup(groupPosition);
        } else {
            result = super.getGroup(groupPosition);
        }
        return result;
    }

    @Override
    /*
     * React to already expanded TOR element being clicked (e.g. to collapse)
     */
    public void onChildSelected(int groupPosition, int childPosition) {
        // Set before the check below so getOnboardGroup sees this group as selected.
        mSelectedIndex = groupPosition;
        super.onChildSelected(groupPosition, childPosition);

        // Load the child items if this group is not loaded yet
        if (isOnboard() && mSelectedIndex != mLastLoadedIndex) {
            // The result is discarded; the call runs only to refresh the stored group or request a
            // requery.
            getOnboardGroup(groupPosition);
        }
    }

    @Override
    /*
     * React to collapsed TOR element being clicked (e.g. to expand)
     */
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        mSelectedIndex = groupPosition;
    }

    @Override
    public void updateEvents(List<TrafficOnRoad> onRoadEvents) {
        // A new event list makes the old loaded index meaningless, so the next selection loads
        // again.
        mLastLoadedIndex = Integer.MIN_VALUE;
        super.updateEvents(onRoadEvents);
    }

    // Requests child items for the road and syncs them with the stored child items to ensure up to date data
    private ArrayList<TrafficDetail> getOnboardGroup(int groupPosition) {
        ArrayList<TrafficDetail> result;
        // If this child was already explicitly expanded grab the uncompressed data
        if ((mSelectedIndex == groupPosition) && (mLastLoadedIndex != groupPosition)) {
            String roadName = getTrafficOnRoad(groupPosition).getRoadName();
            mLastLoadedIndex = groupPosition;
            mSelectedIndex = Integer.MIN_VALUE;

            ArrayList<TrafficDetail> allEvents = TrafficOnRoadBuilder.getTrafficDetailsForRoad(roadName);

            ArrayList<TrafficDetail> storedEvents = super.getGroup(groupPosition);
            // Sync service count with local count (compressed/uncompressed)
            if (allEvents.size() != storedEvents.size()) {
                Log.d(getClass().getSimpleName(), "New incidents available, send notification");
                // Request that service regenerate list.
                Intent i = new Intent(getContext(), TrafficPollingService.class);
                i.setAction(ViagoConstants.ActivityIntentKeys.ACTION_REQUERY_TRAFFIC_EVENTS);
                getContext().startService(i);

                result = super.getGroup(groupPosition);
            } else {
                // To ensure we get meaningful data to the map ensure we always send the service's data.
                super.setGroup(groupPosition, allEvents);
                result = allEvents;
            }
        } else {
            result = super.getGroup(groupPosition);
        }
        return result;
    }

    @Override
    protected Intent getDetailsIntent() {
        Intent result;
        // Onboard events open their own details screen.
        if (isOnboard()) {
            result = new Intent(getContext(), OnbTrafficOnRoadDetailsActivity.class);
        } else {
            result = super.getDetailsIntent();
        }
        return result;
    }

}
