package com.garmin.android.obn.client.nav;

import android.location.Location;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.service.nav.Route;

/**
 * Simple adapter class for implementing subset of methods in NavigationListener
 * interface.
 * 
 */
public class NavigationAdapter implements NavigationListener {
	/**
	 * Every callback here does nothing. Subclasses override only the events they care about, and
	 * every other event is silently ignored.
	 */
	@Override
	public void turnWarning( int guidancePoint ) {
		// intentionally blank
	}

	@Override
	public void turnGuidance( int guidancePoint ) {
		// intentionally blank
	}

	@Override
	public void turnCompleted( int guidancePoint ) {
		// intentionally blank
	}

	@Override
	public void positionUpdate( Location location ) {
		// intentionally blank
	}

	@Override
	public void changedRouteLeg( int leg ) {
		// intentionally blank
	}
	
	@Override
	public void routeUpdate( Route route ) {
		// intentionally blank
	}

	@Override
	public void betterRouteAvailable() {
		// intentionally blank
	}

	/**
	 * Errors are ignored unless this is overridden, so a listener that must react to codes such as
	 * ERROR_NO_ROUTE_AVAILABLE has to override it.
	 */
	@Override
	public void navError( int errorCode ) {
		// intentionally blank
	}

	@Override
	public void showJunctionView( int guidancePoint ) {
		// intentionally blank
	}

	@Override
	public void startingReroute() {
		// intentionally blank
	}

	@Override
	public void gpsRestored() {
		// intentionally blank
	}

	@Override
	public void arrived() {
		// intentionally blank
	}

	@Override
	public void offRoute() {
		// intentionally blank
	}

	@Override
	public void arriving( SearchResult destination ) {
		// intentionally blank
	}
}
