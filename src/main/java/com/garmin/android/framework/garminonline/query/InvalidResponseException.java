package com.garmin.android.framework.garminonline.query;

/**
 * A response data error. Raised when the response data was not received
 * successfully or is not formatted as expected.
 */
public class InvalidResponseException extends QueryException {

	/**
	 * Reason codes
	 */
	public static final int INVALID_RESPONSE = 0;
	public static final int INVALID_RESPONSE_VALUE = 1;
	public static final int MISSING_RESPONSE_VALUE = 2;
	public static final int INVALID_RESPONSE_RECORD = 3;
	public static final int MISSING_RESPONSE_RECORD = 4;
	public static final int INVALID_RESPONSE_ENCODING = 5;

	/**
	 * error codes for {@link QueryException#getErrorCode()}
	 */
	protected static int getErrorCode(int reason) {
		int errorCode = 500;
		switch (reason) {
		case INVALID_RESPONSE_VALUE:
			errorCode = 501;
			break;
		case MISSING_RESPONSE_VALUE:
			errorCode = 502;
			break;
		case INVALID_RESPONSE_RECORD:
			errorCode = 503;
			break;
		case MISSING_RESPONSE_RECORD:
			errorCode = 504;
			break;
		case INVALID_RESPONSE_ENCODING:
			errorCode = 505;
			break;
		}

		return errorCode;
	}

	/**
	 * Constructs invalid response exception with specified reason.
	 *
	 * @param reason
	 *            Reason for the invalid response exception.
	 */
	public InvalidResponseException(int reason) {
		super(getErrorCode(reason));
	}

	/**
	 * Constructs a new instance of this class with the specified detail message
	 *
	 * @param message
	 *            A message describing the error that occurred.
	 * @param reason
	 *            Reason for the invalid response exception.
	 */
	public InvalidResponseException(String message, int reason) {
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
	 *            Reason for the invalid response exception.
	 */
	public InvalidResponseException(String message, Throwable cause, int reason) {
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
	 *            Reason for the invalid response exception.
	 */
	public InvalidResponseException(Throwable cause, int reason) {
		super(cause, getErrorCode(reason));
	}

}
