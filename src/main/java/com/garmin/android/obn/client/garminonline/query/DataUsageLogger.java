/*
 * Keeps synchronized, process-wide tallies of downloaded bytes for each query tag and in total,
 * and compares them with the platform's receive counter for the app's UID. Calling init first
 * records a baseline. logQuery adds to the tallies after each query, and dumpDataUsage logs each
 * tag's total, the grand total and the platform's count since the baseline. All state is static,
 * so the counts last for the life of the process.
 */
package com.garmin.android.obn.client.garminonline.query;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.Formatter;

import com.garmin.android.framework.garminonline.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Logs HTTP query traffic per query tag and dumps the totals on request.
 */

public class DataUsageLogger {
	private final static String TAG = "GarminDataUsage";
	public static final boolean DEBUG_DATA_USE = false; // Enable for detailed logging of data usage.

	/**
	 * This stays 0 if init is never called or its reflection fails, and dumpDataUsage then reports
	 * the platform's full count instead of a difference.
	 */
	private static long sDataUsageAtStart; // Byte count reported when we were first initialized.
	private static long sTotalBytes; // grand total of bytes downloaded, over all queries.

	private static final HashMap<String, Long> DATA_COUNTERS = new HashMap<String, Long>();

	public static synchronized void init(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			PackageManager packageManager = context.getPackageManager();
			try {
				ApplicationInfo mine = packageManager.getApplicationInfo("com.garmin.android.obn.client", PackageManager.GET_META_DATA);
				Class<?> trafficStats = Class.forName("android.net.TrafficStats");
				// TrafficStats is looked up by reflection, and only on Froyo or later. Any failure
				// other than a missing package is logged and leaves the baseline unchanged.
				Method getIt = trafficStats.getMethod("getUidRxBytes", Integer.TYPE);
				sDataUsageAtStart = (Long) getIt.invoke(null, mine.uid);
			} catch (PackageManager.NameNotFoundException e) {
				// Not great, can't get our application info. Huh?
				throw new IllegalStateException("Our app doesn't exist?", e);
			} catch (Exception e) {
				Log.e(TAG, "Something went wrong with the reflection.", e);
			}
		}
	}

	public static synchronized void logQuery(final String tag, final long byteCount) {
		StringBuilder sb = new StringBuilder(tag);
		// Pads the tag to 25 characters so the byte counts line up: "Search" gets 19 spaces
		// followed by ":1024". Longer tags are not trimmed.
		while (sb.length() < 25) {
			sb.append(' ');
		}
		sb.append(':').append(byteCount);
		Log.e(TAG, sb.toString());
		// The first call for a tag starts its counter at byteCount, and later calls add to it.
		Long data = DATA_COUNTERS.get(tag);
		if (data == null) {
			data = byteCount;
		} else {
			data += byteCount;
		}
		DATA_COUNTERS.put(tag, data);
		sTotalBytes += byteCount;
	}

	public static synchronized void dumpDataUsage(Context context) {
		Log.d(TAG, "Data usage totals:");

		for (Map.Entry<String, Long> entry: DATA_COUNTERS.entrySet()) {
			Log.d(TAG, entry.getKey() + ": " + Formatter.formatFileSize(context, entry.getValue()));
		}

		Log.d(TAG, "Total Usage: " + Formatter.formatFileSize(context, sTotalBytes));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			PackageManager packageManager = context.getPackageManager();
			try {
				ApplicationInfo mine = packageManager.getApplicationInfo("com.garmin.android.obn.client", PackageManager.GET_META_DATA);
				Class<?> trafficStats = Class.forName("android.net.TrafficStats");
				Method getIt = trafficStats.getMethod("getUidRxBytes", Integer.TYPE);
				long dataUse = (Long) getIt.invoke(null, mine.uid);
				Log.d(TAG, "Android says: " + Formatter.formatFileSize(context, dataUse - sDataUsageAtStart));
			} catch (PackageManager.NameNotFoundException e) {
				// Not great, can't get our application info. Huh?
				throw new IllegalStateException("Our app doesn't exist?", e);
			} catch (Exception e) {
				Log.e(TAG, "Something went wrong with the reflection.", e);
			}
		}
	}
}
