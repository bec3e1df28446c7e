/*
 * Renders each tools menu item as a row with an icon and a label, recycling row views through a
 * holder stored in the view's tag.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

import java.util.List;

public class ToolsMenuListAdapter extends ArrayAdapter<ToolsMenuActivity.ToolsMenuItem> {
	private LayoutInflater mInflater;
	private List<ToolsMenuActivity.ToolsMenuItem> mItems;

	public ToolsMenuListAdapter(Context context, int textViewResourceId, List<ToolsMenuActivity.ToolsMenuItem> objects) {
		super(context, textViewResourceId, objects);

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mItems = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ToolsMenuActivity.ToolsMenuItem item = mItems.get(position);
		
		final ViewHolder holder;
		// A row is inflated only when no recycled view is passed in; its child views are looked up
		// once and kept in a ViewHolder set as the tag, so a reused row skips findViewById.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.simple_list_item_image_text, null);
			holder = new ViewHolder();
			holder.mIcon = (ImageView) convertView.findViewById(R.id.image);
			holder.mLabel = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both views are set on every call because a recycled row still shows the previous item's
		// label and icon.
		holder.mLabel.setText(item.getLabel());
		holder.mIcon.setImageResource(item.getIcon());
		
		return convertView;
	}
	
	private class ViewHolder{
		ImageView mIcon;
		TextView mLabel;
	}
}
