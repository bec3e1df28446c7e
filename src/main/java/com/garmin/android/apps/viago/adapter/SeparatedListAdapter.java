/*
 * Joins several list adapters into one list and puts a header row before each section, in the
 * order the sections were added. Each section takes one position for its header plus its adapter's
 * count. getItem, getView and getItemViewType walk the sections and subtract each section's size
 * from the position until it falls inside one. Header text and views come from an ArrayAdapter of
 * the section names. View types are offset per section so the types of different sections never
 * collide.
 */
package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class SeparatedListAdapter extends BaseAdapter {

    /**
     * LinkedHashMap keeps insertion order, so the n-th key matches the n-th header in mHeaders.
     */
    public final Map<String, ListAdapter> mSections = new LinkedHashMap<String, ListAdapter>();
    public final ArrayAdapter<String> mHeaders;
    public final static int TYPE_SECTION_HEADER = 0;

    public SeparatedListAdapter(Context context, int section_layout_id) {
        mHeaders = new ArrayAdapter<String>(context, section_layout_id);
    }

    public void addSection(String section, ListAdapter adapter) {
        mHeaders.add(section);
        mSections.put(section, adapter);
    }

    @Override
    public Object getItem(int position) {
        // Example: with section A of 2 items and section B of 3, position 0 is header A and
        // positions 1 and 2 are A's items. Position 3 is header B. Position 4 becomes 1 after
        // subtracting A's size of 3, so it returns B's item 0.
        int sectionNum = 0;
        for(Object section : this.mSections.keySet()) {
            ListAdapter adapter = mSections.get(section);
            int size = adapter.getCount() + 1;

            if(position == 0) return mHeaders.getItem(sectionNum);
            if(position < size) return adapter.getItem(position - 1);

            position -= size;
            sectionNum++;
        }
        // Positions past the last section return null.
        return null;
    }

    @Override
    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for(ListAdapter adapter : this.mSections.values())
            total += adapter.getCount() + 1;
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        int total = 1;
        for(ListAdapter adapter : this.mSections.values())
            total += adapter.getViewTypeCount();
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for(Object section : this.mSections.keySet()) {
            ListAdapter adapter = mSections.get(section);
            int size = adapter.getCount() + 1;

            if(position == 0) {
                return TYPE_SECTION_HEADER;
            }
            if(position < size) {
                // Example: if section A uses 2 types and the position is B's item of type 0, the
                // result is 1 + 2 + 0 = 3.
                return type + adapter.getItemViewType(position - 1);
            }


            position -= size;
            type += adapter.getViewTypeCount();
        }

        return -1;
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked. Every row inside a section is enabled.
        return (getItemViewType(position) != TYPE_SECTION_HEADER);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionNum = 0;
        for(Object section : this.mSections.keySet()) {
            ListAdapter adapter = mSections.get(section);
            int size = adapter.getCount() + 1;

            // The recycled view passed to the header adapter matches because getItemViewType gives
            // headers their own type.
            if(position == 0) return mHeaders.getView(sectionNum, convertView, parent);
            if(position < size) return adapter.getView(position - 1, convertView, parent);

            // otherwise jump into next section
            position -= size;
            sectionNum++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
