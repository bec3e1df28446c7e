package com.garmin.android.obn.client.nav;

import android.content.Context;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.obn.client.sound.AudioTrackPlayer;

import java.util.HashMap;

/**
 * A TTS helper class that caches and plays audio samples.
 */
public class TTS {
    private static final String TAG = TTS.class.getSimpleName();

    /*
     * Number of TTS samples pregenerated ahead
     */
    public static final int NR_OF_PREGENERATED_SAMPLE = 3;
    
    /**
     * The cache is keyed by the spoken text. An entry lives until it is played or the cache is
     * cleared, and a key may map to null.
     */
    private HashMap<String, byte[]> ttsCache = new HashMap<String, byte[]>();
    private AudioTrackPlayer audioTrackPlayer;

    /**
     * Clears the TTS Cache of pregenerated TTS samples
     */
    public void clearCache() {
        Log.d(TAG, "TTS cached is cleared. Cache Size: " + ttsCache.size());
        ttsCache.clear();
    }

    /**
     * Sample generation is disabled; this always returns null.
     */
    public synchronized byte[] preGenerateSample(final Context context, final String ttsText) {
        final long startTime = System.nanoTime();

        if (ttsCache.containsKey(ttsText)) {          
            final byte[] ttsSample = ttsCache.get(ttsText);
        }

        return null;
    }

    /**
     * Retrieves a sample from the cache if present, otherwise generates it and
     * stores the result in the cache.
     */
    public synchronized byte[] generateSample(final Context context, final String ttsText) {
        final long startTime = System.nanoTime();

        byte[] ttsSample = null;
        if (ttsCache.containsKey(ttsText)) {
            ttsSample = ttsCache.get(ttsText);
            // Elapsed time is logged in whole milliseconds; for example, 2,500,000 ns / (1000 *
            // 1000) = 2.
            Log.i(TAG, "Cache: Message: " + ttsText + "Time:"
                    + ((System.nanoTime() - startTime) / (1000 * 1000)) + " Cache Size: "
                    + ttsCache.size());
        }
        else {
            Log.e(TAG, "Message: " + ttsText + " was not pre generated! Cache Size: "
                    + ttsCache.size());
            // The result is cached even when it is null, so the next request for this text takes
            // the cache branch and logs no miss.
            ttsSample = preGenerateSample(context, ttsText);
            ttsCache.put(ttsText, ttsSample);
        }

        return ttsSample;
    }

    /**
     * Plays the given sample, optionally queued, and removes the entry for
     * ttsText from the cache.
     * 
     * @param ttsText
     *            Text the sample belongs to
     * @param ttsSample
     *            Audio sample to play
     * @param queued
     *            Whether the sample is queued behind other samples
     */
    public void playSample(final String ttsText, final byte[] ttsSample, final boolean queued) {
        // The player is created on the first play, so isPlayerOccupied reports false until then.
        if (audioTrackPlayer == null) {
            audioTrackPlayer = new AudioTrackPlayer();
        }

        audioTrackPlayer.addSampleToPlay(ttsSample);
        audioTrackPlayer.playSamples(queued);

        // Each cached sample serves one playback. Asking for the same text again misses the cache
        // and logs the miss.
        if (ttsCache.containsKey(ttsText)) {
            Log.d(TAG, "Play : Message: " + ttsText + " is played and removed from cache Cache Size: " + ttsCache.size());
            ttsCache.remove(ttsText);
        }
    }

    /**
     * This defaults to queued playback.
     */
    public void playSample(final String ttsText, final byte[] ttsSample) {
        playSample(ttsText, ttsSample, true);
    }

    public boolean isPlayerOccupied() {
        return (audioTrackPlayer != null) ? audioTrackPlayer.isPlaying() : false;
    }

    // ########## JNI Function Calls Region ############

    /**
     * Native call for getting a text-to-speech sample
     * 
     * @param tts
     *            Text
     * @param ttsDatabasePath
     *            Path to the TTS Database Folder
     * @param fileName
     *            Name of the database file containing the voice strings
     * @return The audio sample as byte array.
     */
    private static native byte[] getTtsWavObjectFromNativeCode(String tts, String ttsDatabasePath,
            String fileName);
}
