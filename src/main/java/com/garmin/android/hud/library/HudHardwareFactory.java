/*
 * Lazily creates one Android Bluetooth hardware interface and returns that same instance on each
 * later call, ignoring later contexts.
 */
package com.garmin.android.hud.library;

import android.content.Context;

class HudHardwareFactory {

	public static IHardwareInterface createAndroidBluetoothDevice(Context context) {
		if(uniqueInstance == null) {
			uniqueInstance = new AndroidBluetoothHardwareInterfaceService(context);
		}
		return uniqueInstance;
	}
	
	private static AndroidBluetoothHardwareInterfaceService uniqueInstance;
}
