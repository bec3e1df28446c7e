/*
 * Calculates a route through an ordered list of places. It uses the onboard map engine when every
 * place has onboard coverage and the offboard navigation manager otherwise. Each path collects
 * per-item travel time and distance into a RouteInfo, and onRouteCalculated announces it with the
 * finished action, where a null RouteInfo means failure. isOnboard and places keep what the last
 * calculateRoute chose, so stopCalculatingRoute cancels the right engine and the result carries
 * the places it was computed for.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.jni.RouteManager;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.EventHandler;
import com.garmin.android.gal.objs.ItineraryItem;
import com.garmin.android.gal.objs.MapPoint;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.nav.BgrdRouteCalcListener;
import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.obn.client.settings.SettingsHelper;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanningManager implements BgrdRouteCalcListener {

	private Context mContext;
	private static final String LOGTAG = RoutePlanningManager.class.getSimpleName();
	private List<Place> places;
	private EventHandler mEventHandler = 
		new EventHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {

				Event.Type eventType = GalEventManager.getEvent(msg.what);
				Event event = msg.getData().getParcelable("event");

				if (Event.Type.TYPE_NAV_BKGD_RTE_CALC_DONE == eventType) {
					RouteInfo routeInfo = null;

					// Unregistered first, so each registration in calculateRoute receives one
					// finished event.
					GalEventManager.unregisterHandler(mEventHandler);

					int eventResult = event.getIntData();
					// A result of 0 means success. Any other value, or an exception while reading
					// details, leaves routeInfo null and sends the failure broadcast.
					if (eventResult == 0) {

						try {
							com.garmin.android.gal.objs.Route gmRoute = null;
							// The same handle passed to calcBkgdRouteWithVias, so the details read
							// are those of the route just computed.
							int routeHandle = 60;

							gmRoute = RouteManager.loadRouteDetails(routeHandle);	

							List<ItineraryItem> itineraryItems = gmRoute.getItinerary();

							List<Long> timeList = new ArrayList<Long>();
							List<Float> distanceList = new ArrayList<Float>();

							// Example: five items give entries from indices 0, 2 and 4, so three
							// times and three distances.
							for(int i = 0; i < itineraryItems.size(); i++){
								// only even-indexed itinerary items are used
								if(!(i % 2 == 1)){
									ItineraryItem item = itineraryItems.get(i);
									timeList.add(Long.valueOf(item.getETE()));
									distanceList.add(Float.valueOf(item.getDistance()));
								}
							}

							routeInfo = new RouteInfo();
							routeInfo.setOnboard(true);
							routeInfo.setTimeList(timeList);
							routeInfo.setDistanceList(distanceList);

						} catch (Exception e) {
							Log.d(LOGTAG, null, e);
						}
					}
					onRouteCalculated(routeInfo);
				}
			}
		}, getEventTypes());
	boolean isOnboard;
	private com.garmin.android.obn.client.service.nav.Route mOffboardRoute;

	public RoutePlanningManager(Context context) {
		mContext = context;
	}

	/**
	 * The first place is the start and the rest are stops in order.
	 */
	public void calculateRoute(List<Place> places){
		this.places = places;

		// An empty list counts as covered, since hasOnboardMapAvailability starts at true.
		isOnboard = hasOnboardMapAvailability(places);

		if(isOnboard){

			List<MapPoint> mapPoints = new ArrayList<MapPoint>();

			for(Place place : places){
				mapPoints.add(new MapPoint(place));
			}
			int routeHandle = 60;

			try {
				// Registered before the request, so a finished event that arrives quickly is still
				// handled; a throw from either call is reported as failure right away.
				GalEventManager.registerHandler(mEventHandler);
				RouteManager.calcBkgdRouteWithVias(routeHandle, mapPoints, com.garmin.android.gal.objs.Route.Mode.MODE_AUTOMOTIVE);

			} catch (Exception e) {
				Log.d(LOGTAG, null, e);
				onRouteCalculated(null);
			}
		}else{

			// Paired with onActivityPause in onRouteBgndCalcFinished.
			ViagoSingleton.getInstance().getLocationPropagatorHelper().onActivityResume();

			// Cleared so getOffboardRoute returns null until this calculation succeeds.
			mOffboardRoute = null;
			NavigationManager navigationManager = MapLib.getNavigationManager();
			// Both settings fall back to 0 when unset.
			int vehicleProfile = SettingsHelper.getIntSetting(mContext, "vehicle", 0);
			int routePreference = SettingsHelper.getIntSetting(mContext, "route_preference", 0);
			navigationManager.registerBgrdRouteCalcListener(this);

			//get all destination places after the start position
			ArrayList<Place> destinations = new ArrayList<Place>();
			// Copied so removing the start leaves the caller's list intact; e.g. A, B, C gives
			// start A and destinations B, C. An empty list throws at the remove.
			destinations.addAll(places);
			destinations.remove(0);

			navigationManager.calculateRouteInBgrd(
					places.get(0).getLatitude(), places.get(0).getLongitude(),
					destinations, vehicleProfile, routePreference, true);
		}
	}

	public void stopCalculatingRoute(){

		// Uses the engine chosen by the last calculateRoute; before any call isOnboard is false,
		// so the offboard branch runs.
		if(isOnboard){
			try {

				//need to check if route is indeed in progress 

				if(RouteManager.isBkgdCalculating()){
					GalEventManager.unregisterHandler(mEventHandler);
					RouteManager.cancelBkgdRouteCalc();
				}

			} catch (Exception e) {
				Log.d(LOGTAG, null, e);
			}
		}else{
			// Offboard, the listener is only removed, so a later result is not delivered to this
			// manager.
			MapLib.getNavigationManager().unregisterBgrdRouteCalcListener(this);
		}
	}

	private void onRouteCalculated(RouteInfo routeInfo){
		Intent routeFinishedIntent = new Intent(ViagoConstants.RoutePlanningConstants.PUBLISH_ROUTE_CALCULATION_FINISHED_ACTION);

		// On failure the intent has no extras, which the activity's receiver reads as an error.
		if(routeInfo != null){
			routeFinishedIntent.putExtra(ViagoConstants.RoutePlanningConstants.ROUTE_INFO_EXTRA_KEY, routeInfo);
			// Sends a copy of places, so later changes to the caller's list don't alter what was
			// sent.
			routeFinishedIntent.putExtra(ViagoConstants.RoutePlanningConstants.ROUTE_PLACES_EXTRA_KEY, new ArrayList<Place>(places));
		}
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(routeFinishedIntent);
		// Also sent as an ordinary broadcast limited to this app's package, for receivers not
		// registered with LocalBroadcastManager.
		Intent packageIntent = new Intent(routeFinishedIntent);
		packageIntent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(packageIntent);
	}

	private List<Event.Type> getEventTypes(){
		List<Event.Type> eventTypes = new ArrayList<Event.Type>();

		eventTypes.add(Event.Type.TYPE_NAV_BKGD_RTE_CALC_DONE);

		return eventTypes;
	}

	private boolean hasOnboardMapAvailability(List<Place> places){
		// Stops at the first place without coverage; returns true for an empty list.
		boolean hasOnboardMapCoverage = true;
		for(Place place : places){
			hasOnboardMapCoverage = LocationUtils.hasOnboardMapCoverage(place);
			if(!hasOnboardMapCoverage){
				break;
			}
		}
		return hasOnboardMapCoverage;
	}

	public com.garmin.android.obn.client.service.nav.Route getOffboardRoute(){
		return mOffboardRoute;
	}

	@Override
	public void onRouteBgndCalcFinished(com.garmin.android.obn.client.service.nav.Route route) {
		NavigationManager navigationManager = MapLib.getNavigationManager();
        navigationManager.unregisterBgrdRouteCalcListener(this);

        ViagoSingleton.getInstance().getLocationPropagatorHelper().onActivityPause();
        
        RouteInfo routeInfo = null;

		// A null route is reported as failure. Unlike the onboard path, every itinerary item is
		// used.
		if(route != null){
			mOffboardRoute = route;
			List<com.garmin.android.obn.client.service.nav.ItineraryItem> itineraryItems = route.getItinerary();

			routeInfo = new RouteInfo();
			routeInfo.setOnboard(false);

			List<Long> timeList = new ArrayList<Long>();
			List<Float> distanceList = new ArrayList<Float>();

			for(int i = 0; i < itineraryItems.size(); i++){

				com.garmin.android.obn.client.service.nav.ItineraryItem itineraryItem =  itineraryItems.get(i);
				timeList.add(Long.valueOf(itineraryItem.getETE()));
				distanceList.add(Float.valueOf(itineraryItem.getDistance()));
				Log.d(LOGTAG, "time: " + itineraryItem.getETE() + " distance: " + itineraryItem.getDistance());
			}

			routeInfo.setTimeList(timeList);
			routeInfo.setDistanceList(distanceList);
		}

		onRouteCalculated(routeInfo);
	}

}
