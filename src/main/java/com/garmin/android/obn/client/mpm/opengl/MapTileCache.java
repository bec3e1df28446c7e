package com.garmin.android.obn.client.mpm.opengl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garmin.android.obn.client.service.cache.MapCacheService;
import com.garmin.android.obn.client.service.cache.MapTileCacheImpl;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The Class MapTileCache.
 */
public class MapTileCache implements ServiceConnection {

    /** The m map cache. */
    private final AtomicReference<MapTileCacheImpl> mMapCache = new AtomicReference<MapTileCacheImpl>();

    /**
     * Instantiates a new map tile cache.
     *
     * @param context the context
     */
    public MapTileCache(final Context context) {
        final Intent intent = new Intent(context, MapCacheService.class);
        intent.setAction("MapTileCache");

        // Binding completes later on the main thread. Until onServiceConnected runs, reads return
        // null and writes are no-ops.
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /* (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
     */
    @Override
    public void onServiceConnected(final ComponentName className, final IBinder service) {
        // The cast requires the service to run in the same process and to hand back its
        // MapTileCacheImpl binder directly.
        final MapTileCacheImpl cache = (MapTileCacheImpl) service;
        // An atomic reference is used because connection callbacks run on the main thread while
        // loaders read from worker threads.
        mMapCache.set(cache);
    }

    /* (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
     */
    @Override
    public void onServiceDisconnected(final ComponentName className) {
        // Clearing the reference makes later calls miss or do nothing instead of using a dead
        // service.
        mMapCache.set(null);
    }

    /**
     * Gets the map tile.
     *
     * @param x the x
     * @param y the y
     * @param z the z
     * @return the map tile
     */
    public byte[] getMapTile(final int x, final int y, final int z) {
        // Read once into a local, so a disconnect between the null check and the call cannot cause
        // a NullPointerException.
        final MapTileCacheImpl mapCache = mMapCache.get();
        return mapCache == null ? null : mapCache.getMapTile(x, y, z);
    }

    /**
     * Gets the 3d model.
     *
     * @param hashKey the hash key
     * @return the 3d model
     */
    public byte[] get3DModel(final ByteBuffer hashKey) {
        final MapTileCacheImpl mapCache = mMapCache.get();
        return mapCache == null ? null : mapCache.get3DModel(hashKey);
    }

    /**
     * Put map tile.
     *
     * @param x the x
     * @param y the y
     * @param z the z
     * @param map the map
     * @param version the version
     */
    public void putMapTile(final int x, final int y, final int z, final byte[] map, final String version) {
        final MapTileCacheImpl mapCache = mMapCache.get();

        if (mapCache != null) {
            mapCache.putMapTile(x, y, z, map, version);
        }
    }

    /**
     * Put3 d model.
     *
     * @param hashKey the hash key
     * @param model the model
     */
    public void put3DModel(final ByteBuffer hashKey, final byte[] model) {
        final MapTileCacheImpl mapCache = mMapCache.get();

        if (mapCache != null) {
            mapCache.put3DModel(hashKey, model);
        }
    }

    /**
     * Unbind.
     *
     * @param context the context
     */
    public void unbind(final Context context) {
        // Pairs with the bind in the constructor. The platform throws IllegalArgumentException if
        // this connection is not currently bound.
        context.unbindService(this);
    }
}
