/*
 * Downloads one content item over HTTP into its local file. It tries the primary URL and then the
 * optional fallback, streams the body in 8 KB chunks, and reports throttled progress and a final
 * paused, success, interrupted or failed result to a SingleDownloadListener. Cancel and pause only
 * set flags that the read loop checks between chunks, so they are called from other threads while
 * run() is busy. The protected hooks for appending, the starting byte count and connection setup
 * default to a fresh download from zero, and subclasses can override them.
 */
package com.garmin.android.apps.viago.hybrid.download;

import com.garmin.android.apps.viago.hybrid.content.ContentItemProgress;
import com.garmin.android.framework.garminonline.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadRunnable implements Runnable
	{
		
		protected long mContentId;
		protected ItemDownload mRequest;

		/**
		 * Code of the last response read in connect(), from whichever URL was tried last.
		 */
		protected int responseCode;
		protected long updateDelayInMillis;
		protected SingleDownloadListener downloadListener;
		protected boolean cancelRequested;
		protected boolean pauseRequested;
		protected boolean interrupted;
		/**
		 * Read only when a success or interrupted result is published; true makes that result
		 * non-escalated.
		 */
		private boolean skipResume;

		public interface SingleDownloadListener
		{
			void onDownloadProgress(long contentId, ContentItemProgress progress, ItemDownload downloadRequest,
					boolean downloadStateChanged);

			void onDownloadStopped(long itemId, ItemDownload downloadRequest, boolean escalate);
		}

		public DownloadRunnable(long contentId, ItemDownload request, long updateDelayInMillis,
				SingleDownloadListener downloadListener)
		{
			mContentId = contentId;
			mRequest = request;
			this.updateDelayInMillis = updateDelayInMillis;
			this.downloadListener = downloadListener;
		}

		public void cancel()
		{
			cancelRequested = true;
		}

		public void pause(boolean skipResume)
		{
			pause();
			this.skipResume = skipResume;
		}

		public void pause()
		{
			this.pauseRequested = true;
		}
		
		@Override
		public void run()
		{
			// A cancel or pause that arrived while this runnable waited in the executor's queue
			// still applies: nothing is read and the result below follows it.
			HttpURLConnection conn = null;
			FileOutputStream fos = null;
			InputStream is = null;

			// Starts from getInitialCount(), so reported and stored byte counts include whatever
			// offset an overriding subclass returns.
			long totalCount = getInitialCount();
			// Zero makes the first chunk always exceed the delay, so the first read triggers a
			// progress report.
			long lastUiUpdate = 0;

			Log.d("RRDownloadService", "Attempting to download from: " + mRequest.getUrl());
			try {
				
				// Primary URL first, fallback second. A malformed URL throws
				// MalformedURLException, which is an IOException, so it ends as interrupted
				// through the catch below.
				List<URL> urls = new ArrayList<URL>();
				URL url = new URL(mRequest.getUrl());
				urls.add(url);
				
				if (mRequest.getFallbackUrl() != null) {
					URL fallbackUrl = new URL(mRequest.getFallbackUrl());
					urls.add(fallbackUrl);
				}
				
				conn = connect(urls);

				if (conn == null) {
					// A download stored as paused that cannot reconnect is reported as
					// interrupted, not failed.
					if (mRequest.getStatus() != ItemDownload.STATUS_PAUSED)
							{
						// we got erroneous response code - publish failed download result
						publishFailedDownload(true);

						// Returning inside try still runs the finally block; the result block
						// below is skipped because the failed result was already published.
						return;
					} else {
						// we got erroneous response code - mark the download as interrupted
						interrupted = true;
					}
				}

				if (!interrupted) {

					// initialize the file output stream
					fos = new FileOutputStream(mRequest.getFullLocalPath(), isAppending());
	
					// initialize inputStream
					is = conn.getInputStream();
	
					byte[] buff = new byte[8192];
	
					long startTime = System.currentTimeMillis();
					int counter = 0;
					boolean downloadFirstStart = true;
					int read = 0;
					// Flags are checked before every read, so a pause or cancel takes effect after
					// the current chunk; a read that blocks on the network delays it.
					while (!interrupted && !pauseRequested && !cancelRequested &&
							(read = is.read(buff)) > -1) {
						if (read == 0) {
							continue;
						}
	
						fos.write(buff, 0, read);
						totalCount += read;
	
						long now = System.currentTimeMillis();
						// With the 1000 ms delay the pool passes in, there is at most about one
						// report per second of transfer.
						if (now - lastUiUpdate > updateDelayInMillis) {
							lastUiUpdate = now;
							ContentItemProgress progress = publishProgress(totalCount, startTime, now);
							// True only on the first report of this run, which tells the listener
							// to store the running state.
							downloadListener.onDownloadProgress(mContentId, progress, mRequest, downloadFirstStart);
							downloadFirstStart = false;
						}
	
						// Logs chunks 0, 50, 100 and so on.
						if (counter++ % 50 == 0) {
							Log.d("RRDownloadService", "For content id " + mContentId + " read now: " + read + "; read so far: " + totalCount);
						}
					}
					Log.d("RRDownloadService", "For content id " + mContentId + " read total: " + totalCount);
					fos.flush();
				}
			} catch (IOException e) {
				Log.e("RRDownloadService", null, e);
				interrupted = true;
			} finally {
				close(conn, fos, is);
			}

			// Pause wins over cancel when both flags are set. Cancel publishes nothing and only
			// deletes the partial file.
			if (pauseRequested) {
				Log.d("RRDownloadService", "Finished download for " + mContentId + "; total download: " + totalCount +
						"; paused");
				publishPausedDownloadResult(totalCount);
			} else if(!cancelRequested){
				Log.d("RRDownloadService", "Finished download for " + mContentId + "; total download: " + totalCount +
						"; interrupted: " + interrupted);

				// publish item download final result
				publishItemDownloadResult(totalCount, interrupted);
			} else {
				Log.d("RRDownloadService", "Cancel requested for: " + mContentId);

				// remove partially downloaded file
				removeFile(mRequest.getFullLocalPath());
			}

		}

		/**
		 * Tries each URL in order and closes any connection that throws on connect or answers
		 * outside 200 to 300 inclusive. For example, a 404 on the primary falls through to the
		 * fallback, while a 206 is accepted. Returns null when no URL qualifies; an exception from
		 * getResponseCode is not caught here and ends the whole attempt.
		 */
		private HttpURLConnection connect(List<URL> urls) throws IOException
		{
			HttpURLConnection connection = null;
			
			for (URL url : urls) {
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				decorateHttpConnection(connection);
				
				try {
					connection.connect();
				} catch (IOException ex) {
					Log.e("RRDownloadService", "Exceptio on connection attempt", ex);
					close(connection, null, null);
					continue;
				}

				responseCode =  connection.getResponseCode();
				Log.i("RRDownloadService", "Download response code: " + responseCode);
				
				if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= 300) {	
					return connection;
				} else {
					close(connection, null, null);
				}
			}
			
			return null;
		}

		protected ContentItemProgress publishProgress(long totalCount, long startTime, long now)
		{
			// Elapsed time is counted from the start of this run, and the total is the size stored
			// on the request.
			ContentItemProgress progress = new ContentItemProgress(totalCount, mRequest.getTotalSizeBytes(), now - startTime);
			return progress;
		}

		/**
		 * Closes input before output and disconnects last; failures on close are ignored.
		 */
		private void close(HttpURLConnection conn, FileOutputStream fos, InputStream is)
		{
			if (is != null) {
				try { is.close(); } catch (IOException e) {}
			}
			if (fos != null) {
				try { fos.close(); } catch (IOException e) {}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		protected void publishFailedDownload(boolean escalate)
		{
			ItemDownload request = new ItemDownload(mRequest);
			// A failed result records zero bytes downloaded, whatever was written before.
			request.setBytesDownloaded(0);
			request.setTimestamp(System.currentTimeMillis());
			request.setStatus(ItemDownload.STATUS_FAILED);

			downloadListener.onDownloadStopped(mContentId, request, escalate);
		}

		private void publishPausedDownloadResult(long totalCount)
		{
			ItemDownload request = new ItemDownload(mRequest);
			request.setStatus(ItemDownload.STATUS_PAUSED);
			request.setBytesDownloaded(totalCount);
			request.setTimestamp(System.currentTimeMillis());
			
			// A paused result is always escalated, whatever skipResume holds.
			downloadListener.onDownloadStopped(mContentId, request, true);
		}

		private void publishItemDownloadResult(long totalCount, boolean interrupted)
		{
			ItemDownload request = new ItemDownload(mRequest);
			request.setStatus(interrupted ? ItemDownload.STATUS_INTERRUPTED : ItemDownload.STATUS_SUCCESS);
			request.setBytesDownloaded(totalCount);
			request.setTimestamp(System.currentTimeMillis());
			
			// The only place skipResume is read: when set, the result is not escalated.
			downloadListener.onDownloadStopped(mContentId, request, !skipResume);
		}

		/**
		 * Base hooks: no append, no extra request setup, and counting from zero.
		 */
		protected boolean isAppending()
		{
			return false;
		}

		protected void decorateHttpConnection(HttpURLConnection conn)
		{

		}

		protected long getInitialCount()
		{
			return 0;
		}

		private void removeFile(String fullURLPath)
		{
			// A missing file is not an error; the deletion result is only logged.
			File targetFile = new File(fullURLPath);
			if(targetFile.exists()){
				boolean result = targetFile.delete();
				Log.d("RRDownloadService", "File deletion: " + fullURLPath + "; result: " + result);
			}
		}
	}
