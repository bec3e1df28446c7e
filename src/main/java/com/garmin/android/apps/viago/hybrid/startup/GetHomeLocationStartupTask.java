/*
 * Serial startup step that runs a home location query only when no home region is stored yet, and
 * saves the returned region and country through RegistrationUtils. run reports success whether the
 * query was skipped, failed or returned nothing, so this step does not stop startup.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.delegate.HomeLocationDelegate;
import com.garmin.android.apps.viago.gcs.query.HomeLocationQuery;
import com.garmin.android.apps.viago.gcs.util.RegistrationUtils;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.Auth;

public class GetHomeLocationStartupTask extends SerialStartupTask {

    private static final String LOGTAG = GetHomeLocationStartupTask.class.getSimpleName();
    private Context mContext;

    public GetHomeLocationStartupTask(Context context) {
        this.mContext = context;
    }

    @Override
    public StartupResult run() {

        if (!RegistrationUtils.hasHomeRegion(mContext)) {
            fetchHomeLocation();
        }
        return StartupResult.createSuccessStartupResult();
    }

    private StartupResult fetchHomeLocation() {
        BaseProtoBufDelegate<Auth.HomeLocationResponse> delegate = new HomeLocationDelegate(mContext);
        HomeLocationQuery query = new HomeLocationQuery(mContext, delegate);
        Auth.HomeLocationResponse response = null;
        try {
            response = query.performQuery();
            Log.d(LOGTAG, " .fetchHomeLocation(): " + response);
        } catch (QueryException e) {
            // A failed query is only logged. response stays null and nothing is stored.
            Log.d(LOGTAG, null, e);
        }

        if (response != null) {

            if (response.homeRegion != null) {
                // Only regions 0 to 8 inclusive are stored: a value of 3 is saved, while 9 or -1
                // is dropped and the region stays unset.
                if ((response.homeRegion >= 0) && (response.homeRegion <= 8)) {
                    RegistrationUtils.setHomeRegion(mContext, response.homeRegion);
                }
            }

            // The country is stored on its own, even when the region was out of range.
            if (response.homeCountry != null) {
                RegistrationUtils.setHomeCountry(mContext, response.homeCountry);
            }
        }

        return StartupResult.createSuccessStartupResult();
    }
}
