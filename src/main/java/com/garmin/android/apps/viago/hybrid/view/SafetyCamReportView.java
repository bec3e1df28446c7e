/*
 * Shows a countdown panel that asks which direction of travel a safety camera report should cover,
 * then sends that report. show() suspends the ALG, picks the message wording from the
 * road-safety-alerts feature, and starts a seven-second countdown that rewrites the message each
 * second. Tapping a direction button sends a report with that direction. Tapping any other
 * clickable view sends nothing. In every case the ALG is restored and the panel hidden. If the
 * countdown runs out, onFinish() reports direction 0. Reports go out by starting
 * SafetyCamRequestService, and the road-safety flag is saved and restored through the
 * instance-state bundle.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.mal.SafetyCamRequestService;
import com.garmin.android.apps.viago.utils.ViagoConstants;

public class SafetyCamReportView extends CountDownMapWidgetView {

	private static final String KEY_IS_ROAD_SAFETY_ALERTS = "KEY_IS_ROAD_SAFETY_ALERTS";
	/**
	 * Total countdown in milliseconds. With the one-second refresh the message shows 7 at the
	 * start and then counts down, because updateMessageText truncates to whole seconds.
	 */
	private static final int MSG_DURATION = 7000;
	private static final int REFRESH_INTERVAL = 1000;
	private static final String VIEW_ID = "#SafetyCamReportView";

	private ImageButton mBtnReportSame;
	private TextView mReportMsg;

	/**
	 * Chooses between the risk-zone and danger-zone message strings. It is read once in show() and
	 * kept across state saves.
	 */
	private boolean mIsRoadSafetyAlerts = false;

	public SafetyCamReportView(Context context) {
		super(context);
	}

	public SafetyCamReportView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SafetyCamReportView(Context context, AttributeSet attrs,
							   int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getStubLayout() {
		return R.layout.safetycam_report_layout;
	}

	@Override
	protected void initView(View root) {
		mBtnReportSame = (ImageButton) root.findViewById(R.id.btn_report_same);
		mBtnReportSame.setOnClickListener(this);
		// Marks the same-direction button as pressed, matching the direction 0 that onFinish()
		// reports when the user makes no choice.
		mBtnReportSame.setPressed(true);
		ImageButton btnReportOpposite = (ImageButton) root.findViewById(R.id.btn_report_opposite);
		btnReportOpposite.setOnClickListener(this);
		ImageButton btnReportBoth = (ImageButton) root.findViewById(R.id.btn_report_both);
		btnReportBoth.setOnClickListener(this);
		mReportMsg = (TextView) root.findViewById(R.id.tv_report_msg);
	}

	public void show() {
		// isShown() is true only while this view and its ancestors are visible, so a repeat call
		// while the panel is up does not suspend the ALG again or restart the countdown.
		if (!isShown()) {
			ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager().suspendALG();
			mIsRoadSafetyAlerts = ViagoSingleton.getInstance().getFeatureUnlockManager().hasRoadSafetyReportAlertsFeature();
			// The text is filled before the view becomes visible, so the first frame already reads
			// the full seven seconds.
			updateMessageText(MSG_DURATION);
			setVisibility(VISIBLE);
			// start count down
			startCountDown(MSG_DURATION, REFRESH_INTERVAL);
		}
	}

	@Override
	public void onClick(View v) {
		// Each direction button sends its own code; the same codes go into the direction extra of
		// the report intent.
		int id = v.getId();
		// direction: 0 = same, 1 = opposite, 2 = both
		if (id == R.id.btn_report_same) {
			sendReportRequest(0);
		} else if (id == R.id.btn_report_opposite) {
			sendReportRequest(1);
		} else if (id == R.id.btn_report_both) {
			sendReportRequest(2);
		} else if (id == R.id.ic_quit) {
			// do nothing
		}
		// Runs for every click, including the quit icon, which sends no report. The ALG is
		// restored, the countdown started in show() is stopped, and the panel is removed from
		// layout.
		ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager().restoreALG();
		stopCountDown();
		setVisibility(View.GONE);
	}

	// update text message
	private void updateMessageText(long millisUntilFinished) {
		// Integer division truncates, so 6500 ms left shows as 6 and anything under 1000 ms shows
		// as 0.
		long leftSeconds = millisUntilFinished / 1000;
		int resId = mIsRoadSafetyAlerts ? R.string.RR_RISK_ZONE_WILL_BE_REPORTED_IN :
				R.string.RR_DANGER_ZONE_WILL_BE_REPORTED_IN;
		mReportMsg.setText(getContext().getString(resId, leftSeconds));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_IS_ROAD_SAFETY_ALERTS, mIsRoadSafetyAlerts);
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		// Bundle.getBoolean returns false when the key is absent, so a bundle from elsewhere falls
		// back to the danger-zone wording.
		mIsRoadSafetyAlerts = savedInstanceState.getBoolean(KEY_IS_ROAD_SAFETY_ALERTS);
	}

	@Override
	public void onCountDown(long millisUntilFinished) {
		updateMessageText(millisUntilFinished);
	}

	@Override
	public void onFinish() {
		// Timing out counts as a same-direction report. The ALG is restored and the panel hidden
		// before the service is started.
		ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager().restoreALG();
		setVisibility(View.GONE);
		sendReportRequest(0);
	}
	
	@Override
	protected String getViewIdentifier() {
		return VIEW_ID;
	}
	
	private void sendReportRequest(int direction) {
		Intent service = new Intent(getContext(), SafetyCamRequestService.class);
		// The feature is checked again at send time rather than taken from mIsRoadSafetyAlerts.
		// Only the safety-cam action carries the direction extra; the road-safety action sends no
		// direction.
		if (ViagoSingleton.getInstance().getFeatureUnlockManager().hasRoadSafetyReportAlertsFeature()) {
			service.setAction(ViagoConstants.ActivityIntentKeys.ACTION_REPORT_ROAD_SAFETY_ALERT);
		} else {
			service.setAction(ViagoConstants.ActivityIntentKeys.ACTION_REPORT_SAFETY_CAM);
			service.putExtra("ActivityIntentKeys.EXTRA_KEY_SAFETY_CAM_DIRECTION", direction);
		}
		getContext().startService(service);
	}
}
