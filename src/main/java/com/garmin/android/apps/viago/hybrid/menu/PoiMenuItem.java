/*
 * Enumerates the POI category menu entries, each pairing a drawable resource id with a string
 * resource id that are read through the NavigationDrawerItem getters. getPoiMenuItems returns all
 * nine constants in declaration order, starting with DESELECT_ALL. An adapter built on that list
 * therefore puts DESELECT_ALL at position 0, the row PoiMenuArrayAdapter never marks as checked.
 */
package com.garmin.android.apps.viago.hybrid.menu;

import com.garmin.android.apps.viago.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation menu item object that stores the image and text resource ids 
 */
public enum PoiMenuItem implements NavigationDrawerItem {
    DESELECT_ALL(R.drawable.rr_icns_ctgry_deleteall,R.string.RR_UNSELECT_ALL),
    FOOD(R.drawable.rr_icns_ctgry_food, R.string.RR_POI_FOODNDRINK),
    SHOPPING(R.drawable.rr_icns_ctgry_shopping, R.string.RR_POI_SHOPPING),
    EVERYDAY_LIFE(R.drawable.rr_icns_ctgry_everydaylife, R.string.RR_POI_EVERDAY_LIFE),
    FUEL(R.drawable.rr_icns_ctgry_fuel, R.string.RR_POI_FUEL),
    BANK_ATM(R.drawable.rr_icns_ctgry_bankatm, R.string.RR_POI_BANK_ATM),
    PARKING(R.drawable.rr_icns_ctgry_parking, R.string.RR_PARKING),
    REST_AREA(R.drawable.rr_icns_ctgry_restarea,R.string.RR_BY_REST_AREA),
    ARTS_ENTERTAIN(R.drawable.rr_icns_ctgry_artsentertainment, R.string.RR_POI_ARTS_ENTERTAINMENT);

    private final int mIconId;
    private final int mTextId;
    
    
    /**
     * @return list of menu items
     */
	public static List<PoiMenuItem> getPoiMenuItems() {
    	// A new ArrayList is built on every call, so a caller can change its copy without
    	// affecting other callers. The order added here sets each category's row position.
    	ArrayList<PoiMenuItem> result = new ArrayList<>();
    	result.add(DESELECT_ALL);
    	result.add(FOOD);
    	result.add(SHOPPING);
    	result.add(EVERYDAY_LIFE);
    	result.add(FUEL);
    	result.add(BANK_ATM);
    	result.add(PARKING);
    	result.add(REST_AREA);
    	result.add(ARTS_ENTERTAIN);
    	return result;
    }

    /**
     * Both ids are fixed when the constant is created and never change afterwards.
     */
    private PoiMenuItem(int iconId, int textId) {
        mIconId = iconId;
        mTextId = textId;
    }

    @Override
    public int getIconId() {
        return mIconId;
    }

    @Override
    public int getTextId() {
        return mTextId;
    }
}
