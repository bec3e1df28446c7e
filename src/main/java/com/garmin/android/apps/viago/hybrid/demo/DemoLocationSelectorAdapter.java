/*
 * Renders the demo location choices as single-line text rows. Each DemoLocationSelectorItem pairs
 * a string resource for its label with a type code that the selecting activity switches on when a
 * row is tapped.
 */
package com.garmin.android.apps.viago.hybrid.demo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

import java.util.List;

public class DemoLocationSelectorAdapter extends ArrayAdapter<
        DemoLocationSelectorAdapter.DemoLocationSelectorItem> {

    public DemoLocationSelectorAdapter(final Context context, int resource,
                                       List<DemoLocationSelectorAdapter.DemoLocationSelectorItem>
                                           objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DemoLocationSelectorAdapter.DemoLocationSelectorItem item =
                getItem(position);
        // The inflater is looked up on every call, including calls that reuse a row.
        LayoutInflater mInflater =
                (LayoutInflater)getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // A recycled row is reused as is. A new one is inflated with a null parent, so layout
            // params on the row layout's root are not applied.
            convertView = mInflater.inflate(
                    R.layout.rr_demo_location_selector_list_adapter,null);
        }

        TextView mText  = (TextView) convertView.findViewById(R.id.rr_demo_item_text);
        // The label is a string resource id, so setText(int) resolves it to text.
        mText.setText(item.getTextLabel());

        return convertView;

    }

    /**
     * Immutable pair of a label resource and a type code; both are fixed at construction.
     */
    static class DemoLocationSelectorItem {
        private int mtextLabel;
        private int mType;

        public DemoLocationSelectorItem(int textLabel, int type) {
            mtextLabel = textLabel;
            mType      = type;
        }

        public int getTextLabel() {
            return mtextLabel;
        }

        public int getType() {
            return mType;
        }
    }
}
