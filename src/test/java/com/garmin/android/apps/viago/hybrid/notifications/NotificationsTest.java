package com.garmin.android.apps.viago.hybrid.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.activity.SplashActivity;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.ToolsMenuActivity;
import com.garmin.android.apps.viago.hybrid.startup.AuthAndRegisterStatupTask;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.host.StartLauncher;
import com.garmin.android.host.XmlHost;
import com.garmin.android.stubs.server.GcsStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/** The server stand-in's shipped notification, fetched at start, shown once, stored and listed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = XmlHost.class)
public class NotificationsTest {

    private GcsStandIn server;

    @After
    public void tearDown() {
        System.clearProperty("start.out");
        server.stop();
    }

    /**
     * The shared-preferences key of the last notification check, stored under "generic_prefs".
     */
    private static final String LAST_CHECK = NotificationsManager.LAST_NOTIFICATIONS_CHECK_DATE;

    private static long twoDaysAgo() {
        // 2 × 24 × 3600 × 1000 = 172,800,000 ms before now. It is recomputed on each call, so
        // later calls give later marks.
        return System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
    }

    /** The last check was two days ago, so a fetch is due. */
    private static void checkedTwoDaysAgo(ViagoApplication app) {
        // Backdating this key makes the next start treat a fetch as due.
        ViagoPrefsManager.writeLongSharedValue(app, "generic_prefs", LAST_CHECK, twoDaysAgo());
    }

    /**
     * Dialogs are matched by exact message text. getShownDialogs keeps every dialog shown during
     * the test, so the count grows only if the message is shown again.
     */
    private static List<AlertDialog> notificationDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && "Map update 2026.4 is ready in the download manager.".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
                .map(d -> (AlertDialog) d).collect(Collectors.toList());
    }

    private long fetches() {
        // Counts recorded transactions whose first service request is a message file download.
        // Later service requests in a transaction are not examined.
        return server.requests.stream().filter(r -> r.serviceRequest[0].mygarminMessagesRequest != null
                && r.serviceRequest[0].mygarminMessagesRequest.genericFileDownloadRequest != null).count();
    }

    /**
     * Each call uses a new host, launches the splash screen with the startup flow action, calls
     * host.run(8) and returns the top screen.
     */
    private Activity start(ViagoApplication app) throws Exception {
        StartLauncher host = new StartLauncher();
        host.launch(new Intent(app, SplashActivity.class).setAction(ViagoConstants.ActivityIntentKeys.ACTION_STARTUP_FLOW));
        host.run(8);
        return host.top();
    }

    @Test
    public void aServerNotificationIsShownOnceAtStartThenListed() throws Exception {
        System.setProperty("start.out", Files.createTempDirectory("screens").toString());
        // the manager is a process-wide singleton: a new process for this test's app
        ReflectionHelpers.setStaticField(NotificationsManager.class, "_instance", null);
        ViagoApplication app = SettingsHost.ignite();
        server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        server.pointClientAt(app);
        GcsHelper.checkUserAccount(app, ViagoApplication.getViagoProxy().getAccountType());
        new AuthAndRegisterStatupTask(app).run();
        checkedTwoDaysAgo(app);

        Activity splash = start(app);
        // Exactly one notification dialog after the first start.
        assertEquals(1, notificationDialogs().size());
        AlertDialog shown = notificationDialogs().get(0);
        // The stored check time has moved past a fresh two-days-ago mark, so the start recorded
        // its check.
        assertTrue(ViagoPrefsManager.readLongSharedValue(app, "generic_prefs", LAST_CHECK, 0L) > twoDaysAgo());
        // the dismissal reaches the splash screen, which opens the map once startup has completed
        ReflectionHelpers.setField(splash, "isStartupCompleted", true);
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With the paused looper, the click's posted work runs only here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());

        // the next start fetches the file again but the stored notification is not shown again
        checkedTwoDaysAgo(app);
        long fetches = fetches();
        start(app);
        // A further download shows the file was fetched again.
        assertTrue(fetches() > fetches);
        // Still one, so the cumulative list gained no second dialog.
        assertEquals(1, notificationDialogs().size());

        // listed from the tools menu
        CountryManager.getInstance(app).setup(() -> { });
        StartLauncher host = new StartLauncher();
        host.launch(new Intent(app, ToolsMenuActivity.class));
        host.run(1);
        ListView tools = (ListView) host.top().findViewById(R.id.single_list);
        // Row 2 is clicked through its on-screen child view, at matching position and id.
        tools.performItemClick(tools.getChildAt(2), 2, 2);    // Messages
        host.run(2);
        ListView list = ((NotificationsActivity) host.top()).getListView();
        // One stored notification, although the file was fetched twice.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("New maps", ((Notification) list.getAdapter().getItem(0)).getTitle());
    }
}
