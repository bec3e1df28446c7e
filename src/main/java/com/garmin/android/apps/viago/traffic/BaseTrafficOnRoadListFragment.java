/*
 * Shows a subclass-supplied list of TrafficOnRoad groups in an expandable list, with a "no
 * traffic" text shown when the list is empty. While the fragment is attached, a local broadcast
 * matching getUpdateAction triggers populateList. populateList reloads the data, creates the
 * adapter on the first fill or feeds it the new data afterwards, and then calls
 * onIncidentsUpdated. A refresh briefly shows the activity's indeterminate progress indicator,
 * which a runnable posted on the list view hides 500 ms later. A child tap is forwarded to the
 * adapter, which opens the details screen.
 */
package com.garmin.android.apps.viago.traffic;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.obn.client.apps.traffic.TrafficOnRoad;

import java.util.List;

/**
 * Generic class for TrafficOnRoad list fragments
 */
public abstract class BaseTrafficOnRoadListFragment extends Fragment implements ExpandableListView.OnChildClickListener {
    private ExpandableListView mExpandableList;
    private BaseTrafficOnRoadAdapter mAdapter;
    private TextView mNoResultsText;
    private List<TrafficOnRoad> mTrafficOnRoadList;

    /** Runnable to dismiss progress bar */
    private Runnable mDismissProgressBarRunnable = new Runnable() {

        @Override
        public void run() {
            // The runnable runs after a delay, so the activity is checked because the fragment may
            // no longer have one by then.
            if (getActivity() != null) {
                getActivity().setProgressBarIndeterminateVisibility(false);
            }
        }
    };

    /** Listener for local traffic updates */
    private BroadcastReceiver mLocalTrafficReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is refreshed only while the fragment is added and only when the action
            // matches getUpdateAction, compared without regard to case.
            if (isAdded() && getUpdateAction().equalsIgnoreCase(intent.getAction())) {
                populateList();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        IntentFilter filter = new IntentFilter(getUpdateAction());
        // Registered with the application context's local broadcast manager at attach and removed
        // at detach, so updates arrive only while the fragment is attached.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mLocalTrafficReceiver,
                filter);
    }

    @Override
    public void onDetach() {
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(
                mLocalTrafficReceiver);
        // Drops any pending progress-bar dismissal that showProgressBar posted.
        mExpandableList.removeCallbacks(mDismissProgressBarRunnable);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rr_traffic_expandable_list, container, false);
        mNoResultsText = (TextView) view.findViewById(android.R.id.empty);
        mNoResultsText.setText(getString(R.string.RR_NO_TRAFFIC_IN_AREA));
        mExpandableList = (ExpandableListView) view.findViewById(android.R.id.list);
        mExpandableList.setOnChildClickListener(this);

        // The indicator setup and the first fill both need the list view found above.
        setupGroupIndicator();
        populateList();
        return view;

    }

    private void setupGroupIndicator() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int left = (int) getResources().getDimension(R.dimen.tmc_group_indicator_left);
        int right = (int) getResources().getDimension(R.dimen.tmc_group_indicator_right);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The indicator is placed near the right edge. For example, a width of 1080 px with
            // left 60 and right 20 gives bounds 1020 to 1060. On API 18 and later, relative bounds
            // follow the layout direction.
            mExpandableList.setIndicatorBoundsRelative(width - left, width - right);
        } else {
            mExpandableList.setIndicatorBounds(width - left, width - right);
        }

    }

    /** Populates the TrafficOnRoad list */
    protected void populateList() {
        mTrafficOnRoadList = getTrafficOnRoad();
        // getTrafficOnRoad must return a non-null list. An empty list shows the no-traffic text.
        if (mTrafficOnRoadList.size() > 0) {
            mNoResultsText.setVisibility(View.INVISIBLE);
        } else {
            mNoResultsText.setVisibility(View.VISIBLE);
        }

        // On a refresh, the progress indicator shows while the existing adapter takes the new
        // data. The adapter is attached again when the current list view does not hold it yet, as
        // happens after the view is recreated.
        if (mAdapter != null) {
            showProgressBar();
            mAdapter.updateEvents(mTrafficOnRoadList);
            if (mExpandableList.getExpandableListAdapter() != mAdapter) {
                mExpandableList.setAdapter(mAdapter);
            }
        } else {
            // The first fill creates the subclass's adapter.
            mAdapter = createAdapter(mTrafficOnRoadList);
            mExpandableList.setAdapter(mAdapter);
        }

        // Runs after every fill, once the adapter is attached.
        onIncidentsUpdated();
    }

    /**
     * Subclasses should use this methon to perform custom operations once the incidents are populated
     */
    protected abstract void onIncidentsUpdated();

    /** @return a list of TrafficOnRoad objects */
    protected abstract List<TrafficOnRoad> getTrafficOnRoad();

    /** @return the update action used to refresh the screen */
    protected abstract String getUpdateAction();

    /** Creates an adapter for the expandable list */
    protected abstract BaseTrafficOnRoadAdapter createAdapter(List<TrafficOnRoad> events);

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        mAdapter.onChildSelected(groupPosition, childPosition);
        // Returning true marks the click as handled.
        return true;
    }

    protected void showProgressBar() {
        getActivity().setProgressBarIndeterminateVisibility(true);
        // Posted on the list view's queue and run 500 ms later to hide the indicator.
        mExpandableList.postDelayed(mDismissProgressBarRunnable, 500);
    }

    protected void expandListView() {
        if (mTrafficOnRoadList == null || mTrafficOnRoadList.isEmpty()) {
            return;
        }
        // Uses the size of the list from the last populateList call as the group count.
        for (int i = 0; i < mTrafficOnRoadList.size(); i++) {
            mExpandableList.expandGroup(i);
        }
    }

    protected void collapseListView() {
        if (mTrafficOnRoadList == null || mTrafficOnRoadList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mTrafficOnRoadList.size(); i++) {
            mExpandableList.collapseGroup(i);
        }
    }
}
