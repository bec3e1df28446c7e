/*
 * Tracks active downloads in a map keyed by content id and runs each one as a DownloadRunnable on
 * a fixed pool of eight threads. At most eight transfer at once, and the rest wait in the
 * executor's queue. The methods that change the map are synchronized and return the number of
 * tracked downloads, which the caller shows in its notification. Runnables report back through
 * SingleDownloadListener; the pool drops a stopped download from the map and forwards progress,
 * and escalated final results, to its own listener.
 */
package com.garmin.android.apps.viago.hybrid.download;

import com.garmin.android.apps.viago.hybrid.content.ContentItemProgress;
import com.garmin.android.framework.garminonline.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DownloadPool implements DownloadRunnable.SingleDownloadListener {

	private static final long UPDATE_DELAY = 1000;

	private DownloadPoolListener poolListener;

	private ExecutorService execService;

	private static final int POOL_SIZE = 8;

	/**
	 * Entries are added when work is submitted and removed on cancel or when the runnable reports
	 * it stopped. A paused download stays in the map until that report.
	 */
	private Map<Long, DownloadRunnable> runnables;

	public DownloadPool(DownloadPoolListener poolListener) {
		this.poolListener = poolListener;
		execService = Executors.newFixedThreadPool(POOL_SIZE);
		runnables = new HashMap<Long, DownloadRunnable>();
	}

	/**
	 * Lets queued and running downloads finish. The wait runs on a separate thread so the caller
	 * is not blocked, and it gives up after one hour.
	 */
	public void shutdown() {
		execService.shutdown();
		new Thread() {
			@Override
			public void run() {
				try {
					execService.awaitTermination(1, TimeUnit.HOURS);
				} catch (InterruptedException e) {
					Log.e("DownloadPool", null, e);
				}
			}
		}.start();
	}

	public synchronized int addDownloadRequest(long contentId, ItemDownload request) {
		DownloadRunnable runner = new DownloadRunnable(contentId, request, UPDATE_DELAY, this);
		runnables.put(contentId, runner);
		execService.execute(runner);

		return runnables.size();
	}

	/**
	 * Ids already tracked are left alone, so a repeated start request never runs two downloads for
	 * one item.
	 */
	public synchronized int addDownloadRequests(Map<Long, ItemDownload> contentIdToRequestsMap) {
		for (Entry<Long, ItemDownload> entry : contentIdToRequestsMap.entrySet()) {
			long contentId = entry.getKey();
			if( !runnables.containsKey(contentId) ){
				ItemDownload request = entry.getValue();
				DownloadRunnable runner = new DownloadRunnable(contentId, request, UPDATE_DELAY, this);
				runnables.put(contentId, runner);
				execService.execute(runner);
			}
		}
		return runnables.size();
	}

	public synchronized int addResumeRequests(Map<Long, ItemDownload> requests) {

		Set<Entry<Long, ItemDownload>> requestSet = requests.entrySet();
		for (Entry<Long, ItemDownload> entry : requestSet) {
			Long itemId = entry.getKey();
			ItemDownload downloadRequest = entry.getValue();
			// Java monitors are reentrant, so this nested synchronized call does not block on the
			// lock already held.
			addResumeRequest(itemId, downloadRequest);
		}
		
		return runnables.size();
	}
	
	public synchronized int addResumeRequest(Long itemId, ItemDownload downloadRequest) {
		// After shutdown the executor rejects new work, so a late retry is dropped.
		if (!runnables.containsKey(itemId) && !execService.isShutdown()) {
			Log.d("RRDownloadService", "Creating a new download for: " + itemId);
			// Stored like any other download, so cancel and pause apply to it as well.
			DownloadRunnable runner = new ResumeRunnable(itemId, downloadRequest, UPDATE_DELAY, this);
			runnables.put(itemId, runner);
			execService.execute(runner);
		} else {
			Log.d("RRDownloadService", "We have already a download for: " + itemId);
		}
		
		return runnables.size();
	}
	
	/**
	 * A cancelled runnable deletes its partial file and reports nothing, so its entry has to be
	 * removed here rather than in onDownloadStopped.
	 */
	public synchronized int cancelDownload(long contentId) {
		DownloadRunnable runnable = runnables.remove(contentId);
		if (runnable != null) {
			runnable.cancel();
		}
		
		return runnables.size();
	}

	public synchronized void pauseDownload(long contentId) {
		DownloadRunnable runnable = runnables.get(contentId);
		if (runnable != null) {
			runnable.pause();
		}
	}

	public synchronized void pauseAllDownloads() {
		for (DownloadRunnable runnable : runnables.values()) {
			runnable.pause();
		}
	}

	public synchronized void pauseAllDownloads(boolean skipResume) {
		for (DownloadRunnable runnable : runnables.values()) {
			runnable.pause(skipResume);
		}
	}

	@Override
	public void onDownloadProgress(long itemId, ContentItemProgress progress, ItemDownload downloadRequest, boolean downloadStateChanged) {
		poolListener.onDownloadProgress(itemId, progress, downloadRequest, downloadStateChanged);
	}

	@Override
	public synchronized void onDownloadStopped(long itemId, ItemDownload downloadRequest, boolean escalate) {
		// Removing first makes the reported remaining count exclude this download: three tracked
		// and one stopping gives two. When escalate is false, the listener hears nothing of the
		// result.
		runnables.remove(itemId);
		if (escalate) {
			poolListener.onDownloadFinished(itemId, runnables.size(), downloadRequest);
		}
	}

	public interface DownloadPoolListener {
		void onDownloadProgress(long contentId, ContentItemProgress progress, ItemDownload downloadRequest, boolean downloadStateChanged);

		void onDownloadFinished(long itemId, int remaining, ItemDownload downloadRequest);
	}
}
