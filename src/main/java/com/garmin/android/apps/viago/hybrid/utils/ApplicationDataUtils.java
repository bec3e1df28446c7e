/*
 * Finds the app's data directory as the parent of the cache directory, logs its absolute path and
 * hands it to FileUtils.deleteFile.
 */
package com.garmin.android.apps.viago.hybrid.utils;

import android.content.Context;

import com.garmin.android.apps.viago.util.FileUtils;
import com.garmin.android.framework.garminonline.Log;

import java.io.File;

public class ApplicationDataUtils
{

	public static void clearApplicationData(Context context)
	{
		File cacheDirectory = context.getCacheDir();
		File appDataDirectory = cacheDirectory.getParentFile();
		Log.d("ApplicationDataUtils", "App data path " + appDataDirectory.getAbsolutePath());
		FileUtils.deleteFile(appDataDirectory);
	}

}
