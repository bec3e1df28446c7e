/*
 * Maps transit data to drawable resources and finds maneuvers in a route. The icon and arrow
 * lookups are plain switches with a fallback drawable. The index search walks an OtaRouteWrapper
 * record by record, comparing maneuver indexes.
 */
package com.garmin.android.apps.viago.hybrid.multimodal;

import com.garmin.android.apps.viago.R;

public class MultimodalUtils {

	private MultimodalUtils() {

	}

    /**
     * Any mode outside the listed cases keeps the walking icon, as do 0 and 1. For example, mode 9
     * yields the coach icon, the same as mode 2, and mode 8 yields the railway icon.
     */
    public static int getIconForTrasportationMode(int mode) {
    	int resId = R.drawable.rr_icns_ped_sts_walk;
    	// mode values follow the ordinals of OtaRouteWrapper.TransportationMode
    	switch (mode) {
    	case 0:
    		break;
    	case 2:
    		resId = R.drawable.rr_icns_ped_sts_coach;
    		break;
    	case 10:
    		resId = R.drawable.rr_icns_ped_sts_ferry;
    		break;
    	case 6:
    		resId = R.drawable.rr_icns_ped_sts_funnicular;
    		break;
    	case 4:
    		resId = R.drawable.rr_icns_ped_sts_subway;
    		break;
    	case 5:
    		resId = R.drawable.rr_icns_ped_sts_train;
    		break;
    	case 3:
    		resId = R.drawable.rr_icns_ped_sts_taxi;
    		break;
    	case 8:
    		resId = R.drawable.rr_icns_ped_sts_railway;
    		break;
    	case 9:
    		resId = R.drawable.rr_icns_ped_sts_coach;
    		break;
    	case 1:
    		break;
    	case 7:
    		resId = R.drawable.rr_icns_ped_sts_watertaxi;
    		break;
    	}
    	return resId;
    }

    /**
     * Only the direction matters here. Exit, turn, sharp, U-turn and roundabout actions share one
     * left arrow or one right arrow. Continue, merge, cloverleaf, via and unknown actions keep the
     * continue arrow.
     */
    public static int getTurnArrowId(OtaManeuverWrapper maneuver) {
        int id = R.drawable.rr_icns_trnarrw_cont_nrml;

        switch (maneuver.getAction())
        {
        case OtaManeuverWrapper.ACTION_DESTINATION:
            id = R.drawable.rr_icns_trnarrw_destination_via_nrml;
            break;

        case OtaManeuverWrapper.ACTION_EXIT_LEFT:
        case OtaManeuverWrapper.ACTION_TURN_LEFT:
        case OtaManeuverWrapper.ACTION_SHARP_LEFT:
        case OtaManeuverWrapper.ACTION_UTURN_LEFT:
        case OtaManeuverWrapper.ACTION_ROUNDABOUT_LEFT:
            id = R.drawable.rr_icns_trnarrw_trn_l_nrml;
            break;

        case OtaManeuverWrapper.ACTION_EXIT_RIGHT:
        case OtaManeuverWrapper.ACTION_TURN_RIGHT:
        case OtaManeuverWrapper.ACTION_SHARP_RIGHT:
        case OtaManeuverWrapper.ACTION_UTURN_RIGHT:
        case OtaManeuverWrapper.ACTION_ROUNDABOUT_RIGHT:
            id = R.drawable.rr_icns_trnarrw_trn_r_nrml;
            break;
        }

        return id;
    }

    /**
     * Linear scan that returns the first record position whose maneuver has the same maneuver
     * index, or -1 if none does; records that are not maneuvers are skipped. For example, if
     * records 1 and 3 are maneuvers and record 3 carries the wanted index, the result is 3. An
     * empty wrapper reports zero records, so the result is -1.
     */
    public static int findRouteIndexForManeuver(OtaRouteWrapper route, OtaManeuverWrapper maneuver) {

        int routeRecordCount = route.getRouteRecordCount();
        for (int i = 0; i < routeRecordCount; i++) {
            if (route.isManeuver(i)) {
                OtaManeuverWrapper man = route.getManeuver(i);
                if (man.getManeuverIndex() == maneuver.getManeuverIndex()) {
                    return i;
                }
            }
        }
        return -1;
    }


}
