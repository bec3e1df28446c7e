/*
 * Turns a list of PoiMenuItem entries into list rows, each with an icon on the left, a text label
 * and a check mark on the right. getView keeps a ViewHolder in each row's tag, so views are looked
 * up only when a row is first inflated and recycled rows reuse them. The selected position is set
 * in the constructor and can be changed with setSelectedPosition. That setter does not refresh the
 * list, so the check mark moves only when getView next runs for the affected rows.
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

public class PoiMenuArrayAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	/**
	 * Held by reference, so changes to the caller's list show up in the rows.
	 */
	private List<PoiMenuItem> mItems;
	private int selectedPosition;
	
	private static class ViewHolder {
		ImageView mImageViewL;
		TextView mTextView;
		ImageView mImageViewR;
	}
	public PoiMenuArrayAdapter(Context context, List<PoiMenuItem> objects, int selectedCategory) {  
		mItems = objects;
		mInflater = LayoutInflater.from(context);   
		selectedPosition = selectedCategory;
	}  

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {  
		ViewHolder holder = new ViewHolder();   
		// convertView is null when no recycled row is available
		if (convertView == null) {                
			// attachToRoot is false because the list attaches the row itself; parent only supplies
			// the layout params.
			convertView = mInflater.inflate(R.layout.poi_list_adapter, parent, false);     
			ImageView iv_l = (ImageView) convertView.findViewById(R.id.rr_layout_left_image_id);                
			TextView tv = (TextView) convertView.findViewById(R.id.rr_layout_text_id);  
			ImageView iv_r = (ImageView) convertView.findViewById(R.id.rr_layout_right_image_id); 

			holder.mImageViewL = iv_l;
			holder.mTextView = tv;
			holder.mImageViewR = iv_r;
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);                
		} else {                
			holder = (ViewHolder) convertView.getTag();  
		}   

		PoiMenuItem item = mItems.get(position);
		holder.mImageViewL.setImageResource(item.getIconId());
		holder.mTextView.setText(item.getTextId());
		// The check drawable is set on every row, and only its visibility decides whether it
		// appears.
		holder.mImageViewR.setImageResource(R.drawable.ic_checked);
		// Position 0 never shows the check, even when selected. For example, selectedPosition 3
		// checks row 3 only, while selectedPosition 0 checks no row; with the list from
		// getPoiMenuItems, row 0 is DESELECT_ALL.
		if (selectedPosition == position && selectedPosition != 0) {
			holder.mImageViewR.setVisibility(View.VISIBLE);
		} else {
			holder.mImageViewR.setVisibility(View.GONE);
		}
		return convertView;
	}  
	//count items  
	@Override   
	public int getCount() {  
		// A null list yields zero rows.
		return mItems != null ? mItems.size() : 0;  
	}  

	@Override  
	public Object getItem(int position) {   
		return mItems.get(position);  
	}  

	@Override  
	public long getItemId(int position) {  
		// The id is just the position, so ids do not stay with an item if the list is reordered.
		return position;  
	}  

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

}
