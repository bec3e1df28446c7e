package com.garmin.android.obn.client.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garmin.android.framework.garminonline.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A thread safe container of results that automatically notifies listeners of new results. This object is thread safe, and all
 * listeners are notified on the main application thread via a {@link Handler}.
 * 
 * <br><br><b>WARNING:</b> listeners are notified when results are added, NOT when results are removed.
 * 
 * @param <T> The type of result that is contained by this object.
 */
public class AsyncResults<T> {
    private final static int MESSAGE_NEW_RESULTS = 1;
    
    private Handler mHandler = new ResultHandler();
    private ArrayList<T> mResults;
    private ArrayList<AsyncResultsListener<T>> mListeners;
    private Class<T> mClazz;
    
    
    /**
     * Constructor.
     * 
     * @param clazz The type of the result that will be contained by this container.
     */
    public AsyncResults(final Class<T> clazz) {
        mClazz = clazz;
        mResults = new ArrayList<T>();
        mListeners = new ArrayList<AsyncResultsListener<T>>();
    }

    
    /**
     * Adds a new result automatically notifying all listeners.
     * 
     * @param result New result to add.
     */
    public void addResult(final T result) {
        Log.v("GAL", "ResultContainer.addResult(" + result + ")");
        @SuppressWarnings("unchecked")
        T[] results = (T[]) Array.newInstance(mClazz, 1);
        results[0] = result;
        
        synchronized (this) {
            // The result is stored before the message is posted, so a listener that reads size()
            // or get() during notification already sees it.
            mResults.add(result);
        }
        
        // Dispatch the result to each listener on the main thread
        mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_NEW_RESULTS, results));
    }
    
    
    /**
     * Adds an array of new results automatically notifying all listeners.
     * 
     * @param results Array of new results to add.
     */
    public void addResults(final T[] results) {
        Log.v("GAL", "ResultContainer.addResults( " + results + ")");
        synchronized (this) {
            for (T result : results) {
                mResults.add(result);
            }
        }
        
        // Dispatch the results to each listener on the main thread
        mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_NEW_RESULTS, results));
    }
    

    /**
     * Adds a collection of new results automatically notifying all listeners.
     * 
     * @param results Collection of new results to add.
     */
    public void addResults(final Collection<? extends T> results) {
        Log.v("GAL", "ResultContainer.addResults(" + results + ")");
        synchronized (this) {
            mResults.addAll(results);
        }
        
        @SuppressWarnings("unchecked")
        T[] _results = (T[]) Array.newInstance(mClazz, results.size());
        results.toArray(_results);
        
        // Dispatch the results to each listener on the main thread
        mHandler.sendMessage(mHandler.obtainMessage(MESSAGE_NEW_RESULTS, _results));
    }
    
    
    /**
     * Adds a {@link AsyncResultsListener} to this container. If the listener is already registered, then it will not be added
     * again.
     * 
     * @param aListener Listener to add.
     */
    public void addListener(final AsyncResultsListener<T> aListener) {
        synchronized (this) {
            if (!mListeners.contains(aListener)) {
                mListeners.add(aListener);
            }
        }
    }
    

    /**
     * Removes a {@link AsyncResultsListener} from this container. If the listener was never registered, then nothing happens.
     * 
     * @param aListener Listsner to remove.
     */
    public void removeListener(final AsyncResultsListener<T> aListener) {
        synchronized (this) {
            mListeners.remove(aListener);
        }
    }
    
    
    /**
     * Gets the number of results in this container.
     */
    public int size() {
        synchronized (this) {
            return mResults.size();
        }
    }
    
    
    /**
     * Gets a particular result from this container.
     * 
     * @param position Position of the results to get.
     */
    public T get(final int position) {
        synchronized (this) {
            return mResults.get(position);
        }
    }

    
    /**
     * A {@link Handler} responsible for handling all the messages.
     */
    private class ResultHandler extends Handler {
        
        // -----------------------------------------------------------------------------------------
        // Contructor
        // -----------------------------------------------------------------------------------------
        
        /**
         * Constructor.
         */
        public ResultHandler() {
            // This handler is bound to the main looper, so notification happens on the main thread
            // whichever thread built or fills this container.
            super(Looper.getMainLooper());
        }
        
        
        // -----------------------------------------------------------------------------------------
        // Handler Overridden Methods
        // -----------------------------------------------------------------------------------------
        
        /**
         * Handles the incoming messages on the main thread of the application.
         */
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MESSAGE_NEW_RESULTS: {
                    @SuppressWarnings("unchecked")
                    T[] newRsults = (T[]) msg.obj;
                    
                    // Listeners run while this container's lock is held, so background add calls
                    // wait until every listener returns. A listener may call size() or get().
                    // Adding or removing a listener from inside notifyNewResults does not affect
                    // the snapshot being iterated; it takes effect from the next message.
                    synchronized (AsyncResults.this) {
                        // Listeners are read when the message is delivered. One registered after a
                        // result was added, but before the message is handled, still receives it;
                        // one removed in between does not.
                        Iterator<AsyncResultsListener<T>> iter =
                                new ArrayList<AsyncResultsListener<T>>(AsyncResults.this.mListeners).iterator();
                        for ( ; iter.hasNext(); ) {
                            iter.next().notifyNewResults(newRsults);
                        }
                    }
                    break;
                }
                
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
