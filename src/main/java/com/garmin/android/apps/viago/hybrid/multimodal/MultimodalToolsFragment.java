/*
 * Shows one maneuver at a time of the multimodal route held by the navigation manager and lets the
 * user step through the maneuvers with left and right arrows. The host activity must implement
 * OnMultimodalEventListener, which receives the route to draw, the highlighted route leg, the
 * transit icons and the point to center the map on. The route, its itinerary list and the current
 * RoutePosition are loaded in onCreate. The search helpers move that position in place, and
 * updateManeuver redraws from it. The position is written back to the route in onPause and
 * onDetach, so a later instance resumes at the same maneuver.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.DayNightManager.DayNightMapListener;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;
import com.garmin.android.apps.viago.hybrid.multimodal.OtaManeuverWrapper.ModalManeuver;
import com.garmin.android.apps.viago.hybrid.multimodal.OtaRouteWrapper.RoutePosition;
import com.garmin.android.apps.viago.hybrid.multimodal.OtaRouteWrapper.TransportationMode;
import com.garmin.android.apps.viago.hybrid.view.ZoomButtonsView;
import com.garmin.android.apps.viago.hybrid.view.ZoomButtonsView.ZoomButtonListener;
import com.garmin.android.apps.viago.settings.UnitSettings.UnitValueStrings;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.app.NavigationApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Listens to its own buttons, day/night map switches, zoom buttons and touches on the root view,
 * which re-show the zoom buttons.
 */
public class MultimodalToolsFragment extends Fragment implements View.OnClickListener,
		DayNightMapListener, ZoomButtonListener, View.OnTouchListener {

	/**
	 * Bundle keys used by onSaveInstanceState and read back in onCreate.
	 */
	private static final String KEY_DESTINATION = "KEY_DESTINATION";

	private static final String KEY_ROUTE = "KEY_ROUTE";
	/**
	 * Holds whether the user dismissed the transit info popup, so a recreated view does not reopen
	 * it.
	 */
	private static final String KEY_DISMISS_INFO_POPUP = "KEY_DISMISS_INFO_POPUP";

	/**
	 * Itinerary items of mRoute, read once in onCreate; RoutePosition.itinerary indexes this list.
	 */
	private List<OtaItineraryItemWrapper> mItinerary; //NOPMD

	private TextView mInstructionView;
	private TextView mDistanceView;
	private ImageView mArrowView;

	private TextView mDistanceLabel;
	private TextView mInstructionText;
	private ImageView mTransportationIcon;

	private View mArrowLeft;
	private View mArrowRight;
	private View mTransitView;
	private ImageView mCloseIcon;
	private ImageView mRecalculateBtn;
	private ImageView mStopNavigationBtn;

	/**
	 * Shared cursor into the route. findGuidenceManeuverBefore and findGuidenceManeuverAfter
	 * change its fields in place, and every redraw reads it.
	 */
	private RoutePosition mCurrRoutePos; //NOPMD
	private OtaRouteWrapper mRoute; //NOPMD
	private OnMultimodalEventListener mListener;
	private Place mDestination;

	private ZoomButtonsView mZoomButtons; //NOPMD

	/**
	 * Returning true consumes the event, so touches on the instruction panel and the transit popup
	 * do not fall through to the root view's listener, which would show the zoom buttons.
	 */
	View.OnTouchListener mConsumeTouch = new View.OnTouchListener() { // NOPMD -- Usurp the listener


		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	};

	/**
	 * Set when the popup's close icon is tapped and cleared whenever a maneuver without a popup is
	 * shown.
	 */
	private boolean wasInfoPopupClosed = false; // NOPMD
	/**
	 * True only for a view rebuilt from saved state, until the first maneuver that has a popup is
	 * drawn.
	 */
	private boolean isRestoreView = false;

	/**
	 * Required constructor
	 */
	public MultimodalToolsFragment(){

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the listener; any other activity fails here with a
			// ClassCastException that names it.
			mListener = (OnMultimodalEventListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnMultimodalEcentListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViagoSingleton.getInstance().getDayNightManager().addDayNightMapListener(this);
		// The route kept by the manager wins over saved state; the bundle is only used when the
		// manager no longer holds a route.
		mRoute = ViagoSingleton.getInstance().getMultimodalNavigationManager().getMultimodalRoute();
		mDestination = ViagoSingleton.getInstance().getMultimodalNavigationManager().getDestination();
		if (savedInstanceState != null && mRoute == null) {
			mRoute = savedInstanceState.getParcelable(KEY_ROUTE);
			mDestination = savedInstanceState.getParcelable(KEY_DESTINATION);
			// The restored route is pushed back into the manager because onPause and onDetach
			// write the position through the manager's route.
			ViagoSingleton.getInstance().getMultimodalNavigationManager().setMultimodalRoute(mRoute,
					mDestination);
		}
		if (savedInstanceState != null) {
			wasInfoPopupClosed = savedInstanceState.getBoolean(KEY_DISMISS_INFO_POPUP);
			isRestoreView = true;
		} else {
			isRestoreView = false;
			wasInfoPopupClosed = false;
		}
		// From here on mRoute must be non-null.
		mItinerary = mRoute.getItinerary();
		// Starting from the route's stored position resumes navigation where a previous instance
		// left it.
		mCurrRoutePos = mRoute.getCurrentRoutePosition();
	}

	/** {@inheritDoc} */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Lets onCreate rebuild the route and destination if the manager has lost them when the
		// fragment is recreated.
		outState.putParcelable(KEY_ROUTE, mRoute);
		outState.putParcelable(KEY_DESTINATION, mDestination);
		outState.putBoolean(KEY_DISMISS_INFO_POPUP, wasInfoPopupClosed);
		super.onSaveInstanceState(outState);
	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.multimodal_navigation_frag, container, false);
		// Touches on the root view reach onTouch, which shows the zoom buttons and does not
		// consume the event.
		view.setOnTouchListener(this);
		setupViews(view, savedInstanceState);
		return view;
	}

	/** {@inheritDoc} */
	@Override
	public void onPause() {
		// Stores the cursor on the manager's route so the next instance starts at the same
		// maneuver.
		ViagoSingleton.getInstance().getMultimodalNavigationManager().getMultimodalRoute()
				.setCurrentRoutePosition(mCurrRoutePos);
		super.onPause();
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the manager stops calling a destroyed
		// fragment.
		ViagoSingleton.getInstance().getDayNightManager().removeDaynightMapListener(this);
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(View v) {
		if (mArrowLeft == v) {
			// The position is moved in place and the return value is not needed. The left arrow
			// hides only at position (0,0), and the stop button hides because the cursor is no
			// longer at the end.
			findGuidenceManeuverBefore(mRoute, mCurrRoutePos);
			mArrowLeft.setVisibility(mCurrRoutePos.itinerary != 0 || mCurrRoutePos.maneuver != 0 ?
					View.VISIBLE : View.INVISIBLE);
			mArrowRight.setVisibility(View.VISIBLE);
			mStopNavigationBtn.setVisibility(View.GONE);
			updateManeuver(mCurrRoutePos);
		} else if (mArrowRight == v) {
			findGuidenceManeuverAfter(mRoute, mCurrRoutePos);
			// The right arrow gives way to the stop button only on the last maneuver of the last
			// itinerary item.
			if (isLastItineraryAndManeuver()) {
				mArrowRight.setVisibility(View.INVISIBLE);
				mStopNavigationBtn.setVisibility(View.VISIBLE);
			} else {
				mArrowRight.setVisibility(View.VISIBLE);
			}
			mArrowLeft.setVisibility(View.VISIBLE);
			updateManeuver(mCurrRoutePos);
		} else if (mCloseIcon == v) {
			wasInfoPopupClosed = true;
			hideInfoPopup();
		} else if (mRecalculateBtn == v) {
			// Stops the current navigation when hosted in MapActivity, then opens the alternatives
			// screen for the same destination in multimodal mode. Nothing happens when the
			// fragment is detached or no destination is set.
			Activity context = getActivity();
			Place place = ViagoSingleton.getInstance().getMultimodalNavigationManager().getDestination();
			if (context != null && place != null) {
				if (context instanceof MapActivity) {
					((MapActivity) context).stopNavigation();
				}

				Intent intent = new Intent(context, MultimodalAlternativesActivity.class);
				NavigationType.MULTIMODAL.attachToIntent(intent);
				place.attachToIntent(intent);
				context.startActivity(intent);
			}
		} else if (mStopNavigationBtn == v) {
			Activity context = getActivity();
			if (context != null && context instanceof MapActivity) {
				((MapActivity)context).stopNavigation();
				mStopNavigationBtn.setVisibility(View.GONE);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the listener makes the null checks in updateManeuver's posted runnable skip
		// callbacks after detach.
		mListener = null;
		ViagoSingleton.getInstance().getMultimodalNavigationManager().getMultimodalRoute()
				.setCurrentRoutePosition(mCurrRoutePos);
	}

	//
	// helpers
	//

	private void setupViews(View root, Bundle savedInstanceState) {
		mArrowLeft = root.findViewById(R.id.arrow_left);
		mArrowRight = root.findViewById(R.id.arrow_right);

		mArrowLeft.setOnClickListener(this);
		mArrowRight.setOnClickListener(this);

		mInstructionView = (TextView) root.findViewById(R.id.text);
		mArrowView = (ImageView) root.findViewById(R.id.image);
		// The arrow is black by default; updateManeuver tints it white when the menu is in night
		// mode.
		mArrowView.setColorFilter(Color.BLACK);
		mDistanceView = (TextView) root.findViewById(R.id.distance);

		mDistanceLabel = (TextView) root.findViewById(R.id.transit_change_distance);
		mInstructionText = (TextView) root.findViewById(R.id.transit_text);
		mTransportationIcon = (ImageView) root.findViewById(R.id.transit_change_image);
		mCloseIcon = (ImageView) root.findViewById(R.id.close);
		mTransitView = root.findViewById(R.id.transit_container);
		mCloseIcon.setOnClickListener(this);

		mRecalculateBtn = (ImageView) root.findViewById(R.id.rr_recalculate_btn);
		// The button icons follow the map's day/night flag and are swapped later by
		// dayNightMapSwitch. The panels below follow the menu's flag instead.
		mRecalculateBtn.setImageResource(ViagoSingleton.getInstance().getDayNightManager().isMapDayTime() ?
				R.drawable.rr_icns_map_recal : R.drawable.rr_icns_map_recal_nite);
		mRecalculateBtn.setOnClickListener(this);

		mStopNavigationBtn = (ImageView) root.findViewById(R.id.rr_stop_navigation_btn);
		mStopNavigationBtn.setImageResource(ViagoSingleton.getInstance().getDayNightManager().isMapDayTime() ?
				R.drawable.rr_icns_map_stopnav : R.drawable.rr_icns_map_stopnav_nite);
		mStopNavigationBtn.setOnClickListener(this);

		final boolean isDay = ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime();
		final View instructionsView = root.findViewById(R.id.multimodal_instrcutions_container);
		instructionsView.setOnTouchListener(mConsumeTouch);
		instructionsView.setBackgroundResource(isDay ? R.color.greyDayColorRoadRunner :
				R.color.greyNightColorRoadRunner);

		mTransitView.setOnTouchListener(mConsumeTouch);
		mTransitView.setBackgroundResource(isDay ? R.color.greyDayColorRoadRunner :
				R.color.greyNightColorRoadRunner);

		// The initial draw posts the route-leg update with a 1000 ms delay instead of 0.
		updateManeuver(mCurrRoutePos, true);

		if (mListener != null) {
			// Asks the host to focus on the destination only on a fresh start, not when the view
			// is rebuilt from saved state.
			mListener.showMultimodalRoute(mRoute, savedInstanceState == null);
		}
		if (isLastItineraryAndManeuver()) {
			mArrowRight.setVisibility(View.INVISIBLE);
			mStopNavigationBtn.setVisibility(View.VISIBLE);
		} else {
			mArrowRight.setVisibility(View.VISIBLE);
			mStopNavigationBtn.setVisibility(View.GONE);
		}
		// Same rule as in onClick: the back arrow hides only at itinerary 0, maneuver 0.
		mArrowLeft.setVisibility(mCurrRoutePos.itinerary != 0 || mCurrRoutePos.maneuver != 0 ?
				View.VISIBLE : View.INVISIBLE);

		mZoomButtons = (ZoomButtonsView) root.findViewById(R.id.rr_zoom_buttons_view);
        mZoomButtons.addZoomButtonListener(this);
	}

	private void updateManeuver(RoutePosition currentPos) {
		updateManeuver(currentPos, false);
	}
	private void updateManeuver(RoutePosition currentPos, boolean isInitial) {
		// Both indices must be in range for the itinerary and its maneuvers.
		final OtaItineraryItemWrapper curItem = mItinerary.get(currentPos.itinerary);
		final OtaManeuverWrapper maneuver = curItem.getManeuver(currentPos.maneuver);

		mInstructionView.setText(curItem.getGuidenceManeuverText(currentPos.maneuver));

		final ModalManeuver modalManeuver = ModalManeuver.getModalManeuver(maneuver.getModalManeuver());
		final TransportationMode tMode = TransportationMode.valueOf(maneuver.getTransportationMode());

		// The leg sent is one less than the route index that MultimodalUtils finds for the
		// maneuver. For example, an index of 3 gives leg 2. Transit modes send -1 instead.
		mInstructionView.postDelayed(new Runnable() {

			public void run() {
				if (TransportationMode.MODE_AUTOMOTIVE == tMode ||
						TransportationMode.MODE_WALKING == tMode) {
					int routeLeg = MultimodalUtils.findRouteIndexForManeuver(mRoute, maneuver) - 1;
					if (mListener != null) {
						mListener.updateRouteLeg(routeLeg);
					}
				} else {
					if (mListener != null) {
						mListener.updateRouteLeg(-1);
					}
				}
			}
		}, isInitial ? 1000 : 0);

		// Turn arrow and distance only for driving or walking maneuvers
		if (maneuver.getManeuverIndex() != 0 && (TransportationMode.MODE_AUTOMOTIVE == tMode ||
				(TransportationMode.MODE_WALKING == tMode
						// need to make sure it's not a transer....
						&& modalManeuver != ModalManeuver.ENTER_VEHICLE
						&& modalManeuver != ModalManeuver.EXIT_VEHICLE
						&& modalManeuver != ModalManeuver.CHANGE_VEHICLE
						&& modalManeuver != ModalManeuver.LEAVE_STOP
						&& modalManeuver != ModalManeuver.START_AT_STOP))) {

			// Reached only when the maneuver index is non-zero and the maneuver is a driving
			// maneuver or a walking maneuver that is not a vehicle transition.
			mArrowView.setImageResource(MultimodalUtils.getTurnArrowId(maneuver));
			if (!ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime()) {
				mArrowView.setColorFilter(Color.WHITE);
			}
			updateDistanceToManeuver(maneuver);
			mArrowView.setVisibility(View.VISIBLE);
			mDistanceView.setVisibility(View.VISIBLE);
		} else {
			mArrowView.setVisibility(View.GONE);
			mDistanceView.setVisibility(View.GONE);
			// Even with delay 0, the runnable posted above runs after this method returns. For a
			// driving or walking maneuver, its leg therefore replaces this -1.
			if (mListener != null) {
				mListener.updateRouteLeg(-1);
			}
		}

		// The popup describes the next itinerary item, so these maneuvers require itinerary + 1 to
		// exist. On a normal redraw it always shows and resets the closed flag. On the first
		// redraw after a restore it shows only if the user had not closed it. Clearing
		// isRestoreView makes later redraws behave like normal ones.
		if (modalManeuver == ModalManeuver.APPROACH_STOP
				|| modalManeuver == ModalManeuver.ENTER_VEHICLE
				|| modalManeuver == ModalManeuver.CHANGE_VEHICLE) {

			OtaItineraryItemWrapper item =
				mItinerary.get(currentPos.itinerary + 1);
			if (!isRestoreView) {
				showItineraryInfoPopup(item);
				wasInfoPopupClosed = false;
			} else if (!wasInfoPopupClosed) {
				showItineraryInfoPopup(item);
			}
			isRestoreView = false;
		} else {
			// Leaving a boarding maneuver forgets the dismissal, so the next boarding popup
			// appears again.
			wasInfoPopupClosed = false;
			hideInfoPopup();
		}

		if (modalManeuver == ModalManeuver.ENTER_VEHICLE
				|| modalManeuver == ModalManeuver.CHANGE_VEHICLE) {
			List<OtaManeuverWrapper> maneuvers = new ArrayList<OtaManeuverWrapper>();
			maneuvers.add(maneuver);

			OtaItineraryItemWrapper item = mItinerary.get(currentPos.itinerary + 1);
			if (item != null && item.getManeuvers().size() > 0) {
				maneuvers.addAll(item.getManeuvers());
			}

			item = currentPos.itinerary + 2 < mItinerary.size()
					? mItinerary.get(currentPos.itinerary + 2) : null;
			if (item != null && item.getManeuvers().size() > 0) {
				maneuvers.add(item.getManeuver(0));
			}
			snapToManeuver(currentPos);
		} else {
			snapToManeuver(currentPos);
		}

		if (mListener != null) {
			// The third icon depends on isNextModeChangeTransfer: the direct icon when the next
			// item is a transfer, the connect icon otherwise.
			mListener.updateTransitIcons(
					getCurrentTransitModeIcon(currentPos.itinerary),
					getNextTransitModeIcon(currentPos.itinerary),
					isNextModeChangeTransfer(currentPos.itinerary)
					? R.drawable.rr_icns_ped_sts_direct : R.drawable.rr_icns_ped_sts_connect);
		}
	}

	private void updateDistanceToManeuver(OtaManeuverWrapper maneuver) {

		// The maneuver distance is turned into a rounded value and unit pair, which are joined
		// with no space between them.
		UnitValueStrings distanceStrings =
			FormatUtils.toRoundedUnitValueDistance(maneuver.getDistance(),
				NavigationApplication.getAppContext());

		mDistanceView.setText(distanceStrings.value + distanceStrings.units);
	}

	/**
	 * Walks backward from the maneuver before routePos. It stops at the first driving or walking
	 * maneuver, or at an enter-vehicle or change-vehicle maneuver that is not first in its item.
	 * For example, at (2,0) startm is -1, so item 2 is skipped and the search continues from the
	 * last maneuver of item 1. If nothing matches, routePos is returned unchanged.
	 */
	private RoutePosition findGuidenceManeuverBefore(OtaRouteWrapper route, RoutePosition routePos) {
		int starti = routePos.itinerary;
		int startm = routePos.maneuver - 1;
		List<OtaItineraryItemWrapper> items = route.getItinerary();
		OtaItineraryItemWrapper curItem;
		for (int i = starti; i >= 0; --i) {
			curItem = items.get(i);
			// Every item before the starting one is scanned from its last maneuver.
			if (i != starti)
				startm = curItem.getManeuvers().size() - 1;

			for (int m = startm; m >= 0; --m) {
				final OtaManeuverWrapper maneuver = curItem.getManeuvers().get(m);
				final TransportationMode mode = TransportationMode.valueOf(maneuver.getTransportationMode());
				final ModalManeuver modalManeuver = ModalManeuver.getModalManeuver(maneuver.getModalManeuver());

				if (mode == TransportationMode.MODE_AUTOMOTIVE ||
						mode == TransportationMode.MODE_WALKING ||
						(modalManeuver != ModalManeuver.CONTINUE && m != 0 &&
						(modalManeuver == ModalManeuver.CHANGE_VEHICLE ||
								modalManeuver == ModalManeuver.ENTER_VEHICLE))) {
					routePos.itinerary = i;
					routePos.maneuver = m;
					return routePos;
				}
			}
		}

		return routePos;
	}

	/**
	 * Mirror of findGuidenceManeuverBefore going forward, with the same stop rule. It starts at
	 * the maneuver after routePos and leaves routePos unchanged if nothing matches.
	 */
	private RoutePosition findGuidenceManeuverAfter(OtaRouteWrapper route, RoutePosition routePos) {
		int i, m;
		int starti = routePos.itinerary;
		int startm = routePos.maneuver+1;
		List<OtaItineraryItemWrapper> items = route.getItinerary();
		OtaItineraryItemWrapper curItem;
		int sizeI = items.size();
		for (i = starti; i < sizeI; ++i) {
			curItem = items.get(i);

			int sizeM = curItem.getManeuvers().size();
			for (m = startm; m < sizeM; ++m) {
				final OtaManeuverWrapper maneuver = curItem.getManeuvers().get(m);
				final TransportationMode mode = TransportationMode.valueOf(maneuver.getTransportationMode());
				final ModalManeuver modalManeuver = ModalManeuver.getModalManeuver(maneuver.getModalManeuver());

				// Stop at driving or walking maneuvers, or where a vehicle is entered or changed
				if (mode == TransportationMode.MODE_AUTOMOTIVE ||
						mode == TransportationMode.MODE_WALKING ||
						(modalManeuver != ModalManeuver.CONTINUE && m != 0 &&
								(modalManeuver == ModalManeuver.CHANGE_VEHICLE ||
										modalManeuver == ModalManeuver.ENTER_VEHICLE))) {
					routePos.itinerary = i;
					routePos.maneuver = m;
					return routePos;
				}
			}

			// Only the starting item begins after the current maneuver; every later item is
			// scanned from its first maneuver.
			startm = 0;
		}

		return routePos;
	}

	private int getCurrentTransitModeIcon(int item) {
		final OtaItineraryItemWrapper curItem = mItinerary.get(item);
		return MultimodalUtils.getIconForTrasportationMode(curItem.getMode());
	}

	private int getNextTransitModeIcon(int item) {
		int iconResId;
		// On the last item there is no next mode, so the destination icon is used.
		if (item >= mItinerary.size() - 1) {
			iconResId = R.drawable.rr_icns_ped_sts_destination;
		} else {
			final OtaItineraryItemWrapper curItem = mItinerary.get(item + 1);
			iconResId = MultimodalUtils.getIconForTrasportationMode(curItem.getMode());
		}
		return iconResId;
	}

	/**
	 * Looks at item + 1 only when that is not the last item. For example, with 4 items, item 1
	 * checks index 2, and item 2 gives false because 3 is not below 3.
	 */
	private boolean isNextModeChangeTransfer(int item) {
		boolean isTransfer = false;
		item++;
		if (item < mItinerary.size() - 1) {
			final OtaItineraryItemWrapper curItem = mItinerary.get(item);
			if (curItem != null) {
				isTransfer = curItem.isTransfer();
			}

		}
		return isTransfer;
	}

	/**
	 * Asks the host to center the map on the current maneuver's position.
	 */
	private void snapToManeuver(RoutePosition currentPos) {
		final OtaItineraryItemWrapper curItem = mItinerary.get(currentPos.itinerary);
		final OtaManeuverWrapper curManeuver = curItem.getManeuver(currentPos.maneuver);
		if (mListener != null) {
			mListener.showPlaceOnMap(curManeuver.getPosition());
		}
	}

	private void hideInfoPopup() {
		mTransitView.setVisibility(View.GONE);
	}

	private void showItineraryInfoPopup(OtaItineraryItemWrapper itineraryItem) {
		mTransitView.setVisibility(View.VISIBLE);
		mInstructionText.setText(itineraryItem.getGuidanceText());
		if (itineraryItem.isTransfer()) {
			mTransportationIcon.setImageResource(R.drawable.rr_icns_ped_sts_direct);
		} else {
			mTransportationIcon.setImageResource(MultimodalUtils.getIconForTrasportationMode(itineraryItem.getMode()));
		}
		if (!ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime()) {
			mTransportationIcon.setColorFilter(Color.WHITE);
		}

		// ETE is scaled by 1000, so it is treated as seconds. For example, 5400 becomes 5,400,000
		// ms, which gives hr 1 and min 30 and the text " 1:30" (with %2d padding) followed by the
		// hour abbreviation.
		final long timeToDestination = itineraryItem.getETE() * 1000L;
		final long hr = TimeUnit.MILLISECONDS.toHours(timeToDestination);
		final long min = TimeUnit.MILLISECONDS.toMinutes(timeToDestination -
				TimeUnit.HOURS.toMillis(hr));
		mDistanceLabel.setText(String.format("%2d:%02d", hr, min) +
				getResources().getString(R.string.RR_HOUR_ABBREVIATION));
	}

	/**
	 * True only when the cursor is on the final item and its maneuver index equals the last index
	 * of the final item's maneuver list.
	 */
	private boolean isLastItineraryAndManeuver(){
		boolean lastI;
		boolean lastM;
		lastI = (mCurrRoutePos.itinerary == mItinerary.size() - 1) ? true : false;
		OtaItineraryItemWrapper item = mItinerary.get(mItinerary.size() - 1) ;
		lastM = (mCurrRoutePos.maneuver == item.getManeuvers().size() - 1) ? true : false;

		return lastI && lastM ? true : false;
	}

	//
	// listeners
	//

	public interface OnMultimodalEventListener {
		/**
		 * Receives a leg index, or -1 when no driving or walking leg applies.
		 */
		public void updateRouteLeg(int routeLeg);
		public void updateTransitIcons(int currentTransitIcon, int nextTransitIcon, int transferModeIcon);
		/**
		 * The boolean is true only when the fragment is created without saved state.
		 */
		public void showMultimodalRoute(OtaRouteWrapper route, boolean focusCenterOnDestination);
		public void showPlaceOnMap(Place place);
	}

	//**********************************************************************
	//
	// Implementation of DayNightMapListener interface
	//
	/** {@inheritDoc} */
	public void dayNightMapSwitch(final boolean isDay) {
		// Post to UI
		if (mRecalculateBtn != null) {
			// Before onCreateView the buttons are null and nothing is updated; setupViews later
			// picks the icons from the current day/night flag.
			mRecalculateBtn.post(new Runnable() {

				public void run() {
					mRecalculateBtn.setImageResource(isDay ?
							R.drawable.rr_icns_map_recal : R.drawable.rr_icns_map_recal_nite);
				}
			});
		}

		if (mStopNavigationBtn != null) {
			mStopNavigationBtn.post(new Runnable() {

				public void run() {
					mStopNavigationBtn.setImageResource(isDay ?
							R.drawable.rr_icns_map_stopnav : R.drawable.rr_icns_map_stopnav_nite);
				}
			});
		}
	}

	//
	// ZoomButtonsView callbacks
	//
	/** @see com.garmin.android.apps.viago.hybrid.view.ZoomButtonsView.ZoomButtonListener#zoomedIn() */
	public void zoomedIn() {
		// Zooming works only inside MapActivity. Each zoom also re-shows the zoom buttons.
		Activity activity = getActivity();
		if (activity != null && activity instanceof MapActivity) {
			((MapActivity) activity).getMapFragment().zoomIn();
			mZoomButtons.showZoomButtons();
		}
	}

	/** @see com.garmin.android.apps.viago.hybrid.view.ZoomButtonsView.ZoomButtonListener#zoomedOut() */
	public void zoomedOut() {
		Activity activity = getActivity();
		if (activity != null && activity instanceof MapActivity) {
			((MapActivity) activity).getMapFragment().zoomOut();
			mZoomButtons.showZoomButtons();
		}
	}

	//
	// onTouchListener interface methods
	//
	public boolean onTouch(View v, MotionEvent event) {
	    // Returning false leaves the touch unconsumed, so other handling still receives it.
	    mZoomButtons.showZoomButtons();
		return false;
	}
}
