/*
 * Builds a non-cancelable alert saying the route cannot be calculated and returns the builder for
 * the caller to show. The message is the same whatever throwable or dismiss flag is passed in.
 */
package com.garmin.android.obn.client.apps.tripplanner;

import android.app.Activity;
import android.app.AlertDialog;

import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.app.ExceptionHandler;

public class RouteExceptionHandler implements ExceptionHandler {

    @Override
    public AlertDialog.Builder handleException(Activity activity, Throwable dbgT, boolean finishOnDismiss) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(R.string.cannot_calculate_route);
        // Not cancelable, so the back key cannot dismiss it; only the OK button can, and its null
        // listener simply closes the dialog.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.ok, null);

        return alertDialogBuilder;
    }

}
