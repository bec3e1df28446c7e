/*
 * Connects the asynchronous task that moves content to a new directory with a caller-supplied
 * listener. The callbacks store the source and target directories, the target index and the two
 * items. onCreateLoader passes them to a new MoveContentLoader. When that loader finishes, its
 * Boolean result becomes a call to either the success or the failure method of the listener.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;

import com.garmin.android.apps.viago.hybrid.download.MoveContentLoader;
import com.garmin.android.framework.garminonline.Log;

public class MoveContentLoaderCallbacks implements LoaderManager.LoaderCallbacks<Boolean> {

    private static final String LOGTAG = MoveContentLoaderCallbacks.class.getSimpleName();

    /**
     * Interface definition for listening to when the move content task ended.
     */
    public interface OnMoveContentListener {
        void onMoveContentSucceded();
        void onMoveContentFailed();
    }
    
    private Context mContext;
    private ContentItem mDependentItem;
    private ContentItem mOriginalItem;
    private String mCurrentContentDir;
    private String mNewContentDir;
    private int mNewDirIndex;
    private OnMoveContentListener mListener;
    
    public MoveContentLoaderCallbacks(Context context, OnMoveContentListener listener, String currentContentDir, String newContentDir, int newDirIndex, ContentItem originalItem, ContentItem dependentItem) {
        // Keep a reference to the context
        super();
        this.mContext = context;
        this.mCurrentContentDir = currentContentDir;
        this.mNewContentDir = newContentDir;
        this.mNewDirIndex = newDirIndex;
        this.mListener = listener;
        this.mOriginalItem = originalItem;
        this.mDependentItem = dependentItem;
    }

    /**
     * Replaces the move parameters without replacing the listener. The values only take effect
     * when onCreateLoader runs next, so call this before the loader is created or restarted.
     */
    public void setupDirs(String currentContentDir, String newContentDir, int newDirIndex, ContentItem originalItem, ContentItem dependentItem) {
        this.mCurrentContentDir = currentContentDir;
        this.mNewContentDir = newContentDir;
        this.mNewDirIndex = newDirIndex;
        this.mOriginalItem = originalItem;
        this.mDependentItem = dependentItem;
    }
    
    @Override
    public Loader<Boolean> onCreateLoader(int loaderId, Bundle args) {
        Log.d(LOGTAG,"onCreateLoader");
        // Reads the fields at creation time, so a loader that has already been created keeps the
        // directories and items it was built with.
        return new MoveContentLoader(this.mContext, this.mCurrentContentDir, this.mNewContentDir, this.mNewDirIndex, this.mOriginalItem, this.mDependentItem);
    }

    @Override
    public void onLoaderReset(Loader<Boolean> loader) {
        Log.d(LOGTAG,"onLoadFinished");
    }

    @Override
    public void onLoadFinished(Loader<Boolean> loader, Boolean result) {
        Log.d(LOGTAG,"onLoadFinished");
        // True maps to onMoveContentSucceded and false to onMoveContentFailed; with no listener
        // the result is only logged.
        if (result) {
            if (mListener !=  null) {
                mListener.onMoveContentSucceded();
            }
        } else {
            if (mListener !=  null) {
                mListener.onMoveContentFailed();
            }
        }
    }
}
