/*
 * List adapter of Place items whose sort order starts from a saved search preference and is
 * reapplied whenever the sort type changes. Name and distance orders sort the filtered list in
 * place. Any other order copies the full item list back into the filtered list, and the adapter
 * then notifies its views.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.results;

import android.content.Context;

import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.framework.util.location.Place;

import java.util.Collections;
import java.util.Comparator;

public class CachingSearchResultAdapter<T extends Place> extends SearchResultAdapter<T> {


    /**
     * Instantiates a new caching search result adapter.
     *
     * @param context the context
     */
    public CachingSearchResultAdapter(Context context) {
        super(context);
        // A missing preference falls back to 2, which maps to RELEVANCE; a stored 0 means
        // DISTANCE, 1 means NAME, and any other number means NONE. The field is assigned directly,
        // so no sort runs at construction.
        int value = ViagoPrefsManager.readIntegerSharedValue(mContext, "search_prefs", "SearchPrefs.SEARCH_TYPE", 2);
        switch(value) {
            case 1:
                this.mSortType = SortType.NAME;
                break;
            case 0:
                this.mSortType = SortType.DISTANCE;
                break;
            case 2:
                this.mSortType = SortType.RELEVANCE;
                break;
            default:
                this.mSortType = SortType.NONE;
                break;
        }
    }

    @Override
    public void setSortType(SortType theSortType) {
        super.setSortType(theSortType);
        sort(theSortType);
    }


    private void sort(SortType sortType) {
        // Until both lists exist there is nothing to reorder, and the method returns without
        // notifying.
        if((mFilteredItems == null) || (mItems == null)) {
            return;
        }
        switch (sortType) {
            case NAME: {
                sortByName();
                break;
            }
            case DISTANCE: {
                sortByDistance();
                break;
            }
            default: {
                // RELEVANCE and NONE make the filtered list an exact copy of mItems again, which
                // drops any earlier name or distance ordering and any filtering.
                mFilteredItems.clear();
                mFilteredItems.addAll(mItems);
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    private void sortByName() {
        Collections.sort(mFilteredItems, new Comparator<T>() {
            public int compare(T o1, T o2) {
                String s1 = o1.getName();
                String s2 = o2.getName();
                // String.compareTo is case-sensitive, so uppercase names sort before lowercase
                // ones; every name must be non-null.
                return s1.compareTo(s2);
            }
        });
    }

    private void sortByDistance() {
        // Without a reference location the list keeps its current order, but sort still notifies
        // the views.
        if(mReferenceLocation != null) {
            Collections.sort(mFilteredItems, new Comparator<T>() {
                public int compare(T o1, T o2) {
                    float distToO1 = o1.toLocation().distanceTo(mReferenceLocation);
                    float distToO2 = o2.toLocation().distanceTo(mReferenceLocation);
                    // Gives ascending order: distances 1.5 and 3.0 return -1, so the nearer place
                    // comes first.
                    return (distToO1 > distToO2) ? 1 : ((distToO1 < distToO2) ? -1 : 0);
                }
            });
        }
    }
}
