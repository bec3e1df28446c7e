/*
 * Base activity for map screens. It inflates a layout holding a MapView and, on a fresh start,
 * creates the map from the subclass's presentation and orientation plus the stored detail level. A
 * MapViewListener keeps the zoom buttons, north arrow and legend in line with the map. A first
 * scroll, tap or pinch on the map switches to browse mode, which changes the map layers and stops
 * the arrow's automatic updates; the mode ends when the fragment back stack empties. Orientation,
 * detail, tilt and browse mode survive recreation through the saved-state bundle, and a local
 * profile-changed broadcast restarts the activity.
 */
package com.garmin.android.apps.viago.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.views.widget.MapLegend;
import com.garmin.android.apps.viago.views.widget.NorthArrowButton;
import com.garmin.android.gal.jni.GarminOsSensorManager;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.MapState;
import com.garmin.android.gal.widget.MapView;

import java.util.Set;

public abstract class AbstractMapActivity extends Activity
        implements View.OnClickListener, View.OnTouchListener, FragmentManager.OnBackStackChangedListener {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onRestoreInstanceState; both
     * sides must use the same keys.
     */
    private static final String STATE_BROWSE_MAP = "browseMap";
    private static final String STATE_ORIENTATION = "orientation";
    private static final String STATE_DETAIL = "detail";
    private static final String STATE_TILT = "tilt";

    protected ImageButton mZoomInButton;
    protected ImageButton mZoomOutButton;
    protected NorthArrowButton mNorthArrow;
    protected Button mTiltButton;
    protected MapLegend mLegend;
    protected ViewGroup mRootView;

    protected MapView mMapView;
    protected boolean mBrowseMap;
    protected MapState mMapState;
    /**
     * Holds one of the MapState orientation constants; toggleMapOrientation steps it from
     * MAP_ORNT_NORTH_UP up to MAP_ORNT_3D_TRK_UP and back.
     */
    private int mMapOrientation;
    private int mMapDetail;
    /**
     * A value above zero makes the tilt button show "3D", otherwise "N". It is set to 1 or 0 from
     * the orientation, or to whatever MapView.tiltMap returns.
     */
    private int mTiltAngle;

    /**
     * Built in setupBrowseModeSupport; onTouch feeds it events only while the map is not in browse
     * mode.
     */
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    /**
     * Restarts the activity with its own intent when the active profile changes. The restart shows
     * no transition, because the new start carries the no-animation flag and zero animations are
     * set after finish.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.garmin.android.ACTIVE_PROFILE_CHANGED")) {
                Intent tempIntent = getIntent();
                tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(tempIntent);
            }

        }
    };

    /**
     * Any scroll or single tap enters browse mode. Returning false reports the event as unhandled,
     * so onTouch also passes it to the scale detector.
     */
    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            enterBrowseMapMode();
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();

            enterBrowseMapMode();

            // The tap position is truncated to whole pixels, e.g. a tap at 120.7, 300.2 scans
            // around 120, 300.
            mMapView.scanForPoints(x, y);
            return false;
        }
    };

    private ScaleGestureDetector.SimpleOnScaleGestureListener mScaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            enterBrowseMapMode();
            return false;
        }
    };

    /**
     * stateChanged and zoomed return false after updating the controls. loaded applies the layers
     * for the current mode and returns the default result.
     */
    private MapView.MapViewListener mMapListener = new MapView.MapViewListener() {

        /**
         * Called when the map finished loading.
         *
         * @return true if we took any action as a result of this event
         */
        @Override
        public boolean loaded() {
            updateLayers();
            return super.loaded();
        }

        /**
         * Called when the map view state changed.
         *
         * @param state State of the map.
         * @param changedAttributes Which attributes changed.
         *
         * @return true if we took any action as a result of this event
         */
        @Override
        public boolean stateChanged(MapState state, Set<Integer> changedAttributes) {

            // Make sure the zoom buttons are in the correct "enabled" state.
            if (mZoomInButton != null)
                mZoomInButton.setEnabled(state.canZoomIn());

            if (mZoomOutButton != null)
                mZoomOutButton.setEnabled(state.canZoomOut());

            // The arrow is hidden, not just disabled, whenever the map state reports that it
            // cannot tilt.
            if (mNorthArrow != null) {
                mNorthArrow.setVisibility(state.canTilt() ? View.VISIBLE : View.GONE);
            }

            // The legend takes zoom and meters per pixel from the view rather than from the passed
            // state, here and in zoomed.
            if (mLegend != null) {
                mLegend.setMapZoom(mMapView.getMapZoom(), mMapView.getMapMetersPerPixel());
            }

            return false;
        }

        /**
         * Called when the map was zoomed.
         *
         * @return true if we took any action as a result of this event
         */
        @Override
        public boolean zoomed() {
            if (mLegend != null) {
                mLegend.setMapZoom(mMapView.getMapZoom(), mMapView.getMapMetersPerPixel());
            }

            return false;
        }
    };

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the Garmin OS check fails, the method stops before any layout or view lookup, so
        // mMapView and all controls stay null; onDestroy checks mMapView for this case.
        if (!ViagoApplication.ensureGarminOsAvailable(this))
            return;

        setContentView(R.layout.map);

        // Registered so onBackStackChanged can leave browse mode once the back stack is empty.
        getFragmentManager().addOnBackStackChangedListener(this);

        mRootView = (ViewGroup) findViewById(R.id.container);
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.addListener(mMapListener);
        mBrowseMap = false;

        // Needs mMapView assigned above, since it makes this activity the map's touch listener.
        setupBrowseModeSupport();

        ImageButton zoomInButton = (ImageButton) findViewById(R.id.btn_zoom_in);

        ImageButton zoomOutButton = (ImageButton) findViewById(R.id.btn_zoom_out);

        // The tilt button is not looked up here; it stays null unless setTiltButton is called.
        setZoomButtons(zoomInButton, zoomOutButton);
        setNorthArrow((NorthArrowButton) findViewById(R.id.btn_north_arrow));
        setLegend((MapLegend) findViewById(R.id.map_legend));

        // Only a fresh start creates the map and pushes the first fragment. On recreation the
        // fields come from onRestoreInstanceState, and the fragment manager brings back its own
        // fragments.
        if (savedInstanceState == null) {
            try {
                // The orientation must be read before updateTiltState, which derives mTiltAngle
                // from it.
                mMapOrientation = getMapOrientation();
                updateTiltState();
                mMapDetail = MapSettings.Detail.get(this);

                // Create the map
                mMapView.createMap(mMapDetail, mMapOrientation, getMapPresentation());
                mMapView.setMapDetail(mMapDetail);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Start out with the correct view
            Fragment fragment = createFragment();
            // The first fragment goes in without a back-stack entry, so back does not pop it.
            if (fragment != null)
                pushFragment(fragment, false);

        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The location helper and compass are switched on here and off again in onPause.
        ViagoSingleton.getInstance().getLocationPropagatorHelper().onActivityResume();
        GarminOsSensorManager.enableCompass();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garmin.android.ACTIVE_PROFILE_CHANGED");

        // The receiver stays registered while paused, so it is dropped first to avoid a duplicate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        // Make sure the tilt button and compass are properly updated
        updateTiltState();
        // Refreshes the controls in case settings changed while the activity was paused.
        updateNorthArrow();
        updateZoomButton();

        int detail = MapSettings.Detail.get(this);
        // mMapDetail holds the value read in onPause or onCreate. A detail level changed while
        // this activity was in the background is therefore applied on return, e.g. a stored 1 that
        // is now 2 calls setMapDetail(2).
        if (mMapDetail != detail) {
            mMapView.setMapDetail(detail);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViagoSingleton.getInstance().getLocationPropagatorHelper().onActivityPause();
        GarminOsSensorManager.disableCompass();
        // Records the detail level at pause time as the baseline for the comparison in onResume.
        mMapDetail = MapSettings.Detail.get(this);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Ends the registration made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);

        if (mMapView != null) {
            mMapView.onDestroy();

            // onFinish runs only when the activity is really finishing, not when it is destroyed
            // to be recreated, e.g. after rotation.
            if (isFinishing()) {
                mMapView.onFinish();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Fills the fields that onCreate skips when a saved state exists.
        mBrowseMap = savedInstanceState.getBoolean(STATE_BROWSE_MAP);
        mMapOrientation = savedInstanceState.getInt(STATE_ORIENTATION);
        mMapDetail = savedInstanceState.getInt(STATE_DETAIL);
        mTiltAngle = savedInstanceState.getInt(STATE_TILT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_BROWSE_MAP, mBrowseMap);
        outState.putInt(STATE_ORIENTATION, mMapOrientation);
        outState.putInt(STATE_DETAIL, mMapDetail);
        outState.putInt(STATE_TILT, mTiltAngle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.map, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The one menu item reads Stop while navigating and Resume when a route can be resumed. It
        // is hidden otherwise, or when the navigation service throws.
        MenuItem stopRecalcMenuItem = menu.findItem(R.id.stop_resume_navigation);

        try {
            if (NavigationManager.isNavigating()) {
                stopRecalcMenuItem.setTitle(R.string.RR_NAV_STOP_NAVIGATION);
                stopRecalcMenuItem.setVisible(true);
            } else if (NavigationManager.canResumeNavigating()) {
                stopRecalcMenuItem.setTitle(R.string.RR_NAV_RESUME_NAVIGATION);
                stopRecalcMenuItem.setVisible(true);
            } else {
                stopRecalcMenuItem.setVisible(false);
            }
        } catch (GarminServiceException e) {
            stopRecalcMenuItem.setVisible(false);
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean result;
        switch (item.getItemId()) {

            // Re-checks the navigation state at click time rather than relying on the title set in
            // onPrepareOptionsMenu. The item counts as handled even when the service throws.
            case R.id.stop_resume_navigation:

                try {
                    if (NavigationManager.isNavigating()) {
                        NavigationManager.stopNavigating();
                    } else if (NavigationManager.canResumeNavigating()) {
                        NavigationManager.resumeNavigating();
                    }
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }
                result = true;
                break;
            default:
                // Other items fall through to the default handling.
                result = super.onMenuItemSelected(featureId, item);
        }
        return result;
    }

    /**
     * Both values go to MapView.createMap on a fresh start; getMapOrientation also seeds
     * mMapOrientation.
     */
    protected abstract int getMapPresentation();

    protected abstract int getMapOrientation();

    /**
     * Returning null means no fragment is pushed on a fresh start.
     */
    protected Fragment createFragment() {
        return null;
    }

    protected void setupBrowseModeSupport() {
        mGestureDetector = new GestureDetector(this, mGestureListener);
        mGestureDetector.setIsLongpressEnabled(false);

        mScaleDetector = new ScaleGestureDetector(this, mScaleListener);

        // onTouch returns false, so the map view still handles each touch itself after the
        // detectors have seen it.
        mMapView.setOnTouchListener(this);
    }

    /**
     * With backstack true, the container's fragment is replaced with a fade and back undoes the
     * step. With false, the fragment is added on top: a DialogFragment under the tag "dialog" with
     * no container, any other fragment into the container.
     */
    protected void pushFragment(Fragment fragment, boolean backstack) {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        if (backstack) {
            transaction.replace(R.id.container, fragment);
            transaction.addToBackStack(null);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        } else
        // Do not replace any existing fragments
        if (fragment instanceof DialogFragment) {
            transaction.add(fragment, "dialog");
        } else {
            transaction.add(R.id.container, fragment);
        }

        transaction.commit();
    }

    /**
     * mBrowseMap is set first because both updateLayers and updateNorthArrow read it;
     * exitBrowseMapMode follows the same order.
     */
    protected void enterBrowseMapMode() {
        mBrowseMap = true;
        updateLayers();

        updateNorthArrow();
    }

    protected void exitBrowseMapMode() {
        mBrowseMap = false;
        updateLayers();

        updateNorthArrow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Once in browse mode neither detector sees events, so gestures change no state until
        // exitBrowseMapMode runs.
        if (!mBrowseMap) {
            // If we weren't already in browse mode and the gesture detector
            // handled this input, we'll enter browse map mode
            boolean handled = mGestureDetector.onTouchEvent(event);
            // The gesture callbacks return false, so scrolls and taps also reach the scale
            // detector.
            if (!handled) {
                // The scale detector will enter browse map mode if we pinch zoom
                mScaleDetector.onTouchEvent(event);

            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        if (mBrowseMap) {
        }
        super.onBackPressed();
    }

    @Override
    public void onBackStackChanged() {
        // Leaves browse mode and refreshes the zoom buttons only once the back stack is empty, not
        // on each pop.
        if (getFragmentManager().getBackStackEntryCount() == 0) {

            exitBrowseMapMode();
            updateZoomButton();
        }

    }

    public void onZoomInClick(View v) {
        mMapView.zoomIn();
    }

    public void onZoomOutClick(View v) {
        mMapView.zoomOut();
    }

    public MapView getMapView() {
        return mMapView;
    }

    @Override
    public void onClick(View v) {
        // Compares by identity with the stored controls, so a control is handled only after it is
        // passed to its setter.
        if (v == mZoomInButton) {
            onZoomInClick(v);
        } else if (v == mZoomOutButton) {
            onZoomOutClick(v);
        } else if (v == mNorthArrow) {
            toggleMapOrientation();
        } else if (v == mTiltButton) {
            handleTiltButtonClick();
        }
    }

    public void attachMapToContainer(ViewGroup container) {
        // Moves the single MapView out of the root layout into the given container;
        // detachMapFromContainer moves it back.
        mRootView.removeView(mMapView);
        container.addView(mMapView);
    }

    public void detachMapFromContainer(ViewGroup container) {
        container.removeView(mMapView);
        // Re-added at index 0 so it is drawn first, underneath the root's other children.
        mRootView.addView(mMapView, 0);
    }

    public void setZoomButtons(ImageButton zoomInButton, ImageButton zoomOutButton) {
        mZoomInButton = zoomInButton;
        mZoomOutButton = zoomOutButton;

        if (mZoomInButton != null)
            mZoomInButton.setOnClickListener(this);

        if (mZoomOutButton != null)
            mZoomOutButton.setOnClickListener(this);
    }

    public void setNorthArrow(NorthArrowButton northArrow) {
        // Float.MAX_VALUE marks that there was no previous arrow. Otherwise the old heading
        // carries over, e.g. an old arrow at 90 degrees sets the new one to 90.
        float oldDegrees = Float.MAX_VALUE;
        if (mNorthArrow != null)
            oldDegrees = mNorthArrow.getDegrees();

        mNorthArrow = northArrow;

        if (mNorthArrow != null) {
            mNorthArrow.setOnClickListener(this);
            if (oldDegrees != Float.MAX_VALUE) {
                mNorthArrow.setDegrees(oldDegrees);
            }

            updateNorthArrow();
        }
    }

    public void setLegend(MapLegend legend) {
        mLegend = legend;
    }

    /**
     * Same order as toggleMapOrientation: tilt flag, arrow, then the map.
     */
    public void setMapOrientation(int orientation) {
        mMapOrientation = orientation;
        updateTiltState();
        updateNorthArrow();

        mMapView.setMapOrientation(mMapOrientation);
    }

    /**
     * Toggles the map orientation mode, cycling through 0, 1 and 2.
     */
    private void toggleMapOrientation() {
        // Wraps from MAP_ORNT_3D_TRK_UP, or any larger value, back to MAP_ORNT_NORTH_UP; otherwise
        // moves to the next integer value.
        if (mMapOrientation >= MapState.MAP_ORNT_3D_TRK_UP) {
            mMapOrientation = MapState.MAP_ORNT_NORTH_UP;
        } else {
            ++mMapOrientation;
        }

        updateTiltState();
        updateNorthArrow();

        mMapView.setMapOrientation(mMapOrientation);
    }

    protected void updateNorthArrow() {
        // The arrow follows the compass only outside browse map mode
        if (mNorthArrow != null) {
            mNorthArrow.setMapOrientation(mMapOrientation);

            if (mBrowseMap) {
                mNorthArrow.setAutoUpdate(false);
            } else {
                mNorthArrow.setAutoUpdate(true);
            }
        }
    }

    /**
     * updateTiltButton uses mTiltButton directly, so it is called only once a non-null button is
     * set.
     */
    public void setTiltButton(Button tiltButton) {
        mTiltButton = tiltButton;

        if (mTiltButton != null) {
            mTiltButton.setOnClickListener(this);
            // setup the button for the current view direction
            updateTiltButton();
        }
    }

    private void handleTiltButtonClick() {
        // Stores the angle reported by the map so it drives the button text and is saved with the
        // instance state.
        mTiltAngle = mMapView.tiltMap();
        updateTiltButton();
    }

    private void updateTiltButton() {
        // If tilted, show a 3D button
        if (mTiltAngle > 0) {
            mTiltButton.setText("3D");
        } else {
            // If not tilted, show north
            mTiltButton.setText("N");
        }
    }

    /**
     * Only sets the flag; the button text changes only when updateTiltButton runs.
     */
    private void updateTiltState() {
        // MAP_ORNT_3D_TRK_UP means the map is tilted
        if (mMapOrientation == MapState.MAP_ORNT_3D_TRK_UP) {
            mTiltAngle = 1;
        } else {
            mTiltAngle = 0;
        }
    }

    public void updateZoomButton() {
        // Does nothing unless both zoom buttons are set.
        if ((mZoomInButton == null) || (mZoomOutButton == null)) {
            return;
        }

        // Visibility follows the ShowZoomButton map setting, which is read on each call.
        if (MapSettings.ShowZoomButton.get(this)) {
            mZoomInButton.setVisibility(View.VISIBLE);
            mZoomOutButton.setVisibility(View.VISIBLE);
        } else {
            mZoomInButton.setVisibility(View.GONE);
            mZoomOutButton.setVisibility(View.GONE);
        }
    }

    public boolean isBrowseMap() {
        return mBrowseMap;
    }

    /**
     * Update the layers based on the current state.
     */
    private void updateLayers() {
        // Get the current layers
        int layers = MapSettings.LayerSetting.get(this);

        // Remove the POI layers unless we're in browse map mode
        int poiLayers = MapSettings.PoiLayerSetting.get(this);

        // Example: stored layers 0x5 with a non-zero POI setting become 0x805 and then 0x804 in
        // browse mode, and stay 0x5 outside it. The POI setting is only tested against zero; its
        // bits are not merged in.
        if (mBrowseMap) {
            if (poiLayers != 0) {
                layers |= 0x800;
                // clear the lowest layer bit while POI layers are shown
                layers &= ~1;
            }
        } else {
            layers &= ~0x800;
        }

        mMapView.setMapLayers(layers);
    }

}
