/*
 * Preference fragment that only inflates the miscellaneous_settings XML after the base onCreate
 * and attaches no listeners of its own.
 */
package com.garmin.android.apps.viago.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.garmin.android.apps.viago.R;

public class MiscellaneousSettingsFragment extends PreferenceFragment
{
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.miscellaneous_settings);

   }
}
