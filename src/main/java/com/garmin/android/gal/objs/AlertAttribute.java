/*
 * Reads and writes a Place's alert settings, each kept in the Place's attribute map under one of
 * the key constants below. Distance, minimum speed and type each get a has/get/set trio, and the
 * has method tells an absent value from a stored one. Setters change the Place they are given in
 * place.
 */
package com.garmin.android.gal.objs;

import com.garmin.android.framework.util.location.Place;

/**
 * default implementation of the alert attribute.
 */
public class AlertAttribute {

    public static final String ALERT_DISTANCE = "alert_distance";

    public static final String ALERT_MIN_SPEED = "alert_min_speed";

    public static final String ALERT_TYPE = "alert_type";

    public static final String ALERT_IS_ENABLED = "alert_is_enabled";

    /**
     * Check hasDistance first when a missing distance must be told apart from a real one, since
     * this getter gives no sign of absence.
     */
    public static final int getDistance(Place aPlace) {
        return aPlace.getAttributes().getInt(ALERT_DISTANCE);
    }

    public static final boolean hasDistance(Place aPlace) {
        return aPlace.getAttributes().containsKey(ALERT_DISTANCE);
    }

    public static final void setDistance(Place aPlace, int aDistance) {
        aPlace.getAttributes().putInt(ALERT_DISTANCE, aDistance);
    }

    public static final int getMinSpeed(Place aPlace) {
        return aPlace.getAttributes().getInt(ALERT_MIN_SPEED);
    }

    public static final boolean hasMinSpeed(Place aPlace) {
        return aPlace.getAttributes().containsKey(ALERT_MIN_SPEED);
    }

    public static final void setMinSpeed(Place aPlace, int aMinSpeed) {
        aPlace.getAttributes().putInt(ALERT_MIN_SPEED, aMinSpeed);
    }

    public static final int getAlertType(Place aPlace) {
        return aPlace.getAttributes().getInt(ALERT_TYPE);
    }

    public static final boolean hasAlertType(Place aPlace) {
        return aPlace.getAttributes().containsKey(ALERT_TYPE);
    }

    public static final void setAlertType(Place aPlace, int aAlertType) {
        aPlace.getAttributes().putInt(ALERT_TYPE, aAlertType);
    }

    /**
     * An alert counts as disabled when the key has never been set, because the lookup falls back
     * to false.
     */
    public static final boolean isEnabled(Place aPlace) {
        return aPlace.getAttributes().getBoolean(ALERT_IS_ENABLED, false);
    }

    public static final void setEnabled(Place aPlace, boolean aIsEnabled) {
        aPlace.getAttributes().putBoolean(ALERT_IS_ENABLED, aIsEnabled);
    }
}
