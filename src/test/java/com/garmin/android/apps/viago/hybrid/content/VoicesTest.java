package com.garmin.android.apps.viago.hybrid.content;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.apps.viago.utils.ViagoConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Without a downloaded voice the app installs its bundled default voice into the voices folder. */
@RunWith(RobolectricTestRunner.class)
public class VoicesTest {
    @Test
    public void defaultVoiceIsInstalledFromTheAssets() throws Exception {
        ViagoApplication app = SettingsHost.ignite();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VoiceDownloadHelper.setDefaultVoice();
        shadowOf(Looper.getMainLooper()).idle();

        String name = ViagoApplication.getViagoProxy().getDefaultVoiceName();
        try (InputStream asset = app.getAssets().open(name)) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(ViagoConstants.FilePathConstants.VOICES_DIR, name).toPath()));
        }
    }
}
