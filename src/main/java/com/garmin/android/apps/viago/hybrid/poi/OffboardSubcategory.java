package com.garmin.android.apps.viago.hybrid.poi;

/**
 * One offboard POI subcategory of PoiMapping: the label key and the server's type and subtype
 * codes ("-1" subtype means the whole type).
 */
public class OffboardSubcategory {

    private final String mName;
    private final String mType;
    private final String mSubType;

    public OffboardSubcategory(String name, String type, String subType) {
        mName = name;
        mType = type;
        mSubType = subType;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public String getSubType() {
        return mSubType;
    }
}
