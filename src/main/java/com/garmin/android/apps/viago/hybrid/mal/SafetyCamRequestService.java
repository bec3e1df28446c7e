/*
 * Handles safety camera and road safety alert intents on the IntentService worker thread, one at a
 * time, by choosing a query delegate from the intent action and sending a query. onHandleIntent
 * sorts the action into the realtime safety camera group or the road safety alerts group. Each
 * handler builds a report delegate, or a delete or no-action delegate when the intent carries a
 * positive camera id, then runs SafetyCamQuery or RoadSafetyAlertsQuery. Actions in neither group,
 * and delete or no-action intents without a valid id, are dropped silently; query failures are
 * only logged.
 */
package com.garmin.android.apps.viago.hybrid.mal;

import android.app.IntentService;
import android.content.Intent;

import com.garmin.android.apps.viago.gcs.delegate.AbsRealtimeSafetyCamDelegate;
import com.garmin.android.apps.viago.gcs.delegate.AbsRoadSafetyAlertsDelegate;
import com.garmin.android.apps.viago.gcs.delegate.RoadSafetyAlertsReportNoUserActionDelegate;
import com.garmin.android.apps.viago.gcs.delegate.RoadSafetyDeleteAlertsDelegate;
import com.garmin.android.apps.viago.gcs.delegate.RoadSafetyReportAlertsDelegate;
import com.garmin.android.apps.viago.gcs.delegate.SafetyCamDeleteDelegate;
import com.garmin.android.apps.viago.gcs.delegate.SafetyCamNoUserActionDelegate;
import com.garmin.android.apps.viago.gcs.delegate.SafetyCamReportDelegate;
import com.garmin.android.apps.viago.gcs.query.RoadSafetyAlertsQuery;
import com.garmin.android.apps.viago.gcs.query.SafetyCamQuery;
import com.garmin.android.apps.viago.utils.ViagoConstants.ActivityIntentKeys;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;

public class SafetyCamRequestService extends IntentService {

    private static final String TAG = SafetyCamRequestService.class.getSimpleName();

    public SafetyCamRequestService() {
        super("SafetyCamRequestService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Actions are compared with equalsIgnoreCase on the constant, so a null action matches
        // nothing and the intent is ignored.
        String action = intent.getAction();
        if (isRealtimeSafetyCamIntent(action)) {
            handleRealtimeSafetyCamIntent(intent);
        } else if (isRoadSafetyAlertsIntent(action)) {
            handleRoadSafetyAlertsIntent(intent);
        }
    }

    private void handleRoadSafetyAlertsIntent(Intent intent) {
        String action = intent.getAction();

        AbsRoadSafetyAlertsDelegate delegate = null;

        if (ActivityIntentKeys.ACTION_REPORT_ROAD_SAFETY_ALERT.equalsIgnoreCase(action)) {

            delegate = new RoadSafetyReportAlertsDelegate(getApplicationContext());

        } else if (ActivityIntentKeys.ACTION_DELETE_ROAD_SAFETY_ALERT.equalsIgnoreCase(action) ||
                ActivityIntentKeys.ACTION_ROAD_SAFETY_ALERTS_NO_ACTION.equalsIgnoreCase(action)) {
            // With the -1 default and the test below, a missing extra or an id of 0 or less leaves
            // the delegate null, so no request is sent.
            int safetyCamId = intent.getIntExtra("ActivityIntentKeys.EXTRA_KEY_SAFETY_CAM_ID", -1);

            if (safetyCamId > 0) {
                delegate = getRoadSafetyAlertsConfirmDelegate(action, safetyCamId);
            }
        }

        // Delegate is null when the id was invalid, and nothing is sent.
        if (delegate != null) {
            RoadSafetyAlertsQuery query = new RoadSafetyAlertsQuery(getApplicationContext(),
                    delegate);
            try {
                // QueryException is logged and swallowed, so one failed request does not stop the
                // service from handling later intents.
                query.performQuery();
            } catch (QueryException e) {
                Log.e(TAG, "Got exception when sending road safety alerts request: " +
                        e.getMessage());
            }
        }
    }

    private void handleRealtimeSafetyCamIntent(Intent intent) {
        String action = intent.getAction();

        AbsRealtimeSafetyCamDelegate delegate = null;

        if (ActivityIntentKeys.ACTION_REPORT_SAFETY_CAM.equalsIgnoreCase(action)) {

            // A report needs no camera id; the direction falls back to 0 when the extra is absent.
            int direction = intent.getIntExtra("ActivityIntentKeys.EXTRA_KEY_SAFETY_CAM_DIRECTION",
                    0);

            delegate = new SafetyCamReportDelegate(getApplicationContext(), direction);

        } else if (ActivityIntentKeys.ACTION_DELETE_SAFETY_CAM.equalsIgnoreCase(action) ||
                ActivityIntentKeys.ACTION_SAFETY_CAM_NO_ACTION.equalsIgnoreCase(action)) {
            // The same id rule as for road safety alerts: only a positive id yields a delete or
            // no-action delegate.
            int safetyCamId = intent.getIntExtra("ActivityIntentKeys.EXTRA_KEY_SAFETY_CAM_ID", -1);

            if (safetyCamId > 0) {
                delegate = getSafetyCamConfirmDelegate(action, safetyCamId);
            }
        }

        if (delegate != null) {
            SafetyCamQuery query = new SafetyCamQuery(getApplicationContext(), delegate);
            try {
                query.performQuery();
            } catch (QueryException e) {
                Log.e(TAG,
                        "Got exception when sending safety cam request: " + e.getMessage());
            }
        }
    }

    /**
     * Returns null when the action is neither delete nor no-action; the caller passes only those
     * two.
     */
    private AbsRealtimeSafetyCamDelegate getSafetyCamConfirmDelegate(String action,
            int safetyCamId) {
        AbsRealtimeSafetyCamDelegate delegate = null;
        if (ActivityIntentKeys.ACTION_DELETE_SAFETY_CAM.equalsIgnoreCase(action)) {
            delegate = new SafetyCamDeleteDelegate(getApplicationContext(), safetyCamId);
        } else if (ActivityIntentKeys.ACTION_SAFETY_CAM_NO_ACTION.equalsIgnoreCase(action)) {
            delegate = new SafetyCamNoUserActionDelegate(getApplicationContext(), safetyCamId);
        }

        return delegate;
    }

    /**
     * True for the three realtime safety camera actions; this group is tested first in
     * onHandleIntent.
     */
    private boolean isRealtimeSafetyCamIntent(String action) {
        return ActivityIntentKeys.ACTION_REPORT_SAFETY_CAM.equalsIgnoreCase(action) ||
                ActivityIntentKeys.ACTION_DELETE_SAFETY_CAM.equalsIgnoreCase(action) ||
                ActivityIntentKeys.ACTION_SAFETY_CAM_NO_ACTION.equalsIgnoreCase(action);
    }

    private boolean isRoadSafetyAlertsIntent(String action) {
        return ActivityIntentKeys.ACTION_REPORT_ROAD_SAFETY_ALERT.equalsIgnoreCase(action) ||
                ActivityIntentKeys.ACTION_DELETE_ROAD_SAFETY_ALERT.equalsIgnoreCase(action) ||
                ActivityIntentKeys.ACTION_ROAD_SAFETY_ALERTS_NO_ACTION.equalsIgnoreCase(action);
    }

    /**
     * Road safety version of getSafetyCamConfirmDelegate; it gives the camera id to the delete or
     * no-action delegate and returns null for any other action.
     */
    private AbsRoadSafetyAlertsDelegate getRoadSafetyAlertsConfirmDelegate(String action,
            int safetyCamId) {
        AbsRoadSafetyAlertsDelegate delegate = null;
        if (ActivityIntentKeys.ACTION_DELETE_ROAD_SAFETY_ALERT.equalsIgnoreCase(action)) {
            delegate = new RoadSafetyDeleteAlertsDelegate(getApplicationContext(), safetyCamId);
        } else if (ActivityIntentKeys.ACTION_ROAD_SAFETY_ALERTS_NO_ACTION.equalsIgnoreCase(action)) {
            delegate = new RoadSafetyAlertsReportNoUserActionDelegate(getApplicationContext(), safetyCamId);
        }

        return delegate;
    }

}
