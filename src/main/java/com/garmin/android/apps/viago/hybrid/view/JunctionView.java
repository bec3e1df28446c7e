package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.util.DisplayUtil;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.JunctionViewManager;
import com.garmin.android.gal.objs.JcvNotification;

public class JunctionView extends ImageView {

    public JunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hide the JCV
     */
    public void hideJCV() {
        // INVISIBLE rather than GONE keeps the laid-out size that the next onboard request uses.
        this.setVisibility(View.INVISIBLE);
        this.setBackgroundDrawable(null);
        this.setImageDrawable(null);
        this.setImageBitmap(null);
        // Remove the bitmap
        ViagoSingleton.getInstance().getBitmapContainer().clear();
    }

    /**
     * Show the on board JCV
     * @param notification the notification
     */
    public void showOnbJCV(JcvNotification notification) {
        this.setVisibility(View.VISIBLE);
        // The bitmap is requested at the view's current width and height, so the view must already
        // be laid out.
        this.getAndSetOnboardJCVBitmap(notification);
    }

    /**
     * Show the offboard JCV
     * @param bitmap The deserialized bitmap
     */
    public void showOffboardJCV(Bitmap bitmap) {
        this.setVisibility(View.VISIBLE);
        // Set and display the JCV
        this.setImageBitmap(bitmap);
    }

    /**
     * Retrieves the JCV bitmap from the navigation engine if possible. Will keep nothing if the JCV is not available.
     * @param notification the notification
     */
    private void getAndSetOnboardJCVBitmap(JcvNotification notification) {
        int guidanceIndex = notification.getGuidancePointIndex();
        int routIndex = notification.getRouteWaypointIndex();
        int width = this.getWidth();
        int height = this.getHeight();
        ViagoSingleton instance = ViagoSingleton.getInstance();
        Log.d("JunctionView", ".setVisibility(): notif : " + notification + " /////  guidance/route index : " + guidanceIndex + " / " + routIndex + " width/height : " + width + "/" + height);
        // Requested at the view size and in the current map day or night mode, then decoded as
        // RGB_565 at that same size.
        final byte[] jcvRaw = JunctionViewManager.getJunctionViewBitmap(guidanceIndex, routIndex, width, height, instance.getDayNightManager().isMapDayTime());
        // On null or empty data nothing changes: the view stays visible with any image it already
        // had.
        if(jcvRaw != null && jcvRaw.length > 0) {
            instance.getBitmapContainer().setJCVBitmap(DisplayUtil.getBitmapFromRawByteArray(jcvRaw, width, height, Bitmap.Config.RGB_565));
            // If decoding gave no bitmap, the view is hidden instead.
            if(instance.getBitmapContainer().isJCVBitmapSet()) {
                this.setImageBitmap(instance.getBitmapContainer().getJCVBitmap());
            } else {
                this.setVisibility(View.INVISIBLE);
            }
        }
    }


}
