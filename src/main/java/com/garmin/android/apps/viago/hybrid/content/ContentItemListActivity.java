package com.garmin.android.apps.viago.hybrid.content;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.view.UnifiedProgressView;

import java.util.List;

/**
 * This activity displays a list of content items of one group: Map Products, Languages
 * and Voices, Vehicle Icons or Features. This activity is started via Intent.
 *
 */
public class ContentItemListActivity extends ContentProgressActivity implements LoaderManager.LoaderCallbacks<List<ContentItem>> {

	private static final int LOADER_ID = 0;

	private List<ContentItem> mContentItems;
	private ContentCategory mContentCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so subclasses can prepare before the layout is inflated.
		beforeSetContentView();
		setContentView(R.layout.content_progress_list);

		// Must run before setupActionBar, which reads mContentItems.
		initProvidedContent();
		setupActionBar();

		// The list view is assigned before the loader starts because onLoadFinished uses it.
		this.mContentListView = (ListView) findViewById(R.id.single_list);
		this.mTotalProgressView = (UnifiedProgressView) findViewById(R.id.total_progress);

		getSupportLoaderManager().initLoader(LOADER_ID, null, this);
	}

	/**
	 * called before the listview is set as the content view, useful for
	 * subclasses.
	 */
	protected void beforeSetContentView() {
	}

	/**
	 * get all the provided content from the intent; ie. all the items that
	 * should be displayed in the list
	 */
	protected void initProvidedContent() {
		final Intent intent = getIntent();
		// The extra must be present, since a null list throws on isEmpty. With an empty list the
		// category stays null and no title is set.
		mContentItems = intent
		        .getParcelableArrayListExtra("ActivityIntentKey.EXTRA_CONTENT_ITEM_LIST");
		if (!mContentItems.isEmpty()) {
			mContentCategory = mContentItems.get(0).getContentCategory();
		}
	}

	/**
	 * configure the action bar title and properties; based on the content
	 * category given
	 */
	protected void setupActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setCustomView(R.layout.title_top_bar);
		final View navigationBar = actionBar.getCustomView();

		final TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);

		if (!mContentItems.isEmpty()) {
			mContentCategory = mContentItems.get(0).getContentCategory();
			if (mContentCategory != null) {
				final String title = getGroupString(mContentCategory.getGroupType());
				mTitle.setText(title);
			}
		}
	}

	/**
	 * Get the string that corresponds to the group type
	 * 
	 * @param groupType
	 *            The content group type
	 * @return Nicely display-able group name
	 */
	protected String getGroupString(final int groupType) {
		final String result;
		// The map, audio and Garmin Garage group types have their own strings, and any other value
		// falls back to the features string.
		if (groupType == ContentCategory.TYPE_MAP) {
			result = this.getApplicationContext().getString(R.string.RR_MAP_PRODUCTS_DOWNLAD_HINT);
		} else if (groupType == ContentCategory.TYPE_AUDIO) {
			result = this.getApplicationContext().getString(R.string.RR_LANGUAGES_AND_VOICES);
		} else if (groupType == ContentCategory.TYPE_GARMIN_GARAGE) {
			result = this.getApplicationContext().getString(R.string.RR_VEHICLE_ICONS);
		} else {
			result = this.getApplicationContext().getString(R.string.RR_FEATURES);
		}
		return result;
	}

	@Override
	public Loader<List<ContentItem>> onCreateLoader(int loaderId, Bundle args) {
		return new ContentListUpdateLoader(this, this.mContentItems);
	}

	@Override
	public void onLoaderReset(Loader<List<ContentItem>> loader) {

	}

	@Override
	public void onLoadFinished(Loader<List<ContentItem>> loader, List<ContentItem> contentItems) {

		// A null result creates no adapter and shows the empty view instead.
		if (contentItems != null) {
			mContentAdapter = new SimpleContentListAdapter(mContentListView, this, mContentCategory,
			        contentItems, mRecentlyBoughtPackage);
			// next steps after adapter created
			onAdapterCreated();
		} else {
			this.mContentListView.setEmptyView(findViewById(R.id.empty_view));
		}
	}

	@Override
	public ContentItem getDependentItem(ContentItem contentItem) {
		// A plain item list has no dependent items.
		return null;
	}
}
