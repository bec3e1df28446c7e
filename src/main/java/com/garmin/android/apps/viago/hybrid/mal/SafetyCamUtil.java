package com.garmin.android.apps.viago.hybrid.mal;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;

public class SafetyCamUtil {

    /**
     * Default constructor to prevent the Utility from being instantiated
     */
    private SafetyCamUtil() {
    }

    /**
     * A null icon is ignored. The drawable is refreshed before the icon is shown, so it never
     * appears with a stale image.
     */
    public static void updateSafetyCamReportIcon(boolean isVisible, ImageView reportIcon) {
        if (reportIcon != null) {
            if (!isVisible) {
                reportIcon.setVisibility(View.GONE);
            } else {
                updateSafetyCamReportBackground(reportIcon);
                reportIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null icon is ignored.
     */
    public static void updateSafetyCamReportBackground(ImageView reportIcon){
        if( reportIcon != null ){
            Resources res = reportIcon.getResources();

            // [TODO] We should have different versions of this button instead of using hardcoded
            //        resources
            if (ViagoSingleton.getInstance().getFeatureUnlockManager().hasRoadSafetyReportAlertsFeature()) {
                // Switch drawable to french version.
                reportIcon.setImageDrawable(res.getDrawable(R.drawable.rr_icns_map_safetycam_france));
            } else {
                reportIcon.setImageDrawable(res.getDrawable(R.drawable.rr_icns_map_safetycam));
            }
        }
    }
}
