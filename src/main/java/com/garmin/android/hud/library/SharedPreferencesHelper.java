/*
 * Persists the last HUD device address and a per-address connection method in Android
 * SharedPreferences. Each value lives in its own preferences file whose name equals its key: the
 * address under HUD_ADDRESS, and each method under MAC_ followed by the device address. The
 * getters return a sentinel when nothing is stored, null for the address and -1 for the method, so
 * the has methods are the way to tell a missing entry from a stored one.
 */
package com.garmin.android.hud.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the HUD device address and the connection method used per device address
 * 
 * @exclude
 */
class SharedPreferencesHelper {
	private static String BT_ADDRESS_KEY = "HUD_ADDRESS";
	private static String BT_CONNECTION_PREF_KEY = "MAC_";

	public static void storeDeviceAddress(Context context, String deviceAddress) {
		SharedPreferences pref = context.getSharedPreferences(BT_ADDRESS_KEY, Context.MODE_PRIVATE);

		// A null address is never stored, and writes use commit, which blocks until the value is
		// on disk.
		if (deviceAddress != null && (!pref.contains(BT_ADDRESS_KEY) || pref.getString(BT_ADDRESS_KEY, "") != deviceAddress)) {
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putString(BT_ADDRESS_KEY, deviceAddress);
			prefEditor.commit();
		}
	}

	public static String getDeviceAddress(Context context) {
		SharedPreferences pref = context.getSharedPreferences(BT_ADDRESS_KEY, Context.MODE_PRIVATE);
		if (pref.contains(BT_ADDRESS_KEY)) {
			return pref.getString(BT_ADDRESS_KEY, "");
		} else {
			return null;
		}
	}

	public static void clearDeviceAddress(Context context) {
		SharedPreferences pref = context.getSharedPreferences(BT_ADDRESS_KEY, Context.MODE_PRIVATE);

		if (pref.contains(BT_ADDRESS_KEY)) {
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.remove(BT_ADDRESS_KEY);
			prefEditor.commit();
		}
	}

	public static boolean hasDeviceAddress(Context context) {
		SharedPreferences pref = context.getSharedPreferences(BT_ADDRESS_KEY, Context.MODE_PRIVATE);
		return pref.contains(BT_ADDRESS_KEY);
	}

	public static void storeConnectionMethod(Context context, String macDevice, int connectionMethod) {
		// A null macDevice still builds the name MAC_null and opens that file, but the null check
		// below keeps anything from being written.
		String connectionId = BT_CONNECTION_PREF_KEY + macDevice;
		SharedPreferences pref = context.getSharedPreferences(connectionId, Context.MODE_PRIVATE);

		// The write is skipped when the same method is already stored.
		if (macDevice != null && (!pref.contains(connectionId) || pref.getInt(connectionId, -1) != connectionMethod)) {
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putInt(connectionId, connectionMethod);
			prefEditor.commit();
		}
	}

	public static int getConnectionMethod(Context context, String macDevice) {
		String connectionId = BT_CONNECTION_PREF_KEY + macDevice;
		SharedPreferences pref = context.getSharedPreferences(connectionId, Context.MODE_PRIVATE);
		if (pref.contains(connectionId)) {
			// A stored -1 reads the same as no entry; hasConnectionMethod tells the two apart.
			return pref.getInt(connectionId, -1);
		} else {
			return -1;
		}
	}

	public static void clearConnectionMethod(Context context, String macDevice) {
		String connectionId = BT_CONNECTION_PREF_KEY + macDevice;
		SharedPreferences pref = context.getSharedPreferences(connectionId, Context.MODE_PRIVATE);

		if (pref.contains(connectionId)) {
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.remove(connectionId);
			prefEditor.commit();
		}
	}

	public static boolean hasConnectionMethod(Context context, String macDevice) {
		String connectionId = BT_CONNECTION_PREF_KEY + macDevice;
		SharedPreferences pref = context.getSharedPreferences(connectionId, Context.MODE_PRIVATE);
		return pref.contains(connectionId);
	}

}
