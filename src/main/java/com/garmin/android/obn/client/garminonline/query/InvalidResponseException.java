/*
 * Signals a query response that is invalid or lacks an expected value or record, carrying an error
 * code in the 500 range. Every constructor passes its reason constant through the static
 * getErrorCode before handing the result to QueryException, so the instance's getErrorCode returns
 * the mapped code rather than the reason that was passed in.
 */
package com.garmin.android.obn.client.garminonline.query;

/**
 * Exception thrown when a query returns invalid or incomplete data.
 */
public class InvalidResponseException extends QueryException
{
    public static final int INVALID_RESPONSE = 0;
    public static final int INVALID_RESPONSE_VALUE = 1;
    public static final int MISSING_RESPONSE_VALUE = 2;
    public static final int INVALID_RESPONSE_RECORD = 3;
    public static final int MISSING_RESPONSE_RECORD = 4;

    private static final long serialVersionUID = 1L;

    /**
     * Maps a reason to 500 plus its constant. For example, MISSING_RESPONSE_VALUE (2) gives 502.
     * INVALID_RESPONSE and any unknown reason, such as 9 or -1, fall to the default and give 500.
     */
    protected static int getErrorCode(final int reason)
    {
        int errId;

        switch(reason)
        {
            case INVALID_RESPONSE_VALUE:
                errId = 501;
                break;
             
            case MISSING_RESPONSE_VALUE:
                errId = 502;
                break;
                
            case INVALID_RESPONSE_RECORD:
                errId = 503;
                break;
                
            case MISSING_RESPONSE_RECORD:
                errId = 504;
                break;
                
            default:
                errId = INVALID_RESPONSE + 500;
                break;
        }

        return errId;
    }

    public InvalidResponseException(final int reason)
    {
        super(getErrorCode(reason));
    }

    public InvalidResponseException(final String detailMessage, final int reason)
    {
        super(detailMessage, getErrorCode(reason));
    }

    public InvalidResponseException(final String detailMessage, final Throwable throwable, final int reason)
    {
        super(detailMessage, throwable, getErrorCode(reason));
    }

    public InvalidResponseException(final Throwable throwable, final int reason)
    {
        super(throwable, getErrorCode(reason));
    }

}
