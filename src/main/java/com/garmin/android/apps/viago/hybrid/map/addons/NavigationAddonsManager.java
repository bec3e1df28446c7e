/*
 * Owns the ALG manager and the current JCV manager and switches them between onboard and offboard
 * navigation. Each mode change first clears HUD and traffic-on-route data, then stops the add-ons
 * of the other mode and starts those of the new one. The ALG manager is created once and kept
 * (cleanUp only stops it), while a fresh JCV manager is built at each start; JCV listeners are
 * kept in a static list, so they survive the replacement.
 */
package com.garmin.android.apps.viago.hybrid.map.addons;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.objs.GarminServiceException;

/**
 * This class holds the navigation add-on objects (ALG, JCV).
 */
public class NavigationAddonsManager {
	
    private static final String LOG_TAG = NavigationAddonsManager.class.getSimpleName();
    
    private ActiveLaneAssistantManager mAlg;
    private AbstractJCVManager mJCV;
    
    /**
     * Entering onboard navigation stops any offboard JCV before the onboard add-ons start.
     */
    public void onOnboardCarNavig(Context context) {
        clearTrafficData();
        clearOffb();
        initOnb(context);
    }
    
    /**
     * Leaving onboard for offboard does not suppress ALG in the core, unlike
     * onStopOnboardCarNavigAddons.
     */
    public void onOffboardNavig() {
        clearTrafficData();
        clearOnb(false);
        initOffb();
    }
    
    public void onStopOnboardCarNavigAddons() {
        clearTrafficData();
        clearOnb(true);
    }
    
    public void onStopOffboardNavigAddons() {
        clearTrafficData();
        clearOffb();
    }
    
	/**
	 * When the flag is true, ALG is suppressed in the core before the managers stop, so the core
	 * stops offering it while no handler listens.
	 */
	public void clearOnb(boolean shouldSupppessAlg) {
        synchronized (this) {
            Log.d(LOG_TAG, " .clearOnb():");
            
            if (shouldSupppessAlg) {
                try {
                    NavigationManager.suppressAlg();
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }
            }
            
            if (mAlg != null) {
                mAlg.stop();
            }
            
            if (mJCV != null) {
                mJCV.stop();
            }
        }
    }
    
    public void clearOffb() {
        synchronized (this) {
            Log.d(LOG_TAG, " .clearOffb():");

            if (mJCV != null) {
                mJCV.stop();
            }
        }
    }
    
    /**
     * The ALG manager is only stopped and kept, while the JCV manager is also emptied of listeners
     * and dropped, so the next getter call or init creates a new one.
     */
    public void cleanUp() {
        synchronized (this) {
            Log.d(LOG_TAG, " .cleanUp():");
            
            if (mAlg != null) {
            	mAlg.stop();
            }
            
            if (mJCV != null) {
            	mJCV.stop();
            	mJCV.cleanUp();
            	mJCV = null;
            }
        }
    }
    
    private void initOnb(Context context) {
        synchronized (this) {
            // The ALG manager is reused across sessions; start refreshes its availability and
            // re-registers its core handler.
            if (mAlg == null) {
                mAlg = new ActiveLaneAssistantManager();
            }
            
            mAlg.start(context);
            
            // A new onboard JCV manager replaces the previous one each time; its start registers
            // its own core handler and nav info listener.
            mJCV = new OnboardJCVManager();
            mJCV.start();
        }
    }
    
    private void initOffb() {
        synchronized (this) {
            mJCV = new OffboardJCVManager();
            mJCV.start();
        }
    }
    
	/**
	 * @return a ActiveLaneAssistantManager object reference
	 */
    public ActiveLaneAssistantManager getAlgManager() {
        // Lazily creates the ALG manager, so callers always get a non-null instance.
        synchronized (this) {
            if (mAlg == null) {
                mAlg = new ActiveLaneAssistantManager();
            }
            
            return mAlg;
        }
    }
    
    /**
     * @return a {@link AbstractJCVManager} reference.
     */
    public AbstractJCVManager getJCVManager() {
        // Lazily creates an onboard JCV manager but does not start it, so it receives no core
        // events until an init runs.
        synchronized (this) {
            if (mJCV == null) {
                mJCV = new OnboardJCVManager();
            }
            
            return mJCV;
        }
    }
    
    private void clearTrafficData() {
    	ViagoSingleton.getInstance().getHudManager().clearHUD();
    	if (ViagoSingleton.getInstance().isTrafficFeatureAvailable()) {
    		ViagoSingleton.getInstance().getTrafficManager().resetTrafficOnRoute();
    		ViagoSingleton.getInstance().getTrafficManager().resetNewTrafficOnRoute();
    	}
    }
}
