package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;

import java.util.List;

/**
 * Helper class to be used with a {@link ContentListAdapter} when updating the
 * item download/progress.
 *
 */
public class ContentListUpdateLoader extends BaseContentListLoader<List<ContentItem>> {

    private List<ContentItem> inputList;

    /**
     * Constructor.
     *
     * @param context the context used to load the updated items
     * @param inputList the list of items to be updated
     */
    public ContentListUpdateLoader(Context context, List<ContentItem> inputList) {
        super(context);
        this.inputList = inputList;
    }

    @Override
    public List<ContentItem> loadInBackground() {
        // Every load starts from the list given at construction and returns whatever ContentUtils
        // produces for it.
        return ContentUtils.getUpdatedContentsList(getContext(), inputList);
    }
}
