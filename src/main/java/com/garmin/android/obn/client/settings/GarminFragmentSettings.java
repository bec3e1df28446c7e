/*
 * Header-based settings activity for API 11 and above: headers come from settings_headers, and
 * each static fragment loads one preference XML. SoundDisplayFragment also adjusts its preferences
 * at creation from the subscription, paid status, Bluetooth support and the stored speed-limit and
 * distance-unit settings.
 */
package com.garmin.android.obn.client.settings;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Window;

import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.garminonline.subscription.SubscriptionManager;

import java.util.List;

@TargetApi( 11 )
public class GarminFragmentSettings extends GarminSettings {

   @Override
   protected void onCreate( Bundle savedInstanceState ) {
      // Window features must be requested before super.onCreate sets up content; requesting one
      // afterwards throws.
      requestWindowFeature( Window.FEATURE_NO_TITLE );
      super.onCreate( savedInstanceState );

   }

   @Override
   public void onBuildHeaders( List<PreferenceActivity.Header> target ) {
      loadHeadersFromResource( R.xml.settings_headers, target );
   }

   public static class GeneralFragment extends PreferenceFragment {

      @Override
      public void onCreate( Bundle savedInstanceState ) {
         super.onCreate( savedInstanceState );
         addPreferencesFromResource( R.xml.settings_general );

      }

   }

   public static class SoundDisplayFragment extends PreferenceFragment {

      @Override
      public void onCreate( Bundle savedInstanceState ) {
         super.onCreate( savedInstanceState );
         addPreferencesFromResource( R.xml.settings_sound_display );

         // Voice personality is greyed out when the subscription check for id 1 fails.
         boolean disable = !SubscriptionManager.getInstance( MapLib.getAppContext() ).hasSubscription( 1 );
         if ( disable ) {
            getPreferenceManager().findPreference( "voice_personality" ).setEnabled( false );
         }

         // First check if bluetooth is available or not. If not, hide HUD
         // Settings
         PreferenceScreen baseSettings;
         // With Bluetooth, the HUD menu stays but is disabled without a paid subscription; without
         // Bluetooth it is removed from base_settings, which must be its parent screen.
         if ( MapLib.hasBluetooth() ) {
            if ( !SettingsHelper.isPaidSubsciption( MapLib.getAppContext() ) ) {
               getPreferenceManager().findPreference( "hud_settings_menu" ).setEnabled( false );
            }
         } else {
            baseSettings = (PreferenceScreen) findPreference( "base_settings" );
            baseSettings.removePreference( findPreference( "hud_settings_menu" ) );
         }

         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( MapLib.getAppContext() );
         // speed limit alert preference
         boolean mPlaySpeedLimitSounds = prefs.getBoolean( "speed_limits_alerts", true );

         // Must be a ListPreference, or the cast fails.
         ListPreference speedLimitTresholdListPreference = (ListPreference) findPreference( "speed_limits_alerts_threshold" );

         // When alerts were stored as off, the threshold goes back to index 0 and the flag is
         // written back as true. Later opens then skip this reset until false is stored again.
         if ( !mPlaySpeedLimitSounds ) {
            // Reset speed alert threshold to the first entry
            speedLimitTresholdListPreference.setValueIndex( 0 );
				prefs.edit().putBoolean("speed_limits_alerts", true).commit();
         }

         // Check preference for distance units in order to choose the corresponding speed limit treshold entries
         int distUnits = SettingsHelper.getIntSetting( MapLib.getAppContext(), "distance_units", 0 );

         // Any unit value other than metric gets imperial labels; only the entries change, not the
         // stored values.
         if ( distUnits != SettingsConstants.DISTANCE_UNITS_METRIC ) {
            // distance_units defaults to 0 when unset; only the metric constant selects metric
            // labels.
            speedLimitTresholdListPreference.setEntries( R.array.speed_limit_entries_imperial );
         } else {
            speedLimitTresholdListPreference.setEntries( R.array.speed_limit_entries_metric );
         }

      }

   }

   public static class NavigationFragment extends PreferenceFragment {

      @Override
      public void onCreate( Bundle savedInstanceState ) {
         super.onCreate( savedInstanceState );
         addPreferencesFromResource( R.xml.settings_navigation );

      }

   }

   public static class DebugFragment extends PreferenceFragment {

      @Override
      public void onCreate( Bundle savedInstanceState ) {
         super.onCreate( savedInstanceState );
         addPreferencesFromResource( R.xml.settings_debug );

      }

   }

   public static class LocaleFragment extends PreferenceFragment {

      @Override
      public void onCreate( Bundle savedInstanceState ) {
         super.onCreate( savedInstanceState );
         addPreferencesFromResource( R.xml.settings_locale );

      }

   }
}
