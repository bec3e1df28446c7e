/*
 * Turns a heading angle into display text according to the stored HeadingDisplay choice: whole
 * degrees, mils, or an eight-point cardinal name from string resources. toHeadingString reads the
 * setting on every call, so a changed display choice takes effect on the next call.
 */
package com.garmin.android.apps.viago.settings;

import android.content.Context;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.settings.BaseHeadingSettings;

public class HeadingSettings extends BaseHeadingSettings
{
   public static String toHeadingString(final Context context, final float angleInDegrees)
   {
      String headingStr;
      final HeadingDisplay display = HeadingDisplay.Setting.get(context);
      switch (display)
      {
         case HEADING_DISPLAY_NUMERIC_DEGREES:
            // Wraps full turns and rounds to whole degrees, e.g. 370.4 becomes "10".
            headingStr = String.format("%.0f", angleInDegrees % 360);
            break;
         // Example: 90 degrees divided by 0.05625 gives 1600 mils; the % 6400 wraps angles past a
         // full circle.
         case HEADING_DISPLAY_MILS:
            // 0.05625 degrees per mil, 6400 mils per full circle
            headingStr = String.format("%.0f", angleInDegrees / 0.05625 % 6400);
            break;
         // Any display choice other than the two numeric ones falls back to a cardinal name.
         default:
            headingStr = getCardinalDirection(context, angleInDegrees);
            break;
      }
      return headingStr;
   }

   /**
    * Splits the circle into eight 45-degree sectors, each centered on a compass point, e.g. 100
    * degrees gives east.
    */
   private static String getCardinalDirection(final Context context, final float angleInDegrees)
   {
      String headingStr;
      // This test also catches angles outside 0 to 360: anything below 22.5, negative values
      // included, and anything at or above 337.5 gives north.
      if ((angleInDegrees >= 337.5) || angleInDegrees < 22.5)
      {
         headingStr = context.getString(R.string.direction_n);
      }
      else if ((angleInDegrees >= 22.5) && (angleInDegrees < 67.5))
      {
         headingStr = context.getString(R.string.direction_ne);
      }
      else if ((angleInDegrees >= 67.5) && (angleInDegrees < 112.5))
      {
         headingStr = context.getString(R.string.direction_e);
      }
      else if ((angleInDegrees >= 112.5) && (angleInDegrees < 157.5))
      {
         headingStr = context.getString(R.string.direction_se);
      }
      else if ((angleInDegrees >= 157.5) && (angleInDegrees < 202.5))
      {
         headingStr = context.getString(R.string.direction_s);
      }
      else if ((angleInDegrees >= 202.5) && (angleInDegrees < 247.5))
      {
         headingStr = context.getString(R.string.direction_sw);
      }
      else if ((angleInDegrees >= 247.5) && (angleInDegrees < 292.5))
      {
         headingStr = context.getString(R.string.direction_w);
      }
      else
      {
         headingStr = context.getString(R.string.direction_nw);
      }

      return headingStr;
   }
}
