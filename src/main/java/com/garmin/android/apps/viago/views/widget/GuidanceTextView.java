package com.garmin.android.apps.viago.views.widget;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.NavInfo;
import com.garmin.android.gal.service.ServiceManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Text view that shows the navigation service's auto text, refreshed every second while it is
 * visible.
 */
public class GuidanceTextView extends TextView {

    private Timer mTimer;

    private boolean mRestartOnAttach;

    /**
     * Constructs the GuidanceTextView from code.
     * 
     * @param context
     *            - The application context.
     */
    public GuidanceTextView(Context context) {
        this(context, null);
    }

    /**
     * Constructs the GuidanceTextView from xml.
     * 
     * @param context
     *            - The application context.
     * @param attrs
     *            - Attributes defined in xml via R.java (convenient way to lookup and retrieve
     *            resource IDs associated with application's files).
     */
    public GuidanceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called from inherited constructors.
     * 
     * @param context
     *            - The application context.
     * @param attrs
     *            - Attributes defined in xml via R.java (convenient way to lookup and retrieve
     *            resource IDs associated with application's files).
     * @param defStyle
     *            - An additional style to apply to this view.
     */
    public GuidanceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (this.isInEditMode()) {
            return;
        }
    }

    /*
     * Start or stop the nav info updates when this view's visibility changes
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only this view's own visibility starts or stops updates; changes reported for ancestors
        // are ignored.
        if (changedView == this) {
            if (visibility == View.VISIBLE) {
                this.startUpdates();
            } else {
                this.stopUpdates();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRestartOnAttach) {
            mRestartOnAttach = false;
            this.startUpdates();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mRestartOnAttach = (mTimer != null);
        this.stopUpdates();
        super.onDetachedFromWindow();
    }

    /*
     * Starts a new timer and creates a new runnable to request the updated autoText
     */
    public void startUpdates() {
        // The guard keeps a single timer, and no timer is started while the view is not visible.
        if ((mTimer == null) && (this.getVisibility() == View.VISIBLE)) {
            mTimer = new Timer();
            // The timer thread fires every 1000 ms after an initial 1000 ms delay. The text must
            // be set on the UI thread, so the same Runnable is posted each time.
            mTimer.scheduleAtFixedRate(new TimerTask() {
                Runnable mRunnable = new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // On a service failure the trace is printed and the previous text
                            // stays; the timer keeps running.
                            NavInfo navInfo = ServiceManager.getService().getNavInfo();

                            GuidanceTextView.this.setText(navInfo.getAutoText());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        } catch (GarminServiceException e) {
                            e.printStackTrace();
                        }
                    }
                };

                @Override
                public void run() {
                    GuidanceTextView.this.post(mRunnable);
                }
            }, 1000, 1000);
        }
    }

    /*
     * Actually cancels the timer
     */
    public void stopUpdates() {
        if (mTimer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped and the next
            // startUpdates creates a new one.
            mTimer.cancel();
            mTimer = null;
        }
    }
}
