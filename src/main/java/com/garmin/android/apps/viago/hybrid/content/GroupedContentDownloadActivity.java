package com.garmin.android.apps.viago.hybrid.content;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ContentManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.shop.Package;
import com.garmin.android.apps.viago.hybrid.view.UnifiedProgressView;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.util.FileUtils;
import com.garmin.android.apps.viago.util.SupportInfoDialogFragment;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists downloadable content grouped by category from ContentDownLoader. It also drives the map
 * update alert and the re-download of upgradable items, and opens a follow-up screen once per new
 * purchase.
 */
public class GroupedContentDownloadActivity extends ContentProgressActivity
implements LoaderManager.LoaderCallbacks<ContentDownload>, ReDownloadMapsDialog.OnReDownloadTriggeredListener{

	private static final String NO_INTERNET_DIALOG_FRAG_TAG = "NO_INTERNET_DIALOG_FRAG_TAG";
	private static final String REDOWNLOAD_DIALOG_FRAG_TAG = "REDOWNLOAD_DIALOG_FRAG_TAG";
	private static final String BUNDLE_KEY_ITEMS_TO_UPGRADE = "BUNDLE_KEY_ITEMS_TO_UPGRADE";
	
	/**
	 * Key for storing the flag for whether user wants to re-download some items
	 */
	private static final String BUNDLE_KEY_REDOWNLOAD_FLAG = "BUNDLE_KEY_REDOWNLOAD_FLAG";
	
	/**
	 * Key for storing the flag for whether we already handled the new purchase
	 */
	private static final String BUNDLE_KEY_PURCHASE_HANDLED_FLAG = "BUNDLE_KEY_PURCHASE_HANDLED_FLAG";
		
	private static final int LOADER_DOWNLOAD_ID = 1;

	/**
	 * Static, so one handler is shared across instances. It is assigned in onCreate only on the
	 * path that also starts the loader, so onLoadFinished runs after it is set.
	 */
	public static MapUpdateDialogHandler sHandler;
	
	/**
	 * True if user requested to redownload some items; otherwise false.
	 */
	private boolean mIsReDownloadRequested = false;

	/**
	 * True if we already handled the new purchase by opening the appropriate UI; otherwise false.
	 */
	private boolean mNewPurchaseAlreadyHandled = false;
	
	/**
	 * The TextView for (in case of errors) display related error
	 */
	private TextView mEmptyView;
	
	/**
	 * Maps that are updatable (triggers the map update alert)
	 */
	private ArrayList<ContentItem> mUpgradableItems;
		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.content_progress_list);

		mContentListView = (ListView) this.findViewById(R.id.single_list);	    
		mTotalProgressView = (UnifiedProgressView) this.findViewById(R.id.total_progress);
		mEmptyView = (TextView) findViewById(R.id.empty_view);
		
		setupActionBar();
		
		if (!internetConnAvailable()) {
			android.app.FragmentManager fm = getFragmentManager();
			// After recreation the framework restores the dialog fragment itself, so the tag check
			// keeps a second copy from being shown.
			if (fm.findFragmentByTag(NO_INTERNET_DIALOG_FRAG_TAG) == null) {
				showUserMessage(getString(R.string.RR_BILLING_NO_NETWORK_CONNECTION),
						NO_INTERNET_DIALOG_FRAG_TAG, true, false, false);
			}
		} else {
			sHandler = new MapUpdateDialogHandler(this, getSupportFragmentManager());

			setSupportProgressBarIndeterminateVisibility(true);
			getSupportLoaderManager().initLoader(LOADER_DOWNLOAD_ID, null, this);

			// A restored state never reopens the re-download dialog; the fragment manager brings
			// back an open one, and showReDownloadItemsDialog checks its tag as well.
			if (savedInstanceState != null) {
				restoreSavedItems(savedInstanceState);
			} else if (ViagoConstants.ActivityIntentKeys.ACTION_REDOWNLOAD_ITEMS.equalsIgnoreCase(
					getIntent().getAction())
					|| isMapUpdatePending()) {
				showReDownloadItemsDialog();
			}
		}
	}
	
	private void restoreSavedItems(Bundle savedInstanceState) {
		if (savedInstanceState.containsKey(BUNDLE_KEY_ITEMS_TO_UPGRADE)) {
			mUpgradableItems = savedInstanceState.getParcelableArrayList(
					BUNDLE_KEY_ITEMS_TO_UPGRADE);
		}
				
		mIsReDownloadRequested = savedInstanceState.getBoolean(BUNDLE_KEY_REDOWNLOAD_FLAG);

		// Set the flag that we have already handled the new purchase
		// (if a new purchase happened), so as not to redirect to the
		// same category (re-downloading same items) when restoring from
		// an existing state.
		mNewPurchaseAlreadyHandled = savedInstanceState.getBoolean(
				BUNDLE_KEY_PURCHASE_HANDLED_FLAG);
	}

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);   
		actionBar.setDisplayShowCustomEnabled(true);   

		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

		actionBar.setCustomView(R.layout.title_top_bar);

		View navigationBar = actionBar.getCustomView();

        TextView mTitle = (TextView)navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_DOWNLOAD_MANAGER);		
	}

	@Override
	public Loader<ContentDownload> onCreateLoader(int loaderId, Bundle args) {
		// Only one loader runs here, so the id and args are ignored.
		return new ContentDownLoader(this);
	}

	@Override
	public void onLoaderReset(Loader<ContentDownload> loader) {
	}

	@Override
	public void onLoadFinished(Loader<ContentDownload> loader, ContentDownload data) {
		// Three outcomes: null data only attaches the empty view, a failure hides the list and
		// shows the fail reason, and success builds the adapter.
		if (data != null) {
			if (data.isSuccess()) {

				// True only when the alert message is actually sent; the adapter receives this,
				// not the raw availability.
				boolean isUpdateAvailable = false;
				if (isUpdateAvailable()) {
					// Set when the user answered the re-download dialog before the upgradable list
					// was loaded. Posting defers the flow until after this callback returns.
					if (mIsReDownloadRequested) {
						// If the user requested re-download action, trigger re-download and don't show the update alert
						sHandler.post(new Runnable() {

							@Override
							public void run() {
								GroupedContentDownloadActivity.this.startReDownloadFlow();}});
					} else if (!isMapUpdatePending()) {
						// Show the map update alert
						sHandler.sendEmptyMessage(MapUpdateDialogHandler.ID_SHOW_AFTER_LOAD_FINISHED);
						isUpdateAvailable = true;
					}
				}

				mContentAdapter = new GroupedContentAdapter(
						mContentListView, this, data, isUpdateAvailable, mRecentlyBoughtPackage);
				onAdapterCreated();

				restoreUnifiedContentProgressBar(data);

				// The flag is set before the content is checked, so the redirect happens at most
				// once even when nothing is opened. It is saved across recreation.
				if (!mNewPurchaseAlreadyHandled) {
					if (Package.isPackageOfType(mRecentlyBoughtPackage, 0)) {
						mNewPurchaseAlreadyHandled = true;
						
						MapContent mapContent = data.getMapContent();
						
						if (!mapContent.isEmpty()) {
							
							Intent intent = new Intent(this, MapContentActivity.class);
							intent.putExtra("ActivityIntentKey.DOWNLOAD_MAP_ITEMS_KEY", mapContent);
							intent.putExtra("ActivityIntentKey.EXTRA_RECENTLY_BOUGHT_PACKAGE_SKU",
									Package.getSkuForPackage(mRecentlyBoughtPackage));
							startActivity(intent);
						}
					} else if (Package.isPackageOfType(mRecentlyBoughtPackage, 3)) {
						mNewPurchaseAlreadyHandled = true;
						
						// TODO pull 1 instead of hardcoding
						ContentCategory audioCategory = ContentCategory.buildContentCategory(this, 1);
						if (audioCategory != null && data.getGroupedContent() != null &&
								data.getGroupedContent().containsKey(audioCategory)) {
							// Copied into a new ArrayList for the intent.
							ArrayList<ContentItem> items = new ArrayList<ContentItem>(data.getGroupedContent().get(audioCategory));
							Intent intent = ActivityLauncherUtils.getContentItemListActivity(this, 
									items, mRecentlyBoughtPackage);
							startActivity(intent);
						}
					}
				}
			} else {
				mContentListView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
				mEmptyView.setText(data.getFailReason());
			}
		} else {
			mContentListView.setEmptyView(mEmptyView);
		}

		// Only remove the loading icon if we aren't updating map data.
		if (ViagoPrefsManager.GenericPrefs.PREF_VAL_MAP_UPDATE_TRIGGERED != ViagoPrefsManager.getMapUpdateStatus(getApplicationContext())) {
			// startMapUpdateFlow stores this status; while it is set the spinner stays visible.
			setSupportProgressBarIndeterminateVisibility(false);
		}
	}
	
	private void restoreUnifiedContentProgressBar(ContentDownload data) {
		// Check the download status so that we can keep the unified progress bar
		// progressing after returning back to this screen.
		ViagoSingleton.getInstance().getContentManager().restoreUnifiedContentProgress(data);
	}

	/**
	 * Side effect: replaces mUpgradableItems with the content manager's current list, possibly
	 * null, and overwrites a restored list. The cast requires that list to be an ArrayList.
	 */
	private boolean isUpdateAvailable() {
		mUpgradableItems =
				(ArrayList<ContentItem>) ViagoSingleton.getInstance().getContentManager().getItemsToUpgrade();

		return mUpgradableItems != null && !mUpgradableItems.isEmpty();
	}

	@Override
	public void onClick(int which, int dialogId) {
		super.onClick(which, dialogId);

		switch (dialogId) {
		// handle second dialog (map update alert)
		case MapUpdateDialogHandler.UPDATE_AVAILABLE_DIALOG_ID:
			if (which == Dialog.BUTTON_POSITIVE) {
				sHandler.sendEmptyMessage(MapUpdateDialogHandler.ID_SHOW_CONFIRMATION_DIALOG);
			}
			break;

			// Handle ContentCategoryActivity popup response for map update
		case MapUpdateDialogHandler.CONFIRM_UPDATE_DIALOG_ID:
			if (which == Dialog.BUTTON_POSITIVE) {
				
				startMapUpdateFlow();
			}
			break;

		// Either answer ends the update. The positive path reaches onUpdateCompleted through
		// reDownloadItems.
		case MapUpdateDialogHandler.CONNECTIVITY_NOT_WIFI_DIALOG_ID:
			if (which == Dialog.BUTTON_POSITIVE) {
				reDownloadItems();
			} else {
				ViagoSingleton.getInstance().getContentManager().onUpdateCompleted();
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			handled = true;
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved only when present; restoreSavedItems checks containsKey to match.
		if (mUpgradableItems != null) {
			outState.putParcelableArrayList(BUNDLE_KEY_ITEMS_TO_UPGRADE,
					mUpgradableItems);
		}
		
		outState.putBoolean(BUNDLE_KEY_REDOWNLOAD_FLAG, mIsReDownloadRequested);
		outState.putBoolean(BUNDLE_KEY_PURCHASE_HANDLED_FLAG, mNewPurchaseAlreadyHandled);
	}

	@Override
	protected void onDestroy() {
		// A configuration change skips cleanUp because the next onCreate replaces sHandler anyway.
		if (isFinishing()) {
			if (sHandler != null) {
				sHandler.cleanUp();
			}
		}
		super.onDestroy();
	}

	/**
	 * Order matters: PREF_VAL_MAP_UPDATE_TRIGGERED keeps the spinner up in onLoadFinished, then the upgradable
	 * downloads are removed.
	 */
	private void startMapUpdateFlow() {
		// Reset the fake map update preference
		SettingsManager.resetFakeMapUpdatePref(this.getApplicationContext());

		// Notify the UI that we aren't triggering a map update
		if (mContentAdapter != null) {
			mContentAdapter.setMapUpdateFlag(false);
		}

		ViagoPrefsManager.setMapUpdateStatus(
				getApplicationContext(), ViagoPrefsManager.GenericPrefs.PREF_VAL_MAP_UPDATE_TRIGGERED);
		setSupportProgressBarIndeterminateVisibility(true);
		setHideUnifiedProgressFlag(true);

		ViagoSingleton.getInstance().getContentManager().removeDownloads(mUpgradableItems, true);

	}
	
	private void showReDownloadItemsDialog() {
		FragmentManager fm = getSupportFragmentManager();
		ReDownloadMapsDialog dialog = (ReDownloadMapsDialog)
				fm.findFragmentByTag(REDOWNLOAD_DIALOG_FRAG_TAG);
		if (dialog == null) {
			dialog = new ReDownloadMapsDialog();
			dialog.show(fm, REDOWNLOAD_DIALOG_FRAG_TAG);
		}
	}
	
	/**
	 * Callers reach this only when mUpgradableItems is non-null, which the loop below relies on.
	 */
	private void startReDownloadFlow() {
		if (!internetConnAvailable()) {
			showUserMessage(getString(R.string.RR_BILLING_NO_NETWORK_CONNECTION),
					NO_INTERNET_DIALOG_FRAG_TAG, true, false, false);
		} else {
			// Cleared first so a later onLoadFinished does not start the flow again.
			mIsReDownloadRequested = false;

			// Reset the DAO ids of the items and sum up their download size
			long downloadSize = 0;
			for (ContentItem item : mUpgradableItems) {
				item.setItemDaoId(0);
				downloadSize += item.getSizeInBytes();
			}

			long availableSize = FileUtils.getAvailableSize(ViagoConstants.FilePathConstants.GARMIN_DIR);
			// When the Garmin directory is short of space, the candidate storage must hold the
			// existing content plus the download, since the content moves there. Example: 1 GB of
			// content and a 300 MB download need more than 1.3 GB free; exactly 1.3 GB is not
			// enough.
			if (availableSize < downloadSize) {
				int candidateStorageIndex = ContentUtils.getCandidateStorageIndex(
						NavigationApplication.getGarminDirectoryPreference());
				
				String candidateDirPath = ContentUtils.getStoragePath(candidateStorageIndex);
				
				String oldContentDirPath = NavigationApplication.getExternalGarminFolder();
	            long contentSize = ContentUtils.dirSize(new File(oldContentDirPath));
	            availableSize = FileUtils.getAvailableSize(candidateDirPath);
	            if (availableSize > contentSize + downloadSize) {
	            	showMoveContent(oldContentDirPath, candidateDirPath, candidateStorageIndex, null, null);
	            } else {
					showInsufficientSpace();
					
					// Notify the content manager that the update is done.
					ContentManager contentManager =
							ViagoSingleton.getInstance().getContentManager();
					// Running out of space also ends the update, the same way declining does.
					contentManager.onUpdateCompleted();
	            }
			} else if (!isCurrentOverWiFi()) {
	        	SupportInfoDialogFragment dialogFragment =
	        			SupportInfoDialogFragment.newInstance
	        			(-1,
	        					R.string.RR_CONTENT_CONNECTIVITY_NOT_WIFI, MapUpdateDialogHandler.CONNECTIVITY_NOT_WIFI_DIALOG_ID);
	        	dialogFragment.show (this.getSupportFragmentManager (), null);
			} else {
				reDownloadItems();
			}
		}
	}
	
	private void reDownloadItems() {
		
		ContentManager manager = ViagoSingleton.getInstance().getContentManager();

		for (ContentItem contentItem : mUpgradableItems) {
			boolean triggerD = true;
			if (mContentAdapter != null) {
				int index = mContentAdapter.getIndexForItem(contentItem);
				// Only indices above 0 use the adapter's download path. Index 0, or any result
				// below it, falls back to triggerDownload.
				if (index > 0) {
					Log.i("RRUpdateDownloadMGR", "start download for adapter item: " + contentItem);
					triggerD = false;
					startDownload(index, mContentAdapter.getContentItem(index));
				}
			}

			if (triggerD) {
				manager.triggerDownload(contentItem, new ContentManager.DownloadStartedListener () {
					@Override
					public void onDownloadStarted(ContentItem item) {
						Log.i("RRUpdateDownloadMGR", "start download for item: " + item);
					}
				});
			}
		}

		// Called once after every item has been started, not per item.
		manager.onUpdateCompleted();
	}

	@Override
	public void onReDownloadTriggered() {
		if (mUpgradableItems != null) {
			// re-downloading maps is simple if the content is loaded and
			// we have a list of the upgradable items
			startReDownloadFlow();
		} else {
			// Set the flag to re-try re-download logic as soon as download 
			// manager finishes loading, and we can get the list of re-downloadable
			// items.
			mIsReDownloadRequested = true;			
		}		
	}
	
	private boolean isMapUpdatePending() {
		return ViagoPrefsManager.getMapUpdateStatus(getApplicationContext())
				== ViagoPrefsManager.GenericPrefs.PREF_VAL_MAP_UPDATE_PENDING;
	}

	@Override
	public void onShowRestartRequired(int reason) {
		// Hide the loading indicator for this reason
		if (reason == ViagoConstants.ActivityIntentKeys.RESTART_REASON_CONTENT_UPDATED) {
			setSupportProgressBarIndeterminateVisibility(false);
		}
	}

	@Override
	public ContentItem getDependentItem(ContentItem contentItem) {
		// Grouped content has no dependent downloads.
		return null;
	}
}
