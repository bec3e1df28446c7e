/*
 * Gives FragmentActivity screens the same lifecycle wiring as BaseActionBarActivity: a day or
 * night theme, the keep-screen-on flag, and each callback forwarded to a BaseActivityDelegate. It
 * has no onShowRestartRequired, so the delegate's instanceof check skips the hook and only the
 * exit dialog appears.
 */
package com.garmin.android.apps.viago.hybrid.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.framework.garminonline.Log;

public class BaseFragmentActivity extends FragmentActivity
{
    protected BaseActivityDelegate mActivityDelegate;
    private int intTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intTheme = ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime() ? R.style.DayLightFunction : R.style.NightFunction;
        setTheme(intTheme);
        // Must exist before onResume, onPause, onSaveInstanceState or onDestroy run, since each of
        // them calls it.
        mActivityDelegate = new BaseActivityDelegate(this);
        mActivityDelegate.onActivityCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d("BaseLocationActivity", ".onResume(): ");
        mActivityDelegate.onActivityResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d("BaseLocationActivity", ".onPause(): ");
        mActivityDelegate.onActivityPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mActivityDelegate.onActivitySaveInstance(outState);
    }

    @Override
    protected void onDestroy()
    {
        Log.d("BaseLocationActivity", ".onDestroy(): ");
        // Runs before super.onDestroy, as in BaseActionBarActivity.
        mActivityDelegate.onActivityDestroy();
        super.onDestroy();
    }
}
