package com.garmin.android.obn.client.garminonline.query;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.garminonline.subscription.SubscriptionManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

/**
 * Abstract network query. Methods which alter the query or network connection
 * state are not thread-safe. All methods should be called prior to performing
 * the query.
 * 
 */
public abstract class AbstractQuery<T> implements Callable<T> {
	// Transaction status codes
	public static final int TXN_STATUS_OK = 0;
	public static final int TXN_STATUS_INVALID_REQUEST = 10;
	public static final int TXN_STATUS_LOOKUP_FAILURE = 10;
	public static final int TXN_STATUS_AUTHENTICATION_ERROR = 15;
	public static final int TXN_STATUS_SYSTEM_ERROR = 20;
	public static final int TXN_STATUS_EXPIRED = 999;
	public static final int TXN_STATUS_INVALID_DEVICE = 50;

	// Activity status codes
	public static final int ACT_STATUS_ERROR = 1;
	public static final int ACT_STATUS_PARTIAL_SUCCESS = 2;
	public static final int ACT_STATUS_LOOKUP_FAILURE = 10;
	public static final int ACT_STATUS_ITEM_COUNT_EXCEEDED = 11;
	public static final int ACT_STATUS_USERNAME_TAKEN = 25;
	public static final int ACT_STATUS_AUTHENTICATION_ERROR = 15;
	public static final int ACT_STATUS_ACTIVATION_INCOMPLETE = 20;
	public static final int ACT_STATUS_INVALID_SIM_IMEI = 35;
	public static final int ACT_STATUS_CODE_CONSUMED = 45;

	/**
	 * Set to true to log the outgoing request headers.
	 */
	public static final boolean LOG_OUT_REQUEST = true;

	/**
	 * Both defaults are 60 000 ms. They are used whenever the configured timeout is negative.
	 */
	private final static int DEFAULT_READ_TIMEOUT = 60 * 1000;
	private final static int DEFAULT_CONNECT_TIMEOUT = 60 * 1000;

	protected final Context mAppContext;

	private SubscriptionManager mAuthManager;
	private boolean mIsAuthenticationEnabled = true;
	private boolean mTransactionKeyRequired;
	private boolean mStarted;

	/**
	 * -1 selects the defaults above. Zero is passed through, and HttpURLConnection treats it as no
	 * timeout.
	 */
	private int mReadTimeout = -1;
	private int mConnectTimeout = -1;
	private String mServerUrl;

	// Proxy stuff
	private static final String TAG = AbstractQuery.class.getSimpleName();
	private static final boolean CAN_USE_PROXY;
	/**
	 * Shared by all queries. Once a proxied request succeeds this stays true, so every later query
	 * in the process goes through the proxy too.
	 */
	private static final AtomicBoolean USE_PROXY = new AtomicBoolean();

	static {
		// Read once when the class loads, so MapLib must already hold an app context before any
		// query class is first touched.
		Context context = MapLib.getAppContext();
		CAN_USE_PROXY = context.getResources().getBoolean(
				R.integer.net_use_proxy);
	}

	/**
	 * Tells all queries to always use a proxy.
	 * 
	 * @param useProxy
	 *            true to always use the HTTP proxy
	 */
	public static void setAlwaysUseProxy(boolean useProxy) {
		USE_PROXY.set(useProxy);
	}

	/**
	 * 
	 * @param context
	 *            to lookup carrier proxy in content://telephony/carriers/preferapn
	 * @throws IllegalArgumentException
	 *             if context is null
	 */
	public AbstractQuery(Context context) {
		if(context == null){
			throw new IllegalArgumentException("context cannot be null");
		}

		// Keeps the application context, so no reference to a short-lived Activity outlives it.
		mAppContext = context.getApplicationContext();
		mAuthManager = SubscriptionManager
				.getInstance(mAppContext);
		mTransactionKeyRequired = true;
	}

	protected final Context getContext() {
		return mAppContext;
	}

	@Override
	public final T call() throws Exception {
		return performQuery();
	}

	/**
	 * Set the default query timeout, in milliseconds.
	 * 
	 * @param timeout
	 *            timeout, or a negative value to use default.
	 * @throws IllegalStateException
	 *             if called after query starts.
	 */
	public void setReadTimeout(int timeout) {
		if (mStarted)
			throw new IllegalStateException(
					"Cannot set timeout after query has started");
		mReadTimeout = timeout;
	}

	/**
	 * Set the default connect timeout, in milliseconds.
	 * 
	 * @param timeout
	 *            timeout, or a negative value to use default.
	 * @throws IllegalStateException
	 *             if called after query starts.
	 */
	public void setConnectTimeout(int timeout) {
		if (mStarted)
			throw new IllegalStateException(
					"Cannot set timeout after query has started");
		mConnectTimeout = timeout;
	}

	
	
	
	/**
	 * Set whether or not to include authentication credentials with the request.
	 * Authentication is enabled until explicitly set to false.
	 * 
	 * @param isEnabled
	 *            True if credentials should be included, false otherwise.
	 */
	public void setAuthenticationEnabled(boolean isEnabled) {
		if (mStarted)
			throw new IllegalStateException("Cannot set authentication state after query has started");
		
		mIsAuthenticationEnabled = isEnabled;
	}
	
	protected boolean isAuthenticationEnabled() {
		return mIsAuthenticationEnabled;
	}

	/**
	 * Prepare and perform the query.
	 * 
	 * @return Query results.
	 * @throws QueryException
	 */
	public final T performQuery(boolean forceProxy) throws QueryException {
		// The proxy is used only when the resource flag allows it, even if forceProxy is true.
		boolean useProxy = CAN_USE_PROXY
				&& (USE_PROXY.get() || forceProxy);
		
		
		// Giving the system some time to connect
		long starttime = System.currentTimeMillis();
        ConnectivityManager cm =
                (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null; 
        while (true) {
        	info = cm.getActiveNetworkInfo();

        	if (info != null) { // We have a network connection. Network available needs to be tested
					break;
        	}
        	
			// Timeout - lets move on with life.
			if (System.currentTimeMillis() - starttime >= 3000)
				break;
        }
        if(info == null || info.isAvailable() == false)
        {
        	// No network available
			throw new ConnectionException("No available data connections",
					ConnectionException.NO_CONNECTION_AVAILABLE);
        	
        	
        }

		String serverUrl = getServerUrl();
		HttpURLConnection httpConnection = openConnection(serverUrl, useProxy);

		Context context = mAppContext;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A stored uid always wins. An empty one falls back to the development uid, except in the
		// operator build, where no uid header is sent.
		String uid = prefs.getString("telstra_uid", "");
		if (!TextUtils.isEmpty(uid)) {
			httpConnection.setRequestProperty("x-up-telstra-uid", uid);
		} else if (!MapLib.isTelstraBuild()) {
			
			
			// Development mode - set UID for REST app request properties.
			httpConnection.setRequestProperty("x-up-telstra-uid",
					QueryProperties.getDevelUID(context));
		}

		try {
			// All request properties must be set before connect(), which forbids later changes.
			if (isTransactionKeyRequired()) {
				String transactionKey = mAuthManager
						.getTransactionKey();
				httpConnection.setRequestProperty(
						"txnKey", transactionKey);
			}
			httpConnection.setRequestProperty("Accept-Encoding", "gzip");
			httpConnection.setRequestProperty("appId",
					QueryProperties.getAppId(context));
			httpConnection.setRequestProperty("capabilities",
					QueryProperties.getCapabilities(context));
			httpConnection.setRequestProperty("appVersion",
					QueryProperties.getAppVersion(context));
			httpConnection.setRequestProperty("serverVersion",
					QueryProperties.getServerVersion());
			httpConnection.setRequestProperty("deviceModelId",
					QueryProperties.getDeviceModelId());
			httpConnection.setRequestProperty("platformId",
					QueryProperties.getPlatformId());

			int connectionTimeout = mConnectTimeout < 0 ? DEFAULT_CONNECT_TIMEOUT
					: mConnectTimeout;
			int readTimeout = mReadTimeout < 0 ? DEFAULT_READ_TIMEOUT
					: mReadTimeout;
			httpConnection.setConnectTimeout(connectionTimeout);
			httpConnection.setReadTimeout(readTimeout);
			httpConnection.setDoOutput(true);
			httpConnection.setDoInput(true);
			httpConnection.setUseCaches(false);
			
			
			
			// Only the headers set so far are logged; anything prepareConnection adds is not
			// shown.
			if (LOG_OUT_REQUEST) {
				Log.i(TAG, "----------------------- Request Start -----------------------");
				Log.i(TAG, "Server url: " + serverUrl);
				
				Map<String, List<String>> reqs = httpConnection.getRequestProperties();
				for(String reqKey: reqs.keySet()) {
					// Keep the transaction key out of the log
					String reqValue = "txnKey".equalsIgnoreCase(reqKey) ? "<hidden>"
							: httpConnection.getRequestProperty(reqKey);
					Log.i(TAG, reqKey  + ": " + reqValue);
				}
				Log.i(TAG, "----------------------- Request Finish -----------------------");
			}
			
			// Subclasses set the method, headers or body here. It must precede connect() for those
			// to take effect.
			prepareConnection(httpConnection);
			
			
			
			try {
				httpConnection.connect();
			} catch (IOException e) {
				throw new ConnectionException(
						"Unable to establish HTTP connection", e,
						ConnectionException.CANNOT_ESTABLISH_CONNECTION);
			}

			// Force connect
			try {
				// This sends the request and waits for the reply. Any code but 200 becomes an
				// HttpResponseCodeException; for example, 404 gives error code 99404.
				int responseCode = httpConnection.getResponseCode();
				if (responseCode != HttpURLConnection.HTTP_OK) {
					throw new HttpResponseCodeException(responseCode);
				}
			} catch (IOException e) {
				throw new ConnectionException("Unable to get response code", e,
						ConnectionException.CANNOT_ESTABLISH_CONNECTION);
			}

			if (useProxy) {
				// Got a connection through the proxy
				USE_PROXY.set(true);
			}

			// Version headers are checked before the body is handed over, so a required update
			// aborts the query.
			checkVersionStatus(httpConnection);

			// handleResults must finish reading before it returns, because the finally block
			// disconnects.
			return handleResults(httpConnection);
		} finally {
			// Release connection
			httpConnection.disconnect();
		}
	}
	
	/**
	 * Prepare and perform the query.
	 * 
	 * @return Query results.
	 * @throws QueryException
	 */
	public final T performQuery() throws QueryException {
		return performQuery(false);
	}

	private HttpURLConnection openConnection(String serverUrl, boolean useProxy)
			throws QueryException {
		Proxy proxy = null;

		Resources res = mAppContext.getResources();

		if (useProxy) {
			// A null cursor or an empty result leaves hostname null, which moves on to the
			// application default.
			Uri apnUri = Uri.parse("content://telephony/carriers/preferapn");
			Cursor apnCursor = null;
			ContentResolver resolver = mAppContext.getContentResolver();
			String hostname = null;
			int port = 0;
			try {
				apnCursor = resolver.query(apnUri,
						new String[] { "proxy", "port" }, null, null, null);
				if (apnCursor != null && apnCursor.moveToFirst()) {
					hostname = apnCursor.getString(0);
					// A null or non-numeric port throws NumberFormatException, and the carrier
					// proxy is dropped.
					port = Integer.valueOf(apnCursor.getString(1));
				}
			} catch (NumberFormatException alsoIgnored) {
				// Unusable carrier proxy, fall back to the application default
				hostname = null;
			} finally {
				if (apnCursor != null) {
					apnCursor.close();
				}
			}

			// If we could not get the carrier supplied proxy,
			// then we should try defaulting to what was supplied by the
			// application
			if (hostname == null) {
				// If the host resource is missing, the error is logged and the query connects
				// directly.
				try {
					hostname = res.getString(R.string.net_proxy_host);
					port = res.getInteger(R.integer.net_proxy_port);
				} catch (Resources.NotFoundException e) {
					Log.e("AbstractQuery",
							"Proxy enabled, but none defined.");
				}
			}

			if (hostname != null) {
				// Found host, use it
				try {
					// Resolves the host now, so this can block on DNS. An unknown host leaves
					// proxy null, and the query connects directly.
					InetAddress addr = InetAddress.getByName(hostname);
					SocketAddress sockAddr = new InetSocketAddress(addr, port);
					proxy = new Proxy(Proxy.Type.HTTP, sockAddr);
				} catch (UnknownHostException uhaex) {
					Log.e("AbstractQuery",
							"Could not resolve proxy host");
				}
			}
		}

		URL url;
		try {
			url = new URL(serverUrl);
		} catch (MalformedURLException e1) {
			throw new InvalidRequestException("Malformed URL: " + serverUrl,
					InvalidRequestException.INVALID_REQUEST_URL);
		}

		URLConnection conn;
		try {
			if (proxy == null) {
				conn = url.openConnection();
			} else {
				conn = url.openConnection(proxy);
			}
		} catch (IOException e) {
			throw new ConnectionException(
					"Unable to open HTTP connection", e,
					ConnectionException.CANNOT_ESTABLISH_CONNECTION);
		}

		if (!(conn instanceof HttpURLConnection)) {
			// Allow only HTTP connections
			throw new ConnectionException("Unsupported connection type",
					ConnectionException.CANNOT_ESTABLISH_CONNECTION);
		}

		return (HttpURLConnection) conn;
	}

	protected String getServerUrl() {
		// A null or empty override falls back to the default server URL.
		return !TextUtils.isEmpty(mServerUrl) ? mServerUrl
				: QueryProperties.getDefaultServerURL(mAppContext);
	}

	public void setServerUrl(String url) {
		mServerUrl = url;
	}

	/**
	 * Returns a tag or label describing the query. Implementation must return a
	 * non-localized string.
	 * 
	 * @return
	 */
	protected abstract String getQueryTag();

	protected abstract void prepareConnection(HttpURLConnection conn)
			throws QueryException;

	protected abstract T handleResults(HttpURLConnection conn)
			throws QueryException;

	protected void checkVersionStatus(URLConnection conn)
			throws QueryException {
		// No versionStatus header means no version check.
		String versionStatusStr = conn.getHeaderField("versionStatus");
		if (versionStatusStr != null) {
			try {
				int versionStatus = Integer.parseInt(versionStatusStr);
				String url = conn.getHeaderField("updateUrl");

				// Status 9 is an optional update and fails only while optional updates are not
				// ignored. Anything above 9 always fails; anything below 9 passes. The update URL
				// may be null.
				if (versionStatus == 9
						&& !QueryProperties.isOptionalUpdateIgnored()) {
					throw new VersionException(url, versionStatus);
				}

				if (versionStatus > 9) {
					throw new VersionException(url, versionStatus);
				}
			} catch (NumberFormatException e) {
				// A non-numeric versionStatus is reported as transaction status 102.
				throw new TransactionStatusException(102);
			}
		}
	}

	/**
	 * Subclasses may override this to supply another exception. The default carries error code
	 * 602.
	 */
	protected AuthenticationException createServiceUnavailableException() {
		return new AuthenticationException();
	}

	protected boolean isTransactionKeyRequired() {
		return mTransactionKeyRequired;
	}

	public void setTransactionKeyRequired(boolean req) {
		mTransactionKeyRequired = req;
	}

	/**
	 * Must run before connect(). An unknown method surfaces as an InvalidRequestException with
	 * error code 400.
	 */
	public static void setRequestMethod(HttpURLConnection conn, String postMethod)
			throws QueryException {
		try {
			conn.setRequestMethod(postMethod);
		} catch (ProtocolException e) {
			throw new InvalidRequestException(e,
					InvalidRequestException.INVALID_REQUEST);
		}
	}

	protected OutputStream getOutputStream(HttpURLConnection conn)
			throws QueryException {
		try {
			return conn.getOutputStream();
		} catch (IOException e) {
			throw new ConnectionException("Failed to get output stream.", e,
					ConnectionException.CANNOT_OPEN_STREAM);
		}
	}

	protected InputStream getInputStream(HttpURLConnection conn)
			throws QueryException {
		try {
			InputStream inputStream = conn.getInputStream();

			// Decompresses only when the server reports gzip, which the Accept-Encoding header
			// invites. The caller closes the returned stream.
			if ("gzip".equals(conn.getContentEncoding())) {
				inputStream = new GZIPInputStream(inputStream);
			}

			return inputStream;
		} catch (IOException e) {
			throw new ConnectionException("Failed to get input stream.", e,
					ConnectionException.CANNOT_OPEN_STREAM);
		}
	}
}
