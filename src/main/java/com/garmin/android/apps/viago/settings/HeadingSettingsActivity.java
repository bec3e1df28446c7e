/*
 * Activity whose createFragment supplies a new HeadingSettingsFragment for the base fragment
 * activity to host.
 */
package com.garmin.android.apps.viago.settings;

import android.app.Fragment;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

/**
 * Activity hosting the heading settings fragment
 */
public class HeadingSettingsActivity extends AbstractFragmentActivity
{
   @Override
   protected Fragment createFragment()
   {
      return new HeadingSettingsFragment();
   }
}
