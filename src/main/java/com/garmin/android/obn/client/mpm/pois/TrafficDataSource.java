/*
 * Serves traffic events for a map box from a tree of tiles spanning the whole signed 32-bit
 * coordinate range, fetching missing tiles in the background. getPois walks the tree under the
 * mRoot lock and collects places from leaves at MAX_LEVEL. It starts a DownloadTask when some
 * intersecting leaf is neither loaded nor being queried and no download is running. The task marks
 * the intersecting leaves as querying, queries the server once per leaf with a circle around the
 * leaf centre, and stores the parsed places. It then consolidates the tree, and asyncTaskComplete
 * frees the query flag and tells the listener to call getPois again.
 */
package com.garmin.android.obn.client.mpm.pois;

import android.content.Context;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.apps.traffic.OffboardTrafficEventFlowDelegate;
import com.garmin.android.obn.client.apps.traffic.TrafficSearchDelegate;
import com.garmin.android.obn.client.garminonline.query.cld.CldProtocolUtil;
import com.garmin.android.obn.client.location.PlaceType;
import com.garmin.android.obn.client.location.PlaceUtils;
import com.garmin.android.obn.client.location.attributes.TrafficAttribute;
import com.garmin.android.obn.client.mpm.util.GeoBoundingBox;
import com.garmin.android.obn.client.util.AsyncTask;
import com.garmin.android.obn.client.util.AsyncTaskListener;
import com.garmin.android.obn.client.util.math.SemicircleMath;
import com.garmin.proto.generated.TrafficOffboardProto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/**
 * Caches traffic events in a quadtree of tiles; leaf tiles are queried
 * on demand and expire after REFRESH_RATE.
 */
public class TrafficDataSource implements PoiDataSource, AsyncTaskListener<Void> {

    /**
     * Leaf lifetime in milliseconds: checkExpired clears a leaf five minutes after its first load.
     */
    private static final long REFRESH_RATE = 5 * 60 * 1000;

    private final Context mContext;
    /**
     * Level 0 covers the full range. All tree access goes through this node's monitor, which each
     * DownloadTask shares.
     */
    private final Node mRoot = new Node(null, REFRESH_RATE, 0, 0);

    /**
     * At most one DownloadTask runs at a time. A getPois call during a download returns only what
     * is cached; a later call triggers the download for leaves still missing.
     */
    private final AtomicBoolean mIsQuerying = new AtomicBoolean();
    private final AtomicReference<PoiDataSourceListener> mListener = new AtomicReference<PoiDataSourceListener>();

    public TrafficDataSource(Context context) {
        mContext = context;
    }

    public void setListener(PoiDataSourceListener listener) {
        mListener.set(listener);
    }

    @Override
    public void getPois(List<? super SearchResult> results) {
        // Only box queries are supported; the tree offers no full list.
        throw new UnsupportedOperationException();
    }

    @Override
    public void getPois(List<? super SearchResult> results, int lat1, int lon1, int lat2, int lon2) {

        GeoBoundingBox box = new GeoBoundingBox(lat1, lon1, lat2, lon2);

        boolean allChildrenRequested;
        //CHECKSTYLE:OFF
        synchronized (mRoot)
        {
            allChildrenRequested = mRoot.getPoisForBox(results, box);
        }
        //CHECKSTYLE:ON
        if (!allChildrenRequested && mIsQuerying.compareAndSet(false, true)) {
            DownloadTask task = new DownloadTask(mContext, mRoot, box);
            task.addListener(this);
            task.start();
        }

    }
    @Override
    public void asyncTaskComplete(AsyncTask<? extends Void> aTask) {
        aTask.removeListener(this);

        // The flag is cleared before the result is checked, so a failed download does not block
        // later ones.
        mIsQuerying.set(false);

        try {
            // get surfaces the task's outcome, and the listener is notified only when it returns
            // without throwing.
            aTask.get();

            PoiDataSourceListener listener = mListener.get();
            if (listener != null) {
                listener.newPoisAvailable(this);
            }
        } catch (InterruptedException e) {
        	Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
        }
    }

    /**
     * Static, so it holds only what it is given: the context, the shared root and the requested
     * box.
     */
    private static class DownloadTask extends AsyncTask<Void> {

        private final Context mContext;
        private final Node mRoot;
        private final GeoBoundingBox mBox;

        public DownloadTask(Context context, Node root, GeoBoundingBox box) {
            mContext = context;
            mRoot = root;
            mBox = box;
        }

        @Override
        protected Void doCall() throws Exception {

            ArrayList<Node> leaves = new ArrayList<Node>();

        	//CHECKSTYLE:OFF
            synchronized (mRoot) {
                // Every leaf intersecting the box is collected and marked querying, including
                // leaves already loaded. Missing branches are created on the way.
                mRoot.getLeavesToQuery(leaves, mBox);
            }
        	//CHECKSTYLE:ON

            int num = leaves.size();

            boolean success = false;
            Exception exception = null;
            boolean debugOnly = false;

            try {
            for (int i=0; i < num; ++i) {
                Node leaf = leaves.get(i);
                GeoBoundingBox box = leaf.getBoundingBox();
                // Distance between opposite corners of the leaf, i.e. its diagonal.
                long dist = SemicircleMath.semicircleDeltaToDistance(
                        box.getMaxLat(), box.getMaxLon(),
                        box.getMinLat(), box.getMinLon());

                // Half the diagonal plus 10 percent gives a circle around the leaf centre that
                // covers the whole tile. For a diagonal of 200000 the radius is 110000.
                int radius = (int) (dist/2 * 1.1f);
                Log.e("Traffic", "Traffic request radius: " + radius/1000);

                BaseProtoBufQuery<List<TrafficOffboardProto.TrafficEvent>> query;
                boolean useCld = false;
                // The communication link decides which delegate builds the request; both produce a
                // list of TrafficEvent messages.
                useCld = MapLib.getCommunicationLink().isTrafficFeatureAvailable();
                if(useCld)
                {
                    TrafficSearchDelegate delegate;
                    delegate = new TrafficSearchDelegate(mContext, box.getCenterLat(), box.getCenterLon(), radius, false);
                    query = new BaseProtoBufQuery<List<TrafficOffboardProto.TrafficEvent>>(mContext, delegate, true);
                }
                else {
                    OffboardTrafficEventFlowDelegate delegate = new OffboardTrafficEventFlowDelegate(mContext,
                                box.getCenterLat(), box.getCenterLon(), radius);
                    query = new BaseProtoBufQuery<List<TrafficOffboardProto.TrafficEvent>>(mContext, delegate, true);
                }

                // A query exception leaves the loop, runs the finally block and skips
                // consolidation, so the exception becomes the task's outcome.
                List<TrafficOffboardProto.TrafficEvent> response = query.performQuery();
                List<SearchResult> places = new ArrayList<SearchResult>();

                if (response != null) {
                    Pattern p = Pattern.compile("\\d+");
                    for (TrafficOffboardProto.TrafficEvent result : response) {

                        SearchResult place = new SearchResult();

                        PlaceUtils.setPlaceType(place, PlaceType.TRAFFIC);
                        // Missing coordinates default to 0 rather than failing the whole response.
                        place.setLatitude(result.point.lat != null ? result.point.lat : 0);
                        place.setLongitude(result.point.lon != null ? result.point.lon : 0);
                        place.setName(result.locationName);

                        // Event fields are copied into a string map with protocol keys so
                        // TrafficAttribute.parse can fill the place; numeric fields become decimal
                        // strings.
                        Map<String, String> tokens = new HashMap<String, String>();
                        tokens.put(CldProtocolUtil.TRAFFIC_SEVERITY, "" + result.severity);
                        tokens.put(CldProtocolUtil.AREA_NAME, result.areaName);
                        tokens.put(CldProtocolUtil.DESCRIPTION, result.description);
                        tokens.put(CldProtocolUtil.STREET_NAME, result.streetName);
                        tokens.put(CldProtocolUtil.ICON_INDEX, "" + result.iconIndex);
                        tokens.put("line", result.line);
                        tokens.put("speedCat", "" + result.speedCat);
                        TrafficAttribute.parse(tokens, place);

                        places.add(place);

                    }
                }
                success = true;
                //CHECKSTYLE:OFF
                synchronized (mRoot) {
                    // Places are stored per leaf right after its query, so a getPois during the
                    // rest of the loop already sees them.
                    leaf.addPlaces(places);
                }
                //CHECKSTYLE:ON
            }
            } finally {
                //CHECKSTYLE:OFF
                synchronized (mRoot) {
                    // Leaves not reached are released, so a later getPois requests them again.
                    for (Node pending : leaves) {
                        pending.mIsQuerying = false;
                    }
                }
                //CHECKSTYLE:ON
            }

            //CHECKSTYLE:OFF
            synchronized (mRoot) {
                // Consolidation expires old leaves and prunes branches that hold nothing.
                mRoot.consolidate();
            }
            //CHECKSTYLE:ON

            if (!success && debugOnly) {
                throw exception;
            }

            return null;
        }
    }

    /**
     * Tile of the tree. A node's x and y index within its level is its parent's index times two
     * plus its own offset of 0 or 1.
     */
    private static class Node {

        /**
         * Leaves sit at level 8, which makes a 256 by 256 grid of tiles; only leaves hold places.
         */
        private static final int MAX_LEVEL = 8;
        /**
         * Marks a leaf that has never been loaded.
         */
        private static final long INVALID_FIRST_UPDATE = Long.MIN_VALUE;

        private final long mTimeout;
        private final int mLevel;
        private final GeoBoundingBox mBoundingBox;
        private final int mX;
        private final int mY;

        private Node[] mChildren;

        private HashSet<SearchResult> mPlaces;

        private long mFirstUpdated = INVALID_FIRST_UPDATE;
        private boolean mIsComplete;
        private boolean mIsQuerying;

        private Node(Node parent, long timeout, int x, int y) {
            mTimeout = timeout;

            if (parent == null) {
                mLevel = 0;
                mX = 0;
                mY = 0;
            } else {
                mLevel = parent.mLevel + 1;
                mX = parent.mX * 2 + x;
                mY = parent.mY * 2 + y;
            }

	        //CHECKSTYLE:OFF
            long nodeSize = 1L << (32 - mLevel);

            // Subtracting 0x80000000 maps index 0 to the minimum int. Example: at level 1 with mY
            // = 1, lat1 = 2^31 - 2^31 = 0 and lat2 = 2*2^31 - 1 - 2^31 = 0x7FFFFFFF.
            int lat1 = (int) ((long)mY * nodeSize - 0x80000000L);
            int lon1 = (int) ((long)mX * nodeSize - 0x80000000L);
            int lat2 = (int) ((long)(mY + 1) * nodeSize - 1L - 0x80000000L);
            int lon2 = (int) ((long)(mX + 1) * nodeSize - 1L - 0x80000000L);

            //CHECKSTYLE:ON
            mBoundingBox = new GeoBoundingBox(lat1, lon1, lat2, lon2);
        }

        GeoBoundingBox getBoundingBox() {
            return mBoundingBox;
        }

        /**
         * @return true if every leaf intersecting the box is loaded or being
         * queried, false if at least one still needs to be requested.
         */
        boolean getPoisForBox(List<? super SearchResult> results, GeoBoundingBox box) {
            // An inner node without children reports false, so the first query of an area triggers
            // a download. Otherwise only intersecting children are asked, and if none intersect
            // the result stays true.
            boolean allChildrenRequested = false;
            if (mLevel == MAX_LEVEL) {
                // Expiry is checked before reading, so a stale leaf is cleared and reported as
                // needing a request.
                checkExpired();
                if (mPlaces != null) {
                    results.addAll(mPlaces);
                }
                allChildrenRequested = mIsComplete || mIsQuerying;
            } else if (mChildren != null) {
                allChildrenRequested = true;
                for (int i = 0; i < 4; ++i) {
                    Node child = mChildren[i];
                    if (box.intersects(child.mBoundingBox)) {
                        allChildrenRequested &= child.getPoisForBox(results, box);
                    }
                }
            }
            return allChildrenRequested;
        }

        public void addPlaces(List<SearchResult> places) {
        	// Places are stored only on leaves.
        	if (mLevel != MAX_LEVEL)
        	{
        		throw new IllegalArgumentException("This is not a leaf node.");
        	}

        	if (mPlaces == null) {
                mPlaces = new HashSet<SearchResult>();
            }

            mPlaces.addAll(places);
            // Only the first load sets the time, so expiry counts from it even when the leaf is
            // queried again.
            if (mFirstUpdated == INVALID_FIRST_UPDATE) {
                mFirstUpdated = System.currentTimeMillis();
            }
            mIsComplete = true;
            mIsQuerying = false;
        }

        /**
         * Resets a node to its just-created state; on an inner node this drops the whole subtree.
         */
        private void clean() {
            mPlaces = null;
            mChildren = null;
            mIsComplete = false;
            mIsQuerying = false;
            mFirstUpdated = INVALID_FIRST_UPDATE;
        }

        /**
         * Creates the four children on demand in (x, y) order (0,0), (1,0), (0,1), (1,1), and
         * recurses only into children that intersect the box.
         */
        void getLeavesToQuery(List<Node> leaves, GeoBoundingBox box) {
            if (mLevel == MAX_LEVEL) {
                leaves.add(this);
                mIsQuerying = true;
            } else {
                if (mChildren == null) {
                    mChildren = new Node[4];
                    mChildren[0] = new Node(this, mTimeout, 0, 0);
                    mChildren[1] = new Node(this, mTimeout, 1, 0);
                    mChildren[2] = new Node(this, mTimeout, 0, 1);
                    mChildren[3] = new Node(this, mTimeout, 1, 1);
                }

                for (int i = 0; i < 4; ++i) {
                    if (mChildren[i].mBoundingBox.intersects(box)) {
                        mChildren[i].getLeavesToQuery(leaves, box);
                    }
                }
            }
        }

        /**
         * Returns true when the subtree holds no loaded or pending leaf. An inner node whose four
         * children all report true discards them; one without children reports true as it is.
         */
        boolean consolidate() {
            boolean canConsolidate = true;
            if (mLevel == MAX_LEVEL) {
                checkExpired();
                // A leaf can be dropped only if it is neither loaded nor being queried, so leaves
                // whose download is in progress survive until it ends.
                canConsolidate = !(mIsComplete || mIsQuerying);
            } else {
                if (mChildren != null) {
                    canConsolidate &= mChildren[0].consolidate();
                    canConsolidate &= mChildren[1].consolidate();
                    canConsolidate &= mChildren[2].consolidate();
                    canConsolidate &= mChildren[3].consolidate();
                    if (canConsolidate) {
                        clean();
                    }
                }
            }
            return canConsolidate;
        }

        private void checkExpired() {
            long now = System.currentTimeMillis();
            // For an unloaded leaf, now minus Long.MIN_VALUE overflows to a negative value, so it
            // never counts as expired. A leaf loaded at time t is cleared once now exceeds t +
            // mTimeout.
            if (now - mFirstUpdated > mTimeout) {
                clean();
            }
        }
    }
}
