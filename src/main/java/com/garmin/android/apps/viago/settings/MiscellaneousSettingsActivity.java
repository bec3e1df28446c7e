/*
 * Activity whose createFragment returns a new MiscellaneousSettingsFragment for the base fragment
 * activity to host.
 */
package com.garmin.android.apps.viago.settings;

import android.app.Fragment;

import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

public class MiscellaneousSettingsActivity extends AbstractFragmentActivity
{
   @Override
   protected Fragment createFragment()
   {
      return new MiscellaneousSettingsFragment();
   }
}
