/*
 * Feeds the avoidance key, default, entries, bit values and title to AbstractMultiSelectSetting,
 * which shows one checkbox per entry and saves the OR of the checked bits as a string.
 */
package com.garmin.android.obn.client.settings;

import android.content.res.Resources;

import com.garmin.android.obn.client.R;

public class AvoidanceSetting extends AbstractMultiSelectSetting {

   @Override
   protected String getKey( Resources res ) {
      return "avoidances";
   }

   @Override
   protected String getDefaultValue( Resources res ) {
      return res.getString( R.string.avoidances_value );
   }

   @Override
   protected String[] getEntryNames( Resources res ) {
      return res.getStringArray( R.array.avoidances_entries );
   }

   @Override
   protected String[] getEntryValues( Resources res ) {
      // Each value must parse as an int and is the bit for the entry at the same index.
      return res.getStringArray( R.array.avoidances_values );
   }

   @Override
   protected String getPreferenceTitle( Resources res ) {
      return res.getString( R.string.avoidances );
   }

}
