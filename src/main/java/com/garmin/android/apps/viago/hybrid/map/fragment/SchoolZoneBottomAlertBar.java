/*
 * Shows a bottom bar that switches between an approaching message with a rounded distance and an
 * in-zone message, driven by school zone manager callbacks. The fragment registers as a listener
 * in onCreate and unregisters in onDestroy, and its two text views are looked up in onCreateView.
 * A new zone shows the approaching text, with the distance taken from the last known location; a
 * distance that is not positive switches to the in-zone text instead. The inSchoolZone callback
 * shows only the in-zone text, and leaving a zone changes nothing. View changes run on the UI
 * thread through the activity and are skipped when there is no activity.
 */
package com.garmin.android.apps.viago.hybrid.map.fragment;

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
import com.garmin.android.apps.viago.hybrid.schoolzone.SchoolZone;
import com.garmin.android.apps.viago.hybrid.schoolzone.SchoolZoneManager;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.util.Convert;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.LocationHelper;
import com.garmin.android.obn.client.util.math.SemicircleMath;

/**
 * Displays alerts for proximity to school zones. Displays "X(units) Approaching School Zone" or "In School Zone"
 */
public class SchoolZoneBottomAlertBar extends Fragment implements SchoolZoneManager.SchoolZoneUpdateListener {

    private static final String LOG_TAG = SchoolZoneBottomAlertBar.class.getSimpleName();

    private TextView mApproachingAlertTextView;
    private TextView mInAlertTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG, " .onCreate");
        ViagoSingleton.getInstance().getSchoolZoneManager().registerListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rr_school_zone_alert_bottom_bar, container, false);
        mApproachingAlertTextView = (TextView) view.findViewById(R.id.rr_school_zone_alert);
        mInAlertTextView = (TextView) view.findViewById(R.id.rr_in_school_zone_alert);
        return view;
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, " .onDestroy");
        ViagoSingleton.getInstance().getSchoolZoneManager().unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void newSchoolZone(final SchoolZone schoolZone) {
        updateApproachingSchoolZone(schoolZone);
    }

    @Override
    public void inSchoolZone() {
        updateInSchoolZone();
    }

    @Override
    public void leftSchoolZone() {
    }

    /**
     * Shows only the approaching text, then fills it in. The distance update runs inside the same
     * UI runnable, so its text change is on the UI thread too.
     */
    private void updateApproachingSchoolZone(final SchoolZone schoolZone) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Visibility is set only when it differs from the target.
                    if (mInAlertTextView.getVisibility() != View.GONE) {
                        mInAlertTextView.setVisibility(View.GONE);
                    }
                    if (mApproachingAlertTextView.getVisibility() != View.VISIBLE) {
                        mApproachingAlertTextView.setVisibility(View.VISIBLE);
                    }
                    updateApproachingDistance(schoolZone);
                }
            });
        }
    }

    /**
     * The zone's coordinates go into semicircleDeltaToDistance next to the converted location, so
     * they are expected in semicircles as well.
     */
    private void updateApproachingDistance(SchoolZone schoolZone) {
        Location location = LocationHelper.getLastKnownLocation(getActivity());
        int lat2 = SemicircleMath.decmalToSemicircle(location.getLatitude());
        int lon2 = SemicircleMath.decmalToSemicircle(location.getLongitude());
        long distanceToSchoolZoneInMeters = SemicircleMath.semicircleDeltaToDistance( schoolZone.getLatitude(),
                                               schoolZone.getLongitude(), lat2, lon2 );

        // A distance of 0 or less counts as inside the zone. updateInSchoolZone then posts a
        // second runnable from within this one.
        if (distanceToSchoolZoneInMeters > 0) {
            Context context = getActivity();
            if (context != null) {
                float distance = roundedDistance(context, distanceToSchoolZoneInMeters);
                UnitSettings.UnitValueStrings unitDistance = UnitSettings.getDistanceStrings(context, distance, UnitSettings.UnitStyle.AutoUnits);

                // The format argument joins the value and unit strings with no space between them.
                mApproachingAlertTextView.setText(
                        getActivity().getString(R.string.RR_SCHOOL_ZONE_IN,
                        unitDistance.value + unitDistance.units));
            }
        } else {
            updateInSchoolZone();
        }
    }

    private void updateInSchoolZone() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mApproachingAlertTextView.getVisibility() != View.GONE) {
                        mApproachingAlertTextView.setVisibility(View.GONE);
                    }
                    if (mInAlertTextView.getVisibility() != View.VISIBLE) {
                        mInAlertTextView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Rounds down in the user's display unit and returns meters for getDistanceStrings to convert
     * back. Feet go to a multiple of 100 ft and meters to a multiple of 50 m; any other unit keeps
     * the raw meters. Example: 1234 ft becomes 1200 ft, returned as 365.76 m, and 437 m becomes
     * 400 m.
     */
    private float roundedDistance(Context context, long distanceInMeters) {
        float value = distanceInMeters;
        UnitSettings.UnitValuePair unitValuePair = UnitSettings.getDistanceInUnits(context, distanceInMeters, UnitSettings.UnitStyle.AutoUnits);
        switch (unitValuePair.units) {
            case Feet:
                value = Convert.feetToMeters(unitValuePair.value - (unitValuePair.value % 100));
                break;
            case Meters:
                value = unitValuePair.value - (unitValuePair.value % 50);
                break;
        }
        return value;
    }
}
