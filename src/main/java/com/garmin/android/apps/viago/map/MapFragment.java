/*
 * An abstract, retained fragment that shows a map with zoom buttons, a scale legend, an action
 * button and an optional tilt button; subclasses supply the action and may override the
 * orientation and presentation used to build the map. onCreateView creates the map only when there
 * is no saved state. Otherwise it reads orientation, detail and tilt back from the bundle that
 * onSaveInstanceState filled. The map listener keeps the zoom buttons' enabled state and the
 * legend in step with each map change. Touches go to a gesture detector and a scale detector until
 * any scroll, tap or pinch sets browse mode, and the compass and location updates run only between
 * onResume and onPause.
 */
package com.garmin.android.apps.viago.map;

import android.app.Fragment;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.views.widget.MapLegend;
import com.garmin.android.gal.jni.GarminOsSensorManager;
import com.garmin.android.gal.objs.MapState;
import com.garmin.android.gal.widget.MapView;

import java.util.Set;

/**
 * Subclasses must implement onActionButtonClicked; getMapOrientation and getMapPresentation return
 * 0 unless overridden.
 */
public abstract class MapFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Bundle keys shared by onSaveInstanceState and onCreateView; the save and restore sides must
     * use the same strings.
     */
    private static final String STATE_ORIENTATION = "orientation";
    private static final String STATE_DETAIL = "detail";
    private static final String STATE_TILT = "tilt";

    protected MapView mMapView;
    private int mMapOrientation;
    private int mMapDetail;
    private int mTiltAngle;
    protected MapLegend mLegend;
    protected Button mTiltButton;
    protected ImageButton mZoomInButton;
    protected ImageButton mZoomOutButton;
    protected Button mActionButton;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    /**
     * Only the gesture callbacks set this and only exitBrowseMapMode clears it; once true, onTouch
     * stops feeding the detectors. It is saved under the key "mBrowseMap".
     */
    protected boolean mBrowseMap = false;

    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Returning false leaves the event unconsumed, so onTouch still passes it on to the scale
        // detector.
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            enterBrowseMapMode();
            return false;
        }

        public boolean onSingleTapUp(MotionEvent e) {
            enterBrowseMapMode();
            // Screen coordinates are truncated to whole pixels before the map scans for points,
            // e.g. 120.7 becomes 120.
            mMapView.scanForPoints((int) e.getX(), (int) e.getY());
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

    private MapView.MapViewListener mMapListener = new MapView.MapViewListener() {

        @Override
        public boolean zoomed() {
            // The legend is null until setLegend gets a view, so each update is guarded.
            if (null != mLegend) {
                mLegend.setMapZoom(mMapView.getMapZoom(), mMapView.getMapMetersPerPixel());
            }

            return false;
        }

        @Override
        public boolean unloaded() {
            return true;
        }

        @Override
        public boolean stateChanged(final MapState state, final Set<Integer> changedAttributes) {
            if (null != mZoomInButton) {
                mZoomInButton.setEnabled(state.canZoomIn());
            }

            if (null != mZoomOutButton) {
                mZoomOutButton.setEnabled(state.canZoomOut());
            }

            if (null != mLegend) {
                mLegend.setMapZoom(mMapView.getMapZoom(), mMapView.getMapMetersPerPixel());
            }

            return false;
        }

        @Override
        public boolean loaded() {
            return true;
        }
    };

    /**
     * Needs getActivity() and mMapView to be set, which is why onCreateView calls it last.
     */
    protected void setupBrowseModeSupport() {
        mGestureDetector = new GestureDetector(getActivity(), mGestureListener);
        // With long press off, a press that is held and then moved is still reported as a scroll,
        // so it still enters browse mode.
        mGestureDetector.setIsLongpressEnabled(false);

        mScaleDetector = new ScaleGestureDetector(getActivity(), mScaleListener);

        mMapView.setOnTouchListener(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Retain across orientation changes
        setRetainInstance(true);
        
        // Only the browse flag is restored here; the map settings are restored in onCreateView.
        if (savedInstanceState != null) {
            mBrowseMap = savedInstanceState.getBoolean("mBrowseMap");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.map_fragment, container, false);
        mMapView = (MapView) v.findViewById(R.id.map);

        // If the fragment has been destroyed, create a new map.  Otherwise, the
        // fragment was only stopped and the map can be reused.
        if (null == savedInstanceState) {
            // Orientation and detail are stored in fields before createMap so onSaveInstanceState
            // can write them later. If any step throws, the trace is printed and the remaining
            // layer calls are skipped.
            try {
                mMapOrientation = getMapOrientation();
                mMapDetail = getMapDetail();
                mMapView.createMap(mMapDetail, mMapOrientation, getMapPresentation());
                // The layer and POI masks come from the profile settings declared in MapSettings.
                mMapView.setMapLayers(MapSettings.LayerSetting.get(getActivity()));
                mMapView.setPoiCategoryLayer(MapSettings.PoiLayerSetting.get(getActivity()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Bundle.getInt returns 0 for a missing key, so an absent value falls back to 0.
                mMapOrientation = savedInstanceState.getInt(STATE_ORIENTATION);
                mMapDetail = savedInstanceState.getInt(STATE_DETAIL);
                // The tilt angle is restored only here; on a first creation it stays 0 until the
                // tilt button is pressed.
                mTiltAngle = savedInstanceState.getInt(STATE_TILT);
            } catch (Exception e) {
            }
        }

        mMapView.addListener(mMapListener);
        mMapView.setOnTouchListener(this);

        ImageButton zoomIn = (ImageButton) v.findViewById(R.id.btn_zoom_in);
        ImageButton zoomOut = (ImageButton) v.findViewById(R.id.btn_zoom_out);
        setZoomButtons(zoomIn, zoomOut);

        MapLegend legend = (MapLegend) v.findViewById(R.id.map_legend);
        setLegend(legend);

        // The north arrow from the shared layout is always hidden in this fragment.
        v.findViewById(R.id.btn_north_arrow).setVisibility(View.GONE);

        mActionButton = (Button) v.findViewById(R.id.action);
        mActionButton.setText(getString(R.string.RR_GO));
        mActionButton.setOnClickListener(this);

        mMapView.setFocusable(true);
        mMapView.setFocusableInTouchMode(true);
        mMapView.setClickable(true);

        // setupBrowseModeSupport sets the fragment as the map's touch listener again, so the call
        // made above is kept.
        setupBrowseModeSupport();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The compass and location propagation are switched on here and off in onPause, so they
        // run only while the fragment is resumed.
        GarminOsSensorManager.enableCompass();
        ViagoSingleton.getInstance().getLocationPropagatorHelper().onActivityResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        GarminOsSensorManager.disableCompass();
        ViagoSingleton.getInstance().getLocationPropagatorHelper().onActivityPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mMapView is null if onCreateView never ran.
        if (null != mMapView) {
            mMapView.onDestroy();

            // Free resources if the activity is actually finishing
            if (getActivity().isFinishing()) {
                mMapView.onFinish();
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // These values are read back in onCreateView, and the browse flag is read back in
        // onCreate.
        outState.putInt(STATE_ORIENTATION, mMapOrientation);
        outState.putInt(STATE_DETAIL, mMapDetail);
        outState.putInt(STATE_TILT, mTiltAngle);
        outState.putBoolean("mBrowseMap", mBrowseMap);
    }

    /**
     * Either button may be null; the state listener checks for null before enabling it.
     */
    public void setZoomButtons(final ImageButton zoomInButton, final ImageButton zoomOutButton) {
        mZoomInButton = zoomInButton;
        mZoomOutButton = zoomOutButton;

        if (null != mZoomInButton) {
            mZoomInButton.setOnClickListener(this);
        }

        if (null != mZoomOutButton) {
            mZoomOutButton.setOnClickListener(this);
        }
    }

    public abstract void onActionButtonClicked();
    
    public void setLegend(final MapLegend legend) {
        mLegend = legend;

        if (null != mLegend) {
            // The legend is synced with the current zoom right away instead of waiting for the
            // next zoom callback, so mMapView must already exist.
            mLegend.setMapZoom(mMapView.getMapZoom(), mMapView.getMapMetersPerPixel());
        }
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        // Zoom and action buttons are matched by view id, and the tilt button by identity because
        // it is supplied from outside through setTiltButton.
        if (id == R.id.btn_zoom_in) {
            onZoomInClick(view);
        } else if (id == R.id.btn_zoom_out) {
            onZoomOutClick(view);
        } else if (id == R.id.action) {
            onActionButtonClicked();
        } else if (view == mTiltButton) {
            handleTiltButtonClick();
        }
    }

    /**
     * To handle the click events for ZoomIn-button.
     *
     * @param v
     */
    public void onZoomInClick(final View v) {
        mMapView.zoomIn();
    }

    /**
     * To handle the click events for ZoomOut-button.
     *
     * @param v
     */
    public void onZoomOutClick(final View v) {
        mMapView.zoomOut();
    }

    /**
     * Passing null leaves tilt clicks unhandled. A non-null button gets its label from the current
     * mTiltAngle at once.
     */
    public void setTiltButton(final Button tiltButton) {
        mTiltButton = tiltButton;

        if (null != mTiltButton) {
            mTiltButton.setOnClickListener(this);
            updateTiltButton();
        }
    }

    private void handleTiltButtonClick() {
        // tiltMap returns the new angle, which then sets the label.
        mTiltAngle = mMapView.tiltMap();
        updateTiltButton();
    }

    private void updateTiltButton() {
        // Update text
        if (mTiltAngle > 0) {
            mTiltButton.setText("3D");
        } else {
            mTiltButton.setText("N");
        }
    }

    private void updateTiltState() {
        // MAP_ORNT_3D_TRK_UP gives tilt 1, which shows as "3D"; every other orientation gives 0.
        if (mMapOrientation == MapState.MAP_ORNT_3D_TRK_UP) {
            mTiltAngle = 1;
        } else {
            mTiltAngle = 0;
        }
    }

    public MapView getMapView() {
        return mMapView;
    }

    public int getMapDetail() {
        // Reads the profile's detail setting, default 0, which onCreateView passes to createMap.
        return MapSettings.Detail.get(getActivity());
    }

    public int getMapOrientation() {
        return 0;
    }

    public int getMapPresentation() {
        return 0;
    }

    protected void enterBrowseMapMode() {
        mBrowseMap = true;
    }

    protected void exitBrowseMapMode() {
        mBrowseMap = false;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // The scale detector sees an event only if the gesture detector did not report it handled.
        // After the first gesture sets browse mode, neither detector gets further events.
        if (!mBrowseMap) {
            if (!mGestureDetector.onTouchEvent(event)) {
                mScaleDetector.onTouchEvent(event);
            }
        }
        // Returning false lets the map view's own touch handling run, so panning and zooming still
        // happen on the map.
        return false;
    }
}
