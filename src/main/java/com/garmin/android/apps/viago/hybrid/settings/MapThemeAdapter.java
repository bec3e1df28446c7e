package com.garmin.android.apps.viago.hybrid.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.objs.MapTheme;

import java.util.ArrayList;

/**
 * Adapter for the map theme list. The row at the selected position is checked.
 */
public class MapThemeAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private ArrayList<MapTheme> mItems;
	private int selectedPosition;

	public MapThemeAdapter(Context context, ArrayList<MapTheme> objects, int selected) {
		mItems = objects;
		mInflater = LayoutInflater.from(context);
		selectedPosition = selected;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem, parent, false);
			convertView.findViewById(R.id.tts_info).setVisibility(View.GONE);
		}
		CheckedTextView tv = (CheckedTextView) convertView.findViewById(R.id.check);
		tv.setText(mItems.get(position).getTitle());
		tv.setChecked(selectedPosition == position);
		return convertView;
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
}
