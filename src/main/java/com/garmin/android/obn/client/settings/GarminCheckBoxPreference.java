/*
 * Checkbox preference that can be marked as a paid feature; on attach, a marked box is enabled
 * only when SettingsHelper.isPaidSubsciption returns true.
 */
package com.garmin.android.obn.client.settings;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

public class GarminCheckBoxPreference extends CheckBoxPreference {

   private boolean mPaidFeature;

   public GarminCheckBoxPreference( Context context ) {
      super( context );
   }

   public GarminCheckBoxPreference( Context context, AttributeSet attrs ) {
      super( context, attrs );
   }

   public boolean isPaidFeature() {
      return mPaidFeature;
   }

   /**
    * This only takes effect if called before the preference is attached, as
    * AbstractMultiSelectSetting does before addPreference.
    */
   public void setPaidFeature( boolean mPaidFeature ) {
      this.mPaidFeature = mPaidFeature;
   }

   @Override
   protected void onAttachedToActivity() {
      super.onAttachedToActivity();
      // Set enabled to false (grayed out) if we have a sub that is not paid.
      if ( mPaidFeature ) {
         boolean paidSub = SettingsHelper.isPaidSubsciption( this.getContext() );
         setEnabled( paidSub );
      }
   }
}
