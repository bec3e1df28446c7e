/*
 * Lists thirteen top-level POI categories. Each constant binds a left icon, a label string and a
 * right icon resource, and every constant uses the same right-arrow drawable. The activity
 * resolves labels through mTextId for the search hint and compares against OTHERS to send the
 * where-am-I case to police stations.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import com.garmin.android.apps.viago.R;

public enum PoiCategory {
    FOOD(R.drawable.rr_icns_ctgry_food, R.string.RR_POI_FOODNDRINK, R.drawable.rr_icns_map_menu_arrow_right),
    LODGING(R.drawable.rr_icns_ctgry_lodging, R.string.RR_POI_LODGING, R.drawable.rr_icns_map_menu_arrow_right),
    FUEL(R.drawable.rr_icns_ctgry_fuel, R.string.RR_POI_FUEL, R.drawable.rr_icns_map_menu_arrow_right),
    BANK_CASH_POINT(R.drawable.rr_icns_ctgry_bankatm, R.string.RR_POI_BANK_ATM, R.drawable.rr_icns_map_menu_arrow_right),
    ATTRACTIONS(R.drawable.rr_icns_ctgry_attractions, R.string.RR_ATTRACTION,  R.drawable.rr_icns_map_menu_arrow_right),
    SHOPPING(R.drawable.rr_icns_ctgry_shopping, R.string.RR_POI_SHOPPING, R.drawable.rr_icns_map_menu_arrow_right),
    RECREATION(R.drawable.rr_icns_ctgry_recreation,R.string.RR_RECREATION, R.drawable.rr_icns_map_menu_arrow_right),
    ENTERTAINMENT(R.drawable.rr_icns_ctgry_artsentertainment, R.string.RR_ENTERTAINMENT, R.drawable.rr_icns_map_menu_arrow_right),
    VEHICLE_SERVICES(R.drawable.rr_icns_ctgry_vehiclerepair, R.string.RR_POI_AUTOSERVICES, R.drawable.rr_icns_map_menu_arrow_right),
    PUBLIC_TRANSPORT(R.drawable.rr_icns_ctgry_publictransportation, R.string.RR_POI_TRANSIT, R.drawable.rr_icns_map_menu_arrow_right),
    COMMUNITY(R.drawable.rr_icns_ctgry_community, R.string.RR_POI_COMMUNITY, R.drawable.rr_icns_map_menu_arrow_right),
    HOSPITALS(R.drawable.rr_icns_ctgry_hospital, R.string.RR_POI_HOSPITAL, R.drawable.rr_icns_map_menu_arrow_right),
    OTHERS(R.drawable.rr_icns_ctgry_other, R.string.RR_POI_OTHERS, R.drawable.rr_icns_map_menu_arrow_right)
    ;

    /**
     * The fields are protected, so code in this package can read them directly without the
     * getters, as is done with mTextId.
     */
    protected final int mIconIdLeft;
    protected final int mTextId;
    protected final int mIconIdRight;

    /**
     * Takes resource ids only; callers resolve the strings and drawables through Resources.
     */
    private PoiCategory(int iconIdL, int textId, int iconIdR) {
        this.mIconIdLeft = iconIdL;
        this.mTextId = textId;
        this.mIconIdRight = iconIdR;
    }
    public int getTextId() {
        return mTextId;
    }

    public int getIconIdLeft() {
        return mIconIdLeft;
    }

    public int getIconIdRight() {
        return mIconIdRight;
    }
}
