/*
 * Connection failure whose error code is 300 plus an offset chosen by the reason constants below.
 */
package com.garmin.android.obn.client.garminonline.query;

/**
 * Exception thrown when a HTTP connection fails.
 */
public class ConnectionException extends QueryException {
	public final static int CANNOT_ESTABLISH_CONNECTION = 0;
	public final static int CANNOT_SEND_REQUEST = 1;
	public final static int CANNOT_READ_RESPONSE = 2;
	public final static int CANNOT_OPEN_STREAM = 3;
	public final static int NO_CONNECTION_AVAILABLE = 4;

	private static final long serialVersionUID = 1L;

	/**
	 * CANNOT_ESTABLISH_CONNECTION (0) has no case, so it and any unknown reason both give 300,
	 * while NO_CONNECTION_AVAILABLE gives 304.
	 */
	protected static int getErrorCode(int reason) {
		int errorCode = 300;
		
		switch(reason) {
		case CANNOT_SEND_REQUEST:
			errorCode += 1;
			break;
		case CANNOT_READ_RESPONSE:
			errorCode += 2;
			break;
		case CANNOT_OPEN_STREAM:
			errorCode += 3;
			break;
		case NO_CONNECTION_AVAILABLE:
			errorCode += 4;
			break;
		}
		
		return errorCode;
	}
	
	public ConnectionException(String detailMessage, int reason) 
	{
		super(detailMessage, getErrorCode(reason));
	}

	/**
	 * Keeps the underlying cause, such as the IOException from a failed connect, next to the
	 * mapped code.
	 */
	public ConnectionException(String detailMessage, Throwable throwable, int reason) {
		super(detailMessage, throwable, getErrorCode(reason));
	}
}
