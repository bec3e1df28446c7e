/*
 * Lists four route states as plain enum constants, with no attached data or behavior.
 */
package com.garmin.android.obn.client.nav;

public enum RouteState {
    ON_ROUTE, OFF_ROUTE, NEW_MANEUVER, DESTINATION
}
