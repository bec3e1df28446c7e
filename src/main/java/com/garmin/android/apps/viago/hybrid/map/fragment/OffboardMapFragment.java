/*
 * Draws routes from the cached navigation manager on a map that reports itself as not onboard, and
 * turns place lists, planned routes and alternative routes into route calculations or route
 * starts. Live navigation goes straight from startNavigation to calculateRoute. Demo navigation
 * first starts and binds the GPS simulator service, and only calculates the route once the bind
 * reports connected, using the simulated location as the origin. The simulator connection field is
 * the shared state: each demo start replaces it, demo stop and destroy unbind it, and its presence
 * marks a skipped-via restart as a demo. Subclasses hook in through the empty onNavigationStarted
 * and onNavigationStopped methods.
 */
package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.MapOrientation;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.alternativeroutes.AlternativeRouteInfo;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;
import com.garmin.android.apps.viago.hybrid.map.MapParams;
import com.garmin.android.apps.viago.hybrid.map.OffboardNavInfo;
import com.garmin.android.apps.viago.hybrid.multimodal.OtaRouteWrapper;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategoryUtils;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.PositioningManager;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.location.GpsSimulatorService;
import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;
import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.service.nav.Maneuver;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.settings.SettingsHelper;

import java.util.ArrayList;
import java.util.List;

public class OffboardMapFragment extends AbstractOffboardMapFragment {

    private static final String LOGTAG = OffboardMapFragment.class.getSimpleName();

    // Cache a single instance of NavigationManager
    NavigationManager mNavigationManager = MapLib.getNavigationManager();

    /**
     * Non-null only while a demo bind is outstanding. startDemoNavigation replaces it,
     * stopDemoNavigation and onDestroy unbind and clear it, and skipNextVia checks it to keep a
     * restarted trip in demo mode.
     */
    private GpsSimulatorConnection mSimulatorConnection = null;
    /**
     * Read once in onCreate. Without a basemap, shouldToggleMap skips its zoom-level check when no
     * route is active.
     */
    private boolean mBasemapAvailable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasemapAvailable = PositioningManager.isBasemapAvailable();
    }

    @Override
    protected int getMapLayout() {
        return R.layout.offboard_map;
    }

    @Override
    public boolean isOnboard() {
        return false;
    }

    /**
     * Left empty: this class refreshes POIs through updatePoi, called from onMapLayerUpdated and
     * the browse-mode methods.
     */
    @Override
    protected void updateMapLayers() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Context context = getActivity();
        // Unbinding here keeps the activity from holding a binding to the simulator after the
        // fragment is gone. The service itself is stopped only in stopDemoNavigation.
        if (context != null && mSimulatorConnection != null) {
            context.unbindService(mSimulatorConnection);
            mSimulatorConnection = null;
        }
    }

    @Override
    public void startNavigation(NavigationType navType, Place placeToNavigate) {
        // Wraps the single destination in a list so single-place and multi-place starts share the
        // private list-based overload.
        List<Place> places = new ArrayList<Place>();
        places.add(placeToNavigate);

        // Use the compass for walking and multimodal navigation
        if (navType == NavigationType.PEDESTRIAN || navType == NavigationType.MULTIMODAL) {
            if (mCompass != null) {
                mCompass.setUseCompass(true);
            }
        }
        // A null simulated location makes the overload fall back to the last known device location
        // as the origin.
        startNavigation(navType, places, null);
    }

    @Override
    public void startDemoNavigation(NavigationType navType, Place placeToNavigate, Location simulatedLocation) {
        List<Place> places = new ArrayList<Place>();
        places.add(placeToNavigate);
        startDemoNavigation(navType, places, simulatedLocation);
    }

    /**
     * Starts the simulator with the start location, then defers route calculation to a
     * GpsSimulatorConnection, so routing happens only after the bind connects.
     */
    private void startDemoNavigation(NavigationType navType, List<Place> destinations, Location simulatedLocation) {
        Context context = getActivity();
        if (context != null) {
            Intent intent = new Intent(context, GpsSimulatorService.class);
            intent.putExtra("EXTRA_SIMULATED_LOCATION", simulatedLocation);
            context.startService(intent);

            // Immediately destroy any outstanding binds to the service
            if (mSimulatorConnection != null) {
                // Unbinding the old connection stops it from receiving further callbacks, so it
                // cannot route the previous demo's destinations.
                context.unbindService(mSimulatorConnection);
            }

            mSimulatorConnection = new GpsSimulatorConnection(navType, destinations, simulatedLocation);
            // Flags 0 omit auto-create, so this bind only attaches to the service started just
            // above and does not create it itself.
            context.bindService(intent, mSimulatorConnection, 0);
        }
    }

    /**
     * Carries the demo trip's arguments across the asynchronous bind and starts routing with them
     * each time the service reports connected.
     */
    private class GpsSimulatorConnection implements ServiceConnection {

        private NavigationType mNavType;
        private List<Place> mDestinations;
        private Location mSimulatedLocation;

        public GpsSimulatorConnection(NavigationType navType, List<Place> destinations, Location simulatedLocation) {
            mNavType = navType;
            mDestinations = destinations;
            mSimulatedLocation = simulatedLocation;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Passes the same location handed to the simulator as the route origin.
            OffboardMapFragment.this.startNavigation(mNavType, mDestinations, mSimulatedLocation);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Not used
        }
    }

    /**
     * Picks the origin from the simulated location when given, otherwise from the last known
     * location. It then requests a route with the vehicle index for the navigation type and the
     * stored route preference. onNavigationStarted is called whether or not a route request was
     * made.
     */
    private void startNavigation(NavigationType navType, List<Place> destinations, Location simulatedLocation) {
        Context context = getActivity();
        Location location;
        if (simulatedLocation != null) {
            location = simulatedLocation;
        } else {
            location = LocationHelper.getLastKnownLocation(context);
        }
        if (context != null) {
            SemiCirclePosition pos = new SemiCirclePosition(location.getLatitude(), location.getLongitude());
            mNavigationManager.calculateRoute(pos.getLatitude(), pos.getLongitude(), destinations, getVehicle(navType), getRoutePref(context));
        }
        onNavigationStarted();
    }

    protected void onNavigationStarted() {

    }

    @Override
    public void stopNavigation() {
        // The compass is switched off on every stop. Clearing the route and firing
        // onNavigationStopped happen only while the manager is navigating or waiting, so a stop
        // while idle reports nothing.
        super.stopNavigation();
        if (mCompass != null) {
            mCompass.setUseCompass(false);
        }
        if (mNavigationManager.isNavigatingOrWaiting()) {
            mNavigationManager.stopNavigating();
            clearRoute(false);
            onNavigationStopped();
        }
    }

    protected void onNavigationStopped() {

    }

    @Override
    public void stopDemoNavigation() {
        // The stop notification comes first, before any teardown, whether or not navigation is
        // active.
        ViagoSingleton.getInstance().getNavInfoManager().onOffboardNavigationStopped();
        Context context = getActivity();
        if (context != null) {
            if (mSimulatorConnection != null) {
                context.unbindService(mSimulatorConnection);
                mSimulatorConnection = null;
            }
            // Unbinding alone would leave the simulator running because it was started with
            // startService. This stops it.
            context.stopService(new Intent(context, GpsSimulatorService.class));
        }
        stopNavigation();
    }

    @Override
    public void exitBrowseMapMode() {
        super.exitBrowseMapMode();
        // Leaving browse mode drops any reference place and recenters on the current location
        // before POIs are refreshed.
        snapBackToCar();
        updatePoi(8);
    }

    @Override
    public void enterBrowseMapMode() {
        super.enterBrowseMapMode();
        updatePoi(8);
    }

    @Override
    public void backToCurrentPosition() {
        super.backToCurrentPosition();
        snapBackToCar();
    }

    private void snapBackToCar() {
        // Clears the place that setMapParams may have set, so recentering is not tied to it.
        setReferencePlace(null);
        snapToCurrentLocation();
    }

    @Override
    public void showPlaceOnMap(Place place) {
        scanPlace(place);
    }

    @Override
    public void removePinnedImage(long placeID) {
        // not applicable for offboard
    }

    @Override
    public long pinImageToMap(Place place, int imageHandle, boolean isHead) {
        // not applicable for offboard
        return 0;
    }

    @Override
    public void scanPlace(Place place) {
        // Requires both coordinates. A null place, or one missing either coordinate, is only
        // logged. Otherwise the method enters browse mode if needed, moves to the place with
        // heading 0 and shows its bubble.
        if (place != null && place.hasLatitude() && place.hasLongitude()) {
            if (!isMapBrowseMode()) {
                enterBrowseMapMode();
            }
            // Scanning a found search result
            Log.d(LOGTAG, "OffboardMapFragment highlighting point: " + place.getName() + " coords: " + place.getLat() + " x " + place.getLon());
            moveTo(place.getLatitude(), place.getLongitude(), 0, false);
            showMapBubble(place);
        } else {
            Log.e(LOGTAG, "Scan place received an incomplete place");
        }
    }

    @Override
    public MapParams getMapParams() {
        // Captures center, heading, meters per pixel and tilt so setMapParams can restore the
        // view. The center is wrapped in a SearchResult, which setMapParams casts back.
        Position geoPosition = getMapPosition();
        SearchResult geoMapPlace = new SearchResult();
        geoMapPlace.setLatitude(geoPosition.lat);
        geoMapPlace.setLongitude(geoPosition.lon);
        return new MapParams(geoMapPlace, getMapHeading(), getMetersPerPixel(), getTilt3D());
    }

    @Override
    public boolean shouldToggleMap() {
        if (getActivity() == null) {
            return false;
        }
        if (isNavigating() || isCalculating()) {
            // Check if offboard map is showing the route.
            Rect fullRect = getMapRectangle(false);
            // A center of 0 on either axis returns false without checking any route points.
            if ( (fullRect.centerX() == 0) || (fullRect.centerY() == 0) ) {
                return false;
            }
            if (isAnyPointInsideRect(((MapActivity) getActivity()).getRoutePoints(), fullRect)) {
                return false;
            }
        } else if (mBasemapAvailable) {
            MapZoomIndex zoom = getZoomIndex();
            // Compares enum order: any index whose ordinal is greater than MAP_R10's returns true,
            // skipping the later checks.
            if (zoom.ordinal() > MapZoomIndex.MAP_R10.ordinal()) {
                return true;
            }
        }
        // Check if onboard map is showing the route.
        boolean isOnboardNavigating = false;
        try {
            // Any exception from this query is swallowed and counts as not navigating.
            isOnboardNavigating = com.garmin.android.gal.jni.NavigationManager.isNavigating();
        } catch (Exception e) {
            // no op
        }
        if (isOnboardNavigating) {
            Rect innerRect = getMapRectangle(true);
            if ((innerRect.centerX() == 0) || (innerRect.centerY() == 0)) {
                return false;
            }
            if (isAnyPointInsideRect(((MapActivity) getActivity()).getRoutePoints(), innerRect)) {
                return true;
            }
        }
        // Check if onboard has map coverage.
        Position center = getMapPosition();
        // The coverage check takes the center as a SemiCirclePosition built from the map position.
        SemiCirclePosition centerPos = new SemiCirclePosition(center.lat, center.lon);
        return LocationUtils.hasOnboardMapCoverage(centerPos);
    }

    @Override
    public void setMapParams(MapParams params) {
        Place place = params.getCenter();
        if (place != null && place.hasLatitude() && place.hasLongitude()) {
            int zoom = getZoomFromMetersPerPixel(params.getMetersPerPixel());
            setZoom(zoom, false, false);
            moveTo(place.getLatitude(), place.getLongitude(), params.getHeading(), false);
            setOrientation(params.getTilt3D() ? MapOrientation.MAP_3D : MapOrientation.MAP_NORTH_UP);
            setReferencePlace((SearchResult) place);
        }
    }

    @Override
    public boolean isNavigating() {
        return mNavigationManager.isNavigating();
    }

    @Override
    public boolean isCalculating() {
        // Reports the manager's recalculation state as calculating.
        return mNavigationManager.isRecalculating();
    }

    @Override
    public void showTripOverview() {
        // Shows the planned route for review without starting it; hideTripOverview removes it
        // again by clearing the route.
        Route route = ViagoSingleton.getInstance().getRoutePlanningManager().getOffboardRoute();
        displayRouteOnMap(route, true);
        reviewRoute();
    }

    @Override
    public void hideTripOverview() {
        clearRoute(false);
    }

    @Override
    public void startNavigationForCalculatedTrip(Context context, List<Place> destinations, boolean skipFirstVia, boolean isDemo) {
        backToCurrentPosition();
        if (destinations != null && destinations.size() > 0) {
            List<Place> remainingDests = destinations;
            if (skipFirstVia && destinations.size() > 1) {
                remainingDests = new ArrayList<Place>();
                remainingDests.addAll(destinations.subList(1, destinations.size()));
            }
            if (isDemo) { // start simulation
                Location origin = LocationUtils.convertPlaceToLocation(remainingDests.get(0));
                if (remainingDests.size() > 1) {
                    remainingDests.remove(0);
                }
                startDemoNavigation(NavigationType.CAR, remainingDests, origin);
            } else {
                // Live mode uses the calculateRoute overload without an origin and always routes
                // as a car.
                mNavigationManager.calculateRoute(remainingDests, getVehicle(NavigationType.CAR), getRoutePref(context));
                onNavigationStarted();
            }
        }
    }

    @Override
    public void skipNextVia(Context context) {
        try {
            Route route = mNavigationManager.getRoute();
            OffboardNavInfo navInfo = ViagoSingleton.getInstance().getNavInfoManager().getCurrentOffboardNavInfo();
            if (route != null && navInfo != null) {
                Maneuver currentMan = navInfo.getCurrentManeuver();
                int maneuverIndex = currentMan.getManeuverIndex();

                Maneuver nextMan =  null;
                // Advance to the next via point maneuver
                do {
                    // The do-while runs at least once from the current index, so a current
                    // maneuver that is itself a via is passed over.
                    maneuverIndex = route.getManeuverAfterIndex(maneuverIndex);
                    nextMan = route.getManeuver(maneuverIndex);
                } while(Maneuver.ACTION_DESTINATION_VIA != nextMan.getAction());


                Position pos = nextMan.getPosition();
                boolean startAdding = false;
                List<Place> remainingVias = new ArrayList<Place>();
                for (Place place : route.getDestinations()) {
                    if (startAdding) {
                        remainingVias.add(place);
                        continue;
                    }
                    // Uses exact double equality. If no destination matches, remainingVias stays
                    // empty and nothing restarts.
                    if (place.getLatitude() == pos.lat && place.getLongitude() == pos.lon) {
                        startAdding = true;
                    }
                }
                if (remainingVias.size() > 0) {
                    // skipFirstVia is false because the matched via is already excluded from the
                    // list.
                    startNavigationForCalculatedTrip(context, remainingVias, false, mSimulatorConnection != null);
                }
            }
        } catch (Exception e) {
            Log.d(LOGTAG, null, e);
        }
    }

    @Override
    public boolean hasVia() {
        // True only while navigating a route with more than one destination.
        return mNavigationManager != null && mNavigationManager.isNavigating() && mNavigationManager.getRoute() != null
                && mNavigationManager.getRoute().getDestinationCount() > 1;
    }

    /**
     * Maps PEDESTRIAN to vehicle index 1 and every other type, MULTIMODAL included, to 0.
     */
    private int getVehicle(NavigationType navType) {
        int vehicleIndex;
        switch (navType) {
        case PEDESTRIAN:
            vehicleIndex = 1;
            break;
        case CAR:
        default:
            vehicleIndex = 0;
            break;
        }
        return vehicleIndex;
    }

    private int getRoutePref(Context context) {
        // Reads the stored route_preference setting, defaulting to 0 when it is unset.
        return SettingsHelper.getIntSetting(context, "route_preference", 0);
    }

    @Override
    public void onMapLayerUpdated(int mapLayer) {
        updatePoi(mapLayer);
    }

    @Override
    public void setPoiCategoryLayer(PoiCategoryUtils.ViagoPoiCategory gmPoiCategory) {
        super.setPoiCategoryLayer(gmPoiCategory);
        // Besides the base handling, converts the category to an offboard POI mask and stores it
        // in settings.
        int mask = PoiCategoryUtils.convertRRPoiCategoryToOffboardPoiMask(gmPoiCategory);
        SettingsHelper.setPoiCategoriesMask(getActivity(), mask);
    }

    @Override
    public float getRotateAngle() {
        return getMapHeading();
    }

    @Override
    public void resetCompass() {
        super.resetCompass();
        // compass returned to due north
        Position pos = getMapPosition();
        // Moves to the same center so only the heading changes.
        moveTo(pos.lat, pos.lon, 0, false);
    }

    @Override
    public void reviewAlternativeRoute(AlternativeRouteInfo alternativeRoute, boolean isFastest) {
        // A null alternative, or one without an offboard route, is ignored.
        if (alternativeRoute != null) {
            Route route = alternativeRoute.getOffboardRoute();
            if (route != null) {
                displayRouteOnMap(route, true);
                reviewRoute();
            }
        }
    }

    @Override
    public void startNavigationForAlternativeRoute(AlternativeRouteInfo alternativeRoute, boolean isFastest) {
        if (alternativeRoute != null) {
            Route route = alternativeRoute.getOffboardRoute();
            if (route != null) {
                routeUpdate(route);
                mNavigationManager.startRouting(route);
                onNavigationStarted();
            }
        }
    }

    @Override
    public void onArrived() {
        super.onArrived();
        // Arrival fires the same stopped hook as stopNavigation.
        onNavigationStopped();
    }

    @Override
    public void reviewMultimodalAlternativeRoute(OtaRouteWrapper ota) {
        final Route route = ota.getOffboardRoute();
        displayRouteOnMap(route, true);
        reviewRoute();
        if (mNavigationManager != null) {
            mNavigationManager.injectStopRoute();
            mNavigationManager.injectRouteUpdate(route);
        }
        if (mMapView != null) {
           // Activate POIs after a short delay
            mMapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMapBuilder != null) {
                        // Checked at run time because the builder may be gone by the time the 500
                        // ms post runs.
                        mMapBuilder.notifyNewPois();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void showMultimodalRoute(OtaRouteWrapper otaRouteWrapper, boolean toAutoZoom) {
        final Route route = otaRouteWrapper.getOffboardRoute();
        // Forces north-up before drawing, then passes leg index -1 to the map builder.
        setOrientation(MapOrientation.MAP_NORTH_UP);
        displayRouteOnMap(route, true);
        updateRouteLeg(-1);
    }

    @Override
    public void updateRouteLeg(int legIndex) {
        if (mMapBuilder != null) {
            mMapBuilder.updateRouteLeg(legIndex);
        }
    }

    @Override
    public void centerMap(Place place) {
        // Unlike scanPlace, stays out of browse mode and shows no bubble. It moves with heading 0
        // and true as the last moveTo argument.
        if (place != null && place.hasLatitude() && place.hasLongitude()) {
            moveTo(place.getLatitude(), place.getLongitude(), 0, true);
        }
    }

    @Override
    public void clearMultimodalRoute() {
        clearRoute(false);
        mNavigationManager.injectStopRoute();
        mMapBuilder.notifyNewPois();
    }
}
