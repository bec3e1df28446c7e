/*
 * Shows the about-screen items in a list, each drawn with one of four row layouts picked by the
 * item's own type value. getItemViewType returns that type, and getView switches on it to inflate
 * the matching layout and fill a ViewHolder. On a recycled view, getView reuses the holder stored
 * in the view's tag. getViewTypeCount of 4 makes the list recycle a view only for a row of the
 * same type, so a tagged holder always fits the layout it came from.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

import java.util.List;

public class AboutSettingsArrayAdapter extends BaseAdapter {
    /**
     * These values must match what AboutItem.getItemType returns and lie in 0..3, the range
     * covered by getViewTypeCount.
     */
    private static final int TYPE_INFO1 = 0;
    private static final int TYPE_INFO2 = 1;
    private static final int TYPE_MORE = 2;
    private static final int TYPE_CATEGORY = 3;
    private final LayoutInflater mInflater;
    private List<HybridAboutActivity.AboutItem> mItems;

    public AboutSettingsArrayAdapter(Context context, List<HybridAboutActivity.AboutItem> objects) {
        mItems = objects;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This fresh holder is only used when a row is inflated; for a recycled view it is
        // replaced by the holder in the view's tag.
        ViewHolder holder = new ViewHolder();
        HybridAboutActivity.AboutItem aboutItem = mItems.get(position);
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_INFO1:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.rr_about_setting_row_info_one, parent, false);
                    holder.mTextViewName = (TextView) convertView.findViewById(R.id.tv_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The one-column info row shows the item's value, not its title.
                holder.mTextViewName.setText(aboutItem.getItemValue());
                break;
            case TYPE_INFO2:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.rr_about_setting_row_info_two, parent, false);
                    holder.mTextViewName = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.mTextViewValue = (TextView) convertView.findViewById(R.id.tv_value);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.mTextViewName.setText(aboutItem.getItemTitle());
                holder.mTextViewValue.setText(aboutItem.getItemValue());
                break;
            case TYPE_MORE:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.rr_about_setting_row_more, parent, false);
                    holder.mTextViewName = (TextView) convertView.findViewById(R.id.tv_name);
                    // The image view is stored in the holder but not set here; this row only fills
                    // in the title.
                    holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_image);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.mTextViewName.setText(aboutItem.getItemTitle());
                break;
            case TYPE_CATEGORY:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.rr_dark_header_label, parent, false);
                    holder.mTextViewName = (TextView) convertView.findViewById(R.id.rr_dark_text_id);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.mTextViewName.setText(aboutItem.getItemTitle());
                break;
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // A null item list is treated as empty.
        return (mItems != null) ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and change when items move.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants, because the list keeps one recycle pool per
        // type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getItemType();
    }

    /**
     * Caches the child views found at inflate time. A field whose view is absent from that row's
     * layout stays null.
     */
    private static class ViewHolder {
        TextView mTextViewName;
        TextView mTextViewValue;
        ImageView mImageView;
    }
}
