package com.garmin.android.apps.viago.hybrid;

import android.content.Intent;
import android.os.Bundle;

/**
 * Enum for the different types of navigation the ViagoMapActivity and the class that creates it
 * might operate in.
 *
 */
public enum NavigationType {
    CAR, PEDESTRIAN, MULTIMODAL;

    private static final String EXTRA_NAVIGATION_TYPE = "EXTRA_NAVIGATION_TYPE";

    /**
     * Attaches this NavigationType to an intent.
     *
     * @param intent The intent for starting an Activity.
     */
    public void attachToIntent(Intent intent) {
        // Stored as the ordinal, so reordering or inserting constants changes how existing intents
        // and bundles decode.
        intent.putExtra(EXTRA_NAVIGATION_TYPE, ordinal());
    }

    public void putToBundle(Bundle bundle) {
        bundle.putInt(EXTRA_NAVIGATION_TYPE, ordinal());
    }

    /**
     * Gets the NavigationType from the specified intent.
     *
     * @param intent The intent starting an Activity and containing the NavigationType.
     * @return The NavigationType from the specified intent.
     * @throws IllegalArgumentException if the given intent doesn't contain a valid
     * NavigationType as an extra
     */
    public static NavigationType getFromIntent(Intent intent) {
        // -1 marks a missing extra, and any out-of-range value is rejected the same way.
        int position = intent.getIntExtra(EXTRA_NAVIGATION_TYPE, -1);
        if (position >= 0 && position < values().length) {
            return values()[position];
        }
        throw new IllegalArgumentException("Intent doesn't contain a valid NavigationType as" +
                " extra");
    }

    /**
     * Unlike getFromIntent, a missing or out-of-range value returns null instead of throwing.
     */
    public static NavigationType getFromBundle(Bundle bundle) {
        int position = bundle.getInt(EXTRA_NAVIGATION_TYPE, -1);
        if (position >= 0 && position < values().length) {
            return values()[position];
        }
        return null;
    }


}
