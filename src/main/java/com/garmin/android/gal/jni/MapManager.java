/*
 * A static front end for map operations on the service returned by ServiceManager. createMap makes
 * its call on the caller's thread and lets exceptions propagate. The refresh, suspend and resume
 * operations are wrapped in Callables and returned as AsyncTask objects, so the service call
 * happens only when the task runs and any failure is handled inside it.
 */
package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.framework.util.AsyncTask;
import com.garmin.android.gal.internal.Log;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.Map;
import com.garmin.android.gal.objs.MapState;
import com.garmin.android.gal.service.ServiceManager;

import java.util.concurrent.Callable;

public class MapManager {
    private static final String TAG = MapManager.class.getSimpleName();

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private MapManager() {}
	
	public static Map createMap(MapState aMapState) throws RemoteException, GarminServiceException {
	    Log.d(TAG, "createMap");
		return ServiceManager.getService().mapManagerCreateMap(aMapState);
	}
    
    /**
     * Tell the Navigation service to reload the SQL Points.
     * @return AsyncTask where you can set a callback for onPostExecute
     */
    public static AsyncTask<Void> refreshSQLPoints() {
        // Both exception types are printed and swallowed, so the task always yields null and
        // reports no error.
        Callable<Void> task = new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    ServiceManager.getService().mapManagerRefreshSQLPoints();
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        return new AsyncTask<Void>(task, null);
    }
    
    
    /**
     * A RemoteException here is dropped without printing; only GarminServiceException produces a
     * stack trace.
     */
    public static AsyncTask<Void> suspend() {
        Callable<Void> suspendTask = new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    ServiceManager.getService().mapManagerSuspend();
                } catch (RemoteException e) {
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        return new AsyncTask<Void>(suspendTask, null);
    }
    
    /**
     * Mirrors suspend, including the silent handling of RemoteException.
     */
    public static AsyncTask<Void> resume() {
        Callable<Void> resumeTask = new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    ServiceManager.getService().mapManagerResume();
                } catch (RemoteException e) {
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        return new AsyncTask<Void>(resumeTask, null);
    }
    
}
