/*
 * ListPreference subclass that adds no behaviour; the attribute constructor is what lets it be
 * declared in preference XML.
 */
package com.garmin.android.apps.viago.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list preference named by the heading settings screen.
 */
public class ValueListPreference extends ListPreference {

    public ValueListPreference(Context context) {
        super(context);
    }

    public ValueListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
