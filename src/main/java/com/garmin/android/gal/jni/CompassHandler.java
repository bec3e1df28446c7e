/*
 * Tracks the device heading by combining sensor readings with GPS fixes and reports changes
 * through ICompassCallback. start registers either the accelerometer and magnetometer pair or the
 * orientation sensor, and also subscribes to location updates; stop undoes both. While the compass
 * is in use and the last known speed is under MAX_COMPASS_SPEED, each sensor event yields a
 * heading that is corrected for screen rotation and magnetic declination, and it is reported when
 * it moves by at least 5 degrees. At higher speed the GPS bearing replaces it. Location fixes also
 * set the expected magnetic field range. Readings outside that range, or unreliable accuracy,
 * raise throttled calibration warnings and mark the compass invalid for a while.
 */
package com.garmin.android.gal.jni;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.WindowManager;

import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.service.ServiceManager;

import java.util.List;

public class CompassHandler implements SensorEventListener, LocationListener 
{

    private boolean mUseCompass;
    private boolean mCompassWarning;
    /**
     * Warnings and invalidation are held off until this time, which is 5 s after construction.
     */
    private long mValidCompassDelayTime;
    /**
     * While the current time is before this value, sensor updates do not set mValidCompass back to
     * true.
     */
    private long mValidCompassTimeout = 0;
    private boolean mValidCompass = false;
    private float mCurrentHeading = 0;
    private GeomagneticField mCurrentGMF;
    /**
     * Speed from the previous location fix, in metres per second as Location reports it, compared
     * against MAX_COMPASS_SPEED.
     */
    private float mCurrentSpeed = 0;
    /**
     * Latest accelerometer reading and, on the next line, the latest magnetometer reading. Both
     * start at zero and are overwritten in place by each matching event.
     */
    private float[] mCurrentGravity    = new float[3];
    private float[] mCurrentGeoMetric = new float[3];
    private long mCompassWarningNext;
    /**
     * Accepted range for the magnetic field magnitude, in microtesla. These defaults hold until
     * the first location fix taken at low speed replaces them.
     */
    private float mMinMagField = 30f;
    private float mMaxMagField = 100f;
    private ICompassCallback mCallback;
    
    private static final int COMPASS_WARNING_DELAY = 5000;
    private static final int COMPASS_WARNING_INTERVAL = 60000;
    private static final int MIN_COMPASS_CHANGE = 5;
    
    // the compass is only used below this speed; above it the GPS bearing is used
    public static final float MAX_COMPASS_SPEED = 3.0f;
    
    public static int COMPASS_TYPE_MAGNETIC_COMPENSATED = 0;
    public static int COMPASS_TYPE_ORIENTATION_SENSOR = 1;
    

    /**
     * Forwards the heading only when Garmin OS is reported available; any failure is printed and
     * ignored.
     */
    public static void pushCompassHeading( float heading )
    {
        if (NavigationApplication.isGarminOsAvailable()) {
            try {
                ServiceManager.getService().pushCompassHeading( heading );
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public CompassHandler(ICompassCallback cb, boolean useCompass, boolean showWarnings)
    {
        mCallback = cb;
        
        mUseCompass = useCompass;
        mCompassWarning = showWarnings;
        mValidCompass = true;
        // Both times start 5 s ahead, so no warning and no invalidation can happen in the first 5
        // seconds.
        mValidCompassDelayTime = System.currentTimeMillis() + COMPASS_WARNING_DELAY;
        mCompassWarningNext = mValidCompassDelayTime;
    }
    
    
    public void start( int compassType )
    {
        SensorManager manager = (SensorManager) NavigationApplication.getAppContext().getSystemService( Context.SENSOR_SERVICE );
        List<Sensor> mmf = manager.getSensorList( Sensor.TYPE_MAGNETIC_FIELD );
        List<Sensor> acc = manager.getSensorList( Sensor.TYPE_ACCELEROMETER );
        List<Sensor> ori = manager.getSensorList( Sensor.TYPE_ORIENTATION );
        // On Samsung devices the magnetic-compensated path is skipped even when it is requested,
        // falling back to the orientation sensor if one exists. With neither available, no sensor
        // is registered and only location fixes set the heading.
        boolean is_samsung = Build.MANUFACTURER.equalsIgnoreCase("samsung");

        if((compassType == COMPASS_TYPE_MAGNETIC_COMPENSATED) && mmf.size() > 0 && acc.size() > 0 && !is_samsung)
        {
        	manager.registerListener(this, manager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI );
            manager.registerListener(this, manager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD ), SensorManager.SENSOR_DELAY_UI );
        }
        else if ( ori.size() > 0 )
        {
            manager.registerListener(this, manager.getDefaultSensor( Sensor.TYPE_ORIENTATION ), SensorManager.SENSOR_DELAY_UI );
        }

        // get GPS heading when off compass
        GarminOsLocationManager.instance().requestLocationUpdates( this );
    }
    
    /**
     * Unregisters this listener from every sensor, then stops location updates.
     */
    public void stop()
    {
        SensorManager manager = (SensorManager) NavigationApplication.getAppContext().getSystemService( Context.SENSOR_SERVICE );
        manager.unregisterListener( this );

        GarminOsLocationManager.instance().removeUpdates( this );
    }

    public boolean isCompassValid()
    {
        return mValidCompass;
    }

    public float getCurrentHeading()
    {
        return mCurrentHeading;
    }
    
    public void setUseCompass( boolean use )
    {
        mUseCompass = use;
    }
    
    public boolean getUseCompass()
    {
        return mUseCompass;
    }

    public void setCompassWarning( boolean warn )
    {
        mCompassWarning = warn;
    }
    
    /**
     * Once the startup delay has passed, each call marks the compass invalid and pushes the
     * revalidation time 5 s ahead. Separately, if warnings are on, the callback fires at most once
     * per 60 s. For example, after a warning at t=20 s, a call at t=70 s is suppressed and the
     * next can fire after t=80 s.
     */
    private boolean raiseCompassWarning()
    {
        boolean fired = false;
        long now = System.currentTimeMillis();
        
        if ( now > mValidCompassDelayTime )
        {
            mValidCompassTimeout = now + COMPASS_WARNING_DELAY;
            mValidCompass = false;
        }

        if ( mCompassWarning && (mCompassWarningNext < now) )
        {
            mCompassWarningNext = now + COMPASS_WARNING_INTERVAL;
            if (mCallback != null) {
            	mCallback.raiseCalibrationWarning();
            }
            fired = true;
        }
        
        return fired;
    }
 
    @Override 
    public void onSensorChanged(SensorEvent event)
    {
        // With the compass off or speed at 3 or more, readings are ignored, so the heading then
        // comes only from the GPS bearing.
        if (!mUseCompass || mCurrentSpeed >= MAX_COMPASS_SPEED)
            return;

        int value_type = event.sensor.getType();
        float[] values_array = null;
        float new_heading;

        if ( value_type == Sensor.TYPE_ACCELEROMETER )
        {
            values_array = mCurrentGravity;
            new_heading  = 0;
        }
        else if ( value_type == Sensor.TYPE_MAGNETIC_FIELD )
        {
            values_array = mCurrentGeoMetric;
            new_heading  = 0;
            // The magnitude is taken from the vector stored by the previous magnetometer event,
            // because this event's values are copied in further down. A reading out of range
            // raises a warning but is still used.
            double gs = Math.sqrt( values_array[0]*values_array[0] + values_array[1]*values_array[1] + values_array[2]*values_array[2] );                                            
            if ( (gs < mMinMagField) || (gs > mMaxMagField) ) {
                    raiseCompassWarning();
            }
        }
        else
        {
            // For the orientation sensor, values[0] is already an azimuth in degrees.
            new_heading = event.values[0];
        }
        
        if ( values_array != null && (value_type == Sensor.TYPE_ACCELEROMETER || event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) )
        {
            for( int i = 0; i < 3; i++ )
                    values_array[i] = event.values[i];
            
            if ( mCurrentGeoMetric != null && mCurrentGravity != null )
            {
                    // getRotationMatrix builds R from the gravity and geomagnetic vectors, and
                    // getOrientation writes the azimuth in radians to I[0], giving -180 to 180
                    // degrees after conversion.
                    float[] R = new float[16];
                    float[] I = new float[3];                
                    SensorManager.getRotationMatrix( R, null, mCurrentGravity, mCurrentGeoMetric );
                    SensorManager.getOrientation(R, I);
                    new_heading = (float) Math.toDegrees(I[0]);
            }
        }

        // since we may not be using natural orientation, we have to adjust the returned value
        WindowManager windowManager = (WindowManager)NavigationApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getOrientation();

        // if we have specified landscape or one of the reverses we need to rotate the values
        if ( rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_0 )
        {
            // if we're not facing directly north, a negative value will be returned
            if ( new_heading < 0 )
                new_heading = new_heading + 360.0f;

            // For ROTATION_180, for example, -30 becomes 330, then 510, and wraps to 150.
            if ( rotation == Surface.ROTATION_180 ) {
                new_heading += 180.0f;
                if ( new_heading > 359.0f )
                    new_heading -= 360.0f;
            }
        }
        else if ( rotation == Surface.ROTATION_90 )
        {
            // For ROTATION_90, for example, 300 becomes 390 and wraps to 30.
            new_heading += 90.0f;
            if ( new_heading > 359.0f )
                    new_heading -= 360.0f;
        } else if ( rotation == Surface.ROTATION_270 ) {
            // For ROTATION_270, for example, 30 becomes 360 - 60 = 300, while 200 becomes 110.
            if ( new_heading < 90.0f )
                new_heading = 360.0f - (90.0f - new_heading);
            else
                new_heading -= 90.0f;
        }
            
        // no sense in updating if it hasn't really changed
        if ( Math.abs( new_heading - mCurrentHeading ) >= MIN_COMPASS_CHANGE )
        {
            // The stored heading includes declination, and the next raw heading is compared
            // against it. The difference is not wrapped, so going from 358 to 2 counts as a 356
            // degree change and is reported.
            mCurrentHeading = new_heading;
            
            if ( mCurrentGMF != null )
            {
                // Adding the declination from the latest location fix turns the magnetic heading
                // into a true heading. Before any fix this step is skipped.
                float decl = mCurrentGMF.getDeclination();
                mCurrentHeading += decl;
            }

            // Validity returns only after the 5 s timeout set by raiseCompassWarning, and only on
            // an update large enough to pass the change threshold.
            if ( mValidCompassTimeout < System.currentTimeMillis() )
            {
                mValidCompass = true;
            }
            
            if (mCallback != null) {
                mCallback.updateHeading(mCurrentHeading);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        // Accuracy 0 is SENSOR_STATUS_UNRELIABLE. Zero or below counts as a calibration problem,
        // but only while the compass is in use.
        if ( accuracy <= 0 && mUseCompass && mCurrentSpeed < MAX_COMPASS_SPEED ) {
                raiseCompassWarning();
        }
    }


    @Override
    public void onLocationChanged(Location location)
    {
        float gps_speed = location.getSpeed();

        // This test uses the speed from the previous fix, because this fix's speed is stored only
        // at the end, so a change in speed takes effect one fix later.
        if(mUseCompass && mCurrentSpeed < MAX_COMPASS_SPEED) {
            mCurrentGMF = new GeomagneticField( (float)location.getLatitude(), (float)location.getLongitude(), (float)location.getAltitude(), location.getTime() );
            // getFieldStrength is in nanotesla, and the scaling gives 0.5 to 2 times the expected
            // field in microtesla. For example, 50000 nT yields a range of 25 to 100.
            mMaxMagField  = mCurrentGMF.getFieldStrength() * 0.002f;
            mMinMagField  = mCurrentGMF.getFieldStrength() * 0.0005f;
        } else {
            // Here the GPS bearing becomes the heading and the compass counts as valid, but the
            // callback is not notified.
            mCurrentHeading = location.getBearing();
            mValidCompass = true;
        }
        
        mCurrentSpeed = gps_speed;
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }
    
    /**
     * updateHeading receives the declination-corrected heading, and raiseCalibrationWarning is
     * called at most once per 60 s warning interval.
     */
    public interface ICompassCallback {
    	void updateHeading(float heading);
    	void raiseCalibrationWarning();
    }
}
