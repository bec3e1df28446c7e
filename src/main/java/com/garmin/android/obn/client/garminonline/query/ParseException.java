/*
 * Signals response content that cannot be parsed, carrying an error code in the 700 range derived
 * from a reason constant. Unlike the other exceptions here, it extends the QueryException of the
 * framework query package, not the one declared in this package.
 */
package com.garmin.android.obn.client.garminonline.query;

/**
 * Exception thrown when response content can't be parsed.
 */
public class ParseException extends com.garmin.android.framework.garminonline.query.QueryException
{
    public static final int PARSE_ERROR = 0;
    public static final int CLD_PARSE_ERROR = 1;
    public static final int TUNICK_PARSE_ERROR = 2;
    public static final int PROTO_PARSE_ERROR = 3;

    private static final long serialVersionUID = 1L;

    /**
     * Reasons 1, 2 and 3 give 701, 702 and 703. PARSE_ERROR and any value outside those cases give
     * 700.
     */
    protected static int getErrorCode(final int reason)
    {
        int errId;

        switch(reason)
        {
            case CLD_PARSE_ERROR:
                errId = 701;
                break;
              
            case TUNICK_PARSE_ERROR:
                errId = 702;
                break;
              
            case PROTO_PARSE_ERROR:
                errId = 703;
                break;
                
            default:
                errId = PARSE_ERROR + 700;
                break;
        }

        return errId;
    }

    public ParseException(final int reason)
    {
        super(getErrorCode(reason));
    }

    public ParseException(final String detailMessage, final int reason)
    {
        super(detailMessage, getErrorCode(reason));
    }

    public ParseException(final String detailMessage, final Throwable throwable, final int reason)
    {
        super(detailMessage, throwable, getErrorCode(reason));
    }

    public ParseException(final Throwable throwable, final int reason)
    {
        super(throwable, getErrorCode(reason));
    }

}
