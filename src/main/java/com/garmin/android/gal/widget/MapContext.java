/*
 * Holds a native map and its state for a hosting view, runs map commands on that map, and can be
 * written to and rebuilt from a parcel. Every command goes through dispatchCommand. The map
 * executes it, and the returned command is posted to the view's state handler. When no view is
 * attached, the returned state is merged into the local copy instead. The view is held weakly, and
 * setMapView also sends a day or night color mode read from the view's configuration. After
 * destroyContext the map is null, and later commands are only logged.
 */
package com.garmin.android.gal.widget;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.View;

import com.garmin.android.gal.internal.Log;
import com.garmin.android.gal.internal.MapCommand;
import com.garmin.android.gal.jni.MapManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.Map;
import com.garmin.android.gal.objs.MapState;

import java.lang.ref.WeakReference;

class MapContext {
    private static final String TAG = MapContext.class.getName();
    
    /** Map instance */
    public Map mMap;
    
    /** Map state */
    protected MapState mState;
    
    /** Map view reference which hosts this context */
    private WeakReference<MapView> mMapView;
    
    /** Flag to tell if the map has been destroyed */
    protected boolean mDestroyed;
    
    /**
     * Constructor
     * @param mapView
     * @param mapState
     * @throws RemoteException
     * @throws GarminServiceException
     */
    MapContext(MapView mapView, MapState mapState) throws RemoteException, GarminServiceException {
        // The reference must exist before setMapView runs, because setMapView calls get() on the
        // previous reference.
        mMapView = new WeakReference<MapView>(mapView);
        // The given state is merged into a fresh MapState, so the context does not hold the
        // caller's object.
        mState = new MapState();
        mState.update(mapState);
        mDestroyed = false;
        // The map is created before setMapView because the color-mode command it sends needs a
        // non-null mMap; without one, dispatchCommand would only log it.
        mMap = MapManager.createMap(mState);
        setMapView(mapView);
    }
    
    /**
     * Constructor
     * @param map
     * @param mapState
     * @throws RemoteException
     * @throws GarminServiceException
     */
    protected MapContext(Map map, MapState mapState) throws RemoteException, GarminServiceException {
        mState = new MapState();
        mState.update(mapState);
        // An empty reference lets setMapView and dispatchCommand call get() without a null check.
        // With no view, command results update mState directly.
        mMapView = new WeakReference<MapView>(null);
        mDestroyed = false;
        // A null map, as when nothing is passed in, means a new native map is built from the
        // copied state.
        if (map != null) {
            mMap = map;
        } else {
            mMap = MapManager.createMap(mState);
        }
    }
    
    /** Sets the map view */
    protected void setMapView(MapView mapView) throws RemoteException {
        @SuppressWarnings("unused")
        MapView oldMapView = mMapView.get();
        mMapView = new WeakReference<MapView>(mapView);
        
        if (mapView != null) {
            Configuration config = mapView.getContext().getResources().getConfiguration();

            int uiMode = config.uiMode;
            // Only the night bits of uiMode are compared. UI_MODE_NIGHT_YES selects COLOR_NIGHT,
            // and NIGHT_NO or undefined selects COLOR_DAY.
            boolean isNight = ((uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
            executeCommand(MapCommand.setMapColorMode(isNight ? MapState.MapColorMode.COLOR_NIGHT
                    : MapState.MapColorMode.COLOR_DAY));
        }
    }

    /** Destroy */
    protected void destroyContext() throws RemoteException {
        // With a null view, setMapView only clears the reference and sends no command. mMap is
        // nulled afterwards, so this method can run only once without failing on
        // destroyNativeState.
        setMapView(null);
        mMap.destroyNativeState();
        mMap = null;
        mDestroyed = true;
    }
    
    protected boolean isDestroyed() {
        return mDestroyed;
    }
    
    /**
     * Execute a map command on the map and forward the result to the hosting view,
     * or apply its state directly if there is no view.
     * @param command
     * @return MapCommand the MapCommand with the return values set from the command execution.
     */
    protected MapCommand dispatchCommand(MapCommand command) {
        // Returns null when there is no map, when the map returns null, or when execution throws;
        // exceptions are logged and not rethrown.
        MapCommand newCmd = null;
        
        if (mMap != null) {
            try {
                newCmd = mMap.executeCommand(command);
                
                if (newCmd != null) {
                    MapView mapView = mMapView.get();
                    if (mapView != null) {
                        Handler handler = mapView.getStateUpdateHandler();
                        // The command rides as the message object with what 0, so the view applies
                        // the result on its handler's thread.
                        Message msg = handler.obtainMessage(0, newCmd);
                        handler.sendMessage(msg);                        
                    } else if (newCmd != null) {
                        MapState state = newCmd.getArgState();
                        if (state != null) {
                            mState.update(state);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        } else {
            Log.e(TAG, "No map to execute command "+command);
        }
        
        return newCmd;
    }

    protected MapCommand executeCommand(MapCommand command) {
        return dispatchCommand(command);
    }
    
    /**
     * Save map context
     */
    protected static class SavedState extends View.BaseSavedState {
        
        protected MapContext mContext;
        
        public SavedState(Parcel in) {
            super(in);
            try {
                // The leading byte is the flag written by writeToParcel. A 1 means a Map and then
                // a MapState follow, in that order.
                if (in.readByte() == 1) {
                    mContext = new MapContext(
                            Map.CREATOR.createFromParcel(in),
                            MapState.CREATOR.createFromParcel(in));
                }
            } catch (RemoteException e) {
                // On failure the saved state is still built, but with no context to restore.
                Log.e(TAG, "Error recreating map context", e);
                mContext = null;
            } catch (GarminServiceException e) {
                Log.e(TAG, "Error recreating map context", e);
                mContext = null;
            }
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // The map must be written before the state to match the reading order in the Parcel
            // constructor.
            boolean hasContext = mContext != null;
            dest.writeByte((byte) (hasContext ? 1 : 0));
            if (hasContext) {
                mContext.mMap.writeToParcel(dest, flags);
                mContext.mState.writeToParcel(dest, flags);
            }
        }

        /**
         * Android looks up this static CREATOR field to rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
