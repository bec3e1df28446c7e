/*
 * Lists the venue categories. Each entry pairs a type id, an icon drawable and a label string
 * resource, all read back through getters. BEST_NEARBY and SPECIALS carry 1, equal to
 * CATEGORY_SUBTITLE, and every other entry carries 0, equal to CATEGORY_TITLE.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import com.garmin.android.apps.viago.R;

public enum FoursquareCategory {

    BEST_NEARBY(1, R.drawable.rr_icn_fs_bestnearby, R.string.RR_BEST_NEARBY),
    SPECIALS(1, R.drawable.rr_icn_fs_specials, R.string.RR_FOURSQUARE_SPECIALS),
    FOOD(0, R.drawable.rr_icn_fs_food, R.string.RR_POI_FOODNDRINK),
    NIGHTLIFE(0, R.drawable.rr_icn_fs_nightlife, R.string.RR_NIGHTLIFE),
    COFFEE(0, R.drawable.rr_icn_fs_coffee, R.string.RR_COFFEE),
    SHOPPING(0, R.drawable.rr_icn_fs_shopping, R.string.RR_POI_SHOPPING),
    SIGHTS(0, R.drawable.rr_icn_fs_sights, R.string.RR_SIGHTS),
    OUTDOORS(0, R.drawable.rr_icn_fs_outdoors, R.string.RR_OUTDOORS),
    ARTS(0, R.drawable.rr_icn_fs_arts, R.string.RR_ARTS),
    TRENDING(0, R.drawable.rr_icn_fs_trending, R.string.RR_TRENDING),
    RECENTLY_OPENED(0, R.drawable.rr_icn_fs_recentlyopened, R.string.RR_RECENTLY_OPENED);

    public static final int CATEGORY_TITLE = 0;
    public static final int CATEGORY_SUBTITLE = 1;
    /**
     * Set per entry in the constructor. The values match the two CATEGORY constants.
     */
    protected final int mTypeId;
    protected final int mIconId;
    protected final int mTextId;

    FoursquareCategory(int id, int iconId, int textId) {
        mTypeId = id;
        mIconId = iconId;
        mTextId = textId;
    }

    public int getTextId() {
        return mTextId;
    }

    public int getIconId() {
        return mIconId;
    }

    public int getTypeId() {
        return mTypeId;
    }
}
