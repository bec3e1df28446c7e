package com.garmin.android.framework.garminonline.query;

import android.text.TextUtils;

import com.garmin.android.framework.garminonline.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * A server communication error. Raised when the GCS server returns an HTTP
 * error response.
 */
public class HttpResponseCodeException extends QueryException {

	private final int mResponseCode;
	private final HashMap mHeaders;

	private String responseMessage;

	/**
	 * A positive status is added to the base, e.g. 503 gives 99503. Zero or a negative status
	 * gives the base 99000 alone.
	 */
	private static int getErrorCode(int responseCode) {
		return responseCode > 0 ? ErrorCodeDef.BAD_HTTP_RESPONSE_CODE + responseCode : ErrorCodeDef.BAD_HTTP_RESPONSE_CODE;
	}

	/**
	 *
	 * @param responseCode
	 */
	public HttpResponseCodeException(int responseCode) {
		this(responseCode, (HashMap) null);
	}

	/**
	 * Constructs a new instance of this class.
	 *
	 * @param responseCode
	 *            HTTP response code.
	 * @param headers
	 *            HTTP headers from the response.
	 */
	public HttpResponseCodeException(int responseCode, HashMap headers) {
		super(getErrorCode(responseCode));
		this.mResponseCode = responseCode;
		this.mHeaders = headers;
	}

	/**
	 * Constructs a new instance of this class.
	 *
	 * @param responseCode
	 *            HTTP response code.
	 * @param urlConn
	 *            HTTP connection from server- its error stream (else its input
	 *            stream) will be read as the message if included.
	 * @param headers
	 */
	public HttpResponseCodeException(int responseCode, HttpURLConnection urlConn, HashMap headers) {
		// The constructor reads the connection's stream to the end, so it blocks until the body
		// has been received.
		this(responseCode, headers);
		responseMessage = consumeConnectionStream(urlConn);
	}

	/**
	 * Returns the body decoded as UTF-8, or null if opening or reading fails. The stream is always
	 * closed, and errors from closing it are ignored.
	 */
	private String consumeConnectionStream(HttpURLConnection urlConn) {
		String message = null;
		StringBuilder buffer = new StringBuilder();
		InputStream errorStream = null;
		try {
			errorStream = urlConn.getErrorStream();
			if (errorStream == null) {
				errorStream = urlConn.getInputStream();
			}
			if (errorStream != null) {
				final int bufferSize = 1024;
				final char[] buff = new char[bufferSize];
				final InputStreamReader reader = new InputStreamReader(errorStream, "utf-8");
				for (;;) {
					int rsz = reader.read(buff);
					// A read that returns zero or -1 ends the loop, so an empty body gives an
					// empty string rather than null.
					if (rsz > 0) {
						buffer.append(buff, 0, rsz);
					} else {
						break;
					}
				}
				message = buffer.toString();
			}
		} catch (IOException ioEx) {
			Log.e("HttpResponseCodeException", "consumeConnectionStream: ", ioEx);
		} finally {
			if (errorStream != null) {
				try {
					errorStream.close();
				} catch (IOException ioEx) {
					// do nothing
				}
			}
		}

		return message;
	}

	/**
	 *
	 * @return HTTP response code for this exception
	 */
	public int getResponseCode() {
		return mResponseCode;
	}

	/**
	 * Gets a specific header associated with this exception. If the header does
	 * not exists return null.
	 *
	 * @return value of the header or null.
	 */
	public String getHeader(String key) {
		return mHeaders == null ? null : (String) mHeaders.get(key);
	}

	@Override
	public String getMessage() {
		StringBuffer buf = new StringBuffer();
		buf.append("Response Code: ").append(mResponseCode).append("\n");
		if (mHeaders != null) {
			buf.append("Headers: ").append(mHeaders);
		}
		if (!TextUtils.isEmpty(responseMessage)) {
			buf.append("\n");
			buf.append(responseMessage);
		}
		return buf.toString();
	}
}
