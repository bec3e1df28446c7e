/*
 * Request failure whose error code is 400 plus an offset chosen by the reason constant. Every
 * constructor maps the reason the same way and differs only in its message and cause.
 */
package com.garmin.android.obn.client.garminonline.query;

/**
 * Exception thrown when an error occurs in the request.
 */
public class InvalidRequestException extends QueryException {
	public static final int INVALID_REQUEST = 0;
	public static final int INVALID_REQUEST_VALUE = 1;
	public static final int MISSING_REQUEST_VALUE = 2;
	public static final int INVALID_REQUEST_RECORD = 3;
	public static final int MISSING_REQUEST_RECORD = 4;
	public static final int INVALID_TRANSACTION_PROPERTIES = 5;
	public static final int MISSING_DEVICE_PROPERTY = 6;
	public static final int INVALID_REQUEST_URL = 7;

	private static final long serialVersionUID = 1L;
	
	/**
	 * INVALID_REQUEST (0) has no case, so it and any unknown reason give 400. INVALID_REQUEST_URL,
	 * which AbstractQuery uses for a malformed server URL, gives 407.
	 */
	protected static int getErrorCode(int reason) {
		int errorCode = 400;
		
		switch(reason) {
		case INVALID_REQUEST_VALUE:
			errorCode += 1;
			break;
		case MISSING_REQUEST_VALUE:
			errorCode += 2;
			break;
		case INVALID_REQUEST_RECORD:
			errorCode += 3;
			break;
		case MISSING_REQUEST_RECORD:
			errorCode += 4;
			break;
		case INVALID_TRANSACTION_PROPERTIES:
			errorCode += 5;
			break;
		case MISSING_DEVICE_PROPERTY:
			errorCode += 6;
			break;
		case INVALID_REQUEST_URL:
			errorCode += 7;
			break;
		}
		
		return errorCode;
	}

	public InvalidRequestException(int reason) 
	{
		super(getErrorCode(reason));
	}

	public InvalidRequestException(String detailMessage, int reason) 
	{
		super(detailMessage, getErrorCode(reason));
	}

	public InvalidRequestException(String detailMessage, Throwable throwable, int reason) 
	{
		super(detailMessage, throwable, getErrorCode(reason));
	}

	/**
	 * AbstractQuery.setRequestMethod uses this to wrap a ProtocolException with reason
	 * INVALID_REQUEST, which gives the code 400.
	 */
	public InvalidRequestException(Throwable throwable, int reason) 
	{
		super(throwable, getErrorCode(reason));
	}
}
