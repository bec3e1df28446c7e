package com.garmin.android.obn.client.sound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.garmin.android.framework.garminonline.Log;

import java.util.LinkedList;

/**
 * Audiotrack used for PCM sound playback.
 */
public class AudioTrackPlayer implements AudioTrack.OnPlaybackPositionUpdateListener {

    private static final String TAG = AudioTrackPlayer.class.getSimpleName();

    /**
     * Sample rate of the PCM data
     * 
     */
    private static final int SAMPLE_RATE = 22050;

    /**
     * Audio track to play the decoded PCM data
     */

    private AudioTrack audioTrack;

    /**
     * Queue for the PCM data to be played
     */
    private LinkedList<byte[]> queue = new LinkedList<byte[]>();
    
    /**
     * Holds the mode from the latest playSamples call. onMarkerReached uses it to decide whether
     * the queue continues or is dropped.
     */
    private boolean isQueued;
            
    /**
     * 
     * Flag for playback status
     */
    private boolean isPlaying = false;

    /**
     * 
     * Adding a sound to playback queue
     * 
     * @param sound PCM data bytes to be played back
     */
    public void addSampleToPlay(byte[] sound) {
        queue.add(sound);
    }

    /**
     * 
     * Start playing the next queued PCM audio data.
     */
    public void playSamples(boolean isQueued) {
        try {
            this.isQueued = isQueued;
            if (!isPlaying) {
                    
                // An empty queue gives null here. The resulting exception is caught below, and
                // isPlaying stays false.
                byte[] data = queue.poll();
                // Rounds the byte length up to the next whole multiple of SAMPLE_RATE, always
                // adding at least one chunk: 30000 bytes gives (1 + 1) * 22050 = 44100.
                int dataLen = (data.length / SAMPLE_RATE + 1) * SAMPLE_RATE; 
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, dataLen, AudioTrack.MODE_STREAM);
                audioTrack.setPlaybackPositionUpdateListener(this);
                // Marker positions count frames, not bytes, so with 16-bit samples dataLen/2 marks
                // the buffer's end. The 22050 zero bytes written after the data let playback reach
                // it (30000 + 22050 = 52050 >= 44100).
                audioTrack.setNotificationMarkerPosition(dataLen/2);
                audioTrack.write(data, 0, data.length);
                audioTrack.write(new byte[SAMPLE_RATE], 0, SAMPLE_RATE);
                // Set before play() so a call that arrives during playback does not start a second
                // track.
                isPlaying = true;
                audioTrack.play();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
            isPlaying = false;
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }
        }
    }
    
    @Override
    public void onMarkerReached(AudioTrack track) {
        isPlaying = false;
        Log.i(TAG, "TTS track play ended. Remaining track in queue: " + queue.size());
        resetAudioTrack();
        if (queue.size() != 0) {
        	// Queued mode chains the next sample; otherwise all pending samples are discarded.
        	if (isQueued) {
        		playSamples(isQueued);
        	} else {
        		queue.clear();
        	}
        }
    }
    
    /**
     * Stop and release AudioTrack resources
     */
    private void resetAudioTrack() {
        if (audioTrack != null) {
            audioTrack.pause();
            audioTrack.flush();
            audioTrack.release();
            audioTrack = null;
            Log.i(TAG, "AudioTrack is cleared");
        }
    }
    
    @Override
    public void onPeriodicNotification(AudioTrack track) {
        Log.e(TAG, "Should not be called");
    }

    public boolean isPlaying() {
        return isPlaying;
    }       
}
