/*
 * Provides zoom-in and zoom-out buttons, passes each tap to every registered listener, and hides
 * the buttons after a quiet period. The constructor inflates the button layout into this view and
 * uses night icons when the map is not in day time. Each showZoomButtons call makes the buttons
 * visible and restarts a timer on a Handler. When the timer fires, a one-second fade-out starts
 * and the buttons are set to GONE.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;

import java.util.ArrayList;
import java.util.List;

public class ZoomButtonsView extends LinearLayout implements View.OnClickListener {

	/**
	 * Milliseconds after the last showZoomButtons call before the buttons hide.
	 */
	private static final long ZOOM_HIDE_DELAY = 5000;
	private LinearLayout zoomButtons;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;

	private List<ZoomButtonListener> listeners;

	private Handler zoomHandler = new Handler();

	public ZoomButtonsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		listeners = new ArrayList<ZoomButtonListener>();

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		zoomButtons = (LinearLayout) inflater.inflate(R.layout.rr_zoom_buttons_layout, this, true);
		zoomInButton = (ImageButton) zoomButtons.findViewById(R.id.rr_zoom_in);
		zoomOutButton = (ImageButton) zoomButtons.findViewById(R.id.rr_zoom_out);

		// The day or night icons are chosen once, at construction; this class applies no later
		// change to map day time.
		if (!ViagoSingleton.getInstance().getDayNightManager().isMapDayTime()) {
			zoomInButton.setBackgroundResource(R.drawable.rr_icns_map_zoomin_nite);
			zoomOutButton.setBackgroundResource(R.drawable.rr_icns_map_zoomout_nite);
		}

		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
	}

	public void showZoomButtons() {
		if (zoomButtons.getVisibility() != VISIBLE) {
			zoomButtons.setVisibility(VISIBLE);
		}

		// Removing the pending hide first makes repeated calls push the deadline back. For
		// example, calls at 0 s and at 3 s hide the buttons at 8 s, not at 5 s.
		zoomHandler.removeCallbacks(hideZoomButtons);
		zoomHandler.postDelayed(hideZoomButtons, ZOOM_HIDE_DELAY);
	}

	public void addZoomButtonListener(ZoomButtonListener lsn) {
		listeners.add(lsn);
	}

	// hide buttons after a delay with animation
	private Runnable hideZoomButtons = new Runnable() {

		private Animation fadeOut = getFadeOutAnimation(); {
			fadeOut.setDuration(1000);
		}

		@Override
		public void run() {
			zoomButtons.startAnimation(fadeOut);
			zoomButtons.setVisibility(GONE);
		}

		private Animation getFadeOutAnimation() {
			Animation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setInterpolator(new AccelerateInterpolator());

			return anim;
		}
	};

	@Override
	public void onClick(View view) {
		// Any view other than the zoom-in button, zoom-out included, is reported as a zoom out.
		boolean in = view.getId() == R.id.rr_zoom_in;
		notifyListsners(in);
	}

	private void notifyListsners(boolean zoomedIn) {
		for (ZoomButtonListener l : listeners) {
			if (zoomedIn) {
				l.zoomedIn();
			} else {
				l.zoomedOut();	
			}
		}
	}

	public interface ZoomButtonListener {

		public void zoomedIn();
		public void zoomedOut();
	}
}
