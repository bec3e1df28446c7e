/*
 * Registers for traffic-route notifications and, when an available or updated notification
 * concerns the tracked alternate route, checks whether that alternate is faster and saves more
 * than the configured threshold. If it does, the code stops listening, activates the traffic route
 * and reports the saving to the listener. Otherwise it reports that no new route is worth taking.
 * Nothing is received until trackTrafficAlternative has registered sEventHandler, which wraps
 * sHandler.
 */
package com.garmin.android.apps.viago.traffic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.jni.NavigationManager;
import com.garmin.android.gal.jni.TrafficManager;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.EventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks traffic notifications and activates a faster traffic alternate route when it saves enough time.
 */
public class TrafficRouteAlternateComputer {

	TrafficOnboardAlternateListener trafficAlternateListener;
	private Context appContext;

	public TrafficRouteAlternateComputer( TrafficOnboardAlternateListener trafficAlternateListener, Context context ) {
		this.trafficAlternateListener = trafficAlternateListener;
		appContext = context;
	}

	private EventHandler sEventHandler;

	/**
	 * Each call builds a new EventHandler and overwrites sEventHandler, so the later unregister
	 * only removes the most recently registered one. Cancelled notifications are registered here
	 * but fall into the handler's default branch and are ignored.
	 */
	public void trackTrafficAlternative() {
		List< Event.Type > eventTypes = new ArrayList< Event.Type >( 3 );
		eventTypes.add( Event.Type.TYPE_TRF_NTFCTN_ROUTE_AVAILABLE );
		eventTypes.add( Event.Type.TYPE_TRF_NTFCTN_ROUTE_UPDATED );
		eventTypes.add( Event.Type.TYPE_TRF_NTFCTN_ROUTE_CANCELLED );
		sEventHandler = new EventHandler(sHandler, eventTypes);
		GalEventManager.registerHandler( sEventHandler );
	}

	private final Handler sHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Event.Type eventType = GalEventManager.getEvent(msg.what);
			switch (eventType) {
				case TYPE_TRF_NTFCTN_ROUTE_AVAILABLE:
				case TYPE_TRF_NTFCTN_ROUTE_UPDATED:
					Log.e( "TrafficPoolingService", "TYPE_TRF_NTFCTN_ROUTE_AVAILABLE. Check tracked route id + if alternative route is faster + time saved" );
					Event event = msg.getData().getParcelable( "event" );
					int routeID = event.getIntData();
					// Notifications for any other tracked route id end here without calling the
					// listener.
					if (routeID == TrafficManager.TrafficTrackedRteId.TRF_TRACKED_RTE_ALTERNATE.ordinal()) {
						if (TrafficManager.isTrafficAlternateRouteFaster()) {
							int alternateRouteTimeSaved = TrafficManager.getTrafficAlternateRouteTimeSaved();
							// The comparison is strict, so a saving exactly equal to the threshold
							// is reported as noNewRouteAvailable.
							if (alternateRouteTimeSaved > ViagoConstants.TmcConstants.getTmcBetterRouteThreshold( appContext )) {
								// Unregistering before activation means that, after one accepted
								// route, no further notifications arrive until
								// trackTrafficAlternative is called again.
								GalEventManager.unregisterHandler( sEventHandler );
								try {
									NavigationManager.activateRoute( TrafficManager.UDB_TRAFFIC_RTE_IDX );
									Log.e( "TrafficRouteAlternateComputer", "Route recalculated. Time saved:" + alternateRouteTimeSaved + " seconds" );
								} catch (Exception e) {
									Log.e( "TrafficPoolingService", "Error while activating trf alternative route" );
								}
								// This call runs even when activateRoute threw, because the catch
								// block only logs.
								trafficAlternateListener.newShorterRouteAvailable( alternateRouteTimeSaved );
							} else {// Shorter route is available but it is not worth
								trafficAlternateListener.noNewRouteAvailable();
							}
						} else {// alternative route is not faster
							trafficAlternateListener.noNewRouteAvailable();
						}
					}
					break;
				default:
					break;
			}

		}
	};
	
	public interface TrafficOnboardAlternateListener {
		void newShorterRouteAvailable( int timeSavedInSec );

		void noNewRouteAvailable();
	}
}
