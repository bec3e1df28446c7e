package com.garmin.android.apps.viago.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.settings.UnitSettings.DistanceRR;
import com.garmin.android.gal.settings.profile.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/** Profiles: an added profile starts from the active one's settings, switching makes its settings active, a reset restores the defaults. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    private ViagoApplication app;

    private void switchByShortcut(Profile p) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(SwitchProfileActivity.class, new Intent(app, SwitchProfileActivity.class)
                .putExtra(SwitchProfileActivity.EXTRA_PROFILE_NAME, p.getName())
                .putExtra(SwitchProfileActivity.EXTRA_PROFILE_ID, p.getId())).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void addedProfileSwitchedByShortcutBringsItsOwnSettingsAndResetRestoresDefaults() throws Exception {
        app = SettingsHost.ignite();
        ProfileManager pm = ProfileManager.instance(app);
        String first = pm.getActiveProfileName();
        DistanceRR.Setting.set(app, DistanceRR.Metric);

        pm.addProfile("Trip");
        switchByShortcut(pm.getProfileByName("Trip"));
        assertEquals("Trip", pm.getActiveProfileName());
        assertTrue(UnitSettings.toDistanceString(app, 5000f).endsWith("km"));    // copied from the first profile

        DistanceRR.Setting.set(app, DistanceRR.Imperial);
        assertTrue(UnitSettings.toDistanceString(app, 5000f).endsWith("mi"));
        switchByShortcut(pm.getProfileByName(first));
        assertTrue(UnitSettings.toDistanceString(app, 5000f).endsWith("km"));

        // "reset profiles": the broadcast the profile screen sends reaches the receiver, whose service restores the defaults
        new ProfileManagementReceiver().onReceive(app, new Intent(ProfileManager.RESTORE_DEFAULT_PROFILES_ACTION));
        Intent started;
        while (!ProfileManagementService.class.getName().equals((started = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
        }
        Robolectric.buildIntentService(ProfileManagementService.class, started).create().handleIntent();
        assertFalse(pm.exists("Trip"));
    }
}
