/*
 * Moves downloaded content from one storage directory to another on a loader background thread,
 * returning true only when the copy finished without cancellation and the follow-up steps ran.
 * loadInBackground pauses the download service and copies the folder tree recursively. It then
 * deletes the source, records the new directory index, restarts downloads of the given items into
 * the new directory, and rewrites the stored paths of interrupted or running records. The
 * lifecycle overrides cache the result for redelivery and turn loader cancellation into the shared
 * volatile isCanceled flag that the copy checks. On reset they ask the service to resume
 * downloads.
 */
package com.garmin.android.apps.viago.hybrid.download;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.hybrid.ContentManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.hybrid.content.ContentUtils;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class MoveContentLoader extends AsyncTaskLoader<Boolean> {

    private static final String LOGTAG = MoveContentLoader.class.getSimpleName();

    /**
     * Both values are directory path strings; mCurrentContentDir is also the substring that gets
     * replaced in stored download paths.
     */
    private String mCurrentContentDir;
    private String mNewContentDir;
    /**
     * Index passed to NavigationApplication.setGarminDirectoryPreference once the move succeeds.
     */
    private int mNewContentDirIndex;
    /**
     * Either item may be null; a non-null item is downloaded again into the new directory after a
     * successful move.
     */
    private ContentItem mOriginalItem;
    private ContentItem mDependentItem;
    /**
     * Written by the cancel callbacks on the loader's calling side and read by the background
     * copy, hence volatile.
     */
    private volatile boolean isCanceled;

    /**
     * Last delivered result, cached so onStartLoading can hand it back instead of copying again;
     * onReset clears it.
     */
    private Boolean result;

    public MoveContentLoader( Context context, String originalPath, String newPath, int newPathIndex,
            ContentItem originalContent, ContentItem dependentContent ) {
        super( context );
        mCurrentContentDir = originalPath;
        mNewContentDir = newPath;
        mNewContentDirIndex = newPathIndex;
        mOriginalItem = originalContent;
        mDependentItem = dependentContent;
    }

    @Override
    public Boolean loadInBackground() {
        Log.d( LOGTAG, "loadInBackground" );
        // Reset at the start of each load so that a cancel from an earlier run doesn't abort this
        // one.
        isCanceled = false;
        boolean ret = false;
        if ( !TextUtils.isEmpty( mCurrentContentDir ) && !TextUtils.isEmpty( mNewContentDir ) ) {
            try {
                // Pause running downloads without resuming them automatically
                Intent pauseServiceIntent = new Intent( getContext(),
                        ContentDownloadService.class );
                pauseServiceIntent.setAction( "com.garmin.android.apps.viago.Actions.DOWNLOAD_PAUSE_ACTION" );
                // The skip-resume extra keeps the service from resuming downloads on its own;
                // onReset sends the resume action instead.
                pauseServiceIntent.putExtra( "ActivityIntentKey.EXTRA_SKIP_RESUME", true );
                getContext().startService( pauseServiceIntent );

                // Copy in store folder
                File file = new File( mCurrentContentDir );
                // Cuts the path just before its last "Garmin" segment, so "/storage/sd/Garmin"
                // gives "/storage/sd" and copying the source folder recreates it under that
                // parent. If "Garmin" is absent the end index is -2, substring throws, and the
                // catch returns false.
                String newLocation = mNewContentDir.substring( 0,
                        mNewContentDir.lastIndexOf( "Garmin" ) - 1 );
                ret = copyFileOrFolder( file, newLocation );

                // copyFileOrFolder returns true when it stops for cancellation, so the flag is
                // checked here to report false and skip deleting the source.
                if ( !isCanceled ) {
                    if ( ret ) {
                        // The source is deleted only after the whole copy succeeded, so a failed
                        // or cancelled copy leaves the original content in place.
                        ContentUtils.deleteFolder( file );
                        NavigationApplication.setGarminDirectoryPreference( mNewContentDirIndex );
                        if ( mOriginalItem != null ) {
                            ViagoSingleton.getInstance().getContentManager().triggerDownload(
                                    mOriginalItem, new ContentManager.DownloadStartedListener() {

                                        @Override
                                        public void onDownloadStarted( ContentItem contentItem ) {

                                        }
                                    }, mNewContentDir );
                        }
                        if ( mDependentItem != null ) {
                            ViagoSingleton.getInstance().getContentManager().triggerDownload(
                                    mDependentItem, new ContentManager.DownloadStartedListener() {

                                        @Override
                                        public void onDownloadStarted( ContentItem contentItem ) {

                                        }
                                    }, mNewContentDir );
                        }
                        // The in-progress move status is stored before the download records are
                        // rewritten.
                        ViagoPrefsManager.setMoveContentStatus( getContext(), ViagoPrefsManager.GenericPrefs.PREF_VAL_MOVE_CONTENT_IN_PROGRESS );
                        renameLocalPathForItemsInProgress();
                    } else {
                        // Delete copied folder
                        ContentUtils.deleteFolder( new File( mNewContentDir ) );
                    }
                } else {
                    ret = false;
                }
            } catch ( Exception e ) {
                // Any exception, including the substring failure above, is logged and reported as
                // false.
                Log.d( LOGTAG, null, e );
                ret = false;
            }
        } else {
            ret = false;
        }

        return ret;
    }

    private void renameLocalPathForItemsInProgress() {
        ViagoDAOManager viagoDAO = new ViagoDAOManager( getContext() );
        // Locks on the DAO class so that this read, modify and save of records doesn't interleave
        // with other code synchronizing on the same class.
        synchronized ( ViagoDAOManager.class ) {
            // Only interrupted and running records are rewritten; others keep their old paths.
            Map<Long, ItemDownload> inactiveDownloadMap = viagoDAO.getContentIdsToDownload(
                    ItemDownload.STATUS_INTERRUPTED, ItemDownload.STATUS_RUNNING );
            if ( inactiveDownloadMap != null ) {
                for ( Map.Entry<Long, ItemDownload> entry : inactiveDownloadMap.entrySet() ) {
                    ItemDownload request = entry.getValue();
                    String oldLocalPath = request.getFullLocalPath();
                    if ( !TextUtils.isEmpty( oldLocalPath ) ) {
                        // Plain text replacement of every occurrence: "/a/Garmin/x.img", with
                        // current "/a/Garmin" and new "/b/Garmin", becomes "/b/Garmin/x.img".
                        String newLocalPath = oldLocalPath
                                .replace( mCurrentContentDir, mNewContentDir );
                        request.setFullLocalPath( newLocalPath );
                        viagoDAO.saveDownloadRequest( request );
                    }
                }
            }
        }
    }

    @Override
    protected void onStartLoading() {
        Log.d( LOGTAG, "onStartLoading" );
        // A cached result is redelivered, so returning to the loader doesn't repeat the move.
        if ( result != null ) {
            deliverResult( result );
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        Log.d( LOGTAG, "onReset" );
        super.onReset();
        result = null;
        // Resume previously paused downloads
        Intent intent = new Intent( getContext(), ContentDownloadService.class );
        intent.setAction( "com.garmin.android.apps.viago.Actions.DOWNLOAD_RESUME_ACTION" );
        getContext().startService( intent );
    }

    @Override
    public void deliverResult( Boolean data ) {
        Log.d( LOGTAG, "deliverResult" );
        // A result arriving after reset is dropped; while the loader is stopped the result is
        // cached but not delivered.
        if ( !isReset() ) {
            result = data;
            if ( isStarted() ) {
                super.deliverResult( data );
            }
        }
    }

    @Override
    protected void onStopLoading() {
        Log.d( LOGTAG, "onStopLoading" );
        // Trigger loader to halt the load operation as soon as possible.
        if ( cancelLoad() ) {
            isCanceled = true;
        }
    }

    @Override
    public void onCanceled( Boolean results ) {
        isCanceled = true;
        super.onCanceled( results );
    }

    private boolean copyFileOrFolder( File source, String newPath ) {
        // Returning true on cancel lets the recursion unwind without counting as a copy failure;
        // the caller's isCanceled check makes the load return false.
        if ( isCanceled ) {
            return true;
        }

        if ( source.isFile() ) {
            FileInputStream in;
            try {
                in = new FileInputStream( source.getPath() );
                // Each file lands at newPath/name and replaces any existing file of that name; it
                // is copied in 4 KB chunks.
                FileOutputStream out = new FileOutputStream( newPath + File.separatorChar
                        + source.getName() );
                byte[] buffer = new byte[4096];
                int read;
                while ( ( read = in.read( buffer ) ) != -1 ) {
                    out.write( buffer, 0, read );
                }
                in.close();
                out.close();
            } catch ( IOException e ) {
                // An I/O error stops the whole copy, and the caller then deletes the new content
                // directory.
                return false;
            }
        } else {
            // Creates the matching folder under newPath before copying children into it; if the
            // folder is missing, opening a child file raises an IOException and the copy returns
            // false.
            new File( newPath + File.separatorChar + source.getName() ).mkdir();
            File[] list = source.listFiles();
            // listFiles returns null on an I/O error or for a non-directory, which is treated here
            // like an empty folder.
            if ( list != null ) {
                for ( int i = 0; i < list.length; i++ ) {
                    if ( !copyFileOrFolder( list[i], newPath + File.separatorChar
                            + source.getName() ) ) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
