/*
 * Picks its choices from the stored distance-unit setting: the constructor reads DISTANCE_UNTIS
 * once and loads either the metric or the imperial entry and value arrays. When marked as a paid
 * feature, it enables itself on attachment only if the user has a paid subscription.
 */
package com.garmin.android.obn.client.settings;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.garmin.android.obn.client.R;

public class LimitWalkingListPreference extends ListPreference {

    private boolean mMetric;
    private boolean mPaidFeature;
    
    public LimitWalkingListPreference(Context context) {
        this(context, null);
    }

    public LimitWalkingListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // When no unit setting is stored, imperial is used. Units are read only here, so an
        // instance built before the unit setting changes keeps its old arrays until it is
        // recreated.
        int units = SettingsHelper.getIntSetting(context, SettingsConstants.DISTANCE_UNTIS, 
                SettingsConstants.DISTANCE_UNITS_IMPERIAL);
        
        mMetric = units == SettingsConstants.DISTANCE_UNITS_METRIC;
        
        if (mMetric) {
            setEntries(R.array.limit_walking_metric_entries);
            setEntryValues(R.array.limit_walking_metric_values);
        } else {
            setEntries(R.array.limit_walking_imperial_entries);
            setEntryValues(R.array.limit_walking_imperial_values);
        }
    }
    
    public boolean isPaidFeature() {
        return mPaidFeature;
    }

    public void setPaidFeature(boolean paidFeature) {
        this.mPaidFeature = paidFeature;
    }
    
    @Override
    protected void onAttachedToActivity() {
        super.onAttachedToActivity();
        // setPaidFeature has to be called before attachment, because this is the only place the
        // flag is checked. When the flag is false, the enabled state is left as it was.
        if (mPaidFeature) {
            boolean paidSub = SettingsHelper.isPaidSubsciption(getContext());
            this.setEnabled(paidSub);
        }
    }
}
