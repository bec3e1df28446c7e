/*
 * Polls the current heading on a Handler loop and pushes it to every registered compass, adds
 * course data for RotatingCompassView instances, then notifies update listeners. start enables the
 * compass sensor and posts the runnable once. The runnable re-posts itself after each pass until
 * stop removes it and disables the sensor. mIsRegistered makes repeated start or stop calls
 * no-ops. The Handler binds to the Looper of the thread that constructs the driver, so updates run
 * on that thread and the unsynchronized lists are read there.
 */
package com.garmin.android.apps.viago.views.driver;

import android.os.Handler;

import com.garmin.android.apps.viago.views.model.Compass;
import com.garmin.android.apps.viago.views.widget.compass.RotatingCompassView;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.jni.GarminOsSensorManager;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.jni.TripComputerManager;
import com.garmin.android.gal.objs.GarminServiceException;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * SensorCompassDriver periodically updates all of its Compass objects with the
 * current heading.
 */
public class SensorCompassDriver implements CompassDriver {

    /*
     * Delays between updates in milliseconds.
     */
    private static final int UPDATE_DELAY_WIDGET = 1000 / 5;
    /**
     * Integer division: 1000/5 is 200 ms for widgets, and 1000/60 is 16 ms, not 16.67, for views.
     */
    private static final int UPDATE_DELAY_VIEW = 1000 / 60;

    private final LinkedList<Compass> mCompasses = new LinkedList<Compass>();

    private boolean mIsWidgetDriver = false;
    /**
     * True only between start and stop; it keeps a second start from posting a second polling
     * loop.
     */
    private boolean mIsRegistered = false;
    /**
     * One shared instance, so removeCallbacks(mRunnable) cancels whatever copy is pending.
     */
    private UpdateRunnable mRunnable = new UpdateRunnable();

    private LinkedList<OnCompassUpdateListener> mListeners = new LinkedList<SensorCompassDriver.OnCompassUpdateListener>();

    private Handler mHandler = new Handler();

    public SensorCompassDriver(boolean isAppWidget) {
        // True selects the 200 ms widget delay, false the 16 ms view delay.
        mIsWidgetDriver = isAppWidget;
    }

    /**
     * Construct a SensorCompassDriver that will update its compasses
     * continually.
     */
    public SensorCompassDriver() {
        this(false);
    }

    public void addOnCompassUpdateListener(OnCompassUpdateListener listener) {
        // Listeners are called once after every update pass; duplicates are allowed, and remove
        // drops only the first match.
        mListeners.add(listener);
    }

    public void removeOnCompassUpdateListener(OnCompassUpdateListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Adds and removes the compass immediately.
     */
    @Override
    public CompassDriver add(Compass compass) {
        mCompasses.add(compass);
        return this;
    }

    @Override
    public CompassDriver remove(Compass compass) {
        mCompasses.remove(compass);
        return this;
    }

    /**
     * Start this instance's sensors and start to send update commands to its
     * Compass objects.
     */
    @Override
    public void start() {
        if (!mIsRegistered) {
            GarminOsSensorManager.enableCompass();
            // post rather than postDelayed, so the first update runs on the next loop pass without
            // waiting a full delay.
            mHandler.post(mRunnable);
            mIsRegistered = true;
        }
    }

    /**
     * Stop this instance's sensors and stop to send update commands to its
     * Compass objects.
     */
    @Override
    public void stop() {
        if (mIsRegistered) {
            GarminOsSensorManager.disableCompass();
            // Cancels the pending repost; a run already executing finishes, but its repost is not
            // removed by this call.
            mHandler.removeCallbacks(mRunnable);
            mIsRegistered = false;
        }
    }

    private void updateData(float degrees) {
        // Float.MAX_VALUE marks data not yet fetched. If the first fetch throws, the value stays
        // MAX_VALUE, the next RotatingCompassView retries it, and a view can receive MAX_VALUE as
        // its heading or deviation.
        float headingNextCourseVia = Float.MAX_VALUE;
        float courseDeviationDistance = Float.MAX_VALUE;

        for (Compass compass : mCompasses) {
            // Every compass gets the heading; only rotating views get the extra course values
            // below.
            compass.setDegrees(degrees);

            if (compass instanceof RotatingCompassView) {

                // Fetching once per pass keeps several rotating views in step and avoids repeated
                // native calls.
                if (headingNextCourseVia == Float.MAX_VALUE) { // load only once
                    try {
                        headingNextCourseVia = NavigationManager
                                .getHeadingToNextCourseVia();
                        courseDeviationDistance = NavigationManager
                                .getCourseDeviationDistance();
                    } catch (GarminServiceException e) {
                        e.printStackTrace();
                    }
                }

                RotatingCompassView rotatingCompass = (RotatingCompassView) compass;
                rotatingCompass.setCourseHeading(headingNextCourseVia);
                rotatingCompass.setCourseDeviation(courseDeviationDistance);
            }
        }

        // Runs after all compasses are updated, so listeners see every compass with the new
        // values.
        for (OnCompassUpdateListener listener : mListeners) {
            listener.onCompassUpdate();
        }
    }

    /**
     * Updates compasses
     */
    private class UpdateRunnable implements Runnable {
        @Override
        public void run() {
            // When Garmin OS is unavailable this pass updates nothing but still reschedules, so
            // polling continues until stop.
            if (NavigationApplication.isGarminOsAvailable()) {
                float headingDataFieldValue = 0;
                try {
                    // If the call throws, the heading stays 0 and compasses are still updated with
                    // 0.
                    headingDataFieldValue = TripComputerManager
                            .getHeadingDataFieldValue();
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }
                updateData(headingDataFieldValue);
            }

            // Each pass schedules the next, which keeps the loop going.
            if (mIsWidgetDriver) {
                mHandler.postDelayed(mRunnable, UPDATE_DELAY_WIDGET);
            } else {
                mHandler.postDelayed(mRunnable, UPDATE_DELAY_VIEW);
            }
        }
    }

    public interface OnCompassUpdateListener {

        void onCompassUpdate();

    }

}
