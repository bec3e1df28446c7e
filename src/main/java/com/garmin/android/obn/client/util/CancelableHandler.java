/*
 * Extends Handler so that one cancel() call stops all further delivery. Messages and posted
 * callbacks that are still queued, or sent later, are dropped when they reach dispatchMessage
 * instead of being run.
 */
package com.garmin.android.obn.client.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A handler for asynchronous message processing whose message processing can be stopped.
 *  
 */
public class CancelableHandler extends Handler {
    /**
     * Starts true and is only ever cleared, so cancelling cannot be undone. Because it is atomic,
     * cancel() may be called from any thread while the looper thread is reading it.
     */
    private final AtomicBoolean mIsRunning = new AtomicBoolean(true);
    
    /**
     * Constructor.
     */
    public CancelableHandler() {
        super();
    }

    
    /**
     * Constructor.
     */
    public CancelableHandler(Handler.Callback callback) {
        super(callback);
    }

    
    /**
     * Constructor.
     */
    public CancelableHandler(Looper looper) {
        super(looper);
    }

    
    /**
     * Constructor.
     */
    public CancelableHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
    
    
    /**
     * Cancels the processing of messages by this handler.
     */
    public void cancel() {
    	mIsRunning.set(false);
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (mIsRunning.get()) {
            super.handleMessage(msg);
        }
    }
    
    @Override
    public void dispatchMessage(Message msg) {
        if (mIsRunning.get()) {
            super.dispatchMessage(msg);
        }
    }
}
