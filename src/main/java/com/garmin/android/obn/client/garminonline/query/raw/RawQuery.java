/*
 * Sends an HTTP POST whose body is a caller-supplied byte array and returns the whole response
 * body as bytes. Callers set the body and extra headers before the query runs. prepareConnection
 * writes them to the connection. handleResults then checks the activityStatus header, keeps the
 * first value of each response header in a map, and copies the body into memory. The response
 * header getters return null until handleResults has stored that map.
 */
package com.garmin.android.obn.client.garminonline.query.raw;

import android.content.Context;

import com.garmin.android.obn.client.garminonline.query.AbstractQuery;
import com.garmin.android.obn.client.garminonline.query.ConnectionException;
import com.garmin.android.obn.client.garminonline.query.QueryException;
import com.garmin.android.obn.client.util.io.IOAssistant;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RawQuery extends AbstractQuery<byte[]> {
	/**
	 * Shared by the copy loop and both buffered streams, so each read moves at most 4096 bytes.
	 */
	private static final int IO_BUFFER_SIZE = 4 * 1024;
	private final String mQueryTag;
	private byte[] mRequestBody;
	private HashMap<String, String> mRequestProperties;
	private HashMap<String, String> mResponseProperties;

	/**
	 * Copies until read returns -1, writing only the count each read returned; a 10,000-byte body
	 * read in full chunks goes 4096, 4096, 1808.
	 */
	private static void copy(InputStream in, OutputStream out)
			throws IOException {
		byte[] b = new byte[IO_BUFFER_SIZE];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}

	public RawQuery(Context context, final String queryTag) {
		super(context);
		mQueryTag = queryTag;
	}
	
	@Override
	protected void prepareConnection(HttpURLConnection httpConnection)
			throws QueryException {
		// Set before the caller's entries, so a caller entry keyed "protocol" replaces this value.
		httpConnection.setRequestProperty("protocol", "raw");
		if (mRequestProperties != null) {
			for (Map.Entry<String, String> pair : mRequestProperties.entrySet()) {
				String key = pair.getKey().trim(); // Key can't have leading or trailing white space
				String value = pair.getValue();
				httpConnection.setRequestProperty(key, value);
			}
		}
		setRequestMethod(httpConnection, "POST");
		OutputStream strm = getOutputStream(httpConnection);
		try {
			// A null or empty body writes nothing, but the stream is still flushed and closed in
			// finally.
			if (mRequestBody != null && mRequestBody.length > 0) {
				strm.write(mRequestBody);
			}
		} catch (IOException ex) {
			throw new ConnectionException("Raw request failed", ex, ConnectionException.CANNOT_SEND_REQUEST);
		} finally {
			IOAssistant.flushAndCloseQuietly(strm);
		}
	}

	@Override
	protected byte[] handleResults(HttpURLConnection httpConnection)
			throws QueryException {
		// Check for a server busy condition in the response headers
		String cacheState = httpConnection.getHeaderField("activityStatus");
		// Stays -1 when the header is missing or not numeric, since parseInt throws
		// NumberFormatException for both null and bad text.
		int activityStatus = -1;
		try {
			activityStatus = Integer.parseInt(cacheState);
		} catch (NumberFormatException ex) {
			// ignore
		}
		
		// Only the value 15 ends the query with the service-unavailable exception, before any
		// header or body is read.
		if (activityStatus == 15) {
			throw createServiceUnavailableException();
		}
		
		// Copy response properties to a map
		Map<String, List<String>> headers = httpConnection.getHeaderFields();
		// A repeated header keeps only its first value, and a header with no values is left out;
		// the stored map is replaced only when the connection returned headers.
		if (headers != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			for (String key : headers.keySet()) {
				List<String> values = headers.get(key);
				if (values.size() > 0) {
					map.put(key, values.get(0));
				}
			}
			mResponseProperties = map;
		}
		
		// Copy response to a byte array
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedOutputStream bos = new BufferedOutputStream(baos, IO_BUFFER_SIZE);
		InputStream in = getInputStream(httpConnection);
		try {
			in = new BufferedInputStream(in, IO_BUFFER_SIZE);
			copy(in, bos);
			// The flush is needed before toByteArray, or bytes still held in bos's 4096-byte
			// buffer would be missing from the result.
			bos.flush();
			return baos.toByteArray();
		} catch (IOException ex) {
			throw new ConnectionException("Raw response failed", ex, ConnectionException.CANNOT_READ_RESPONSE);
		} finally {
			IOAssistant.closeQuietly(bos);
			IOAssistant.finishReadingAndCloseQuietly(in);
		}
	}

	/**
	 * The array is stored as given, so changing it before the query runs changes what is sent.
	 */
	public void setRequestBody(byte[] data) {
		mRequestBody = data;
	}

	/**
	 * A pair with a null key or value is dropped; a repeated key keeps the last value. Keys are
	 * trimmed only when sent.
	 */
	public void setRequestProperty(String key, String value) {
		if (key != null && value != null) {
			if (mRequestProperties == null) {
				mRequestProperties = new HashMap<String, String>();
			}
			mRequestProperties.put(key, value);
		}
	}

	/**
	 * Null both before handleResults has run and when the header is absent.
	 */
	public String getResponseProperty(String key) {
		return mResponseProperties != null ? mResponseProperties.get(key) : null;
	}

	/**
	 * Returns the stored map itself, or null before any response.
	 */
	public HashMap<String, String> getResponesProperties() {
		return mResponseProperties;
	}

	@Override
	protected String getQueryTag() {
		return mQueryTag;
	}
}
