/*
 * Runs content downloads as a started Android service that cannot be bound. Intents with start,
 * cancel, pause or resume actions become calls on a DownloadPool, and the pool reports progress
 * and end results back through the DownloadPoolListener methods. Progress stores the running state
 * once per run and is forwarded to ContentManager on the main thread, while end results are saved
 * to the database. The counts the pool returns drive the foreground notification, which shows the
 * number of tracked downloads and is removed when that number reaches zero. Interrupted downloads
 * are queued again while a network is connected.
 */
package com.garmin.android.apps.viago.hybrid.download;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.ContentManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.hybrid.content.ContentItemProgress;
import com.garmin.android.apps.viago.hybrid.content.ContentUtils;
import com.garmin.android.apps.viago.hybrid.content.DownloadRequestMap;
import com.garmin.android.framework.garminonline.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContentDownloadService extends Service implements DownloadPool.DownloadPoolListener {

	private static final int NOTIFICATION_ID = 101;
	
	/**
	 * Main-thread handler: pool callbacks arrive on worker threads, so notification changes and
	 * ContentManager updates are posted through it.
	 */
	private Handler uiHandler;
	private DownloadPool mDownloadPool;

	@Override
	public void onCreate() {
		Log.d("RRDownloadService", "ContentDownloadService#onCreate ...");
		super.onCreate();
		
		// The service is the pool's listener, and every command handler below assumes the pool
		// already exists.
		mDownloadPool = new DownloadPool(this);
		uiHandler = new Handler(getMainLooper());
	}

	@Override
	public void onDestroy() {
		Log.d("RRDownloadService", "ContentDownloadService#onDestroy ...");
		// Shutting the pool down stops new work but lets queued and running downloads finish on
		// their own threads; it does not cancel them.
		mDownloadPool.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		
		if ("com.garmin.android.apps.viago.Actions.DOWNLOAD_START_ACTION".equals(action)) {
			triggerItemDownload(intent);
		} else if ("com.garmin.android.apps.viago.Actions.DOWNLOAD_CANCEL_ACTION".equals(action)) {
			cancelDownload(intent);
		} else if ("com.garmin.android.apps.viago.Actions.DOWNLOAD_RESUME_ACTION".equals(action)) {
			resumeDownload(intent);
		} else if ("com.garmin.android.apps.viago.Actions.DOWNLOAD_PAUSE_ACTION".equals(action)) {
			pauseDownload(intent);
		}

		// NOT_STICKY: a killed process does not restart the service for these intents, so stored
		// interrupted or running downloads come back only through a later resume action that
		// carries no ids.
		return START_NOT_STICKY;
	}

	/**
	 * Reloads every stored download whose status is interrupted or running (stopped without a
	 * final result) and queues them as resume requests; the pool skips ids it already tracks.
	 */
	private void resumeDownloads() {
		ViagoDAOManager daoManager = new ViagoDAOManager(this);
		Map<Long, ItemDownload> itemIdsToDownloads;
		
		// Database reads here and in resumeSingleDownload are serialized on the ViagoDAOManager
		// class lock.
		synchronized (ViagoDAOManager.class) {
			itemIdsToDownloads = daoManager.getContentIdsToDownload(ItemDownload.STATUS_INTERRUPTED, ItemDownload.STATUS_RUNNING);
		}
		
		Log.d("RRDownloadService", "resuming downloads: " + itemIdsToDownloads);
		int runningDownloads = mDownloadPool.addResumeRequests(itemIdsToDownloads);
		updateForeground(runningDownloads);
	}

	private void cancelDownload(Intent intent) {
		// -1 marks a missing extra; only positive ids are acted on.
		long itemId = intent.getLongExtra("ActivityIntentKey.DOWNLOAD_ITEM_ID_KEY", -1);
		if (itemId > 0) {
			// The pool removes the entry at once, so the returned count already leaves out the
			// cancelled download.
			int remainingDownloads = mDownloadPool.cancelDownload(itemId);
			updateForeground(remainingDownloads);
		}
	}

	private void pauseDownload(Intent intent) {
		long itemId = intent.getLongExtra("ActivityIntentKey.DOWNLOAD_ITEM_ID_KEY", -1);
		long[] exposedItemIds = intent.getLongArrayExtra("ActivityIntentKey.DOWNLOAD_ITEMS_ID_KEY");
		boolean skipResume = false;
		Bundle extras = intent.getExtras();
		if (extras != null) {
			skipResume = intent.getExtras().getBoolean("ActivityIntentKey.EXTRA_SKIP_RESUME", false);
		}
		
		// Extras are checked in priority order: one id, then an id array, then the skip-resume
		// flag for pausing everything. Paused downloads stay counted until their runnable reports
		// back, so the notification is updated later in onDownloadFinished.
		if (itemId > 0) {
			mDownloadPool.pauseDownload(itemId);
		} else if (exposedItemIds != null && exposedItemIds.length > 0) {
			for (long id : exposedItemIds) {
				mDownloadPool.pauseDownload(id);
			}
		} else if (skipResume) {
			mDownloadPool.pauseAllDownloads(skipResume);
		} else {
			mDownloadPool.pauseAllDownloads();
		}
	}

	private void resumeDownload(Intent intent) {
		long itemId = intent.getLongExtra("ActivityIntentKey.DOWNLOAD_ITEM_ID_KEY", -1);
		long[] exposedItemIds = intent.getLongArrayExtra("ActivityIntentKey.DOWNLOAD_ITEMS_ID_KEY");
		
		if (itemId > 0) {
			resumeSingleDownload(itemId);
		} else if (exposedItemIds != null && exposedItemIds.length > 0) {
			for (long id : exposedItemIds) {
				resumeSingleDownload(id);
			}			
		} else {
			// With neither an id nor an id array, every stored unfinished download is resumed.
			resumeDownloads();
		}
	}

	private void resumeSingleDownload(long itemId) {
		ViagoDAOManager daoManager = new ViagoDAOManager(this);
		List<Long> downloadIds = new ArrayList<Long>(1);
		List<ItemDownload> downloadRequests = null;
		
		synchronized (ViagoDAOManager.class) {
			// The id is a content item's; its stored request is the download that item points at.
			ContentItem item = daoManager.getContentItemById(itemId);
			if (item != null) {
				downloadIds.add(ContentUtils.getDownloadIdForContentItem(item));
				downloadRequests = daoManager.getDownloadRequests(downloadIds);
			}
		}
		
		// Goes ahead only when exactly one stored request matches; an unknown item, no request, or
		// several requests are ignored silently.
		if (downloadRequests != null && downloadRequests.size() == 1) {
			ItemDownload downloadRequest = downloadRequests.get(0);
			int runningDownloads = mDownloadPool.addResumeRequest(itemId, downloadRequest);
			updateForeground(runningDownloads);
		}
	}

	private void triggerItemDownload(Intent intent) {
		DownloadRequestMap request = (DownloadRequestMap) intent.getParcelableExtra("ActivityIntentKey.DOWNLOAD_REQUEST_KEY");
		
		if (request != null && !request.isEmpty()) {
			Map<Long, ItemDownload> data = request.getDownloadData();
			// Items the pool already tracks are skipped, but the returned total still counts them.
			// For example, two running downloads plus a map of three that shares one id with them
			// gives four.
			int totalDownloads = mDownloadPool.addDownloadRequests(data);
			enterInForeground(totalDownloads);
		}
	}

	/**
	 * Called on a pool worker thread while DownloadPool holds its lock, so the database write
	 * happens off the main thread. Finished, interrupted and paused results are passed to
	 * ContentManager. A failed connection's result is saved but not passed on.
	 */
	@Override
	public void onDownloadFinished(final long itemId, final int remaining, final ItemDownload downloadRequest) {
		// save download result
		ViagoDAOManager daoManager = new ViagoDAOManager(this);
		daoManager.saveDownloadRequest(downloadRequest);
		
		if (downloadRequest.getStatus() == ItemDownload.STATUS_SUCCESS
				|| downloadRequest.getStatus() == ItemDownload.STATUS_INTERRUPTED
				|| downloadRequest.getStatus() == ItemDownload.STATUS_PAUSED) {
			ContentManager contentManager = ViagoSingleton.getInstance().getContentManager();
			contentManager.contentCompleted(itemId, downloadRequest, remaining);
		}
		
		// Runs on the main thread. The pool removed this entry before calling here, so
		// addResumeRequest does not treat an interrupted result as a duplicate. While the network
		// stays up, a download that keeps being interrupted is queued again each time.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				updateForeground(remaining);
				if (connectivityRunning() && downloadRequest.getStatus() == ItemDownload.STATUS_INTERRUPTED) {
					// if there is network connectivity, try to download again
					updateForeground(mDownloadPool.addResumeRequest(itemId, downloadRequest));
				}
			}
		});
	}

	/**
	 * True only when an active network exists and reports itself connected; having no active
	 * network counts as offline.
	 */
	private boolean connectivityRunning() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connManager.getActiveNetworkInfo();
		
		return (netInfo != null && netInfo.isConnected());
	}

	/**
	 * Zero removes the notification and leaves the foreground state; any other count rebuilds the
	 * notification with that number.
	 */
	void updateForeground(int remainingDownloads) {

		if (remainingDownloads == 0) {
			stopForeground(true);
		} else {
			enterInForeground(remainingDownloads);
		}
	}

	@Override
	public void onDownloadProgress(long contentId, ContentItemProgress progress, ItemDownload downloadRequest, boolean downloadStateChanged) {
		// Builds a new ItemDownload from the reported one and marks it running with the current
		// byte counts.
		ItemDownload updater = new ItemDownload(downloadRequest);
		updater.setStatus(ItemDownload.STATUS_RUNNING);
		updater.setTotalSizeBytes(progress.getTotalBytes());
		updater.setBytesDownloaded(progress.getDownloaded());
		
		// The runnable sets downloadStateChanged only on the first progress report of a run. The
		// database is therefore written once per run to record the running state, and later
		// reports only reach the UI.
		if (downloadStateChanged) {
			// save download state
			ViagoDAOManager daoManager = new ViagoDAOManager(this);
			daoManager.saveDownloadRequest(updater);
		}
		
		uiHandler.post(new ContentUpdateRunnable(contentId, progress));
	}

	void enterInForeground(int numberOfDownloads) {
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_viago));
		builder.setSmallIcon(R.drawable.notif_download);
		builder.setContentTitle(getString(R.string.RR_DOWNLOAD_MANAGER));
		builder.setContentText(getResources().getString(R.string.RR_RUNNING_DOWNLOADS, numberOfDownloads));
		
		Notification notification = builder.build();

		// Reusing the same id replaces the existing notification instead of adding another, so
		// repeated calls only refresh the count.
		startForeground(NOTIFICATION_ID, notification);
	}

	/**
	 * Carries one progress snapshot from a worker thread to ContentManager on the main thread.
	 */
	static class ContentUpdateRunnable implements Runnable {
		private long contentId;
		private ContentItemProgress progress;

		public ContentUpdateRunnable(long contentId, ContentItemProgress progress) {
			this.contentId = contentId;
			this.progress = progress;
		}

		@Override
		public void run() {
			ContentManager contentManager = ViagoSingleton.getInstance().getContentManager();
			contentManager.contentUpdate(contentId, progress);
		}
		
	}
	
}
