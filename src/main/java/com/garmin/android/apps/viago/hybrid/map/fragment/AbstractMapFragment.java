package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ItineraryItemWrapper;
import com.garmin.android.apps.viago.hybrid.MapOrientation;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.alternativeroutes.AlternativeRouteInfo;
import com.garmin.android.apps.viago.hybrid.map.MapParams;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.map.OnboardNavigationMapFragment;
import com.garmin.android.apps.viago.hybrid.map.view.MapBubbleView;
import com.garmin.android.apps.viago.hybrid.multimodal.OtaRouteWrapper;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategoryUtils;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.jni.CompassHandler;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.gal.objs.TrafficIncident;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for the map fragments <br>
 */
public abstract class AbstractMapFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, CompassHandler.ICompassCallback {
    /**
     * Protected so subclasses can read the traffic detail from the arguments. The argument keys
     * here are written by the factory methods and read in onCreate or the argument helpers, so
     * both sides must use the same names.
     */
    protected static final String TRAFFIC_DETAIL_KEY = "traffic_details";

    private static final String SHOW_PLACE_KEY = "show_place";

    private static final String IS_STATIC_MAP_KEY = "is_static_map";

    private static final String HAS_PIN_KEY = "has_pin";

    /**
     * This key and the two below are used only for saved instance state, never in the arguments.
     */
    private static final String BROWSE_MODE_BUNDLE_KEY = "BROWSE_MODE_BUNDLE_KEY";

    private static final String ROUTE_OVERVIEW_BUNDLE_KEY = "ROUTE_OVERVIEW_BUNDLE_KEY";

    private static final String USE_COMPASS_BUNDLE_KEY = "USE_COMPASS_BUNDLE_KEY";

    private static final String IS_BROWSE_MODE_MAP_KEY = "is_browse_mode";

    private static final String IS_TURN_REVIEW_MAP_KEY = "is_turn_review_map";

    private static final String TRAFFIC_ICONS_KEY = "traffic_icons_key";

    /**
     * Interface for receiving browse map events.
     */
    public interface OnMapBrowseListener {

        /**
         * Called when map user enters browse mode.
         */
        void enterBrowseMapMode();

        /**
         * Called when map user exits browse mode.
         */
        void exitBrowseMapMode();

        /**
         * Called when map is rotated by free hand in browse mode.
         * @param rotateAngle Current rotate angle of the map.
         */
        void browseModeRotateMap(float rotateAngle);
    }

    /**
     * Interface for receiving on map clicked event.
     */
    public interface OnMapClickListener {

        /**
         * Called when map is clicked by the user.
         */
        void onMapClick();
    }

    /**
     * Interface for receiving navigation error event.
     */
    public interface OnNavigationErrorListener {

        /**
         * Called when navigation has an error
         * @param errorcode
         */
        void onNavigationError(int errorcode);
    }

    /**
     * Interface for receiving map navigation state events.
     */
    public interface OnNavigationStateListener {

        /**
         * Called when navigation has reached destination.
         */
        void onArrivedToDestination();
    }

    /**
     * Background task that waits until the navigation has arrived and then notifies the map.
     */
    protected class NavigationArrivedTask extends AsyncTask<Void, Void, Void> {

        /** Time to wait after arrival before notifying. */
        private static final long WAIT_BEFORE_STOP_NAVIGATION = 5000;

        @Override
        protected Void doInBackground(Void... params) {

            // poll in background till we arrive
            while(!isArrived()) {
                // Polls once per second. isArrived is called on the background thread, so
                // overrides must work off the UI thread.
                waitFor(1000L);
            }

            // A further 5000 ms pause after arrival before onPostExecute fires.
            waitFor(WAIT_BEFORE_STOP_NAVIGATION);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the UI thread, so onArrived and the listener callback happen
            // there.
            onArrived();
        }

        /**
         * Called when map reached the end of the navigation.
         */
        protected void onArrived() {

            Activity parent = getActivity();

            // notify the state listener only while the activity is alive
            if (parent != null && !parent.isFinishing() && hasOnNavigationStateListener()) {
                getOnNavigationStateListener().onArrivedToDestination();
            }

            // The fragment's own onArrived runs even when the activity is gone or finishing; only
            // the listener notification is guarded.
            AbstractMapFragment.this.onArrived();
        }

        /**
         * @return <code>true</code> if navigation has arrived to destination, <code>false</code> otherwise.
         */
        protected boolean isArrived() {
            // By default arrival is immediate, so the task only waits WAIT_BEFORE_STOP_NAVIGATION.
            // Subclasses override this to poll the real navigation state.
            return true;
        }

        /**
         * Utility method for putting the thread to sleep.
         *
         * @param sleep time to sleep
         */
        protected void waitFor(long sleep) {
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                // An interrupt ends only the current sleep, and the polling loop in doInBackground
                // then continues.
                e.printStackTrace();
            }
        }
    }

    /**
     * Interface for receiving compass calibration events.
     */
    public interface CompasEventsListener {

        /**
         * Called when the compass needs to be calibrated.
         */
        void showCompasCalibrationWarningMessage();
    }

    /**
     * Receiver that notifies the map of updates to the map preferences.
     */
    public class MapSettingsChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Action names are matched ignoring case. The orientation extra must be a decimal
            // integer string, because Integer.valueOf throws NumberFormatException when it is
            // missing or not numeric.
            if (ViagoConstants.MapSettingsConstants.ORIENTATION_CHANGE_BROADCAST.equalsIgnoreCase(action)) {

                // get the new orientation
                MapOrientation newOrientation = MapOrientation.getMapOrientation(Integer.valueOf(intent
                        .getStringExtra(ViagoConstants.MapSettingsConstants.ORIENTATION_CHANGE_EXTRAS)));

                NavigationType navigationType = NavigationType.getFromIntent(intent);

                // A pedestrian orientation change is applied only during pedestrian navigation,
                // and any other type only outside it. A setting for the inactive mode leaves the
                // map unchanged.
                if (navigationType == NavigationType.PEDESTRIAN) {
                    // apply only if the map is currently in pedestrian mode
                    if (NavigationUtils.isPedestrianNavigating()) {
                        setOrientation(newOrientation);
                    }
                } else {
                    // apply only if the map is not in pedestrian mode
                    if (!NavigationUtils.isPedestrianNavigating()) {
                        setOrientation(newOrientation);
                    }
                }

            } else if (ViagoConstants.MapSettingsConstants.MAP_LAYER_CHANGE_BROADCAST.equalsIgnoreCase(action)) {
                updateMapLayers();
            } else if (ViagoConstants.MapSettingsConstants.AUTO_ZOOM_CHANGE_BROADCAST.equalsIgnoreCase(action)) {

                // Without the extra, the currently stored auto zoom setting is used.
                boolean isAutoZoomEnable = intent.getBooleanExtra(ViagoConstants.MapSettingsConstants.AUTO_ZOOM_CHANGE_EXTRAS,
                        MapSettings.AutoZoom.get(context).booleanValue());

                // In this class setAutoZoom does nothing unless a subclass overrides it.
                setAutoZoom(isAutoZoomEnable);
            }
        }
    }

    /**
     * Provides map fragment instance according to the {@link Place} location
     *
     * @param place
     *
     * @return On-board or Off-board map fragment
     */
    public static AbstractMapFragment getMapFragment(Place place) {
        return getMapFragment(place, false, null, false, false);
    }

    /**
     * Provides map fragment instance according to the {@link Place} location
     *
     * @param place
     * @param isMainActivity <code>true</code> to create a navigation map fragment.
     *
     * @return On-board or Off-board map fragment
     */
    public static AbstractMapFragment getMapFragment(Place place, boolean isMainActivity) {
        return getMapFragment(place, false, null, isMainActivity, false);
    }

    /**
     * Creating static map displaying the given place on the map and centered at it.
     *
     * @param place the current place the map will be displayed in
     * @return map fragment instance
     */
    public static AbstractMapFragment getStaticMapFragment(Place place) {
        return getMapFragment(place, true, null, false, false);
    }

    /**
     * Creates a traffic overview static map displaying the related traffic incident on the map .
     *
     * @param trafficDetail - a TrafficDetail object of an traffic incident.
     * @return a static traffic map with an overview display of the traffic.
     */
    public static AbstractMapFragment getTrafficStaticMapFragment(TrafficDetail trafficDetail) {
        SemiCirclePosition startPos = trafficDetail.getStart();
        Place place = new SearchResult((Location) null);
        // Traffic positions are in semicircles and are converted to decimal degrees, so the
        // coverage check and the map receive ordinary latitude and longitude.
        place.setLat(SemicircleMath.semicircleToDecmal(startPos.getLatitude()));
        place.setLon(SemicircleMath.semicircleToDecmal(startPos.getLongitude()));
        // The coverage check in getMapFragment picks the on-board or off-board traffic fragment
        // for this static map.
        return getMapFragment(place, true, trafficDetail, false, false);
    }

    /**
     * Always builds a static traffic map without a pin and skips the coverage check; the caller
     * picks on-board or off-board. No SHOW_PLACE_KEY is stored, so getPlaceToShow returns null for
     * this fragment.
     */
    public static AbstractMapFragment getTrafficOnRoadMapFragment(final TrafficDetail trafficDetail, final boolean isMapOnboard) {
        SemiCirclePosition startPos = trafficDetail.getStart();
        Place place = new SearchResult((Location) null);
        place.setLat(SemicircleMath.semicircleToDecmal(startPos.getLatitude()));
        place.setLon(SemicircleMath.semicircleToDecmal(startPos.getLongitude()));
        Bundle args = new Bundle();
        args.putBoolean(IS_STATIC_MAP_KEY, true);
        args.putBoolean(HAS_PIN_KEY, false);
        AbstractMapFragment mapFragment;
        if (isMapOnboard) {
            mapFragment = new TrafficOnboardMapFragment();
            args.putParcelable(TRAFFIC_DETAIL_KEY, trafficDetail);
        } else {
            mapFragment = new TrafficOffboardMapFragment();
            args.putParcelable(TRAFFIC_DETAIL_KEY, trafficDetail);
            // Traffic icons are enabled only for the off-board map.
            args.putBoolean(TRAFFIC_ICONS_KEY, true);
        }
        mapFragment.setArguments(args);
        return mapFragment;
    }

    /**
     * Creates a map fragment used for turn review.
     *
     * @param isMapOnboard <code>true</code> for an on-board map, <code>false</code> for an off-board map.
     * @return AbstractMapFragment
     */
    public static AbstractMapFragment getTurnReviewMapFragment(boolean isMapOnboard) {

        AbstractMapFragment mapFragment;

        if (isMapOnboard) {
            mapFragment = new OnboardMapFragment();
        } else {
            mapFragment = new OffboardMapFragment();
        }
        Bundle args = new Bundle();
        // Only the turn review flag is set, so the map is non-static and has no pin, and
        // showMapBubble does nothing on it.
        args.putBoolean(IS_TURN_REVIEW_MAP_KEY, true);
        mapFragment.setArguments(args);

        return mapFragment;
    }

    public static AbstractMapFragment getMapFragment(Place place, boolean isStaticMap, TrafficDetail trafficDetail,
            boolean isMainActivity, boolean hasPin) {

        AbstractMapFragment mapFragment;

        Bundle args = new Bundle();

        args.putBoolean(IS_STATIC_MAP_KEY, isStaticMap);
        // Coverage at the place decides between on-board and off-board. On-board maps never get
        // the pin, whatever hasPin says.
        if (LocationUtils.hasOnboardMapCoverage(place)) {
            args.putBoolean(HAS_PIN_KEY, false);
            // A traffic detail takes precedence over the place. Traffic fragments get
            // TRAFFIC_DETAIL_KEY and no SHOW_PLACE_KEY, and isMainActivity is ignored.
            if (trafficDetail == null) {
                args.putParcelable(SHOW_PLACE_KEY, place);
                if (isMainActivity) {
                    mapFragment = new OnboardNavigationMapFragment();
                } else {
                    mapFragment = new OnboardMapFragment();
                }
            } else {
                mapFragment = new TrafficOnboardMapFragment();
                args.putParcelable(TRAFFIC_DETAIL_KEY, trafficDetail);
            }
        } else {
            args.putBoolean(HAS_PIN_KEY, hasPin);
            if (trafficDetail == null) {
                args.putParcelable(SHOW_PLACE_KEY, place);
                if (isMainActivity) {
                    mapFragment = new OffboardNavigationMapFragment();
                } else {
                    mapFragment = new OffboardMapFragment();
                }

            } else {
                mapFragment = new TrafficOffboardMapFragment();
                args.putParcelable(TRAFFIC_DETAIL_KEY, trafficDetail);
                // Only off-board traffic maps draw traffic icons.
                args.putBoolean(TRAFFIC_ICONS_KEY, true);
            }
        }

        mapFragment.setArguments(args);
        return mapFragment;
    }

    /**
     * Creates a static map fragment for the traffic incident details.
     *
     * @param trafficIncident traffic incident data
     * @return {@link com.garmin.android.apps.viago.hybrid.map.fragment.OffboardMapFragment} instance or {@link TrafficLayerOnboardMapFragment}
     *         according to the availability of map coverage.
     */
    public static AbstractMapFragment getStaticMapFragment(TrafficIncident trafficIncident) {
        Place trafficPlace = getPlace(trafficIncident);
        AbstractMapFragment mapFragment;

        Bundle args = new Bundle();
        args.putBoolean(IS_STATIC_MAP_KEY, true);
        // Unlike the TrafficDetail path, the incident position is stored as the place to show in
        // both branches.
        args.putParcelable(SHOW_PLACE_KEY, trafficPlace);
        if (LocationUtils.hasOnboardMapCoverage(trafficPlace)) {
            mapFragment = new TrafficLayerOnboardMapFragment();
        } else {
            mapFragment = new OffboardMapFragment();
            // Traffic icons are requested only for the off-board map.
            args.putBoolean(TRAFFIC_ICONS_KEY, true);
        }
        mapFragment.setArguments(args);
        return mapFragment;
    }

    private static Place getPlace(TrafficIncident trafficIncident) {
        SemiCirclePosition startPos = trafficIncident.getPosition();
        double lat = SemicircleMath.semicircleToDecmal(startPos.getLatitude());
        double lon = SemicircleMath.semicircleToDecmal(startPos.getLongitude());
        Place place = new SearchResult();
        place.setLat(lat);
        place.setLon(lon);
        return place;
    }

    /**
     * Creates a map fragment for browse mode.
     *
     * @param isOnboardMap whether the map is onboard
     * @param isMainActivity <code>true</code> to create a navigation map fragment.
     * @param isBrowseMap indicates if map should be in browse mode.
     * @return AbstractMapFragment
     */
    public static AbstractMapFragment getMapFragment(boolean isOnboardMap, boolean isMainActivity, boolean isBrowseMap) {

        AbstractMapFragment mapFragment;

        if (isOnboardMap) {
            if (isMainActivity) {
                mapFragment = new OnboardNavigationMapFragment();
            } else {
                mapFragment = new OnboardMapFragment();
            }
        } else {
            if (isMainActivity) {
                mapFragment = new OffboardNavigationMapFragment();
            } else {
                mapFragment = new OffboardMapFragment();
            }
        }

        Bundle args = new Bundle();
        // These fragments start with no place and no pin. IS_BROWSE_MODE_MAP_KEY overrides any
        // browse state restored in onCreate.
        args.putBoolean(IS_STATIC_MAP_KEY, false);
        args.putBoolean(IS_BROWSE_MODE_MAP_KEY, isBrowseMap);

        mapFragment.setArguments(args);

        return mapFragment;
    }

    /**
     * An object used to broadcast updates in the preferences to the map fragment.
     */
    protected MapSettingsChangeReceiver mMapSettingsChangeReceiver;

    /**
     * Listener for navigation errors.
     */
    private OnNavigationErrorListener mNavigationErrorListener;

    /**
     * Listener for map browse events.
     */
    private OnMapBrowseListener mMapBrowseListener;

    /**
     * Listener for map navigation state events.
     */
    private OnNavigationStateListener mNavigationStateListener;

    /**
     * Listener for on map clicked event.
     */
    protected OnMapClickListener mMapClickListener;

    /**
     * Set from the activity in onAttach and cleared in onDetach.
     */
    protected CompasEventsListener mCompasEventsListener;

    /**
     * Indicates if the current map is in browse mode.
     */
    private boolean isMapBrowseMode;

    /**
     * The last known rotation angle of the map.
     */
    private float mPrevRotationAngle;

    /**
     * Indicates if the map is static.
     */
    private boolean isStaticMap;

    /**
     * Indicates if the map instance is used in the turn review mode.
     */
    private boolean isTurnReviewMap;

    /**
     * The view used for showing the pin in the center of the static map
     */
    private View mMapPin;

    /**
     * Indicates if map should show pin.
     */
    private boolean mHasPin;

    /**
     * Null until onCreateView, which is why the bubble helpers check for it.
     */
    protected MapBubbleView mMapBubble;

    /**
     * Indicates if the map is in route overview mode.
     */
    private boolean mIsRouteOverview;

    /**
     * Created in onCreate and set to null in onDestroy; the lifecycle methods check for null.
     */
    protected CompassHandler mCompass;

    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // The listener hears only the transition into browse mode. enterBrowseMapMode itself
            // runs on every scroll event, hiding the bubble and clearing the place each time.
            if (!isMapBrowseMode && mMapBrowseListener != null) {
                mMapBrowseListener.enterBrowseMapMode();
            }
            enterBrowseMapMode();
            // Returning false does not claim the scroll, matching onTouch.
            return false;
        }
    };

    /**
     * Field initializers run in textual order, so mGestureListener must be declared above this
     * line or the detector would receive null.
     */
    protected GestureDetector mGestureDetector = new GestureDetector(mGestureListener);

    /**
     * Called when this fragment is attached to an activity. <br>
     * Saves the activity as the map click and compass events listener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Listeners are taken from the activity only when it implements the interface. Only in
        // that case is a listener set earlier through setOnMapClickListener replaced.
        if (activity instanceof OnMapClickListener) {
            mMapClickListener = (OnMapClickListener)activity;
        }

        if (activity instanceof CompasEventsListener) {
            mCompasEventsListener = (CompasEventsListener)activity;
        }
    }

    /**
     * Called when the fragment is detached from an activity. <br>
     * Clears the map click and compass events listeners.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // This also clears a listener set through setOnMapClickListener, so it must be set again
        // after reattaching.
        mMapClickListener = null;
        mCompasEventsListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The compass runs only while the fragment is resumed; onResume starts it again.
        if (mCompass != null) {
            mCompass.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mCompass != null) {
            mCompass.start(CompassHandler.COMPASS_TYPE_MAGNETIC_COMPENSATED);
        }
    }

    /**
     * Called when a fragment is first created. <br>
     * Reads the parameters passed in {@link #getMapFragment(Place, boolean, TrafficDetail, boolean, boolean)}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every onCreate registers the settings receiver, which onDestroy unregisters. The compass
        // created here uses useCompass false unless it was restored from saved state, and it only
        // starts in onResume.
        super.onCreate(savedInstanceState);

        // initialize browse mode definitions
        boolean useCompass = false;

        // retrieve instance variables
        if (savedInstanceState != null) {
            // Saved state is read first, so the arguments below can still override browse mode.
            // Route overview and compass use exist only in saved state.
            isMapBrowseMode = savedInstanceState.getBoolean(BROWSE_MODE_BUNDLE_KEY);
            mIsRouteOverview = savedInstanceState.getBoolean(ROUTE_OVERVIEW_BUNDLE_KEY);
            useCompass = savedInstanceState.getBoolean(USE_COMPASS_BUNDLE_KEY);
        }

        Bundle args = getArguments();
        if (args != null) {
            isStaticMap = args.getBoolean(IS_STATIC_MAP_KEY, false);
            mHasPin = args.getBoolean(HAS_PIN_KEY, false);
            isTurnReviewMap = args.getBoolean(IS_TURN_REVIEW_MAP_KEY, false);
            // Browse mode from the arguments wins only when the key is present; otherwise the
            // restored value stays.
            isMapBrowseMode = args.getBoolean(IS_BROWSE_MODE_MAP_KEY, isMapBrowseMode);
        }

        // register a broadcast receiver
        registerMapSettingsChangeReceiver();

        // TODO: find a way to determine whether we should use compass or not
        // initiate compass
        mCompass = new CompassHandler(this, useCompass, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.rr_map_fragment, container, false);

        // inflate the map
        ViewStub mapStub = (ViewStub)v.findViewById(R.id.map_stub);
        // The layout must be set on the stub before inflate; each subclass supplies its own
        // through getMapLayout.
        mapStub.setLayoutResource(getMapLayout());
        mapStub.inflate();

        mMapBubble = (MapBubbleView)v.findViewById(R.id.map_bubble);

        mMapPin = v.findViewById(R.id.map_pin);
        // The pin is only ever made visible here, so without HAS_PIN_KEY it keeps the layout's own
        // visibility.
        if (mHasPin) {
            mMapPin.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save fields
        outState.putBoolean(BROWSE_MODE_BUNDLE_KEY, isMapBrowseMode);
        outState.putBoolean(ROUTE_OVERVIEW_BUNDLE_KEY, mIsRouteOverview);
        // Compass use is saved as false once onDestroy has cleared mCompass.
        outState.putBoolean(USE_COMPASS_BUNDLE_KEY, mCompass != null ? mCompass.getUseCompass() : false);
    }

    /**
     * Handles map touch events and and enters browse mode when required.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // defer to gesture detector
        if (mGestureDetector != null) {
            // This runs before the rotation check, so a scroll in this same event can switch on
            // browse mode first.
            mGestureDetector.onTouchEvent(event);
        }

        // check if map was rotated
        if (isMapBrowseMode && mMapBrowseListener != null) {
            // isMapRotated stores the new angle as a side effect, so the angle passed to the
            // listener is the one just read from getRotateAngle.
            if (isMapRotated()) {
                // rotate map
                mMapBrowseListener.browseModeRotateMap(mPrevRotationAngle);
            }
        }

        // Returning false leaves the event unconsumed, so the map view keeps its own gesture
        // handling.
        return false;
    }

    @Override
    public void onClick(View v) {

        if (mMapClickListener != null) {
            mMapClickListener.onMapClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // destroy broadcast receiver
        if (mMapSettingsChangeReceiver != null) {
            // This pairs with the registration in onCreate. getActivity still returns the activity
            // here because onDetach comes after onDestroy.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMapSettingsChangeReceiver);
        }

        // rid of compass
        mCompass = null;
    }

    /**
     * Sets the listener for browse mode events.
     *
     * @param listener the listener for browse mode events
     */
    public void setOnMapBrowseListener(OnMapBrowseListener listener) {
        mMapBrowseListener = listener;
    }

    /**
     * Sets the listener for navigation error events.
     *
     * @param listener the listener for navigation error events
     */
    public void setOnNavigationErrorListener(final OnNavigationErrorListener listener) {
        mNavigationErrorListener = listener;
    }

    /**
     * @return the listener for navigation error events.
     */
    protected OnNavigationErrorListener getOnNavigationErrorListener() {
        return mNavigationErrorListener;
    }

    /**
     * @return <code>true</code> if map has attached navigation error listener.
     */
    protected boolean hasOnNavigationErrorListener() {
        return mNavigationErrorListener != null;
    }

    /**
     * Sets the listener for navigation state events.
     *
     * @param listener the listener for navigation state events
     */
    public void setOnNavigationStateListener(final OnNavigationStateListener listener) {
        mNavigationStateListener = listener;
    }

    /**
     * @return the listener for navigation state events.
     */
    protected OnNavigationStateListener getOnNavigationStateListener() {
        return mNavigationStateListener;
    }

    /**
     * @return <code>true</code> if map has attached navigation state listener.
     */
    protected boolean hasOnNavigationStateListener() {
        return mNavigationStateListener != null;
    }

    /**
     * @return <code>true</code> if map is in browse mode.
     */
    public boolean isMapBrowseMode() {
        return isMapBrowseMode;
    }

    /**
     * Enters map browse mode. <br>
     * This will allow the user to navigate the map freely.
     */
    public void enterBrowseMapMode() {

        // check if app isn't already in browse mode
        if (!isMapBrowseMode) {

            // set map orientation to "north up" during browse mode
            setOrientation(MapOrientation.MAP_NORTH_UP);
        }

        // change current running state to browse
        isMapBrowseMode = true;

        // hide map bubble
        hideMapBubble();

        // remove the last place highlighted
        clearPlaceToShow();
    }

    /**
     * Exits map browse mode. <br>
     * This will lock map navigation and zoom, to the previous map tool mode.
     */
    public void exitBrowseMapMode() {

        // Restore the map orientation to the one specified in preferences
        if (isMapBrowseMode) {

            // set map orientation according to preference and current navigation mode
            if (NavigationUtils.isPedestrianNavigating()) {
                // Orientation is restored from the stored preference for the current navigation
                // mode, and only when actually leaving browse mode.
                setOrientation(MapOrientation.getMapOrientation(MapSettings.PedestrianOrientation.get(getActivity())));
            } else {
                setOrientation(MapOrientation.getMapOrientation(MapSettings.Orientation.get(getActivity())));
            }
        }

        // change current running state to non browse mode
        isMapBrowseMode = false;

        // make sure to hide map bubble
        hideMapBubble();

        // make sure map is not in route overview any more
        exitRouteOverview();
    }

    /**
     * Back to current position
     */
    public void backToCurrentPosition() {

        // hide map bubble
        hideMapBubble();
    }

    /**
     * Back to pin view.
     *
     * @param placeToShow Place to show and center the map at it.
     */
    public void backToPin(Place placeToShow) {

        // hide map bubble
        hideMapBubble();

        // center map at pin location
        centerMap(placeToShow);

        // show map bubble for pin location
        showMapBubble(placeToShow);
    }

    /**
     * @return <code>true</code> if the current map in the fragment is a static map, <code>false</code> otherwise
     */
    public boolean isStaticMap() {
        return isStaticMap;
    }

    public boolean isTurnReviewMap() {
        return isTurnReviewMap;
    }

    /**
     * Sets listener for on map clicked events.
     *
     * @param listener listener for on map clicked events.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    /**
     * Centers the map at the given place.
     */
    public abstract void centerMap(Place centerPlace);

    /**
     * Clears the current multimodal route.
     */
    public abstract void clearMultimodalRoute();

    protected abstract int getMapLayout();

    /**
     * Gets the current map settings.
     *
     * @return the current map settings
     */
    public abstract MapParams getMapParams();

    /**
     * @return the size of the map in respect to window pixels.
     */
    protected abstract Point getMapSize();

    /**
     * @return The current rotation angle of the map.
     */
    public abstract float getRotateAngle();

    /**
     * @return <code>true</code> if map is presented in 3D tilt mode, <code>false</code> otherwise.
     */
    public abstract boolean getTilt3D();

    public abstract boolean hasVia();

    /**
     * Hides the current trip overview model.
     */
    public abstract void hideTripOverview();

    /**
     * @return <code>true</code> if map is currently calculating the route.
     */
    public abstract boolean isCalculating();

    /**
     * @return <code>true</code> if navigation is currently in progress.
     */
    public abstract boolean isNavigating();

    /**
     * @return <code>true</code> if map is on-board.
     */
    public abstract boolean isOnboard();

    /**
     * Called when map reached the end of the navigation.
     */
    public abstract void onArrived();

    /**
     * Shows image with given resource id as the pin on the map.
     *
     * @param place The place where image will be anchored to.
     * @param imageResourceId The image resource.
     * @param showHeight Indicates if image should show height.
     * @return The unique image id.
     */
    public abstract long pinImageToMap(Place place, int imageResourceId, boolean showHeight);

    protected abstract void updateMapLayers();

    /**
     * Convert position to pixel coordinates.
     *
     * @param position the position
     *
     * @return pixel coordinates for the given position or null if can't translate it
     */
    protected abstract Point positionToViewCoords(SemiCirclePosition position);

    /**
     * Rebuilds and redraw all graphic elements (routes and maneuvers, etc.).
     *
     * @param didRouteChange <code>true</code> if the route has changed and all the other must be recalculated.
     */
    public abstract void rebuildAll(boolean didRouteChange);

    /**
     * Refreshes map theme.
     */
    public abstract void refreshMapTheme();

    /**
     * Removes the given image with given id from map.
     *
     * @param imageId The id of the image to remove.
     */
    public abstract void removePinnedImage(long imageId);

    /**
     * Reviews the given alternative route which is currently not selected in map.
     *
     * @param routeInfo The route to review.
     * @param isFastest <code>true</code> for the fastest route, <code>false</code> for the shortest
     */
    public abstract void reviewAlternativeRoute(AlternativeRouteInfo routeInfo, boolean isFastest);

    /**
     * Reviews the multimodal route option which is currently not selected in map.
     *
     * @param otaRoute The route to review.
     */
    public abstract void reviewMultimodalAlternativeRoute(OtaRouteWrapper otaRoute);

    /**
     * Reviews the segment of the navigation trip.
     *
     * @param turn The segment to review.
     */
    public abstract void reviewTurn(ItineraryItemWrapper turn);

    /**
     * Scans the given place.
     *
     * @param place the place
     */
    public abstract void scanPlace(Place place);

    /**
     * Marks the given place on the map.
     *
     * @param place the place to highlight
     */
    public abstract void showPlaceOnMap(Place place);

    /**
     * Skips the current VIA point and heads for the next one or the ending point of the trip.
     *
     * @param context the context
     */
    public abstract void skipNextVia(Context context);

    /**
     * Sets the current map settings.
     *
     * @param params the new map settings
     */
    public abstract void setMapParams(MapParams params);

    /**
     * Sets map orientation.
     *
     * @param newOrientation the new orienatation
     */
    public abstract void setOrientation(MapOrientation newOrientation);

    /**
     * Sets the static map theme for the given location.
     *
     * @param location
     */
    public abstract void setStaticMapTheme(Location location);

    /**
     * @return <code>true</code> if map should allow toggling between overview and actual position.
     */
    public abstract boolean shouldToggleMap();

    /**
     * Displays the given multimodal route.
     *
     * @param otaRoute The multimodal route to display.
     * @param zoomToRoute <code>true</code> if the map should zoom to the route.
     */
    public abstract void showMultimodalRoute(OtaRouteWrapper otaRoute, boolean zoomToRoute);

    /**
     * Show the current trip overview model.
     */
    public abstract void showTripOverview();

    /**
     * Starts navigation to the given place.
     *
     * @param type the navigation type.
     * @param routeToNavigate The place to navigate to.
     */
    public abstract void startNavigation(NavigationType type, Place routeToNavigate);

    /**
     * Starts demo navigation.
     *
     * @param navigationType the navigation type
     * @param routeToNavigate The place to navigate to.
     * @param currentLocation The current location (simulated) to place the map on.
     */
    public abstract void startDemoNavigation(NavigationType navigationType, Place routeToNavigate, Location currentLocation);

    public abstract void startNavigationForAlternativeRoute(AlternativeRouteInfo routeToNavigate, boolean isFastest);

    public abstract void startNavigationForCalculatedTrip(Context context, List<Place> destinations, boolean skipFirstVia, boolean isDemo);

    /**
     * Stops demo navigation.
     */
    public abstract void stopDemoNavigation();

    /**
     * Stops navigation.
     */
    public abstract void stopNavigation();

    /**
     * Updates route leg.
     *
     * @param legIndex the index of the leg to update
     */
    public abstract void updateRouteLeg(int legIndex);

    /**
     * Convert pixel coordinates to map position.
     *
     * @param x pixel x coordinate
     * @param y pixel y coordinate
     *
     * @return the location of the pixel on the map or null if can't translate it
     */
    protected abstract SemiCirclePosition viewCoordsToPosition(int x, int y);

    /**
     * Zooms in the map.
     */
    public abstract void zoomIn();

    /**
     * Zooms out the map.
     */
    public abstract void zoomOut();

    /**
     * Empty hook that subclasses may override.
     */
    public void highlightPlace(Place place) {
        // for extensions of this class
    }

    /**
     * Occurs when the compass needs to be calibrated.
     */
    @Override
    public void raiseCalibrationWarning() {
        // Calibration warnings are dropped when the activity does not implement
        // CompasEventsListener.
        if (mCompasEventsListener != null) {
            mCompasEventsListener.showCompasCalibrationWarningMessage();
        }
    }

    /**
     * Returns the place to shows saved as a parameter in the arguments bundle. Returns null if no place was passed
     * as a parameter.
     *
     * @return the place to shows saved as a parameter in the arguments bundle. Returns null if no place was passed
     *         as a parameter.
     */
    protected Place getPlaceToShow() {

        Place place = null;
        Bundle args = getArguments();

        if (args != null && args.containsKey(SHOW_PLACE_KEY)) {
            // Returns null once clearPlaceToShow has run, which enterBrowseMapMode triggers.
            place = args.getParcelable(SHOW_PLACE_KEY);
        }

        return place;
    }

    /**
     * Removes the SHOW_PLACE_KEY from the argument bundle.
     */
    protected void clearPlaceToShow() {

        Bundle args = getArguments();

        if (args != null && args.containsKey(SHOW_PLACE_KEY)) {
            // Removing the key changes the fragment's own arguments, so later calls to
            // getPlaceToShow return null.
            args.remove(SHOW_PLACE_KEY);
        }
    }

    protected boolean shouldShowTrafficIcons() {
        Bundle args = getArguments();

        boolean shouldShowTrafficIcons = false;

        if (args != null && args.containsKey(TRAFFIC_ICONS_KEY)) {
            // Defaults to false when no factory method set the key.
            shouldShowTrafficIcons = args.getBoolean(TRAFFIC_ICONS_KEY, false);
        }

        return shouldShowTrafficIcons;
    }

    /**
     * Displays the map bubble view.
     *
     * @param place Place for showing info box.
     */
    protected void showMapBubble(Place place) {

        // create list of one records
        List<Place> places = new ArrayList<Place>();
        places.add(place);

        // show map bubble with only the selected place
        if (!isTurnReviewMap && mMapBubble != null) {
            // The bubble is never shown on turn review maps, nor before onCreateView has found the
            // bubble view.
            mMapBubble.showPlaces(places);
        }
    }

    /**
     * Displays the map bubble view.
     *
     * @param places Places for showing info box.
     */
    protected void showMapBubble(List<Place> places) {

        // show map bubble with the given places
        if (!isTurnReviewMap && mMapBubble != null) {
            mMapBubble.showPlaces(places);
        }
    }

    /**
     * Hides the map bubble view.
     */
    protected void hideMapBubble() {
        if (mMapBubble != null) {
            mMapBubble.hide();
        }
    }

    /**
     * Reviews the current route of the map.
     */
    public void reviewRoute() {

        // Route overview stays on until exitRouteOverview, which exitBrowseMapMode also calls.
        mIsRouteOverview = true;

        // hide map bubble when in review mode
        hideMapBubble();
    }

    /**
     * Exists route overview mode for the map.
     */
    public void exitRouteOverview() {
        mIsRouteOverview = false;
    }

    /**
     * @return <code>true</code> if map is currently in route overview mode, <code>false</code> otherwise.
     */
    public boolean isRouteOverview() {
        return mIsRouteOverview;
    }

    /**
     * Sets map auto zoom.
     *
     * @param shouldEnable <code>true</code> to enable auto zoom, <code>false</code> otherwise.
     */
    protected void setAutoZoom(boolean shouldEnable) {
    }

    /**
     * Note that the broadcast receiver will receive the events on the UI thread (see
     * {@link android.support.v4.content.LocalBroadcastManager#registerReceiver}).
     * <p/>
     * Registers the receiver for map settings changes.
     */
    private void registerMapSettingsChangeReceiver() {

        // make sure a broadcast receiver exists
        if (mMapSettingsChangeReceiver == null) {
            // The receiver is created once and reused if registration runs again.
            mMapSettingsChangeReceiver = new MapSettingsChangeReceiver();
        }

        IntentFilter mapSettingChangeFilter = new IntentFilter(ViagoConstants.MapSettingsConstants.ORIENTATION_CHANGE_BROADCAST);
        mapSettingChangeFilter.addAction(ViagoConstants.MapSettingsConstants.MAP_LAYER_CHANGE_BROADCAST);
        mapSettingChangeFilter.addAction(ViagoConstants.MapSettingsConstants.AUTO_ZOOM_CHANGE_BROADCAST);

        // Local broadcasts stay within this app process and arrive on the main thread.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMapSettingsChangeReceiver, mapSettingChangeFilter);
    }

    /**
     * Utility method for computing map rectangle.
     *
     * @param inner <code>true</code> for inner rectangle, <code>false</code> for outer.
     * @return The rectangle according to the given type.
     */
    protected Rect getMapRectangle(final boolean inner) {

        Point size = getMapSize();

        // The outer rectangle covers the whole map view, starting at 0,0.
        Rect mapRect = new Rect(0, 0, size.x, size.y);

        // Inner shrinks the rectangle by 20% of the width on each side and 20% of the height at
        // top and bottom. With 3D tilt, the top first drops by 20% of the full height, and the
        // vertical inset is then taken from the reduced height. Example, 1000x800 tilted: top
        // moves to 160 and height becomes 640, insets are 200 and 128, giving left 200, top 288,
        // right 800, bottom 672. Untilted, the same map gives left 200, top 160, right 800, bottom
        // 640.
        if (inner) {
            if (getTilt3D()) {
                // TODO: consider rotation too
                int yOffset = (int)(size.y * 0.2);
                mapRect.top += yOffset;
                // Only the height used for the inset below is reduced. Bottom is still measured
                // from the full height, so the tilted rectangle sits lower than centre.
                size.y -= yOffset;
            }
            int xOffset = (int)(size.x * 0.2);
            int yOffset = (int)(size.y * 0.2);
            mapRect.left += xOffset;
            mapRect.top += yOffset;
            mapRect.right -= xOffset;
            mapRect.bottom -= yOffset;
        }

        return mapRect;
    }

    /**
     * Utility method for checking if any of the given points are inside the given map rectangle.
     *
     * @param points    The points to check.
     * @param mapRect   The rectangle to check if points are inside.
     * @return          <code>true</code> if at least one point is inside the rectangle.
     */
    protected boolean isAnyPointInsideRect(final List<SemiCirclePosition> points, final Rect mapRect) {

        boolean isInside = false;

        for (SemiCirclePosition position: points) {
            Point point = positionToViewCoords(position);
            // The comparisons are strict, so a point lying exactly on an edge counts as outside.
            // Positions that cannot be translated (null) are skipped, and an empty list yields
            // false.
            if (point != null && point.x > mapRect.left && point.x < mapRect.right && point.y > mapRect.top && point.y < mapRect.bottom) {
                isInside = true;
                break;
            }
        }

        return isInside;
    }

    public void setPoiCategoryLayer(PoiCategoryUtils.ViagoPoiCategory poiCategory) {
        int selectedPoiPosition = PoiCategoryUtils.ViagoPoiCategory.getPositionForItem(poiCategory);
        // The category is stored as its list position. getPoiCategoryLayer must read the same
        // preference file and key.
        ViagoPrefsManager.writeIntegerSharedValue(getActivity(), "development_prefs", "SearchPrefs.POI_SELECTED_CATEGORY", selectedPoiPosition);
    }

    /**
     * Gets the poi category layer on the map.
     *
     * @return the stored POI category, or none if nothing was stored.
     */
    public PoiCategoryUtils.ViagoPoiCategory getPoiCategoryLayer() {

        // get POI category layer by user preferences
        PoiCategoryUtils.ViagoPoiCategory poiCategory = PoiCategoryUtils.ViagoPoiCategory.POI_CATEGORY_NONE;

        int selectedPoiPosition = ViagoPrefsManager.readIntegerSharedValue(getActivity(), "development_prefs",
                "SearchPrefs.POI_SELECTED_CATEGORY", -1);

        // -1 means nothing was stored, which gives POI_CATEGORY_NONE.
        if (selectedPoiPosition != -1) {
            poiCategory = PoiCategoryUtils.ViagoPoiCategory.getItemAtPosition(selectedPoiPosition);
        }
        return poiCategory;
    }

    /**
     * Reset compass rotation.
     */
    public void resetCompass() {
        // TODO: consider the current position and reset compass
        setOrientation(MapOrientation.MAP_NORTH_UP);
    }

    /**
     * Check if the map was rotated.
     *
     * @return {@code true} if yes {@code false} if not
     */
    public boolean isMapRotated() {
        float rotationAngle = getRotateAngle();
        // This is an exact float comparison, so any change, however small, counts as a rotation.
        // The stored angle is updated here, so a second call with no new rotation returns false.
        // Because the field starts at 0, the first call returns true for any non-zero angle.
        if (mPrevRotationAngle != rotationAngle) {
            mPrevRotationAngle = rotationAngle;
            return true;
        }

        return false;
    }

}
