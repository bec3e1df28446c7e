/*
 * Feeds a ListView with legend rows of three kinds: section titles, plain text, and text with an
 * image. Each TrafficLegendItem carries a category, and getItemViewType maps that category to one
 * of the three view types. getView uses the type both to pick the layout when inflating a new row
 * and to decide which fields to fill. A ViewHolder kept in each row's tag holds the child views,
 * so recycled rows skip findViewById, and every row is disabled.
 */
package com.garmin.android.apps.viago.traffic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

import java.util.List;

public class TrafficLegendAdapter extends BaseAdapter {

    public static final int TYPE_TRAFFIC_TITLE = 0;/*
                                                    * Traffic list type which
                                                    * contain text as title
                                                    */
    public static final int TYPE_TRAFFIC_TEXT = 1;/*
                                                   * Traffic list type which
                                                   * contain simple text
                                                   */
    public static final int TYPE_TRAFFIC_TEXT_IMAGE = 2;/*
                                                         * Traffic list type
                                                         * which contain image
                                                         * and text
                                                         */
    private LayoutInflater mInflater;
    /**
     * Backing list kept as the reference passed to the constructor; positions index straight into
     * it.
     */
    private List<TrafficLegendAdapter.TrafficLegendItem> mItems;

    public TrafficLegendAdapter(Context context, List<TrafficLegendItem> listItems) {
        mInflater = LayoutInflater.from(context);
        mItems = listItems;
    }

    private TrafficLegendItem getTrafficLegendItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getTrafficLegendItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrafficLegendItem trafficLegendItem = getTrafficLegendItem(position);
        ViewHolder viewHolder;
        // The type is computed once and drives both inflation and binding, so a row is always
        // filled as the type it was built for.
        final int typeId = getItemViewType(position);
        // ListView only hands back a convertView that was created for the same view type, so a
        // recycled row already has the right layout and a holder with matching fields. New rows
        // are inflated from their type's layout and get a fresh holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            switch (typeId) {
                case TYPE_TRAFFIC_TITLE:
                    convertView = mInflater
                    .inflate(R.layout.rr_dark_header_label, parent, false);
                    viewHolder.mText = (TextView)convertView.findViewById(R.id.rr_dark_text_id);
                    break;
                case TYPE_TRAFFIC_TEXT:
                    convertView = mInflater
                    .inflate(R.layout.rr_simple_list_text_item, parent, false);
                    viewHolder.mText = (TextView)convertView.findViewById(R.id.rr_simple_text);
                    break;
                case TYPE_TRAFFIC_TEXT_IMAGE:
                    convertView = mInflater
                    .inflate(R.layout.rr_simple_list_text_image_item, parent, false);
                    viewHolder.mText = (TextView)convertView
                    .findViewById(R.id.rr_simple_list_text);
                    // Only text-image rows look up an image view; for the other two types mImage
                    // stays null, so the binding switch touches the image only for this type.
                    viewHolder.mImage = (ImageView)convertView
                    .findViewById(R.id.rr_simple_list_image);
                    break;
                default:
                    break;
            }
            // Storing the holder in the tag lets the else branch reuse the found views when this
            // row is recycled.
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Binding runs for both new and recycled rows and overwrites whatever text and image a
        // recycled row showed before.
        switch (typeId) {
        	
            case TYPE_TRAFFIC_TITLE:
                viewHolder.mText.setText(trafficLegendItem.getTextLable());
                break;
            case TYPE_TRAFFIC_TEXT:
                viewHolder.mText.setText(trafficLegendItem.getTextLable());
                break;
            case TYPE_TRAFFIC_TEXT_IMAGE:
                viewHolder.mText.setText(trafficLegendItem.getTextLable());
                viewHolder.mImage.setImageResource(trafficLegendItem.getImageResourceID());
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return (0, 1 and 2),
        // because ListView keeps a separate recycle pool for each type.
        return 3;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disables every row, so taps and selection have no effect on the legend.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at the title type, so any category other than text or text-image, including
        // CATEGORY_TRAFFIC_TITLE itself, renders as a title row. The category and type constants
        // share the values 0 to 2, but they are mapped explicitly here.
        int viewType = TYPE_TRAFFIC_TITLE;
        TrafficLegendItem trafficLegendItem = mItems.get(position);
        switch (trafficLegendItem.getType()) {
            case TrafficLegendItem.CATEGORY_TRAFFIC_TEXT:
                viewType = TYPE_TRAFFIC_TEXT;
                break;

            case TrafficLegendItem.CATEGORY_TRAFFIC_TEXT_IMAGE:
                viewType = TYPE_TRAFFIC_TEXT_IMAGE;
                break;

            default:
                break;
        }
        return viewType;
    }

    private static class ViewHolder {
        TextView mText;
        ImageView mImage;
    }

    /**
     * One legend row: a category constant, the label text, and a drawable resource id that only
     * matters for CATEGORY_TRAFFIC_TEXT_IMAGE. All three are set in the constructor and only read
     * afterwards.
     */
    public static class TrafficLegendItem {

        public static final int CATEGORY_TRAFFIC_TITLE = 0;/*
                                                            * List item hold the
                                                            * Traffic List Title
                                                            */
        public static final int CATEGORY_TRAFFIC_TEXT = 1;/*
                                                           * List item hold the
                                                           * text item
                                                           */
        public static final int CATEGORY_TRAFFIC_TEXT_IMAGE = 2;/*
                                                                 * List item
                                                                 * hold the both
                                                                 * image and text
                                                                 * item
                                                                 */
        private int type;
        private String textLable;
        /**
         * Drawable resource id; the legend screen passes 0 for rows without an image.
         */
        private int imageResourceId;

        /**
         * Constructs TrafficLegendItem.
         * @param type TrafficLegendItem type.
         * @param textLable Text to display.
         * @param imageResourceId Resource ID of image to display.
         */
        public TrafficLegendItem(int type, String textLable, int imageResourceId) {
            this.type = type;
            this.textLable = textLable;
            this.imageResourceId = imageResourceId;
        }

        /**
         * Returns the item's text label.
         * @return The item's text label.
         */
        public String getTextLable() {
            return textLable;
        }

        /**
         * Returns the item's image resource ID. 
         * @return The item's image resource ID.
         */
        public int getImageResourceID() {
            return imageResourceId;
        }

        /**
         * Returns the item's type id.
         * @return The item's type id.
         */
        public int getType() {
            return type;
        }
    }
}
