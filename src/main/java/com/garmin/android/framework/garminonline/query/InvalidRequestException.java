package com.garmin.android.framework.garminonline.query;

/**
 * Indicates that the request sent to GCS, while correctly formatted and
 * submitted by the application, contained one or more data values that are
 * incorrect or missing.
 */
public class InvalidRequestException extends QueryException {
	/**
	 * Reason codes
	 */
	public static final int INVALID_REQUEST = 0;
	public static final int INVALID_REQUEST_VALUE = 1;
	public static final int MISSING_REQUEST_VALUE = 2;
	public static final int INVALID_REQUEST_RECORD = 3;
	public static final int MISSING_REQUEST_RECORD = 4;
	public static final int INVALID_TRANSACTION_PROPERTIES = 5;
	public static final int MISSING_DEVICE_PROPERTY = 6;
	public static final int INVALID_REQUEST_URL = 7;

	/**
	 * error codes for {@link QueryException#getErrorCode()}
	 */
	protected static int getErrorCode(int reason) {
		int errorCode = 400;
		switch (reason) {
		case INVALID_REQUEST_VALUE:
			errorCode = 401;
			break;
		case MISSING_REQUEST_VALUE:
			errorCode = 402;
			break;
		case INVALID_REQUEST_RECORD:
			errorCode = 403;
			break;
		case MISSING_REQUEST_RECORD:
			errorCode = 404;
			break;
		case INVALID_TRANSACTION_PROPERTIES:
			errorCode = 405;
			break;
		case MISSING_DEVICE_PROPERTY:
			errorCode = 406;
			break;
		case INVALID_REQUEST_URL:
			errorCode = 407;
			break;
		}

		return errorCode;
	}

	/**
	 * Constructs invalid request exception with specified reason.
	 *
	 * @param reason
	 *            Reason for the invalid request exception.
	 */
	public InvalidRequestException(int reason) {
		super(getErrorCode(reason));
	}

	/**
	 * Constructs a new instance of this class with the specified detail message
	 *
	 * @param message
	 *            A message describing the error that occurred.
	 * @param reason
	 *            Reason for the invalid request exception.
	 */
	public InvalidRequestException(String message, int reason) {
		super(message, getErrorCode(reason));
	}

	/**
	 * Constructs a new instance of this class with the specified detail message
	 * and cause.
	 *
	 * @param message
	 *            A message describing the error that occurred.
	 * @param cause
	 *            The cause of the error.
	 * @param reason
	 *            Reason for the invalid request exception.
	 */
	public InvalidRequestException(String message, Throwable cause, int reason) {
		super(message, cause, getErrorCode(reason));
	}

	/**
	 * Constructs a new instance of this class with a detail message of
	 * {@code (cause == null ? null : cause.toString())} and the specified
	 * cause.
	 *
	 * @param cause
	 *            The cause of the error.
	 * @param reason
	 *            Reason for the invalid request exception.
	 */
	public InvalidRequestException(Throwable cause, int reason) {
		super(cause, getErrorCode(reason));
	}
}
