/*
 * Wraps android.util.Base64 with one fixed flag choice, so every caller gets the standard alphabet
 * with padding.
 */
package com.garmin.android.apps.viago.util;

/**
 * Base64 helpers for the app.
 */
public class Base64 {

    /**
     * Encodes the bytes as one line of Base64 text, with no line breaks.
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
