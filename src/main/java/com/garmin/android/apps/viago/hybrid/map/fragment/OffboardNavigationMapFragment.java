/*
 * Adds navigation-status reporting and JCV relaying to the offboard map fragment. Its start and
 * stop hooks tell the nav info manager that offboard navigation began or ended. It stays
 * registered with the JCV manager from create to destroy, and forwards each showJCV and hideJCV
 * event to the host activity, which must implement the navigation widget listener. Forwarding is
 * posted to the main thread and dropped if the fragment has been detached by then.
 */
package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.OnboardNavigationMapFragment;
import com.garmin.android.apps.viago.hybrid.map.addons.AbstractJCVManager;
import com.garmin.android.framework.garminonline.Log;

public class OffboardNavigationMapFragment extends OffboardMapFragment implements AbstractJCVManager.JCVUpdateListener {

    private static final String LOGTAG = OffboardNavigationMapFragment.class.getSimpleName();

    /**
     * Bound to the main looper so listener calls run on the UI thread, whatever thread the JCV
     * manager calls from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onAttach and cleared in onDetach; each posted runnable checks it when it runs.
     */
    OnboardNavigationMapFragment.NavigationWidgetListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host activity that does not implement the listener makes attach fail with a
            // ClassCastException.
            mListener = (OnboardNavigationMapFragment.NavigationWidgetListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(" Activity Should implement JCVUpdateListener : " + e.getMessage());
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViagoSingleton.getInstance().getNavigationAddonsManager().getJCVManager().registeListener(this);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate before the base class tears down.
        ViagoSingleton.getInstance().getNavigationAddonsManager().getJCVManager().unregisterListener(this);
        super.onDestroy();
    }

    @Override
    protected void onNavigationStarted() {
        ViagoSingleton.getInstance().getNavInfoManager().onOffboardNavigationStarted();
    }

    @Override
    protected void onNavigationStopped() {
        ViagoSingleton.getInstance().getNavInfoManager().onOffboardNavigationStopped();
    }

    @Override
    public void showJCV(final Object notification) {
        Log.d(LOGTAG, "show JCV");
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mListener != null) {
                    Log.d(LOGTAG, "showing JCV");
                    mListener.showJCV(notification);
                }
            }
        });
    }

    @Override
    public void hideJCV() {
        Log.d(LOGTAG, "hide JCV");
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mListener != null) {
                    Log.d(LOGTAG, "hiding JCV");
                    mListener.hideJCV();
                }
            }
        });
    }

}
