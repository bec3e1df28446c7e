package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;
import com.garmin.android.gal.internal.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Contains attributes or describes a route.
 *
 */
public class Route extends GalObject
{
    /**
     * Tag used for error logging. Debug logs in writeObjectBody use the literal "Route" instead.
     */
    private static final String TAG = Route.class.getName();

    /**
     * Defines usage modes available to Routes.
     */
    public enum Mode
    {
        /** Unknown routing mode */
        MODE_UNKNOWN,
        /** Automotive routing mode */
        MODE_AUTOMOTIVE,
        /** Pedestrian (walking) routing mode */
        MODE_PEDESTRIAN,
        /** Marine routing mode */
        MODE_MARINE,
        /** Deprecated mode. Included to preserve ordinals. */
        MODE_MULTI_MODAL,
        /** Multi-Modal transport-specific routing mode */
        MODE_MULTI_MODAL_NO_TIMES,
        /** Bicycling routing mode */
        MODE_BICYCLE,
        /**
         * Automotive routing attributed to large vehicles. Typically used in conjunction with
         * MODE_AUTOMOTIVE.
         */
        MODE_TRUCK,
        /** Recreational vehicle routing mode */
        MODE_RV,
        /** Motorcycle routing mode */
        MODE_MOTORCYCLE,
        /** Offroad routing mode */
        MODE_OFFROAD,
        /** Invalid usage mode */
        MODE_INVALID
    }

    /**
     * @exclude
     */
    public enum NavMode
    {
        /** Not navigating */
        NAV_INACTIVE,
        /** On Active: Infinitely long straight line appears between current position and
         *  destination */
        NAV_GOTO_ON,
        /** No Active: Infinitely long straight line does not appear between current poistion and
         *  destination */
        NAV_GOTO_OFF,
        /** A route leg appears along the way */
        NAV_RTE_LEG,
        /** Navigating a road leg */
        NAV_ROAD_LEG,
        /** Navigating a silent road leg; PNC */
        NAV_SILENT_ROAD_LEG,
        /** Navigation arrived at the final destination; route, road, or shortest path. */
        NAV_ROAD_ARRIVED
    }

    public static Parcelable.Creator<Route> CREATOR = new GalCreator<Route>(Route.class);

    private List<ItineraryItem> mItinerary;
    private byte[] mData;
    /**
     * Parcels carry the mode as its ordinal. Mode constants must keep their positions, which is
     * why MODE_MULTI_MODAL stays.
     */
    private Mode mUsageMode;
    private String mName;
    private List<MapPoint> mPoints;

    /**
     * Constructs an empty Route object.
     */
    public Route()
    {
        super(GalTypes.TYPE_ROUTE);

        mItinerary = new ArrayList<ItineraryItem>();
        mUsageMode = Mode.MODE_INVALID;
        // An empty Route holds a one-byte array rather than an empty or null array.
        mData = new byte[1];
        mName = "";
        mPoints = new LinkedList<MapPoint>();
    }

    /**
     * Constructs a new Route with the array of bytes provided.
     *
     * @param aData The array of bytes to use as the Route
     */
    public Route(byte[] aData)
    {
        super(GalTypes.TYPE_ROUTE);

        // The list implementation differs between constructors and readObjectBody. This does not
        // affect equals, because List.equals compares elements in order regardless of class.
        mItinerary = new LinkedList<ItineraryItem>();
        mUsageMode = Mode.MODE_INVALID;
        mData = aData;
        mName = new String();
        mPoints = new LinkedList<MapPoint>();
    }

    /**
     * Constructs a new Route from an itinerary, a usage mode ordinal and route data.
     *
     * @param anItinerary The itinerary of the route.
     * @param someUsageMode The ordinal of the usage mode; invalid values map to MODE_INVALID.
     * @param someData The array of bytes describing the route.
     */
    protected Route(List<ItineraryItem> anItinerary, int someUsageMode, byte[] someData)
    {
        super(GalTypes.TYPE_ROUTE);

        // The itinerary and data arrays are kept by reference, not copied.
        mItinerary = anItinerary;
        try{
            // An out-of-range ordinal here becomes MODE_INVALID, while readObjectBody uses
            // MODE_UNKNOWN for the same case.
            mUsageMode = Mode.values()[someUsageMode];
        }
        catch (IndexOutOfBoundsException ex){
            mUsageMode = Mode.MODE_INVALID;
        }
        mData = someData;

        mName = new String();
        mPoints = new LinkedList<MapPoint>();
    }

    /**
     * Constructs a new Route object from a Parcel.
     *
     * @param in The parcel to create the object with.
     */
    public Route(Parcel in)
    {
        super(GalTypes.TYPE_ROUTE, in);
    }

    /**
     * Returns a byte array that can be used with loggers, for example.
     *
     * @return A byte array describing the route.
     */
    public byte[] getData()
    {
        return mData;
    }

    /**
     * Returns a List of ItineraryItems.
     * @return The list of ItineraryItems stored in this Route.
     */
    public List<ItineraryItem> getItinerary()
    {
        return mItinerary;
    }

    /**
     * Returns the usage mode of the Route.
     * @return The usage mode of this Route.
     */
    public Mode getUsageMode()
    {
        return mUsageMode;
    }

    /**
     * @see com.garmin.android.gal.objs.GalObject#readObjectBody
     * @exclude
     */
    protected void readObjectBody(Parcel in)
    {
        /// Item Itinerary
        mItinerary = new ArrayList<ItineraryItem>();
        // The section order is itinerary, data bytes, mode ordinal, name, then points, and it must
        // match writeObjectBody. Each list is count-prefixed.
        int size = in.readInt();
        for(int i = 0;i < size;++i)
            mItinerary.add(ItineraryItem.CREATOR.createFromParcel(in));

        /// Log Data
        mData = in.createByteArray();

        /// Pre Usage Mode
        try{
            // A bad ordinal in the parcel is logged and mapped to MODE_UNKNOWN, so reading
            // continues with the name and points.
            mUsageMode = Mode.values()[in.readInt()];
        } catch (ArrayIndexOutOfBoundsException e) {
            mUsageMode = Mode.MODE_UNKNOWN;
            Log.e(TAG, "Failed to read route usage mode: " + e.getMessage() + ". Defaulting to unknown.");
        }

        mName = in.readString();

        // Points always read back into an ArrayList, whatever list type was written.
        mPoints = new ArrayList<MapPoint>();
        size = in.readInt();
        for(int i = 0;i < size;++i)
            mPoints.add(MapPoint.CREATOR.createFromParcel(in));
    }

    /**
     * @see com.garmin.android.gal.objs.GalObject#writeObjectBody
     * @exclude
     */
    protected void writeObjectBody(Parcel out, int flags)
    {
        /// Item Itinerary
        int size = mItinerary.size();
        Log.d("Route", "Writing object body... size: " + size);
        // The count goes first so the reader knows how many ItineraryItems to create.
        out.writeInt(size);
        for(int i = 0;i < size;++i) {
          Log.d("Route", "Writing ItineraryItem #" + i);
          // Each item writes its own full parcel form, which ItineraryItem.CREATOR reads back in
          // the same position.
          mItinerary.get(i).writeToParcel(out, flags);
        }

        /// Log Data
        out.writeByteArray(mData);

        /// Pre Usage Mode
        out.writeInt(mUsageMode.ordinal());

        /// Post Name & Points
        out.writeString(mName);

        // Points are the last section. Any new field must be added in the same place in both
        // methods.
        size = mPoints.size();
        out.writeInt(size);
        for(int i=0;i<size;++i) {
            Log.d("Route", "Writing Point #" + i);
            mPoints.get(i).writeToParcel(out, flags);
        }
    }

    /**
     * Calculates and returns estimated total time en route for all the ItineraryItems combined.
     *
     * @return The total time of the trip
     */
    public long getTotalETE()
    {
        int size = mItinerary.size();
        long total = 0;

        for (int i = 0; i < size; i++)
        {
            // The sum uses a long accumulator. For example, items of 120 and 300 give 420. An
            // empty itinerary gives 0.
            total += mItinerary.get(i).getETE();
        }

        return total;
    }

    /**
     * Calculates and returns estimated total distance for all the ItineraryItems combined.
     *
     * @return The total distance of the trip
     */
    public double getTotalDistance()
    {
        int size = mItinerary.size();
        double total = 0;

        for (int i = 0; i < size; i++)
        {
            // An empty itinerary gives 0.0. For example, legs of 1.5 and 2.25 give 3.75.
            total += mItinerary.get(i).getDistance();
        }

        return total;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public List<MapPoint> getPoints()
    {
        return mPoints;
    }

    public void setPoints(List<MapPoint> points)
    {
        mPoints = points;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean ret = false;

        if (obj != null)
        {
            if (obj instanceof Route)
            {
                Route route = (Route)obj;
                // Because && binds tighter than ||, each parenthesised pair means "both null or
                // equal". Arrays.equals compares byte contents and treats two null arrays as
                // equal.
                if (mGalType == route.mGalType
                        && Arrays.equals(mData, route.mData)
                        && (mItinerary == null && route.mItinerary == null
                        || mItinerary.equals(route.mItinerary))
                        && mName.equals(route.mName)
                        && ( mPoints == null && route.mPoints == null
                                || mPoints.equals(route.mPoints) )
                                && mUsageMode.equals(route.mUsageMode))

                {
                    ret = true;
                }
            }
        }

        return ret;
    }
}
