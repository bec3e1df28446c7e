/*
 * Package-private, so only classes in the HUD library package can implement or call it; each level
 * has an untagged and a tagged overload.
 */
package com.garmin.android.hud.library;

/**
 * Log output of the HUD library: info, warning and error lines, with the logger's own tag or the
 * caller's.
 */
interface IEngineLogger {

	void logI(String text);

	void logW(String text);

	void logE(String text);

	void logI(String tag, String text);

	void logW(String tag, String text);

	void logE(String tag, String text);
}
