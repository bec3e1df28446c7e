/*
 * Signals an HTTP status other than OK and carries the code and optional headers. The error code
 * is 99000 plus the response code.
 */
package com.garmin.android.obn.client.garminonline.query;

import java.util.HashMap;

/**
 * Exception thrown when a non-200 HTTP response code is received. The
 * {@link HttpResponseCodeException#getMessage} has the response code and header
 * fields.
 * 
 */
public class HttpResponseCodeException extends QueryException {
	private static final long serialVersionUID = 1L;
	private final int mResponseCode;
	private final HashMap<String, String> mHeaders;
	
	private static int getErrorCode(int responseCode) {
		// A non-positive code such as -1 adds nothing and gives 99000, while 404 gives 99404.
		return 99000 + (responseCode > 0 ? responseCode : 0);
	}

	public HttpResponseCodeException(int responseCode) {
		this(responseCode, null);
	}

	public HttpResponseCodeException(int responseCode,
			HashMap<String, String> headers) {
		super(getErrorCode(responseCode));
		mResponseCode = responseCode;
		mHeaders = headers;
	}

	public int getResponseCode() {
		return mResponseCode;
	}

	public String getHeader(String key) {
		// Returns null both when the key is absent and when no headers were given.
		return mHeaders == null ? null : mHeaders.get(key);
	}

	@Override
	public String getMessage() {
		StringBuffer buf = new StringBuffer();
		buf.append("Response Code: ").append(mResponseCode).append("\n");
		// A null header map prints as "null", as it does with the single-argument constructor that
		// AbstractQuery uses.
		buf.append("Headers: ").append(mHeaders);
		return buf.toString();
	}
}
