/*
 * Debug preference screen that reacts to changes of the simulator, map set and server preferences.
 * A new map set writes a matching starting position to LAST_KNOWN_LAT and LAST_KNOWN_LON. A new
 * server invalidates the subscription transaction key on a background thread. Every change is
 * accepted.
 */
package com.garmin.android.obn.client.settings;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.garmin.android.obn.client.AppBackgroundHelper;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.garminonline.subscription.SubscriptionManager;

public class DebugSettings extends GarminSettings implements Preference.OnPreferenceChangeListener {

   @Override
   protected void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );

      addPreferencesFromResource( R.xml.settings_debug );

      // The simulator preference gets this listener too, but onPreferenceChange has no branch for
      // its key, so only the return value applies; TrafficProbe reads the same key.
      Preference pref = findPreference( "key_gps_simulator" );
      pref.setOnPreferenceChangeListener(this);

      pref = findPreference( "map_set" );
      pref.setOnPreferenceChangeListener(this);

      pref = findPreference( "obn_server" );
      pref.setOnPreferenceChangeListener(this);
   }

   @Override
   protected void onResume() {
      AppBackgroundHelper.instance().onActivityResume();
      super.onResume();
   }

   @Override
   protected void onPause() {
      AppBackgroundHelper.instance().onActivityPause();
      super.onPause();
   }

   public boolean onPreferenceChange( Preference preference , Object newValue ) {
      if ( preference.getKey().equals( "map_set" ) ) {
         // The list preference hands over its new value as a String, such as "3".
         String ms = (String)newValue;
         setLocationBasedOnMapSet( ms );
      }

      if ( preference.getKey().equals( "obn_server" ) ) {
         // On changing the server invalidate the transaction key, off the UI thread.
         AsyncTask<Object, Integer, Object> task = new AsyncTask<Object, Integer, Object>() {
            @Override
            protected Object doInBackground( Object... params ) {
               SubscriptionManager.getInstance( MapLib.getAppContext() ).notifyInvalidTransactionKey();
               return null;
            }
         };

         task.execute();
      }

      // The listener runs before the new value is saved, and returning true lets the framework
      // store it.
      return true;
   }

   /**
    * Set "1" and any unlisted value give the same coordinates, since the defaults equal set 1's.
    */
   private void setLocationBasedOnMapSet( String ms ) {

      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this );
      SharedPreferences.Editor editor = prefs.edit();
      int lat = 466452775;
      int lon = -1128400576;
      // TODO make constants for locations
      // Map sets not listed here keep the default location.
      if ( ms.equals( "1" ) ) {
         lat = 466452775;
         lon = -1128400576;
      } else if ( ms.equals( "3" ) ) {
         lat = -451106105;
         lon = 1729503152;
      } else if ( ms.equals( "4" ) ) {
         lat = -307168418;
         lon = 336293888;
      }

      // Both coordinates are stored as ints and committed together.
      editor.putInt( "LAST_KNOWN_LAT", lat );
      editor.putInt( "LAST_KNOWN_LON", lon );

      editor.commit();

   }

}
