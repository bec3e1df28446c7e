package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.content.ContentUtils;
import com.garmin.android.apps.viago.locale.LocaleSettingsUtils;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.Voice;

/**
 * Never fails startup: run returns success even when no voice is set up or the voice lookup
 * throws.
 */
public class VoiceInitializationStartupTask extends SerialStartupTask {

    private Context mContext;
    private boolean mIsFirstRun;


    public VoiceInitializationStartupTask(Context context, boolean isFirstRun) {
        this.mContext = context;
        this.mIsFirstRun = isFirstRun;
    }

    @Override
    public StartupResult run() {
        setupCurrentVoice(mContext, mIsFirstRun);
        return StartupResult.createSuccessStartupResult();
    }

    /**
     * Saves the current voice, if any, and updates the settings based on the locale.
     *
     * @param isFirsRun true if this version of the app runs for the first time
     */
    private void setupCurrentVoice(final Context context, final boolean isFirsRun) {
        // The voice is saved and locale settings change only when a voice is available and a
        // current voice exists. A GarminServiceException is logged and skips both.
        try {
            if (ContentUtils.isVoiceAvailable()) {
                Voice voice = VoiceManager.getCurrentVoice();
                if (voice != null) {
                    String shortFileName = voice.getShortFilename();

                    // Save the current voice
                    SettingsManager.saveCurrentVoice(context, shortFileName);
                    // Change other Viago settings
                    LocaleSettingsUtils.changeSettingsBasedOnLocale(mContext, isFirsRun);

                }

            }
        } catch (GarminServiceException e) {
            Log.e(VoiceInitializationStartupTask.class.getSimpleName(), "Exception setting current voice: " + e.getMessage());
        }
    }

}
