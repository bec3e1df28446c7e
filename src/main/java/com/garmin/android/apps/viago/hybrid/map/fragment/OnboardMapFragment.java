/*
 * Drives a native map view for the map screen. It builds the view in one of three forms (static
 * preview, turn review or full-screen) and keeps its color mode, layers, zoom and browse state in
 * step with saved settings. Navigation, demo simulation, via skipping, alternative route and
 * multimodal route requests go to static navigation manager calls. Listeners come in pairs:
 * onCreate adds a day/night listener and a navigation event handler that onDestroy removes, and
 * onResume adds a scan listener that onPause removes. Layer masks are rebuilt from settings on
 * each change, with a remembered traffic flag. Many native calls are wrapped so failures are only
 * logged.
 */
package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.DayNightManager;
import com.garmin.android.apps.viago.hybrid.ItineraryItemWrapper;
import com.garmin.android.apps.viago.hybrid.MapOrientation;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.alternativeroutes.AlternativeRouteInfo;
import com.garmin.android.apps.viago.hybrid.demo.DemoNavigationHelper;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;
import com.garmin.android.apps.viago.hybrid.map.MapParams;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.map.OnboardNavInfo;
import com.garmin.android.apps.viago.hybrid.multimodal.OtaRouteWrapper;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategoryUtils;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.settings.PreferenceUtils;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.CompassHandler;
import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.jni.OtaNavigationManager;
import com.garmin.android.gal.jni.PositioningManager;
import com.garmin.android.gal.jni.RouteManager;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.EventHandler;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.GuidancePoint;
import com.garmin.android.gal.objs.MapPoint;
import com.garmin.android.gal.objs.MapState;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.Route;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.android.gal.settings.RouteSettings;
import com.garmin.android.gal.widget.MapView;
import com.garmin.android.obn.client.MapLib;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements the abstract map fragment on the on-device map engine and also receives day/night
 * switches, which it applies directly to the view's color mode.
 */
public class OnboardMapFragment extends AbstractMapFragment implements DayNightManager.DayNightMapListener {

    private static final String LOGTAG = OnboardMapFragment.class.getSimpleName();

    /** Track the navigation type */
    private NavigationType mNavType;

    /** The map view, where the map will be displayed */
    protected MapView mMapView;

    /** Boolean flag to see if the basemap is available. */
    boolean mBasemapAvailable;

    /**
     * Set by enableTrafficLayer and disableTrafficLayer and read by updateLayers, so a later layer
     * rebuild on browse mode entry or exit keeps bit 0x80 in the state last chosen instead of
     * resetting it.
     */
    private boolean isTrafficLayerDisabled;

    /**
     * Built once in onCreate and kept here so onDestroy can unregister the same instance from the
     * global event manager.
     */
    private EventHandler mNavigationEventHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeDaynightMapListener in onDestroy; the listener receives
        // dayNightMapSwitch calls that recolor mMapView.
        ViagoSingleton.getInstance().getDayNightManager().addDayNightMapListener(this);

        // The handler must exist before registration, because registerNavigationEventHandler
        // passes this field as it stands.
        mNavigationEventHandler = getNavigationEventHandler();
        registerNavigationEventHandler();

        // Check if we have basemap data
        mBasemapAvailable = PositioningManager.isBasemapAvailable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The superclass inflates the layout given by getMapLayout, so the view with id map is
        // looked up in that tree.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mMapView = (MapView) v.findViewById(R.id.map);

        // Create the map
        setupMap(savedInstanceState);

        // If static map show prevent zoom and panning on the map
        if (!isStaticMap()) {
            // Only an interactive map gets touch handling; onTouch then passes gestures through
            // the superclass first.
            mMapView.setOnTouchListener(this);
        }else {
            // A static map ignores clicks and focus and shows a fixed zoom; the transparent
            // overlay below takes clicks instead.
            mMapView.setClickable(false);
            mMapView.setFocusable(false);
            mMapView.setFocusableInTouchMode(false);

            mMapView.setMapZoom(MapState.MapZoom.MAP_R300MU);

            /**
             * On static map we need a transparent overlay to intercept clicks.
             * Clicking on the map should bring up the map fragment.
             */
            View dummyTransparentView = v.findViewById(R.id.rr_view_dummy_transparent);
            dummyTransparentView.setOnClickListener(this);
        }

        // The initial color mode comes from the day/night manager; onResume reads it again each
        // time the fragment resumes.
        MapState.MapColorMode mapColor = ViagoSingleton.getInstance().getDayNightManager().isMapDayTime() ? MapState.MapColorMode.COLOR_DAY
            : MapState.MapColorMode.COLOR_NIGHT;

        // After the color mode, updateLayers replaces the raw layer mask that setupMap applied
        // with one carrying the browse-mode POI and traffic bits.
        mMapView.setMapColorMode(mapColor);
        // Set the map layer
        updateLayers();

        return v;
    }

    /**
     * Creates the map and its initial layers only when there is no saved state, so on recreation
     * those calls are skipped; the listener and auto zoom are applied on every call. A failure
     * during creation is logged and the method still adds the listener.
     */
    public void setupMap(Bundle savedInstanceState) {

        final Activity a = getActivity();
        // Make sure this fragment's activity is not finishing
        if (a != null && !a.isFinishing()) {
            // Notifies the nav info manager only while the host activity exists and is not
            // finishing.
            ViagoSingleton.getInstance().getNavInfoManager().onOnboardMapFragmentStarted();
        }

        if (savedInstanceState == null) {
            try {
                // Check if static / dialog map
                if (isStaticMap()) {
                    setupStaticMapView();
                } else if (isTurnReviewMap()) { // Turn Review map
                    setupTurnReviewMapView();
                } else { // Fullscreen map

                    // Full-screen maps read separate saved orientations for pedestrian navigation
                    // and for every other case.
                    Integer mapOrientation;
                    if (NavigationUtils.isPedestrianNavigating()) {
                        mapOrientation = MapSettings.PedestrianOrientation.get(getActivity());
                    } else {
                        mapOrientation = MapSettings.Orientation.get(getActivity());
                    }
                    // The saved orientation goes in as the middle argument; static and turn review
                    // maps pass 0 there instead.
                    mMapView.createMap(1, mapOrientation, 0);
                }
                // Set the map layer
                mMapView.setMapLayers(getMapLayer());

                // Set the poi category layer
                mMapView.setPoiCategoryLayer(MapSettings.PoiLayerSetting.get(getActivity()));

            } catch (Exception e) {
                Log.d(LOGTAG, "setupMap", e);
            }

        }
        // mMapListener forwards map load events to onMapLoaded and onMapLoadComplete.
        mMapView.addListener(mMapListener);
        if (getActivity() != null) {
            mMapView.setAutoZoom(MapSettings.AutoZoom.get(getActivity()));
        }

        // Long presses are turned off on the superclass gesture detector when one exists.
        if (mGestureDetector != null) {
            mGestureDetector.setIsLongpressEnabled(false);
        }

    }

    /**
     * Creates the map in the static preview form; the last createMap argument is what differs
     * between the three forms (0 full-screen, 1 static, 3 turn review).
     */
    protected void setupStaticMapView() throws RemoteException, GarminServiceException  {

        mMapView.createMap(1, 0, 1);
    }

    /**
     * Setup the Droid map used when reviewing a turn.
     * @throws GarminServiceException
     */
    protected void setupTurnReviewMapView() throws RemoteException, GarminServiceException {

        // useActiveRoute follows createMap so the newly created map shows the current route.
        mMapView.createMap(1, 0, 3);
        mMapView.useActiveRoute();
    }

    /**
     * Subclasses can override this to choose the mask applied at creation; updateMapLayers and
     * updateLayers read the setting directly instead.
     */
    protected int getMapLayer() {
        return MapSettings.LayerSetting.get(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();

        // mMapView is null until onCreateView runs, hence the guard.
        if (mMapView != null) {
            MapState.MapColorMode mapColor = ViagoSingleton.getInstance().getDayNightManager().isMapDayTime() ? MapState.MapColorMode.COLOR_DAY
                    : MapState.MapColorMode.COLOR_NIGHT;
            mMapView.setMapColorMode(mapColor);
            // The scan listener is live only between onResume and onPause, so scanned points are
            // shown in a bubble only while the fragment is resumed.
            mMapView.addScanListener(mScanListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mMapView != null) {
            mMapView.removeScanListener(mScanListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The view's onDestroy always runs; onFinish is added only when the activity itself is
        // finishing, not when it is recreated after a configuration change.
        if (mMapView != null) {
            // Inform the MapView that is being destroyed (i.e. Fragment/Activity finishing)
            mMapView.onDestroy();
            // Determine whether the parent activity is exiting completely
            if (getActivity().isFinishing()) {
                mMapView.onFinish();
            }
        }

        ViagoSingleton.getInstance().getDayNightManager().removeDaynightMapListener(this);

        // Removes the handler registered in onCreate, after the day/night listener has been
        // removed.
        unregisterNavigationEventHandler();
    }

    /**
     * Handle the onLoaded map event
     */
    protected void onMapLoaded() {
        // Runs when the view reports loaded; if the superclass supplies a place, it is highlighted
        // at a fixed zoom.
        Activity a = getActivity();
        Place place = getPlaceToShow();

        // Show place on the map
        if (place != null) {
            Intent intent = a.getIntent();
            String action = intent.getAction();
            // Browse mode is forced only when the activity was started with the display-place
            // action; otherwise the place is highlighted without changing browse state.
            if ("com.garmin.android.apps.viago.Actions.DISPLAY_PLACE_ON_MAP_ACTION".equals(action)) {
                mMapView.setBrowseMap(true);
            }
            mMapView.highlightPoint(place);
            mMapView.setMapZoom(MapState.MapZoom.MAP_R300MU);
        }
    }

    /**
     * Handle the onLoadComplete map event
     */
    protected void onMapLoadComplete() {

        // Do nothing
    }

    private void registerNavigationEventHandler() {
        GalEventManager.registerHandler(mNavigationEventHandler);
    }

    /**
     * Skips unregistering when the handler field was never set.
     */
    private void unregisterNavigationEventHandler() {
        if (mNavigationEventHandler != null) {
            GalEventManager.unregisterHandler(mNavigationEventHandler);
        }
    }

    /**
     * Subscribes to five event types and routes them through a plain Handler; created from
     * onCreate, that Handler binds to the main thread's looper, so handleMessage runs there.
     */
    private EventHandler getNavigationEventHandler() {
        List<Event.Type> handleNavigationEvents = new ArrayList<Event.Type>();
        // Event to show the Destination arrived dialog
        handleNavigationEvents.add(Event.Type.TYPE_NAV_ARRIVAL);
        handleNavigationEvents.add(Event.Type.TYPE_NAV_VIA_ARRIVAL);
        handleNavigationEvents.add(Event.Type.TYPE_ALG_DISPLAYED);
        handleNavigationEvents.add(Event.Type.TYPE_NAV_RTE_CALC_DONE);
        handleNavigationEvents.add(Event.Type.TYPE_NAV_BKGD_RTE_CALC_DONE);

        return new EventHandler(new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // msg.what is turned back into an event type by the event manager before the
                // switch.
                Event.Type eventType = GalEventManager.getEvent(msg.what);

                switch (eventType) {
                    case TYPE_NAV_ARRIVAL:
                    case TYPE_NAV_VIA_ARRIVAL:
                        // Both arrival kinds run the same arrived task; the isArrived override
                        // below decides the outcome.
                        new NavigationArrivedTask() {

                            @Override
                            protected boolean isArrived() {
                                // isArrived is true only when nav info exists and its distance and
                                // time equal exactly 9.9E24F and 2147483647L; any other values,
                                // including a small real distance, give false.
                                OnboardNavInfo navInfo = ViagoSingleton.getInstance().getNavInfoManager().getCurrentOnboardNavInfo();
                                return navInfo != null && navInfo.getDestinationDistance() == 9.9E24F
                                        && navInfo.getTimeToDestination() == 2147483647L;
                            }
                        }.execute();
                        break;

                    case TYPE_NAV_RTE_CALC_DONE:
                    case TYPE_NAV_BKGD_RTE_CALC_DONE:
                            try {

                                // Only in demo mode: after a route calculation finishes, in the
                                // foreground or background, the simulation is started when the
                                // event's int data is 0.
                                if (ServiceManager.getService().isInDemoMode()) {

                                    Event event = msg.getData().getParcelable("event");
                                    if (event.getIntData() == 0) {
                                        NavigationManager.startSimulation();
                                    }
                                }
                            }catch (Exception e) {
                            // Any failure here, including a missing event parcel that makes
                            // getParcelable return null, is logged and the message is dropped.
                            Log.d(LOGTAG, null, e);
                        }
                        break;

                    default:
                        break;
                }

            }
        }, handleNavigationEvents);
    }

    /**
     * Each callback runs this fragment's hook, if any, and then returns the base listener's
     * result.
     */
    private MapView.MapViewListener mMapListener = new MapView.MapViewListener() {

        @Override
        public boolean stateChanged(MapState mapState, Set<Integer> flags) {

            return super.stateChanged(mapState, flags);
        }

        @Override
        public boolean loaded() {
            Log.d("OnboardMapFragment.mMapListener.new MapViewListener() {...}", ".loaded(): ");
            // onMapLoaded runs before the base loaded handling.
            onMapLoaded();
            return super.loaded();
        }

        @Override
        public boolean zoomed() {

            return super.zoomed();
        }

        @Override
        public boolean loadComplete() {

            onMapLoadComplete();
            return super.loadComplete();
        }

    };

    private MapView.MapScanListener mScanListener = new MapView.MapScanListener() {

        @Override
        public boolean mapScanPoints(List<Place> points) {

            // Scanned points are shown in a bubble; both callbacks return false.
            showMapBubble(points);
            return false;
        }

        @Override
        public boolean mapScanEnabled() {

            return false;
        }
    };


    /**
     * Stores the navigation type before the native calls, so stopNavigation can still decide about
     * traffic even if routing fails. Pedestrian mode saves default avoidances, turns on the
     * compass and drops the traffic bit; every other type uses automobile settings and sets the
     * traffic bit. The route activity is saved before newRouteWithVias is called with the single
     * destination, and the mode is passed by ordinal.
     */
    @Override
    public void startNavigation(NavigationType navType, Place placeToNavigate) {

        mNavType = navType;

        // Create a MapPoint for the destination
        MapPoint point = new MapPoint(placeToNavigate);
        // Create a list with the destination
        List<MapPoint> points = new ArrayList<MapPoint>();
        points.add(point);

        try {
            RouteSettings.RouteActivity routeActivity = null;
            Route.Mode mode = null;

            switch (navType) {
                case PEDESTRIAN:
                    // Avoidances are written for the pedestrian walking activity before that
                    // activity is made current below.
                    setDefaultPedestrianAvoidances();

                    routeActivity = RouteSettings.RouteActivity.RTE_ACTIVITY_PEDESTRIAN_WALKING;
                    mode = Route.Mode.MODE_PEDESTRIAN;


                    // enable the compass if needed
                    if (mCompass != null) {
                        mCompass.setUseCompass(true);
                    }

                    // On pedestrian navigation the traffic layer need to be disabled
                    disableTrafficLayer();

                    break;

                default:
                    routeActivity = RouteSettings.RouteActivity.RTE_ACTIVITY_AUTOMOBILE;
                    mode = Route.Mode.MODE_AUTOMOTIVE;

                    // Enable the traffic layer
                    enableTrafficLayer();

                    break;
            }

            // Set the activity based on navigation type
            RouteSettings.RouteActivity.Setting.set(getActivity(), routeActivity);

            // Calculate route and start navigation
            NavigationManager.newRouteWithVias(points, mode.ordinal());

            // Update up-ahead
            updateUpAhead(true);

        } catch (Exception e) {
            Log.d(LOGTAG, "onCreate", e);
        }

    }


    /**
     * When no start location is given, one is looked up within a radius of 5000 around the
     * destination with the name argument left empty. If the lookup returns null, the simulator
     * runs without a set start. The simulator is enabled before startNavigation, and
     * startSimulation follows it.
     */
    @Override
    public void startDemoNavigation(NavigationType navType, Place placeToNavigate, Location simulatedLocation) {

        // Get a point near the destination
        if (simulatedLocation == null) {
            int radius = 5000; // Search radius around destination
            String placeName = ""; // Anything
            SemiCirclePosition location = new SemiCirclePosition(placeToNavigate.toLocation());
            simulatedLocation = DemoNavigationHelper.getSimulatedLocation(location, radius, placeName);
        }

        try {
            // Enable the GPS simulator
            ServiceManager.getService().setGpsSimulatorEnabled(true);

            if (simulatedLocation != null) {
                // Set simulation start point
                NavigationManager.setSimulatedLocation(simulatedLocation);
            }

            // Start navigation, calculate the route etc ...
            startNavigation(navType, placeToNavigate);

            // Start the onboard simulation
            NavigationManager.startSimulation();

            // Update up-ahead
            updateUpAhead(true);

        } catch (Exception e) {
            Log.d(LOGTAG, "Demo navigation", e);
        }
    }

    /**
     * Cleanup in finally runs even when the native calls throw: up-ahead is cleared, the compass
     * is turned off, traffic is restored after pedestrian navigation, and auto zoom is reloaded
     * from settings. mNavType is not cleared, so a later stop still sees the last type.
     */
    @Override
    public void stopNavigation() {

        try {
            // Make sure we dont get any more callbacks for route being calculated or route being approved
            NavigationManager.cancelRouteCalc();
            NavigationManager.stopNavigating();

        } catch (Exception e) {
            Log.d(LOGTAG, null, e);
        } finally {
            // Turn off up-ahead
            updateUpAhead(false);

            // disable the compass
            if (mCompass != null) {
                mCompass.setUseCompass(false);
            }

            // if navigation type was pedestrian re-enable the traffic layer
            if (mNavType != null && NavigationType.PEDESTRIAN == mNavType) {
                enableTrafficLayer();
            }

            if (getActivity() != null) {
                mMapView.setAutoZoom(MapSettings.AutoZoom.get(getActivity()));
            }
        }
    }

    protected NavigationType getNavigationType() {
        return mNavType;
    }


    /**
     * Runs the normal stop first, then disables the GPS simulator; up-ahead is cleared again in
     * finally.
     */
    @Override
    public void stopDemoNavigation() {

        // Stop navigation - same as actual navigation
        stopNavigation();

        try {
            ServiceManager.getService().setGpsSimulatorEnabled(false);

        } catch (Exception e) {
            Log.d(LOGTAG, "Demo navigation", e);
        } finally {
            // Turn off up-ahead
            updateUpAhead(false);
        }
    }

    @Override
    public void enterBrowseMapMode() {

        // The view's browse flag is set before updateLayers rebuilds the mask; the superclass is
        // told last, whether or not the view exists.
        if (mMapView != null) {
            mMapView.setBrowseMap(true);
            updateLayers();
        } else {
            Log.e(LOGTAG, "Can't enter browse mode because Map View is null");
        }
        super.enterBrowseMapMode();
    }

    @Override
    public void exitBrowseMapMode() {
        // The superclass leaves browse mode first. The view then leaves it, layers are rebuilt and
        // up-ahead is restored if navigating. Auto zoom is reloaded from settings because zoomIn
        // and zoomOut turn it off.
        super.exitBrowseMapMode();
        if (mMapView != null) {
            mMapView.setBrowseMap(false);
            updateLayers();
            // Update up ahead if navigating
            if (isNavigating()) {
                updateUpAhead(true);
            }
        } else {
            Log.e(LOGTAG, "Can't exit browse mode because Map View is null");
        }

        if (mMapView != null && getActivity() != null) {
            mMapView.setAutoZoom(MapSettings.AutoZoom.get(getActivity()));
        }
    }

    @Override
    public void setOrientation(MapOrientation orientation) {
        // Converts the enum into the view's integer codes: 3D gives 2, north up 0, track up 1, and
        // any other value falls back to 2.
        int mapOrientation = 2;
        switch (orientation) {
            case MAP_3D:
                mapOrientation = 2;
                break;
            case MAP_NORTH_UP:
                mapOrientation = 0;
                break;
            case MAP_TRACK_UP:
                mapOrientation = 1;
                break;
            default:
                mapOrientation = 2;
                break;
        }
        mMapView.setMapOrientation(mapOrientation);
    }

    @Override
    public void backToCurrentPosition() {
        super.backToCurrentPosition();
        // The superclass runs first, then the view recenters on the vehicle.
        mMapView.centerOnVehicle();
    }

    @Override
    public void reviewRoute() {
        super.reviewRoute();
        if (mMapView != null) {
            // After the superclass, the view switches to the active route when it exists.
            mMapView.useActiveRoute();
        }
    }

    @Override
    public void scanPlace(Place place) {

        // Same as showPlaceOnMap, but also asks the view to scan for points at the place before
        // centering.
        showPlaceOnMap(place, true);
    }

    /**
     * Center the map and the bubble on the given point only on OB map.
     *
     * @param place the {@link Place} to be highlighted.
     */
    @Override
    public void showPlaceOnMap(Place place) {

        showPlaceOnMap(place, false);
    }


    /**
     * Rejects a null place or one missing latitude or longitude, logging and changing nothing.
     * Otherwise it enters browse mode if needed, optionally scans, then centers, sets a fixed zoom
     * and shows the bubble, in that order.
     */
    private void showPlaceOnMap(Place place, boolean scan) {

        if ((place == null) || (!place.hasLatitude()) || (!place.hasLongitude())) {

            Log.e(LOGTAG, "Scan place received an incomplete place");
            return;
        }

        if (!isMapBrowseMode()) {

            enterBrowseMapMode();
        }

        Log.d(LOGTAG, "OnboardMapFragment highlighting point: " + place.getName() + " coords: " + place.getLat() + " x " + place.getLon());
        if (scan) {

            mMapView.scanForPoints(place);
        }

        mMapView.centerMap(place);
        mMapView.setMapZoom(MapState.MapZoom.MAP_R300MU);
        showMapBubble(place);
    }

    @Override
    public boolean isOnboard() {
        return true;
    }

    @Override
    public boolean getTilt3D() {
        // True only for a positive tilt angle; with no view it is false.
        return mMapView != null && mMapView.getTiltAngle() > 0;
    }

    @Override
    public MapParams getMapParams() {
        // Records center, goal rotation, meters per pixel and tilt, the same four values
        // setMapParams applies. The center becomes a new search result holding only latitude and
        // longitude.
        SemiCirclePosition mapCenter = mMapView.getCenterLocation();

        // FIXME - probably must get other details such as name
        Place geoMapPlace = new SearchResult();
        geoMapPlace.setLatitude(mapCenter.getLatitude());
        geoMapPlace.setLongitude(mapCenter.getLongitude());
        return new MapParams(geoMapPlace, mMapView.getGoalRotate(), mMapView.getMapMetersPerPixel(), getTilt3D());
    }

    @Override
    public void setMapParams(MapParams mapParams) {

        // Leaves the map unchanged when the center is missing or incomplete; otherwise it sets
        // scale before centering, then rotation and tilt.
        Place geoMapPlace = mapParams.getCenter();
        if ((geoMapPlace == null) || (!geoMapPlace.hasLatitude()) || (!geoMapPlace.hasLongitude())) {
            return;
        }

        mMapView.setMetersPerPixel(mapParams.getMetersPerPixel(), false);
        mMapView.centerMap(geoMapPlace);
        mMapView.rotateMapToAngle(mapParams.getHeading());
        mMapView.tiltMap(mapParams.getTilt3D(), false);
    }

    @Override
    public boolean shouldToggleMap() {

        // Returns false with no activity. While navigating or calculating, a full rectangle with a
        // zero center coordinate, or any route point inside it, blocks the toggle. For the
        // rectangle from getMapRectangle(true), a zero center blocks. If the native manager
        // reports navigating, a route point inside that rectangle toggles. If not navigating but
        // basemap data exists, a zoom at or beyond MAP_R8 blocks. Last, it toggles only when none
        // of the four corners has on-device coverage.
        if (getActivity() == null) {
            return false;
        }

        // 3A: If the route is on screen, do not toggle.
        if (isNavigating() || isCalculating()) {
            // 3Ai: If the route rectangle could not be found, do not toggle.
            Rect fullRect = getMapRectangle(false);
            // A center with x or y equal to 0 counts as not found.
            if ((fullRect.centerX() == 0) || (fullRect.centerY() == 0)) {
                return false;
            }

            // 3Aii: If the route is on screen, do not toggle.
            List<SemiCirclePosition> routePoints = ((MapActivity) getActivity()).getRoutePoints();
            if (isAnyPointInsideRect(routePoints, fullRect)) {
                return false;
            }
        }

        // Prep
        boolean shouldToggle;
        Rect rect = getMapRectangle(true);

        // 1: If the rect cannot be found, do not toggle.
        if ((rect.centerX() == 0) || (rect.centerY() == 0)) {
            return false;
        }

        // 2: If a point on the navigation route is inside the rectangle, do toggle.
        if (MapLib.getNavigationManager().isNavigating()) {
            List<SemiCirclePosition> routePoints = ((MapActivity) getActivity()).getRoutePoints();
            if (isAnyPointInsideRect(routePoints, rect)) {
                return true;
            }
        } else if (mBasemapAvailable) {

            // If we know there is basemap already:
            MapState.MapZoom zoom = mMapView.getMapZoom();
            // The comparison uses enum order: zooms declared at or after MAP_R8 stop the toggle
            // here, and earlier ones fall through to the coverage test.
            if (zoom.ordinal() >= MapState.MapZoom.MAP_R8.ordinal()) {

                // Do not toggle
                return false;
            }
        }

        // 3: If the entire rect is outside the coverage area, do toggle.
        SemiCirclePosition pos = viewCoordsToPosition(rect.left, rect.top);
        // Corners are tested top-left, bottom-left, top-right, then bottom-right, stopping at the
        // first with coverage. Only the corners are tested, so coverage lying only inside the
        // rectangle still gives true.
        if (LocationUtils.hasOnboardMapCoverage(pos)) {
            shouldToggle = false;
        } else {
            pos = viewCoordsToPosition(rect.left, rect.bottom);
            if (LocationUtils.hasOnboardMapCoverage(pos)) {
                shouldToggle = false;
            } else {
                pos = viewCoordsToPosition(rect.right, rect.top);
                if (LocationUtils.hasOnboardMapCoverage(pos)) {
                    shouldToggle = false;
                } else {
                    pos = viewCoordsToPosition(rect.right, rect.bottom);
                    if (LocationUtils.hasOnboardMapCoverage(pos)) {
                        shouldToggle = false;
                    } else {
                        shouldToggle = true;
                    }
                }
            }
        }

        return shouldToggle;
    }

    @Override
    public long pinImageToMap(Place place, int image, boolean center) {

        // Returns the handle from the view; removePinnedImage takes that same handle.
        return mMapView.pinImageToMap(place, image, center);
    }

    @Override
    public void removePinnedImage(long handle) {

        mMapView.removePinnedImage(handle);
    }


    @Override
    protected int getMapLayout() {

        // The superclass inflates this layout in onCreateView, which looks up both the map id and
        // the transparent overlay id in it.
        return R.layout.onboard_map;
    }


    @Override
    public boolean isNavigating() {
        boolean res;

        try {
            // A service exception counts as not navigating.
            res = NavigationManager.isNavigating();
        } catch (GarminServiceException e) {
            Log.d(LOGTAG, null, e);
            res = false;

        }
        return res;
    }

    @Override
    public void dayNightMapSwitch(boolean isDayTime) {

        // Recolors only an existing view; onCreateView and onResume set the color when a view is
        // present.
        if (mMapView != null) {
            if(isDayTime) {
                mMapView.setMapColorMode(MapState.MapColorMode.COLOR_DAY);
            } else {
                mMapView.setMapColorMode(MapState.MapColorMode.COLOR_NIGHT);
            }
        }
    }

    @Override
    protected void updateMapLayers() {

        // Writes the saved layer mask unchanged, without the browse-mode POI and traffic
        // adjustments that updateLayers makes.
        if (mMapView != null) {

            // Set the map layer
            mMapView.setMapLayers(MapSettings.LayerSetting.get(getActivity()));
        }
    }

    @Override
    public void zoomIn() {

        if (mMapView != null) {
            // Manual zoom turns auto zoom off; stopNavigation and exitBrowseMapMode reload it from
            // settings.
            mMapView.setAutoZoom(false);
            mMapView.zoomIn();
        }
    }

    @Override
    public void zoomOut() {

        if (mMapView != null) {
            mMapView.setAutoZoom(false);
            mMapView.zoomOut();
        }
    }

    @Override
    public void showTripOverview() {

        if (mMapView != null) {
            // The overview is drawn by reviewRoute with the argument 60 and removed again in
            // hideTripOverview by clearRoute.
            mMapView.reviewRoute(60);
        }
    }

    @Override
    public void hideTripOverview() {

        if (mMapView != null) {
            mMapView.clearRoute();
        }
    }

    @Override
    public void startNavigationForCalculatedTrip(Context context, List<Place> vias, boolean skipFirstVia, boolean isDemo) {

        // The overview is cleared even when vias is empty. Any running navigation is stopped and
        // the simulator is set from isDemo before the point list is built. The route is always
        // calculated for automobile, whatever type ran before. Example: vias A, B, C with
        // skipFirstVia true and no demo give [current location, B, C].
        try {
            hideTripOverview();
            if ((vias == null) || (vias.size() <= 0)) {

                return;
            }
            // Stop any previous navigation if running and set simulation based on the flag
            stopNavigation();
            ServiceManager.getService().setGpsSimulatorEnabled(isDemo);

            // Create a list with the calculated stops; the first one is only skipped if others remain
            List<MapPoint> calcVias = new ArrayList<MapPoint>();
            // With skipFirstVia true the first via is dropped only when others remain: 3 vias give 2
            // points, a single via is kept.
            for (int i = ((skipFirstVia && vias.size() > 1) ? 1 : 0); i < vias.size(); ++i) {
                calcVias.add(new MapPoint(vias.get(i)));
            }
            // Get the starting point, either as simulated based on the first via or current location
            if (!isDemo) {
                Location lastKnownLocation = LocationHelper.getLastKnownLocation(context);
                // Outside demo mode the last known location becomes the first point, ahead of
                // every via.
                calcVias.add(0, new MapPoint(lastKnownLocation));
            } else {
                // calcVias cannot be empty here because at least one via is always kept; in demo
                // mode that first via is both simulated start and first route point.
                SemiCirclePosition posn = calcVias.get(0).getPosn();
                NavigationManager.setSimulatedLocation(LocationUtils.convertSemiCircleToLocation(posn));
            }

            // Set the activity based on navigation type
            RouteSettings.RouteActivity.Setting.set(getActivity(), RouteSettings.RouteActivity.RTE_ACTIVITY_AUTOMOBILE);

            // Calculate route and start navigation
            NavigationManager.calcRouteWithVias(NavigationManager.UDB_CURRENT_RTE_IDX, calcVias, Route.Mode.MODE_AUTOMOTIVE);

        } catch (Exception e) {
            Log.d(LOGTAG, null, e);
        }
    }

    /**
     * Starts from the saved layer mask on each call. In browse mode with a non-zero POI setting it
     * sets 0x800 and clears the 1 bit; outside browse mode it clears 0x800. The 0x80 bit then
     * follows isTrafficLayerDisabled. Example: saved 0x5, browse mode, POI on, traffic enabled
     * gives 0x805, then 0x804, then 0x884. In browse mode with POI 0, the first two bits are left
     * as saved.
     */
    protected void updateLayers(){
        int layerSetting = MapSettings.LayerSetting.get(getActivity());
        int poiSetting = MapSettings.PoiLayerSetting.get(getActivity());

        // Update the POI category layer based on setting and map browse mode
        if (isMapBrowseMode()) {
            if(poiSetting != 0) {
                layerSetting |= 0x800;
                layerSetting &= ~1;
            }

        } else {
            layerSetting &= ~0x800;
        }

        // Check if traffic layer has been disabled (for example on Pedestrian Nav)
        if (isTrafficLayerDisabled) {
            layerSetting &= ~0x80;
        }else {
            layerSetting |= 0x80;
        }

        mMapView.setMapLayers(layerSetting);
    }

    /**
     * Writes the saved mask with 0x80 set directly to the view, not through updateLayers, so the
     * browse-mode POI bits are not applied by this call.
     */
    protected void enableTrafficLayer() {
        // Remember whether the traffic layer is disabled (for example on Pedestrian Nav)
        isTrafficLayerDisabled = false;
        Log.d(LOGTAG, "enableTrafficLayer");
        int layerSetting = MapSettings.LayerSetting.get(getActivity());
        layerSetting |= 0x80;
        mMapView.setMapLayers(layerSetting);
    }

    /**
     * Mirror of enableTrafficLayer: records the flag and writes the saved mask with 0x80 cleared.
     */
    protected void disableTrafficLayer() {
        // Remember whether the traffic layer is disabled (for example on Pedestrian Nav)
        isTrafficLayerDisabled = true;
        Log.d(LOGTAG, "disableTrafficLayer");
        int layerSetting = MapSettings.LayerSetting.get(getActivity());
        layerSetting &= ~0x80;
        mMapView.setMapLayers(layerSetting);
    }

    protected void updateUpAhead(boolean setOn) {

        // Turning on converts the POI layer mask into up-ahead categories; turning off passes an
        // empty category array.
        if (setOn) {
            int poiLayerSetting = MapSettings.PoiLayerSetting.get(getActivity());
            mMapView.setUpAheadPoiCategory(PoiCategoryUtils.convertOnboardPoiMaskToPoiUpAheadCategory(poiLayerSetting));
        } else {
            mMapView.setUpAheadPoiCategory(new int[0]);
        }
    }

    @Override
    public void skipNextVia(Context context) {
        // Takes the guidance point at the next-via index and finds the route via with exactly the
        // same latitude and longitude. It recalculates the trip from the vias after that one,
        // dropping it. Example: vias A, B, C, D with the next via matching B give [C, D], sent
        // with skipFirstVia false and the current demo mode. If no via matches, nothing is
        // restarted, and any failure is only logged.
        try {
            ResultIterator iterator = NavigationManager.getActiveRouteGuidancePoints();
            List<GuidancePoint> GuidancePoints = new ArrayList<GuidancePoint>();

            // Drains the iterator into a list; a null element ends it.
            while (true) {
                GuidancePoint guidancePoint = (GuidancePoint) iterator.next();
                if (guidancePoint == null) {
                    break;
                }
                GuidancePoints.add(guidancePoint);
            }

            int nextViaIndex = NavigationManager.getNavInfo().getNextViaPoint();

            int lastViaIndex = GuidancePoints.size() - 1;

            // Stop when the next index is invalid, negative, or at or past the last guidance point,
            // so a later point always remains. With 4 guidance points lastViaIndex is 3: index 1
            // proceeds, index 3 returns.
            if (nextViaIndex == NavigationManager.NAV_INV_GD_PT_IDX || nextViaIndex < 0 || nextViaIndex >= lastViaIndex) {

                return;
            }

            // Get next guidance point
            GuidancePoint guidancePoint = GuidancePoints.get(nextViaIndex);
            SemiCirclePosition position1 = guidancePoint.getPosn();

            // Now get the same via point from the active route
            iterator = NavigationManager.getActiveRouteVias();
            boolean setVia = false;
            List<Place> vias = new ArrayList<Place>();
            while (true) {
                MapPoint via = (MapPoint) iterator.next();
                if (via == null) {
                    break;
                }

                if (setVia) {
                    Place viaPlace = new SearchResult(LocationUtils.convertSemiCircleToLocation(via.getPosn()));
                    vias.add(viaPlace);
                }else {
                    // Positions are compared for exact equality, so a guidance point that differs
                    // even slightly from its via never matches and vias stays empty.
                    if (via.getPosn().getLatitude() == position1.getLatitude() &&
                            via.getPosn().getLongitude() == position1.getLongitude()) {
                        setVia = true;
                    }

                }
            }

            if (vias.size() > 0) {
                // Outside demo mode the restart begins at the current location, since the matched
                // via is not in the list.
                startNavigationForCalculatedTrip(context, vias, false, ServiceManager.getService().isInDemoMode());
            }

        } catch (Exception e) {
            Log.d(LOGTAG, null, e);
        }
    }

    @Override
    public boolean hasVia() {
        boolean ret = false;
        try {
            // True only when navigating and the active route yields at least two via entries; each
            // next() consumes one, so only the first two are read. Errors give false.
            if(NavigationManager.isNavigating()) {
                ResultIterator iterator = NavigationManager.getActiveRouteVias();

                if (iterator != null && iterator.next() != null && iterator.next() != null) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            Log.d(LOGTAG, null, e);
        }

        return ret;

    }

    @Override
    protected SemiCirclePosition viewCoordsToPosition(int x, int y) {

        if (mMapView != null) {

            return mMapView.viewCoordsToPosition(x, y);
        }
        // Without a view a default position is returned rather than null, while
        // positionToViewCoords returns null and getMapSize returns a Point at 0, 0.
        return new SemiCirclePosition();
    }

    @Override
    protected Point positionToViewCoords(SemiCirclePosition point) {

        if(mMapView != null) {

            return mMapView.positionToViewCoords(point);
        }

        return null;
    }

    @Override
    protected Point getMapSize() {

        if(mMapView != null) {

            return mMapView.getMapSize();
        }

        return new Point();
    }

    @Override
    public void setPoiCategoryLayer(PoiCategoryUtils.ViagoPoiCategory gmPoiCategory) {
        // The superclass is always told. Only in browse mode is the category converted to a mask,
        // shown on the view and saved to settings, so a change outside browse mode is not saved
        // here.
        super.setPoiCategoryLayer(gmPoiCategory);

        // If POI was changed on browse mode, update settings and map
        if (isMapBrowseMode()) {

            int poiLayerSetting = PoiCategoryUtils.convertRRPoiCategoryToOnboardPoiMask(gmPoiCategory);
            mMapView.setPoiCategoryLayer(poiLayerSetting);
            MapSettings.PoiLayerSetting.set(getActivity(), poiLayerSetting);
        }
    }

    @Override
    public boolean isCalculating() {

        boolean ret = false;
        // Every exception is swallowed and reads as not calculating.
        try {
            ret = NavigationManager.isCalculating();
        } catch (Exception e) {
            // Ignore
        }
        return ret;
    }

    @Override
    public void onArrived() {
    }

    protected void setDefaultPedestrianAvoidances() {
        // Builds an avoidance mask from the keys "1" and "0" and saves it for the pedestrian
        // walking activity. toArray fills a 32-slot array, leaving the remaining slots null. The
        // save is skipped when the fragment is detached.
        CharSequence[] selectedAvoidancesKeys = new CharSequence[32];
        Set<String> selectedAvoids = new HashSet<String>();
        selectedAvoids.add("1");
        selectedAvoids.add("0");
        PreferenceUtils.getMaskFromCharSequences(selectedAvoids.toArray(selectedAvoidancesKeys));
        int avoid = PreferenceUtils.getMaskFromCharSequences(selectedAvoids.toArray(selectedAvoidancesKeys));

        if (getActivity() != null) {
            RouteSettings.AvoidanceFieldType.Setting.setForActivity(getActivity(), RouteSettings.RouteActivity.RTE_ACTIVITY_PEDESTRIAN_WALKING, avoid);
        }
    }

    @Override
    public void reviewTurn(ItineraryItemWrapper item) {
        if (mMapView != null) {
            // Passes the wrapper's onboard item to the view; item is dereferenced, so it must not
            // be null.
            mMapView.reviewTurn(item.getOnboardItem());
        }
    }

    /**
     * The heading goes to the static compass handler, not to the view, so it works even when
     * mMapView is null.
     */
    @Override
    public void updateHeading(float heading) {

        // Push the heading directly to the compass handler.
        CompassHandler.pushCompassHeading(heading);
    }

    /**
     * Forces north-up before handing the route to the OTA navigation manager for display, then
     * optionally sets a fixed zoom. Failures inside the try, including a null route from the
     * wrapper, are logged.
     */
    @Override
    public void showMultimodalRoute(OtaRouteWrapper routeWrapper, boolean zoomToRoute) {

        // Get the offboard route
        com.garmin.android.apps.viago.offboardroute.Route route = routeWrapper.getOnboardRoute();
        try {
            // Set the orientation to north up when showing an ota route
            setOrientation(MapOrientation.MAP_NORTH_UP);

            // Send the ota route to navigation manager which will display it on the map
            OtaNavigationManager.displayRoute(route.createOtaRoute());

            // Zoom the map if requested
            if (zoomToRoute) {
                mMapView.setMapZoom(MapState.MapZoom.MAP_R300MU);
            }

        } catch (Exception e) {
            Log.e(LOGTAG, null, e);
        }

    }

    @Override
    public void updateRouteLeg(int selectedLegIndex) {

        try {
            // The leg index is passed straight through as the active maneuver index; errors are
            // logged.
            OtaNavigationManager.setActiveRouteManeuverIndex(selectedLegIndex);
        } catch (Exception e) {

            Log.e(LOGTAG, null, e);
        }
    }

    /**
     * Does not call the view's centerMap: it only sets the view's browse flag and highlights the
     * point, without telling the superclass about browse mode. Incomplete places are rejected, as
     * in showPlaceOnMap.
     */
    @Override
    public void centerMap(Place place) {

        if ((place == null) || (!place.hasLatitude()) || (!place.hasLongitude())) {

            Log.e(LOGTAG, "Scan place received an incomplete place");
            return;
        }

        mMapView.setBrowseMap(true);
        mMapView.highlightPoint(place);
    }

    @Override
    public void clearMultimodalRoute() {
        try {
            // Routes are cleared before a forced redraw, then the view's browse flag is turned
            // off; the superclass browse state is not changed here.
            OtaNavigationManager.clearRoutes();
            mMapView.forceRedraw();
            mMapView.setBrowseMap(false);
        } catch (Exception e) {

            Log.d(LOGTAG, "clearMultimodalRoute", e);
        }
    }

    @Override
    public void setStaticMapTheme(Location location) {
    }

    @Override
    public void rebuildAll(boolean isMapDayTime) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // The superclass always handles the event first. During multimodal navigation its result
        // is replaced, so the event counts as consumed only outside browse mode.
        boolean retVal = super.onTouch(view, motionEvent);

        // Disable zoom on multimodal navigation
        if (NavigationUtils.isMultimodalNavigating()) {

            retVal = !isMapBrowseMode();
        }

        return retVal;
    }

    public int getSelectedPoi() {
        // Reads the POI layer mask currently set on the view.
        return mMapView.getPoiCategoryLayer();
    }

    @Override
    public float getRotateAngle() {
        // Returns the goal rotation, the same value getMapParams records as heading.
        return mMapView.getGoalRotate();
    }

    @Override
    public void reviewAlternativeRoute(AlternativeRouteInfo arInfo, boolean isFastest) {
        if (mMapView != null) {
            // Fastest selects the faster-time route index and otherwise the shorter-distance
            // index; startNavigationForAlternativeRoute makes the same choice.
            mMapView.reviewRoute(isFastest ? NavigationManager.UDB_MULTI_PATH_FASTER_TIME_RTE_IDX : NavigationManager.UDB_MULTI_PATH_SHORTER_DISTANCE_RTE_IDX);
        }
    }

    @Override
    public void startNavigationForAlternativeRoute(AlternativeRouteInfo arInfo, boolean isFastest) {
        int altRouteStableId = isFastest ? NavigationManager.UDB_MULTI_PATH_FASTER_TIME_RTE_IDX : NavigationManager.UDB_MULTI_PATH_SHORTER_DISTANCE_RTE_IDX;

        try {
            // Loads the chosen alternative's details and makes it active only if found; a null
            // route leaves the current route in place.
            Route route = RouteManager.loadRouteDetails(altRouteStableId);
            if (route != null) {
                NavigationManager.setActiveRoute(route);

            }
        } catch (Exception e) {
            Log.d(LOGTAG, null, e);

        }
    }

    @Override
    protected void setAutoZoom(boolean b) {
        mMapView.setAutoZoom(b);
    }

    @Override
    public void reviewMultimodalAlternativeRoute(final OtaRouteWrapper otaRouteWrapper) {
        // Unlike showMultimodalRoute, orientation and zoom are left alone; after display the view
        // reviews the active OTA route when it exists.
        com.garmin.android.apps.viago.offboardroute.Route offboardRoute = otaRouteWrapper.getOnboardRoute();

        try {
            // Send the route to the OTA navigation manager
            OtaNavigationManager.displayRoute(offboardRoute.createOtaRoute());

            // Display route
            if (mMapView != null) {
                mMapView.reviewActiveOtaRoute();
            }

        } catch (Exception e) {
            Log.d(LOGTAG, "reviewMultimodalAlternativeRoute", e);
        }
    }

    @Override
    public void refreshMapTheme() {

    }
}
