/*
 * Chooses a map zoom that fits a latitude/longitude box on screen. It projects both corners at
 * each zoom's resolution and compares the pixel spans with the view size.
 */
package com.garmin.android.obn.client.mpm;

import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;

/**
 * Map helpers.
 */
public final class MapUtil {

    private MapUtil() {
    }

    /**
     * Picks the closest zoom at which the box given in semicircles fits a view of width x height
     * density independent pixels.
     *
     * @return the zoom, or the widest zoom when none fits
     */
    public static MapZoomIndex pickZoom(int maxLat, int maxLon, int minLat, int minLon, int width, int height) {
        // These arrays are reused for every zoom tried, because each calculateCoordinates call
        // overwrites x at index 0 and y at index 1.
        final int[] ne = new int[2];
        final int[] sw = new int[2];
        for (MapZoomIndex zoom : MapZoomIndex.values()) {
            final int res = zoom.getResolution();
            // Zooms with a negative resolution are skipped, since calculateCoordinates shifts by
            // the resolution.
            if (res < 0) {
                continue;
            }
            MercatorProjection.calculateCoordinates(maxLat, maxLon, res, ne, 0);
            MercatorProjection.calculateCoordinates(minLat, minLon, res, sw, 0);
            // Width is north-east x minus south-west x, and because y grows southward, height is
            // south-west y minus north-east y. The long cast keeps the subtraction from
            // overflowing, and the first fitting zoom in values() order wins.
            if ((long) ne[0] - sw[0] <= width && (long) sw[1] - ne[1] <= height) {
                return zoom;
            }
        }
        return MapZoomIndex.MAP_MAX_ZOOM_IDX;
    }
}
