/*
 * Draws the position marker from vector paths and is the fallback when no vehicle image file can
 * be used. The constructor builds one outline in local coordinates around the origin, pointing
 * toward negative y and scaled by the factor, and measures the '?' glyph. Each blit rotates that
 * outline by vehicle heading minus map orientation, moves it to the screen position in a reused
 * path, and fills and strokes it. It then calls handleGpsStatus, which reuses the same path for
 * the blinking question mark.
 */
package com.garmin.android.obn.client.mpm.vehicle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.garmin.android.obn.client.settings.SettingsConstants;

/**
 * Draws and renders the vehicle portion of the position marker.
 */
public class DrawnVehicle extends Vehicle {
   private final Paint mPaint;
   private final Path  mTrianglePath, mTranslatedPath, mQuestionMarkPath;
   private final Matrix mMatrix;
   private boolean mDrawQuestionMark;
   private long mLastSwitchTime;
   private final float mScale;
   private final int mVehicleType;
   private final int mHeight;

   /**
    * Creates a vehicle object.
    * 
    * @param vehicleType the integer constant describing which vehicle to draw.
    */
   public DrawnVehicle(int vehicleType) {
      this(vehicleType, 1.0f);
   }

   /**
    * Creates a vehicle object. The vehicle is sized according to the scale factor. If no scale factor is specified,
    * a value of 1.0 is assumed.
    * 
    * @param vehicleType the integer constant describing which vehicle to draw.
    * @param scale the scale of the vehicle marker
    */
   public DrawnVehicle(int vehicleType, float scale) {

      // A scale below 1, for example 0.5, becomes 1, so the outline and its text size of 15 never
      // drop below base size.
      if (scale < 1.0f) {
          // don't let the scale be smaller than 1.0f
          // just in case we get passed a bogus scale factor.
    	  scale = 1.0f;
      }
      mVehicleType = vehicleType;
      mScale = scale;
      mPaint = new Paint();
      mPaint.setTypeface(Typeface.DEFAULT_BOLD);
      mPaint.setTextSize(15 * scale);
      mPaint.setAntiAlias(true);
      mPaint.setTextAlign(Paint.Align.CENTER);
      mPaint.setStrokeWidth(2);

      // Pedestrian outline: a circle of radius 6 at the origin plus a triangle with its tip at y
      // -20 and its base at y -8 between x -5 and 5, all times scale.
      if (vehicleType == SettingsConstants.VEHICLE_PEDESTRIAN) {
         Path p = new Path();
         p.addCircle(0, 0, 6 * scale,Path.Direction.CCW);
         p.moveTo(-5 * scale, -8 * scale);
         p.lineTo(5 * scale, -8 * scale);
         p.lineTo(0, -20 * scale);
         p.lineTo(-5 * scale, -8 * scale);
         p.lineTo(5 * scale, -8 * scale);
         p.moveTo(0, 0);
         p.close();
         mTrianglePath = p;
      } else {
         // Other types get a triangle with its tip at (0, -10) and base corners at (7, 10) and
         // (-7, 10), times scale, so the origin lies inside it and rotation turns it about that
         // point.
         Path p = new Path();
         p.moveTo(0, -10 * scale);
         p.lineTo(7 * scale, 10 * scale);
         p.lineTo(-7 * scale, 10 * scale);
         p.close();
         mTrianglePath = p;
      }
      Rect r = new Rect();
      mPaint.getTextBounds("?", 0, 1, r);
      // Height of the '?' glyph at this text size, used later to centre the question mark
      // vertically on the position.
      mHeight = r.height();
      mQuestionMarkPath = new Path();
      mPaint.getTextPath("?", 0, 1, 0, 0, mQuestionMarkPath);
      mTranslatedPath = new Path();

      mMatrix = new Matrix();
   }

   @Override
   public void blit(Canvas aCanvas, int aX, int aY, int aVehHeading, int aMapOrientation, int aMapAngle, boolean aShouldShowQuestionMark) {
      if (aCanvas == null) {
          return;
      }

      // set the fill color based on vehicle type.
      int  outline_color;
      int  vehicle_color;
      float stroke_width;
      if (mVehicleType == SettingsConstants.VEHICLE_PEDESTRIAN) {
          outline_color = 0xff153740;   // dark blue
          vehicle_color = 0xff1080b0;   // blue
    	  stroke_width  = 2 * mScale;   // two pixels thick scaled
      }
      else {
    	  outline_color = 0xffffffff;   // white
    	  vehicle_color = 0xff000000;   // black
    	  stroke_width = 0;             // hairline
      }

      mMatrix.reset();
      // Rotation is applied before the translation, so the outline turns about its own origin and
      // is then moved; in the other order it would swing around the canvas origin. Headings use
      // 0x8000 for 180 degrees in int arithmetic, so 0x4000 gives 90 and fractions of a degree are
      // dropped.
      if (aVehHeading != 0 || aMapOrientation != 0){
         final float vehHeadingInDegrees = aVehHeading * 180 / 0x8000;
         final float orientationInDegrees = aMapOrientation * 180 / 0x8000;
         mMatrix.postRotate(vehHeadingInDegrees - orientationInDegrees, 0, 0);
      }
      mMatrix.postTranslate(aX, aY);
      mTrianglePath.transform(mMatrix, mTranslatedPath);

      // mTranslatedPath is scratch space shared with handleGpsStatus, which overwrites it only
      // after the vehicle has been drawn.
      final Path p = mTranslatedPath;

      final Paint paint = mPaint;
      paint.setColor(vehicle_color);
      paint.setStyle(Paint.Style.FILL);
      aCanvas.drawPath(p, paint);

      // The same path is filled and then outlined; a stroke width of 0 draws a hairline.
      paint.setColor(outline_color);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(stroke_width);
      aCanvas.drawPath(p, paint);

      handleGpsStatus(aCanvas, aShouldShowQuestionMark, aX, aY);
   }

   private void handleGpsStatus(Canvas aCanvas, boolean aShouldShowQuestionMark, int aX, int aY) {
      final long now = System.currentTimeMillis();
      // The blink state flips once more than 500 ms have passed since the last flip, and the check
      // runs only when blit runs, so the blink advances with redraws.
      if ((now - mLastSwitchTime) > 500) {
         mDrawQuestionMark = !mDrawQuestionMark;
         mLastSwitchTime = now;
      }
      if(aShouldShowQuestionMark && mDrawQuestionMark) {
         final Paint paint = mPaint;
         final Path p = mTranslatedPath;

         // The '?' path lies above its baseline at y 0; shifting it down by half the glyph height
         // (for example 11 gives 5 after integer division) centres it on aY. The result goes into
         // the shared scratch path.
         mQuestionMarkPath.offset(aX, (mHeight / 2) + aY, p);
         paint.setColor(0xff3FD43C);
         paint.setStyle(Paint.Style.FILL);
         aCanvas.drawPath(p, paint);

         paint.setColor(0xffffffff);
         paint.setStyle(Paint.Style.STROKE);
         paint.setStrokeWidth(0);
         aCanvas.drawPath(p, paint);
      }
   }
}
