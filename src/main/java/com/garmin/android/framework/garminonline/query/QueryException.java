package com.garmin.android.framework.garminonline.query;

/**
 * The base class for all query related exceptions.
 */
public abstract class QueryException extends Exception {

	/**
	 * One of the ErrorCodeDef values, chosen by the subclass; it is fixed at construction.
	 */
	private int mErrorCode;

	/**
	 * Constructor that assigns an error code to the exception.
	 *
	 * @param errorCode
	 *            Error code describing the exception.
	 */
	public QueryException(int errorCode) {
		mErrorCode = errorCode;
	}

	/**
	 * Constructs a new instance of this class with the specified detail message
	 * and cause.
	 *
	 * @param message
	 *            A message describing the error that occurred.
	 * @param cause
	 *            The cause of the error.
	 * @param errorCode
	 *            Error code describing the exception.
	 */
	public QueryException(String message, Throwable cause, int errorCode) {
		super(message, cause);
		mErrorCode = errorCode;
	}

	/**
	 * Constructs a new instance of this class with the specified detail message.
	 *
	 * @param detailMessage
	 * @param errorCode
	 *            Error code describing the exception.
	 */
	public QueryException(String detailMessage, int errorCode) {
		super(detailMessage);
		mErrorCode = errorCode;
	}

	/**
	 * Constructs a new instance of this class with a detail message of
	 * {@code (cause == null ? null : cause.toString())} and the specified
	 * cause.
	 *
	 * @param cause
	 *            The cause of the error.
	 * @param errorCode
	 *            Error code describing the exception.
	 */
	public QueryException(Throwable cause, int errorCode) {
		super(cause);
		mErrorCode = errorCode;
	}

	/**
	 * Fetch the error code.
	 *
	 * @return Error code for the exception.
	 */
	public int getErrorCode() {
		return mErrorCode;
	}

	/* (non-Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage() {
		return Integer.toString(mErrorCode) + ": " + super.getMessage();
	}

}
