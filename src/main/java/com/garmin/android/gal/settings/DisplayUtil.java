/*
 * Provides display-rotation and screen-size helpers through one eagerly created instance whose
 * static methods all read its cached default Display. The constructor runs during class
 * initialization and uses NavigationApplication.getAppContext(), so the application context must
 * already be available the first time any DisplayUtil member is touched. isHighRes is decided once
 * from the screen size at creation, while rotation and size queries ask the display again on every
 * call. The map scale ratio is computed lazily on first request and then reused. Heading helpers
 * either map a sensor rotation vector to an azimuth or shift an existing heading by the current
 * screen rotation.
 */
package com.garmin.android.gal.settings;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.garmin.android.gal.app.NavigationApplication;

public class DisplayUtil {
    
    private static DisplayUtil sInstance = new DisplayUtil();
    
    private Display mDisplay;
    private boolean mIsHighRes;
    
    private float mMapScaleRatio;
    
    /**
     * Works out to 800; the extended threshold below is 800 * 12 / 10 = 960 in integer arithmetic.
     */
    public static final int HI_RES_MAX_SIZE = 8 * 100;
    public static final int XT_RES_MAX_SIZE = HI_RES_MAX_SIZE * 12 / 10;
    public static final int LO_RES_MAX_SIZE = 480;
    
    public static float adjustHeadingForRotation(float heading) {
        return sInstance.adjustHeading(heading);
    }
    
    public static int getRotation() {
        return sInstance.mDisplay.getRotation();
    }
    
    /**
     * Converts the Surface rotation constant to degrees; any value other than the three rotated
     * constants gives 0.
     */
    public static int getRotationInDegrees() {
        int out;
        switch (getRotation())
        {
            case Surface.ROTATION_90:
                out = 90;
                break;
            case Surface.ROTATION_180:
                out = 180;
                break;
            case Surface.ROTATION_270:
                out = 270;
                break;
            case Surface.ROTATION_0:
            default:
                out = 0;
                break;
        }
        return out;
    }

    /**
     * True only when the device model string starts with "HUAWEI P2"; a null model gives false.
     */
    public static boolean hasALGBug()
    {
        String model = Build.MODEL;
        return model != null && model.startsWith("HUAWEI P2");
    }
    
    /**
     * Builds a 4x4 rotation matrix from rotation-vector sensor values, remaps its axes to match
     * the current screen rotation, and returns the azimuth from getOrientation in degrees, which
     * lies between -180 and 180 rather than in [0, 360).
     */
    public static float convertRotationVectorToHeading(float[] vals) {
        float rotation[] = new float[16];
        float adjustedRotation[] = new float[16];
        float orientation[] = new float[3];
        SensorManager.getRotationMatrixFromVector(rotation, vals);
        switch (getRotation()) {
        case Surface.ROTATION_0:
            // With no rotation the unmapped matrix is used as it is, and the preallocated
            // adjustedRotation array is simply dropped.
            adjustedRotation = rotation;
            break;
        case Surface.ROTATION_90:
            SensorManager.remapCoordinateSystem(rotation,
                    SensorManager.AXIS_Y,
                    SensorManager.AXIS_MINUS_X,
                    adjustedRotation);
            break;
        case Surface.ROTATION_180:
            SensorManager.remapCoordinateSystem(rotation,
                    SensorManager.AXIS_MINUS_X,
                    SensorManager.AXIS_MINUS_Y,
                    adjustedRotation);
            break;
        case Surface.ROTATION_270:
            SensorManager.remapCoordinateSystem(rotation,
                    SensorManager.AXIS_MINUS_Y,
                    SensorManager.AXIS_X,
                    adjustedRotation);
            break;
        }
        SensorManager.getOrientation(adjustedRotation, orientation);
        return (float) Math.toDegrees(orientation[0]);
    }
    
    /**
     * Returns {width, height} in pixels, read from the display on every call, unlike the high-res
     * flag that is fixed at construction.
     */
    public static int[] getDisplaySize() {
        int[] out = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        sInstance.mDisplay.getMetrics(dm);
        out[0] = dm.widthPixels;
        out[1] = dm.heightPixels;
        return out;
    }
    
    public static boolean isHighRes() {
        return sInstance.mIsHighRes;
    }
    
    /**
     * The first call with a result of at least 0.1 fixes the ratio; later calls ignore their
     * arguments. Examples: a 1920-pixel longest side gives 960 / 1920 = 0.5, 900 gives 800 / 900 ≈
     * 0.89, and 800 or less gives 1.0.
     */
    public static float getMapScaleRatio(int bitmapWidth, int bitmapHeight) {
        // A value below 0.1 serves as "not yet computed", since the constructor sets 0; a ratio
        // that itself comes out below 0.1 (longest side above 9600) is therefore recomputed on
        // each call.
        if (sInstance.mMapScaleRatio < 0.1f) {
            int maxSize = Math.max(bitmapWidth, bitmapHeight);
            if (maxSize >= XT_RES_MAX_SIZE) {
                sInstance.mMapScaleRatio = ((float) XT_RES_MAX_SIZE) / maxSize;
            }
            else if (maxSize > HI_RES_MAX_SIZE) {
                sInstance.mMapScaleRatio = ((float) HI_RES_MAX_SIZE) / maxSize;
            } else {
                sInstance.mMapScaleRatio = 1.0f;
            }
        }
        
        return sInstance.mMapScaleRatio;
    }
    
    private DisplayUtil() {
        WindowManager wm = (WindowManager) NavigationApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        mDisplay = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        mDisplay.getMetrics(dm);
        
        // Strictly greater than 480: a 480x320 screen is not high-res, while an 800x480 screen is.
        mIsHighRes = (Math.max(dm.widthPixels, dm.heightPixels) > LO_RES_MAX_SIZE);
        
        mMapScaleRatio = 0.0f;
    }
    
    // Returns the heading that is adjusted such that up is still up on the device even when the device is rotated
    public float adjustHeading(float rawHeading) {
        // Adds 90, 180 or 270 for a rotated screen and returns the input unchanged when there is
        // no rotation.
        float out = rawHeading;
        
        int rotateamount = 0;
        switch (mDisplay.getRotation())
        {
            case Surface.ROTATION_90:
                rotateamount = 90;
                break;
            case Surface.ROTATION_180:
                rotateamount = 180;
                break;
            case Surface.ROTATION_270:
                rotateamount = 270;
                break;
            case Surface.ROTATION_0:
            default:
                return out; // No rotation, no need to adjust the heading
        }
        
        // Shift the heading by the rotation amount, and make sure it is still in the range of [0, 360)
        out += rotateamount;
        // A single subtraction keeps the result in [0, 360) only when rawHeading is already in
        // that range; for example 300 at ROTATION_90 gives 390 and then 30.
        if (out >= 360) {
            out -= 360;
        }
        
        return out;
    }
}
