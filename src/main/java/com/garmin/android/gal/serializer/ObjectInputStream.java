/*
 * Extends DataInputStream with object decoding driven by Schema. readObject creates a new instance
 * through ObjectSerializer, while read fills an existing object by parsing the same layout inline.
 */
package com.garmin.android.gal.serializer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ObjectInputStream extends DataInputStream {

	public ObjectInputStream(InputStream in) {
		super(in);
	}

	public <T> T readObject(Class clazz) throws IOException, ParseException {
		Schema schema = Schema.get(clazz);
		ObjectSerializer objectSerializer = new ObjectSerializer(schema);
		return (T) objectSerializer.read(this);
	}

	/**
	 * Static and public read into an already created object.
	 */
	public static <T> boolean read(T result, DataInputStream is) throws ParseException, IOException {
		Schema schema = Schema.get(result.getClass());
		StringSerializer ss = new StringSerializer();
		// type and length are not checked
		is.readInt(); // type
		is.readInt(); // length
		if (is.readByte() != ObjectSerializer.ID_OBJECT) {
			throw new ParseException("Did not match expected type");
		}
		int size = is.readShort();
		for (int i = 0; i < size; ++i) {
			String name = ss.read(is);
			// The size is used only to skip fields the schema lacks; known fields rely on their
			// Value to consume exactly their own bytes.
			int dataSize = is.readUnsignedShort();
			Value value = schema.getValue(name);
			if (value != null) {
				value.read(result, is);
			} else {
				// no schema param, skip bytes
				byte[] scratch = new byte[dataSize];
				// readFully consumes exactly dataSize bytes or throws EOFException, so the next
				// name starts in the right place.
				is.readFully(scratch);
			}
		}
		return true;
	}
}
