/*
 * Launches MapSelectionActivity for a result so the user can pick a point on the map or move an
 * existing one, from either an Activity or a Fragment. Every entry point builds its intent through
 * the three-argument pickLocationIntent, which sets ACTION_PICK and optionally attaches a starting
 * Place. A move differs from a pick only in always passing the current place. The caller's request
 * code is given to startActivityForResult, so the answer comes back to that caller's
 * onActivityResult.
 */
package com.garmin.android.apps.viago.map;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.garmin.android.apps.viago.hybrid.routeplanning.MapSelectionActivity;
import com.garmin.android.framework.util.location.Place;

/**
 * The Helper for showing the map activities for pick/move location.
 */
public class MapActivitiesHelper {
    /**
     * Pick a point on the map
     */
    public static void pickLocation(Activity activity, int requestCode) {
         activity.startActivityForResult(pickLocationIntent(activity, requestCode), requestCode);
    }

    /**
     * Pick a point on the map
     */
    public static void pickLocation(Fragment fragment, int requestCode) {
         // The fragment's activity serves as the intent's context, but the launch goes through the
         // fragment so the result is routed to the fragment; the fragment must be attached for
         // getActivity to return a context.
         fragment.startActivityForResult(pickLocationIntent(fragment.getActivity(), requestCode), requestCode);
    }
    public static void pickLocation(Activity activity, int requestCode, Place starting) {
        activity.startActivityForResult(pickLocationIntent(activity, requestCode, starting), requestCode);
   }

    public static void pickLocation(Fragment fragment, int requestCode, Place starting) {
        fragment.startActivityForResult(pickLocationIntent(fragment.getActivity(), requestCode, starting), requestCode);
   }

    private static Intent pickLocationIntent(Context context, int requestCode) {
        // Delegates with no starting place, so both pick paths share one intent builder.
        return pickLocationIntent(context, requestCode, null);
    }
    private static Intent pickLocationIntent(Context context, int requestCode, Place starting) {
        Intent intent = new Intent(context, MapSelectionActivity.class);
        intent.setAction(Intent.ACTION_PICK);
        // A null place leaves the intent with only its component and action set.
        if (starting != null) {
            starting.attachToIntent(intent);
        }
        return intent;
    }

    /**
     * Move one point on the map
     */
    public static void moveLocation(Activity activity, int requestCode, Place currentLocation) {
         activity.startActivityForResult(moveLocationIntent(activity, requestCode, currentLocation), requestCode);
   }

    /**
     * Move one point on the map
     */
    public static void moveLocation(Fragment fragment, int requestCode, Place currentLocation) {
         fragment.startActivityForResult(moveLocationIntent(fragment.getActivity(), requestCode, currentLocation), requestCode);
  }

    private static Intent moveLocationIntent(Context context, int requestCode, Place currentLocation) {
        // Reuses the pick intent with the current place as its starting point; a null
        // currentLocation makes it the same as a plain pick.
        return pickLocationIntent(context, requestCode, currentLocation);
    }
}
