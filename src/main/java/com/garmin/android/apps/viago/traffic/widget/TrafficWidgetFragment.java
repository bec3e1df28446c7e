/*
 * Shows a summary of traffic on the current route: total delay, event count, a coloured traffic
 * bar and the nearest event. For a few seconds it can instead show a new-event alert or a
 * route-recalculated message, after which a delayed local broadcast switches back to the events
 * view. The receiver for that broadcast is registered in onAttach and unregistered in onDetach. A
 * broadcast that arrives while the fragment is not added is cached and replayed from
 * onViewCreated. The fragment also asks TrafficPollingService to speed up or reset polling, and
 * reports visibility changes and user dismissal to one listener.
 */
package com.garmin.android.apps.viago.traffic.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.map.addons.ActiveLaneAssistantManager;
import com.garmin.android.apps.viago.hybrid.view.SegmentedView;
import com.garmin.android.apps.viago.hybrid.view.SegmentedView.ColorSegment;
import com.garmin.android.apps.viago.traffic.TrafficActivity;
import com.garmin.android.apps.viago.traffic.TrafficPollingService;
import com.garmin.android.apps.viago.traffic.TrafficUtil;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class TrafficWidgetFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument and saved-state keys; the two argument keys must match between newInstance,
     * onCreate, onViewCreated and updateOnRouteEvents.
     */
    private static final String TRAFFIC_ON_ROUTE_ARGS_KEY = "TRAFFIC_ON_ROUTE_ARGS_KEY";
    private static final String NEW_TRAFFIC_ALERT_KEY = "NEW_TRAFFIC_ALERT_SHOWING_KEY";
    private static final String IS_UPDATE_SAVED_STATE_KEY = "IS_UPDATE_SAVED_STATE_KEY";
    /**
     * Local broadcast action sent by delayBroadcast and received by localReceiver to return the
     * widget to its events view.
     */
    private static final String WIDGET_HIDE_ACTION = "TrafficWidgetFragment#WIDGET_HIDE_ACTION";
    private static final String EXTRA_KEY_STATE = "TrafficWidgetFragment#EXTRA_KEY_STATE";
    /**
     * View states handled by updateVisibility; exactly one of the three holder views is shown for
     * each.
     */
    private static final int STATE_TRAFFIC_EVENTS = 0;
    private static final int STATE_NEW_EVENT = 1;
    private static final int STATE_RECALCULATE = 2;

    /**
     * Milliseconds before the alert or recalculated view is replaced again; also used as an offset
     * in the bar's distance estimate.
     */
    private static final int NEW_TRAFFIC_ALERT_DURATION = 5000;
    /**
     * Delays at or above 900 seconds (15 minutes) show the total delay in red.
     */
    private static final int TOTAL_DELAY_THRESHOLD = 15 * 60; // seconds

    /**
     * Callers get visibility changes from onViewCreated, onDestroyView and onHiddenChanged, and a
     * dismissal call when the quit icon is tapped.
     */
    public interface OnTrafficWidgetVisibilityChangeListener {
        void onTrafficWidgetVisibilityChanged(boolean isVisible);
        void onTafficWidgetUserDismissed();
    }

    private TextView mTxtTotalDelay;
    private TextView mTxtEvents;
    private SegmentedView mTrafficBar;

    private ImageView mIvNextEventIcon;
    private TextView mTxtNextEventDistance;
    private TextView mTxtNextEventDelay;

    /**
     * Current route traffic; replaced by updateOnRouteEvents and also written back into the
     * arguments so a recreated fragment starts with the latest data.
     */
    private TrafficOnRoute mOnRouteEvents;

    /**
     * True after a speed-up request was sent to the polling service; it keeps handleWidgetUpdater
     * from sending the same request twice and is saved in onSaveInstanceState.
     */
    private boolean mIsUpdateTriggered;

    private View mRouteRecalculatedHolder;
    private TextView mRouteRecalculatedInfo;
    
    /**
     * Only one listener is held; adding another replaces the previous one.
     */
    private OnTrafficWidgetVisibilityChangeListener mOnVisibilityChangedListener;

    private View mNewTrafficAlertHolder;
    private View mTrafficBarHolder;

    /**
     * Both values go into the arguments bundle; newTraffic may be null, in which case no alert is
     * shown on creation.
     */
    public static TrafficWidgetFragment newInstance(final TrafficOnRoute onRouteEvents,
            final TrafficDetail newTraffic) {
        final TrafficWidgetFragment frag = new TrafficWidgetFragment();
        final Bundle args = new Bundle();
        args.putParcelable(TRAFFIC_ON_ROUTE_ARGS_KEY, onRouteEvents);
        args.putParcelable(NEW_TRAFFIC_ALERT_KEY, newTraffic);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Inflated layout root; null until onCreateView, so the methods that look up views must not
     * run before it.
     */
    private View mRoot;

    /**
     * Points at either the regular next-event layout or the new-event details layout, chosen by
     * swapNextEventLayout.
     */
    private View mNextEventRoot;

    /**
     * Hide broadcasts received while the fragment is not added, so they can be replayed once its
     * views exist; a set keeps the action at most once.
     */
    private Set<String> mCachedBroadcastEvents = Collections.synchronizedSet(new HashSet<String>());

    private BroadcastReceiver localReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String intentAction = intent.getAction();
            if (WIDGET_HIDE_ACTION.equals(intentAction)) {
                // The views are only touched when the fragment is added; otherwise the request is
                // remembered instead of dropped.
                if (isAdded()) {
                    mCachedBroadcastEvents.clear();
                    // Switching back to the events state also rebinds the next-event views to the
                    // regular layout and refreshes them from mOnRouteEvents.
                    updateVisibility(STATE_TRAFFIC_EVENTS);
                    swapNextEventLayout(false);
                    updateUI();

                } else if (!mCachedBroadcastEvents.contains(WIDGET_HIDE_ACTION)) {
                    mCachedBroadcastEvents.add(WIDGET_HIDE_ACTION);
                }
            }
        }
    };

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Registration happens per attach and is paired with unregisterReceiver in onDetach.
        final IntentFilter filter = new IntentFilter(WIDGET_HIDE_ACTION);
        LocalBroadcastManager.getInstance(activity).registerReceiver(localReceiver, filter);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Always read from the arguments, which updateOnRouteEvents keeps current.
        mOnRouteEvents = getArguments().getParcelable(TRAFFIC_ON_ROUTE_ARGS_KEY);
        if (savedInstanceState != null) {
            mIsUpdateTriggered = savedInstanceState.getBoolean(IS_UPDATE_SAVED_STATE_KEY);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The root itself is clickable; onClick reacts to the traffic_window id, which the root
        // must carry in this layout.
        mRoot = inflater.inflate(R.layout.traffic_widget, container, false);
        mRoot.setOnClickListener(this);

        mNewTrafficAlertHolder = mRoot.findViewById(R.id.new_event_view);

        mTrafficBarHolder = mRoot.findViewById(R.id.traffic_events_view);
        mTxtTotalDelay = (TextView) mRoot.findViewById(R.id.total_delay);
        mTxtEvents = (TextView) mRoot.findViewById(R.id.events);

        final View trafficBarContainer = mRoot.findViewById(R.id.traffic_events_bar);
        mTrafficBar = (SegmentedView) trafficBarContainer.findViewById(R.id.traffic_bar);
        mRoot.findViewById(R.id.ic_quit).setOnClickListener(this);

        // Must run before updateUI, because updateUI and populateNextEvent use the view fields it
        // assigns.
        swapNextEventLayout(false);
        mRouteRecalculatedHolder = mRoot.findViewById(R.id.route_recalculated_view);
        mRouteRecalculatedInfo = (TextView) mRoot.findViewById(R.id.txt_recalculate_info);

        // Called here because it needs mRoot and the activity's configuration.
        checkIfShouldShowQuitIcon();

        return mRoot;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A hide request that arrived while detached is re-sent with no delay. It then reaches the
        // receiver again, now that isAdded is true, and is handled there.
        if (mCachedBroadcastEvents.contains(WIDGET_HIDE_ACTION)) {
            delayBroadcast(getActivity(), STATE_TRAFFIC_EVENTS, 0);
        } else {
            updateUI();

            // Only present when the fragment was created for a new event;
            // handleNewTrafficAllongTheRoute removes it afterwards, so a recreated view does not
            // repeat the alert.
            final TrafficDetail newTrafficEventOnTheRoute = getArguments().getParcelable(
                    NEW_TRAFFIC_ALERT_KEY);
            if (newTrafficEventOnTheRoute != null) {
                handleNewTrafficAllongTheRoute(newTrafficEventOnTheRoute);
            }
        }

        // The listener is told the widget is visible each time a view is created.
        notifyVisibilityChanged(true);
    }

    @Override
    public void onDestroyView() {
        notifyVisibilityChanged(false);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Paired with the registration in onAttach; this stops hide broadcasts after the fragment
        // leaves its activity.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localReceiver);
        super.onDetach();
    }

    /**
     * With no events, the count and delay stay at 0, the next-event area is hidden without
     * collapsing, and a speed-up request, if any, is reset.
     */
    private void updateUI() {
        int totalDelay = 0;
        int eventsCount = 0;

        if (hasTrafficEvents()) {
            totalDelay = getDelayForCurrentState();
            eventsCount = mOnRouteEvents.getTrafficDetails().size();
            // The first detail in the list is treated as the next event on the route.
            populateNextEvent(mOnRouteEvents.getTrafficDetails().get(0));
            handleWidgetUpdater(true);
        } else {
            mNextEventRoot.setVisibility(View.INVISIBLE);
            handleWidgetUpdater(false);
        }

        mTxtEvents.setText(Integer.toString(eventsCount));
        mTxtTotalDelay.setText(FormatUtils.formatDurationFromSeconds(totalDelay,
                getActivity().getApplicationContext()));
        // For example, a total of 960 seconds is at or above 900, so the text turns red; smaller
        // totals get the text appearance back.
        if (totalDelay >= TOTAL_DELAY_THRESHOLD) {
            mTxtTotalDelay.setTextColor(getResources().getColor(R.color.tmc_red));
        } else {
            mTxtTotalDelay.setTextAppearance(getActivity(), R.style.TextAppearance_RoadRunner_Medium);
        }

        updateTrafficBar();

    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        notifyVisibilityChanged(!hidden);
    }

    /**
     * Builds one colour segment per traffic detail that TrafficUtil can convert. The bar is scaled
     * to the remaining distance to the destination, taken from the current navigation info.
     * Without navigation info, the distance comes from the end of the last segment.
     */
    private void updateTrafficBar() {
        if (hasTrafficEvents()) {
            final List<ColorSegment> tmcSegments = new ArrayList<SegmentedView.ColorSegment>();
            for (final TrafficDetail detail : mOnRouteEvents.getTrafficDetails()) {
                final ColorSegment segm = TrafficUtil.convertToColorSegment(detail);
                if (segm != null) {
                    tmcSegments.add(segm);
                }
            }

            // get remaining distance to destination
            int distanceRef;
            final AbstractNavInfo navInfo = ViagoSingleton.getInstance().getNavInfoManager().getCurrentNavInfo();
            if (navInfo != null) {
                distanceRef = (int) navInfo.getDestinationDistance();
            } else {
                // estimate destination
                final ColorSegment last = tmcSegments.get(tmcSegments.size() - 1);
                distanceRef = last.getStart() + last.getLength() + NEW_TRAFFIC_ALERT_DURATION;
            }

            // A zero or negative reference distance leaves the bar showing whatever it showed
            // before.
            if (distanceRef > 0) {
                mTrafficBar.setColorSegments(tmcSegments, distanceRef);
            }

        } else {
            // No events clears the bar.
            mTrafficBar.setColorSegments(null);
        }

    }

    /**
     * Replaces any listener set before.
     */
    public void addOnVisibilityChangedListener(final OnTrafficWidgetVisibilityChangeListener listener) {
        mOnVisibilityChangedListener = listener;
    }

    public void removeOnVisibilityChangedListener() {
        mOnVisibilityChangedListener = null;
    }

    private void notifyVisibilityChanged(final boolean isVisible) {
        if (mOnVisibilityChangedListener != null) {
            mOnVisibilityChangedListener.onTrafficWidgetVisibilityChanged(isVisible);
        }
    }

    /**
     * Fills whichever layout mNextEventRoot currently points to, so swapNextEventLayout decides
     * whether the regular or the alert layout is updated; a null detail changes nothing.
     */
    private void populateNextEvent(final TrafficDetail detail) {
        if (detail != null) {
            mNextEventRoot.setVisibility(View.VISIBLE);
            mIvNextEventIcon.setImageResource(TrafficUtil.getTrafficIcon(detail));
            mTxtNextEventDistance.setText(FormatUtils.formatDistanceToTraffic(detail.getDistanceToStart(),
                    getActivity().getApplicationContext()));
            // The delay line collapses entirely when the event reports no positive delay.
            if (detail.getDelay() > 0) {
                mTxtNextEventDelay.setText(FormatUtils.formatTrafficDelay(detail.getDelay(),
                        getActivity().getApplicationContext()));
                mTxtNextEventDelay.setVisibility(View.VISIBLE);
            } else {
                mTxtNextEventDelay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        final int viewId = v.getId();
        // Taps on the root open the full traffic screen. The quit icon only tells the listener,
        // which decides whether to hide the widget.
        switch (viewId) {
        case R.id.traffic_window:
            final Intent intent = new Intent(getActivity(), TrafficActivity.class);
            startActivity(intent);
            break;
        case R.id.ic_quit:
            if (mOnVisibilityChangedListener != null) {
                mOnVisibilityChangedListener.onTafficWidgetUserDismissed();
            }
            break;
        }

    }

    /**
     * False both when there is no data yet and when the data has no details.
     */
    private boolean hasTrafficEvents() {
        return mOnRouteEvents != null && mOnRouteEvents.hasTrafficDetails();
    }

    /**
     * Stores the new data, refreshes the summary, and then shows an alert if
     * newTrafficAllongTheRoute is not null. The order matters: updateUI rebinds the regular layout
     * before the alert switches to the new-event layout.
     */
    public void updateOnRouteEvents(final TrafficOnRoute onRouteEvents, final TrafficDetail newTrafficAllongTheRoute) {
        mOnRouteEvents = onRouteEvents;
        final Bundle args = getArguments();
        // Keeps the arguments in step so a recreated fragment reads the newest data in onCreate.
        args.putParcelable(TRAFFIC_ON_ROUTE_ARGS_KEY, mOnRouteEvents);

        updateUI();
        handleNewTrafficAllongTheRoute(newTrafficAllongTheRoute);
    }

    /**
     * Sends a request only on a change. Events appearing with no request pending speeds the
     * service up; events disappearing after a speed-up resets it. Repeated calls in the same state
     * send nothing.
     */
    private void handleWidgetUpdater(final boolean hasOnRouteEvents) {
        String action = null;
        if (hasOnRouteEvents && !mIsUpdateTriggered) {
            action = "com.garmin.android.apps.viago.Actions.ACTION_SPEED_UP_TRAFFIC_SERVICE";
            mIsUpdateTriggered = true;
        } else if (!hasOnRouteEvents && mIsUpdateTriggered) {
            action = "com.garmin.android.apps.viago.Actions.ACTION_RESET_TRAFFIC_SERVICE";
            mIsUpdateTriggered = false;
        }

        if (action != null) {
            final Intent intent = new Intent(getActivity(), TrafficPollingService.class);
            intent.setAction(action);
            getActivity().startService(intent);
        }
    }

    private void handleNewTrafficAllongTheRoute(final TrafficDetail newTrafficAllongTheRoute) {
        // The manager's pending new-traffic mark is reset on every call, even when no new event is
        // passed.
        ViagoSingleton.getInstance().getTrafficManager().resetNewTrafficOnRoute();
        if (newTrafficAllongTheRoute != null) {
            TrafficUtil.playTrafficNotification(getActivity().getApplicationContext(),
                    VoiceManager.VpmVctMessageType.VPM_VCT_TRAFFIC_AHEAD);
            // The alert uses its own details layout, so the view fields are rebound before the
            // state is changed and filled.
            swapNextEventLayout(true);
            updateVisibility(STATE_NEW_EVENT);
            populateNextEvent(newTrafficAllongTheRoute);

            // Removing the key ensures the alert from newInstance is only played once for this
            // fragment.
            getArguments().remove(NEW_TRAFFIC_ALERT_KEY);
        }
    }

    /**
     * Uses a one-shot Timer, so run executes on the timer's thread. Delivery goes through
     * LocalBroadcastManager, which dispatches to receivers on the main thread. A delay of 0 sends
     * as soon as the timer thread runs.
     */
    private static void delayBroadcast(final Context appContext, final int state, final int delay) {
        final Timer timer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                final Intent intent = new Intent(WIDGET_HIDE_ACTION);
                intent.putExtra(EXTRA_KEY_STATE, state);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
        };

        timer.schedule(task, delay);
    }

    /**
     * Uses the route's total cost unless it is -1. In that case it sums the event delays; for
     * example, delays of 120 and 300 seconds give 420.
     */
    private int getDelayForCurrentState() {
        int totalDelay = mOnRouteEvents.getTotalCost();

        // total cost unknown: sum up the delays of the single events
        if (totalDelay == -1) {
            totalDelay = 0;
            for (final TrafficDetail event : mOnRouteEvents.getTrafficDetails()) {
                totalDelay += event.getDelay();
            }
        }

        return totalDelay;
    }

    /**
     * Points the next-event fields at one of two layouts inside mRoot; mRoot must already be
     * inflated.
     */
    private void swapNextEventLayout(final boolean isNewEvent) {
        if (isNewEvent) {
            mNextEventRoot = mRoot.findViewById(R.id.new_event_details);
        } else {
            mNextEventRoot = mRoot.findViewById(R.id.next_event);
        }
        mTxtNextEventDelay = (TextView) mNextEventRoot.findViewById(R.id.txt_delay);
        mTxtNextEventDistance = (TextView) mNextEventRoot.findViewById(R.id.txt_distance);
        mIvNextEventIcon = (ImageView) mNextEventRoot.findViewById(R.id.traffic_sign);

        // align the next event views in landscape
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, the three views share one params object: centred for the alert layout,
            // right-aligned for the regular one.
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTxtNextEventDelay.getLayoutParams();
            if (isNewEvent) {
                params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
            } else {
                params.gravity = Gravity.RIGHT;
            }
            mTxtNextEventDelay.setLayoutParams(params);
            mTxtNextEventDistance.setLayoutParams(params);
            mIvNextEventIcon.setLayoutParams(params);
        }
    }

    /**
     * The minutes come from integer division, so 150 seconds shows as 2. The view switches back to
     * the events state after NEW_TRAFFIC_ALERT_DURATION.
     */
    public void showRouteRecalculatedView(final int saveTimeInSeconds) {
        final int saveTime = saveTimeInSeconds / 60;
        updateVisibility(STATE_RECALCULATE);
        mRouteRecalculatedInfo.setText(String.format(getString(R.string.RR_YOU_SAVE), saveTime)
                + " " + getString(R.string.RR_MINUTE_ABBREVIATION));
    }

    /**
     * Only the alert and recalculate states schedule a hide broadcast. The events state is the
     * resting state, and the hide broadcast itself leads back to it.
     */
    private void updateVisibility(final int newState) {
        boolean shouldNotify = false;

        switch (newState) {
        case STATE_TRAFFIC_EVENTS:
            mTrafficBarHolder.setVisibility(View.VISIBLE);
            mNewTrafficAlertHolder.setVisibility(View.GONE);
            mRouteRecalculatedHolder.setVisibility(View.GONE);
            break;

        case STATE_NEW_EVENT:
            mNewTrafficAlertHolder.setVisibility(View.VISIBLE);
            mTrafficBarHolder.setVisibility(View.INVISIBLE);
            mRouteRecalculatedHolder.setVisibility(View.GONE);
            shouldNotify = true;
            break;

        case STATE_RECALCULATE:
            mRouteRecalculatedHolder.setVisibility(View.VISIBLE);
            mTrafficBarHolder.setVisibility(View.INVISIBLE);
            mNewTrafficAlertHolder.setVisibility(View.GONE);
            shouldNotify = true;
            break;
        }

        if (shouldNotify) {
            final Activity parent = getActivity();
            // Without an activity, no broadcast is scheduled and the temporary view stays until
            // some other call changes the state.
            if (parent != null) {
                delayBroadcast(parent.getApplicationContext(), newState, NEW_TRAFFIC_ALERT_DURATION);
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate so a recreated fragment does not send the speed-up request again.
        outState.putBoolean(IS_UPDATE_SAVED_STATE_KEY, mIsUpdateTriggered);
    }

    /**
     * In landscape the quit icon is always shown. Otherwise it is hidden only during onboard
     * navigation while the active lane assistant is showing.
     */
    private void checkIfShouldShowQuitIcon() {
        final FragmentActivity activity = getActivity();
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRoot.findViewById(R.id.ic_quit).setVisibility(View.VISIBLE);
        } else if (NavigationUtils.isOnboardNavigation()) {
            final ActiveLaneAssistantManager aLGMgr = ViagoSingleton.getInstance().getNavigationAddonsManager().getAlgManager();
            if (aLGMgr.isALGShowing(getActivity())) {
                mRoot.findViewById(R.id.ic_quit).setVisibility(View.GONE);
            } else {
                mRoot.findViewById(R.id.ic_quit).setVisibility(View.VISIBLE);
            }
        } else {
            mRoot.findViewById(R.id.ic_quit).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes visibility only while the fragment is added and visible; the icon must currently be
     * shown. Calls at other times are ignored.
     */
    public void hideQuitIcon() {
        final View quit = mRoot.findViewById(R.id.ic_quit);
        if (isAdded() && isVisible() && quit != null
                && quit.getVisibility() == View.VISIBLE) {
            quit.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of hideQuitIcon: shows the icon only if it is currently gone and the fragment is
     * added and visible.
     */
    public void showQuitIcon() {
        final View quit = mRoot.findViewById(R.id.ic_quit);
        if (isAdded() && isVisible() && quit != null
                && quit.getVisibility() == View.GONE) {
            quit.setVisibility(View.VISIBLE);
        }
    }
}
