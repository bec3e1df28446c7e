/*
 * Exercises profiles end to end with a fresh ProfileManager per test. The first test adds a
 * profile, switches to it and back through the shortcut activity to show that each profile keeps
 * its own distance units, and then runs the reset service by hand. The other two open the full
 * profile editor from the settings headers and drive its menus and dialogs. The helpers depend on
 * the app field, so each test sets it with ignite before calling them.
 */
package com.garmin.android.apps.viago.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.settings.SettingsActivity;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.settings.UnitSettings.DistanceRR;
import com.garmin.android.gal.settings.profile.Profile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Profiles: an added profile starts from the active one's settings, switching makes its settings active, a reset restores the defaults. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    /**
     * Set by every test from ignite; switchByShortcut, openEditorFromSettings and notified read
     * it, so they work only after that.
     */
    private ViagoApplication app;

    /**
     * Clearing the singleton makes ProfileManager.instance build a new manager for this test's
     * application instead of reusing one bound to an earlier test's.
     */
    @Before
    public void freshProcess() {
        // each test runs as a fresh start of the app: no profile manager yet
        ReflectionHelpers.setStaticField(ProfileManager.class, "mInstance", null);
    }

    /**
     * AsyncTasks run inline, the activity receives the profile's name and id as extras, and 2 s of
     * main-looper time let its delayed work finish before the caller checks the active profile.
     */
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
        // Metric is set before the profile is added, so the new profile's copy of the settings can
        // be seen.
        DistanceRR.Setting.set(app, DistanceRR.Metric);

        pm.addProfile("Trip");
        switchByShortcut(pm.getProfileByName("Trip"));
        assertEquals("Trip", pm.getActiveProfileName());
        assertTrue(UnitSettings.toDistanceString(app, 5000f).endsWith("km"));    // copied from the first profile

        DistanceRR.Setting.set(app, DistanceRR.Imperial);
        assertTrue(UnitSettings.toDistanceString(app, 5000f).endsWith("mi"));
        // Switching back shows the first profile kept Metric while Trip was changed to Imperial.
        switchByShortcut(pm.getProfileByName(first));
        assertTrue(UnitSettings.toDistanceString(app, 5000f).endsWith("km"));

        // "reset profiles": the broadcast the profile screen sends reaches the receiver, whose service restores the defaults
        new ProfileManagementReceiver().onReceive(app, new Intent(ProfileManager.RESTORE_DEFAULT_PROFILES_ACTION));
        Intent started;
        // Started services are drained until one targets ProfileManagementService; if none was
        // started, getNextStartedService returns null and the loop throws.
        while (!ProfileManagementService.class.getName().equals((started = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
        }
        // The service is built with the intent the receiver started it with, and handleIntent runs
        // it synchronously.
        Robolectric.buildIntentService(ProfileManagementService.class, started).create().handleIntent();
        assertFalse(pm.exists("Trip"));
    }

    /**
     * Headers are searched from the last one backwards for the Profiles title; if none matches,
     * the index goes below zero and the lookup fails before an editor is returned.
     */
    private Activity openEditorFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView headers = settings.getListView();
        int profiles = headers.getCount() - 1;
        while (!app.getString(R.string.RR_PROFILES).equals(String.valueOf(((android.preference.PreferenceActivity.Header)
                headers.getItemAtPosition(profiles)).getTitle(app.getResources())))) {
            profiles--;
        }
        headers.performItemClick(headers.getChildAt(profiles), profiles, profiles);
        Intent editor = shadowOf(app).getNextStartedActivity();
        // An intent without DISPLAY_MODE opens the full editor, whose menus the tests below use.
        assertFalse(editor.hasExtra(ProfileSettingsFragment.DISPLAY_MODE));   // the full editor
        return Robolectric.buildActivity(ProfileSettingsActivity.class, editor).setup().get();
    }

    /** Runs the dialog's positive button after typing the name, or picks the list dialog's row. */
    private void answer(String name, int row) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (name != null) {
            EditText field = (EditText) dialog.findViewById(R.id.profileName);
            field.setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            dialog.getListView().performItemClick(null, row, row);
        }
        // The name field is used when name is given, and row only when name is null; 2 s of
        // main-looper time let the resulting dialog or change settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Every row whose item equals the profile name is clicked, so duplicate names would be clicked
     * more than once.
     */
    private void pick(Activity editor, String profile) {
        ListView list = (ListView) editor.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (profile.equals(list.getItemAtPosition(i))) list.performItemClick(list.getChildAt(i), i, i);
        }
    }

    /**
     * Reads the title of the notification with this tag and id 1; the call throws if none has been
     * posted.
     */
    private String notified() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification("com.garmin.android.apps.viago.profile", 1).extras.getString(Notification.EXTRA_TITLE);
    }

    /** The settings' Profiles header opens the full editor: a profile is created (and made current), renamed and deleted from its menus. */
    @Test
    public void profileCreatedRenamedAndDeletedInTheEditorFromSettings() throws Exception {
        app = SettingsHost.ignite();
        // AsyncTasks run inline, so the profile changes have finished when the dialogs close.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ProfileManager pm = ProfileManager.instance(app);
        String first = pm.getActiveProfileName();
        Activity editor = openEditorFromSettings();

        assertTrue(shadowOf(editor).clickMenuItem(R.id.addProfile));
        // Idling shows the name dialog the add menu opens.
        shadowOf(Looper.getMainLooper()).idle();
        answer("Trip", -1);
        assertEquals("Trip", pm.getActiveProfileName());
        assertEquals("Trip", notified());

        pick(editor, "Trip");   // the current profile offers only its name
        answer(null, 0);
        // The rename dialog opened by row 0 takes the new name.
        answer("Holiday", -1);
        assertTrue(pm.exists("Holiday"));

        // For a profile that is not current, row 0 makes it current.
        pick(editor, first);    // make current
        answer(null, 0);
        assertEquals(first, notified());
        pick(editor, "Holiday");
        // Row 2 on Holiday asks for confirmation, and the positive button on that dialog deletes
        // it.
        answer(null, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pm.exists("Holiday"));
    }

    /** Reset profiles from the editor's menu: the service restores the defaults and says so, and the progress closes. */
    @Test
    public void resetFromTheEditorMenuFinishes() throws Exception {
        app = SettingsHost.ignite();
        Activity editor = openEditorFromSettings();
        assertTrue(shadowOf(editor).clickMenuItem(R.id.resetProfiles));
        // The confirmation dialog appears only after idling; accepting it shows the progress
        // dialog, which is captured before the service runs.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        Intent started;
        while (!ProfileManagementService.class.getName().equals((started = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
        }
        Robolectric.buildIntentService(ProfileManagementService.class, started).create().handleIntent();
        // Three seconds of main-looper time let the service's answer reach the editor and close
        // the progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(progress.isShowing());
    }
}
