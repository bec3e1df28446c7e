/*
 * Formats the current speed for a map gadget as a value with a smaller unit, each styled by a
 * TextAppearanceSpan. On each navigation update, setText compares the rounded speed with the
 * rounded, tolerance-adjusted limit. It switches to the speeding styles when the warning setting
 * is on and a positive limit is exceeded. It then plays the speed-limit sample only once per
 * speeding episode.
 */
package com.garmin.android.apps.viago.hybrid.map.view;

import android.content.Context;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.navsound.NavSoundSupport;
import com.garmin.android.apps.viago.hybrid.navsound.Sample;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.settings.UnitSettings;

public class SpeedGadgetTextView extends GadgetTextView {

    /**
     * Latch set when the warning sound plays and cleared on any update that is not speeding, so
     * the sound repeats only after speed first drops back within the limit.
     */
    private boolean mSoundWarningPlayed;

    public SpeedGadgetTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(final AbstractNavInfo navInfo, ActionBarActivity  activity, NavSoundSupport audioPlayer) {

        UnitSettings.UnitValueStrings speedStrings = UnitSettings.getSpeedStrings(activity, navInfo.getCurrentSpeed());

        float speed = UnitSettings.toSpeedFloat(activity, navInfo.getCurrentSpeed());
        // Both values are rounded before comparing; for example a speed of 50.6 and a limit of
        // 50.4 give 51 > 50 and count as speeding, while 50.4 against 50.4 gives 50 and does not.
        float speedLimit = UnitSettings.toSpeedFloatWithTolerance(activity, navInfo.getSpeedLimit());
        mValue = speedStrings.value;
        mUnit = speedStrings.units;

        // A raw limit of zero or less, or the warning setting being off, always takes the normal
        // branch.
        if (MapSettings.SpeedWarning.get(activity) && navInfo.getSpeedLimit() > 0 && Math.round(speed) > Math.round(speedLimit)) {
            // We are speeding display warning
            diplaySpeed(R.style.TextAppearance_RoadRunner_Gadget_Large_Speeding, R.style.TextAppearance_RoadRunner_Gadget_Small_Speeding);

            if (!mSoundWarningPlayed) {
                mSoundWarningPlayed = true;
                Sample sample = Sample.createSample(R.raw.speed_limit, false);

                audioPlayer.saySample(sample, true);
            }
        }
        else {
            // Display normal speed
            diplaySpeed(R.style.TextAppearance_RoadRunner_Gadget_Large, R.style.TextAppearance_RoadRunner_Gadget_Small);
            // The latch also resets when the warning setting is off, so turning the setting on
            // while already speeding still plays the sound once.
            mSoundWarningPlayed = false;
        }
    }

    /**
     * setText replaces the whole text with the value span and append then adds the unit span, so
     * this order yields value followed by unit; mValue and mUnit must be set first, as
     * setText(navInfo, ...) does.
     */
    private void diplaySpeed(int speedStyle, int unitStyle) {
        Spannable larger = new SpannableString(mValue);
        larger.setSpan(new TextAppearanceSpan(getContext(), speedStyle), 0, larger.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(larger);

        Spannable smaller = new SpannableString(mUnit);
        smaller.setSpan(new TextAppearanceSpan(getContext(), unitStyle), 0, smaller.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(smaller);
    }
}
