/*
 * Coordinates content downloads: it starts, pauses, resumes and cancels work in
 * ContentDownloadService through intents, stores requests and items through ViagoDAOManager, and
 * post-processes finished downloads. A finished or stopped download enters through
 * contentCompleted, hops to the main thread, and then an AsyncTask does the database and file work
 * in the background before listeners hear about it on the main thread. One shared
 * UnifiedContentProgress holds the running totals; contentUpdate, cancelDownload and
 * updateTotalProgress change it, and listeners receive it. Removal deletes database rows, support
 * files and voices, and can ask the application session for a restart. Database calls in this
 * class are mostly serialised by locking on ViagoDAOManager.class.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.addrsearch.SelectedCityCSCPresistenceHelper;
import com.garmin.android.apps.viago.hybrid.content.ContentCategory;
import com.garmin.android.apps.viago.hybrid.content.ContentDownload;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.hybrid.content.ContentItemProgress;
import com.garmin.android.apps.viago.hybrid.content.ContentUtils;
import com.garmin.android.apps.viago.hybrid.content.DownloadRequestMap;
import com.garmin.android.apps.viago.hybrid.content.UnifiedContentHelper;
import com.garmin.android.apps.viago.hybrid.content.UnifiedContentProgress;
import com.garmin.android.apps.viago.hybrid.content.VoiceExtension;
import com.garmin.android.apps.viago.hybrid.download.ContentDownloadService;
import com.garmin.android.apps.viago.hybrid.download.ItemDownload;
import com.garmin.android.apps.viago.hybrid.utils.CountriesIOUtil;
import com.garmin.android.apps.viago.hybrid.utils.ZipUtils;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.util.FileUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.Voice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContentManager {

	/**
	 * Sentinel restart reason that removeFilesAndResetIfCase compares against to skip the restart.
	 * It is distinct from reason 0, which removeDownloads uses for a non-update removal.
	 */
	private static final int RESTART_NOT_REQUIRED = -1;

	/**
	 * Called on the main thread from triggerDownload's onPostExecute, and only when at least one
	 * download request was saved and sent to the service.
	 */
	public interface DownloadStartedListener {
		void onDownloadStarted(ContentItem item);
	}

	/**
	 * onContentCompleteOrStopped and onFileStillExisting reach listeners on the main thread.
	 * contentUpdate and cancelDownload call listeners on whatever thread invokes them.
	 */
	public interface ContentManagerListener {
		void onContentProgress(long itemId, ContentItemProgress progress);

		void onContentDeleted(ContentItem item);

		void onContentCompleteOrStopped(ContentItem item);

		void onContentCancelled(ContentItem item);

		void onFileStillExisting(String itemPath);

		void onUnifiedContentProgress(UnifiedContentProgress totals);
	}

	private static final String LOG_TAG = ContentManager.class.getSimpleName();

	private Context context;
	/**
	 * Bound to the main looper, so runnables posted from background tasks run on the UI thread.
	 */
	private Handler uiHandler;

	/**
	 * Plain list with no locking that the notification loops iterate directly, so listeners must
	 * not add or remove themselves from inside a callback.
	 */
	private List<ContentManagerListener> mContentManagerListeners;
	/**
	 * Per-item progress totals shared by every download. A cancel or a successful completion
	 * removes an entry, and an interrupted or paused download pauses it.
	 */
	private UnifiedContentProgress mTotalProgress;
	private UnifiedContentHelper mUnifiedContentHelper;

	/**
	 * Only stored and returned by the setter and getter; nothing else in this class reads it.
	 */
	private List<ContentItem> mVoiceList;

	/**
	 * Volatile so that a write made in onPostExecute on the main thread is visible to readers on
	 * other threads. Both flags start false.
	 */
	private volatile boolean mBaseMapDownloaded = false;
	private volatile boolean mTimeZoneDownloaded = false;

	/**
	 * Package-private. Because the handler uses Looper.getMainLooper(), the instance can be built
	 * on any thread.
	 */
	ContentManager(Context context) {
		this.context = context;
		mContentManagerListeners = new ArrayList<>();
		uiHandler = new Handler(Looper.getMainLooper());
		mTotalProgress = new UnifiedContentProgress();
		mUnifiedContentHelper = new UnifiedContentHelper();
	}

	/**
	 * The only startup work is a resume request, which is skipped when there is no connected
	 * network.
	 */
	public void initialize() {
		requestDownloadResume(context);
	}

	/**
	 * getActiveNetworkInfo returns null when no network is active, so null counts as offline. When
	 * offline, nothing is queued and this method schedules no retry.
	 */
	public void requestDownloadResume(Context context) {
		boolean resumeDownloads;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connManager.getActiveNetworkInfo();
		resumeDownloads = netInfo != null && netInfo.isConnected();

		if (resumeDownloads) {
			Log.d("RRDownloadService",
					"ContentManager: startupComplete resuming downloads ...");
			Intent resumeIntent = new Intent(context,
					ContentDownloadService.class);
			resumeIntent
					.setAction("com.garmin.android.apps.viago.Actions.DOWNLOAD_RESUME_ACTION");
			context.startService(resumeIntent);
		} else {
			Log.d("RRDownloadService",
					"ContentManager: startupComplete No Active Network");
		}
	}

	/**
	 * Duplicates are not filtered out, so a listener added twice is notified twice per event.
	 */
	public void addContentManagerListener(ContentManagerListener listener) {
		mContentManagerListeners.add(listener);
	}

	public void removeContentManagerListener(ContentManagerListener listener) {
		mContentManagerListeners.remove(listener);
	}

	/**
	 * Entry point for a finished or stopped download. It posts to the main thread because the
	 * AsyncTask started in onContentCompletedOrStopped must be executed from the UI thread.
	 */
	public void contentCompleted(final long itemId,
			final ItemDownload itemDownload, final int remainingDownloads) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				onContentCompletedOrStopped(itemId, itemDownload,
						remainingDownloads);
			}
		});
	}

	/**
	 * doInBackground reloads the item and applies the download's outcome to files and state.
	 * onPostExecute then updates the base-content flags, notifies listeners and decides on a
	 * restart. remainingDownloads is the count of downloads still outstanding, as passed in by the
	 * caller.
	 */
	protected void onContentCompletedOrStopped(final long itemId,
			final ItemDownload itemDownload, final int remainingDownloads) {
		new AsyncTask<Void, Void, ContentItem>() {
			@Override
			protected ContentItem doInBackground(Void... params) {
				ViagoDAOManager daoManager = new ViagoDAOManager(context);
				ContentItem item;

				// Reads take the same class lock as every save in this class, so they do not
				// interleave with triggerDownload's writes.
				synchronized (ViagoDAOManager.class) {
					item = daoManager.getContentItemById(itemId);
				}

				Log.d("RRContentUpdate", "#onContent completed id: " + itemId
						+ "; dbItem: " + item);

				// An item missing from the database yields null. onPostExecute then does nothing,
				// and the total progress is not updated for this download.
				if (item == null) {
					item = null;
				} else {
					int downloadStatus = itemDownload.getStatus();
					// Order matters on success: the .unl and .gma files are written from the
					// current path first, and only then may chopVoiceOrTimezone rename the file
					// and change the stored path.
					if (ItemDownload.STATUS_SUCCESS == downloadStatus) {
						// File Creation
						createFilesOnContentFinished(item);

						// Chop content if needed
						if (ContentCategory.isCategoryOfType(
								item.getContentCategory(), ContentCategory.TYPE_AUDIO)
								|| "D1074".equalsIgnoreCase(item
										.getPartNoCore())) {
							chopVoiceOrTimezone(itemId, daoManager, item);
						}

						// A downloaded item carries no progress object, unlike the interrupted and
						// paused branches below.
						item.setState(ContentItem.STATE_DOWNLOADED, null);

						ContentCategory category = item.getContentCategory();
						if (category != null) {
							// For maps, the country coverage file is written and any saved city is
							// cleared if the map data changed.
							if (category.getGroupType() == ContentCategory.TYPE_MAP) {
								CountriesIOUtil
										.writeCountryCoverageGarminFile(item);
								SelectedCityCSCPresistenceHelper
										.clearSavedCityIfMapDataChanged(
												context, item);
							} else if (category.getGroupType() == ContentCategory.TYPE_GARMIN_GARAGE) {
								// The archive is unpacked into VEHICLE_DIR. The item size and path
								// become those of the first .srf entry, and the archive is deleted
								// only after that save. If there is no .srf entry, the zip stays
								// and the size and path are unchanged.
								File zipFile = new File(
										ViagoConstants.FilePathConstants.GARMIN_DIR
												+ File.separator
												+ item.getGarminFolderSubPath());
								List<File> unzipped = ZipUtils.unZip(
										zipFile.getAbsolutePath(),
										ViagoConstants.FilePathConstants.VEHICLE_DIR);
								if (!unzipped.isEmpty()) {
									for (File unzippedFile : unzipped) {
										if (unzippedFile.getName().endsWith(
												".srf")) {
											item.setSizeInBytes(unzippedFile
													.length());
											// The stored path is relative, as Vehicle/<name>.srf.
											// getSupportFilesToDelete rebuilds the same form when
											// the item is removed.
											item.setGarminFolderSubPath("Vehicle"
													+ File.separator + unzippedFile.getName());
											synchronized (ViagoDAOManager.class) {
												daoManager.saveContentItem(item,
														itemId, null);
											}
											zipFile.delete();
											break;
										}
									}
								}
							}
						}
					} else if (ItemDownload.STATUS_INTERRUPTED == downloadStatus) {
						// Keeps the bytes already received and the expected total, so a later
						// resume can show partial progress. The third argument is 0 in both this
						// branch and the paused branch.
						ContentItemProgress progress = new ContentItemProgress(
								itemDownload.getBytesDownloaded(),
								itemDownload.getTotalSizeBytes(), 0);
						item.setState(ContentItem.STATE_INTERRUPTED, progress);
					} else if (ItemDownload.STATUS_PAUSED == downloadStatus) {
						ContentItemProgress progress = new ContentItemProgress(
								itemDownload.getBytesDownloaded(),
								itemDownload.getTotalSizeBytes(), 0);
						item.setState(ContentItem.STATE_PAUSED, progress);
						// Clears the pause-pending transition that pauseDownload set, now that the
						// service reports the pause as done.
						item.setTransitionState(ContentItem.TRANSITION_STATE_NONE);
					}

					// Runs for every status. Success, interrupted and paused change the totals;
					// any other status only re-notifies listeners. It is posted because the
					// listeners expect the main thread.
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							updateTotalProgress(itemDownload);
						}
					});
				}
				return item;
			}

			@Override
			protected void onPostExecute(ContentItem found) {
				if (found != null) {
					updateBaseContentStatusOnDownloadComplete(
							itemDownload.getStatus(), found);
					for (ContentManagerListener listener : mContentManagerListeners) {
						listener.onContentCompleteOrStopped(found);
					}

					// For map content or no category, the reset flag is set and a restart is
					// requested once no downloads remain. For other groups, a restart happens only
					// if the flag was already set, none remain, and the group is not Garmin Garage.
					if (ItemDownload.STATUS_SUCCESS == itemDownload.getStatus()) {
						ContentCategory category = found.getContentCategory();
						ApplicationSession appSession = ViagoSingleton
								.getInstance().getAppSession();
						// Example: a map finishes with 1 download remaining, so the reset flag is
						// set but there is no restart. A voice then finishes with 0 remaining and
						// finds the flag set, so the app restarts.
						if (category != null
								&& category.getGroupType() != ContentCategory.TYPE_MAP) {
							if (remainingDownloads == 0
									&& appSession.isResetFlag()) {
								Log.d(LOG_TAG, " onPostExecute " + category
										+ " remaining downloads "
										+ remainingDownloads);
								if (category.getGroupType() != ContentCategory.TYPE_GARMIN_GARAGE) {
									requireRestart(ViagoConstants.ActivityIntentKeys.RESTART_REASON_DOWNLOAD_FINISHED);
								}
							}
						} else {
							Log.d(LOG_TAG, " onPostExecute " + category
									+ " remaining downloads "
									+ remainingDownloads);
							appSession.setResetFlag();
							if (remainingDownloads == 0) {
								requireRestart(ViagoConstants.ActivityIntentKeys.RESTART_REASON_DOWNLOAD_FINISHED);
							}
						}
					}
				}
			}
		}.execute();
	}

	/**
	 * Only a successful download sets these flags. Nothing in this class ever sets them back to
	 * false.
	 */
	private void updateBaseContentStatusOnDownloadComplete(
			int downloadStatusFlag, ContentItem item) {
		// Part F0057 sets the base-map flag and part D1074 sets the time-zone flag. Any other part
		// number changes neither.
		if (ItemDownload.STATUS_SUCCESS == downloadStatusFlag) {
			if ("F0057".equals(item.getPartNoCore())) {
				setBaseMapState(true);
			} else if ("D1074".equals(item.getPartNoCore())) {
				setTimeZoneState(true);
			}
		}
	}

	/**
	 * Writes the side files next to GARMIN_DIR's root, named after the item's file. Example:
	 * "Europe.img" has its last dot at index 6, giving "Europe.unl" and "Europe.gma". A name such
	 * as ".x" has its dot at index 0, so the whole name is kept as the base.
	 */
	void createFilesOnContentFinished(ContentItem item) {
		// Create unl and gma files for Maps
		ContentCategory category = item.getContentCategory();
		// Only categories whose group type is 0 get side files. A null category gets none.
		if (category != null && category.getGroupType() == 0) {
			String unlockCode = item.getUnlockCode();
			byte[] gma = item.getGma();

			String fileName = FileUtils.extractFilename(item
					.getGarminFolderSubPath());
			int index = fileName.lastIndexOf('.');
			if (index > 0) {
				fileName = fileName.substring(0, index);
			}
			// The unlock code is written as UTF-8 bytes, and only when it is non-empty. An
			// encoding failure is logged and does not stop the .gma write.
			if (!TextUtils.isEmpty(unlockCode)) {
				try {
					File unlFile = new File(
							ViagoConstants.FilePathConstants.GARMIN_DIR,
							fileName + ".unl");
					byte[] unlData = unlockCode.getBytes("UTF-8");
					makeFile(unlFile, unlData);
				} catch (UnsupportedEncodingException e) {
					Log.e(LOG_TAG, null, e);
				}
			}
			if (gma != null) {
				File gmaFile = new File(
						ViagoConstants.FilePathConstants.GARMIN_DIR,
						fileName + ".gma");
				makeFile(gmaFile, gma);
			}
		}
	}

	/**
	 * Overwrites any existing file. IO errors are only logged, and close is attempted whenever the
	 * stream was opened.
	 */
	private void makeFile(File file, byte[] data) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(data);
			fos.flush();
		} catch (IOException e) {
			Log.e(LOG_TAG, null, e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Only paths with the RGN extension are converted. Audio items get the VPM extension, part
	 * D1074 gets "img", and anything else is left untouched. The new size comes from the converted
	 * file, or is 0 when no file is returned. That size is saved before voices are reloaded, so
	 * the voice list sees the renamed file.
	 */
	void chopVoiceOrTimezone(final long itemId, ViagoDAOManager daoManager,
			ContentItem item) {
		String newExtension = null;
		if (ContentUtils.hasExtension(item.getGarminFolderSubPath(),
				VoiceExtension.RGN)) {
			boolean isVoice = ContentCategory.isCategoryOfType(
					item.getContentCategory(), ContentCategory.TYPE_AUDIO);
			if (isVoice) {
				newExtension = VoiceExtension.VPM.getExtension();
			} else if ("D1074".equalsIgnoreCase(item.getPartNoCore())) {
				newExtension = "img";
			}
			if (!TextUtils.isEmpty(newExtension)) {
				File convertedFile = ContentUtils.changeRgnFormatAndRelativePath(
						item, newExtension);
				item.setSizeInBytes(convertedFile != null ? convertedFile.length()
						: 0);
				synchronized (ViagoDAOManager.class) {
					daoManager.saveContentItem(item, itemId, null);
				}
				if (isVoice) {
					try {
						VoiceManager.reloadVoiceList();
					} catch (GarminServiceException e) {
					}
				}
			}
		}
	}

	/**
	 * A restart is only requested through the application session. Whatever happens next is up to
	 * that session.
	 */
	void requireRestart(int restartReason) {
		ApplicationSession appSession = ViagoSingleton.getInstance()
				.getAppSession();
		appSession.publishRestartSystem(restartReason);
	}

	/**
	 * The totals are updated before the loop, so every listener receives totals that already
	 * include this progress.
	 */
	public void contentUpdate(long itemId, ContentItemProgress progress) {
		mTotalProgress.updateContentProgress(itemId, progress);
		for (ContentManagerListener listener : mContentManagerListeners) {
			listener.onContentProgress(itemId, progress);
			listener.onUnifiedContentProgress(mTotalProgress);
		}
	}

	/**
	 * Forwards whatever totals are given, which need not be mTotalProgress.
	 */
	public void unifiedContentUpdate(UnifiedContentProgress totals) {
		for (ContentManagerListener listener : mContentManagerListeners) {
			listener.onUnifiedContentProgress(totals);
		}
	}

	/**
	 * Rebuilds the shared totals from a stored download, for example after the process restarts
	 * with downloads still in flight.
	 */
	public void restoreUnifiedContentProgress(ContentDownload contentDownload) {
		mUnifiedContentHelper.restoreUnifiedContentProgress(context,
				contentDownload, mTotalProgress);
	}

	/**
	 * Downloads into GARMIN_DIR.
	 */
	public boolean triggerDownload(final ContentItem item,
			final DownloadStartedListener downloadStartedListener) {

		return triggerDownload(item, downloadStartedListener,
				ViagoConstants.FilePathConstants.GARMIN_DIR);
	}

	/**
	 * Returns true at once, before the background work runs, so the result does not say whether
	 * any request was saved. All database work happens in doInBackground.
	 */
	public boolean triggerDownload(final ContentItem item,
			final DownloadStartedListener downloadStartedListener,
			final String baseDirectory) {
		// setup download request for each exposed item
		new AsyncTask<Void, Void, DownloadRequestMap>() {
			@Override
			protected DownloadRequestMap doInBackground(Void... params) {
				File baseDir = new File(baseDirectory);
				DownloadRequestMap result = new DownloadRequestMap();
				List<ContentItem> exposedItems = item.exposeContentItems();
				ViagoDAOManager daoManager = new ViagoDAOManager(context);
				for (ContentItem exposedItem : exposedItems) {
					// Parent folders are created for every exposed item, even those skipped below
					// because their file already exists.
					ensureFilePath(baseDirectory,
							exposedItem.getGarminFolderSubPath());
					// An exposed item whose file already exists is never downloaded again. The
					// second check decides between marking it downloaded and reporting the path to
					// listeners.
					if (exposedItem.fileExists(baseDir, false)) {
						if (exposedItem.fileExists(baseDir, true)) {
							exposedItem.setState(ContentItem.STATE_DOWNLOADED);
						} else {
							// The reported path is built from the outer item's path, not from the
							// exposed item's.
							notifyListenersAboutFileStillExisting(baseDir
									+ File.separator
									+ item.getGarminFolderSubPath());
						}
						continue;
					}

					ItemDownload downloadRequest = getItemDownload(
							exposedItem, baseDirectory);
					// Save download data in database, if reboot it can be
					// resumed
					synchronized (ViagoDAOManager.class) {
						// The request is saved before the item so that it has a download id to
						// link to. If the save fails, that item is skipped and the remaining items
						// still run.
						if (!daoManager.saveDownloadRequest(downloadRequest)) {
							Log.e("RRDownloadMGR",
									"Download Request was not saved in DB properly. Item: "
											+ exposedItem);
							continue;
						}
					}

					// Add data to content item so we can keep track of it
					long downloadId = downloadRequest.getDownloadId();
					String url = downloadRequest.getUrl();

					long itemId;
					synchronized (ViagoDAOManager.class) {
						itemId = daoManager.saveContentItem(exposedItem,
								downloadId, url);
					}
					// A non-positive id means the item row was not stored, so no download is
					// queued for it.
					if (itemId <= 0) {
						Log.e("RRDownloadMGR",
								"Content item was not saved in DB properly. Item: "
										+ exposedItem);
						continue;
					}
					// Records url to download id, which removeDownload later uses to delete the
					// database rows.
					exposedItem.getFullURLs().put(url, downloadId);

					Log.d("RRDownloadMGR", "Triggering download for: "
							+ exposedItem);
					// Requests are keyed by the item's database id, which the service then reports
					// back in contentCompleted.
					result.addDownloadData(itemId, downloadRequest);
				}
				return result;
			}

			@Override
			protected void onPostExecute(DownloadRequestMap result) {
				// When every item was skipped or failed, the service is not started and the
				// listener is not called.
				if (!result.isEmpty()) {
					// Hand the requests to the download service
					Intent intent = new Intent(context,
							ContentDownloadService.class);
					intent.setAction("com.garmin.android.apps.viago.Actions.DOWNLOAD_START_ACTION");
					intent.putExtra(
							"ActivityIntentKey.DOWNLOAD_REQUEST_KEY",
							result);
					context.startService(intent);
					downloadStartedListener.onDownloadStarted(item);
				}
			}
		}.execute();
		return true;
	}

	/**
	 * New requests start as pending and are timestamped now. The expected size is taken from the
	 * item.
	 */
	ItemDownload getItemDownload(ContentItem item, String baseDirectory) {
		// The request's local path is absolute, resolved against the given base directory rather
		// than always GARMIN_DIR.
		File targetFile = new File(baseDirectory, item.getGarminFolderSubPath());
		String fullLocalPath = targetFile.getAbsolutePath();

		ItemDownload downloadRequest = new ItemDownload();
		downloadRequest.setFullLocalPath(fullLocalPath);
		downloadRequest.setStatus(ItemDownload.STATUS_PENDING);
		downloadRequest.setTotalSizeBytes(item.getSizeInBytes());
		downloadRequest.setTimestamp(System.currentTimeMillis());
		setAvailableURL(item, downloadRequest);
		return downloadRequest;
	}

	/**
	 * The first key in the map's iteration order becomes the URL, and the next differing key
	 * becomes the fallback. With one key there is no fallback, and with an empty map no URL is set
	 * at all.
	 */
	private void setAvailableURL(ContentItem contentItem,
			ItemDownload downloadRequest) {

		Map<String, Long> fullURLs = contentItem.getFullURLs();
		Iterator<String> urlIterator = fullURLs.keySet().iterator();
		if (urlIterator.hasNext()) {
			String url = urlIterator.next();
			downloadRequest.setUrl(url);
			while (urlIterator.hasNext()) {
				String fallbackUrl = urlIterator.next();
				if (!url.equals(fallbackUrl)) {
					downloadRequest.setFallbackUrl(fallbackUrl);
					break;
				}
			}
		}
	}

	/**
	 * Only the part before the last '/' is created. Example: "maps/eu/a.img" creates
	 * GARMIN_DIR/maps/eu. A path with no slash, or with its only slash at index 0, creates
	 * nothing. The mkdirs result is not checked.
	 */
	private void ensureFilePath(String garminDir, String path) {
		int slashIndex = path.lastIndexOf('/');
		if (slashIndex > 0) {
			String subfolderPath = path.substring(0, slashIndex);
			File subfolders = new File(garminDir, subfolderPath);
			subfolders.mkdirs();
		}
	}

	/**
	 * Called from doInBackground, so the notification is posted to reach listeners on the main
	 * thread.
	 */
	private void notifyListenersAboutFileStillExisting(final String path) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ContentManagerListener listener : mContentManagerListeners) {
					listener.onFileStillExisting(path);
				}
			}
		});
	}

	/*
	 * Start Download Actions Section
	 */
	public void cancelDownload(ContentItem item) {
		// State is read before removeDownload runs item.clear(), so the file-deletion check below
		// sees the state from before the cancel.
		final long itemId = item.getItemDaoId();
		final int itemState = item.getState();
		final int itemTransitionState = item.getTransitionState();

		// Order: listeners are told first, then the database rows are removed, the progress entry
		// is dropped, and finally the service is asked to stop the download.
		for (ContentManagerListener listener : mContentManagerListeners) {
			listener.onContentCancelled(item);
		}

		removeDownload(item);

		mTotalProgress.removeContentProgress(itemId);
		unifiedContentUpdate(mTotalProgress);

		Intent intent = new Intent(context, ContentDownloadService.class);
		intent.setAction("com.garmin.android.apps.viago.Actions.DOWNLOAD_CANCEL_ACTION");
		// Only the item's own id is sent, unlike pause and resume, which send the ids of a
		// compound item's parts.
		intent.putExtra("ActivityIntentKey.DOWNLOAD_ITEM_ID_KEY",
				itemId);
		context.startService(intent);

		// Files are deleted only for interrupted or paused items or a pending pause. A cancel never
		// requests a restart.
		if (ContentItem.STATE_INTERRUPTED == itemState
				|| ContentItem.STATE_PAUSED == itemState
				|| ContentItem.TRANSITION_STATE_PAUSE_PENDING == itemTransitionState) {
			ArrayList<String> pathAsList = new ArrayList<String>();
			pathAsList.add(item.getGarminFolderSubPath());
			removeFilesAndResetIfCase(pathAsList, null, RESTART_NOT_REQUIRED);
		}
	}

	/**
	 * Items already paused are left alone. The transition state is set before the service
	 * receives the intent. Compound items send the ids of all their exposed parts.
	 */
	public void pauseDownload(ContentItem item) {
		final long itemId = item.getItemDaoId();

		if (item.getState() != ContentItem.STATE_PAUSED) {
			item.setTransitionState(ContentItem.TRANSITION_STATE_PAUSE_PENDING);
			Intent intent = new Intent(context, ContentDownloadService.class);
			intent.setAction("com.garmin.android.apps.viago.Actions.DOWNLOAD_PAUSE_ACTION");
			if (item.isCompound()) {
				List<ContentItem> exposedItems = item.exposeContentItems();
				int size = exposedItems.size();
				long[] exposedItemIds = new long[size];
				for (int i = 0; i < size; i++) {
					exposedItemIds[i] = exposedItems.get(i).getItemDaoId();
				}
				intent.putExtra(
						"ActivityIntentKey.DOWNLOAD_ITEMS_ID_KEY",
						exposedItemIds);
			} else {
				intent.putExtra(
						"ActivityIntentKey.DOWNLOAD_ITEM_ID_KEY",
						itemId);
			}
			context.startService(intent);
		}
	}

	/**
	 * Only paused items are resumed. Compound parts whose file already exists are marked
	 * downloaded and left out, so the id array can be empty.
	 */
	public void resumeDownload(ContentItem item) {
		final long itemId = item.getItemDaoId();

		if (item.getState() == ContentItem.STATE_PAUSED) {
			item.setTransitionState(ContentItem.TRANSITION_STATE_NONE);
			Intent intent = new Intent(context, ContentDownloadService.class);
			intent.setAction("com.garmin.android.apps.viago.Actions.DOWNLOAD_RESUME_ACTION");
			if (item.isCompound()) {
				List<ContentItem> exposedItems = item.exposeContentItems();
				List<Long> exposedItemIds = new ArrayList<Long>();
				File baseDir = new File(
						ViagoConstants.FilePathConstants.GARMIN_DIR);
				for (ContentItem exposedItem : exposedItems) {
					if (!exposedItem.fileExists(baseDir, true)) {
						exposedItemIds.add(exposedItem.getItemDaoId());
					} else {
						exposedItem.setState(ContentItem.STATE_DOWNLOADED);
					}
				}
				// Intent extras need a primitive long array, so the boxed list is copied into one.
				long[] ids = new long[exposedItemIds.size()];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = exposedItemIds.get(i);
				}
				intent.putExtra(
						"ActivityIntentKey.DOWNLOAD_ITEMS_ID_KEY",
						ids);
			} else {
				intent.putExtra(
						"ActivityIntentKey.DOWNLOAD_ITEM_ID_KEY",
						itemId);
			}
			context.startService(intent);
		}
	}

	/**
	 * Deletes one content row for each non-null download id recorded in fullURLs, then clears the
	 * item. No files are touched here.
	 */
	public void removeDownload(ContentItem item) {
		Map<String, Long> fullURLs = item.getFullURLs();
		Iterator<Long> idIterator = fullURLs.values().iterator();
		while (idIterator.hasNext()) {
			Long longDownloadId = idIterator.next();
			if (longDownloadId != null) {
				long tempDownloadId = longDownloadId.longValue();
				ViagoDAOManager daoManager = new ViagoDAOManager(context);
				synchronized (ViagoDAOManager.class) {
					daoManager.removeContentItemByDownloadId(tempDownloadId);
				}
			}
		}
		item.clear();
	}

	/**
	 * Removal outside an update, so a restart, if one is needed, uses reason 0.
	 */
	public void removeDownloads(List<ContentItem> items) {
		removeDownloads(items, false);
	}

	/**
	 * The old path is preferred when it is set, so the files of the previous version are the ones
	 * deleted. Removing any map or uncategorised item triggers a restart:
	 * RESTART_REASON_CONTENT_UPDATED in the update case, reason 0 otherwise.
	 */
	public void removeDownloads(List<ContentItem> items, boolean isUpdateCase) {
		final ArrayList<String> relativePathFiles = new ArrayList<String>();
		boolean requiresRestart = false;
		ArrayList<String> mapFilesToBeUnsupported = new ArrayList<String>();
		List<ContentItem> voicesToDelete = new ArrayList<ContentItem>();
		for (ContentItem item : items) {

			// Audio items are queued for voice deletion. Map items add their file name for
			// country-support removal and force a restart. Other categories only have their files
			// removed.
			ContentCategory category = item.getContentCategory();
			if (category != null) {
				int categoryType = category.getGroupType();
				if (categoryType == ContentCategory.TYPE_AUDIO) {
					voicesToDelete.add(item);
				} else if (categoryType == ContentCategory.TYPE_MAP) {
					requiresRestart = true;
					String fileName = FileUtils.extractFilename(item
							.getGarminFolderSubPath());
					mapFilesToBeUnsupported.add(fileName);
					SelectedCityCSCPresistenceHelper
							.clearSavedCityIfMapDataChanged(context, item);
				}
			} else {
				requiresRestart = true;
			}

			removeDownload(item);

			if (!TextUtils.isEmpty(item.getOldGarminFolderSubPath())) {
				List<String> extraFilesToDelete = getSupportFilesToDelete(item,
						true);
				if (!extraFilesToDelete.isEmpty()) {
					relativePathFiles.addAll(extraFilesToDelete);
				}
				// Support files are listed before the main file, all as paths relative to
				// GARMIN_DIR.
				relativePathFiles.add(item.getOldGarminFolderSubPath());
			} else {
				List<String> extraFilesToDelete = getSupportFilesToDelete(item,
						false);
				if (!extraFilesToDelete.isEmpty()) {
					relativePathFiles.addAll(extraFilesToDelete);
				}
				relativePathFiles.add(item.getGarminFolderSubPath());
			}
		}
		// Example: a list of a voice and a map with isUpdateCase false gives reason 0. A list of
		// only voices gives RESTART_NOT_REQUIRED, so no restart.
		int restartReason = RESTART_NOT_REQUIRED;
		if (requiresRestart) {
			if (isUpdateCase) {
				restartReason = ViagoConstants.ActivityIntentKeys.RESTART_REASON_CONTENT_UPDATED;
			} else {
				restartReason = 0;
			}
		}
		// Voice deletion is started before the file task, and each is started separately.
		removeVoices(voicesToDelete);
		removeFilesAndResetIfCase(relativePathFiles, mapFilesToBeUnsupported,
				restartReason);
	}

	/**
	 * Maps yield <base>.unl and <base>.gma, and Garmin Garage items yield Vehicle/<base>.srf. A
	 * name without a dot past index 0 yields nothing.
	 */
	private List<String> getSupportFilesToDelete(ContentItem item,
			boolean useOldPath) {
		ArrayList<String> result = new ArrayList<String>();
		ContentCategory category = item.getContentCategory();
		if (category != null) {
			if (category.getGroupType() == ContentCategory.TYPE_MAP) {
				String fileName = FileUtils.extractFilename(useOldPath ? item
						.getOldGarminFolderSubPath() : item
						.getGarminFolderSubPath());

				// Example: "Europe.img" has its last dot at index 6, giving base "Europe" and the
				// support files Europe.unl and Europe.gma.
				int index = fileName.lastIndexOf('.');
				if (index > 0) {
					fileName = fileName.substring(0, index);
					result.add(fileName + ".unl");
					result.add(fileName + ".gma");
				}
			} else if (ContentCategory.TYPE_GARMIN_GARAGE == category.getGroupType()) {
				String fileName = FileUtils.extractFilename(useOldPath ? item
						.getOldGarminFolderSubPath() : item
						.getGarminFolderSubPath());

				int index = fileName.lastIndexOf('.');
				if (index > 0) {
					fileName = fileName.substring(0, index);
					result.add("Vehicle" + File.separator + fileName + ".srf");
				}
			}
		}
		return result;
	}

	/**
	 * Files and country support are handled in the background. Any restart is requested afterwards
	 * in onPostExecute, so it never comes before the deletion. A null map list is allowed, as
	 * cancelDownload passes one.
	 */
	private void removeFilesAndResetIfCase(final List<String> relativePaths,
			final List<String> mapFilesToBeUnsupported,
			final int restartReason) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				removeFiles(relativePaths);
				if (mapFilesToBeUnsupported != null
						&& !mapFilesToBeUnsupported.isEmpty()) {
					reInitCountrySupport(mapFilesToBeUnsupported);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (restartReason != RESTART_NOT_REQUIRED) {
					requireRestart(restartReason);
				}
			}
		}.execute();
	}

	/**
	 * Paths are always resolved against GARMIN_DIR, even for downloads triggered with another base
	 * directory. Missing files are skipped, and a failed delete is only logged.
	 */
	void removeFiles(final List<String> relativePaths) {
		String garminRoot = ViagoConstants.FilePathConstants.GARMIN_DIR;
		for (String path : relativePaths) {
			File targetFile = new File(garminRoot, path);
			if (targetFile.exists()) {
				boolean result = targetFile.delete();
				Log.d("RRDownloadMGR",
						"Removing result <" + result + "> for: "
								+ targetFile.getAbsolutePath());
			}
		}
	}

	void reInitCountrySupport(
			final List<String> mapFilesToBeUnsupported) {
		CountriesIOUtil.removeCountrySupportFile(mapFilesToBeUnsupported);

	}

	public List<ContentItem> getVoiceList() {
		return mVoiceList;
	}

	public void setVoiceList(List<ContentItem> voiceList) {
		mVoiceList = voiceList;
	}

	/**
	 * Every voice is gathered through newResult, and the matching happens once searchComplete
	 * runs. Part cores are compared without regard to case. Listeners are notified once per
	 * deleted voice, so an item matching two voices notifies twice. On a search error or cancel
	 * nothing is deleted and voices are not reloaded.
	 */
	private void removeVoices(final List<ContentItem> voicesToDelete) {
		if (voicesToDelete != null && voicesToDelete.size() > 0) {
			final List<Voice> voicesFound = new ArrayList<>();
			VoiceManager.getVoices(new ISearchResultListener<Voice>() {
				@Override
				public void searchError() {
				}

				@Override
				public void searchComplete() {
					for (ContentItem item : voicesToDelete) {
						for (Voice voice : voicesFound) {
							String xmlPart = voice.getVoicePartNumber();
							if (ContentUtils.getContentPartCore(xmlPart)
									.equalsIgnoreCase(item.getPartNoCore())) {
								try {
									VoiceManager.deleteVoiceById(voice
											.getVoiceId());
									for (ContentManagerListener listener : mContentManagerListeners) {
										listener.onContentDeleted(item);
									}
								} catch (GarminServiceException e) {
									Log.e(LOG_TAG,
											"Failed to delete voice: "
													+ voice.getVoiceName()
													+ "->" + e.getMessage());
								}
							}
						}
					}
					onVoicesChanged(context);
				}

				@Override
				public void searchCancelled() {
				}

				@Override
				public void searchCancelRequested() {
				}

				@Override
				public void newResult(Voice arg0) {
					voicesFound.add(arg0);
				}
			}).execute();
		}
	}

	/**
	 * The reload-required preference is written before the reload, so it stays set even if
	 * reloadVoiceList throws. In that case this returns false.
	 */
	public static boolean onVoicesChanged(final Context context) {
		boolean voicesReloaded = false;
		try {
			ViagoPrefsManager.writeBooleanSharedValue(context, "generic_prefs",
					"generic_prefs.PREF_KEY_VOICES_REQUIRE_RELOAD", true);
			voicesReloaded = VoiceManager.reloadVoiceList();
			Log.i(LOG_TAG, "voicesReloaded?[" + voicesReloaded + "]");
		} catch (GarminServiceException e) {
		}
		return voicesReloaded;
	}

	/**
	 * Reads on the calling thread through a new DAO instance.
	 */
	public List<ContentItem> getItemsToUpgrade() {
		ViagoDAOManager daoManager = new ViagoDAOManager(context);
		return daoManager.getContentItemsToUpgrade();
	}

	public void clearItemsToUpgrade() {
		ViagoDAOManager daoManager = new ViagoDAOManager(context);
		daoManager.clearContentItemsToUpgrade();
	}

	/**
	 * Marks the map update as done and then empties the list of items to upgrade.
	 */
	public void onUpdateCompleted() {
		ViagoPrefsManager.setMapUpdateStatus(context, ViagoPrefsManager.GenericPrefs.PREF_VAL_MAP_UPDATE_DONE);
		clearItemsToUpgrade();
	}

	public UnifiedContentProgress getTotalProgress() {
		return mTotalProgress;
	}

	/**
	 * A successful download drops the entry, an interrupted or paused one pauses it, and any
	 * other status leaves the totals as they are. Listeners are notified in every case.
	 */
	private void updateTotalProgress(ItemDownload downloadRequest) {
		long id = downloadRequest.getDownloadId();

		switch (downloadRequest.getStatus()) {
		case ItemDownload.STATUS_SUCCESS:
			mTotalProgress.removeContentProgress(id);
			break;
		case ItemDownload.STATUS_INTERRUPTED:
		case ItemDownload.STATUS_PAUSED:
			mTotalProgress.pauseContentProgress(downloadRequest);
			break;
		}

		unifiedContentUpdate(mTotalProgress);
	}

	/**
	 * Stays false until a successful F0057 download or a call to setBaseMapState.
	 */
	public boolean isBaseMapDownloaded() {
		return mBaseMapDownloaded;
	}

	/**
	 * Stays false until a successful D1074 download or a call to setTimeZoneState.
	 */
	public boolean isTimeZoneDownloaded() {
		return mTimeZoneDownloaded;
	}

	public void setBaseMapState(boolean downloaded) {
		mBaseMapDownloaded = downloaded;
	}

	public void setTimeZoneState(boolean downloaded) {
		mTimeZoneDownloaded = downloaded;
	}

}
