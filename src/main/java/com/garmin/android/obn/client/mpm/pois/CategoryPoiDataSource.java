/*
 * Supplies map POIs for the categories chosen in settings, caching them in a PlaceQuadTree and
 * fetching missing areas with a bounding-box POI search. getPois reads the category mask and
 * rebuilds the category query string and an empty tree whenever the mask changes. It then answers
 * from the tree and starts one DownloadTask when the tree returns false. The task converts the
 * search response into SearchResult places and adds them to the tree it was handed.
 * asyncTaskComplete then clears the in-flight flag and notifies the listener, so it can query
 * again. A mask of zero returns nothing and never downloads.
 */
package com.garmin.android.obn.client.mpm.pois;

import android.content.Context;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.apps.poi.PoiByBBoxSearchDelegate;
import com.garmin.android.obn.client.apps.poi.PoiSearchQuery;
import com.garmin.android.obn.client.location.PlaceType;
import com.garmin.android.obn.client.location.PlaceUtils;
import com.garmin.android.obn.client.location.attributes.CategoryPoiAttribute;
import com.garmin.android.obn.client.mpm.util.GeoBoundingBox;
import com.garmin.android.obn.client.settings.SettingsHelper;
import com.garmin.android.obn.client.util.AsyncTask;
import com.garmin.android.obn.client.util.AsyncTaskListener;
import com.garmin.android.obn.client.util.PlaceQuadTree;
import com.garmin.proto.generated.POIDataSearchProto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class CategoryPoiDataSource implements PoiDataSource, AsyncTaskListener<Void> {

    private final Context mContext;
    private final AtomicBoolean mIsQuerying;
    private final AtomicReference<PoiDataSourceListener> mListener;
    /**
     * Replaced rather than cleared when the category mask changes, so places fetched for the old
     * categories are dropped.
     */
    private PlaceQuadTree mQuadTree;
    /**
     * Mask and query string from the last rebuild; mLastPoiString starts null, so the first
     * non-zero mask always builds the string and the tree.
     */
    private int mLastPoiMask;
    private String mLastPoiString;

    /**
     * Builds the category list sent to the POI search. The resource array is parsed to ints, and
     * each entry is tested as a bit pattern against poiMask; every matching entry appends its
     * fixed tokens, each followed by a pipe. For example, if only cats[6] shares a bit with
     * poiMask, the result is "fuel,-1|". The array must hold at least 13 numeric entries, since
     * index 12 is read; otherwise this throws.
     */
    private static String createCustomPoiString(Context context, int poiMask) {
        String strCats[] = context.getResources().getStringArray(R.array.poi_on_map_values);
        int cats[] = new int[strCats.length];
        for (int i = 0; i < strCats.length; i++) {
            cats[i] = Integer.parseInt(strCats[i]);
        }

        StringBuilder poiString = new StringBuilder("");
        // Tokens are appended in this fixed order rather than by array index, so the string order
        // does not follow the resource order.
        if ((cats[5] & poiMask) != 0) {
            poiString.append("42,-1");
            poiString.append("|");
        }
        if ((cats[8] & poiMask) != 0) {
            poiString.append("43,1");
            poiString.append("|");
            poiString.append("43,3");
            poiString.append("|");
        }
        if ((cats[6] & poiMask) != 0) {
            poiString.append("fuel,-1");
            poiString.append("|");
        }
        if ((cats[11] & poiMask) != 0) {
            poiString.append("46,-1");
            poiString.append("|");
        }
        if ((cats[0] & poiMask) != 0) {
            poiString.append("attract,-1");
            poiString.append("|");
        }
        if ((cats[10] & poiMask) != 0) {
            poiString.append("rec,-1");
            poiString.append("|");
        }
        if ((cats[4] & poiMask) != 0) {
            poiString.append("ent,-1");
            poiString.append("|");
        }
        if ((cats[12] & poiMask) != 0) {
            poiString.append("trans,-1");
            poiString.append("|");
        }
        if ((cats[7] & poiMask) != 0) {
            poiString.append("48,2");
            poiString.append("|");
        }
        if ((cats[1] & poiMask) != 0) {
            poiString.append("auto,-1");
            poiString.append("|");
        }
        if ((cats[3] & poiMask) != 0) {
            poiString.append("comu,-1");
            poiString.append("|");
        }
        if ((cats[2] & poiMask) != 0) {
            poiString.append("47,6");
            poiString.append("|");
        }

        // The trailing pipe is kept; when no entry matches, the result is an empty string.
        return poiString.toString();
    }

    public CategoryPoiDataSource(Context context) {
        mIsQuerying = new AtomicBoolean();
        mContext = context;
        mListener = new AtomicReference<PoiDataSourceListener>();
    }

    public void setListener(PoiDataSourceListener listener) {
        mListener.set(listener);
    }

    @Override
    public void getPois(List<? super SearchResult> poiContainer) {
        // no-op: POIs are only returned for a bounding box
    }

    @Override
    public void getPois(List<? super SearchResult> poiContainer, int minLat, int minLon,
            int maxLat, int maxLon) {
        int poiMask = SettingsHelper.getPoiCategories(mContext);
        // A zero mask means no categories are selected: the container is left as it is, and no
        // download starts.
        if(poiMask!=0) {
            if (poiMask != mLastPoiMask || mLastPoiString==null) {
                mLastPoiMask = poiMask;
                mLastPoiString = createCustomPoiString(mContext, poiMask);
                // A fresh tree discards places cached for the previous categories; a download
                // still running keeps filling the old tree it was given.
                mQuadTree = new PlaceQuadTree();
            }
    
            GeoBoundingBox box = new GeoBoundingBox(minLat, minLon, maxLat, maxLon);
            boolean allRequestedPlacesAvailable = mQuadTree.getPois(poiContainer, box);
            if (allRequestedPlacesAvailable == false) {
                // Only one download runs at a time; calls made meanwhile return what the tree
                // holds and rely on the completion notice to ask again.
                if (mIsQuerying.compareAndSet(false, true)) {
                    DownloadTask downloadTask = new DownloadTask(mContext, box, mQuadTree,
                            mLastPoiString);
                    downloadTask.addListener(this);
                    downloadTask.start();
                }
            }
        }
    }

    @Override
    public void asyncTaskComplete(AsyncTask<? extends Void> aTask) {
        aTask.removeListener(this);
        // Cleared before the listener runs, so its follow-up getPois may start the next download.
        mIsQuerying.set(false);

        PoiDataSourceListener localRef = mListener.get();
        if (localRef != null) {
            // notify the listener
            localRef.newPoisAvailable(this);
        }
    }

    /**
     * Static and given its own tree reference, so it works on the tree that was in use when it
     * started, even if getPois later swaps mQuadTree.
     */
    private static class DownloadTask extends AsyncTask<Void> {

        private final Context mContext;
        private final GeoBoundingBox mBox;
        private final PlaceQuadTree mQuadTree;
        private final String mPoiCatList;

        public DownloadTask(Context context, GeoBoundingBox box, PlaceQuadTree quadTree,
                String poiCatList) {

            mContext = context;
            mBox = box;
            mQuadTree = quadTree;
            mPoiCatList = poiCatList;
        }

        @Override
        protected Void doCall() throws Exception {

            // Nodes within the box that still lack data; if there are none, nothing is fetched and
            // the tree is left unchanged.
            List<PlaceQuadTree.Node> nodeList = mQuadTree.getBoundingBoxes(mBox);
            int nodeCount = nodeList.size();
            if (nodeCount != 0) {
                // The search takes plain boxes, so each node's boundingBox is copied out in node
                // order.
                ArrayList<GeoBoundingBox> boundingBoxList = new ArrayList<GeoBoundingBox>(nodeCount);
                for (int counter = 0; counter < nodeCount; counter++) {
                    boundingBoxList.add(nodeList.get(counter).boundingBox);
                }

                PoiByBBoxSearchDelegate poiPBBSearchQueryDelegate = 
                        new PoiByBBoxSearchDelegate(mContext, mPoiCatList, boundingBoxList);
                PoiSearchQuery poiPBBSearchQuery = new PoiSearchQuery(mContext,
                        poiPBBSearchQueryDelegate);

                POIDataSearchProto.POIDataSearchResponse result = poiPBBSearchQuery.performQuery();

                // With no search response, no places are added, but the tree is still cleaned and
                // consolidated below.
                if (result.poiSearchResponse != null) {
                    POIDataSearchProto.POIRecord[] poiRecArray = result.poiSearchResponse.poiRecord;
                    List<POIDataSearchProto.POIRecord> poiRecords = new ArrayList<POIDataSearchProto.POIRecord>();
                    // A null record array gives an empty list, so an empty place list is added
                    // against the nodes.
                    if (poiRecArray != null) {
                        for (POIDataSearchProto.POIRecord pr : poiRecArray) {
                            poiRecords.add(pr);
                        }
                    }
    
                    /* Convert POIRecord to SearchResult */
                    List<SearchResult> searchResults = new ArrayList<SearchResult>();
                    for (POIDataSearchProto.POIRecord pRecord : poiRecords) {
                        SearchResult searchResult = new SearchResult();
                        PlaceUtils.setPlaceType(searchResult, PlaceType.POI);
                        // A missing latitude or longitude becomes 0.
                        searchResult
                                .setLatitude(pRecord.point.lat != null ? pRecord.point.lat.intValue()
                                        : 0);
                        searchResult.setLongitude(pRecord.point.lon != null ? pRecord.point.lon
                                .intValue() : 0);
                        // Only the first category is used. Type and subtype are parsed as ints, so
                        // a non-numeric value throws out of doCall and none of the places are
                        // added.
                        if (pRecord.category != null && pRecord.category.length > 0) {
                            POIDataSearchProto.POICategory categ = pRecord.category[0];
                            CategoryPoiAttribute.setPoiType(searchResult, Integer.parseInt(categ.type), Integer.parseInt(categ.subtype));
                        }
                        searchResults.add(searchResult);
                    }
                    // Places are stored against the same node list that was used to build the
                    // query.
                    mQuadTree.addPlaces(searchResults, nodeList);
                }
                mQuadTree.cleanQuadTree();
                mQuadTree.consolidate();
            }

            return null;
        }
    }
}
