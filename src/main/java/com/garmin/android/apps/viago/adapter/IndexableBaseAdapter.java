package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom adapter that shows an alphabetically sectioned list.
 *
 * It implements the {@link SectionIndexer} interface so a list can scroll through the
 * different sections in the order they appear in the list, and {@link Filterable} so the
 * visible items can be filtered.
 *
 * @param <T> The type of the item to display via the
 *            {@link android.view.View} displayed in the
 *            {@link android.widget.ListView} via the
 *            {@link #getView(int position, android.view.View view, android.view.ViewGroup parent)}
 *            method
 */
public abstract class IndexableBaseAdapter<T> extends BaseAdapter implements SectionIndexer, Filterable {
    /**
     * dataItems is the full set; visibleItemList is what is shown, the same list until a filter
     * result replaces it.
     */
    protected List<T> dataItems;
    protected List<T> visibleItemList;
    protected Context context;
    protected LayoutInflater mLayoutInflater;
    protected List<String> itemLetters;

    public IndexableBaseAdapter(Context context, List<T> dataItems){
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.dataItems = dataItems;
        this.visibleItemList = dataItems;
        // Runs during this constructor, before any subclass constructor body, so it cannot rely on
        // fields a subclass sets there. Sections are fixed from then on and are not changed by
        // filtering.
        itemLetters = getPrefixLetters();
    }

    @Override
    public int getCount() {
        return visibleItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return getAdapterItem(position);
    }

    public T getAdapterItem(int position){
        return visibleItemList.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use the same view as list rows.
        return getIndexableView(position, convertView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getIndexableView(position, convertView);
    }

    private View getIndexableView(int position, View convertView){
        if (null == convertView) {
            convertView = mLayoutInflater.inflate(getLayoutResId(), null);
        }

        T item = getAdapterItem(position);
        TextView txtDataItem = (TextView)convertView.findViewById(getTextViewId());
        onViewUpdated(item, txtDataItem);

        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        // Gives the first visible position whose prefix matches, ignoring case; if no visible item
        // matches, 0, so the list jumps to the top.
        int size = visibleItemList.size();
        String countryLetter = itemLetters.get(section);
        int result = 0;

        for (int i = 0; i < size; i++) {
            T dataItem = getAdapterItem(i);
            String countryCodeLetter = getIndexableItemPrefix(dataItem);

            if (countryLetter.equalsIgnoreCase(countryCodeLetter)) {
                result = i;
                break;
            }
        }

        return result;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The reverse lookup; a prefix not among the section letters maps to section 0.
        int size = itemLetters.size();
        T dataItem = getAdapterItem(position);

        String itemCodeLetter = getIndexableItemPrefix(dataItem);
        int result = 0;

        for (int i=0; i<size; i++){
            String itLetter = itemLetters.get(i);
            if (itLetter.equalsIgnoreCase(itemCodeLetter)){
                result = i;
                break;
            }
        }

        return result;
    }

    @Override
    public Object[] getSections() {
        int size = itemLetters.size();
        // A new array per call, so callers cannot change itemLetters through it.
        String [] arr = new String[size];

        for (int i=0; i<size; i++){
            arr[i] = itemLetters.get(i);
        }

        return arr;
    }

    /**
     * Get the layout res id of the Adapter. It should contain a textView with {@link #getTextViewId()} ID.
     * @return the layout res id.
     */
    protected abstract int getLayoutResId();

    /**
     * Get the TextView ID that contains the text to parse and to show in the section-bar.
     * @return the TextView ID.
     */
    protected abstract int getTextViewId();

    /**
     * Provide the list prefix for filtering items.
     * @return The list of prefixes.
     */
    protected abstract List<String> getPrefixLetters();

    /**
     * Method to handle the match of the entered prefix char with the adapter data
     * @param item a data item.
     * @param currentFilterConstraint The filter to apply.
     * @return true if it matches.
     */
    protected abstract boolean matchFilterConstraint (T item, String currentFilterConstraint);

    /**
     * Called when the view was updated. At this point the item was already added to the view container.
     * It is possible to update the view here.
     * @param item The adapter item at the position.
     * @param txtView The TextView to "update".
     */
    protected abstract void onViewUpdated(T item, TextView txtView);

    /**
     * Return the prefix item used to show the section-bar and compare with {@link #getPrefixLetters()}
     * elements.
     * @param item The item from which to generate the prefix.
     * @return The prefix generated string. i.e $item = "Spain" -> "S".
     */
    protected abstract String getIndexableItemPrefix (T item);

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread.
     */
    protected Filter dataFilter = new Filter() {
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The visible list is replaced, not changed in place, so dataItems keeps the full set
            // for the next filter.
            List<T> temp = (ArrayList<T>)results.values;
            visibleItemList = temp;
            notifyDataSetChanged();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults res = new FilterResults();
            ArrayList<T> temp = new ArrayList<T>();

            for (T dataItem: dataItems){
                // The constraint must not be null; matching, including an empty constraint, is
                // left to matchFilterConstraint.
                if (matchFilterConstraint(dataItem, constraint.toString()) ){
                    temp.add(dataItem);
                }
            }

            res.values = temp;
            res.count = temp.size();

            return res;
        }
    };

    /**
     * Get the {@link Filter} instance.
     * @return The adapter {@link Filter}
     */
    @Override
    public Filter getFilter() {
        return dataFilter;
    }
}
