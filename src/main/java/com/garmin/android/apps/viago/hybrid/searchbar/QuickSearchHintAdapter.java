/*
 * Lists suggestion labels ahead of normal search results in one list. Each label is kept in items
 * and mirrored as a name-only SearchResult in mFilteredItems, so positions below items.size() are
 * hint rows, drawn with the image hidden, and other positions go to the superclass. Titles get the
 * first case-insensitive match of the query coloured red, and the detail line is built from the
 * result's address.
 */
package com.garmin.android.apps.viago.hybrid.searchbar;

import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;

public class QuickSearchHintAdapter extends SearchResultAdapter<SearchResult> {

    /**
     * Two view types, matching getViewTypeCount, so recycled views are only reused for rows of the
     * same type.
     */
    protected static final int VIEW_TYPE_HINT = 0;
    protected static final int VIEW_TYPE_SRESULT = 1;

    /**
     * Hint labels; index i matches list position i.
     */
    private ArrayList<String> items = new ArrayList<String>();

    public QuickSearchHintAdapter(final Context ctx) {
        super(ctx);
    }

    /**
     * Adds a string item to the underlying list and adds a SearchResult named after it for display in search list
     * @param item String
     */
    public void add(final String item) {
        // The mirror entry keeps the superclass's item list the same length as items, so positions
        // line up.
        SearchResult searchResultITem = new SearchResult();
        searchResultITem.setName(item);
        mFilteredItems.add(searchResultITem);
        items.add(item);
        notifyDataSetChanged();
    }

    public ArrayList<String> getStringItems(){
        // Returns the internal list itself, not a copy.
        return items != null ? items : null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With three labels, positions 0 to 2 are hints and position 3 onward are results.
        return position < items.size() ? VIEW_TYPE_HINT : VIEW_TYPE_SRESULT;
    }

    @Override
    public void clear() {
        // Both lists are cleared together so positions stay aligned.
        items.clear();
        mFilteredItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        Object o = null;
        // Hint rows return the String label; other rows return the superclass item.
        switch(getItemViewType(position)){
            case VIEW_TYPE_HINT:
                o = items.get(position);
                break;
            default:
                o = super.getItem(position);
                break;
        }
        return o;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view;
        // A new hint row is inflated here; a result row with no recycled view falls through to the
        // superclass.
        if (convertView == null) {
            if (viewType == VIEW_TYPE_HINT) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = inflater.inflate(R.layout.search_result_list_item, parent, false);

                ImageView mImage = (ImageView) view.findViewById(R.id.image);
                mImage.setVisibility(View.GONE);
                updateHint(position, view);
                return view;
            }
        } else if (viewType == VIEW_TYPE_HINT) {
            updateHint(position, convertView);
            ImageView mImage = (ImageView) convertView.findViewById(R.id.image);
            mImage.setVisibility(View.GONE);
            return convertView;

        }

        view = super.getView(position, convertView, parent);

        return view;
    }

    private void updateHint(final int position, final View convertView) {

        TextView txtView = (TextView) convertView.findViewById(R.id.text);
        String hint = items.get(position);
        txtView.setText(hint);

    }

    private void decorateTitleValue(final TextView textView, final String searchValue) {

        // For the value "Main Cafe" and the query "cafe", the lower-case match starts at 5, so
        // characters 5 to 9 are coloured red.
        Spannable wordtoSpan = new SpannableString(searchValue);
        int startString = 0;
        if (searchValue.toLowerCase().contains(searchQuery.toLowerCase())) {
            startString = searchValue.toLowerCase().indexOf(searchQuery.toLowerCase());
            if (startString > -1) {

                wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), startString, searchQuery.length() + startString,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(wordtoSpan);
        } else {
            textView.setText(searchValue);
        }
    }

    @Override
    protected void updateTitleValue(final TextView textView, final String titleValue) {
        // If the query or the title is empty, the TextView is left as it is.
        if (!TextUtils.isEmpty(searchQuery) && !TextUtils.isEmpty(titleValue)) {
            decorateTitleValue(textView, titleValue);
        }
    }

    @Override
    public String getDetailValue(final SearchResult object) {

        // Uses the street if it is longer than one character, else "postal code, locality,
        // country" when all three are set, else "locality, country", else an empty string; for
        // example, 10115, Berlin and Germany give "10115, Berlin, Germany".
        Address addr = null;
        if (AddressAttribute.hasAddress(object)) {
            addr = AddressAttribute.getAddress(object);
            if (!TextUtils.isEmpty(addr.getThoroughfare()) && addr.getThoroughfare().length() > 1) {
                return addr.getThoroughfare();
            } else if (!TextUtils.isEmpty(addr.getPostalCode()) && !TextUtils.isEmpty(addr.getCountryName())
                    && !TextUtils.isEmpty(addr.getLocality())) {
                return addr.getPostalCode() + ", " + addr.getLocality() + ", " + addr.getCountryName();
            } else if (!TextUtils.isEmpty(addr.getCountryName()) && !TextUtils.isEmpty(addr.getLocality())) {
                return addr.getLocality() + ", " + addr.getCountryName();
            }
        }
        return "";
    }

}
