package com.garmin.android.obn.client.garminonline.subscription.gcs;

import android.content.Context;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.obn.client.garminonline.query.AbstractQuery;
import com.garmin.android.obn.client.garminonline.query.PostParameterQuery;
import com.garmin.android.obn.client.garminonline.query.QueryException;
import com.garmin.android.obn.client.garminonline.query.QueryProperties;
import com.garmin.android.obn.client.garminonline.query.TransactionStatusException;
import com.garmin.android.obn.client.garminonline.query.VersionException;
import com.garmin.android.obn.client.garminonline.subscription.SubscriptionManager;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Query to the authentication service to retrieve the subscription status
 * (this blocks, so it has to be run from a separate thread).
 * 
 */
class GcsAuthenticationQuery implements Callable<SubscriptionInfo>
{
	private static final String TAG = GcsAuthenticationQuery.class.getSimpleName();

	/* Number of direct attempts before the proxy is forced. */
	private static final int PROXY_RETRY_COUNT = 3;

	private Context mContext;
	private final boolean acceptingTandC;

	public GcsAuthenticationQuery(Context context, boolean acceptingTandC) 
	{
		this.mContext = context;
		this.acceptingTandC = acceptingTandC;
	}

	@Override
	public SubscriptionInfo call() throws Exception
	{
		// Start without forcing the proxy
		AbstractQuery.setAlwaysUseProxy(false);
		QueryException err = null;
		SubscriptionInfo result;
		// Makes PROXY_RETRY_COUNT + 1 attempts: with 3, attempts 0 to 2 go direct and only attempt
		// 3 forces the proxy.
		for (int i = 0; i <= PROXY_RETRY_COUNT; i++) 
		{
			final boolean forceProxy = (i == PROXY_RETRY_COUNT);

            try {
                // Do the query
				result = doCall(forceProxy);

				// Save the proxy flag for the successful result.
				if (result != null) {
					// Leaves the proxy flag set to the route that produced this result, so later
					// queries take the same route.
					AbstractQuery.setAlwaysUseProxy(forceProxy);
					return result;
				}
			}
			catch (QueryException e)
			{
				err = e;
				if (e instanceof VersionException) {
					// a new version of the client is required, no point to
					// continue with the authentication
					break;
				}
			}
		}
		
		// Only the last failure is rethrown. If no attempt threw, a generic status 102 is thrown
		// instead.
		if (err != null) {
			throw err;
		}
		
		throw new TransactionStatusException(102);
	}

	/**
	 * Makes one authentication request. When the terms are not accepted it returns a terms-only
	 * info. Otherwise it stores the transaction key and returns a full subscription. A missing or
	 * empty termsurl or txnkey throws status 102.
	 */
	private SubscriptionInfo doCall(final boolean useProxy)	throws QueryException 
	{
		SubscriptionInfo info = null;

		// Get the authentication status
		PostParameterQuery query = new PostParameterQuery(mContext, null, 
				"AUTHENTICATION");
		query.setRequestProperty("acceptingTandC", "true");
		@SuppressWarnings("unchecked")
		HashMap<String, String> result = (HashMap<String, String>)query.performQuery(useProxy);
		
		String str = result.get("authstatus");
		// Terms not accepted: the reply carries a terms URL instead of a transaction key.
		if (str != null && "TandCNotAccepted".equals(str))
		{
		    str = result.get("termsurl");
			if (str != null && str.length() > 0)
			{
				// Persist the proxy setting on success
				if (useProxy) {
					AbstractQuery.setAlwaysUseProxy(true);
				}
				
				info = SubscriptionInfo.buildNoTandCSubscriptionInfo(str);
			}
			else
			{
				// Means something is wrong with the this service
				throw new TransactionStatusException(102);
			}
		}
		else
		{
			// Get the transaction key
			str = result.get("txnkey");
			if (str != null && str.length() > 0)
			{
				Log.i(TAG, "Txn key received");
				Log.i(TAG, "UUID: " + QueryProperties.getDevelUID(mContext) + " (length: "
								+ QueryProperties.getDevelUID(mContext).length() + ")");

				// Construct subscription info
				info = SubscriptionInfo.buildSubscriptionInfo(
							SubscriptionInfo.TYPE_FULL, result);
				
				// Set the transaction key
				((GcsSubscriptionManager)SubscriptionManager.getInstance(mContext))
					.setTxnKey(str);
			}
			else
			{
				// Means something is wrong with the this service
				throw new TransactionStatusException(102);
			}
		}
		
		return info;
	}
}
