/*
 * Gathers the download progress of content items in the background and pushes the result to the
 * content manager. restoreUnifiedContentProgress replaces any running task with one built by
 * getWorker and registers this helper as its listener. The task walks the grouped content and then
 * the updated map items, recording each item that has a progress value. When the task completes,
 * asyncTaskComplete collects the result and passes it to unifiedContentUpdate.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.AsyncTask;
import com.garmin.android.framework.util.AsyncTaskListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * The helper class for unified content progress
 * 
 */
public class UnifiedContentHelper implements AsyncTaskListener<UnifiedContentProgress> {
    private static final String LOG_TAG = UnifiedContentHelper.class.getSimpleName();

    private AsyncTask<UnifiedContentProgress> mRestoreTask;

    public void restoreUnifiedContentProgress(final Context context,
                                              final ContentDownload contentDownload, 
                                              final UnifiedContentProgress unifiedProgress) {
        Log.i(LOG_TAG, " ."+"restoreUnifiedContentProgress(): ");
        // Cancels a task that is still running, so a second restore call restarts the collection
        // instead of running two tasks side by side.
        if (this.mRestoreTask != null) {
            this.mRestoreTask.cancel(true);
        }
        this.mRestoreTask = getWorker(context, contentDownload, unifiedProgress);
        this.mRestoreTask.addListener(this);
        this.mRestoreTask.start();
    }

    @Override
    public void asyncTaskComplete(AsyncTask<? extends UnifiedContentProgress> aTask) {
        try {
            // Waits for the result of the task; if that fails with an interrupt or an execution
            // error, the trace is printed and the content manager receives no update.
            final UnifiedContentProgress unifiedProgress = aTask.get();
            ViagoSingleton.getInstance().getContentManager().unifiedContentUpdate(unifiedProgress);
            
        } catch (InterruptedException e) {

                e.printStackTrace();
        } catch (ExecutionException e) {
            
                e.printStackTrace();
        }
    
    }

    /**
     * Creates a task that collects the progress of all grouped and map content items.
     */
    protected AsyncTask<UnifiedContentProgress> getWorker(final Context context, 
    		                                               final ContentDownload contentDownload, 
    		                                               final UnifiedContentProgress unifiedProgress) {
        
    	return new AsyncTask<UnifiedContentProgress>(unifiedProgress) {

			@Override
			protected UnifiedContentProgress doCall() throws Exception {
				LinkedHashMap<ContentCategory, List<ContentItem>> inputData = contentDownload.getGroupedContent();
				
	            // Category keys are not used; only each category's item list is scanned, in the
	            // order of the LinkedHashMap.
	            for (Map.Entry<ContentCategory, List<ContentItem>> e : inputData.entrySet()) {
	                publishUpdate(e.getValue());
	            }
	            
	            final MapContent mapContent = contentDownload.getMapContent();
	            if (mapContent != null){
	                // Map items are first passed through getUpdatedContentsList, and only the list
	                // it returns is scanned.
	                publishUpdate(ContentUtils.getUpdatedContentsList(context, mapContent.toList()));
	            }
	            
             return mResults;
			}
			
			private void publishUpdate(List<ContentItem> items) {
			    if (items != null) {
			        for (ContentItem i : items) {
			            // Items with no progress are skipped; the others are recorded by DAO id,
			            // so an item appearing in two lists is written again with its later
			            // progress.
			            if (i.getProgress() != null) {
                            mResults.updateContentProgress(i.getItemDaoId(), i.getProgress());
                        }
			        }
			    }
			}
            
        };
    }

}
