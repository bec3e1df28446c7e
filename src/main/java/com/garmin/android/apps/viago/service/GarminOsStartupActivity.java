/*
 * Shows a cancelable progress dialog while polling, every CHECK_DELAY milliseconds, whether Garmin
 * OS is available. Once it is, the activity starts the Intent carried in its LAUNCH_INTENT extra
 * and finishes. The dialog is created and polling is started in onResume. Both are torn down in
 * onPause, so polling runs only while the activity is in the foreground. Cancelling the dialog
 * finishes the activity without launching anything.
 */
package com.garmin.android.apps.viago.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.garmin.android.apps.viago.R;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;

/**
 * Android activity used to display dialog while the Garmin OS is starting
 */
public class GarminOsStartupActivity extends Activity
{
    private static final long CHECK_DELAY = 250;

    /**
     * Callers store the Intent to start, as a Parcelable extra, under this key in the Intent that
     * opens this activity.
     */
    public static final String LAUNCH_INTENT = "launchIntent";

    private ProgressDialog mDialog;

    private Handler mHandler;
    private Runnable mRunnable;

    private DialogInterface.OnCancelListener mListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog)
        {
            finish();
        }
    };

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();
        mRunnable = new Runnable() {

            @Override
            public void run()
            {
                if (NavigationApplication.isGarminOsAvailable())
                {
                    // The Garmin Services are now up and running. Kick off the real app.
                    launchIntent();
                }
                else
                {
                    // The runnable posts itself again, so checks repeat until the OS is available
                    // or onPause removes the callback.
                    mHandler.postDelayed(this, CHECK_DELAY);
                }
            }
        };
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }

        // Without this, the self-reposting runnable would keep polling after pause and could start
        // the target activity from the background.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A new dialog is shown on every resume, which is why onPause must dismiss the previous
        // one.
        mDialog = ProgressDialog.show(this, "", getString(R.string.RR_STARTUP_MESSAGE));
        mDialog.setOnCancelListener(mListener);
        mDialog.setCancelable(true);

        mHandler.postDelayed(mRunnable, CHECK_DELAY);
    }

    private void launchIntent()
    {
        // A missing extra yields null, which leads to the logging branch below instead of a
        // launch.
        Intent intentToLaunch = ((Intent)getIntent().getParcelableExtra(LAUNCH_INTENT));

        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }

        if (intentToLaunch != null)
        {
            // Launch the activity we originally intended to
            Intent newIntent = new Intent();

            // The component, action, data, flags and extras are copied; the categories are not.
            newIntent.setComponent(intentToLaunch.getComponent());
            newIntent.setAction(intentToLaunch.getAction());
            newIntent.setData(intentToLaunch.getData());
            newIntent.setFlags(intentToLaunch.getFlags());
            newIntent.putExtras(intentToLaunch);

            startActivity(newIntent);

            Log.d("Garmin", "Launching activity");
        }
        else
        {
            Log.d("Garmin", "Launch intent is null");
        }

        // The activity finishes whether or not a launch happened, so it never stays on the back
        // stack.
        finish();
    }

}
