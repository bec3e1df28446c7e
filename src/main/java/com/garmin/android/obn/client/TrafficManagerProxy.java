package com.garmin.android.obn.client;

import com.garmin.android.obn.client.apps.traffic.TrafficOnRoad;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoute;

import java.util.List;

/**
 * Receives traffic data downloaded from the server: road reports arrive as a list, and route data
 * as a single object.
 */
public interface TrafficManagerProxy {
	
	 /**
     * @param trafficReports Data downloaded from server
     */
    void onTrafficOnRoadReceived(List<TrafficOnRoad> trafficReports);
   
    /**
     * @param trafficData Data downloaded from server
     */
    void onTrafficOnRouteReceived(TrafficOnRoute trafficData);

}
