/*
 * Base map screen that keeps a zoom level index from 0 to 10 into a table of eleven map zoom steps
 * and drives on-screen zoom controls around it. Subclasses supply the initial zoom, the per-layer
 * maximum zoom and the actual map redraw through abstract hooks. Every level change goes through
 * setZoom, which updates the stored level, the progress indicator and the button enablement, then
 * the map. A handler posts delayed messages that fade the button panel and hide the indicator
 * after inactivity. The level survives recreation through the saved instance state, and an
 * optional wake lock keeps the screen bright while the map is resumed.
 */
package com.garmin.android.obn.client.mpm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.GarminActivity;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.mpm.pois.MapLayerManager;
import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;
import com.garmin.android.obn.client.settings.MapLayerSettings;
import com.garmin.android.obn.client.settings.SettingsConstants;
import com.garmin.android.obn.client.settings.SettingsHelper;
import com.garmin.android.obn.client.util.CancelableHandler;
import com.garmin.android.obn.client.widget.ZoomProgressView;

import java.util.List;

/**
 * Abstract base activity for map screens with zoom controls.
 */
public abstract class AbstractMapActivity extends GarminActivity implements Handler.Callback,
	MapLayerManager.MapLayerUpdateListener {

    /**
     * Activity extra used to specify the initial zoom of the map
     */
    public static final String EXTRA_INITIAL_ZOOM = "initialZoom";

    public static final int ZOOM_DEFAULT = -5;
    public static final int ZOOM_STREET = -4;
    public static final int ZOOM_CITY = -3;
    public static final int ZOOM_REGION = -2;
    public static final int ZOOM_CONTINENT = -1;

    /**
     * Valid levels run from 0 to ZOOM_LEVEL_COUNT - 1, and this count must match the length of
     * MERCATOR_ZOOM_LEVELS, because the level indexes that array directly.
     */
    protected static final int ZOOM_LEVEL_COUNT = 11;

    private static final String TAG = "AbsMapActivity";

    // Duration before zoom bar disappears without user interaction.
    private static final long ZOOM_LEVEL_VISIBILITY_DELAY = 2000;
    /**
     * Milliseconds the right-hand button panel stays visible after showZoomButtons before the hide
     * message fires.
     */
    private static final long ZOOM_BUTTONS_VISIBILITY = 5000;

    /**
     * Level-to-zoom table. Level 0 is the first entry and level 10 the last, and zoomIn moves one
     * entry toward the end.
     */
    private static final MapZoomIndex[] MERCATOR_ZOOM_LEVELS = {
        MapZoomIndex.MAP_R600, MapZoomIndex.MAP_R300, MapZoomIndex.MAP_R25, MapZoomIndex.MAP_R10,
        MapZoomIndex.MAP_R2_5, MapZoomIndex.MAP_R1_2, MapZoomIndex.MAP_R0_3, MapZoomIndex.MAP_R1000MU,
        MapZoomIndex.MAP_R500MU, MapZoomIndex.MAP_R250MU, MapZoomIndex.MAP_R100MU };


    /**
     * Maps a MapZoomIndex ordinal to a level in 0..10, for setZoomIndex and for the initial zoom
     * in onCreate. For example, ordinal 0 gives level 10, which reads back through
     * MERCATOR_ZOOM_LEVELS as MAP_R100MU. The array must have an entry for every ordinal passed
     * in.
     */
    private static int[] ZOOM_INDICES = {
        10, 10, 10, 10, 9, 8, 7, 6, 5, 5, 4, 3, 3, 2, 1, 1, 1, 1, 0, 0 };

    private static final int MESSAGE_HIDE_ZOOM_LEVEL_INDICATOR = 234;
    private static final int MESSAGE_SHOW_ZOOM_BUTTONS = 250;
    private static final int MESSAGE_HIDE_ZOOM_BUTTONS = 251;

    /**
     * When false, setZoom still shows the indicator but never schedules it to hide.
     */
    private final boolean mAutoHideZoomIndicator;
    private final boolean mKeepBacklightOn;

    /**
     * Current level index. It is -1 until onCreate assigns it, so getZoomIndex and getResolution
     * only work after onCreate.
     */
    private int mProposedZoomLevel = -1;
    protected ZoomProgressView mZoomLevelIndicator;

    private CancelableHandler mHandler;

    private PowerManager.WakeLock mWakeLock;

    protected AbstractMapActivity(boolean autoHideZoomIndicator, boolean keepBacklightOn) {
        mAutoHideZoomIndicator = autoHideZoomIndicator;
        mKeepBacklightOn = keepBacklightOn;
    }

    protected boolean shouldShowMapViewSetting() {
        return false;
    }

    protected MapZoomIndex getZoomIndex() {
        return MERCATOR_ZOOM_LEVELS[mProposedZoomLevel];
    }

    /**
     * Converts the MapZoomIndex to a level through ZOOM_INDICES and applies it like any other zoom
     * change, so the map is redrawn too.
     */
    protected void setZoomIndex(MapZoomIndex zoomIndex, boolean showProgress, boolean animate) {
        setZoom(AbstractMapActivity.ZOOM_INDICES[zoomIndex.ordinal()], showProgress, animate);
    }

    protected int getResolution() {
        return MERCATOR_ZOOM_LEVELS[mProposedZoomLevel].getResolution();
    }

    /**
     * The layout must contain zoom_in, zoom_out and zoom_level_indicator views; map_layers is
     * optional and is only wired when present.
     */
    protected void onCreate(Bundle savedInstanceState, int layoutId) {
        super.onCreate(savedInstanceState);

        // Disable the system title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before setContentView, or Android throws.
        setContentView(layoutId);
        mHandler = new CancelableHandler(this);
        int zoom = -1;
        if (savedInstanceState != null) {
            // On restore, reuse the saved zoom level.
            zoom = savedInstanceState.getInt("zoom", -1);
        }
        // -1 means no saved level, whether the bundle was null or lacked the key; in that case the
        // subclass's initial zoom is translated through ZOOM_INDICES.
        if (zoom != -1) {
            mProposedZoomLevel = zoom;
        } else {
            MapZoomIndex initialZoom = getInitialZoom();
            mProposedZoomLevel = ZOOM_INDICES[initialZoom.ordinal()];
        }

        View zoomIn = findViewById(R.id.zoom_in);
        View zoomOut = findViewById(R.id.zoom_out);
        View mapLayers = findViewById(R.id.map_layers);
        ButtonClickListener listener = new ButtonClickListener();
        zoomIn.setOnClickListener(listener);
        zoomOut.setOnClickListener(listener);
        if (mapLayers != null) {
            mapLayers.setOnClickListener(listener);
        }
        // Same enablement rule as updateZoomButtons: zoom out is disabled at level 0 and zoom in
        // at level 10.
        zoomOut.setEnabled(mProposedZoomLevel > 0);
        zoomIn.setEnabled(mProposedZoomLevel < ZOOM_LEVEL_COUNT - 1);

        mZoomLevelIndicator = (ZoomProgressView)findViewById(R.id.zoom_level_indicator);
        mZoomLevelIndicator.setZoomCount(ZOOM_LEVEL_COUNT);
        mZoomLevelIndicator.setZoom(mProposedZoomLevel);

        // The wake lock is created only when the on-while-mapping backlight setting is active;
        // otherwise it stays null and resume/pause skip it.
        if (mKeepBacklightOn) {
            int setting = SettingsHelper.getIntSetting(this, "backlight", 1);
            if (SettingsConstants.BACKLIGHT_ON_WHILE_MAPPING == setting) {
                PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
                // Screen-bright lock that also turns the screen on when acquired and keeps it on
                // briefly after release. It is acquired in onResume and released in onPause and
                // onDestroy.
                mWakeLock =
                    pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE, TAG);
            }
        }
    }

    /**
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the map at the stored level without animation, so a restored or returning screen
        // shows the right zoom.
        updateMapWithZoom(getZoomIndex(), false);
        // Registered here and removed in onPause, so onMapLayerUpdated is only received while the
        // activity is resumed.
        MapLib.getMapLayerManager().addListener(this, null);

        showZoomButtons();

        // The isHeld check stops repeated resumes from acquiring the lock a second time.
        if (mKeepBacklightOn && null != mWakeLock && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }

    }

    /**
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        MapLib.getMapLayerManager().removeListener(this);
        if (mKeepBacklightOn && null != mWakeLock && mWakeLock.isHeld()) {
            mWakeLock.release();
        }

        // If the activity is finishing, clean up pending messages.
        if (isFinishing()) {
            // Pending messages are only dropped when the activity is going away; a plain pause
            // leaves its hide timers queued.
            mHandler.cancel();
            mHandler.removeMessages(MESSAGE_HIDE_ZOOM_LEVEL_INDICATOR);
        }

    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.cancel();

        // Checked again here in case the lock is still held at destruction; releasing only when
        // held avoids releasing a lock that isn't held.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }

    }

    /**
     * Zooms in the map. If it can't be adjusted, only reschedules hiding the zoom level indicator.
     */
    protected void zoomIn() {
        // At level 10 the new level is 11, which fails the bound. The level then stays as it is,
        // and only the indicator's hide timer restarts for another 2000 ms.
        final int newZoom = mProposedZoomLevel + 1;
        if (newZoom < ZOOM_LEVEL_COUNT) {
            setZoom(newZoom, true, true);
        } else {
            mHandler.removeMessages(MESSAGE_HIDE_ZOOM_LEVEL_INDICATOR);
            mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_ZOOM_LEVEL_INDICATOR, ZOOM_LEVEL_VISIBILITY_DELAY);
        }
    }

    /**
     * Zooms out the map. If it can't be adjusted, only reschedules hiding the zoom level indicator.
     */
    protected void zoomOut() {
        // At level 0 the new level would be -1, so nothing changes except the restarted hide
        // timer.
        final int newZoom = mProposedZoomLevel - 1;
        if (newZoom >= 0) {
            setZoom(newZoom, true, true);
        } else {
            mHandler.removeMessages(MESSAGE_HIDE_ZOOM_LEVEL_INDICATOR);
            mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_ZOOM_LEVEL_INDICATOR, ZOOM_LEVEL_VISIBILITY_DELAY);
        }
    }

    /**
     * Clamps rather than rejects. Level 9 plus 5 gives 14, trimmed to 10; level 2 minus 5 gives
     * -3, raised to 0. The change is applied without animation.
     */
    protected void zoomBy(int numLevels) {
        int newZoom = mProposedZoomLevel + numLevels;
        if (newZoom > ZOOM_LEVEL_COUNT - 1) {
            newZoom = ZOOM_LEVEL_COUNT - 1;
        } else if (newZoom < 0) {
            newZoom = 0;
        }

        setZoom(newZoom, true, false);
    }

    /**
     * Removing the pending hide first means repeated taps extend visibility. The show message is
     * handled next, and a new hide follows 5000 ms later.
     */
    protected void showZoomButtons() {
        mHandler.removeMessages(MESSAGE_HIDE_ZOOM_BUTTONS);
        mHandler.sendEmptyMessage(MESSAGE_SHOW_ZOOM_BUTTONS);
        mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_ZOOM_BUTTONS, ZOOM_BUTTONS_VISIBILITY);
    }


    /**
     * mProposedZoomLevel must be set before updateMapWithZoom, because getZoomIndex reads it to
     * pick the MapZoomIndex. Callers pass a level already within 0..10.
     */
    private void setZoom(int zoom, boolean showProgress, boolean animate) {
        mProposedZoomLevel = zoom;
        mZoomLevelIndicator.setZoom(zoom);

        updateZoomButtons(zoom);
        if (showProgress) {
            mZoomLevelIndicator.setVisibility(View.VISIBLE);
            // Clearing the old timer first means only the latest change counts, so the indicator
            // hides 2000 ms after the last zoom.
            mHandler.removeMessages(MESSAGE_HIDE_ZOOM_LEVEL_INDICATOR);
            if (mAutoHideZoomIndicator) {
                mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_ZOOM_LEVEL_INDICATOR, ZOOM_LEVEL_VISIBILITY_DELAY);
            }
        }

        updateMapWithZoom(getZoomIndex(), animate);
    }

    private void updateZoomButtons(int zoom) {

        ImageButton zoomInButton = (ImageButton)findViewById(R.id.zoom_in);
        ImageButton zoomOutButton = (ImageButton)findViewById(R.id.zoom_out);

        zoomInButton.setEnabled(zoom < ZOOM_LEVEL_COUNT - 1);
        zoomOutButton.setEnabled(zoom > 0);
    }

    /**
     * Handles showing and hiding the zoom level indicator and the zoom buttons.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_HIDE_ZOOM_LEVEL_INDICATOR:
                mZoomLevelIndicator.setVisibility(View.GONE);
                break;
            case MESSAGE_SHOW_ZOOM_BUTTONS: {
                View buttons = findViewById(R.id.right_button_layout);
                // The visibility check avoids restarting the 500 ms fade-in when the panel is
                // already showing.
                if (buttons != null && buttons.getVisibility() != View.VISIBLE) {
                    Animation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(500);
                    buttons.setAnimation(animation);
                    buttons.setVisibility(View.VISIBLE);
                }
                break;
            }
            case MESSAGE_HIDE_ZOOM_BUTTONS: {
                View buttons = findViewById(R.id.right_button_layout);
                // The panel fades out over 500 ms only if it is not already gone.
                if (buttons != null && buttons.getVisibility() != View.GONE) {
                    Animation animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setDuration(500);
                    buttons.setAnimation(animation);
                    buttons.setVisibility(View.GONE);
                }
                break;
            }
        }
        // Returning false lets the Handler's own message handling run as well, as Handler.Callback
        // specifies.
        return false;
    }

    @Override
    public abstract void onMapLayerUpdated(int layerId);

    /**
     * Called with the MapZoomIndex of the current level. animate is false from onResume and
     * zoomBy, true from zoomIn and zoomOut, and as passed by callers of setZoomIndex.
     */
    protected abstract void updateMapWithZoom(MapZoomIndex zoom, boolean animate);

    protected abstract MapZoomIndex getInitialZoom();

    /**
     * getPois compares this per-layer limit with the requested zoom by enum declaration order.
     */
    protected abstract MapZoomIndex getMaxZoomForMapLayer(int layer);

    /**
     * Each layer bit is cleared when zoomIndex is declared after that layer's maximum in
     * MapZoomIndex. Only the remaining bits are then queried from the map layer manager within the
     * given bounds. For example, a zoomIndex past the maximum returned for MAP_LAYER_POIS removes
     * the POI bit, while other layers may stay set.
     */
    protected List<SearchResult> getPois(int layers, MapZoomIndex zoomIndex, int minLat,
            int minLon, int maxLat, int maxLon) {
        // Remove layers from the parameter based on the zoomIndex
        if (zoomIndex.compareTo(getMaxZoomForMapLayer(SettingsConstants.MAP_LAYER_FAVORITES)) > 0) {
            layers &= ~SettingsConstants.MAP_LAYER_FAVORITES;
        }

        if (zoomIndex.compareTo(getMaxZoomForMapLayer(SettingsConstants.MAP_LAYER_FAVORITES)) > 0) {
            layers &= ~SettingsConstants.MAP_LAYER_FAVORITES;
        }
        if (zoomIndex.compareTo(getMaxZoomForMapLayer(SettingsConstants.MAP_LAYER_POIS)) > 0) {
            layers &= ~SettingsConstants.MAP_LAYER_POIS;
        }
        if (zoomIndex.compareTo(getMaxZoomForMapLayer(SettingsConstants.MAP_LAYER_SUGGESTIONS)) > 0) {
            layers &= ~SettingsConstants.MAP_LAYER_SUGGESTIONS;
        }
        if (zoomIndex.compareTo(getMaxZoomForMapLayer(SettingsConstants.MAP_LAYER_WIKIPEDIA)) > 0) {
            layers &= ~SettingsConstants.MAP_LAYER_WIKIPEDIA;
        }
        if (zoomIndex.compareTo(getMaxZoomForMapLayer(SettingsConstants.MAP_LAYER_TRANSIT_CHANGES)) > 0) {
            layers &= ~SettingsConstants.MAP_LAYER_TRANSIT_CHANGES;
        }
        if (zoomIndex.compareTo(getMaxZoomForMapLayer(SettingsConstants.MAP_LAYER_TRANSIT_STOPS)) > 0) {
            layers &= ~SettingsConstants.MAP_LAYER_TRANSIT_STOPS;
        }
        if (zoomIndex.compareTo(getMaxZoomForMapLayer(SettingsConstants.MAP_LAYER_TRAFFIC)) > 0) {
            layers &= ~SettingsConstants.MAP_LAYER_TRAFFIC;
        }

        if (zoomIndex.compareTo(getMaxZoomForMapLayer(SettingsConstants.MAP_LAYER_SAFETY_CAMS)) > 0) {
            layers &= ~SettingsConstants.MAP_LAYER_SAFETY_CAMS;
        }

        return MapLib.getMapLayerManager().getPois(layers, minLat, minLon, maxLat, maxLon);
    }

    /**
     * Stores the zoom level.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key, so the level survives recreation.
        outState.putInt("zoom", mProposedZoomLevel);
    }

    /**
     * Handles changing the map zoom.
     */
    private class ButtonClickListener implements View.OnClickListener {
        /**
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View v) {
            // The zoom buttons show the button panel again first, so its hide timer restarts. The
            // layers button opens MapLayerSettings and passes whether the subclass wants the map
            // view option shown.
            int id = v.getId();
            if (id == R.id.zoom_in) {
                showZoomButtons();
                zoomIn();
            } else if (id == R.id.zoom_out) {
                showZoomButtons();
                zoomOut();
            } else if (id == R.id.map_layers) {
                Intent intent = new Intent(AbstractMapActivity.this, MapLayerSettings.class);
                intent.putExtra("SHOW_MAP_VIEW", shouldShowMapViewSetting());
                AbstractMapActivity.this.startActivity(intent);
            }
        }
    }
}
