/*
 * Reads telephony identifiers through TelephonyManager and caches each one in a static field
 * shared by the whole process. Once a getter stores a non-null value, later calls reuse it without
 * asking the system again.
 */
package com.garmin.android.framework.garminonline.query;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.garmin.android.framework.garminonline.Log;

/**
 * Utils
 */
public class QueryProperties {

	private static String sImei = null;
	private static String sImsi = null;
	private static String sMDN = null;
	private static String sICCID = null;
	private static final String TAG = "QueryProperties";

	public static final String getImei(Context appContext) {
		if (sImei == null) {
			try {
				sImei = getTelephoneManager(appContext).getDeviceId();
			} catch (Exception ex) {
				Log.e(TAG, "Can not retrieve IMEI: " + ex.toString());
				// Returning before the assignment leaves the cache null, so the next call tries
				// again. getImsi behaves the same way.
				return null;
			}
		}
		return sImei;
	}

	public static final String getImsi(Context appContext) {
		if (sImsi == null) {
			try {
				sImsi = getTelephoneManager(appContext).getSubscriberId();
			} catch (Exception ex) {
				Log.e(TAG, "Can not retrieve IMSI: " + ex.toString());
				return null;
			}
		}
		return sImsi;
	}

	public static final String getMDN(Context appContext) {
		if (sMDN == null) {
			try {
				sMDN = getTelephoneManager(appContext).getLine1Number();
			} catch (Exception ex) {
				Log.e(TAG, "Can not retrieve the phone number: " + ex.toString());
				// Unlike the other getters, a failure here caches an empty string, so later calls
				// return it without retrying.
				sMDN = "";
			}
		}

		return sMDN;
	}

	public static final String getSimICCID(Context appContext) {
		if (sICCID == null) {
			try {
				sICCID = getTelephoneManager(appContext).getSimSerialNumber();
			} catch (Exception ex) {
				// After a failure the cache stays null and this method returns null, so the next
				// call retries.
				Log.e(TAG, "Can not retrieve the ICCID: " + ex.toString());
			}
		}
		return sICCID;
	}

	private static TelephonyManager getTelephoneManager(Context appContext) {
		return (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
	}

}
