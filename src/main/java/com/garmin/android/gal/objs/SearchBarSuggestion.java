package com.garmin.android.gal.objs;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.gal.internal.GalCreator;
import com.garmin.android.gal.internal.GalTypes;

/**
 * A Container class for SearchBar suggestions.
 *
 */
public class SearchBarSuggestion extends GalObject
{
	public static Parcelable.Creator<SearchBarSuggestion> CREATOR = new GalCreator<SearchBarSuggestion>(SearchBarSuggestion.class);
	
	private String mLabel;
	private int mRelevance;
	private CSC mRegion;
	
	/**
	 * Constructor to create an empty SearchBarSuggestion Object
	 */
	public SearchBarSuggestion()
	{
		// Every constructor uses type code 50000.
		super(GalTypes.TYPE_SEARCHBAR_SUGGESTION);
		
		mLabel = "";
		mRelevance = -1;
		// An empty suggestion gets a fresh CSC, so writeObjectBody always has a region to write.
		mRegion = new CSC();
	}
	
	/**
	 * Constructor to create an SearchBarSuggestion Object with values
	 * @param label A String representing the suggestion
	 * @param relevance An int representing the relevance of the suggestion
	 * @param region A CSC representing the region the suggestion is relevant to
	 */
	public SearchBarSuggestion(String label, int relevance, CSC region)
	{
		super(GalTypes.TYPE_SEARCHBAR_SUGGESTION);
		
		mLabel = label;
		mRelevance = relevance;
		mRegion = region;
	}
	
	/**
	 * Constructor used to create an SearchBarSuggestion Object from a Parcel
	 * @param in The parcel to create the object from
	 */
	public SearchBarSuggestion(Parcel in)
	{
		super(GalTypes.TYPE_SEARCHBAR_SUGGESTION, in);
	}
	

	public String getLabel()
	{
		return mLabel;
	}
		
	public int getRelevance()
	{
		return mRelevance;
	}
		
	public CSC getRegion()
	{
		return mRegion;
	}
		
	/**
	 * @see com.garmin.android.gal.objs.GalObject#writeObjectBody
	 * @exclude
	 */
	@Override
	protected void writeObjectBody(Parcel out, int flags)
	{
		out.writeString(mLabel);
		out.writeInt(mRelevance);
		// The region is written inline after label and relevance. readObjectBody reads it back at
		// the same position with CSC.CREATOR.
		mRegion.writeToParcel(out, flags);
	}
	
	/**
	 * @see com.garmin.android.gal.objs.GalObject#readObjectBody
	 * @exclude
	 */
	@Override
	protected void readObjectBody(Parcel in)
	{
		mLabel = in.readString();
		mRelevance = in.readInt();
		// Must stay last, matching the write order above.
		mRegion = CSC.CREATOR.createFromParcel(in); 
	}
	
	
	@Override
	public boolean equals(Object obj)
	{
		boolean ret = false;

		if(obj != null)
		{
			if (obj instanceof SearchBarSuggestion)
			{
				SearchBarSuggestion sbs = (SearchBarSuggestion)obj;

				// The region is not compared. Two suggestions that differ only in region are
				// equal.
				ret = mGalType == sbs.mGalType
						&& mLabel.equals(sbs.mLabel)
						&& mRelevance == sbs.mRelevance;
			}
		}

		return ret;
	}

};
