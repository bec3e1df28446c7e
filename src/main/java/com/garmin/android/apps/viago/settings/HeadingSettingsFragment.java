/*
 * Shows the heading settings and keeps them in step with stored values: each control change is
 * written to the matching setting, then populatePreferences reloads every control from storage.
 * List entries are enum ordinals as strings, converted with values()[parseInt]. Choosing the user
 * north reference opens a three-digit degree dialog with an east/west spinner, and only its OK
 * button saves the reference and offset. A receiver registered between onResume and onPause
 * repopulates the controls when the active profile changes.
 */
package com.garmin.android.apps.viago.settings;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.preference.ValueListPreference;
import com.garmin.android.gal.settings.BaseHeadingSettings;

/**
 * Fragment that shows the heading settings UI
 */
public class HeadingSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener,
   Preference.OnPreferenceClickListener
{
   /**
    * Looked up once in onCreate; the list preferences hold enum ordinals as strings and the switch
    * holds the compass auto mode flag.
    */
   private ValueListPreference mDisplayPref;
   private ValueListPreference mNorthRefPref;
   private ValueListPreference mGoToLinePref;
   private SwitchPreference mAutoModePref;
   private Preference mCalibratePref;

   /**
    * Listens for the active profile change broadcast and reloads every control from the stored
    * settings.
    */
   private BroadcastReceiver mReceiver = new BroadcastReceiver()
   {
      @Override
      public void onReceive(Context context, Intent intent)
      {
         // there was a profile change, update stuff
         populatePreferences();
      }
   };

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // Must run before the findPreference calls: every key below has to exist in
      // heading_preferences with the cast type, or the lookups fail.
      addPreferencesFromResource(R.xml.heading_preferences);

      mDisplayPref = (ValueListPreference) findPreference(getString(R.string.key_heading_display));
      mDisplayPref.setOnPreferenceChangeListener(this);

      mNorthRefPref = (ValueListPreference) findPreference(getString(R.string.key_north_ref));
      mNorthRefPref.setOnPreferenceChangeListener(this);

      mGoToLinePref = (ValueListPreference) findPreference(getString(R.string.key_go_to_line));
      mGoToLinePref.setOnPreferenceChangeListener(this);

      mAutoModePref = (SwitchPreference) findPreference(getString(R.string.key_compass_mode));
      mAutoModePref.setOnPreferenceChangeListener(this);

      mCalibratePref = findPreference(getString(R.string.key_calibrate_compass));
      mCalibratePref.setOnPreferenceClickListener(this);

      // Fills the controls from storage once all listeners are attached.
      populatePreferences();
   }

   @Override
   public void onResume()
   {
      super.onResume();
      // Paired with unregisterReceiver in onPause; the two calls must stay balanced because
      // unregistering a receiver that is not registered throws.
      getActivity().registerReceiver(mReceiver, new IntentFilter("com.garmin.android.ACTIVE_PROFILE_CHANGED"));
   }

   @Override
   public void onPause()
   {
      super.onPause();
      getActivity().unregisterReceiver(mReceiver);
   }

   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue)
   {
      if (preference == mDisplayPref)
      {
         String stringValue = (String) newValue;
         // Entry values must be valid ordinals: "1" selects HeadingDisplay.values()[1], while a
         // non-numeric or out-of-range value throws.
         BaseHeadingSettings.HeadingDisplay.Setting.set(getActivity(), BaseHeadingSettings.HeadingDisplay.values()[Integer.parseInt(stringValue)]);
      }
      else if (preference == mNorthRefPref)
      {
         String stringValue = (String) newValue;
         // The user reference is not saved here; the dialog saves it together with the offset on
         // OK, so cancelling leaves the old reference stored.
         if (stringValue.equals(Integer.toString(BaseHeadingSettings.HeadingNorthRef.HEADING_NORTH_REF_USER.ordinal())))
         {
            showUserNorthOffsetDialog();
         }
         else
         {
            BaseHeadingSettings.HeadingNorthRef.Setting.set(getActivity(), BaseHeadingSettings.HeadingNorthRef.values()[Integer.parseInt(stringValue)]);
         }
      }
      else if (preference == mGoToLinePref)
      {
         String stringValue = (String) newValue;
         BaseHeadingSettings.HeadingGoToLine.Setting.set(getActivity(), BaseHeadingSettings.HeadingGoToLine.values()[Integer.parseInt(stringValue)]);
      }
      else if (preference == mAutoModePref)
      {
         // The switch delivers a Boolean, unboxed by this cast.
         boolean boolValue = (boolean) newValue;
         HeadingSettings.HeadingCompassAutoModeSetting.set(getActivity(), boolValue);
      }
      // Rereads all four settings into the controls after the change has been written.
      populatePreferences();
      // Returning true tells the preference the change is accepted.
      return true;
   }

   /**
    * Returning false leaves clicks, including the calibrate entry, to the default preference
    * behavior.
    */
   @Override
   public boolean onPreferenceClick(Preference preference)
   {
      // No click handling right now
      return false;
   }

   /**
    * Reads the four stored settings and shows them; list values are written as ordinal strings,
    * e.g. a stored enum at ordinal 2 becomes "2".
    */
   private void populatePreferences()
   {
      BaseHeadingSettings.HeadingDisplay heading = BaseHeadingSettings.HeadingDisplay.Setting.get(getActivity());
      BaseHeadingSettings.HeadingNorthRef northRef = BaseHeadingSettings.HeadingNorthRef.Setting.get(getActivity());
      BaseHeadingSettings.HeadingGoToLine goToLine = BaseHeadingSettings.HeadingGoToLine.Setting.get(getActivity());
      boolean mode = HeadingSettings.HeadingCompassAutoModeSetting.get(getActivity());

      mDisplayPref.setValue(Integer.toString(heading.ordinal()));
      mNorthRefPref.setValue(Integer.toString(northRef.ordinal()));
      mGoToLinePref.setValue(Integer.toString(goToLine.ordinal()));
      mAutoModePref.setChecked(mode);
   }

   private void showUserNorthOffsetDialog()
   {
      LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflated without a parent; the dialog builder attaches it through setView.
      View userNorthRef = inflater.inflate(R.layout.user_north_ref, null);
      // Find the Spinners for East/West
      final Spinner eastWestSpinner = (Spinner) userNorthRef.findViewById(R.id.east_west_spinner);

      // Get to the pickers
      final NumberPicker digitOnePicker = (NumberPicker) userNorthRef.findViewById(R.id.degree_digit_one_picker);
      // Hundreds digit is 0 or 1, so the three pickers alone could reach 199; the listeners below
      // hold the total at 180 or less.
      digitOnePicker.setMinValue(0);
      digitOnePicker.setMaxValue(1); //We will switch East/West so we can only be between -180 to 180
      final NumberPicker digitTwoPicker = (NumberPicker) userNorthRef.findViewById(R.id.degree_digit_two_picker);
      digitTwoPicker.setMinValue(0);
      digitTwoPicker.setMaxValue(9);
      final NumberPicker digitThreePicker = (NumberPicker) userNorthRef.findViewById(R.id.degree_digit_three_picker);
      digitThreePicker.setMinValue(0);
      digitThreePicker.setMaxValue(9);

      // Even though we set max values for each of the pickers above,
      // if they have values that equate to greater than 180 degrees, roll them back
      // some. Since users can scroll, we still need this logic in for a min value.

      // Change listener for digitOnePicker
      digitOnePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
      {
         @Override
         public void onValueChange(NumberPicker picker, int oldVal, int newVal)
         {
            // Example: tens 9 and ones 5 with hundreds turned to 1 give 195, so tens and ones
            // become 8 and 0, giving 180.
            int value = (digitOnePicker.getValue() * 100) + (digitTwoPicker.getValue() * 10)
               + digitThreePicker.getValue();
            if (value > 180)
            {
               //Roll it back some
               digitTwoPicker.setValue(8);
               digitThreePicker.setValue(0);
               // postInvalidate asks for a redraw so the pickers show the clamped digits.
               digitTwoPicker.postInvalidate();
               digitThreePicker.postInvalidate();
            }
         }
      });

      // Change listener for digitTwoPicker
      digitTwoPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
      {
         @Override
         public void onValueChange(NumberPicker picker, int oldVal, int newVal)
         {
            int value = (digitOnePicker.getValue() * 100) + (digitTwoPicker.getValue() * 10)
               + digitThreePicker.getValue();
            // Turning tens to 9 clears the hundreds digit, e.g. 1,8,0 with tens moved to 9 becomes
            // 090 rather than 190.
            if (newVal == 9)
            {
               digitOnePicker.setValue(0);
               digitOnePicker.postInvalidate();
            }
            else if (value > 180)
            {
               // Example: 1,7,5 with tens moved to 8 gives 185, so ones drops to 0, giving 180.
               digitThreePicker.setValue(0);
               digitThreePicker.postInvalidate();
            }
         }
      });

      // Change listener for digitThreePicker
      digitThreePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
      {
         @Override
         public void onValueChange(NumberPicker picker, int oldVal, int newVal)
         {
            int value = (digitOnePicker.getValue() * 100) + (digitTwoPicker.getValue() * 10)
               + digitThreePicker.getValue();
            if (value > 180)
            {
               // Example: 1,8,0 with ones turned to 1 gives 181, so tens drops to 7, giving 171.
               digitTwoPicker.setValue(7);
               digitTwoPicker.postInvalidate();
            }
         }
      });

      // The stored offset is signed; the digits take its absolute value, e.g. -123 gives 1, 2 and
      // 3.
      int offset = HeadingSettings.HeadingNorthRefUserOffsetSetting.get(getActivity());
      digitOnePicker.setValue(Math.abs(offset) / 100);
      digitTwoPicker.setValue(Math.abs(offset) % 100 / 10);
      digitThreePicker.setValue(Math.abs(offset) % 10);
      // A positive offset selects spinner position 0, zero or negative selects position 1; on OK
      // only the western hemisphere string negates the value.
      eastWestSpinner.setSelection(offset > 0 ? 0 : 1);

      final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(R.string.magnetic_variation_dialog_title);
      builder.setView(userNorthRef);
      builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
      {
         @Override
         public void onClick(DialogInterface dialog, int which)
         {
            int value = (digitOnePicker.getValue() * 100) + (digitTwoPicker.getValue() * 10)
               + digitThreePicker.getValue();
            String side = (String) eastWestSpinner.getSelectedItem();
            if (side.equals(getResources().getString(R.string.hemisphere_western)))
            {
               value = value * -1;
            }
            // Saves the user reference together with the offset only here, so both change on OK
            // and neither on cancel.
            BaseHeadingSettings.HeadingNorthRef.Setting.set(getActivity(), BaseHeadingSettings.HeadingNorthRef.HEADING_NORTH_REF_USER);
            HeadingSettings.HeadingNorthRefUserOffsetSetting.set(getActivity(), value);
            populatePreferences();
         }
      });

      builder.setOnCancelListener(new DialogInterface.OnCancelListener()
      {
         @Override
         public void onCancel(DialogInterface dialog)
         {
            // Cancelling stores nothing and reloads the controls from storage.
            populatePreferences();
         }
      });
      builder.create().show();
   }
}
