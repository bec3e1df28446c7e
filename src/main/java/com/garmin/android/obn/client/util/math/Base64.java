/*
 * Maps one local option flag onto the platform Base64 encoder, so callers never pass android.util
 * flags.
 */
package com.garmin.android.obn.client.util.math;

/**
 * Base64 encoding over android.util.Base64.
 */
public final class Base64 {

    /** Option: no line breaks in the output. */
    public static final int DONT_BREAK_LINES = 8;

    private Base64() {
    }

    /**
     * @param source the bytes to encode
     * @param options {@link #DONT_BREAK_LINES} or 0
     * @return the Base64 text
     */
    public static String encodeBytes(byte[] source, int options) {
        // Only the DONT_BREAK_LINES bit is tested. Any other bits fall through to DEFAULT, whose
        // output contains line breaks.
        return android.util.Base64.encodeToString(source,
                (options & DONT_BREAK_LINES) != 0 ? android.util.Base64.NO_WRAP : android.util.Base64.DEFAULT);
    }
}
