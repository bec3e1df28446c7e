package com.garmin.android.gal.serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A serializer for binary data.  Stored as <TYPE><SIZE><DATA>. Where
 * type is a byte, size is a short, and data is an array of bytes.
 */
class TypeSerializer implements ValueSerializer<byte[]> {

	static final int ID = 8;

	public TypeSerializer() {
	}

	public byte[] read(DataInputStream is) throws ParseException,
			IOException {
		if (is.readByte() != ID) {
			throw new ParseException("Value did not match type");
		}
		// Size ranges from 0 to 65535. A size of 0 is valid and gives an empty array.
		int size = is.readUnsignedShort();
		byte[] result = new byte[size];
		// A short read is rejected rather than returning a partly filled array.
		if (is.read(result) != size) {
			throw new ParseException("Could not read full value");
		}
		return result;
	}

	public void write(byte[] value, DataOutputStream os) throws ParseException,
			IOException {
		os.writeByte(ID);
		os.writeShort(value.length);
		os.write(value);
	}
}
