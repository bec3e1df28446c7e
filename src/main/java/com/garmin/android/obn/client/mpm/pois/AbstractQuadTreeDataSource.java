/*
 * Serves points of interest for a map bounding box from a PlaceQuadTree cache and fills in gaps by
 * downloading in the background. getPois answers from the tree at once; when the tree returns
 * false, it starts a single DownloadTask. That task asks the subclass for places through
 * downloadPois, stores them in the tree and tidies it. When the task finishes, asyncTaskComplete
 * clears the in-flight flag and tells the listener, so it can call getPois again to read the new
 * places. Requests made while a download is running are not queued.
 */
package com.garmin.android.obn.client.mpm.pois;

import android.content.Context;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.mpm.util.GeoBoundingBox;
import com.garmin.android.obn.client.util.AsyncTask;
import com.garmin.android.obn.client.util.AsyncTaskListener;
import com.garmin.android.obn.client.util.PlaceQuadTree;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

abstract class AbstractQuadTreeDataSource implements PoiDataSource, AsyncTaskListener<Void> {

    private final Context mContext;
    private final PlaceQuadTree mQuadTree;
    /**
     * True while a DownloadTask is running; the compareAndSet in getPois lets at most one download
     * run per source.
     */
    private final AtomicBoolean mIsQuerying;
    private final AtomicReference<PoiDataSourceListener> mListener;

    protected AbstractQuadTreeDataSource(Context context) {

        // Keeps the application context, so the long-lived source does not hold on to the caller's
        // Context.
        mContext = context.getApplicationContext();
        mIsQuerying = new AtomicBoolean();
        mQuadTree = new PlaceQuadTree();
        mListener = new AtomicReference<PoiDataSourceListener>();
    }

    protected AbstractQuadTreeDataSource(Context context, int desiredMaxTreeDepth) {

        mContext = context.getApplicationContext();
        mIsQuerying = new AtomicBoolean();
        mQuadTree = new PlaceQuadTree(desiredMaxTreeDepth);
        mListener = new AtomicReference<PoiDataSourceListener>();
    }

    public final void setListener(PoiDataSourceListener listener) {

        mListener.set(listener);
    }

    @Override
    public void getPois(List<? super SearchResult> poiContainer) {
        // no-op: POIs are only returned for a bounding box
    }

    @Override
    public void getPois(List<? super SearchResult> poiContainer, int minLat, int minLon,
            int maxLat, int maxLon) {

        GeoBoundingBox box = new GeoBoundingBox(minLat, minLon, maxLat, maxLon);
        boolean allRequestedPlacesAvailable = mQuadTree.getPois(poiContainer, box);

        if (allRequestedPlacesAvailable == false) {
            // Only the caller that flips the flag from false to true starts a download; other
            // callers return with whatever the tree already held.
            if (mIsQuerying.compareAndSet(false, true)) {
                DownloadTask downloadTask = new DownloadTask(box);
                downloadTask.addListener(this);
                downloadTask.start();
            }
        }
    }

    @Override
    public final void asyncTaskComplete(AsyncTask<? extends Void> aTask) {

        aTask.removeListener(this);
        // Cleared before notifying, so a getPois call made from newPoisAvailable can start a fresh
        // download for any area still missing.
        mIsQuerying.set(false);

        PoiDataSourceListener localRef = mListener.get();
        if (localRef != null) {
            localRef.newPoisAvailable(this);
        }
    }

    /**
     * Subclass hook run inside the task: fetches places for the given tree nodes. If it throws,
     * addPlaces, cleanQuadTree and consolidate are all skipped for that run.
     */
    protected abstract List<SearchResult> downloadPois(Context context,
            List<PlaceQuadTree.Node> nodeList) throws Exception;

    protected final void clearQuadTree() {

        mQuadTree.clear();
    }

    private class DownloadTask extends AsyncTask<Void> {

        private final GeoBoundingBox mBox;

        public DownloadTask(GeoBoundingBox box) {
            mBox = box;
        }

        @Override
        protected Void doCall() throws Exception {

            // Asks the tree which nodes within the box still need data; an empty list means there
            // is nothing to fetch, and the tree is left untouched.
            List<PlaceQuadTree.Node> nodeList = mQuadTree.getBoundingBoxes(mBox);
            int nodeCount = nodeList.size();
            if (nodeCount != 0) {
                final List<SearchResult> results =
                    downloadPois(mContext, nodeList);
                mQuadTree.addPlaces(results, nodeList);

                mQuadTree.cleanQuadTree();
                mQuadTree.consolidate();
            }

            return null;
        }
    }
}
