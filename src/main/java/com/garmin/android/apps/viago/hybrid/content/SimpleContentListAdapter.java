package com.garmin.android.apps.viago.hybrid.content;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.garmin.android.apps.viago.hybrid.shop.Package;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for showing categories of a specific kind. This relies on content 
 * rows to see what the adapter structure looks like.
 */
public class SimpleContentListAdapter extends ContentListAdapter {

    /**
     * Builds an optional description row for the category followed by one row per item,
     * marking items related to the recent purchase as new.
     */
    protected static List<ContentRow> buildContentRows(ContentCategory category,
    		List<ContentItem> contentItems, Package recentlyBought) {
        final ArrayList<ContentRow> result = new ArrayList<ContentRow>();
        
        // The description row is added only for a non-null category with a non-empty description;
        // otherwise the list starts with item rows.
        if (category != null && !TextUtils.isEmpty(category.getDescription())) {
            ContentRow row = new ContentRow(ContentRow.ROW_DESC_LABEL, 
            								null,
            								category.getDescription());
            result.add(row);
        }
        
        // With a package of type 1 or 6 and a category of type 1, every item except those of data
        // type VCTVoices is new.
        final boolean newPurchaseVoices = (Package.isPackageOfType(recentlyBought, 1) || 
        							 Package.isPackageOfType(recentlyBought, 6)) && 
        							ContentCategory.isCategoryOfType(category,  1);
        // With a package of type 3 and a category of type 1, only TTS3 items are new.
        final boolean newPurchasevoicesPlusRealDirections = Package.isPackageOfType(recentlyBought, 3) && 
        											  ContentCategory.isCategoryOfType(category,  1);
        
        for (ContentItem ci : contentItems) {
            // The data type match ignores case. An item with a null data type throws
            // NullPointerException.
            boolean newVoice = newPurchaseVoices && !(ci.getDataType().equalsIgnoreCase("VCTVoices"));
            boolean newRealDirectionsVoice = newPurchasevoicesPlusRealDirections && ci.getDataType().equalsIgnoreCase("TTS3");
            
            // A row is also new when the package contains the item's part number core, whatever
            // the category.
            ContentRow row = new ContentRow(ContentRow.ROW_CONTENT_ITEM, ci, 
            								null,
            								newVoice || newRealDirectionsVoice || 
            								Package.doesPackageContainsPartName(recentlyBought, ci.getPartNoCore()));
            result.add(row);
        }
        
        return result;
    }
    
    /**
     * Creates a {@link SimpleContentListAdapter}.
     * 
     * @param targetListView {@link AbsListView} that items will be added to.
     * @param category The category this adapter will display.
     * @param contentItems The list of items within the category.
     * @param listener Used for callbacks for item selection/deselecion. 
     */
    public SimpleContentListAdapter(final AbsListView targetListView, 
                                    final BaseContentAdapter.ContentAdapterListener listener, 
                                    final ContentCategory category,
                                    final List<ContentItem> contentItems, 
                                    final Package recentlyBought) {
        super(targetListView, 
              listener,
              buildContentRows(category, contentItems, recentlyBought));
    }
}
