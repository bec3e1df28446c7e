/*
 * Base PreferenceActivity for the settings screens. onCreate prefers a state Bundle passed in the
 * ACTIVITY_STATE intent extra over the saved state. onResume restores the list's scroll state from
 * LIST_STATE, and getLastNonConfigurationInstance hands out a static stored object once when
 * DAY_NIGHT_CHANGE is set. Resume and pause are also reported to AppBackgroundHelper.
 */
package com.garmin.android.obn.client.settings;

import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ListView;

import com.garmin.android.obn.client.AppBackgroundHelper;

public class GarminSettings extends PreferenceActivity {
   private static final String    ACTIVITY_STATE            = "daynightactivity.state";
   private static final String    LIST_STATE                = "daynightactivity.liststate";
   private static final String    DAY_NIGHT_CHANGE          = "daynightactivity.DAYNIGHTCHANGE";
   private static Object          sActivityInstanceStorage;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      Bundle bundle = getIntent().getBundleExtra(ACTIVITY_STATE);
      // A Bundle in the intent wins over savedInstanceState; with neither, super gets null.
      super.onCreate(bundle != null ? bundle : savedInstanceState);
   }

   @Override
   protected void onResume() {
      AppBackgroundHelper.instance().onActivityResume();
      super.onResume();
      // Runs on every resume, so the list returns to the passed state each time while the intent
      // still carries LIST_STATE.
      restoreListState();
   }

   @Override
   protected void onPause() {
      AppBackgroundHelper.instance().onActivityPause();
      super.onPause();
   }

   private void restoreListState() {
      Parcelable listState = getIntent().getParcelableExtra(LIST_STATE);
      if (listState != null) {

         // Restore the saved state into the preference list view, if present.

         View lv = findViewById(android.R.id.list);
         // If the lookup finds nothing, or finds a view that is not a ListView, the list is left
         // untouched.
         if (lv != null && lv instanceof ListView) {
            ListView listView = (ListView) lv;
            listView.onRestoreInstanceState(listState);
         } else {

            lv = findViewById(android.R.id.list);
            if (lv != null && lv instanceof ListView) {
               ListView listView = (ListView) lv;
               listView.onRestoreInstanceState(listState);
            }
         }
      }
   }

   @Override
   public Object getLastNonConfigurationInstance() {
      Object lastNonConfigurationInstance;
      boolean isDayNightChange = getIntent().getBooleanExtra(DAY_NIGHT_CHANGE, false);
      // Clearing both the static field and the extra makes this one-shot: a second call falls back
      // to super.
      if (isDayNightChange) {
         lastNonConfigurationInstance = sActivityInstanceStorage;
         sActivityInstanceStorage = null;
         getIntent().removeExtra(DAY_NIGHT_CHANGE);
      } else {
         lastNonConfigurationInstance = super.getLastNonConfigurationInstance();
      }
      return lastNonConfigurationInstance;
   }

}
