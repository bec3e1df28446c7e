/*
 * Builds a new map state manager for one of four map modes, handing each the same activity and
 * drawer delegate. The static method is the only entry point, because the private constructor
 * blocks instances.
 */
package com.garmin.android.apps.viago.map;

import android.support.v7.app.ActionBarActivity;

import com.garmin.android.apps.viago.hybrid.map.AbstractMapStateManager;
import com.garmin.android.apps.viago.hybrid.map.BrowseMapStateManager;
import com.garmin.android.apps.viago.hybrid.map.MapDrawerDelegate;
import com.garmin.android.apps.viago.hybrid.map.MultimodalNavigationStateManager;
import com.garmin.android.apps.viago.hybrid.map.NavigationStateManager;
import com.garmin.android.apps.viago.hybrid.map.ShowMapStateManager;
import com.garmin.android.framework.garminonline.Log;

public class MapStateFactory {

    /**
     * Each constant picks exactly one manager class in getMapStateManager.
     */
    public enum MapStateType {
        BROWSE,
        SHOW_MAP,
        NAVIGATION,
        MULTIMODAL
    }

    /**
     * Utility class; not to be instantiated.
     */
    private MapStateFactory() {

    }

    /**
     * Returns a fresh manager on every call. For example, NAVIGATION gives a
     * NavigationStateManager bound to the given activity. A null type throws NullPointerException
     * at the switch.
     */
    public static AbstractMapStateManager getMapStateManager(final MapStateType type, final ActionBarActivity activity, final MapDrawerDelegate drawerDispatcher) {
        AbstractMapStateManager manager = null;
        switch (type) {
            case BROWSE:
                manager = new BrowseMapStateManager(activity, drawerDispatcher);
                break;
            case SHOW_MAP:
                manager = new ShowMapStateManager(activity, drawerDispatcher);
                break;
            case NAVIGATION:
                manager = new NavigationStateManager(activity, drawerDispatcher);
                break;
            case MULTIMODAL:
                manager = new MultimodalNavigationStateManager(activity, drawerDispatcher);
                break;
            // Reached only by a constant with no case above. The method then logs an error and
            // returns null, so callers must check the result.
            default:
                Log.e(MapStateFactory.class.getSimpleName(), ".getMapStateManager(): Default ERR: manager for MapActivity will be NULL");
                break;
        }
        return manager;
    }


}
