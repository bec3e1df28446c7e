/*
 * Lists the map tools drawer entries, each with an icon and a string resource id read through
 * NavigationDrawerItem. getMapToolItems builds the starting list: traffic when it is unlocked or
 * available in the last known country, itinerary and route overview while navigating, skip interim
 * at the front when there is a via point, then where-am-i and volume at the end.
 */
package com.garmin.android.apps.viago.hybrid.menu;

import android.app.Activity;
import android.text.TextUtils;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.CountryCodeChecker;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

public enum MapToolsMenuItem implements NavigationDrawerItem {
    /**
     * Uses the no-argument constructor, so both of its resource ids are 0.
     */
    SECTION_DIVIDER,
    UP_AHEAD(R.drawable.rr_icns_maptools_upahead, R.string.RR_UP_AHEAD),
    DETOUR(R.drawable.rr_icns_maptools_detour, R.string.RR_DETOUR),
    TRAFFIC(R.drawable.rr_icns_maptools_traffic, R.string.RR_TRAFFIC),
    PARKING(R.drawable.ic_parking, R.string.RR_PARKING),
    GLYMPSE(R.drawable.rr_icns_maptools_glimpse, R.string.RR_GLYMPSE),
    COCKPIT(R.drawable.rr_icns_maptools_cockpit, R.string.RR_COCKPIT),
    WHERE_I_AM(R.drawable.rr_icns_maptools_whereami, R.string.RR_WHERE_AM_I),
    SKIP_INTERIM(R.drawable.rr_icns_maptools_skipinterim, R.string.RR_SKIP_INTERIM_DESTINATION),
    MUSIC(R.drawable.ic_music, R.string.RR_MUSIC),
    ITINERARY(R.drawable.rr_icns_maptools_itinerary, R.string.RR_MM_NAV_ITINERARY_LABEL),
    ROUTE_OVERVIEW(R.drawable.rr_icns_maptools_routeoverview, R.string.RR_ROUTE_OVERVIEW),
    VOLUME(R.drawable.rr_icns_settings_audio, R.string.RR_VOLUME);

    protected final int mIconId;
    protected final int mTextId;

    private MapToolsMenuItem() {
        mIconId = 0;
        mTextId = 0;
    }

    private MapToolsMenuItem(final int icon, final int text) {
        mIconId = icon;
        mTextId = text;
    }

    @Override
    public int getIconId() {
        return mIconId;
    }

    @Override
    public int getTextId() {
        return mTextId;
    }

    /**
     * For example, navigating with a via point and traffic available gives SKIP_INTERIM, TRAFFIC,
     * ITINERARY, ROUTE_OVERVIEW, WHERE_I_AM, VOLUME; not navigating with no via point and no
     * traffic gives only WHERE_I_AM, VOLUME.
     */
    public static List<MapToolsMenuItem> getMapToolItems(final boolean includeVia, final Activity activity) {
        final ArrayList<MapToolsMenuItem> result = new ArrayList<MapToolsMenuItem>();
        final boolean isNavigating = NavigationUtils.isNavigating()
                || NavigationUtils.isMultimodalNavigating();
        
        String country = null;
        // A null activity leaves the country null, so traffic then depends only on the unlocked
        // feature.
        if (activity != null) {
            country = ViagoSingleton.getInstance().getLastKnownCountryCode(activity);
        }

        if (ViagoSingleton.getInstance().getFeatureUnlockManager().hasTrafficFeature()
                || (!TextUtils.isEmpty(country) && CountryCodeChecker.isTrafficAvailableForCountry(country))) {
            result.add(TRAFFIC);
        }
        if (isNavigating) {
            result.add(ITINERARY);
            result.add(ROUTE_OVERVIEW);
        }
        if (includeVia) {
            result.add(0, SKIP_INTERIM);
        }
        result.add(WHERE_I_AM);
        // VOLUME is added last because the adapter shows the last position as the volume control.
        result.add(VOLUME);

        return result;
    }
}
