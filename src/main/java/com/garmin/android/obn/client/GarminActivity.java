package com.garmin.android.obn.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.obn.client.app.ActivityHandlers;

/**
 * Base Activity that routes the common lifecycle, dialog and result calls
 * through ActivityHandlers.
 */
public class GarminActivity extends Activity implements ActivityHandlers.CommonHandler {
	protected ActivityHandlers mHandlers = new ActivityHandlers(this, this);
	
	protected static final String ACTIVITY_STATE = "daynightactivity.state";
	protected static Object sActivityInstanceStorage = null;


	@Override
    protected void onCreate(Bundle savedInstanceState) {

    	// ActivityHandlers may replace the saved state before the framework restores from it.
    	Bundle newInstanceState = mHandlers.onCreate(savedInstanceState);
    	
        super.onCreate(newInstanceState);
    }
    
    @Override
	protected void onResume() {
    	// Every subclass's resume and pause drive the background timer, so subclasses that
    	// override these must call super.
    	AppBackgroundHelper.instance().onActivityResume();
		
    	super.onResume();
        mHandlers.onResume();
    }
    
    @Override
	protected void onPause() {
    	AppBackgroundHelper.instance().onActivityPause();
    	
        super.onPause();
        mHandlers.onPause();
    }
    
	// Pass the stored activity instance in the case of a day/night mode switch
    // This is similar to onRetainNonConfigurationInstance, but the behavior is different.
	@Override
	public Object getLastNonConfigurationInstance() {
		Object lastInstance = null;

		// Day/night mode enabled and the daynightactivity.DAYNIGHTCHANGE extra is set
		if (mHandlers.isDayNightModeEnabled() && getIntent().getBooleanExtra("daynightactivity.DAYNIGHTCHANGE", false)) {
			// The stored instance is handed out once and then cleared. The extra is removed too,
			// so a later call falls back to the framework's own instance.
			lastInstance = sActivityInstanceStorage;
			sActivityInstanceStorage = null;
			getIntent().removeExtra("daynightactivity.DAYNIGHTCHANGE");
		} else {
			lastInstance = super.getLastNonConfigurationInstance();
		}
		
		return lastInstance;
	}

	// Keep track of the retained instance for use during day/night
	// mode activity switch.
	@Override
	public void retainNonConfigurationInstance() {
		// This is kept in a static field shared by all GarminActivity instances. The next activity
		// started with daynightactivity.DAYNIGHTCHANGE and day/night mode enabled takes it.
		Object tempNativeInstance = onRetainNonConfigurationInstance();
    	sActivityInstanceStorage = tempNativeInstance;
	}
	
	@Override
	public Bundle saveInstanceState() {
		Bundle outState = new Bundle();
        onSaveInstanceState(outState);
        return outState;
	}
	
	
	@Override
	public void onVoiceSearchComplete(String rawText) {
		// Do nothing by default.
	}

	// ActivityHandlers gets the first chance to create the dialog.
	@Override
	protected Dialog onCreateDialog(int id) {
		// ActivityHandlers gets the first chance. The framework default is used only when it
		// returns null.
		Dialog dialog = mHandlers.onCreateDialog(id);
		if (dialog == null) {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super sees the result only when ActivityHandlers did not consume it.
		if (!mHandlers.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
