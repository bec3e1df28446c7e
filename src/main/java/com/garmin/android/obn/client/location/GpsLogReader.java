package com.garmin.android.obn.client.location;

import android.location.Location;
import android.location.LocationManager;

import com.garmin.android.gal.jni.NMEA;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads NMEA sentences from a GPS log file and yields the successive locations.
 */
public class GpsLogReader {
	/**
	 * Set to null by close(). next() checks this field to report the end of the log.
	 */
	private InputStream mStream;
	private BufferedReader mReader;
	private Location mLocation;

	public GpsLogReader(String gpsLogFile) throws IOException {
		mStream = new FileInputStream(gpsLogFile);
		mReader = new BufferedReader(new InputStreamReader(mStream));
		// Reads ahead to the first sentence that parses, so getLocation() has a value right after
		// construction. It stays null if the file has no such sentence.
		next();
	}

	public void close() {
		if (mStream != null) {
			try {
				// Errors on close are ignored. The stream and reader are dropped either way.
				mStream.close();
			} catch (Exception e) {
			}
			mStream = null;
			mReader = null;
		}
	}

	/** Advances to the next location; returns the time delta to the previous one, 0 for the first, or -1 at the end. */
	public long next() throws IOException {
		if (mStream == null) {
			return -1;
		}

		// A new Location is made on each call, because the previous one stays in mLocation for the
		// time difference.
		final Location loc = new Location(LocationManager.GPS_PROVIDER);
		for (String line; (line = mReader.readLine()) != null;) {
			// Lines that NMEA.Parse rejects are skipped. Only a parsed line ends the search.
			if (NMEA.Parse(line, loc)) {
				if (mLocation == null) {
					mLocation = loc;
					return 0;
				} else {
					// Milliseconds between fixes. For example, fixes stamped one second apart give
					// 1000. A later sentence with an earlier time gives a negative value.
					long delta = loc.getTime() - mLocation.getTime();
					mLocation = loc;
					return delta;
				}
			}
		}
		return -1;
	}

	public Location getLocation() {
		// Returns a copy, so callers can change its time without altering the fix used for the
		// next delta.
		return (mLocation == null ? null : new Location(mLocation));
	}
}
