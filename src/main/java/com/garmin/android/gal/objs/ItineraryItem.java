package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Provides information about a particular route item in all of the available transport modes.   
 */
public class ItineraryItem extends GalObject
{

    /**
     * Mode is written to the parcel as an ordinal and rebuilt by indexing values(). Reordering or
     * inserting constants changes what existing ints mean. MODE_INVALID must stay last.
     */
    public enum Mode
    {
        MODE_AUTOMOTIVE, MODE_WALKING, MODE_BUS, MODE_TAXI, MODE_METRO_RAILWAY, MODE_RAILROAD, MODE_FUNICULAR, MODE_WATER_TAXI, MODE_TRAM, MODE_INVALID
    }

    public static Parcelable.Creator<ItineraryItem> CREATOR = new GalCreator<ItineraryItem>(ItineraryItem.class);

    private int mETE;
    private float mDistance;
    private int mNumStops;
    private Mode mMode;
    private List<GuidancePoint> mGuidancePoints;
    private String mText;
    private String mRawText;
    private int mIcon;
    /**
     * Only readObjectBody assigns this field, so it stays null after either constructor. It is
     * still parceled and compared in equals.
     */
    private byte[] mPackage; //no accessor/mutator defined for this.
    private GarminDate mTransitDepartureDate;
    private GarminTime mTransitDepartureTime;

    /**
     * Constructor
     * @param source the parcel to create the item from
     */
    public ItineraryItem(Parcel source)
    {
        super(GalTypes.TYPE_ITINERARY_ITEM, source);
    }

    /**
     * The defaults are sentinels: -1 counts, MODE_INVALID, empty strings and an empty guidance
     * point list. mPackage stays null.
     */
    public ItineraryItem()
    {
        super(GalTypes.TYPE_ITINERARY_ITEM);
        mETE = -1;
        mDistance = 9.9e24f;
        mNumStops = -1;
        mMode = Mode.MODE_INVALID;
        mGuidancePoints = new ArrayList<GuidancePoint>();
        mText = "";
        mRawText = "";
        mIcon = -1;
        mTransitDepartureDate = new GarminDate();
        mTransitDepartureTime = new GarminTime();
    }
    
    /**
     * Constructor
     * 
     * @param ete Estimated time of enroute for the leg
     * @param distance The distance remaining until the next turn
     * @param numStops Number of stops remaining until the end of the leg
     * @param mode The travel mode for for the leg
     * @param guidancePoints List of guidance points
     * @param text Guidance text
     * @param rawText The guidance text returned by routing
     * @param icon Icon code that describes the turn arrow icon to be displayed
     * @param transitDepartureDate The departure date for the transit component of the leg
     * @param transitDepartureTime The departure time for the transit component of the leg
     */
    public ItineraryItem(int ete, float distance, int numStops, int mode, List<GuidancePoint> guidancePoints, String text, String rawText, int icon,
        GarminDate transitDepartureDate, GarminTime transitDepartureTime)
    {
        super(GalTypes.TYPE_ITINERARY_ITEM);
        mETE = ete;
        mDistance = distance;
        mNumStops = numStops;
        // The int is an ordinal. With ten modes, 0..9 map directly, and 10 or -1 become
        // MODE_INVALID. The caught exception covers the array index error.
        try
        {
            mMode = Mode.values()[mode];
        }
        catch (IndexOutOfBoundsException e)
        {
            mMode = Mode.MODE_INVALID;
        }

        // References are stored as given. writeObjectBody calls size() on the list, so
        // guidancePoints must not be null before parceling.
        mGuidancePoints = guidancePoints;
        mText = text;
        mRawText = rawText;
        mIcon = icon;
        mTransitDepartureDate = transitDepartureDate;
        mTransitDepartureTime = transitDepartureTime;
    }

    @Override
    public String toString()
    {
        return "ItineraryItem { " + mETE + ", " + mDistance + ", " + mNumStops + ", " + mMode + " }";
    }

    /**
     * Writes the body of this object to the parcel
     * @param dest The parcel to write the body contents of this object to
     * @param flags An integer specifying options to the parcel's write actions
     */
    @Override
    protected void writeObjectBody(Parcel dest, int flags)
    {
        // The write order must match readObjectBody exactly: distance, ETE, point count and
        // points, mode ordinal, stops, text, raw text, icon, package, then flagged date and time.
        dest.writeFloat(mDistance);
        dest.writeInt(mETE);

        // A zero count writes no points, and the reader then builds an empty list.
        int size = mGuidancePoints.size(); // could be zero
        dest.writeInt(size);
        for (int i = 0; i < size; i++)
        {
            mGuidancePoints.get(i).writeToParcel(dest, flags);
        }

        dest.writeInt(mMode.ordinal());
        dest.writeInt(mNumStops);
        dest.writeString(mText);
        dest.writeString(mRawText);

        dest.writeInt(mIcon);

        dest.writeByteArray(mPackage);

        // A 1/0 presence flag comes first so the reader knows whether a GarminDate follows.
        if (mTransitDepartureDate != null)
        {
            dest.writeInt(1);
            mTransitDepartureDate.writeToParcel(dest, flags);
        }
        else
        {
            dest.writeInt(0);
        }

        if (mTransitDepartureTime != null)
        {
            dest.writeInt(1);
            mTransitDepartureTime.writeToParcel(dest, flags);
        }
        else
        {
            dest.writeInt(0);
        }
    }

    /**
     * Reads the body of this object from the parcel
     * @param source The parcel to create the item from
     */
    @Override
    protected void readObjectBody(Parcel source)
    {
        mDistance = source.readFloat();
        mETE = source.readInt();

        mGuidancePoints = new ArrayList<GuidancePoint>();
        mGuidancePoints.clear();
        int size = source.readInt();
        for (int i = 0; i < size; i++)
        {
            mGuidancePoints.add(GuidancePoint.CREATOR.createFromParcel(source));
        }

        final int mode = source.readInt();
        try
        {
            // Any bad ordinal from the parcel becomes MODE_INVALID, so the rest of the body is
            // still read.
            mMode = Mode.values()[mode];
        }
        catch (Exception e)
        {
            mMode = Mode.MODE_INVALID;
        }

        mNumStops = source.readInt();
        mText = source.readString();
        mRawText = source.readString();

        mIcon = source.readInt();

        mPackage = source.createByteArray();

        // When the flag is 0, the field is not assigned here.
        if (source.readInt() > 0)
        {
            mTransitDepartureDate = GarminDate.CREATOR.createFromParcel(source);
        }
        if (source.readInt() > 0)
        {
            mTransitDepartureTime = GarminTime.CREATOR.createFromParcel(source);
        }
    }

    /**
     * Gets the estimated time of enroute.
     * @return the estimated time of enroute
     */
    public int getETE()
    {
        return mETE;
    }

    /**
     * Gets the distance remaining until the next turn
     * @return the distance
     */
    public float getDistance()
    {
        return mDistance;
    }

    /**
     * Gets the number of stops remaining until the end of the leg
     * @return the number of stops
     */
    public int getNumStops()
    {
        return mNumStops;
    }

    /**
     * Gets the travel mode for this leg
     * @return the mode
     */
    public Mode getMode()
    {
        return mMode;
    }

    /**
     * Gets the guidance text returned by routing
     * @return the text
     * @deprecated Use {@link #getRawText()}
     */
    @Deprecated
    public String getText()
    {
        // This returns mRawText, the same as getRawText. mText is exposed by getGuidanceText.
        return mRawText;
    }

    /**
     * Gets the turn arrow icon code for the leg. Use getRawText to receive the text relative to this icon.
     * @return the icon type
     */
    public NavInfo.TurnArrowIconType getIcon()
    {
        // Negative values, and values at or past the TURN_ARROW_INV_ICON ordinal, all map to
        // TURN_ARROW_INV_ICON. This keeps values()[mIcon] within bounds.
        if (mIcon < 0 || mIcon >= NavInfo.TurnArrowIconType.TURN_ARROW_INV_ICON.ordinal())
        {
            return NavInfo.TurnArrowIconType.TURN_ARROW_INV_ICON;
        }

        return NavInfo.TurnArrowIconType.values()[mIcon];
    }

    /**
     * Gets the guidance text returned by routing
     * @return the raw text
     */
    public String getRawText()
    {
        return mRawText;
    }

    /**
     * Gets the guidance text
     * @return the guidance text
     */
    public String getGuidanceText()
    {
        return mText;
    }

    /**
     * Gets the important guidance points that occur during the leg
     * @return the guidance points
     */
    public List<GuidancePoint> getGuidancePoints()
    {
        // Returns the internal list itself, so changes by the caller alter this item.
        return mGuidancePoints;
    }

    /**
     * Gets the departure date for the transit component of the leg
     * @return the departure date for the transit component of the leg
     */
    public GarminDate getTransitDepartureDate()
    {
        return mTransitDepartureDate;
    }

    /**
     * Gets the departure time for the transit component of the leg
     * @return the departure time for the transit component of the leg
     */
    public GarminTime getTransitDepartureTime()
    {
        return mTransitDepartureTime;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean isEqual = false;
        if (obj != null && obj instanceof ItineraryItem)
        {
            ItineraryItem item = (ItineraryItem) obj;
            // Compares every parceled field. mPackage is compared by content, and two null arrays
            // are equal. Distance is compared as an exact float.
            isEqual = mGalType == item.mGalType
                && mDistance == item.mDistance
                && mETE == item.mETE
                && (mGuidancePoints == null && item.mGuidancePoints == null || mGuidancePoints.equals(item.mGuidancePoints))
                && mIcon == item.mIcon
                && mMode.equals(item.mMode)
                && mNumStops == item.mNumStops
                && Arrays.equals(mPackage, item.mPackage)
                && mRawText.equals(item.mRawText)
                && mText.equals(item.mText)
                && (mTransitDepartureDate == null ? item.mTransitDepartureDate == null : mTransitDepartureDate.equals(item.mTransitDepartureDate))
                && (mTransitDepartureTime == null ? item.mTransitDepartureTime == null : mTransitDepartureTime.equals(item.mTransitDepartureTime));
        }
        return isEqual;
    }
}
