/*
 * Sends a raw POST body to the server and returns the response's header fields as a map instead of
 * a parsed body. A caller builds the query with a body and a tag, may add header pairs with
 * setRequestProperty, then runs it. prepareConnection writes the custom headers, the length and
 * the body, and handleResults flattens the returned header fields into a lower-case-keyed map. The
 * custom headers sit in a lazily created map, so they must be set before the query runs to be
 * sent.
 */
package com.garmin.android.obn.client.garminonline.query;

import android.content.Context;

import com.garmin.android.obn.client.util.io.IOAssistant;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class used to return a map of the http headers returned in a server response.
 */
public class PostParameterQuery extends AbstractQuery<HashMap<String, String>>
{
    /** The request properties to send to the server. */
    private HashMap<String, String> mRequestProperties;
    /**
     * The body text to send. When it is null, prepareConnection sends a single zero byte instead.
     */
    private String mPostParameters;
    private final String mQueryTag;
    
    /**
     * Instantiate the query.
     * 
     * @param postParameters  The body to POST.
     * @param queryTag        The tag identifying this query.
     */
    public PostParameterQuery(Context context, String postParameters, String queryTag)
    {
        super(context);
        mPostParameters = postParameters;
        mQueryTag = queryTag;
        
        // Override abstract query and do not read transaction key
        setTransactionKeyRequired(false);
    }
    
    @Override
    protected String getQueryTag()
    {
        return mQueryTag;
    }
    
    /**
     * Set the connection properties before getting server response.
     */
    @Override
    protected void prepareConnection(final HttpURLConnection httpConnection)
        throws QueryException
    {
        // Set request to raw (no parsing on server)
        httpConnection.setRequestProperty("protocol", "raw");

        // Add the value pairs as request properties
        HashMap<String, String> props = mRequestProperties;
        
        // The map stays null until setRequestProperty first receives non-null arguments, so this
        // loop is skipped when no custom headers were set. Keys are trimmed here: two keys that
        // differ only in surrounding spaces reach the connection under the same header name, and
        // whichever comes later in HashMap iteration order wins.
        if (props != null)
        {
            for (Map.Entry<String, String> entry : props.entrySet())
            {
                String key = entry.getKey().trim();
                String value = entry.getValue();
                
                httpConnection.setRequestProperty(key, value);
            }
        }
        
        //Get the parameters of the POST
        byte[] data; 
        // getBytes uses the default charset, UTF-8 on Android, and Content-Length counts bytes,
        // not characters. For example, "café" gives 5 bytes.
        if (null != mPostParameters)
        {
            data = mPostParameters.getBytes();
        }
        else
        {
            // A null body still yields a one-byte payload, so Content-Length is 1 and one zero
            // byte is written.
            data = new byte[] {0};
        }
        
        // Set the method to POST
        httpConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
        setRequestMethod(httpConnection, "POST");

        OutputStream out = getOutputStream(httpConnection);

        try
        {
            // An empty string gives zero bytes and skips the write, but the stream is still
            // flushed and closed in the finally block.
            if( data.length > 0 )
            {
                out.write(data);
            }
        }
        catch (IOException e)
        {
            // Any write failure is reported as a ConnectionException with the cannot-send reason,
            // keeping the IOException as its cause.
            throw new ConnectionException("Raw request failed", e, ConnectionException.CANNOT_SEND_REQUEST);
        }
        finally
        {
            IOAssistant.flushAndCloseQuietly(out);
        }
    }
    
    
    /**
     * Collect the response headers into a map keyed by lower-case header name.
     */
    @Override
    protected HashMap<String, String> handleResults(final HttpURLConnection httpConnection)
        throws QueryException
    {
        // Stays null when the connection reports no header map, so callers can receive null rather
        // than an empty map.
        HashMap<String, String> headers = null;
        Map<String, List<String>> headerMap = httpConnection.getHeaderFields();
        
        if (headerMap != null)
        {
            headers = new HashMap<String, String>();
            
            for (String key : headerMap.keySet())
            {
                List<String> values = headerMap.get(key);
                
                // HttpURLConnection stores the status line under a null key, which this check
                // skips. Only the first value of a repeated header is kept, and names are
                // lower-cased, so lookups in the result must use lower-case keys.
                if (key != null && values.size() > 0)
                {
                    headers.put(key.toLowerCase(), values.get(0));
                }
            }
        }
        
        return headers;
    }
    
    /**
     * Set custom request properties that will be transmitted in the http request header.
     * 
     * @param key   The request property.
     * @param value The value.
     */
    public void setRequestProperty(String key, String value)
    {
        // A pair with a null key or value is silently dropped. A repeated key replaces the earlier
        // value.
        if (key != null && value != null)
        {
            if (mRequestProperties == null)
            {
                mRequestProperties = new HashMap<String, String>();
            }
            
            mRequestProperties.put(key, value);
        }
    }

}
