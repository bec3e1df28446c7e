/*
 * Copies every entry listed under an asset folder into a storage folder, then applies the map
 * theme saved in preferences, running as a parallel startup task. run() checks both paths, lists
 * the assets, creates the target folder if needed and copies each file with its own streams. An
 * existing file is replaced only on the engine's first run and is otherwise left as it is. Theme
 * setup starts only after the copy loop has finished, and completion is reported from a finally
 * block whatever happens.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.settings.MapThemesItems;
import com.garmin.android.apps.viago.hybrid.settings.ThemeHelper;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.util.FileUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.MapThemesManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.ISearchResultListener;
import com.garmin.android.gal.objs.MapTheme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

/**
 * Asynchronous startup task class which populates a storage folder with items contained in an asset folder.
 *
 */
public class CopyDirectoryStartupTask extends ParallelStartupTask {

    private static final String TAG = CopyStartupTask.class.getSimpleName();
    /**
     * Target directory path; both it and the asset folder must be non-empty, or run() copies
     * nothing.
     */
    private String mGarminFolder;
    private String mAssetFolder;
    private Context mContext;

    /**
     * The latch goes to the superclass; no path is checked here, so empty or null folders are only
     * caught when run() starts.
     */
    public CopyDirectoryStartupTask(CountDownLatch countDownLatch, Context context, String assetFolder, String garminFolder) {
        super(countDownLatch);

        mContext = context;
        mAssetFolder = assetFolder;
        mGarminFolder = garminFolder;
    }

    @Override
    public void run() {
        // The outer try exists only for its finally, so completion is reported on the early
        // return, after the loop, and if anything below throws.
        try {
            if (TextUtils.isEmpty(mAssetFolder) || TextUtils.isEmpty(mGarminFolder)) {
                Log.e(TAG, "Unable to copy asset to storage: no asset name or garmin path available");
                return;
            }
            AssetManager am = mContext.getAssets();
            String[] extendedDataFiles = null;

            try {
                // A listing failure is logged and treated as an empty folder, so no files are
                // copied but the map theme is still initialized.
                extendedDataFiles = am.list(mAssetFolder);
            } catch (IOException ioe) {
                Log.e(TAG, "Unable to list assets for " + mAssetFolder, ioe);
                extendedDataFiles = new String[0];
            }

            File targetFolder = new File(mGarminFolder);
            // Missing parent directories are created as well.
            if (!targetFolder.exists()) {
                targetFolder.mkdirs();
            }

            // Each entry gets its own streams and try block, so one failed copy is logged and the
            // loop moves on to the next name.
            for (String extendedDataFile : extendedDataFiles) {
                InputStream ins = null;
                OutputStream fos = null;

                try {
                    // The stream is opened before the existence check, so a skipped file still has
                    // its input closed by the finally below.
                    ins = mContext.getAssets().open(mAssetFolder + "/" + extendedDataFile);
                    File file = new File(targetFolder, extendedDataFile);

                    // If this file has already been copied, replace it on the first run
                    if (file.exists()) {
                        // On the first run an existing copy is deleted and rewritten from the
                        // asset; on later runs the file in storage is kept unchanged.
                        if (StartupEngine.getInstance(mContext).isFirstRun()) {
                            file.delete();
                        } else {
                            // Skip if the file already exists
                            continue;
                        }
                    }

                    fos = new FileOutputStream(file);

                    // Data is flushed here on success; both streams are closed in the finally, and
                    // failures to close are ignored.
                    FileUtils.copyFile(ins, fos);
                    fos.flush();

                } catch (IOException e) {
                    Log.e("Unable to copy asset folder '" + mAssetFolder + "' to storage folder '" + mGarminFolder + "'", e.getMessage());
                } finally {
                    if (ins != null) {
                        try {
                            ins.close();
                        } catch (IOException e) {
                        }
                    }

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

            // Reached even when some copies failed, since errors for each file are caught inside
            // the loop.
            initializeMapTheme();

        } finally {
            startupTaskComplete();
        }
    }

    /**
     * Reloads the native theme list, then asks MapThemesManager for all themes and activates the
     * first one whose path ends with the saved theme name. A failed reload is only printed, and
     * the search still starts.
     */
    public void initializeMapTheme() {

        try {
            MapThemesManager.reloadThemesList();
        } catch (GarminServiceException e2) {
            e2.printStackTrace();
        }

        MapThemesManager.getThemes(new ISearchResultListener<MapTheme>() {

            // Flag for this search that stops later matches from being applied once a theme has
            // been set in the custom state.
            private boolean defaultThemeSet = false;

            @Override
            public void searchError() {
            }

            @Override
            public void searchComplete() {
            }

            @Override
            public void searchCancelled() {
            }

            @Override
            public void searchCancelRequested() {
            }

            @Override
            public void newResult(MapTheme result) {

                // Matching is by path suffix: any path ending in the name from
                // getCurrentMapTheme() qualifies while the flag is still false.
                if(!defaultThemeSet && result.getPath().endsWith(getCurrentMapTheme())) {
                    try {
                        // Sets the theme, loads the file of the same name from the themes
                        // directory into ThemeHelper, then reloads the native list.
                        MapThemesManager.MapThemeState state = MapThemesManager.setTheme(result.getPath());

                        File defaultTheme = new File(ViagoConstants.FilePathConstants.THEMES_DIR, getCurrentMapTheme());
                        ThemeHelper.loadTheme(defaultTheme.getAbsolutePath());
                        try {
                            MapThemesManager.reloadThemesList();
                        } catch (GarminServiceException e2) {
                            e2.printStackTrace();
                        }

                        // Only a custom state marks the default as set; any other state leaves the
                        // flag false, so a later matching result is tried again.
                        if(MapThemesManager.MapThemeState.MAP_THEME_STATE_CUSTOM.equals(state)) {
                            defaultThemeSet = true;
                        }
                    } catch (GarminServiceException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    /**
     * Maps the stored integer preference to a MapThemesItems entry by ordinal position. With no
     * saved value the index is 0, the first entry, and any stored index must lie within values().
     */
    private String getCurrentMapTheme(){
        int index = ViagoPrefsManager.readIntegerSharedValue(mContext, "generic_prefs", "generic_prefs.PREF_KEY_MAP_THEME", 0);
        return MapThemesItems.values()[index].getMapThemeName();
    }
}
