package com.garmin.android.apps.viago.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;

/**
 * Extra keys and result codes shared between activities; sender and receiver must use the same
 * strings.
 */
public class IntentUtils {

    // Intent extra keys
    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_TRACK_NAME = "trackName";

    public static final String EXTRA_ACTION_TEXT = "actionText";

    public static final String EXTRA_MODE = "saveMode";

    public static final String EXTRA_CATEGORY = "category";

    public static final String EXTRA_SUBCATEGORY = "subcategory";

    public static final String EXTRA_REGION = "region";

    public static final String EXTRA_SELECT_MODE = "selectMode";

    public static final String EXTRA_FILTER = "filter";

    public static final String EXTRA_PLACE = "com.garmin.android.location.Place";

    public static final String EXTRA_ARCHIVE_TRACK = "archivedTrack";

    public static final String EXTRA_SEARCH_NEAR = "searchNear";

    public static final String EXTRA_SEARCH_NEAR_TYPE = "searchNearType";
    
    public static final String EXTRA_SUPPORTED_FILTER = "supportedFilter";
    
    public static final String EXTRA_TRACK_ID = "trackId";

    public static final String EXTRA_REVIEW_DETAILS = "reviewDetails";

    public static final String EXTRA_TRACK = "track";

    /**
     * 1 equals Activity.RESULT_FIRST_USER, the first value free for app-defined results.
     */
    public static final int RESULT_HOME = 1;

    /**
     * Creates a phone call Intent and places call. If the call uri cannot be created, a toast
     * with an error message is displayed and no call is placed.
     *
     * @param context used to show the toast and start the call activity
     * @param phoneNumber the number to call
     */
    public static void callPhone(final Context context, final String phoneNumber) {

        final String phoneCallUri = "tel:" + phoneNumber;//NON-NLS
        final Uri phoneCallURI = Uri.parse(phoneCallUri);
        if (phoneCallURI == null) {
            Toast.makeText(context, R.string.RR_UNABLE_TO_PLACE_CALL, Toast.LENGTH_LONG).show();
        } else {
            // ACTION_CALL places the call without a dialer confirmation and needs the CALL_PHONE
            // permission.
            final Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(phoneCallURI);
            context.startActivity(callIntent);
        }
    }
}
