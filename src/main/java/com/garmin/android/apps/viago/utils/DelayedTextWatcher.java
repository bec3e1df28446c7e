/*
 * Debounces text edits: each afterTextChanged cancels any pending callback and posts a new one to
 * the main looper after delayTime. As a result, afterTextChangedDelayed runs once, with the latest
 * Editable, after typing pauses for that long. Subclasses implement only afterTextChangedDelayed;
 * the other two TextWatcher callbacks do nothing.
 */
package com.garmin.android.apps.viago.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

abstract public class DelayedTextWatcher implements TextWatcher {

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private DelayedSearchRunnable mRunnable;
    
    private long delayTime;
    
    /**
     * 
     * @param delayTime - Time to wait before firing the {@link #afterTextChangedDelayed(Editable)} event.
     */
    public DelayedTextWatcher(long delayTime) {
        this.delayTime = delayTime;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        
        if (mRunnable != null) {
            // Cancelling the earlier runnable is what makes the watcher debounce; without it,
            // every edit would fire after its own delay.
            mHandler.removeCallbacks(mRunnable);
        }
        
        mRunnable = new DelayedSearchRunnable(s);
        // The callback runs on the main thread whatever thread called this method, because the
        // Handler is bound to the main looper.
        mHandler.postDelayed(mRunnable, delayTime);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        
    }
    
    
    /**
     * Called when text changes after a delay.
     * 
     * @see TextWatcher#afterTextChanged(Editable)
     */
    public abstract void afterTextChangedDelayed(Editable s);
    
    class DelayedSearchRunnable implements Runnable {
        
        private Editable mSearch;
        
        public DelayedSearchRunnable(Editable s) {

            mSearch = s;
        }
        
        
        @Override
        public void run() {
            afterTextChangedDelayed(mSearch);
        }
    }
}
