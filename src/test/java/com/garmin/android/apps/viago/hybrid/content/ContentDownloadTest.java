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
import com.garmin.android.apps.viago.hybrid.download.DownloadRunnable;
import com.garmin.android.apps.viago.hybrid.download.ItemDownload;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.stubs.server.GcsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A map the server lists is downloaded into the storage folder, paused, resumed, cancelled, updated by MD5 and deleted;
 * a garage vehicle is downloaded, unpacked and listed as installed.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDownloadTest {
    private ViagoApplication app;
    private ServiceController<ContentDownloadService> service;
    private GcsStandIn server;
    private File served;
    private byte[] map;
    private ContentItem item;
    private ContentManager manager;
    private File target;

    @Before
    public void setUp() throws Exception {
        // the server's shipped map (and the base maps it needs)
        server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        served = new File(server.downloadDir(), "maps/006-D1234-00.img");
        map = Files.readAllBytes(served.toPath());
        app = SettingsHost.ignite();
        server.pointClientAt(app);
        service = Robolectric.buildService(ContentDownloadService.class).create();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        item = new ContentDownLoader(app).loadInBackground().getMapContent().getMapData().keySet().iterator().next();
        assertEquals("D1234", item.getPartNoCore());
        manager = ViagoSingleton.getInstance().getContentManager();
        target = new File(ViagoConstants.FilePathConstants.GARMIN_DIR, item.getGarminFolderSubPath());
    }

    @After
    public void tearDown() {
        server.stop();
        target.delete();
    }

    /** Runs the main looper, handing each start of the download service to it as Android does. */
    private void runDownloadService() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; shadowOf(Looper.getMainLooper()).idle()) {
            if (started.getComponent().getClassName().equals(ContentDownloadService.class.getName())) {
                service.withIntent(started).startCommand(0, 1);
            }
        }
    }

    /** Runs the app until the download threads have brought about the condition (at most 5 s). */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            runDownloadService();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listedMapIsDownloadedUpdatedByMd5AndDeleted() throws Exception {
        manager.triggerDownload(item, started -> { });
        await(() -> target.length() == map.length);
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
    }

    /** The status of the download record the item points at. */
    private int downloadStatus() {
        return new ViagoDAOManager(app).getDownloadRequests(
                Collections.singletonList(ContentUtils.getDownloadIdForContentItem(item))).get(0).getStatus();
    }

    /** Downloads the item slowly, pauses it part-way as the list screen does, resumes it and awaits the end. */
    private void downloadPausedAndResumed() throws Exception {
        // the list screen takes each stopped item's state over, as its adapter does
        manager.addContentManagerListener((ContentManager.ContentManagerListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ContentManager.ContentManagerListener.class},
                (proxy, method, args) -> method.getName().equals("onContentCompleteOrStopped")
                        && item.onContentCompleted((ContentItem) args[0])));
        server.throttleMillis = 50;
        manager.triggerDownload(item, started -> item.setState(1));
        await(() -> target.length() > 0);
        manager.pauseDownload(item);
        await(() -> item.getState() == 4);
        long partial = target.length();
        assertTrue(partial > 0 && partial < map.length);
        assertEquals(6, downloadStatus());

        server.throttleMillis = 0;
        manager.resumeDownload(item);
        await(() -> item.getState() == 2);
    }

    @Test
    public void pausedMapDownloadResumesFromItsPartialFile() throws Exception {
        downloadPausedAndResumed();
        assertArrayEquals(map, Files.readAllBytes(target.toPath()));
        assertEquals(4, downloadStatus());
    }

    /** A failed first attempt leaves the item's content id and download id apart; the resume must use the latter. */
    @Test
    public void resumeAfterAFailedAttemptCompletesTheItemsOwnDownload() throws Exception {
        File away = new File(served.getPath() + ".away");
        served.renameTo(away);
        manager.triggerDownload(item, started -> { });
        await(() -> downloadStatus() == 3);
        away.renameTo(served);
        downloadPausedAndResumed();
        assertEquals(4, downloadStatus());
    }

    /** A failed first attempt leaves the vehicle's content id and download id apart, as in the test above. */
    @Test
    public void garageVehicleDownloadedAfterAFailedAttemptIsUnpackedAndListedInstalled() throws Exception {
        item = new VehicleDownloader(app).loadInBackground().get(0);
        File zip = new File(ViagoConstants.FilePathConstants.GARMIN_DIR, item.getGarminFolderSubPath());
        File srf = new File(ViagoConstants.FilePathConstants.VEHICLE_DIR, "Red_Sports_Car.srf");
        File shipped = new File(server.downloadDir(), "garage/Red_Sports_Car.zip"), away = new File(shipped.getPath() + ".away");
        shipped.renameTo(away);
        manager.triggerDownload(item, started -> { });
        await(() -> downloadStatus() == 3);
        away.renameTo(shipped);
        manager.triggerDownload(item, started -> { });
        await(() -> srf.exists() && !zip.exists());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, new VehicleDownloader(app).loadInBackground().get(0).getState());
    }

    @Test
    public void cancelledDownloadLeavesNoPartialFile() throws Exception {
        server.throttleMillis = 50;
        manager.triggerDownload(item, started -> item.setState(1));
        await(() -> target.length() > 0);
        manager.cancelDownload(item);
        await(() -> !target.exists());
        assertTrue(new ViagoDAOManager(app).getAllContent().isEmpty());
    }

    /** A download cancelled or paused while it waits in the pool's queue is not fetched when its turn comes. */
    @Test
    public void downloadCancelledOrPausedWhileQueuedIsNotFetched() throws Exception {
        ItemDownload request = new ItemDownload();
        request.setUrl("http://" + server.host() + "/download/maps/006-D1234-00.img");
        request.setFullLocalPath(Files.createTempDirectory("dl").resolve("map.img").toString());
        List<ItemDownload> stopped = new ArrayList<>();
        DownloadRunnable.SingleDownloadListener listener = (DownloadRunnable.SingleDownloadListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {DownloadRunnable.SingleDownloadListener.class},
                (proxy, method, args) -> method.getName().equals("onDownloadStopped") ? stopped.add((ItemDownload) args[1]) : null);
        DownloadRunnable cancelled = new DownloadRunnable(1, request, 1000, listener);
        cancelled.cancel();
        cancelled.run();
        assertTrue(stopped.isEmpty());
        assertFalse(new File(request.getFullLocalPath()).exists());

        DownloadRunnable paused = new DownloadRunnable(2, request, 1000, listener);
        paused.pause();
        paused.run();
        assertEquals(ItemDownload.STATUS_PAUSED, stopped.get(0).getStatus());
        assertEquals(0, stopped.get(0).getBytesDownloaded());
    }
}
