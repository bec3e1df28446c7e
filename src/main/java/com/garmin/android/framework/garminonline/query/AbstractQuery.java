/*
 * Sends one HTTP request to a GCS server and turns the response into a typed result, which
 * subclasses supply through prepare (request body) and handleResults (response parsing). Callers
 * set URL, timeouts, compression, security and an identifier before the run, then call
 * performQuery or submit the query as a Callable. The run sets mStarted, which locks every setter.
 * performQueryImpl holds a partial wake lock while it opens the connection, sets headers, writes a
 * body for PUT or POST, checks for HTTP 200 and decodes an optional gzip response. Each failure is
 * raised as a QueryException subclass, and connection errors carry a connectivity code from
 * getConnectivityStatus.
 */
package com.garmin.android.framework.garminonline.query;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.io.IOAssistant;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * AbstractQuery is the basic query implementation.  All queries should use this class.
 * <p>
 * Note that on error, queries will throw a QueryException.
 * @param <T> The type of object to return.
 */
public abstract class AbstractQuery<T> implements Callable<T> {

	/**
	 * A custom time out for read operations.
	 */
	private static final int DEFAULT_READ_TIMEOUT = 40000;
	
	/**
	 * A custom time out for connecting.
	 */
	private static final int DEFAULT_CONNECT_TIMEOUT = 30000;    
	
    /**
     * A value of -1 in either timeout means "not set", so performQueryImpl uses the default; a
     * null mUrlOverride means the URL comes from the transaction properties.
     */
    private boolean mIsAuthenticationEnabled = true;
    private int mReadTimeout = -1;
    private int mConnectTimeout = -1;
    private boolean mCompressRequest = false;
    private String mUrlOverride;
    
	/**
	 * Set at the start of performQuery and never cleared in this class, so after the first run
	 * every setter on this instance throws IllegalStateException.
	 */
	private boolean mStarted;
	private String mId;
	/**
	 * Created on the first run, tagged with the query identifier, and reused by later runs on the
	 * same instance.
	 */
	private PowerManager.WakeLock mWakeLock;
	private boolean mIsSecure;
	private TransactionProperties mTransactionProperties;	
	private boolean mIsNearSearch;
	
	protected final Context mAppContext;

	protected final QueryParams mQueryParams;
	
	
	/**
	 * Log tag.
	 */
	private static final String LOG_TAG = "AbstractQuery";
	
	public static final int TXN_STATUS_SYSTEM_ERROR = 20;
   
	public static final int TXN_STATUS_EXPIRED = 999;
	
	public static final int TXN_STATUS_OK = 0;
	public static final int TXN_STATUS_INVALID_REQUEST = 10;
	public static final int TXN_STATUS_LOOKUP_FAILURE = 10;
	public static final int  TXN_STATUS_AUTHENTICATION_ERROR = 15;
	public static final int TXN_STATUS_INVALID_DEVICE = 50;	
	
	public static final int  ACT_STATUS_ERROR = 1;
	public static final int  ACT_STATUS_PARTIAL_SUCCESS = 2;	
    public static final int  ACT_STATUS_LOOKUP_FAILURE = 10;
    public static final int  ACT_STATUS_AUTHENTICATION_ERROR = 15;    
    public static final int  ACT_STATUS_ITEM_COUNT_EXCEEDED = 11;
    public static final int  ACT_STATUS_ACTIVATION_INCOMPLETE = 20;
    public static final int  ACT_STATUS_USERNAME_TAKEN = 25;     
    public static final int  ACT_STATUS_INVALID_SIM_IMEI = 35;     
    public static final int  ACT_STATUS_CODE_CONSUMED = 45;
	
	/**
	 * Codes returned by getConnectivityStatus and passed into each ConnectionException, so callers
	 * can tell a server failure from a device with no usable network.
	 */
	public static final int CONN_NETWORK_OK = 1001;
	public static final int CONN_NETWORK_DISABLED = 1002;
	public static final int CONN_NO_SIM_INSTALLED = 1003;
	public static final int CONN_NETWORK_UNAVAILABLE = 1004;
	
	/**
	 * Keeps the application context rather than the caller's context. A null queryParams is
	 * replaced by DefaultQueryParams, so mQueryParams is never null after construction.
	 */
	public AbstractQuery(final Context context, final QueryParams queryParams) {
		if (context == null)
			throw new IllegalArgumentException("context cannot be null");
		mAppContext = context.getApplicationContext();
		mQueryParams = queryParams == null ? new DefaultQueryParams(mAppContext) : queryParams;
		mIsNearSearch = mQueryParams.isReferenceLocationProvided();
		mTransactionProperties = GcsUtil.getDefaultTransactionProperties();
	}
    
    /**
     * The delegated constructor first installs the default transaction properties; these are then
     * replaced by transProps.
     */
    public AbstractQuery(final Context context, final QueryParams queryParams, final TransactionProperties transProps) {
        this(context, queryParams);
        mTransactionProperties = transProps;
    }

	public void setTransactionProperties(final TransactionProperties props) {
		mTransactionProperties = props;
	}
    
    /**
     * Final, so executor submission and direct callers both take the same path through
     * performQuery.
     */
    @Override
    public final T call() throws Exception {
    	return performQuery();
    }    	
	
	/**
	 * Optional parameter to set the URL if a completely different URL is to be
	 * used
	 * 
	 * @param url
	 *            the URL to override with
	 */
	public void setUrl(final String url) {
		// Empty strings are rejected as well as null, because a non-null override always wins over
		// the server URL in getServerUrl.
		if(mStarted)
			throw new IllegalStateException("Cannot set URL after query has started");
        if(url == null || url.length() == 0)
            throw new IllegalArgumentException("url [" + url + "] is invalid.");
		mUrlOverride = url;
	}
	
	/**
	 * Socket read timeout in milliseconds 
	 */
	public void setReadTimeout(final int timeout){
		// A negative timeout brings back the default of 40000 ms at run time; zero is passed
		// through, which HttpURLConnection treats as no timeout.
		if(mStarted)
			throw new IllegalStateException("Cannot set timeout after query has started");
		
		mReadTimeout = timeout;
	}
	
	/**
	 * Socket connection timeout in milliseconds 
	 */
	public void setConnectTimeout(final int timeout){
		if(mStarted)
			throw new IllegalStateException("Cannot set timeout after query has started");
		
		mConnectTimeout = timeout;
	}
	
	/**
	 * Should the request be compressed?
	 */
    public void setCompressRequest(final boolean compress) {
        if(mStarted)
            throw new IllegalStateException("Cannot set compress value after query has started");
        mCompressRequest = compress;
    }
	
	public void setAuthenticationEnabled(final boolean isEnabled) {
		if(mStarted)
			throw new IllegalStateException("Cannot set authentication state after query has started");
		mIsAuthenticationEnabled = isEnabled;
	}
	
	protected boolean isAuthenticationEnabled() {
		return mIsAuthenticationEnabled;
	}
	
	public void setIdentifier(final String id) {
		if(mStarted)
			throw new IllegalStateException("Cannot set identifier after query has started");
		mId = id;
	}
	
	/**
	 * This value is used both in the start and finish log lines and as the wake lock tag.
	 */
	String getIdentifier() {
		return mId != null ? mId : "AbstractQuery: No ID";
	}

	public void setSecure(final boolean isSecure) {
		if(mStarted){
			throw new IllegalStateException("Cannot set isSecure after query has started");
		}
		mIsSecure = isSecure;
	}

	/**
	 * Perform the query.  An exception may be returned if an error occurred.
	 * @return The resulting data
	 * @throws A QueryException if an error occurred.
	 */
	public T performQuery() throws QueryException {
        final String logId = getIdentifier();
        Log.d(LOG_TAG, "@ConnectedServices:Starting task: " + logId);

		try {
			// Set before any network work, so setters fail even when the run itself throws.
			mStarted = true;	

			return performStandardQuery();
		} finally {
            Log.d(LOG_TAG, "@ConnectedServices:Task finished: " + logId);
		}
	}
	
    private T performStandardQuery() throws QueryException {
   		return performQueryImpl();
    }

	/**
     * Populates header(s).
	 * @param connection The HTTP connection to set properties on.
     * @param props The properties of the transaction, such as the transaction
     * ID.
	 * @throws QueryException if failed to set properties
	 */
	protected void setProtocolRequestProperties(final OutputConnection connection, final TransactionProperties props)
			throws QueryException {
		// txnKey and txnCount go out together, and only when a key exists and the subclass has not
		// turned the key off. clienttypeid is sent only when non-null, while appId and
		// capabilities are sent on every request.
		if (props.mTransactionKey != null && isTransactionKeyRequired()) {
            connection.setRequestProperty("txnKey", props.mTransactionKey);
            connection.setRequestProperty("txnCount",
                    Integer.toString(props.mTransactionCount));
		}
        if(props.mClientTypeId != null) {
            connection.setRequestProperty("clienttypeid", props.mClientTypeId);
        }
        String appVersion = null;
        if(appVersion != null) {
            connection.setRequestProperty("appVersion", appVersion);
        }
		connection.setRequestProperty("appId",
				"Garmin Mobile " + "_Development_");
		connection.setRequestProperty("capabilities", "00");
	}
    
	/**
	 * The heart of the query.  Most logic resides here.
	 * @return A data object
	 * @throws A QueryException if an error occurred.
	 */
	private T performQueryImpl() throws QueryException {
		HttpURLConnection connection = null;
		T retObj;
		final String logId;
		
		// This is a JVM-wide system property, so it turns off HTTP keep-alive for every connection
		// the process opens from here on, not just this one.
		System.setProperty("http.keepAlive", "false");
		logId = getIdentifier();

		isTransactionKeyRequired();
		checkTransactionProperties(mTransactionProperties);

        // The URL is resolved and, for secure queries, upgraded before the wake lock is taken, so
        // a missing URL fails before any connection is opened.
        String serverUrl = getServerUrl(mTransactionProperties);
        
        if(mIsSecure){
        	serverUrl = convertUrlToHttps(serverUrl);
        }
        
		try {
            // acquire is paired with the release in the outer finally, so each run gives back the
            // hold it took even when it throws.
            if (mWakeLock == null) {
			    final PowerManager pm = (PowerManager) mAppContext
                        .getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				    getIdentifier());
            }
			mWakeLock.acquire();

            connection = openConnection(serverUrl);
 
           	// Subclasses can override this hook to add headers or change the request method
           	// through OutputConnection before anything is sent.
           	setProtocolRequestProperties(new OutputConnection(connection),
					mTransactionProperties);

               // Used for debugging purposes to match up header request/response
            StringBuilder sb = new StringBuilder("@ConnectedServices:");
            
			if (mTransactionProperties.mTransactionKey != null && isTransactionKeyRequired()) {
				sb.append("  Starting transaction: ").append(logId).append(",")
						.append(mTransactionProperties.mTransactionCount);
			} else {
				sb.append("  Starting transaction: ").append(logId);
			}
            
            Log.d(LOG_TAG, sb.toString());
            
            // For example, if only setConnectTimeout(5000) was called, connect uses 5000 ms and
            // read falls back to 40000 ms.
            int connectTimeout = -1;
    	    int readTimeout = -1;
			
			if (mConnectTimeout < 0) {
			    connectTimeout = DEFAULT_CONNECT_TIMEOUT;
			}
			else {
			    connectTimeout = mConnectTimeout;
			}
			
			if (mReadTimeout < 0) {
			    readTimeout = DEFAULT_READ_TIMEOUT;
			}
			else {
			    readTimeout = mReadTimeout;
			}

			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			
			// Secure queries ask the server to keep the connection open; plain ones ask it to
			// close after the response.
			if(mIsSecure){
				connection.setRequestProperty("connection", "keep-alive");
			}else{
				connection.setRequestProperty("connection", "close");
			}
			
			connection.setRequestProperty("Accept-Encoding", "gzip");
			
			if(mCompressRequest){
                connection.setRequestProperty("Content-Encoding", "gzip");
			}
			// The headers are copied here because HttpURLConnection refuses to return request
			// properties once it is connected. The copy is handed to HttpResponseCodeException if
			// the status is not 200.
			final HashMap<String, List<String>> requestProperties = new HashMap<>(
					connection.getRequestProperties());
			
			connection.setDoInput(true);
			connection.setUseCaches(false);

			// The method stays GET unless setProtocolRequestProperties changed it, and prepare is
			// only called for PUT and POST, so other methods send no body.
			if (connection.getRequestMethod().equals("PUT")
					|| connection.getRequestMethod().equals("POST")) {
				connection.setDoOutput(true);
				
				OutputStream outputStream = null;
				try {
					try {
						outputStream = connection.getOutputStream();
						final OutputStream wrappedStream;
						// With compression on, prepare writes plain bytes into the gzip wrapper
						// and the matching Content-Encoding header has already been set.
						if(mCompressRequest){
							wrappedStream = new GZIPOutputStream(outputStream);
						}else{
							wrappedStream = outputStream;
						}
						    
						prepare(wrappedStream, mTransactionProperties);
						// finish writes the gzip trailer. This is needed because only the raw
						// stream is closed below, and closing it alone would leave the compressed
						// body incomplete.
						if(mCompressRequest){
							((GZIPOutputStream)wrappedStream).finish();
						}
					} catch (SocketTimeoutException e) {
						throw new ConnectionException("Timeout getting output stream",
								e, getConnectivityStatus(),
								ConnectionException.SOCKET_TIMEOUT);
					} catch (final IOException e) {
						throw new ConnectionException("Failed to get output stream.",
                                e, getConnectivityStatus(),
								ConnectionException.CANNOT_OPEN_STREAM);
					}
				} finally {
					// The raw stream is closed whether or not prepare threw, and before connect
					// and the response code are read.
					IOAssistant.flushAndCloseQuietly(outputStream);
				}
			}
			
			// For PUT or POST this connection was already made when the output stream was opened,
			// so this call only connects for methods with no body.
			try {
				connection.connect();
			} catch (final IOException e) {
				throw new ConnectionException("Unable to establish HTTP connection", e,
	                    getConnectivityStatus(), ConnectionException.CANNOT_ESTABLISH_CONNECTION);
			}
			
			try {
				// Any status other than 200, redirects included, ends the query here and
				// handleResults is never called. SocketTimeoutException is caught before
				// IOException because it is a subclass of it.
				final int respCode = connection.getResponseCode();
				
				if (respCode != HttpURLConnection.HTTP_OK) {
					throw new HttpResponseCodeException(respCode, connection, requestProperties);
				}
			} catch (SocketTimeoutException e) {
				throw new ConnectionException(
						"Timeout getting response code", e, getConnectivityStatus(), ConnectionException.SOCKET_TIMEOUT);
			} catch (IOException e) {
				throw new ConnectionException(
						"Unable to get response code", e, getConnectivityStatus(), ConnectionException.CANNOT_ESTABLISH_CONNECTION);
			}

			InputStream inputStream = null;
			try {
				final String contentEncoding = connection.getContentEncoding();
				final InputStream streamToUse;
				try {
					inputStream = connection.getInputStream();
					// A missing or empty Content-Encoding means the body is read as is. Only
					// "gzip" is decoded, and any other encoding is rejected.
					if (contentEncoding == null || contentEncoding.length() <= 0) {
						streamToUse = inputStream;
					} else if(contentEncoding.equals("gzip")){
						try {
							// The GZIPInputStream constructor reads the gzip header at once, so a
							// body labelled gzip that is not gzip fails here as an encoding error.
							streamToUse = new GZIPInputStream(inputStream);
						} catch (final IOException e) {
							throw new InvalidResponseException("Error in gzip stream.  Was the content really gzipd?", InvalidResponseException.INVALID_RESPONSE_ENCODING);
						}
					}else{
						throw new InvalidResponseException("Invalid Encoding Type: " 
					            + contentEncoding, InvalidResponseException.INVALID_RESPONSE_ENCODING);
					}

					// handleResults reads from the decoded stream; InputConnection gives it the
					// response headers without exposing the connection itself.
					retObj = handleResults(streamToUse, new InputConnection(connection));
				} catch (SocketTimeoutException e) {
					throw new ConnectionException("Timeout getting input stream",
							e, getConnectivityStatus(), ConnectionException.SOCKET_TIMEOUT);
				} catch (final IOException e) {
					throw new ConnectionException("Failed to get input stream.", e,
							getConnectivityStatus(), ConnectionException.CANNOT_OPEN_STREAM);
				}
					
				return retObj;
			} finally {
                if (inputStream != null) {
                    IOAssistant.closeQuietly(inputStream);
                }
			}
		} finally {
			final StringBuilder sb = new StringBuilder();
			sb.append("@ConnectedServices:");
			sb.append("  Transaction finished: ").append(logId);
			Log.d(LOG_TAG, sb.toString());
            
			// Cleanup order: log, disconnect, then release the wake lock. This runs even when
			// opening the connection failed and connection is still null.
			if (connection != null) {
				connection.disconnect();
			}
            
            if(mWakeLock != null){
                mWakeLock.release();
            }
		}
	}

	/**
     * Create a HTTP connection
     * 
     * @param serverUrl
     *            Server URL
     * 
     * @return Connection
     *            
     * @throws A QueryException if an error occurred.
	 */
	private HttpURLConnection openConnection(String serverUrl) throws QueryException {
	        // A bad URL becomes InvalidRequestException, while failing to open and non-HTTP
	        // schemes both become ConnectionException. HttpsURLConnection extends
	        // HttpURLConnection, so https URLs pass the type check.
	        final URL url;
            try {
                url = new URL(serverUrl);
            } catch(MalformedURLException e){
                throw new InvalidRequestException("Malformed URL: " + serverUrl, InvalidRequestException.INVALID_REQUEST_URL);
            }
            final URLConnection conn;
            try {
                conn = url.openConnection();
            } catch(IOException e){
                throw new ConnectionException("Unable to open HTTP connection", e,
                        getConnectivityStatus(), ConnectionException.CANNOT_ESTABLISH_CONNECTION);
            }

	        if (conn instanceof HttpURLConnection) {
	        	return (HttpURLConnection) conn;
	        } else {
	            throw new ConnectionException("Unsupported connection type",
	            		getConnectivityStatus(), ConnectionException.CANNOT_ESTABLISH_CONNECTION);
	        }
	}

	/**
	 * Check properties before processing begins
	 * 
	 * @param props
	 *            Transaction properties
	 * @throws QueryException if checkTransactionProperties fails
	 */
	protected void checkTransactionProperties(final TransactionProperties props) throws QueryException {
		// Do nothing
	}

	/**
	 * The override set through setUrl always wins; otherwise the URL comes from the transaction
	 * properties given to the run.
	 */
	protected String getServerUrl(final TransactionProperties props) {
	    return mUrlOverride != null ? mUrlOverride : props.mServerUrl;    
	}

	/**
	 * Optionally converts urls to https
	 * 
	 * @param urlStr
	 *            url
	 * @return url string
	 */
	private String convertUrlToHttps(final String urlStr) {
		if(urlStr == null)
			return null;
		return urlStr.startsWith("http") && urlStr.startsWith("https") == false ? 
				urlStr.replaceFirst("http", "https") : urlStr;
	}

	/**
	 * True if Transaction Key is required in the header
	 * 
	 * @return true by default
	 */
	protected boolean isTransactionKeyRequired(){
		// Subclasses return false to keep txnKey and txnCount out of the request headers and out
		// of the start log line.
		return true;
	}

	/**
	 * Once a request is formulated this method is call to handle the response
	 * 
	 * @param input
	 *            compressed-aware input stream
	 * @param con
	 *            connection that established the results
	 * @return generic return type for the AbstractQuery definition
	 * @throws QueryException if handling results fails
	 */
	protected abstract T handleResults(final InputStream input, 
			final InputConnection con) throws QueryException;
	
	/**
	 * Writes the request that will be sent to the remote server via the output
	 * stream provided. This method must be defined in subclasses to determine
	 * the set of properties that must be passed.
	 * 
	 * @param output
	 *            compressed-aware output stream
	 * @throws QueryException if prepare fails
	 */
	protected abstract void prepare(final OutputStream output, 
			final TransactionProperties props) throws QueryException;
	
	/**
	 * Read-only view handed to handleResults, limited to response headers.
	 */
	public static class InputConnection {
	    private HttpURLConnection mConnection;
        
	    public InputConnection(final HttpURLConnection connection) {
	        mConnection = connection;
	    }
    
		public String getHeaderField(final String name) {
	        return mConnection.getHeaderField(name);
	    }

		public Map<String, List<String>> getHeaderFields() {
			return mConnection.getHeaderFields();
		}
	}
	
	/**
	 * Write-side view handed to setProtocolRequestProperties, limited to headers and the request
	 * method.
	 */
	public static class OutputConnection {
	    private HttpURLConnection mConnection;

	    public OutputConnection(final HttpURLConnection connection) {
	        mConnection = connection;
	    }

	    public void setRequestProperty(final String key, final String value) {
	        mConnection.setRequestProperty(key, value);
	    }

		/**
		 * ProtocolException from HttpURLConnection, for example for an unknown method name, is
		 * turned into the query's InvalidRequestException.
		 */
		public void setRequestMethod(final String method) throws QueryException {
			try {
				mConnection.setRequestMethod(method);
			} catch (final ProtocolException e) {
				throw new InvalidRequestException(e, InvalidRequestException.INVALID_REQUEST);
			}
		}
	}
	
	/**
	 * Worked cases: no active network, a telephony service reporting SIM_STATE_ABSENT and Wi-Fi
	 * off or unavailable gives CONN_NO_SIM_INSTALLED. No active network with a SIM present, or
	 * with Wi-Fi on, gives CONN_NETWORK_DISABLED. An active network that is not available gives
	 * CONN_NETWORK_UNAVAILABLE.
	 */
	protected int getConnectivityStatus() {
		int status = CONN_NETWORK_OK;
		
		try {
			
			final ConnectivityManager connMgr = 
					(ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = null;
			
			if (connMgr != null) {
				info = connMgr.getActiveNetworkInfo();
			}
	
			if (info == null) {
				status = CONN_NETWORK_DISABLED;
				
				final TelephonyManager telMgr = 
						(TelephonyManager) mAppContext.getSystemService(Context.TELEPHONY_SERVICE);
	
				if (telMgr != null) {
					final int simState = telMgr.getSimState();
					
					if (simState == TelephonyManager.SIM_STATE_ABSENT) {
						final WifiManager wifiManager = 
								(WifiManager) mAppContext.getSystemService(Context.WIFI_SERVICE);
						
						if (wifiManager == null || !wifiManager.isWifiEnabled()) {
							status = CONN_NO_SIM_INSTALLED;
						}
					}
				}
			} else if (!info.isAvailable()) {
				status = CONN_NETWORK_UNAVAILABLE;
			}
		} catch (SecurityException se) {
			Log.w(LOG_TAG, "unable to check connectivity", se);
			status = CONN_NETWORK_OK;
		}
		catch (Exception e) {
			Log.d(LOG_TAG, "unable to check connectivity", e);
			status = CONN_NETWORK_OK;
		}
		
		return status;
	}
	}
