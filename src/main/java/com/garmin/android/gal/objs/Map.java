package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.Surface;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;
import com.garmin.android.gal.internal.Log;
import com.garmin.android.gal.internal.MapCommand;
import com.garmin.android.gal.service.IGarminOsService;
import com.garmin.android.gal.service.ServiceManager;

/**
 * Client-side handle for a map. Its only state is mNativeState, which is also the only field
 * equals compares. Surface events and commands go to IGarminOsService with this object as the
 * first argument.
 */
public class Map extends GalObject {
    private static final String TAG = Map.class.getSimpleName();
    /**
     * Each category is a distinct single bit, so categories combine with | into one mask. They are
     * not declared in bit order (0x100 comes before 0x80, and 0x400000 before 0x200000), so check
     * every value before choosing a new bit. No category here uses 0x08000000 or higher.
     */
    public final static int MAP_POI_CAT_FOOD_DRINK           = 0x00000001;  /** food or drink POIs */
    public final static int MAP_POI_CAT_FUEL                 = 0x00000002;  /** fuel stations */
    public final static int MAP_POI_CAT_ATM_BANK             = 0x00000004;  /** atms and banks */
    public final static int MAP_POI_CAT_SHOPPING             = 0x00000008;  /** shopping areas */
    public final static int MAP_POI_CAT_GROCERY              = 0x00000010;  /** grocery stores, "SUPERMARKET" */
    public final static int MAP_POI_CAT_PARKING              = 0x00000020;  /** parking garages, parking lots and valet parking */
    public final static int MAP_POI_CAT_BAR_CLUB             = 0x00000100;  /** night clubs and bars */
    public final static int MAP_POI_CAT_ENTERTAINMENT        = 0x00000080;  /** entertainment POIs */
    public final static int MAP_POI_CAT_ATTRACTION           = 0x00000040;  /** attractions */
    public final static int MAP_POI_CAT_RECREATION           = 0x00000200;  /** recreation areas */
    public final static int MAP_POI_CAT_HOSPITAL             = 0x00000400;  /** hospital */
    public final static int MAP_POI_CAT_LODGING              = 0x00000800;  /** hotel */
    public final static int MAP_POI_CAT_AIRPORT              = 0x00001000;  /** airport */
    public final static int MAP_POI_CAT_AUTO_RENTAL          = 0x00002000;  /** auto rentals */
    public final static int MAP_POI_CAT_BUS                  = 0x00004000;  /** bus */
    public final static int MAP_POI_CAT_TRAIN                = 0x00008000;  /** train */
    public final static int MAP_POI_CAT_TAXI                 = 0x00010000;  /** taxi */
    public final static int MAP_POI_CAT_AUTO_REPAIR          = 0x00020000;  /** auto service and repair */
    public final static int MAP_POI_CAT_FAVORITE             = 0x00040000;  /** favorites */
    public final static int MAP_POI_CAT_GPI                  = 0x00080000;  /** custom POIs created using the Garmin POI Loader */
    public final static int MAP_POI_CAT_TRUCKING             = 0x00100000;  /** truck stop, weight station, truck dealer, and truck related POIs */
    public final static int MAP_POI_CAT_AUTO_SHOPPING        = 0x00400000;  /** motorcycle shopping areas */
    public final static int MAP_POI_CAT_CONVENIENCE          = 0x00200000;  /** convenience store */
    public final static int MAP_POI_CAT_COMMUNITY            = 0x00800000;  /** community entities near the route */
    public final static int MAP_POI_CAT_MISC_SERVICE         = 0x02000000;  /** miscellaneous services */
    public final static int MAP_POI_CAT_REST                 = 0x01000000;  /** rest areas */
    public final static int MAP_POI_CAT_OTHER                = 0x04000000;  /** fall back POIs that aren't in any category above, most miscellaneous landmark POIs fit in the category */

    /**
     * Up-ahead kinds are consecutive indices from 0 through 21, not bits. They cannot be combined
     * with |, so each value names one kind at a time.
     */
    public static final int MAP_POI_UP_AHEAD_FOOD                = 0; /** Food */
    public static final int MAP_POI_UP_AHEAD_FUEL                = 1; /** Fuel */
    public static final int MAP_POI_UP_AHEAD_CONVENIENCE         = 2; /** Convenience store and shopping mall */
    public static final int MAP_POI_UP_AHEAD_LODGING             = 3; /** Lodging */
    public static final int MAP_POI_UP_AHEAD_RESTAREA            = 4; /** Rest Area */
    public static final int MAP_POI_UP_AHEAD_ATTRACTIONS         = 5; /** Attractions */
    public static final int MAP_POI_UP_AHEAD_BANKATM             = 6; /** Bank and ATM */
    public static final int MAP_POI_UP_AHEAD_PARKING             = 7; /** Parking */
    public static final int MAP_POI_UP_AHEAD_PUBLIC_TRANSIT_NUMBER = 8; /** >= 1 Public transit number search results are near driver */
    public static final int MAP_POI_UP_AHEAD_PUBLIC_TRANSIT      = 9; /** >= 1 Public transit search results are near driver */
    public static final int MAP_POI_UP_AHEAD_TRAIN_STATIONS      = 10; /** >= 1 Train stations are near the driver */
    public static final int MAP_POI_UP_AHEAD_COMMUTER_RAIL_STATION   = 11; /** >= 1 Commuter rail stations are near the driver */
    public static final int MAP_POI_UP_AHEAD_SUBWAY              = 12; /** >= 1 Subway station is near the driver */
    public static final int MAP_POI_UP_AHEAD_FREEY_BOAT          = 13; /** >= 1 Freeway boat is near the driver */
    public static final int MAP_POI_UP_AHEAD_WATER_TAXI          = 14; /** >= 1 Water taxi or ferry station is near the driver */
    public static final int MAP_POI_UP_AHEAD_FUNICULAR           = 15; /** >= 1 Funicular station is near the driver  */
    public static final int MAP_POI_UP_AHEAD_TRAM                = 16; /** >= 1 Tram is near the driver  */
    public static final int MAP_POI_UP_AHEAD_TROLLEY             = 17; /** >= 1 Trolleybus is near the driver  */
    public static final int MAP_POI_UP_AHEAD_TRUCKSTOP           = 18; /** >= 1 Truck stop is near the driver  */
    public static final int MAP_POI_UP_AHEAD_DECLUTTER_GPI       = 19; /** >= 1 MAP_POI_CAT_GPI specified category */
    public static final int MAP_POI_UP_AHEAD_WEIGH_STATION       = 20; /** Weigh station */
    public static final int MAP_POI_UP_AHEAD_PUBLIC_BUS_STOP     = 21; /** Public bus stop */

    /**
     * Layer flags are single bits from 0x1 to 0x10000 and combine with | into one mask.
     */
    public final static int MAP_LYR_POI                      = 0x00000001;  /** most POIs */
    public final static int MAP_LYR_WX_RADAR                 = 0x00000002;  /** weather radar */
    public final static int MAP_LYR_WX_WATCH_WRNG_BOX       = 0x00000004;  /** weather alert */
    public final static int MAP_LYR_WX_ROAD_CONDITIONS       = 0x00000008;  /** weather road conditions */
    public final static int MAP_LYR_3D_TERRAIN               = 0x00000010;  /** 3D terrain view */
    public final static int MAP_LYR_3D_BUILDINGS             = 0x00000020;  /** 3D buildings view */
    public final static int MAP_LYR_TRUCK_MAP                = 0x00000040;  /** truck map */
    public final static int MAP_LYR_TRAFFIC                  = 0x00000080;  /** traffic */
    public final static int MAP_LYR_TRIP_LOG                 = 0x00000100;  /** trip log tracks and way points */
    public final static int MAP_LYR_CROSSROAD_LABELS         = 0x00000200;  /** crossroad labels - shows crossroad label while driving */
    public final static int MAP_LYR_EPE_CIRCLE               = 0x00000400;  /** EPE circle overlay */
    public final static int MAP_LYR_BROWSE_POI               = 0x00000800;  /** browse map/POI ISP overlay */
    public final static int MAP_LYR_2D_LANDMARKS             = 0x00001000;  /** 2D Landmarks - shows 2D landmarks that have no icons */
    public final static int MAP_LYR_TRUCK_RESTRICTIONS       = 0x00002000;  /** Truck Restrictions */
    public final static int MAP_LYR_CUSTOM_MAP               = 0x00004000;  /** Custom map */
    public final static int MAP_LYR_SOCIAL_NETWORK           = 0x00008000;  /** Social networking */
    public final static int MAP_LYR_DEM                      = 0x00010000;  /** digital elevation model */

    /**
     * This is zero after the default constructor. It is the only value written to or read from a
     * Parcel, and the only one equals compares.
     */
    public long         mNativeState;
    
    /**
     * Both constructors pass the same value to the superclass, so change them together.
     */
    public Map() {
        super(GalTypes.TYPE_MAP);
        
        mNativeState = 0;
    }
    
    public Map(Parcel in) {
        super(GalTypes.TYPE_MAP, in);
    }
    
    public void setState(long aState) {
        mNativeState = aState;
    }
    
    /**
     * This writes exactly one long. readObjectBody must read back that single long in the same
     * position.
     */
    @Override
    protected void writeObjectBody(Parcel dest, int flags) {
        dest.writeLong(mNativeState);
    }

    @Override
    protected void readObjectBody(Parcel in) {
        setState(in.readLong());
    }
    
    /**
     * Passes a new drawing surface to the service. If the service can't be obtained, or the remote
     * call throws, the error is only printed and the method returns normally. Callers get no sign
     * that the surface was not delivered.
     */
    public void surfaceCreated(Surface aSurface) {
        IGarminOsService service = null;
        try {
            service = ServiceManager.getService();
        } catch(GarminServiceException e) {
            e.printStackTrace();
        }

        if(service == null) {
            return;
        }

        try {
            service.mapSurfaceCreated(this, aSurface);
        } catch(RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Failures are handled as in surfaceCreated: a missing service or a RemoteException is printed
     * and swallowed. Width and height are passed through unchanged.
     */
    public void surfaceChanged(Surface aSurface, int aWidth, int aHeight) {
        IGarminOsService service = null;
        try {
            service = ServiceManager.getService();
        } catch(GarminServiceException e) {
            e.printStackTrace();
        }

        if(service == null) {
            return;
        }

        try {
            service.mapSurfaceChanged(this, aSurface, aWidth, aHeight);
        } catch(RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Failures are handled as in the other surface calls. Only the map itself is sent, with no
     * surface.
     */
    public void surfaceDestroyed() {
        Log.d(TAG, "surfaceDestroyed");

        IGarminOsService service = null;
        try {
            service = ServiceManager.getService();
        } catch(GarminServiceException e) {
            e.printStackTrace();
        }

        if(service == null) {
            return;
        }

        try {
            service.mapSurfaceDestroyed(this);
        } catch(RemoteException e) {
            e.printStackTrace();
        }      
    }

    public static Parcelable.Creator<Map> CREATOR = new GalCreator<Map>(Map.class);

    /**
     * Two maps are equal when their mNativeState values match. Every map still holding 0 therefore
     * compares equal to every other such map.
     */
    @Override
    public boolean equals(Object aObject) {
        boolean rc = false;

        if( (aObject != null) && (aObject instanceof Map) ) {
            Map other = (Map)aObject;
            rc = other.mNativeState == mNativeState;
        }

        return rc;
    }

    public native void destroyNativeState();    

    /**
     * Returns null both when the service is unavailable and when the remote call throws, so
     * callers must treat null as failure. Otherwise it returns whatever command the service sends
     * back.
     */
    public MapCommand executeCommand(MapCommand aCommand) {
        MapCommand result = null;
        
        IGarminOsService service = null;
        try {
            service = ServiceManager.getService();
        } catch(GarminServiceException e) {
            e.printStackTrace();
        }

        if(service == null) {
            return null;
        }
        
        try {
            result = service.mapExecuteCommand(this, aCommand);
        } catch(RemoteException e) {
            e.printStackTrace();
        }
        
        return result;
    }
}
