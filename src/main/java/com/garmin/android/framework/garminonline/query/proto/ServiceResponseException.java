package com.garmin.android.framework.garminonline.query.proto;

import com.garmin.android.framework.garminonline.query.QueryException;

/**
 * Carries the status of a single service response; it is stored as the QueryException error code.
 */
public class ServiceResponseException extends QueryException
{
	/**
	 * 
	 * @param theServiceStatus
	 *            the <code>status</code> code of the <i>sub-response
	 *            object</i>
	 */
	public ServiceResponseException(int theServiceStatus)
	{
		// The status becomes the inherited error code, so getErrorCode and getServiceStatus return
		// the same value.
		super(theServiceStatus);
	}

	/**
	 * 
	 * @param theMessage
	 * @param theServiceStatus
	 *            the <code>status</code> code of the <i>sub-response
	 *            object</i>
	 */
	public ServiceResponseException(String theMessage, int theServiceStatus)
	{
		super(theMessage, theServiceStatus);
	}

	/**
	 * 
	 * @param theThrowable
	 * @param theServiceStatus
	 *            the <code>status</code> code of the <i>sub-response
	 *            object</i>
	 */
	public ServiceResponseException(Throwable theThrowable,
			int theServiceStatus)
	{
		super(theThrowable, theServiceStatus);
	}

	/**
	 * 
	 * @param theMessage
	 * @param theThrowable
	 * @param theServiceStatus
	 *            the <code>status</code> code of the <i>sub-response
	 *            object</i>
	 */
	public ServiceResponseException(String theMessage,
			Throwable theThrowable, int theServiceStatus)
	{
		super(theMessage, theThrowable, theServiceStatus);
	}

	/**
	 * 
	 * @return the <code>status</code> code of the <i>sub-response
	 *         object</i>
	 */
	public int getServiceStatus()
	{
		// An alias for getErrorCode; both read the same stored value.
		return getErrorCode();
	}
}
