package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.DayNightManager;
import com.garmin.android.apps.viago.hybrid.ItineraryItemWrapper;
import com.garmin.android.apps.viago.hybrid.MapOrientation;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.map.addons.AbstractJCVManager;
import com.garmin.android.apps.viago.map.HybridSettingsMapper;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.traffic.TrafficPollingService;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoute;
import com.garmin.android.obn.client.location.PlaceType;
import com.garmin.android.obn.client.location.PlaceUtils;
import com.garmin.android.obn.client.mpm.MapUtil;
import com.garmin.android.obn.client.mpm.MercatorProjection;
import com.garmin.android.obn.client.mpm.RouteTracker;
import com.garmin.android.obn.client.mpm.opengl.MapTileCache;
import com.garmin.android.obn.client.mpm.opengl.MapTileRenderer;
import com.garmin.android.obn.client.mpm.opengl.OpenGlMapBuilder;
import com.garmin.android.obn.client.mpm.opengl.OpenGlMapRenderer;
import com.garmin.android.obn.client.mpm.opengl.OpenGlMapView;
import com.garmin.android.obn.client.mpm.opengl.PoiProvider;
import com.garmin.android.obn.client.mpm.opengl.RenderedTileManager;
import com.garmin.android.obn.client.mpm.pois.MapLayerManager;
import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;
import com.garmin.android.obn.client.mpm.vector.ZoomLevelResolver;
import com.garmin.android.obn.client.nav.NavConstants;
import com.garmin.android.obn.client.nav.NavigationListener;
import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.service.nav.Maneuver;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.settings.SettingsHelper;
import com.garmin.android.obn.client.util.math.SemicircleMath;

import java.util.Arrays;
import java.util.List;

/**
 * Base fragment for off-board maps.
 * 
 * Everything having a direct relation to drawing is done by the OpenGL classes, 
 * this class only passes on the relevant information to the OpenGL classes.
 */
public abstract class AbstractOffboardMapFragment extends AbstractMapFragment 
        implements SurfaceHolder.Callback, OpenGlMapView.OnMapGestureListener, Handler.Callback, 
        NavigationListener, DayNightManager.DayNightMapListener, PoiProvider, MapLayerManager.MapLayerUpdateListener {

    /** Divisor applied to the fling velocity */
    private static final int FLING_FACTOR = 3;

    /** The max latitude the map can move to (in decimal degrees) */
    private static final double MAX_LAT = 75f;

    /** The min latitude the map can move to (in decimal degrees) */
    private static final double MIN_LAT = -60f;

    /** The min longitude the map can move to (in decimal degrees) */
    private static final double MIN_LON = -180f;

    /** The max longitude the map can move to (in decimal degrees) */
    private static final double MAX_LON = 180f;

    /** Message for fling */
    private static final int MESSAGE_FLING = 526;

    /** Bundle key for panning status*/
    private static final String PANNING_BUNDLE_KEY = "panning";
    
    /** Bundle key for panning position*/
    private static final String PANNING_POSITION_BUNDLE_KEY = "panning.position";  
    
    /** Bundle key for panning heading */
    private static final String PANNING_HEADING_BUNDLE_KEY = "panning.heading"; 
    
    /** Bundle key for current position*/
    private static final String CURRENT_POSITION_BUNDLE_KEY = "current.position";  
    
    /** Bundle key for current heading */
    private static final String CURRENT_HEADING_BUNDLE_KEY = "current.heading";
    
    /** Bundle key for reference place*/
    private static final String REFERENCE_PLACE_BUNDLE_KEY = "reference_place";

    /** Bundle key for zoom level*/
    private static final String ZOOM_BUNDLE_KEY = "zoom";

    /** Bundle key for map orientation */
    private static final String MAP_ORIENTATION_BUNDLE_KEY = "map_orientation";

    /** Bundle key for JCV guidance point */
    private static final String JCV_GUIDANCE_POINT_BUNDLE_KEY = "jcv_guidance_point";

    /** Marks that no JCV guidance point is stored */
    private static final int INVALID_JCV_GUIDANCE_POINT = Integer.MIN_VALUE;

    /** Pinch threshold */
    private static final float PINCH_THRESHOLD = 1.25f;

    /** Half size of the tap selection area, in density independent pixels */
    private static final int SELECT_BUFFER = 25;

    /** Degree/Rad constant */
    private static final float RAD_TO_DEG = (float) (360 / (Math.PI * 2));

    /**
     * Radians / degree constant.
     */
    private static final float DEG_TO_RAD = (float) ((Math.PI * 2) / 360);

    /**
     * The number of zoom levels available
     */
    protected static final int ZOOM_LEVEL_COUNT = 17;

    /**
     * Ordered list of usable zoom levels, from farthest out (index 0) to closest
     * in (index ZOOM_LEVEL_COUNT - 1).
     */
    private static final MapZoomIndex[] MERCATOR_ZOOM_LEVELS = {
        MapZoomIndex.MAP_R600, // 0
        MapZoomIndex.MAP_R300, // 1
        MapZoomIndex.MAP_R200, // 2
        MapZoomIndex.MAP_R100, // 3
        MapZoomIndex.MAP_R50, // 4
        MapZoomIndex.MAP_R25, // 5
        MapZoomIndex.MAP_R10, // 6
        MapZoomIndex.MAP_R5, // 7
        MapZoomIndex.MAP_R2_5, // 8
        MapZoomIndex.MAP_R1_2, // 9
        MapZoomIndex.MAP_R0_6, // 10
        MapZoomIndex.MAP_R0_3, // 11
        MapZoomIndex.MAP_R1000MU, // 12
        MapZoomIndex.MAP_R500MU, // 13
        MapZoomIndex.MAP_R250MU, // 14
        MapZoomIndex.MAP_R100MU, // 15
        MapZoomIndex.MAP_R50MU // 16
    };

    /** Maps a MapZoomIndex ordinal to an index into MERCATOR_ZOOM_LEVELS */
    private static int[] ZOOM_INDICES = new int[] {
        16, 16, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0
    };

    private static final String LOG_TAG = AbstractOffboardMapFragment.class.getSimpleName();
    
    /** The map OpenGL view. */
    protected OpenGlMapView mMapView;

    /** The map graphics builder. */
    protected OpenGlMapBuilder mMapBuilder;

    /** Does the map need to center on the current location. */
    private boolean mFollowVehicle;

    /** MapRenderer */
    private OpenGlMapRenderer mMapRenderer;
    
    /** True is the map is in 3D view. */
    private boolean mTilt3D = false;

    /**
     * The current scale of the map, used only when scaling. Don't use this value
     * when calculating for other uses.
     */
    private float mMapScale = 1.0f;

    /** A place representing the current map's center */
    private Place mReferencePlace;

    /** True while the map is panned away from the vehicle */
    private boolean mPanning;
    
    /** Keeps track of the amount of time the pointer has been down */
    private long mLastPointerDown;

    /** Save the x position of the when the pointer first went down */
    private float mXPosition;

    /** Save the y position of the when the pointer first went down */
    private float mYPosition;

    /** Position of pan when touch action is up */
    private final Position mPanningPosition = new Position();

    /** Heading of pan when touch action is up */
    private float mPanningHeading;
    
    /** Current vehicle position */
    private final Position mCurrentPosition = new Position();
    
    /** Current vehicle heading */
    private float mCurrentHeading;
    
    /** The selector bitmap offset in map units */
    private int mXOffset, mYOffset;

    /** Scroller */
    private Scroller mScroller;

    /** Used for handling fling messages */
    private Handler mScrollHandler;

    /** Keeps track of last fling point*/
    private int mLastFlingY, mLastFlingX;

    /** Is a fling in progress at the moment? */
    private boolean mScrolling;

    /** Tracking mode */
    private int mTrackMode;

    /** Density */
    private float mDensity;

    /** Keep track of primary pointer and secondary pointer separately */
    private boolean mPrimaryDown = false, mSecondaryDown = false;

    /** True is a pinch is happening, false if otherwise */
    private boolean mShouldZoom = false;

    private MapTileRenderer mTileRenderer;

    private MapTileCache mCache;

    /**
     * Requested zoom level index.
     */
    private int mProposedZoomLevel = -1;

    /** The route that's currently being navigated */
    private Route mRoute;

    private NavigationManager mNavMgr;

    /**
     * MapRotation. Initial value is -1 meaning no preference has been read
     * regardless of navigation status
     */
    private int mMapOrientation = -1;

    private boolean mShowTrafficIcons;

    /**
     * Resolves the zoom level to use for automatic zoom while navigating.
     */
    private ZoomLevelResolver mZoomLevelResolver = new ZoomLevelResolver();

    /**
     * Current autoZoom level
     */
    private int mAutoZoomLevel = -1;

    /**
     * Temporary JCV guidance point
     */
    private int mTempJCVTurnWarning = INVALID_JCV_GUIDANCE_POINT;

    private RouteTracker mRouteTracker;

    private int mVehiclePreference;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // This must run before initMapRelated, which reads mProposedZoomLevel through getZoomIndex
        // when seeding the builder.
        restoreSavedInstanceState(savedInstanceState);

        // get notified if we switch to day or night map
        ViagoSingleton.getInstance().getDayNightManager().addDayNightMapListener(this);
        
        Context context = getActivity();

        return initMapRelated(context, inflater, container, savedInstanceState);
    }

    private View initMapRelated(Context context, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = null;
        // Without a context nothing is built, and null is returned as the view.
        if (context != null) {
            Activity activity = getActivity();
            
            if (activity != null && !activity.isFinishing()) {
                ViagoSingleton.getInstance().getNavInfoManager().onOffboardMapFragmentStarted();
            }

            mDensity = getResources().getDisplayMetrics().density;

            mScroller = new Scroller(context);
            // Fling loop: every 10 ms, the change since the last Scroller position is passed to
            // onPan. When the Scroller finishes, the pan position is committed with moveTo. If
            // panning has ended in the meantime (snapToCurrentLocation), the loop stops without
            // rescheduling.
            mScrollHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MESSAGE_FLING) {
                        if (mPanning) {
                            if (mScroller.computeScrollOffset()) {

                                int dx = mLastFlingX - mScroller.getCurrX();
                                int dy = mLastFlingY - mScroller.getCurrY();

                                onPan(dx, dy);

                                mLastFlingX = mScroller.getCurrX();
                                mLastFlingY = mScroller.getCurrY();

                                // Send message
                                sendEmptyMessageDelayed(MESSAGE_FLING, 10);
                            } else {
                                mScrolling = false;
                                onUserInteractionEnded();
                                moveTo(mPanningPosition.lat, mPanningPosition.lon,
                                        mPanningHeading, false);

                            }
                        } else {
                            onUserInteractionEnded();
                        }
                    }
                }
            };

            mCache = new MapTileCache(context);
            final RenderedTileManager tileMgr = new RenderedTileManager(context);
            final MapTileRenderer tileRenderer = new MapTileRenderer(context.getApplicationContext(), 
                    tileMgr, mCache);
            final OpenGlMapRenderer mapRenderer = new OpenGlMapRenderer(tileMgr);
            
            int vehicle = SettingsHelper.getIntSetting(context, "vehicle", 0);
            if (vehicle == 2) {
                // use the vehicle that was used last
                vehicle = SettingsHelper.getIntSetting(context, "vehicle_last_used", 0);
            }
            mVehiclePreference = vehicle;
            
            String vehFilename = SettingsHelper.getVehiclePath(context, vehicle);
            
            final OpenGlMapBuilder builder = new OpenGlMapBuilder(context, mapRenderer, tileRenderer,
                    this, vehFilename); 
            
            mMapBuilder = builder;
            mMapRenderer = mapRenderer;
            mTileRenderer = tileRenderer;

            mNavMgr = MapLib.getNavigationManager();

            mFollowVehicle = true;
            // inflate view to parse any custom layout
            rootView = super.onCreateView(inflater, container, savedInstanceState);

            mMapView = (OpenGlMapView) rootView.findViewById(R.id.map);
            // This fragment receives surfaceCreated, surfaceChanged and surfaceDestroyed, which
            // start, resize and stop the builder.
            mMapView.getHolder().addCallback(this);

            // views for Map activity
            if (!isStaticMap()) {
                // register touch events
                mMapView.setGestureListener(this);
                mMapView.setOnTouchListener(this);
            } else {
                // disable gesture detection
                mMapView.setClickable(false);
                mMapView.setFocusable(false);
                mMapView.setFocusableInTouchMode(false);

                // register the extra map view to go back on tap
                View viewDummyTransparent = rootView.findViewById(R.id.rr_view_dummy_transparent);
                // Static maps send taps to a transparent overlay instead of the map view.
                viewDummyTransparent.setOnClickListener(this);
            }
            
            mMapView.setRenderer(mapRenderer);
            mMapBuilder.updateZoomIndex(this.getZoomIndex(), 1.0f, false);
            
            // Navigation callbacks are requested on the main looper.
            mNavMgr.requestNavigationUpdates(this, context.getMainLooper());

            // Use the day or night colors of the map
            mMapBuilder.setColorMode(ViagoSingleton.getInstance().getDayNightManager().isMapDayTime());
            
            mZoomLevelResolver.setAutoZoom(MapSettings.AutoZoom.get(getActivity()));
        }
        return rootView;
    }

    private void restoreSavedInstanceState(Bundle bundle) {
        // -1 marks that no zoom was saved.
        int zoom = -1;
        if (bundle != null) {
            mPanning = bundle.getBoolean(PANNING_BUNDLE_KEY);
            Position position = bundle.getParcelable(PANNING_POSITION_BUNDLE_KEY);
            mPanningPosition.set(position);
            mPanningHeading = bundle.getFloat(PANNING_HEADING_BUNDLE_KEY);
            position = bundle.getParcelable(CURRENT_POSITION_BUNDLE_KEY);
            mCurrentPosition.set(position);
            mCurrentHeading = bundle.getFloat(CURRENT_HEADING_BUNDLE_KEY);
            mReferencePlace = bundle.getParcelable(REFERENCE_PLACE_BUNDLE_KEY);
            zoom = bundle.getInt(ZOOM_BUNDLE_KEY, -1);
            mMapOrientation = bundle.getInt(MAP_ORIENTATION_BUNDLE_KEY, -1);
            mTempJCVTurnWarning = bundle.getInt(JCV_GUIDANCE_POINT_BUNDLE_KEY);
        }

        // getInitialZoom returns a MapZoomIndex. ZOOM_INDICES turns its ordinal into an index into
        // MERCATOR_ZOOM_LEVELS.
        if (zoom == -1) {
            // Fall back to the initial zoom level
            zoom = ZOOM_INDICES[getInitialZoom().ordinal()];
        }
        mProposedZoomLevel = zoom;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putBoolean(PANNING_BUNDLE_KEY, mPanning);
        bundle.putParcelable(PANNING_POSITION_BUNDLE_KEY, mPanningPosition);
        bundle.putFloat(PANNING_HEADING_BUNDLE_KEY, mPanningHeading);
        bundle.putParcelable(CURRENT_POSITION_BUNDLE_KEY, mCurrentPosition);
        bundle.putFloat(CURRENT_HEADING_BUNDLE_KEY, mCurrentHeading);
        bundle.putParcelable(REFERENCE_PLACE_BUNDLE_KEY, mReferencePlace);
        bundle.putInt(ZOOM_BUNDLE_KEY, mProposedZoomLevel);
        bundle.putInt(MAP_ORIENTATION_BUNDLE_KEY, mMapOrientation);
        bundle.putInt(JCV_GUIDANCE_POINT_BUNDLE_KEY, mTempJCVTurnWarning);
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean map3dBuildingsLayer = HybridSettingsMapper.is3DBuildingsEnabled(getActivity());
        mMapBuilder.setModelsEnabled(map3dBuildingsLayer);

        // 0 = track up, 1 = north up, 2 = 3D
        int mapRotation = 1;
        // Static and turn review maps always use north up. A saved orientation wins over the
        // preferences, and browse mode forces 2D north up.
        if (!isStaticMap() && !isTurnReviewMap()) {
            if (mMapOrientation >= 0) {
                mapRotation = mMapOrientation;
            } else {
                // load map rotation setting if have not done that yet
                Integer orientation;
                if (NavigationUtils.isPedestrianNavigating()) {
                    orientation = MapSettings.PedestrianOrientation.get(getActivity());
                } else {
                    orientation = MapSettings.Orientation.get(getActivity());
                }
                  if (isMapBrowseMode()) {
                      // make sure in Map Browse mode the map is in 2D
                    mapRotation = 1;
                } else {
                    mapRotation = getOffboardMapOrientation(MapOrientation.getMapOrientation(orientation) );
                }
            }
        }
        // Only value 2 turns on the 3D tilt.
        mTilt3D = (mapRotation == 2);
        mMapBuilder.setMapView(mapRotation);

        mMapBuilder.notifyNewPois();

        // Reloading tiles on every resume
        mMapBuilder.refreshTiles();

        String vehicpath = 
                PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("vehicle_icon_auto", null);
        if (vehicpath != null) {
            mMapBuilder.updateVehicle(vehicpath);
        }
        
        mMapBuilder.updateVehicleHighlighted(false);

        // Reset the colorMode for the MapBuilder and MapTileRenderer (0 = day, 1 = night)
        mTileRenderer.setModelsEnabled(map3dBuildingsLayer);
        mTileRenderer.setColorMode(ViagoSingleton.getInstance().getDayNightManager().isMapDayTime() ? 0 : 1);
        mMapBuilder.setColorMode(ViagoSingleton.getInstance().getDayNightManager().isMapDayTime());

        mMapView.onResume();
        
        // Static maps recenter on their place. Other maps move the vehicle to the last known
        // location.
        Place referencePlace = this.getPlaceToShow();
        if (isStaticMap() && referencePlace != null) {
            // Reset map position
            setReferencePlace(referencePlace);
            onMapCenter(referencePlace.getLatitude(), referencePlace.getLongitude(), 0f, false);
        } else {
            // Reset current location if available
            Location lastKnown = LocationHelper.getLastKnownLocation(getActivity());
            if (lastKnown != null) {
                updateLocation(lastKnown);
            }
        }
        
        // This runs after the location reset, so a restored pan position is what stays centered.
        if (mPanning) {
            onPanStarted();
            onMapCenter(mPanningPosition.lat, mPanningPosition.lon, mPanningHeading, false);
        }
        
        // This listener is removed again in onPause.
        MapLib.getMapLayerManager().addListener(this, null);
        
        mZoomLevelResolver.setAutoZoom(MapSettings.AutoZoom.get(getActivity()));
        
        showTrafficIcons(shouldShowTrafficIcons());
    }
    
    @Override
    public void onPause() {
        super.onPause();

        MapLib.getMapLayerManager().removeListener(this);
        
        // Pause the surface view
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is cleared first so the waiting threads in updateMapWithZoom and surfaceChanged
        // stop polling.
        mMapRenderer = null;
        // unbind needs the activity, which is only available while the fragment is added.
        if (isAdded()) {
            mCache.unbind(getActivity());
        }
        
        if (mNavMgr != null ) {
            // This stops the navigation updates requested in initMapRelated.
            mNavMgr.removeUpdates(this);
        }

        if (mMapView != null) {
            mMapView.getHolder().removeCallback(this);
        }

        // Release the map resources on a background thread
        final OpenGlMapView mapView = mMapView;
        final OpenGlMapBuilder mapBuilder = mMapBuilder;
        final MapTileRenderer tileRenderer = mTileRenderer;
        Thread cleanup = new Thread(new Runnable() {
            @Override
            public void run() {
                if (mapBuilder != null) {
                    mapBuilder.destroy();
                }
                if (mapView != null) {
                    mapView.onDestroy();
                }
                if (tileRenderer != null) {
                    tileRenderer.destroy();
                }
            }
        });
        cleanup.start();

        // Clear references so image objects can be GCed
        mMapView = null;
        mMapBuilder = null;
        mTileRenderer = null;

        // Remove daynightmap listener
        ViagoSingleton.getInstance().getDayNightManager().removeDaynightMapListener(this);
    }

    protected void onUserInteractionStarted() {
    }

    protected void onUserInteractionEnded() {
    }

    private void stopScrolling() {
        // This stops the fling and commits the last pan position. removeMessages drops any queued
        // fling step, so onPan is not called again.
        mScroller.forceFinished(true);
        mScrolling = false;
        mScrollHandler.removeMessages(MESSAGE_FLING);

        onUserInteractionEnded();
        moveTo(mPanningPosition.lat, mPanningPosition.lon, mPanningHeading, false);
    }
    
    /**
     * @return Get the current map position.
     */
    protected Position getMapPosition() {
        // The precedence is the panning position, then the reference place, then the vehicle. The
        // panning and vehicle cases return the field itself rather than a copy, so callers that
        // write to it change fragment state.
        Position position = mPanning ? mPanningPosition :
                mReferencePlace != null ?
                new Position(mReferencePlace.getLatitude(), mReferencePlace.getLongitude()) :
                    mCurrentPosition;
        return position;
    }

    /**
     * Get the resolution for the current zoom level.
     * 
     * The resolution is the width and height of the map in (1 << resolution) tiles.
     * 
     * @return The resolution for the current zoom level.
     */
    protected int getResolution() {
        // mProposedZoomLevel must lie within 0..16. restoreSavedInstanceState replaces the initial
        // -1 before any view is built.
        return MERCATOR_ZOOM_LEVELS[mProposedZoomLevel].getResolution();
    }
    
    /**
     * Get the approximate meters-per-pixel for the current zoom level.
     * 
     * @return The meters-per-pixel for the current zoom level.
     */
    protected float getMetersPerPixel() {
        // Example: resolution 10 gives a world width of 1024, and 20037508 / 1024 ≈ 19568 meters
        // per pixel. Each step up in resolution halves the value.
        int metersPerTile = 20037508;
        int resolution = getResolution();
        int width = 1 << resolution;
        
        float metersPerPixel = metersPerTile/((float)width);
        
        return metersPerPixel;
    }
    
    /**
     * Get the zoom level for the provided meters-per-pixel.
     * 
     * @param metersPerPixel The meters-per-pixel to find the zoom level for.
     * @return The index of the matching zoom level.
     */
    protected int getZoomFromMetersPerPixel(float metersPerPixel) {
        
        // This is the inverse of getMetersPerPixel. Example: 10000 m/px gives a factor of about
        // 2003.75. Its log2 is about 10.97, and the int cast truncates it to resolution 10.
        float screenResolutionFactor = 20037508f/metersPerPixel;
        
        double doubleResolution = Math.log(screenResolutionFactor)/Math.log(2);
        
        int resolution = (int) doubleResolution;
        
        int zoom = 1;
        // The loop stops at the first level whose resolution exceeds the target, then steps back
        // one. This gives the closest level that is not finer than the target, and it relies on
        // resolutions growing with the index. The result is never below 0, and if no level exceeds
        // the target the result is 16.
        for ( ; zoom < MERCATOR_ZOOM_LEVELS.length; zoom++) {
            int minZoom = MERCATOR_ZOOM_LEVELS[zoom].getResolution();
            if (minZoom <= resolution) {
                continue;
            }
            break;
        }
        zoom--;
        
        return zoom;
    }
    
    /**
     * @return True if the map is currently in 3D mode.
     */
    @Override
    public boolean getTilt3D() {
        return mTilt3D;
    }

    /**
     * @return The heading of the map. If previously panning, then panning heading is returned. Otherwise
     * current heading is returned, or 0 if track mode is NorthUp.
     */
    protected float getMapHeading() {
        // The heading is only used for zoom indexes ordered before MAP_R50. At MAP_R50 and beyond,
        // the map is drawn north up. Track mode 1 matches north up from getOffboardMapOrientation.
        float heading = 0;

        // if we're zoomed in
        if (getZoomIndex().compareTo(MapZoomIndex.MAP_R50) < 0) {
            if (mPanning) {
                heading = mPanningHeading;
            } else {
                // track mode 1 is north up
                heading = mTrackMode == 1 ? 0 : mCurrentHeading;
            }
        }
        
        return heading;
    }

    /**
     * Move to the provided coordinates.
     * 
     * @param lat The latitude to move to.
     * @param lon The longitude to move to.
     * @param heading The heading to move to.
     * @param animate True to animate the move or false to instantaneously move.
     */
    protected void moveTo(int lat, int lon, float heading, boolean animate) {
        
        // onPanStarted fires only on the transition into panning. Later moves just update the
        // stored pan position and heading.
        if (!mPanning) {
            // start panning
            onPanStarted();
        }
        mPanning = true;     
        mPanningPosition.set(lat, lon);
        mPanningHeading = heading;     
        onMapCenter(lat, lon, heading, animate);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MESSAGE_FLING) {
            if (mPanning) {
                if (mScroller.computeScrollOffset()) {

                    int dx = mLastFlingX - mScroller.getCurrX();
                    int dy = mLastFlingY - mScroller.getCurrY();

                    onPan(dx, dy);

                    mLastFlingX = mScroller.getCurrX();
                    mLastFlingY = mScroller.getCurrY();

                    // Send message
                    mScrollHandler.sendEmptyMessageDelayed(MESSAGE_FLING, 10);
                } else {
                    mScrolling = false;
                    onUserInteractionEnded();
                    moveTo(mPanningPosition.lat, mPanningPosition.lon, mPanningHeading, false);

                }
            } else {
                onUserInteractionEnded();
            }
            return true;
        }

        return false;
    }

    protected MapZoomIndex getZoomIndex() {
    	return MERCATOR_ZOOM_LEVELS[mProposedZoomLevel];
    }

    @Override
    public void zoomIn() {
        // Index 16 is the closest level, and zooming past it is ignored. Manual zoom turns auto
        // zoom off until the preference is reloaded in onResume or stopNavigation.
        int newZoomLevel = mProposedZoomLevel + 1;
        if (newZoomLevel < ZOOM_LEVEL_COUNT) {
            // turn off automatic zoom when user touches zoom button
            mZoomLevelResolver.setAutoZoom(false);
            setZoom(newZoomLevel, true, true);
        }
    }

    @Override
    public void zoomOut() {
        int newZoomLevel = mProposedZoomLevel - 1;
        if (newZoomLevel >= 0) {
            // turn off automatic zoom when user touches zoom button
            mZoomLevelResolver.setAutoZoom(false);
            setZoom(newZoomLevel, true, true);
        }
    }

    /**
     * Increase or decrease zoom level.
     * @param diff The difference to zoom by.
     */
    protected void zoomBy(int diff) {
        int newZoomLevel = mProposedZoomLevel + diff;
        // This clamps to 0..16 and, unlike zoomIn and zoomOut, leaves auto zoom on.
        if (newZoomLevel > 16) {
            newZoomLevel = 16;
        } else if (newZoomLevel < 0) {
            newZoomLevel = 0;
        }
        setZoom(newZoomLevel, true, false);
    }

    /**
     * Update map on map scale
     */
    protected void onMapScale() {
        mMapBuilder.updateZoomIndex(getZoomIndex(), getMapScale(), false);
    }

    /**
     * Update the map with the current location.
     * @param location The location to update the map with.
     */
    protected void updateLocation(Location location) {

        int lat = SemicircleMath.decmalToSemicircle(location.getLatitude());
        int lon = SemicircleMath.decmalToSemicircle(location.getLongitude());
        
        // The heading is refreshed only when a compass exists. Otherwise the last value is reused.
        if (null != mCompass) {
            mCurrentHeading = mCompass.getCurrentHeading();
        }

        mMapBuilder.updateLocation(lat, lon,
                location.getAccuracy(), mCurrentHeading, location.getSpeed(),
                null != mCompass && mCompass.isCompassValid());
        
        mCurrentPosition.set(lat, lon);
    }

    /**
     * Update the current heading from the compass.
     * @param heading The current heading of the compass, 0 to 359.
     */
    @Override
    public void updateHeading(float heading) {

        if (null != mCompass) {
            mCurrentHeading = mCompass.getCurrentHeading();
        }
    }

    /**
     * @return The zoom level for this map. Subclasses can override this method
     * to select another zoom level.
     */
    protected MapZoomIndex getInitialZoom() {
        return MapZoomIndex.MAP_R500MU;
    }

    /**
     * Handle when the map begins panning.
     */
    protected void onPanStarted() {
        // To be implemented by subclass.
    }
    
    /**
     * Handle when the map stops panning.
     */
    protected void onPanEnded() { 
        // To be implemented by subclass.
    }
   
    /**
     * Center the map on the provided position.
     * 
     * @param lat to center on in semi-circles
     * @param lon to center on in semi-circles
     * @param heading current map heading
     * @param animate the map if true
     */
    protected void onMapCenter(final int lat, final int lon, final float heading, final boolean animate) {
        // No horizontal offset.
        mXOffset = 0;
        mYOffset = 1;

        // Without a builder nothing moves and mFollowVehicle keeps its value. Any recenter through
        // the builder stops following the vehicle.
        if (mMapBuilder != null) {
            mMapBuilder.updateMapCenter(lat, lon, heading, mXOffset, mYOffset, animate);
            mFollowVehicle = false;
        }
    }
    
    /**
     * Set the zoom level and update the map with it.
     * 
     * @param zoomLevel to set
     */
    protected void setZoom(int zoomLevel, boolean showProgress, boolean animate) {
        // showProgress is not read here.
        mProposedZoomLevel = zoomLevel;
        updateMapWithZoom(getZoomIndex(), animate);
    }
    
    /**
     * Update the map with the provided zoom level.
     * 
     * @param zoomIdx The zoom level to use to update the map.
     * @param animate True to animate the zoom change.
     */
    protected void updateMapWithZoom(MapZoomIndex zoomIdx, boolean animate) {
        // Update the graphics builder with a new zoom
        mMapBuilder.updateZoomIndex(zoomIdx, getMapScale(), animate);

        // Wait until the renderer has taken the new state, then keep the
        // map center inside the allowed bounds.
        Thread limitAfterZoomThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // This polls every 10 ms until the renderer has taken the new zoom. onDestroy sets
                // mMapRenderer to null, which also ends the loop. An interrupt is ignored and
                // polling continues.
                while (mMapRenderer != null && !mMapRenderer.stateChanged()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                }

                // Any exception, including one from limitPosition, leaves the map where it is.
                try {
                    int[] newCoords = new int[2];
                    Position position = getMapPosition();
                    limitPosition(position.lat, position.lon,
                            newCoords);
                    
                    // only move to the new position if the center position has actually changed
                    if (position.lat != newCoords[0]
                            || position.lon != newCoords[1]) {
                        // getMapPosition can return the mPanningPosition or mCurrentPosition field
                        // itself, so these writes update that state directly.
                        position.lat = newCoords[0];
                        position.lon = newCoords[1];
                        // onMapCenter clears mFollowVehicle. The earlier value is kept here so
                        // following can resume after the correction.
                        boolean following = mFollowVehicle;
                        onMapCenter(position.lat, position.lon, getMapHeading(), false);
                        if (following) {
                            followVehicle();
                        }
                    }
                } catch (Exception e) {}
            }
        });

        limitAfterZoomThread.start();
    }

    /**
     * @return The current map scale being used.
     */
    protected float getMapScale() {
        return mMapScale;
    }

    @Override
    public void reviewRoute() {
        super.reviewRoute();

        // Display route overview after we've loaded the route data
        if (mRoute != null) {
            showRouteOverview(mRoute);
        }
    }

    
    @Override
    public void refreshMapTheme() {

        if (null != mMapBuilder) {
            mMapBuilder.refreshTiles();
        }

        if (null != mMapView) {
            mMapView.onPause();
            mMapView.onResume();
        }
    }
    
    @Override
    public void rebuildAll(boolean clearCache) {
        if (mMapBuilder != null) {
            mMapBuilder.rebuildAll(clearCache);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hide any pop up bubbles that are displayed. We have to hide the bubble explicitly since
        // we can't assign an OnClickListener to the surfaceview since it would prevent other touch listeners
        // i.e. GestureDetectors from receiving calls.
        hideMapBubble();
        
        // find if it is time to zoom the map
        int action = event.getActionMasked();
        // This detects a quick two-finger tap, which zooms out. The second finger must land within
        // 150 ms of the first, and the lift must come within 400 ms of the second landing. This
        // listener only reads events and always returns false, so the gesture detectors still
        // receive them.
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                
                mLastPointerDown = System.currentTimeMillis();
                mPrimaryDown = true;
                mXPosition = event.getX();
                mYPosition = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                
                // check if secondary pointer is already down
                // happens when the user presses and hold the secondary pointer button
                // during that time they might touch the primary which is ok
                if(true == mSecondaryDown) {
                    // A second pointer-down while one is already counted cancels the zoom.
                    mShouldZoom = false;
                    
                }
                // ensure that there is no delay between button presses
                else if((System.currentTimeMillis() - mLastPointerDown) < 150 ) {
                    
                    // The timer restarts here, so the 400 ms lift window counts from the second
                    // finger.
                    mLastPointerDown = System.currentTimeMillis();
                    mSecondaryDown = true;
                    mShouldZoom = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Holding longer than 400 ms cancels the two-finger zoom.
                if(System.currentTimeMillis() - mLastPointerDown > 400) {
                    
                    mShouldZoom = false;
                }
                // either pointer cancels out the a zoom
                else if(true == mShouldZoom && !mPrimaryDown) {
                    // The zoom fires here only when the primary finger is already up. Otherwise it
                    // waits for ACTION_UP.
                    zoomOut();
                    mShouldZoom = false;
                }
                mSecondaryDown = false;
                break;
            case MotionEvent.ACTION_UP:
                // if someone is lifting the primary finger up
                if(System.currentTimeMillis() - mLastPointerDown > 400) {
                    // A press is passed to onTap only if it was held longer than 400 ms and
                    // released within 10 px of where it went down. Shorter presses are not passed
                    // on from here.
                    final float finalX = event.getX();
                    final float finalY = event.getY();

                    // only a release close to the initial position is considered a tap
                    if ((Math.abs(finalX - mXPosition) < 10) && (Math.abs(finalY - mYPosition) < 10)) {
                        
                        onTap(event.getX(), event.getY());
                    }

                    mShouldZoom = false;
                }
                // if the secondary finger is still down, we should not zoom
                else if(false == mSecondaryDown && true == mShouldZoom) {
                    
                    // With the secondary finger already lifted, the last finger up completes the
                    // two-finger tap.
                    zoomOut();
                    mShouldZoom = false;
                    
                }
                mPrimaryDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float finalX = event.getX();
                final float finalY = event.getY();

                // check if the pointer moved more than 10 px off
                if ((Math.abs(finalX - mXPosition) > 10) || (Math.abs(finalY - mYPosition) > 10)) {
                    // Map panned by over 10px in either the x or y direction, stop tracking events.
                    mShouldZoom = false;
                    // Clearing both pointer flags means a drag can no longer turn into a
                    // two-finger tap later in the same gesture.
                    mPrimaryDown = false;
                    mSecondaryDown = false;
                }
                break;
        }
        
        super.onTouch(v, event);

        return false;
    }

     @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        // The builder gets the new size before the correction thread starts waiting for it.
        mMapBuilder.setViewSize(width, height);

        // Wait until the renderer has taken the new size, then keep the
        // map center inside the allowed bounds.
        Thread limitAfterResizeThread = new Thread(new Runnable() {
            
            @Override
            public void run() {
                // This is the same wait as in updateMapWithZoom, here for the new view size.
                while (mMapRenderer != null && !mMapRenderer.stateChanged()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                }
                
                try {
                	int[] newCoords = new int[2];
                	Position position = getMapPosition();
                    limitPosition(position.lat, position.lon,
                    		newCoords);
                    
                    // only move to the new position if the center position has actually changed
                    if (position.lat != newCoords[0]
                    		|| position.lon != newCoords[1]) {
                        position.lat = newCoords[0];
                        position.lon = newCoords[1];
                        onMapCenter(position.lat, position.lon, getMapHeading(), false);
                        // Unlike the zoom case, following resumes whenever the center had to move,
                        // whatever the previous follow state.
                        followVehicle();
                    }
                } catch (Exception e) {}
            }
        });
        
        limitAfterResizeThread.start();
     }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mMapBuilder.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mMapBuilder != null) {
            mMapBuilder.stop();
        }
    }

    @Override
    public void onMapGestureStarted() {
        // A new gesture first cancels any running fling, which commits its position.
        if (mScrolling) {
            stopScrolling();
        }
        onUserInteractionStarted();
    }

    @Override
    public void onMapGestureStarted(float x, float y) {
        if (mScrolling) {
            stopScrolling();
        }
        onUserInteractionStarted(x, y);
    }

    protected void onUserInteractionStarted(float x, float y) {
    }

    @Override
    public void onMapGestureEnded() {
        // If we're still scrolling, do not end user interaction yet.
        if (!mScrolling) {
            onUserInteractionEnded();
        }
    }

   /**
    * Limits the panning of the map, so that the visible area of the map stays
    * inside the latitude and longitude bounds of the map.
    * 
    * @param lat - the latitude to set the map center to.
    * @param lon - the longitude to set the map center to.
    * @param newCoors - receives the limited latitude and longitude.
    */
    public void limitPosition(int lat, int lon, int[] newCoors) {
        // bounds the visible map area may reach
        final double minLat = MIN_LAT;
        final double maxLat = MAX_LAT;
        final double minLon = MIN_LON;
        final double maxLon = MAX_LON;
        // newCoors starts as the unchanged position, and each bound below overrides one
        // coordinate. newCoors needs at least two slots: [0] is latitude and [1] is longitude,
        // both in semicircles. mMapRenderer must be set. It is null after onDestroy, and every
        // caller wraps this call in try/catch and keeps the unlimited position when it throws.
        newCoors[0] = lat;
        newCoors[1] = lon;

        int[] screenValueCoors = new int[2];
        int[] screenLat = new int[4]; 
        int[] screenLon = new int[4];
        final Point mapsize = getMapSize();
        
        Point topLeft = new Point();
        Point topRight = new Point();
        Point bottomLeft = new Point();
        Point bottomRight = new Point();

        // View coordinates start at the bottom left, so "bottom" corners use y = 0 and "top"
        // corners use y = map height. onTap and viewCoordsToPosition flip y the same way.
        bottomLeft.x = 0;
        bottomLeft.y = 0;
        topRight.x = mapsize.x;
        topRight.y = mapsize.y;
        bottomRight.x = mapsize.x;
        bottomRight.y = 0;
        topLeft.x = 0;
        topLeft.y = mapsize.y; 

        // insure map is inside visible screen        
        this.mMapRenderer.viewCoordsToPosition(bottomRight.x, bottomRight.y, screenValueCoors);
        screenLat[3] = screenValueCoors[0];
        screenLon[3] = screenValueCoors[1];
        this.mMapRenderer.viewCoordsToPosition(topLeft.x, topLeft.y, screenValueCoors);
        screenLat[2] = screenValueCoors[0];
        screenLon[2] = screenValueCoors[1];
        this.mMapRenderer.viewCoordsToPosition(bottomLeft.x, bottomLeft.y, screenValueCoors);
        screenLat[0] = screenValueCoors[0];
        screenLon[0] = screenValueCoors[1];
        // The longitudes of the bottom left and top right corners are kept apart from the
        // all-corner extremes, so a view crossing the ±180 meridian can be detected.
        int minScreenLon = screenValueCoors[1];
        this.mMapRenderer.viewCoordsToPosition(topRight.x, topRight.y, screenValueCoors);
        screenLat[1] = screenValueCoors[0];
        screenLon[1] = screenValueCoors[1];
        int maxScreenLon = screenValueCoors[1];

        int maxScreenLat = screenLat[0];
        int minScreenLat = screenLat[0];
        int absMaxScreenLon = screenLon[0];
        int absMinScreenLon = screenLon[0];

        for ( int i = 1; i < 4; i++ ){
            if ( screenLat[i] < minScreenLat ){
                minScreenLat = screenLat[i];
            }
            if ( screenLat[i] > maxScreenLat){
                maxScreenLat = screenLat[i];
            }
            if ( screenLon[i] < absMinScreenLon ){
                absMinScreenLon = screenLon[i];
            }
            if ( screenLon[i] > absMaxScreenLon){
                absMaxScreenLon = screenLon[i];
            }   
        }    

        // need to make sure the relative sign of the screen edges is the same max
        if ( ( maxScreenLon < 0 && minScreenLon < 0 ) || ( maxScreenLon > 0 && minScreenLon > 0 ) ){
            // When both edge longitudes share a sign, the view does not cross ±180. The extremes
            // of all four corners are used instead, which also covers a rotated map whose corners
            // are not axis aligned.
            maxScreenLon = absMaxScreenLon;
            minScreenLon = absMinScreenLon;
        }

        int screenSizeLat = maxScreenLat - minScreenLat;
        int screenSizeLon = maxScreenLon - minScreenLon;

        // A max below the min means the view wraps across ±180, so the width is measured the other
        // way round. Example: minScreenLon 170° and maxScreenLon -170° give (180 - 170) + (-170) +
        // 180 = 20°.
        if ( maxScreenLon < minScreenLon ){
            screenSizeLon = SemicircleMath.decmalToSemicircle((maxLon - SemicircleMath.semicircleToDecmal(minScreenLon))
                                + SemicircleMath.semicircleToDecmal(maxScreenLon) - minLon);
        }

        // The second pass builds a box the size of the view, centered on the proposed position,
        // and projects its corners back to coordinates.
        this.mMapRenderer.positionToViewCoords(lat, lon, screenValueCoors);
        int screenCenterx = screenValueCoors[0];
        int screenCentery = screenValueCoors[1];
        bottomLeft.x = screenCenterx - mapsize.x / 2;
        bottomLeft.y = screenCentery - mapsize.y / 2;
        topRight.x = screenCenterx + mapsize.x / 2;
        topRight.y = screenCentery + mapsize.y / 2;
        this.mMapRenderer.viewCoordsToPosition(bottomLeft.x, bottomLeft.y, screenValueCoors);
        screenLat[0] = screenValueCoors[0];
        screenLon[0] = screenValueCoors[1];
        this.mMapRenderer.viewCoordsToPosition(topRight.x, topRight.y, screenValueCoors);
        screenLat[1] = screenValueCoors[0];
        screenLon[1] = screenValueCoors[1];
        this.mMapRenderer.viewCoordsToPosition(topRight.x, bottomLeft.y, screenValueCoors);
        screenLat[2] = screenValueCoors[0];
        screenLon[2] = screenValueCoors[1];
        this.mMapRenderer.viewCoordsToPosition(bottomLeft.x, topRight.y, screenValueCoors);
        screenLat[3] = screenValueCoors[0];
        screenLon[3] = screenValueCoors[1];

        int maxCoorLat = screenValueCoors[0];
        int minCoorLat = screenValueCoors[0];
        int maxCoorLon = screenValueCoors[1];
        int minCoorLon = screenValueCoors[1];

        for ( int i = 1; i < 4; i++ ){
            if ( screenLat[i] < minCoorLat ){
                minCoorLat = screenLat[i];
            }
            if ( screenLat[i] > maxCoorLat){
                maxCoorLat = screenLat[i];
            }
            if ( screenLon[i] < minCoorLon ){
                minCoorLon = screenLon[i];
            }
            if ( screenLon[i] > maxCoorLon){
                maxCoorLon = screenLon[i];
            }   
        }

        // Corners of mixed sign fall back to the top right and bottom left longitudes. In that
        // case maxCoorLon below minCoorLon signals a box wrapping across ±180.
        if ( !( (maxCoorLon < 0 && minCoorLon < 0) || (maxCoorLon > 0 && minCoorLon > 0) ) ){
            maxCoorLon = screenLon[1];
            minCoorLon = screenLon[0];
        }

        // When the bottom edge is at or below MIN_LAT, the center is placed half a view height
        // above the bound. Example: with a view 10° tall, the center latitude becomes -55°.
        if ( SemicircleMath.semicircleToDecmal(minCoorLat) <= minLat){
            newCoors[0] = SemicircleMath.decmalToSemicircle(minLat) + (screenSizeLat / 2);
        }

        if ( SemicircleMath.semicircleToDecmal(minCoorLon) <= minLon){
            newCoors[1] = SemicircleMath.decmalToSemicircle(minLon) + (screenSizeLon / 2);
        }
        // A wrapped box is pushed back onto the side of the meridian that lon lies on, half a view
        // width inside MAX_LON or MIN_LON.
        if ( SemicircleMath.semicircleToDecmal(maxCoorLon) < SemicircleMath.semicircleToDecmal(minCoorLon)){
            if (SemicircleMath.semicircleToDecmal(lon) >= 0) {
                newCoors[1] = SemicircleMath.decmalToSemicircle(maxLon) - (screenSizeLon / 2);
            }
            else {
                newCoors[1] = SemicircleMath.decmalToSemicircle(minLon) + (screenSizeLon / 2);
            }
        }
        else if ( SemicircleMath.semicircleToDecmal(maxCoorLon) >= maxLon){
            newCoors[1] = SemicircleMath.decmalToSemicircle(maxLon) - (screenSizeLon / 2);
        }

        // The top bound is applied last, so when the view is taller than the allowed latitude
        // range the top edge wins over the bottom one.
        if ( SemicircleMath.semicircleToDecmal(maxCoorLat) >= maxLat){
            newCoors[0] = SemicircleMath.decmalToSemicircle(maxLat) - (screenSizeLat / 2);
        }

    }

    @Override
    public void onPan(float dx, float dy) {

        // A zero delta leaves the map, the panning state and the subclass callbacks untouched.
        if (dx != 0 || dy != 0) {
            // Deltas are converted to density independent units before being added to Mercator
            // coordinates at the current resolution.
            final float densityDx = dx / mDensity;
            final float densityDy = dy / mDensity;

            final int res = getResolution();
            Position pos = getMapPosition();
            
            float heading = getMapHeading();
            final int[] xy = new int[2];
            MercatorProjection.calculateCoordinates(pos.lat, pos.lon, res, xy, 0);

            // The screen y axis points down, so dy is negated to get a mathematical angle.
            // Subtracting that angle from the map heading turns the drag into a direction on the
            // unrotated map. Example: heading 0 and a drag of (10, 0) give panAngle 0, so x grows
            // by 10 and y stays the same.
            float angle = (float) Math.atan2(-densityDy, densityDx);
            float hAngle = heading * DEG_TO_RAD;
            float panAngle = hAngle - angle;

            final float hyp = (float) Math.sqrt((densityDx * densityDx) + (densityDy * densityDy));

            final float offDx = (float) (hyp * Math.cos(panAngle));
            final float offDy = (float) (hyp * Math.sin(panAngle));

            int x = (int) (xy[0] + offDx);

            // x and y are clamped to the world width of 1 << res pixels. Example: res 10 allows
            // 0..1023.
            if (x < 0) {
                x = 0;
            } else if (x >= 1 << res) {
                x = (1 << res) - 1;
            }

            int y = (int) (xy[1] + offDy);

            if (y < 0) {
                y = 0;
            } else if (y >= 1 << res) {
                y = (1 << res) - 1;
            }

            int lat = MercatorProjection.yToLat(y, res);
            int lon = MercatorProjection.xToLon(x, res);
            
            // If limitPosition fails, the clamped but unlimited position is kept.
            try {
            	int[] newCoords = new int[2];
                limitPosition(lat, lon, newCoords);
                lat = newCoords[0];
                lon = newCoords[1];
            } catch (Exception e) { }
            
            // moveTo marks the map as panning, so any drag ends vehicle following.
            moveTo(lat, lon, heading, false);
        }
    }

    @Override
    public void onFling(int x, int y, float velocityX, float velocityY) {
        mScrolling = true;
        mLastFlingX = x;
        mLastFlingY = y;
        // The velocity is divided by FLING_FACTOR. Example: 3000 px/s becomes 1000. The Scroller
        // gets no bounds, because clamping is done per step by onPan and limitPosition.
        mScroller.fling(x, y, (int) (velocityX / FLING_FACTOR),
                (int) (velocityY / FLING_FACTOR), Integer.MIN_VALUE, 
                Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        mScrollHandler.sendEmptyMessage(MESSAGE_FLING);
    }

    @Override
    public void onRotate(float angle) {
        Position position = getMapPosition();
        float heading = getMapHeading();        
        heading += Math.toDegrees(angle);
        // This keeps the heading within -180..180. Example: 170 + 20 = 190 becomes -170.
        if (heading > 180.0f) {
            heading -= 360.0f;
        } else if (heading < -180.0f) {
            heading += 360.0f;
        }
        moveTo(position.lat, position.lon, heading, true);
    }

    @Override
    public void onRotateEnd() {
        onUserInteractionEnded();
    }

    @Override
    public void onScale(float scale) {
        // The preview scale is the inverse of the pinch. Example: spreading to 2x sets mMapScale
        // to 0.5. The zoom level itself only changes in onScaleEnd.
        mMapScale = 1 / scale;
        onMapScale();
    }

    @Override
    public void onScaleEnd() {
        // mMapScale holds 1/scale, so this recovers the gesture scale. Values below 1 are mapped
        // to a negative factor, so both directions are compared against PINCH_THRESHOLD the same
        // way. Example: 0.5 becomes -2.
        float scale = 1/mMapScale;
        if (scale < 1.0f) {
            scale = -1.0f/scale;
        }
        onUserInteractionEnded();

        // Example diffs: scale 2 gives ceil(1) = 1 level in, and 3 gives 2. Scale -2 gives -1, and
        // -1.3 gives floor(-0.65) = -1. Below the threshold, only the preview scale is reset.
        if (Math.abs(scale) > PINCH_THRESHOLD) {
            mMapScale = 1;
            final int diff = (int) ((scale > 0 ? Math.ceil(scale / 2f) : Math
                    .floor(scale / 2f)));
            zoomBy(diff);
        } else {
            mMapScale = 1;
            onMapScale();
        }
    }

    @Override
    public final void onTap(float x, float y) {
        // Taps only select in browse map mode. onTap is final, so subclasses cannot change this.
        if (mMapView != null && isMapBrowseMode()) {

            // In browse map mode the tap selects the area around the touched
            // position; the view y axis is flipped for the renderer.
            int[] rect = new int[4];
            // The renderer's y axis starts at the bottom of the view.
            float yView = mMapView.getHeight() - y;
            int zoomLevel = getZoomIndex().ordinal();
            // The half size of the selection box is SELECT_BUFFER scaled by density. Example:
            // density 2 gives 50 px on each side of the touch.
            mMapRenderer.viewCoordsToGeoBounds(((int) x),
                    (int) (yView), (int) ((mDensity * SELECT_BUFFER)), zoomLevel,
                    rect);
            int minLat = rect[0];
            int minLon = rect[1];
            int maxLat = rect[2];
            int maxLon = rect[3];

            handleTouch(minLat, minLon, maxLat, maxLon);
        }
    }

    /**
     * Create a new place object from the map bounds provided and set the reference place
     * onto that place object.
     * 
     * @param minLat The min latitude of this map bounds.
     * @param minLon The min longitude of the map bounds.
     * @param maxLat The max latitude of the map bounds
     * @param maxLon The max longitude of the map bounds.
     */
    public void handleTouch(int minLat, int minLon, int maxLat, int maxLon) {
        int lat;
        int lon;

        // The halves are added instead of halving the sum. This keeps two large semicircle values
        // from overflowing int.
        lat = (minLat / 2 + maxLat / 2);
        lon = (minLon / 2 + maxLon / 2);

        try {
        	int[] newCoords = new int[2];
            limitPosition(lat, lon, newCoords);
            lat = newCoords[0];
            lon = newCoords[1];
        } catch (Exception e) {
        }

        SearchResult place = new SearchResult();
        place.setSemicirclePosition(lat, lon);
        place.setName(getString(R.string.RR_COORDINATES));
        PlaceUtils.setPlaceType(place, PlaceType.COORDINATE);
        setReferencePlace(place);
        showMapBubble(place);
        // The map recenters with animation on the limited tap position, and moveTo also switches
        // to panning.
        moveTo(place.getLatitude(), place.getLongitude(), getMapHeading(), true);
    }

    @Override
    protected SemiCirclePosition viewCoordsToPosition(int x, int y) {
        int[] res = new int[2];
        mMapRenderer.viewCoordsToPosition(x, mMapView.getHeight() - y, res);
        
        return new SemiCirclePosition(res[0], res[1]);
    }
    
    @Override
    protected Point positionToViewCoords(SemiCirclePosition position) {
        int[] res = new int[2];
        mMapRenderer.positionToViewCoords(position.getLatitude(), position.getLongitude(), res);
        
        return new Point(res[0], mMapView.getHeight() - res[1]);
    }

    protected void setReferencePlace(Place place) {
        mReferencePlace = place;
        mMapBuilder.notifySelectedPoiChanged();
    }

    @Override
    public void onDoubleTap(float x, float y) {
        zoomIn();
    }

    @Override
    public void onLongPress(float x, float y) {
    }

    public void snapToCurrentLocation() {
        if (mScrolling) {
            stopScrolling();
        }

        // onPanEnded fires only when leaving the panning state.
        if (mPanning) {
            onPanEnded();
        }
        mPanning = false;

        // A reference place takes priority over the vehicle and is centered north up with
        // animation.
        if (mReferencePlace == null) {
            followVehicle();
        } else {
            onMapCenter(mReferencePlace.getLatitude(), mReferencePlace
                    .getLongitude(), 0.0f, true);
        }
    }
    
    protected void updatePoi(int poiType) {       
        mMapBuilder.notifyNewPois();
        // Layer bit 1 also needs a tile refresh.
        if((poiType & 1) != 0) {
        
            mMapBuilder.refreshTiles();
        }
    }

    /**
     * Make the map follow the vehicle.
     */
    protected void followVehicle() {

        // No offset.
        mXOffset = 0;
        mYOffset = 0;

        mMapBuilder.followVehicle();
        mFollowVehicle = true;
        
        // With auto zoom on, a route with a stored level uses that level. Otherwise the map
        // returns to the initial zoom. mAutoZoomLevel holds a MapZoomIndex ordinal, which is
        // converted through ZOOM_INDICES.
        if(MapSettings.AutoZoom.get(getActivity())) {
            if(mRoute != null && mAutoZoomLevel != -1) {
            	setZoom(ZOOM_INDICES[mAutoZoomLevel], true, true);
            }
            else {
            	setZoom(ZOOM_INDICES[getInitialZoom().ordinal()], true, true);
            }
        }
    }

    @Override
    public void setOrientation(MapOrientation orientation) {
        mTilt3D = (MapOrientation.MAP_3D.equals(orientation));

        // Without a builder, only mTilt3D changes, and mMapOrientation and mTrackMode stay as they
        // were.
        if (mMapBuilder != null) {
            mMapOrientation = getOffboardMapOrientation(orientation);
            mMapBuilder.setMapView(mMapOrientation);
            mMapBuilder.notifyNewPois();
            mTrackMode = mMapOrientation;
        }
    }

    /**
     * @return 0 for track up, 1 for north up, 2 otherwise (3D).
     */
    private int getOffboardMapOrientation(MapOrientation orientation) {

        // Any orientation not listed maps to 2 (3D).
        int result = 2;

        switch( orientation ) {
            case MAP_TRACK_UP:
                result = 0;
                break;
            case MAP_NORTH_UP:
                result = 1;
                break;
            case MAP_3D:
                result = 2;
                break;
        }
        return result;
    }
    
    @Override
    public void arrived() {
    	new NavigationArrivedTask().execute();
    }

    @Override
    public void arriving(SearchResult destination) {
    }

    @Override
    public void betterRouteAvailable() {
    }

    @Override
    public void changedRouteLeg(int routeLeg) {
        // Leg changes are ignored unless navigation is running or waiting and a route is loaded.
        if(!mNavMgr.isNavigatingOrWaiting() || mRoute == null) {
        	return;
        }
        
    	if(mMapBuilder != null && !isTurnReviewMap()) {
    		mMapBuilder.updateRouteLeg(routeLeg);
    	}

    	MapZoomIndex currentZoomIndex = getZoomIndex();

    	MapZoomIndex zoomIdx = mZoomLevelResolver.resolveZoomLevel(mVehiclePreference, routeLeg, currentZoomIndex);

    	// In browse mode, the resolved level is only stored, and followVehicle applies it later.
    	if(!isMapBrowseMode()) {
	    	// zoom right away once the maneuver is completed, otherwise remember the level
	    	if(mRouteTracker != null && mRouteTracker.isManeuverCompleted(routeLeg)) {
	    		setZoom(ZOOM_INDICES[zoomIdx.ordinal()], true, true);
	    	}
	    	else {
	    		mAutoZoomLevel = zoomIdx.ordinal();
	    	}
    	}
    	else {
    		mAutoZoomLevel = zoomIdx.ordinal();
    	}
    }

    @Override
    public void gpsRestored() {
    }

    @Override
    public void navError(int errorCode) {
        int errorMessageId;

        switch (errorCode) {
            case NavConstants.ERROR_NONE:
                // do nothing on no error
                return;

            case NavConstants.ERROR_NETWORK_DISABLED:
                errorMessageId = R.string.RR_NO_INTERNET_CONNECTION;
                break;

            case NavConstants.ERROR_GPS_IS_OFF:
                errorMessageId = R.string.RR_GPS_ACCESS_DISABLED;
                break;

            case NavConstants.ERROR_LOST_SATELLITES:
                errorMessageId = R.string.RR_GPS_RECEPTION_LOST;
                break;

            default:
                errorMessageId = R.string.RR_ERROR_CALCULATE_ROUTE;
                break;
        }

        if (errorMessageId != -1 && hasOnNavigationErrorListener()) {
            getOnNavigationErrorListener().onNavigationError(errorMessageId);
        }
    }

    @Override
    public void offRoute() {
    }

    @Override
    public void positionUpdate(Location location) {
        if (!isStaticMap() && !isTurnReviewMap()) {
            updateLocation(location);
        }
    }
    
    @Override
    public void routeUpdate(Route route) {
        if (route != null) {
            // The traffic service is reset only for a different route object (compared by
            // identity), and only while an activity is attached.
            if ((mRoute == null || route != mRoute) && getActivity() != null) {
                Intent svcIntent = new Intent(getActivity(), TrafficPollingService.class);
                svcIntent.setAction("com.garmin.android.apps.viago.Actions.ACTION_RESET_TRAFFIC_SERVICE");
                getActivity().startService(svcIntent);
            }
            final int routeLeg = mNavMgr.getCurrentRouteLeg();

            // A new tracker is created on every update and shared with the zoom resolver.
            mRouteTracker = new RouteTracker(mNavMgr, route);
            mZoomLevelResolver.setRouteTracker(mRouteTracker);
            
            route.getRouteLeg(routeLeg);
            
            MapZoomIndex def = getZoomIndex();
            MapZoomIndex newZoom = mZoomLevelResolver.resolveZoomLevel(0, routeLeg, def);
            if (!isMapBrowseMode()) {
            	setZoom(ZOOM_INDICES[newZoom.ordinal()], // it's not needed to show progress when updating the route
            			false, true);
            } else {
            	mAutoZoomLevel = newZoom.ordinal();
            }
            
            displayRouteOnMap(route, false);
        } else {
        	// A null route drops the tracker, but mRoute and the drawn route are kept.
        	mRouteTracker = null;
        }
    }

    @Override
    public void startingReroute() {
        
        AbstractJCVManager jcvManager = ViagoSingleton.getInstance().getNavigationAddonsManager().getJCVManager();
        if(jcvManager != null) {
            jcvManager.hideJCV();
        }

    }

    @Override
    public void showJunctionView(int guidancePoint) {
        Log.d(LOG_TAG, " showJunctionView " + guidancePoint);
        if (mNavMgr.isNavigating() && mNavMgr.getRoute() != null) {
            Maneuver maneuver = mNavMgr.getRoute().getManeuver(guidancePoint);
            if (maneuver != null) {

                Bitmap image = maneuver.getJunctionView();
                if(image != null) {
                    // The guidance point is recorded only when an image exists, so turnCompleted
                    // only hides a view that was actually shown.
                    mTempJCVTurnWarning = guidancePoint;

                    AbstractJCVManager jcvManager = ViagoSingleton.getInstance().getNavigationAddonsManager()
                            .getJCVManager();
                    if(jcvManager != null) {
                        jcvManager.showJCV(image);
                    }
                    //small memory optimizaton
                    maneuver.releaseJunctionView();
                }
                else {
                    Log.w(LOG_TAG, " showJunctionView  NULL Bitmap");
                }
            }
        }
    }

    @Override
    public void turnCompleted(int guidancePoint) {
        Log.d(LOG_TAG, " turnCompleted guidance " + guidancePoint + " savedGuidance " + mTempJCVTurnWarning);
        
        // The junction view is hidden only when a guidance point later than the recorded one
        // completes. INVALID_JCV_GUIDANCE_POINT means none was recorded.
        if(mTempJCVTurnWarning != INVALID_JCV_GUIDANCE_POINT && mTempJCVTurnWarning < guidancePoint) {
            
            AbstractJCVManager jcvManager = ViagoSingleton.getInstance().getNavigationAddonsManager()
                    .getJCVManager();
            if(jcvManager != null) {
                jcvManager.hideJCV();
            }
        }
    }

    @Override
    public void turnGuidance(int guidancePoint) {
    
    }

    @Override
    public void turnWarning(int guidancePoint) {
    
    }

    /**
     * Clear the current route.
     */
    protected void clearRoute(boolean showOnlyEndFlag) {
        if(mMapBuilder != null) {
            
            // Remove local reference and update mapbuilder
            mMapBuilder.updateRoute((Route) null, showOnlyEndFlag);
            mMapBuilder.setShowStartFlag(false);
        }
    }

    /**
     * Show the route overview.
     * 
     * @param route
     */
    private void showRouteOverview(Route route) {
        if(mMapView != null ) {
            int width = mMapView.getWidth();
            int height = mMapView.getHeight();

            // The view must already be laid out, and a zero size shows no overview.
            if(route == null || width == 0 || height == 0)
                return;
            int maxLat = Integer.MIN_VALUE;
            int maxLon = Integer.MIN_VALUE;
            int minLat = Integer.MAX_VALUE;
            int minLon = Integer.MAX_VALUE;
            int size = route.getRouteRecordCount();
            for(int i = 0; i < size; i++) {
                // Only maneuver records count toward the bounds.
                if(!route.isManeuver(i)) {
                    continue;
                }
                
                Maneuver maneuver = route.getManeuver(i);
    
                Position p = maneuver.getPosition();

                maxLat = Math.max(maxLat, p.lat);
                maxLon = Math.max(maxLon, p.lon);
                minLat = Math.min(minLat, p.lat);
                minLon = Math.min(minLon, p.lon);
            }
    
            // The halves are added to avoid int overflow, as in handleTouch.
            int lat = (maxLat / 2 + minLat / 2);
            int lon = (minLon / 2 + maxLon / 2);
    
            final float density = this.getResources().getDisplayMetrics().density;
    
            // pickZoom gets the view size in density independent pixels.
            width = (int) (width / density);
            height = (int) (height / density);
    
            MapZoomIndex zoom = MapUtil.pickZoom(maxLat, maxLon, minLat, minLon, width, height);
    
            List<MapZoomIndex> zoomIndices = Arrays.asList(MERCATOR_ZOOM_LEVELS);
            // A zoom outside MERCATOR_ZOOM_LEVELS is still drawn, but mProposedZoomLevel keeps its
            // old index.
            if (zoomIndices.contains(zoom)) {
            	mProposedZoomLevel = zoomIndices.indexOf(zoom);
            }
            updateMapWithZoom(zoom, false);
    
            moveTo(lat, lon, 0, false);
        }
    }

    @Override
    public void dayNightMapSwitch(boolean isDaytimeMap) {

        // Day/night switches are ignored after onDestroy has cleared the fields.
        if (null != mMapBuilder && null != mTileRenderer) {
            mMapBuilder.setColorMode(isDaytimeMap);
            // 0 = day, 1 = night
            mTileRenderer.setColorMode(isDaytimeMap ? 0 : 1);
        }
    }
    
    @Override
    protected Point getMapSize() {
        // Without a view, the size is 0x0.
        return mMapView != null ? new Point(mMapView.getWidth(), mMapView.getHeight()) : new Point();
    }

    public void displayRouteOnMap(Route route, boolean showStartFlag) {
        
        if(mMapBuilder != null && route != null ) {
            // Update local reference and update mapbuilder
            mMapBuilder.updateRoute(route, false);
            mMapBuilder.setShowStartFlag(showStartFlag);
            mRoute = route;
        }
    }
    
    public void displayTrafficOnRoute(TrafficOnRoute trafficOnRoute) {
    	// Do nothing here
    }

	@Override
	public List<SearchResult> getPrimaryPois(MapZoomIndex zoomIndex, int bottomLat,
			int leftLon, int topLat, int rightLon) {
		// Not used
		return null;
	}

	@Override
	public List<SearchResult> getSecondaryPois(MapZoomIndex zoomIndex, int maxLat,
			int maxLon, int minLat, int minLon) {
		
		int flag = MapLayerManager.defaultMapLayersWithoutTrafficIcons();
		// Traffic icons need both the unlocked feature and the flag set in onResume.
		if (ViagoSingleton.getInstance().getFeatureUnlockManager().hasTrafficFeature() && mShowTrafficIcons) {
			flag = MapLayerManager.defaultMapLayers();
		}
		return getPois(flag, zoomIndex, minLat, minLon, maxLat, maxLon);
	}

	@Override
	public SearchResult getSelectedPoi(MapZoomIndex zoomIndex) {
		// Not used
		return null;
	}
	
	@Override
    public List<SearchResult> getStaticPois(MapZoomIndex zoomIndex, int bottomLat,
            int leftLon, int topLat, int rightLon) {
	    // Not used
	    return null;
	}

	/**
	 * Ask the MapLayerManager for the poi objects to add to the map. Layers
	 * are dropped when the zoom level is past their maximum zoom.
	 * 
	 * @param mapLayer
	 *            bitmask of layers which should be returned
	 * @param zoomIndex
	 *            current zoom level
	 * @param bottomLat
	 * @param bottomLon
	 * @param topLat
	 * @param topLon
	 * @return the list of POIs
	 */
	protected List<SearchResult> getPois(int mapLayer, MapZoomIndex zoomIndex,
			int bottomLat, int bottomLon, int topLat, int topLon) {
	    
		// Each layer bit is dropped when zoomIndex is ordered after that layer's maximum zoom.
		// Bits without a case get MAP_INV_ZOOM_IDX and are not checked here.
		if (zoomIndex.compareTo(getMaxZoomForMapLayer(1)) > 0) {
			mapLayer &= ~1;
		}

		if (zoomIndex.compareTo(getMaxZoomForMapLayer(8)) > 0) {
			mapLayer &= ~8;
		}

		if (zoomIndex.compareTo(getMaxZoomForMapLayer(16)) > 0) {
			mapLayer &= ~16;
		}

        List<SearchResult> poiList =  MapLib.getMapLayerManager().getPois(mapLayer, bottomLat, bottomLon,
                topLat, topLon);
		
		return poiList;
	}

	/**
	 * @param mapLayer
	 * @return the MapZoomIndex at which the current POI type should no longer
	 *         be shown
	 */
	protected MapZoomIndex getMaxZoomForMapLayer(int mapLayer) {
		MapZoomIndex zoomIndex;
		switch (mapLayer) {
			case 1:
				zoomIndex = MapZoomIndex.MAP_R10;
				break;
			case 8:
				zoomIndex = MapZoomIndex.MAP_R500MU;
				break;
			case 16:
				zoomIndex = MapZoomIndex.MAP_R10;
				break;
			default:
				zoomIndex = MapZoomIndex.MAP_INV_ZOOM_IDX;
				break;
		}
		return zoomIndex;
	}
	
	@Override
    public void onArrived() {
        clearRoute(true);
    }
	
	@Override
	public void reviewTurn(ItineraryItemWrapper itineraryItemWrapper) {
		Maneuver man = itineraryItemWrapper.getOffboardItem().getManuvers().get(0);
		// The route leg is the maneuver's record index minus one. A maneuver that is not found
		// gives -2.
		int leg = findRouteIndexForManeuver(mNavMgr.getRoute(), man) - 1;
		if (mMapBuilder != null) {
			mMapBuilder.updateRouteLeg(leg);
		}
		moveTo(man.getPosition().lat, man.getPosition().lon, 0.0f, true);
	}

    private void showTrafficIcons(boolean show) {
        mShowTrafficIcons = show;
        
    }
    
    /**
     * Get the index (route leg) of a maneuver in a route
     */
    private int findRouteIndexForManeuver(Route route, Maneuver maneuver) {
    	// Maneuvers are matched by getManeuverIndex, not by object identity. Returns -1 when there
    	// is no match.
    	for (int i = 0, size = route.getRouteRecordCount(); i < size; i++) {
    		if(route.isManeuver(i)) {
    			Maneuver man = route.getManeuver(i);
    			if(man.getManeuverIndex() == maneuver.getManeuverIndex()) {
    				return i;
    			}
    		}
    	}
    	return -1;
    }
    
    public void setPin(Position position) {
        if(mMapBuilder != null) {
            mMapBuilder.setPin(position);
        }
    }
    
    @Override
    public void stopNavigation() {
        // Reset the automatic zoom to the users preference
        mZoomLevelResolver.setAutoZoom(MapSettings.AutoZoom.get(getActivity()));
    }

    
    @Override
    public void setStaticMapTheme(Location location) {

        int lat = SemicircleMath.decmalToSemicircle( location.getLatitude() );
        int lon = SemicircleMath.decmalToSemicircle( location.getLongitude() );
        float heading = mCurrentHeading;
        // A static location has no accuracy, heading or speed, and the compass is marked invalid.
        // mCurrentHeading is kept as it was.
        mMapBuilder.updateLocation(lat, lon, 0, 0, 0, false);
        mCurrentPosition.set(lat, lon);
        mCurrentHeading = heading;
    }
    
    @Override
    public abstract void onMapLayerUpdated(int mapLayer);
    
}
