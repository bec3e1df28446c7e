package com.garmin.android.obn.client.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.obn.client.AppBackgroundHelper;

/**
 * GarminFragmentActivity is a base class for activities. It provides state
 * saving/restoring across day/night transitions and voice search handling.
 */
public class GarminFragmentActivity extends FragmentActivity implements ActivityHandlers.CommonHandler {

    // Holds the non-configuration instance across day/night switches.
    private static Object sActivityInstanceStorage = null;

    /**
     * Created at field initialization so the handlers exist before onCreate runs.
     */
    protected ActivityHandlers mHandlers = new ActivityHandlers(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A bundle from the intent, if present, replaces savedInstanceState before the framework
        // restores state.
        Bundle bundle = mHandlers.onCreate(savedInstanceState);
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        // Background tracking is told before the superclass call, both on resume and on pause.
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

    //
    // The following functions are used to save and restore the state of an activity
    // across day/night transitions.
    //

    @Override
    public void retainNonConfigurationInstance() {
        // Static so the object outlives this activity instance; only one pending object is kept,
        // and a later call overwrites it.
        sActivityInstanceStorage = onRetainNonConfigurationInstance();
    }

    @Override
    public Bundle saveInstanceState() {
        Bundle bundle = new Bundle();
        // Captures the same state the framework would save, so it can be carried in an intent.
        onSaveInstanceState(bundle);
        return bundle;
    }

    @Override
    public Object getLastNonConfigurationInstance() {

        final Object storage;
        // On a day/night relaunch the stored object is handed out once and the field cleared, so
        // it does not hold the old activity's data; otherwise the framework's value is returned.
        boolean dayNightChange = getIntent().getBooleanExtra(ActivityHandlers.DAY_NIGHT_CHANGE, false);
        if (dayNightChange) {
            // Return any non-configuration data
            storage = sActivityInstanceStorage;
            sActivityInstanceStorage = null;
            // Remove the extra so it is only acted on once.
            getIntent().removeExtra(ActivityHandlers.DAY_NIGHT_CHANGE);
        } else {
            storage = super.getLastNonConfigurationInstance();
        }
        return storage;
    }

    /**
     * Abstract-like method called when voice search completes. This class provides a default
     * implementation that does nothing. Override this in order to perform actual voice search
     * results handling.
     *
     * @param results The text of the results, or null if none
     */
    public void onVoiceSearchComplete(String results) {
        // Do nothing unless overridden
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = mHandlers.onCreateDialog(id);
        if(dialog == null) {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mHandlers.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
