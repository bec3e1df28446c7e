/*
 * Package-private byte helpers: bytesToInt and intToBytes do the byte work, and the float pair
 * reuses them on the float's IEEE 754 bit pattern from Float.floatToIntBits and
 * Float.intBitsToFloat, so a float round-trips through four bytes bit for bit.
 */
package com.garmin.android.gal.serializer;

/**
 * Converts primitive values to and from the raw bytes the serializer sends. Multi-byte values are
 * big-endian, the same order as the DataOutputStream that carries them.
 */
class PrimitiveUtils {

	/**
	 * Assembles 1, 2 or 4 big-endian bytes into an int, without sign extension of shorter values.
	 */
	static int bytesToInt(byte[] bytes) {
		int result = 0;
		for (int i = 0; i < bytes.length; i++) {
			// & 0xFF stops Java from sign-extending each byte: {0x01, 0xFF} gives 256 + 255 = 511,
			// not a negative number.
			result = (result << 8) | (bytes[i] & 0xFF);
		}
		return result;
	}

	static float bytesToFloat(byte[] bytes) {
		return Float.intBitsToFloat(bytesToInt(bytes));
	}

	static byte[] floatToBytes(float value) {
		return intToBytes(Float.floatToIntBits(value), 4);
	}

	/**
	 * The low size bytes of value, most significant first.
	 */
	static byte[] intToBytes(int value, int size) {
		byte[] result = new byte[size];
		for (int i = size - 1; i >= 0; i--) {
			// The cast keeps the low byte, filled from the last slot backwards:
			// intToBytes(0x12345678, 2) gives {0x56, 0x78}.
			result[i] = (byte) value;
			value >>= 8;
		}
		return result;
	}
}
