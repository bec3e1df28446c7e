/*
 * Signals that a remote query failed or returned a response with unusable records, values or
 * status, carrying an error code in the 800 range. RemoteQueryUtil raises it for a missing bundle,
 * a fail status, an unknown status and an exception that cannot be restored. Each constructor's
 * reason is translated by getErrorCode before it reaches QueryException.
 */
package com.garmin.android.obn.client.garminonline.query;

/**
 * Exception thrown when query returns invalid server status.
 */
public class RemoteQueryException extends QueryException
{
    public static final int REMOTE_QUERY_FAILED = 0;
    public static final int REMOTE_QUERY_INVALID_RECORD = 1;
    public static final int REMOTE_QUERY_MISSING_RECORD = 2;
    public static final int REMOTE_QUERY_INVALID_VALUE = 3;
    public static final int REMOTE_QUERY_MISSING_VALUE = 4;
    public static final int REMOTE_QUERY_MISSING_RESPONSE = 5;
    public static final int REMOTE_QUERY_FAIL_STATUS = 6;

    private static final long serialVersionUID = 1L;

    /**
     * Reasons 1 through 6 map to 801 through 806, so REMOTE_QUERY_FAIL_STATUS (6) gives 806.
     * REMOTE_QUERY_FAILED and any other value, such as 7, give 800.
     */
    protected static int getErrorCode(final int reason)
    {
        int errId;

        switch(reason)
        {
            case REMOTE_QUERY_INVALID_RECORD:
                errId = 801;
                break;
              
            case REMOTE_QUERY_MISSING_RECORD:
                errId = 802;
                break;
              
            case REMOTE_QUERY_INVALID_VALUE:
                errId = 803;
                break;
                
            case REMOTE_QUERY_MISSING_VALUE:
                errId = 804;
                break;

            case REMOTE_QUERY_MISSING_RESPONSE:
                errId = 805;
                break;

            case REMOTE_QUERY_FAIL_STATUS:
                errId = 806;
                break;

            default:
                errId = REMOTE_QUERY_FAILED + 800;
                break;
        }

        return errId;
    }

    public RemoteQueryException(final int reason)
    {
        super(getErrorCode(reason));
    }

    public RemoteQueryException(final String detailMessage, final int reason)
    {
        super(detailMessage, getErrorCode(reason));
    }

    public RemoteQueryException(final String detailMessage,
                                final Throwable throwable, final int reason)
    {
        super(detailMessage, throwable, getErrorCode(reason));
    }

    public RemoteQueryException(final Throwable throwable, final int reason)
    {
        super(throwable, getErrorCode(reason));
    }
}
