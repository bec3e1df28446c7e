/*
 * Encodes strings as id 9, an unsigned 16-bit byte count and the UTF-8 bytes; read checks the id
 * and decodes the same layout.
 */
package com.garmin.android.gal.serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * All Strings are UTF-8
 */
class StringSerializer implements ValueSerializer<String> {

	final static int ID = 9;

	@Override
	public String read(DataInputStream is) throws ParseException, IOException {
		int id = is.readByte();
		if (id != ID) {
			throw new ParseException(
					"Value did not match type, expected $ and got" + (char) id);
		}
		// The count is in bytes, not characters: "é" takes 2 bytes, so the 65535-byte limit can
		// hold fewer characters.
		int size = is.readUnsignedShort();
		byte[] data = new byte[size];
		is.readFully(data);
		try {
			String result = new String(data, "UTF-8");
			return result;
		} catch (UnsupportedEncodingException e) {
			throw new ParseException("String does not support UTF-8 encoding");
		}
	}

	@Override
	public void write(String value, DataOutputStream os) throws ParseException,
			IOException {
		try {
			byte[] bytes = value.getBytes("UTF-8");
			os.writeByte(ID);
			os.writeShort(bytes.length);
			os.write(bytes);
		} catch (UnsupportedEncodingException e) {
			throw new ParseException(e.getMessage());
		}
	}

}
