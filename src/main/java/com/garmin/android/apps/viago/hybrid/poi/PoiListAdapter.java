package com.garmin.android.apps.viago.hybrid.poi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

import java.util.List;

/**
 * <p>
 * An adapter that renders a list of POI categories
 * </p>
 */
public class PoiListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * Holds the caller's List itself. In-place edits appear after notifyDataSetChanged, which
     * PoiCategoryFragment relies on.
     */
    private List<PoiCategoryObject> mItems;

    public PoiListAdapter(Context context, List<PoiCategoryObject> objects) {
        super();
        mItems = objects;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Rows are recycled, so every field must be set on each call, not only when inflating.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            // inflate the layout
            convertView = mInflater.inflate(R.layout.poi_list_adapter, parent, false);
            ImageView ivLeft = (ImageView) convertView.findViewById(R.id.rr_layout_left_image_id);
            TextView tv = (TextView) convertView.findViewById(R.id.rr_layout_text_id);
            ImageView ivRight = (ImageView) convertView.findViewById(R.id.rr_layout_right_image_id);

            // well set up the ViewHolder
            viewHolder = new ViewHolder();
            viewHolder.mImageViewL = ivLeft;
            viewHolder.mTextView = tv;
            viewHolder.mImageViewR = ivRight;

            // store the holder with the view.
            convertView.setTag(viewHolder);

        } else {
            // we've just avoided calling findViewById() on resource every time
            // just use the viewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // object item based on the position
        PoiCategoryObject item = mItems.get(position);
        PoiCategory itemName = item.getName();

        // set the icons and the text of the item
        viewHolder.mImageViewL.setImageResource(itemName.getIconIdLeft()); // Show the left icon
        viewHolder.mTextView.setText(itemName.getTextId()); // Show the Text ID from the R.java file
        viewHolder.mImageViewR.setImageResource(itemName.getIconIdRight()); // Show the right icon
        // Set both ways because a recycled row keeps the previous item's visibility.
        if(item.hasSubcategories) {
            viewHolder.mImageViewR.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImageViewR.setVisibility(View.GONE);
        }

        return convertView;

    }

    private static class ViewHolder {
        ImageView mImageViewL;
        TextView mTextView;
        ImageView mImageViewR;
    }

    @Override
    public int getCount() {
        // The count is null-safe, while getItem and getView still assume a non-null list.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids do not stay stable when the list changes.
        return position;
    }

    /**
     * Swaps in a new reference. After this call, PoiCategoryFragment's in-place edits to its own
     * list no longer reach this adapter.
     */
    public void updateItems(List<PoiCategoryObject> mItems) {
        this.mItems = mItems;
        this.notifyDataSetChanged();
    }
}
