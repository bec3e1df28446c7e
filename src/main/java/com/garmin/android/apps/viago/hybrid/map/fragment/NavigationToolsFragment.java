/*
 * Runs the navigation overlay drawn over the map. It inflates the tools layout and wires up the
 * zoom buttons, the safety-camera report icons, the speed views, the lane-assist mask and the
 * junction view. Their clicks go back to the hosting MapActivity or to the navigation add-on
 * managers. Which widgets get bound depends on the navigation type read in onCreateView: car mode
 * binds the speed views, the mask and the junction view, and pedestrian mode binds the recalculate
 * button, so the other fields stay null. The host pushes state in through update, showALG,
 * handleAlgCommand, showJCV and hideJCV, and preference listeners held from onAttach to onDetach
 * refresh the report icon and the current-speed setting.
 */
package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.NavigationType;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.mal.SafetyCamUtil;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.map.addons.AbstractJCVManager;
import com.garmin.android.apps.viago.hybrid.map.addons.ActiveLaneAssistantManager;
import com.garmin.android.apps.viago.hybrid.view.ALGMask;
import com.garmin.android.apps.viago.hybrid.view.CurrentSpeedView;
import com.garmin.android.apps.viago.hybrid.view.JunctionView;
import com.garmin.android.apps.viago.hybrid.view.SpeedLimitView;
import com.garmin.android.apps.viago.hybrid.view.ZoomButtonsView;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.objs.JcvNotification;

/**
 * Click, touch, zoom and preference callbacks are all handled here, so any new clickable widget
 * must be given its own id branch in onClick.
 */
public class NavigationToolsFragment extends Fragment implements View.OnClickListener, View.OnTouchListener,
		ZoomButtonsView.ZoomButtonListener, SharedPreferences.OnSharedPreferenceChangeListener
{
	private static final String TAG = NavigationToolsFragment.class.getSimpleName();
	private ZoomButtonsView zoomButtons;
	private ImageView mReportSpeedCam;
	private ImageView mReportSpeedCamLandscape;
	private SpeedLimitView mSpeedLimitView;
	private CurrentSpeedView mCurrentSpeedView;
	private JunctionView mJunctionView;
	private ALGMask mALGLayout;
	private ImageView mRecalculateBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.d("NavigationToolsFragment", ".onCreateView(): ");
		// The cast assumes the host is a MapActivity; any other host throws ClassCastException
		// here.
		MapActivity activity = (MapActivity) getActivity();

		NavigationType navType = activity.getNavigationType();

		View view = inflater.inflate(R.layout.navigation_tools, container, false);

		// Any touch on the root brings the zoom buttons back; onTouch returns false so the map
		// still gets the event.
		view.setOnTouchListener(this);

		// query views
		mReportSpeedCam = (ImageView) view.findViewById(R.id.rr_safetycam);
		mReportSpeedCamLandscape = (ImageView) view.findViewById(R.id.rr_safetycam2);

		// attach listeners and images
		mReportSpeedCam.setOnClickListener(this);

		// Reporting counts as enabled only when the proxy allows it and the mode is CAR, so in
		// PEDESTRIAN mode the icon always gets its disabled state.
		boolean isSpeedCamReportingEnabled = ViagoApplication.getViagoProxy().isSpeedCamReportingEnabled(
				getActivity())
				&& navType == NavigationType.CAR;

		SafetyCamUtil.updateSafetyCamReportIcon(isSpeedCamReportingEnabled, mReportSpeedCam);
		// The landscape icon gets only its background here; it becomes visible and clickable only
		// in showJCV.
		SafetyCamUtil.updateSafetyCamReportBackground(mReportSpeedCamLandscape);

		// zooming
		zoomButtons = (ZoomButtonsView) view.findViewById(R.id.rr_zoom_buttons_view);
		zoomButtons.addZoomButtonListener(this);

		// These widgets exist only for CAR; in other modes the fields stay null, which is why
		// update and the show and hide methods null-check them.
		if (navType != null && NavigationType.CAR == navType)
		{
			mCurrentSpeedView = (CurrentSpeedView) view.findViewById(R.id.rr_current_speed_view);
			mCurrentSpeedView.registerActivity(activity);

			mSpeedLimitView = (SpeedLimitView) view.findViewById(R.id.rr_speed_limit_view);
			mSpeedLimitView.registerActivity(activity);
			mSpeedLimitView.initSpeedLimitBackground();

			mALGLayout = (ALGMask) view.findViewById(R.id.rr_alg_holder);
			mALGLayout.setOnClickListener(this);

			mJunctionView = (JunctionView) view.findViewById(R.id.jcv_image);
			mJunctionView.setOnClickListener(this);
		}
		if (navType != null && NavigationType.PEDESTRIAN == navType)
		{
			// Only pedestrian mode has a recalculate button; its icon is picked once, by day or
			// night map style, when the view is created.
			mRecalculateBtn = (ImageView) view.findViewById(R.id.rr_recalculate_btn);
			mRecalculateBtn.setImageResource(ViagoSingleton.getInstance().getDayNightManager().isMapDayTime() ? R.drawable.rr_icns_map_recal
					: R.drawable.rr_icns_map_recal_nite);
			mRecalculateBtn.setOnClickListener(this);
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Called after the activity exists so a junction view the manager still reports as showing
		// is drawn again on the newly created view.
		restoreJCV();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// register preference changes
		activity.getSharedPreferences("registration_prefs", 0).registerOnSharedPreferenceChangeListener(this);
		PreferenceManager.getDefaultSharedPreferences(activity).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDetach()
	{
		// unregister preference changes
		getActivity().getSharedPreferences("registration_prefs", 0).unregisterOnSharedPreferenceChangeListener(this);

		// This runs before super.onDetach so getActivity still returns the host and the same
		// stores can be unregistered.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);

		super.onDetach();
	}

	@Override
	public void onDestroyView()
	{
		AbstractJCVManager jcvManager = ViagoSingleton.getInstance().getNavigationAddonsManager().getJCVManager();

		// The junction view is hidden only when the manager says it is showing; the manager itself
		// is not told, so restoreJCV can bring it back later.
		if (jcvManager != null && jcvManager.isJCVShowing())
		{
			hideJCV();
		}

		super.onDestroyView();
	}

	/**
	 * Called with each navigation update; views not bound for the current mode are skipped, and
	 * the recalculate button shows only while navigating.
	 */
	public void update(AbstractNavInfo navInfo)
	{
		if (mSpeedLimitView != null)
		{
			mSpeedLimitView.updateData(navInfo);
		}

		if (mCurrentSpeedView != null)
		{
			mCurrentSpeedView.updateCurrentSpeed(navInfo);
		}
		
		if (mRecalculateBtn != null) {
		    mRecalculateBtn.setVisibility(NavigationUtils.isNavigating() ? View.VISIBLE : View.GONE);
		}
	}

	public void updateSpeedLimitBackground(String country)
	{
		if (mSpeedLimitView != null)
		{
			mSpeedLimitView.setBackground(country);
		}
	}

	@Override
	@SuppressWarnings("synthetic-access")
	public void onClick(View v)
	{
		int viewId = v.getId();
		if (viewId == R.id.rr_alg_holder)
		{
			// The lane-assist mask is dismissed in two places: the manager is told, then the local
			// mask is hidden for the current configuration.
			ActiveLaneAssistantManager algHelper = ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager();
			if (algHelper != null)
			{
				algHelper.dismissALG();
			}

			if (mALGLayout != null && getActivity() != null)
			{
				mALGLayout.hide(getActivity().getResources().getConfiguration());
			}
		}
		else if (viewId == R.id.jcv_image)
		{
			Log.d(TAG, ".onClick(): jcv_image");
			AbstractJCVManager jcvManager = ViagoSingleton.getInstance().getNavigationAddonsManager().getJCVManager();

			if (jcvManager != null)
			{
				// Marks the junction view as dismissed by the user, then hides it on the view's
				// message queue.
				jcvManager.userDismissed();
			}

			if (mJunctionView != null)
			{
				mJunctionView.post(new Runnable()
				{
					@Override
					public void run()
					{
						mJunctionView.hideJCV();
					}
				});
			}

		}
		else if (viewId == R.id.rr_recalculate_btn)
		{
			// Route recalculation is handed to the host activity; this branch is reachable only in
			// pedestrian mode, where the button is bound.
			MapActivity activity = (MapActivity) getActivity();
			activity.recalculateRoute();
		}
		else if (viewId == R.id.rr_safetycam || viewId == R.id.rr_safetycam2)
		{
			// the junction view would cover the report widget
			hideJCV();

			MapActivity activity = (MapActivity) getActivity();
			activity.showSafetyCamReportWidget();
			
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		zoomButtons.showZoomButtons();
		// Returning false leaves the touch unconsumed.
		return false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// getActivity and getString need the fragment to be attached, so callbacks that arrive
		// while it is not added are ignored.
		if(isAdded())
		{
			NavigationType navType = ((MapActivity) getActivity()).getNavigationType();
			// The region key is matched as a literal string; the safety-cam key comes from
			// resources.
			if ("RegistrationPrefs.PREF_KEY_REGION_SUPPORT_KEY".equals(key) || getString(R.string.key_datafields_report_a_safety_cam).equals(key))
			{
				boolean enabled = ViagoApplication.getViagoProxy().isSpeedCamReportingEnabled(getActivity())
						&& navType == NavigationType.CAR;
				SafetyCamUtil.updateSafetyCamReportIcon(enabled, mReportSpeedCam);
				SafetyCamUtil.updateSafetyCamReportBackground(mReportSpeedCamLandscape);
			}
			else if (getString(R.string.key_datafields_current_speed).equals(key) && mCurrentSpeedView != null)
			{
				// A missing preference defaults to true, so the current speed shows unless it has
				// been switched off, and only in CAR mode.
				boolean value = sharedPreferences.getBoolean(key, true);
				boolean enabled =  value && navType == NavigationType.CAR;
	
				mCurrentSpeedView.updateCurrentSpeedSetting(enabled);
			}
		}
	}

	@Override
	public void zoomedIn()
	{
		Activity activity = getActivity();
		// Zooming needs a MapActivity host; each zoom also shows the zoom buttons again.
		if (activity != null && activity instanceof MapActivity == true)
		{
			((MapActivity) activity).getMapFragment().zoomIn();
			zoomButtons.showZoomButtons();
		}
	}

	@Override
	public void zoomedOut()
	{
		Activity activity = getActivity();
		if (activity != null && activity instanceof MapActivity == true)
		{
			((MapActivity) activity).getMapFragment().zoomOut();
			zoomButtons.showZoomButtons();
		}
	}

	/**
	 * Passes the size the caller gives straight to the mask; nothing is done before the view
	 * exists or once the activity is gone.
	 */
	public void showALG(int height, int width)
	{
		if (mALGLayout != null && getActivity() != null)
		{
			mALGLayout.show(this.getActivity().getResources().getConfiguration(), height, width);
		}
	}

	public void handleAlgCommand(int comm)
	{
		switch (comm)
		{
		// Hide, dismiss and browse-map hide the lane-assist mask; show and restore-from-browse-map
		// show it. Any other value is ignored.
		case ActiveLaneAssistantManager.ALG_HIDE:
		case ActiveLaneAssistantManager.ALG_DISMISS:
		case ActiveLaneAssistantManager.ALG_BROWSE_MAP:
		{
			if (mALGLayout != null && getActivity() != null)
			{
				mALGLayout.hide(getActivity().getResources().getConfiguration());
			}
			break;
		}
		case ActiveLaneAssistantManager.ALG_SHOW:
		case ActiveLaneAssistantManager.ALG_RESTORE_FROM_BROWSE_MAP:
		{
			// Show commands only make the mask visible again; they do not size it the way showALG
			// does.
			mALGLayout.setVisibility(View.VISIBLE);
			break;
		}
		default:
		{
			break;
		}
		}
	}

	/**
	 * Accepts either a JcvNotification, drawn as an onboard view, or a Bitmap, drawn as an
	 * offboard image; any other object changes only the landscape report icon.
	 */
	public void showJCV(final Object notification)
	{
		Log.d(TAG, ".showJCV(): ");
		Activity activity = getActivity();
		if (mReportSpeedCamLandscape != null && activity != null)
		{
			// The landscape report icon appears with the junction view when reporting is enabled;
			// unlike onCreateView, the navigation type is not checked here.
			if (ViagoApplication.getViagoProxy().isSpeedCamReportingEnabled(activity))
			{
				mReportSpeedCamLandscape.setOnClickListener(this);
				mReportSpeedCamLandscape.setVisibility(View.VISIBLE);
			}
		}

		if (mJunctionView != null)
		{
			if (notification instanceof JcvNotification == true)
			{
				Log.d(TAG, ".showJCV(): mJunctionView not NULL");
				// Drawing is posted to the view's queue rather than run inline.
				mJunctionView.post(new Runnable()
				{
					@Override
					public void run()
					{
						mJunctionView.showOnbJCV((JcvNotification) notification);
					}
				});
			}
			else if (notification instanceof Bitmap)
			{
				mJunctionView.post(new Runnable()
				{
					@Override
					public void run()
					{
						mJunctionView.showOffboardJCV((Bitmap) notification);
					}
				});
			}
		}
	}

	public void hideJCV()
	{
		Log.d(TAG, " hideJCV");

		if (mReportSpeedCamLandscape != null)
		{
			// The listener is removed as well as the icon hidden, so the gone icon cannot open the
			// report widget.
			mReportSpeedCamLandscape.setOnClickListener(null);
			mReportSpeedCamLandscape.setVisibility(View.GONE);
		}

		if (mJunctionView != null)
		{
			mJunctionView.post(new Runnable()
			{
				@Override
				public void run()
				{
					mJunctionView.hideJCV();
				}
			});
		}
	}

	/**
	 * Showing replays the manager's last notification instead of taking a new one.
	 */
	public void updateJcvVisibility(boolean show)
	{
		if (show)
		{
			restoreJCV();
		}
		else
		{
			hideJCV();
		}
	}

	private void restoreJCV()
	{
		// JCV/Highway junction view
		AbstractJCVManager jcvManager = ViagoSingleton.getInstance().getNavigationAddonsManager().getJCVManager();

		if (jcvManager != null)
		{
			// Shown again only when the manager is showing and still holds a notification;
			// otherwise the view is hidden, so it matches the manager afterwards. A null manager
			// leaves the view unchanged.
			if (jcvManager.isJCVShowing() && jcvManager.getLastNotification() != null)
			{
				Log.d("NavigationToolsFragment", ".onActivityCreated(): JCV is showing recreate");
				showJCV(jcvManager.getLastNotification());
			}
			else
			{
				hideJCV();
				Log.d("NavigationToolsFragment", ".onActivityCreated():" + "isJCVShowing : " + jcvManager.isJCVShowing()
						+ " / getLastNotification: " + (jcvManager.getLastNotification() != null));
			}
		}
	}

}
