package com.garmin.android.gal.serializer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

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
	 * Static write of all schema fields of the given object.
	 */
	public static <T> void write(T value, DataOutputStream os) throws ParseException, IOException {
		StringSerializer ss = new StringSerializer();
		Schema schema = Schema.get(value.getClass());
		Hashtable<String, Value> records = schema.getRecords();
		os.writeByte(ObjectSerializer.ID_OBJECT);
		os.writeShort(records.size());
		// Order follows Hashtable iteration, not declaration order. Readers match fields by name.
		for (String name : records.keySet()) {
			Value v = records.get(name);
			ss.write(name, os);
			v.write(value, os);
		}
	}
}
