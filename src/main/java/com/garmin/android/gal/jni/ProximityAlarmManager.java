package com.garmin.android.gal.jni;

import android.content.Context;

import com.garmin.android.gal.objs.Event;

/**
 * Handles proximity alarm events.
 */
public class ProximityAlarmManager {

    /**
     * Handle a proximity alarm event. No event types are handled yet.
     * 
     * @param aContext The context the event was received in.
     * @param aEvent The event to handle.
     */
    public static void handleEvent(Context aContext, Event aEvent) {
    	// aEvent must not be null, because getEventType() is called before any case and a null
    	// throws NullPointerException.
    	switch (aEvent.getEventType()){
    	    
    	}
    }
}
