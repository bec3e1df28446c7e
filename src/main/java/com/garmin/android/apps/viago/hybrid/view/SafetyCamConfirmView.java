/*
 * Asks the driver, for a limited time, whether a safety camera or risk zone just passed still
 * exists. show records the camera ID, suspends ALG and starts a countdown. A confirm, decline or
 * quit click, or the countdown expiring, sends the matching request to SafetyCamRequestService,
 * restores ALG and hides the view. mSafetyCamId links these steps: each request reads it and then
 * resets it to -1. A new camera arriving while one is pending first reports the old one as no user
 * action.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.mal.SafetyCamRequestService;
import com.garmin.android.apps.viago.utils.ViagoConstants.ActivityIntentKeys;
import com.garmin.android.framework.garminonline.Log;

public class SafetyCamConfirmView extends CountDownMapWidgetView
{
    private static final String VIEW_ID = "#SafetyCamConfirmView";

    private static final int REFRESH_INTERVAL = 1000;

    private static final int MSG_DURATION = 7000;

    private static final int DELETE_CAM = 1;

    private static final int NO_USER_ACTION = 2;

    private static final String KEY_SAFETY_CAM_ID = "KEY_SAFETY_CAM_ID";

    private static final String KEY_IS_ROAD_SAFETY_ALERTS = "KEY_IS_ROAD_SAFETY_ALERTS";

    /**
     * -1 means no camera pending; only positive IDs count as pending.
     */
    private int        mSafetyCamId = -1;

    private ImageView mBtnConfirm;

    private ImageView mBtnDecline;

    private TextView   mTvConfirmMsg;

    /**
     * Chooses road safety alert actions over safety camera actions. It is refreshed on each show
     * and kept across saved state.
     */
    private boolean    mIsRoadSafetyAlerts;

    public SafetyCamConfirmView(Context context) {
        super(context);
    }

    public SafetyCamConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafetyCamConfirmView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm) {
            sendReportRequest();
        } else if (id == R.id.btn_decline) {
            sendConfirmRequest(DELETE_CAM);
        } else if (id == R.id.ic_quit) {
            sendConfirmRequest(NO_USER_ACTION);
        }

        // Any handled click closes the dialog: ALG suspended in show is restored, the countdown
        // stops and the view hides.
        ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager().restoreALG();
        stopCountDown();
        setVisibility(View.GONE);
    }

    /**
     * Opens the dialog
     *
     * @param safetyCamId ID of the safety cam we're verifying
     */
    public void show(int safetyCamId) {
        Log.d(getClass().getSimpleName(),
                "Received safety cam passed notification: new ID: " + safetyCamId + "; existing id: " + mSafetyCamId);

        if (safetyCamId == mSafetyCamId) {
            // we're already showing this safety cam
            return;
        }

        mIsRoadSafetyAlerts = ViagoSingleton.getInstance().getFeatureUnlockManager().hasRoadSafetyReportAlertsFeature();

        ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager().suspendALG();

        // The old camera must be reported before mSafetyCamId is overwritten, because
        // sendConfirmRequest reads the ID and then resets it to -1.
        if (mSafetyCamId > 0 && (mSafetyCamId != safetyCamId)) {
            // we already had a safety cam displayed, and received a new cam notification. So, notify the service to report the
            // previous cam as NO_USER_ACTION
            Log.d(getClass().getSimpleName(), "Got a new camera notification, sending no user action request for old camera: " + mSafetyCamId);

            sendConfirmRequest(NO_USER_ACTION);
            stopCountDown();
        }

        // Show the new camera
        mSafetyCamId = safetyCamId;
        Log.d(getClass().getSimpleName(), "Showing safety cam confirm screen for id: " + mSafetyCamId);
        setConfirmMessage();
        setVisibility(View.VISIBLE);
        // The dialog stays for 7000 ms with 1000 ms ticks; when it expires, onFinish runs.
        startCountDown(MSG_DURATION, REFRESH_INTERVAL);
    }

    @Override
    protected int getStubLayout() {
        return R.layout.safetycam_confirm_layout;
    }

    @Override
    protected void initView(View view) {
        mBtnConfirm = (ImageView) view.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);

        mBtnDecline = (ImageView) view.findViewById(R.id.btn_decline);
        mBtnDecline.setOnClickListener(this);

        mTvConfirmMsg = (TextView) view.findViewById(R.id.tv_confirm_message);
    }

    @Override
    public void onCountDown(long millisUntilFinished) {
        // Nothing needs to be done while it's counting down
    }

    @Override
    public void onFinish() {
        // Expiry undoes the suspension from show and reports the pending camera as no user action.
        ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager().restoreALG();
        setVisibility(View.GONE);

        // User didn't choose... assume NO_USER_ACTION
        sendConfirmRequest(NO_USER_ACTION);
    }

    @Override
    protected String getViewIdentifier() {
        return VIEW_ID;
    }

    /**
     * @param action {@link #DELETE_CAM}, or {@link #NO_USER_ACTION}
     */
    private void sendConfirmRequest(int action) {
        Intent dialogIntent = new Intent(getContext(), SafetyCamRequestService.class);
        dialogIntent.setAction(getConfirmIntentAction(action));
        dialogIntent.putExtra("ActivityIntentKeys.EXTRA_KEY_SAFETY_CAM_ID", mSafetyCamId);
        getContext().startService(dialogIntent);

        Log.d(getClass().getSimpleName(), "sendConfirmRequest: " + action + "; safety cam id: " + mSafetyCamId);
        // Resetting lets the same ID be shown again later and keeps it out of saved state.
        mSafetyCamId = -1;
    }

    private void sendReportRequest() {
        Intent dialogIntent = new Intent(getContext(), SafetyCamRequestService.class);

        if (mIsRoadSafetyAlerts) {
            dialogIntent.setAction(ActivityIntentKeys.ACTION_REPORT_ROAD_SAFETY_ALERT);
        } else {
            dialogIntent.setAction(ActivityIntentKeys.ACTION_REPORT_SAFETY_CAM);
            // Only safety camera reports carry a direction extra, set to 0.
            dialogIntent.putExtra("ActivityIntentKeys.EXTRA_KEY_SAFETY_CAM_DIRECTION", 0);
        }
        getContext().startService(dialogIntent);

        Log.d(getClass().getSimpleName(), "sendReportRequest: " + mSafetyCamId);
        mSafetyCamId = -1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The ID is saved only while a camera is pending; on restore, a missing key gives -1.
        if (mSafetyCamId > 0) {
            outState.putInt(KEY_SAFETY_CAM_ID, mSafetyCamId);
        }

        outState.putBoolean(KEY_IS_ROAD_SAFETY_ALERTS, mIsRoadSafetyAlerts);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        mSafetyCamId = savedInstanceState.getInt(KEY_SAFETY_CAM_ID, -1);
        mIsRoadSafetyAlerts = savedInstanceState.getBoolean(KEY_IS_ROAD_SAFETY_ALERTS, false);

        setConfirmMessage();
    }

    /**
     * Returns an intent action corresponding to the user selected option. The options can be {@link #DELETE_CAM} or {@link #NO_USER_ACTION}
     */
    private String getConfirmIntentAction(int action) {

        String intentAction = null;

        // The action code and mIsRoadSafetyAlerts together select one of four intent actions; any
        // other code leaves the action null.
        switch (action) {
            case SafetyCamConfirmView.DELETE_CAM:
                if (mIsRoadSafetyAlerts) {
                    intentAction = ActivityIntentKeys.ACTION_DELETE_ROAD_SAFETY_ALERT;
                } else {
                    intentAction = ActivityIntentKeys.ACTION_DELETE_SAFETY_CAM;
                }
                break;
            case SafetyCamConfirmView.NO_USER_ACTION:
                if (mIsRoadSafetyAlerts) {
                    intentAction = ActivityIntentKeys.ACTION_ROAD_SAFETY_ALERTS_NO_ACTION;
                } else {
                    intentAction = ActivityIntentKeys.ACTION_SAFETY_CAM_NO_ACTION;
                }
                break;
        }

        return intentAction;
    }

    private void setConfirmMessage() {
        if (mTvConfirmMsg != null) {
            int msgId = mIsRoadSafetyAlerts ?
                    R.string.RR_DOES_THIS_REPORTED_RISK_ZONE_STILL_EXIST :
                    R.string.RR_DOES_THIS_REPORTED_RISK_ZONE_STILL_EXIST;
            mTvConfirmMsg.setText(msgId);
        }
    }
}
