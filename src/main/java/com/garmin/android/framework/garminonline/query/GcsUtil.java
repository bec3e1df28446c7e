package com.garmin.android.framework.garminonline.query;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Utility methods used for various reasons throughout the app.
 */
public class GcsUtil {
	private static final String LOG_TAG = "GcsUtil";

	/**
	 * Overwritten with the client proxy's URL every time a BaseProtoBufQuery is constructed.
	 * getDefaultTransactionProperties reads whatever value it holds at that moment.
	 */
	public static String GARMIN_GCS_SERVER_URL = "http://server.example/OBN/OBNServlet";

	public static final int GARMIN_GCS_CLIENT_TYPE_ID = 46;
	// garmin_gcs_preference_file
	public static final String GARMIN_GCS_PREFERENCE_FILE = "server_info";
	public static final String GARMIN_GCS_CLIENT_TYPE_KEY = "client_type_id";
	public static final String GARMIN_GCS_SERVER_URL_KEY = "server_url";
	public static final String GARMIN_GCS_REGISTRATION_URL_KEY = "reg_url";
	public static final String GARMIN_GCS_MOST_RECENT_NOTIFY_TIME = "notify_time";
	public static final String GARMIN_GCS_GARMIN_ID = "garmin_id";

	public static final String SERVICE_INFO_ACTION = "com.garmin.intent.action.SERVICE_INFO_UPDATED";

	public static final int ALTERNATE_SERVER_UPDATE = 1;

	public static final int PCB_PURCHASE_URL = 16;

	public static final int DATA_USAGE_POLICY = 1 << 2;
	public static final int HOME_COUNTRY_SELECTION = 1 << 3;
	public static final int FIRST_STATE_LOCATION = 1 << 1;

	private static final String AUTHORITY = "com.garmin.android.garminonline.auth.internal.authprovider";
	private static final Uri AUTH_URI = Uri.parse("content://" + AUTHORITY);

	/**
	 * @param context context to query for request network.
	 * @return whether a data or wifi connection is available
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Verify that we have a data connection to send the request
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if ((activeNetwork == null) || (!activeNetwork.isAvailable())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Generates a formatted price.
	 * 
	 * @param price
	 *            The price amount to be formatted.
	 * @param currencySymbol
	 *            The currency symbol.
	 * @param decimalPlace
	 *            The number of decimal places after the decimal point; this
	 *            value may be 0
	 * @param symbolBefore
	 *            Flag indicating whether to place the currency symbol before
	 *            the amount
	 * @return The formatted price.
	 */
	public static String getFormattedPrice(float price, String currencySymbol, int decimalPlace, boolean symbolBefore) {
		// Builds a format such as "%s%.02f" for decimalPlace 2. For example, 3.5f with "$" and the
		// symbol placed first gives "$3.50", and with decimalPlace 0 it gives "$4". A negative
		// decimalPlace produces a format that String.format rejects by throwing.
		StringBuilder sb = new StringBuilder(7);
		String priceStr;
		if (symbolBefore) {
			sb.append("%s%.0").append(decimalPlace).append("f");
			priceStr = String.format(sb.toString(), currencySymbol, price);
		} else {
			sb.append("%.0").append(decimalPlace).append("f");
			// The symbol goes directly after the amount with no space, e.g. "3.50€".
			sb.append("%s");
			priceStr = String.format(sb.toString(), price, currencySymbol);
		}

		return priceStr;
	}

	/**
	 * Creates a default set of transaction properties, not filling in a
	 * transaction key, client type id or Garmin id.
	 * 
	 * @category Transaction
	 */
	public static TransactionProperties getDefaultTransactionProperties() {
		TransactionProperties transactionProperties = new TransactionProperties();

		transactionProperties.mTransactionKey = null;
		transactionProperties.mServerUrl = GARMIN_GCS_SERVER_URL;

		transactionProperties.mClientTypeId = null;
		transactionProperties.mGarminId = null;

		return transactionProperties;
	}

}
