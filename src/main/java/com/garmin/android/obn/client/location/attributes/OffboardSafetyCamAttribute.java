/*
 * Keeps safety camera data in a SearchResult's attribute bundle: an id, a bearing, a may-delete
 * flag and an icon resource. decorate writes all of these in one call. The getters fall back to 0
 * or false when the place, bundle or key is missing. getIcon resolves the icon id through
 * getIconRes, which uses the safety camera drawable when the id is missing or zero. It then serves
 * Bitmaps from a static cache, one per resource, that all callers share until purge clears it.
 */
package com.garmin.android.obn.client.location.attributes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.R;

public class OffboardSafetyCamAttribute {

    /**
     * The key type used in the {@link SearchResult} attribute bundle.
     */
    private static final String ID = "safety.id";

    /**
     * Key for the boolean that decorate writes and isAlowedToDelete reads.
     */
    private static final String ALOWED_TO_DEL = "safety.candel";

    /**
     * The key type used in the {@link SearchResult} attribute bundle.
     */
    private static final String BEARING = "safety.bearing";

    /**
     * The key for safety cam icon.
     */
    private static final String ICON = "safety.icon";

    /**
     * Cached category icons.
     */
    private static final SparseArray<Bitmap> CACHE = new SparseArray<Bitmap>();

    /**
     * Returns 0 both for a missing place, bundle or key and for a stored bearing of 0.
     */
    public static int getBearing(SearchResult poi) {
        if (poi != null) {
            Bundle bundle = poi.getAttributes();
            if (bundle != null) {
                return bundle.getInt(BEARING);
            }
        }
        return 0;
    }

    public static int getId(SearchResult poi) {
        if (poi != null) {
            Bundle bundle = poi.getAttributes();
            if (bundle != null) {
                return bundle.getInt(ID);
            }
        }
        return 0;
    }

    /**
     * Defaults to false when the place, bundle or key is missing.
     */
    public static boolean isAlowedToDelete(SearchResult poi) {
        if (poi != null) {
            Bundle bundle = poi.getAttributes();
            if (bundle != null) {
                return bundle.getBoolean(ALOWED_TO_DEL);
            }
        }
        return false;
    }

    /**
     * Sets the icon. 
     */
    public static void setIconRes(SearchResult poi, final int resourceIconId) {
        poi.getAttributes().putInt(ICON, resourceIconId);
    }

    /**
     * Returns true if safety camera has icon.
     */
    public static boolean hasIcon(final SearchResult poi) {
        return (poi != null) ? poi.getAttributes().containsKey(ICON) : false;
    }

    /**
     * Gets the cached icon bitmap for the safety camera, decoding it on first use.
     */
    public static Bitmap getIcon(Context context, SearchResult poi) {
        final int id = OffboardSafetyCamAttribute.getIconRes(poi);
        Bitmap icon = null;
        if (id != 0){
            // Locks like the category cache does: the lookup, decode and store happen under one
            // lock. A null decode is stored and tried again on the next call.
            synchronized (CACHE) {
                icon = CACHE.get(id);
                if (icon == null){
                    Resources res = context.getApplicationContext().getResources();
                    icon = BitmapFactory.decodeResource(res, id);
                    CACHE.put(id, icon);
                }
            }
        }
        return icon;
    }

    /**
     * Gets resource id for safety camera icon.
     */
    public static int getIconRes(SearchResult poi) {
        // Requires a non-null poi, since its attributes are read before any check.
        int resourceIconId = poi.getAttributes().getInt(ICON);
        if (resourceIconId == 0) {
            resourceIconId = R.drawable.map_icon_poi_safety_camera;
        }
        return resourceIconId;
    }

    /**
     * Purge contents from the cache.
     */
    public static void purge() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }
    
    /**
     * After this call, hasIcon is true and getIconRes returns the safety camera drawable. Calling
     * it again overwrites all four values.
     */
    public static final void decorate(SearchResult poi, int safetyId, int bearing, boolean isAlowedToDel) {
        if (poi != null) {
            Bundle bundle = poi.getAttributes();
            if (bundle != null) {
                bundle.putInt(ID, safetyId);
                bundle.putInt(BEARING, bearing);
                bundle.putBoolean(ALOWED_TO_DEL, isAlowedToDel);
            }
            setIconRes(poi, R.drawable.map_icon_poi_safety_camera);
        }
    }
}
