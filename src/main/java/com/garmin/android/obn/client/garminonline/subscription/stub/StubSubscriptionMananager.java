package com.garmin.android.obn.client.garminonline.subscription.stub;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.garminonline.subscription.SubscriptionManager;

/**
 * This is a subscription manager type that bypasses all subscription checks
 * within the app.
 */
public class StubSubscriptionMananager extends SubscriptionManager {

	/**
	 * Creates the subscription manager and sets the by-pass transaction string.
	 */
	public StubSubscriptionMananager() {
		// Uses the fixed by-pass string as the transaction key. fetchNewTransactionKey sets the
		// same string again, so the key never changes.
		super("using by-pass", false);
	}

	public int getStatus() {
		return 0;
	}

	@Override
	public boolean hasSubscription(int routingType) {
		// The preference defaults to true. With no stored value every routing type is allowed, and
		// only an explicit false blocks types 2, 1, 4 and 7.
		Context context = MapLib.getAppContext();
		boolean paid = false;
		
		// Check for a preference override first
		paid = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("paid_subscription", true);
		
		// Allowed when paid, or when the type is not one of the paid-only types
		return (paid || !(routingType == 2 ||
					    routingType == 1 ||
					    routingType == 4 ||
					    routingType == 7));
	}

	@Override
	protected void fetchNewTransactionKey() {
		// Contacts no server. The key is always reset to the by-pass string.
		setTransactionKey("using by-pass");
	}
	
	@Override
	public Intent getSubscriptionActivityIntent() {
		return new Intent(mContext, SubscriptionActivity.class);
	}

}
