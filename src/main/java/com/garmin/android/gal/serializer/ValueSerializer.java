package com.garmin.android.gal.serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Use ValueSerializer to generically read or write
 * a value of type T from DataInput, DataOutput streams.
 */
interface ValueSerializer<T> {
	/**
	 * Each implementation writes its type id before the data, and read consumes that id.
	 */
	abstract T read(DataInputStream is) throws ParseException, IOException;
	abstract void write(T value, DataOutputStream os) throws ParseException, IOException;
}
