package com.garmin.android.apps.viago.hybrid.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.download.ItemDownload;
import com.garmin.android.framework.garminonline.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A content item is a simple collection of the data necessary for downloading that content item. In particular,
 * it has the information necessary to display the content item, the information necessary to download it, the
 * current download status, and the current progress of downloading. It is also Parcelable so that it can be
 * passed to different fragments/activities as necessary.
 */
public class ContentItem implements Parcelable {
	public static final int STATE_NOT_DOWNLOADED = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_DOWNLOADED = 2;
	public static final int STATE_INTERRUPTED = 3;
	public static final int STATE_PAUSED = 4;

	public static final int TRANSITION_STATE_NONE = 0;
	public static final int TRANSITION_STATE_PAUSE_PENDING = 1;

	public static Parcelable.Creator<ContentItem> CREATOR = new Parcelable.Creator<ContentItem>() {
		public ContentItem[] newArray(int size) {
			return new ContentItem[size];
		}

		public ContentItem createFromParcel(Parcel source) {
			return new ContentItem(source);
		}
	};

	protected String name;
	private String description;
	protected long sizeInBytes;
	private String md5;
	private String partNumber;
	protected String partNoCore;
	protected int state = STATE_NOT_DOWNLOADED;
	protected int transitionState = TRANSITION_STATE_NONE;
	protected ContentItemProgress progress;
	protected boolean isBaseContent;

	private String dataType;
	protected Map<String, Long> fullURLs = new HashMap<String, Long>();
	private List<String> includedCountries = new ArrayList<String>();
	private String garminFolderSubPath; // the relative path
	private String oldGarminFolderSubPath; // the previous relative path of the content item

	private ContentCategory contentCategory;
	private long itemDaoId;
	private String unlockCode;
	private String previewImageUrl;

	/** Buffer for GMA file (may be null if unused) */
	private byte[] gma;

	public ContentItem() {
	}

	/**
	 * copy constructor, creates an new ContentItem that is an exact copy of the source arg.
	 *
	 * @param source
	 */
	public ContentItem(final ContentItem source) {
		this();

		this.contentCategory = source.contentCategory;
		this.description = source.description;
		this.addFullURLs(source.fullURLs);
		this.md5 = source.md5;
		this.name = source.name;
		this.setPartNumber(source.partNumber);
		this.sizeInBytes = source.sizeInBytes;
		this.state = source.state;
		this.transitionState = source.transitionState;
		this.garminFolderSubPath = source.garminFolderSubPath;
		this.oldGarminFolderSubPath = source.oldGarminFolderSubPath;
		this.itemDaoId = source.itemDaoId;
		this.isBaseContent = source.isBaseContent;
		this.dataType = source.dataType;
		if (source.progress != null) {
			this.progress = new ContentItemProgress(source.progress);
		}
		this.unlockCode = source.unlockCode;
		if (source.gma != null) {
			this.gma = new byte[source.gma.length];
			System.arraycopy(source.gma, 0, this.gma, 0, this.gma.length);
		}
		this.includedCountries.addAll(source.includedCountries);
		this.previewImageUrl = source.previewImageUrl;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
	 * a field on one side without the other corrupts every field after it. partNoCore is not
	 * parcelled; setPartNumber recomputes it.
	 */
	protected ContentItem(Parcel source) {
		this();

		this.contentCategory = source.readParcelable(getClass().getClassLoader());
		this.description = source.readString();
		{
			int map_size = source.readInt();
			for (int n = 0; n < map_size; n++) {
				String url = source.readString();
				Long dl_id = (Long)source.readValue(Long.class.getClassLoader());
				this.fullURLs.put(url, dl_id);
			}
		}
		this.md5 = source.readString();
		this.name = source.readString();
		this.setPartNumber(source.readString());
		this.sizeInBytes = source.readLong();
		this.state = source.readInt();
		this.transitionState = source.readInt();
		this.garminFolderSubPath = source.readString();
		this.oldGarminFolderSubPath = source.readString();
		this.itemDaoId = source.readLong();
		this.isBaseContent = (source.readByte() == 1);
		this.dataType = source.readString();
		this.progress = source.readParcelable(ContentItemProgress.class.getClassLoader());
		this.unlockCode = source.readString();
		// A length of zero means no buffer, so an empty GMA array comes back as null rather than
		// as an empty array.
		int buffer_size = source.readInt();
		if (buffer_size > 0) {
			this.gma = new byte[buffer_size];
			source.readByteArray(this.gma);
		}
		// readStringList appends into the list already created by the field initializer.
		source.readStringList(this.includedCountries);
		this.previewImageUrl = source.readString();
	}

	public ContentItem(String name, String description, String garminFolderSubPath,
					   long sizeInBytes, String md5, String partNumber,
					   String baseURL, ContentCategory category) {
		this();
		this.name = name;
		this.description = description;
		this.md5 = md5;
		this.setPartNumber(partNumber);
		this.sizeInBytes = sizeInBytes;

		// The URL is added only when both the base URL and the sub path are non-empty, keyed with
		// a null download id. A slash is inserted only when neither side has one, e.g. "base" and
		// "a/b.img" give "base/a/b.img".
		if (!TextUtils.isEmpty(baseURL) && !TextUtils.isEmpty(garminFolderSubPath)) {
			String fullUrl;
			if(baseURL.endsWith("/") || garminFolderSubPath.startsWith("/")) {
				// a separator is already present
				fullUrl =baseURL + garminFolderSubPath;
			} else {
				fullUrl= baseURL + "/" + garminFolderSubPath;
			}
			fullURLs.put(fullUrl, null);
		}
		this.garminFolderSubPath = garminFolderSubPath;
		this.contentCategory = category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getSizeInBytes() {
		return sizeInBytes;
	}

	public void setSizeInBytes(long sizeInBytes) {
		this.sizeInBytes = sizeInBytes;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
		partNoCore = ContentUtils.getContentPartCore(partNumber);
	}

	public String getPartNoCore() {
		return partNoCore;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setState(int state, ContentItemProgress progress) {
		this.state = state;
		this.progress = progress;
	}
	/**
	 * Sets the state and progress.
	 * @return true if the state has been changed. If otherwise then progress
	 * simply is updated.
	 */
	public boolean setState(long contentId, int state, ContentItemProgress progress) {
		// True when the state value changes or when progress appears for the first time. Progress
		// is replaced either way, even by null.
		final boolean stateChanged = (this.state != state) || ((progress != null) && (this.progress == null));
		setState(state, progress);
		return stateChanged;
	}

	public int getTransitionState() {
		return transitionState;
	}

	public void setTransitionState(int subState) {
		this.transitionState = subState;
	}

	public Map<String, Long> getFullURLs() {
		return fullURLs;
	}

	public void addFullURLs(Map<String, Long> fullURLs) {
		if (fullURLs != null && !fullURLs.isEmpty()) {
			this.fullURLs.putAll(fullURLs);
		}
	}

	public ContentCategory getContentCategory() {
		return contentCategory;
	}

	public void setContentCategory(ContentCategory contentCategory) {
		this.contentCategory = contentCategory;
	}

	public String getGarminFolderSubPath() {
		return garminFolderSubPath;
	}

	public void setGarminFolderSubPath(String garminFolderSubPath) {
		this.garminFolderSubPath = garminFolderSubPath;
	}

	public String getOldGarminFolderSubPath() {
		return oldGarminFolderSubPath;
	}

	public void setOldGarminFolderSubPath(String garminFolderSubPath) {
		this.oldGarminFolderSubPath = garminFolderSubPath;
	}

	public boolean isBaseContent() {
		return isBaseContent;
	}

	public void setBaseContent(boolean isBaseContent) {
		this.isBaseContent = isBaseContent;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public List<String> getIncludedCountries() {
		return includedCountries;
	}

	public String getPreviewImageUrl() {
		return previewImageUrl;
	}

	public void setPreviewImageUrl(String previewImageUrl) {
		this.previewImageUrl = previewImageUrl;
	}

	/**
	 * Joins with commas and trims the trailing one, so ["DE", "FR"] gives "DE,FR" and an empty
	 * list gives "".
	 */
	public String getIncludedCountriesAsString() {
		Log.d("ContentItem", ".getIncludedCountriesAsString(): " + includedCountries.size());
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < includedCountries.size(); i++) {
			Log.d("ContentItem", ".getIncludedCountriesAsString(): " + includedCountries.get(i));
			builder.append(includedCountries.get(i));
			builder.append(",");
		}

		if (builder.length() > 0) {
			builder.setLength(builder.length() - 1);
		}

		return builder.toString();
	}

	/**
	 * This is the inverse of getIncludedCountriesAsString, and whitespace around commas is
	 * dropped. An empty string yields one empty entry, and null throws. The list is replaced, so
	 * lists obtained earlier from getIncludedCountries no longer track this item.
	 */
	public void restoreIncludedCountriesFromString(String countries) {
		includedCountries = new ArrayList<String>(Arrays.asList(countries.split("\\s*,\\s*")));
	}

	public void addIncludedCountries(List<String> includedCountries) {
		if (includedCountries != null && !includedCountries.isEmpty()) {
			this.includedCountries.addAll(includedCountries);
		}
	}

	public long getItemDaoId() {
		return itemDaoId;
	}

	public void setItemDaoId(long itemDaoId) {
		this.itemDaoId = itemDaoId;
	}

	public ContentItemProgress getProgress() {
		return progress;
	}

	public void setProgress(ContentItemProgress progress) {
		this.progress = progress;
	}

	public String getUnlockCode() {
		return unlockCode;
	}

	public void setUnlockCode(String unlockCode) {
		this.unlockCode = unlockCode;
	}

	public byte[] getGma() {
		return this.gma;
	}

	public void setGma(byte[] buffer) {
		this.gma = buffer;
	}

	/**
	 * Keeps the URLs but drops their download ids. Replacing the values of existing keys is not a
	 * structural change, so the loop does not throw ConcurrentModificationException.
	 */
	public void clear() {
		this.itemDaoId = 0;

		Set<String> keys = fullURLs.keySet();
		for (String key : keys) {
			fullURLs.put(key, null);
		}

		setState(STATE_NOT_DOWNLOADED, null);
	}

	/**
	 * Equality and hash depend only on partNoCore. Items with different names, states or URLs but
	 * the same part core are equal and collide in sets and maps, so both methods must change
	 * together.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((partNoCore == null) ? 0 : partNoCore.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}

		ContentItem other = (ContentItem) obj;
		if (partNoCore == null) {
			if (other.partNoCore != null) {
				return false;
			}
		} else if (!partNoCore.equals(other.partNoCore)) {
			return false;
		}

		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.contentCategory, flags);
		dest.writeString(this.description);
		{ // write the map
		  	int map_size = this.fullURLs.size();
		  	dest.writeInt(map_size);
		  	for(Map.Entry<String, Long> e : this.fullURLs.entrySet()) {
		  		dest.writeString(e.getKey());
		  		dest.writeValue(e.getValue());
		  	}
		}
		dest.writeString(this.md5);
		dest.writeString(this.name);
		dest.writeString(this.partNumber);
		dest.writeLong(this.sizeInBytes);
		dest.writeInt(this.state);
		dest.writeInt(this.transitionState);
		dest.writeString(this.garminFolderSubPath);
		dest.writeString(this.oldGarminFolderSubPath);
		dest.writeLong(this.itemDaoId);
		dest.writeByte((byte)(this.isBaseContent?1:0));
		dest.writeString(this.dataType);
		dest.writeParcelable(this.progress, flags);
		dest.writeString(this.unlockCode);
		// Writes 0 for a null buffer. The reader relies on this count to size the array before
		// reading the bytes.
		if (this.gma != null) {
			final int buffer_size = this.gma.length;
			dest.writeInt(buffer_size);
			dest.writeByteArray(this.gma);
		} else {
			dest.writeInt(0);
		}
		dest.writeStringList(this.includedCountries);
		dest.writeString(previewImageUrl);
	}

	@Override
	public String toString() {
		String result;
		if(this.includedCountries.isEmpty()) {
			result = this.name + "; partcore: " + partNoCore + "; size: " + sizeInBytes + "; path: " + garminFolderSubPath;
		} else {
			result = this.name + "; partcore: " + partNoCore + "; size: " + sizeInBytes + "; countries: " + includedCountries;
		}
		return result;
	}

	/**
	 * update this content item info from the source data object.
	 * @param src
	 */
	public void updateContentItemData(ContentItem src) {
		setItemDaoId(src.getItemDaoId());
		// Entries from src overwrite the download id stored for the same URL, while URLs present
		// only here are kept.
		Map<String,Long> fullUrls = getFullURLs();
		for(Map.Entry<String,Long> e: src.getFullURLs().entrySet()) {
			fullUrls.put(e.getKey(), e.getValue());
		}
		setSizeInBytes(src.getSizeInBytes());
		setGarminFolderSubPath(src.getGarminFolderSubPath());
	}

	/**
	 * scan the source list and find match for this content item.
	 * @param data
	 */
	public void updateContentItemData(List<ContentItem> data) {
		// Matching uses equals, which compares partNoCore only. Only the first match is applied,
		// and no match resets this item through clear().
		for(final ContentItem src: data) {
			if(this.equals(src)) {
				updateContentItemData(src);
				return;
			}
		}
		clear();
	}

	/**
	 * check the item file existence.
	 * @param garminDir {@link File}, specifies the downloader's directory
	 * @param considerTotalExpected if {@code true} then file length should also match the one defined by item
	 * {@link #setSizeInBytes(long)}.
	 * @return {@code true} if the item file exists (and, if requested, has the expected length)
	 */
	public boolean fileExists(final File garminDir, boolean considerTotalExpected) {
		final String filePath = getGarminFolderSubPath();
		File dest = new File(garminDir, filePath);
		long totalExpected = getSizeInBytes();
		boolean fileExists = dest.exists();
		// The fallback applies only to this part core, and only when the path has a dot after its
		// first character. For example, "dir/x.dat" is retried as "dir/x.img" with an expected
		// size 60 bytes smaller.
		if (!fileExists && "D1074".equalsIgnoreCase(partNoCore)) {
			// fall back to the ".img" variant of the file, which is 60 bytes smaller
			final int posDot = filePath.lastIndexOf('.');
			if (posDot > 0) {
				final String subPathAlt = filePath.substring(0, posDot).concat(".img");
				dest = new File(garminDir, subPathAlt);
				totalExpected -= ContentUtils.VOICE_FILE_PREFIX_CHOP;
				fileExists = dest.exists();
			}
		}

		// File.length() is 0 for a missing file, so a missing file still yields false here.
		if (considerTotalExpected) {
			final boolean fileLengthMatches = (dest.length() == totalExpected ? true : false);
			fileExists &= fileLengthMatches;
		}
		return fileExists;
	}
	/**
	 * setup content item state and progress based on the underlying downloading data.
	 * @param downloadItems
	 */
	public void setStatusAndProgress(List<ItemDownload> downloadItems) {
		// Only the first download is used, and an empty list throws IndexOutOfBoundsException.
		ItemDownload itemDownload = downloadItems.get(0);
		setStatusAndProgress(itemDownload);
	}

	protected void setStatusAndProgress(ItemDownload itemDownload) {
		int downloadStatus = itemDownload.getStatus();
		// Running maps to downloading, interrupted to interrupted and paused to paused (which also
		// clears a pending pause transition), each with fresh progress. Success maps to downloaded
		// and keeps the old progress. Any other status leaves the state unchanged.
		if (downloadStatus == ItemDownload.STATUS_RUNNING || downloadStatus == ItemDownload.STATUS_INTERRUPTED
		        || downloadStatus == ItemDownload.STATUS_PAUSED) {
			final long now = System.currentTimeMillis();
			// The elapsed time since the download timestamp feeds the remaining-time estimate in
			// ContentItemProgress.
			final long millisSinceStart = now - itemDownload.getTimestamp();
			final ContentItemProgress progress = new ContentItemProgress(itemDownload.getBytesDownloaded(),
			        itemDownload.getTotalSizeBytes(), millisSinceStart);
			final int newState;
			if (downloadStatus == ItemDownload.STATUS_PAUSED) {
				newState = STATE_PAUSED;
				setTransitionState(TRANSITION_STATE_NONE);
			} else {
				newState = (downloadStatus == ItemDownload.STATUS_RUNNING) ? STATE_DOWNLOADING
				        : STATE_INTERRUPTED;
			}
			setState(newState, progress);
		} else if (downloadStatus == ItemDownload.STATUS_SUCCESS) {
			setState(STATE_DOWNLOADED);
		}
	}

	/**
	 * This method is necessary to put this content item into a list; a simple content item just
	 * puts itself in the list
	 */
	public List<ContentItem> exposeContentItems() {
		List<ContentItem> list = new ArrayList<ContentItem>();
		list.add(this);
		return list;
	}

	/**
	 * Get whether this content item is actually a compound content item
	 */
	public boolean isCompound() {
		return false;
	}

	/**
	 * Returns true if the given content id matches the content id of this item
	 */
	public boolean contentIdIsMine(long contentId) {
		return (contentId == this.itemDaoId);
	}


	/**
	 * Returns {@code true} if the callback item is recognized as the worker item and content data has been updated.
	 * Invokes {@link #setSizeInBytes(long)}, {@link #setGarminFolderSubPath(String)} and
	 * {@link #setState(int, ContentItemProgress)}.
	 * @param dataDownloaded the {@link ContentItem} which data is used for the update (if {@code true} is returned).
	 */
	public boolean onContentCompleted(ContentItem dataDownloaded) {
		boolean result;
		// Matching is by partNoCore only, so state and progress are taken over from any item with
		// the same part core.
		if (this.equals(dataDownloaded)) {
			setSizeInBytes(dataDownloaded.getSizeInBytes());
			setGarminFolderSubPath(dataDownloaded.getGarminFolderSubPath());
			setState(dataDownloaded.getState(), dataDownloaded.getProgress());
			result = true;
		} else {
			result = false;
		}
		return result;
	}
}
