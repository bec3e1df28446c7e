/*
 * Exception for failed subscription authentication; the constructor hands one of the integer codes
 * below to the query exception base class.
 */
package com.garmin.android.obn.client.garminonline.subscription.gcs;

import com.garmin.android.obn.client.garminonline.query.QueryException;

public class GcsAuthException extends QueryException {
    private static final long serialVersionUID = 1L;

    public static final int ERROR = 0;
    public static final int ERROR_UNSUPPORTED_VERSION = 1;
    public static final int ERROR_SECURITY_CHECK_FAILED = 2;
    public static final int ERROR_NO_TXN_KEY = 3;

    public GcsAuthException(final int errorType) {
        super(errorType);
    }
}
