/*
 * Compound view that inflates the transit_item layout into itself and shows one leg as an icon
 * plus a line of text. Callers pass a mode number. Walking (1) shows a rounded distance, other
 * modes show an hours:minutes duration, and the icon comes from MultimodalUtils.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.util.FormatUtils;

import java.util.concurrent.TimeUnit;

public class TransitItemView extends LinearLayout {

	private TextView mTransitText;
	private ImageView mTransitImage;
	private Context mContext;
	
	public TransitItemView(Context context) {
		super(context);
		mContext = context;
		initUi();
	}
	
	public TransitItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initUi();
	}
	
	/**
	 * ete is in seconds. For example, 5400 becomes 5,400,000 ms, giving hr 1 and min 30, shown as
	 * " 1:30" plus the hour abbreviation. Leftover seconds are dropped, so 89 seconds shows "
	 * 0:01".
	 */
	public void setTransitText(long ete, int distance, int mode) {
		// walking legs show a distance, all other modes a duration
		if (1 == mode) {
			UnitSettings.UnitValueStrings distanceStrings = FormatUtils.toRoundedUnitValueDistance(distance,
					mContext);
			mTransitText.setText(distanceStrings.value + distanceStrings.units);
		} else {
			long timeToDestination = (ete * 1000);
			long hr = TimeUnit.MILLISECONDS.toHours(timeToDestination);
			long min = TimeUnit.MILLISECONDS.toMinutes(
					(timeToDestination - TimeUnit.HOURS.toMillis(hr)));
			
			mTransitText.setText(String.format("%2d:%02d", hr, min) + 
					this.getResources().getString(R.string.RR_HOUR_ABBREVIATION));
		}
	}
	
	/**
	 * At night the icon is tinted white through a color filter.
	 */
	public void setTransitIcon(int mode, boolean isDay) {
		mTransitImage.setImageResource(MultimodalUtils.getIconForTrasportationMode(mode));
		if (!isDay) {
			mTransitImage.setColorFilter(Color.WHITE);
		}
	}
	
	/**
	 * Attaches the layout as children of this view and caches its text and icon views. Both
	 * setters use these views, so every constructor calls this right after super.
	 */
	private void initUi() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.transit_item, this);
		mTransitText = (TextView) view.findViewById(R.id.transit_text);
		mTransitImage = (ImageView) view.findViewById(R.id.transit_icon);
	}

}
