package com.garmin.android.obn.client.settings;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.nav.NavigationManager;

public class GarminListPreference extends ListPreference {

   private boolean mPaidFeature;
   private boolean mViaLimited;

   public GarminListPreference(Context context ) {
      super( context );
   }

   public GarminListPreference(Context context, AttributeSet attrs ) {
      super( context, attrs );
   }

   public boolean isPaidFeature() {
      return mPaidFeature;
   }

   public void setPaidFeature( boolean paidFeature ) {
      mPaidFeature = paidFeature;
   }


   /**
    * The enabled state is worked out only when the preference is attached, not later.
    */
   @Override
   protected void onAttachedToActivity() {
      super.onAttachedToActivity();
      if ( mPaidFeature ) {
         // Set enabled to false (grayed out) if we have a sub that is not paid.
         boolean paidSub = SettingsHelper.isPaidSubsciption( this.getContext() );
         setEnabled( paidSub );
      }

      // Runs after the paid check, so when both flags are set this result decides the enabled
      // state.
      if ( mViaLimited ) {
         // set enabled to false if there are any vias active
         NavigationManager navMgr = MapLib.getNavigationManager();
         // More than one destination disables the setting.
         setEnabled( navMgr.getDestinations().size() > 1 ? false : true );
      }
   }


}
