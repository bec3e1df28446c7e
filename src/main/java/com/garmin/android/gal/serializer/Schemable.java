package com.garmin.android.gal.serializer;

/**
 * Marker interface for serializable classes.
 */
public interface Schemable {
}
