package com.garmin.android.apps.viago.util;

import java.util.List;

public class CollectionUtils {

    /**
     * Compare two lists of non-null values that should be in the same order.
     * The values of the first list must not be null.
     *
     * @param list1 First list
     * @param list2 Second list
     * @param <T> Type of objects in list
     * @return true if both lists have the same size and equal values at each position
     */
    public static <T> boolean compareSortedNonNullValuesLists(List<T> list1, List<T> list2) {

        boolean result = false;
        int numItemsInList = list1.size();

        // Lists of different sizes return false without comparing items, and two empty lists
        // return true.
        if (numItemsInList == list2.size()) {

            // Ensure all of the items in the lists are equal:
            for (int i = 0; i < numItemsInList; i++) {
                T item1 = list1.get(i);
                T item2 = list2.get(i);
                // Only list1's items are dereferenced. A null in list2 just compares unequal,
                // while a null in list1 throws NullPointerException.
                if (!item1.equals(item2)) {
                    return result;
                }
            }

            // If we got here, then the lists are equivalent:
            result = true;
        }

        return result;
    }

}
