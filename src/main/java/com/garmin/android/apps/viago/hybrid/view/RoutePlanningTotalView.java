/*
 * Shows the route's total distance and total travel time, each with an icon whose position depends
 * on screen orientation. Callers push new values through the two setters, which format them into
 * the text views.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.map.view.GadgetTextView;
import com.garmin.android.apps.viago.hybrid.view.base.ViewBase;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.util.FormatUtils;

import java.util.concurrent.TimeUnit;

public class RoutePlanningTotalView extends ViewBase
{
    private GadgetTextView totalDistance;

    private GadgetTextView totalETA;

    public RoutePlanningTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(View view) {
        totalDistance = (GadgetTextView) view.findViewById(R.id.rr_route_total_distance);

        totalETA = (GadgetTextView) view.findViewById(R.id.rr_route_total_eta);

        // In portrait the icons sit above the text; in landscape they sit to the left.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            totalDistance.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.rr_icns_data_distancetodestination, 0, 0);
            totalETA.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.rr_icns_data_timetodestination, 0, 0);
        } else {
            totalDistance.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.rr_icns_data_distancetodestination, 0, 0, 0);
            totalETA.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.rr_icns_data_timetodestination, 0, 0, 0);
        }
    }

    public void setTotalDistance(float distance, Context context) {
        UnitSettings.UnitValueStrings unitValueStrings = FormatUtils
                .toRoundedUnitValueDistance(distance, context.getApplicationContext());
        // The rounded value and its units, with a trailing space, go to the gadget text view as
        // separate strings.
        totalDistance.setText(unitValueStrings.value, unitValueStrings.units + " ");
    }

    /**
     * @param eta in seconds
     */
    public void setTotalETA(long eta) {
        // Seconds are converted to whole hours and leftover whole minutes, with the remaining
        // seconds dropped. For example, 3725 s gives hr 1 and min 2 (125000 ms / 60000), shown as
        // " 1:02".
        long hr = TimeUnit.MILLISECONDS.toHours(eta * 1000);
        long min = TimeUnit.MILLISECONDS.toMinutes(eta * 1000 - TimeUnit.HOURS.toMillis(hr));
        totalETA.setText(String.format("%2d:%02d", hr, min),
                getResources().getString(R.string.RR_HOUR_ABBREVIATION));
    }
}
