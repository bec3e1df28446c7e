/*
 * Encodes one primitive as a type id byte followed by a fixed number of raw bytes, with id and
 * width fixed in the constructor from the primitive class. Values are passed as byte arrays, which
 * TypeValue and ArrayTypeValue convert to and from the field's type.
 */
package com.garmin.android.gal.serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Serializes a primitive value as its type id followed by its raw bytes.
 */
class PrimitiveSerializer implements ValueSerializer<byte[]> {

	private final static int ID_BYTE = 1;
	private final static int ID_SHORT = 2;
	private final static int ID_INT = 3;
	private final static int ID_FLOAT = 4;
	private final static int ID_LONG = 5;
	private final static int ID_DOUBLE = 6;
	private final static int ID_BOOL = 7;

	private int mType;
	private int mWidth;

	/**
	 * Any class not listed, such as char.class or a non-primitive, throws RuntimeException; long
	 * and double take 8 bytes.
	 */
	public PrimitiveSerializer(Class clazz) throws RuntimeException {
		if (clazz == byte.class) {
			mType = ID_BYTE;
			mWidth = 1;
		} else if (clazz == boolean.class) {
			mType = ID_BOOL;
			mWidth = 1;		
		} else if (clazz == short.class) {
			mType = ID_SHORT;
			mWidth = 2;
		} else if (clazz == int.class) {
			mType = ID_INT;
			mWidth = 4;
		} else if (clazz == float.class) {
			mType = ID_FLOAT;
			mWidth = 4;
		} else if (clazz == long.class) {
			mType = ID_LONG;
			mWidth = 8;
		} else if (clazz == double.class) {
			mType = ID_DOUBLE;
			mWidth = 8;
		} else {
			throw new RuntimeException("Cannot map primitive type " + clazz.toString());
		}
	}

	@Override
	public byte[] read(DataInputStream is) throws ParseException, IOException {
		int id = is.readByte();
		if (id < 0 || id > ID_BOOL) {
			throw new ParseException("Expected primitive");
		}
		// The width comes from this serializer, not from the id just read.
		byte[] result = new byte[mWidth];
		is.readFully(result);
		return result;
	}

	@Override
	public void write(byte[] value, DataOutputStream os) throws ParseException,
			IOException {
		os.writeByte(mType);
		// Exactly mWidth bytes are written, so value must hold at least that many.
		os.write(value, 0, mWidth);
	}
}
