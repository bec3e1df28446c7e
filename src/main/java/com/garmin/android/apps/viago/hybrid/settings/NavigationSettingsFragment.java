/*
 * Settings screen for navigation options: route calculation method, road avoidances, allowed
 * transit types, home location and floating car data. onCreate inflates the preference XML and
 * looks up each preference by its string-resource key. It registers this fragment as the change or
 * click listener and fills the widgets from stored settings through the populate methods. Each
 * change is written back through RouteSettings, SettingsHelper or HybridSettingsMapper for the
 * route activity read at that moment. The floating car data row opens its own screen for a result
 * and refreshes its Yes/No summary when that screen returns.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.home.GoHomeActivity;
import com.garmin.android.apps.viago.map.HybridSettingsMapper;
import com.garmin.android.apps.viago.settings.PreferenceUtils;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.gal.settings.RouteSettings;
import com.garmin.android.obn.client.settings.SettingsHelper;

import java.util.HashSet;
import java.util.Set;

public class NavigationSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Request code passed to startActivityForResult for the floating car data screen and matched
     * in onActivityResult to know when to refresh that row's summary.
     */
    private static int ACTION_FCD_PREFERENCE = 1;

    private ListPreference mRoutePref;
    private MultiSelectListPreference mAvoidancePref;
    private MultiSelectListPreference mTransitTypePref;
    private Preference mSetHomeLocationPref;
    private Preference mFcdPref;

    private PreferenceScreen mPrefScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();

        // The XML must be inflated before any findPreference call below; otherwise each lookup
        // returns null and the listener calls on those fields throw.
        addPreferencesFromResource(R.xml.navigation_settings);

        mPrefScreen = (PreferenceScreen)findPreference(getString(R.string.key_navigation_settings));

        mRoutePref = (ListPreference)findPreference(getString(R.string.key_navigation_route_preference));
        mRoutePref.setOnPreferenceChangeListener(this);

        mAvoidancePref = (MultiSelectListPreference)findPreference(getString(R.string.key_navigation_avoidances));
        mAvoidancePref.setOnPreferenceChangeListener(this);

        mTransitTypePref = (MultiSelectListPreference)findPreference(getString(R.string.key_navigation_transit_types));
        mTransitTypePref.setOnPreferenceChangeListener(this);

        mSetHomeLocationPref = findPreference(getString(R.string.key_general_set_home_location));
        mSetHomeLocationPref.setOnPreferenceClickListener(this);

        // Floating car data
        mFcdPref = findPreference(getString(R.string.key_navigation_optimise_traffic_recognition));
        // Registered for both click and change: the click opens the dedicated screen, the change
        // only refreshes the summary.
        mFcdPref.setOnPreferenceClickListener(this);
        mFcdPref.setOnPreferenceChangeListener(this);

        // Runs after all preference fields are assigned, since the populate methods use each of
        // them.
        populatePreferences();
    }

    /**
     * Replaces the action bar title with the custom title_top_bar layout and sets its text; does
     * nothing when the host activity has no action bar.
     */
    public void setupActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        if(actionBar!= null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setCustomView(R.layout.title_top_bar);
            View navigationBar = actionBar.getCustomView();
            TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
            mTitle.setText(R.string.RR_NAVIGATION);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        // Settings are stored per route activity, so the current one is read once and used by the
        // route and avoidance branches.
        RouteSettings.RouteActivity currentActivity = RouteSettings.RouteActivity.Setting.get(getActivity());

        // The route list's values are RouteCalcMethod ordinals as strings, written by
        // populateCalcPreferenceForActivity, so a new value of "2" is parsed and selects
        // RouteCalcMethod.values()[2].
        if (preference == mRoutePref) {
            // Route calculation method.
            String stringValue = (String)newValue;

            // Reset the calculation method 'dialog prompted' flag
            RouteSettings.CalcMethodPromptedSetting.setForActivity(getActivity(), currentActivity, false);

            // Save the value to the settings.
            RouteSettings.RouteCalcMethod.Setting.setForActivity(getActivity(), currentActivity, RouteSettings.RouteCalcMethod.values()[Integer.parseInt(stringValue)]);

            // Save preference via the settings helper
            SettingsHelper.setRouteSetting(getActivity(), stringValue);

            // Updates the list value and summary at once so the row shows the entry label for the
            // new value.
            setListPreferenceValue(preference, stringValue);
        } else if (preference == mAvoidancePref) {
            Set<String> setValue = (Set<String>)newValue;
            // Avoidance mapping and storage are delegated, and the preference itself is passed
            // along with the selected set.
            HybridSettingsMapper.handleAvoidanceSettings(getActivity(), setValue, currentActivity, (MultiSelectListPreference)preference);
        } else if (preference.getKey().equals(mTransitTypePref.getKey())) {
            String[] setValuesArr = null;
            boolean isDefaultTransport = true;
            if (newValue != null) {
                final Set<String> setValue = (Set<String>) newValue;
                setValuesArr = setValue.toArray(new String[0]);
                // A set holding just one null element is treated like a null value: no explicit
                // modes, default transport. Any other set, e.g. {"0","2"}, becomes the array
                // passed on with isDefaultTransport false; an empty set gives a zero-length array
                // and also counts as non-default.
                if (setValuesArr.length == 1 && setValuesArr[0] == null) {
                    setValuesArr = null;
                } else {
                    isDefaultTransport = false;
                }
            }
            HybridSettingsMapper.setAllowedTransportationMode(setValuesArr, getActivity(), isDefaultTransport);
        } else if (preference == mFcdPref) {
            // The stored setting is re-read for the summary; the new value itself is not used
            // here.
            populateFcdPreference();
        }

        // Return true if you want to update the view
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Both checks run on their own; a preference matches at most one of them, and the click is
        // always reported as handled.
        if (preference == mSetHomeLocationPref) {
            startActivity(new Intent(getActivity(), GoHomeActivity.class));
        }

        if (preference == mFcdPref) {
            // The result is awaited only so onActivityResult can refresh the summary.
            startActivityForResult(new Intent(getActivity(), FloatingCarDataSettingsActivity.class), ACTION_FCD_PREFERENCE);
        }

        return true;
    }

    private void populatePreferences()
    {
        // Route activity is read once so the route and avoidance rows are filled for the same
        // activity.
        RouteSettings.RouteActivity activity = RouteSettings.RouteActivity.Setting.get(getActivity());

        // Populate various preferences with correct values for this activity.

        // Route calculation
        populateCalcPreferenceForActivity(activity);

        // Avoidances
        populateAvoidancePreferenceForActivity(activity);

        // Transit type
        populateTransitTypePreference();

        populateFcdPreference();
    }

    /**
     * Expects a ListPreference; after setValue, getEntry returns the label whose entry value
     * matches, which becomes the summary, or null if no entry value matches.
     */
    private void setListPreferenceValue(Preference pref, String value) {
        ((ListPreference) pref).setValue(value);
        CharSequence summary = ((ListPreference) pref).getEntry();
        ((ListPreference) pref).setSummary(summary);
    }

    private void populateAvoidancePreferenceForActivity(RouteSettings.RouteActivity activity) {
        // Avoidances are stored as a bit mask per route activity.
        int rrAvoidanceMask = RouteSettings.AvoidanceFieldType.Setting.getForActivity(getActivity(), activity);

        boolean fHasTraffic = ViagoSingleton.getInstance().getFeatureUnlockManager().hasTrafficFeature();
        // The traffic feature unlock picks between two entry/value array pairs, so the list offers
        // a different set of avoidances depending on that feature.
        if (fHasTraffic) {
            mAvoidancePref.setEntries(R.array.rr_settings_route_avoidance_auto_motorcycle);
            mAvoidancePref.setEntryValues(R.array.rr_settings_route_avoidance_auto_motorcycle_values);
        } else {
            mAvoidancePref.setEntries(R.array.rr_settings_route_avoidance_auto_motorcycle_no_traffic);
            mAvoidancePref.setEntryValues(R.array.rr_settings_route_avoidance_auto_motorcycle_values_no_traffic);
        }

        // The mask is set only after the entry arrays are in place for the current feature state.
        PreferenceUtils.setMultiSelectPreferenceMask(mAvoidancePref, rrAvoidanceMask);
    }

    private void populateTransitTypePreference() {
        mTransitTypePref.setEntries(R.array.settings_navigation_transit_types);
        mTransitTypePref.setEntryValues(R.array.settings_navigation_transit_types_values);
        // Only a transit type key absent from default shared preferences, i.e. never saved,
        // triggers the default below; a saved selection, even an empty one, is kept as is.
        boolean isKeySaved = PreferenceManager.getDefaultSharedPreferences(getActivity()).
                contains(getString(R.string.key_navigation_transit_types));
        if (!isKeySaved) {
            // Selects every entry by index: three entries give {"0","1","2"}, matching entry
            // values that are those index strings.
            final Set<String> layerPrefValues = new HashSet<String>();
            for (int i = 0; i < mTransitTypePref.getEntries().length; i++) {
                layerPrefValues.add(Integer.toString(i));
            }
            mTransitTypePref.setValues(layerPrefValues);
        }

    }

    private void populateCalcPreferenceForActivity(RouteSettings.RouteActivity activity)
    {
        // Entries are set on each populate before the stored method is selected.
        mRoutePref.setEntries(R.array.settings_route_calc_method_auto_motorcycle);
        mRoutePref.setEntryValues(R.array.settings_route_calc_method_auto_motorcycle_values);

        // Get the current method for this activity from the settings.
        RouteSettings.RouteCalcMethod method = RouteSettings.RouteCalcMethod.Setting.getForActivity(getActivity(), activity);

        // Ordinal as string, e.g. ordinal 1 gives "1"; onPreferenceChange parses it back the same
        // way.
        setListPreferenceValue(mRoutePref, Integer.toString(method.ordinal()));
    }

    private void populateFcdPreference() {
        // The summary reflects the stored floating car data flag, not the preference's own value.
        if (SettingsManager.isFloatingCarDataEnabled(getActivity())) {
            mFcdPref.setSummary(getResources().getString(R.string.RR_YES));
        } else {
            mFcdPref.setSummary(getResources().getString(R.string.RR_NO));
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes on any result code, including cancel, since the stored flag is simply re-read.
        if (requestCode == ACTION_FCD_PREFERENCE) {
            populateFcdPreference();
        }
    }
}
