/*
 * Runs on a timer to detect when the device's last known position lies in a different country than
 * the stored one, and re-authenticates with the online service when it does. Each run looks up the
 * position's country with a position-info query, maps the returned country code to its ISO3 form,
 * and compares it with the stored code. On a change it stores the new code and then calls reAuth.
 */
package com.garmin.android.obn.client.service.nav;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.OffboardProxy;
import com.garmin.android.obn.client.garminonline.delegate.PositionInfoDelegate;
import com.garmin.android.obn.client.garminonline.query.PositionInfoQuery;
import com.garmin.proto.generated.PositionInfoProto;

import java.util.TimerTask;

/**
 * This class is used to re-authenticate with Online server when user has crossed a border
 */
public class ReAuthOnBorderCrossTask extends TimerTask {
    
    private static final String LOGTAG = ReAuthOnBorderCrossTask.class.getSimpleName();
    // Check for border crossing every five minutes    
    public static final long BORDER_CROSSING_CHECK_FREQUENCY = 5 * 60 * 1000;
    
    private Context mContext;
    private OffboardProxy mProxy;
    
    public ReAuthOnBorderCrossTask(Context context) {
        mContext = context;
        mProxy = MapLib.getCommunicationLink();
    }

    @Override
    public void run() {
        
        // get last know location
        Location lastKnownLocation = mProxy.getLastKnownLocation(mContext);
        if (lastKnownLocation != null) {
            
            // Send a position info request containing positions to get back corresponding country code, 
            // which we will use to compare
            BaseProtoBufDelegate<PositionInfoProto.PositionInfoResponse> delegate = new PositionInfoDelegate(
                    mContext,
                    SemicircleMath.decmalToSemicircle(lastKnownLocation.getLatitude()),
                    SemicircleMath.decmalToSemicircle(lastKnownLocation.getLongitude()));
            PositionInfoQuery query = new PositionInfoQuery(mContext, delegate);
            try {
                PositionInfoProto.PositionInfoResponse injectedResponse = query.performQuery();
                if (injectedResponse != null) {
                    if (injectedResponse.stateFromLatLonResponse != null) {
                        PositionInfoProto.StateFromLatLonResponse stateInfo = injectedResponse.stateFromLatLonResponse;
                        String iso3CountryCode = getIso3CountryCode(stateInfo.countryCode);
                        if (!TextUtils.isEmpty(iso3CountryCode)) {
                            String previousIso3CountryCode = mProxy.getLastKnownCountryCode(mContext);
                            // Storing the new code before reAuth means the next run compares
                            // against it, so one crossing triggers one reAuth; a null previous
                            // code also counts as a change.
                            if (!iso3CountryCode.equals(previousIso3CountryCode)) {
                                mProxy.storeCountryCode(mContext, iso3CountryCode);
                                mProxy.reAuth(mContext);
                            }
                        }
                    }
                }
            } catch (QueryException e) {
                Log.e(LOGTAG, null, e);
            }
        }
    }
    
    /**
     * A null code becomes an empty string, which run() treats as no usable country and skips.
     */
    private String getIso3CountryCode(String iso2CountryCode) {
        if (iso2CountryCode == null) {
            return "";
        }
        return (String) AddressFormatter.getIso2ToIso3Map().get(iso2CountryCode);
    }
}
