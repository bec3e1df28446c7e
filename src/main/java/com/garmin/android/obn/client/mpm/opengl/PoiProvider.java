/*
 * Supplies points of interest to the map in three tiers (static, primary and secondary), each for
 * a zoom level and a box given by its northwest and southeast corners, plus the single selected
 * one. OpenGlMapBuilder wraps it in a PoiProviderImpl.
 */
package com.garmin.android.obn.client.mpm.opengl;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.mpm.vector.MapZoomIndex;

import java.util.List;

public interface PoiProvider
{
    public List<SearchResult> getStaticPois( MapZoomIndex zoomIndex, int nwLat, int nwLon,
            int seLat, int seLon );

    public List<SearchResult> getPrimaryPois( MapZoomIndex zoomIndex, int nwLat, int nwLon,
            int seLat, int seLon );

    public List<SearchResult> getSecondaryPois( MapZoomIndex zoomIndex, int nwLat, int nwLon,
            int seLat, int seLon );

    public SearchResult getSelectedPoi( MapZoomIndex zoomIndex );
}
