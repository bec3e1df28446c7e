package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.speedcam.SpeedCamManager;
import com.garmin.android.apps.viago.hybrid.speedcam.SpeedCamera;
import com.garmin.android.apps.viago.hybrid.view.AbsMapWidgetView;
import com.garmin.android.apps.viago.hybrid.view.SafetyCamConfirmView;
import com.garmin.android.apps.viago.hybrid.view.SafetyCamReportView;

/**
 * Widgets over the mapview. Contains Safety cam views.
 */
public class MapWidgetFragment extends Fragment
                               implements AbsMapWidgetView.OnVisibilityChangeListener,
                                          SpeedCamManager.SpeedCamUpdateLitener, View.OnClickListener {

    private SafetyCamConfirmView mSafetyCamConfirm;
    private SafetyCamReportView mSafetyCamReport;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MapWidgetFragment.
     */
    public static MapWidgetFragment newInstance() {
        // Takes no arguments. Use this or the default constructor.
        return new MapWidgetFragment();
    }

    public interface OnMapWidgetVisibilityChangeListener {
        /**
         * Called when a child widget changes visibility state
         *
         * @param isVisible Whether any child is visible.
         */
        void onMapWidgetVisibilityChanged(boolean isVisible);
    }

    private OnMapWidgetVisibilityChangeListener mOnVisibilityChangedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the whole fragment lifetime, not only while a view exists. The unregister
        // in onDestroy must stay paired with it.
        ViagoSingleton.getInstance().getSpeedCamManager().registerListener(this);
    }

    @Override
    public void onDestroy() {
        ViagoSingleton.getInstance().getSpeedCamManager().unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // inflate the layout
        View root = inflater.inflate(R.layout.map_widget_container, container, false);

        // We register on click only to avoid touch event reaching the map.
        root.setOnClickListener(this);

        mSafetyCamConfirm = (SafetyCamConfirmView) root.findViewById(R.id.safety_cam_confirm);
        mSafetyCamConfirm.addOnVisibilityChangeListener(this);

        mSafetyCamReport = (SafetyCamReportView) root.findViewById(R.id.safety_cam_report);
        mSafetyCamReport.addOnVisibilityChangeListener(this);

        // Restore state on mSafetyCamReport and mSafetyCamConfirm
        if (savedInstanceState != null) {
            mSafetyCamReport.onRestoreState(savedInstanceState);
            mSafetyCamConfirm.onRestoreState(savedInstanceState);
        }

        return root;
    }

    private void showSafetyCamConfirmation(int safetyCamId) {

        if (mSafetyCamConfirm != null) {
            mSafetyCamConfirm.show(safetyCamId);
        }
    }

    public void showSafetyCamReport() {
        if (mSafetyCamReport != null) {
            mSafetyCamReport.show();
        }
    }

    @Override
    public void onDestroyView() {
        // Both widgets are cleaned up before the view hierarchy is torn down. Both fields must be
        // set by onCreateView by then.
        mSafetyCamReport.cleanUp();
        mSafetyCamConfirm.cleanUp();
        super.onDestroyView();
    }

    /**
     * The argument is ignored. The listener always receives the combined state of both widgets,
     * from hasVisibleChildren.
     */
    @Override
    public void onVisibilityChange(boolean isVisible) {

        if (mOnVisibilityChangedListener != null) {
            mOnVisibilityChangedListener.onMapWidgetVisibilityChanged(hasVisibleChildren());
        }
    }

    /**
     * Register a listener to get updates on visibility changed.
     * Only one listener supported. Registering new listener will remove
     * the previous listener.
     * @param listener Listener implementing OnMapWidgetVisibilityChangeListener
     */
    public void addOnVisibilityChangedListener(OnMapWidgetVisibilityChangeListener listener) {
        // Replaces any earlier listener. Only one is held.
        mOnVisibilityChangedListener = listener;
    }

    /**
     * Remove the OnMapWidgetVisibilityChangeListener if there is one
     */
    public void removeOnVisibilityChangedListener() {
        mOnVisibilityChangedListener = null;
    }

    /**
     * Check if any of the children is visible
     * @return True if any of the widget child view is visible.
     */
    public boolean hasVisibleChildren() {
        // Valid only after onCreateView has assigned both views. isShown also requires every
        // ancestor to be visible.
        return ((mSafetyCamConfirm.isShown()) || (mSafetyCamReport.isShown()));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only widgets on screen write their state, so hidden ones are not restored.
        if (mSafetyCamReport.isShown()) {
            mSafetyCamReport.onSaveInstanceState(outState);
        }
        if (mSafetyCamConfirm.isShown()) {
            mSafetyCamConfirm.onSaveInstanceState(outState);
        }
    }

    /**
     * These speed-camera events need no action here.
     */
    @Override
    public void newSpeedCam(SpeedCamera camera) {
    }

    @Override
    public void inDangerZone(SpeedCamera camera) {
    }

    /**
     * Asks for confirmation only while attached, when isMALAvailable is true and the camera allows
     * it. The view update is posted to the UI thread.
     */
    @Override
    public void speedCamPassed(final SpeedCamera camera) {

        Activity activity = getActivity();
        if (activity != null) {
            if (ViagoApplication.getViagoProxy().isMALAvailable(activity)) {
                if (camera.isAlowedToConfirm()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSafetyCamConfirmation(camera.getCamId());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void clearSpeedCamera() {
    }
}
