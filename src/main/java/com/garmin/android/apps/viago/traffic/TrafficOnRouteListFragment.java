/*
 * Turns the traffic details on the current route into one TrafficOnRoad per road for the base list
 * fragment. getTrafficOnRoad reads the route's details from the shared traffic manager, groups
 * them by road name, computes each group's severity and gives every group one onboard-coverage
 * flag. createAdapter wraps such a list in a BaseTrafficOnRoadAdapter, and onIncidentsUpdated
 * expands the list after an update.
 */
package com.garmin.android.apps.viago.traffic;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.obn.client.apps.traffic.TrafficConverter;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoad;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Fragment for processing Traffic On Route events.
 */
public class TrafficOnRouteListFragment extends BaseTrafficOnRoadListFragment {

    /**
     * Constructor.
     */
     public TrafficOnRouteListFragment(){
        // Required empty constructor
      }

    @Override
    protected BaseTrafficOnRoadAdapter createAdapter(List<TrafficOnRoad> onRoadEvents) {
        return new BaseTrafficOnRoadAdapter(this.getActivity(), onRoadEvents);
    }

    @Override
    protected List<TrafficOnRoad> getTrafficOnRoad() {

        List<TrafficOnRoad> trafficOnRoads = new ArrayList<TrafficOnRoad>();
        List<TrafficDetail> events = ViagoSingleton.getInstance().getTrafficManager().getTrafficOnRoute().getTrafficDetails();

        // A null or empty detail list yields an empty result, not an error.
        if (events != null && !events.isEmpty()) {
            // Assume all events are within onboard coverage or not.
            SemiCirclePosition onboardCoverageCheckPoint = events.get(0).getStart();
            // Coverage is checked once, at the start of the first detail, so a route crossing in
            // or out of coverage gets the flag of its first event for every road.
            boolean onboard = LocationUtils.hasOnboardMapCoverage(onboardCoverageCheckPoint);
            TrafficOnRoad onRoad;
            // A TreeMap keeps road names in sorted string order, so rows come out alphabetical,
            // not in route order.
            TreeMap<String, ArrayList<TrafficDetail>> trafficOnRouteMap = new TreeMap<String, ArrayList<TrafficDetail>>();
            for (TrafficDetail onRouteEvent : events) {
                String incidentName = onRouteEvent.getTrafficLabel();
                // some strings come back with the format	"road: road", fix that to "road" for the map
                if (incidentName.contains(":")) {
                    // Only the text before the first colon is kept; for example "I-35: I-35"
                    // becomes "I-35", so both label forms land in the same group.
                    int ix = incidentName.indexOf(":");
                    incidentName = incidentName.subSequence(0, ix).toString();
                }
                // Details that share a trimmed name are appended to one group in their original
                // order.
                if (trafficOnRouteMap.containsKey(incidentName)) {
                    trafficOnRouteMap.get(incidentName).add(onRouteEvent);
                } else {
                    ArrayList<TrafficDetail> roadItems = new ArrayList<TrafficDetail>();
                    roadItems.add(onRouteEvent);
                    trafficOnRouteMap.put(incidentName, roadItems);
                }
            }
            for (String roadName : trafficOnRouteMap.keySet()) {
                ArrayList<TrafficDetail> onRoadDetails = trafficOnRouteMap.get(roadName);
                // Each group's severity is computed by TrafficConverter from that group's details
                // alone.
                onRoad = new TrafficOnRoad(roadName, TrafficConverter.computeTrafficOnRoadSeverity(onRoadDetails), onboard, onRoadDetails);
                trafficOnRoads.add(onRoad);
            }
        }

        return trafficOnRoads;

    }

    @Override
    protected String getUpdateAction() {
        // Update action the base class asks for; this fragment uses the traffic details action.
        return "com.garmin.android.apps.viago.Actions.ACTION_TRAFFIC_DETAILS";
    }

    @Override
    protected void onIncidentsUpdated() {
        // show the list
        expandListView();
    }
}
