/*
 * Checked exception for malformed or mismatched data and for reflection failures during
 * serialization.
 */
package com.garmin.android.gal.serializer;

public class ParseException extends Exception {
	public ParseException(String msg) {
		super(msg);
	}
}
