/*
 * ContentDownload holds the result of a content query: a success flag with a failure reason,
 * product metadata, a map from each category to its item list, and the map content. Callers fill
 * the grouped content with addGroupedContent, possibly from several threads, and then call
 * sortContent to reorder the categories by group type.
 */
package com.garmin.android.apps.viago.hybrid.content;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents the data to display for the ContentViewer. It contains a list of {@link ContentCategory} and a list of
 * {@link ContentItem} for each of these categories ( {@link #groupedContent}).
 */
public class ContentDownload {
    /**
     * True by default; only the two-argument constructor can set it to false.
     */
    private boolean success = true;
    private String failReason;
    private String productId;
    private int majorVersion;
    private int minorVersion;
    private String unlockCode;

    /**
     * A LinkedHashMap, so iteration follows insertion order, which sortContent rebuilds to set the
     * display order of the categories.
     */
    private LinkedHashMap<ContentCategory, List<ContentItem>> groupedContent = new LinkedHashMap<ContentCategory, List<ContentItem>>();
    private MapContent mapContent = new MapContent();

    public ContentDownload() {

    }

    public ContentDownload(boolean successFull, String failReason) {
        this();
        success = successFull;
        this.failReason = failReason;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    public void setUnlockCode(String unlockCode) {
        this.unlockCode = unlockCode;
    }

    public LinkedHashMap<ContentCategory, List<ContentItem>> getGroupedContent() {
        return groupedContent;
    }

    /**
     * putAll replaces the list of a category that is already present instead of appending to it,
     * and runs without the lock used by the other overload.
     */
    public void addGroupedContent(Map<ContentCategory, List<ContentItem>> grouped) {
        groupedContent.putAll(grouped);
    }

    public void addGroupedContent(ContentCategory category, List<ContentItem> contentItems) {
        if (contentItems != null) {
            // Locking on the map stops two threads that add to the same new category at once from
            // overwriting each other's list.
            synchronized (groupedContent) {

                List<ContentItem> res = groupedContent.get(category);
                if (res == null) {

                    // The caller's list is stored as it is, so items added later for this category
                    // are appended to that same list object.
                    groupedContent.put(category, contentItems);
                }
                else {

                    res.addAll(contentItems);
                }
            }
        }
    }

    public MapContent getMapContent() {
        return mapContent;
    }

    /**
     * When we deal with parallel downloads Voices + Base_Maps, sometime the order is not part, so we need to
     * re position the groups.<br>
     * 1. ACT<br>
     * 2. VOICE<br>
     * 3. GARAGE
     */
    public void sortContent() {
        LinkedHashMap<ContentCategory, List<ContentItem>> temp = new LinkedHashMap<ContentCategory, List<ContentItem>>(
                groupedContent);
        // The copy in temp is taken before the clear because the entries are read back from it
        // afterwards.
        groupedContent.clear();

        List<Map.Entry<ContentCategory, List<ContentItem>>> entries = new ArrayList<Map.Entry<ContentCategory, List<ContentItem>>>(
                temp.entrySet());

        // Collections.sort is stable, so categories with equal group types keep their insertion
        // order.
        Collections.sort(entries, new Comparator<Map.Entry<ContentCategory, List<ContentItem>>>() {

            @Override
            public int compare(Map.Entry<ContentCategory, List<ContentItem>> lhs,
                               Map.Entry<ContentCategory, List<ContentItem>> rhs) {
                ContentCategory lhsCC = lhs.getKey();
                ContentCategory rhsCC = rhs.getKey();
                int result = 0;
                // We presume that NULL groups goes at bottom, and not groupType
                if (lhsCC == null) {
                    result = 1;
                }
                else
                    if (rhsCC == null) {
                        result = -1;
                    }
                    else {
                        int leftType = lhsCC.getGroupType();
                        int rightType = rhsCC.getGroupType();
                        // Negative when the left type is lower, so lower types come first; for
                        // example types 3, 1 and a null key sort as 1, 3, null.
                        result = (leftType - rightType);
                    }
                return result;
            }
        });

        // Reposition items back

        for (Map.Entry<ContentCategory, List<ContentItem>> e : entries) {
            // Putting entries back into the cleared map makes its insertion order match the sorted
            // order.
            groupedContent.put(e.getKey(), e.getValue());
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getFailReason() {
        return failReason;
    }

    @Override
    public String toString() {
        return success ? "Successfull download with " + groupedContent.size() + " categories"
                : "Failed download: " + failReason;
    }
}
