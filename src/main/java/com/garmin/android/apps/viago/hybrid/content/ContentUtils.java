package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;
import android.text.TextUtils;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.download.ItemDownload;
import com.garmin.android.apps.viago.util.FileUtils;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;
import com.garmin.android.gal.internal.GalIteratorAsyncTask;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.ResultIterator;
import com.garmin.android.gal.objs.Voice;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentUtils {
	
	public static final String	BASE_MAP_PARTNO_CORE		= "F0057";
	public static final String	TIME_ZONE_MAP_PARTNO_CORE	= "D1074";	
	
	/** Map region part number to region displayName */
	public static Map<String, Integer> getRegionDisplayName() {
		HashMap<String, Integer> partNumberToRes = new HashMap<String, Integer>();			
		partNumberToRes.put("D0823", R.string.COUNTRYNAME_MIDDLEEAST);			
		partNumberToRes.put("D2485", R.string.COUNTRYNAME_AUSTRALIA);	
		partNumberToRes.put("D1675", R.string.COUNTRYNAME_RUSSIA);	
		partNumberToRes.put("D2338", R.string.REGIONNAME_NORTH_AMERICA);	
		partNumberToRes.put("D3322", R.string.REGIONNAME_LATIN_AMERICA);	
		partNumberToRes.put("D2755", R.string.COUNTRYNAME_EUROPE);	
		return partNumberToRes;
	}
	
	/** Map base map part number to map displayName */
	public static Map<String, Integer> getMapDisplayName() {
		HashMap<String, Integer> displayNameToRes = new HashMap<String, Integer>();			
		return displayNameToRes;
	}	
	
	/**
	 * Extracts the core content part number, which is the text between the
	 * first two dashes of the full part number.
	 * 
	 * Sample Core Part Numbers:<br>
	 * <code>
	 * MAP - F0057 <br>
	 * TIME ZONE - D1074 <br>
	 * </code>
	 *    
	 *  @param displayName The full part number string.
	 *  @return The partCoreString containing the core PN.
	 *  @throws IllegalArgumentException If the displayName does not contain the correct format.
	 */
	private static Pattern sPatternPartNumber = null;
	/**
	 * The core is the text between the first two dashes, matched lazily: "MAP-F0057-01" gives
	 * "F0057", and "A-B-C-D" gives "B". "A--B" gives an empty string. A string with fewer than two
	 * dashes throws IllegalArgumentException.
	 */
	public static String getContentPartCore(String displayName)  {
		String partCore = null;		
		if( sPatternPartNumber == null) {
			sPatternPartNumber = Pattern.compile("-(.*?)-");
		}
		Matcher matcher = sPatternPartNumber.matcher(displayName);
		if( matcher.find()) {
			partCore = matcher.group(1);
		} else {
			// throw if no pattern matches
			throw new IllegalArgumentException("Input part number {" + displayName + "} is not valid");
		}
		
		return partCore;
	}	
	

	/**
	 * Whether or not any voice is available locally.
	 */
	public static boolean isVoiceAvailable() {
		boolean voiceAvailable = false;
	
		GalIteratorAsyncTask<Voice> voicesTask = VoiceManager.getVoices( new ISearchResultListener<Voice>() {
			
			@Override
			public void searchError() {}
			@Override
			public void searchComplete() {}
			@Override
			public void searchCancelled() {}
			@Override
			public void searchCancelRequested() {}
			@Override
			public void newResult(Voice result) {}
		});
		
		
		// Only the first result is checked: any non-null voice means a voice is available.
		ResultIterator iterator = voicesTask.getIterator();
	
		if( iterator!=null ) {
			Voice voice = (Voice) iterator.next();
			
			if( voice!=null ) {
				voiceAvailable = true;
			}
		}	
		
		return voiceAvailable;
	}

	/**
	 * Used internally here for basic comparision
	 */
	private static final String	EXTENSION_SEPARATOR			= ".";
	/**
	 * Number of header bytes stripped when converting an RGN voice file
	 */
	public static final int		VOICE_FILE_PREFIX_CHOP		= 60;	
	
	public static boolean hasExtension( String fullFilePath, VoiceExtension extensionName ) {
		// The separator is prepended, so a path ending in "xrgn" with no dot does not match. The
		// match is case-sensitive, and a null or empty path gives false.
		String extensionToCompare = EXTENSION_SEPARATOR + extensionName.getExtension();
		return !TextUtils.isEmpty(fullFilePath) && fullFilePath.endsWith( extensionToCompare );
	}

	/**
	 * Writes the file without its header under the given extension, updates the item's path
	 * and deletes the original file.
	 */
	public static File changeRgnFormatAndRelativePath(final ContentItem contentItem, final String extension) {
		// The old file is resolved before the sub-path is changed. The old file is deleted only
		// after the header-stripped copy is written, so the data exists on disk throughout.
		File oldFile = new File( ViagoConstants.FilePathConstants.GARMIN_DIR, contentItem.getGarminFolderSubPath() );
		int extensionIndex = contentItem.getGarminFolderSubPath().lastIndexOf(EXTENSION_SEPARATOR.charAt(0));
		
		String newRelativePath = contentItem.getGarminFolderSubPath();
		// The dot is kept because of the +1: "voice/a.rgn" with "vpm" gives "voice/a.vpm".
		newRelativePath = newRelativePath.substring(0, extensionIndex + 1) + extension;
		File newFile = new File( ViagoConstants.FilePathConstants.GARMIN_DIR, newRelativePath);
		
		// Now rewrite file to remove old bytes
		FileUtils.removeStartBytes(oldFile, newFile, VOICE_FILE_PREFIX_CHOP);
		
		contentItem.setGarminFolderSubPath(newRelativePath);
		
		// Now remove old file to make space
		oldFile.delete();
		
		return newFile;
	}
	
	/**
	 * Returns a copy of the item with the given extension and the size reduced by the header.
	 */
	public static ContentItem getChoppedItem(final ContentItem rgnItem, final String extension) {
		// The returned item is a copy, so the caller's item keeps its RGN path and size.
		ContentItem newItem = new ContentItem( rgnItem );
		
		int extensionIndex = newItem.getGarminFolderSubPath().lastIndexOf(EXTENSION_SEPARATOR.charAt(0));
		String newRelativePath = newItem.getGarminFolderSubPath();

		newRelativePath = newRelativePath.substring(0, extensionIndex + 1) + extension;
		newItem.setGarminFolderSubPath(newRelativePath);
		
		// fix size		
		long newSize = newItem.getSizeInBytes() - ContentUtils.VOICE_FILE_PREFIX_CHOP;
		newItem.setSizeInBytes(newSize);
		
		return newItem;
	}
	
    public static String getRemainingString(final Context context, final ContentItemProgress contentItemProgress, String parsedSpeed) {
        String downloaded = FormatUtils.getReadableFileSize(contentItemProgress.getDownloaded());
        String total = FormatUtils.getReadableFileSize(contentItemProgress.getTotalBytes());
        
        String remaining;
        // When a speed string is given, it is shown in place of the estimated time left.
        if (parsedSpeed != null) {
            remaining = parsedSpeed;
        }
        else {
            remaining = FormatUtils.formatDurationIn2TimeFormats(contentItemProgress.getEstimatedFinishMillis(), context);
        }

        return context.getString(R.string.RR_DOWNLOAD_PROGRESS, downloaded, total, remaining);
    }
    

    public static String getTotalDownloadString(final Context context,
            final UnifiedContentProgress unifiedContentProgress, String parsedSpeed) {
        String downloaded = FormatUtils.getReadableFileSize(unifiedContentProgress.getDownloaded());
        String total = FormatUtils.getReadableFileSize(unifiedContentProgress.getTotalBytes());

        String remaining;
        if (parsedSpeed != null) {
            remaining = parsedSpeed;
        }
        else {
            remaining = FormatUtils.formatDurationIn2TimeFormats(unifiedContentProgress.getEstimatedFinishMillis(), context);
        }

        StringBuilder sb = new StringBuilder();
        // The total-time label is prepended directly to the same progress message used for single
        // items.
        sb.append(context.getString(R.string.RR_MMR_ITINERARY_SUMMARY_TOTAL_TIME));
        sb.append(context.getString(R.string.RR_DOWNLOAD_PROGRESS, downloaded, total, remaining));
        
        return sb.toString();
    }
    
	/**
	 * This returns a list with up-to-date status and good data.
     * Items found on the file system are marked complete; for the others, the download
     * request progress info is resolved from their download ids.
     * 
	 * @param context
	 * @param paramList list of ContentItems with valid file paths in them
	 * @return A new list of the same size and order, with proper status on the objects.
	 * 
	 */
	public static List<ContentItem> getUpdatedContentsList(final Context context, final List<ContentItem> paramList) {
		// Look up all content in the local database to update the items
		final ViagoDAOManager dao = new ViagoDAOManager(context);
		
		final List<ContentItem> contentsList;
		// Reads lock on ViagoDAOManager.class and so never overlap with other blocks holding the
		// same lock.
		synchronized (ViagoDAOManager.class) {
		    contentsList = dao.getAllContent();
        }
		
		// The passed items are updated in place. The returned list is a new list holding the same
		// item objects.
		for( ContentItem item : paramList ) {	 
			item.updateContentItemData(contentsList);
		}	
		
		decorateOnFileSystemAndDM(context, paramList);
		
		// Return a copy of the list
		return new ArrayList<ContentItem>(paramList);
	}

	protected static void decorateOnFileSystemAndDM(Context context, final List<ContentItem> paramList) {
        File baseDir = new File(ViagoConstants.FilePathConstants.GARMIN_DIR);
        Map<ContentItem, List<Long>> itemsNotDownloaded = new HashMap<ContentItem, List<Long>>();
		for( ContentItem item : paramList ) {
			ContentItem itemCopy = item;
			// RGN voice items are checked on disk as their VPM form, which is 60 bytes smaller, so
			// a converted file is still recognised. The state is set on the original item, not the
			// copy.
			if( hasExtension(item.getGarminFolderSubPath(), VoiceExtension.RGN )) {
				// convert rgn string to vpm string, in this copy
			    itemCopy = getChoppedItem(itemCopy, VoiceExtension.VPM.getExtension());
			}
			boolean found = itemCopy.fileExists(baseDir, true);
			
			if( found ) {
				item.setState(ContentItem.STATE_DOWNLOADED);
			} else {
                List<Long> downloadIds = new ArrayList<Long>();
                Map<String, Long> fullURLs = item.getFullURLs();
                for (Long id : fullURLs.values()) {
                    if (id != null)
                    {
                        downloadIds.add(id);
                    }
                }

                if (!downloadIds.isEmpty())
                {
                    itemsNotDownloaded.put(item, downloadIds);
                }
			}
		}
		
		if (!itemsNotDownloaded.isEmpty()) {
		    decorateOnDMech(context, itemsNotDownloaded);
		}
	}

    private static void decorateOnDMech(Context context, Map<ContentItem, List<Long>> contents) {
        // All ids are merged so the download requests come from one database query instead of one
        // per item.
        List<Long> allDownloadIds = new ArrayList<Long>();
        for (List<Long> downloadIds : contents.values()) {
            allDownloadIds.addAll(downloadIds);
        }

        final ViagoDAOManager dao = new ViagoDAOManager(context);
        final List<ItemDownload> allDownloads;
        synchronized (ViagoDAOManager.class) {
            allDownloads = dao.getDownloadRequests(allDownloadIds);
        }
        Map<Long, ItemDownload> allDownloadsMap = new HashMap<Long, ItemDownload>();
        for (ItemDownload download : allDownloads) {
            allDownloadsMap.put(download.getDownloadId(), download);
        }
        
        for(ContentItem contentItem : contents.keySet()) {
            List<ItemDownload> downloads = new ArrayList<ItemDownload>();
            List<Long> downloadIds = contents.get(contentItem);
            for(Long id : downloadIds){
                ItemDownload download = allDownloadsMap.get(id);
                if (download != null) {
                    downloads.add(download);
                }
                else {
                    Log.e("RRDownloadMGR", "download is null for item: " + contentItem);
                }
            }
            
            // If none of an item's ids has a stored request, the item is logged and its status is
            // left unchanged.
            if( downloads.isEmpty()) {
                Log.e("RRDownloadMGR", "No downloads for item: " + contentItem);
                continue;
            }
            contentItem.setStatusAndProgress(downloads);
        }
    }
	
	/**
     * Get the downloadId from a ContentItem object.
     * @param  contentItem - ContentItem object.
     * @return download Id - The download ID
     */
    public static long getDownloadIdForContentItem(ContentItem contentItem)
    {
    	long downloadId = 0;
    	Map<String, Long> fullURLs = contentItem.fullURLs;
    	// Returns the first non-null id in the map's iteration order, or 0 when there is none.
    	for (String key : fullURLs.keySet())
        {
            Long id = fullURLs.get(key);
            if (id != null)
            {
            	downloadId = id;
            	break;
            }
        }
    	return downloadId;
    }
    
    
    /**
     * Delete the content of a directory and the directory itself
     * @param folder
     */
    public static void deleteFolder(File folder) {
    	// Children are deleted before their directory, because a non-empty directory cannot be
    	// deleted. The delete results are ignored.
    	if(folder.isFile()) {
    		folder.delete();
    	} else {
	        File[] files = folder.listFiles();
	        if (files != null) { // listFiles returns null if the folder can't be listed.
	        	for (int i = 0; i < files.length; i++) {
		        	deleteFolder(files[i]);
	        	}
	        }
	        folder.delete();
    	}
    }
    
    /**
     * Returns the size of a directory in bytes
     * @param dir
     * @return
     */
    public static long dirSize(File dir) {
         
        // A missing or unlistable directory counts as 0. Only file lengths are summed, and
        // directories add nothing themselves.
        if (dir.exists()) {
            long result = 0;
            File[] fileList = dir.listFiles();
            if (fileList == null) {
                return result;
            }
            for(int i = 0; i < fileList.length; i++) {
            	// Recursive call if it's a directory
                if(fileList[i].isDirectory()) {
                    result += dirSize(fileList[i]);
                } else {
                	// Sum the file size in bytes
                    result += fileList[i].length();
                }
            }
            return result;
        }
        return 0;
    }
    
    /**
     * Gets the available storage other than the current content storage
     * @param currentContentStorageIndex The current content storage index.
     * @return The other storage index
     */
    public static int getCandidateStorageIndex(int currentContentStorageIndex) {
    	// Any index other than 1, such as 0 or 3, maps to 1.
    	return 1 == currentContentStorageIndex ? 2 : 1;
    }
    
    /**
     * Gets the storage path for a storage index.
     * @param storageIndex The storage index.
     * @return The Storage path for the storage index.
     */
    public static String getStoragePath(int storageIndex) {
    	// Every index other than 1 resolves to the secondary storage.
    	return 1 == storageIndex ? NavigationApplication.getPrimaryStorageDirectory() : NavigationApplication.getSecondaryStorageDirectory();
    }
}
