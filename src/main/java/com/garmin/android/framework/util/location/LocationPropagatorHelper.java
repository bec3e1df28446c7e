package com.garmin.android.framework.util.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Helper class that simulates the functionality of the device location system service provided by the
 * Android SDK but also adds the ability to add simulated locations.
 * <p/>
 * Registered listeners are held weakly and updates are only requested from the LocationManager
 * while the activity is not paused and at least one listener is registered.
 */
public class LocationPropagatorHelper implements LocationListener
{
    /**
     * Message code for a simulated fix; handleMessage ignores any other code.
     */
    private static final int MSG_SIM_LOCATION_UPDATE = 2;

    private Context mContext;
    private boolean mActivityPaused;
    /**
     * Held weakly so a listener that is garbage collected without calling removeUpdates does not
     * keep receiving callbacks. Cleared entries are pruned only when an event is dispatched.
     * Adding the same listener twice creates two entries, and it is then notified twice.
     */
    private LinkedList<WeakReference<LocationListener>> mListeners;
    /**
     * True while this object is registered with the LocationManager, so the service is only asked
     * to register or unregister on a change of state.
     */
    private boolean mRequestingUpdates;
    /**
     * While true, checkRequestUpdates neither starts nor stops GPS updates, so only fixes passed
     * to onSimLocationChanged reach listeners.
     */
    private boolean mSimEnable = false;
    private SimulatorHandler mSimulatorHandler;

    /**
     * Place holder constructor, sim is disabled by default on this class
     *
     * @param context Application context
     */
    public LocationPropagatorHelper(Context context)
    {
        mContext = context;
        mListeners = new LinkedList<WeakReference<LocationListener>>();
        // The handler uses the constructing thread's looper, so build this helper on a thread that
        // has a Looper; simulated fixes are delivered on that thread.
        mSimulatorHandler = new SimulatorHandler(Looper.myLooper());
    }

    /**
     * Request that the location system service continue reporting location updates to this listener
     *
     * @param listener The listener wanting location updates
     */
    public void requestLocationUpdates(LocationListener listener)
    {
        // The lock guards the list against concurrent iteration during dispatch.
        synchronized (mListeners)
        {
            mListeners.add(new WeakReference<LocationListener>(listener));
        }

        // Starts GPS updates if this is the first entry and the activity is not paused.
        checkRequestUpdates();
    }

    /**
     * Notify the location system service that this listener no longer needs location updates
     *
     * @param listener The listener that no longer needs updates
     */
    public void removeUpdates(LocationListener listener)
    {
        synchronized (mListeners)
        {
            final ListIterator<WeakReference<LocationListener>> i = mListeners.listIterator();
            while (i.hasNext())
            {
                final WeakReference<LocationListener> listenerReference = i.next();

                // Matches by identity and removes only the first matching entry, so a listener
                // added twice needs two calls.
                if (listenerReference.get() == listener)
                {
                    i.remove();
                    break;
                }
            }
        }

        checkRequestUpdates();
    }

    /**
     * Tell the location interface that the activity in which it is being used for location updates
     * has been paused
     */
    public void onActivityPause()
    {
        mActivityPaused = true;
        checkRequestUpdates();
    }

    /**
     * Tell the location interface that the activity in which it is being used for location updates
     * has been resumed
     */
    public void onActivityResume()
    {
        mActivityPaused = false;
        checkRequestUpdates();
    }

    /*
     * Ensures that location updates are being requested if not paused and listeners exist
     */
    private void checkRequestUpdates()
    {
        if ( !mSimEnable )
        {
            if (mRequestingUpdates)
            {
                // Unregister once paused or when no entries remain. Cleared weak references still
                // count as entries until a dispatch prunes them.
                if (mActivityPaused || mListeners.isEmpty())
                {
                    final LocationManager locationService = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                    locationService.removeUpdates(this);
                    mRequestingUpdates = false;
                }
            }
            else if (!mActivityPaused && !mListeners.isEmpty())
            {
                final LocationManager locationService = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                // GPS provider, at most one fix per 1000 ms, with a minimum distance of 0 m, so
                // movement alone never suppresses a fix.
                locationService.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
                mRequestingUpdates = true;
            }
        }
    }

    /********************************************************************************************************************
     * LocationListener interface
     *******************************************************************************************************************/

    @Override
    public void onLocationChanged(Location location)
    {
        envokeLocatonChangedToListeners(location);
        // Pruning may have emptied the list, in which case GPS updates stop here.
        checkRequestUpdates();
    }

    /**
     * Called with the list lock held, and the iterator stays live during each callback, so a
     * listener must not register or unregister from inside onLocationChanged. Listeners whose
     * references were cleared are removed here.
     */
    private void envokeLocatonChangedToListeners(Location location)
    {
        synchronized (mListeners)
        {
            final ListIterator<WeakReference<LocationListener>> i = mListeners.listIterator();
            while (i.hasNext())
            {
                final WeakReference<LocationListener> listenerReference = i.next();
                final LocationListener listener = listenerReference.get();

                if (listener != null)
                {
                    listener.onLocationChanged(location);
                }
                else
                {
                    i.remove();
                }
            }
        }
    }

    public void onSimLocationChanged( Location location )
    {
        // Post the location to the handler so listeners are notified on the thread
        // this helper was created on, whatever thread calls this method.
        android.os.Message msg = new android.os.Message();
        msg.what = MSG_SIM_LOCATION_UPDATE;
        msg.obj = location;
        mSimulatorHandler.sendMessage(msg);
    }

    /**
     * Forwards to live listeners and prunes cleared ones, then rechecks whether updates are still
     * needed.
     */
    @Override
    public void onProviderDisabled(String provider)
    {
        synchronized (mListeners)
        {
            final ListIterator<WeakReference<LocationListener>> i = mListeners.listIterator();
            while (i.hasNext())
            {
                final WeakReference<LocationListener> listenerReference = i.next();
                final LocationListener listener = listenerReference.get();

                if (listener != null)
                {
                    listener.onProviderDisabled(provider);
                }
                else
                {
                    i.remove();
                }
            }
        }

        checkRequestUpdates();
    }

    /**
     * Forwards to live listeners and prunes cleared ones, then rechecks whether updates are still
     * needed.
     */
    @Override
    public void onProviderEnabled(String provider)
    {
        synchronized (mListeners)
        {
            final ListIterator<WeakReference<LocationListener>> i = mListeners.listIterator();
            while (i.hasNext())
            {
                final WeakReference<LocationListener> listenerReference = i.next();
                final LocationListener listener = listenerReference.get();

                if (listener != null)
                {
                    listener.onProviderEnabled(provider);
                }
                else
                {
                    i.remove();
                }
            }
        }

        checkRequestUpdates();
    }

    /**
     * Forwards to live listeners and prunes cleared ones, then rechecks whether updates are still
     * needed.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        synchronized (mListeners)
        {
            final ListIterator<WeakReference<LocationListener>> i = mListeners.listIterator();
            while (i.hasNext())
            {
                final WeakReference<LocationListener> listenerReference = i.next();
                final LocationListener listener = listenerReference.get();

                if (listener != null)
                {
                    listener.onStatusChanged(provider, status, extras);
                }
                else
                {
                    i.remove();
                }
            }
        }

        checkRequestUpdates();
    }

    /////////////////////////////////////
    // Private classes, constants etc //
    ///////////////////////////////////
    private class SimulatorHandler extends Handler
    {
        public SimulatorHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg)
        {
            if (msg.what == MSG_SIM_LOCATION_UPDATE)
            {
                // The same Location instance is handed to every listener.
                Location loc = (Location) msg.obj;

                envokeLocatonChangedToListeners( loc );
            }
        }
    }

}
