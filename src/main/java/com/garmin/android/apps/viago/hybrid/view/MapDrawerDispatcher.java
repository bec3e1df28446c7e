/*
 * Adds a route-via query to the drawer-closing operations.
 */
package com.garmin.android.apps.viago.hybrid.view;

public interface MapDrawerDispatcher extends DrawerDispatcher {
	public boolean hasRouteVia();
}
