package com.garmin.android.obn.client.garminonline.subscription.gcs;

import android.content.Intent;

import com.garmin.android.obn.client.garminonline.subscription.SubscriptionManager;

/**
 * Singleton subscription manager 
 *
 */
public class GcsSubscriptionManager extends SubscriptionManager
{
	/**
	 * Runs the auth query on the calling thread. The key is stored only through setTxnKey on
	 * success; failures are just printed, so the key stays as it was.
	 */
	@Override
	protected void fetchNewTransactionKey()
	{
		// Note: auth query has built in redundancy
		GcsAuthenticationQuery authQuery = 
				new GcsAuthenticationQuery(mContext, false);
		try
		{
			authQuery.call();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public Intent getSubscriptionActivityIntent()
	{
		// construct an explicit intent for the subscription activity
		Intent intent = new Intent();
		// An explicit component, so the intent resolves only to this activity in this package.
		intent.setClassName("com.garmin.android.obn.client", 
		        "com.garmin.android.obn.client.garminonline.subscription.gcs.GcsSubscriptionActivity");
		return intent;
	}
	
	/* package */ void setTxnKey(String txnKey)
	{
		this.setTransactionKey(txnKey);
	}
}
