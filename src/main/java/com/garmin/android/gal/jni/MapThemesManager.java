/*
 * Wraps the service's map-theme operations: listing themes through an iterator-driven async task,
 * reloading the list, and applying a theme file. getThemes drops RemoteException, while the other
 * two methods rethrow it as GarminServiceException, so their callers handle a single checked type.
 */
package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.MapTheme;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.service.ServiceManager;

public class MapThemesManager {

    /**
     * The order of the constants matters, because setTheme maps the service's integer to a state
     * by ordinal: 0 is MAP_THEME_STATE_DEFAULT and 4 is MAP_THEME_STATE_ERR.
     */
    public enum MapThemeState {
        MAP_THEME_STATE_DEFAULT,
        MAP_THEME_STATE_REQ,
        MAP_THEME_STATE_LOADING,
        MAP_THEME_STATE_CUSTOM,
        MAP_THEME_STATE_ERR,
    };
    
    public static GalIteratorAsyncTask<MapTheme> getThemes(ISearchResultListener<MapTheme> aListener) {
        
        return new GalIteratorAsyncTask<MapTheme>(aListener, MapTheme.class) {
            @Override
            public ResultIterator getIterator() {

                // Any service failure leaves iter null, and that null is handed to
                // GalIteratorAsyncTask.
                ResultIterator iter = null;
                try {
                    iter = ServiceManager.getService().getThemes();
                } catch (RemoteException e) {
                } catch (GarminServiceException e) {
                }
                
                return iter;
            }
        };
    }
    
    public static void reloadThemesList() throws GarminServiceException {
        try {
            ServiceManager.getService().reloadThemesList();
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
    }
    
    public static MapThemeState setTheme(String aFullPath) throws GarminServiceException {
        try {
            int result = ServiceManager.getService().setTheme(aFullPath);

            // A result below 0 or above 4 throws ArrayIndexOutOfBoundsException, a subclass of
            // IndexOutOfBoundsException, which is rewrapped below.
            return MapThemeState.values()[result];
            
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        }
        catch (IndexOutOfBoundsException e) {
            throw new GarminServiceException(e);
        }
    }
    
}
