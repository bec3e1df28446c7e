/*
 * Builds asset URLs for HTML files kept in per-locale folders, trying the most specific locale
 * folder first and falling back to en_US.
 */
package com.garmin.android.apps.viago.hybrid.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

public class AssetFilesUtils
{
    /**
     * Checks for the asset by trying to open it: an IOException means it is absent and gives
     * false, while a successful open gives true.
     */
    public static boolean isFilePresent(Context context, String filename)
    {
        AssetManager assetManager = context.getResources().getAssets();
        try
        {
            assetManager.open(filename);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * For the locale fr_FR and the file x.html, the candidates are html/html-fr_FR/x.html, then
     * html/html-fr/x.html, then html/html-en_US/x.html. The en_US path is returned without being
     * checked.
     */
    public static String assetFilePathAtStartup(Context context, String fileName)
    {

        String path = "";

        String filePath = "html/html-" + context.getResources().getConfiguration().locale.toString() + "/" + fileName;
        String filePathShort = "html/html-" + context.getResources().getConfiguration().locale.getLanguage() + "/" + fileName;
        String fileDefaultPath = "html/html-en_US/" + fileName;

        // check whether the asset is present in any language folder
        if (isFilePresent(context, filePath))
        {
            // The prefix turns the asset-relative path into a file URL.
            path = "file:///android_asset/" + filePath;
        }
        else if (isFilePresent(context, filePathShort))
        {
            path = "file:///android_asset/" + filePathShort;
        }
        else
        {
            path = "file:///android_asset/" + fileDefaultPath;
        }
        return path;

    }
}
