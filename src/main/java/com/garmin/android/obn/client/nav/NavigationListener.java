package com.garmin.android.obn.client.nav;

import android.location.Location;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.service.nav.Route;

/**
 * Callback interface called when the state of the underlying guidance object
 * changes.
 * 
 * 
 */
public interface NavigationListener {
	/**
	 * Invoked when the guidance object issues a turn warning.
	 * 
	 * @param guidancePoint
	 *            Identifier of the guidance point the warning pertains to.
	 * @see #turnGuidance(int)
	 * @see #turnCompleted(int)
	 */
	public void turnWarning( int guidancePoint );

	/**
	 * Invoked when the underlying guidance object advances to the guidance
	 * state for an approaching turn.
	 * 
	 * @param guidancePoint
	 *            Identifier of the guidance point the guidance pertains to.
	 * @see #turnWarning(int)
	 * @see #turnCompleted(int)
	 */
	public void turnGuidance( int guidancePoint );

	/**
	 * Invoked when the underlying guidance object has concluded tracking of an
	 * approaching turn.
	 * 
	 * @param guidancePoint
	 *            Identifier of the completed guidance point.
	 * @see #turnWarning(int)
	 * @see #turnGuidance(int)
	 */
	public void turnCompleted( int guidancePoint );

	/**
	 * Invoked when the location reported to the guidance object changes.
	 * 
	 * @param location
	 *            Location reported to the guidance object.
	 */
	public void positionUpdate( Location location );

	/**
	 * This event is fired when we move from one leg in a route to the next
	 * one.
	 * 
	 * @param leg
	 *            the new current leg.
	 */
	public void changedRouteLeg( int leg );

	/**
	 * This event is fired when a reroute process is starting.
	 */
	public void startingReroute();

	/**
	 * This event is fired when the route is updated.
	 */
	public void routeUpdate( Route route );

	/**
	 * This event is fired whenever the navigation logic would like to update
	 * the junction view image.
	 */
	public void showJunctionView( int guidancePoint );

	/**
	 * This event is fired when a better route is available.
	 */
	public void betterRouteAvailable();

	/**
	 * This event is fired if an error occurs.
	 */
	public void navError( int errorCode );

	/**
	 * This event is fired when the GPS Signal is restored.
	 */
	public void gpsRestored();

	/**
	 * This event is fired when the user arrives at their destination.
	 */
	public void arrived();

	/**
	 * This event is fired when the user goes off route.
	 */
	public void offRoute();

	/**
	 * This event is fired when the user is approaching the destination.
	 */
	public void arriving( SearchResult destination );
}
