package com.garmin.android.apps.viago.hybrid.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.ContentManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.download.ContentDownloadService;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.stubs.server.GcsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

/** A map the server lists is downloaded into the storage folder, seen as updated when its MD5 changes, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ContentDownloadTest {
    private ViagoApplication app;
    private ServiceController<ContentDownloadService> service;

    /** Hands each start of the download service to it, as Android does, and runs the main looper. */
    private void runDownloadService() {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(ContentDownloadService.class.getName())) {
                service.withIntent(started).startCommand(0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listedMapIsDownloadedUpdatedByMd5AndDeleted() throws Exception {
        File dir = Files.createTempDirectory("gcs").toFile();
        new File(dir, "maps").mkdirs();
        new File(dir, "basemap").mkdirs();
        byte[] map = new byte[200000];
        new Random(1).nextBytes(map);
        File served = new File(dir, "maps/006-D1234-00.img");
        Files.write(served.toPath(), map);
        Files.write(new File(dir, "basemap/006-F0057-00.img").toPath(), new byte[] {1, 2, 3});
        Files.write(new File(dir, "basemap/006-D1074-00.img").toPath(), new byte[] {4, 5, 6});
        GcsStandIn server = GcsStandIn.start(dir);
        try {
            app = SettingsHost.ignite();
            server.pointClientAt(app);
            service = Robolectric.buildService(ContentDownloadService.class).create();
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            ContentItem item = new ContentDownLoader(app).loadInBackground().getMapContent().getMapData().keySet().iterator().next();
            assertEquals("D1234", item.getPartNoCore());

            ContentManager manager = ViagoSingleton.getInstance().getContentManager();
            manager.triggerDownload(item, started -> { });
            runDownloadService();
            File target = new File(ViagoConstants.FilePathConstants.GARMIN_DIR, item.getGarminFolderSubPath());
            for (int i = 0; i < 200 && target.length() < map.length; i++) {
                Thread.sleep(20);
            }
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertArrayEquals(map, Files.readAllBytes(target.toPath()));
            assertEquals(1, new ViagoDAOManager(app).getAllContent().size());

            // the server publishes a new version of the same map: a different MD5 makes it an update
            map[0]++;
            Files.write(served.toPath(), map);
            new ContentDownLoader(app).loadInBackground();
            assertEquals("D1234", new ViagoDAOManager(app).getContentItemsToUpgrade().get(0).getPartNoCore());

            manager.removeDownloads(Collections.singletonList(item));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(target.exists());
            assertTrue(new ViagoDAOManager(app).getAllContent().isEmpty());
        } finally {
            server.stop();
        }
    }
}
