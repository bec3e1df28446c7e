/*
 * Describes a failed remote query with a small local code from 0 to 6, which every constructor
 * translates through getErrorCode into the 800-806 range before handing it to QueryException. The
 * constants are what callers pass in, and the translated numbers are what the base exception
 * receives, so code that compares error codes on a caught exception should expect 800-806 rather
 * than 0-6.
 */
package com.garmin.android.framework.garminonline.query;

/**
 * Throws when a remote query has some error.
 * 
 */
public class RemoteQueryException extends QueryException {

    /**
     * Unspecified problem.
     */
    public static final int REMOTE_QUERY_FAILED = 0;

    /**
     * Invalid. Unparcelable or wrong object type.
     */
    public static final int REMOTE_QUERY_INVALID_RECORD = 1;

    /**
     * Containing object is missing.
     */
    public static final int REMOTE_QUERY_MISSING_RECORD = 2;

    /**
     * Invalid. Unserializable or wrong object type.
     */
    public static final int REMOTE_QUERY_INVALID_VALUE = 3;

    /**
     * Containing value object is missing.
     */
    public static final int REMOTE_QUERY_MISSING_VALUE = 4;

    /**
     * Missing the response bundle.
     */
    public static final int REMOTE_QUERY_MISSING_RESPONSE = 5;

    /**
     * A handler method returns fail status.
     */
    public static final int REMOTE_QUERY_FAIL_STATUS = 6;

    /**
     * Converts the query error code to an {@link com.garmin.android.framework.garminonline.query.QueryException exception}
     * error code.
     * @param queryErrorCode Query error code.
     * @return Equivalent exception error code.
     */
    protected static int getErrorCode(final int queryErrorCode) {
        // Each known local code maps to 800 plus its value, so REMOTE_QUERY_FAIL_STATUS (6) gives
        // 806; any code outside 0-6, for example 42 or -1, falls to the default and is reported as
        // 800, the same as REMOTE_QUERY_FAILED.
        int errorCode;
        switch (queryErrorCode) {
            case REMOTE_QUERY_FAILED:
                errorCode = 800;
                break;
            case REMOTE_QUERY_INVALID_RECORD:
                errorCode = 801;
                break;
            case REMOTE_QUERY_MISSING_RECORD:
                errorCode = 802;
                break;
            case REMOTE_QUERY_INVALID_VALUE:
                errorCode = 803;
                break;
            case REMOTE_QUERY_MISSING_VALUE:
                errorCode = 804;
                break;
            case REMOTE_QUERY_MISSING_RESPONSE:
                errorCode = 805;
                break;
            case REMOTE_QUERY_FAIL_STATUS:
                errorCode = 806;
                break;
            default:
                errorCode = 800;
                break;
        }
        return errorCode;
    }

    /**
     * The stored code is always the translated one, so REMOTE_QUERY_MISSING_RESPONSE (5) arrives
     * at QueryException as 805.
     */
    public RemoteQueryException(final int queryErrorCode) {
        super(getErrorCode(queryErrorCode));
    }

    public RemoteQueryException(final String message, final int queryErrorCode) {
        super(message, getErrorCode(queryErrorCode));
    }

    /**
     * The cause is kept alongside the translated code; RemoteQueryUtil uses this form to wrap
     * deserialization failures with REMOTE_QUERY_INVALID_VALUE, which becomes 803.
     */
    public RemoteQueryException(final String message, final Throwable cause, final int queryErrorCode) {
        super(message, cause, getErrorCode(queryErrorCode));
    }

    public RemoteQueryException(final Throwable cause, final int queryErrorCode) {
        super(cause, getErrorCode(queryErrorCode));
    }

}
