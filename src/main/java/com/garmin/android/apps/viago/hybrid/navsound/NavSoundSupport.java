package com.garmin.android.apps.viago.hybrid.navsound;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

/**
 * Provides a manager of sound samples.
 *
 */
public class NavSoundSupport implements Handler.Callback {
    
    /** The sample ID for sending the sample */
    private static final int MESSAGE_SAY_SAMPLE = 0x222;
    
    /** The Vibrator ID for sending the sample */
    private static final int MESSAGE_VIBRATE    = 0x228;

    /**
     * Handler(Callback) uses the looper of the constructing thread, so this must be built on a
     * thread with a Looper. Samples are then handled there in message order.
     */
    private final Handler mHandler = new Handler( this );
    private Context       mContext;
    
    public NavSoundSupport(Context context) {
        mContext = context;
    }
    
    /**
     * Vibrates for half a second
     */
    public void vibrate() {
        mHandler.obtainMessage( MESSAGE_VIBRATE ).sendToTarget();
    }
    
    /**
     * Says the given sample, optionally placed at the front of the queue.
     * 
     * @param sample
     * @param atFront
     */
    public void saySample( Sample sample, boolean atFront ) {
        // The public path never clears pending samples.
        saySample( sample, false, atFront );
    }
    
    /**
     * Says the given sample, optionally placed at the front of the queue, and
     * optionally clearing all incoming audio.
     * 
     * @param sample
     * @param clearQueue
     * @param atFront
     */
    private void saySample( Sample sample, boolean clearQueue, boolean atFront ) {
        if ( clearQueue ) {
            mHandler.removeMessages( MESSAGE_SAY_SAMPLE );
        }

        final Message m = mHandler.obtainMessage( MESSAGE_SAY_SAMPLE, sample );
        // Clearing has already emptied the queue, so front placement only matters when not
        // clearing.
        if ( clearQueue || !atFront ) {
            mHandler.sendMessage( m );
        }
        else {
            mHandler.sendMessageAtFrontOfQueue( m );
        }
    }

    @Override
    public boolean handleMessage( Message msg ) {
        boolean handled = true;
        if ( MESSAGE_SAY_SAMPLE == msg.what ) {
            Sample sample = (Sample) msg.obj;
            // Navigation samples are ignored here; only samples not marked as navigation sounds
            // play.
            if (!sample.getIsNavigationSound()) {
                sample.play( mContext );
            }
        }
        else if ( MESSAGE_VIBRATE == msg.what ) {
            ((Vibrator) mContext.getSystemService( Context.VIBRATOR_SERVICE )).vibrate( 500 );
        } 
        else {
            // Returning false lets the Handler's own handleMessage see unknown messages.
            handled = false;
        }

        return ( handled );
    }
}
