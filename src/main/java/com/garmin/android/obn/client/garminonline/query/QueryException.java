/*
 * Base for query exceptions: it pairs the usual message and cause with an integer error code fixed
 * at construction. getMessage prefixes that code, so code 502 with the detail "bad field" reads
 * "502: bad field".
 */
package com.garmin.android.obn.client.garminonline.query;

/**
 * Abstract base class for query exceptions.
 */
public abstract class QueryException extends Exception 
{
    /** Error code of this exception. */
    private int mErrorCode;
    
    private static final long serialVersionUID = 1L;
    
    /**
     * There is no detail message, so getMessage yields the code followed by null, for example
     * "501: null".
     */
    public QueryException(int errorCode) 
    {
        mErrorCode = errorCode;
    }
    
	public QueryException(String detailMessage, Throwable throwable, int errorCode) {
		super(detailMessage, throwable);
		mErrorCode = errorCode;
	}

	public QueryException(String detailMessage, int errorCode) {
		super(detailMessage);
		mErrorCode = errorCode;
	}

	/**
	 * Throwable uses the cause's toString as the detail, so getMessage reads the code, a colon,
	 * then the cause's class name and message.
	 */
	public QueryException(Throwable throwable, int errorCode) {
		super(throwable);
		mErrorCode = errorCode;
	}
    
    /**
     * Get the error code.
     * 
     * @return  The error code of this exception.
     */
    public int getErrorCode()
    {
        return mErrorCode;
    }
    
    /**
     * get a string message that includes the error code and string.
     */
    @Override
    public String getMessage() 
    {
    	return Integer.toString(mErrorCode) + ": " + super.getMessage();
    }

}
