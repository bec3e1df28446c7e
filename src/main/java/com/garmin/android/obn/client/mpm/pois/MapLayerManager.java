/*
 * Connects to MapLayerService and relays its map-layer updates to listeners on the threads of
 * their chosen Loopers. The constructor starts binding. Listeners added before the connection wait
 * in mListeners and are registered with the service in onServiceConnected; listeners added later
 * are registered at once. Each listener is wrapped in a ListenerTransport, whose handler posts
 * updates to that listener's Looper. mLock guards mListeners and mService, and getPois returns an
 * empty list until the service is connected.
 */
package com.garmin.android.obn.client.mpm.pois;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.service.map.MapLayerService;
import com.garmin.android.obn.client.util.CancelableHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class MapLayerManager implements ServiceConnection {
    
    private final ReentrantLock mLock;
    private MapLayerService     mService;
    private final HashMap<MapLayerUpdateListener, ListenerTransport> mListeners;
    
    public static int defaultMapLayers() {
        // bit mask of the map layers shown by default
        return 479;
    }
    
    /**
     * Same mask as defaultMapLayers with only the lowest bit cleared.
     */
    public static int defaultMapLayersWithoutTrafficIcons() {
        return 478;
    }
    
    public MapLayerManager(Context context) {
        mLock = new ReentrantLock();
        mListeners = new HashMap<MapLayerUpdateListener, ListenerTransport>();
        
        final Intent intent = new Intent(context, MapLayerService.class);
        // Binding is asynchronous: mService stays null until onServiceConnected runs, and unBind
        // must be called with a Context to release the binding.
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }
    
    public void unBind(Context context) {
        context.unbindService(this);
    }
    
    public void addListener(MapLayerUpdateListener listener, Looper looperForListener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        if (looperForListener == null) {
            looperForListener = Looper.getMainLooper();
        }
        
        mLock.lock();
        try {
            ListenerTransport transport = mListeners.get(listener);
            // Adding the same listener twice is ignored, so it still receives one callback per
            // update.
            if (transport != null) {
                return;
            }
            transport = new ListenerTransport(listener);
            transport.init(looperForListener);
            
            mListeners.put(listener, transport);
            
            // If the service is not connected yet, onServiceConnected registers this transport
            // later.
            MapLayerService service = mService;
            if (service != null) {
                service.addListener(transport);
            }
            
        } finally {
            mLock.unlock();
        }
    }
    
    public void removeListener(MapLayerUpdateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        
        mLock.lock();
        try {
            ListenerTransport transport = mListeners.remove(listener);
            if (transport == null) {
                return;
            }
            transport.destroy();
            
            MapLayerService service = mService;
            if (service != null) {
                // The service holds the transport rather than the listener, so the transport taken
                // from the map is what gets unregistered.
                service.removeListener(transport);
            }
            
        } finally {
            mLock.unlock();
        }
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        mLock.lock();
        try {
            MapLayerService service = ((MapLayerService.MapLayerBinder)binder).getService();
            mService = service;
            
            // Registers every listener added while disconnected, or kept from a previous
            // connection.
            for (ListenerTransport listenerTransport : mListeners.values()) {
                service.addListener(listenerTransport);
            }
            
        } finally {
            mLock.unlock();
        }
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name) {
        mLock.lock();
        try {
            // Listeners stay in mListeners, so they are registered again when the service
            // reconnects.
            mService = null;
            
        } finally {
            mLock.unlock();
        }
    }
    
    public List<SearchResult> getPois(int mapLayers, int minLat, int minLon,
            int maxLat, int maxLon) {
        mLock.lock();
        MapLayerService service;
        try {
            // Only the reference read is locked; the service call runs outside the lock, so a slow
            // query does not block addListener or removeListener.
            service = mService;
        } finally {
            mLock.unlock();
        }
        return service == null ? Collections.emptyList() : service.getPois(
                mapLayers, minLat, minLon, maxLat, maxLon);
    }
    
    public interface MapLayerUpdateListener {
        void onMapLayerUpdated(int updatedFlags);
    }
    
    /**
     * Adapter that the service calls: onMapLayerUpdated may run on any thread and only posts a
     * message. handleMessage then calls the real listener on the handler's Looper, passing the
     * flags carried in arg1.
     */
    private static class ListenerTransport implements MapLayerUpdateListener, Handler.Callback {
        private static final int MESSAGE_UPDATE = 1;

        private CancelableHandler mListenerHandler;
        private final MapLayerUpdateListener mListener;

        ListenerTransport(MapLayerUpdateListener listener) {
            mListener = listener;
        }
        
        void init(Looper looper) {
            if (looper == null) {
                mListenerHandler = new CancelableHandler(this);
            } else {
                mListenerHandler = new CancelableHandler(looper, this);
            }
        }
        
        void destroy() {
            mListenerHandler.cancel();
        }

        @Override
        public boolean handleMessage(Message msg) {
            mListener.onMapLayerUpdated(msg.arg1);
            // Returning true marks the message as handled.
            return true;
        }

        @Override
        public void onMapLayerUpdated(int updatedLayers) {
            mListenerHandler.obtainMessage(MESSAGE_UPDATE, updatedLayers, 0).sendToTarget();            
        }
    }
}
