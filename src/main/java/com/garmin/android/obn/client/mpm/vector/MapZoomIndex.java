package com.garmin.android.obn.client.mpm.vector;

/**
 * The number is the resolution passed to MercatorProjection, where the world is 2^resolution
 * pixels wide, so larger numbers show more detail. Declaration order is compared with compareTo,
 * so entries must stay ordered from closest to widest.
 */
public enum MapZoomIndex {
    /**
     * Markers with no real resolution; getResolution returns -1 for both.
     */
    MAP_INV_ZOOM_IDX(-1),
    MAP_AUTO_ZOOM_IDX(-1),
    MAP_R50MU(27),
    MAP_R100MU(26),
    MAP_R250MU(25),
    MAP_R500MU(24),
    MAP_R1000MU(23),
    MAP_R0_3(22),
    MAP_R0_6(21),
    MAP_R1_2(20),
    MAP_R2_5(19),
    MAP_R5(18),
    MAP_R10(17),
    MAP_R25(16),
    MAP_R50(15),
    MAP_R100(14),
    MAP_R200(13),
    MAP_R300(12),
    MAP_R600(11),
    MAP_R1200(10),
    ;

    /**
     * The maximum zoom level allowed when automatically setting the zoom
     * level based on the current position
     */
    public static final MapZoomIndex MAP_MAX_AUTO_ZOOM_IDX =  MAP_R0_6;

    public static final MapZoomIndex MAP_DFLT_LCL_SPD_ZOOM_IDX =  MAP_R250MU;
    public static final MapZoomIndex MAP_DFLT_HWY_SPD_ZOOM_IDX = MAP_R0_3;

    /**
     * The default zoom level when no route data decides it
     */
    public static final MapZoomIndex MAP_DFLT_ZOOM_IDX =         MAP_R1000MU;

    /**
     * Fixed zoom level for pedestrian routing
     */
    public static final MapZoomIndex MAP_PED_ZOOM_IDX =          MAP_R250MU;

    /**
     * Fixed zoom level for bicycle routing
     */
    public static final MapZoomIndex MAP_BICYCLE_ZOOM_IDX =      MAP_R100MU;

    /**
     * The minimum zoom value
     */
    public static final MapZoomIndex MAP_MIN_ZOOM_IDX =          MAP_R50MU;

    /**
     * The maximum zoom value
     */
    public static final MapZoomIndex MAP_MAX_ZOOM_IDX =          MAP_R1200;

    private final int mResolution;

    private MapZoomIndex(int resolution) {
        mResolution = resolution;
    }

    public int getResolution() {
        return mResolution;
    }
}
