/*
 * Shows a bottom text bar that warns of approaching speed cameras reported by the shared
 * speed-camera manager. It registers with the manager in onCreate and unregisters in onDestroy,
 * and it moves the newSpeedCam and inDangerZone callbacks onto the UI thread before touching
 * views. For a new camera it measures the distance from the last known location to the camera.
 * Dangerous-zone and risk-zone cameras get a zone message, and other cameras get a distance
 * message within 300 m. The alert sound plays once per camera, tracked by a flag that
 * speedCamPassed and clearSpeedCamera reset and that survives instance-state saves.
 */
package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.navsound.NavSoundSupport;
import com.garmin.android.apps.viago.hybrid.navsound.Sample;
import com.garmin.android.apps.viago.hybrid.speedcam.SpeedCamManager;
import com.garmin.android.apps.viago.hybrid.speedcam.SpeedCamera;
import com.garmin.android.apps.viago.util.Convert;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.android.gal.settings.BaseUnitSettings;
import com.garmin.android.obn.client.util.math.SemicircleMath;

public class SpeedCamBottomAlertBar extends Fragment implements SpeedCamManager.SpeedCamUpdateLitener {
    private static final String LOG_TAG = SpeedCamBottomAlertBar.class.getSimpleName();

    /**
     * Non-zone cameras are announced only when the distance is greater than 0 and at most this
     * many meters.
     */
    public static final int ALERT_AT_DISTANCE = 300;
    private static final String SOUND_EVENT_KEY = "SpeedCamBottomAlertBar.SOUND_NOTIFICATION_PLAYED";

    private NavSoundSupport mNavSoundHelper;

    private TextView mTextView;

    /**
     * True once the sound has played for the current camera. It is reset by speedCamPassed or
     * clearSpeedCamera and restored in onCreateView.
     */
    private boolean mWarningPlayed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG, " .onCreate");
        // The listener lives from onCreate to onDestroy, so callbacks can arrive while no view or
        // activity exists. The mTextView and activity checks further down handle that case.
        ViagoSingleton.getInstance().getSpeedCamManager().registerListener(this);
        mNavSoundHelper = new NavSoundSupport(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Restoring the flag keeps a recreated view, for example after rotation, from
            // replaying the sound for a camera already announced.
            mWarningPlayed = savedInstanceState.getBoolean(SOUND_EVENT_KEY, false);
        }

        View view = inflater.inflate(R.layout.rr_speedcam_alert_bottom_bar, container, false);

        // The layout's root view is itself the TextView. If the layout root becomes another view
        // type, this cast fails.
        mTextView = (TextView) view;

        return view;
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, " .onDestroy");
        ViagoSingleton.getInstance().getSpeedCamManager().unregisterListener(this);
        super.onDestroy();
    }


    private void onSpeedCamUpdate(final SpeedCamera event) {
        Log.d(LOG_TAG, " .onSpeedCamUpdate(): ");
        if (getActivity() != null) {
            // runOnUiThread runs the task at once when already on the main thread and posts it
            // otherwise. The view changes in showNewAlert need the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Null camera events are dropped without changing the bar.
                    if (event != null) {
                        showNewAlert(event);
                    }
                }
            });
        }
    }

    private String getMeasurementFormat(Context ctxt, BaseUnitSettings.Distance val) {
        String result = ctxt.getString(R.string.radius_units_meters_abbr);
        // Substitute distance measured according to units system as described by
        // BaseUnitSettings.Distance.
        switch(val) {
            // The Yards setting is labelled in yards and Statute in feet. Every other setting
            // falls back to meters, matching convertDistance.
            case Yards:
                result =ctxt.getString(R.string.radius_units_yards_abbr);
                break;
            case Statute:
                result =ctxt.getString(R.string.radius_units_feet_abbr);
                break;
            default:
                result =ctxt.getString(R.string.radius_units_meters_abbr);
                break;
        }
        return result;
    }


    /**
     * Returns the distance in the chosen unit, rounded down to a multiple of 50. For example, 287
     * m under a metric setting gives 287 - 37 = 250.
     */
    private long convertDistance(long distanceInMeters, BaseUnitSettings.Distance val) {
        // Substitute distance measured according to units system as described by
        // BaseUnitSettings.Distance, rounded down to a multiple of 50.
        long dist;
        switch(val) {
            case Yards:
                // The cast to long drops the fraction before the value is rounded down to a
                // multiple of 50.
                long y = (long)Convert.metersToYards(distanceInMeters);
                dist = y - ( y % 50);
                break;
            case Statute:
                long f = (long)Convert.metersToFeet(distanceInMeters);
                dist =  f - ( f % 50);
                break;
            default:
                dist = distanceInMeters - ( distanceInMeters % 50);
                break;
        }
        return dist;
    }

    // Shows a new alert: zone cameras get the zone warning,
    // other cameras a warning with the distance to the camera.
    private void showNewAlert(final SpeedCamera event) {
        Activity activity = getActivity();
        if(mTextView != null && activity != null) {
            Log.d(LOG_TAG,"showNewAlert: " + event.getOnboardData().getCameraType());
            Context context = activity.getApplicationContext();

            // The camera's distance is always measured from the last known location, not from a
            // fresh fix.
            Location location = LocationHelper.getLastKnownLocation(context);
            // Converting to semicircles puts the device position in the same units as the camera's
            // latitude and longitude passed below.
            int semicircleLat = SemicircleMath.decmalToSemicircle(location.getLatitude());
            int semicircleLon = SemicircleMath.decmalToSemicircle(location.getLongitude());

            long distanceToSafetyCamInMeters = SemicircleMath.semicircleDeltaToDistance(
                    event.getLatitude(), event.getLongitude(), semicircleLat, semicircleLon);

            Log.d(LOG_TAG," .onSpeedCamUpdate(): 1 dist : " + distanceToSafetyCamInMeters);

            // Zone camera types show the approach message whatever the distance. All other types
            // go through the 300 m window.
            switch (event.getOnboardData().getCameraType()) {
                case PRX_CAM_TYPE_DANGEROUS_ZONE:
                case PRX_CAM_TYPE_RISK_ZONE:
                    warnFranceSpeedCamera(false);
                    break;
                default:
                    warnStandardSpeedCamera(distanceToSafetyCamInMeters, context);
                    break;
            }
        }
    }

    private void showInAlertNotification(SpeedCamera event){
        Activity activity = getActivity();
        if(mTextView != null && activity != null) {
            // Only zone types react to being inside the zone, by switching to the danger-zone
            // text. Other camera types leave the bar as it is.
            switch (event.getOnboardData().getCameraType()) {
                case PRX_CAM_TYPE_DANGEROUS_ZONE:
                case PRX_CAM_TYPE_RISK_ZONE:
                    warnFranceSpeedCamera(true);
                    break;
                default:
                    break;
            }
        }
    }

    private void warnStandardSpeedCamera(long distanceToSafetyCamInMeters, Context context) {
        // A distance of 0 or over 300 leaves the bar unchanged, including leaving it hidden.
        if (distanceToSafetyCamInMeters <= ALERT_AT_DISTANCE && distanceToSafetyCamInMeters > 0) {
            Log.i(LOG_TAG, " .onSpeedCamUpdate(): SHOWING ");

            if(mTextView.getVisibility() == View.GONE) {
                mTextView.setVisibility(View.VISIBLE);
            }

            playNotification();
            // Under 50 m, rounding down to a multiple of 50 would show 0, so the generic
            // safety-camera text is shown instead.
            if (distanceToSafetyCamInMeters >= 50) {
                BaseUnitSettings.Distance val = BaseUnitSettings.Distance.Setting.get(context);
                String measurement = getMeasurementFormat(context, val);
                long distance = convertDistance(distanceToSafetyCamInMeters, val);
                // The rounded number fills the string's format argument and the unit abbreviation
                // is appended. For example, 287 m under metric gives 250 followed by the meters
                // abbreviation.
                mTextView.setText(context.getString(R.string.RR_SPEED_CAM_IN, distance) + measurement);
            }
            else {
                mTextView.setText(context.getString(R.string.RR_SAFETY_CAMERAS));
            }
        }
    }

    private void warnFranceSpeedCamera(boolean isInAlert) {
        // Zone alerts do no distance check. They always make the bar visible and put the zone
        // warning icon on its left.
        if(mTextView.getVisibility() == View.GONE) {
            mTextView.setVisibility(View.VISIBLE);
        }
        mTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rr_icns_map_warn_safetycam_france, 0,0,0);
        if (isInAlert) {
            mTextView.setText(R.string.RR_DANGER_ZONE);
        } else {
            mTextView.setText(R.string.RR_APPROACHING_DANGER_ZONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreateView can restore it after recreation.
        outState.putBoolean(SOUND_EVENT_KEY, mWarningPlayed);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void newSpeedCam(final SpeedCamera camera) {
        onSpeedCamUpdate(camera);
    }

    @Override
    public void speedCamPassed(final SpeedCamera camera) {
        // Only the sound flag is reset, so the next camera plays again. The bar's text and
        // visibility stay as they were.
        mWarningPlayed = false;
    }

    @Override
    public void inDangerZone(final SpeedCamera camera) {
        Activity activity = getActivity();
        if(activity != null) {
            // Same main-thread hop as onSpeedCamUpdate, skipped when the fragment has no activity.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (camera != null) {
                        showInAlertNotification(camera);
                    }
                }
            });
        }
    }

    @Override
    public void clearSpeedCamera() {
        mWarningPlayed = false;
    }

    private void playNotification() {
        if (!mWarningPlayed) {
            // Play the alert sound once until the camera is passed or cleared
            mWarningPlayed = true;
            Sample sample = Sample.createSample(R.raw.speed_limit, false);

            // The flag is set even when the sound helper is null, so no sound plays for this
            // camera later either.
            if (mNavSoundHelper != null) {
                mNavSoundHelper.saySample(sample, true);
            }
        }
    }
}
