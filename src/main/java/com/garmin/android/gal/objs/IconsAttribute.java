/*
 * Stores icon resource ids on a Place's attributes under three keys, reads them back and picks one
 * for display. Absent keys read as INVALID_ICON, so a missing key and a stored -1 both fail the
 * hasValid checks, while the has checks only test whether the key exists. getIcon prefers the
 * provider icon, then the brand icon, then the type icon.
 */
package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

public class IconsAttribute
{
    /**
     * Default returned by every getter when its key is absent, and the value the hasValid checks
     * compare against.
     */
    public static final int INVALID_ICON = -1;

    public static final String BRAND_ICON = "brand_icon";
    public static final String PROVIDER_ICON = "provider_icon";
    public static final String TYPE_ICON = "type_icon";

    /**
     * Example: provider key absent, brand 42, type 7 returns 42. The type icon is returned
     * unchecked, so with all three absent the result is -1.
     */
    public static int getIcon(Place place)
    {
        if (hasValidProviderIcon(place))
        {
            return getProviderIcon(place);
        }
        else if (hasValidBrandIcon(place))
        {
            return getBrandIcon(place);
        }

        return getTypeIcon(place);
    }

    public static int getBrandIcon(Place place)
    {
        return place.getAttributes().getInt(BRAND_ICON, INVALID_ICON);
    }

    public static void setBrandIcon(Place place, int resId)
    {
        place.getAttributes().putInt(BRAND_ICON, resId);
    }

    /**
     * True even when the stored value is INVALID_ICON; use hasValidBrandIcon to exclude that.
     */
    public static boolean hasBrandIcon(Place place)
    {
        return place.getAttributes().containsKey(BRAND_ICON);
    }

    public static boolean hasValidBrandIcon(Place place)
    {
        return getBrandIcon(place) != INVALID_ICON;
    }

    public static int getProviderIcon(Place place)
    {
        return place.getAttributes().getInt(PROVIDER_ICON, INVALID_ICON);
    }

    public static void setProviderIcon(Place place, int resId)
    {
        place.getAttributes().putInt(PROVIDER_ICON, resId);
    }

    public static boolean hasProviderIcon(Place place)
    {
        return place.getAttributes().containsKey(PROVIDER_ICON);
    }

    public static boolean hasValidProviderIcon(Place place)
    {
        return getProviderIcon(place) != INVALID_ICON;
    }

    public static int getTypeIcon(Place place)
    {
        return place.getAttributes().getInt(TYPE_ICON, INVALID_ICON);
    }

    public static void setTypeIcon(Place place, int resId)
    {
        place.getAttributes().putInt(TYPE_ICON, resId);
    }

    public static boolean hasTypeIcon(Place place)
    {
        return place.getAttributes().containsKey(TYPE_ICON);
    }

    public static boolean hasValidTypeIcon(Place place)
    {
        return getTypeIcon(place) != INVALID_ICON;
    }
}
