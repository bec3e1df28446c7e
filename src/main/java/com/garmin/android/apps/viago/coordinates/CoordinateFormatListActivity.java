/*
 * Supplies a new CoordinateFormatListFragment from createFragment, the only hook this
 * AbstractFragmentActivity subclass overrides.
 */
package com.garmin.android.apps.viago.coordinates;

import android.app.Fragment;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class CoordinateFormatListActivity extends AbstractFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new CoordinateFormatListFragment();
    }
}
