/*
 * Binds a list of FoursquareCategory entries to list rows, inflating one of two row layouts
 * according to each entry's type id and caching the row's child views in a ViewHolder kept as the
 * view's tag. getItemViewType and getViewTypeCount report those two row kinds to the list, so a
 * recycled view handed back to getView was built for the same kind of entry. Text and icon come
 * from resource ids held by the entry. changeColorOfFields then styles the row by its position:
 * the first two rows get accent colours and fixed subtitles, rows 9 and 10 get their own colours,
 * and every other row follows the day/night menu mode.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.DayNightManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;

import java.util.List;

public class FoursquareCategoryListAdapter extends BaseAdapter {

    /**
     * Matched against FoursquareCategory.getTypeId() and also returned as view types, so both
     * values must stay below getViewTypeCount().
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_SUBTITLE = 1;
    RelativeLayout.LayoutParams setTextCenteredVerticallyParams;
    private List<FoursquareCategory> mItems;
    private LayoutInflater mInflater;
    private Context context;

    public FoursquareCategoryListAdapter(Context c, List<FoursquareCategory> objects) {
        mItems = objects;
        context = c;
        mInflater = LayoutInflater.from(c);
    }

    public int getCount() {
        // A null list is shown as an empty list instead of failing.
        return mItems != null ? mItems.size() : 0;
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the row order rather than the entry.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FoursquareCategory foursquareCategoryObject = mItems.get(position);
        int typeId = foursquareCategoryObject.getTypeId();
        // Only kept for freshly inflated rows; a recycled row replaces it with the holder stored
        // in its tag.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch (typeId) {
                case TYPE_TITLE:
                    convertView = mInflater.inflate(R.layout.foursquare_title_type, parent, false);
                    holder.textView = (TextView)convertView.findViewById(R.id.rr_text_id);
                    holder.imageView = (ImageView)convertView.findViewById(R.id.rr_left_image_id);
                    break;
                case TYPE_SUBTITLE:
                    convertView = mInflater.inflate(R.layout.foursquare_subtitle_type, parent, false);
                    holder.textView = (TextView)convertView.findViewById(R.id.rr_text_id);
                    holder.subtitleTextView = (TextView)convertView.findViewById(R.id.rr_subtitle_text_id);
                    holder.imageView = (ImageView)convertView.findViewById(R.id.rr_left_image_id);
                default:
                    break;
            }
            // Storing the holder lets later calls with this recycled view skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Both the label and the icon are resource ids taken from the entry, not literal text or
        // bitmaps.
        holder.textView.setText(foursquareCategoryObject.getTextId());
        holder.imageView.setImageResource(foursquareCategoryObject.getIconId());

        // Colouring depends on the row position, not on the entry's type id.
        changeColorOfFields(holder, position);

        return convertView;
    }

    /**
     * Picks the text colour by absolute position. For example, position 1 gets light-orange text
     * and the discounts subtitle, position 9 gets light red, and position 5 reaches the default
     * branch: dark text when the menu is in day mode, otherwise the standard text colour.
     */
    private void changeColorOfFields(ViewHolder holder, int which) {

        DayNightManager mInstanceDayNightManager = ViagoSingleton.getInstance().getDayNightManager();
        switch (which) {
            case 0:
                holder.textView.setTextColor(context.getResources().getColor(R.color.rr_light_blue_foursquare));
                holder.subtitleTextView.setText(context.getResources().getString(R.string.RR_BEST_SUGGESTIONS));
                break;
            case 1:
                holder.textView.setTextColor(context.getResources().getColor(R.color.rr_light_orange_foursquare));
                holder.subtitleTextView.setText(context.getResources().getString(R.string.RR_DISCOUNTS));
                break;
            case 9:
                holder.textView.setTextColor(context.getResources().getColor(R.color.rr_light_red_foursquare));
                break;
            case 10:
                holder.textView.setTextColor(context.getResources().getColor(R.color.rr_light_yellow_to_orange_foursquare));
                break;
            default:
                if (mInstanceDayNightManager.isMenuDayTime()) {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.dark_textColor));
                } else {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.std_textColor));
                }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every type id other than TYPE_SUBTITLE maps to TYPE_TITLE, so the returned value is
        // always 0 or 1.
        int viewType = TYPE_TITLE;
        FoursquareCategory foursquareCategoryObject = mItems.get(position);
        switch (foursquareCategoryObject.getTypeId()) {
            case TYPE_SUBTITLE:
                viewType = TYPE_SUBTITLE;
                break;
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return.
        return 2;
    }

    private class ViewHolder {
        TextView textView;
        ImageView imageView;
        TextView subtitleTextView;
    }

}
