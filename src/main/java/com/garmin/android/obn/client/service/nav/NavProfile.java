/*
 * Loads off-route and recalculation tuning values from resources once, at construction. Every
 * field is final, so picking up changed resources needs a new NavProfile.
 */
package com.garmin.android.obn.client.service.nav;

import android.content.Context;
import android.content.res.Resources;

import com.garmin.android.obn.client.R;

class NavProfile
{
    public final int offRouteDistance;
    public final int offRouteHeadingAngle;
    public final int projectionTime;
    public final int[] recalcDistanceTable;

    /**
     * Uses the Context only to reach its Resources and keeps no reference to it.
     */
    public NavProfile( Context context )
    {
        Resources res = context.getResources();
        offRouteDistance = res.getInteger( R.integer.nav_profile_off_route_distance );
        offRouteHeadingAngle = res.getInteger( R.integer.nav_profile_off_route_heading_angle );
        projectionTime = res.getInteger( R.integer.nav_profile_projection_time );
        recalcDistanceTable = res.getIntArray( R.array.nav_profile_recalc_distance_table );
    }
}
