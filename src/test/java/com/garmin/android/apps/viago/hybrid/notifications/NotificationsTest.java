package com.garmin.android.apps.viago.hybrid.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.activity.SplashActivity;
import com.garmin.android.apps.viago.gcs.util.GcsHelper;
import com.garmin.android.apps.viago.hybrid.startup.AuthAndRegisterStatupTask;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.host.StartLauncher;
import com.garmin.android.stubs.server.GcsStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A notification served by the server stand-in, fetched at start, shown once, stored and listed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationsTest {

    private GcsStandIn server;

    @After
    public void tearDown() {
        System.clearProperty("start.out");
        server.stop();
    }

    private Activity start(ViagoApplication app) throws Exception {
        StartLauncher host = new StartLauncher();
        host.launch(new Intent(app, SplashActivity.class).setAction(ViagoConstants.ActivityIntentKeys.ACTION_STARTUP_FLOW));
        host.run(8);
        return host.top();
    }

    @Test
    public void aServerNotificationIsShownOnceAtStartThenListed() throws Exception {
        System.setProperty("start.out", Files.createTempDirectory("screens").toString());
        ViagoApplication app = SettingsHost.ignite();
        server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        server.pointClientAt(app);
        Files.write(new File(server.downloadDir(), "notification.xml").toPath(), ("<notifications><notification>"
                + "<id>n1</id><expiration>2099-01-01</expiration><title>New maps</title><text>Maps updated</text>"
                + "</notification></notifications>").getBytes(StandardCharsets.UTF_8));
        GcsHelper.checkUserAccount(app, ViagoApplication.getViagoProxy().getAccountType());
        new AuthAndRegisterStatupTask(app).run();
        // the last check was two days ago
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        ViagoPrefsManager.writeLongSharedValue(app, "generic_prefs", NotificationsManager.LAST_NOTIFICATIONS_CHECK_DATE, twoDaysAgo);

        Activity splash = start(app);
        ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Maps updated", shown.getMessage().toString());
        assertTrue(ViagoPrefsManager.readLongSharedValue(app, "generic_prefs",
                NotificationsManager.LAST_NOTIFICATIONS_CHECK_DATE, 0L) > twoDaysAgo);

        ListView list = Robolectric.buildActivity(NotificationsActivity.class).setup().get().getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("New maps", ((Notification) list.getAdapter().getItem(0)).getTitle());
    }
}
