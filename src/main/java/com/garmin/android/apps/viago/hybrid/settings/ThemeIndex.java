/*
 * Maps map-colour configuration names to consecutive integer indices, so a name from a style
 * setting can be turned into a slot number. The table lives in a static map that only the
 * constructor fills. The constructor clears the map and inserts each name in a fixed order,
 * numbering them from 0 upward. At least one instance must therefore be created before the static
 * getIndex lookup returns anything but -1, and each later construction rebuilds the same table.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import java.util.HashMap;
import java.util.Map;

public class ThemeIndex {

	/**
	 * Shared by all instances and by getIndex, and empty until the constructor has run once.
	 */
	private static Map<String, Integer> mapStyleIndex = new HashMap<String, Integer>();
	public final static boolean SYC_PEDNAV_SUPPORT = false;
	public final static boolean SYC_MARINE_SUPPORT = false;
	public final static boolean MAP_CFG_SUPPORT_WAR = false;

	public ThemeIndex() {
		// Clearing first and restarting the counter at 0 makes every construction produce the
		// identical table.
		mapStyleIndex.clear();
		int i = 0;
		// Each name gets the current counter value, so its index equals its position in this list:
		// MAP_BLACK_CLR is 0, MAP_BLUE_CLR is 1 and MAP_N_ARW_CLR below is 20. Inserting or
		// removing a line changes the index of every name after it.
		mapStyleIndex.put("MAP_BLACK_CLR", i++);
		mapStyleIndex.put("MAP_BLUE_CLR", i++);
		mapStyleIndex.put("MAP_DARK_BROWN_CLR", i++);
		mapStyleIndex.put("MAP_GREEN_CLR", i++);
		mapStyleIndex.put("MAP_GREY_CLR", i++);
		mapStyleIndex.put("MAP_RED_CLR", i++);
		mapStyleIndex.put("MAP_MAGENTA_CLR", i++);
		mapStyleIndex.put("MAP_YELLOW_CLR", i++);
		mapStyleIndex.put("MAP_ORANGE_CLR", i++);
		mapStyleIndex.put("MAP_LIGHT_BLUE_CLR", i++);
		mapStyleIndex.put("MAP_LIGHTER_BLUE_CLR", i++);
		mapStyleIndex.put("MAP_LIGHTEST_BLUE_CLR", i++);
		mapStyleIndex.put("MAP_LIGHT_GREEN_CLR", i++);
		mapStyleIndex.put("MAP_LIGHT_MAGENTA_CLR", i++);
		mapStyleIndex.put("MAP_LIGHT_BROWN_CLR", i++);
		mapStyleIndex.put("MAP_WHITE_CLR", i++);
		mapStyleIndex.put("MAP_PURPLE_CLR", i++);
		mapStyleIndex.put("MAP_DRAG_CLR", i++);
		mapStyleIndex.put("MAP_EPE_CIRCLE_CLR", i++);
		mapStyleIndex.put("MAP_LEGEND_CLR", i++);

		mapStyleIndex.put("MAP_N_ARW_CLR", i++);
		mapStyleIndex.put("MAP_N_ARW_HALO_CLR", i++);
		mapStyleIndex.put("MAP_HDG_LINE_CLR", i++);
		mapStyleIndex.put("MAP_WPT_HGLT_CLR", i++);

		mapStyleIndex.put("MAP_MAP_OUTLN_CLR", i++);

		mapStyleIndex.put("MAP_RBAND_CLR", i++);
		mapStyleIndex.put("MAP_SCALE_LINE_CLR", i++);
		mapStyleIndex.put("MAP_SLCTD_AREA_CLR", i++);
		mapStyleIndex.put("MAP_SKY_TOP_CLR", i++);
		mapStyleIndex.put("MAP_SKY_BOTTOM_CLR", i++);
		mapStyleIndex.put("MAP_TRANSPARENT_CLR", i++);
		mapStyleIndex.put("MAP_VHCL_HGLT_CLR", i++);
		mapStyleIndex.put("MAP_ZOOM_TARGET_CLR", i++);
		mapStyleIndex.put("MAP_SCAN_CIRCLE_CLR", i++);

		mapStyleIndex.put("MAP_GRID_TXT_CLR", i++);
		mapStyleIndex.put("MAP_INT_SHLD_TXT_CLR", i++);
		mapStyleIndex.put("MAP_RVR_LAKE_TXT_CLR", i++);
		mapStyleIndex.put("MAP_SHLD_TXT_CLR", i++);
		mapStyleIndex.put("MAP_TXT_CLR", i++);
		mapStyleIndex.put("MAP_WPT_TXT_CLR", i++);

		mapStyleIndex.put("MAP_INTERTIDAL_CLR", i++);
		mapStyleIndex.put("MAP_ISO1_CLR", i++);
		mapStyleIndex.put("MAP_ISO2_CLR", i++);
		mapStyleIndex.put("MAP_ISO3_CLR", i++);
		mapStyleIndex.put("MAP_ISO4_CLR", i++);
		mapStyleIndex.put("MAP_ISO5_CLR", i++);
		mapStyleIndex.put("MAP_ISO6_CLR", i++);

		mapStyleIndex.put("MAP_BRIDGE_CLR", i++);
		mapStyleIndex.put("MAP_BEACH_CLR", i++);
		mapStyleIndex.put("MAP_BUILDING_CLR", i++);
		mapStyleIndex.put("MAP_BUILDING_SHADOW_CLR", i++);
		mapStyleIndex.put("MAP_EXTRD_AREA_CLR", i++);
		mapStyleIndex.put("MAP_GLACIER_CLR", i++);
		mapStyleIndex.put("MAP_LAND_CLR", i++);
		mapStyleIndex.put("MAP_MISC_AREA_CLR", i++);
		mapStyleIndex.put("MAP_MISC_RESTR_CLR", i++);
		mapStyleIndex.put("MAP_MISC_OBSTR_CLR", i++);
		mapStyleIndex.put("MAP_MISC_WATER_AREA_CLR", i++);
		mapStyleIndex.put("MAP_PARK_CLR", i++);
		mapStyleIndex.put("MAP_RWY_HSRFC_CLR", i++);
		mapStyleIndex.put("MAP_URBAN_LAND_CLR", i++);
		mapStyleIndex.put("MAP_WATER_CLR", i++);
		mapStyleIndex.put("MAP_WETLAND_CLR", i++);
		mapStyleIndex.put("MAP_WOODS_CLR", i++);

		mapStyleIndex.put("MAP_CNTR_MJR_CLR", i++);
		mapStyleIndex.put("MAP_CNTR_INT_CLR", i++);
		mapStyleIndex.put("MAP_CNTR_MNR_CLR", i++);

		mapStyleIndex.put("MAP_DPTH_CNTR_MJR_CLR", i++);
		mapStyleIndex.put("MAP_DPTH_CNTR_INT_CLR", i++);
		mapStyleIndex.put("MAP_DPTH_CNTR_MNR_CLR", i++);

		mapStyleIndex.put("MAP_GRID_LINE_CLR", i++);
		mapStyleIndex.put("MAP_MISC_LINE_CLR", i++);
		mapStyleIndex.put("MAP_MISC_WATER_LINE_CLR", i++);

		mapStyleIndex.put("MAP_PLTCL_INTL_CLR", i++);
		mapStyleIndex.put("MAP_PLTCL_MJR_CLR", i++);
		mapStyleIndex.put("MAP_PLTCL_MNR_CLR", i++);

		mapStyleIndex.put("MAP_ROAD_ALLY_CLR", i++);
		mapStyleIndex.put("MAP_ROAD_ARTERIAL_CLR", i++);
		mapStyleIndex.put("MAP_ROAD_COLLECTOR_CLR", i++);
		mapStyleIndex.put("MAP_ROAD_DIM_CLR", i++);
		mapStyleIndex.put("MAP_ROAD_INTERSTATE_CLR", i++);
		mapStyleIndex.put("MAP_ROAD_SS_INTERSTATE_CLR", i++);
		mapStyleIndex.put("MAP_ROAD_HWY_MJR_CLR", i++);
		mapStyleIndex.put("MAP_ROAD_HWY_MNR_CLR", i++);
		mapStyleIndex.put("MAP_ROAD_RAILRD_CLR", i++);
		mapStyleIndex.put("MAP_ROAD_RESIDENTIAL_CLR", i++);
		mapStyleIndex.put("MAP_ROAD_RAMP_CLR", i++);
		mapStyleIndex.put("MAP_ROAD_TRAIL_CLR", i++);
		mapStyleIndex.put("MAP_ROAD_UNPAVED_CLR", i++);

		mapStyleIndex.put("MAP_RTE_ACTV_LEG_CLR", i++);
		mapStyleIndex.put("MAP_RTE_ARRW_CLR", i++);
		mapStyleIndex.put("MAP_RTE_GPI_EMB_CLR", i++);
		mapStyleIndex.put("MAP_RTE_INACTV_LEG_CLR", i++);
		mapStyleIndex.put("MAP_SHDW_LINE_CLR", i++);
		mapStyleIndex.put("MAP_TRK_CLR", i++);
		mapStyleIndex.put("MAP_TRK_SAVED_CLR", i++);

		mapStyleIndex.put("MAP_TRF_LINE_RED_CLR", i++);
		mapStyleIndex.put("MAP_TRF_LINE_YELLOW_CLR", i++);
		mapStyleIndex.put("MAP_TRF_LINE_GREEN_CLR", i++);
		mapStyleIndex.put("MAP_TRF_ARROW_RED_CLR", i++);
		mapStyleIndex.put("MAP_TRF_ARROW_YELLOW_CLR", i++);
		mapStyleIndex.put("MAP_TRF_ARROW_GREEN_CLR", i++);

		// Last entry, index 102, after which the counter stands at 103, the number of names in the
		// table.
		mapStyleIndex.put("MAP_QUESTION_MARK_CLR", i++);

	}

	/**
	 * Looks the name up by exact, case-sensitive match. For example, "MAP_WATER_CLR" gives 61
	 * while "map_water_clr" gives -1. A null name or any lookup made before an instance exists
	 * also falls through to -1, since the map then has no matching key.
	 */
	public static Integer getIndex(String cfgName) {
		if (mapStyleIndex.containsKey(cfgName)) {
			return mapStyleIndex.get(cfgName);
		}
		// The -1 is boxed to an Integer and stored values are never null, so this method never
		// returns null.
		return -1;
	}
}
