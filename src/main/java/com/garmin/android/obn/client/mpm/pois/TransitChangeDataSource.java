package com.garmin.android.obn.client.mpm.pois;

import android.content.Context;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.location.PlaceType;
import com.garmin.android.obn.client.location.PlaceUtils;
import com.garmin.android.obn.client.location.attributes.TransitStopAttribute;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.nav.RouteUpdateListener;
import com.garmin.android.obn.client.service.nav.ItineraryItem;
import com.garmin.android.obn.client.service.nav.Maneuver;
import com.garmin.android.obn.client.service.nav.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the current route's itinerary into transit POIs, one list per active route; the list is
 * rebuilt on every route start and emptied on route stop.
 */
public class TransitChangeDataSource extends GenericPoiDataSource implements RouteUpdateListener {

	/**
	 * The context is not used; only the POI list is set up here.
	 */
	public TransitChangeDataSource(Context context) {
		pois = new ArrayList<SearchResult>();
	}

	@Override
	public void startRoute(Route route) {
		//clear the list
		pois.clear();

		// Clearing first keeps stops from a previous route from mixing with the new one.
		List<ItineraryItem> itinerary = route.getItinerary();
		int size = itinerary.size();
		for (int i = 0; i < size; i++) {
			ItineraryItem item = itinerary.get(i);
			// items with mode 0 are skipped
			if (item.getMode() != 0) {
				//get first maneuver for the transit line
				Maneuver transitLineStart = item.getManuver(0);
				// Every item whose mode is not 0 contributes its first maneuver as a line change,
				// marked as not a stop along the route.
				SearchResult poi = populatePlace(item, transitLineStart, false);
				pois.add(poi);
				// Mode 1 items contribute only that first point. For other modes the intermediate
				// maneuvers follow. For example, 5 maneuvers give msize 4 and stops from j = 1 to
				// 3. With 2 or fewer maneuvers the loop does not run.
				if (item.getMode() != 1) {
					//get the maneuvers for this transit line
					//we'll skip the first and last since we've already added the first and we need to ignore the last
					int msize = item.getManuvers().size() - 1;
					for (int j = 1; j < msize; j++) {
						Maneuver transitStop = item.getManuver(j);
						poi = populatePlace(item, transitStop, true);
						pois.add(poi);
					}
				}
			}
		}
	}

	/**
	 * Builds a new result for each call. Mode, guidance text and line color come from the
	 * itinerary item, so they are identical for all POIs of one item. Position, names, date and
	 * ids come from the maneuver.
	 */
	private SearchResult populatePlace(ItineraryItem item, Maneuver maneuver, boolean isStopAlongRoute) {
		//create POI/SearchResult Object to hold the relevant data for this maneuver
		Position pos = maneuver.getPosition();
		SearchResult poi = new SearchResult();
		poi.setSemicirclePosition(pos.lat, pos.lon);
		PlaceUtils.setPlaceType(poi, PlaceType.TRANSIT_CHANGE);
		poi.setName(maneuver.getTransitPointName());
		TransitStopAttribute.setTransporationMode(poi, item.getMode());
		TransitStopAttribute.setItineraryText(poi, item.getGuidanceText());
		TransitStopAttribute.setLineColor(poi, item.getTransitLineColor());
		TransitStopAttribute.setDepartureDate(poi, maneuver.getDepartureDate());
		TransitStopAttribute.setLineName(poi, maneuver.getTransitLineName());
		TransitStopAttribute.setLineEnd(poi, maneuver.getTransitLineEnd());
		TransitStopAttribute.setMapId(poi, maneuver.getMapId());
		TransitStopAttribute.setNodeId(poi, maneuver.getNodeId());
		TransitStopAttribute.setStopAlongRoute(poi, isStopAlongRoute);
		return poi;
	}

	@Override
	public void stopRoute() {
		//clear the list
		pois.clear();
	}
}
