package com.garmin.android.gal.jni;

import android.app.Application;
import android.content.Intent;

import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.EventHandler;
import com.garmin.android.gal.service.OSNative;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides a notification mechanism for possible model status changes. Events are filtered by {@link Event.Type}.
 * 
 *
 */
public class GalEventManager {

	// The collection of listeners
	private static List<EventHandler> mRegisteredHandlers = new ArrayList<EventHandler>();
	/**
	 * A weak reference, so the Application is never kept alive by this class. Broadcasts stop once
	 * it is collected, and none are sent before registerApplication is called.
	 */
	private static WeakReference<Application> mApplication;
	
	/**
	 * This map keeps a reference count of listeners per event type.
	 * The key is the Event.Type ordinal, and the value is the # of listeners
	 */
	private static Map<Integer, Integer> mEventMap = new HashMap<Integer, Integer>();

	/**
	 * Register the application context so the manager can send broadcasts to the app.
	 * @param application
	 */
	public static void registerApplication(Application application) {
	    mApplication = new WeakReference<Application>(application);
	}
	
	/**
	 * Register a handler for the events it handles.
	 * 
	 * @param handler    The handler to receive the events.
	 */ 
	public static void registerHandler(EventHandler handler) {
		synchronized (mRegisteredHandlers) {
	        // The list holds each handler once. The counts below still rise on every call, so
	        // registering the same handler twice counts its events twice.
	        if (!mRegisteredHandlers.contains(handler)) mRegisteredHandlers.add(handler);
        }
		
		List<Event.Type> events = handler.getHandledEvents();
		for(int i=0; i< events.size(); i++) {
			
			int event = events.get(i).ordinal();

			synchronized (mEventMap) {
			// Register the OS level hooks, for each type of event
			OSNative.registerForEvent(event);

			if(mEventMap.containsKey(event)) {
				// ref count the listeners per this event
				int count = mEventMap.get(event);
				count++;
				mEventMap.put(event, count);
			
			} else {
				mEventMap.put(event, 1);
			}
			}
		}
	}

	/**
	 * Unregister a handler from the events it handles.
	 * 
	 * @param handler    The handler to remove
	 */
	public static void unregisterHandler(EventHandler handler) {
		synchronized (mRegisteredHandlers) {
	        mRegisteredHandlers.remove(handler);
        }
				
		List<Event.Type> events = handler.getHandledEvents();
		for(int i=0; i< events.size(); i++) {
			
			int event = events.get(i).ordinal();

			synchronized (mEventMap) {
			// The check runs before the decrement, so the native hook is dropped only when the
			// last listener leaves. getHandledEvents must return the same types as at
			// registration, since each type needs an existing count here.
			if(mEventMap.get(event) == 1) {
				// there is only 1 registered listener for this event
				OSNative.deregisterForEvent(event);
			}

			// Update the ref count or clear out the listener
			int count = mEventMap.get(event);
			count--;
			// Removing the entry at zero makes the next registerHandler treat the event as new
			// again.
			if(0 >= count) {
				mEventMap.remove(event);
			} else {
				mEventMap.put(event, count);
			}
			}
		}
	}

	/** 
	 * Handles the given notification of an Event by routing to the
	 * list of subscribed handlers that implement the EventHandler
	 * interface. Broadcasts a message to the associated Application,
	 * passing it an Intent that contains the Event that occurred.
	 * 
	 * @param event
	 */
	public static void handleNotification(Event event) {
		int eventType = event.getEventType().ordinal();
		// Events whose type ordinal is above TYPE_MAX are dropped without reaching handlers or the
		// broadcast.
		if (eventType < 0 ||
			eventType > Event.Type.TYPE_MAX.ordinal()) {
			return;
		}
		
		synchronized (mRegisteredHandlers) {
	        // Handlers run on the caller's thread while the list lock is held.
	        for (int i=0; i<mRegisteredHandlers.size(); i++) { 
		        EventHandler handler = mRegisteredHandlers.get(i);
		        if (handler.handlesEvent(event.getEventType())) {
		        	
		        	handler.handleEvent(event);
		        }
	        }
        }
		
		if ((mApplication != null) && (mApplication.get() != null)) {
		    Intent intent = new Intent();
	        // Receivers match on this action, with the event type name as the category and the
	        // Event in the "event" extra.
	        intent.setAction("com.garmin.android.apps.outdoor.GalEvent");
	        intent.addCategory(event.getEventType().name());
	        intent.putExtra("event", event);
	        mApplication.get().sendBroadcast(intent);
	    }
	}


    /**
     * Retrieve the event from the event ordinal.
     * @param eventIdentifier
     * @return Event type if it is valid, otherwise TYPE_INVALID
     */
	public static Event.Type getEvent(int eventIdentifier) {
		// Ordinals 0 through TYPE_MAX map to their type, so TYPE_MAX itself is accepted. Any other
		// value, such as -1, yields TYPE_INVALID.
		if (eventIdentifier < 0 || 
			eventIdentifier > Event.Type.TYPE_MAX.ordinal()) {
			return Event.Type.TYPE_INVALID;
		}
		
		Event.Type ret = Event.Type.values()[eventIdentifier];

		return ret;
	}
}
