/*
 * Backs the drawer lists with a list of NavigationDrawerItem. It inflates a row only when no
 * recycled view is given and caches the row's image and text views in a ViewHolder tag.
 */
package com.garmin.android.apps.viago.hybrid.menu;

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
 * Adapter for the drawer menus: one row per item with its icon and text.
 */
public class MenuArrayAdapter extends BaseAdapter {
	protected LayoutInflater mInflater;
	/**
	 * Kept as given, not copied, so changes to that list show after notifyDataSetChanged.
	 */
	protected List<NavigationDrawerItem> mItems;

	private static class ViewHolder {
		ImageView mImageView;
		TextView mTextView;
	}

	public MenuArrayAdapter(Context context, List<NavigationDrawerItem> objects) {
		mItems = objects;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.nav_drawer_list_item_content, parent, false);
			holder = new ViewHolder();
			holder.mImageView = (ImageView) convertView.findViewById(R.id.rr_nav_drawer_layout_image_id);
			holder.mTextView = (TextView) convertView.findViewById(R.id.rr_nav_drawer_layout_text_id);
			// Keeping the holder as the view's tag lets later calls skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NavigationDrawerItem item = mItems.get(position);
		holder.mImageView.setImageResource(item.getIconId());
		holder.mTextView.setText(item.getTextId());
		return convertView;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow rows and not items when the list changes.
		return position;
	}
}
