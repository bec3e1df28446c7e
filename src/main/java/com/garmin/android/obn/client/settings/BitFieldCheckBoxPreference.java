/*
 * Lets several checkbox preferences that share one key each own a bit of a single int preference,
 * so toggling one box rewrites only its bit. The bit, and the mask to start from before anything
 * is stored, both come from XML attributes.
 */
package com.garmin.android.obn.client.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.garmin.android.obn.client.R;

public class BitFieldCheckBoxPreference extends GarminCheckBoxPreference {

   private int mValue;
   private int mParentBitMaskDefault;

   public BitFieldCheckBoxPreference( Context context , AttributeSet attrs ) {
      super( context, attrs );

      TypedArray a =
         context.obtainStyledAttributes( attrs, R.styleable.BitFieldCheckBoxPreference );
      mValue = a.getInt( 0, -1 );
      mParentBitMaskDefault = a.getInt( 1, -1 );

      // Both attributes are required; a missing one reads as -1 and the constructor throws.
      if ( mValue == -1 ) {
         throw new IllegalArgumentException( "value must be set" );
      }
      if ( mParentBitMaskDefault == -1 ) {
         throw new IllegalArgumentException( "parent bit mask default must be set" );
      }
   }

   @Override
   public boolean persistBoolean( boolean value ) {
      if ( !shouldPersist() ) {
         return false;
      }

      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( getContext() );
      // Until something is stored, the parent default mask is the starting value. Example: with
      // setting 5 and mValue 4, unchecking gives 5 & ~4 = 1, and checking from 1 gives 5.
      int setting = prefs.getInt( getKey(), mParentBitMaskDefault );

      if ( value ) {
         setting |= mValue;
      } else {
         setting &= ~mValue;
      }

      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt( getKey(), setting );
      editor.commit();

      return true;

   }

   @Override
   protected void onSetInitialValue( boolean restorePersistedValue , Object defaultValue ) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( getContext() );

      if ( restorePersistedValue ) {
         // A missing stored int reads as -1, which has every bit set, so the box starts checked.
         int setting = prefs.getInt( getKey(), -1 );
         setChecked( ( (mValue & setting ) != 0 ) );
      } else if ( defaultValue instanceof Boolean ) {
         setChecked( (Boolean) defaultValue );
      }
   }
}
