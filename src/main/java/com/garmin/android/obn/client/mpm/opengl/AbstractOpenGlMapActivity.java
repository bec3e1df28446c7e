/*
 * Runs an OpenGL map screen that ties a surface view, a GL renderer, a tile renderer backed by a
 * tile cache, and a map builder together. The activity's lifecycle and gesture callbacks pass
 * center, zoom, location, heading, touch and layer changes to the builder. Location fixes, or
 * either the accelerometer and magnetic pair or the orientation sensor, supply a heading that is
 * corrected for display rotation and magnetic declination before it reaches the builder. Taps
 * become a geographic box that is matched against POI lists, and the result goes to a map bubble
 * or a details screen; a touch on the vehicle highlights it instead. The builder and tile renderer
 * start and stop with the surface and lifecycle, and are destroyed on a background thread in
 * onDestroy before their fields are nulled, which the null checks in several callbacks rely on.
 */
package com.garmin.android.obn.client.mpm.opengl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.location.AbstractLocationActivityHelper;
import com.garmin.android.obn.client.location.MyLocationsManager;
import com.garmin.android.obn.client.location.PlaceType;
import com.garmin.android.obn.client.location.PlaceUtils;
import com.garmin.android.obn.client.mpm.util.GeoBoundingBox;
import com.garmin.android.obn.client.mpm.vector.AbstractMercatorMapActivity;
import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;
import com.garmin.android.obn.client.mpm.vehicle.GarminVehicle;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.settings.SettingsConstants;
import com.garmin.android.obn.client.settings.SettingsHelper;
import com.garmin.android.obn.client.util.math.SemicircleMath;
import com.garmin.android.obn.client.widget.popups.AbstractMapBubbleView;
import com.garmin.android.obn.client.widget.popups.MapBubbleAction;
import com.garmin.android.obn.client.widget.popups.MapBubblePopupListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractOpenGlMapActivity extends AbstractMercatorMapActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        SurfaceHolder.Callback, PoiProvider, SensorEventListener, MapBubblePopupListener {

    /**
     * Half-width of the tap search box passed to viewCoordsToGeoBounds, before onTap scales it by
     * display density.
     */
    private static final int SELECT_BUFFER = 25;
    private static final String TAG = AbstractOpenGlMapActivity.class.getSimpleName();
    /**
     * Minimum time in milliseconds between two compass warning toasts.
     */
    private static final int COMPASS_WARNING_INTERVAL = 60000;
    /**
     * Milliseconds of grace after onCreate before the first toast may show or a bad reading can
     * invalidate the compass; also how long the compass stays invalid after a bad reading.
     */
    private static final int COMPASS_WARNING_DELAY = 5000;
    /**
     * Compass readings are used only while the stored speed, in meters per second from
     * Location.getSpeed, is below this; at or above it the fix bearing is the heading.
     */
    private static final int MAX_COMPASS_SPEED = 3;
    /**
     * Sensor headings that differ from the current heading by less than this many degrees are
     * dropped without updating the map.
     */
    private static final int MIN_COMPASS_CHANGE = 5;

    /**
     * Earliest time in milliseconds at which the warning toast may show again; 0 until onCreate
     * sets it.
     */
    private long mCompassWarningShowNext;
    private Toast mCompassWarning;
    /**
     * Read from the compass_alerts preference in onCreate; when false the toast never shows, but a
     * bad reading can still mark the compass invalid.
     */
    private boolean mShowCompassWarning;

    protected OpenGlMapView mMapView;
    protected OpenGlMapRenderer mMapRenderer;
    protected OpenGlMapBuilder mMapBuilder;
    protected AbstractMapBubbleView mMapBubble;

    private MapTileRenderer mTileRenderer;
    private MapTileCache mCache;
    private boolean mUserInteraction;
    /**
     * Screen offsets sent with every map-center update; set from the bubble height and reset to 0
     * when the vehicle is followed.
     */
    private int mXOffset;
    private int mYOffset;
    /**
     * Last heading in degrees, from either the fix bearing or the sensors; sensor headings include
     * declination when a geomagnetic model exists.
     */
    private float mCurrentHeading;
    private float mCurrentSpeed;
    private float mCurrentAccuracy;
    private float mDensity;
    /**
     * Latest accelerometer and magnetic-field vectors, overwritten in place by onSensorChanged and
     * combined into a rotation matrix.
     */
    private float[] mCurrentGravity = new float[3];
    private float[] mCurrentGeoMetric = new float[3];
    /**
     * Geomagnetic model from the last fix taken in compass mode at low speed; it supplies the
     * declination and the expected field-strength range.
     */
    private GeomagneticField mCurrentGMF;
    /**
     * Sent to the builder with every location and heading update; false from a bad reading until
     * mValidCompassTimeout has passed.
     */
    private boolean mValidCompass;
    private long mValidCompassTimeout;
    private long mValidCompassDelayTime;
    /**
     * Accepted range for the magnitude of the measured magnetic field; a magnitude outside it runs
     * the warning path. Both bounds are replaced on each low-speed fix in compass mode.
     */
    private float mMinMagField = 30.0f;
    private float mMaxMagField = 100.0f;
    /**
     * Bit flags handed to the details screen by the bubble's details action.
     */
    protected int mDisabledActions = 0;
    /**
     * True from a touch-down on the vehicle until the touch ends or a pan begins; while it is
     * true, taps do not start a POI search.
     */
    private boolean isCarTouched = false;

    protected int currentScreenOrientation;


    public AbstractOpenGlMapActivity(boolean autoHideZoom, boolean keepBacklightOn, boolean staticTrackMode) {
        super(autoHideZoom, keepBacklightOn, staticTrackMode);
        // Compass heading starts disabled; every compass path in this class checks mUseCompass, so
        // sensor readings are used only once it is switched on elsewhere.
        mUseCompass = false;
    }

    @Override
    protected void onCreate(Bundle state, int mapResId) {
        super.onCreate(state, mapResId);

        Log.d(TAG, "OnCreate  called: " + toString());
        // Captured once here, while onSensorChanged reads the current rotation again on every
        // event.
        currentScreenOrientation = getWindowManager().getDefaultDisplay().getOrientation();

        mCache = new MapTileCache(this);
        // Both renderers created below receive this same RenderedTileManager instance.
        RenderedTileManager manager = new RenderedTileManager(this);

        MapTileRenderer tileRenderer = new MapTileRenderer(getApplicationContext(), manager, mCache);
        OpenGlMapRenderer mapRenderer = new OpenGlMapRenderer(manager);

        int selectedVehicle = SettingsHelper.getIntSetting(this, "vehicle", 0);
        // A stored prompt vehicle value falls back to vehicle_last_used.
        if (selectedVehicle == SettingsConstants.VEHICLE_PROMPT) {
            selectedVehicle = SettingsHelper.getIntSetting(this, "vehicle_last_used", 0);
        }
        String vehiclePath = SettingsHelper.getVehiclePath(this, selectedVehicle);

        OpenGlMapBuilder mapBuilder = new OpenGlMapBuilder(this, mapRenderer, tileRenderer, this, vehiclePath);
        // Seeds the builder with the current zoom at scale 1, without animation, before any
        // surface exists.
        mapBuilder.updateZoomIndex(getZoomIndex(), 1, false);
        DisplayMetrics dispMet = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dispMet);
        // Display density converts between pixels and density-independent units for the tap box
        // and the bubble offsets.
        mDensity = dispMet.density;
        mMapBubble = (AbstractMapBubbleView) findViewById(R.id.map_ballon);
        if (mMapBubble != null) {
            mMapBubble.setMapBubbleListener(this);
            // Restores a bubble that was visible when state was saved; the key matches the one
            // written by onSaveInstanceState.
            if (state != null && state.getBoolean("map_bubble.shown")) {
                mMapBubble.restoreState(state);
                showBubble();
            }
        }

        mMapBuilder = mapBuilder;
        mMapRenderer = mapRenderer;
        mTileRenderer = tileRenderer;
        mMapView = (OpenGlMapView) findViewById(R.id.map);
        // Registering as the holder callback ties the builder's start, stop and view size to the
        // surface lifecycle.
        mMapView.getHolder().addCallback(this);
        mMapView.setRenderer(mapRenderer);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated once, and the same toast is reused for every compass warning.
        View layout = inflater.inflate(R.layout.compass_calibration_warning, (ViewGroup) findViewById(R.id.layout_root));
        mCompassWarning = new Toast(getApplicationContext());
        mCompassWarning.setGravity(Gravity.CENTER, 0, 0);
        mCompassWarning.setDuration(Toast.LENGTH_LONG);
        mCompassWarning.setView(layout);
        mShowCompassWarning = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("compass_alerts", false);
        // The field is 0 on a new instance, so the first warning can show no earlier than 5
        // seconds after creation.
        if (mCompassWarningShowNext == 0) {
            mCompassWarningShowNext = System.currentTimeMillis() + COMPASS_WARNING_DELAY;
        }
        // The compass starts valid, and bad readings cannot invalidate it until
        // COMPASS_WARNING_DELAY has passed.
        mValidCompass = true;
        mValidCompassDelayTime = System.currentTimeMillis() + COMPASS_WARNING_DELAY;
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        if (mMapBubble != null && mMapBubble.isShown()) {
            mMapBubble.saveState(state);
            state.putBoolean("map_bubble.shown", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume  called: " + toString());

        boolean hasPaidSubscription = SettingsHelper.isPaidSubsciption(this);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The default 47 sets bits 0 to 3 and bit 5. Models need bit 5 (value 32) and a paid
        // subscription, so with the default and a subscription they are on.
        int mapLayers = settings.getInt("map_layers", 1 | 1 << 1 | 1 << 2 | 1 << 3 | 1 << 5);
        boolean isModelsEnabled = hasPaidSubscription && (mapLayers & (1 << 5)) != 0;

        mMapBuilder.setModelsEnabled(isModelsEnabled);
        mMapBuilder.setColorMode(mHandlers.isDayMode());
        mMapBuilder.setMapView(getTrackMode());
        // POIs and tiles are refreshed on every resume, and any vehicle highlight left from before
        // the pause is cleared.
        mMapBuilder.notifyNewPois();
        mMapBuilder.refreshTiles();
        mMapBuilder.updateVehicleHighlighted(false);

        mTileRenderer.setModelsEnabled(isModelsEnabled);
        // The builder takes the day flag as a boolean, and the tile renderer takes 0 for day and 1
        // for night.
        mTileRenderer.setColorMode(mHandlers.isDayMode() ? 0 : 1);

        // Registered here and removed in onPause, so preference changes are only seen while the
        // activity is resumed.
        settings.registerOnSharedPreferenceChangeListener(this);
        mMapView.onResume();
        // Register for compass sensor data
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> magSensor = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
        List<Sensor> accelSensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        List<Sensor> orientSensor = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        boolean samsungDevice = Build.MANUFACTURER.equalsIgnoreCase("samsung");

        // The accelerometer and magnetic pair is used only when compass_type is 0, both sensors
        // exist and the manufacturer does not match the one checked. Otherwise the orientation
        // sensor is used if present, and with neither, no listener is registered.
        if (SettingsHelper.getIntSetting(getApplicationContext(), "compass_type", 0) == 0
                && magSensor.size() > 0 && accelSensor.size() > 0
                && !samsungDevice) {// Check if device has accel and magnetic field sensors.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                    SensorManager.SENSOR_DELAY_UI);
        } else if (orientSensor.size() > 0) {// Use the orientation sensor
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause  called: " + toString());
        mMapView.onPause();
        if (mCompassWarning != null) {
            mCompassWarning.cancel();
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        settings.unregisterOnSharedPreferenceChangeListener(this);
        // Stop receiving sensor data while paused
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop  called: " + toString());
        // The builder and tile renderer are stopped here only when the activity is finishing;
        // otherwise they stay ready for a restart.
        if (isFinishing()) {
            mMapBuilder.stop();
            mTileRenderer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy  called: " + toString());
        mCache.unbind(this);
        mMapView.getHolder().removeCallback(this);
        mMapView.onDestroy();
        // Stopped on the main thread before destroy runs on the worker thread.
        mMapBuilder.stop();

        // Local copies let the thread reach the builder and renderer after the fields are cleared
        // below.
        final OpenGlMapBuilder builder = mMapBuilder;
        final MapTileRenderer renderer = mTileRenderer;

        Thread destroyThread = new Thread(new Runnable() {

            @Override
            public void run() {
                builder.destroy();
                renderer.destroy();
            }

        });

        destroyThread.start();

        // nulled so later callbacks know the builders have been destroyed
        mMapBuilder = null;
        mTileRenderer = null;
    }

    @Override
    public void onMapLayerUpdated(int layer) {
        mMapBuilder.notifyNewPois();
        // Only the traffic layer forces tiles to be rebuilt. Other layers refresh only the POIs.
        if ((layer & SettingsConstants.MAP_LAYER_TRAFFIC) != 0) {
            mMapBuilder.refreshTiles();
        }
    }

    @Override
    protected void onMapCenter(int lat, int lon, float heading, boolean animated) {
        // The current bubble offsets go with every center update; showBubble, followVehicle and
        // onMapBubbleUpdated are what change them.
        mMapBuilder.updateMapCenter(lat, lon, heading, mXOffset, mYOffset, animated);
    }

    @Override
    protected void followVehicle() {
        // Following the vehicle drops any bubble offset before the builder takes over centering.
        mXOffset = 0;
        mYOffset = 0;
        mMapBuilder.followVehicle();
    }

    @Override
    protected void updateMapWithZoom(MapZoomIndex zoomIdx, boolean animated) {
        // The base class's map scale is passed with the zoom index, so both zoom changes and scale
        // changes reach updateZoomIndex.
        mMapBuilder.updateZoomIndex(zoomIdx, getMapScale(), animated);
    }

    @Override
    protected void onMapScale() {
        mMapBuilder.updateZoomIndex(getZoomIndex(), getMapScale(), false);
    }

    @Override
    protected void updateLocation(Location location) {
        // Degrees are converted to semicircle integers, the unit the builder and the tap bounds
        // use.
        int lat = SemicircleMath.decmalToSemicircle(location.getLatitude());
        int lon = SemicircleMath.decmalToSemicircle(location.getLongitude());
        float speed = location.getSpeed();
        float accuracy = location.getAccuracy();

        // At low speed in compass mode, the heading is left to the sensors and only the
        // geomagnetic model is refreshed. Otherwise the fix bearing becomes the heading and the
        // compass counts as valid.
        if (mUseCompass && mCurrentSpeed < MAX_COMPASS_SPEED) {
            mCurrentGMF = new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(), (float) location.getAltitude(),
                    location.getTime());
            // GeomagneticField reports nanotesla and magnetic sensors report microtesla, so these
            // factors give 0.5 to 2 times the expected field; a strength of 50000 gives a range of
            // 25 to 100.
            mMaxMagField = mCurrentGMF.getFieldStrength() * 0.002f;
            mMinMagField = mCurrentGMF.getFieldStrength() * 0.0005f;
        } else {
            mCurrentHeading = location.getBearing();
            mValidCompass = true;
        }

        // Null once onDestroy has run.
        if (mMapBuilder != null) {
            mMapBuilder.updateLocation(lat, lon, accuracy, mCurrentHeading, speed, mValidCompass);
        }
        // Stored after the builder call, so the compass test at the top of the next call compares
        // against this fix's speed.
        mCurrentSpeed = speed;
        mCurrentAccuracy = accuracy;

        // The base class is told last, after the builder already has the new position.
        super.updateLocation(location);
    }

    @Override
    protected void updateHeading(float heading) {
        super.updateHeading(heading);

        // Heading-only updates reuse the current position and the accuracy and speed from the last
        // fix.
        Position pos = getCurrentPosition();

        if (mMapBuilder != null) {
            mMapBuilder.updateLocation(pos.lat, pos.lon, mCurrentAccuracy, heading, mCurrentSpeed, mValidCompass);
        }
    }

    @Override
    protected void setReferencePlace(SearchResult place) {
        super.setReferencePlace(place);
        // Lets the builder react to the new reference place.
        mMapBuilder.notifySelectedPoiChanged();
    }

    @Override
    public final void onTap(float x, float y) {
        int bounds[] = new int[4];
        // View y is flipped because the renderer measures y upward from the bottom edge.
        y = mMapView.getHeight() - y;

        int zoomIdx = getZoomIndex().ordinal();

        // The box half-size scales with density; at density 1.5 it is 37 after truncation.
        int xDelta = (int) (SELECT_BUFFER * mDensity);
        // A touch that began on the vehicle skips the POI search; onUserInteractionEnded handles
        // it instead.
        if (!isCarTouched) {
            // bounds is filled in the order minLat, minLon, maxLat, maxLon.
            mMapRenderer.viewCoordsToGeoBounds((int) x, (int) y, xDelta, zoomIdx, bounds);
            int minLat = bounds[0];
            int minLon = bounds[1];
            int maxLat = bounds[2];
            int maxLon = bounds[3];
            handleTouch(minLat, minLon, maxLat, maxLon);
        }

    }

    /**
     * Tests whether the vehicle's current position lies inside a box with a fixed delta of 20
     * around the touch point. Unlike taps, this delta is not scaled by density.
     */
    private boolean isCarTouched(float x, float y) {

        int[] bounds = new int[4];
        y = mMapView.getHeight() - y;

        int zoomIdx = getZoomIndex().ordinal();
        mMapRenderer.viewCoordsToGeoBounds((int) x, (int) y, 20, zoomIdx, bounds);
        GeoBoundingBox box = new GeoBoundingBox(bounds[0], bounds[1], bounds[2], bounds[3]);
        return box.contains(getCurrentPosition().lat, getCurrentPosition().lon);

    }

    /**
     * Hook that runs when a touch that began on the vehicle ends; it returns false here, and this
     * class does not read the result.
     */
    public boolean handleCarTouched() {
        return false;
    }

    /**
     * Matches a geographic box against POI sources in order: static POIs first, primary POIs only
     * if the static list is null or empty, and secondary POIs only if the primary ones selected
     * nothing. A non-empty static list that matches nothing still skips the other sources.
     */
    public void handleTouch(int minLat, int minLon, int maxLat, int maxLon) {
        List<SearchResult> pois = null;
        final List<SearchResult> selectedPlaces = new ArrayList<SearchResult>();

        // Search front to back for best selections
        pois = getStaticPois(getZoomIndex(), maxLat, maxLon, minLat, minLon);
        if (pois != null && pois.size() > 0) {
            addPlaces(pois, minLat, minLon, maxLat, maxLon, selectedPlaces);
        } else {
            pois = getPrimaryPois(getZoomIndex(), maxLat, maxLon, minLat, minLon);
            if (pois != null && pois.size() > 0) {
                addPlaces(pois, minLat, minLon, maxLat, maxLon, selectedPlaces);
            }

            if (selectedPlaces.size() <= 0) {
                pois = getSecondaryPois(getZoomIndex(), maxLat, maxLon, minLat, minLon);
                if (pois != null && pois.size() > 0) {
                    addPlaces(pois, minLat, minLon, maxLat, maxLon, selectedPlaces);
                }
            }

        }
        // Place used to center on map if no POI is selected.
        int avgLat = minLat / 2 + maxLat / 2;
        int avgLon = minLon / 2 + maxLon / 2;

        SearchResult tapCenterSelection = new SearchResult();
        tapCenterSelection.setSemicirclePosition(avgLat, avgLon);
        PlaceUtils.setPlaceType(tapCenterSelection, PlaceType.COORDINATE);
        // When no named POI lies in the box, a coordinate place at the box center is used, so the
        // list below is never empty.
        if (selectedPlaces.size() <= 0) {
            selectedPlaces.add(tapCenterSelection);
        }

        // If we are using a tap bubble, show the selected place.
        if (mMapBubble != null) {

            // With several matches, the first one sets the reference place and the map center,
            // while the bubble receives the whole list.
            if (selectedPlaces.size() == 1) {
                SearchResult selectedPlace = selectedPlaces.get(0);
                setReferencePlace(selectedPlace);
                showBubble(selectedPlace, -1L);
                moveTo(selectedPlace.getLatitude(), selectedPlace.getLongitude(), getMapHeading(), true);
            } else if (selectedPlaces.size() > 1) {
                SearchResult selectedPlace = selectedPlaces.get(0);
                setReferencePlace(selectedPlace);
                showBubble(selectedPlaces, -1L);
                moveTo(selectedPlace.getLatitude(), selectedPlace.getLongitude(), getMapHeading(), true);
            }
        } else {
            /*
             * We don't have use a bubble to show our selected item, so we will have to send something somewhere else
             * to find this data.
             */
            if (selectedPlaces.size() == 1) {
                SearchResult setlectedPlace = selectedPlaces.get(0);
                AbstractLocationActivityHelper.getInstance(this).startAdvancedLocationDetailsActivity(setlectedPlace, this);
            } else if (selectedPlaces.size() > 1) {
                AbstractLocationActivityHelper.getInstance(this).startAdvancedLocationDetailsActivity(selectedPlaces, this, true);
            }
        }

    }

    protected void showBubble(SearchResult place, long masterMindId) {
        mMapBubble.setPlace(place);
        showBubble();
    }

    protected void showBubble(List<SearchResult> places, long masterMindId) {
        mMapBubble.setPlaces(places);
        showBubble();
    }

    /**
     * The vertical offset is half the bubble's measured height in density-independent units; 300
     * pixels at density 2 gives 75. The grow animation is attached before the view becomes
     * visible.
     */
    protected void showBubble() {
        mXOffset = 0;
        mYOffset = (int) (mMapBubble.getMeasuredHeight() / 2 / mDensity);
        Animation growFromBottom = AnimationUtils.loadAnimation(this, R.anim.grow_from_bottom);
        mMapBubble.setAnimation(growFromBottom);
        mMapBubble.setVisibility(View.VISIBLE);

    }

    /**
     * Hiding keeps the offsets, so later center updates use them until showBubble, followVehicle
     * or onMapBubbleUpdated changes them.
     */
    protected void hideBubble() {
        mMapBubble.setVisibility(View.GONE);
    }

    @Override
    public void onQuickAction(SearchResult place, MapBubbleAction action) {

        switch (action) {
            case ACTION_CALL:
                // A dialed place is also recorded as recent.
                AbstractLocationActivityHelper.getInstance(this).dial(this, place);
                MyLocationsManager.insertRecent(this, place);
                break;
            case ACTION_DETAILS:
                // Passes the current intent action and mDisabledActions through to the details
                // screen.
                AbstractLocationActivityHelper.getInstance(this).startAdvancedLocationDetailsActivity(place, this, getIntent().getAction(),
                        2, mDisabledActions);
                break;
            case ACTION_GO:

                // A bare coordinate with no name gets a generic name before it is stored as recent
                // and used for navigation.
                if (PlaceUtils.placeHasType(place) && PlaceUtils.getPlaceType(place) == PlaceType.COORDINATE
                        && TextUtils.isEmpty(place.getName())) {
                    place.setName(getString(R.string.generic_point_name));
                }
                MyLocationsManager.insertRecent(this, place);
                AbstractLocationActivityHelper.getInstance(this).startNavigationActivity(this, place);
                break;

            case ACTION_SAVE:
                // Save works as a toggle: a place that is already a favorite is removed.
                if (MyLocationsManager.isFavorite(this, place)) {
                    MyLocationsManager.removeFavorite(this, place);
                } else {
                    MyLocationsManager.insertFavorite(this, place);
                }
                break;
            case ACTION_NEAR:
                AbstractLocationActivityHelper.getInstance(this).searchNear(this, place);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onPanStarted() {
        super.onPanStarted();
    }

    @Override
    protected void onPanEnded() {
        super.onPanEnded();
        // Ending a pan closes an open bubble.
        if (mMapBubble != null && mMapBubble.isShown()) {
            hideBubble();
        }

    }

    @Override
    public void onPan(float x, float y) {
        // A pan cancels any vehicle touch, so the release will not call handleCarTouched, and the
        // highlight is cleared.
        if (isCarTouched) {
            isCarTouched = false;
            mMapBuilder.updateVehicleHighlighted(false);
        }
        super.onPan(x, y);
        if (mMapBubble != null && mMapBubble.isShown()) {
            hideBubble();
        }
    }

    /**
     * Adds to place each POI that has a non-empty name and lies inside the box, with inclusive
     * bounds; unnamed POIs are skipped even when they are inside.
     */
    private void addPlaces(List<SearchResult> pois, int minLat, int minLon, int maxLat, int maxLon, List<SearchResult> place) {
        for (SearchResult poi : pois) {
            if (!TextUtils.isEmpty(poi.getName())) {
                int poiLat = poi.getLatitude();
                int poiLon = poi.getLongitude();

                if (poiLat >= minLat && poiLon >= minLon && poiLat <= maxLat && poiLon <= maxLon) {
                    place.add(poi);
                }

            }

        }
    }

    @Override
    public void onLongPress(float x, float y) {
    }

    @Override
    protected void onUserInteractionStarted() {
        super.onUserInteractionStarted();
        mMapBuilder.updateTouchState(true);
        mUserInteraction = true;
    }

    @Override
    protected void onUserInteractionStarted(float x, float y) {
        super.onUserInteractionStarted(x, y);
        mMapBuilder.updateTouchState(true);
        mUserInteraction = true;
        // A touch-down on the vehicle highlights it and marks the touch for handleCarTouched on
        // release.
        if (isCarTouched(x, y)) {
            isCarTouched = true;
            mMapBuilder.updateVehicleHighlighted(isCarTouched);
        }
    }

    @Override
    protected void onUserInteractionEnded() {
        super.onUserInteractionEnded();
        mMapBuilder.updateTouchState(false);
        mUserInteraction = false;
        // handleCarTouched runs only when the vehicle touch lasted to the release without a pan;
        // the highlight is cleared either way.
        if (isCarTouched) {
            isCarTouched = false;
            handleCarTouched();
        }
        mMapBuilder.updateVehicleHighlighted(false);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only map_layers and map_version are handled; map_layers recomputes the models flag with
        // the same rule as onResume.
        if ("map_layers".equals(key)) {
            boolean hasPaidSubscription = SettingsHelper.isPaidSubsciption(this);
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            int mapLayers = settings.getInt("map_layers", 1 | 1 << 1 | 1 << 2 | 1 << 3 | 1 << 5);
            boolean isModelsEnabled = hasPaidSubscription && (mapLayers & (1 << 5)) != 0;
            mMapBuilder.setModelsEnabled(isModelsEnabled);
            mTileRenderer.setModelsEnabled(isModelsEnabled);
        } else if ("map_version".equals(key)) {
            if (mMapBuilder != null) {
                mMapBuilder.notifyNewMapVersion();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Each surface size change is forwarded to the builder in pixels.
        mMapBuilder.setViewSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The builder starts once the GL surface exists and stops when the surface goes away.
        mMapBuilder.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Null check because onDestroy nulls the builder.
        if (mMapBuilder != null) {
            mMapBuilder.stop();
        }
    }

    /**
     * Returns null by default, so handleTouch falls through to primary and secondary POIs.
     */
    @Override
    public List<SearchResult> getStaticPois(MapZoomIndex zoomIndex, int maxLat, int maxLon, int minLat, int minLon) {
        return null;
    }

    /**
     * Reports no selected POI by default.
     */
    @Override
    public SearchResult getSelectedPoi(MapZoomIndex zoomIndex) {
        return null;
    }

    protected boolean isUserInteracting() {
        return mUserInteraction;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy 0 is SensorManager.SENSOR_STATUS_UNRELIABLE; a warning is raised only in
        // compass mode at low speed.
        if (accuracy <= 0 && mUseCompass && mCurrentSpeed < MAX_COMPASS_SPEED) {
            showCompassWarning();
        }
    }

    protected void setTrafficHeatEnabled(boolean enabled) {
        mTileRenderer.setTrafficEnabled(enabled);
    }

    /**
     * Shows the compass warning to user
     * 
     * @return whether the warning was shown
     */
    protected boolean showCompassWarning() {
        boolean returnVal = false;
        long time = System.currentTimeMillis();

        // Within 5 seconds of onCreate the compass stays valid. After that, a bad reading
        // invalidates it for 5 seconds, until onSensorChanged sees the timeout pass.
        if (time > mValidCompassDelayTime) {
            mValidCompassTimeout = COMPASS_WARNING_DELAY + time;
            mValidCompass = false;
        }
        // The toast shows at most once a minute and only when compass_alerts is on; the
        // invalidation above happens even when the toast does not show.
        if (mShowCompassWarning && mCompassWarningShowNext < time) {
            mCompassWarningShowNext = COMPASS_WARNING_INTERVAL + time;
            mCompassWarning.show();
            returnVal = true;
        }
        return returnVal;
    }

    /**
     * Runs only in compass mode below speed 3. Accelerometer and magnetic events update their
     * stored vectors and derive azimuth from a rotation matrix, while orientation events give
     * degrees directly.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (mUseCompass && mCurrentSpeed < MAX_COMPASS_SPEED) {
            int sensorType = event.sensor.getType();
            float[] buffer = null;
            float orientation = 0;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                buffer = mCurrentGravity;
            } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {

                buffer = mCurrentGeoMetric;

                // The vector length is compared with the range set from the geomagnetic model;
                // outside it, the warning path runs, but processing continues.
                double maxStrenth = Math.sqrt(buffer[0] * buffer[0] + buffer[1] * buffer[1] + buffer[2] * buffer[2]);
                if (maxStrenth < mMinMagField || maxStrenth > mMaxMagField) {
                    showCompassWarning();
                }

            } else {
                orientation = event.values[0]; // readings for the orientation sensor seem accurate enough.
            }
            if (buffer != null &&
                    (sensorType == Sensor.TYPE_ACCELEROMETER || event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)) {
                for (int i = 0; i < 3; ++i) {
                    buffer[i] = event.values[i];
                }
                if (mCurrentGeoMetric != null && mCurrentGravity != null) {
                    float R[] = new float[16];
                    float[] result = new float[3];
                    // No inclination matrix is needed, so null is passed; result[0] is the azimuth
                    // in radians, from -pi to pi.
                    SensorManager.getRotationMatrix(R, null, mCurrentGravity, mCurrentGeoMetric);
                    SensorManager.getOrientation(R, result);
                    orientation = (float) Math.toDegrees(result[0]);
                }
            }

            int screenOrientation = getWindowManager().getDefaultDisplay().getOrientation();

            // Adjust the heading to the display rotation
            switch (screenOrientation) {
                // Rotation values 0 to 3 match Surface.ROTATION_0 to ROTATION_270. For 0 and 2 a
                // negative azimuth is wrapped first, so -30 becomes 330, and rotation 2 then adds
                // 180 with a wrap, giving 150.
                case 0:
                case 2:
                    if (orientation < 0) {
                        orientation += 360f;
                    }
                    if (screenOrientation == 2) {
                        orientation += 180f;
                        if (orientation > 359) {
                            orientation -= 360;
                        }
                    }
                    break;
                // Rotation 1 adds 90 with a wrap: 300 becomes 30.
                case 1:
                    orientation += 90f;
                    if (orientation > 359) {
                        orientation -= 360;
                    }
                    break;
                // Rotation 3 subtracts 90 with a wrap: 30 becomes 300, and 120 becomes 30.
                case 3:
                    if (orientation < 90) {
                        orientation = 360f - (90f - orientation);
                    } else {
                        orientation -= 90f;
                    }
                    break;
            }
            // Small changes return before the declination, the timeout check and updateHeading, so
            // mCurrentHeading and the map keep the older value.
            if (Math.abs(orientation - mCurrentHeading) < MIN_COMPASS_CHANGE) {
                return;
            }
            // Declination from the last low-speed fix turns the magnetic azimuth into a true
            // heading; with no model yet, the magnetic value is used.
            if (mCurrentGMF != null) {
                float declination = mCurrentGMF.getDeclination();
                orientation += declination;
            }

            mCurrentHeading = orientation;

            // A compass invalidated by showCompassWarning becomes valid again on the first
            // accepted reading after its timeout.
            if (mValidCompassTimeout < System.currentTimeMillis()) {
                mValidCompass = true;
            }
            updateHeading(orientation);
        }
    }

    @Override
    public void onMapBubbleUpdated(int left, int top, int right, int bottom, int height, int width) {
        // The offset is half the height in density-independent units minus 8 times density; a
        // height of 300 at density 2 gives 75 - 16 = 59. The map then recenters, with animation,
        // on the current center.
        mXOffset = 0;
        mYOffset = (int) (height / 2 / mDensity - 8 * mDensity);
        mMapBuilder.updateMapCenter(getMapPosition().lat, getMapPosition().lon, getMapHeading(), mXOffset, mYOffset, true);
    }

    @Override
    protected void zoomIn() {
        // Ending the interaction first clears the touch state and any vehicle highlight before
        // zooming.
        onUserInteractionEnded();
        super.zoomIn();
    }

    @Override
    protected void zoomOut() {
        onUserInteractionEnded();
        super.zoomOut();
    }

    /**
     * Loads the chosen vehicle's preview image off the main thread and sets it on the snapback
     * button.
     */
    protected void initVehiclePreview(final int selectedVehicle) {

        (new AsyncTask<Context, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Context... context) {
                Thread.currentThread().setName("InitVehiclePreview:AbstarctOpenGlMapActivity AsyncTask");
                Bitmap preview = null;
                String vehiclePath = SettingsHelper.getVehiclePath(context[0], selectedVehicle);
                // The pedestrian model uses its drawable. Other vehicles render their preview frame and are
                // destroyed once the bitmap is taken.
                if (vehiclePath.contains("pedestrian_2pc_blue.srf")) {
                    BitmapDrawable pesBmp = (BitmapDrawable) context[0].getResources().getDrawable(R.drawable.pedestrian_2pc_blue);
                    preview = pesBmp.getBitmap();

                } else {
                    GarminVehicle vehicle = new GarminVehicle(vehiclePath);
                    preview = vehicle.getSingleFrame(GarminVehicle.PREVIEW_FRAME);
                    vehicle.destroyVehicle();
                }
                return preview;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // Runs on the main thread; a layout without the snapback button skips the image.
                ImageButton snapBackBtn = (ImageButton) findViewById(R.id.snapback);
                if (snapBackBtn != null)
                    snapBackBtn.setImageBitmap(result);
            }
        }).execute(this);
    }

}
