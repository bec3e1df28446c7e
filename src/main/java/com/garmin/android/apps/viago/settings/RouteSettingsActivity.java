/*
 * Activity that hosts a new RouteSettingsFragment returned by createFragment; onCreate runs the
 * base setup first and then calls ViagoApplication.ensureGarminOsAvailable with this activity.
 */
package com.garmin.android.apps.viago.settings;

import android.app.Fragment;
import android.os.Bundle;

import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.activity.AbstractFragmentActivity;

/**
 * Activity to display the route settings fragment
 */
public class RouteSettingsActivity extends AbstractFragmentActivity
{
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      if (!ViagoApplication.ensureGarminOsAvailable(this))
      {
      }
   }

   @Override
   protected Fragment createFragment()
   {
      return new RouteSettingsFragment();
   }
}
