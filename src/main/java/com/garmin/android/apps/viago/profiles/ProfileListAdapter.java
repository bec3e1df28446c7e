/*
 * Adapts a list of profile names to checkable rows and checks the row whose name matches the
 * current profile, regardless of case. The base ArrayAdapter creates the rows, which are then
 * reused. setCurrentProfile triggers a redraw so the check mark moves.
 */
package com.garmin.android.apps.viago.profiles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

public class ProfileListAdapter extends ArrayAdapter<String> {

    private String mCurrent;

    public ProfileListAdapter(Context context, String current) {
        super(context, R.layout.simple_list_item_checked);

        setCurrentProfile(current);
    }

    public void setCurrentProfile(String current) {
        mCurrent = current;

        // Notifying redraws the visible rows, so getView re-evaluates which one is checked.
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView mTitle;
    }

    @Override
    public android.view.View getView(int position, View convertView, ViewGroup parent) {
        final String profile = getItem(position);

        if (convertView == null) {
            // The base adapter inflates the checked-row layout and sets its text from the item.
            // The custom check mark is applied only here, so reused rows keep it.
            convertView = super.getView(position, convertView, parent);
            ((CheckedTextView)convertView).setCheckMarkDrawable(R.drawable.profile_check);
        }
        else {
            ((CheckedTextView)convertView).setText(profile);
        }

        if (mCurrent.equalsIgnoreCase(profile)) {
            ((CheckedTextView)convertView).setChecked(true);
        }
        else {
            ((CheckedTextView)convertView).setChecked(false);
        }
        return convertView;
    }
}
