/*
 * Lets the user choose which data fields appear in a top bar, with at most three checkboxes
 * checked at once. The selection is tracked as a bitmask that has one flag per checkbox order.
 * onCreate first seeds the safety-cam report default, then inflates the XML, hides or retitles
 * that preference, and counts the checked top-bar boxes to build the starting mask.
 * onPreferenceChange keeps the count and the mask in step with each toggle, and onStop writes the
 * mask to a separate preference file when it differs from the stored one. The nested enums
 * describe each field's icons and value format, and the static helpers build field lists from
 * saved checkbox values or from fixed defaults.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.activities.BasePrefferenceActivity;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.PreferenceUtils;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.util.ErrorDialogFragment;

import java.util.ArrayList;

public class DataFieldsSettingsActivity extends BasePrefferenceActivity implements Preference.OnPreferenceChangeListener
{
    private PreferenceGroup mTopBarPreferenceGroup;

    /**
     * Count of checked top-bar checkboxes, first counted in populatePreferences and then adjusted
     * on each toggle; it is what enforces the limit of three.
     */
    private int nbTopBarChecked = 0;

    /**
     * Holds one flag per checked top-bar checkbox, placed by the checkbox's order through
     * PreferenceUtils. It starts at 0, is rebuilt in populatePreferences, and is saved in onStop.
     */
    private int mTopBarMask;

    /**
     * Category that decides how a data field's value is formatted for display.
     */
    public static enum DataFieldFormat
    {
        DURATION, ETA, DISTANCE, ELEVATION, DIRECTION, COUNT
    }

    /**
     * Each constant carries three drawable ids, stored in this order: drawableId, staticDrawableId
     * and nightDrawableId. It also carries the format used for its value.
     */
    public static enum DataFieldType
    {
        StartTime(R.drawable.rr_icns_data_starttime_b,
                R.drawable.rr_icns_data_starttime,
                R.drawable.rr_icns_data_starttime_w,
                DataFieldFormat.ETA),
        ArrivalTime(R.drawable.rr_icns_data_arrivaltime_b,
                R.drawable.rr_icns_data_arrivaltime,
                R.drawable.rr_icns_data_arrivaltime_w,
                DataFieldFormat.ETA),

        DistanceToDestination(R.drawable.rr_icns_data_distancetodestination_b,
                R.drawable.rr_icns_data_distancetodestination,
                R.drawable.rr_icns_data_distancetodestination_w,
                DataFieldFormat.DISTANCE),

        TimeToDestination(R.drawable.rr_icns_data_timetodestination_b,
                R.drawable.rr_icns_data_timetodestination,
                R.drawable.rr_icns_data_timetodestination_w,
                DataFieldFormat.DURATION),

        ViaArrivalTime(R.drawable.rr_icns_data_viaarrivaltime_b,
                R.drawable.rr_icns_data_viaarrivaltime,
                R.drawable.rr_icns_data_viaarrivaltime_w,
                DataFieldFormat.ETA),

        DistanceToVia(R.drawable.rr_icns_data_distancetovia_b,
                R.drawable.rr_icns_data_distancetovia,
                R.drawable.rr_icns_data_distancetovia_w,
                DataFieldFormat.DISTANCE),

        TimeToVia(R.drawable.rr_icns_data_timetovia_b,
                R.drawable.rr_icns_data_timetovia,
                R.drawable.rr_icns_data_timetovia_w,
                DataFieldFormat.DURATION),

        DirectionOfTravel(R.drawable.rr_icns_data_direction_b,
                R.drawable.rr_icns_data_direction,
                R.drawable.rr_icns_data_direction_w,
                DataFieldFormat.DIRECTION),

        Elevation(R.drawable.rr_icns_data_elevation_b,
                R.drawable.rr_icns_data_elevation,
                R.drawable.rr_icns_data_elevation_w,
                DataFieldFormat.ELEVATION),

        /**
         * TransitCount passes the same drawable for its first two ids. getDataFieldTypeList never
         * adds it; it appears only in the multimodal list.
         */
        TransitCount(R.drawable.rr_icns_data_change,
                R.drawable.rr_icns_data_change,
                R.drawable.rr_icns_data_change_w,
                DataFieldFormat.COUNT);

        private int drawableId;

        private int staticDrawableId;

        private int nightDrawableId;

        private DataFieldFormat dataFieldFormat;

        private DataFieldType(int aDrawableId, int aStaticDrawableId, int aNightDrawableId, DataFieldFormat aDataFieldFormater)
        {
            dataFieldFormat = aDataFieldFormater;
            this.drawableId = aDrawableId;
            this.staticDrawableId = aStaticDrawableId;
            this.nightDrawableId = aNightDrawableId;
        }

        public int getDrawableId()
        {
            return drawableId;
        }

        public int getStaticDrawableId()
        {
            return staticDrawableId;
        }

        public int getNightDrawableId()
        {
            return nightDrawableId;
        }

        public DataFieldFormat getDataFieldFormat()
        {
            return dataFieldFormat;
        }
    }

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

            // Custom ActionBar Title
            actionBar.setCustomView(R.layout.title_top_bar);
            View navigationBar = actionBar.getCustomView();
            TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
            mTitle.setText(R.string.RR_DATA_TO_DISPLAY);
        }

        // Runs before addPreferencesFromResource so that, when nothing was stored yet, the value
        // it writes exists by the time the checkbox is inflated and read.
        setSafetyCamReportPrefDefault();
        addPreferencesFromResource(R.xml.rr_data_fields_settings);

        // Group of top-bar checkboxes; populatePreferences walks every child of it.
        mTopBarPreferenceGroup = (PreferenceGroup) findPreference(getString(R.string.key_datafields_top_bar));

        initSafetyCamReportPref();

        populatePreferences();
    }

    /**
     * populate the activity's preferences
     */
    private void populatePreferences()
    {
        for (int i = 0; i < mTopBarPreferenceGroup.getPreferenceCount(); i++)
        {
            // Only the children of this group get the listener, so onPreferenceChange sees only
            // top-bar toggles. The safety-cam checkbox never reaches it unless it sits in this
            // group.
            mTopBarPreferenceGroup.getPreference(i).setOnPreferenceChangeListener(this);
            // Every child of the top-bar group must be a CheckBoxPreference, or this cast throws.
            CheckBoxPreference pref = (CheckBoxPreference) mTopBarPreferenceGroup.getPreference(i);
            if (pref.isChecked())
            {
                // Counting starts from the field's initial 0, so the limit check in
                // onPreferenceChange begins from the number checked on screen.
                nbTopBarChecked++;
                mTopBarMask = PreferenceUtils.addFlagToMask(mTopBarMask, pref.getOrder());
            }
        }
    }

    /** sets the default value of the safety cam report preference if it has none yet **/
    private void setSafetyCamReportPrefDefault()
    {
        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                contains(getString(R.string.key_datafields_report_a_safety_cam)))
        {
            // Reporting is switched on by default only when the MAL feature is unlocked; otherwise
            // it is switched off.
            boolean isMalPurchased = ViagoSingleton.getInstance().getFeatureUnlockManager().hasMalFeature();
            SettingsManager.toggleSafetyCamReporting(getApplicationContext(), isMalPurchased);
        }
    }

    private void initSafetyCamReportPref()
    {
        CheckBoxPreference reportSafetyCamPref = (CheckBoxPreference) findPreference(getString(R.string.key_datafields_report_a_safety_cam));

        // When speed-cam reporting is unavailable, the checkbox is removed from the map category
        // entirely rather than disabled.
        if (ViagoApplication.getViagoProxy().isSpeedCamReportingAvailable(getApplicationContext()) == false)
        {
            // speed cam alerts will not get displayed, so the 'report a speed cam' option is invisible
            PreferenceGroup mapCateg = (PreferenceGroup) findPreference(getString(R.string.key_datafields_map_categ));
            mapCateg.removePreference(reportSafetyCamPref);
        }
        else if (ViagoSingleton.getInstance().getFeatureUnlockManager().hasRoadSafetyReportAlertsFeature())
        {
            // Only reached when reporting is available; accounts with the road-safety feature see
            // the risk-zone title instead of the default one.
            reportSafetyCamPref.setTitle(R.string.RR_REPORT_RISK_ZONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                this.onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        if (newValue.equals(true))
        {
            // With three boxes already checked, checking a fourth shows the error and returns
            // false. The box then stays unchecked, and the count and mask keep their values.
            if (nbTopBarChecked < 3)
            {
                nbTopBarChecked++;

                mTopBarMask = PreferenceUtils.addFlagToMask(mTopBarMask, preference.getOrder());
            }
            else
            {
                showMaxFieldsError();
                return false;
            }
        }
        else
        {
            // Unchecking is always allowed, and the flag for that checkbox's order is cleared from
            // the mask.
            nbTopBarChecked--;

            mTopBarMask = PreferenceUtils.clearFlagFromMask(mTopBarMask, preference.getOrder());
        }

        // Returning true lets the framework store the new checked state.
        return true;
    }

    /**
     * Builds the list in a fixed order from the saved checkbox values. Arrival time, distance to
     * destination and time to destination default to shown when their keys are absent; the others
     * default to hidden. With nothing stored, the result equals getDefaultDataFieldTypeList.
     */
    public static ArrayList<DataFieldType> getDataFieldTypeList(Context aContext)
    {
        ArrayList<DataFieldType> facetList = new ArrayList<DataFieldType>();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(aContext);
        Resources res = aContext.getResources();

        if (prefs.getBoolean(res.getString(R.string.key_datafields_start_time), false))
        {
            facetList.add(DataFieldType.StartTime);
        }

        if (prefs.getBoolean(res.getString(R.string.key_datafields_arrival_time), true))
        {
            facetList.add(DataFieldType.ArrivalTime);
        }

        if (prefs.getBoolean(res.getString(R.string.key_datafields_distance_to_destination), true))
        {
            facetList.add(DataFieldType.DistanceToDestination);
        }

        if (prefs.getBoolean(res.getString(R.string.key_datafields_time_to_destination), true))
        {
            facetList.add(DataFieldType.TimeToDestination);
        }

        if (prefs.getBoolean(res.getString(R.string.key_datafields_via_arrival_time), false))
        {
            facetList.add(DataFieldType.ViaArrivalTime);
        }

        if (prefs.getBoolean(res.getString(R.string.key_datafields_distance_to_via), false))
        {
            facetList.add(DataFieldType.DistanceToVia);
        }

        if (prefs.getBoolean(res.getString(R.string.key_datafields_time_to_via), false))
        {
            facetList.add(DataFieldType.TimeToVia);
        }
        if (prefs.getBoolean(res.getString(R.string.key_datafields_direction_of_travel), false))
        {
            facetList.add(DataFieldType.DirectionOfTravel);
        }

        if (prefs.getBoolean(res.getString(R.string.key_datafields_elevation), false))
        {
            facetList.add(DataFieldType.Elevation);
        }

        return facetList;
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Check if the preferences have changed
        int savedTopBarPrefs = ViagoPrefsManager.readIntegerSharedValue(getApplicationContext(),
                "data_fields_pref_file", "DATA_FIELDS_TOP_BAR_KEY", 7);

        // Because the write happens in onStop, a changed selection is saved each time the screen
        // leaves view.
        if (savedTopBarPrefs != mTopBarMask)
        {
            ViagoPrefsManager.writeIntegerSharedValue(getApplicationContext(),
                    "data_fields_pref_file", "DATA_FIELDS_TOP_BAR_KEY", mTopBarMask);
        }
    }

    /**
     * Gets the default data fields for each facet.
     *
     * @return Array list of {@link DataFieldType}. The list contains default data fields to be
     * displayed.
     */
    public static ArrayList<DataFieldType> getDefaultDataFieldTypeList()
    {
        // These are the same three fields, in the same order, that getDataFieldTypeList returns
        // when none of its keys are stored.
        ArrayList<DataFieldType> dataFieldTypeList = new ArrayList<DataFieldType>();

        dataFieldTypeList.add(DataFieldType.ArrivalTime);
        dataFieldTypeList.add(DataFieldType.DistanceToDestination);
        dataFieldTypeList.add(DataFieldType.TimeToDestination);

        return dataFieldTypeList;
    }

    /**
     * Gets the default data fields for the multimodal facet.
     *
     * @return Array list of {@link DataFieldType} in the order that they should be displayed. The list contains
     * default data fields to be displayed.
     */
    public static ArrayList<DataFieldType> getMultimodalDataFieldTypeList()
    {
        ArrayList<DataFieldType> dataFieldTypeList = new ArrayList<DataFieldType>();

        // Insertion order is the display order for the multimodal facet: start time, time to
        // destination, arrival time, then transit count.
        dataFieldTypeList.add(DataFieldType.StartTime);
        dataFieldTypeList.add(DataFieldType.TimeToDestination);
        dataFieldTypeList.add(DataFieldType.ArrivalTime);
        dataFieldTypeList.add(DataFieldType.TransitCount);

        return dataFieldTypeList;
    }

    public void showMaxFieldsError()
    {
        // Called when a fourth top-bar field is checked; the dialog is shown through the
        // activity's fragment manager with no tag.
        ErrorDialogFragment frag = ErrorDialogFragment.newInstance(getString(R.string.RR_MAXIMUM_NUMBER_REACHED), false);
        frag.show(getFragmentManager(), null);
    }
}
