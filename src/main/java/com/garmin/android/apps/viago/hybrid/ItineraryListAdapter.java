/*
 * Fills list rows for itinerary steps: each row shows a step's distance on the left, its text on
 * the right and, when the step has one, a turn arrow tinted for day or night. Rows are recycled
 * through a ViewHolder kept in the row's tag, so the three child views are looked up only once per
 * inflated row. The layout id passed to the constructor must contain views with the ids text_left,
 * text_right and image.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.resources.ResourceManager;
import com.garmin.android.apps.viago.settings.UnitSettings;

import java.util.List;

/**
 * ArrayAdapter providing the views for a list of itinerary items.
 */
public class ItineraryListAdapter extends ArrayAdapter<ItineraryItemWrapper> {
	private Context mContext;
	
	private LayoutInflater mInflater;
	
	private int mLayout;

	public ItineraryListAdapter(Context context, int resource, List<ItineraryItemWrapper> listItems) {
		super(context, resource, listItems);
		mContext = context;
		mLayout = resource;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ItineraryItemWrapper item = getItem(position);
		
		ViewHolder holder;
		
		if (convertView == null) {
			// A null convertView means no row is free for reuse, so a new one is inflated and its
			// child views are cached in a ViewHolder set as the tag.
			convertView = mInflater.inflate(mLayout, null);
			
			holder = new ViewHolder();
			holder.textViewLeft = (TextView) convertView.findViewById(R.id.text_left);
			holder.textViewRight = (TextView) convertView.findViewById(R.id.text_right);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.textViewRight.setText(item.getText());
		
		// AutoUnits lets UnitSettings choose the unit, and the value and unit strings are joined
		// with a single space.
		UnitSettings.UnitValueStrings distanceStrings = UnitSettings.getDistanceStrings(mContext, item.getDistance(), UnitSettings.UnitStyle.AutoUnits);
		holder.textViewLeft.setText(distanceStrings.value + " " + distanceStrings.units);
		
		if (item.getIcon() != null) {
			holder.imageView.setImageResource(ResourceManager.getArrowIconResId(item.getIcon()));
			
			// Determine which color to use based on day/night mode
			int colorRes = R.color.dayColorRoadRunner;
			if (ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime() == false) {
				colorRes = R.color.nightColorRoadRunner;
			}
			
			// MULTIPLY blends the arrow image with the chosen color, tinting it for the current
			// menu day or night mode.
			holder.imageView.setColorFilter(mContext.getResources().getColor(colorRes), PorterDuff.Mode.MULTIPLY);
		}
		
		return convertView;
	}
	
	/**
	 * Helper class for optimizing performance of scrolling.
	 */
	private class ViewHolder {
		TextView textViewLeft;
		TextView textViewRight;
		ImageView imageView;
	}
}
