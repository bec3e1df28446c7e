package com.garmin.android.obn.client.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.garmin.android.obn.client.R;

/**
 * Arranges the multiselect settings in a single-level PreferenceScreen. Each
 * preference item is represented as a bit in the value of a single preference.
 *
 */
public abstract class AbstractMultiSelectSetting extends GarminSettings {

   /**
    * Holds its bit only in memory; onPause gathers all bits and writes them as one string.
    */
   private static class BitFieldCheckBoxPreference extends GarminCheckBoxPreference {
      private final int mBit;

      public BitFieldCheckBoxPreference( Context context, int bit ) {
         super( context );
         mBit = bit;
      }

      public int value() {
         return isChecked() ? mBit : 0;
      }
   }

   private int mPrefCount;

   @Override
   protected void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );

      Resources res = getResources();
      addPreferencesFromResource( R.xml.single_pref_screen );

      PreferenceScreen screen = getPreferenceScreen();

      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this );

      // This is our setting value. Each selected preference item is represented
      // as a bit.
      String setting = prefs.getString( getKey( res ), getDefaultValue( res ) );
      // The stored value is a decimal string of a bitmask; a non-numeric value throws
      // NumberFormatException.
      int settingValue = Integer.parseInt( setting );

      // Set the preference screen title.
      screen.setTitle( getPreferenceTitle( res ) );

      // Names and values are matched by index, so values needs at least as many entries as names.
      String[] prefNames = getEntryNames( res );
      String[] prefValues = getEntryValues( res );

      // Make sure we have arrays of names and values.
      if ( prefNames == null || prefValues == null ) {
         throw new IllegalStateException( "Must supply Names and Values" );
      }

      mPrefCount = prefNames.length;
      for ( int i = 0; i < mPrefCount; ++i ) {
         // Each value should be its own bit; values that share bits would make their boxes check
         // and uncheck together.
         int value = Integer.parseInt( prefValues[i] );

         // Create the BitFieldCheckBoxPreference so we know what bit to set
         // when the preference is changed.
         BitFieldCheckBoxPreference pref =
            new BitFieldCheckBoxPreference( this, value );
         pref.setTitle( prefNames[i] );
         // For example a setting of 5 checks the boxes with values 1 and 4 and leaves 2 unchecked.
         pref.setChecked( ( settingValue & value ) != 0 );

         // The paid flag is matched by title text, so it must be set here before the preference is
         // attached.
         if (prefNames[i].equals(getResources().getString(R.string.avoidances_traffic))) {
            pref.setPaidFeature(true);
         }

         screen.addPreference( pref );
      }
   }

   @Override
   protected void onPause() {
      super.onPause();

      PreferenceScreen screen = getPreferenceScreen();
      Resources res = getResources();

      // Set the bits.
      int settings = 0;
      // Assumes screen indexes 0..mPrefCount-1 are exactly the boxes added in onCreate, in the
      // same order.
      for ( int i = 0; i < mPrefCount; ++i ) {
         BitFieldCheckBoxPreference pref =
            (BitFieldCheckBoxPreference) screen.getPreference( i );
         // For example boxes 1 and 4 checked give 5; nothing checked saves "0".
         settings |= pref.value();
      }

      // Save the setting.
      SharedPreferences prefs =
         PreferenceManager.getDefaultSharedPreferences( this );
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString( getKey( res ), String.valueOf( settings ) );
      editor.commit();
   }

   /*
    * Values supplied by the subclasses.
    */

   protected abstract String getKey( Resources res );

   protected abstract String getDefaultValue( Resources res );

   protected abstract String[] getEntryNames( Resources res );

   protected abstract String[] getEntryValues( Resources res );

   protected abstract String getPreferenceTitle( Resources res );

}
