/*
 * Base for list screens that only ask GPSManager on resume whether GPS needs starting. It has no
 * delegate, so it has no theme choice, session priority, broadcasts or GPS stop on pause.
 */
package com.garmin.android.apps.viago.hybrid.activities;

import android.app.ListActivity;

import com.garmin.android.apps.viago.hybrid.GPSManager;
import com.garmin.android.framework.garminonline.Log;

public class BaseListActivity extends ListActivity
{
    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d("BaseLocationActivity", ".onResume(): ");
        GPSManager.getInstance().checkGPSStartRequired();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d("BaseLocationActivity", ".onPause(): ");
    }

    @Override
    protected void onDestroy()
    {
        Log.d("BaseLocationActivity", ".onDestroy(): ");
        super.onDestroy();
    }
}
