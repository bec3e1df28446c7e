/*
 * Fetches transit stop POIs for the quad-tree data source. For each bounding-box node handed to
 * downloadPois, it builds a transit stop search over that box's min and max latitude and
 * longitude, runs it as a protobuf query and merges all results into one list. Boxes are queried
 * one after another on the calling thread.
 */
package com.garmin.android.obn.client.mpm.pois;

import android.content.Context;

import com.garmin.android.framework.garminonline.query.BaseProtoBufQuery;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.apps.navigation.multimodal.TransitStopSearchDelegate;
import com.garmin.android.obn.client.garminonline.query.cld.LocationResults;
import com.garmin.android.obn.client.mpm.util.GeoBoundingBox;
import com.garmin.android.obn.client.util.PlaceQuadTree;

import java.util.ArrayList;
import java.util.List;

/**
 * Datasource to get transit stop POIs
 */
public class TransitStopDataSource extends AbstractQuadTreeDataSource {

	public TransitStopDataSource(Context context) {
		super(context);
	}

	@Override
	protected List<SearchResult> downloadPois(Context context, List<PlaceQuadTree.Node> boundingBoxes)
		throws Exception {
		int size = boundingBoxes.size();
		List<SearchResult> results = new ArrayList<SearchResult>();
		for (int i = 0; i < size; i++) {
			//download corresponding POIs
			PlaceQuadTree.Node node = boundingBoxes.get(i);
			GeoBoundingBox bb = node.boundingBox;
			TransitStopSearchDelegate delegate =
					new TransitStopSearchDelegate(context, bb.getMinLat(), bb.getMinLon(),
							bb.getMaxLat(), bb.getMaxLon(), null);
			BaseProtoBufQuery<LocationResults> query =
					new BaseProtoBufQuery<LocationResults>(context, delegate, true);
			LocationResults locResults = query.performQuery();
			// A null response, or one reporting no results, adds nothing for that box, so the
			// returned list can be empty. An exception from performQuery propagates out, since the
			// method declares throws Exception.
			if (locResults != null && locResults.resultsFound()) {
				List<SearchResult> onePageResults = locResults.getResults();
				results.addAll(onePageResults);
			}
		}
		return results;
	}

}
