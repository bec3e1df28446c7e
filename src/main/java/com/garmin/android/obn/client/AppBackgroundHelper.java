package com.garmin.android.obn.client;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garmin.android.obn.client.service.nav.NavService;

/**
 * Tells NavService when the app goes to the background or comes back. This relies on every
 * activity calling onActivityPause and onActivityResume, as GarminActivity does.
 */
public final class AppBackgroundHelper implements Handler.Callback {
	
	/**
	 * Built at class load and reads MapLib.getAppContext() at that point, so MapLib.init must run
	 * before first use.
	 */
	private static final AppBackgroundHelper INSTANCE = new AppBackgroundHelper();

	private static final int MESSAGE_APP_IN_BACKGROUND = 0x9f8b;

	// 15s after the last pause before the app is treated as being in the background.
	private static final long APP_IN_BACKGROUND_DELAY = 15 * 1000;
	
	private boolean mAppInBackground;
	
	private final Context mContext;
	private final Handler mHandler;
	
	public static AppBackgroundHelper instance() {
		return INSTANCE;
	}
	
	private AppBackgroundHelper() {
		
		// Start in the background state so the first resume reports the app as coming to the foreground.
		mAppInBackground = true;
		mContext = MapLib.getAppContext();
		// The Handler binds to the looper of the thread that first loads this class, so that
		// thread needs a looper.
		mHandler = new Handler(this);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		
		final int message = msg.what;
		switch (message) {
		case MESSAGE_APP_IN_BACKGROUND:
			
			mAppInBackground = true;
			
			final Context context = MapLib.getAppContext();
			
			final Intent intent = new Intent(context, NavService.class);
			intent.setAction("NavService.appInBackground");
			context.startService(intent);
			
			return true;
		}
		return false;
	}

	public void onActivityResume() {
		
		// When moving between activities, the resume follows the pause within 15 s. The pending
		// message is then removed and NavService gets no notification.
		if (mAppInBackground) {
			
			// An Activity is being resumed after the timeout. 
			final Intent intent = new Intent(mContext, NavService.class);
			intent.setAction("NavService.appInForeground");
			mContext.startService(intent);
			mAppInBackground = false;
		}
		else {

			// Ensure that the APP_IN_BACKGROUND message is not sent even if the timeout expires.
			mHandler.removeMessages(MESSAGE_APP_IN_BACKGROUND);
		}
	}
	
	/**
	 * Each pause queues another delayed message, and the next resume removes all of them.
	 */
	public void onActivityPause() {
		
		// 15s timeout
		mHandler.sendEmptyMessageDelayed(MESSAGE_APP_IN_BACKGROUND, APP_IN_BACKGROUND_DELAY);
	}
}
