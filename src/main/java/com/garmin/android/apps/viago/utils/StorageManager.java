/*
 * Tracks whether external storage is mounted and hands out directory paths for app data. The
 * constructor reads the current mount state from Environment, then registers the object as a
 * broadcast receiver for media events. Each event in onReceive is mapped to a StorageState, stored
 * atomically, and pushed to every registered listener. A new listener is immediately told the
 * current internal and external states. The directory getters build paths under
 * FilePathConstants.GARMIN_DIR, and the subdirectory variants create missing folders on the way.
 */
package com.garmin.android.apps.viago.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.garmin.android.apps.viago.utils.ViagoConstants.FilePathConstants;
import com.garmin.android.obn.client.StorageManagerProxy;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

public final class StorageManager extends BroadcastReceiver implements StorageManagerProxy
{

    public static final int MEDIA_AVAILABLE = 1;
    public static final int MEDIA_UNAVAILABLE = 2;
    public static final int MEDIA_CHECKING = 3;
    /**
     * Passed as the first argument to onStorageStateChanged so listeners can tell which storage a
     * state refers to; isStorageTypeExternal tests against the external value.
     */
    public static final int STORAGE_TYPE_INTERNAL = 0;
    public static final int STORAGE_TYPE_EXTERNAL = 1;

    /**
     * Holds the application context rather than the caller's, so the broadcast registration is not
     * tied to an activity's lifetime.
     */
    private final Context mContext;
    /**
     * A set, so adding the same listener twice keeps one entry; every access synchronizes on the
     * set itself.
     */
    private final HashSet<StorageStateListener> mListeners;
    /**
     * Atomic so a state written by onReceive is visible to getters called from other threads
     * without locking.
     */
    private final AtomicReference<StorageState> mExternalStorageState;
    private final AtomicReference<StorageState> mInternalStorageState;

    public StorageManager(Context context)
    {
        mContext = context.getApplicationContext();
        mListeners = new HashSet<StorageStateListener>();
        mExternalStorageState = new AtomicReference<StorageState>();
        mInternalStorageState = new AtomicReference<StorageState>();

        // Registers this receiver with the context before the constructor returns, so broadcasts
        // can arrive as soon as construction ends.
        onCreate();
    }

    private void onCreate()
    {
        final String state = Environment.getExternalStorageState();
        // MEDIA_MOUNTED maps to AVAILABLE and MEDIA_CHECKING to INITIALIZING; every other value,
        // for example MEDIA_MOUNTED_READ_ONLY or MEDIA_REMOVED, maps to UNAVAILABLE.
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            mExternalStorageState.set(StorageState.AVAILABLE);
        }
        else if (Environment.MEDIA_CHECKING.equals(state))
        {
            mExternalStorageState.set(StorageState.INITIALIZING);
        }
        else
        {
            mExternalStorageState.set(StorageState.UNAVAILABLE);
        }

        // TODO internal state

        final IntentFilter filter = new IntentFilter();
        // Media broadcasts carry a file: URI naming the volume, and an IntentFilter with actions
        // but no data scheme does not match intents that carry data, so without this line no event
        // would be received.
        filter.addDataScheme("file");
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_CHECKING);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_NOFS);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mContext.registerReceiver(this, filter);
    }

    @Override
    public void addStorageStateListener(StorageStateListener listener)
    {
        synchronized (mListeners)
        {
            mListeners.add(listener);
        }

        // Called after the lock is released, on the caller's thread, with a snapshot of both
        // states, internal first and then external.
        listener.onStorageStateChanged(STORAGE_TYPE_INTERNAL,
                mInternalStorageState.get());
        listener.onStorageStateChanged(STORAGE_TYPE_EXTERNAL,
                mExternalStorageState.get());
    }

    @Override
    public void removeStorageStateListener(StorageStateListener listener)
    {
        synchronized (mListeners)
        {
            mListeners.remove(listener);
        }
    }

    @Override
    public StorageState getExternalStorageState()
    {
        return mExternalStorageState.get();
    }

    @Override
    public StorageState getInternalStorageState()
    {
        return mInternalStorageState.get();
    }

    @Override
    public File getExternalVehicleDirectory()
    {
        // Builds a fresh File each call and neither checks nor creates the directory.
        File vehicleDir = new File(FilePathConstants.VEHICLE_DIR);
        return vehicleDir;
    }

    /*
     	Always returns a real directory, creating it when missing.
     */
    private File getInternalDir(Context context, String suffix)
    {
        final File baseDir = context.getFilesDir();
        final File myDir = new File(baseDir, suffix);
        if(!myDir.exists()) { myDir.mkdirs(); }
        return myDir;
    }

    @Override
    public File getExternalFilesDir(Context context)
    {
        // new File(parent, "/files") joins the child under the parent, giving GARMIN_DIR followed
        // by /files rather than a root-level /files.
        return getExternalDir(context, "/files");
    }

    @Override
    public File getExternalDatabaseDir(Context context)
    {
        return getExternalDir(context, "/databases");
    }

    @Override
    public File getExternalCacheDir(Context context)
    {
        return getExternalDir(context, "/cache");
    }

    @Override
    public File getExternalLogDir(Context context)
    {
        return getExternalDir(context, "/logs");
    }



    private File getExternalDir(Context context, String suffix)
    {
        final File ourDir = new File(FilePathConstants.GARMIN_DIR);
        final File dir = new File(ourDir, suffix);
        // mkdirs also creates GARMIN_DIR itself when it is missing; the returned directory may
        // still not exist if creation fails.
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public File getBaseExternalDir() {
        // Unlike getExternalDir, this only builds the path and creates nothing.
        return new File(FilePathConstants.GARMIN_DIR);
    }
    @SuppressWarnings("unused")
    private File getBaseExternalDir(String suffix) {
        final File baseDir = getBaseExternalDir();
        final File myDir = new File(baseDir, suffix);
        return myDir;
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        final StorageState state;
        // Any action other than MOUNTED and CHECKING, including BAD_REMOVAL, SHARED, NOFS,
        // UNMOUNTABLE and REMOVED, is treated as UNAVAILABLE.
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action))
        {
            state = StorageState.AVAILABLE;
        }
        else if (Intent.ACTION_MEDIA_CHECKING.equals(action))
        {
            state = StorageState.INITIALIZING;
        }
        else
        {
            state = StorageState.UNAVAILABLE;
        }

        // Stored before the listeners are notified, so a listener that calls
        // getExternalStorageState from its callback sees the new value.
        mExternalStorageState.set(state);

        // Callbacks run while the set's lock is held, so add and remove calls from other threads
        // wait until every listener has returned.
        synchronized (mListeners)
        {
            for (StorageStateListener listener : mListeners)
            {
                listener.onStorageStateChanged(StorageManager.STORAGE_TYPE_EXTERNAL,
                      state);
            }
        }
    }

    @Override
    public boolean isStorageTypeExternal(int storageType) {
        // True only for 1; 0 and any other value give false.
        return storageType == STORAGE_TYPE_EXTERNAL;
    }

}
