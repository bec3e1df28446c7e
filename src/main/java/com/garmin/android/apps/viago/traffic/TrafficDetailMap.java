/*
 * Lets the swipe screen point its map fragment at another TrafficDetail.
 */
package com.garmin.android.apps.viago.traffic;

import com.garmin.android.gal.objs.TrafficDetail;

public interface TrafficDetailMap {
    public void reviewTrafficDetail(TrafficDetail detail);
}
