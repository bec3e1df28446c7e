/*
 * Cuts fixed-width coordinate text into up to five parts and builds it back from those parts,
 * using one table of character positions per coordinate format. getCoordinatePartIndexes returns
 * that table. getCoordinateParts uses it to take substrings. formatCoordinates uses the same table
 * to build a "%s" template, with one space for each skipped position, and fills it with the parts.
 * If the skipped characters in the original were spaces, splitting and then joining with the same
 * format gives the original string back.
 */
package com.garmin.android.apps.viago.coordinates;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.settings.CoordinateSettings;

/**
 * Splits coordinate strings into their grid parts and joins parts back into a
 * coordinate string, based on fixed character positions per coordinate format.
 */
public class CoordinateFormatParser {

   /**
    * Slots 0 to 4 of the table from getCoordinatePartIndexes hold each part's start position.
    * These values are also the positions in the five-element parts array.
    */
   public static int FIRST_GRID_PART = 0;
   public static int SECOND_GRID_PART = 1;
   public static int THIRD_GRID_PART = 2;
   public static int FOURTH_GRID_PART = 3;
   public static int FIFTH_GRID_PART = 4;

   /**
    * Slots 5 to 9 hold each part's exclusive end position, so each END constant equals its part
    * constant plus NUM_PARTS. An end of -1 means the part runs to the end of the string.
    */
   public static int FIRST_GRID_PART_END = 5;
   public static int SECOND_GRID_PART_END = 6;
   public static int THIRD_GRID_PART_END = 7;
   public static int FOURTH_GRID_PART_END = 8;
   public static int FIFTH_GRID_PART_END = 9;

   /**
    * The table has two slots per part, one start and one end, so NUM_INDEXES is twice NUM_PARTS.
    */
   public static int NUM_INDEXES = 10;
   public static int NUM_PARTS = 5;

   /**
    * Returns the start and end character positions of each grid part for the given format.
    * A value of -1 means the part is unused (for a start) or runs to the end of the string (for an end).
    */
   public static int[] getCoordinatePartIndexes(CoordinateSettings.CoordinateFormatType format) {

      // A new int array starts at all zeros. Any format that falls to the default branch therefore
      // keeps zero starts and zero ends for all five parts.
      int[] indexes = new int[NUM_INDEXES];

      // Each listed case sets all ten slots. Once a part's end is -1, every later part's start is
      // also -1, so the open-ended part is always the last one used.
      switch (format) {
         // Worked example for "SU 1234567890": parts are [0,2) "SU", [3,8) "12345" and [8,end)
         // "67890". The character at position 2 falls in no part, so it is dropped when splitting
         // and comes back as one space when joining.
         case GEO_BNG:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 2;
            indexes[SECOND_GRID_PART] = 3;
            indexes[SECOND_GRID_PART_END] = 8;
            indexes[THIRD_GRID_PART] = 8;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // Two parts with no gap: part one is the single character at position 0, and part two is
         // everything from position 1 onward. formatCoordinates builds "%s%s" for this layout.
         case GEO_LAT:
         case GEO_LON:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 1;
            indexes[SECOND_GRID_PART] = 1;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // Four adjoining parts of widths 1, 10, 1 and the rest, with no skipped positions. The
         // join template is "%s%s%s%s" with no spaces.
         case GEO_DEG:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 1;
            indexes[SECOND_GRID_PART] = 1;
            indexes[SECOND_GRID_PART_END] = 11;
            indexes[THIRD_GRID_PART] = 11;
            indexes[THIRD_GRID_PART_END] = 12;
            indexes[FOURTH_GRID_PART] = 12;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // Same shape as GEO_DEG, but the second part is 11 characters wide, so the last two
         // boundaries move one position later.
         case GEO_DM:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 1;
            indexes[SECOND_GRID_PART] = 1;
            indexes[SECOND_GRID_PART_END] = 12;
            indexes[THIRD_GRID_PART] = 12;
            indexes[THIRD_GRID_PART_END] = 13;
            indexes[FOURTH_GRID_PART] = 13;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // Same shape again, with a 12-character second part, so the third part sits at position
         // 13 and the fourth starts at 14.
         case GEO_DMS:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 1;
            indexes[SECOND_GRID_PART] = 1;
            indexes[SECOND_GRID_PART_END] = 13;
            indexes[THIRD_GRID_PART] = 13;
            indexes[THIRD_GRID_PART_END] = 14;
            indexes[FOURTH_GRID_PART] = 14;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // Two adjoining parts split at position 7: the first seven characters, then the rest.
         case GEO_GK:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 7;
            indexes[SECOND_GRID_PART] = 7;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // Same layout as GEO_BNG, with a gap at position 2 and a 5-character middle part.
         case GEO_IG:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 2;
            indexes[SECOND_GRID_PART] = 3;
            indexes[SECOND_GRID_PART_END] = 8;
            indexes[THIRD_GRID_PART] = 8;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_IEL:
         case GEO_IIL:
         case GEO_ISL:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 7;
            indexes[SECOND_GRID_PART] = 7;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // All nine of these formats share the two-part split at position 7 used by GEO_IEL and
         // its group.
         case GEO_IN0:
         case GEO_I1A:
         case GEO_I1B:
         case GEO_I2A:
         case GEO_I2B:
         case GEO_I3A:
         case GEO_I3B:
         case GEO_I4A:
         case GEO_I4B:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 7;
            indexes[SECOND_GRID_PART] = 7;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // Three adjoining parts of 2 characters, 2 characters and the rest, with no gaps.
         case GEO_MDH:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 2;
            indexes[SECOND_GRID_PART] = 2;
            indexes[SECOND_GRID_PART_END] = 4;
            indexes[THIRD_GRID_PART] = 4;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // Worked example for "18S UJ 2337106519": the parts are "18", "S", "UJ", "23371" and
         // "06519". Positions 3 and 6 are skipped, so the join template is "%s%s %s %s%s". These
         // two formats are the only ones that use all five parts.
         case GEO_MGRS:
         case GEO_USNG:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 2;
            indexes[SECOND_GRID_PART] = 2;
            indexes[SECOND_GRID_PART_END] = 3;
            indexes[THIRD_GRID_PART] = 4;
            indexes[THIRD_GRID_PART_END] = 6;
            indexes[FOURTH_GRID_PART] = 7;
            indexes[FOURTH_GRID_PART_END] = 12;
            indexes[FIFTH_GRID_PART] = 12;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_NZ:
         case GEO_NZTM:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 8;
            indexes[SECOND_GRID_PART] = 8;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_RT90:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 9;
            indexes[SECOND_GRID_PART] = 9;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_SUI:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 6;
            indexes[SECOND_GRID_PART] = 6;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_T67:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 6;
            indexes[SECOND_GRID_PART] = 6;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // Gaps sit at position 4 and position 14. The join template is "%s %s%s %s", with widths
         // 4, 7, 2 and the rest.
         case GEO_TD:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 4;
            indexes[SECOND_GRID_PART] = 5;
            indexes[SECOND_GRID_PART_END] = 12;
            indexes[THIRD_GRID_PART] = 12;
            indexes[THIRD_GRID_PART_END] = 14;
            indexes[FOURTH_GRID_PART] = 15;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // Gaps sit at positions 2 and 4. The join template is "%s %s %s%s", with widths 2, 1, 7
         // and the rest.
         case GEO_UTM:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 2;
            indexes[SECOND_GRID_PART] = 3;
            indexes[SECOND_GRID_PART_END] = 4;
            indexes[THIRD_GRID_PART] = 5;
            indexes[THIRD_GRID_PART_END] = 12;
            indexes[FOURTH_GRID_PART] = 12;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_USR_GRID:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 9;
            indexes[SECOND_GRID_PART] = 9;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // One gap at position 2, then a 6-character part, then the rest. The template is "%s
         // %s%s".
         case GEO_WMR:
         case GEO_BOR:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 2;
            indexes[SECOND_GRID_PART] = 3;
            indexes[SECOND_GRID_PART_END] = 9;
            indexes[THIRD_GRID_PART] = 9;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_DUT:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 6;
            indexes[SECOND_GRID_PART] = 6;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_QNG:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 6;
            indexes[SECOND_GRID_PART] = 6;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_KJ27:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 7;
            indexes[SECOND_GRID_PART] = 7;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_MODRT90:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 9;
            indexes[SECOND_GRID_PART] = 9;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_EOV:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 7;
            indexes[SECOND_GRID_PART] = 7;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // Like GEO_BNG, but the middle part is 8 characters wide, ending at position 11.
         case GEO_SA:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 2;
            indexes[SECOND_GRID_PART] = 3;
            indexes[SECOND_GRID_PART_END] = 11;
            indexes[THIRD_GRID_PART] = 11;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_ISN93:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 7;
            indexes[SECOND_GRID_PART] = 7;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_ITM:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 7;
            indexes[SECOND_GRID_PART] = 7;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // A 3-character first part, a gap at position 3, a 6-character part ending at 10, then
         // the rest.
         case GEO_BMN:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 3;
            indexes[SECOND_GRID_PART] = 4;
            indexes[SECOND_GRID_PART_END] = 10;
            indexes[THIRD_GRID_PART] = 10;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_SW99:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 8;
            indexes[SECOND_GRID_PART] = 8;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_EST97:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 9;
            indexes[SECOND_GRID_PART] = 9;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_LKS:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 8;
            indexes[SECOND_GRID_PART] = 8;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_GBW:
         case GEO_GBE:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 8;
            indexes[SECOND_GRID_PART] = 8;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         case GEO_RGF:
         case GEO_NTF:
            indexes[FIRST_GRID_PART] = 0;
            indexes[FIRST_GRID_PART_END] = 9;
            indexes[SECOND_GRID_PART] = 9;
            indexes[SECOND_GRID_PART_END] = -1;
            indexes[THIRD_GRID_PART] = -1;
            indexes[THIRD_GRID_PART_END] = -1;
            indexes[FOURTH_GRID_PART] = -1;
            indexes[FOURTH_GRID_PART_END] = -1;
            indexes[FIFTH_GRID_PART] = -1;
            indexes[FIFTH_GRID_PART_END] = -1;
            break;

         // Formats not listed keep the all-zero table. Splitting then gives five empty strings,
         // and joining gives the five parts concatenated with no spaces.
         default:
            break;
      }

      // A fresh array is built on each call, so a caller can change the result without affecting
      // later lookups.
      return indexes;
   }


   /**
    * Splits a coordinate string into its grid parts; unused parts stay null.
    */
   public static String[] getCoordinateParts(String positionToFormat, CoordinateSettings.CoordinateFormatType format) {

      // The unsplit input is passed to Log.d under the tag "Coordinates" before any cutting.
      Log.d("Coordinates", positionToFormat);
      int[] indexes = getCoordinatePartIndexes(format);
      // Entries for parts whose start is -1 are never assigned and stay null. For this table, that
      // means every part after the open-ended one.
      String[] parts = new String[NUM_PARTS];

      // Each part follows the same rule: a start of -1 skips the part, an end of -1 takes the
      // substring to the end of the string, and otherwise the part is [start, end). An input
      // shorter than a fixed end, or shorter than an open part's start, makes substring throw
      // StringIndexOutOfBoundsException.
      if (indexes[FIRST_GRID_PART] != -1) {
         if (indexes[FIRST_GRID_PART_END] != -1) {
            parts[FIRST_GRID_PART] = positionToFormat.substring(indexes[FIRST_GRID_PART], indexes[FIRST_GRID_PART_END]);
         }
         else {
            parts[FIRST_GRID_PART] = positionToFormat.substring(indexes[FIRST_GRID_PART]);
         }
      }

      // For layouts with a gap, such as GEO_UTM's second part at [3,4), the character just before
      // this start belongs to no part and is left out of the result.
      if (indexes[SECOND_GRID_PART] != -1) {
         if (indexes[SECOND_GRID_PART_END] != -1) {
            parts[SECOND_GRID_PART] = positionToFormat.substring(indexes[SECOND_GRID_PART], indexes[SECOND_GRID_PART_END]);
         }
         else {
            parts[SECOND_GRID_PART] = positionToFormat.substring(indexes[SECOND_GRID_PART]);
         }
      }

      // For GEO_MGRS this is [4,6). Position 6 is then skipped before the fourth part begins at 7.
      if (indexes[THIRD_GRID_PART] != -1) {
         if (indexes[THIRD_GRID_PART_END] != -1) {
            parts[THIRD_GRID_PART] = positionToFormat.substring(indexes[THIRD_GRID_PART], indexes[THIRD_GRID_PART_END]);
         }
         else {
            parts[THIRD_GRID_PART] = positionToFormat.substring(indexes[THIRD_GRID_PART]);
         }
      }

      // Only the four-part layouts (GEO_DEG, GEO_DM, GEO_DMS, GEO_TD, GEO_UTM), the default
      // all-zero table and the five-part MGRS/USNG layout reach this block with a start other than
      // -1.
      if (indexes[FOURTH_GRID_PART] != -1) {
         if (indexes[FOURTH_GRID_PART_END] != -1) {
            parts[FOURTH_GRID_PART] = positionToFormat.substring(indexes[FOURTH_GRID_PART], indexes[FOURTH_GRID_PART_END]);
         }
         else {
            parts[FOURTH_GRID_PART] = positionToFormat.substring(indexes[FOURTH_GRID_PART]);
         }
      }

      // Only GEO_MGRS, GEO_USNG and the default table set a fifth start. For MGRS/USNG this takes
      // everything from position 12.
      if (indexes[FIFTH_GRID_PART] != -1) {
         if (indexes[FIFTH_GRID_PART_END] != -1) {
            parts[FIFTH_GRID_PART] = positionToFormat.substring(indexes[FIFTH_GRID_PART], indexes[FIFTH_GRID_PART_END]);
         }
         else {
            parts[FIFTH_GRID_PART] = positionToFormat.substring(indexes[FIFTH_GRID_PART]);
         }
      }

      // The array length is always NUM_PARTS. Callers that pass it back to formatCoordinates with
      // the same format get matching slot positions.
      return parts;

   }

   /**
    * Joins grid parts into a coordinate string, padding the gaps between parts with spaces.
    */
   public static String formatCoordinates(String[] formattedPosition, CoordinateSettings.CoordinateFormatType format) {

      // The same table as getCoordinateParts is used, so the gaps padded here are exactly the
      // positions that splitting dropped.
      int[] indexes = getCoordinatePartIndexes(format);
      // Only literal spaces and "%s" are appended. Part text never enters the template itself, so
      // a '%' inside a part is printed as-is.
      StringBuffer formatstr = new StringBuffer();
      // i tracks the position just past the previous part, so each gap's width is the next start
      // minus i.
      int i = 0;

      // Leading spaces equal the first start. Every listed case sets that start to 0, so no
      // leading spaces are added for them.
      if (indexes[FIRST_GRID_PART] != -1) {
         for (i = 0; i < indexes[FIRST_GRID_PART]; i++) {
            formatstr.append(" ");
         }

         formatstr.append("%s");
         // If this end were -1, i would become -1, and the next padding loop would add start + 1
         // spaces. The table avoids this by giving -1 starts to every part after an open-ended
         // one.
         i = indexes[FIRST_GRID_PART_END];
      }

      // Padding continues from the previous part's end. For GEO_BNG, i is 2 and the start is 3, so
      // exactly one space is added.
      if (indexes[SECOND_GRID_PART] != -1) {
         for (i = i; i < indexes[SECOND_GRID_PART]; i++) {
            formatstr.append(" ");
         }

         formatstr.append("%s");
         // For the two-part layouts this end is -1. The following blocks are then skipped, because
         // their starts are also -1.
         i = indexes[SECOND_GRID_PART_END];
      }

      // For GEO_UTM, i is 4 and the start is 5, so one space is added. For GEO_DEG, i equals the
      // start, so no space is added.
      if (indexes[THIRD_GRID_PART] != -1) {
         for (i = i; i < indexes[THIRD_GRID_PART]; i++) {
            formatstr.append(" ");
         }

         formatstr.append("%s");
         i = indexes[THIRD_GRID_PART_END];
      }

      // For GEO_TD, the previous end is 14 and this start is 15, so one space is added before the
      // last part.
      if (indexes[FOURTH_GRID_PART] != -1) {
         for (i = i; i < indexes[FOURTH_GRID_PART]; i++) {
            formatstr.append(" ");
         }

         formatstr.append("%s");
         i = indexes[FOURTH_GRID_PART_END];
      }

      // Reached with a real start only by MGRS/USNG and the default table. For MGRS, i is 12 and
      // the start is 12, so the last two parts join with no space.
      if (indexes[FIFTH_GRID_PART] != -1) {
         for (i = i; i < indexes[FIFTH_GRID_PART]; i++) {
            formatstr.append(" ");
         }

         formatstr.append("%s");
         // i is not read after this point.
         i = indexes[FIFTH_GRID_PART_END];
      }
      String formatted = null;
      // The argument count is chosen from the highest used part, checking downward from the fifth.
      // This assumes parts are used from the first onward with no unused part in between, which
      // holds for every layout in the table.
      if (indexes[FIFTH_GRID_PART] != -1) {
         // A null entry is printed as "null" by String.format. If the array has fewer than
         // NUM_PARTS entries, reading a slot past its end throws ArrayIndexOutOfBoundsException.
         formatted = String.format(formatstr.toString(), formattedPosition[FIRST_GRID_PART],
                  formattedPosition[SECOND_GRID_PART], formattedPosition[THIRD_GRID_PART], formattedPosition[FOURTH_GRID_PART],
                  formattedPosition[FIFTH_GRID_PART]);

      }
      else if (indexes[FOURTH_GRID_PART] != -1) {
         // Four "%s" markers, four arguments. The fifth array slot is not read.
         formatted = String.format(formatstr.toString(), formattedPosition[FIRST_GRID_PART],
                  formattedPosition[SECOND_GRID_PART], formattedPosition[THIRD_GRID_PART], formattedPosition[FOURTH_GRID_PART]);
      }
      else if (indexes[THIRD_GRID_PART] != -1) {
         // Three-part layouts such as GEO_BNG, GEO_MDH and GEO_SA take this branch.
         formatted = String.format(formatstr.toString(), formattedPosition[FIRST_GRID_PART], formattedPosition[SECOND_GRID_PART],
                  formattedPosition[THIRD_GRID_PART]);
      }
      else if (indexes[SECOND_GRID_PART] != -1) {
         // The two-part layouts, such as GEO_GK, GEO_NZ and GEO_RT90, take this branch.
         formatted = String.format(formatstr.toString(), formattedPosition[FIRST_GRID_PART], formattedPosition[SECOND_GRID_PART]);
      }
      else {
         // No listed layout takes this branch. It is reached only if a table leaves every part
         // after the first unused.
         formatted = String.format(formatstr.toString(), formattedPosition[FIRST_GRID_PART]);
      }

      // The result's length is the sum of the part lengths plus one space per skipped position in
      // the layout.
      return formatted;

   }


}
