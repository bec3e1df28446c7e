/*
 * Shows the map items handed over in an intent extra, with a background loader that refreshes
 * their state and links dependent downloads to a required item. The loader result gives the
 * adapter and the part-number-core map that getDownloadSize, startDownload and getDependentItem
 * consult, so an item that needs a missing required item is sized and started together with it.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.view.UnifiedProgressView;
import com.garmin.android.framework.garminonline.Log;

import java.util.Map;

public class MapContentActivity extends ContentProgressActivity
	implements LoaderManager.LoaderCallbacks<MapContent>
{
	
	private static final int LOADER_ID = 0;
	private MapContent mapContent;
	private Map<String, ContentItem> linkablePartCoreToItems;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Uses the same extra key that GroupedContentDownloadActivity fills with the purchased map
		// content.
		mapContent =
	            getIntent().getParcelableExtra("ActivityIntentKey.DOWNLOAD_MAP_ITEMS_KEY");
		
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.content_progress_list);
		
		setupActionBar();

		mContentListView = (ListView) this.findViewById(R.id.single_list);	    
		mTotalProgressView = (UnifiedProgressView) this.findViewById(R.id.total_progress);
		
		// Load the downloads in the background.
		setSupportProgressBarIndeterminateVisibility(true);
		// On a configuration change initLoader reuses the running loader instead of creating a new
		// one.
		getSupportLoaderManager().initLoader(LOADER_ID, null, this);
	}
	
	protected void setupActionBar()
	{
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);   
		actionBar.setDisplayShowCustomEnabled(true);   

		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

		actionBar.setCustomView(R.layout.title_top_bar);

		View navigationBar = actionBar.getCustomView();

        TextView mTitle = (TextView)navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_PREMIUM_MAPS);
	}

	@Override
	public Loader<MapContent> onCreateLoader(int id, Bundle bundle)
	{
		// The loader updates and returns the same MapContent instance that came from the intent.
		return new MapContentUpdateLoader(this, mapContent);
	}

	@Override
	public void onLoaderReset(Loader<MapContent> loader)
	{
		
	}

	@Override
	public void onLoadFinished(Loader<MapContent> loader, MapContent data)
	{
		// The spinner is hidden whether or not any content came back.
		setSupportProgressBarIndeterminateVisibility(false);
		
		if (data != null && !data.isEmpty())
		{
			mContentAdapter = new MapGroupedContentAdapter(mContentListView, this, data, mRecentlyBoughtPackage);
			
			// Until this runs the field is null, which is why getDependentItem checks it.
			linkablePartCoreToItems = data.getLinkableDownloads();
			
			Log.d("RRDownloadMGR", "linkablePartCoreItems: " + linkablePartCoreToItems);
			onAdapterCreated();
		} else
		{
			mContentListView.setEmptyView(findViewById(R.id.empty_view));
		}
	}
	
	/**
	 * Returns the download size of a particular item, including the item it depends on.
	 * 
	 * @param contentItem the item to download
	 * @return the download size in bytes
	 */
	@Override
	public long getDownloadSize(ContentItem contentItem)
	{
		// A 50 MB item linked to a 200 MB required item reports 250 MB; an unlinked item reports
		// only its own size.
		long itemSize = contentItem.getSizeInBytes();
		
		// Add to the size if it depends on another item.
		String partNoCore = contentItem.getPartNoCore();
		ContentItem dependingItem = linkablePartCoreToItems.get(partNoCore);
		if (dependingItem != null)
		{
			itemSize += dependingItem.getSizeInBytes();
		}
		
		return itemSize;
	}
	
	@Override
	protected void startDownload(int positionInList, ContentItem contentItem)
	{
		super.startDownload(positionInList, contentItem);

		String partNoCore = contentItem.getPartNoCore();
		ContentItem dependingItem = linkablePartCoreToItems.get(partNoCore);
		
		Log.d("RRDownloadMGR", "started download for: " + contentItem + "; depending on: " + dependingItem);
		
		if (dependingItem != null)
		{
			// The required item is started after the selected one and passed with list position 0.
			super.startDownload(0, dependingItem);
		}
	}
	
	@Override
	public ContentItem getDependentItem(ContentItem contentItem)
	{
		// Returns null for a null item or before the load has finished.
		if (contentItem == null || linkablePartCoreToItems == null)
		{
			return null;
		}
		
		String partNoCore = contentItem.getPartNoCore();
		return linkablePartCoreToItems.get(partNoCore);
	}
}
