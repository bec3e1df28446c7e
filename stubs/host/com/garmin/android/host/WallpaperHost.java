/* Host stand-in for the phone's wallpaper service (no app code): see the class comment. */
package com.garmin.android.host;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the phone's wallpaper service (no app code): Robolectric 4.18.1's own
 * WallpaperManager shadow names an SDK 36 class and cannot load on SDK 35. Records the resource set.
 */
@Implements(WallpaperManager.class)
public class WallpaperHost {
    public static int resource;

    @Implementation
    protected int setResource(int resid, int which) {
        resource = resid;
        // Ignores which and returns 1, not the new wallpaper id.
        return 1;
    }
}
