/*
 * Audio preference screen with a volume slider, a pedestrian alert type, a navigation voice list,
 * and automotive options shown only when their features are unlocked. Voices load asynchronously:
 * VoiceManager.getVoices calls newResult for each voice and searchComplete at the end. The three
 * voice lists fill in step, gain a "more languages" entry, and then feed the VoiceListPreference.
 * onSaveInstanceState saves the lists and the selected voice, and onCreate restores them instead
 * of querying again. Voices reload when onResume finds the shared "require reload" flag set, and
 * when the download activity returns successfully.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.app.UserMessageDialogFragment;
import com.garmin.android.apps.viago.hybrid.ApplicationSession;
import com.garmin.android.apps.viago.hybrid.DownloadBaseContentActivity;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.pref.VoiceListPreference;
import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.preference.SeekBarPreference;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.gal.jni.AudioUtil;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.Voice;
import com.garmin.android.gal.settings.FeatureLockSettings;

import java.util.ArrayList;

public class AudioSettingsFragment extends PreferenceFragment implements SeekBarPreference.OnSeekBarPrefChangeListener, Preference.OnPreferenceChangeListener,
        ISearchResultListener<Voice>, VoiceListPreference.OnTriggerDownloadListener {
    /**
     * Bundle keys shared by onSaveInstanceState and restoreVoices.
     */
    private static final String SAVED_STATE_VOICE_ENTRIES = "voiceEntries";
    private static final String SAVED_STATE_VOICE_VALUES = "voiceValues";
    private static final String SAVED_STATE_VOICE_TYPE = "voiceType";
    private static final String SAVED_STATE_CLICKED_DIALOG_ENTRY_INDEX = "clickedDialogEntryIndex";
    private static final String SAVED_STATE_SELECTED_VOICE = "selectedVoice";
    private SeekBarPreference mVolumePreference;
    private ListPreference mPedAlertTypePreference;
    private CheckBoxPreference mGarminRealDirection;

    private VoiceListPreference mVoicesListPreference;
    private Preference mSpeedLimitPreference;

    /**
     * Index i of mVoiceEntries is the label for filename i in mVoiceEntryValues and for type
     * ordinal i in mVoiceType. The type list lacks the appended "more languages" entry, so it is
     * one shorter.
     */
    private ArrayList<String> mVoiceEntries = new ArrayList<>();
    private ArrayList<String> mVoiceEntryValues = new ArrayList<>();
    private ArrayList<Integer> mVoiceType = new ArrayList<>();
    /**
     * Short filename of the selected voice, used as the list preference value.
     */
    private String mSelectedVoice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.audio_settings);

        final ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setCustomView(R.layout.title_top_bar);
            View navigationBar = actionBar.getCustomView();
            TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
            mTitle.setText(R.string.RR_AUDIO);
        }
        mVolumePreference = (SeekBarPreference) findPreference(getString(R.string.key_audio_volume));
        mVolumePreference.setMax(AudioUtil.getStreamMaxVolume());
        mVolumePreference.setProgress(AudioUtil.getStreamVolume());
        mVolumePreference.setOnSeekBarPrefChangeListener(this);

        mPedAlertTypePreference = (ListPreference) findPreference(getString(R.string.key_audio_pedestrian_alert));
        mPedAlertTypePreference.setOnPreferenceChangeListener(this);

        mVoicesListPreference = (VoiceListPreference) findPreference(getString(R.string.key_general_languages_voices));
        mVoicesListPreference.setOnPreferenceChangeListener(this);
        mVoicesListPreference.addOnTriggerDownloadListener(this);
        // Stays disabled until setupVoiceList has filled the list.
        mVoicesListPreference.setEnabled(false);

        // A new fragment queries VoiceManager; a recreated one rebuilds the list from the saved
        // bundle without querying.
        if (savedInstanceState == null) {
            loadNavigationVoices();
        } else {
            restoreVoices(savedInstanceState);
        }


        PreferenceCategory mAutomotiveCategory = (PreferenceCategory) findPreference(getString(R.string.key_audio_automotive_category));

        mSpeedLimitPreference = findPreference(getString(R.string.key_general_speed_limit_alert));
        // The speed limit option is removed when that feature is not unlocked.
        if (!ViagoSingleton.getInstance().getFeatureUnlockManager().hasFeature(Feature.SPEED_WARNING))
            mAutomotiveCategory.removePreference(mSpeedLimitPreference);

        mGarminRealDirection = (CheckBoxPreference) findPreference(getString(R.string.key_audio_real_directions));
        mGarminRealDirection.setOnPreferenceChangeListener(this);
        if (!ViagoSingleton.getInstance().getFeatureUnlockManager().hasFeature(Feature.REAL_DIRECTIONS))
            mAutomotiveCategory.removePreference(mGarminRealDirection);
        else {
            // The checkbox is set from the stored setting only when the option stays on screen.
            mGarminRealDirection.setChecked(FeatureLockSettings.NaturalGuidanceSetting.get(getActivity()));
        }
        // When both optional automotive preferences are gone, the whole category is removed so no
        // empty header shows.
        if (!ViagoSingleton.getInstance().getFeatureUnlockManager().hasFeature(Feature.SPEED_WARNING) &&
                !ViagoSingleton.getInstance().getFeatureUnlockManager().hasFeature(Feature.REAL_DIRECTIONS)) {
            getPreferenceScreen().removePreference(mAutomotiveCategory);
        }
        populatePreferences();
    }

    private void populatePreferences() {
        // The stored enum constant's name is used as the list value, so the XML entry values must
        // equal the enum names.
        String value = MapSettings.PedestrianAlertTypeSetting.get(getActivity()).name();
        setListPreferenceValue(mPedAlertTypePreference, value);
    }

    @Override
    public void onResume() {
        super.onResume();

        // loadNavigationVoices clears this flag again, so each time it is set it causes one
        // reload.
        boolean reloadVoices = ViagoPrefsManager.readBooleanSharedValue(getActivity(), "generic_prefs", "generic_prefs.PREF_KEY_VOICES_REQUIRE_RELOAD", false);
        if (reloadVoices) {
            loadNavigationVoices();
        }
    }

    @Override
    public void onProgressChanged(final SeekBarPreference preference, final int newProgress, final boolean byUser) {
        // Ignores changes not made by the user and values equal to the current stream volume.
        if (byUser && AudioUtil.getStreamVolume() != newProgress) {
            AudioUtil.setStreamVolume(newProgress);
            mVolumePreference.setProgress(newProgress);
            Context context = getActivity();
            if (context != null) {
                AudioSettings.setVolume(context, newProgress);
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference.getKey().equals(getString(R.string.key_audio_pedestrian_alert))) {
            String newValueString = (String) newValue;
            // valueOf throws IllegalArgumentException for a string that names no
            // PedestrianAlertType constant.
            MapSettings.PedestrianAlertTypeSetting.set(getActivity(), AudioSettings.PedestrianAlertType.valueOf(newValueString));
            setListPreferenceValue(preference, newValueString);
        } else if (preference == mVoicesListPreference) {
            mSelectedVoice = (String) newValue;
            setListPreferenceValue(preference, mSelectedVoice);

            try {
                // After switching voices, the current voice is read back to store its language id.
                // When it is null, no id is saved. A GarminServiceException is only printed, and
                // the change is still accepted.
                VoiceManager.setCurrentVoice(mSelectedVoice);
                final Voice currentVoice = VoiceManager.getCurrentVoice();
                if (currentVoice != null) {
                    SettingsManager.saveCurrentVoiceLanguageId(getActivity(), currentVoice.getLangId());
                }
            } catch (GarminServiceException e) {
                e.printStackTrace();
            }
        } else if (preference == mGarminRealDirection) {
            boolean enableRealDirections = (boolean) newValue;
            FeatureLockSettings.NaturalGuidanceSetting.set(getActivity(), enableRealDirections);
        }
        // Returning true lets every changed preference keep its new value.
        return true;
    }

    @SuppressWarnings("deprecation")
    private void setListPreferenceValue(Preference preference, String value) {
        ((android.preference.ListPreference) preference).setValue(value);
        preference.setSummary(((android.preference.ListPreference) preference).getEntry());
    }

    private void addMoreLanguagesLink() {
        // The index equals the current size, so the link is always appended last, with its label
        // reused as its value.
        final int index = mVoiceEntryValues.size();
        mVoiceEntries.add(index, getString(R.string.RR_MORE_LANGUAGES_AND_VOICES));
        mVoiceEntryValues.add(index, getString(R.string.RR_MORE_LANGUAGES_AND_VOICES));
    }

    private void loadNavigationVoices() {
        // Cleared first so results from the new search do not append to the old list.
        mVoiceEntries.clear();
        mVoiceEntryValues.clear();
        mVoiceType.clear();

        // Remembers the current value so it can be reselected once the list is rebuilt.
        mSelectedVoice = mVoicesListPreference.getValue();
        // Results arrive later through newResult and searchComplete.
        VoiceManager.getVoices(this).execute();

        // The reload flag is cleared as soon as the load starts, not when it completes.
        ViagoPrefsManager.writeBooleanSharedValue(getActivity(), "generic_prefs",
                "generic_prefs.PREF_KEY_VOICES_REQUIRE_RELOAD", false);
    }

    @Override
    public void newResult(final Voice result) {
        //Apply voice type filtering
        if (Voice.VoiceType.VPM_RECORDED == result.getVoiceType() ||
                ViagoSingleton.getInstance().getFeatureUnlockManager().hasFeature(Feature.TTS)) {
            mVoiceEntries.add(result.getMediumScreenName());
            mVoiceEntryValues.add(result.getShortFilename());
            mVoiceType.add(result.getVoiceType().ordinal());
        }
    }

    @Override
    public void searchCancelled() {
    }

    @Override
    public void searchCancelRequested() {
    }

    @Override
    public void searchComplete() {
        // With no voices, no link is added and the list stays disabled.
        if (mVoiceEntries.size() > 0) {
            addMoreLanguagesLink();
            setupVoiceList();
            setListPreferenceValue(mVoicesListPreference, mSelectedVoice);
        } else {
            mVoicesListPreference.setEnabled(false);
        }
    }

    private void setupVoiceList() {
        mVoicesListPreference.setEntries(mVoiceEntries.toArray(new CharSequence[mVoiceEntries.size()]));
        mVoicesListPreference.setEntryValues(mVoiceEntryValues.toArray(new CharSequence[mVoiceEntryValues.size()]));

        final Bundle bundle = new Bundle();
        //bundle with image information
        bundle.putIntegerArrayList(VoiceListPreference.IMAGE_LIST_RESOURCES, mVoiceType);
        mVoicesListPreference.setBundle(bundle);

        mVoicesListPreference.setEnabled(true);
    }

    @Override
    public void searchError() {
    }

    private void restoreVoices(Bundle savedState) {
        // Restore the voices list.
        if(savedState != null && savedState.containsKey(SAVED_STATE_VOICE_ENTRIES) && savedState.containsKey(SAVED_STATE_VOICE_VALUES) && savedState.containsKey(SAVED_STATE_VOICE_TYPE)){
            mVoiceEntries = savedState.getStringArrayList(SAVED_STATE_VOICE_ENTRIES);
            mVoiceEntryValues = savedState.getStringArrayList(SAVED_STATE_VOICE_VALUES);
            mVoiceType = savedState.getIntegerArrayList(SAVED_STATE_VOICE_TYPE);
            mSelectedVoice = savedState.getString(SAVED_STATE_SELECTED_VOICE);
            // An empty saved list leaves the preference disabled.
            if (mVoiceEntries.size() > 0) {
                setupVoiceList();
                // Restore dialog state through the preference itself.
                if (savedState.containsKey(SAVED_STATE_CLICKED_DIALOG_ENTRY_INDEX)) {
                    int clickedIndex = savedState.getInt(SAVED_STATE_CLICKED_DIALOG_ENTRY_INDEX);
                    mVoicesListPreference.setValue(mVoiceEntryValues.get(clickedIndex));
                    int index = mVoiceEntryValues.indexOf(mSelectedVoice);
                    mVoicesListPreference.setSummary(index >= 0 ? mVoiceEntries.get(index) : null);
                } else {
                    setListPreferenceValue(mVoicesListPreference, mSelectedVoice);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the voices list.
        outState.putStringArrayList(SAVED_STATE_VOICE_ENTRIES, mVoiceEntries);
        outState.putStringArrayList(SAVED_STATE_VOICE_VALUES, mVoiceEntryValues);
        outState.putIntegerArrayList(SAVED_STATE_VOICE_TYPE, mVoiceType);
        // Record the clicked entry of the voice selection dialog, if any.
        int clickedIndex = mVoicesListPreference.getClickedDialogEntryIndex();
        if (clickedIndex >= 0) {
            outState.putInt(SAVED_STATE_CLICKED_DIALOG_ENTRY_INDEX, clickedIndex);
        }

        outState.putString(SAVED_STATE_SELECTED_VOICE, mSelectedVoice);
    }

    @Override
    public void onTriggerDownload() {
        // Without a network, only a message dialog is shown and no download starts.
        if (!internetConnAvailable()) {
            // display popup warning about no internet connection
            showUserMessage(getString(R.string.RR_BILLING_NO_NETWORK_CONNECTION));
        } else {
            // Request code 0 is the one onActivityResult checks.
            startActivityForResult(new Intent(getActivity(), DownloadBaseContentActivity.class), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener that onCreate registered on the preference.
        mVoicesListPreference.removeOnTriggerDownloadListener();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the download activity (request 0) reloads the voices.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            loadNavigationVoices();
        }
    }


    public boolean internetConnAvailable() {
        return ApplicationSession.internetAvailable(getActivity());
    }

    /**
     * Shows a user message dialog for a specific user message.
     *
     * @param userMessage user message to show
     */
    protected void showUserMessage(String userMessage) {
        // No tag; the parent stays open on OK, and both an outside touch and back cancel the
        // dialog.
        showUserMessage(userMessage, null, false, true, true);
    }

    /**
     * Shows a user message dialog with user message and tag.
     */
    protected void showUserMessage(String message, String tag, boolean closeParentOnOk, boolean cancelableOnTouchOutside, boolean cancelableOnBackPress) {
        // newInstance takes only the outside-touch flag, so back-press cancelability is applied
        // separately through setCancelable.
        UserMessageDialogFragment fragment = UserMessageDialogFragment.newInstance(message, closeParentOnOk, cancelableOnTouchOutside);
        fragment.setCancelable(cancelableOnBackPress);
        fragment.show(getFragmentManager(), tag);
    }
}
