/*
 * Shows settings_general.xml on top of GarminSettings' state restore and background tracking;
 * preferences load after super.onCreate.
 */
package com.garmin.android.obn.client.settings;

import android.os.Bundle;

import com.garmin.android.obn.client.R;

public class GeneralSettings extends GarminSettings {

   @Override
   protected void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );
      addPreferencesFromResource( R.xml.settings_general );
   }
}
