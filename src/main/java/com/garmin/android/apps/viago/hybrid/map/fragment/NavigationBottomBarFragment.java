/*
 * Shows one navigation text line at the bottom of the map. The host sets its text, style and side
 * margins through two public methods, and both do nothing until onCreateView has found the text
 * view.
 */
package com.garmin.android.apps.viago.hybrid.map.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

/**
 * Displays top-level navigation instruction, around the bottom of the screen
 */
public class NavigationBottomBarFragment extends Fragment {

    private static final String TAG = NavigationBottomBarFragment.class.getSimpleName();
    private TextView mTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.navigation_bottom_bar, container, false);
        mTextView = (TextView) view.findViewById(R.id.navigation_info);
        return view;
    }

    public void updateNavigationText(String string, int styleId) {
        if (mTextView != null) {
            mTextView.setText(string);
            // The text is set whenever the view exists, but the style is applied only while the
            // fragment is added, because setTextAppearance needs the activity as its Context.
            if (getActivity() != null && isAdded()) {
                mTextView.setTextAppearance(getActivity(), styleId);
            }
        }
    }

    public void adjustNavigationTextMargin(int margin) {
        if (mTextView != null) {
            // The cast assumes the view's parent is a FrameLayout. The same margin goes on both
            // sides, so 24 gives 24 pixels left and right.
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) mTextView.getLayoutParams();
            params.rightMargin = margin;
            params.leftMargin = margin;
            mTextView.setLayoutParams(params);
        }
    }
}
