/*
 * Declares a native map setup call; MapLib.init loads its library before calling it.
 */
package com.garmin.android.obn.client;

public class GarminMobileApplication {
	public static native void initOpenGlMaps(boolean useNavsdkBackend, float scale);
}
