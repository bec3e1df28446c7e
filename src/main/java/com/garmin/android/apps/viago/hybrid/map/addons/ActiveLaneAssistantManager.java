/*
 * Bridges the navigation core's active lane guidance (ALG) to the app's display listeners. start()
 * registers a local settings receiver and, when the lane guidance feature setting is on, restores
 * ALG in the core and subscribes to the core's ALG-displayed event; stop() undoes both. Each core
 * event, or a call from the JCV manager, goes through newALGCommand, which either calls into the
 * core or hands the command to the listeners. A show request is not sent at once: it is stored in
 * mCommand and delivered on each following nav info change, so the ALG display follows navigation
 * updates.
 */
package com.garmin.android.apps.viago.hybrid.map.addons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.hybrid.NavInfoManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.EventHandler;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.settings.FeatureLockSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ActiveLaneAssistantManager implements NavInfoManager.NavInfoChageListener {
    
    /**
     * The integer taken from the core's ALG-displayed event is passed straight to newALGCommand,
     * so these values are matched against what the core sends; any other value is ignored by the
     * switch.
     */
    public static final int ALG_HIDE = 0;
    public static final int ALG_SHOW = 1;
    public static final int ALG_DISMISS = 4;
    public static final int ALG_BROWSE_MAP = 5;
    public static final int ALG_RESTORE_FROM_BROWSE_MAP = 6;
    public static final String ACTION_ALG_SETTINGS_CHANGE = "ACTION_ALG_SETTINGS_CHANGE";
    
    private static final String LOG_TAG = ActiveLaneAssistantManager.class.getSimpleName();
    
    /**
     * Share of the map dimension that the ALG view takes, used by all four size helpers.
     */
    private static final double ALG_SIZE_RATIO_TO_SCREEN = 0.30;
    
    /**
     * Set by a dismiss command and cleared by each new ALG-displayed event from the core; while
     * set, showALG sends nothing to listeners.
     */
    private AtomicBoolean mAlgDissmissed = new AtomicBoolean(false);
    
    private AtomicBoolean mIsBrowseMapState = new AtomicBoolean(false);
    
    private AtomicBoolean mIsAlgAvailable = new AtomicBoolean(false);
    
    /**
     * Last show/hide decision; onNavInfoChanged reads it on every navigation update to choose
     * between showALG and re-sending the command.
     */
    private AtomicInteger mCommand = new AtomicInteger(ALG_HIDE);
    
    /**
     * Guards the listener list for add, remove and iteration, so no listener is added or removed
     * while a command is being delivered.
     */
    private Object mLock = new Object();
    
    /**
     * Changed only by compareAndSet, so the core handler is registered or unregistered once per
     * start/stop cycle, even when start is called again by the settings receiver.
     */
    private AtomicBoolean mIsRunning = new AtomicBoolean(false);

    private List<ALGUpdateListener> mALGListeners = Collections
            .synchronizedList(new ArrayList<ALGUpdateListener>());

    /**
     * Built during field initialization, so the handler object exists before the first start and
     * the same instance is later unregistered.
     */
    private EventHandler mEventHandler = getNavigationEventHandler();

    /**
     * Set while onboard navigation runs; the settings screen's lane guidance toggle is heard then.
     */
    private Context mAppContext;

    private final BroadcastReceiver mSettingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The lane guidance setting was toggled: follow it.
            if (isAlgAvailable(context)) {
                start(context);
            } else if (mIsRunning.compareAndSet(true, false)) {
                unregisterNavigationEventHandler();
                hideALG();
            }
        }
    };
    
    public interface ALGUpdateListener {
        void showALG();
        void newALGCommand(int command);
    }
    
    /**
     * Register a listener that listens for ALG updates
     * @param listener - a Class Implementing the ALGUpdateListener interface
     */
    public void registeListener(ALGUpdateListener listener) {
        synchronized (mLock) {
            mALGListeners.add(listener);
        }
    }
    
    public void unregisterListener(ALGUpdateListener listener) {
        synchronized (mLock) {
            mALGListeners.remove(listener);
        }
    }

    public void start(Context context) {
        Log.d(LOG_TAG, " .start():");
        // The receiver is registered only once; stop sets mAppContext back to null so the next
        // start registers it again.
        if (mAppContext == null) {
            mAppContext = context.getApplicationContext();
            LocalBroadcastManager.getInstance(mAppContext).registerReceiver(mSettingsReceiver,
                    new IntentFilter(ACTION_ALG_SETTINGS_CHANGE));
        }
        
        // isAlgAvailable is evaluated first and also refreshes mIsAlgAvailable, which
        // canDisplayAlg later reads.
        if (isAlgAvailable(context) && mIsRunning.compareAndSet(false, true)) {
            try {
                NavigationManager.restoreAlg();
            } catch (GarminServiceException e) {
                e.printStackTrace();
            }
            registerNavigationEventHandler();
        }
    }

    public void stop() {
        Log.d(LOG_TAG, " .stop():");
        // Unregistering the receiver first means a settings change arriving after stop can no
        // longer restart the manager.
        if (mAppContext != null) {
            LocalBroadcastManager.getInstance(mAppContext).unregisterReceiver(mSettingsReceiver);
            mAppContext = null;
        }
        
        if (mIsRunning.compareAndSet(true, false)) {
            // Clearing the availability flag makes canDisplayAlg return false until the next start
            // or availability check, so the JCV manager will not yield to ALG.
            mIsAlgAvailable.set(false);
            unregisterNavigationEventHandler();
            ViagoSingleton.getInstance().getNavInfoManager().removeNavInfoChageListener(this);
        }
    }

    public static int getALGMaskHeight(int mapviewHeight, int displayHeight) {
        // displayHeight cancels out, so the result is 30% of the map view height, e.g.
        // mapviewHeight 1000 gives 300; if displayHeight is 0 the double result is NaN, which the
        // int cast turns into 0.
        int height = (int) ((ALG_SIZE_RATIO_TO_SCREEN * displayHeight * mapviewHeight) / displayHeight);
        Log.d("ActiveLaneAssistantDelegate", ".getALGMaskHeight(): " + height);
        return height;
    }

    public static int getALGHeight(int displayHeight, Point coreMapSize) {
        int height = 0;

        if (coreMapSize != null) {
            // Same 30% rule applied to the core map height, e.g. coreMapSize.y 800 gives 240; a
            // null size gives 0.
            height = (int) ((ALG_SIZE_RATIO_TO_SCREEN * displayHeight * coreMapSize.y) / displayHeight);
        }

        return height;
    }

    public static int getALGMaskWidth(int mapviewWidth, int displayWidth) {
        // Width counterpart of getALGMaskHeight, e.g. mapviewWidth 1280 gives 384.
        int width = (int) ((ALG_SIZE_RATIO_TO_SCREEN * displayWidth * mapviewWidth) / displayWidth);
        Log.d("ActiveLaneAssistantDelegate", ".getALGMaskHeight(): " + width);
        return width;
    }

    public static int getALGWidth(int displayWidth, Point coreMapSize) {
        int height = 0;

        if (coreMapSize != null) {
            // Core map width times 0.30, e.g. coreMapSize.x 1280 gives 384; a null size gives 0.
            height = (int) ((ALG_SIZE_RATIO_TO_SCREEN * displayWidth * coreMapSize.x) / displayWidth);
        }

        return height;
    }
    
    public void dismissALG() {
        newALGCommand(ALG_DISMISS);
    }
    
    public void suspendALG() {
        newALGCommand(ALG_BROWSE_MAP);
    }
    
    public void restoreALG() {
        newALGCommand(ALG_RESTORE_FROM_BROWSE_MAP);
    }
    
    /**
     * Reads the feature setting on each call and caches it in mIsAlgAvailable as a side effect.
     */
    private boolean isAlgAvailable(Context context) {
        mIsAlgAvailable.set(FeatureLockSettings.ActiveLaneGuidanceSetting.get(context));
        return mIsAlgAvailable.get();
    }
    
    public boolean isALGDissmissed() {
        return mAlgDissmissed.get();
    }
    
    /**
     * Returns false when the setting is off or the core call throws; otherwise it reports the
     * core's own active flag.
     */
    public boolean isALGShowing(Context context) {
        boolean isShowingAlg = false;
        
        if (isAlgAvailable(context)) {
            try {
                isShowingAlg = NavigationManager.getAlgActive();
            } catch (GarminServiceException e) {
                e.printStackTrace();
            }
        }
        
        return isShowingAlg;
    }
    
    public boolean canDisplayAlg(int routeWaypointIndex) {
        boolean canDisplayAlg = false;
        try {
            // Uses the cached availability flag, so the answer depends on the last start or
            // availability check; a core failure yields false.
            canDisplayAlg = mIsAlgAvailable.get() && NavigationManager.hasAlg(routeWaypointIndex);
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
                
        return canDisplayAlg;
    }
    
    public void newALGCommand(int command) {
        Log.d("ActiveLaneAssistantDelegate", ".newALGCommand(): " + command);
        
        // Commands are dropped unless the manager is running and mIsBrowseMapState is false.
        if (mIsRunning.get() && !mIsBrowseMapState.get()){
            Log.d("ActiveLaneAssistantDelegate", ".newALGCommand(): not in browse map mode !!!");
            switch(command) {
            case ALG_SHOW:
                handleShowALGCommand();
                break;
            case ALG_HIDE:
                hideALG();
                break;
            // Dismiss and the browse-map pair only call into the core; listeners hear about the
            // change through the core's next ALG event.
            case ALG_DISMISS:
                try {
                    NavigationManager.dismissAlg();
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }
                // Blocks showALG until the core sends a new ALG-displayed event.
                mAlgDissmissed.set(true);
                break;
            case ALG_BROWSE_MAP:
                try {
                    NavigationManager.suppressAlg();
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }
                break;
            case ALG_RESTORE_FROM_BROWSE_MAP:
                try {
                    NavigationManager.restoreAlg();
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * The JCV takes priority: while it is showing, a show request turns into a hide.
     */
    private void handleShowALGCommand() {
        NavigationAddonsManager addonsManager = ViagoSingleton.getInstance()
                .getNavigationAddonsManager();
        
        AbstractJCVManager jcvManager = addonsManager.getJCVManager();
        
        // Showing is deferred: the command is stored and this manager subscribes to nav info, so
        // listeners get showALG on the next navigation update.
        if (jcvManager != null && !jcvManager.isJCVShowing()) {
            mCommand.set(ALG_SHOW);
            ViagoSingleton.getInstance().getNavInfoManager()
                    .addNavInfoChageListener(this);
        } else {
            hideALG();
        }
    }

    /**
     * Unsubscribing stops the per-update delivery, then listeners are told to hide immediately.
     */
    private void hideALG() {
        ViagoSingleton.getInstance().getNavInfoManager()
                .removeNavInfoChageListener(this);
        mCommand.set(ALG_HIDE);
        sendCommand(ALG_HIDE);
    }
    
    private void sendCommand(int command) {
        Log.d("ActiveLaneAssistantDelegate", ".hideALG(): ");
        
        // Same lock as registration, so the loop sees a stable list.
        synchronized (mLock) {
            for (ALGUpdateListener listener : mALGListeners) {
                listener.newALGCommand(command);
            }
        }
    }
    
    private void showALG() {
        Log.d("ActiveLaneAssistantDelegate", ".showALG(): ");
        synchronized (mLock) {
            // A dismissed ALG stays hidden even while mCommand is still ALG_SHOW.
            if (!mAlgDissmissed.get()) {
                for (ALGUpdateListener listener : mALGListeners) {
                    listener.showALG();
                }
            }
        }
    }
    
    private void registerNavigationEventHandler() {
        Log.d(LOG_TAG, " .registerNavigationEventHandler():");
        
        GalEventManager.registerHandler(mEventHandler);
    }
    
    private void unregisterNavigationEventHandler() {
        Log.d(LOG_TAG, " .unregisterNavigationEventHandler():");
        
        GalEventManager.unregisterHandler(mEventHandler);
    }
    
    private EventHandler getNavigationEventHandler() {
        return new EventHandler(
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Runs on the main looper, so commands from the core reach listeners on
                        // the UI thread.
                        Event.Type eventType = GalEventManager.getEvent(msg.what);
                        
                        switch (eventType) {
                        case TYPE_ALG_DISPLAYED:
                            Bundle bundle = msg.getData();
                            
                            if( bundle != null ) {
                                Event event = (Event) bundle.getParcelable("event");
                                int algFlag = event.getIntData();
                                Log.d("ActiveLaneAssistantDelegate.getNavigationEventHandler().new Handler() {...}", ".handleMessage(): Message From Core :) + " + algFlag);
                                
                                // A new display from the core lifts an earlier user dismissal
                                // before the command is applied.
                                mAlgDissmissed.set(false);
                                newALGCommand(algFlag);
                            }

                        // The ALG case falls through to here, which only breaks.
                        default:
                            break;
                        }
                    }
                }
               , Event.Type.TYPE_ALG_DISPLAYED);
    }

    @Override
    public void onNavInfoChanged(AbstractNavInfo navInfo) {
        // ALG_SHOW re-sends showALG on every navigation update; every other stored value is
        // forwarded to listeners as a command.
        switch (mCommand.get()) {
        case ALG_SHOW:
            showALG();
            break;
        case ALG_DISMISS:
        case ALG_HIDE:
        default:
            sendCommand(mCommand.get());
            break;
        }
    }
}
