package com.garmin.android.apps.viago.traffic;

import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.jni.TrafficManager;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.gal.objs.TrafficIncident;
import com.garmin.android.obn.client.apps.traffic.TrafficConverter;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoad;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Builder for {@link TrafficOnRoad}
 */
public class TrafficOnRoadBuilder {
	/**
	 * Runs the road query and collects details until next() returns null. If nothing comes back,
	 * the result is an empty list.
	 */
	public static ArrayList<TrafficDetail> getTrafficDetailsForRoad(String roadName) {
		ArrayList<TrafficDetail> trafficDetails = new ArrayList<TrafficDetail>();
		GalIteratorAsyncTask<TrafficDetail> iteratorAsyncTask = TrafficManager
				.getTrafficOnRoad(roadName, sListener);
		iteratorAsyncTask.execute();
		ResultIterator results = iteratorAsyncTask.getIterator();
		TrafficDetail detail;
		while (null != (detail = (TrafficDetail) results.next())) {
			trafficDetails.add(detail);
		}
		return trafficDetails;
	}

	/**
	 * Results are read from the iterator, so every callback of this shared listener is left empty.
	 */
	public static ISearchResultListener<TrafficDetail> sListener = new ISearchResultListener<TrafficDetail>() {

		@Override
		public void newResult(TrafficDetail result) {
			// Intentionally empty
		}

		@Override
		public void searchComplete() {
			// Intentionally empty
			
		}

		@Override
		public void searchError() {
			// Intentionally empty
			
		}

		@Override
		public void searchCancelled() {
			// Intentionally empty
			
		}

		@Override
		public void searchCancelRequested() {
			// Intentionally empty
			
		}
	};
	
	/**
	 * Retrieves details for given incidents and builds a list of {@link TrafficOnRoad} from returned
	 * details.
	 * @param incidents Incidents to get details for.
	 * @return List of {@link TrafficOnRoad}. May be empty if no details found for given incidents.
	 */
	public static List<TrafficOnRoad> buildTrafficOnRoad(TreeSet<TrafficIncident> incidents) {
		// Builds one entry per incident, in the set's iteration order, with the onboard flag
		// always true. Each incident runs its own query, and an empty set gives an empty list.
		List<TrafficOnRoad> trafficEvents = new ArrayList<TrafficOnRoad>();
		for (TrafficIncident incident : incidents) {
			ArrayList<TrafficDetail> trafficDetails = getTrafficDetailsForRoad(incident.getName());
			// Severity comes only from this road's details, which may be an empty list.
			TrafficConverter.TrafficOnRoadSeverity severity = TrafficConverter.computeTrafficOnRoadSeverity(trafficDetails);
			TrafficOnRoad onRoad = new TrafficOnRoad(incident.getName(), severity,true, trafficDetails);
			trafficEvents.add(onRoad);
		}

		return trafficEvents;
	}
	
}
