/*
 * Runs a repeating countdown for map widgets. startCountDown posts a runnable on a Handler that,
 * every refresh interval, subtracts the interval from the remaining time and reports it through
 * onCountDown, calling onFinish and onCountDown(0) once the time reaches zero. stopCountDown only
 * raises a flag, so the next pending tick returns without rescheduling. onSaveInstanceState and
 * onRestoreState carry the remaining time, the interval and a timestamp in a Bundle under keys
 * suffixed with getViewIdentifier. cleanUp nulls the handler, so it must be the last call.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.garmin.android.apps.viago.hybrid.OnCountDownListener;

public abstract class CountDownMapWidgetView extends AbsMapWidgetView implements OnCountDownListener {
	
	final static String KEY_REMAINING_MILLIS = "KEY_REMAINING_MILLIS";
	final static String KEY_TIMESTAMP = "KEY_TIMESTAMP";
	final static String KEY_REFRESH_INTERVAL = "KEY_REFRESH_INTERVAL";
	
	private Handler mHandler = new Handler();
	
	/**
	 * Subtracts before reporting. For example, startCountDown(10000, 1000) reports 9000 after one
	 * second, and the tenth tick reaches 0 and finishes.
	 */
	private Runnable mCountDownRunnable = new Runnable() {
		public void run() {
			mRemainingMillis -= mRefreshInterval;
			if (!mIsStopped) {
				if (mRemainingMillis <= 0) {
					onFinish();
					CountDownMapWidgetView.this.onCountDown(0);
				} else {
					CountDownMapWidgetView.this.onCountDown(mRemainingMillis);
					mHandler.postDelayed(mCountDownRunnable, mRefreshInterval);
				}
			}
		}
	};
	
	private long mRefreshInterval;
	
	private long mRemainingMillis = -1;
	
	private boolean mIsStopped;
	
	public CountDownMapWidgetView(Context context) {
		super(context);
	}

	public CountDownMapWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountDownMapWidgetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	protected void startCountDown(long millis, long refreshInterval) {
		mRemainingMillis = millis;
		mRefreshInterval = refreshInterval;
		mIsStopped = false;
		// Removing any pending tick first keeps two runnables from decrementing the same counter
		// twice per interval.
		mHandler.removeCallbacks(mCountDownRunnable);
		mHandler.postDelayed(mCountDownRunnable, mRefreshInterval);
	}
	
	protected void stopCountDown() {
		// Pending callbacks are not removed; the flag makes the next tick a no-op.
		mIsStopped = true;
		mRemainingMillis = -1;
		mRefreshInterval = 0;
	}
	
	public void onRestoreState(Bundle savedState) {
		mIsStopped = true;
		// A missing key gives -1, which leaves the countdown stopped.
		mRemainingMillis = savedState.getLong(KEY_REMAINING_MILLIS + getViewIdentifier(), -1);
		if (mRemainingMillis > 0) {
			long time = savedState.getLong(KEY_TIMESTAMP + getViewIdentifier());
			long timeDiff = System.currentTimeMillis() - time;
			
			// Resumes only if the wall time since saving does not exceed the saved remaining time.
			// The immediate post subtracts one interval right away.
			if (timeDiff <= mRemainingMillis) {
				mRefreshInterval = savedState.getLong(KEY_REFRESH_INTERVAL + getViewIdentifier());
				mIsStopped = false;
				mHandler.post(mCountDownRunnable);
				setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void onSaveInstanceState(Bundle outState) {
		if (mRemainingMillis > 0) {
			outState.putLong(KEY_REMAINING_MILLIS + getViewIdentifier(), mRemainingMillis);
			outState.putLong(KEY_REFRESH_INTERVAL + getViewIdentifier(), mRefreshInterval);
			outState.putLong(KEY_TIMESTAMP + getViewIdentifier(), System.currentTimeMillis());
		}
	}
	
	public void cleanUp() {
		mHandler.removeCallbacks(mCountDownRunnable);
		// After this, startCountDown or onRestoreState would dereference a null handler.
		mHandler = null;
		mCountDownRunnable = null;
		mIsStopped = true;
		removeOnVisibilityChangeListener();
	}
	
	/**
	 * Suffix for the Bundle keys. It must stay the same between save and restore and differ
	 * between widgets that share one Bundle.
	 */
	protected abstract String getViewIdentifier();
}
