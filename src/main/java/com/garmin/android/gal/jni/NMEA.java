/*
 * Converts between Android Location objects and NMEA 0183 text. FromLocation builds a GGA sentence
 * (time, position, accuracy, altitude) and an RMC sentence (speed, bearing, date), then fills each
 * "*##" placeholder with an XOR checksum. Parse reads one sentence field by field through
 * NmeaBuffer and writes the decoded values into the given Location. It also stores the raw fix
 * time and date as string extras. Only an RMC sentence combines those extras into the Location's
 * timestamp, so a GGA sentence never sets the time and Parse returns false for it.
 */
package com.garmin.android.gal.jni;

import android.location.Location;
import android.os.Bundle;
import android.text.format.Time;

import com.garmin.android.gal.internal.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class NMEA {

    private static final String LOG_TAG = "NMEA";
    /**
     * Multiplying converts metres per second to knots for output; Parse divides by it to convert
     * back.
     */
    private final static float TOKNOTS = 1.9455F;
    /**
     * Speeds at or above this value, in metres per second, are not written to the RMC sentence.
     */
    private final static float MAX_SPEED = 111.0F;
    
    private static class NmeaBuffer {
        private String mLine;
        private int mPos;
        
        public NmeaBuffer(String line) {
            mLine = line;
            mPos = 0;
        }
        
        /**
         * Returns the text up to the next comma and moves past that comma. Once the line is used
         * up it keeps returning "", so missing trailing fields read as empty instead of throwing.
         * For example, "$GPGGA,1" yields "$GPGGA", then "1", then "".
         */
        String read() {
            StringBuffer sb = new StringBuffer();
            while (mPos < mLine.length() && mLine.charAt(mPos) != ',') {
                sb.append(mLine.charAt(mPos));
                mPos++;
            }
            mPos++;
            return sb.toString();
        }
    }
    
    public static byte[] FromLocation(Location location) {		
		// A UTC Time keeps the formatted hour and date in line with the UTC fields that NMEA
		// expects.
		Time time = new Time("UTC");
		time.set(location.getTime());
		
		StringBuilder sb = new StringBuilder();
		
		// $GPGGA
		sb.append("$GPGGA,");
		sb.append(time.format("%H%M%S"));
		sb.append(',');
		
		appendLatitude(location, sb);
		sb.append(',');
		appendLongitude(location, sb);
		sb.append(',');
		
		// Writes fix quality 1 and an empty satellite count. The next slot holds the Location
		// accuracy, which Parse reads back as accuracy.
		sb.append("1,,");
		sb.append(location.getAccuracy());
		sb.append(',');
		sb.append(location.getAltitude());		
		sb.append(",,,,,*##\r\n");
		
		// $GPRMC
		sb.append("$GPRMC,,,,,,,");
		// The RMC time, status and position fields are left empty. When Parse reads such a
		// sentence, it leaves latitude and longitude unchanged.
		appendSpeed(location, sb);
		sb.append(",");
		appendBearing(location, sb);
		sb.append(",");
		sb.append(time.format("%d%m%y"));
		sb.append(",,*##\r\n");
		
		byte[] nmea = sb.toString().getBytes();
		replaceChecksums(nmea);
    	return nmea;
    }

    public static boolean Parse(String nmea, Location location) {
    	try {
	    	NmeaBuffer nmeaBuf = new NmeaBuffer(nmea);
	    	String command = nmeaBuf.read();
	    	if (command.equals("$GPGGA")) {
	    		String fixTime = nmeaBuf.read();
	    		String sLat = nmeaBuf.read();
	    		String sLatH = nmeaBuf.read();
	    		String sLon = nmeaBuf.read();
	    		String sLonH = nmeaBuf.read();
	    		String sFix = nmeaBuf.read();
	    		// Skips the satellite-count field.
	    		nmeaBuf.read();
	    		String sAccuracy = nmeaBuf.read();
	    		String sAltitude = nmeaBuf.read();
	    		// The fields are applied only for fix quality "1"; any other value leaves the
	    		// location untouched.
	    		if (sFix.equals("1")) {
	    			if (sLat.length() > 0) {
	    				location.setLatitude(parseCoord(sLat, sLatH.equals("S")));
	    			}
	    			if (sLon.length() > 0) {
	    				location.setLongitude(parseCoord(sLon, sLonH.equals("W")));
	    			}
	    			if (sAccuracy.length() > 0) {
	    				location.setAccuracy(Float.parseFloat(sAccuracy));
	    			}
	    			if (sAltitude.length() > 0) {
	    				location.setAltitude(Double.parseDouble(sAltitude));
	    			}
	    			if (fixTime.length() > 0) {
	    				setExtraField(location, "FIX_TIME", fixTime);
	    			}
	    		}
	    	}
	    	else if (command.equals("$GPRMC")) {
	    		String fixTime = nmeaBuf.read();
	    		nmeaBuf.read(); // status
	    		String sLat = nmeaBuf.read();
	    		String sLatH = nmeaBuf.read();
	    		String sLon = nmeaBuf.read();
	    		String sLonH = nmeaBuf.read();
	    		String sSpeed = nmeaBuf.read();
	    		String sBearing = nmeaBuf.read();
	    		String sDate = nmeaBuf.read();
	    		if (sLat.length() > 0) {
	    			location.setLatitude(parseCoord(sLat, sLatH.equals("S")));
	    		}
	    		if (sLon.length() > 0) {
	    			location.setLongitude(parseCoord(sLon, sLonH.equals("W")));
	    		}
	    		
    			if (sSpeed.length() > 0) {
    				// Converts knots back to metres per second.
    				location.setSpeed(Float.parseFloat(sSpeed) / TOKNOTS);		
    			}
	    		
	    		if (sBearing.length() > 0) {
	    			location.setBearing(Float.parseFloat(sBearing));
	    		}	    		
	    		if (fixTime.length() > 0) {
    				setExtraField(location, "FIX_TIME", fixTime);
    			}
	    		if (sDate.length() > 0) {
    				setExtraField(location, "FIX_DATE", sDate);
    			}
	    		// Only this branch can return true, and only when both the time and date extras
	    		// are present and parse correctly.
	    		return setLocationTime(location);	    		
	    	}
    	}
    	catch (Exception e) {
    		// Any number-format or similar failure is logged and returns false. Fields already set
    		// on the location before the failure stay set.
    		Log.w(LOG_TAG, "NMEA.Parse error: " + e.getMessage());
    	}
    	return false;
    }
    
    private static void appendLatitude(Location location, StringBuilder sb) {
        float latitude = (float)location.getLatitude();
        char latH = 'N';
        if (latitude < 0.0F) {
            latitude = -latitude;
            latH = 'S';
        }
        // For example, 37.5 gives 37 degrees, 30.0 minutes and a fraction of 0, which is written
        // as "3730.0000,N". Float rounding can change the last digits.
        int iPart = (int)latitude;
        float dPart = (latitude - iPart) * 60.0F;
        int md = (int)dPart;
        int fPart = (int)((dPart - md) * 10000.0F);
        if (iPart < 10 ) sb.append('0');
        sb.append(iPart);
        
        if (md < 10) sb.append('0');
        sb.append(md);
        sb.append('.');
        
        if (fPart < 1000) sb.append('0');
        if (fPart < 100) sb.append('0');
        if (fPart < 10) sb.append('0');
        sb.append(fPart);
        
        sb.append(',');
        sb.append(latH);
    }
    
    private static void appendLongitude(Location location, StringBuilder sb) {
        float longitude = (float)location.getLongitude();
        char lonH = 'E';
        if (longitude < 0.0F) {
            longitude = -longitude;
            lonH = 'W';
        }
        int iPart = (int)Math.floor(longitude);
        float dPart = (longitude - iPart) * 60.0F;
        int md = (int)dPart;
        int fPart = (int)((dPart - md) * 10000.0F);
        // Longitude degrees are zero-padded to three digits, so -122.25 becomes "12215.0000,W".
        if (iPart < 100) sb.append('0');
        if (iPart < 10) sb.append('0');
        sb.append(iPart);
        
        if (md < 10) sb.append('0');
        sb.append(md);
        sb.append('.');
        
        if (fPart < 1000) sb.append('0');
        if (fPart < 100) sb.append('0');
        if (fPart < 10) sb.append('0');
        sb.append(fPart);
        
        sb.append(',');
        sb.append(lonH);
    }
    
    private static void appendSpeed(Location location, StringBuilder sb) {
    	if (location.hasSpeed()) {
	        float speed = location.getSpeed();
	        if (speed < MAX_SPEED) {
		        // Each of the three decimals is taken by truncation. For example, 10 m/s becomes
		        // about 19.455 knots.
		        speed *= TOKNOTS;
		        int iSpeed = (int)speed;
		        int ms1 = (int)((speed - iSpeed) * 10.0F);
		        int ms2 = (int)(((speed - iSpeed) * 10.0F - ms1) * 10.0F);
		        int ms3 = (int)((((speed - iSpeed) * 10.0F - ms1) * 10.0F - ms2) * 10.0F);
		        sb.append(iSpeed);
		        sb.append('.');
		        sb.append(ms1);
		        sb.append(ms2);
		        sb.append(ms3);
		        return;
	        }
    	}
    	// With no speed, or a speed too high, the speed field stays empty and the bearing is
    	// removed from the location. appendBearing then writes an empty field as well.
    	location.removeBearing();
    }
    
    private static void appendBearing(Location location, StringBuilder sb) {    	
    	if (location.hasBearing()) {
	        float bearing = location.getBearing();
	        int iBearing = (int)bearing;
	        // Keeps one decimal by truncation, so 90.75 is written as "90.7".
	        int fBearing = (int)((bearing - iBearing) * 10.0F);
	        sb.append(iBearing);
	        sb.append('.');
	        sb.append(fBearing);
	    }
    }
    
    private static void replaceChecksums(byte[] nmea) {
    	byte[] checksum = {
    			(byte)'0',(byte)'1',(byte)'2',(byte)'3',
    			(byte)'4',(byte)'5',(byte)'6',(byte)'7',
    			(byte)'8',(byte)'9',(byte)'A',(byte)'B',
    			(byte)'C',(byte)'D',(byte)'E',(byte)'F'
    		};
    	int cs = 0;
    	for (int i = 0; i < nmea.length; i++) {
    		switch(nmea[i]) {
    			// Each '$' starts a new sum, so every sentence gets its own checksum.
    			case '$':
    				cs = 0;
    				break;
    			case '*':
    				// Writes the XOR of the bytes between '$' and '*' as two hex digits. This
    				// overwrites the "##" placeholder.
    				nmea[i + 1] = checksum[cs >> 4];
    				nmea[i + 2] = checksum[cs & 0x0F];
    				// Together with the loop increment, this skips the two digits and the carriage
    				// return. The newline is XORed in, but the next '$' resets the sum.
    				i += 3;
    				break;
    			default:
    				cs ^= nmea[i];
    			break;
    		}
    	}
    }
    
    private static double parseCoord(String value, boolean negative) {
		double ddmm = Double.parseDouble(value);
		double degrees = Math.floor(ddmm / 100);
		// Divides the minutes by 60. For example, "3730.0000" gives 37.3, which is 37 degrees plus
		// 0.3/0.6, so the result is 37.5.
		double minutesAsDegrees = ((ddmm / 100.0) - degrees) / 0.6;
		double result = degrees + minutesAsDegrees;
		if (negative) {
			result = -result;
		}
		return result;
    }
    
    private static boolean setLocationTime(Location location) {
    	Bundle extras = location.getExtras();
    	String time = null, date = null;
    	if (extras != null) {
			time = extras.getString("FIX_TIME");
			date = extras.getString("FIX_DATE");
		}
		// The date and time are concatenated, so date "230394" and time "123519" parse as
		// "230394123519". The format with milliseconds is used when the time contains a '.'.
		if (!(date == null || time == null)) {	
			//HHmmss.SSS or HHmmss
			SimpleDateFormat sdf = new SimpleDateFormat(
					time.contains(".") ? "ddMMyyHHmmss.SSS" : "ddMMyyHHmmss");
			
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			try {
				Date parsedDate = sdf.parse(date + time);
				location.setTime(parsedDate.getTime());
				return true;
			}
			catch (Exception e) {
				Log.w(LOG_TAG, "NMEA.setLocationTime error: " + e.getMessage());
			}
		}
		return false;
    }
    
    /**
     * Creates a Bundle when the location has none, so any existing extras are kept. The setExtras
     * call stores the result on the location.
     */
    private static void setExtraField(Location p, String field, String value) {
		Bundle extras = p.getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		extras.putString(field, value);
		p.setExtras(extras);
	}
}
