package com.garmin.android.obn.client.garminonline.subscription.gcs;

import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Helper wrapper for subscription information.
 * 
 */
public class SubscriptionInfo
{
    /* Days remaining value that means an expired subscription. */ 
    public static final int DAYS_REMAINING_EXPIRED = -1;
    
	/* Subscription type. */
	public static final int TYPE_FULL = 0;
	public static final int TYPE_TRIAL = 1;
	public static final int TYPE_LIMITED = 2;
	public static final int TYPE_ERROR_LIMITED = 3;
	
	/* Status */
	public static final int STATUS_OK = 0;
	public static final int STATUS_EXPIRED = 1;
	public static final int STATUS_TRIAL_STARTED = 2;
	public static final int STATUS_ERROR = 3;
	
	/**
	 * All fields are final, so an instance does not change after construction.
	 */
	public final String name;
	final boolean isRecurring;
	final int subStatus;
	final int subType;
	final int daysRemaining;
	final String lastSubscriptionDay;
	final String termsUrl;

	/* Whether the terms and conditions have been accepted. */
	final boolean tandc;
	
	/**
	 * Keys used for saving (and retrieving) the subscription parameters to
	 * preferences. Either the terms url or the remaining subscription
	 * parameters are saved.
	 * 
	 * Thus, for lookup by the client a missing termsurl implies there are 
	 * subscription parameters.
	 */
	private static final String NAME_KEY = "sensis.sub_info.name";
	private static final String RECURRING_KEY = "sensis.sub_info.recurring";
	private static final String STATUS_KEY = "sensis.sub_info.status";
	private static final String TYPE_KEY = "sensis.sub_info.type";
	private static final String DAYS_REMAINING_KEY = "sensis.sub_info.days_remaining";
	private static final String LAST_SUB_DAY_KEY = "sensis.sub_info.last_day";
	private static final String TERMS_KEY = "sensis.sub_info.terms_url";
	
	/**
	 * Creates the subscription info with the given parameters.
	 * 
	 * @param name Product name
	 * @param type Product subscription type
	 * @param status Product current status
	 * @param days Days remaining (for trial version)
	 * @param lastDate last subscription date
	 * @param recurring whether the subscription is recurring
	 */
	private SubscriptionInfo(String name, int type, int status, int days, 
								String lastDate, boolean recurring)
	{
		this.name = name;
		this.subType = type;
		this.subStatus = status;
		this.daysRemaining = days;
		this.lastSubscriptionDay = lastDate;
		this.isRecurring = recurring;
		
		// For precaution
		this.tandc = true;
		// An empty terms URL makes saveToPrefs store the subscription fields instead of a terms
		// URL.
		this.termsUrl = "";
	}

	/**
	 * Puts up the terms and conditions information.
	 * 
	 * @param termsUrl
	 */
	private SubscriptionInfo(String termsUrl)
	{
		// Terms-pending instance: all the other fields get limited-error defaults and expired
		// days.
		this.tandc = false;
		this.termsUrl = termsUrl;
		
		// For precaution
		this.name = "";
		this.subType = TYPE_ERROR_LIMITED;
		this.subStatus = STATUS_ERROR;
		this.daysRemaining = DAYS_REMAINING_EXPIRED;
		this.lastSubscriptionDay = "";
		this.isRecurring = false;
	}

	/**
	 * Constructs a SubscriptionInfo from a set of parameters retrieved from the
	 * PostParameterQuery.
	 * 
	 * @param type product type as specified by one of the TYPE constants
	 * @param params set of parameters retrieved from PostParameterQuery
	 * @return new instance of SubscriptionInfo with the given parameters
	 */
	public static SubscriptionInfo buildSubscriptionInfo(int type,
			HashMap<String, String> params) {
		String strval;
		SubscriptionInfo newSubInfo = null;

		// Construct subscription info
		final String name = params.get("productname");
		final String lastDate = params.get("lastsubscriptionday");
		
		// A type value outside the four constants leaves the result null.
		switch (type)
		{
		case TYPE_FULL:
			strval = params.get("x-recurring-subscription");
			// A missing flag counts as false, since equalsIgnoreCase(null) returns false.
			boolean isRecurring = "true".equalsIgnoreCase(strval);
			newSubInfo = new SubscriptionInfo(name, type, STATUS_OK, DAYS_REMAINING_EXPIRED, lastDate,
							isRecurring);
			break;
			
		case TYPE_TRIAL:
			try
			{
				int status = "true".equalsIgnoreCase(params.get("trialstarted")) ?
						STATUS_TRIAL_STARTED : STATUS_OK;
				// A missing or non-numeric trialdaysremaining makes parseInt throw
				// NumberFormatException, so a trial yields null.
				newSubInfo = new SubscriptionInfo(name, type, status,
					Integer.parseInt(params.get("trialdaysremaining")),
					lastDate, false);
			}
			catch (NumberFormatException e)
			{
				/* Incorrect parameter value */
				newSubInfo = null;
			}
			break;
			
		case TYPE_LIMITED:
			int status = "true".equalsIgnoreCase(params.get("trialexpired")) ?
					STATUS_EXPIRED : STATUS_OK;
			newSubInfo = new SubscriptionInfo(name, type, status, 
					DAYS_REMAINING_EXPIRED, lastDate, false);
			break;
			
		case TYPE_ERROR_LIMITED:
			// Stored as TYPE_LIMITED with STATUS_ERROR, so handleSubscription shows the auth error
			// dialog.
			newSubInfo = new SubscriptionInfo(name, TYPE_LIMITED,
					STATUS_ERROR, DAYS_REMAINING_EXPIRED, lastDate, false);
			break;
		}
		
		return newSubInfo;
	}

	/**
	 * Constructs a SubscriptionInfo when no T and C has been accepted.
	 * 
	 * @param url retrieved termsurl from the PostParameterQuery
	 * @return new instance of SubscriptionInfo with the given url
	 */
	public static SubscriptionInfo buildNoTandCSubscriptionInfo(String url) {
		return new SubscriptionInfo(url);
	}

	/**
	 * Loads previously saved SubscriptionInfo from the preferences.
	 * 
	 * @param prefs
	 * @return a new instance of SubscriptionInfo, with default values if not yet saved
	 */
	/* package */ static SubscriptionInfo loadFromPrefs(
			SharedPreferences prefs) {
		// A stored terms URL takes priority over any stored subscription fields.
		String termsUrl = prefs.getString(TERMS_KEY, null);
		if (termsUrl != null) {
			return new SubscriptionInfo(termsUrl);
		} else {
			String name = prefs.getString(NAME_KEY, "");
			// Missing fields default to a limited-error state with expired days.
			int type = prefs.getInt(TYPE_KEY, SubscriptionInfo.TYPE_ERROR_LIMITED);
			int status = prefs.getInt(STATUS_KEY, SubscriptionInfo.STATUS_ERROR);
			int daysRemaining = prefs.getInt(DAYS_REMAINING_KEY,
					SubscriptionInfo.DAYS_REMAINING_EXPIRED);
			String lastSubDay = prefs.getString(LAST_SUB_DAY_KEY, "");
			boolean recurring = prefs.getBoolean(RECURRING_KEY, false);
			return new SubscriptionInfo(name, type, status, daysRemaining, 
					lastSubDay, recurring);
		}
	}
	
	void saveToPrefs(SharedPreferences prefs) {
		SharedPreferences.Editor editor = prefs.edit();
		// Writes either the terms URL or the subscription fields, matching the branch that
		// loadFromPrefs reads.
		if (this.termsUrl != null && this.termsUrl.length() > 0) {
			editor.putString(TERMS_KEY, this.termsUrl);
		} else {
			editor.putString(NAME_KEY, this.name);
			editor.putInt(TYPE_KEY, this.subType);
			editor.putInt(STATUS_KEY, this.subStatus);
			editor.putInt(DAYS_REMAINING_KEY, this.daysRemaining);
			editor.putString(LAST_SUB_DAY_KEY, this.lastSubscriptionDay);
			editor.putBoolean(RECURRING_KEY, this.isRecurring);
		}
		// commit writes synchronously and blocks the calling thread until the save finishes.
		editor.commit();
	}
}
