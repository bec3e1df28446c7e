/*
 * Serves a fixed list of POIs, either all at once or filtered to an inclusive lat/lon box, and
 * offers a helper that removes repeated entries from a list. Both getPois methods read a snapshot
 * of the pois reference and copy the matching entries into the caller's container. Any entry that
 * throws is printed and skipped.
 */
package com.garmin.android.obn.client.mpm.pois;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.apps.viago.offboardroute.Position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class GenericPoiDataSource implements PoiDataSource {

    /**
     * Left null by the protected constructor, so a subclass must set it before getPois is called.
     * The list passed to the list constructor is kept as the same object.
     */
    protected List<SearchResult> pois;

    /**
     * Equality comes from SearchResult's equals and hashCode through the HashMap. Example: for [A,
     * B, A], the walk keeps the last A, keeps B, then removes the first A, leaving [B, A]. The
     * list's iterator must support remove.
     */
    public static void removeDuplicates(final List<SearchResult> pois) {
        if (pois.size() <= 1) return;
        
        // walk backwards so the last occurrence of each POI is kept
        final HashMap<SearchResult, Boolean> poiTable = new HashMap<SearchResult, Boolean>();
        for (final ListIterator<SearchResult> poiIter = pois.listIterator(pois.size()); poiIter.hasPrevious();) {
            final SearchResult poi = poiIter.previous();
            if (poiTable.containsKey(poi)) {
                poiIter.remove();
            }
            poiTable.put(poi, Boolean.TRUE);
        }
    }

    protected GenericPoiDataSource() {
    }
    
    public GenericPoiDataSource(SearchResult poi) {
        super();
        this.pois = new ArrayList<SearchResult>();
        this.pois.add(poi);
    }
    
    public GenericPoiDataSource(List<SearchResult> pois) {
        super();
        this.pois = pois;
    }

    public void getPois(List<? super SearchResult> poiContainer) {
        List<SearchResult> locPois = this.pois;
        int numPois = locPois.size();
        for (int i = 0; i < numPois; i++) {
            // The size is read once, and each index is checked again, so a list that shrinks
            // during the loop does not cause an out-of-range get.
            if (i < locPois.size()) {
                try {
                    poiContainer.add(locPois.get(i));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }            
        }
    }

    public void getPois(List<? super SearchResult> poiContainer, int minLat, int minLon, int maxLat, int maxLon) {
        List<SearchResult> locPois = this.pois;
        int numPois = locPois.size();
        for (int i = 0; i < numPois; i++) {
            if (i < locPois.size()) {
                try {
                    SearchResult cur = locPois.get(i);
                    Position position = new Position(cur.getLatitude(), cur.getLongitude());
                    // Bounds are inclusive.
                    if (position.lat >= minLat && position.lat <= maxLat &&
                            position.lon >= minLon && position.lon <= maxLon) {
                        poiContainer.add(cur);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }            
        }
    }

}
