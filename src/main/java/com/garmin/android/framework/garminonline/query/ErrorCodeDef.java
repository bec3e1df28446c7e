/*
 * Collects the numeric error codes used by the query exceptions, grouped by hundreds per category.
 * Several groups repeat values that the exception classes compute on their own.
 * ConnectionException maps its reasons to 300-304, InvalidRequestException to 400-407,
 * InvalidResponseException to 500-505 and ParseException to 700-702. HttpResponseCodeException
 * adds a positive HTTP status to BAD_HTTP_RESPONSE_CODE, so a 404 yields 99404 and a status of
 * zero or less yields 99000.
 */
package com.garmin.android.framework.garminonline.query;

public class ErrorCodeDef {
	/* QueryState error codes */
	public static final int REMOTE_QUERY_FAILED = 800;
	/**
	 * Remote query state codes run from 800 to 806 in the order declared.
	 */
	public static final int REMOTE_QUERY_INVALID_RECORD = 801;
	public static final int REMOTE_QUERY_MISSING_RECORD = 802;
	public static final int REMOTE_QUERY_INVALID_VALUE = 803;
	public static final int REMOTE_QUERY_MISSING_VALUE = 804;
	public static final int REMOTE_QUERY_MISSING_RESPONSE = 805;
	public static final int REMOTE_QUERY_FAIL_STATUS = 806;
	
	// header
	public static final int ACT_STATUS_UNKNOWN = 200;
	public static final int ACT_STATUS_ERROR = 201;
	public static final int ACT_STATUS_PARTIAL_SUCCESS = 202;
	public static final int ACT_STATUS_LOOKUP_FAILURE = 203;
	public static final int ACT_STATUS_ITEM_COUNT_EXCEEDED = 204;
	public static final int ACT_STATUS_ACTIVATION_INCOMPLETE = 205;
	public static final int ACT_STATUS_USERNAME_TAKEN = 206;
	public static final int ACT_STATUS_INVALID_SIM_IMEI = 207;
	public static final int ACT_STATUS_CODE_CONSUMED = 208;
	// TXN_STATUS
	public static final int TXN_STATUS_UNKNOWN = 100;
	public static final int TXN_STATUS_INVALID_REQUEST = 101;
	public static final int TXN_STATUS_SYSTEM_ERROR = 102;
	public static final int TXN_STATUS_LOOKUP_FAILURE = 103;
	public static final int TXN_STATUS_INVALID_DEVICE = 104;
	public static final int TXN_STATUS_EXPIRED = 105;
	//	record error code
	public static final int INVALID_REQUEST = 400;
	/**
	 * Request codes match InvalidRequestException, whose reason codes 0 to 7 map to 400 to 407.
	 */
	public static final int INVALID_REQUEST_VALUE = 401;
	public static final int MISSING_REQUEST_VALUE = 402;
	public static final int INVALID_REQUEST_RECORD = 403;
	public static final int MISSING_REQUEST_RECORD = 404;
	public static final int INVALID_TRANSACTION_PROPERTIES = 405;
	public static final int MISSING_DEVICE_PROPERTY = 406;
	public static final int INVALID_REQUEST_URL = 407;

	/**
	 * These equal the values InvalidResponseException.getErrorCode returns. For example, reason
	 * MISSING_RESPONSE_VALUE (2) gives 502.
	 */
	public static final int INVALID_RESPONSE = 500;
	public static final int INVALID_RESPONSE_VALUE = 501;
	public static final int MISSING_RESPONSE_VALUE = 502;
	public static final int INVALID_RESPONSE_RECORD = 503;
	public static final int MISSING_RESPONSE_RECORD = 504;
	public static final int INVALID_RESPONSE_ENCODING = 505;

	public static final int INVALID_DEVICE = 600;
	public static final int SYSTEM_ERROR = 601;
	public static final int SERVICE_UNAVAILABLE = 602;

	public static final int PARSE_ERROR = 700;
	public static final int CLD_PARSE_ERROR = 701;
	public static final int TUNICK_PARSE_ERROR = 702;

	/**
	 * These match ConnectionException: reason SOCKET_TIMEOUT (4) maps to 304, and any unlisted
	 * reason falls back to 300.
	 */
	public static final int CANNOT_ESTABLISH_CONNECTION = 300;
	public static final int CANNOT_SEND_REQUEST = 301;
	public static final int CANNOT_READ_RESPONSE = 302;
	public static final int CANNOT_OPEN_STREAM = 303;
	public static final int SOCKET_TIMEOUT = 304;
	/** Bad HTTP response **/
	public static final int BAD_HTTP_RESPONSE_CODE = 99000;
}
