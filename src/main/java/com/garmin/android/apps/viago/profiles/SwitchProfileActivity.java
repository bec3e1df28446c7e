/*
 * Switches the device to the profile whose id comes in the launching intent, showing a progress
 * dialog with the profile's name, and then closes itself. onCreate reads the name and id extras. A
 * missing id falls back to -1, and the activity then finishes at once without switching. Otherwise
 * the switch waits 1000 ms on a main-thread Handler, runs ProfileManager.setCurrentProfile in an
 * AsyncTask, and dismisses the dialog and finishes in onPostExecute.
 */
package com.garmin.android.apps.viago.profiles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.garmin.android.apps.viago.R;

public class SwitchProfileActivity extends Activity {
    private static final int ACTIVITY_SELECT = 1;
    public static final String EXTRA_PROFILE_NAME = "profile_name";
    public static final String EXTRA_PROFILE_ID = "profile_id";
    private String mProfile;
    private long mProfileId;
    private ProgressDialog mProgress;
    private Handler mHandler;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        final Intent data = getIntent();
        mProfile = data.getStringExtra(EXTRA_PROFILE_NAME);
        // -1 marks a missing id, which onCreate checks before switching.
        mProfileId = data.getLongExtra(EXTRA_PROFILE_ID, -1);
        
        mHandler = new Handler();
        
        if (mProfileId != -1) {
            switchProfile();
        } else {
            finish();
        }
    }
    
    
    private void switchProfile() {
        mProgress = ProgressDialog.show(this, "", String.format(getString(R.string.RR_CHANGING_PROFILE_FORMAT), mProfile));
        
        /* We use a handler here to give the progress dialog some extra time so it is fully drawn. */
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AsyncTask<Void, Void, Void> profileTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        ProfileManager pm = ProfileManager.instance(SwitchProfileActivity.this);
                        pm.setCurrentProfile(mProfileId);
                        return null;
                    }
                    @Override
                    protected void onPostExecute(Void result) {
                        mProgress.dismiss();
                        // The activity closes only after the switch has returned, so the dialog
                        // covers the whole operation.
                        finish();
                    }
                };
                profileTask.execute();
            }
        }, 1000L);
    }
}
