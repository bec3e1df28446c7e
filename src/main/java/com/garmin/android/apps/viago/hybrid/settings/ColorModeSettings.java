/*
 * Shows a settings screen with two list preferences, one for the menu color mode and one for the
 * map color mode. onCreate sets up a custom action bar title, inflates the preference XML,
 * registers this activity as the change listener on both lists, and then fills them from the
 * default shared preferences. When no value is stored, each list falls back to the automatic
 * value. Each change is passed to the shared DayNightManager with the matching ColorMode before
 * the list's value and summary are refreshed.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.DayNightManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.activities.BasePrefferenceActivity;

public class ColorModeSettings extends BasePrefferenceActivity implements Preference.OnPreferenceChangeListener
{
    /**
     * Menu color mode list, set in onCreate; onPreferenceChange compares against it by identity to
     * choose MENU_COLOR_MODE.
     */
    private ListPreference mMenuColorModePref;

    private ListPreference mMapColorModePref;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setCustomView(R.layout.title_top_bar);
            View navigationBar = actionBar.getCustomView();
            TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
            mTitle.setText(R.string.RR_COLOR_MODE);
        }

        // Must run before the findPreference calls below, because both lists come from this XML;
        // without it the lookups return null and setting the listeners throws.
        addPreferencesFromResource(R.xml.rr_color_mode_settings);

        // Menu
        mMenuColorModePref = (ListPreference) findPreference(getString(R.string.key_display_menu_color_mode));
        mMenuColorModePref.setOnPreferenceChangeListener(this);

        // Map
        mMapColorModePref = (ListPreference) findPreference(getString(R.string.key_display_map_color_mode));
        mMapColorModePref.setOnPreferenceChangeListener(this);

        // Runs last because populatePreferences writes through both fields assigned just above.
        populatePreferences();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The home/up button behaves like back, and the item is still passed on to super
                // afterwards.
                this.onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // Identity comparison works because both fields hold the exact instances found in
        // onCreate; a change from any other preference skips both branches and is accepted as is.
        if (preference == mMenuColorModePref) // Menu color mode
        {
            String dayNightColorMode = newValue.toString();
            DayNightManager dayNightManager = ViagoSingleton.getInstance().getDayNightManager();
            dayNightManager.onColorModePreferenceChange(dayNightColorMode, DayNightManager.ColorMode.MENU_COLOR_MODE);

            // Update preferences summary.
            setListPreferenceValue(mMenuColorModePref, dayNightColorMode);
        }
        else if (preference == mMapColorModePref) // Map color mode
        {
            String dayNightColorMode = newValue.toString();
            DayNightManager dayNightManager = ViagoSingleton.getInstance().getDayNightManager();
            dayNightManager.onColorModePreferenceChange(dayNightColorMode, DayNightManager.ColorMode.MAP_COLOR_MODE);

            // Update preferences summary.
            setListPreferenceValue(mMapColorModePref, dayNightColorMode);
        }

        // Returning true in every case lets the framework store newValue under the preference's
        // key.
        return true;
    }

    /**
     * Populates the activity's preferences.
     */
    private void populatePreferences()
    {
        // Both reads use the automatic value as the default, so on a first launch with nothing
        // stored both lists show automatic.
        Context mContext = getApplicationContext();

        // Menu
        setListPreferenceValue(mMenuColorModePref, PreferenceManager.getDefaultSharedPreferences(mContext).
                getString(mContext.getString(R.string.key_display_menu_color_mode),
                        mContext.getString(R.string.val_color_mode_automatic)));

        // Map
        setListPreferenceValue(mMapColorModePref, PreferenceManager.getDefaultSharedPreferences(mContext).
                getString(mContext.getString(R.string.key_display_map_color_mode),
                        mContext.getString(R.string.val_color_mode_automatic)));
    }

    /**
     * Sets the listPreference's value and updates its summary.
     */
    private void setListPreferenceValue(Preference preference, String value)
    {
        ((ListPreference) preference).setValue(value);
        // getEntry returns the display label paired with the value just set, so the summary shows
        // that label rather than the stored value string.
        preference.setSummary(((ListPreference) preference).getEntry());
    }

}
