package com.garmin.android.gal.serializer;

import com.garmin.android.gal.objs.GalObject;

import java.io.ByteArrayOutputStream;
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
	 * Static write of all schema fields of the given object, with the leading type and length and
	 * a size for each field, as ObjectSerializer writes them and read and readObject expect.
	 */
	public static <T> void write(T value, DataOutputStream os) throws ParseException, IOException {
		StringSerializer ss = new StringSerializer();
		Schema schema = Schema.get(value.getClass());
		Hashtable<String, Value> records = schema.getRecords();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream bodyOs = new DataOutputStream(body);
		ByteArrayOutputStream field = new ByteArrayOutputStream();
		DataOutputStream fieldOs = new DataOutputStream(field);
		bodyOs.writeByte(ObjectSerializer.ID_OBJECT);
		bodyOs.writeShort(records.size());
		// Order follows Hashtable iteration, not declaration order. Readers match fields by name.
		for (String name : records.keySet()) {
			Value v = records.get(name);
			ss.write(name, bodyOs);
			field.reset();
			v.write(value, fieldOs);
			bodyOs.writeShort(field.size());
			field.writeTo(bodyOs);
		}
		os.writeInt(value instanceof GalObject ? ((GalObject) value).getType() : -1);
		os.writeInt(body.size());
		body.writeTo(os);
	}
}
