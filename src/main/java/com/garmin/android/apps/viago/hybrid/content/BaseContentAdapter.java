/*
 * Binds content items to list rows of two kinds: a plain row with name, description, size, preview
 * and a download button, and a progress row with a progress bar and pause, resume and cancel
 * controls. Subclasses supply the items and build the rows by calling updateNonProgressContent or
 * updateProgressContent. Each progress row is recorded in progressViews under the item's
 * part-number core, so progress ticks from updateProgress redraw one row instead of rebuilding the
 * list. Entries are removed when a row is scrapped and all of them are dropped on
 * notifyDataSetChanged. User actions are passed to the ContentAdapterListener, after the download
 * button checks the map-update flag, free space and internet.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ApplicationSession;
import com.garmin.android.apps.viago.hybrid.ContentManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.util.FileUtils;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.gal.app.NavigationApplication;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * RecyclerListener is implemented so that, once this adapter is registered with the list, scrapped
 * progress rows can be dropped from progressViews.
 */
public abstract class BaseContentAdapter extends BaseAdapter implements AbsListView.RecyclerListener {

    /**
     * Callbacks to the host for clicks, download requests, error prompts and size lookups. The
     * adapter decides which one to call but shows no dialogs itself.
     */
    public interface ContentAdapterListener {
        public void onContentItemClick(int position, ContentItem contentItem);

        public void onContentItemLongClick(int position, ContentItem contentItem);

        public void onDownloadRequested(int position, ContentItem contentItem);

        public void showInsufficientSpace();

        public void showNoInternet();

        public ContentItem getDependentItem(ContentItem dependencyItem);

        /**
         * @param source
         * @param destination
         * @param destinationIndex folder constant for setting into preferences
         * @param contentItem
         */
        public void showMoveContent(String source, String destination, int destinationIndex,
                ContentItem contentItem, ContentItem dependencyItem);

        /** @return the download size of the specified content item in bytes. */
        public long getDownloadSize(ContentItem contentItem);
    }

    protected AbsListView mTargetListView;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ContentAdapterListener mAdapterListener;
    /**
     * Maps part-number core to the progress row currently showing that item. It only holds rows
     * that are on screen and bound since the last notifyDataSetChanged.
     */
    protected HashMap<String, View> progressViews;
    /**
     * While true, the download button raises a map-update message instead of starting a download.
     */
    protected boolean mIsMapUpdateAvailable;
    /**
     * Items the user has already seen. While this is null, every item that is not downloaded
     * counts as new.
     */
    private List<ContentItem> mAlreadyTouchedItems;

    public BaseContentAdapter(AbsListView targetListView, ContentAdapterListener adapterListener) {
        super();
        mTargetListView = targetListView;
        // The context comes from the list view, so the adapter needs no separate context argument.
        mContext = targetListView.getContext();
        mInflater = LayoutInflater.from(mContext);
        mAdapterListener = adapterListener;
        progressViews = new HashMap<String, View>();
    }

    public abstract ContentItem getContentItem(int position);

    abstract public List<ContentItem> getContentItems();

    abstract public List<ContentItem> getDownloadingItems();

    protected void updateNonProgressContent(final int position, View view,
            final ContentItem contentItem, boolean markNewItems) {

        // A row is marked new only when marking is asked for, the item is not downloaded, and it
        // is not in the touched list, which is compared with equals.
        boolean isNew = markNewItems &&
                contentItem.getState() != ContentItem.STATE_DOWNLOADED &&
                (mAlreadyTouchedItems == null || !mAlreadyTouchedItems.contains(contentItem));
        View lblNew = view.findViewById(R.id.lbl_new);
        lblNew.setVisibility(isNew ? View.VISIBLE : View.GONE);

        updateNonProgressContent(position, view, contentItem);
    }

    /**
     * Fills a plain row, replacing every listener, because a recycled row still carries the
     * previous item's handlers.
     */
    protected void updateNonProgressContent(final int position, View view,
            final ContentItem contentItem) {

        TextView txtContentName = (TextView) view.findViewById(R.id.txt_content_name);
        TextView txtContentDescription = (TextView) view.findViewById(R.id.txt_content_description);
        TextView txtContentSize = (TextView) view.findViewById(R.id.txt_content_size);
        ImageView imgContentStatus = (ImageView) view.findViewById(R.id.img_content_download);
        ImageView imgPreview = (ImageView) view.findViewById(R.id.preview_image);

        // Only a non-null URL loads a preview. Otherwise the view keeps its earlier visibility
        // with an empty bitmap.
        String previewImageUrl = contentItem.getPreviewImageUrl();
        // Views are recycled, so the old bitmap is cleared first. Otherwise the previous item's
        // preview would stay visible, and any request still loading for it is cancelled.
        Picasso.with(mContext).cancelRequest(imgPreview);
        imgPreview.setImageBitmap(null);
        if (previewImageUrl != null) {
            imgPreview.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(previewImageUrl).into(imgPreview);
        }

        txtContentName.setText(contentItem.getName());
        String description = contentItem.getDescription();
        if (TextUtils.isEmpty(description)) {
            txtContentDescription.setVisibility(View.GONE);
        } else {
            txtContentDescription.setVisibility(View.VISIBLE);
            txtContentDescription.setText(description);
        }
        // The size shown is the item's own size in bytes, formatted. It is not the download size
        // from the listener.
        txtContentSize.setText(mContext.getString(R.string.RR_FILE_SIZE) + " "
                + FormatUtils.getReadableFileSize(contentItem.getSizeInBytes()));

        if (contentItem.getState() == ContentItem.STATE_DOWNLOADED) {
            imgContentStatus.setImageResource(R.drawable.ic_checked);
            // Clearing the listener stops a recycled row from starting a download for an item that
            // is already downloaded.
            imgContentStatus.setOnClickListener(null);
        } else {
            imgContentStatus.setImageResource(R.drawable.rr_icns_heremaps_download);
            imgContentStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order: a pending map update blocks downloads first, then
                    // free space is checked, and only when space is short is a move to other
                    // storage offered.
                    if (mIsMapUpdateAvailable) {
                        // show an alert message that two maps cannot be downloaded
                        // at the same time
                        if (!ApplicationSession.internetAvailable(mContext)) {
                            GroupedContentDownloadActivity.sHandler
                                    .sendEmptyMessage(MapUpdateDialogHandler.ID_SHOW_NO_INTERNET);
                        } else {
                            GroupedContentDownloadActivity.sHandler
                                    .sendEmptyMessage(MapUpdateDialogHandler.ID_SHOW_ON_USER_CLICK);
                        }

                    } else if (hasSpaceForDownload(contentItem)) {
                        mAdapterListener.onDownloadRequested(position, contentItem);
                    } else {
                        // With too little space, a move is offered only when online. Offline, the
                        // no-internet prompt is shown, even though the space problem is the actual
                        // cause.
                        if (ApplicationSession.internetAvailable(mContext)) {
                            // The candidate storage is chosen from the saved Garmin directory
                            // preference. The current content folder is the source of the move.
                            int candidateStorageIndex = ContentUtils.
                                    getCandidateStorageIndex(NavigationApplication
                                            .getGarminDirectoryPreference());
                            String candidateDirPath = ContentUtils
                                    .getStoragePath(candidateStorageIndex);
                            String oldContentDirPath = NavigationApplication
                                    .getExternalGarminFolder();
                            if (hasSpaceForMove(oldContentDirPath,
                                    candidateDirPath, contentItem)) {
                                // The dependent item is passed along so the host can handle it
                                // together with the item being moved.
                                mAdapterListener.showMoveContent(oldContentDirPath,
                                        candidateDirPath, candidateStorageIndex, contentItem,
                                        mAdapterListener.getDependentItem(contentItem));
                            } else {
                                mAdapterListener.showInsufficientSpace();
                            }
                        } else {
                            mAdapterListener.showNoInternet();
                        }
                    }
                }
            });
        }

        // Click handlers capture this bind's position and item, so each rebind must replace them.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapterListener.onContentItemClick(position, contentItem);

            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mAdapterListener.onContentItemLongClick(position, contentItem);
                // Returning true consumes the long click, so the normal click does not fire after
                // it.
                return true;
            }
        });

    }

    /**
     * Fills a progress row and registers it in progressViews, so later progress ticks can redraw
     * it in place.
     */
    protected void updateProgressContent(View view, final ContentItem item) {

        TextView txtTitle = (TextView) view.findViewById(R.id.tv_title);
        txtTitle.setText(item.getName());

        ContentItemProgress contentProgress = item.getProgress();
        updateProgressView(view, item, contentProgress);

        final View cancel = view.findViewById(R.id.tv_cancel);
        final View pause = view.findViewById(R.id.tv_pause);
        final View resume = view.findViewById(R.id.tv_resume);

        ImageView imgPreview = (ImageView) view.findViewById(R.id.preview_image);

        String previewImageUrl = item.getPreviewImageUrl();
        // The old bitmap is cleared so a recycled row does not show the previous item's preview
        // while the new one loads.
        imgPreview.setImageBitmap(null);
        if (previewImageUrl != null) {
            imgPreview.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(previewImageUrl).into(imgPreview);
        }

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentManager contentManager = ViagoSingleton.getInstance().getContentManager();
                contentManager.pauseDownload(item);
                // The buttons switch at once, without waiting for the content manager to confirm
                // the pause.
                pause.setVisibility(View.GONE);
                resume.setVisibility(View.VISIBLE);
            }
        });

        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentManager contentManager = ViagoSingleton.getInstance().getContentManager();
                contentManager.resumeDownload(item);
                resume.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
            }
        });

        // Interrupted state: don't allow pause or resume; paused state: allow resume
        if (item.getState() == ContentItem.STATE_INTERRUPTED) {
            pause.setVisibility(View.GONE);
            resume.setVisibility(View.GONE);
        } else if (item.getState() == ContentItem.STATE_PAUSED) {
            pause.setVisibility(View.GONE);
            resume.setVisibility(View.VISIBLE);
        } else {
            pause.setVisibility(View.VISIBLE);
            resume.setVisibility(View.GONE);
        }

        // Compound items get no cancel button, and the old listener is removed as well.
        if (item.isCompound()) {
            cancel.setOnClickListener(null);
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentManager contentManager = ViagoSingleton.getInstance().getContentManager();
                    contentManager.cancelDownload(item);
                    // The full refresh rebuilds the list, so the cancelled item is rebound and
                    // stale progress rows are dropped.
                    notifyDataSetChanged();
                }
            });
        }

        // The tag lets onMovedToScrapHeap find which progressViews entry belongs to this row.
        view.setTag(item.getPartNoCore());
        progressViews.put(item.getPartNoCore(), view);
    }

    /**
     * The progress text label is chosen by state: interrupted, paused, a blank " " when there is
     * no estimate yet (finish millis of zero or less), or null otherwise.
     */
    protected void updateProgressView(View view, ContentItem item,
            ContentItemProgress contentProgress) {

        ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress_bar);
        TextView txtProgress = (TextView) view.findViewById(R.id.tv_progress);
        progress.setProgress(contentProgress.getPercentage());

        if (item.getState() == ContentItem.STATE_INTERRUPTED) {
            txtProgress.setText(ContentUtils.getRemainingString(mContext, contentProgress,
                    mContext.getString(R.string.RR_INTERRUPTED)));
        } else if (item.getState() == ContentItem.STATE_PAUSED) {
            txtProgress.setText(ContentUtils.getRemainingString(mContext, contentProgress,
                    mContext.getString(R.string.RR_PAUSED)));
        } else if (contentProgress.getEstimatedFinishMillis() <= 0) {
            txtProgress.setText(ContentUtils.getRemainingString(mContext, contentProgress, " "));
        } else {
            txtProgress.setText(ContentUtils.getRemainingString(mContext, contentProgress, null));
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Only rows tagged by updateProgressContent carry a key. Untagged rows are ignored.
        Object partNo = view.getTag();
        String itemPartCore;
        if (partNo != null) {
            itemPartCore = partNo.toString();
            progressViews.remove(itemPartCore);
        }
    }

    protected long getContentItemFullSize(ContentItem contentItem) {

        // Full size comes from the listener, not from the item, so space checks use the real
        // download size.
        return mAdapterListener.getDownloadSize(contentItem);

    }

    protected final int getProgressResId() {
        return R.layout.download_progress;
    }

    protected final int getNonProgressResId() {
        return R.layout.content_item;
    }

    /**
     * Only the first downloading, interrupted or paused item that owns contentId is updated.
     */
    public void updateProgress(long contentId, ContentItemProgress newProgress) {
        // The search covers all items, not just the downloading list, so paused and interrupted
        // items can also receive a progress tick.
        List<ContentItem> contentItems = getContentItems();
        for (final ContentItem item : contentItems) {
            int itemState = item.getState();
            if ((itemState == ContentItem.STATE_DOWNLOADING
                    || itemState == ContentItem.STATE_INTERRUPTED || itemState == ContentItem.STATE_PAUSED)
                    && item.contentIdIsMine(contentId)) {
                updateItemProgress(contentId, item, newProgress);
                break;
            }
        }
    }

    /**
     * Any progress tick puts the item back into downloading. If that changes its state, the
     * whole list is rebuilt. Otherwise only its visible row is redrawn, and nothing happens when
     * the row is off screen.
     */
    private void updateItemProgress(long contentId, ContentItem item,
            final ContentItemProgress progress) {

        int itemState = ContentItem.STATE_DOWNLOADING;
        boolean stateChanged = item.setState(contentId, itemState, progress);
        if (stateChanged) {

            notifyDataSetChanged();
        } else {
            // A null row means the item is off screen or the list was refreshed. The tick is then
            // only stored in the item, and the row shows it the next time it is bound.
            View progressView = progressViews.get(item.getPartNoCore());
            ContentItemProgress progressToShow = item.getProgress();
            if (progressView != null && progressToShow != null) {

                updateProgressView(progressView, item, progressToShow);
            }
        }
    }

    /**
     * The loop stops after the first non-compound item that accepts the completion. A compound
     * match does not stop it, so later downloading items still receive onContentCompleted.
     */
    public void onContentCompletedOrStopped(ContentItem contentItem) {
        List<ContentItem> contentItems = getDownloadingItems();
        for (final ContentItem item : contentItems) {
            boolean contentCompleted = item.onContentCompleted(contentItem);
            if (contentCompleted) {
                notifyDataSetChanged();

                // No more processing.
                if (!(item instanceof CompoundContentItem)) {
                    break;
                }
            }
        }
    }

    public void onContentDeleted(ContentItem contentItem) {
        List<ContentItem> contentItems = getContentItems();
        for (ContentItem ci : contentItems) {
            if (contentItem.equals(ci)) {
                // The extension is replaced by RGN's. For example, "a/b.xyz" keeps "a/b." and
                // RGN's extension is appended. A path without a dot gives lastIndexOf −1 and
                // becomes the extension alone. Every item equal to the deleted one is updated.
                int extIndex = ci.getGarminFolderSubPath().lastIndexOf('.');
                String voicePathWithRGNExtension = ci.getGarminFolderSubPath()
                        .substring(0, extIndex + 1) + VoiceExtension.RGN.getExtension();
                ci.setGarminFolderSubPath(voicePathWithRGNExtension);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared before rebinding because recycled rows may end up showing other items. Rebinding
        // progress rows registers them again.
        progressViews.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids are needed for getCheckedItemIds to report checked rows, and isCheckedId
        // compares against them.
        return true;
    }

    protected void decorateSelections(View convertView, int position) {
        Resources res = mContext.getResources();
        if (isCheckedId(position)) {
            convertView.setBackgroundColor(res.getColor(R.color.rr_light_blue));
        } else {
            convertView.setBackgroundColor(res.getColor(android.R.color.transparent));
        }
    }

    protected boolean isCheckedId(int position) {
        boolean isChecked = false;
        // Rows are highlighted only in multiple-choice mode. In any other mode, no row counts as
        // checked.
        if (mTargetListView.getChoiceMode() == AbsListView.CHOICE_MODE_MULTIPLE) {
            long selectedId = getItemId(position);
            for (long id : mTargetListView.getCheckedItemIds()) {
                if (id == selectedId) {
                    isChecked = true;
                    break;
                }
            }
        }
        return isChecked;
    }

    /**
     * Space on the Garmin directory must cover this item plus every download in progress. Example:
     * with 500 available and 300 downloading, an item of 200 fits (200 <= 200), but an item of 201
     * does not.
     */
    private boolean hasSpaceForDownload(ContentItem downloadItem) {
        long itemSize = getContentItemFullSize(downloadItem);
        long availableSize = FileUtils.getAvailableSize(ViagoConstants.FilePathConstants.GARMIN_DIR);

        long downloadingItemsSize = 0;
        List<ContentItem> downloadingItems = getDownloadingItems();
        for (ContentItem downloadingItem : downloadingItems) {
            downloadingItemsSize += getContentItemFullSize(downloadingItem);
        }
        // available - items that are downloading should be bigger than the
        // current item
        return itemSize <= (availableSize - downloadingItemsSize);

    }

    /**
     * The target storage must hold the whole current content folder, all pending downloads and the
     * new item, with room to spare. Example: with 2000 available, a 1200 folder, 300 downloading
     * and a 500 item, 2000 > 2000 is false, so the move is refused.
     */
    private boolean hasSpaceForMove(String oldPath, String newPath, ContentItem downloadItem) {

        long itemSize = getContentItemFullSize(downloadItem);

        long availableSize = FileUtils.getAvailableSize(newPath);

        long contentFolderSize = 0;
        File contentFolder = new File(oldPath);
        contentFolderSize += ContentUtils.dirSize(contentFolder);

        List<ContentItem> downloadingItems = getDownloadingItems();
        for (ContentItem downloadingItem : downloadingItems) {
            contentFolderSize += getContentItemFullSize(downloadingItem);
        }
        // available - items that are downloading should be bigger than the
        // current item + the current content folder size
        return availableSize > (itemSize + contentFolderSize);

    }

    public void setMapUpdateFlag(boolean isMapUpdateAvailable) {
        mIsMapUpdateAvailable = isMapUpdateAvailable;
    }

    public int getIndexForItem(ContentItem contentItem) {
        // Returns −1 when no item is equal to the given one.
        return getContentItems().indexOf(contentItem);
    }

    public void setAlreadyTouchedItems(List<ContentItem> alreadyTouchedItems) {
        // The list reference itself is kept, so the new badges follow its contents each time rows
        // are bound.
        mAlreadyTouchedItems = alreadyTouchedItems;
    }
}
