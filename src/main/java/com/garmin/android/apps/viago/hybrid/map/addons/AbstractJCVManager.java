package com.garmin.android.apps.viago.hybrid.map.addons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractJCVManager {

    /**
     * A listener used to get notifications about JCV updates
     */
    public interface JCVUpdateListener {
        /**
         * Signal that the JCV is on the screen
         * @param notification is the navigation information used to display the jcv
         */
        void showJCV(Object notification);

        /**
         * Signal that the JCV has been hidden from the screen
         */
        void hideJCV();
    }

    /**
     * Static, so every JCV manager instance shares these listeners. They survive replacing the
     * manager, and cleanUp on any instance clears them for all.
     */
    protected static List<JCVUpdateListener> mJCVListeners = Collections.synchronizedList(
            new ArrayList<JCVUpdateListener>(1));
    
    protected AtomicBoolean mJcvShowing;

    protected Object mNotification;
    
    public AbstractJCVManager() {
        mJcvShowing = new AtomicBoolean(false);
    }

    public abstract void start();

    public abstract void stop();

    public void userDismissed() {
        hideJCV();
    }

    /**
     * @return true if JCV is being displayed
     */
    public boolean isJCVShowing() {
        // Locks on this so the read is ordered with showJCV and hideJCV on the same instance.
        synchronized (this) {
            return mJcvShowing.get();
        }
    }


    /**
     * @return the last notification displayed if any.
     */
    public Object getLastNotification() {
        synchronized (this) {
            return mNotification;
        }
    }
    
    public void cleanUp() {
        synchronized (this) {
            mJCVListeners.clear();
            mNotification = null;
        }
    }

    public void registeListener(JCVUpdateListener listener) {
        synchronized (this) {
            mJCVListeners.add(listener);
        }
    }

    public void unregisterListener(JCVUpdateListener listener) {
        synchronized (this) {
            mJCVListeners.remove(listener);
        }
    }

    /**
     * The notification and showing flag are stored before notifying, so a listener that calls
     * isJCVShowing or getLastNotification sees the new state.
     */
    public void showJCV(Object notification) {
        synchronized (this) {
            // Set JCV as drawn on screen
            mNotification = notification;
            mJcvShowing.set(true);
            
            for (JCVUpdateListener listener : mJCVListeners) {
                listener.showJCV(notification);
            }
        }
    }

    /**
     * Clears the stored notification, so getLastNotification returns null after a hide.
     */
    public void hideJCV() {
        synchronized (this) {
            mNotification = null;
            mJcvShowing.set(false);
            
            for (JCVUpdateListener listener : mJCVListeners) {
                listener.hideJCV();
            }
        }
    }

    public static final double LANDSCAPE_JCV_WIDTH_RATIO = 0.37;
}
