package com.garmin.android.obn.client;

import android.content.Context;

import java.io.File;

/**
 * Reports storage state per partition and notifies registered listeners of changes. The external
 * directory getters that take a Context may return null while external storage is not available,
 * so callers must check for null.
 */
public interface StorageManagerProxy  {
    
    /**
     * Indicates the state of the storage
     */
    enum StorageState {
        AVAILABLE,
        UNAVAILABLE,
        /**
         * A partition may pass through this state before it becomes AVAILABLE or UNAVAILABLE.
         */
        INITIALIZING
    }
    
    /**
     * An interface used by components that want to be notified of storage changes.
     * Attach a StorageStateListener with addStorageStateListener
     * to receive notifications.
     */
    interface StorageStateListener {
        /**
         * storageType is an int code; pass it to isStorageTypeExternal to learn which partition
         * changed.
         */
        void onStorageStateChanged(int storageType, StorageState state);
    }
    
    /**
     * Add a StorageStateListener to receive storage state update
     * notifications.
     */
    void addStorageStateListener(StorageStateListener listener);
    
    /**
     * Remove a StorageStateListener
     */
    void removeStorageStateListener(StorageStateListener listener);
    
    /**
     * Get the StorageState for the external storage partition
     */
    StorageState getExternalStorageState();
    
    /**
     * Get the StorageState for the internal storage partition
     */
    StorageState getInternalStorageState();
    
    /**
     * Test whether the given storage type corresponds to external or internal storage.
     */
    boolean isStorageTypeExternal(int storageType);
    
    /**
     * Get the files directory on the external storage partition used by the application.
     * @param context The application context
     * @return The directory File. May be null if the external storage is not available.
     */
    File getExternalFilesDir(Context context);
    
    /**
     * Get the cache directory on the external storage partition used by the application.
     * @param context The application context
     * @return The directory File. May be null if the external storage is not available.
     */
    File getExternalCacheDir(Context context);

    /**
     * Get the log directory on the external storage partition used by the application.
     * @param context The application context
     * @return The directory File. May be null if the external storage is not available.
     */
    File getExternalLogDir(Context context);
    
    /**
     * Get the database directory on the external storage partition used by the application.
     * @param context The application context
     * @return The directory File. May be null if the external storage is not available.
     */
    File getExternalDatabaseDir(Context context);
    
    /**
     * Unlike the per-purpose external directory getters, this takes no Context.
     */
    File getBaseExternalDir();
    
    File getExternalVehicleDirectory();
}
