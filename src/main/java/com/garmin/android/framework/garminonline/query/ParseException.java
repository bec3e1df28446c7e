package com.garmin.android.framework.garminonline.query;

/**
 * Indicates that the response data received from the GCS server could not be
 * successfully parsed by the application.
 */
public class ParseException extends QueryException {
	/**
	 * Reason codes
	 */
	public static final int PARSE_ERROR = 0;
	public static final int CLD_PARSE_ERROR = 1;
	public static final int TUNICK_PARSE_ERROR = 2;

	/**
	 * error codes for {@link QueryException#getErrorCode()}
	 */
	protected static int getErrorCode(int reason) {
		int errorCode = 700;
		switch (reason) {
		case CLD_PARSE_ERROR:
			errorCode = 701;
			break;
		case TUNICK_PARSE_ERROR:
			errorCode = 702;
			break;
		}

		return errorCode;
	}

	/**
	 * Constructs parse exception with specified reason.
	 *
	 * @param reason
	 *            Reason for the parse exception
	 */
	public ParseException(int reason) {
		super(getErrorCode(reason));
	}

	/**
	 * Constructs a new instance of this class with the specified detail message
	 *
	 * @param message
	 *            A message describing the error that occurred.
	 * @param reason
	 *            Reason for the parse exception
	 */
	public ParseException(String message, int reason) {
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
	 *            Reason for the parse exception
	 */
	public ParseException(String message, Throwable cause, int reason) {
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
	 *            Reason for the parse exception
	 */
	public ParseException(Throwable cause, int reason) {
		super(cause, getErrorCode(reason));
	}

}
