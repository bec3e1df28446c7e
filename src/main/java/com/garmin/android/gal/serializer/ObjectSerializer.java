package com.garmin.android.gal.serializer;

import com.garmin.android.gal.objs.GalObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * ObjectSerializer - a tagged object
 *   Always of the form <type><length><ID_OBJECT><count><name><length><data><name><length><data> etc...
 */
class ObjectSerializer implements ValueSerializer<Object> {
	final static int ID_OBJECT = 10;

	Schema mSchema;

	ObjectSerializer(Schema aSchema) {
		mSchema = aSchema;
	}

	@Override
	public Object read(DataInputStream is) throws ParseException, IOException {
		// Created before the header is checked, so the class needs an accessible no-argument
		// constructor even when the input is bad.
		Object result = mSchema.newInstance();
		StringSerializer ss = new StringSerializer();
		// type and length are not checked
		is.readInt(); // type
		is.readInt(); // length
		if (is.readByte() != ID_OBJECT) {
			throw new ParseException("Did not match expected type");
		}
		int size = is.readShort();
		for (int i = 0; i < size; ++i) {
			String name = ss.read(is);
			// This length matters only when skipping a name that the schema lacks.
			int dataSize = is.readUnsignedShort();
			Value value = mSchema.getValue(name);
			if (value != null) {
				value.read(result, is);
			} else {
				// no schema param, skip bytes
				is.skip(dataSize);
			}
		}
		return result;
	}

	@Override
	public void write(Object value, DataOutputStream os) throws ParseException, IOException {
		StringSerializer ss = new StringSerializer();
		// The body is built in memory first because its total length must be written before it.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);
		Hashtable<String, Value> records = mSchema.getRecords();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		DataOutputStream bufferOs = new DataOutputStream(buffer);
		daos.writeByte(ID_OBJECT);
		daos.writeShort(records.size());
		for (String name : records.keySet()) {
			Value v = records.get(name);
			// Write the name and build a buffer for the field value
			// so we know the size. The size tells the reader how much
			// to skip for unknown fields.
			ss.write(name, daos);
			// One buffer is reused for every field. It is reset so each size counts only that
			// field.
			buffer.reset();
			v.write(value, bufferOs);
			byte[] data = buffer.toByteArray();
			daos.writeShort(data.length);
			daos.write(data);
		}
		
		// GalObject values write their type. Any other value writes -1. Read discards this int
		// either way.
		if (value instanceof GalObject) {
			GalObject go = (GalObject) value;
			os.writeInt(go.getType());
		} else {
			os.writeInt(-1);
		}
		byte[] data = baos.toByteArray();
		// Example: one int field "a". The body is tag 1 + count 2 + name 4 + size 2 + value 5 = 14
		// bytes, so 22 bytes in all.
		os.writeInt(data.length);
		os.write(data);
	}
}
