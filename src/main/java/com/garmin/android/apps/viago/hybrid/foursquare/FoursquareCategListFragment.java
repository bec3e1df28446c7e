/*
 * Requires the host activity to implement OnCategoryItemClickListener. It fills the list with
 * every FoursquareCategory once the activity is created and forwards each tap's position to that
 * listener.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

/**
 * Lists the Foursquare browse categories in declared order; a click hands its position, which is
 * the category's ordinal, to the host activity.
 */
public class FoursquareCategListFragment extends ListFragment {

    /** Implemented by the host activity. */
    public interface OnCategoryItemClickListener {
        void onCategoryItemClickListener(int position);
    }

    private OnCategoryItemClickListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host without the listener fails here with ClassCastException, at attach time rather
        // than on the first tap.
        mListener = (OnCategoryItemClickListener) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arrays.asList keeps values() order, which is what makes a row position equal to the
        // category's ordinal.
        setListAdapter(new FoursquareCategoryListAdapter(getActivity(), Arrays.asList(FoursquareCategory.values())));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        mListener.onCategoryItemClickListener(position);
    }
}
