/*
 * Always returns null here, which by the class comment gives a version ending in ".dev".
 */
package com.garmin.android.hud.library;

/**
 * Build number appended to the library version; null when the library was not built by a build
 * server (the version then ends in ".dev").
 */
class BuildNumber {

	static String getBuildNumber() {
		return null;
	}
}
