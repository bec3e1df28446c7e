/*
 * Package-private helper that walks the app's external files directories for the GARMIN_DIR
 * subdirectory and picks a removable-looking one.
 */
package com.garmin.android.gal.app;

import android.content.Context;

import java.io.File;

/**
 * Looks for secondary external storage when the environment does not name one.
 */
class StorageHelper {

	/**
	 * Returns the app's Garmin directory on the first secondary (non-USB) external storage volume
	 * that has one, for example "/storage/sdcard1/Android/data/&lt;package&gt;/files/Garmin", or
	 * null when there is none. The primary volume (index 0) is not a candidate.
	 */
	static String checkForPossibleExternalStoragePlaces(Context context) {
		File[] dirs = context.getExternalFilesDirs(NavigationApplication.GARMIN_DIR);
		// getExternalFilesDirs returns null entries for volumes that are not mounted, hence the
		// null check.
		for (int i = 1; i < dirs.length; i++) {
			File dir = dirs[i];
			// The upper-cased path is searched, so "usb" in any case anywhere in it rules the
			// volume out.
			if (dir != null && !dir.getAbsolutePath().toUpperCase().contains("USB") && dir.isDirectory()) {
				return dir.getAbsolutePath();
			}
		}
		return null;
	}
}
