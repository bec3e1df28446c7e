/*
 * Holds the parts of a content update response: a list of voice items plus one base map item and
 * one time zone item, each read and written through plain accessors without checks.
 */
package com.garmin.android.apps.viago.hybrid.content;

import java.util.List;

public class ContentUpdateResponseData {
    /**
     * Null until set; setVoiceItems stores the passed list itself.
     */
    private List<ContentItem> voiceItems;
    private ContentItem baseMapItem;
    private ContentItem timeZoneItem;

    public List<ContentItem> getVoiceItems() {
        return voiceItems;
    }

    public void setVoiceItems(List<ContentItem> voiceItems) {
        this.voiceItems = voiceItems;
    }

    public ContentItem getBaseMapItem() {
        return baseMapItem;
    }

    public void setBaseMapItem(ContentItem baseMapItem) {
        this.baseMapItem = baseMapItem;
    }

    public ContentItem getTimeZoneItem() {
        return timeZoneItem;
    }

    public void setTimeZoneItem(ContentItem timeZoneItem) {
        this.timeZoneItem = timeZoneItem;
    }

}
