/*
 * Describes an intersection search result whose streets and locality fields are all read from the
 * address attributes it carries, through AddressAttribute. It reports TYPE_MDB_INTERSECTION as its
 * type, and its parcel form is exactly SearchResult's, since both body methods only call super.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.ArrayList;

public class Intersection extends SearchResult
{
	public static Parcelable.Creator<Intersection> CREATOR = new GalCreator<Intersection>(Intersection.class);

	private static final String PROP_LAT = "lat";
	private static final String PROP_LON = "lon";

	public Intersection()
	{
        super();
	}
	
	public Intersection(Parcel source)
	{
        super(source);
	}

	@Override
	public int getType()
	{
		return GalTypes.TYPE_MDB_INTERSECTION;
	}

	public ArrayList<String> getStreets()
	{
		return AddressAttribute.getIntersectionStreets(this);
	}

	public String getStreet1()
	{
		ArrayList<String> streets = getStreets();
		// Each getStreetN fetches the list again and returns null when it holds fewer than N
		// streets; with two streets, getStreet3 returns null.
		return (streets.size()>0)? streets.get(0): null;
	}

	public String getStreet2()
	{
		ArrayList<String> streets = getStreets();
		return (streets.size()>1)? streets.get(1): null;
	}

	public String getStreet3()
	{
		ArrayList<String> streets = getStreets();
		return (streets.size()>2)? streets.get(2): null;
	}

	public String getStreet4()
	{
		ArrayList<String> streets = getStreets();
		return (streets.size()>3)? streets.get(3): null;
	}

	public String getStreet5()
	{
		ArrayList<String> streets = getStreets();
		return (streets.size()>4)? streets.get(4): null;
	}
	
	public String getCity()
	{
		// City maps to the address locality and state to its admin area.
		return AddressAttribute.getAddress(this).getLocality();
	}

	public String getState()
	{
		return AddressAttribute.getAddress(this).getAdminArea();
	}

	public String getPostalCode()
	{
		return AddressAttribute.getAddress(this).getPostalCode();
	}
	
    @Override
    protected void writeObjectBody(Parcel dest, int flags) 
    {
        // Adds no fields, so the parcel layout matches SearchResult's; any field added here must
        // also be read in readObjectBody in the same order.
        super.writeObjectBody(dest, flags);
    }
    
    @Override
    protected void readObjectBody(Parcel source) 
    {
        super.readObjectBody(source);
    }
}
