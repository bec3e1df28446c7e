/*
 * A result list of CSC entries, tagged TYPE_CSC_RESULT_LIST, that adds entries through
 * getResultList and can extract a parallel list of their country strings.
 */
package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

import java.util.ArrayList;
import java.util.List;

public class CscResultList extends SyncResultList<CSC>
{
	public static Parcelable.Creator<CscResultList> CREATOR = new GalCreator<CscResultList>(CscResultList.class);
	
	public CscResultList()
	{
		super(GalTypes.TYPE_CSC_RESULT_LIST);
	}
	
	public CscResultList(Parcel source)
	{
		super(GalTypes.TYPE_CSC_RESULT_LIST, source);
	}
	
	public void add(CSC r)
	{
		this.getResultList().add(r);
	}
	
	// Returns the country of each result, in result order
	public List<String> getCountryList()
	{
		// The list is presized to the current result count, so an empty result set gives an empty
		// list, and each getCountry value is added as it comes.
		List<String> countries = new ArrayList<String> (this.mResults.size());
		
		for (CSC s : this.mResults) {
		    countries.add(s.getCountry());
		}
	
		return countries;
	}
}
