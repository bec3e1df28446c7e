/*
 * Base map activity that turns touch gestures (pan, fling, rotate, pinch, double tap) into changes
 * of the map center, heading and zoom, and tracks whether the user has panned away from the
 * followed position. moveTo sets the panning state and passes each new view to the subclass
 * through onMapCenter. snapToCurrentLocation clears that state and hands control back to
 * followVehicle or the reference place. A fling runs as a chain of self-posted handler messages
 * that step a Scroller and feed each step into onPan. onCreate must run first, since it creates
 * the scroller, handler and snap-back button that the later callbacks use; onResume and onPause
 * attach and detach the gesture listener.
 */
package com.garmin.android.obn.client.mpm.vector;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Scroller;

import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.location.MyLocationsManager;
import com.garmin.android.obn.client.mpm.MercatorProjection;
import com.garmin.android.obn.client.mpm.opengl.OpenGlMapView;
import com.garmin.android.obn.client.mpm.ui.AbstractMapActivity;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.settings.SettingsConstants;
import com.garmin.android.obn.client.settings.SettingsHelper;
import com.garmin.android.obn.client.util.math.SemicircleMath;

public abstract class AbstractMercatorMapActivity extends AbstractMapActivity
    implements OpenGlMapView.OnMapGestureListener,
               Handler.Callback {

    /**
     * Message code for the self-posted fling steps that handleMessage consumes.
     */
    private static final int MESSAGE_FLING = 526;

    /**
     * onScaleEnd zooms only when the pinch factor, taken as a signed ratio, exceeds this in
     * magnitude.
     */
    private static final float PINCH_THRESHOLD = 1.25f;
    private static final float RAD_TO_DEG = 57.29578f;
    private static final float DEG_TO_RAD = 0.017453292f;

    /**
     * While mPanning is true the map is centered on this position and heading instead of the
     * current location or the reference place.
     */
    private final Position mPanningPosition = new Position();
    private boolean mPanning;

    private float mCurrentHeading;
    private float mPanningHeading;

    private final Position mCurrentPosition = new Position();

    /**
     * Screen density, used by onPan to turn pixel drags into density-independent units.
     */
    private float mDensity;

    /**
     * Reciprocal of the live pinch scale during a gesture; reset to 1 when the pinch ends.
     */
    private float mMapScale = 1.0f;

    /**
     * When true, onResume keeps mTrackMode as set by the caller instead of loading it from
     * settings.
     */
    private final boolean mStaticTrackMode;

    private ImageButton mSnapBackButton;

    /**
     * When set and not panning, the map centers on this place instead of the current position.
     */
    private SearchResult mReferencePlace;

    /**
     * Makes getMapHeading use the compass heading instead of the location bearing.
     */
    protected boolean mUseCompass;
    private float mCompassHeading;

    private Handler mScrollHandler;
    private Scroller mScroller;
    private boolean mScrolling;
    /**
     * Last scroller coordinates, so each fling step can pan by the difference from the previous
     * step.
     */
    private int mLastFlingX;
    private int mLastFlingY;

    private int mTrackMode;

    public AbstractMercatorMapActivity(boolean autoHideZoomView, boolean keepScreenOn,
            boolean staticTrackMode) {
        super(autoHideZoomView, keepScreenOn);
        mStaticTrackMode = staticTrackMode;
    }

    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.snapback:
                snapToCurrentLocation();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, int layoutId) {
        super.onCreate(savedInstanceState, layoutId);
        // Density is read before any gesture can arrive, because onPan divides by it.
        mDensity = getResources().getDisplayMetrics().density;

        mScroller = new Scroller(this);
        // A Handler built with this activity as its callback delivers the fling messages to
        // handleMessage on the creating thread.
        mScrollHandler = new Handler(this);

        ButtonClickListener clickListener = new ButtonClickListener();

        // Snap Back button
        mSnapBackButton = (ImageButton) findViewById(R.id.snapback);
        mSnapBackButton.setOnClickListener(clickListener);

        // Restores the keys written by onSaveInstanceState; the key names in both methods must
        // match.
        if (savedInstanceState != null) {
            mPanning = savedInstanceState.getBoolean("panning");
            Position pos = savedInstanceState.getParcelable("panning.position");
            mPanningPosition.set(pos);
            mPanningHeading = savedInstanceState.getFloat("panning.heading");
            pos = savedInstanceState.getParcelable("current.position");
            mCurrentPosition.set(pos);
            mCurrentHeading = savedInstanceState.getFloat("current.heading");
            mReferencePlace = savedInstanceState.getParcelable("reference_place");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("panning", mPanning);
        outState.putParcelable("panning.position", mPanningPosition);
        outState.putFloat("panning.heading", mPanningHeading);
        outState.putParcelable("current.position", mCurrentPosition);
        outState.putFloat("current.heading", mCurrentHeading);
        outState.putParcelable("reference_place", mReferencePlace);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Detaching the listener stops gestures from arriving while paused, and any running fling
        // is ended so no more step messages are posted.
        final OpenGlMapView mapview = (OpenGlMapView) findViewById(R.id.map);
        mapview.setGestureListener(null);

        if (mScrolling) {
            stopScrolling();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        final OpenGlMapView mapview = (OpenGlMapView) findViewById(R.id.map);
        mapview.setGestureListener(this);

        // If we are not constrained by intent caller to a particular track mode,
        // load the persisted preference
        if (!mStaticTrackMode) {
            // Limit track modes if not a paid subscriber
            if (SettingsHelper.isPaidSubsciption(this)) {
                // With no stored map_view setting, 2 is used.
                mTrackMode = SettingsHelper.getIntSetting(this, "map_view", 2);
            } else {
                mTrackMode = 1;
            }
        }

        // Seeds the current position from the last known fix so the map has a location before any
        // new update arrives.
        Location loc = LocationHelper.getLastKnownLocation(getApplicationContext());
        if (loc != null) {
            updateLocation(loc);
        }

        // After a resume or recreation, shows the snap-back button again and re-centers on the
        // panned view.
        if (mPanning) {
            onPanStarted();
            onMapCenter(mPanningPosition.lat, mPanningPosition.lon, mPanningHeading, false);
        }
    }

    protected void updateLocation(Location location) {
        // Degrees from Location are converted to integer semicircles, the unit used by the
        // positions here.
        int lat = SemicircleMath.decmalToSemicircle(location.getLatitude());
        int lon = SemicircleMath.decmalToSemicircle(location.getLongitude());
        mCurrentPosition.set(lat, lon);
        mCurrentHeading = location.getBearing();
    }

    /**
     * Stored only; getMapHeading reads it when mUseCompass is set.
     */
    protected void updateHeading(float heading) {
        mCompassHeading = heading;
    }

    protected void onPanStarted() {
        mSnapBackButton.setVisibility(View.VISIBLE);
    }

    protected void onPanEnded() {
        mSnapBackButton.setVisibility(View.GONE);
    }

    protected void onUserInteractionStarted() {
        super.showZoomButtons();
    }

    protected void onUserInteractionStarted(float x, float y) {
        super.showZoomButtons();
    }

    protected void onUserInteractionEnded() {
    }

    @Override
    protected MapZoomIndex getInitialZoom() {
        return MapZoomIndex.MAP_R500MU;
    }

    protected boolean isPanning() {
        return mPanning;
    }

    protected int getTrackMode() {
        return mTrackMode;
    }

    protected void setTrackMode(int trackMode) {
        mTrackMode = trackMode;
    }

    protected float getMapScale() {
        return mMapScale;
    }

    protected void setUseCompass(boolean useCompass) {
        mUseCompass = useCompass;
    }

    /**
     * The panned position wins, then the reference place, then the current position; the reference
     * place is wrapped in a new Position on each call.
     */
    protected Position getMapPosition() {
        return mPanning
            ? mPanningPosition
            : (mReferencePlace != null)
                ? new Position(mReferencePlace.getLatitude(), mReferencePlace.getLongitude())
                : mCurrentPosition;
    }

    protected Position getCurrentPosition() {
        return mCurrentPosition;
    }

    protected float getMapHeading() {
        float heading = 0.0f;
        // Enum compareTo follows declaration order, so a heading is used only for entries declared
        // before MAP_R50, i.e. resolutions above 15 and the two special entries; coarser zooms
        // always give 0, north-up.
        if (getZoomIndex().compareTo(MapZoomIndex.MAP_R50) < 0) {
            if (mPanning) {
                heading = mPanningHeading;
            } else if (mTrackMode != SettingsConstants.MAP_VIEW_TRACK_NORTH) {
                if (mUseCompass) {
                    heading = mCompassHeading;
                } else {
                    heading = mCurrentHeading;
                }
            }
        }

        return heading;
    }

    protected SearchResult getReferencePlace() {
        return mReferencePlace;
    }

    /**
     * Non-null places are also recorded as recent locations.
     */
    protected void setReferencePlace(SearchResult place) {
        mReferencePlace = place;
        if (place != null) {
            MyLocationsManager.insertRecent(this, place);
        }
    }

    @Override
    protected MapZoomIndex getMaxZoomForMapLayer(int mapLayer) {
        MapZoomIndex zoomIndex;

        // Layers not listed get MAP_INV_ZOOM_IDX.
        switch (mapLayer) {
        case SettingsConstants.MAP_LAYER_TRAFFIC:
            zoomIndex = MapZoomIndex.MAP_R10;
            break;
        case SettingsConstants.MAP_LAYER_FAVORITES:
            zoomIndex = MapZoomIndex.MAP_R250MU;
            break;
        case SettingsConstants.MAP_LAYER_SUGGESTIONS:
            zoomIndex = MapZoomIndex.MAP_R250MU;
            break;
        case SettingsConstants.MAP_LAYER_POIS:
            zoomIndex = MapZoomIndex.MAP_R250MU;
            break;
        case SettingsConstants.MAP_LAYER_SAFETY_CAMS:
            zoomIndex = MapZoomIndex.MAP_R10;
            break;
        case SettingsConstants.MAP_LAYER_TRANSIT_STOPS:
            zoomIndex = MapZoomIndex.MAP_R250MU;
            break;
        case SettingsConstants.MAP_LAYER_TRANSIT_CHANGES:
            zoomIndex = MapZoomIndex.MAP_R0_3;
            break;
        case SettingsConstants.MAP_LAYER_WIKIPEDIA:
            zoomIndex = MapZoomIndex.MAP_R250MU;
            break;
        default:
            zoomIndex = MapZoomIndex.MAP_INV_ZOOM_IDX;
            break;
        }

        return zoomIndex;
    }

    /**
     * Called when one or more pointers first touch the screen.
     */
    @Override
    public void onMapGestureStarted() {
        // A new touch cancels a running fling, which re-commits the panned position.
        if (mScrolling) {
            stopScrolling();
        }
        onUserInteractionStarted();
    }

    @Override
    public void onMapGestureStarted(float fX0, float fY0) {
        if (mScrolling) {
            stopScrolling();
        }
        onUserInteractionStarted(fX0, fY0);
    }

    /**
     * Called when a sequence of pointers stop touching the screen.
     */
    @Override
    public void onMapGestureEnded() {
        // While a fling is running, the end of the interaction is reported later by handleMessage
        // or stopScrolling instead.
        if (!mScrolling) {
            onUserInteractionEnded();
        }
    }

    private void stopScrolling() {
        // Pending step messages are removed so handleMessage does not continue the fling after it
        // has been stopped.
        mScroller.forceFinished(true);
        mScrolling = false;

        mScrollHandler.removeMessages(MESSAGE_FLING);
        onUserInteractionEnded();
        // Re-commits the last panned position so the subclass ends on a settled view.
        moveTo(mPanningPosition.lat, mPanningPosition.lon, mPanningHeading, false);
    }

    @Override
    public void onPan(float dx, float dy) {
        if (dx != 0 || dy != 0) {
            // Drag deltas in pixels are scaled to density-independent units before being applied
            // as map pixels.
            dx /= mDensity;
            dy /= mDensity;

            int resolution = getResolution();

            Position pos = getMapPosition();
            float heading = getMapHeading();

            int[] xy = new int[2];
            // Converts the map center to Mercator pixel coordinates at the current resolution, so
            // the drag can be added directly.
            MercatorProjection.calculateCoordinates(pos.lat, pos.lon, resolution, xy, 0);

            // The screen drag is rotated by the map heading, so a drag follows the rotated map; dy
            // is negated because screen y points down.
            float dirAngle = (float) Math.atan2(-dy, dx);

            float theta = heading * DEG_TO_RAD;
            float phi = theta - dirAngle;
            float length = FloatMath.sqrt(dx * dx + dy * dy);

            // With heading 0, phi equals minus the drag angle and the same dx, dy come back. With
            // heading 90 and dx=10, dy=0, phi is pi/2, so the step becomes dx=0, dy=10.
            dx = length * FloatMath.cos(phi);
            dy = length * FloatMath.sin(phi);

            // The result is clamped to the world width of 2^resolution pixels, e.g. 0 to 16777215
            // at resolution 24, so a drag past the edge stops there.
            int x = (int)(xy[0] + dx);
            if (x < 0) {
                x = 0;
            } else if (x >= 1 << resolution) {
                x = (1 << resolution) - 1;
            }

            int y = (int)(xy[1] + dy);
            if (y < 0) {
                y = 0;
            } else if (y >= 1 << resolution) {
                y = (1 << resolution) - 1;
            }


            int lat = MercatorProjection.yToLat(y, resolution);
            int lon = MercatorProjection.xToLon(x, resolution);
            // Every pan goes through moveTo, which enters panning mode and re-centers the subclass
            // view.
            moveTo(lat, lon, heading, false);
        }
    }

    /**
     * Starts the fling at the gesture's end point with unbounded limits; the first step message is
     * sent at once, and each later one reschedules itself.
     */
    @Override
    public void onFling(int finalX, int finalY, float velocityX, float velocityY) {
        mScrolling = true;
        mLastFlingX = finalX;
        mLastFlingY = finalY;

        mScroller.fling(finalX, finalY, (int)velocityX, (int)velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);

        mScrollHandler.sendEmptyMessage(MESSAGE_FLING);
    }

    @Override
    public void onRotate(float deg) {
        Position pos = getMapPosition();
        float mapHeading = getMapHeading();

        // deg is treated as radians and converted; a single wrap keeps small steps in range, e.g.
        // 170 + 20 = 190 becomes -170.
        mapHeading += Math.toDegrees(deg);
        if (mapHeading > 180.0f) {
            mapHeading -= 360.0f;
        } else if (mapHeading < -180.0f) {
            mapHeading += 360.0f;
        }

        moveTo(pos.lat, pos.lon, mapHeading, true);
    }

    @Override
    public void onRotateEnd() {
        onUserInteractionEnded();
    }

    @Override
    public void onDoubleTap(float x, float y) {
        zoomIn();
    }

    @Override
    public void onScale(float scale) {
        // For example, a pinch scale of 2 stores 0.5, and the subclass redraws through onMapScale
        // during the gesture.
        mMapScale = 1.0f / scale;
        onMapScale();
    }

    @Override
    public void onScaleEnd() {
        // Recovers the pinch factor; factors below 1 become a negative reciprocal, e.g. 0.5
        // becomes -2.
        float zoomBy = 1.0f / mMapScale;
        if (zoomBy < 1.0f) {
            zoomBy = -1.0f / zoomBy;
        }

        onUserInteractionEnded();

        if (Math.abs(zoomBy) > PINCH_THRESHOLD) {
            mMapScale = 1.0f;
            // Each two units of factor count as one zoom step, rounded away from zero: scale 3
            // gives ceil(1.5) = 2, and scale 0.4 gives -2.5 and floor(-1.25) = -2.
            int zoomSteps = (int) (zoomBy > 0.0f ? Math.ceil(zoomBy / 2.0f) : Math
                    .floor(zoomBy / 2.0f));
            zoomBy(zoomSteps);
        } else {
            // A pinch too small to zoom resets the scale and redraws at 1.
            mMapScale = 1.0f;
            onMapScale();
        }
    }

    /**
     * The first move shows the snap-back button; every move records the panned view and forwards
     * it to onMapCenter.
     */
    protected void moveTo(int lat, int lon, float heading, boolean animate) {
        if (!mPanning) {
            onPanStarted();
        }
        mPanning = true;
        mPanningPosition.set(lat, lon);
        mPanningHeading = heading;
        onMapCenter(lat, lon, heading, animate);
    }

    protected void snapToCurrentLocation() {

        showZoomButtons();

        // The fling must stop before mPanning is cleared, because stopScrolling calls moveTo,
        // which sets mPanning again.
        if (mScrolling) {
            stopScrolling();
        }

        if (mPanning) {
            onPanEnded();
        }

        mPanning = false;

        if (mReferencePlace == null) {
            followVehicle();
        } else {
            // The reference place is shown north-up with animation; with no place, the subclass
            // follows the vehicle.
            onMapCenter(mReferencePlace.getLatitude(), mReferencePlace.getLongitude(),
                    0.0f, true);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each fling step pans by the distance from the previous scroller position and reschedules
        // itself after 10 ms. When the scroller finishes, it ends the interaction and re-commits
        // the panned view. The fling only advances while panning; otherwise it just reports the
        // end of the interaction.
        switch (msg.what) {
        case MESSAGE_FLING:
            if (mPanning) {
                if (mScroller.computeScrollOffset()) {
                    int dx = mLastFlingX - mScroller.getCurrX();
                    int dy = mLastFlingY - mScroller.getCurrY();
                    onPan(dx, dy);
                    mLastFlingX = mScroller.getCurrX();
                    mLastFlingY = mScroller.getCurrY();
                    mScrollHandler.sendEmptyMessageDelayed(MESSAGE_FLING, 10);
                } else {
                    mScrolling = false;
                    onUserInteractionEnded();
                    moveTo(mPanningPosition.lat, mPanningPosition.lon, mPanningHeading, false);
                }
            } else {
                onUserInteractionEnded();
            }
            break;
        }

        // Every message, including fling steps, is also passed to the superclass.
        return super.handleMessage(msg);
    }

    /**
     * Called by snapToCurrentLocation when no reference place is set.
     */
    protected abstract void followVehicle();

    /**
     * Called whenever mMapScale changes outside a completed zoom step.
     */
    protected abstract void onMapScale();

    /**
     * Receives every center and heading change made by panning, rotation, fling steps and snapping
     * to a reference place.
     */
    protected abstract void onMapCenter(int lat, int lon, float heading, boolean animate);
}
