/*
 * Holds a content item's download progress: the byte counts, plus a percentage and a
 * remaining-time estimate worked out once when it is built from elapsed time. These four values
 * travel through a Parcel in one fixed order so the progress can be passed between components.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Download progress of a content item.
 */
public class ContentItemProgress implements Parcelable {

	public static Parcelable.Creator<ContentItemProgress> CREATOR = new Parcelable.Creator<ContentItemProgress>() {
		public ContentItemProgress[] newArray(int size) {
			return new ContentItemProgress[size];
		}

		public ContentItemProgress createFromParcel(Parcel source) {
			return new ContentItemProgress(source);
		}
	};

	private int percentage;
	private long totalBytes;
	private long downloaded;
	private long estimatedFinishMillis;

	/**
	 * Reads percentage, total, downloaded, then estimate, which is the exact order writeToParcel
	 * writes them; changing either order alone scrambles the values.
	 */
	protected ContentItemProgress(Parcel source) {
		this.percentage = source.readInt();
		this.totalBytes = source.readLong();
		this.downloaded = source.readLong();
		this.estimatedFinishMillis = source.readLong();
	}

	/**
	 * Creates a copy of the progress info.
	 * @param progress
	 */
	public ContentItemProgress(final ContentItemProgress progress) {
		this.percentage = progress.percentage;
		this.totalBytes = progress.totalBytes;
		this.downloaded = progress.downloaded;
		this.estimatedFinishMillis = progress.estimatedFinishMillis;
	}

	public ContentItemProgress(long downloaded, long totalBytes, final long millisSinceStart) {
		this.downloaded = downloaded;
		this.totalBytes = totalBytes;

		init(millisSinceStart);
	}

	private void init(final long millisSinceStart) {
		// Runs only when both counts are positive, so neither division can divide by zero;
		// otherwise percentage and estimatedFinishMillis keep their default 0.
		if (totalBytes > 0 && downloaded > 0) {
			// calculate the percentage and the time remaining for download
			percentage = (int) (downloaded * 100L / totalBytes);

			// Projects the total duration from the rate so far, then subtracts elapsed time.
			// Example: 25 of 100 bytes after 10,000 ms gives 25 percent, 40,000 ms projected and
			// 30,000 ms remaining.
			final long estimatedFinishTime = totalBytes * millisSinceStart / downloaded;
			estimatedFinishMillis = estimatedFinishTime - millisSinceStart;
		}
	}

	public int getPercentage() {
		return percentage;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public long getDownloaded() {
		return downloaded;
	}

	public long getEstimatedFinishMillis() {
		return estimatedFinishMillis;
	}

	public void setEstimatedFinishMillis(long estimatedFinishMillis) {
		this.estimatedFinishMillis = estimatedFinishMillis;
	}

	@Override
	public String toString() {
		return "Percentage: " + this.percentage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match the Parcel constructor above.
		dest.writeInt(this.percentage);
		dest.writeLong(this.totalBytes);
		dest.writeLong(this.downloaded);
		dest.writeLong(this.estimatedFinishMillis);
	}

}
