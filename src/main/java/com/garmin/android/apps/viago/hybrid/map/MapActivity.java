/*
 * Runs the map screen. It holds one map fragment in the container, either the onboard or the
 * offboard kind, plus a drawer delegate and a current map-state manager (show-map, browse,
 * navigation or multimodal), and passes intents, broadcasts and fragment callbacks to them.
 * handleIntent decides whether to stop, start or resume a route. Starting a route swaps the
 * fragment when coverage needs the other map kind, leaves browse mode, installs a navigation
 * manager and then asks the fragment to route. Each state switch keeps the old manager, builds the
 * new one and passes the old one to init. Pending state is saved in the instance bundle and read
 * back in onCreate, and a loader resolves the destination country from coordinates when the
 * address has none.
 */
package com.garmin.android.apps.viago.hybrid.map;

import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.fragment.CalibrationWarningDialogFragment;
import com.garmin.android.apps.viago.hybrid.AskForVoiceDownloadDialogFragment;
import com.garmin.android.apps.viago.hybrid.ErrorMessageManager;
import com.garmin.android.apps.viago.hybrid.ExitApplicationDialog;
import com.garmin.android.apps.viago.hybrid.GPSManager;
import com.garmin.android.apps.viago.hybrid.MapOrientation;
import com.garmin.android.apps.viago.hybrid.NavInfoManager;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.StopNavigationDialogFragment;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.VoiceDownloadProgressDialogFragment;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.alternativeroutes.AlternativeRouteInfo;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.hybrid.content.GroupedContentDownloadActivity;
import com.garmin.android.apps.viago.hybrid.content.MapUpdateDialogHandler;
import com.garmin.android.apps.viago.hybrid.content.VoiceDownloadHelper;
import com.garmin.android.apps.viago.hybrid.download.ContentDownloadService;
import com.garmin.android.apps.viago.hybrid.map.addons.ActiveLaneAssistantManager;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractMapFragment;
import com.garmin.android.apps.viago.hybrid.map.fragment.AbstractOffboardMapFragment;
import com.garmin.android.apps.viago.hybrid.menu.BrowseModeMenuFragment;
import com.garmin.android.apps.viago.hybrid.multimodal.MultimodalToolsFragment;
import com.garmin.android.apps.viago.hybrid.multimodal.OtaRouteWrapper;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategoryUtils;
import com.garmin.android.apps.viago.hybrid.publicintent.UriAddressProcessorActivity;
import com.garmin.android.apps.viago.hybrid.routeplanning.RouteInfo;
import com.garmin.android.apps.viago.hybrid.shop.BonusPackageUtils;
import com.garmin.android.apps.viago.hybrid.utils.LocationUtils;
import com.garmin.android.apps.viago.hybrid.view.DrawerClosedListener;
import com.garmin.android.apps.viago.hybrid.view.MapDrawerDispatcher;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.map.MapStateFactory;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.traffic.TrafficActivity;
import com.garmin.android.apps.viago.traffic.TrafficPollingService;
import com.garmin.android.apps.viago.traffic.ViagoTrafficDataStore;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;
import com.garmin.android.apps.viago.util.SupportInfoDialogFragment;
import com.garmin.android.apps.viago.utils.Logger;
import com.garmin.android.apps.viago.utils.MenuButtonUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.apps.viago.whereto.UserCoordsLocationLoader;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.GarminOsLocationManager;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoute;
import com.garmin.android.obn.client.service.cache.MapCacheService;
import com.garmin.android.obn.client.service.nav.NavService;
import com.garmin.android.obn.client.service.nav.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MapActivity extends BaseActionBarActivity implements MapDrawerDispatcher,
                    AbstractMapFragment.OnMapBrowseListener, ExitApplicationDialog.ExitApplicationListener,
					AbstractMapFragment.OnNavigationErrorListener, AbstractMapFragment.OnNavigationStateListener,
					AskForVoiceDownloadDialogFragment.BaseContentDownloadListener, 
					LoaderManager.LoaderCallbacks<Place>, BrowseModeMenuFragment.OnPoiCategoryChangeListener,
					NavInfoManager.NavInfoChageListener, OnboardNavigationMapFragment.NavigationWidgetListener,
					MultimodalToolsFragment.OnMultimodalEventListener, AbstractMapFragment.CompasEventsListener,
					SupportInfoDialogFragment.OnButtonClickListener  {
    /**
     * Action names, bundle keys and the loader id shared by intent handling, state saving and the
     * coordinate lookup. There is only one loader id, so restartLoader replaces any earlier lookup
     * instead of running a second one alongside it.
     */
    private interface Constants {
        String FORCE_CLOSE_ACTION = "com.garmin.android.apps.viago.Actions.CLOSE_FORCE_ACTION";

        String PLACE_TO_ROUTE_BUNDLE_KEY = "PLACE_TO_ROUTE_BUNDLE_KEY";
        String IS_DEMO_NAVIGATION = "IS_DEMO_NAVIGATION";

        String IS_BROWSE_MAP_STATE_BUNDLE_KEY = "IS_BROWSE_MAP_STATE_BUNDLE_KEY";
        String PENDING_COORDS_SEARCH_KEY = "HAS_PENDING_SEARCH_KEY";
        String COORDS_LOADER_ARGS = "COORDS_LOADER_ARGS";

        int COORDS_SEARCH_LOADER_ID = 0;
    }
    
    private static final String LOGTAG = MapActivity.class.getSimpleName();
    
    private static final String CALIBRATION_WARNING_TAG = "MapActivity.CALIBRATION_WARNING_TAG";

    /**
     * The fragment currently in R.id.container. setupMap and toggleMap replace it, and after
     * recreation it is looked up again from the fragment manager instead of being created.
     */
    private AbstractMapFragment mMapFragment;
    /**
     * True while a simulated route runs. stopNavigation uses it to pick the demo stop, and
     * getRoutePoints uses it to pick the location source. It is saved across recreation.
     */
    private boolean isDemoNavigation;
    /**
     * Mirrors browse mode. enterBrowseMapMode sets it and exitBrowseMapMode clears it. It is saved
     * across recreation and read by setUpMapStateManager, automatic map switching and compass
     * updates.
     */
    private boolean isBrowseMapState;
    /**
     * Set first thing in onDestroy, so alert-fragment requests that arrive during teardown are
     * ignored.
     */
    private boolean isDestroying = false;

    /**
     * Travel type of the current destination. It is null until a navigate intent or a restored
     * bundle supplies it, and recalculateRoute does nothing while it is null.
     */
    private NavigationType mNavType;
    /**
     * The active state manager. It is replaced on every mode change, and the new manager gets the
     * old one through init.
     */
    private AbstractMapStateManager mMapStateManager;
    /**
     * Destination of a single-destination route. stopNavigation clears it; recalculateRoute,
     * checkRouteEndpoints and getRoutePoints read it.
     */
    private Place mPlaceToNavigate;
    /**
     * Latitude and longitude of a country lookup in progress. It is non-null from
     * startCoordinatesSearch until onLoadFinished, and it is saved so the lookup can be resumed
     * after recreation.
     */
    private double[] mSearchCoordinates = null;
    
    private MapDrawerDelegate mDrawerDelegate;

    /**
     * Number of nav-info updates between checks on whether browse mode should switch to the other
     * map. With 4, the check runs on every fourth update while browsing.
     */
    private static final int MAP_SWITCH_CHECK_INTERVAL = 4;
    private boolean mAutomaticMapSwitch;
    /**
     * Updates counted since the last switch check. It is reset to zero on each resume and after
     * each check.
     */
    private int mMapSwitchCounter;
    /**
     * Static so that onClick can reach it by class name. Every onCreate replaces it with a handler
     * bound to the newest activity and fragment manager.
     */
    private static MapUpdateDialogHandler sHandler;
    /**
     * Simulated start point taken from a demo intent extra. It stays null when no intent has
     * carried one.
     */
    private Location mSimulatedLocation;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A launch intent with the force-close action makes the activity clean up, finish and kill
        // its own process before any layout is set.
        if (Constants.FORCE_CLOSE_ACTION.equals(getIntent().getAction())) {
            cleanupAndSuicide();
        }

        // stop if the GarminOS library is not available.
        if (!ViagoApplication.ensureGarminOsAvailable(this))
            return;
        
        setContentView(R.layout.rr_map);

        mDrawerDelegate = new MapDrawerDelegate(this);
        // Tells the drawer delegate whether the activity is being recreated from saved state.
        boolean restored = savedInstanceState != null;
        mDrawerDelegate.setup(restored);
        initMapRelated(savedInstanceState);

        // After recreation, reads back the travel type and any pending coordinate lookup.
        // initLoader reuses a loader that already exists with the same id instead of creating a
        // new one, so a lookup started before rotation keeps delivering to this activity.
        if (savedInstanceState != null) {
            mNavType = NavigationType.getFromBundle(savedInstanceState);
            mSearchCoordinates = savedInstanceState.getDoubleArray(Constants.PENDING_COORDS_SEARCH_KEY);
            if (mSearchCoordinates != null) {
                Bundle args = new Bundle();
                args.putDoubleArray(Constants.COORDS_LOADER_ARGS, mSearchCoordinates);
                getSupportLoaderManager().initLoader(Constants.COORDS_SEARCH_LOADER_ID, args, this);
            }
        }
        
        // Registered here and unregistered in onDestroy. Better-route, promo, bonus and
        // stop-navigation broadcasts are therefore handled for the activity's whole life,
        // including while it is paused.
        registerLocalReceiver();

        sHandler = new MapUpdateDialogHandler(this, getSupportFragmentManager());
        // Both checks act only when the bundle is null, so a rotation or other recreation never
        // reopens the download screens.
        checkMapUpdate(savedInstanceState);
        checkMoveContent(savedInstanceState);
    }

    /**
     * Reads the map update status twice. AVAILABLE_FROM_STARTUP posts a message that asks the
     * handler to show the startup dialog. TRIGGERED is first rewritten to PENDING and then opens
     * the download screen with the redownload action, so a later fresh start does not open it
     * again.
     */
    private void checkMapUpdate(final Bundle savedInstanceState) {
        if (ViagoPrefsManager.getMapUpdateStatus(getApplicationContext()) == ViagoPrefsManager.GenericPrefs.PREF_VAL_MAP_UPDATE_AVAILABLE_FROM_STARTUP && savedInstanceState == null) {
            sHandler.sendEmptyMessage(MapUpdateDialogHandler.ID_SHOW_ON_STARTUP);
        } else if (ViagoPrefsManager.getMapUpdateStatus(getApplicationContext()) == ViagoPrefsManager.GenericPrefs.PREF_VAL_MAP_UPDATE_TRIGGERED && savedInstanceState == null) {
            ViagoPrefsManager.setMapUpdateStatus(getApplicationContext(), ViagoPrefsManager.GenericPrefs.PREF_VAL_MAP_UPDATE_PENDING);
            Intent intent = new Intent(this, GroupedContentDownloadActivity.class);
            intent.setAction(ViagoConstants.ActivityIntentKeys.ACTION_REDOWNLOAD_ITEMS);
            startActivity(intent);
        }
    }

	private void checkMoveContent(final Bundle savedInstanceState) {
			// The status is reset before the download screen opens, so the screen is opened
			// once per request.
			if (ViagoPrefsManager.getMoveContentStatus(getApplicationContext()) == ViagoPrefsManager.GenericPrefs.PREF_VAL_MOVE_CONTENT_IN_PROGRESS && savedInstanceState == null) {
				ViagoPrefsManager.setMoveContentStatus(getApplicationContext(), ViagoPrefsManager.GenericPrefs.PREF_VAL_MOVE_CONTENT_NOT_STARTED);
				Intent intent = new Intent(this, GroupedContentDownloadActivity.class);
	            startActivity(intent);
			}
    }

    /**
     * On a fresh start, creates a fragment centred on the last known location, builds the state
     * manager and handles the launch intent. After recreation, the framework has already restored
     * the fragment, so only its reference is fetched and the listeners are set again. The saved
     * intent is not handled a second time, so a navigate intent is not replayed on rotation.
     */
    private void initMapRelated(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Location lastKnownLocation = LocationHelper.getLastKnownLocation(this);
            setupMap(new SearchResult(lastKnownLocation));
            setUpMapStateManager();
            handleIntent(getIntent());
        } else {
            mPlaceToNavigate = savedInstanceState.getParcelable(Constants.PLACE_TO_ROUTE_BUNDLE_KEY);
            isDemoNavigation = savedInstanceState.getBoolean(Constants.IS_DEMO_NAVIGATION);
            isBrowseMapState = savedInstanceState.getBoolean(Constants.IS_BROWSE_MAP_STATE_BUNDLE_KEY);
            mMapFragment = (AbstractMapFragment) getSupportFragmentManager().findFragmentById( R.id.container );
            setupListeners();
            setUpMapStateManager();
        }
    }

	/**
	 * Must run after every new fragment instance is installed. Without it the activity would not
	 * get browse, error and navigation-state callbacks from that fragment.
	 */
	private void setupListeners() {
		mMapFragment.setOnMapBrowseListener(MapActivity.this);
		mMapFragment.setOnNavigationErrorListener(MapActivity.this);
		mMapFragment.setOnNavigationStateListener(MapActivity.this);
	}
    
    /**
     * Chooses the manager from the fragment state and the browse flag. While the fragment is
     * navigating or calculating, or a multimodal route is active, the browse flag gives BROWSE,
     * otherwise MULTIMODAL or NAVIGATION. With no active route it gives BROWSE or SHOW_MAP. For
     * example, a rotation while browsing during car navigation restores isBrowseMapState as true,
     * which gives BROWSE. The previous manager, null on first creation, is passed to init.
     */
    private void setUpMapStateManager() {
    	
    	Log.d("MapStateMgr","#setUpMapStateManager isNav: " + mMapFragment.isNavigating() + "; isBrowseMapState: " + isBrowseMapState);
        AbstractMapStateManager prevMapStateManager = mMapStateManager;
        
        if (mMapFragment != null && (mMapFragment.isNavigating() || mMapFragment.isCalculating() || NavigationUtils.isMultimodalNavigating())) {
            if (isBrowseMapState) {
                mMapStateManager = MapStateFactory.getMapStateManager(MapStateFactory.MapStateType.BROWSE, this, mDrawerDelegate);
            } else {
            	MapStateFactory.MapStateType type;
            	if (NavigationUtils.isMultimodalNavigating()) {
            		type = MapStateFactory.MapStateType.MULTIMODAL;
            	} else {
            		type = MapStateFactory.MapStateType.NAVIGATION;
            	}
                mMapStateManager = MapStateFactory.getMapStateManager(type, this, mDrawerDelegate);
            }
        } else if (isBrowseMapState) {
            mMapStateManager = MapStateFactory.getMapStateManager(MapStateFactory.MapStateType.BROWSE, this, mDrawerDelegate);
        } else {
        	mMapStateManager = MapStateFactory.getMapStateManager(MapStateFactory.MapStateType.SHOW_MAP, this, mDrawerDelegate);
        }
        
        mMapStateManager.init(prevMapStateManager);
    }

    /**
     * Writes exactly what initMapRelated and onCreate read back: the destination, the browse and
     * demo flags, the travel type if set, the drawer gravity and the pending coordinates if any.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(Constants.PLACE_TO_ROUTE_BUNDLE_KEY, mPlaceToNavigate);

        outState.putBoolean(Constants.IS_BROWSE_MAP_STATE_BUNDLE_KEY, isBrowseMapState);
        outState.putBoolean(Constants.IS_DEMO_NAVIGATION, isDemoNavigation);
        if (mNavType != null) {
            mNavType.putToBundle(outState);
        }
        
        mDrawerDelegate.saveDrawerOpenGravity(outState);
        
        if (mSearchCoordinates != null) {
            outState.putDoubleArray(Constants.PENDING_COORDS_SEARCH_KEY, mSearchCoordinates);
        }
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerDelegate.onActivityPostCreate(savedInstanceState);
    }
    
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Registers the traffic receiver, paired with its removal in onPause. It then pushes the
        // stored traffic state, because broadcasts sent while the activity was paused were not
        // received.
        restoreTrafficOnRoute();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        mDrawerDelegate.onActivityConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	// The force-close check runs before the new intent is processed. setIntent makes getIntent
    	// return this newest intent afterwards.
    	if(Constants.FORCE_CLOSE_ACTION.equals(intent.getAction())) {
    		cleanupAndSuicide();
    	}
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Stops GPS and log recording, finishes the activity, then kills the app's own process. It is
     * reached from onCreate, onNewIntent, onDestroy when finishing, and application exit.
     */
    private void cleanupAndSuicide() {
    	mapActivityCleanup();
    	finish();
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Adds the nav-info listener that onPause removes, so navigation updates reach the
        // activity only between resume and pause.
        initUiUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViagoSingleton.getInstance().getNavInfoManager().removeNavInfoChageListener(this);

        // Query for last known location.
        LocationHelper.getLastKnownLocation(this);
        
        unRegisterTrafficReceiver();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before anything else so alert requests during the steps below are
        // ignored. Add-on cleanup and process kill happen only when the activity is really
        // finishing, not on a configuration change.
        isDestroying = true;

        if (mMapStateManager != null) {
            mMapStateManager.cleanUp();
        }
        
        LocalBroadcastManager.getInstance( this.getApplicationContext()).unregisterReceiver(mLocalReceiver);
        
        if (isFinishing()) {
        	ViagoSingleton.getInstance().getNavigationAddonsManager().cleanUp();        	
        	cleanupAndSuicide();
        }
        
        super.onDestroy();
    }
    
    @Override
   	public void onClick(int which, int dialogId) {
   		// Passes dialog button clicks to the map-update handler together with the shared static
   		// handler instance.
   		MapUpdateDialogHandler.handleDialogClick(this.getApplicationContext(), MapActivity.sHandler, which, dialogId);
   	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu creation, preparation and item handling go to the current state manager, so the
        // menu content depends on the mode. The return value is always whatever the superclass
        // returns.
        mMapStateManager.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu) {
        mMapStateManager.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mMapStateManager.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Dispatches on the intent action. NAVIGATE_TO_PLACE and its demo form stop the current route
     * and start a new one through the coverage check. ADD_INTERIM inserts a stop ahead of the
     * current destinations. NAVIGATE_CALCULATED_TRIP and NAVIGATE_ALTERNATIVE_ROUTE start routes
     * that were already computed. The multimodal action stores a transit route. The public-intent
     * action hands its URI on. Any other action, including none, rebuilds the state manager from
     * the current flags and checks bonus registration.
     */
    private void handleIntent(Intent intent) {
    	String intentAction = intent.getAction();
    	Log.d("MapStateMgr","Handling MapActivity intentAction: " + intentAction);
        if ("com.garmin.android.apps.viago.Actions.NAVIGATE_TO_PLACE_ACTION".equals(intentAction) ||
        		"com.garmin.android.apps.viago.Actions.NAVIGATE_TO_PLACE_DEMO_ACTION".equals(intentAction)) {
            mNavType = NavigationType.getFromIntent(intent);
            // stopNavigation clears mPlaceToNavigate, so the new destination must be read after
            // this call. The call also resets a running demo, which leaves isDemoNavigation false
            // unless the demo action sets it below.
            stopNavigation();
            mPlaceToNavigate = Place.getFromIntent(intent);
            if ("com.garmin.android.apps.viago.Actions.NAVIGATE_TO_PLACE_DEMO_ACTION".equals(intentAction)) {
                isDemoNavigation = true;
            }

            // The simulated location is replaced only when the extra is present; otherwise any
            // earlier value is kept.
            if( intent.hasExtra("com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.EXTRA_SIMULATED_LOCATION") ){
            	mSimulatedLocation = (Location) intent.getExtras().getParcelable("com.garmin.android.apps.viago.ViagoConstants.DemoNavigationConstants.EXTRA_SIMULATED_LOCATION");
            }

            // check map coverage and start demo or normal navigation
            checkRouteEndpoints(false);
        } else if ("com.garmin.android.apps.viago.Actions.ADD_INTERIM_ACTION".equals(intentAction)) {
            // An interim stop always navigates by car.
            mNavType = NavigationType.CAR;

            // extract list of current via places
            List<Place> destinations = NavigationUtils.getActiveRouteDestinations(this);
            // Places the new stop first. For example, active destinations [A, B] with interim X
            // become [X, A, B]. When there is no destination list, null is passed on unchanged.
            Place interim = Place.getFromIntent(intent);
            if (destinations != null) {
                destinations.add(0, interim);
            }

            // stop current navigation
            if (mMapFragment.isNavigating()) {
                stopNavigation();
            }

            // check if map must be toggled
            boolean needToToggle = (LocationUtils.hasOnboardMapCoverage(interim) != mMapFragment
                    .isOnboard());
            // A toggle is needed when the interim's onboard coverage differs from the current map
            // kind. Passing false means the new fragment does not inherit the browse position.
            if (needToToggle) {
                toggleMap(false);
            }

            // now we can safely go to navigation state
            exitBrowseMapMode();
            // Built directly rather than through the factory. The old manager is still handed over
            // through init.
            AbstractMapStateManager prevMapStateManager = mMapStateManager;
            mMapStateManager = new NavigationStateManager(this, mDrawerDelegate);
            mMapStateManager.init(prevMapStateManager);
            mMapFragment.startNavigationForCalculatedTrip(this, destinations, false, isDemoNavigation);
        } else if ("com.garmin.android.apps.viago.Actions.DOWNLOAD_BASE_CONTENT_ACTION".equals(intentAction)) {
            showBaseContentDownloadDialog();
        } else if ("com.garmin.android.apps.viago.Actions.NAVIGATE_CALCULATED_TRIP".equals(intentAction)) {
            RouteInfo routeInfo = intent.getExtras().getParcelable(ViagoConstants.RoutePlanningConstants.ROUTE_INFO_EXTRA_KEY);
            // An intent without route info is ignored entirely.
            if (routeInfo != null) {
                mNavType = NavigationType.CAR;
                boolean needToToggle = (routeInfo.isOnboard() != mMapFragment.isOnboard());
                if (needToToggle) {
                    toggleMap(false);
                }
                exitBrowseMapMode();
                AbstractMapStateManager prevMapStateManager = mMapStateManager;
                mMapStateManager = new NavigationStateManager(this, mDrawerDelegate);

                mMapStateManager.init(prevMapStateManager);
                // The demo flag comes from the extra, defaulting to false. The skip-first extra
                // becomes fromCurrentLocation for the fragment.
                isDemoNavigation = (intent.getExtras().getBoolean(
                        ViagoConstants.RoutePlanningConstants.IS_DEMO_EXTRA_KEY, false));
                boolean fromCurrentLocation = (intent.getExtras().getBoolean(
                        ViagoConstants.RoutePlanningConstants.SKIP_FIRST_EXTRA_KEY, false));
                // Looks up the destination country before routing; this may start the coordinate
                // loader.
                checkDestinationCountry(routeInfo.getDestination());
                mMapFragment.startNavigationForCalculatedTrip(this, routeInfo.getPlaces(), fromCurrentLocation, isDemoNavigation);
            }
        } else if ("com.garmin.android.apps.viago.Actions.NAVIGATE_ALTERNATIVE_ROUTE".equals(intentAction)) {
            // The alternative-route extras are keyed by plain strings. A missing onboard flag
            // defaults to false, which counts as offboard.
            boolean isFastest = intent.getBooleanExtra("ActivityIntentKeys.EXTRA_IS_FASTEST", false);
            boolean isOnboard = intent.getBooleanExtra("ActivityIntentKeys.EXTRA_IS_ONBOARD", false);
            AlternativeRouteInfo alternativeRouteInfo = intent.getParcelableExtra("ActivityIntentKeys.EXTRA_ROUTE_INFO");

            boolean needToToggle = (isOnboard != mMapFragment.isOnboard());
            // check if map must be toggled
            if (needToToggle) {
                toggleMap(false);
            }
            exitBrowseMapMode();
            AbstractMapStateManager prevMapStateManager = mMapStateManager;
            mMapStateManager = new NavigationStateManager(this, mDrawerDelegate);
            mMapStateManager.init(prevMapStateManager);

            mMapFragment.startNavigationForAlternativeRoute(alternativeRouteInfo, isFastest);
        } else if ("ActivityIntentKeys.ACTION_PROMO_CODE_DOWNLOAD_REQUIRED".equalsIgnoreCase(intentAction)) {
        	startDownloadManager();
        } else if ("ActivityIntentKeys.ACTION_MULTIMODAL_NAVIGATION".equalsIgnoreCase(intentAction)) {
        	// Stops any current route, stores the destination and gives the transit route to the
        	// multimodal manager before the map switch. The state manager is replaced only if it
        	// is not already multimodal, so repeated intents keep the existing one.
        	stopNavigation();  
        	boolean isOnboard = intent.getBooleanExtra("ActivityIntentKeys.EXTRA_IS_ONBOARD", false);
            OtaRouteWrapper otaRouteWrapper = intent.getParcelableExtra("ActivityIntentKeys.EXTRA_OTA_ROUTE");
            mPlaceToNavigate = Place.getFromIntent(intent);
            ViagoSingleton.getInstance().getMultimodalNavigationManager().setMultimodalRoute(otaRouteWrapper, mPlaceToNavigate);
            boolean needToToggle = (isOnboard != mMapFragment.isOnboard());
            // check if map must be toggled
            if (needToToggle) {
                toggleMap(false);
            }
            exitBrowseMapMode();
            
            if (!(mMapStateManager instanceof MultimodalNavigationStateManager)) {
            	AbstractMapStateManager prevMapStateManager = mMapStateManager;
            	mMapStateManager = new MultimodalNavigationStateManager(this, mDrawerDelegate);
            	mMapStateManager.init(prevMapStateManager);
            }
        } else if( ViagoConstants.ActivityIntentKeys.ACTION_PUBLIC_INTENT.equalsIgnoreCase( intentAction )) {
        		handleUriScheme( intent.getData() );
        } else {
            // The fallback for launch and unrecognised actions keeps the screen in a state that
            // matches the fragment and the browse flag.
            setUpMapStateManager();
            handleBonusPackageRegistration();
        }
    }

	private void handleUriScheme( Uri uri ) {
		// A null URI is ignored; otherwise the URI is forwarded to the address-processing
		// activity.
		if (uri != null) {
			Log.d("PublicIntent","URI: " + uri);
			Intent naAddressProcessorIntent = new Intent(getApplicationContext(), UriAddressProcessorActivity.class);
			naAddressProcessorIntent.setData( uri );
			startActivity(naAddressProcessorIntent);
		}
	}

    // Inform the user once a pending bonus package registration has completed.
    private void handleBonusPackageRegistration() {
        // The flag is cleared and the message shown only once the package reports itself unlocked.
        // If registration is done but the package is not yet unlocked, the flag stays, so a later
        // call from the unlock broadcast or an intent shows the message.
        boolean bonusPackageRegistered = BonusPackageUtils.isBonusPackageRegistrationCompletedFlag(this);
        if (bonusPackageRegistered) {
            boolean bonusPackageUnlocked = BonusPackageUtils.isBonusPackageUnlocked();
            if (bonusPackageUnlocked) {
                BonusPackageUtils.removeBonusPackageRegistrationCompletedFlag(MapActivity.this);
                String bonusPackageRegisteredMessage = getString(ViagoApplication.getViagoProxy().getBonusPackageRegisteredMessage());
                showUserMessage(bonusPackageRegisteredMessage);
            }
        }
    }

    private void setupMap(Place place) {
        mMapFragment = AbstractMapFragment.getMapFragment(place, true);
        // executePendingTransactions attaches the fragment right away, so the listener setup and
        // setUpMapStateManager that follow talk to a live fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mMapFragment).commit();
        getSupportFragmentManager().executePendingTransactions();
        
        setupListeners();
    }

    private void initUiUpdates() {
        ViagoSingleton.getInstance().getNavInfoManager().addNavInfoChageListener(this);
        
        mMapSwitchCounter = 0;
        // The automatic switch preference defaults to true when it has never been set. The counter
        // reset starts each resume with a fresh interval.
        mAutomaticMapSwitch = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.key_automatic_map_switch), true);
    }

    /**
     * Runs on the UI thread through onNavInfoChanged. With automatic switching on and browse mode
     * active, every fourth update asks the fragment whether to switch maps. For example, the
     * counter goes 3 to 4, and if shouldToggleMap is true the map toggles and this update is not
     * passed to the manager. The counter then returns to 0 whether or not a toggle happened. A
     * null navInfo only advances the counter.
     */
    private void updateNavState(final AbstractNavInfo navInfo) {
        if (mMapFragment != null) {
            boolean mapToggled = false;

            if (mAutomaticMapSwitch && isBrowseMapState) {
                mMapSwitchCounter++;
                if (mMapSwitchCounter >= MAP_SWITCH_CHECK_INTERVAL) {
                    if (mMapFragment.shouldToggleMap()) {
                        toggleMap(true);
                        mapToggled = true;
                    }
                    mMapSwitchCounter = 0;
                }
            }

            if (!mapToggled && navInfo != null) {
                mMapStateManager.updateUi(navInfo);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In browse mode, back leaves browse and switches to the navigating map if needed. With no
        // car or multimodal route it asks whether to exit the app; otherwise it asks whether to
        // stop navigation.
        if (mMapFragment.isMapBrowseMode()) {
            exitBrowseMapModeWithToggle();
        } else if (!(mMapFragment.isNavigating() || NavigationUtils.isMultimodalNavigating())) {
            showExitApplicationDialog();
        } else {
            showStopNavigationDialog();
        }
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// The menu key opens the drawer only outside browse mode, but it is reported as handled
		// either way, so the superclass never sees it.
		if (MenuButtonUtils.isMenuKey(keyCode)) {
			// open the drawer menu if we are not in browse mode
			if (!mMapFragment.isMapBrowseMode()) {
				mDrawerDelegate.openDrawerDelegateMenuButton();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

    @Override
    public void enterBrowseMapMode() {
    	// Does nothing without a fragment or when the fragment is already browsing. It switches
    	// the manager and informs the lane assistant, but does not put the fragment itself into
    	// browse mode; centerRouteOverview does both.
    	if(mMapFragment != null && !mMapFragment.isMapBrowseMode()) {
	    	AbstractMapStateManager prevMapStateManager = mMapStateManager;
	        mMapStateManager = MapStateFactory.getMapStateManager(MapStateFactory.MapStateType.BROWSE, this, mDrawerDelegate);
	        mMapStateManager.init(prevMapStateManager);
	        
	        ActiveLaneAssistantManager algHelper = ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager();
	        if( algHelper != null ) {
	        	algHelper.newALGCommand(ActiveLaneAssistantManager.ALG_BROWSE_MAP);
	        }
	        
	        isBrowseMapState = true;
    	}
    }

    // Switches to the map that has an active navigation before leaving browse mode.
    public void exitBrowseMapModeWithToggle() {
        // With an onboard fragment, switches when the MapLib navigation manager is navigating or
        // recalculating. With an offboard fragment, switches when the static NavigationManager is
        // navigating or calculating.
        boolean toggle = false;

        if (mMapFragment != null) {
            if (mMapFragment.isOnboard() == true
                    && (MapLib.getNavigationManager().isNavigating() || MapLib
                            .getNavigationManager().isRecalculating())) {
                toggle = true;
            } else if (mMapFragment.isOnboard() == false) {
                boolean isNavigating = false;

                try {
                    isNavigating = NavigationManager.isNavigating()
                            || NavigationManager.isCalculating();
                } catch (Exception e) {
                }

                if (isNavigating == true) {
                    toggle = true;
                }
            }

            // toggleMap(true) puts the new fragment into browse mode with the old view parameters.
            // exitBrowseMapMode below therefore finds it browsing and runs the full exit on it.
            if (toggle == true) {
                toggleMap(true);
            }
        }

        exitBrowseMapMode();
    }

    @Override
    public void exitBrowseMapMode() {
    	// Acts only while the fragment is in browse mode. The browse manager is told before it is
    	// replaced. The next state is NAVIGATION if the fragment navigates, otherwise MULTIMODAL
    	// if a multimodal route is active, otherwise SHOW_MAP. The lane assistant is then told to
    	// restore its state.
    	if(mMapFragment != null && mMapFragment.isMapBrowseMode()) {
	    	isBrowseMapState = false;
	        mMapFragment.exitBrowseMapMode();
	        if (mMapStateManager instanceof BrowseMapStateManager) { 
	            ((BrowseMapStateManager) mMapStateManager).onExitBrowseMapMode();
	        }
	        
	        AbstractMapStateManager prevMapStateManager = mMapStateManager;
	        MapStateFactory.MapStateType nextType;
	        if (mMapFragment.isNavigating()) {
	        	nextType = MapStateFactory.MapStateType.NAVIGATION;
	        } else if (NavigationUtils.isMultimodalNavigating()) {
	        	nextType = MapStateFactory.MapStateType.MULTIMODAL;
	        } else {
	        	nextType = MapStateFactory.MapStateType.SHOW_MAP;
	        }
	        mMapStateManager = MapStateFactory.getMapStateManager(nextType, this, mDrawerDelegate);
	        mMapStateManager.init(prevMapStateManager);
	        
	        ActiveLaneAssistantManager algHelper = ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager();
	        if( algHelper != null ) {
	            algHelper.newALGCommand(ActiveLaneAssistantManager.ALG_RESTORE_FROM_BROWSE_MAP);
	        }
    	}
    }

    public void setOrientationChange(MapOrientation orientation) {
        // Ignored when no fragment is attached.
        if (mMapFragment != null) {
            mMapFragment.setOrientation(orientation);
        }
    }
    
    public void backToCurrentPosition() {
        mMapFragment.backToCurrentPosition();
    }

    public void showEntireRoute() {
        mMapFragment.reviewRoute();
    }

    public void stopNavigation() {
        // Clears the destination and installs the show-map manager before stopping the route.
        // hideJCV therefore goes to that new manager. The orientation is reset to the user's
        // general preference, replacing any pedestrian orientation set by startNavigation. A
        // multimodal route is cleared in both the fragment and its manager.
        mPlaceToNavigate = null;

        AbstractMapStateManager prevMapStateManager = mMapStateManager;
        mMapStateManager = MapStateFactory.getMapStateManager(MapStateFactory.MapStateType.SHOW_MAP, this, mDrawerDelegate);        
        mMapStateManager.init(prevMapStateManager);
        if (isDemoNavigation) {
            stopDemoNavigation();
        } else {
            mMapFragment.stopNavigation();
        }
        MapOrientation orientation = MapOrientation
                .getMapOrientation(MapSettings.Orientation.get(this).intValue());
        mMapFragment.setOrientation(orientation);
        hideJCV();
        
        if(NavigationUtils.isMultimodalNavigating()) {
			mMapFragment.clearMultimodalRoute();
			ViagoSingleton.getInstance().getMultimodalNavigationManager().clearMultimodalRoute();
		}
    }
    
    

    /**
     * Clearing the flag here means the next stop takes the normal path unless demo mode is set
     * again.
     */
    private void stopDemoNavigation() {
        mMapFragment.stopDemoNavigation();
        isDemoNavigation = false;
    }

    @Override
    public void closeDrawer(int gravityAnchor, DrawerClosedListener drawerClosedListener) {
        // Drawer requests from fragments and widgets are passed straight to the delegate.
        mDrawerDelegate.closeDrawer(gravityAnchor, drawerClosedListener);
    }

    @Override
    public void closeDrawer(View view, DrawerClosedListener drawerClosedListener) {
        mDrawerDelegate.closeDrawer(view, drawerClosedListener);
    }

    @Override
    public void closeDrawers(DrawerClosedListener drawerClosedListener) {
        mDrawerDelegate.closeDrawers(drawerClosedListener);
    }
    
    public AbstractMapStateManager getCurrentMapStateManager() {
        return mMapStateManager;
    }

    /**
     * Re-runs the coverage check and start with the stored destination and travel type, then
     * broadcasts the recalculation. It is ignored when either value is missing.
     */
    public void recalculateRoute() {
        if (mNavType != null && mPlaceToNavigate != null) {
            checkRouteEndpoints(true);
        }
    }

    private void showExitApplicationDialog() {
        // Both dialogs use the framework fragment manager and LOGTAG as their tag.
        DialogFragment dialog = new ExitApplicationDialog();
        dialog.show( getFragmentManager(), LOGTAG );
    }
    
    private void showStopNavigationDialog(){
    	DialogFragment dialog = new StopNavigationDialogFragment();
        dialog.show( getFragmentManager(), LOGTAG );
    }
    
    @Override
    public void onApplicationExit() {
        ViagoSingleton.getInstance().getNavInfoManager().stopNavInfoUpdates();
        
        // Kill the process in case of cancel of voice download or complete reset
        if(ViagoSingleton.getInstance().getAppSession().isInitialVoiceDownloadCancelled() || ViagoSingleton.getInstance().getAppSession().isResetFlag()) {
        	cleanupAndSuicide();
        }
        
        super.onBackPressed();
        
        if( mMapFragment != null && mMapFragment.isNavigating() ){
            stopNavigation();
        }
                
        mapActivityCleanup();
        ViagoSingleton.getInstance().getHudManager().shutDown();
        stopService(new Intent(this, TrafficPollingService.class));
        stopService(new Intent(this, NavService.class));
        stopService(new Intent(this, ContentDownloadService.class));
        stopService(new Intent(this, MapCacheService.class));
    }

	/**
	 * Package-private shared cleanup used by both the kill path and application exit.
	 */
	void mapActivityCleanup() {
		GPSManager.getInstance().stopGPS();
        Log.d(LOGTAG, "Application closed by user");
        Logger.stopRecording();
	}

    private void showBaseContentDownloadDialog() {
        Locale locale = getResources().getConfiguration().locale;
        Locale defaultLocale = ViagoApplication.getViagoProxy().getDefaultLocale();
        // Offers a voice only when the device locale differs from the app's default locale and a
        // voice list is loaded. The dialog cannot be cancelled, so the user must choose. In every
        // other case, including no matching voice, the default voice is set.
        if (!defaultLocale.equals(locale) && (ViagoSingleton.getInstance().getContentManager().getVoiceList() != null)) {
            // offer a voice matching the current locale
            ContentItem voice = VoiceDownloadHelper.findVoiceForLocale(getResources()
                    .getConfiguration().locale);
            if( voice != null ) {
                AskForVoiceDownloadDialogFragment dialogFragment = AskForVoiceDownloadDialogFragment.newInstance(voice);
                dialogFragment.show(getSupportFragmentManager(), LOGTAG);
                dialogFragment.setCancelable(false);
            } else {
                // fall back to the default voice
                VoiceDownloadHelper.setDefaultVoice();
            }
        } else {
            // fall back to the default voice
            VoiceDownloadHelper.setDefaultVoice();
        }
    }
   

    @Override
    public void onStartBaseContentDownload(ContentItem voice) {
        if( voice != null) {
            VoiceDownloadProgressDialogFragment dialogFragment = VoiceDownloadProgressDialogFragment.newInstance(voice);
            dialogFragment.show(getSupportFragmentManager(), LOGTAG);
            dialogFragment.setCancelable(true);
        } else {
            // fall back to the default voice
            VoiceDownloadHelper.setDefaultVoice();
        }
    }
    

    /**
     * Replaces the fragment with the opposite kind, onboard or offboard. With keepPrevParams the
     * current view parameters are captured first, and the new fragment is put into browse mode
     * with them, so the viewed area stays the same. The state manager is not changed here.
     */
    public void toggleMap(boolean keepPrevParams) {
        MapParams prevMapParams = null;
        if (keepPrevParams) {
            prevMapParams = mMapFragment.getMapParams();
        }
        // isOnboard is read from the old fragment before the field is overwritten, which decides
        // the new kind.
        mMapFragment = AbstractMapFragment.getMapFragment(!mMapFragment.isOnboard(), true, keepPrevParams);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mMapFragment).commit();
        getSupportFragmentManager().executePendingTransactions();
        
        setupListeners();
        
        if (keepPrevParams) {
            mMapFragment.enterBrowseMapMode();
            mMapFragment.setMapParams(prevMapParams);
        }
    }
    
    /**
     * Enters browse mode in both the activity and the fragment. A background task then sleeps 500
     * ms, and showEntireRoute runs afterwards on the UI thread. An interrupted sleep is ignored
     * and the route is still shown.
     */
    public void centerRouteOverview() {
    	enterBrowseMapMode();
    	if (mMapFragment != null) {
            mMapFragment.enterBrowseMapMode();
        }
    	AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
    		@Override
    		protected Void doInBackground(Void... arg0) {
    			try {
    				Thread.sleep(500);
    			} catch (InterruptedException e) {
    				
    			}
    			return null;
    		}
    		@Override
    		protected void onPostExecute(Void result) {
    			showEntireRoute();
    		}
    	};
    	asyncTask.execute();
    }

    /**
     * A destination outside onboard coverage always routes offboard. Inside coverage the route is
     * onboard unless the start point lacks coverage. The start point is the last known location,
     * or the simulated one in demo mode. A demo without a simulated location skips the check and
     * stays onboard. For example, a non-demo start outside coverage with a covered destination
     * routes offboard.
     */
    private void checkRouteEndpoints(boolean isRecalculate) {
    	if(mMapStateManager != null) {
    		mMapStateManager.removeTrafficWidget();
    	}
        // If destination not within onboard coverage
        if (!LocationUtils.hasOnboardMapCoverage(mPlaceToNavigate)) {
                startNavigation(false, mSimulatedLocation);
                if( isRecalculate){
                    broadcastRecalculation();
                }
        } else {
        	Location currentLocation = LocationHelper.getLastKnownLocation(this);
            boolean isOnboard = true;
            if( !isDemoNavigation || mSimulatedLocation != null ){
            	if(isDemoNavigation) {
            		currentLocation = this.mSimulatedLocation;
            	}
            	isOnboard = LocationUtils.hasOnboardMapCoverage(currentLocation);
            }
            startNavigation(isOnboard, mSimulatedLocation);
            if( isRecalculate){
                broadcastRecalculation();
            }
        }
    }

    private void broadcastRecalculation() {
        Intent intent = new Intent("com.garmin.android.apps.viago.Actions.ACTION_ROUTE_RECALCULATED_EVENT");
        // mNavType is non-null here, because this is reached only through recalculateRoute, which
        // checks it.
        mNavType.attachToIntent(intent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Switches map kind if needed, leaves browse mode, installs the navigation manager and looks
     * up the destination country before asking the fragment for a demo or normal route. The
     * pedestrian orientation is applied after the route starts.
     */
    private void startNavigation(boolean isOnboard, Location simulatedLocation) {
        if (isOnboard != mMapFragment.isOnboard()) {
            toggleMap(false);
        }
        exitBrowseMapMode();
        AbstractMapStateManager prevMapStateManager = mMapStateManager;
        mMapStateManager = MapStateFactory.getMapStateManager(MapStateFactory.MapStateType.NAVIGATION, this, mDrawerDelegate);
        mMapStateManager.init(prevMapStateManager);
        checkDestinationCountry(mPlaceToNavigate);
        if (isDemoNavigation) {
            mMapFragment.startDemoNavigation(mNavType, mPlaceToNavigate, simulatedLocation);
        } else {
            mMapFragment.startNavigation(mNavType, mPlaceToNavigate);
        }

        // Pedestrian navigation uses its own orientation preference.
        if (mNavType == NavigationType.PEDESTRIAN) {
            MapOrientation orientation = MapOrientation
                    .getMapOrientation(MapSettings.PedestrianOrientation.get(MapActivity.this).intValue());
            mMapFragment.setOrientation(orientation);
        }
    }
    
    @Override
    public void onNavigationError(final int messageResId) {
        runOnUiThread( new Runnable() {
            @Override public void run() {
                AbstractMapStateManager prevMapStateManager = mMapStateManager;                
                if( !(NavigationUtils.isNavigating() && NavigationUtils.hasOffboardActiveRoute())) {
                    mMapStateManager = MapStateFactory.getMapStateManager(MapStateFactory.MapStateType.SHOW_MAP, MapActivity.this, mDrawerDelegate);
                    mMapStateManager.init(prevMapStateManager);
                }
                
                if( NavigationUtils.isNavigating() && NavigationUtils.hasOffboardActiveRoute()) {
                	final ErrorMessageManager errorManager = ViagoSingleton.getInstance().getErrorMessageManager();
                	errorManager.addErrorMessage(ErrorMessageManager.ROUTE_CALCULATION_ERROR_MESSAGE);
                	TimerTask task = new TimerTask() {
        				@Override
        				public void run() {
        					errorManager.removeErrorMessage(ErrorMessageManager.ROUTE_CALCULATION_ERROR_MESSAGE);
        				}
                	};
                	// Removes the banner after 10000 ms, that is 10 seconds. Each Timer runs its
                	// task on its own background thread.
                	Timer timer = new Timer();
                	timer.schedule(task, 10000);
                } else {
                	stopNavigation();
                    SupportErrorDialogFragment df = SupportErrorDialogFragment.newInstance( getResources().getString(messageResId), false );
                	getSupportFragmentManager().beginTransaction().add( df, null ).commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();
                }
            }
        });
    }

    @Override
    public void onArrivedToDestination() {
        // Arrival ends the route the same way a user stop does.
        stopNavigation();
    }
    
    public void exitRouteOverview(boolean toCCP) {
        // Acts only while the route overview is shown. toCCP also recentres the map on the current
        // position.
        if (mMapFragment != null && mMapFragment.isRouteOverview()) {
            mMapFragment.exitRouteOverview();
            if (toCCP) {
                mMapFragment.backToCurrentPosition();
            }
        }
    }

    public boolean isNavigating() {
        return (mMapFragment != null) ? mMapFragment.isNavigating() : false;
    }

    public NavigationType getNavigationType() {
        return mNavType;
    }

    /**
     * Moves the map to a fixed position at resolution 47 while keeping the current heading and 3D
     * tilt.
     */
    public void setPanoramaTestParams() {
        if (mMapFragment != null) {
            MapParams mapParams = mMapFragment.getMapParams();
            Place place = new SearchResult();
            place.setLat(47.421111);
            place.setLon(10.985278);
            float resolution = 47.f;
            MapParams newMapParams = new MapParams(place,
                    mapParams.getHeading(),
                    resolution,
                    mapParams.getTilt3D());
            mMapFragment.setMapParams(newMapParams);
        }
    }

    public AbstractMapFragment getMapFragment() {
        return mMapFragment;
    }

    public boolean isBrowseMapMode() {
        return isBrowseMapState;
    }

    @Override
    public boolean hasRouteVia() {
        return hasInterim();
    }
    
    public boolean hasInterim() {
        Log.d("MapDrawerUpdate", "MapActivity onCreate fragment is null: " + (mMapFragment == null));
        // Returns false when no fragment is attached.
        return (mMapFragment != null)? mMapFragment.hasVia() : false;
    }

    public void onDestinationCountryRetrieved( String countryCode ) {
        // Stores the code as the last known country in the generic preferences, then updates the
        // speed-limit background if a manager exists.
        ViagoPrefsManager.writeStringSharedValue( this, "generic_prefs", "generic_prefs.PREF_KEY_LAST_KNOWN_COUNTRY", countryCode);
        if( mMapStateManager != null ) {
            mMapStateManager.updateSpeedLimitBackground( countryCode );
        }
    }
    
    private void checkDestinationCountry( Place place ) {
        // A country code from the address is used directly. A null or empty code starts a
        // coordinate lookup whose result arrives in onLoadFinished.
        String countryCode = AddressFormatter.getCountryCode( place);
        if( countryCode != null && !TextUtils.isEmpty(countryCode)) {
            onDestinationCountryRetrieved( countryCode );
        } else {
            startCoordinatesSearch( place );
        }
    }
    
    private void startCoordinatesSearch( Place place ) {
        // A null place starts no lookup. restartLoader discards any earlier lookup under the same
        // id, so only the latest destination is reported.
        if( place != null ) {
            mSearchCoordinates = new double[] { place.getLat(), place.getLon() };
            Bundle args = new Bundle();
            args.putDoubleArray( Constants.COORDS_LOADER_ARGS, mSearchCoordinates );
            getSupportLoaderManager().restartLoader( Constants.COORDS_SEARCH_LOADER_ID, args, this );
        }
    }

    @Override
    public Loader<Place> onCreateLoader(int id, Bundle args) {
        // The arguments always carry the coordinate array put there by startCoordinatesSearch or
        // onCreate.
        double coords[] = args.getDoubleArray(Constants.COORDS_LOADER_ARGS);
        return new UserCoordsLocationLoader( getApplicationContext(), coords );
    }

    @Override
    public void onLoadFinished(Loader<Place> loader, Place place) {
        // Clearing the coordinates stops a finished lookup from being saved and restarted. A null
        // country code is ignored.
        mSearchCoordinates = null;
        String countryCode = AddressFormatter.getCountryCode( place);
        if( countryCode != null ){
            onDestinationCountryRetrieved( countryCode );
        }
    }

    @Override
    public void onLoaderReset(Loader<Place> loader) {
    }
    
    /**
     * Returns at most two points: the start and then the destination. The start comes from the
     * native location manager in demo mode and from the helper otherwise. Each point is left out
     * when unknown, so no fix with a known destination gives a one-element list.
     */
    public List<SemiCirclePosition> getRoutePoints() {
        List<SemiCirclePosition> retList = new ArrayList<SemiCirclePosition>();

        Location prelocation;
        if (isDemoNavigation) {
            prelocation = GarminOsLocationManager.instance().getLastKnownLocation();
        } else {
            prelocation = LocationHelper.getLastKnownLocation(this);
        }
        
        if( prelocation != null ){
            retList.add(new SemiCirclePosition( prelocation ));
        }
        
        if( mPlaceToNavigate != null ) {
            retList.add( new SemiCirclePosition( mPlaceToNavigate.getLatitude(), mPlaceToNavigate.getLongitude()));
        }
        
        return retList;
    }

    @Override
    public void updatePoiCategory(PoiCategoryUtils.ViagoPoiCategory poiCategory) {
        if (mMapFragment != null) {
            mMapFragment.setPoiCategoryLayer(poiCategory);
        }
    }
    
    public void onTrafficOptionSelected(){
    	// During navigation the traffic widget is shown in place; in any other state the traffic
    	// screen is opened.
    	if( mMapStateManager instanceof NavigationStateManager ) {
    		((NavigationStateManager) mMapStateManager).showTrafficWidget();
    	} else {
	        Intent intent = new Intent(this, TrafficActivity.class);
	        startActivity(intent);
    	}
    }

    public void skipInterim() {
        if (mMapFragment != null) {
            mMapFragment.skipNextVia(this);
        }
    }

	private void registerLocalReceiver() {
		// Listens for five actions. The two better-route actions use bare strings that senders
		// must match exactly.
		IntentFilter intentFilter = new IntentFilter("ACTION_BETTER_OFFBOARD_ROUTE");
		intentFilter.addAction("ACTION_BETTER_ONBOARD_ROUTE");
		intentFilter.addAction("ActivityIntentKeys.ACTION_PROMO_CODE_DOWNLOAD_REQUIRED");
		intentFilter.addAction(ViagoConstants.ActivityIntentKeys.ACTION_BONUS_PK_UNLOCKED_SUCCESSFULLY);
        intentFilter.addAction(ViagoConstants.ActivityIntentKeys.ACTION_STOP_PREVIOUS_NAVIGATION);
		LocalBroadcastManager.getInstance( this.getApplicationContext() ).registerReceiver(mLocalReceiver, intentFilter );
    }
    
    private void registerTrafficReceiver() {
    	IntentFilter intentFilter = new IntentFilter("com.garmin.android.apps.viago.Actions.ACTION_TRAFFIC_DETAILS");
    	// Paired with unRegisterTrafficReceiver: registered in onPostResume and removed in
    	// onPause.
    	LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(mTrafficOnRouteReceiver, intentFilter);
    }
    
    private void unRegisterTrafficReceiver(){
    	LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(mTrafficOnRouteReceiver);
    }
    
    private void restoreTrafficOnRoute(){
    	// Registers first, then pushes the stored traffic snapshot when the traffic feature is
    	// available and a manager exists.
    	registerTrafficReceiver();
    	if(ViagoSingleton.getInstance().isTrafficFeatureAvailable() && (mMapStateManager != null)) {
	    	ViagoTrafficDataStore trfDataStore = ViagoSingleton.getInstance().getTrafficManager();
	    	TrafficOnRoute onRouteEvents = trfDataStore.getTrafficOnRoute();
	    	TrafficDetail newOnRoute = trfDataStore.getFirstNewTrafficOnRoute(); 
	    	mMapStateManager.updateTrafficOnRoute(onRouteEvents, false, newOnRoute);
    	}
    }
    
    // begin broadcast listeners
	
    private BroadcastReceiver mTrafficOnRouteReceiver = new BroadcastReceiver(){
		// Passes traffic updates to the manager except during pedestrian navigation. An offboard
		// fragment that is navigating also draws the events on its route.
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.garmin.android.apps.viago.Actions.ACTION_TRAFFIC_DETAILS".equalsIgnoreCase(intent.getAction()) && 
					(mMapStateManager != null) && (!NavigationUtils.isPedestrianNavigating())) {
				TrafficOnRoute onRouteEvents = intent.getParcelableExtra("com.garmin.android.apps.viago.Actions.EXTRA_TRAFFIC_DATA");
				TrafficDetail newOnRoute = intent.getParcelableExtra("com.garmin.android.apps.viago.Actions.EXTRA_FIRST_NEW_TRAFFIC_EVENT_DATA");
		    	Log.d( LOGTAG," BroadcastReceiver.onReceive ACTION_UPDATE_TRAFFIC_DETAILS");
		    	mMapStateManager.updateTrafficOnRoute(onRouteEvents, false, newOnRoute);
                if(mMapFragment instanceof AbstractOffboardMapFragment && mMapFragment.isNavigating() ) {
                    ((AbstractOffboardMapFragment)mMapFragment).displayTrafficOnRoute( onRouteEvents );
                }
			}
		}
    };
   
    /**
     * For better-route broadcasts that carry a route, an offboard fragment that is navigating
     * draws the route and starts routing on it.
     */
    private BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive( Context context, Intent intent ) {
			String intentAction = intent.getAction();
			if( "ACTION_BETTER_OFFBOARD_ROUTE".equalsIgnoreCase( intentAction ) || 
			        "ACTION_BETTER_ONBOARD_ROUTE".equalsIgnoreCase( intentAction )) {
			    if( intent.hasExtra("EXTRA_BETTER_OFFBOARD_ROUTE")) {

	                Route calculatedRoute = intent.getExtras().getParcelable("EXTRA_BETTER_OFFBOARD_ROUTE");


    			    if( mMapFragment instanceof AbstractOffboardMapFragment && mMapFragment.isNavigating() ) {
    			        ((AbstractOffboardMapFragment)mMapFragment).displayRouteOnMap(calculatedRoute, false);
    			        MapLib.getNavigationManager().startRouting(calculatedRoute);
    			    }
			    }
				// The time saved defaults to 0 and is reported even when no route was carried or
				// the fragment is onboard.
				int timeSaved = intent.getExtras().getInt("EXTRA_TIME_SAVED", 0);
				if(mMapStateManager != null) {
					mMapStateManager.onRouteRecalculatedDueToTraffic(timeSaved);
				}
			} else if ("ActivityIntentKeys.ACTION_PROMO_CODE_DOWNLOAD_REQUIRED".equalsIgnoreCase(intentAction)) {
				startDownloadManager();
			} else if (ViagoConstants.ActivityIntentKeys.ACTION_BONUS_PK_UNLOCKED_SUCCESSFULLY.equalsIgnoreCase(intentAction)) {
				handleBonusPackageRegistration();
			} else if (ViagoConstants.ActivityIntentKeys.ACTION_STOP_PREVIOUS_NAVIGATION.equalsIgnoreCase(intentAction)) {
				stopNavigation();
			}
		}
	};

	/**
	 * The nav-info manager may call this off the UI thread. The connection-lost banner is set
	 * first: it is shown during offboard navigation without internet and removed otherwise. The UI
	 * update is then posted to the main thread.
	 */
	@Override
	public void onNavInfoChanged(final AbstractNavInfo navInfo) {
	    ErrorMessageManager manager = ViagoSingleton.getInstance().getErrorMessageManager();
	    if(NavigationUtils.isOffboardNavigation() && !ViagoSingleton.getInstance().isInternetConnectionAvailable(this)) {
	    	manager.addErrorMessage(ErrorMessageManager.CONNECTION_LOST_ERROR_MESSAGE);
	    } else {
	    	manager.removeErrorMessage(ErrorMessageManager.CONNECTION_LOST_ERROR_MESSAGE);
	    }
	    runOnUiThread( new Runnable() {
			@Override
			public void run() {
				updateNavState(navInfo);
			}
		});
	}

    public PoiCategoryUtils.ViagoPoiCategory getSelectedPoiCategory() {
        // Assumes a fragment is attached.
        return mMapFragment.getPoiCategoryLayer();
    }
    
    public void showSafetyCamReportWidget(){
    	if(mMapStateManager != null) {
    		mMapStateManager.showSafetyCamReportWidget();
    	}
    }

    @Override
    public void browseModeRotateMap(float angle) {
       // Compass rotations are passed on only in browse mode and dropped otherwise.
       if(isBrowseMapState){
            mMapStateManager.updateCompassDirection( angle );
        } 
    } 

	public void resetCompassAction() {
		// Requires the current manager to be a BrowseMapStateManager; with any other manager the
		// cast throws ClassCastException.
		mMapFragment.resetCompass();
		((BrowseMapStateManager) mMapStateManager).updateMapOrientationButtonCompassReset();
	}
	
	private void startDownloadManager() {
        // Clears the promo-download flag before opening the download screen, so the screen opens
        // once per request.
        ViagoPrefsManager.writeBooleanSharedValue(this.getApplicationContext(), "generic_prefs", "generic_prefs.PREF_KEY_PROMO_CODE_DOWNLOAD_REQUIRED", false);
        Intent downloadIntent = new Intent(this, GroupedContentDownloadActivity.class);
        startActivity(downloadIntent);
    }
	
	//JCV Controller widget 
	@Override
	public void showJCV(Object jcv) {
		// The widget calls below go to whichever state manager is current at the time of the call,
		// so they follow mode changes.
		Log.d(LOGTAG," .showJCV(): ");
		getCurrentMapStateManager().showJCV(jcv);
	}

	@Override
	public void hideJCV() {
		Log.d(LOGTAG," .hideJCV(): ");
		getCurrentMapStateManager().hideJCV();
	}

	@Override
	public void showALG(int height, int width) {
		getCurrentMapStateManager().showALG(getResources().getConfiguration(), height, width);
	}

	@Override
	public void addSpeedCamAlertFragment() {
		// Add requests are ignored once the activity is destroying or finishing; remove requests
		// are always passed on.
		if(!isDestroying && !this.isFinishing()) {
			getCurrentMapStateManager().addSpeedCamAlertFragment();
		}
	}

	@Override
	public void removeSpeedCamAlertFragment() {
		getCurrentMapStateManager().removeSpeedCamAlertFragment();
	}
	
	@Override
	public void newALGCommand(int guidQueueIndex) {
		getCurrentMapStateManager().handleAlgCommand(guidQueueIndex);
	}
	
	@Override
	public void addSchoolZoneAlertFragment() {
		if(!isDestroying && !this.isFinishing()) {
			getCurrentMapStateManager().addSchoolZoneAlertFragment();
		}
	}

	@Override
	public void removeSchoolZoneAlertFragment() {
		getCurrentMapStateManager().removeSchoolZoneAlertFragment();
	}

	@Override
	public void showMultimodalRoute(OtaRouteWrapper otaRouteWrapper, boolean toAutoZoom) {
		// Multimodal display calls reach the fragment only when one is attached.
		if (mMapFragment != null) {
			mMapFragment.showMultimodalRoute(otaRouteWrapper, toAutoZoom);
		}
	}
	
	@Override
	public void updateRouteLeg(int routeLeg) {
		if (mMapFragment != null) {
			mMapFragment.updateRouteLeg(routeLeg);
		}
	}

	@Override
	public void showPlaceOnMap(Place position) {
		if (mMapFragment != null) {
			mMapFragment.centerMap(position);
		}
	}

	@Override
	public void updateTransitIcons(int currentTransitModeIcon, int nextTransitModeIcon, int transitTypeIcon) {
		// Transit icons update only while the multimodal manager is current.
		if (mMapStateManager != null && mMapStateManager instanceof MultimodalNavigationStateManager) {
			((MultimodalNavigationStateManager)mMapStateManager).updateTransitIcons(currentTransitModeIcon, nextTransitModeIcon, transitTypeIcon);
		}
	}

	@Override
	public void showCompasCalibrationWarningMessage() {
		// Shows the calibration warning through showUserMessage under a fixed tag.
		DialogFragment frag = CalibrationWarningDialogFragment.newInstance();
		showUserMessage(frag, CALIBRATION_WARNING_TAG);
	}

}
