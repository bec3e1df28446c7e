/*
 * Handles the navigation core's junction view (JCV) notifications during onboard navigation and
 * coordinates them with ALG. start registers a main-thread core event handler and a nav info
 * listener; each core notification goes through handleJCVEvent, which replaces the stored
 * notification when its guidance point or route waypoint differ, then shows the JCV unless the
 * user dismissed it or ALG can be shown there. Each nav info update hides the JCV once navigation
 * has moved past its point. Showing suspends ALG in the core and hiding restores it, so only one
 * of the two is active. The stored notification, the dismissed flag and the showing flag are
 * shared under this object's lock.
 */
package com.garmin.android.apps.viago.hybrid.map.addons;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garmin.android.apps.viago.hybrid.NavInfoManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.GalEventManager;
import com.garmin.android.gal.objs.Event;
import com.garmin.android.gal.objs.EventHandler;
import com.garmin.android.gal.objs.JcvNotification;

import java.util.concurrent.atomic.AtomicBoolean;

public class OnboardJCVManager extends AbstractJCVManager implements
        NavInfoManager.NavInfoChageListener {
    private final static String TAG = OnboardJCVManager.class.getSimpleName();

    private AtomicBoolean mIsRunning = new AtomicBoolean(false);
    /**
     * True after the user dismissed the current notification; only a notification with a different
     * guidance point or route waypoint, or reset, clears it.
     */
    private AtomicBoolean mJcvDiscarded;
    
    private EventHandler mEventHandler = getOnboardEventHandler();

    /**
     * The add-ons manager never replaces its ALG manager, so it is taken once here: asking the
     * add-ons manager while this manager's lock is held would wait on its lock, which it holds
     * while it stops this manager.
     */
    private final ActiveLaneAssistantManager mAlgHelper = ViagoSingleton.getInstance()
            .getNavigationAddonsManager().getAlgManager();

    public OnboardJCVManager() {
        super();

        // mJcvShowing is replaced here by a second false flag, so this instance starts hidden.
        mJcvDiscarded = new AtomicBoolean(false);
        mJcvShowing = new AtomicBoolean(false);
    }

    @Override
    public void start() {
        Log.d(TAG, ".start(): Started");

        // compareAndSet keeps a repeated start from registering the core handler or nav info
        // listener twice.
        if (mIsRunning.compareAndSet(false, true)) {
            registerOnboardNavigationEventHandler();
            ViagoSingleton.getInstance().getNavInfoManager().addNavInfoChageListener(this);
        }
    }

    private void update(AbstractNavInfo navInfo) {
        // Remove the JCV view once the navigation has passed the JCV point.
        if (NavigationUtils.isOnboardNavigation()) {
            int newGuidancePoint = navInfo.getCurrentGuidancePointIndex();
            int newRouteWaypointIndex = navInfo.getActiveRouteWaypoint();

            // Only the hide runs under the lock, so listeners are notified while the showing flag
            // cannot change underneath.
            if (hasNavigationPassedJcv(newGuidancePoint, newRouteWaypointIndex)) {
                synchronized (this) {
                    if (mJcvShowing.get()) {
                        hideJCV();
                    }
                }
            }
        }
    }

    @Override
    public void stop() {
        Log.d(TAG, ".stop(): ");

        // Only a running manager tears down, so a second stop or a stop before start does nothing.
        if (mIsRunning.compareAndSet(true, false)) {
            reset();
            ViagoSingleton.getInstance().getNavInfoManager().removeNavInfoChageListener(this);
            unregisterOnboardNavigationEventHandler();
        }
    }

    private void reset() {
        synchronized (this) {
            mNotification = null;
            mJcvDiscarded.set(false);

            if (mJcvShowing.get()) {
                Log.d("JCVManagerONB", "reset - hideJCV");
                hideJCV();
            }
        }
    }

    public void registeListener(JCVUpdateListener listener) {
        synchronized (this) {
            mJCVListeners.add(listener);
        }
    }

    public void unregisterListener(JCVUpdateListener listener) {
        synchronized (this) {
            mJCVListeners.remove(listener);
        }
    }

    public void userDismissed() {
        synchronized (this) {
            mJcvDiscarded.set(true);
            Log.d("JCVManagerONB", "userDismissed - hideJCV");
            hideJCV();
        }
    }

    public boolean isJCVShowing() {
        return mJcvShowing.get();
    }

    /**
     * We should only display the JCV Indicators if the user has not dismissed
     * the JCV & an action above is not going to take place (such as the ALG
     * Indicator).
     */
    private boolean shouldShowJCV() {
        // With no listeners nothing can display it, and a user dismissal holds until a different
        // notification arrives.
        boolean jcvShouldBeShown = !mJCVListeners.isEmpty() && !mJcvDiscarded.get();

        if (jcvShouldBeShown) {
            ActiveLaneAssistantManager algHelper = mAlgHelper;

            // Only called from handleJCVEvent after mNotification was set, so it is non-null here.
            JcvNotification notif = (JcvNotification) mNotification;

            // Check if ALG will take over.
            if (algHelper != null && algHelper.canDisplayAlg(notif.getRouteWaypointIndex())) {
                // If the core has ALG for this notification's route waypoint, ALG takes over and
                // the JCV stays hidden.
                jcvShouldBeShown = false;
            }
        }

        return jcvShouldBeShown;
    }

    private boolean hasNavigationPassedJcv(int navGuidancePoint, int navRouteWaypointIndex) {
        boolean hasNavigationPassedJcv = true;

        // With no stored notification, navigation counts as past, so update's hide is not skipped.
        if (mNotification != null) {
            JcvNotification notif = (JcvNotification) mNotification;

            // A keep-point notification is compared by route waypoint
            // instead of guidance point.
            if (notif.getGuidancePointIndex() == JcvNotification.NAV_KEEP_PT_IDX) {
                // Keep-point case: still ahead while the notification's waypoint is at or beyond
                // the current one, e.g. notification waypoint 2 with navigation at 2 stays,
                // navigation at 3 counts as passed.
                if (notif.getRouteWaypointIndex() >= navRouteWaypointIndex) {
                    hasNavigationPassedJcv = false;
                }
            }
            // Normal case.
            else if (notif.getGuidancePointIndex() == navGuidancePoint) {
                // Normal case: any guidance point other than the notification's counts as passed,
                // e.g. notification point 7 stays while navigation is at 7 and is passed at 8.
                hasNavigationPassedJcv = false;
            }
        }

        return hasNavigationPassedJcv;
    }

    private boolean isNewNotification(JcvNotification notification) {
        JcvNotification notif = (JcvNotification) mNotification;

        // A repeat of the same guidance point and route waypoint pair is not new, so it keeps the
        // dismissed flag and the current display.
        return mNotification == null
                || notif.getGuidancePointIndex() != notification.getGuidancePointIndex()
                || notif.getRouteWaypointIndex() != notification.getRouteWaypointIndex();
    }

    private void handleJCVEvent(JcvNotification notification) {
        Log.d(TAG, ".handleJCVEvent(): ");

        synchronized (this) {
            if (isNewNotification(notification)) {
                mNotification = notification;
                mJcvDiscarded.set(false);

                // The old JCV is hidden before the new notification may be shown, so listeners
                // always see a hide between two notifications.
                if (mJcvShowing.get()) {
                    hideJCV();
                }
            }

            // Runs for repeat events too, so a still-valid JCV is shown again on each core
            // notification.
            if (shouldShowJCV()) {
                showJCV(mNotification);
            }
        }
    }

    /**
     * Signal all listeners that the JCV should be displayed
     *
     * @param notification is the JCV notification to display.
     */
    @Override
    public void showJCV(Object notification) {
        Log.d(TAG, ".showJCV(): ");

        // The base call stores the notification, sets the showing flag and notifies the listeners.
        super.showJCV(notification);

        for (JCVUpdateListener listener : mJCVListeners) {
            listener.showJCV(notification);
        }

        ActiveLaneAssistantManager algHelper = mAlgHelper;

        // Send command to ALG manager
        if (algHelper != null && NavigationUtils.isOnboardNavigation()) {
            // Sends ALG_BROWSE_MAP, which makes the ALG manager suppress ALG in the core while the
            // JCV is on screen.
            algHelper.suspendALG();
        }
    }

    @Override
    public void hideJCV() {
        Log.d(TAG, ".hideJCV(): ");

        // Unlike the base class, the notification is kept, so later events for the same point are
        // still recognized as repeats.
        mJcvShowing.set(false);

        for (JCVUpdateListener listener : mJCVListeners) {
            listener.hideJCV();
        }

        ActiveLaneAssistantManager algHelper = mAlgHelper;

        // Send command to ALG manager
        if (algHelper != null && NavigationUtils.isOnboardNavigation()) {
            // Sends ALG_RESTORE_FROM_BROWSE_MAP so the core may show ALG again once the JCV is
            // gone.
            algHelper.restoreALG();
        }
    }

    private void registerOnboardNavigationEventHandler() {
        GalEventManager.registerHandler(mEventHandler);
    }

    private void unregisterOnboardNavigationEventHandler() {
        GalEventManager.unregisterHandler(mEventHandler);
    }

    /**
     * @return the {@link EventHandler} receiving the core JCV notifications
     */
    private EventHandler getOnboardEventHandler() {
        // Runs on the main looper, so JCV handling and listener calls happen on the UI thread.
        return new EventHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Event.Type eventType = GalEventManager.getEvent(msg.what);

                switch (eventType) {
                case TYPE_NAV_NTFCTN_JCV:
                    Log.d(TAG, ".handleMessage(): TYPE_NAV_NTFCTN_JCV");
                    Bundle bundle = msg.getData();

                    if (bundle != null) {
                        Event event = (Event) bundle.getParcelable("event");
                        JcvNotification notification = (JcvNotification) event.getObjectData();

                        // Notifications with the keep-point guidance index are ignored here and
                        // never reach handleJCVEvent.
                        if (notification.getGuidancePointIndex() != JcvNotification.NAV_KEEP_PT_IDX) {
                            handleJCVEvent(notification);
                        }
                    }

                    break;

                default:
                    Log.d(TAG, ".handleMessage(): Default !?? Error shouldn't be here!");
                    break;
                }
            }
        }, Event.Type.TYPE_NAV_NTFCTN_JCV);
    }

    @Override
    public void onNavInfoChanged(AbstractNavInfo navInfo) {
        update(navInfo);
    }
}
