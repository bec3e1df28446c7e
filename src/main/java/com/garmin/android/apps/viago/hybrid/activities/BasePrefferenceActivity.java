/*
 * Preference-screen host activity that themes itself from the shared day/night manager and hands
 * its lifecycle events to a BaseActivityDelegate. onCreate registers with the manager, and
 * onDestroy unregisters. When the manager switches mode, the activity recreates itself so the new
 * theme applies.
 */
package com.garmin.android.apps.viago.hybrid.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.DayNightManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;

/**
 * Activity class to contain Preference screens.
 */
public class BasePrefferenceActivity extends PreferenceActivity implements DayNightManager.DayNightMenuListener {

    private int intTheme;
    protected BaseActivityDelegate mActivityDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else so a day/night switch during startup still triggers
        // recreate; the matching removal is in onDestroy.
        ViagoSingleton.getInstance().getDayNightManager().addDayNightMenuListener(this);
        mActivityDelegate = new BaseActivityDelegate(this);
        mActivityDelegate.onActivityCreate(savedInstanceState);
        // The theme is applied before super.onCreate, because Android only uses a theme for views
        // inflated after setTheme.
        setThemeApp();
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private void setThemeApp() {
        // Any state other than menu daytime, including night, selects the night style.
        if (!ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime()) {
            intTheme = R.style.NightFunction;
        } else {
            intTheme = R.style.DayLightFunction;
        }
        setTheme(intTheme);
        // Every preference screen built on this class keeps the display awake while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityDelegate.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityDelegate.onActivityPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mActivityDelegate.onActivitySaveInstance(outState);
    }

    @Override
    protected void onDestroy() {
        // Runs in the reverse order of onCreate: the delegate is torn down first, then the
        // listener is removed, so no switch callback reaches a destroyed activity.
        mActivityDelegate.onActivityDestroy();
        ViagoSingleton.getInstance().getDayNightManager().removeDaynightMenuListener(this);
        super.onDestroy();
    }

    @Override
    public void dayNightMenuSwitch(boolean isDay) {
        // The isDay argument is ignored; recreation runs onCreate again, and setThemeApp rereads
        // the mode from the manager.
        this.recreate();
    }

    /**
     * Accepts every fragment name for the preference screens.
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        return true;
    }


}
