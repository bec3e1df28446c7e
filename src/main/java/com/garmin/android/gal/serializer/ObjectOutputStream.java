package com.garmin.android.gal.serializer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ObjectOutputStream extends DataOutputStream {
	public ObjectOutputStream(OutputStream out) {
		super(out);
	}

	/**
	 * Goes through ObjectSerializer, which adds the leading type and length and a size for each
	 * field.
	 */
	public void writeObject(Object o) throws IOException, ParseException {
		Schema schema = Schema.get(o.getClass());
		ObjectSerializer serializer = new ObjectSerializer(schema);
		serializer.write(o, this);
	}

	/**
	 * Static write of all schema fields of the given object. Like writeObject it goes through
	 * ObjectSerializer, so read and readObject find the type, length and field sizes they expect.
	 */
	public static <T> void write(T value, DataOutputStream os) throws ParseException, IOException {
		new ObjectSerializer(Schema.get(value.getClass())).write(value, os);
	}
}
