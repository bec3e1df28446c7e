/*
 * Static helpers for linear range mapping and for reading signed integers as unsigned values.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

class HudUtils {

	/**
	 * For example, map(5, 0, 10, 0, 100) gives 50; equal istart and istop divide by zero.
	 */
	public static double map(double value, double istart, double istop, double ostart, double ostop) {
		return (value - istart) * (ostop - ostart) / (istop - istart) + ostart;		
	}
	
	/**
	 * For example, byte -1 becomes 255.
	 */
	public static short int8ToUnigned ( byte val ) {
		return (short) ( (short)val & 0xFF );
	}

	public static int int16ToUnigned ( short val ) {
		ByteBuffer b = ByteBuffer.allocate(2).putShort(val);
		short b1 = (short)(b.get(0) & 0xFF); 
		short b2 = (short)(b.get(1) & 0xFF);
		return b1 << 8 | b2;
	}
	
	/**
	 * The long cast on b1 lets -1 become 4294967295 instead of a negative int.
	 */
	public static long int32ToUnigned( int val ) {
		ByteBuffer b = ByteBuffer.allocate(4).putInt(val);
		int b1 = (b.get(0) & 0xFF); 
		int b2 = (b.get(1) & 0xFF);
		int b3 = (b.get(2) & 0xFF); 
		int b4 = (b.get(3) & 0xFF);

		return ((long)b1 << 24) | (b2 << 16) | (b3 << 8) | b4;
	}
}
