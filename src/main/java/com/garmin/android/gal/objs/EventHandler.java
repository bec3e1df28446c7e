/*
 * Routes events of chosen types to an Android Handler. handlesEvent checks whether a type is in
 * the list. handleEvent posts the event as a message whose what is the type's ordinal and whose
 * data bundle holds the event under EVENT_EXTRA.
 */
package com.garmin.android.gal.objs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class EventHandler
{
	public static final String EVENT_ACTION = "com.garmin.android.apps.outdoor.GalEvent";
	public static final String EVENT_EXTRA = "event";
	
	private Handler mHandler;
	private List<Event.Type>  mEvents;
	
	public EventHandler(Handler handler, List<Event.Type>  events)
	{
		mHandler = handler;
		// The list is stored as given, not copied, so the caller and getHandledEvents share it.
		mEvents = events;
	}

	public EventHandler(Handler handler, Event.Type  event)
	{
		mHandler = handler;
		mEvents = new ArrayList<Event.Type>(1);
		mEvents.add(event);
	}

	public boolean handlesEvent(Event.Type eventType)
	{
		boolean result = false;
		for (int i = 0; i < mEvents.size(); i++)
		{
			if (mEvents.get(i) == eventType)
			{
				result = true;
				break;
			}
		}
		
		return result;
	}

	public void handleEvent(Event e)
	{
		Message msg = mHandler.obtainMessage(e.getEventType().ordinal());
		Bundle b = new Bundle();
		b.putParcelable(EVENT_EXTRA, e);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	public List<Event.Type> getHandledEvents()
	{
		return mEvents;
	}
}
