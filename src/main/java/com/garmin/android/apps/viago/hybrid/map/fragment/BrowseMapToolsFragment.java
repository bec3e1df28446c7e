/*
 * Provides the right-side tools for browse-map mode: back-to-map, a map switch button kept only in
 * debug builds, zoom buttons and a compass, each acting on the host when it is a MapActivity. The
 * compass is visible while the map is rotated and fades out five seconds after the angle returns
 * to zero, driven by a Handler and a posted Runnable. The last angle is saved to the instance
 * bundle and reapplied on recreation. The host must implement
 * MultimodalToolsFragment.OnMultimodalEventListener, which onAttach enforces. During multimodal
 * navigation, onCreateView hands that listener the route and the current leg.
 */
package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.multimodal.MultimodalToolsFragment;
import com.garmin.android.apps.viago.hybrid.multimodal.MultimodalUtils;
import com.garmin.android.apps.viago.hybrid.multimodal.OtaItineraryItemWrapper;
import com.garmin.android.apps.viago.hybrid.multimodal.OtaManeuverWrapper;
import com.garmin.android.apps.viago.hybrid.multimodal.OtaRouteWrapper;
import com.garmin.android.apps.viago.hybrid.view.ZoomButtonsView;
import com.garmin.android.apps.viago.views.widget.compass.MapCompassView;
import com.garmin.android.gal.app.NavigationApplication;

import java.util.List;

/**
 * The right side tool UI for browse map mode.
 */
public class BrowseMapToolsFragment extends Fragment implements View.OnClickListener, View.OnTouchListener,
                                                                ZoomButtonsView.ZoomButtonListener {

    private static final long COMPASS_HIDE_DELAY = 5000; // in ms
    private static final String ROTATION_ANGLE_KEY = "ROTATION_ANGLE_KEY";

    private MapCompassView compassView;

    private MultimodalToolsFragment.OnMultimodalEventListener mListener;

    private ZoomButtonsView zoomButtons;
    private Handler compassHandler = new Handler();
    /**
     * Posted by updateCompass for a zero angle. It fades the compass from full to zero alpha over
     * one second with an accelerating curve.
     */
    private Runnable hideCompassButton = new Runnable() {
        // Built once together with the Runnable and reused for every fade.
        private Animation fadeOut = getFadeOutAnimation();

        @Override
        public void run() {
            compassView.startAnimation(fadeOut);
        }

        private Animation getFadeOutAnimation() {
            Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.setDuration(1000);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // Without GONE, the view would return to full alpha once the animation ends,
                    // because no fill-after is set; GONE also stops it taking clicks.
                    compassView.setVisibility(View.GONE);
                }
            });
            return fadeOut;
        }
    };

    /**
     * The last angle given to updateCompass; onSaveInstanceState writes it under
     * ROTATION_ANGLE_KEY.
     */
    private float mCompassAngle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here at attach time, with the
            // activity named in the message.
            mListener = (MultimodalToolsFragment.OnMultimodalEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMultimodalEcentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.browse_map_tools, container, false);
        // onTouch returns false, so touches pass through to the map while each one re-shows the
        // zoom buttons.
        view.setOnTouchListener(this);

        view.findViewById(R.id.back_to_map).setOnClickListener(this);
        view.findViewById(R.id.force_map_change).setOnClickListener(this);

        //Hide force map change button if not a debug version
        if (!NavigationApplication.isDebugVersion(getActivity().getApplicationContext())) {
            view.findViewById(R.id.force_map_change).setVisibility(View.GONE);
        }

        zoomButtons = (ZoomButtonsView) view.findViewById(R.id.rr_zoom_buttons_view);
        compassView = (MapCompassView) view.findViewById(R.id.rr_compass);

        // Set initial image
        if (!ViagoSingleton.getInstance().getDayNightManager().isMapDayTime()) {
            // The compass image is chosen once, at view creation, from the day/night state of the
            // map.
            compassView.setImageResource(R.drawable.rr_icns_map_compass_nite);
        } else {
            compassView.setImageResource(R.drawable.rr_icns_map_compass);
        }
        compassView.setOnClickListener(this);

        if (savedInstanceState != null) {
            // Restore old compass state
            mCompassAngle = savedInstanceState.getFloat(ROTATION_ANGLE_KEY);
            // Goes through updateCompass, so a nonzero saved angle shows the compass and a zero
            // one schedules its fade.
            updateCompass(mCompassAngle);
        }

        zoomButtons.showZoomButtons();
        zoomButtons.addZoomButtonListener(this);

        if (mListener != null && NavigationUtils.isMultimodalNavigating()) {
            OtaRouteWrapper route = ViagoSingleton.getInstance().getMultimodalNavigationManager()
                    .getMultimodalRoute();

            if (route != null) {
                mListener.showMultimodalRoute(route, false);
                OtaRouteWrapper.RoutePosition routePosition = route.getCurrentRoutePosition();
                if (routePosition != null) {
                    List<OtaItineraryItemWrapper> itinerary = route.getItinerary();
                    // The stored itinerary index is checked against the list size before get is
                    // called.
                    if (itinerary != null && routePosition.itinerary < itinerary.size()) {
                        OtaManeuverWrapper maneuver = itinerary.get(routePosition.itinerary).
                                getManeuver(routePosition.maneuver);
                        if (maneuver != null) {
                            // The index found for the maneuver is lowered by one to give the leg,
                            // for example 3 becomes leg 2.
                            int routeLeg = MultimodalUtils.findRouteIndexForManeuver(route, maneuver) - 1;

                            mListener.updateRouteLeg(routeLeg);
                        }
                    }
                }
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();

        switch (v.getId()) {
            case R.id.back_to_map:
                if (activity != null && activity instanceof MapActivity) {
                    ((MapActivity) activity).exitBrowseMapModeWithToggle();
                }
                break;
            case R.id.force_map_change:
                // Toggles only when the automatic map switch preference is off. The preference
                // defaults to true, so when it has never been set the button does nothing.
                if (activity != null
                        && activity instanceof MapActivity
                        && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(
                                getString(R.string.key_automatic_map_switch), true)) {
                    ((MapActivity) activity).toggleMap(true);
                }
                break;
            case R.id.rr_compass:
                if (activity != null && activity instanceof MapActivity) {
                    ((MapActivity) activity).resetCompassAction();
                }
                // Runs whether or not the host is a MapActivity. A zero angle starts the
                // five-second countdown to hiding the compass.
                updateCompass(0);
                break;
            default:
                // Do nothing
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        zoomButtons.showZoomButtons();
        return false;
    }

    public void updateCompass(float angle) {
        // Cancelling any pending hide first means a nonzero angle within five seconds keeps the
        // compass visible. Repeated zero angles restart the delay instead of stacking fades.
        compassHandler.removeCallbacks(hideCompassButton);
        // The test is an exact float comparison: an angle of 0.1 keeps the compass visible, and
        // only exactly 0 schedules the hide.
        if (angle != 0) {
            compassView.setVisibility(View.VISIBLE);
        } else {
            compassHandler.postDelayed(hideCompassButton, COMPASS_HIDE_DELAY);
        }
        mCompassAngle = angle;
        compassView.setDegrees(angle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putFloat(ROTATION_ANGLE_KEY, mCompassAngle);
    }

    @Override
    public void zoomedIn() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof MapActivity) {
            MapActivity mapActivity = (MapActivity) activity;
            mapActivity.getMapFragment().zoomIn();
            // The zoom buttons are shown again after each zoom, just as on any touch.
            zoomButtons.showZoomButtons();
        }
    }

    @Override
    public void zoomedOut() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof MapActivity) {
            MapActivity mapActivity = (MapActivity) activity;
            mapActivity.getMapFragment().zoomOut();
            zoomButtons.showZoomButtons();
        }
    }

}
