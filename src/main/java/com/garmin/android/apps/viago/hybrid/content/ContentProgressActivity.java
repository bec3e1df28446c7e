/*
 * Base screen for content lists. It turns content-manager callbacks into adapter updates, starts
 * downloads after a network check, and runs a multi-select action mode that deletes downloaded
 * items. It registers with the shared content manager in onCreate and unregisters in onDestroy.
 * mContentListView and mContentAdapter are read but never assigned in this class, and
 * onAdapterCreated wires them together. The selection, the move-content arguments and the touched
 * items go into the instance-state bundle and are restored from it. A content move asks for
 * confirmation first, then runs through a loader owned by MoveContentLoaderCallbacks behind a
 * blocking progress dialog, and onCreate reattaches that loader if the activity is recreated
 * mid-move.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ContentManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.hybrid.settings.VehicleHelper;
import com.garmin.android.apps.viago.hybrid.shop.Package;
import com.garmin.android.apps.viago.hybrid.view.UnifiedProgressView;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;
import com.garmin.android.apps.viago.util.SupportInfoDialogFragment;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.Voice;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ContentProgressActivity extends BaseActionBarActivity implements BaseContentAdapter.ContentAdapterListener,
		ContentManager.ContentManagerListener, ActionMode.Callback,
		ContentConnectivityDialog.ConnectivityDialogListener,
		SupportInfoDialogFragment.OnButtonClickListener, MoveContentLoaderCallbacks.OnMoveContentListener {

    /**
     * Loader id used by the confirm path, the resume path in onCreate and the cancel button, so
     * initLoader reconnects to the same running move and cancel finds it.
     */
    public static final int MOVE_CONTENT_LOADER_ID = 1579900394;

    protected static final long DELAY_PROGRESS = 75;

    /**
     * Holds the selected list positions, not a size; it is paired index by index with the item
     * list stored under ACTION_MODE_ITEMS_BUNDLE_KEY.
     */
    private static final String ACTION_MODE_SIZE_BUNDLE_KEY = "ACTION_MODE_SIZE_BUNDLE_KEY";
    private static final String ACTION_MODE_ITEMS_BUNDLE_KEY = "ACTION_MODE_ITEMS_BUNDLE_KEY";
    private static final String TOUCHED_ITEMS_SET_BUNDLE_KEY = "TOUCHED_ITEMS_SET_BUNDLE_KEY";
    private static final String CURRENT_CONTENT_DIR_KEY = "CURRENT_CONTENT_DIR_KEY";
	private static final String NEW_CONTENT_DIR_KEY = "NEW_CONTENT_DIR_KEY";
	private static final String IS_MOVE_CONTENT_IN_PROGRESS_KEY = "IS_MOVE_CONTENT_IN_PROGRESS_KEY";
    private static final String ORIGINAL_ITEM_KEY = "ORIGINAL_ITEM_KEY";
    private static final String DEPENDENT_ITEM_KEY = "DEPENDENT_ITEM_KEY";
	private static final String NEW_CONTENT_DIR_INDEX_KEY = "NEW_CONTENT_DIR_INDEX_KEY";
    private static final String IS_HIDE_UNIFIED_PROGRESS_KEY = "IS_HIDE_UNIFIED_PROGRESS_KEY";

    /**
     * Passed to the move confirmation dialog and matched in onClick to pick out that dialog's
     * answer.
     */
    private static final int MOVE_CONTECT_DIALOG_ID = 2081934074;
    protected ListView mContentListView;
    protected BaseContentAdapter mContentAdapter;

	protected ActionMode mActionMode;

	/**
	 * Selected items keyed by list position; insertion order is kept, so deletes are handed over
	 * in selection order.
	 */
	protected LinkedHashMap<Integer, ContentItem> mActionContentItems;
    protected Package mRecentlyBoughtPackage;

	protected UnifiedProgressView mTotalProgressView;

    /**
     * Items whose download was started from this screen; handed to the adapter in onAdapterCreated
     * and carried across recreation.
     */
    private ArrayList<ContentItem> mAlreadyTouchedItems;

	private ProgressDialog mMoveProgress;
	/**
	 * True from the user's yes on the move dialog until the loader reports success or failure or
	 * the user cancels; saved so a recreated activity resumes the move.
	 */
	private boolean isMoveContentInProgress;

	/**
	 * The move arguments below are set by showMoveContent and saved to the bundle so
	 * MoveContentLoaderCallbacks can be rebuilt with them.
	 */
	private String mNewContentDir;
	private String mCurrentContentDir;
	private int mNewDirIndex;
    private ContentItem mDependentItem;
    private ContentItem mOriginalItem;
    private MoveContentLoaderCallbacks mMoveContentLoaderCallbacks;
    /**
     * When true, onUnifiedContentProgress keeps the total progress view hidden even while
     * downloads run.
     */
    private boolean mIsHideUnifiedProgress;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here is paired with removal in onDestroy.
		ViagoSingleton.getInstance().getContentManager().addContentManagerListener(this);
		mActionContentItems = new LinkedHashMap<>();
		if (savedInstanceState != null) {

			if (savedInstanceState.containsKey(ACTION_MODE_SIZE_BUNDLE_KEY)) {
				ArrayList<Integer> positions = savedInstanceState.getIntegerArrayList(ACTION_MODE_SIZE_BUNDLE_KEY);
				ArrayList<ContentItem> items = savedInstanceState.getParcelableArrayList(ACTION_MODE_ITEMS_BUNDLE_KEY);

				// Positions and items are parallel lists written by onSaveInstanceState, so
				// positions [2, 5] with items [a, b] rebuild the map {2=a, 5=b}.
				for (int index = 0, size = positions.size(); index < size; index++) {
					mActionContentItems.put(positions.get(index), items.get(index));
				}

			}

            mCurrentContentDir = savedInstanceState.getString(CURRENT_CONTENT_DIR_KEY);
			mNewContentDir = savedInstanceState.getString(NEW_CONTENT_DIR_KEY);
			mNewDirIndex = savedInstanceState.getInt(NEW_CONTENT_DIR_INDEX_KEY);
			isMoveContentInProgress = savedInstanceState.getBoolean(IS_MOVE_CONTENT_IN_PROGRESS_KEY, false);
            mOriginalItem = savedInstanceState.getParcelable(ORIGINAL_ITEM_KEY);
            mDependentItem = savedInstanceState.getParcelable(DEPENDENT_ITEM_KEY);
            mIsHideUnifiedProgress = savedInstanceState.getBoolean(IS_HIDE_UNIFIED_PROGRESS_KEY);

			// onSaveInstanceState always writes this key; if it is absent the field stays null and
			// the download listener's null check skips tracking.
			if (savedInstanceState.containsKey(TOUCHED_ITEMS_SET_BUNDLE_KEY)) {
                mAlreadyTouchedItems = savedInstanceState.getParcelableArrayList(TOUCHED_ITEMS_SET_BUNDLE_KEY);
            }

        } else {
            mAlreadyTouchedItems = new ArrayList<>();
        }

        Intent intent = getIntent();
        // When the intent names the SKU of a just-purchased package, the package looked up from it
        // is stored as returned.
        if (intent.hasExtra("ActivityIntentKey.EXTRA_RECENTLY_BOUGHT_PACKAGE_SKU")) {
            mRecentlyBoughtPackage = Package.getPackageFromSku(intent.getStringExtra("ActivityIntentKey.EXTRA_RECENTLY_BOUGHT_PACKAGE_SKU"));
        }

        // Built from the restored fields, so on a fresh start it gets nulls and zero until onClick
        // calls setupDirs.
        mMoveContentLoaderCallbacks = new MoveContentLoaderCallbacks(this, this, mCurrentContentDir, mNewContentDir, mNewDirIndex,
                mOriginalItem, mDependentItem);

        // Resume a move that was running before the activity was recreated
        if (isMoveContentInProgress) {
            showLoadingDialog();
            getLoaderManager().initLoader(MOVE_CONTENT_LOADER_ID, null, mMoveContentLoaderCallbacks);
        }
	}

	@Override protected void onResume() {
		super.onResume();
		// Reapplies check marks from the selection map, clearing first so only selected positions
		// stay checked.
		if (mContentListView != null && mActionContentItems != null && mActionContentItems.size() > 0) {
			mContentListView.clearChoices();
			for (Integer pos : mActionContentItems.keySet()) {
				mContentListView.setItemChecked(pos, true);
			}
		}
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList(TOUCHED_ITEMS_SET_BUNDLE_KEY, mAlreadyTouchedItems);
		// The selection is written only when non-empty; onCreate checks containsKey, so an empty
		// map restores as empty.
		if (!mActionContentItems.isEmpty()) {

			ArrayList<Integer> positions = new ArrayList<>();
			ArrayList<ContentItem> items = new ArrayList<>();
			for (Map.Entry<Integer, ContentItem> e : mActionContentItems.entrySet()) {
				positions.add(e.getKey());
				items.add(e.getValue());
			}

			outState.putIntegerArrayList(ACTION_MODE_SIZE_BUNDLE_KEY, positions);
			outState.putParcelableArrayList(ACTION_MODE_ITEMS_BUNDLE_KEY, items);
		}

        outState.putString(CURRENT_CONTENT_DIR_KEY, mCurrentContentDir);
		outState.putString(NEW_CONTENT_DIR_KEY, mNewContentDir);
		outState.putInt(NEW_CONTENT_DIR_INDEX_KEY, mNewDirIndex);
		outState.putBoolean(IS_MOVE_CONTENT_IN_PROGRESS_KEY, isMoveContentInProgress);
        outState.putBoolean(IS_HIDE_UNIFIED_PROGRESS_KEY, mIsHideUnifiedProgress);
        // Null items are left out; getParcelable then returns null on restore, which is the same
        // unset state.
        if (mOriginalItem != null) {
            outState.putParcelable(ORIGINAL_ITEM_KEY, mOriginalItem);
        }

        if (mDependentItem != null) {
            outState.putParcelable(DEPENDENT_ITEM_KEY, mDependentItem);
        }

	}

	/**
	 * Restarts the contextual action bar when a selection survived recreation, switching to
	 * multiple choice first so checked rows show.
	 */
	protected void updateActionModeSelection() {
		if (!mActionContentItems.isEmpty()) {
			mContentListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			mActionMode = startSupportActionMode(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViagoSingleton.getInstance().getContentManager().removeContentManagerListener(this);
		// Dismisses the move progress dialog so it does not outlive the window; the saved move
		// flag is untouched.
		hideLoadingDialog();
	}

	@Override
	public void onDownloadRequested(final int position, final ContentItem contentItem) {
		// No network shows a message, Wi-Fi starts the download at once, and any other network
		// first shows ContentConnectivityDialog with the position and item.
		if (!internetConnAvailable()) {
			showUserMessage(getString(R.string.RR_NETWORK_UNAVAILABLE));
		} else if (isCurrentOverWiFi()) {
			startDownload(position, contentItem);
		} else {
			ContentConnectivityDialog dialog = ContentConnectivityDialog.newInstance(position, contentItem);
			FragmentManager fm = getSupportFragmentManager();
			dialog.show(fm, null);
			// Commits the dialog's show transaction immediately.
			fm.executePendingTransactions();
		}
	}

	@Override
	public void onDownloadStarted(final int positionInList, final ContentItem item) {
        // Looks up the adapter's own instance equal to the given item, so startDownload changes
        // the object the list displays; if nothing matches, nothing starts.
        List<ContentItem> contentItems = mContentAdapter.getContentItems();

        for (ContentItem adapterItem : contentItems) {
            if (adapterItem.equals(item)) {
                startDownload(positionInList, adapterItem);
                break;
            }
        }
    }

    protected void startDownload(final int positionInList, final ContentItem contentItem) {
        final ContentManager contentManager = ViagoSingleton.getInstance().getContentManager();
        ContentManager.DownloadStartedListener downloadStartedListener = new ContentManager.DownloadStartedListener() {
            @Override
            public void onDownloadStarted(ContentItem item) {
                BaseContentAdapter adapter = mContentAdapter;
                // The contains check keeps each item in the touched list once.
                if (mAlreadyTouchedItems != null && !mAlreadyTouchedItems.contains(item)) {
                    mAlreadyTouchedItems.add(item);
                }

                if (adapter != null) {
                    // The adapter's item enters the downloading state with zero of its byte size done.
                    contentItem.setState(ContentItem.STATE_DOWNLOADING, new ContentItemProgress(0, item.getSizeInBytes(), 0));
                    mContentAdapter.notifyDataSetChanged();
                    // When the started row is the last one, the list scrolls to it so its progress
                    // is visible.
                    if (positionInList == mContentAdapter.getCount() - 1)
                        mContentListView.setSelection(positionInList);
                }
            }
        };

        contentManager.triggerDownload(contentItem, downloadStartedListener);
	}

	protected boolean isCurrentOverWiFi() {
		ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connManager.getActiveNetworkInfo();
		// Only the active network counts; no active network gives false.
		return netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	@Override
	public long getDownloadSize(ContentItem contentItem) {
		return contentItem.getSizeInBytes();
	}

	@Override
	public void showInsufficientSpace() {
		SupportErrorDialogFragment frag = SupportErrorDialogFragment.newInstance(getString(R.string.RR_NO_SPACE_TITLE), false);
		frag.show(getSupportFragmentManager(), null);
	}

	@Override
	public void showNoInternet() {
		SupportErrorDialogFragment frag = SupportErrorDialogFragment.newInstance(getString(R.string.RR_BILLING_NO_NETWORK_CONNECTION), true);
		frag.show(getSupportFragmentManager(), null);
	}

	@Override
	public void showMoveContent(String currentContentDir, String newContentDir, int newDirIndex,
								ContentItem originalItem, ContentItem dependentItem) {
        // The fields are stored before the dialog opens, because the answer arrives later in
        // onClick and these fields are also what onSaveInstanceState keeps.
        mCurrentContentDir = currentContentDir;
		mNewContentDir = newContentDir;
		mNewDirIndex = newDirIndex;
        mOriginalItem = originalItem;
        mDependentItem = dependentItem;
		SupportInfoDialogFragment frag = SupportInfoDialogFragment.newInstance(-1, R.string.RR_MOVE_CONTENT, R.string.RR_YES, R.string.RR_NO, MOVE_CONTECT_DIALOG_ID);
		frag.show(getSupportFragmentManager(), null);
	}

    @Override public void onClick(int which, int dialogId) {
        switch (dialogId) {
            case MOVE_CONTECT_DIALOG_ID:
                // Only a positive answer on the move dialog starts the move; the flag is set first
                // so a recreation during the move resumes it.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    isMoveContentInProgress = true;
                    showLoadingDialog();
                    // Passes the fields stored by showMoveContent, since the callbacks may have
                    // been built in onCreate with empty values.
                    mMoveContentLoaderCallbacks.setupDirs(mCurrentContentDir, mNewContentDir, mNewDirIndex, mOriginalItem, mDependentItem);
                    getLoaderManager().initLoader(MOVE_CONTENT_LOADER_ID, null, mMoveContentLoaderCallbacks);
                }
                break;
        }
    }

    /**
     * Call after mContentAdapter and mContentListView are set: it starts in single choice,
     * restores a surviving selection's action mode, and shows the current total progress at once
     * instead of waiting for the next callback.
     */
    protected void onAdapterCreated() {
        mContentAdapter.setAlreadyTouchedItems(mAlreadyTouchedItems);
        mContentListView.setAdapter(mContentAdapter);
        mContentListView.setRecyclerListener(mContentAdapter);
        mContentListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        updateActionModeSelection();
        UnifiedContentProgress totalProgress = ViagoSingleton.getInstance().getContentManager().getTotalProgress();
        if (totalProgress != null) {
            onUnifiedContentProgress(totalProgress);
        }
    }

    @Override
	public void onContentCompleteOrStopped(ContentItem contentItem) {
		BaseContentAdapter adapter = mContentAdapter;
		if (adapter != null) {
			// The item's last progress, if any, is pushed under its DAO id before the adapter is
			// told it completed or stopped.
			ContentItemProgress progress = contentItem.getProgress();

			if (progress != null) {
				adapter.updateProgress(contentItem.getItemDaoId(), progress);
			}

			adapter.onContentCompletedOrStopped(contentItem);
		}
	}

	@Override
	public void onContentDeleted(final ContentItem item) {
		// Only audio categories are forwarded.
		if (ContentCategory.isCategoryOfType(item.getContentCategory(), ContentCategory.TYPE_AUDIO)) {
			mContentAdapter.onContentDeleted(item);
		}
	}

	@Override
	public void onContentCancelled(ContentItem item) {
    }

    @Override
    public void onContentProgress(long contentId, ContentItemProgress progress) {
        BaseContentAdapter adapter = mContentAdapter;
        if (adapter != null)
            adapter.updateProgress(contentId, progress);
    }

    @Override public void onUnifiedContentProgress(UnifiedContentProgress totalProgress) {
        if (mTotalProgressView != null) {
            // The total view shows only while at least one item is downloading and the hide flag
            // is off; a count of 0 sets it GONE.
            if (totalProgress.getDownloadingItemsCount() != 0 && !mIsHideUnifiedProgress) {
                mTotalProgressView.onProgressUpdated(totalProgress);
                if (! mTotalProgressView.isShown()) {
                    mTotalProgressView.setVisibility(View.VISIBLE);
                }
            } else {
                mTotalProgressView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onContentItemClick(int position, ContentItem contentItem) {
		Log.d("RRItemLongClick", "itemClick call");
		if (mActionMode != null) {
			// Uses the adapter's item at the position, not the argument. Only non-compound items
			// in the downloaded state toggle, and the current voice is refused.
			ContentItem item = mContentAdapter.getContentItem(position);

			if (item != null && !item.isCompound() && item.getState() == ContentItem.STATE_DOWNLOADED) {

				if (itemIsSelectedVoice(item)) {
					Toast.makeText(this, R.string.RR_PREVENT_DELETE_VOICE, Toast.LENGTH_LONG).show();
				} else {
					updateContentItemsListInActionMode(position, item);
				}
			}
		} else {

			// Outside action mode, a click only shows the item's description, and only when it is
			// non-empty.
			String itemDescription = contentItem.getDescription();

			if (!TextUtils.isEmpty(itemDescription)) {
				showUserMessage(itemDescription);
			}

		}
	}

	/**
	 * True only for audio-group items whose part core matches the current voice's, ignoring case.
	 * Service errors are logged and count as not selected.
	 */
	protected boolean itemIsSelectedVoice(ContentItem item) {
		boolean result = false;
		ContentCategory category = item.getContentCategory();
		if (category != null && category.getGroupType() == ContentCategory.TYPE_AUDIO) {
			try {
				Voice currentVoice = VoiceManager.getCurrentVoice();
				if (currentVoice != null) {
					// The current voice's part number is cut down to its core with ContentUtils
					// before the case-insensitive comparison with the item's core.
					String currentVoicePartCoreNo = ContentUtils.getContentPartCore(currentVoice.getVoicePartNumber());
					String itemPartCoreNo = item.getPartNoCore();

					if (!TextUtils.isEmpty(currentVoicePartCoreNo) && currentVoicePartCoreNo.equalsIgnoreCase(itemPartCoreNo)) {
						result = true;
					}

				}

			} catch (GarminServiceException e) {
				Log.d("ContentDownload", "#itemIsSelectedVoice", e);
			}

		}

		return result;
	}

	protected boolean itemIsSelectedVehicle(ContentItem item) {
		String selectedVehicle = VehicleHelper.getSelectedVehicle(this);
		// Builds the item's path under GARMIN_DIR with every ".zip" replaced by ".srf" and
		// compares it exactly with the saved vehicle path; subpath "a/b.zip" gives
		// GARMIN_DIR/a/b.srf.
		String itemPath = ViagoConstants.FilePathConstants.GARMIN_DIR + File.separator + item.getGarminFolderSubPath().replace(".zip", ".srf");
		return itemPath.equals(selectedVehicle);
	}

    @Override
    public void onContentItemLongClick(int position, ContentItem item) {
		Log.d("RRItemLongClick", "itemLongClick call");
		// Only downloaded, non-compound items can be selected, and the current voice is refused.
		if (!item.isCompound() && item.getState() == ContentItem.STATE_DOWNLOADED) {

			if (itemIsSelectedVoice(item)) {
				Toast.makeText(this, R.string.RR_PREVENT_DELETE_VOICE, Toast.LENGTH_LONG).show();
			} else {

				if (mActionMode != null) {
					updateContentItemsListInActionMode(position, item);
				} else {
					// Without a mode, the list switches to multiple choice and the item is added
					// before the mode starts, so the title from onPrepareActionMode already counts
					// it.
					mContentListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
					updateContentItemsListInActionMode(position, item);
					mActionMode = startSupportActionMode(this);
				}
			}
		}
    }

	private void updateContentItemsListInActionMode(int position, ContentItem item) {
		// Toggles the position. Removing the last entry finishes the mode, and onDestroyActionMode
		// then resets the list. Adding invalidates only when a mode exists, because the long-click
		// path calls this before the mode starts.
		if (mActionContentItems.containsKey(position)) {
			mActionContentItems.remove(position);
			if (mActionContentItems.isEmpty()) {
				mActionMode.finish();
			} else {
				mActionMode.invalidate();
			}
		} else {
			mActionContentItems.put(position, item);
			if (mActionMode != null) {
				mActionMode.invalidate();
			}
		}

		// Check marks are rebuilt from the map after each toggle.
		mContentListView.clearChoices();
		for (Integer pos : mActionContentItems.keySet()) {
			mContentListView.setItemChecked(pos, true);
		}
	}

	@Override
	public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
		boolean handled = false;

		// Only the remove menu item is handled; any other item returns false.
		if (item.getItemId() == R.id.rr_cab_content_remove) {
			Log.d("RRDownloadMGR", "Removing: " + mActionContentItems);
			ContentManager contentManager = ViagoSingleton.getInstance().getContentManager();

			// A copy is taken because actionMode.finish triggers onDestroyActionMode, which clears
			// the map.
			ArrayList<ContentItem> itemsToDelete = new ArrayList<>(mActionContentItems.values());

            // Fall back to the default vehicle when the selected one is removed
            for (ContentItem toDelete : itemsToDelete) {
				// Deleting the selected vehicle first resets the saved vehicle to rr_arrow.srf.
				if (ContentCategory.isCategoryOfType(toDelete.getContentCategory(), ContentCategory.TYPE_GARMIN_GARAGE) && itemIsSelectedVehicle(toDelete)) {
					String srfVehicle = ViagoConstants.FilePathConstants.VEHICLE_DIR + File.separator + "rr_arrow.srf";
                    VehicleHelper.saveVehicle(this, srfVehicle);
				}
            }
            // All selected items go to the content manager in one call, after any vehicle reset
            // above.
            contentManager.removeDownloads(itemsToDelete);

            actionMode.finish();
            handled = true;
		}

		return handled;
	}

	@Override
	public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
		MenuInflater inflater = actionMode.getMenuInflater();
		inflater.inflate(R.menu.content_manager_cab_menu, menu);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode actionMode) {
		// Clears the selection, returns to single choice and nulls mActionMode, so later clicks
		// show descriptions again.
		mActionContentItems.clear();
		mContentListView.clearChoices();
		mContentListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		mContentAdapter.notifyDataSetChanged();
		mActionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Title is RR_ITEMS_SELECTED formatted with the selection count, e.g. 3 for three items.
        actionMode.setTitle(getString(R.string.RR_ITEMS_SELECTED, mActionContentItems.size()));
        return true;
    }

    @Override public void onFileStillExisting(final String fileName) {
        // Posted with runOnUiThread so the toast is shown on the main thread whichever thread
        // reports it.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                Toast.makeText(ContentProgressActivity.this, getString(R.string.RR_WAITING), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override public void onMoveContentSucceded() {
        // Flag is cleared before posting; on the UI thread the dialog closes and a system restart
        // is published with the content-moved reason.
        isMoveContentInProgress = false;
        runOnUiThread(new Runnable() {
            @Override public void run() {
                hideLoadingDialog();
                ViagoSingleton.getInstance().getAppSession().publishRestartSystem(ViagoConstants.ActivityIntentKeys.RESTART_REASON_CONTENT_MOVED);
            }
        });
    }

    @Override public void onMoveContentFailed() {
        isMoveContentInProgress = false;
        runOnUiThread(new Runnable() {
            @Override public void run() {
                hideLoadingDialog();
                SupportErrorDialogFragment frag = SupportErrorDialogFragment
                        .newInstance(getString(R.string.RR_SEARCH_ERROR), false);
                // commitAllowingStateLoss lets the error dialog be added even after state was
                // saved.
                getSupportFragmentManager().beginTransaction().add(frag, null).commitAllowingStateLoss();
            }
        });
    }

	private void showLoadingDialog() {
		mMoveProgress = new ProgressDialog(this);
		// Back and outside touches cannot dismiss it; only the cancel button stops the move, or
		// hideLoadingDialog on success, failure or destroy.
		mMoveProgress.setCanceledOnTouchOutside(false);
		mMoveProgress.setCancelable(false);
		mMoveProgress.setMessage(getString(R.string.RR_WAITING));
		mMoveProgress.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.RR_CANCEL), new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				// Cancel clears the flag, then stops and destroys the loader so it neither reports
				// nor restarts.
				isMoveContentInProgress = false;
				getLoaderManager().getLoader(MOVE_CONTENT_LOADER_ID).stopLoading();
				getLoaderManager().destroyLoader(MOVE_CONTENT_LOADER_ID);

				// Give the cancelled loader time to stop before removing the partially moved content
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						try{
							// Waits two seconds off the main thread before deleting
							// mNewContentDir; an interrupt just ends the wait early.
							Thread.sleep(2000);
						} catch (InterruptedException ex){
						}
						ContentUtils.deleteFolder(new File(mNewContentDir));
						return null;
					}
				}.execute();
			}
		});

		mMoveProgress.show();
	}

	private void hideLoadingDialog() {
		// A dialog that is not showing is kept; a dismissed one is nulled, so later calls do
		// nothing.
		if (mMoveProgress != null && mMoveProgress.isShowing()) {
			mMoveProgress.dismiss();
			mMoveProgress = null;
		}
	}

    protected void setHideUnifiedProgressFlag(boolean shouldHide) {
        // Read on the next onUnifiedContentProgress call and kept across recreation through the
        // instance state.
        mIsHideUnifiedProgress = shouldHide;
    }
}
