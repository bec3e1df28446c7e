/*
 * Maps one array field of an object to the stream through reflection: a type byte of 128, an
 * unsigned 16-bit element count, then each element encoded by the element serializer that Schema
 * chose. For primitive component types that serializer works on byte arrays, so set and get
 * convert each element between its primitive form and bytes through PrimitiveUtils; other elements
 * pass through unchanged. Reading always builds a new array and stores it in the field.
 */
package com.garmin.android.gal.serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * An array-typed field, each element written with the given serializer.
 */
public class ArrayTypeValue<P, T extends ValueSerializer<P>>
	implements Value {

	/**
	 * 128 lies outside the signed byte range, so writeByte emits 0x80, which readByte returns as
	 * -128; read masks with 0xFF before comparing.
	 */
	public final static int ID_ARRAY = 128;

	private Field mField;
	private T mIO;

	private Class mClass;
	private Class mComponentClass;

	/**
	 * The component class is taken once from the field's declared type; setAccessible lets private
	 * fields be read and written.
	 */
	public ArrayTypeValue(Field aField, T aIO) {
		mField = aField;
		mClass = aField.getType();
		mComponentClass = mClass.getComponentType();
		mIO = aIO;
		mField.setAccessible(true);
	}

	public void read (Object self, DataInputStream is) throws IOException, ParseException {
		try {
			// the id is written as an unsigned byte
			if ((is.readByte() & 0xFF) != ID_ARRAY) {
				throw new ParseException("Type mismatch for field " + mField.getName());
			}
			// The count runs from 0 to 65535; zero yields an empty array that still replaces the
			// field.
			int size = is.readUnsignedShort();
			Object result = Array.newInstance(mComponentClass, size);
			for (int i = 0; i < size; ++i) {
				set(result, mIO.read(is), i);
			}
			mField.set(self, result);
		} catch (IllegalArgumentException e) {
			throw new ParseException("IllegalArgumentException - cannot access field " + mField.getName());
		} catch (IllegalAccessException e) {
			throw new ParseException("IllegalAccessException - cannot access field " + mField.getName());
		}
	}

	public void write(Object self, DataOutputStream os) throws IOException, ParseException {
		try {
			Object array = mField.get(self);
			int size = Array.getLength(array);
			os.writeByte(ID_ARRAY);
			os.writeShort(size);
			for (int i = 0; i < size; ++i) {
				P value = get(array, i);
				mIO.write(value, os);
			}
		} catch (IllegalArgumentException e) {
			throw new ParseException("IllegalArgumentException - cannot access field " + mField.getName());
		} catch (IllegalAccessException e) {
			throw new ParseException("IllegalAccessException - cannot access field " + mField.getName());
		}
	}

	/**
	 * Each primitive element arrives as a byte array, is decoded to an int once and then narrowed;
	 * for a short component the int is cast to short before storing.
	 */
	private void set(Object array, P value, int index) {
		if (mComponentClass.isPrimitive()) {
			int result = PrimitiveUtils.bytesToInt((byte[]) value); 
			if (mComponentClass == float.class) {
				float f = PrimitiveUtils.bytesToFloat((byte[]) value);
				Array.setFloat(array, index, f);
			} else if (mComponentClass == int.class) {
				Array.setInt(array, index, result);
			} else if (mComponentClass == short.class) {
				Array.setShort(array, index, (short) result);				
			} else if (mComponentClass == boolean.class) {
				// Only a decoded value of exactly 1 gives true.
				Array.setBoolean(array, index, result == 1);				
			} else if (mComponentClass == byte.class) {
				Array.setByte(array, index, (byte) result);
			}
		} else {
			Array.set(array, index, value);
		}
	}

	/**
	 * Inverse of set: a float or int becomes 4 bytes, a short 2, a byte 1, and a boolean 1 byte
	 * holding 1 or 0; long and double arrays reach the final branch and throw ParseException.
	 */
	private P get(Object array, int index)  throws ParseException {
		Object o = null;
		if (mComponentClass.isPrimitive()) {
			if (mComponentClass == float.class) {
				float value = Array.getFloat(array, index);
				o = PrimitiveUtils.floatToBytes(value);
			} else if (mComponentClass == int.class) {
				int value = Array.getInt(array, index);
				o = PrimitiveUtils.intToBytes(value, 4);
			} else if (mComponentClass == short.class) {
				int value = Array.getShort(array, index);
				o = PrimitiveUtils.intToBytes(value, 2);
			} else if (mComponentClass == byte.class) {
				int value = Array.getByte(array, index);
				o = PrimitiveUtils.intToBytes(value, 1);
			} else if (mComponentClass == boolean.class) {
				boolean value = Array.getBoolean(array, index);
				o = PrimitiveUtils.intToBytes(value ? 1 : 0, 1);
			} else {
				throw new ParseException("Unknown primitive type " + mComponentClass +
						" for field " + mField.getName());
			}
		} else {
			o = Array.get(array, index);
		}
		return (P) o;
	}
}
