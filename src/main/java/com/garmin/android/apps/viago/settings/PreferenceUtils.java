package com.garmin.android.apps.viago.settings;

import android.preference.MultiSelectListPreference;

import java.util.HashSet;
import java.util.Set;

/**
 * Class containing a few utilities used in association with the AOSP {@link android.preference}
 * package.
 *
 */
public class PreferenceUtils
{
   /**
    * Calculates the mask value based on a CharSequence array
    *
    * @param values CharSequence array
    * @return the mask value
    */
   public static int getMaskFromCharSequences(CharSequence[] values)
   {
      // Each entry is a bit index written as text; for example, {"0","3"} gives 0b1001 = 9. Null
      // entries are skipped, and text that is not a number throws NumberFormatException. Java uses
      // only the low 5 bits of a shift count, so index 32 sets bit 0.
      int mask = 0;

      for (CharSequence seq : values)
      {
         if (seq != null)
         {
            mask |= (1 << Integer.parseInt(seq.toString()));
         }
      }

      return mask;
   }

   /**
    * Sets MultiSelectListPreference values for mask based on input
    *
    * @param pref The Preference whose value was changed
    * @param mask The int value that denotes the enabled items based on the mask
    */
   public static void setMultiSelectPreferenceMask(MultiSelectListPreference pref, int mask)
   {
      Set<String> set = new HashSet<>();
      // Inverse of getMaskFromCharSequences over all 32 bits; for example, mask 9 gives {"0","3"}.
      for (int bit = 0; bit < 32; ++bit)
      {
         if ((mask & (1 << bit)) != 0)
         {
            set.add(String.valueOf(bit));
         }
      }
      pref.setValues(set);
   }

   /**
    * Method to add a flag to the mask, intended to update it on the fly.
    *
    * @param input the mask
    * @param value bit index of the flag to set
    */
   public static int addFlagToMask(int input, int value)
   {
      return input | (1 << value);
   }

   /**
    * Method to remove or clear a particular flag from the mask on the fly.
    *
    * @param input the mask
    * @param value bit index of the flag to clear
    */
   public static int clearFlagFromMask(int input, int value)
   {
      int mask;
      int aux;

      // Isolates the flag and inverts it, so the AND keeps every other bit: input 0b1011 with
      // value 1 gives 0b1001. If the flag was already clear, aux becomes all ones and the input is
      // returned unchanged.
      aux = (input & (1 << value));
      aux = aux ^ (0xFFFFFFFF);

      mask = (input & aux);

      return mask;
   }

   /**
    * Converts the current supported mask into a Set<String> containing the MultiSelectListPreference values that correspond to the current settings.
    * Can be used as setValues input for MultiSelectListPreference
    *
    * @param input   unique identifier (mask)
    * @param maskLen the length of the mask we intend to extract data from
    * @return Set<String> values of the resulting MultiSelectListPreference string
    */
   public static Set<String> getMultiSelectPrefsFromMask(int input, int maskLen)
   {
      Set<String> set = new HashSet<String>();
      // Only bits below maskLen are reported; for example, mask 13 with maskLen 3 gives {"0","2"}.
      for (int bit = 0; bit < maskLen; bit++)
      {
         if ((input & (1 << bit)) != 0)
         {
            set.add(String.valueOf(bit));
         }
      }
      return set;
   }

   /**
    * Converts the mask into a boolean array telling for each of the given values whether
    * its bit is set in the mask.
    *
    * @param input  unique identifier (mask)
    * @param values values that we intend to compare our mask against
    * @return boolean array with the selection state of each value
    */
   public static boolean[] getBooleanArrayFromMask(int input, String[] values)
   {
      // The array always has 32 entries, and entry i corresponds to values[i]. More than 32 values
      // throws ArrayIndexOutOfBoundsException.
      boolean[] selectedItems = new boolean[32];

      for (int i = 0; i < values.length; i++)
      {
         if ((input & (1 << Integer.parseInt(values[i]))) != 0)
         {
            selectedItems[i] = true;
         }
      }

      return selectedItems;
   }

   /**
    * Provide a set of settings and we will provide appropriate mask for thoses settings
    *
    * @param values Boolean array of item values
    * @param items  String array of item strings
    * @return mask for those settings
    */
   public static int getMaskFromBooleanArray(final boolean[] values, final String[] items)
   {
      int result = 0;
      // values must be at least as long as items. items[i] gives the bit index that values[i]
      // controls.
      for (int i = 0; i < items.length; i++)
      {
         if (values[i])
         {
            result |= 1 << Integer.parseInt(items[i]);
         }
      }
      return result;
   }
}
