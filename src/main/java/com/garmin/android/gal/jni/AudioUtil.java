/*
 * Routes spoken navigation advice through Android audio focus and keeps the service's advice mute
 * and volume in step with it. A static initializer takes the system AudioManager from the
 * application context when the class loads. init must run before requestAudioFocus, because it
 * stores the placeholder callbacks that requestAudioFocus calls; it also sets the stream type and
 * resets advice volume to 100. Focus changes arrive through the single shared listener and adjust
 * mute and volume, and releaseAudioFocus abandons focus. Advice volume and mute are held by the
 * service, while stream volume goes straight to AudioManager.
 */
package com.garmin.android.gal.jni;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;

import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.internal.Log;
import com.garmin.android.gal.service.ServiceManager;

public class AudioUtil
{
    private static AudioManager sManager;
    private static final String LOG_TAG = AudioUtil.class.getSimpleName();
    private static int sStreamType = AudioManager.STREAM_MUSIC;
    private static IAdvicePlaceholder sAdvicePlaceholder;

    public static final int MAX_ADVICE_VOLUME = 100;
    public static final int DUCK_ADVICE_VOLUME = 20;

    static
    {
        sManager = (AudioManager) NavigationApplication.getAppContext().getSystemService( Context.AUDIO_SERVICE);
    }

    static public interface IAdvicePlaceholder {
        public boolean playAdvicePlaceholder();
        public boolean playAdviceDuringCallPlaceholder();
    }

    /**
     * The same listener instance is passed to both requestAudioFocus and abandonAudioFocus,
     * because AudioManager matches the abandon call by listener.
     */
    private static OnAudioFocusChangeListener sListener = new OnAudioFocusChangeListener()
    {
        @Override
        public void onAudioFocusChange( int focus )
        {
            focusChanged( focus );
        }
    };
    

    public static void init( int nStreamType, IAdvicePlaceholder advicePlaceholder )
	{
	    setStreamType( nStreamType );
	    setAdviceVolume( MAX_ADVICE_VOLUME );
        sAdvicePlaceholder = advicePlaceholder;
	}
    
    public static void requestAudioFocus()
    {
        // A true return from the placeholder mutes advice and skips the focus request. When focus
        // is refused, advice is muted only if the during-call placeholder returns false. When
        // focus is granted, mute is cleared.
        boolean muteBlocked = sAdvicePlaceholder.playAdvicePlaceholder();

        if(!muteBlocked && sManager.requestAudioFocus(sListener, sStreamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            muteBlocked = !sAdvicePlaceholder.playAdviceDuringCallPlaceholder();
        }

        setAdviceMute(muteBlocked);
    }
    
    public static void releaseAudioFocus()
    {
        sManager.abandonAudioFocus(sListener);
        setAdviceVolume( MAX_ADVICE_VOLUME );
    }
    
    public static void setStreamType( int nStreamType)
    {
        // The local value is kept even if the service call fails, so getStreamType and the
        // AudioManager calls can then disagree with the service.
        sStreamType = nStreamType;
        
        try {
            ServiceManager.getService().setStreamType( sStreamType );
        } catch (Exception e) {
            Log.e(LOG_TAG, "AudioUtil.setStreamType", e);
        }
        
    }
    
    public static int getStreamType()
    {
        return sStreamType;
    }
    
    /**
     * Get the max volume setting of the stream.  This is useful 
     * when needing to show 'volume' icons graphically since the
     * volume scales will differ in concept from the garmin 
     * volume slider which is percentage based.
     */
    public static int getStreamMaxVolume()
    {
        return sManager.getStreamMaxVolume( sStreamType );
    }
    
    /**
     * Returns 0 when the service cannot be reached.
     */
    public static int getAdviceVolume()
    {
        int nVolume = 0;
        try {
            nVolume = ServiceManager.getService().getVolume();
        } catch (Exception e) {
            Log.e(LOG_TAG, "AudioUtil.getVolume", e);
        }
        return nVolume;
    }
    
    /**
     * Get the current volume setting of the stream.
     */
    public static int getStreamVolume()
    {
        return sManager.getStreamVolume( sStreamType );
    }
    
    public static void setAdviceVolume( int nVolume )
    {
        try {
            ServiceManager.getService().setVolume( nVolume );
        } catch (Exception e) {
            Log.e(LOG_TAG, "AudioUtil.setVolume", e);
        }
    }
    
    /**
     * Set the volume of the stream.
     */
    public static void setStreamVolume( int nVolume )
    {
        // A flags value of 0 changes the volume without showing the system volume UI or playing a
        // sound.
        sManager.setStreamVolume(sStreamType, nVolume, 0);
    }
    
    public static void setAdviceMute( boolean mute )
    {
        try {
            ServiceManager.getService().setMute( mute );
        } catch (Exception e) {
            Log.e(LOG_TAG, "AudioUtil.setAdviceMute", e);
        }
    }
    
    /**
     * Reports false when the service call fails.
     */
    public static boolean isAdviceMute() {
        boolean mute = false;
        try {
            mute = ServiceManager.getService().getMute();
        } catch (Exception e) {
            Log.e(LOG_TAG, "AudioUtil.isAdviceMute", e);
        }

        return mute;
    }

    /**
     * Transient loss mutes advice, and a duckable loss leaves it playing. Gain restores full
     * volume and unmutes. Permanent loss abandons focus, which also resets the volume to 100, and
     * then mutes. Any other focus code is ignored.
     */
    private static void focusChanged( int focus )
    {
        if ( focus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT )
        {
            setAdviceMute(true);
        }
        else if ( focus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK )
        {
            // advice volume is left unchanged while ducking
        }
        else if ( focus == AudioManager.AUDIOFOCUS_GAIN )
        {
            setAdviceVolume( MAX_ADVICE_VOLUME );
            setAdviceMute(false);
        }
        else if ( focus == AudioManager.AUDIOFOCUS_LOSS )
        {
            releaseAudioFocus();
            setAdviceMute(true);
        }
    }
}
