package com.garmin.android.apps.viago.hybrid;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.utils.SolarUtil;
import com.garmin.android.framework.garminonline.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Tracks day or night separately for menus and for the map, notifies listeners when a state flips,
 * and keeps an alarm set for the next sunrise or sunset while either mode is automatic.
 */
public class DayNightManager {
    private static final String LOG_TAG = "DayNightManager";
    /**
     * The alarm fires one minute after the event. Exactly at the event, the strict comparisons in
     * isDay(long[]) would still report the old state, so a check run when the alarm fires must
     * fall clearly past it.
     */
    private static final long ALARM_OFFSET = 60*1000;


    private final Context mContext;
    private final ArrayList<DayNightMenuListener> mDayNightMenuListeners;
    private final ArrayList<DayNightMapListener> mDayNightMapListeners;
    private boolean mIsMapDay;
    private boolean mIsMenuDay;

    DayNightManager(Context ctx) {
        mContext = ctx;
        mDayNightMenuListeners = new ArrayList<DayNightManager.DayNightMenuListener>();
        mDayNightMapListeners = new ArrayList<DayNightManager.DayNightMapListener>();
        // The starting state comes from location and time only, not from the stored preferences.
        mIsMapDay = isDay();
        mIsMenuDay = isDay();
    }

    public interface DayNightMenuListener {
        /**
         * invoked when the day night state changes
         * @param isDayTime
         */
        public void dayNightMenuSwitch(boolean isDayTime);
    }
    public interface DayNightMapListener {
        /**
         * invoked when the day night state changes
         * @param isDayTime
         */
        public void dayNightMapSwitch(boolean isDayTime);
    }

    /**
     * Add the menu change listener for day night colors change
     * @param l
     */
    public void addDayNightMenuListener(DayNightMenuListener l) {
        mDayNightMenuListeners.add(l);
    }

    /**
     * Remove the menu change listener for day night colors change
     * @param l
     */
    public void removeDaynightMenuListener(DayNightMenuListener l) {
        mDayNightMenuListeners.remove(l);
    }

    /**
     * Add the map change listener for day night colors change
     * @param l
     */
    public void addDayNightMapListener(DayNightMapListener l) {
        mDayNightMapListeners.add(l);
    }

    /**
     * Remove the map change listener for day night colors change
     * @param l
     */
    public void removeDaynightMapListener(DayNightMapListener l) {
        mDayNightMapListeners.remove(l);
    }

    public enum ColorMode {
        MENU_COLOR_MODE,
        MAP_COLOR_MODE
    }

    /**
     * Call this when color preference is being changed.
     * @param newDayNightValue
     * @param colorMode
     */
    public void onColorModePreferenceChange(String newDayNightValue,
            ColorMode colorMode) {
        // Only the mode named by colorMode is updated. The other mode's flag below stays false.
        Log.d(LOG_TAG, "Color mode changed to: " + newDayNightValue);
        boolean currentIsDay = isDayTime(newDayNightValue);

        boolean isMenuColorMode = false;
        boolean isMapColorMode = false;
        if (colorMode == ColorMode.MENU_COLOR_MODE) {
            isMenuColorMode = mContext.getString(
                    R.string.val_color_mode_automatic).equals(
                    newDayNightValue) ? true : false;
            updateMenuDayNight(currentIsDay);
        }
        if (colorMode == ColorMode.MAP_COLOR_MODE) {
            isMapColorMode = mContext.getString(
                    R.string.val_color_mode_automatic).equals(
                    newDayNightValue) ? true : false;
            updateMapDayNight(currentIsDay);
        }
        // The alarm is needed only while a mode is automatic. Cancelling rechecks both stored
        // preferences, so the alarm is kept while the other mode is still automatic.
        if (isMenuColorMode || isMapColorMode) {
            scheduleAlarm();
        } else {
            cancelAlarmForDayNightChange();
        }
    }

    /**
     * Method returns true if current time in within sunset & sunrise times
     * @param riseSet array of sunrise/sunset times
     * @return
     */
    private boolean isDay(long[] riseSet) {
        final long currentTime = System.currentTimeMillis();
        // riseSet[0] is sunrise and riseSet[1] is sunset. The bounds are exclusive, so the exact
        // sunrise or sunset millisecond counts as night.
        if (currentTime > riseSet[0] // Time is after rise
                && currentTime < riseSet[1] // Time is before set
        ) {
            return true;
        }
        return false;
    }

    /**
     * returns the day/night behavior setting for the specified colorMode
     * @param currentColorMode
     * @return
     */
    private boolean isDayTime(String currentColorMode) {
        final boolean isDay;
        final String automaticValue = mContext.getString(R.string.val_color_mode_automatic);
        // A null value throws NullPointerException here. Any value other than automatic or day
        // means night.
        if (currentColorMode.equals(automaticValue)) {
            isDay = isDay();
        } else {
            final String dayValue = mContext.getString(R.string.val_color_mode_day);
            isDay = dayValue.equals(currentColorMode);
        }
        return isDay;
    }

    /**
     * returns whether the menu should be in day state or not
     * @return
     */
    public boolean isMenuDayTime() {
        final String automaticValue = mContext.getString(R.string.val_color_mode_automatic);
        // An unset preference defaults to automatic.
        final String actualValue = PreferenceManager.getDefaultSharedPreferences(
                mContext).getString(
                mContext.getString(R.string.key_display_menu_color_mode),
                automaticValue);
        return isDayTime(actualValue);
    }

    /**
     * returns whether the map should be in day state or not
     * @return
     */
    public boolean isMapDayTime() {
        final String automaticValue = mContext.getString(R.string.val_color_mode_automatic);
        final String actualValue = PreferenceManager.getDefaultSharedPreferences(
                mContext).getString(
                mContext.getString(R.string.key_display_map_color_mode), automaticValue);
        return isDayTime(actualValue);
    }

    /**
     * Returns true if current time in between sunrise & sunset otherwise
     * returns false. If we are not able to find GPS coordinates it will return
     * true
     * 
     * @return
     */
    private boolean isDay() {
        Location loc = getLastCoordinate();

        // With no known position there is no sunrise or sunset to compare against, so day is
        // returned.
        if (loc == null) {
            // we will assume as day time.
            return true;
        }
        int lat = SolarUtil.decmalToSemicircle(loc.getLatitude());
        int lon = SolarUtil
                .decmalToSemicircle(loc.getLongitude());

        final long[] riseSet = SolarUtil.calculateSunriseSunset(lat, lon, System.currentTimeMillis());
        return isDay(riseSet);
    }

    /**
     * Check for last location available from location manager
     * 
     * @return
     */
    private Location getLastCoordinate() {
        LocationManager locMgr = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        Location loc = locMgr
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // GPS is tried first. The network provider is consulted only when it exists, and null is
        // still possible.
        if (loc == null
                && locMgr.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
            loc = locMgr
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return loc;
    }

    /**
     * Update the menu and map day/night states that are set to automatic and
     * notify the listeners
     */
    public void updateDayNight() {

        // Modes with a fixed day or night setting are left as onColorModePreferenceChange set
        // them.
        if(isMenuDayNightAutomatic()) {
            updateMenuDayNight(isMenuDayTime());
        }
        if(isMapDayNightAutomatic()) {
            updateMapDayNight(isMapDayTime());
        }
    }

    /**
     * Update the menu day/night state and notify the listeners
     *
     * @param currentIsDay
     */
    private void updateMenuDayNight(final boolean currentIsDay) {
        Log.d(LOG_TAG, "#updateDayMenuNight isDayNow: " + mIsMenuDay
                + "; updated to: " + currentIsDay + "; listeners: "
                + mDayNightMenuListeners);
        // Listeners are notified only on an actual change, so repeated calls with the same value
        // do nothing.
        if (mIsMenuDay != currentIsDay) {
            // update the current state.
            mIsMenuDay = currentIsDay;
            // notify the listeners about day/night switch
            publishMenuStateChange(currentIsDay);
        }
    }

    /**
     * Update the map day/night state and notify the listeners
     *
     * @param currentIsDay
     */
    private void updateMapDayNight(final boolean currentIsDay) {
        Log.d(LOG_TAG, "#updateDayMapNight isDayNow: " + mIsMapDay
                + "; updated to: " + currentIsDay + "; listeners: "
                + mDayNightMapListeners);
        if (mIsMapDay != currentIsDay) {
            // update the current state.
            mIsMapDay = currentIsDay;
            // notify the listeners about day/night switch
            publishMapStateChange(currentIsDay);
        }
    }

    /**
     * Publish the listeners about the day/ight state change
     * @param isDayTime
     */
    private void publishMenuStateChange(final boolean isDayTime) {
        // notify the listeners about day/night switch
        for (DayNightMenuListener dayNighListener : mDayNightMenuListeners) {
            dayNighListener.dayNightMenuSwitch(isDayTime);
        }
    }

    /**
     * Publish the listeners about the day/ight state change
     *
     * @param isDayTime
     */
    private void publishMapStateChange(final boolean isDayTime) {
        // notify the listeners about day/night switch
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                for (DayNightMapListener dayNightListener : mDayNightMapListeners) {
                    dayNightListener.dayNightMapSwitch(isDayTime);
                }
                return null;
            }
        };
        task.execute();
    }

    /**
     * Schedules the alarm to wake up the app just after the next sunrise or
     * sunset time
     */
    public void scheduleAlarmForDayNightChange() {
        if( isMenuDayNightAutomatic() || isMapDayNightAutomatic()) {
            scheduleAlarm();
        }
    }

    /**
     * Method schedules the alarm given sunups and sunsets times
     */
    private void scheduleAlarm() {
        final long nextEventInMillis = getNextAlarmRTC();
        // A negative value means no location is known. Nothing is scheduled, and any previously
        // set alarm stays as it was.
        if (nextEventInMillis < 0) {
            Log.e(LOG_TAG, "Unable to get the next day event riseset due to lack of coordinates");
            return;
        }
        final long triggerTime = nextEventInMillis + ALARM_OFFSET;

        AlarmManager alarmManager =
                (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        // RTC does not wake a sleeping device; the alarm is delivered on the next wake. The same
        // action and request code with FLAG_UPDATE_CURRENT replace any earlier alarm instead of
        // adding a second one.
        alarmManager.set(AlarmManager.RTC, triggerTime,
                getAlarmPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
        Log.d(LOG_TAG,"Scheduled day night alarm on: "+getFormattedTime(triggerTime));
    }

    /**
     * Returns the next wake-up time, or -1 if no location is available
     * @return
     */
    private long getNextAlarmRTC() {
        final Location loc = getLastCoordinate();

        if (loc == null) {
            Log.e(LOG_TAG, "getNextAlarm: unable to get last coordinates!");
            return -1;
        }
        final long currentTime = System.currentTimeMillis();
        final int lat = SolarUtil.decmalToSemicircle(loc.getLatitude());
        final int lon = SolarUtil.decmalToSemicircle(loc.getLongitude());

        final long[] riseSet = SolarUtil.calculateSunriseSunset(lat, lon, currentTime);
        final long nextScheduled;
        // The cases are checked in time order: before sunrise, before sunset, after sunset. At
        // exactly sunset, the next sunrise is chosen.
        if (currentTime < riseSet[0]) { // Time is before rise
            nextScheduled = riseSet[0];
        } else if (currentTime < riseSet[1]) { // Time is before set
            nextScheduled = riseSet[1];
        }
        else { // Time is after set
            // After sunset the next event is tomorrow's sunrise, computed for now plus 86,400,000
            // ms. 24 * 60 * 60 * 1000 fits in an int (maximum 2,147,483,647), so there is no
            // overflow.
            final long nextRS[] = SolarUtil.calculateSunriseSunset(lat, lon,
                    currentTime + (24 * 60 * 60 * 1000));
            nextScheduled = nextRS[0];
        }
        return nextScheduled;
    }
    /**
     * Returns the current and next scheduled times
     *
     * @return
     */
    public String[] getTimes() {
        final Location loc = getLastCoordinate();

        if (loc == null) {
            Log.e(LOG_TAG, "getNextAlarm: unable to get last coordinates!");
            // Without a location the result has one element instead of four. Callers must check
            // the length before indexing.
            return new String[]{"No location available"};
        }
        final long currentTime = System.currentTimeMillis();
        final int lat = SolarUtil.decmalToSemicircle(loc.getLatitude());
        final int lon = SolarUtil.decmalToSemicircle(loc.getLongitude());

        final long[] riseSet = SolarUtil.calculateSunriseSunset(lat, lon, currentTime);
        final long nextScheduled;
        // Unlike getNextAlarmRTC, at exactly sunset this still reports sunset as the next event.
        if (currentTime > riseSet[1]) { // Time is after set
            final long nextRS[] = SolarUtil.calculateSunriseSunset(lat, lon,
                    currentTime + 24*3600*1000);
            nextScheduled = nextRS[0];
        } else if (currentTime < riseSet[0]) { // Before rise
            nextScheduled = riseSet[0];
        } else {
            nextScheduled = riseSet[1];
        }

        final String[] timeInfo = new String[4];
        timeInfo[0] = "Current: " + getFormattedTime(currentTime); // Current time
        timeInfo[1] = getFormattedTime(riseSet[0]); // Rise
        timeInfo[2] = getFormattedTime(riseSet[1]); // Set
        timeInfo[3] = "Next: " + getFormattedTime(nextScheduled); // Next
        return timeInfo;
    }

    /**
     * Return a human readable formatted time
     * @param milis time in millis
     * @return
     */
    private String getFormattedTime(long milis) {
        // A new instance is created per call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII, and the time zone is the device default.
        final DateFormat sdf = new SimpleDateFormat(
                "dd-MM-yyyy HH:mm:ss", Locale.US);
        return sdf.format(new Date(milis));
    }

    /**
     * When we are changing the preferences we need cancel the previously
     * scheduled alarms.
     */
    private void cancelAlarmForDayNightChange() {
        final AlarmManager alarmManager
                = (AlarmManager)
                        mContext
                        .getSystemService(Context.ALARM_SERVICE);
        // the alarm is only needed while menu or map color mode is automatic
        if (!isMenuDayNightAutomatic() && !isMapDayNightAutomatic()) {
            Intent intent = new Intent(
                    "com.garmin.android.apps.viago.Actions.DAY_NIGHT_UPDATE_ACTION");
            // The action and request code 2134 must match getAlarmPendingIntent, or cancel will
            // not find the scheduled alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
                    2134, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Returns the alarm pending intent
     *
     * @param flags
     * @return
     */
    private PendingIntent getAlarmPendingIntent(int flags)  {
        final Intent intent = new Intent(
                "com.garmin.android.apps.viago.Actions.DAY_NIGHT_UPDATE_ACTION");
        // The action and request code 2134 identify the single day/night alarm.
        // cancelAlarmForDayNightChange must use the same values.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(
                mContext, 2134, intent, flags);
        return pendingIntent;
    }

    /**
     * Only logs the current state and schedules the alarm. Listeners are not notified here.
     */
    public void initialize() {
        Log.d(LOG_TAG,"Menu Alarm isAutomatic: " + isMenuDayNightAutomatic() + "; isDay: "+ mIsMenuDay);
        Log.d(LOG_TAG, "Map Alarm isAutomatic: " + isMapDayNightAutomatic() + "; isDay: " + mIsMapDay);
        scheduleAlarmForDayNightChange();
    }

    private boolean isMenuDayNightAutomatic() {
        final String automaticValue = mContext.getString(R.string.val_color_mode_automatic);
        final String actualValue = PreferenceManager.getDefaultSharedPreferences(
                    mContext).getString(
                    mContext.getString(R.string.key_display_menu_color_mode),
                    automaticValue);
        return automaticValue.equals(actualValue);
    }

    private boolean isMapDayNightAutomatic() {
        final String automaticValue = mContext.getString(R.string.val_color_mode_automatic);
        final String actualValue = PreferenceManager.getDefaultSharedPreferences(
                mContext).getString(
                mContext.getString(R.string.key_display_map_color_mode), automaticValue);
        return automaticValue.equals(actualValue);
    }

}
