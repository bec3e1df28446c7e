package com.garmin.android.apps.viago.hybrid.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.DownloadBaseContentActivity;
import com.garmin.android.apps.viago.hybrid.VoiceDownloadProgressDialogFragment;
import com.garmin.android.apps.viago.hybrid.download.ContentDownloadService;
import com.garmin.android.apps.viago.hybrid.navsound.NavSoundSupport;
import com.garmin.android.apps.viago.hybrid.navsound.Sample;
import com.garmin.android.apps.viago.hybrid.pref.VoiceListPreference;
import com.garmin.android.apps.viago.hybrid.settings.AudioSettings;
import com.garmin.android.apps.viago.hybrid.settings.AudioSettingsFragment;
import com.garmin.android.apps.viago.hybrid.settings.SettingsActivity;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.SettingsHost;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.stubs.server.GcsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

    /** The installed default voice is listed on the audio screen; tapping it previews it, OK makes it the current voice. */
    @Test
    public void defaultVoiceIsListedPreviewedAndSelected() throws Exception {
        ViagoApplication app = SettingsHost.ignite();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VoiceDownloadHelper.setDefaultVoice();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(app, SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, AudioSettingsFragment.class.getName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment screen = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
        VoiceListPreference voices = (VoiceListPreference) screen.findPreference(app.getString(R.string.key_general_languages_voices));
        String name = ViagoApplication.getViagoProxy().getDefaultVoiceName();
        assertEquals(name, voices.getEntryValues()[0].toString());

        voices.performClick(screen.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, SettingsManager.getCurrentVoice(app));
        assertEquals(name, VoiceManager.getCurrentVoice().getShortFilename());
    }

    /** Where To's voice offer lists the server's voice, downloads it into the voices folder and selects it; a long press on it then. */
    @Test
    public void offeredVoiceIsDownloadedAndSelected() throws Exception {
        GcsStandIn server = GcsStandIn.start(Files.createTempDirectory("gcs").toFile());
        byte[] vpm = Files.readAllBytes(new File(server.downloadDir(), "VCTVoices/006-D4487-00.vpm").toPath());
        ViagoApplication app = SettingsHost.ignite();
        server.pointClientAt(app);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ServiceController<ContentDownloadService> service = Robolectric.buildService(ContentDownloadService.class).create();
        // the phone is on Wi-Fi, so the offer downloads without asking
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DownloadBaseContentActivity offer = Robolectric.buildActivity(DownloadBaseContentActivity.class).setup().get();
        // the offer's loader runs on a background thread
        for (int i = 0; i < 250 && offer.mContentAdapter == null; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        ContentItem voice = offer.mContentAdapter.getContentItem(0);
        assertEquals("D4487", voice.getPartNoCore());

        assertNull(SettingsManager.getCurrentVoice(app));

        offer.onDownloadRequested(0, voice);
        File target = new File(ViagoConstants.FilePathConstants.GARMIN_DIR, voice.getGarminFolderSubPath());
        for (int i = 0; i < 250 && target.length() < vpm.length; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                service.withIntent(started).startCommand(0, 1);
            }
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        assertArrayEquals(vpm, Files.readAllBytes(target.toPath()));
        // the finished voice becomes the current one the settings read, and the audio settings' list reloads
        assertEquals(VoiceManager.getCurrentVoice().getShortFilename(), SettingsManager.getCurrentVoice(app));
        assertTrue(ViagoPrefsManager.readBooleanSharedValue(app, "generic_prefs", "generic_prefs.PREF_KEY_VOICES_REQUIRE_RELOAD", false));

        // a long press on the installed voice: the current voice is kept from deletion, another one is selected for it
        offer.onContentItemLongClick(0, voice);
        assertEquals(app.getString(R.string.RR_PREVENT_DELETE_VOICE), ShadowToast.getTextOfLatestToast());
        VoiceDownloadHelper.setDefaultVoice();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsManager.saveCurrentVoice(app, ViagoApplication.getViagoProxy().getDefaultVoiceName());   // chosen on the audio screen
        offer.onContentItemLongClick(0, voice);
        assertNotNull(offer.mActionMode);
    }

    /** The voice download's progress dialog stays up when another content item finishes first. */
    @Test
    public void voiceDownloadDialogStaysUpWhileAnotherItemFinishes() throws Exception {
        SettingsHost.ignite();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ContentItem voice = new ContentItem("Voice", "", "VCTVoices/006-D4487-00.vpm", 10, null, "006-D4487-00", null, null);
        VoiceDownloadProgressDialogFragment progress = VoiceDownloadProgressDialogFragment.newInstance(voice);
        progress.show(Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager(), "voice");
        shadowOf(Looper.getMainLooper()).idle();

        ContentItem map = new ContentItem("Map", "", "Map/006-D1234-00.img", 10, null, "006-D1234-00", null, null);
        map.setState(ContentItem.STATE_DOWNLOADED);
        progress.onContentCompleteOrStopped(map);
        assertTrue(progress.getDialog().isShowing());
        // its own voice, as the content manager reads it back once downloaded, closes it
        ContentItem done = new ContentItem("Voice", "", "VCTVoices/006-D4487-00.vpm", 10, null, "006-D4487-00", null, null);
        done.setState(ContentItem.STATE_DOWNLOADED);
        progress.onContentCompleteOrStopped(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.getDialog() != null && progress.getDialog().isShowing());
    }

    /** The speed-limit warning chime is played through the app's sound queue on the navigation stream, then released. */
    @Test
    public void speedLimitWarningPlaysThroughNavSoundSupport() throws Exception {
        ViagoApplication app = SettingsHost.ignite();
        // the phone's media player knows the chime's length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        new NavSoundSupport(app).saySample(Sample.createSample(R.raw.speed_limit, false), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        assertEquals(AudioSettings.NAVIGATION_ADVICE_STREAM, audio.getLastAudioFocusRequest().streamType);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertSame(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }
}
