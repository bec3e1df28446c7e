/*
 * Binds one field to a ValueSerializer: read decodes a value and stores it in the field, and write
 * fetches the field and encodes it. Primitive fields travel as byte arrays, converted through
 * PrimitiveUtils to and from an int before the field is set or after it is read; other field types
 * pass the object itself.
 */
package com.garmin.android.gal.serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class TypeValue<P, T extends ValueSerializer<P>>
implements Value {

	private Field mField;
	private T mIO;

	private Class mClass;

	TypeValue(Field aField, T aIO) {
		mField = aField;
		mIO = aIO;
		mClass = aField.getType();
		mField.setAccessible(true);
	}

	@Override
	public void read(Object self, DataInputStream is) 
			throws IOException, ParseException {
		P data  = mIO.read(is);
		set(self, data);
	}

	@Override
	public void write(Object self, DataOutputStream os) 
			throws IOException, ParseException {
		mIO.write(get(self), os);
	}

	private void set(Object self, P value) throws ParseException {
		try {
			if (mClass.isPrimitive()) {
				// Every primitive is decoded to an int first; a float reuses those bits through
				// Float.intBitsToFloat, and short and byte keep only the low bits by casting.
				int result = PrimitiveUtils.bytesToInt((byte[]) value); 
				if (mClass == float.class) {
					mField.setFloat(self, Float.intBitsToFloat(result));
				} else if (mClass == int.class) {
					mField.setInt(self, result);
				} else if (mClass == short.class) {
					mField.setShort(self, (short) result);				
				} else if (mClass == boolean.class) {
					// Only a decoded 1 gives true.
					mField.setBoolean(self, result == 1);				
				} else if (mClass == byte.class) {
					mField.setByte(self, (byte) result);
				}
			} else {
				mField.set(self, value);
			}
		} catch (ClassCastException e) {
			throw new ParseException("Cannot cast class " + value.toString());
		} catch (IllegalAccessException e) {
			throw new ParseException("Cannot access field " + mField.getName());
		}
	}

	private P get(Object self) throws ParseException {
		try {
			Object o;
			if (mClass.isPrimitive()) {
				int value;
				int size;
				if (mClass == float.class) {
					// A float is sent as its IEEE bit pattern, so 1.0f becomes 0x3F800000 in 4
					// bytes.
					value = Float.floatToIntBits(mField.getFloat(self));
					size = 4;
				} else if (mClass == int.class) {
					value = mField.getInt(self);
					size = 4;
				} else if (mClass == short.class) {
					value = mField.getShort(self);
					size = 2;
				} else if (mClass == boolean.class) {
					value = mField.getBoolean(self) ? 1 : 0;
					size = 1;
				} else if (mClass == byte.class) {
					value = mField.getByte(self);
					size = 1;
				} else {
					// The ParseException thrown here is caught below and rewrapped, so long and
					// double fields fail with an "Error reading from field" message.
					throw new ParseException("Unknown primitive type for field " + mField.getName());
				}
				o = PrimitiveUtils.intToBytes(value, size);
			} else {
				o = mField.get(self);
			}
			return (P) o;
		} catch (IllegalAccessException e) {
			throw new ParseException("Cannot access field " + mField.getName());
		} catch (Exception e) {
			throw new ParseException("Error reading from field " + mField.getName() + ":" + e.getMessage());
		}
	}
}
