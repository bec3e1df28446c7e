/*
 * Base for one-shot sounds: factory methods pick a resource, raw byte or VCT subclass. A static
 * AtomicBoolean lets only one sample play at a time across all instances. play(Context) drops the
 * request when another sound is active, subclasses then either call play(MediaPlayer) or
 * sampleFailed, and the shared Listener clears the flag on completion, error or timeout.
 */
package com.garmin.android.obn.client.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.apps.viago.hybrid.navsound.CannedTokens;
import com.garmin.android.apps.viago.hybrid.navsound.VCT;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Sample {

    private static final String TAG = "Sample";

    /**
     * Shared by every sample, so one sound blocks all others until released.
     */
    private static final AtomicBoolean IS_PLAYING;
    private static final Listener LISTENER;

    private boolean IsNavigationSound;
    
    public boolean getIsNavigationSound() {
    	return IsNavigationSound;
    }

    protected void setIsNavigationSound(boolean isNavigation) {
    	IsNavigationSound = isNavigation;
    }

    static {
        IS_PLAYING = new AtomicBoolean();
        LISTENER = new Listener();
    }

    public static Sample createSample(int resid) {
        return new ResourceSample(resid);
    }

    public static Sample createSample(byte[] data) {
        return new TextToSpeechSample(data);
    }

    public static Sample createSample(VCT vctData, CannedTokens oggFiles) {
        return new VctSample(vctData, oggFiles);
    }

    public void play(Context context) {
        // getAndSet checks and claims the flag in one step, so two callers cannot both start; a
        // call made while it is set is dropped, not queued.
        if (!IS_PLAYING.getAndSet(true)) {
            doPlay(context);
        }
    }

    void play(MediaPlayer player) {
        LISTENER.play(player);
    }

    /**
     * Subclasses must call this on any failure before a player takes over, or the flag stays set
     * and all later play calls are ignored.
     */
    void sampleFailed() {
        IS_PLAYING.set(false);
    }
    
    abstract void doPlay(Context context);

    /**
     * A single instance serves every player; its Handler runs on the main looper, so timeout
     * checks arrive on the main thread.
     */
    private static class Listener implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        Handler.Callback {

        static final int MESSAGE_KILL_PLAYER = 0x2111;
        
        private final Handler mHandler;

        public Listener() {
            super();
            mHandler = new Handler(Looper.getMainLooper(), this);
        }

        public void play(MediaPlayer player) {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(LISTENER);
            player.setOnErrorListener(LISTENER);
            player.setOnPreparedListener(LISTENER);
            player.prepareAsync();
            Message m = mHandler.obtainMessage(MESSAGE_KILL_PLAYER, player);
            // A first timeout check is set 2000 ms after preparation starts.
            mHandler.sendMessageDelayed(m, 2 * 1000);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Errors go through the same cleanup as completion; returning true tells MediaPlayer
            // the error is handled, so it does not also call onCompletion.
            onCompletion(mp);
            return true;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // All pending checks are removed regardless of which player they carry, which fits
            // only one sound playing at a time.
            mHandler.removeMessages(MESSAGE_KILL_PLAYER);
            IS_PLAYING.set(false);
            mp.release();
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mHandler.removeMessages(MESSAGE_KILL_PLAYER);
            Message m = mHandler.obtainMessage(MESSAGE_KILL_PLAYER, mp);
            // The preparation check is replaced by one at the clip's duration plus 500 ms, for
            // example 3000 ms of audio gives a check at 3500 ms.
            mHandler.sendMessageDelayed(m, mp.getDuration() + 500);
            mp.start();
        }

        @Override
        public boolean handleMessage(Message msg) {
            MediaPlayer mp;
            mp = (MediaPlayer) msg.obj;
            // A player that finished normally already had its check removed; one still playing at
            // the check is stopped and released.
            if (mp.isPlaying()) {
                Log.e(TAG, "Sound has run too long, killing.");
                onCompletion(mp);
            }
            return true;
        }

    }

}
