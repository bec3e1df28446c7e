/*
 * Forwards an incoming public intent's data URI into the app, then closes itself. If a task based
 * on MapActivity has running activities, the URI goes to the map activity intent, brought to the
 * top of its existing stack. Otherwise the splash activity starts in a new, cleared task.
 */
package com.garmin.android.apps.viago.hybrid.publicintent;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.IntentCompat;
import android.util.Log;

import com.garmin.android.apps.viago.activity.SplashActivity;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;
import com.garmin.android.apps.viago.utils.ViagoConstants;

import java.util.List;

public class PublicIntentHandlerActivity extends FragmentActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i;
        
        // Check to see if Viago is running
        if(isViagoRunning()) {
        	i = ActivityLauncherUtils.getMapActivityIntent(this, null, ViagoConstants.ActivityIntentKeys.ACTION_PUBLIC_INTENT);
        	i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
        	i = new Intent(this, SplashActivity.class);
        	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | IntentCompat.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Only the data URI is copied; any extras on the incoming intent are not passed on.
        i.setData(getIntent().getData());
    	startActivity(i);
    	this.finish();
    }
    
	private boolean isViagoRunning() {
		boolean ret = false;

		final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// At most 100 tasks are checked, and the loop stops at the first task based on
		// MapActivity, whether or not it has running activities.
		final List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);

		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (!task.baseActivity.getClassName().equalsIgnoreCase(MapActivity.class.getName())) {
				continue;
			}
			if (task.numRunning > 0) {
				ret = true;
				Log.d("PublicIntent", "Viago is already running");
			}
			break;
		}
		if (!ret) {
			Log.d("PublicIntent", "Viago is not running");
		}
		return ret;
	}
}
