package com.garmin.android.apps.viago.hybrid.pref;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.garmin.android.apps.viago.R;

/**
 * Shows one checkable row per server mode; the selected row is checked.
 */
public class GcsModeListAdapter extends ArrayAdapter<CharSequence> {

    /**
     * Index of the selected item
     */
    private int index = 0;

    public GcsModeListAdapter(Context context, int textViewResourceId, CharSequence[] objects, int selectedIndex) {
        super(context, textViewResourceId, objects);
        index = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView checkedTextView;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
            convertView = inflater.inflate(R.layout.listitem, parent, false);
            convertView.findViewById(R.id.tts_info).setVisibility(View.GONE);
        }
        checkedTextView = (CheckedTextView) convertView.findViewById(R.id.check);
        checkedTextView.setText(getItem(position));
        checkedTextView.setChecked(position == index);
        return convertView;
    }

    /**
     * Moves the check mark and redraws the list.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }
}
