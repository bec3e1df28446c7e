/*
 * Static audio helpers. The volume getter and setter pass straight through to AudioUtil's stream
 * volume and do not use the context. getAdvicePlaceholder supplies a callback that, during
 * pedestrian navigation, can stand in for a spoken navigation advice with silence or a vibration,
 * depending on the stored alert type.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.gal.jni.AudioUtil;

public class AudioSettings {
    /**
     * Stream type named for navigation advice; it is not final, so other code can reassign it.
     */
    public static int NAVIGATION_ADVICE_STREAM = AudioManager.STREAM_MUSIC;

    public static void setVolume(Context ctxt, int volume) {
        AudioUtil.setStreamVolume(volume);
    }

    public static int getVolume(Context ctxt) {
        return AudioUtil.getStreamVolume();
    }

    public static AudioUtil.IAdvicePlaceholder getAdvicePlaceholder(final Context context) {
        return new AudioUtil.IAdvicePlaceholder() {
            @Override
            public boolean playAdvicePlaceholder() {
                // Stays false outside pedestrian navigation and when VOICE is chosen; true means
                // the callback handled the advice itself.
                boolean isProcessed = false;
                if(NavigationUtils.isPedestrianNavigating()) {
                    switch (MapSettings.PedestrianAlertTypeSetting.get(context)) {
                        case NONE:
                            isProcessed = true;
                            break;
                        case VIBRATE:
                            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            // Vibrate for 1000 milliseconds
                            v.vibrate(1000);
                            isProcessed = true;
                            break;
                        case VOICE:
                            break;
                    }
                }
                return isProcessed;
            }

            @Override
            public boolean playAdviceDuringCallPlaceholder() {
                // No advice during a call is ever handled here.
                return false;
            }
        };
    }
    /**
     * Constant names must match the values stored by the pedestrian alert list preference, since
     * the settings fragment maps them back with valueOf.
     */
    public enum PedestrianAlertType {
        VOICE,
        VIBRATE,
        NONE;
    }

}
