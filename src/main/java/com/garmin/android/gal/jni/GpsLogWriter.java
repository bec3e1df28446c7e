/*
 * Writes location fixes to a timestamped file in a logs directory under the application's external
 * folder, and reports which log file is active. The constructor picks a new name, stores it in the
 * shared static sCurrentLogFile and opens the stream. Each write appends the bytes produced by
 * NMEA.FromLocation. close releases the stream and resets the name to empty, while listLogFiles
 * and getGpsLogFilePath let callers enumerate logs and rebuild full paths.
 */
package com.garmin.android.gal.jni;

import android.location.Location;

import com.garmin.android.gal.app.NavigationApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * Helper class to log GPS data to file.
 */

public class GpsLogWriter {

    /**
     * Name of the GPS log file currently being written, or empty if none.
     */
    private static String sCurrentLogFile = "";
    public static final String GPS_LOG_DIRECTORY = "logs";
    public static final String GPS_LOG_FILENAME = "RRGps";
    public static final String GPS_LOG_EXTENSION = ".nmea";
    /**
     * Stored in sCurrentLogFile by close, so getCurrentLogFile returns this value while no writer
     * is open.
     */
    private static final String NO_GPS_LOG = "";
    private OutputStream mStream;

    /**
     * The directory from getGpsLogDirectory already ends in a slash, so fileName is appended
     * without a separator.
     */
    public static String getGpsLogFilePath(String fileName) {
        StringBuilder sb = new StringBuilder(getGpsLogDirectory());
        sb.append(fileName);
        return sb.toString();
    }

    /**
     * The result always has disabledLogString at index 0 followed by any .nmea names, e.g. two
     * logs give three elements; a missing directory, where File.list returns null, yields only the
     * placeholder.
     */
    public static String[] listLogFiles(final String disabledLogString) {
        File dir = new File(getGpsLogDirectory());
        String[] files = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(GPS_LOG_EXTENSION);
            }
        });
        int fileLength = (files == null) ? 0 : files.length;
        String[] result = new String[fileLength + 1];
        result[0] = disabledLogString;
        for (int index = 0; index < fileLength; index++) {
            result[index + 1] = new File(files[index]).getName();
        }
        return result;
    }
    
    public static String getCurrentLogFile() {
        return sCurrentLogFile;
    }

    private static String getGpsLogDirectory() {
        StringBuilder sb = new StringBuilder(NavigationApplication.getExternalGarminFolder());
        sb.append('/').append(GPS_LOG_DIRECTORY).append('/');
        return sb.toString();
    }

    private static String getNewGpsLogFileName() {
        // Format is
        // RRGps_YYYY-MM-DD_HH-MM-SS.nmea
        // where Y is the current year, M current month, D current day and S
        // current second
        // e.g. RRGps_2010-01-25_13-07-30.nmea
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        // Calendar months are zero-based, so 0 becomes 1 and is padded to "01" below.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // The same padding is applied to day, hour, minute and second, giving each field a fixed
        // width of two digits.
        String monthText = month < 10 ? "0" + month : "" + month;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String dayText = day < 10 ? "0" + day : "" + day;
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String hoursText = hours < 10 ? "0" + hours : "" + hours;
        int minutes = Calendar.getInstance().get(Calendar.MINUTE);
        String minutesText = minutes < 10 ? "0" + minutes : "" + minutes;
        int seconds = Calendar.getInstance().get(Calendar.SECOND);
        String secondsText = seconds < 10 ? "0" + seconds : "" + seconds;
        StringBuilder sb = new StringBuilder(GPS_LOG_FILENAME);
        sb.append('_').append(year).append('-').append(monthText).append('-').append(dayText);
        sb.append('_').append(hoursText).append('-').append(minutesText).append('-').append(secondsText);
        sb.append(GPS_LOG_EXTENSION);

        return sb.toString();
    }
    
    /**
     * The name is recorded before the stream opens, so if FileOutputStream throws, sCurrentLogFile
     * still holds the new name.
     */
    public GpsLogWriter() throws IOException {
        sCurrentLogFile = getNewGpsLogFileName();
        mStream = new FileOutputStream(getGpsLogFilePath(sCurrentLogFile));
    }
    
    /**
     * Call only between construction and close, since close sets mStream to null.
     */
    public void write(Location loc) throws IOException {
        byte[] nmea = NMEA.FromLocation(loc);
        mStream.write(nmea);
    }
    
    /**
     * Errors from closing are ignored, the stream and the name are still cleared, and a second
     * call does nothing.
     */
    public void close() {
        if(mStream != null) {
            try {
                mStream.close();
            } catch (Exception e) {
            }
            mStream = null;
            sCurrentLogFile = NO_GPS_LOG;
        }
    }
}
