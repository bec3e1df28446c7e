/*
 * Maps signpost color names to Android color resource ids. UNKNOWN holds 0, which is no resource,
 * and SignpostUtils rejects any lookup result equal to UNKNOWN, so it marks a table slot that has
 * no color.
 */
package com.garmin.android.apps.viago.hybrid.signpost;

import com.garmin.android.apps.viago.R;

public enum SignpostColor {
    WHITE(R.color.rr_signpost_white),
    YELLOW(R.color.rr_signpost_yellow),
    GREEN(R.color.rr_signpost_green),
    BLUE(R.color.rr_signpost_blue),
    BLACK(R.color.rr_signpost_black),
    RED(R.color.rr_signpost_red),
    NightBackground(R.color.greyNightColorRoadRunner),
    DayBackground(R.color.greyDayColorRoadRunner),
    NightTextColor(R.color.nightColorRoadRunner),
    DayTextColor(R.color.dayColorRoadRunner),
    UNKNOWN(0);

    private int mColorResId;

    SignpostColor(int colorResId) {
        mColorResId = colorResId;
    }

    public int getColorResId() {
        return mColorResId;
    }
}
