/*
 * Builds the developer settings screen and applies most changes at once through one change
 * listener and one click listener. onCreate inflates the preference XML and looks up each entry.
 * It fills summaries from live state, such as the GPS log being recorded, the playback file list
 * and the GCS mode, then registers this fragment on every entry before populatePreferences loads
 * the stored values. A GCS mode change saves the mode and then calls performServerModeSwitch,
 * which clears registration state and asks for a restart. The GPS log playback choice is only kept
 * in mNewGpsLogPlayback, and onDestroy starts or stops playback from it.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.app.UserMessageDialogFragment;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.ApplicationSession;
import com.garmin.android.apps.viago.hybrid.DayNightManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.pref.GcsModeListPreference;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.utils.Logger;
import com.garmin.android.framework.garminonline.query.proto.roadrunner.TxnKeyManager;
import com.garmin.android.gal.jni.GarminOsLocationManager;
import com.garmin.android.gal.jni.GpsLogWriter;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.settings.FeatureLockSettings;
import com.garmin.android.obn.client.location.GpsSimulatorService;

public class DeveloperSettingsFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Application context rather than the activity, so that the listeners and onDestroy can still
     * use it.
     */
    private Context mContext;
    GcsModeListPreference mGcsServerModePreference;
    private CheckBoxPreference mEnableFileLoggingPreference;
    private ListPreference mLoggingLevelPreference;
    private EditTextPreference mFileNameBasePreference;
    private Preference mDayNightInfoPreference;
    private CheckBoxPreference mMuteVoicePreference;
    private CheckBoxPreference mTTSPreference;
    private CheckBoxPreference mTrafficPreference;
    private CheckBoxPreference mALGPreference;
    private CheckBoxPreference mSafetyCamsPreference;

    private CheckBoxPreference mSamsungInitPref;
    private CheckBoxPreference mFakePurchasePref;

    private CheckBoxPreference mGpsLogRecordPreference;
    private ListPreference mGpsLogPlaybackPreference;
    /**
     * Name of the list entry that means no playback; onDestroy compares the pending choice against
     * it.
     */
    private String mDisabledLogName;
    /**
     * Pending playback file chosen on this screen; null means the user made no choice, and
     * onDestroy then leaves playback as it is.
     */
    private String mNewGpsLogPlayback;

    /**
     * Dialog index of the last GCS mode the user picked; it stays -1 until the first change.
     */
    private int mSelectedGcsIndex = -1;


    /**
     * {@link Fragment#onCreate(android.os.Bundle)}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity().getApplicationContext();

        // Must run before any findPreference call, because the lookups search this inflated
        // hierarchy; done later, they would return null and the casts and listener calls below
        // would fail.
        addPreferencesFromResource(R.xml.developer_settings);

        mGcsServerModePreference = (GcsModeListPreference) findPreference(
                getString(R.string.key_gcs_server_mode));
        mEnableFileLoggingPreference = (CheckBoxPreference) findPreference(
                getString(R.string.key_enable_file_logging));
        mLoggingLevelPreference = (ListPreference) findPreference(
                getString(R.string.key_logging_level));
        mFileNameBasePreference = (EditTextPreference) findPreference(
                getString(R.string.key_logging_file_name));
        mDayNightInfoPreference =  findPreference(
                getString(R.string.key_daynight_dev_info));
        mMuteVoicePreference = (CheckBoxPreference) findPreference(
                getString(R.string.key_mute_voice));
        mTTSPreference = (CheckBoxPreference) findPreference(
                getString(R.string.key_feature_lock_tts));
        mTrafficPreference = (CheckBoxPreference) findPreference(
                getString(R.string.key_feature_lock_traffic));
        mALGPreference = (CheckBoxPreference) findPreference(
                getString(R.string.key_feature_lock_alg));
        mSafetyCamsPreference = (CheckBoxPreference) findPreference(
                getString(R.string.key_feature_lock_cams));

        mSamsungInitPref = (CheckBoxPreference) findPreference(
                getString(R.string.key_samsung_shop_init_mode));
        mFakePurchasePref = (CheckBoxPreference) findPreference(
                getString(R.string.key_fake_purchases));

        mGpsLogRecordPreference = (CheckBoxPreference) findPreference(
                getString(R.string.key_enable_gps_logging));
        mGpsLogPlaybackPreference = (ListPreference) findPreference(
                getString(R.string.key_gps_log_play_file));

        // Get GPS log Recording info
        mGpsLogRecordPreference.setSummary(GpsLogWriter.getCurrentLogFile());

        // Get GPS log Playback info
        mDisabledLogName = getString(R.string.default_gps_log_play_file);
        mNewGpsLogPlayback = null;
        // The same array serves as both entries and values, so the stored value is the visible
        // file name, which onDestroy passes straight to the simulator.
        String[] logFileList = GpsLogWriter.listLogFiles(mDisabledLogName);
        mGpsLogPlaybackPreference.setEntries(logFileList);
        mGpsLogPlaybackPreference.setEntryValues(logFileList);
        String currentLogFile = GpsSimulatorService.getGpsLogFile();
        // With no active playback file, the list selects the disabled entry instead.
        if (currentLogFile != null) {
            mGpsLogPlaybackPreference.setValue(currentLogFile);
        } else {
            mGpsLogPlaybackPreference.setValue(mDisabledLogName);
        }
        mGpsLogPlaybackPreference.setSummary(mGpsLogPlaybackPreference.getEntry());

        mGcsServerModePreference.setSummary(mGcsServerModePreference.getEntry());
        mLoggingLevelPreference.setSummary(mLoggingLevelPreference.getEntry().toString());
        mFileNameBasePreference.setSummary(mFileNameBasePreference.getText().toString());

        // Every entry routes to this fragment; the day/night entry holds no value, so it uses a
        // click listener instead.
        mGcsServerModePreference.setOnPreferenceChangeListener(this);
        mEnableFileLoggingPreference.setOnPreferenceChangeListener(this);
        mLoggingLevelPreference.setOnPreferenceChangeListener(this);
        mFileNameBasePreference.setOnPreferenceChangeListener(this);
        mDayNightInfoPreference.setOnPreferenceClickListener(this);
        mMuteVoicePreference.setOnPreferenceChangeListener(this);
        mTTSPreference.setOnPreferenceChangeListener(this);
        mTrafficPreference.setOnPreferenceChangeListener(this);
        mALGPreference.setOnPreferenceChangeListener(this);
        mSafetyCamsPreference.setOnPreferenceChangeListener(this);

        mSamsungInitPref.setOnPreferenceChangeListener(this);
        mFakePurchasePref.setOnPreferenceChangeListener(this);

        mGpsLogRecordPreference.setOnPreferenceChangeListener(this);
        mGpsLogPlaybackPreference.setOnPreferenceChangeListener(this);

        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Runs after the listeners are attached; its programmatic setChecked and setValue calls do
        // not fire onPreferenceChange, because the framework calls that only for user edits.
        populatePreferences();
   }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The return value tells the framework whether to store newValue; unmatched preferences
        // and the two hand-stored checkboxes set it to false.
        boolean handled = true;

        if (preference == mGcsServerModePreference) {
            // The mode comes from the clicked dialog index rather than newValue. The value string
            // at that index is parsed as the numeric mode, so an entry value of "2" calls
            // setGCSMode(context, 2) before the switch runs.
            mSelectedGcsIndex = mGcsServerModePreference.getClickedDialogEntryIndex();
            mGcsServerModePreference.setValueIndex(mSelectedGcsIndex);
            mGcsServerModePreference.setSummary(mGcsServerModePreference.getEntry());
            GcsHelper.setGCSMode(mContext, Integer.parseInt(mGcsServerModePreference.getValue()));

            performServerModeSwitch();

        } else if (preference == mLoggingLevelPreference) {

            // beware of casting to its real return type!
            final String value = (String) newValue;
            // For a ListPreference newValue arrives as the selected value string, which becomes
            // the summary.
            preference.setSummary(value);

        } else if (preference == mFileNameBasePreference) {

            preference.setSummary(newValue.toString());

        } else if (preference == mEnableFileLoggingPreference) {
            // CheckBoxPreference delivers newValue as a Boolean, which is unboxed here.
            final boolean enableFileLogging = (Boolean) newValue;

            if (enableFileLogging) {
                Logger.startRecording(getActivity().getApplicationContext(), false);
            } else {
                Logger.stopRecording();
            }
        } else if (preference == mMuteVoicePreference) {
            final boolean isMute = (Boolean) newValue;
            
            // A failed mute is only printed, and the method still returns true, so the checkbox
            // shows the new state even if the mute call threw.
            try {
                VoiceManager.setMute(isMute);
            } catch (GarminServiceException ex) {
                ex.printStackTrace();
            }
        } else if (preference == mTTSPreference) {
            FeatureLockSettings.TTSSetting.set(mContext, (Boolean)newValue);

        } else if (preference == mTrafficPreference) {
            FeatureLockSettings.TrafficSetting.set(mContext, (Boolean)newValue);

        } else if (preference == mSafetyCamsPreference) {
            FeatureLockSettings.SafetyCamsSetting.set(mContext, (Boolean) newValue);

        } else if (preference == mGpsLogRecordPreference) {
            final boolean enableGpsRecording = (Boolean) newValue;

            // Recording is toggled first, then the current log file is read again so the summary
            // names the file now being written.
            GarminOsLocationManager.instance().setGpsRecording(enableGpsRecording);
            mGpsLogRecordPreference.setSummary(GpsLogWriter.getCurrentLogFile());

        } else if (preference == mGpsLogPlaybackPreference) {
            // Only remembered here; onDestroy starts or stops the simulator.
            mNewGpsLogPlayback = (String)newValue;
            mGpsLogPlaybackPreference.setSummary(mNewGpsLogPlayback);

        } else if (preference == mALGPreference) {
            FeatureLockSettings.ActiveLaneGuidanceSetting.set(mContext, (Boolean)newValue);
        } else if (preference == mSamsungInitPref) {
            final boolean newBool = (Boolean) newValue;

            // Stored in the "development_prefs" file by hand, where populatePreferences reads it
            // back with a default of true.
            mSamsungInitPref.setChecked(newBool);
            ViagoPrefsManager.writeBooleanSharedValue(mContext, "development_prefs",
                    getString(R.string.key_samsung_shop_init_mode), newBool);
            // the checked state is set above, so the change is not applied again
            handled = false;
        } else if (preference == mFakePurchasePref) {
            final boolean newBool = (Boolean) newValue;

            // Same scheme as above, but populatePreferences reads this flag back with a default of
            // false.
            mFakePurchasePref.setChecked(newBool);
            ViagoPrefsManager.writeBooleanSharedValue(mContext, "development_prefs",
                    getString(R.string.key_fake_purchases), newBool);
            handled = false;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Clears the saved transaction key and sets the registration flag in "registration_prefs" to
     * false, then asks the app session to restart. The order keeps a cleared state in place before
     * the restart is published.
     */
    public void performServerModeSwitch() {
        TxnKeyManager txnKeyManager = TxnKeyManager.getInstance(mContext);
        txnKeyManager.saveTransactionKey(null);
        ViagoPrefsManager.writeBooleanSharedValue(mContext, "registration_prefs",
                "RegistrationPrefs.PREF_KEY_REGISTRATION_KEY", false);

        ApplicationSession appSession = ViagoSingleton.getInstance().getAppSession();
        appSession.publishRestartSystem();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Matches by key string rather than by reference; any other click is ignored but still
        // reported as handled.
        if (getString(R.string.key_daynight_dev_info).equals(preference.getKey())) {
            // show daynight transition times
            showDayNightInfos();
        }
        return true;
    }

    /**
     * Joins each time string with a newline, then drops the trailing newline; for example,
     * {"a","b"} builds "a\nb\n", which is cut to "a\nb" and shown in a dialog.
     */
    private void showDayNightInfos() {
        DayNightManager dayNightManager = ViagoSingleton.getInstance().getDayNightManager();

        String[] dayNightArray =  dayNightManager.getTimes();

        StringBuilder sb = new StringBuilder();
        for (String s : dayNightArray) {
            sb.append(s);
            sb.append("\n");
        }

        // remove last newline
        sb.setLength(sb.length() - 1);

        UserMessageDialogFragment dialog = UserMessageDialogFragment.newInstance(sb.toString());
        dialog.show(getFragmentManager(), null);
    }

    private void populatePreferences() {
        // The stored mode is an int, and list values are strings, so mode 1 selects the entry
        // whose value is "1".
        final int gcsMode = GcsHelper.getGCSMode(mContext);
        setListPreferenceValue(mGcsServerModePreference, Integer.toString(gcsMode));

        mTTSPreference.setChecked(FeatureLockSettings.TTSSetting.get(mContext));
        mTrafficPreference.setChecked(FeatureLockSettings.TrafficSetting.get(mContext));
        mALGPreference.setChecked(FeatureLockSettings.ActiveLaneGuidanceSetting.get(mContext));
        mSafetyCamsPreference.setChecked(FeatureLockSettings.SafetyCamsSetting.get(mContext));

        mSamsungInitPref.setChecked(ViagoPrefsManager.readBooleanSharedValue(mContext,
                "development_prefs", getString(R.string.key_samsung_shop_init_mode),
                true));
        mFakePurchasePref.setChecked(ViagoPrefsManager.readBooleanSharedValue(mContext,
                "development_prefs", getString(R.string.key_fake_purchases),
                false));

    }

    /**
     * The caller must pass a ListPreference, since both calls cast it; the summary shows the label
     * of the matched entry.
     */
    private void setListPreferenceValue(Preference preference, String value) {
        ((ListPreference) preference).setValue(value);
        preference.setSummary(((ListPreference) preference).getEntry());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending choice is applied once the screen is gone. null leaves playback unchanged,
        // the disabled entry stops it, and any other name starts playback of that file with the
        // application context.
        if (mNewGpsLogPlayback != null) {
            if (mNewGpsLogPlayback.equals(mDisabledLogName)) {
                GpsSimulatorService.stopGpsLogPlayback(mContext);
            } else {
                GpsSimulatorService.startGpsLogPlayback(mContext, mNewGpsLogPlayback);
            }
        }
    }
}
