/*
 * Wraps a server activity status in a query exception. Its error code is 200 plus a fixed offset
 * for each known status, and callers can still read the raw status through getActivityStatus.
 */
package com.garmin.android.obn.client.garminonline.query;

/**
 * Exception thrown when a bad activity status is encountered.
 * @see AbstractQuery#ACT_STATUS_ERROR
 * @see AbstractQuery#ACT_STATUS_PARTIAL_SUCCESS
 * @see AbstractQuery#ACT_STATUS_LOOKUP_FAILURE
 * @see AbstractQuery#ACT_STATUS_ITEM_COUNT_EXCEEDED
 * @see AbstractQuery#ACT_STATUS_USERNAME_TAKEN
 * @see AbstractQuery#ACT_STATUS_AUTHENTICATION_ERROR
 * @see AbstractQuery#ACT_STATUS_ACTIVATION_INCOMPLETE
 * @see AbstractQuery#ACT_STATUS_INVALID_SIM_IMEI
 * @see AbstractQuery#ACT_STATUS_CODE_CONSUMED
 */
public class ActivityStatusException extends QueryException {
	private static final long serialVersionUID = 1L;
	private int mActivityStatus;

	/**
	 * The offsets do not follow the numeric order of the constants:
	 * ACT_STATUS_ACTIVATION_INCOMPLETE (20) gives 205, while ACT_STATUS_USERNAME_TAKEN (25) gives
	 * 206. ACT_STATUS_AUTHENTICATION_ERROR and any status without a case stay at the base value of
	 * 200.
	 */
	protected static int getErrorCode(int actStatus) {
		int errorCode = 200;
		
		switch(actStatus) {
		case AbstractQuery.ACT_STATUS_ERROR:
			errorCode += 1;
			break;
		case AbstractQuery.ACT_STATUS_PARTIAL_SUCCESS:
			errorCode += 2;
			break;
		case AbstractQuery.ACT_STATUS_LOOKUP_FAILURE:
			errorCode += 3;
			break;
		case AbstractQuery.ACT_STATUS_ITEM_COUNT_EXCEEDED:
			errorCode += 4;
			break;
		case AbstractQuery.ACT_STATUS_ACTIVATION_INCOMPLETE:
			errorCode += 5;
			break;
		case AbstractQuery.ACT_STATUS_USERNAME_TAKEN:
			errorCode += 6;
			break;
		case AbstractQuery.ACT_STATUS_INVALID_SIM_IMEI:
			errorCode += 7;
			break;
		case AbstractQuery.ACT_STATUS_CODE_CONSUMED:
			errorCode += 8;
			break;
		}
		
		return errorCode;
	}
	
	public ActivityStatusException(int activityStatus)
	{
		// The message carries the raw status, so status 45 gives "Bad activity status [45]" with
		// error code 208.
		super("Bad activity status [" + activityStatus + "]", getErrorCode(activityStatus));
		mActivityStatus = activityStatus;
	}
	
	public int getActivityStatus()
	{
		return mActivityStatus;
	}
}
