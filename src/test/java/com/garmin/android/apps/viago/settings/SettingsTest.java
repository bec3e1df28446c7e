package com.garmin.android.apps.viago.settings;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.settings.GeneralSettingsFragment;
import com.garmin.android.apps.viago.hybrid.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Distance units chosen on the general settings screen change how the app formats a distance. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void distanceUnitsChosenOnGeneralScreenChangeFormattedDistance() throws Exception {
        ViagoApplication app = SettingsHost.ignite();
        Intent intent = new Intent(app, SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, GeneralSettingsFragment.class.getName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        PreferenceFragment screen = (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
        ListPreference units = (ListPreference) screen.findPreference(app.getString(R.string.key_display_distance_units));

        units.getOnPreferenceChangeListener().onPreferenceChange(units, "1");          // Metric
        assertTrue(UnitSettings.toDistanceString(app, 5000f), UnitSettings.toDistanceString(app, 5000f).endsWith("km"));

        units.getOnPreferenceChangeListener().onPreferenceChange(units, "2");          // Imperial
        assertTrue(UnitSettings.toDistanceString(app, 5000f), UnitSettings.toDistanceString(app, 5000f).endsWith("mi"));
    }
}
