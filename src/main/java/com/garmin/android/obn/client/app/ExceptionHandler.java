package com.garmin.android.obn.client.app;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A handler is called when exceptions get thrown
 */
public interface ExceptionHandler {
    /**
     * Returns a builder rather than a shown dialog, leaving display to the caller.
     */
    AlertDialog.Builder handleException(Activity activity, Throwable t, boolean shutDownApp);
}
