package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;

public class MapContentUpdateLoader extends BaseContentListLoader<MapContent>
{
	private MapContent mMapContent;

	public MapContentUpdateLoader(Context context, MapContent mapContent)
	{
		super(context);
		
		mMapContent = mapContent;
	}

	@Override
	public MapContent loadInBackground()
	{
		// Update the state of the contained items.
		ContentUtils.getUpdatedContentsList(getContext(), mMapContent.toList());
		
		// See if there are any partNoCore mappings for maps downloads
		mMapContent.setupLinkableDownloads(getContext());
		
		return mMapContent;
	}

}
