/*
 * Shows and edits the route settings for the active routing activity, writing each change into
 * RouteSettings, or into VoiceManager for the voice. onCreate looks up the preferences and makes
 * this fragment their change listener. populatePreferences then fills in current values, swaps
 * entry arrays to suit the activity and hides preferences that do not apply to it. A change of the
 * activity preference, or an active-profile broadcast while the fragment is resumed, repopulates
 * the screen. Navigation voices arrive through a VoiceManager search that reports to this fragment
 * through newResult and searchComplete, and the collected lists are carried across recreation by
 * onSaveInstanceState and onCreateView.
 */
package com.garmin.android.apps.viago.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.pref.VoiceListPreference;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.Voice;
import com.garmin.android.gal.settings.RouteSettings;
import com.garmin.android.gal.settings.RouteSettings.RouteActivity;
import com.garmin.android.gal.settings.RouteSettings.RouteCalcMethod;
import com.garmin.android.gal.settings.RouteSettings.RouteDirectTransition;
import com.garmin.android.gal.settings.RouteSettings.RouteRecalcMode;

import java.util.ArrayList;
import java.util.Set;

/**
 * Acts both as listener for every route preference it binds and as the result listener for the
 * voice search started in loadNavigationVoices.
 */
public class RouteSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, ISearchResultListener<Voice>
{
    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreateView.
     */
    private static final String SAVED_STATE_VOICE_ENTRIES = "voiceEntries";
    private static final String SAVED_STATE_VOICE_VALUES = "voiceValues";
    private static final String SAVED_STATE_CLICKED_DIALOG_ENTRY_INDEX = "clickedDialogEntryIndex";
    private static final String SAVED_STATE_VOICE_TYPE = "voiceType";
    private static final String SAVED_STATE_SELECTED_VOICE_INDEX = "selectedVoiceIndex";

    private ListPreference mActivityPref;
    private ListPreference mCalcPref;
    private CheckBoxPreference mLockOnPref;
    private MultiSelectListPreference mAvoidancePref;
    private ListPreference mRecalcPref;
    private ListPreference mTransitionPref;
    private PreferenceScreen mPrefScreen;
    private VoiceListPreference mImageListPreference;
    /**
     * Filled from a voice ID in newResult and from the chosen list value, then passed to
     * setValueIndex, so it is used as a position in the voice entry list.
     */
    private int mSelectedVoiceIndex;
    
    /**
     * Kept in step: display names, their values as strings, and the voice type ordinals that
     * VoiceListPreference receives in its bundle; addNoneVoice appends to the first two only.
     */
    private ArrayList<String> mVoiceEntries = new ArrayList<String>();
    private ArrayList<String> mVoiceEntryValues = new ArrayList<String>();
    private ArrayList<Integer> mVoiceType = new ArrayList<Integer>();

    /**
     * make sure to refresh the list when the activity profile changes, since we need to use the
     * appropriate settings for the new profile
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context cxt, Intent intent)
        {
            populatePreferences();
        }
    };

    @Override
    public void onCreate(Bundle cicle)
    {
        super.onCreate(cicle);
        // The preferences must be inflated before any findPreference call below, or the lookups
        // return nothing to cast.
        addPreferencesFromResource(R.xml.route_preferences);

        mPrefScreen = (PreferenceScreen)findPreference(getString(R.string.key_route_preferences));
        mActivityPref = (ListPreference)findPreference(getString(R.string.key_route_activity));
        mActivityPref.setOnPreferenceChangeListener(this);
        mCalcPref = (ListPreference)findPreference(getString(R.string.key_route_calc_method));
        mCalcPref.setOnPreferenceChangeListener(this);
        mLockOnPref = (CheckBoxPreference)findPreference(getString(R.string.key_route_lockon));
        mLockOnPref.setOnPreferenceChangeListener(this);
        mAvoidancePref = (MultiSelectListPreference)findPreference(getString(R.string.key_route_avoidance));
        mAvoidancePref.setOnPreferenceChangeListener(this);
        mRecalcPref = (ListPreference)findPreference(getString(R.string.key_route_recalc));
        mRecalcPref.setOnPreferenceChangeListener(this);
        mTransitionPref = (ListPreference)findPreference(getString(R.string.key_route_direct_transition));
        mTransitionPref.setOnPreferenceChangeListener(this);
        
        mImageListPreference = (VoiceListPreference)findPreference(getString(R.string.key_route_navigation_voice));
        mImageListPreference.setOnPreferenceChangeListener(this);

        // Voices are searched only on a first creation; after recreation the lists come from the
        // saved bundle in onCreateView.
        if (cicle == null)
        {
        	loadNavigationVoices();
        }
        // Runs on every creation so values and visible preferences match the stored settings.
        populatePreferences();
    }

    @Override
    public void onResume()
    {
        // Registered here and unregistered in onPause, so repopulation happens only while the
        // fragment is resumed; the two calls must stay paired, since unregistering a receiver that
        // is not registered throws.
        super.onResume();
        // ask to be notified of active profile changes so we can refresh if it changes
        getActivity().registerReceiver(mReceiver, new IntentFilter("com.garmin.android.ACTIVE_PROFILE_CHANGED"));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Always returns false, so the framework never stores the new value itself; each branch writes
     * the setting and updates the shown value and summary by hand.
     */
    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue)
    {
        // Read once before branching; the activity branch writes a new activity but does not use
        // this value.
        RouteActivity current = RouteSettings.RouteActivity.Setting.get(getActivity());
        if (pref == mActivityPref)
        {
            String stringValue = (String)newValue;
            // The list value is either "prompted" or an enum ordinal as text, e.g. "2" selects
            // RouteActivity.values()[2].
            if (stringValue.equals("prompted"))
            {
                RouteSettings.ActivityPromptedSetting.set(getActivity(), true);
            }
            else
            {
                RouteSettings.ActivityPromptedSetting.set(getActivity(), false);
                RouteSettings.RouteActivity.Setting.set(getActivity(),
                        RouteSettings.RouteActivity.values()[Integer.parseInt(stringValue)]);
            }
            // Which preferences and entry arrays apply depends on the activity, so the whole
            // screen is rebuilt.
            populatePreferences();
        }
        else if (pref == mCalcPref)
        {
            String stringValue = (String)newValue;
            // In prompted mode the list offers only "activity" or "prompted" (set in
            // populatePreferences), so just that flag is stored, not a method.
            if (RouteSettings.ActivityPromptedSetting.get(getActivity()))
            {
                // if the activity is prompted, then the calculation is either based on activity,
                // or prompted
                RouteSettings.CalcMethodBasedOnActivitySetting.set(getActivity(), !stringValue.equals("prompted"));
            }
            else
            {
                // Otherwise the prompted flag and the method are stored for the current activity
                // only.
                if (stringValue.equals("prompted"))
                {
                    RouteSettings.CalcMethodPromptedSetting.setForActivity(getActivity(), current, true);
                }
                else
                {
                    RouteSettings.CalcMethodPromptedSetting.setForActivity(getActivity(), current, false);
                    RouteSettings.RouteCalcMethod.Setting.setForActivity(getActivity(), current,
                            RouteCalcMethod.values()[Integer.parseInt(stringValue)]);
                }
            }
            setListPreferenceValue(pref, stringValue);
        }
        else if (pref == mLockOnPref)
        {
            Boolean value = (Boolean)newValue;
            // Lock-on is one global flag, not per activity.
            RouteSettings.LockOnSetting.set(getActivity(), value);
            ((CheckBoxPreference)pref).setChecked(value);
        }
        else if (pref == mAvoidancePref)
        {
            @SuppressWarnings("unchecked")
            Set<String> newValues = (Set<String>)newValue;
            // Room for up to 32 values, one per bit of an int mask; toArray fills this array when
            // the set fits and puts a null after the last element.
            CharSequence[] tmp = new CharSequence[32];
            // get the mask of the selected items
            int selectedMask = PreferenceUtils.getMaskFromCharSequences(newValues.toArray(tmp));
            // get the current RouteSettings value
            int current_avoidance = RouteSettings.AvoidanceFieldType.Setting.getForActivity(getActivity(), current);
            // get a mask of the options that can be avoided for the current activity 
            int availableMask = PreferenceUtils.getMaskFromCharSequences(((MultiSelectListPreference) pref).getEntryValues());
            // we need to set the settings for all possible values, so don't just overwrite all of the value, 
            // but instead build up in place by first getting the nonoverlapping region of the current mask and the 
            // available mask ( current & ~available), then adding in all of the bits in the selected mask, but only 
            // those bits that are allowed by the available mask
            int writeback = (current_avoidance & ~availableMask) | 
                            (selectedMask & availableMask);
            RouteSettings.AvoidanceFieldType.Setting.setForActivity(getActivity(), current, writeback);
            // set the actually selected ones
            PreferenceUtils.setMultiSelectPreferenceMask((MultiSelectListPreference)pref, selectedMask);
        }
        else if (pref == mRecalcPref)
        {
            // Stored per activity, like the calculation method.
            String stringValue = (String)newValue;
            RouteSettings.RouteRecalcMode.Setting.setForActivity(getActivity(), current,
                    RouteRecalcMode.values()[Integer.parseInt(stringValue)]);
            setListPreferenceValue(pref, stringValue);
        }
        else if (pref == mTransitionPref)
        {
            String stringValue = (String)newValue;
            // The transition is stored globally with set, not per activity.
            RouteSettings.RouteDirectTransition.Setting.set(getActivity(),
                    RouteDirectTransition.values()[Integer.parseInt(stringValue)]);
            setListPreferenceValue(pref, stringValue);
        }
        else if (pref == mImageListPreference)
        {	        
            // The chosen value is parsed as a list position and handed to VoiceManager; on
            // GarminServiceException the trace is printed and the index field keeps the parsed
            // value.
            String stringValue = (String)newValue;
            setListPreferenceValue(pref, stringValue);
            mSelectedVoiceIndex = Integer.parseInt(stringValue);  
            try
            {
                VoiceManager.setCurrentVoice(mSelectedVoiceIndex);  
                mImageListPreference.setValueIndex(mSelectedVoiceIndex);     
            }
            catch(GarminServiceException e)
            {
                e.printStackTrace();
            }
        }
        
        return false;
    }

    /**
     * Re-adds every preference first so that ones hidden for an earlier activity come back before
     * the branches below hide what does not apply.
     */
    private void populatePreferences()
    {
        mPrefScreen.addPreference(mActivityPref);
        mPrefScreen.addPreference(mCalcPref);
        mPrefScreen.addPreference(mLockOnPref);
        mPrefScreen.addPreference(mAvoidancePref);
        mPrefScreen.addPreference(mRecalcPref);
        mPrefScreen.addPreference(mTransitionPref);
        mPrefScreen.addPreference(mImageListPreference);

        // Prompted activity: only the activity, calculation, lock-on and voice preferences stay
        // visible.
        if (RouteSettings.ActivityPromptedSetting.get(getActivity()))
        {
            // special settings when the activity is set to 'prompted'
            setListPreferenceValue(mActivityPref, "prompted");
            mCalcPref.setEntries(R.array.settings_route_calc_method_activity_prompted);
            mCalcPref.setEntryValues(R.array.settings_route_calc_method_activity_prompted_values);
            if (RouteSettings.CalcMethodBasedOnActivitySetting.get(getActivity()))
            {
                setListPreferenceValue(mCalcPref, "activity");
            }
            else
            {
                setListPreferenceValue(mCalcPref, "prompted");
            }
            mPrefScreen.removePreference(mAvoidancePref);
            mPrefScreen.removePreference(mRecalcPref);
            mPrefScreen.removePreference(mTransitionPref);
        }
        else
        {
            RouteActivity activity = RouteSettings.RouteActivity.Setting.get(getActivity());
            setListPreferenceValue(mActivityPref, Integer.toString(activity.ordinal()));
            // Direct routing shows the transition choice instead of calculation, avoidance and
            // recalculation.
            if (activity.equals(RouteActivity.RTE_ACTIVITY_DIRECT))
            {
                RouteDirectTransition transition = RouteSettings.RouteDirectTransition.Setting.get(getActivity());
                setListPreferenceValue(mTransitionPref, Integer.toString(transition.ordinal()));
                mPrefScreen.removePreference(mCalcPref);
                mPrefScreen.removePreference(mAvoidancePref);
                mPrefScreen.removePreference(mRecalcPref);
            }
            else
            {
                // Routed activities get activity-specific calculation and avoidance lists plus the
                // recalculation mode; the transition choice is hidden.
                populateCalcPreferenceForActivity(activity);
                populateAvoidancePreferenceForActivity(activity);
                RouteRecalcMode recalc = RouteSettings.RouteRecalcMode.Setting.getForActivity(getActivity(), activity);
                setListPreferenceValue(mRecalcPref, Integer.toString(recalc.ordinal()));
                mPrefScreen.removePreference(mTransitionPref);
            }
        }
        // Lock-on is set in every mode.
        boolean lockon = RouteSettings.LockOnSetting.get(getActivity());
        mLockOnPref.setChecked(lockon);
    }

    /**
     * The summary is the entry text matching the value, so the value must be one of the
     * preference's current entry values for a summary to show.
     */
    private void setListPreferenceValue(Preference pref, String value)
    {
        ((ListPreference)pref).setValue(value);
        pref.setSummary(((ListPreference)pref).getEntry());
    }

    /**
     * Sets the value but shows the given summary text instead of the matching entry.
     */
    private void setTempListPreferenceValue(Preference pref, String value, String summary)
    {
        ((ListPreference)pref).setValue(value);
        pref.setSummary(summary);
    }

    /**
    * Depending on which activity the user has specified, present them with different options
    * avoidance selection.
    */
    private void populateAvoidancePreferenceForActivity(RouteActivity current)
    {
        // The mask is read before the entry arrays change and applied after, so the selection
        // reflects only the bits offered by the new list.
        int value = RouteSettings.AvoidanceFieldType.Setting.getForActivity(getActivity(), current);
        switch (current)
        {
            case RTE_ACTIVITY_CYCLING:
            case RTE_ACTIVITY_TOUR_CYCLING:
                mAvoidancePref.setEntries(R.array.settings_route_avoidance_cycling);
                mAvoidancePref.setEntryValues(R.array.settings_route_avoidance_cycling_values);
                break;
            case RTE_ACTIVITY_MOUNTAIN_BIKING:
            case RTE_ACTIVITY_HIKING:
                mAvoidancePref.setEntries(R.array.settings_route_avoidance_mtn_bike_hiking);
                mAvoidancePref.setEntryValues(R.array.settings_route_avoidance_mtn_bike_hiking_values);
                break;
            case RTE_ACTIVITY_PEDESTRIAN_WALKING:
                mAvoidancePref.setEntries(R.array.settings_route_avoidance_pedestrian);
                mAvoidancePref.setEntryValues(R.array.settings_route_avoidance_pedestrian_values);
                break;
            case RTE_ACTIVITY_MOUNTAINEERING:
                mAvoidancePref.setEntries(R.array.settings_route_avoidance_mountaineering);
                mAvoidancePref.setEntryValues(R.array.settings_route_avoidance_mountaineering_values);
                break;
            case RTE_ACTIVITY_ATV_OFF_ROAD:
                mAvoidancePref.setEntries(R.array.settings_route_avoidance_atv_offroad);
                mAvoidancePref.setEntryValues(R.array.settings_route_avoidance_atv_offroad_values);
                break;
            // Automobile, motorcycle and any activity not listed above use the road-vehicle
            // avoidance list.
            default:
                mAvoidancePref.setEntries(R.array.settings_route_avoidance_auto_motorcycle);
                mAvoidancePref.setEntryValues(R.array.settings_route_avoidance_auto_motorcycle_values);
                break;
        }
        PreferenceUtils.setMultiSelectPreferenceMask(mAvoidancePref, value);
    }

    /**
     * Depending on the activity type, we need to produce different options for the calculation
     * method.
     */
    private void populateCalcPreferenceForActivity(RouteActivity current)
    {
        // Automobile and motorcycle use their own calculation list; all other activities share the
        // general one.
        if (current == RouteActivity.RTE_ACTIVITY_AUTOMOBILE || current == RouteActivity.RTE_ACTIVITY_MOTORCYCLE)
        {
            mCalcPref.setEntries(R.array.settings_route_calc_method_auto_motorcycle);
            mCalcPref.setEntryValues(R.array.settings_route_calc_method_auto_motorcycle_values);
        }
        else
        {
            mCalcPref.setEntries(R.array.settings_route_calc_method);
            mCalcPref.setEntryValues(R.array.settings_route_calc_method_values);
        }

        // The prompted flag takes precedence over any stored method; otherwise the method's
        // ordinal is the list value.
        if (RouteSettings.CalcMethodPromptedSetting.getForActivity(getActivity(), current))
        {
            setListPreferenceValue(mCalcPref, "prompted");
        }
        else
        {
            RouteCalcMethod calc = RouteSettings.RouteCalcMethod.Setting.getForActivity(getActivity(), current);
            setListPreferenceValue(mCalcPref, Integer.toString(calc.ordinal()));
        }
    }    
    
    /**
     * Appends a "none" entry whose value is its own position, e.g. with three voices it is value
     * "3" at index 3.
     */
    private void addNoneVoice()
    {
        int length = mVoiceEntryValues.size();
        mVoiceEntries.add(length, getString(R.string.dashboard_none));
        mVoiceEntryValues.add(length, Integer.toString(length));
    }

    /**
     * Empties the names and values before the search refills them through newResult.
     */
    private void loadNavigationVoices()
    {
        mVoiceEntries.clear();
        mVoiceEntryValues.clear();
        VoiceManager.getVoices(this).execute();
    }
    
    // ISearchResultListener 
    @Override
    public void newResult(Voice voice)
    {
        // Each result adds one name, value and type ordinal at the same position.
        mVoiceEntries.add(voice.getMediumScreenName());
        mVoiceEntryValues.add(Integer.toString(voice.getVoiceId()));
        mVoiceType.add(voice.getVoiceType().ordinal());
        
        if(voice.getIsCurrentVoice())
        {
            // The voice ID of the voice marked current becomes the selected index.
            mSelectedVoiceIndex = voice.getVoiceId();   
        }
    }
    
    @Override
    public void searchCancelled()
    {
    }

    @Override
    public void searchCancelRequested()
    {
    }

    @Override
    public void searchComplete()
    {   
        // With no voices the preference is disabled and no "none" entry is added.
        if(mVoiceEntries.size() > 0) 
        {
            // Add none option.
            addNoneVoice();

            // Set entries.
            mImageListPreference.setEntries(mVoiceEntries.toArray(new CharSequence[mVoiceEntries.size()]));
            mImageListPreference.setEntryValues(mVoiceEntryValues.toArray(new CharSequence[mVoiceEntryValues.size()]));
            // Marks the current voice as selected before the summary is set from the same index.
            mImageListPreference.setValueIndex(mSelectedVoiceIndex);

            // Setup bundle.
            Bundle extras = new Bundle();
            // The voice type list goes to VoiceListPreference under its IMAGE_LIST_RESOURCES key.
            extras.putIntegerArrayList(VoiceListPreference.IMAGE_LIST_RESOURCES, mVoiceType);
            mImageListPreference.setBundle(extras);

            // Set summary.
            setListPreferenceValue(mImageListPreference, Integer.toString(mSelectedVoiceIndex));
        }
        else
        {
            // No voice found.
            mImageListPreference.setEnabled(false);
        }
    }

    @Override
    public void searchError()
    {
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putStringArrayList(SAVED_STATE_VOICE_ENTRIES, mVoiceEntries);
        outState.putStringArrayList(SAVED_STATE_VOICE_VALUES, mVoiceEntryValues);
        outState.putIntegerArrayList(SAVED_STATE_VOICE_TYPE, mVoiceType);
        
        // A negative index is not stored, so onCreateView falls back to the selected voice index.
        int clicked = mImageListPreference.getClickedDialogEntryIndex();
        if (clicked >= 0)
        {
            outState.putInt(SAVED_STATE_CLICKED_DIALOG_ENTRY_INDEX, clicked);
        }
        outState.putInt(SAVED_STATE_SELECTED_VOICE_INDEX, mSelectedVoiceIndex);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup cnt, Bundle savedState)
    {
        // Restores only when all three lists were saved; this runs after onCreate, so the restored
        // entries replace whatever onCreate left in place.
        if (savedState != null && savedState.containsKey(SAVED_STATE_VOICE_ENTRIES) && savedState.containsKey(SAVED_STATE_VOICE_VALUES) && savedState.containsKey(SAVED_STATE_VOICE_TYPE))
        {   
            // Restore state.
            mVoiceEntries = savedState.getStringArrayList(SAVED_STATE_VOICE_ENTRIES);
            mVoiceEntryValues = savedState.getStringArrayList(SAVED_STATE_VOICE_VALUES);
            mVoiceType = savedState.getIntegerArrayList(SAVED_STATE_VOICE_TYPE);
            mImageListPreference.setEntries(mVoiceEntries.toArray(new CharSequence[mVoiceEntries.size()]));
            mImageListPreference.setEntryValues(mVoiceEntryValues.toArray(new CharSequence[mVoiceEntryValues.size()]));
            Bundle extras = new Bundle();
            extras.putIntegerArrayList(VoiceListPreference.IMAGE_LIST_RESOURCES, mVoiceType);
            mImageListPreference.setBundle(extras);
            mSelectedVoiceIndex = savedState.getInt(SAVED_STATE_SELECTED_VOICE_INDEX);

            // Restore visual state to be updated.
            if (savedState.containsKey(SAVED_STATE_CLICKED_DIALOG_ENTRY_INDEX))
            {
                int clicked = savedState.getInt(SAVED_STATE_CLICKED_DIALOG_ENTRY_INDEX);
                // The index of the dialog entry that was clicked becomes the shown value, while
                // the summary is taken from the saved selected index.
                mImageListPreference.setValueIndex(clicked);
                mImageListPreference.setValue(Integer.toString(clicked));
                mImageListPreference.setSummary(mVoiceEntries.get(mSelectedVoiceIndex));
            }
            else
            {
                // With no clicked entry the saved selected index sets both value and summary.
                setListPreferenceValue(mImageListPreference, Integer.toString(mSelectedVoiceIndex));
            }
        }

        return super.onCreateView(inflater, cnt, savedState);
    }
}
