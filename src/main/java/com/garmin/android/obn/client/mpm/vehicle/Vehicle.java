/*
 * Base type for the position marker: createVehicle picks an implementation, and each
 * implementation draws itself through blit with headings scaled so that 0x8000 is 180 degrees.
 */
package com.garmin.android.obn.client.mpm.vehicle;

import android.content.Context;
import android.graphics.Canvas;

import java.io.IOException;

/**
 * An abstract vehicle. 
 * 
 */
public abstract class Vehicle
{
    /**
     * Creates a vehicle. The type returned depends on if a vehicle file is found in the expected directory
     * 
     * @param aCtx the application context.
     * @param vehicleType the integer constant describing which vehicle to draw.
     * @param scaleFactor the scale factor for the marker; values below 1.0 are raised to 1.0.
     * @return a vehicle.
     */
    public static Vehicle createVehicle(Context aCtx, int vehicleType, float scaleFactor)
    {
        // Scales below 1 are raised to 1 before either constructor sees them.
        if (scaleFactor < 1.0f) {
            scaleFactor = 1.0f;
        }
      
        Vehicle v = null;
        // Tries the image-based RenderedVehicle first. Any IOException, such as a missing image
        // file or one that the id and definition checks reject, falls back to the path-drawn
        // DrawnVehicle, so the returned value is never null.
        try {
            // try to instantiate the vehicle
            v = new RenderedVehicle(aCtx, vehicleType, scaleFactor);
        } catch (IOException e) {
            // Call DrawnVehicle constructor without the context parameter
            v = new DrawnVehicle(vehicleType, scaleFactor);
        }
        
        return v;
    }

    /**
     * Draws the Vehicle.
     * 
     * @param aCanvas the canvas for drawing the bitmap.
     * @param aX the x position where the vehicle should be drawn.
     * @param aY the y position where the vehicle should be drawn.
     * @param aVehHeading the bearing of the vehicle from 0x8000.
     * @param aMapOrientation the map orientation from 0x8000.
     * @param aMapAngle the map angle.
     * @param aShouldShowQuestionMark true if the gps position is unknown.
     */
    public abstract void blit(Canvas aCanvas, int aX, int aY, int aVehHeading, int aMapOrientation, int aMapAngle,boolean aShouldShowQuestionMark);
}
