/*
 * Supplies ViewPager pages for itinerary steps, building one new page per step on each
 * instantiateItem call. Each page shows the step's text, its distance in automatically chosen
 * units and a turn arrow. The page background and arrow tint follow the menu day/night state.
 * Pages are the views themselves, so isViewFromObject compares by identity and destroyItem removes
 * the view it is given.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.resources.ResourceManager;
import com.garmin.android.apps.viago.settings.UnitSettings;

import java.util.List;

public class ItineraryPagerAdapter extends PagerAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<ItineraryItemWrapper> mItineraryItems;
	
	public ItineraryPagerAdapter(Context context, List<ItineraryItemWrapper> items) {
		mContext = context;
		mItineraryItems = items;
		
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		
		ItineraryItemWrapper item = mItineraryItems.get(position);
		
		View layout = mInflater.inflate(R.layout.itinerary_item_layout, null);
		
		// The day/night state is read once per page, so the background and the arrow tint always
		// match within a page.
		boolean isDay = ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime();

		// Set the background color of the page
		int color = isDay ? R.color.greyDayColorRoadRunner : R.color.greyNightColorRoadRunner;
		
		layout.setBackgroundColor(mContext.getResources().getColor(color));
		
		TextView maneuver = (TextView) layout.findViewById(R.id.text);
		TextView distance = (TextView) layout.findViewById(R.id.distance);
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		
		maneuver.setText(item.getText());
		
		UnitSettings.UnitValueStrings distanceStrings = UnitSettings.getDistanceStrings(mContext, item.getDistance(), UnitSettings.UnitStyle.AutoUnits);
		distance.setText(distanceStrings.value + " " + distanceStrings.units);
		
		// A step without an arrow type leaves the image view as it was inflated, with no tint.
		if (item.getIcon() != null) {
			image.setImageResource(ResourceManager.getArrowIconResId(item.getIcon()));
			
			// Determine which color to use based on day/night mode
			int colorRes = isDay ? R.color.dayColorRoadRunner : R.color.nightColorRoadRunner;
			
			image.setColorFilter(mContext.getResources().getColor(colorRes), PorterDuff.Mode.MULTIPLY);
		}
		
		((ViewPager)collection).addView(layout);
		// The page is added to the container before it is returned. The returned view is also the
		// key that isViewFromObject later compares against.
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		((ViewPager) collection).removeView((View)view);
	}
	
	@Override
	public int getCount() {
		
		return mItineraryItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	
}
