package com.garmin.android.apps.viago.hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.map.OffboardNavInfo;
import com.garmin.android.apps.viago.hybrid.map.OnboardNavInfo;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.jni.SignpostManager;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * High level management and container class for NavInfo related classes.
 * <p/>
 * This class contains methods used for calling NavInfo methods in offboard/onboard/core.
 */
public class NavInfoManager {
    protected final static String LOGTAG = NavInfoManager.class.getSimpleName();

    public interface NavInfoChageListener {
        void onNavInfoChanged(AbstractNavInfo navInfo);
    }

    /**
     * Poll interval in milliseconds for refreshing nav info and notifying listeners. It is also
     * the delay before the first tick.
     */
    private static final long NAV_UPDATE_RATE = 1000;

    private AbstractNavInfo mNavInfo;

    /**
     * Copy-on-write lets listeners be added or removed while the handler thread iterates over
     * them.
     */
    private final CopyOnWriteArraySet<NavInfoChageListener> mListeners =
            new CopyOnWriteArraySet<NavInfoChageListener>();

    private Handler mHandler;
    private HandlerThread mHandlerThread;

    private OffboardNavInfo mOffboardNavInfo;
    private OnboardNavInfo mOnboardNavInfo;
    /**
     * mHasPendingCalculation is only read or written inside synchronized blocks on this object.
     */
    private boolean mHasPendingCalculation = false;
    private boolean mOnboardCoreInitialized = false;

    private Context mContext;

    public NavInfoManager(Context context) {
        mContext = context;

        // register startupReceiver to get notified of NavClient startup
        IntentFilter localFilter = new IntentFilter(
                "ActivityIntentKeys.STARTUP_COMPLETED_ACTION");

        // The receiver unregisters itself after the first startup broadcast. Until then, onboard
        // nav info is created but never filled from core.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(startupReceiver, localFilter);
    }


    /**
     * Adds a Nav info update listener to get notified about data changes.
     *
     * @param listener the listener to add
     */
    public void addNavInfoChageListener(NavInfoChageListener listener) {
        // The timer starts with the first listener and stops only in stopNavInfoUpdates. Removing
        // the last listener leaves it polling.
        if (mHandler == null) {
            initTimer();
        }
        mListeners.add(listener);
    }

    /**
     * Removes a Nav info update listener.
     *
     * @param listener the listener to remove
     */
    public void removeNavInfoChageListener(NavInfoChageListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Stops notifying listeners of updates and removes all listeners.
     */
    public void stopNavInfoUpdates() {
        // After this call, the next listener added starts a new thread, and both nav info objects
        // are recreated lazily on its first tick.
        stopTimer();
        mListeners.clear();

        if (mOffboardNavInfo != null) {
            mOffboardNavInfo.onDestroy();
            mOffboardNavInfo = null;
        }

        if (mOnboardNavInfo != null) {
            mOnboardNavInfo.onDestroy();
            mOnboardNavInfo = null;
        }
    }

    /**
     * @return the current (onboard or offboard) nav info class.
     */
    public AbstractNavInfo getCurrentNavInfo() {
        return mNavInfo;
    }

    /**
     * @return the current onboard nav info class.
     */
    public OnboardNavInfo getCurrentOnboardNavInfo() {
        return mOnboardNavInfo;
    }

    /**
     * @return the current offboard nav info class.
     */
    public OffboardNavInfo getCurrentOffboardNavInfo() {
        return mOffboardNavInfo;
    }

    private void stopTimer() {
        Log.d(LOGTAG, "stop timer");
        if (mHandler != null) {
            // Drops the pending tick. quit ends the looper once any running message has finished.
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread.interrupt();
        }

        // Clearing mHandler also keeps a tick that is already running from rescheduling itself.
        mHandlerThread = null;
        mHandler = null;
    }

    private void initTimer() {
        Log.d(LOGTAG, "init timer");
        mHandlerThread = new HandlerThread(LOGTAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Offboard info is used while offboard navigation or calculation is active;
                // otherwise onboard info is used. Both objects persist across switches until
                // stopNavInfoUpdates.
                if (NavigationUtils.isOffboardNavigation() || NavigationUtils.isOffboardCalculating()) {
                    if (mOffboardNavInfo == null) {
                        mOffboardNavInfo = new OffboardNavInfo(mContext);
                    }
                    mNavInfo = mOffboardNavInfo;
                } else {
                    if (mOnboardNavInfo == null) {
                        mOnboardNavInfo = new OnboardNavInfo(mContext);
                    }

                    // Core is queried only after startup has completed. A failure is logged and
                    // the tick continues with whatever the onboard object already holds.
                    if (mOnboardCoreInitialized) {
                        try {
                            mOnboardNavInfo.setNavInfoFromOnboardCore(NavigationManager.getNavInfo());
                            mOnboardNavInfo.setSignpostFromOnboardCore(SignpostManager.getSignpost());

                        } catch (Exception e) {
                            Log.d(LOGTAG, "updateNavState", e);
                        }
                    }

                    mNavInfo = mOnboardNavInfo;
                }


                // A pending start becomes a single traffic-probe toggle on the first tick that
                // sees navigation running. The flag is cleared so the toggle happens once per
                // start.
                synchronized (NavInfoManager.this) {
                    if (mHasPendingCalculation && NavigationUtils.isNavigating()) {
                        mHasPendingCalculation = false;
                        onGuidanceStarted();
                    }
                }


                // Listeners are called on the handler thread, not the main thread.
                for (NavInfoChageListener listener : mListeners) {
                    listener.onNavInfoChanged(mNavInfo);
                }

                Handler handler = mHandler;
                if (handler != null) {
                    handler.postDelayed(this, NAV_UPDATE_RATE);
                }
            }
        }, NAV_UPDATE_RATE);
    }

    private BroadcastReceiver startupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ActivityIntentKeys.STARTUP_COMPLETED_ACTION".equals(intent.getAction())) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(startupReceiver);
                mOnboardCoreInitialized = true;
            }
        }
    };

    /**
     * Method called from onboard map fragment when it is started. Resumes core navigation
     * requests.
     */
    public void onOnboardMapFragmentStarted() {
        com.garmin.android.framework.garminonline.Log.d(LOGTAG, " .onOnboardMapFragmentStarted(): ");

        synchronized (this) {
            NavigationUtils.suspendCoreNavigationRequests(false);
        }
    }

    /**
     * Method called from offboard map fragment when it is started. Suspends core navigation
     * requests.
     */
    public void onOffboardMapFragmentStarted() {
        com.garmin.android.framework.garminonline.Log.d(LOGTAG, " .onOffboardMapFragmentStarted(): ");

        synchronized (this) {
            NavigationUtils.suspendCoreNavigationRequests(true);
        }
    }

    /**
     * Method called when offboard calculation was started. Suspends core navigation requests and
     * marks a calculation as pending.
     */
    public void onOffboardNavigationStarted() {
        com.garmin.android.framework.garminonline.Log.d(LOGTAG, " .onOffboardNavigationStarted(): ");

        synchronized (this) {
            NavigationUtils.suspendCoreNavigationRequests(true);
            // Arms the traffic-probe toggle for the first tick that observes navigation.
            mHasPendingCalculation = true;
        }

        ViagoSingleton.getInstance().getNavigationAddonsManager().onOffboardNavig();

    }

    /**
     * Method called when offboard guidance was stopped. Stops the offboard navigation addons and
     * disables the traffic probe.
     */
    public void onOffboardNavigationStopped() {
        com.garmin.android.framework.garminonline.Log.d(LOGTAG, " .onOffboardNavigationStopped(): ");

        ViagoSingleton.getInstance().getNavigationAddonsManager().onStopOffboardNavigAddons();
        SettingsManager.disableTrafficProbe(mContext);

        // Clearing the flag keeps a calculation that never reached navigation from toggling the
        // probe later.
        synchronized (this) {
            mHasPendingCalculation = false;
        }

    }

    /**
     * Method called when onboard car guidance was started.
     * <p/>
     * Note: this will not change the onboard gudiance state in core
     */
    public void onOnboardCarNavigationStarted(Context context) {
        com.garmin.android.framework.garminonline.Log.d(LOGTAG, " .onOnboardCarNavigationStarted(): ");

        synchronized (this) {
            NavigationUtils.suspendCoreNavigationRequests(false);
            mHasPendingCalculation = true;
        }

        ViagoSingleton.getInstance().getNavigationAddonsManager().onOnboardCarNavig(context);

    }

    /**
     * Method called when onboard pedestrian guidance was started. Pauses core GCS requests.
     * <p/>
     * Note: this will not change the onboard gudiance state in core
     */
    public void onOnboardPedestrianNavigationStarted() {
        com.garmin.android.framework.garminonline.Log.d(LOGTAG, " .onOnboardPedestrianNavigationStarted(): ");

        // Pedestrian guidance pauses GCS requests instead of resuming navigation requests.
        // onOnboardNavigationStopped resumes both.
        synchronized (this) {
            NavigationUtils.pauseCoreGcsRequests();
            mHasPendingCalculation = true;
        }

        ViagoSingleton.getInstance().getNavigationAddonsManager().onStopOnboardCarNavigAddons();
    }

    /**
     * Method called after garmin onboard navigation has stopped. This will resume all default
     * onboard requests.
     */
    public void onOnboardNavigationStopped() {
        com.garmin.android.framework.garminonline.Log.d(LOGTAG, " .onOnboardNavigationStopped(): ");

        synchronized (this) {
            NavigationUtils.resumeCoreGcsRequests();
            NavigationUtils.suspendCoreNavigationRequests(false);
            mHasPendingCalculation = false;
        }

        ViagoSingleton.getInstance().getNavigationAddonsManager().onStopOnboardCarNavigAddons();
        SettingsManager.disableTrafficProbe(mContext);
    }

    private void onGuidanceStarted() {
        // Runs at most once per armed start, from the handler thread.
        SettingsManager.toggleTrafficProbe(mContext);
    }
}
