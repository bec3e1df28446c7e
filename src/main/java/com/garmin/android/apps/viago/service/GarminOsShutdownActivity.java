package com.garmin.android.apps.viago.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;

/**
 * Android activity used to display a message that we're terminating the Android side
 */
public class GarminOsShutdownActivity extends Activity
{
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run()
        {
            finish();

            // finish() runs first so the activity is closed before the whole process, with every
            // component in it, is killed.
            Process.killProcess(Process.myPid());
        }

    };

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Toast.makeText(this, R.string.RR_WAITING, Toast.LENGTH_LONG).show();
    }

    /**
     * Each resume posts another delayed kill and nothing removes it, so leaving the screen does
     * not stop it.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // Wait a sec (so user gets warning) and then terminate android process
        mHandler.postDelayed(mRunnable, 1000);
    }

}
