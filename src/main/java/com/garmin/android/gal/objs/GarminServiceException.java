package com.garmin.android.gal.objs;

/**
 * Exception thrown when the Garmin service is unavailable.
 */
public class GarminServiceException extends Exception {
	/**
	 * Constructor to create the exception object.
	 */
	public GarminServiceException() { super("Garmin Os Service is not available"); }
	/**
	 * Constructor to create the exception with an attached exception.
	 * 
	 * @param throwable The exception to attach.
	 */
	public GarminServiceException(Exception throwable) { super(throwable); }
}
