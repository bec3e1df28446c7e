package com.garmin.android.framework.garminonline.query;

/**
 * A server communication error. Raised when the data was not sent to or
 * received from a server successfully.
 */
public class ConnectionException extends QueryException {

	/**
	 * Carries the connectivity status given by the caller; it is not used to build the error code.
	 */
	private int mConnectivityStatus;

	/**
	 * Reason codes
	 */
	public static final int CANNOT_ESTABLISH_CONNECTION = 0;
	public static final int CANNOT_SEND_REQUEST = 1;
	public static final int CANNOT_READ_RESPONSE = 2;
	public static final int CANNOT_OPEN_STREAM = 3;
	public static final int SOCKET_TIMEOUT = 4;

	/**
	 * error codes for {@link QueryException#getErrorCode()}
	 */
	protected static int getErrorCode(int reason) {
		int errorCode = 300;
		switch (reason) {
		case CANNOT_SEND_REQUEST:
			errorCode = 301;
			break;
		case CANNOT_READ_RESPONSE:
			errorCode = 302;
			break;
		case CANNOT_OPEN_STREAM:
			errorCode = 303;
			break;
		case SOCKET_TIMEOUT:
			errorCode = 304;
			break;
		}

		return errorCode;
	}

	/**
	 * Constructs a new instance of this class with the specified detail message.
	 *
	 * @param message
	 *            A message describing the query error that occurred.
	 * @param connectivityStatus
	 *            Indicates the current data connectivity status.
	 */
	public ConnectionException(String message, int connectivityStatus, int reason) {
		super(message, getErrorCode(reason));
		this.mConnectivityStatus = connectivityStatus;
	}

	/**
	 * Constructs a new instance of this class with the specified detail message
	 * and cause.
	 *
	 * @param message
	 *            A message describing the query error that occurred.
	 * @param cause
	 *            The cause of the error.
	 * @param connectivityStatus
	 *            Indicates the current data connectivity status.
	 */
	public ConnectionException(String message, Throwable cause, int connectivityStatus, int reason) {
		super(message, cause, getErrorCode(reason));
		this.mConnectivityStatus = connectivityStatus;
	}

	/**
	 * Returns the current data connectivity status.
	 *
	 * @return the data connectivity status given at construction.
	 * @category ConnectionException
	 */
	public int getConnectivityStatus() {
		return mConnectivityStatus;
	}
}
