/*
 * Immutable pair of a tile's raw bytes and its version string; the constructor stores the array
 * reference as given.
 */
package com.garmin.android.obn.client.mpm.opengl;

/**
 * One map tile from the server: its encoded map data and the map version it belongs to.
 */
public class MapTileResult {
    public final byte[] map;
    public final String version;

    public MapTileResult(byte[] map, String version) {
        this.map = map;
        this.version = version;
    }
}
