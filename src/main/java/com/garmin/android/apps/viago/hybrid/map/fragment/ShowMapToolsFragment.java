/*
 * Shows the map tools overlay: the speed limit and current speed views, the zoom buttons and the
 * safety-camera report icon. onCreateView inflates the layout and wires each child view to the
 * hosting MapActivity, and update() then pushes navigation info into the two speed views. A touch
 * anywhere on the overlay reveals the zoom buttons, and zoom callbacks are passed on to the
 * activity's map fragment. Preference listening runs from onAttach to onDetach on two stores, and
 * a change either refreshes the report icon or updates the current speed view.
 */
package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.mal.SafetyCamUtil;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;
import com.garmin.android.apps.viago.hybrid.view.CurrentSpeedView;
import com.garmin.android.apps.viago.hybrid.view.SpeedLimitView;
import com.garmin.android.apps.viago.hybrid.view.ZoomButtonsView;

public class ShowMapToolsFragment extends Fragment implements View.OnClickListener,
        View.OnTouchListener, ZoomButtonsView.ZoomButtonListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private CurrentSpeedView mCurrentSpeedView;
    private SpeedLimitView mSpeedLimitView;
    private ImageView mReportSpeedCam;
    private ZoomButtonsView zoomButtons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The cast requires the host to be a MapActivity, and any other host fails here with a
        // ClassCastException. zoomedIn and zoomedOut check the type before casting.
        MapActivity activity = (MapActivity) getActivity();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.navigation_tools, container, false);
        // Routes touches on the overlay's root view to onTouch, which shows the zoom buttons.
        view.setOnTouchListener(this);

        mSpeedLimitView = (SpeedLimitView) view.findViewById(R.id.rr_speed_limit_view);
        // Both speed views get the host activity here, before any update() call can reach them.
        mSpeedLimitView.registerActivity(activity);

        mCurrentSpeedView = (CurrentSpeedView) view.findViewById(R.id.rr_current_speed_view);
        mCurrentSpeedView.registerActivity(activity);

        zoomButtons = (ZoomButtonsView) view.findViewById(R.id.rr_zoom_buttons_view);
        zoomButtons.addZoomButtonListener(this);

        mReportSpeedCam = (ImageView)view.findViewById(R.id.rr_safetycam);
        mReportSpeedCam.setOnClickListener(this);
        // The icon is set once at creation because the preference callback only fires on later
        // changes.
        updateSpeedCamReportIcon();
        return view;
    }

    public void update(AbstractNavInfo navInfo) {
        // The null checks cover calls that arrive before onCreateView has assigned the views. Such
        // nav info is dropped, not queued.
        if (mSpeedLimitView != null) {
            mSpeedLimitView.updateData(navInfo);
        }
        if (mCurrentSpeedView != null) {
            mCurrentSpeedView.updateCurrentSpeed(navInfo);
        }
    }

    /**
     * Set speed limit view background for the given country.
     *
     * @param countryCode the country the background is chosen for.
     */
    public void updateSpeedLimitBackground(String countryCode) {
        // Before the view exists the country code is ignored and not kept for later.
        if (mSpeedLimitView != null) {
            mSpeedLimitView.setBackground(countryCode);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the safety-cam icon registers this listener, so any other id does nothing.
        switch (v.getId()) {
            case R.id.rr_safetycam:
                ((MapActivity)getActivity()).showSafetyCamReportWidget();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        zoomButtons.showZoomButtons();
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs. Showing the buttons is only a side effect.
        return false;
    }

    @Override
    public void zoomedIn() {
        Activity activity = getActivity();
        // A zoom callback after detach, or under a host that is not a MapActivity, does nothing.
        if (activity != null && activity instanceof MapActivity) {
            ((MapActivity)activity).getMapFragment().zoomIn();
            // The buttons are shown again after every zoom step.
            zoomButtons.showZoomButtons();
        }
    }

    @Override
    public void zoomedOut() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof MapActivity) {
            ((MapActivity)activity).getMapFragment().zoomOut();
            zoomButtons.showZoomButtons();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // getString needs an attached fragment and throws otherwise, so callbacks that arrive
        // while detached are ignored.
        if (isAdded()) {
            if ("RegistrationPrefs.PREF_KEY_REGION_SUPPORT_KEY".equals(key)
                    || getString(R.string.key_datafields_report_a_safety_cam).equals(key)) {
                updateSpeedCamReportIcon();
            } else if (getString(R.string.key_datafields_current_speed).equals(key)) {
                // An unset current-speed preference counts as enabled (default true).
                mCurrentSpeedView.updateCurrentSpeedSetting(sharedPreferences.getBoolean(key, true));
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Watches both the private "registration_prefs" file and the default preferences, so keys
        // from either store reach onSharedPreferenceChanged.
        activity.getSharedPreferences("registration_prefs", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(this);
        PreferenceManager.getDefaultSharedPreferences(activity)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDetach() {
        // Unregisters from the same two stores as onAttach, before super.onDetach, while
        // getActivity still returns the host.
        getActivity().getSharedPreferences("registration_prefs", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDetach();
    }

    private void updateSpeedCamReportIcon() {
        // The enabled flag comes from the application proxy, and SafetyCamUtil sets the icon's
        // look from that flag.
        boolean reportingValid = ViagoApplication.getViagoProxy().isSpeedCamReportingEnabled(getActivity());
        SafetyCamUtil.updateSafetyCamReportIcon(reportingValid, mReportSpeedCam);
    }
}
