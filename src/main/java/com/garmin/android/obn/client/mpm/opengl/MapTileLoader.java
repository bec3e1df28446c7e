package com.garmin.android.obn.client.mpm.opengl;

import android.content.Context;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.obn.client.MapLib;
import com.garmin.proto.generated.MapData;
import com.google.protobuf.nano.MessageNano;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * The Class MapTileLoader.
 */
public class MapTileLoader {
    /** The m context. */
    private final Context mContext;

    /** The m cache. */
    private final MapTileCache mCache;

    /**
     * Instantiates a new map tile loader.
     */
    MapTileLoader() {
        // The cache binding is made from the application context, not from an activity.
        mContext = MapLib.getAppContext();
        mCache = new MapTileCache(mContext);
    }

    /**
     * Load tile from network.
     *
     * @param x the x
     * @param y the y
     * @param z the z
     * @return the byte[]
     */
    byte[] loadTileFromNetwork(final int x, final int y, final int z) {
        byte tile[];

        try {
            // The cache is checked first. The network is queried only on a miss.
            tile = loadTileFromDatabase(x, y, z);
            if (tile != null) {
                return tile;
            }

            // precache is false here, marking an on-demand request as opposed to MapCacheLoader's
            // prefetch.
            final MapTileDelegate delegate = new MapTileDelegate(mContext, x, y, z, false);
            final BaseProtoBufQuery<MapTileResult> query = new BaseProtoBufQuery<MapTileResult>(mContext, delegate,
                    true);

            try {
                final MapTileResult result = query.performQuery();

                if (result != null) {

                    // The store is dropped if the cache service is not yet bound. The downloaded
                    // bytes are still returned.
                    mCache.putMapTile(x, y, z, result.map, result.version);
                    return result.map;
                }
            } catch (final QueryException e) {
                Log.e("OpenGLMaps", "Failed to load tile", e);
            }

        } catch (final Throwable exception) {
            // Any failure, including Errors, ends in a null return, so callers only ever see null.
            Log.e("MapTileLoader", "loadTileFromNetwork", exception);
        }

        return null;
    }

    /**
     * Load tile from database.
     *
     * @param x the x
     * @param y the y
     * @param z the z
     * @return the byte[]
     */
    byte[] loadTileFromDatabase(final int x, final int y, final int z) {
        byte tile[];

        try {
            tile = mCache.getMapTile(x, y, z);

        } catch (final Throwable exception) {
            tile = null;
            Log.e("MapTileLoader", "loadTileFromDatabase", exception);

        }

        return tile;
    }

    /**
     * Load model from network.
     *
     * @param hash the hash
     * @param mapId the map id
     * @param modelId the model id
     * @param loadTextures the load textures
     * @return the byte[]
     */
    byte[] loadModelFromNetwork(final ByteBuffer hash, final int mapId, final int modelId, final boolean loadTextures) {
        Log.d("MapTileLoader", ".loadModelFromNetwork(): textures ? : " + loadTextures);

        try {

            ((Buffer) hash).position(0);

            // mapId and modelId select the model on the server. The cache key is the hash alone.
            final Model3dDelegate delegate = new Model3dDelegate(mContext, mapId, modelId, loadTextures);
            final BaseProtoBufQuery<MapData.Map> query = new BaseProtoBufQuery<MapData.Map>(mContext, delegate, true);

            Log.i("MapTileLoader", ".loadModelFromNetwork(): query " + query + " delegate " + delegate
                    + " loadTextures : " + loadTextures);

            try {
                final MapData.Map map = query.performQuery();

                if (map != null) {
                    final byte[] data = MessageNano.toByteArray(map);
                    // The model is stored under the hash just rewound to position 0.
                    mCache.put3DModel(hash, data);
                    return data;
                }
            } catch (final QueryException exception) {
                Log.e("OpenGLMaps", "Failed to load model", exception);
            }

        } catch (final Throwable exception) {
            Log.e("MapTileLoader", "loadModelFromNetwork", exception);
        }

        return null;
    }

    /**
     * Load model from database.
     *
     * @param hash the hash
     * @return the byte[]
     */
    byte[] loadModelFromDatabase(final ByteBuffer hash) {
        byte model[];

        try {
            // Null here means either the model is absent or the cache service is not bound yet.
            model = mCache.get3DModel(hash);

        } catch (final Throwable exception) {
            model = null;
            Log.e("MapTileLoader", "loadModelFromDatabase", exception);
        }

        return model;
    }
}
