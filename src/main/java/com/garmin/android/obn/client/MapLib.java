/*
 * Holds the app-wide context, communication link and the managers built from them in static
 * fields, plus checks on build type, processor, Bluetooth and network. init must run first: it
 * stores the context, loads the native map library, creates the managers, starts the navigation
 * and cache services, and sets up native maps. Until then the getters return null, and the checks
 * that read the stored context cannot run.
 */
package com.garmin.android.obn.client;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garmin.android.obn.client.mpm.pois.MapLayerManager;
import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.obn.client.service.cache.MapCacheService;
import com.garmin.android.obn.client.service.nav.NavService;

/**
 *  The application interface.  This is a static class that contains application
 *  specific objects that we need to access throughout our application.
 */
public class MapLib {
    
    private static OffboardProxy sCommLink;
    private static StorageManagerProxy sStorageManager;
    private static MapLayerManager sMapLayerManager;
    private static NavigationManager sNavigationManager;
    private static Context sAppContext;
    
	public static boolean isDebugMode() {
	    // Masking the application flags with FLAG_DEBUGGABLE and comparing with zero tests only
	    // the debuggable bit from the manifest.
	    return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

    public static boolean isTelstraBuild() {
	    return getAppContext().getResources().getBoolean(R.integer.telstra_build);
	}

    public static boolean hasx86Processor() {
		// determine if we're running on an x86 platform
    	return System.getProperty("os.arch").equals("i686");
    }
    
    public static boolean hasBluetooth() {
    	// getDefaultAdapter returns null on devices without Bluetooth hardware, so this tests
    	// presence, not whether the radio is on.
    	BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	if (mBluetoothAdapter == null) {
    	    return false;
    	}
    	else {
    	    return true;
    	}
    }
    
    public static boolean hasDataConnection() {
        ConnectivityManager cm = (ConnectivityManager) sAppContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false when there is no active network at all, and true only when the active one
        // reports itself available.
        return activeNetwork != null && activeNetwork.isAvailable();
    }
    
    public static Context getAppContext() {
        return sAppContext;
    }
	
	public static void init(Context context, OffboardProxy commLink) { 
	    
	    sAppContext = context;
	    
        // load the native opengl maps library
        System.loadLibrary("opengl-maps");
        sCommLink = commLink;

        sStorageManager = commLink.getStorageManager();
        
        sNavigationManager = new NavigationManager(context);
        
        sMapLayerManager = new MapLayerManager(context);
        
        // start navigation service
        context.startService(new Intent(context, NavService.class));
        
        // start cache service
        context.startService(new Intent(context, MapCacheService.class));
        
        // Passes false for useNavsdkBackend and the screen density as the scale; for example, a
        // density of 2.0 makes native maps scale by 2.
        GarminMobileApplication.initOpenGlMaps(false, context.getResources().getDisplayMetrics().density);
    }
	
	public static StorageManagerProxy getStorageManager() {
	    
	    // If init's call returned null, the storage manager is fetched again from the link on each
	    // request until one comes back.
	    if (sStorageManager == null && sCommLink != null) {
	        sStorageManager = sCommLink.getStorageManager();
	    }
	    return sStorageManager;
	}
	
	public static MapLayerManager getMapLayerManager() {
	    return sMapLayerManager;
	}
	
	public static OffboardProxy getCommunicationLink() {
	    return sCommLink;
	}
	
	public static NavigationManager getNavigationManager() {
        return sNavigationManager;
    }
}
