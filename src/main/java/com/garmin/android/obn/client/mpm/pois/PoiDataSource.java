/*
 * Common contract for POI sources: callers fill a container with places, optionally limited to a
 * lat/lon box, and listeners hear when more places become available.
 */
package com.garmin.android.obn.client.mpm.pois;

import com.garmin.android.gal.objs.SearchResult;

import java.util.List;

public interface PoiDataSource {

    public interface PoiDataSourceListener {
        public void newPoisAvailable(PoiDataSource dataSource);
    }

    public void getPois(List<? super SearchResult> poiContainer);

    public void getPois(List<? super SearchResult> poiContainer, int minLat, int minLon,
            int maxLat, int maxLon);
}
