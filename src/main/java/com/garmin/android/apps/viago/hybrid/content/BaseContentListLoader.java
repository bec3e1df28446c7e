package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;

import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.download.ItemDownload;
import com.garmin.android.framework.garminonline.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseContentListLoader<T> extends BaseAsyncTaskLoader<T> {

    public BaseContentListLoader(Context context) {
        super(context);
    }

    /**
     * Checks for Download Mechanism for under processing downloads and update item status.
     * @param notDownloadedItemsMap to complete download status
     */
    private void decorateOnDownloadMechanism(Map<Long, ContentItem> notDownloadedItemsMap) {
        Log.d("RRDownloadService", "not downloaded items: " + notDownloadedItemsMap);
        ArrayList<Long> downloadIds = new ArrayList<Long>(notDownloadedItemsMap.keySet());
        List<ItemDownload> downloadRequests;
        ViagoDAOManager helper = new ViagoDAOManager(getContext());
        // Locking on the class serializes this DAO access across all manager instances.
        synchronized (ViagoDAOManager.class) {
            downloadRequests = helper.getDownloadRequests(downloadIds);
        }
        Log.d("RRDownloadService", "Download requests: " + downloadRequests);
        long now = System.currentTimeMillis();
        for (ItemDownload itemDownload : downloadRequests) {
            int downloadStatus = itemDownload.getStatus();
            // Only running, interrupted and paused downloads change an item. Any other request
            // leaves its item untouched.
            if (downloadStatus == ItemDownload.STATUS_RUNNING || downloadStatus == ItemDownload.STATUS_INTERRUPTED || downloadStatus == ItemDownload.STATUS_PAUSED){
                //Get data required to update ContentItem internal state
                long timeSinceStart = now - itemDownload.getTimestamp();
                ContentItemProgress progress = new ContentItemProgress(itemDownload
                        .getBytesDownloaded(), itemDownload.getTotalSizeBytes (), timeSinceStart);
                // Every returned download id is expected to be a key of the map. Otherwise item is
                // null here.
                ContentItem item = notDownloadedItemsMap.get(itemDownload.getDownloadId());

                // Now update item with confirmation from Download Mechanism:
                // paused -> paused, running -> downloading, otherwise interrupted
                int newState;
                // Only the paused branch resets the transition state.
                if (downloadStatus == ItemDownload.STATUS_PAUSED) {
                    newState = ContentItem.STATE_PAUSED;
                    item.setTransitionState(ContentItem.TRANSITION_STATE_NONE);
                } else {
                    newState = downloadStatus == ItemDownload.STATUS_RUNNING ?
                            ContentItem.STATE_DOWNLOADING : ContentItem.STATE_INTERRUPTED;
                }
                item.setState(newState, progress);
            }
        }
    }
}
