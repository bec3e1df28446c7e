/*
 * Forwards each info, error and warning message to android.util.Log, either under the fixed tag
 * HudLogcatLogger or under a tag the caller passes.
 */
package com.garmin.android.hud.library;

import android.util.Log;

class LogcatLogger implements IEngineLogger {

	private static final String TAG = "HudLogcatLogger";
	
	@Override
	public void logI(String text) {
		Log.i(TAG, text);
	}

	@Override
	public void logE(String text) {
		Log.e(TAG, text);
	}

    @Override
    public void logW(String text) {
        Log.w(TAG, text);
    }

    @Override
	public void logI(String tag, String text) {
		Log.i(tag, text);
	}

	@Override
	public void logE(String tag, String text) {
		Log.e(tag, text);
	}

    @Override
    public void logW(String tag, String text) {
        Log.w(tag, text);
    }
}
