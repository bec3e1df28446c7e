package com.garmin.android.apps.viago.views.widget.stopwatch;

import android.os.SystemClock;

/**
 * Helper class to keep track of stopwatch time.
 */
public class Stopwatch {
	/**
	 * All times are SystemClock.elapsedRealtime() readings in ms. This clock keeps counting during
	 * deep sleep and ignores wall-clock changes.
	 */
	private long mStartTime = 0;
	private long mStopTime = 0;
	private long mLastLapTime = 0;

	private boolean mRunning = false;

	/**
	 * Starts timer.
	 */
	public void start() {
		mStartTime = SystemClock.elapsedRealtime();
		mRunning = true;
	}

	/**
	 * Stops timer.
	 */
	public void stop() {
		mStopTime = SystemClock.elapsedRealtime();
		mRunning = false;
	}

	/**
	 * Saves time for a lap.
	 */
	public void lap() {
		mLastLapTime = SystemClock.elapsedRealtime();
	}

	/**
	 * Resets the lap time.
	 */
	public void reset() {
		mLastLapTime = 0;
	}

	/**
	 * @return time elapsed (in ms).
	 */
	public long getElapsedTime() {
		if (mRunning) {
			return SystemClock.elapsedRealtime() - mStartTime;
		}
		return (mStopTime - mStartTime);
	}
	
	/**
	 * @return lap time (in ms).
	 */
	public long getLapTime() {
		if (mRunning) {
			// A lap time of 0 means no lap was recorded since reset(), so the lap counts from the
			// start.
			long startTime = (mLastLapTime != 0) ? mLastLapTime : mStartTime;
			return SystemClock.elapsedRealtime() - startTime;
		}
		
		return mStopTime - ((mLastLapTime != 0) ? mLastLapTime : mStartTime);
	}

	/**
	 * @return time elapsed (in seconds).
	 */
	public long getElapsedTimeSecs() {
		if (mRunning) {
			// Integer division truncates, so 1999 ms gives 1 s.
			return ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
		}
		else {
			return ((mStopTime - mStartTime) / 1000);
		}
	}
}
