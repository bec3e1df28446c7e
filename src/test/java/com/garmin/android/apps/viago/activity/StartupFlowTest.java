/*
 * Drives a first app start from the splash screen through scripted dialog button presses and then
 * checks what was stored. It queues the button labels, launches SplashActivity with a main-action
 * intent, lets the launcher run, and asserts on saved preferences, the floating car data setting,
 * the top activity and the latest dialog's text.
 */
package com.garmin.android.apps.viago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.host.StartLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The start: storage set up, EULA, floating car data, disclaimer, then startup ends at the licence refusal. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupFlowTest {

    @Test
    public void firstStartShowsLegalScreensThenEndsAtLicenceRefusal() throws Exception {
        Application app = StartLauncher.prepareHost();
        StartLauncher launcher = new StartLauncher();
        // storage notice, EULA, privacy policy, FCD (unticked, then confirmed), disclaimer
        launcher.presses.addAll(Arrays.asList("OK", "Accept", "Accept", "Floating car data", "OK", "OK"));
        launcher.launch(new Intent(app, SplashActivity.class).setAction(Intent.ACTION_MAIN));
        launcher.run(30);

        // Default false, so this passes only if acceptance was actually written as true.
        assertTrue(ViagoPrefsManager.readBooleanSharedValue(app, "generic_prefs", "generic_prefs.PREF_KEY_ACCEPTED_EULA", false));
        // Default true, so a missing key fails; the notice flag must have been stored as false.
        assertEquals(false, ViagoPrefsManager.readBooleanSharedValue(app, "generic_prefs", "generic_prefs.PREF_KEY_SHOW_FCD_INFO", true));
        assertFalse(SettingsManager.isFloatingCarDataEnabled(app));
        assertTrue(launcher.top() instanceof SplashActivity);
        // Compares the last dialog's message against the app's own licence-denied string resource
        // rather than a literal.
        assertEquals(app.getString(R.string.RR_LICENSE_DENIED_MESSAGE),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
