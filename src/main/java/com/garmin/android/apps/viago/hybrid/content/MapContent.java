/*
 * Holds map downloads grouped as an ordered map from a key item to a list of related items, and
 * computes which part-number cores must pull in a shared required item first.
 * MapContentUpdateLoader refreshes the items through toList() and then calls
 * setupLinkableDownloads(), whose result MapContentActivity reads back with
 * getLinkableDownloads(). Only the grouped map crosses a Parcel, so the linkable map starts empty
 * after unparceling and is filled only by setupLinkableDownloads().
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.utils.ViagoConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapContent implements Parcelable
{	
	/**
	 * LinkedHashMap keeps keys in insertion order, which fixes the order of toList() and of the
	 * parcel contents.
	 */
	private Map<ContentItem, List<ContentItem>> mMapData = new LinkedHashMap<ContentItem, List<ContentItem>>();
	
	private Map<String, ContentItem> mLinkableDownloads = new HashMap<String, ContentItem>();
	
	public MapContent()
	{
	}
	
	/**
	 * Reads the layout that writeToParcel writes: a key count, then for each key the key item, its
	 * list size and that many list items.
	 */
	protected MapContent(Parcel in)
	{
		this();
		
		final int keysSize = in.readInt();
		for (int i = 0; i < keysSize; i++)
		{
			ContentItem item = in.readParcelable(ContentItem.class.getClassLoader());
			
			final int dataSize = in.readInt();
			ArrayList<ContentItem> data = new ArrayList<ContentItem>(dataSize);
			for (int j = 0; j < dataSize; j++)
			{
				ContentItem dataItem = in.readParcelable(getClass().getClassLoader());
				data.add(dataItem);
			}
			
			mMapData.put(item, data);
		}
	}
	
	public Map<ContentItem, List<ContentItem>> getMapData()
	{
		return mMapData;
	}
	
	/**
	 * Flattens key by key, each key followed by its list, e.g. {K1:[A,B], K2:[C]} gives
	 * [K1,A,B,K2,C].
	 */
	public ArrayList<ContentItem> toList()
	{
		ArrayList<ContentItem> items = new ArrayList<ContentItem>();
		
		for (ContentItem item : mMapData.keySet())
		{
			items.add(item);
			for (ContentItem dataItem : mMapData.get(item))
			{
				items.add(dataItem);
			}
		}
		
		return items;
	}
	
	public void addMapContent(Map<ContentItem, List<ContentItem>> newMapContent)
	{
		if (newMapContent == null || newMapContent.isEmpty())
		{
			return;
		}
		
		for (ContentItem key : newMapContent.keySet())
		{
			// An existing key gets its list replaced, not merged, and the caller's list object is
			// stored as is.
			mMapData.put(key, newMapContent.get(key));
		}
	}
	
	public boolean isEmpty()
	{
		return mMapData.isEmpty();
	}
	
	/**
	 * Called to prep for any downloads that might depend on another
	 * existing item.
	 * 
	 * @param context context used to query the stored content items
	 * @return the map of part number cores to the item they depend on
	 */
	public Map<String, ContentItem> setupLinkableDownloads(Context context)
	{
		Map<ContentItem, List<ContentItem>> mapData = getMapData();
		File baseDir = new File(ViagoConstants.FilePathConstants.GARMIN_DIR);
		for (ContentItem key : mapData.keySet())
		{
			List<ContentItem> listItems = mapData.get(key);
			
			// The first item in the list is the one the others depend on.
			if (!listItems.isEmpty())
			{
				ContentItem requiredItem = listItems.get(0);
				if (requiredItem.isCompound())
				{
					List<ContentItem> exposedItems = requiredItem.exposeContentItems();
					// A new DAO manager is built for each compound required item.
					ViagoDAOManager daoMgr = new ViagoDAOManager(context);
					
					if (!daoMgr.allContentItemsExist(exposedItems))
					{
						// Link the items only if the required item isn't installed yet.
						if (!requiredItem.fileExists(baseDir, true))
						{
							// Link the key item and the remaining list items to the required item
							mLinkableDownloads.put(key.getPartNoCore(), requiredItem);
							// Starts at 1 because index 0 is the required item itself; for
							// K:[R,A,B] the entries become K→R, A→R and B→R.
							for (int j = 1; j < listItems.size(); j++)
							{
								ContentItem dataItem = listItems.get(j);
								mLinkableDownloads.put(dataItem.getPartNoCore(), requiredItem);
							}
						}
					}
				}
			}
		}
		
		// Entries are never cleared, so a second call keeps whatever earlier calls added.
		return mLinkableDownloads;
	}
	
	public Map<String, ContentItem> getLinkableDownloads()
	{
		return mLinkableDownloads;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// The linkable-download map is not written, only the grouped map.
		final int numKeys = mMapData.size();
		out.writeInt(numKeys);
		
		for (ContentItem item : mMapData.keySet())
		{
			List<ContentItem> data = mMapData.get(item);
			out.writeParcelable(item, flags);
			final int dataSize = data.size();
			out.writeInt(dataSize);
			for (int i = 0; i < dataSize; i++)
			{
				out.writeParcelable(data.get(i), flags);
			}
		}
	}
	
	public static final Parcelable.Creator<MapContent> CREATOR = new Parcelable.Creator<MapContent>()
	{
		@Override
		public MapContent[] newArray(int size)
		{
			return new MapContent[size];
		}
		
		@Override
		public MapContent createFromParcel(Parcel source)
		{
			return new MapContent(source);
		}
	};
}
