/*
 * Turns a heading in degrees into a localized eight-point compass label, read through the
 * application context, folding negative headings into range first.
 */
package com.garmin.android.apps.viago.util;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.app.NavigationApplication;

public class CompassHeading {
    private static final int[] mDirections = {
        R.string.direction_n,
        R.string.direction_ne,
        R.string.direction_e,
        R.string.direction_se,
        R.string.direction_s,
        R.string.direction_sw,
        R.string.direction_w,
        R.string.direction_nw,
        R.string.direction_n,           // Deliberately repeated to wrap around
    };

    public static String toString(float heading) {
        if (!(heading >= 0.0f)) {
            heading = 360.0f + heading;
        }

        // Each label covers a 45 degree sector, so 350 gives 7.78, which rounds to 8, the repeated
        // north entry; 20 gives 0.44, which rounds to 0.
        final int directionId = Math.round((heading % 360.0f) / 45.0f);
        return NavigationApplication.getAppContext().getString(mDirections[directionId]);
    }
}
