/*
 * Adapts Foursquare search results for a list. Each row is built by the base adapter's Foursquare
 * row view. The row icon is loaded asynchronously with Picasso from the result's icon URL. The
 * detail line is a compact address built from street, postal code and locality. Item ids are
 * simply row positions.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garmin.android.apps.viago.adapter.SearchResultAdapter;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.location.attributes.SocialAttribute;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FoursquareListItemAdapter extends SearchResultAdapter<SearchResult> {

    private ArrayList<String> items = new ArrayList<String>();

    public FoursquareListItemAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Empties the local list and the base class's filtered list, then notifies observers so the
     * list redraws with no rows.
     */
    @Override
    public void clear() {
        items.clear();
        mFilteredItems.clear();
        notifyDataSetChanged();
    }

    /**
     * The id equals the position, so it identifies a row only until the list contents change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Row building is delegated to the base adapter's Foursquare layout, which receives the result
     * at this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResult item = (SearchResult) getItem(position);

        return super.getFoursquareListItemView(convertView, parent, item);
    }

    /**
     * Shows the image view and has Picasso fetch the result's icon URL into it. The Place must be
     * a SearchResult or the cast throws.
     */
    @Override
    protected void updateImageIcon(ImageView image, Place object) {
        image.setVisibility(View.VISIBLE);
        String ulr = SocialAttribute.getIconUrl((SearchResult) object);
        Picasso.with(this.mContext).load(ulr).into(image);
    }

    @Override
    public String getDetailValue(SearchResult object) {

        return getDescription(object);
    }

    /**
     * Joins the non-empty parts. For example, Main St, 12345, Springfield gives "Main St, 12345
     * Springfield", and the same without a postal code gives "Main St, Springfield". A street with
     * neither postal code nor locality matches no branch and, like a missing address, yields an
     * empty string.
     */
    public String getDescription(SearchResult object) {
        if (AddressAttribute.hasAddress(object)) {
            Address addr = AddressAttribute.getAddress(object);
            if (!TextUtils.isEmpty(addr.getThoroughfare()) && !TextUtils.isEmpty(addr.getPostalCode())
                    && !TextUtils.isEmpty(addr.getLocality())) {
                return addr.getThoroughfare() + ", " + addr.getPostalCode() + " " + addr.getLocality();
            } else if (!TextUtils.isEmpty(addr.getThoroughfare()) && TextUtils.isEmpty(addr.getPostalCode())
                    && !TextUtils.isEmpty(addr.getLocality())) {
                return addr.getThoroughfare() + ", " + addr.getLocality();
            } else if (!TextUtils.isEmpty(addr.getThoroughfare()) && !TextUtils.isEmpty(addr.getPostalCode())
                    && TextUtils.isEmpty(addr.getLocality())) {
                return addr.getThoroughfare() + ", " + addr.getPostalCode();
            } else if (TextUtils.isEmpty(addr.getThoroughfare()) && !TextUtils.isEmpty(addr.getPostalCode())
                    && !TextUtils.isEmpty(addr.getLocality())) {
                return addr.getPostalCode() + " " + addr.getLocality();
            } else if (TextUtils.isEmpty(addr.getThoroughfare()) && !TextUtils.isEmpty(addr.getPostalCode())
                    && TextUtils.isEmpty(addr.getLocality())) {
                return addr.getPostalCode();
            } else if (TextUtils.isEmpty(addr.getThoroughfare()) && TextUtils.isEmpty(addr.getPostalCode())
                    && !TextUtils.isEmpty(addr.getLocality())) {
                return addr.getLocality();
            }
        }
        return "";
    }
}
