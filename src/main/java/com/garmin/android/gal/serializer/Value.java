/*
 * Reads or writes one field of self, consuming or producing exactly that field's encoded bytes.
 */
package com.garmin.android.gal.serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Value {
	abstract void read(Object self, DataInputStream is) throws IOException, ParseException;
	abstract void write(Object self, DataOutputStream os) throws IOException, ParseException;
}
