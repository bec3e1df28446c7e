package com.garmin.android.apps.viago.util;

import android.content.Context;
import android.text.TextUtils;

import com.garmin.android.apps.viago.R;

/**
 * This class contains utility functions to convert from one unit of measure to another.
 */
public class Convert {

    // Metric definitions.
    public static final long METERS_TO_KM = 1000;
    /**
     * Equals 1000 / 3600, so 36 km/h * 0.2778 gives 10 m/s.
     */
    public static final double KPH_TO_MPS = 0.2777777777777778;
    
    /**
     * Derived from METERS_TO_KM so the two stay in step. The 3600d forces double division, giving
     * 3.6; plain integer division would give 3.
     */
    public static final double MPS_TO_KPH = 3600d / METERS_TO_KM;

	/**
	 * Exact reciprocal of MPS_TO_MPH, so converting mph to m/s and back returns the input. The
	 * factors inside mphToMps and mpsToMph differ slightly from these two.
	 */
	public static final double MPH_TO_MPS = 0.447047252894631;
	public static final double MPS_TO_MPH = 2.2369;

	/**
	 * Same ratio as 1 / METERS_TO_KM, held as a double.
	 */
	public static final double MT_TO_KM = .001;
	
    
    /**
     * Convert Liters to Gallons.
     * 
     * @param liters The number of liters.
     * 
     * @return The equivalent number of gallons.
     */
    public static float litersToGallons(final float liters) {
        return liters * 0.264172052f;
    }

    /**
     * Convert Gallons to Liters.
     * 
     * @param gal The number of gallons.
     * 
     * @return The equivalent number of liters.
     */
    public static float gallonsToLiters(final float gal) {
        return gal * 3.7854118f;
    }

    /**
     * Convert kilometers per liter to miles per gallon.
     * 
     * @param kml Kilometers per liter.
     * 
     * @return Miles per gallon.
     */
    public static float kmlToMpg(final float kml) {
        return kml * 2.352146f;
    }

    /**
     * Convert Kilometers per liter to Liters per 100 kilometers.
     * 
     * @param kml Kilometers per liter.
     * 
     * @return Liters per 100 kilometers.
     */
    public static float kmlToL100Km(final float kml) {
        // Float division, so a zero input gives Infinity rather than throwing. Example: 20 km/l
        // gives 5 L/100 km.
        return 100 / kml * 1;
    }
    
	/**
	 * Convert miles per gallon to liters per 100 kilometers.
	 * 
	 * @param mpg Miles per gallon.
	 * 
	 * @return Liters per 100 kilometers.
	 */
	public static float mpgToL100Km(final float mpg) {
		// Goes through km/l: 23.52 mpg gives 10 km/l, which gives 10 L/100 km. Zero mpg gives
		// Infinity.
		return Convert.kmlToL100Km(Convert.mpgToKml(mpg));
	}
    
	/**
	 * Convert miles per gallon to kilometers per liter.
	 * 
	 * @param mpg Miles per gallon.
	 * 
	 * @return Kilometers per liter.
	 */
	public static float mpgToKml(final float mpg) {
		// Divides by the same factor that kmlToMpg multiplies by, so the pair round-trips; change
		// both together.
		return mpg / 2.352146f;
	}

	/**
     * Convert kilometers per hour to meters per second.
     * 
     * @param kmh Kilometers per hour.
     * 
     * @return Meters per second.
     */
    public static float kmhToMps(final float kmh) {
        return kmh * 0.27778f;
    }

    /**
     * Convert kilometers per hour to miles per hour.
     * 
     * @param kmh Kilometers per hour.
     * 
     * @return Miles per hour.
     */
    public static float kmhToMph(final float kmh) {
        return kmh * .6213712f;
    }

    /**
     * Convert meters per second to miles per hour.
     * 
     * @param speedInMs Meters per second.
     * 
     * @return Miles per hour.
     */
    public static float mpsToMph(final float speedInMs) {
        return speedInMs * 2.2369363f;
    }

    /**
     * Convert meters per second to feet per minute.
     * 
     * @param ms Meters per second.
     * 
     * @return Feet per minute.
     */
    public static float mpsToFeetPerMinute(final float ms) {
        return ms * 196.85039f;
    }

    /**
     * Convert meters per second to meters per minute.
     * 
     * @param ms Meters per second.
     * 
     * @return Meters per minute;
     */
    public static float mpsToMetersPerMinute(final float ms) {
        return ms * 60.0f;
    }
    
    /**
     * Convert meters per second to meters per hour.
     * 
     * @param ms Meters per second.
     * 
     * @return Meters per hour.
     */
    public static float mpsToMetersPerHour(final float ms) {
        return ms * 3600.0f;
    }

    /**
     * Convert meters per second to knots.
     * 
     * @param ms Meters per second.
     * 
     * @return Knots
     */    
    public static float mpsToKnots(final float ms) {
        return ms * 1.9438449f;
    }

    /**
     * Convert miles per hour to meters per second.
     * 
     * @return Meters per second.
     */
    public static float mphToMps(final float speedInMph) {
        return speedInMph * 0.44704f;
    }
    
    /**
     * Convert meters per second to kilometers per hour.
     * 
     * @return Kilomters per hour.
     */
    public static float mpsToKmh(final float speedInMs) {
        return speedInMs * 3.6f;
    }

    /**
     * Convert meters to kilometers.
     * 
     * @return Kilometers.
     */
    public static float metersToKm(final float meters) {
    	// The long divisor is promoted to float, so fractions survive: 1500 m gives 1.5 km.
    	return meters / METERS_TO_KM;
    }
    
    /**
     * Convert kilometers to meters.
     * 
     * @param km Kilometers.
     * 
     * @return Meters.
     */
    public static float kmToMeters(final float km) {
        return km * METERS_TO_KM;
    }

    /**
     * Convert meters to miles.
     * 
     * @param meters Meters.
     * 
     * @return Miles.
     */
    public static float metersToMiles(final float meters) {
        return meters / 1609.344f;
    }

    /**
     * Convert miles to meters.
     * 
     * @param miles Miles.
     * 
     * @return Meters.
     */
    public static float milesToMeters(final float miles) {
        return miles * 1609.344f;
    }

    /**
     * Convert meters to nautical miles.
     * 
     * @param meters Meters.
     * 
     * @return Nautical miles.
     */
    public static float metersToNauticalMiles(final float meters) {
        return meters * 5.399568e-4f;
    }

    /**
     * Convert nautical miles to meters.
     * 
     * @param nauticalMiles Nautical miles;
     * 
     * @return Meters.
     */
    public static float nauticalMilesToMeters(final float nauticalMiles) {
        // Divides by the factor metersToNauticalMiles multiplies by, keeping the pair symmetric.
        return nauticalMiles / 5.399568e-4f;
    }

    /**
     * Convert meters to feet.
     * 
     * @param meters Meters.
     * 
     * @return Feet.
     */
    public static float metersToFeet(final float meters) {
        return meters * 3.28084f;
    }

    /**
     * Convert feet to meters.
     * 
     * @param feet Feet.
     * 
     * @return Meters.
     */
    public static float feetToMeters(final float feet) {
        // Uses the same factor as metersToFeet so feet and meters round-trip.
        return feet / 3.28084f;

    }

    /**
     * Convert meters to fathoms.
     * 
     * @param meters Meters.
     * 
     * @return Fathoms.
     */
    public static float metersToFathoms(final float meters) {
        return meters * 0.54680663f;

    }

    /**
     * Convert fathoms to meters.
     * 
     * @param fathoms Fathoms.
     * 
     * @return Meters.
     */
    public static float fathomsToMeters(final float fathoms) {
        return fathoms / 0.54680663f;

    }

    /**
     * Convert meters to yards.
     * 
     * @param meters Meters
     * 
     * @return Yards.
     */
    public static float metersToYards(final float meters) {
        // Goes through feet: 1 m gives 3.28084 ft, which gives 1.0936 yd.
        return metersToFeet(meters) / 3.f;
    }

    /**
     * Convert yards to meters.
     * 
     * @param yards Yards.
     * 
     * @return Meters.
     */
    public static float yardsToMeters(final float yards) {
        // Mirrors metersToYards through feet, so the yard factor stays tied to the foot factor.
        return feetToMeters(yards * 3.f);
    }

    /**
     * Convert miles to kilometers.
     * 
     * @param miles Miles.
     * 
     * @return Kilometers.
     */
    public static float milesToKm(final float miles) {
        return miles * 1.609344f;
    }

    /**
     * Convert kilometers to miles
     * 
     * @param km Kilometers.
     * 
     * @return Miles.
     */
    public static float kmToMiles(final float km) {
        return km * .6213712f;
    }

    /**
     * Convert inches to millimeters.
     * 
     * @param in Inches.
     * 
     * @return Millimeters.
     */
    public static float inToMm(final float in) {
        return in * 25.4f;
    }

    /**
     * Convert millimeters to inches.
     * 
     * @param mm Millimeters.
     * 
     * @return Inches.
     */
    public static float mmToIn(final float mm) {
        return mm / 25.4f;
    }

    /**
     * Convert degrees Celsius to degrees Kelvin.
     * 
     * @param degC Degrees Celsius.
     * 
     * @return Degrees Kelvin.
     */
    public static float celsiusToKelvin(final float degC) {
        return degC + 273.15f;
    }

    /**
     * Convert degrees Kelvin to degrees Celsius.
     * 
     * @param degK Degrees Kelvin.
     * 
     * @return Degrees Celsius.
     */
    public static float kelvinToCelsius(final float degK) {
        return degK - 273.15f;
    }

    /**
     * Convert degrees Celsius to degrees Farenheit.
     * 
     * @param c Degrees Celcius.
     * 
     * @return Degrees Farenheit.
     */
    public static float celsiusToFarenheit(final float c) {
        // Example: 100 C gives 212 F, and -40 C gives -40 F.
        return 9.f * c / 5.f + 32.f;
    }

    /**
     * Convert kilopascals to pounds-per-square-inch.
     * 
     * @param kPa Kilopascals.
     * 
     * @return Pounds-per-square-inch.
     */
    public static float kPaToPSI(final float kPa) {
        return kPa * 0.14503263f;
    }
    
    /**
     * Convert kilopascals to torr.
     * 
     * @param kpa Kilopascals.
     * 
     * @return Torr.
     */
    public static float kPaToTorr(final float kpa) {
    	return kpa * 7.500617f;
	}

    /**
     * Convert kilopascals to millibars.
     * 
     * @param kpa Kilopascals.
     * 
     * @return Millibars.
     */
	public static float kPaToMbar(final float kpa) {
		return kpa * 10.0f;
	}

	/**
	 * Convert kilopascals to hectopascals.
	 * 
	 * @param kpa Kilopascals.
	 * 
	 * @return Hectopascals
	 */
	public static float kPaTohPa(final float kpa) {
		return kpa * 10.0f;
	}

    /**
     * Converts psi to kPa.
     * 
     * @param psi Pounds-per-square-inch.
     * 
     * @return Kilopascals.
     */
    public static float psiToKPa(final float psi) {
        return psi * 6.895f;
    }

    /**
     * Convert liters per second to gallons per second.
     * 
     * @param lps Liters per second.
     * 
     * @return Gallons per second.
     */
    public static float litersPerSecToGallonsPerSec(final float lps) {
        return lps * 0.264172052f;
    }

    /**
     * Converts meters per second squared to Gs.
     * 
     * @param ms2 Meters per second squared.
     * 
     * @return Gs.
     */
    public static float ms2ToG(final float ms2) {
        return ms2 * 0.10197f;
    }

    /**
     * Converts watts to horsepower.
     * 
     * @param watts Watts.
     * 
     * @return Horsepower.
     */
    public static float wattsToHp(final float watts) {
        // The int divisor is promoted to float; 746 W gives 1 hp.
        return watts / 746;
    }

    /**
     * Converts foot-pounds per second to horsepower.
     * 
     * @param fp Foot-pounds per second.
     * 
     * @return Horsepower.
     */
    public static float ftLbPerSecondToHp(final float fp) {
        return fp / 550;
    }

    /**
     * Converts kg to lb.
     * 
     * @param kg Kilograms.
     * 
     * @return Pounds.
     */
    public static float kgToLb(final float kg) {
        return kg * 2.2046225f;
    }

    /**
     * Converts lb to kg.
     * 
     * @param lb Pounds.
     * 
     * @return Kilograms.
     */
    public static float lbToKg(final float lb) {
        return lb / 2.2046225f;
    }

    /**
     * Converts pascals to inches of mercury.
     * 
     * @param pa Pascals.
     * 
     * @return Inches of mercury.
     */
    public static float paToInHg(final float pa) {
        return pa / 3386.389f;
    }

    /**
     * Converts kPascals to inches of mercury.
     * 
     * @param kpa Kilopascals.
     * 
     * @return Inches of mercury.
     */
    public static float kPaToInHg(final float kpa) {
        // Scales to pascals first so one inHg factor serves both units. Example: 101.325 kPa gives
        // 101325 Pa, which gives 29.92 inHg.
        return paToInHg(kpa * 1000);
    }

    /**
     * Converts inches of mercury to pascals.
     * 
     * @param inhg Inches of mercury.
     * 
     * @return Pascals.
     */
    public static float inHgToPa(final float inhg) {
        return inhg * 3386.389f;
    }

    /**
     * Converts inches of mercury to kilopascals.
     *	
     * @param inhg Inches of mercury.
     * 
     * @return Kilopascals.
     */
    public static float inHgToKpa(final float inhg) {
        // Example: 29.92 inHg gives about 101320 Pa, which gives 101.32 kPa.
        return inHgToPa(inhg) / 1000;
    }

    /**
     * Converts inches of mercury to pounds-per-square-inch.
     * 
     * @param inhg Inches of mercury.
     * 
     * @return Pounds-per-square-inch.
     */
    public static float inHgToPsi(final float inhg) {
        return inhg * 0.491098f;
    }

    
    /**
     * Converts pounds-per-square-inch to inches of mercury.
     * 
     * @param psi pounds-per-square-inch.
     * 
     * @return Inches of mercury.
     */
    public static float psiToInHg(final float psi) {
        return psi * 2.036254f;
    }

    /**
     * Converts hectopascals to pascals.
     * 
     * @param hPa Hectopascals.
     * 
     * @return Pascals.
     */
    public static float hPaToPa(final float hPa) {
        return hPa * 100.0f;
    }

    /**
     * Converts Pascals to hectopascals.
     * 
     * @param pa Pascals.
     * 
     * @return Hectopascals.
     */
    public static float paTohPa(final float pa) {
    	return pa / 100.0f;
	}

    /**
     * Converts millibars to pascals.
     * 
     * @param mb Millibars.
     * 
     * @return Pascals.
     */
    public static float mbToPa(final float mb) {
        return mb * 100.0f;
    }

	/**
	 * Converts Pascals to millibars.
	 * 
	 * @param pa Pascals.
	 * 
	 * @return Millibars.
	 */
	public static float paToMb(final float pa) {
		return pa / 100.0f;
	}
    
    /**
     *  Converts kilowatts to bhp.
     *  
     *  @param powerKW Kilowatts.
     *  
     *  @return bhp.
     */
    public static float kwToBhp(final float powerKW){
    	return powerKW * 1.34f;
    }

    /**
     * Converts Degrees to Mils
     * 
     * @param degrees
     * @return Mils
     */
    public static float degreesToMils(final float degrees) {
        // 6400 mils make a full circle, so 90 degrees gives 1600 mils.
        return degrees * (6400f / 360f);
    }

    /**
     * Converts a bearing (in Degrees) to a string showing the bearing in
     * directional letters.
     * 
     * @param degrees The bearing in Degrees
     * 
     * @return The bearing in directional letters.
     */
    public static String degreesToDirectionalLetters(final float degrees) {
        return CompassHeading.toString(degrees);
    }

    public static double squareMetersToSquareFeet(final double meters) {
    	// The f suffix makes this factor a float constant widened to double, so the result carries
    	// float precision in the factor. The same holds for the next three methods.
    	return meters * 10.7639f;
    }
    
    public static double squareMetersToSquareYard(final double meters) {
    	return meters * 1.196f;
    }
    
    public static double squareMetersToAcres(final double meters) {
    	return meters * .00024710499f;
    }
    
    public static double squareMetersToHectare(final double meters) {
    	return meters * .0001f;
    }
    
    public static double squareMetersToSquareKm(final double meters) {
    	// 1000 * 1000 is int arithmetic and fits easily; the division is in double. Example:
    	// 2,500,000 m2 gives 2.5 km2.
    	return meters / (1000 * 1000);
    }
    
    public static double squareMetersToSquareMiles(final double meters) {
    	// Unlike the methods above, this factor is a double literal.
    	return meters * 3.861e-7;
    }
    
    
	/**
	 * Converts a position given in decimal degrees to a string showing the position in degrees, minutes, and seconds.
	 * 
	 * @param lat The latitude in decimal degrees
	 * @param lon The longitude in decimal degrees
	 * 
	 * @return The position in degrees, minutes and seconds.
	 */
	public static String doubleToDMSCoordinates(Context context, double lat, double lon, String delimeter) {
		// Builds each axis as a hemisphere letter, a space, whole degrees, a degree sign,
		// two-digit minutes, a minute sign, two-digit whole seconds and a seconds sign. The minute
		// and seconds signs come from resources.
		String degreeChar = "\u00B0";
		String minChar = context.getString(R.string.rr_minutes_sign);
		String secsChar = context.getString(R.string.rr_seconds_sign);

		// Split the magnitude into whole seconds, rounded to the nearest, then into degrees,
		// minutes and seconds: 12.5125 gives 12 degrees, 30 minutes and 45.0 seconds.
		double tempf = Math.abs(lat);// plug in imported value
		long totalSecs = Math.round(tempf * 3600);
		int latd = (int) (totalSecs / 3600);
		int latm = (int) (totalSecs / 60 % 60);
		double lats = totalSecs % 60;
		// The sign kept here is never shown. The text prints Math.abs of the degrees and shows the
		// sign as a hemisphere letter instead.
		if (lat < 0) {
			latd = -latd;
		}
		// Get input for dms integers for contical coordinate
		tempf = Math.abs(lon);// plug in imported value
		totalSecs = Math.round(tempf * 3600);
		int lond = (int) (totalSecs / 3600);
		int lonm = (int) (totalSecs / 60 % 60);// split minutes to int
		double lons = totalSecs % 60;// get seconds
		if (lon < 0) {
			lond = -lond;
		}

		String latstr;
		String dstr = new String(Integer.toString(Math.abs(latd)) + degreeChar);
		String mstr = "";
		// Zero-pads minutes to two digits, so 5 becomes "05".
		if (latm < 10) {
			mstr = new String("0" + Integer.toString(latm) + minChar);
		} else {
			mstr = new String(Integer.toString(latm) + minChar);
		}
		String sstr, sstr1 = null;
		// Padding under 10 makes the two-character cut below keep only whole seconds: 7.0 becomes
		// "07.0", then "07". Seconds are already whole at this point.
		if (lats < 10) {
			sstr = new String("0" + Double.toString(lats));
		} else {
			sstr = Double.toString(lats);
		}
		try {// keep only the two digits of the whole seconds
			sstr1 = new String(sstr.substring(0, 2) + secsChar);
		} catch (StringIndexOutOfBoundsException e) {
			System.err.println(e);
			sstr1 = new String(sstr + secsChar);
		}
		// Zero latitude is labelled N; zero longitude below is labelled E.
		if (lat < 0) {// cover negative latitude
			latstr = new String(context.getString(R.string.RR_DIRECTION_S) + " " + dstr + mstr
					+ sstr1);
		} else {
			latstr = new String(context.getString(R.string.RR_DIRECTION_N) + " " + dstr + mstr
					+ sstr1);
		}
		String lonstr;
		dstr = new String(Integer.toString(Math.abs(lond)) + degreeChar);
		if (lonm < 10) {
			mstr = new String("0" + Integer.toString(lonm) + minChar);
		} else {
			mstr = new String(Integer.toString(lonm) + minChar);
		}
		if (lons < 10) {
			sstr = new String("0" + Double.toString(lons));
		} else {
			sstr = Double.toString(lons);
		}
		try {// keep only the two digits of the whole seconds
			sstr1 = new String(sstr.substring(0, 2) + secsChar);
		} catch (StringIndexOutOfBoundsException e) {
			System.err.println(e);
			sstr1 = new String(sstr + secsChar);
		}
		if (lon < 0) {// cover negative longitude
			lonstr = new String(context.getString(R.string.RR_DIRECTION_W) + " " + dstr + mstr
					+ sstr1);
		} else {
			lonstr = new String(context.getString(R.string.RR_DIRECTION_E) + " " + dstr + mstr
					+ sstr1);
		}	
		// A null or empty delimiter becomes one space between the latitude and longitude parts.
		if(TextUtils.isEmpty(delimeter)){
			delimeter = " ";
		}		
		return latstr + delimeter + lonstr;
	}

	/**
	 * Passes "" so the single-space delimiter applies.
	 */
	public static String doubleToDMSCoordinates(Context context, double lat, double lon) {
		return doubleToDMSCoordinates(context, lat, lon, "");
	}
}
