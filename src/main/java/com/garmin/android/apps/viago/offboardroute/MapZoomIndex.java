/*
 * Enumerates map zoom levels, each carrying an integer resolution returned by getResolution, plus
 * static aliases that pick particular levels as defaults and limits. The two sentinel entries
 * share -1, so their resolution alone cannot tell them apart.
 */
package com.garmin.android.apps.viago.offboardroute;

/**
 * @brief   Map Zoom Index
 */
public enum MapZoomIndex {
    MAP_INV_ZOOM_IDX(-1),

    MAP_AUTO_ZOOM_IDX(-1),

    /**
     * Resolution falls by one per step, from 27 here to 10 at MAP_R1200, so MAP_MIN_ZOOM_IDX
     * resolves to 27 and MAP_MAX_ZOOM_IDX to 10.
     */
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
    MAP_R1200(10);


    private final int mResolution;

    /**
     * Aliases are the same enum instances, so == comparison against them works.
     */
    public static final MapZoomIndex MAP_MAX_AUTO_ZOOM_IDX = MAP_R0_6;

    public static final MapZoomIndex MAP_DFLT_LCL_SPD_ZOOM_IDX = MAP_R250MU;
    public static final MapZoomIndex MAP_DFLT_HWY_SPD_ZOOM_IDX = MAP_R0_3;

    public static final MapZoomIndex MAP_DFLT_ZOOM_IDX = MAP_R1000MU;

    public static final MapZoomIndex MAP_PED_ZOOM_IDX = MAP_R250MU;
    public static final MapZoomIndex MAP_BICYCLE_ZOOM_IDX = MAP_R100MU;

    public static final MapZoomIndex MAP_MIN_ZOOM_IDX = MAP_R50MU;
    public static final MapZoomIndex MAP_MAX_ZOOM_IDX = MAP_R1200;


    MapZoomIndex(int resolution) {
        mResolution = resolution;
    }

    /**
     * Get the resolution value of this zoom level.
     * */
    public int getResolution() {
        return mResolution;
    }


}
