package com.garmin.android.apps.viago.hybrid.navsound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garmin.android.apps.viago.hybrid.settings.AudioSettings;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provides a wrapper for a Sound that can be queued.
 * 
 */
public abstract class Sample {
    private static final String TAG = "Sample";
    
    /**
     * Shared by every sample, so only one plays at a time. play() drops, rather than queues, a
     * sample started while another plays, and every failure path must clear this flag.
     */
    private static final AtomicBoolean IS_PLAYING = new AtomicBoolean();
    /**
     * One listener with one main-thread Handler serves every player. Removing MESSAGE_KILL_PLAYER
     * therefore clears the watchdog of whichever player is current.
     */
    private static final Listener LISTENER = new Listener();
    
    private boolean IsNavigationSound;    

    /**
     * Creates a local sample from the given resource.
     * 
     * @param resourceId
     * @param forcePlay play even if audio focus is not granted
     * @return
     */
    public static Sample createSample(int resourceId, boolean forcePlay) {
        return (new ResourceSample(resourceId, forcePlay));
    }
    
    /**
     * Creates a local sample from the given TTS data.  No
     * guarantees are made.
     * 
     * @param data
     * @return
     */
    public static Sample createSample(byte [] data) {
        return (new TextToSpeechSample(data));
    }
    
	/**
	 * Creates a local sample using canned tokens from the given VCT.  No
	 * guarantees are made.
	 * 
	 * @param vct
	 * @param tokens
	 * @return
	 */
    public static Sample createSample(VCT vct, CannedTokens tokens) {
        return (new VctSample( vct, tokens ));
    }
    
    /**
     * Called by concrete subclasses to indicate that an attempt to play the
     * sample failed somewhere along the way.
     */
    void sampleFailed() {
        IS_PLAYING.set( false );
    }
    
    /**
     * Subclasses must perform the actual source-specific playing of the sample.
     * @param context
     */
    abstract void doPlay(Context context);
    
    /**
     * Plays the sample unless another sample is already playing.
     */
    public void play(Context context) {
        // getAndSet makes the check and the claim one atomic step, so two threads cannot both
        // start playing.
        if (!IS_PLAYING.getAndSet( true )) {
            doPlay(context);
        }
    }
    
    void play(MediaPlayer player, boolean force) {
        LISTENER.play( player, force );
    }
    
    /** Whether this sound is a vocal navigation sound.*/
    public boolean getIsNavigationSound() {
        return IsNavigationSound;
    }
    
    /** Marks this sound as a vocal navigation sound.*/
    protected void setIsNavigationSound(boolean isNavigationSound) {
        IsNavigationSound = isNavigationSound;
    }
    
    private static class Listener implements
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnPreparedListener,
            Handler.Callback, AudioManager.OnAudioFocusChangeListener {

        static final int MESSAGE_KILL_PLAYER = 0x2111;

        private final Handler mHandler = new Handler( Looper.getMainLooper(), this );
        private AudioManager mAudioManager;
        
        public Listener() {
            mAudioManager = (AudioManager) NavigationApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        }
        
        public void play(MediaPlayer player, boolean force) {
            // force skips the focus request entirely.
            if(force || mAudioManager.requestAudioFocus(this, 
                    AudioSettings.NAVIGATION_ADVICE_STREAM, 
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                player.setAudioStreamType(AudioSettings.NAVIGATION_ADVICE_STREAM);
                // If something goes wrong, make sure we clean up and signal.
                player.setOnCompletionListener( Sample.LISTENER );
                player.setOnErrorListener( Sample.LISTENER );
                player.setOnPreparedListener( Sample.LISTENER );
                
                player.prepareAsync();
                final Message m = mHandler.obtainMessage( MESSAGE_KILL_PLAYER, player );
                // Watchdog: the player gets 2000 ms to prepare.
                mHandler.sendMessageDelayed( m, 2000 ); // If it never prepares, handleMessage kills it.
            } else {
                // Focus was denied: release the unused player and free the flag so later samples
                // can play.
                IS_PLAYING.set( false );
                player.release();
            }
        }

        public boolean onError( MediaPlayer mp, int what, int extra ) {
            onCompletion( mp );
            // Returning true stops MediaPlayer from also calling onCompletion, which has already
            // run here.
            return (true);
        }

        public void onCompletion( MediaPlayer mp ) {
            mHandler.removeMessages( MESSAGE_KILL_PLAYER );

            IS_PLAYING.set( false );
            mp.release();
            
            mAudioManager.abandonAudioFocus(this);
        }

        public void onPrepared( MediaPlayer mp ) {
            mHandler.removeMessages( MESSAGE_KILL_PLAYER );

            // Kill the player if it runs past its duration
            final Message m = mHandler.obtainMessage( MESSAGE_KILL_PLAYER, mp );
            // Replaces the prepare watchdog; for example, a 3200 ms sound is checked at 3700 ms.
            mHandler.sendMessageDelayed( m, mp.getDuration() + 500 );

            mp.start();
        }

        public boolean handleMessage( Message msg ) {
            MediaPlayer mp = (MediaPlayer) msg.obj;

            // A player still playing, or one that never finished preparing, is stopped.
            if ( mp.isPlaying() ) {
                Log.e( TAG, "Sound has run too long, killing." );
                onCompletion( mp );
            } else {
                Log.e( TAG, "Sound did not start in time, killing." );
                onCompletion( mp );
            }

            return (true);
        }

		@Override
		public void onAudioFocusChange(int focusChange) {
			//TODO: Handle change to focus if necessary
			
		}
    }
}
