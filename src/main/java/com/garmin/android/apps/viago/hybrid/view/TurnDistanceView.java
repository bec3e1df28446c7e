/*
 * Shows the distance to the next turn as a text label, rounded and given units by FormatUtils, and
 * lets callers show or hide the label.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.util.FormatUtils;

/**
 * Class responsible for displaying distance to next turn along
 * the navigation route.
 *
 */
public class TurnDistanceView extends TextView {

	public TurnDistanceView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void showTurnDistance() {
		if (!isTurnDistanceVisible()) {
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses GONE rather than INVISIBLE, so the hidden label takes up no layout space.
	 */
	public void hideTurnDistance() {
		if (isTurnDistanceVisible()) {
			setVisibility(View.GONE);
		}
	}

	public boolean isTurnDistanceVisible() {
		return getVisibility() == View.VISIBLE;
	}

	/**
	 * colorId is a color resource id that is looked up through the resources, not a packed color
	 * value. The number and unit strings are joined with no separator between them.
	 */
	public void updateTurnDistance(final float distanceToTurn, final int colorId) {
		final UnitSettings.UnitValueStrings distanceVals = FormatUtils.toRoundedUnitValueDistance(distanceToTurn, getContext());
		setText(distanceVals.value + distanceVals.units);
		setTextColor(getResources().getColor(colorId));
	}
}
