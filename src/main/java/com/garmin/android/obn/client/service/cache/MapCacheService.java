/*
 * Keeps one map tile cache alive for bound clients and opens or closes its database as external
 * storage comes and goes. onCreate builds the cache, sets its starting availability from the
 * platform's external storage state, then registers with the library's storage manager.
 * onStartCommand and onBind retry that registration because the manager may not exist yet when the
 * service is created. Storage events for external storage types are passed to the cache, and
 * onDestroy unregisters.
 */
package com.garmin.android.obn.client.service.cache;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.StorageManagerProxy;

/**
 * Service for caching map tiles.
 */
public class MapCacheService extends Service implements StorageManagerProxy.StorageStateListener {
    
	
    public final static String ACTION_MAP_TILE_CACHE = "MapTileCache";
    
    private static final String TAG = MapCacheService.class.getSimpleName();
    
    private MapTileCacheImpl mMapTileCache;
    
    /**
     * Set once the listener has been added, so the repeated registration attempts add it at most
     * once.
     */
    private boolean mStorageMgrSet = false;
    
    
    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
    	
    	startListeningForStorageChanges();
    	
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, " .onCreate");
		mMapTileCache = new MapTileCacheImpl(this);
		
		setupDefaultStorageState();
		
		startListeningForStorageChanges();
	}
	
	private void setupDefaultStorageState() {
		if (mMapTileCache != null) {
			String storageState = Environment.getExternalStorageState();
			
			if (Environment.MEDIA_MOUNTED.equals(storageState)) {
				mMapTileCache.setExternalStorageAvailable(this, true);
			} else if (Environment.MEDIA_CHECKING.equals(storageState)) {
				mMapTileCache.setExternalStorageAvailable(this, false);
			} else {
				mMapTileCache.setExternalStorageAvailable(this, false);
			}
		}
	}
	
	private void startListeningForStorageChanges() {
		if (!mStorageMgrSet && MapLib.getStorageManager() != null) {
	    	
	    	// Register only once, as soon as a StorageManager is available
	    	mStorageMgrSet = true;
	    	MapLib.getStorageManager().addStorageStateListener(this);
	    } 
	}	

	@Override
	public void onDestroy() {
    	Log.d(TAG, " .onDestroy");
    	StorageManagerProxy stMgr = MapLib.getStorageManager();
    	// Removes the listener only if this instance actually added it.
    	if (stMgr != null && mStorageMgrSet) {
    		stMgr.removeStorageStateListener(this);
    	}
    	
    	mStorageMgrSet = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, " .onBind  cache is : " + (mMapTileCache == null ? " NULL " : " INITED "));
		startListeningForStorageChanges();
		
		final String action = intent.getAction();
        // Only this action returns the cache binder itself; any other action gets null.
        if(ACTION_MAP_TILE_CACHE.equals(action)) {
            return mMapTileCache;
        }
        return null;
	}

	@Override
	public void onStorageStateChanged(int storageType, StorageManagerProxy.StorageState state) {
		StorageManagerProxy stMgr = MapLib.getStorageManager();
    	if (stMgr != null && stMgr.isStorageTypeExternal(storageType)) {
    		// Any state other than AVAILABLE closes the cache's database; AVAILABLE opens it.
    		boolean available = (state == StorageManagerProxy.StorageState.AVAILABLE);
    		mMapTileCache.setExternalStorageAvailable(this, available);
		}
	}

}
