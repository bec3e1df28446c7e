/*
 * Bottom bar shown with a place on the map, with one button that asks the hosting activity to go
 * back to the pin location. The activity must implement OnBottomBarFragmentListener; onAttach
 * checks and keeps it, and onDetach drops the reference.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garmin.android.apps.viago.R;

public class BottomBarDisplayPlaceFragment extends Fragment implements View.OnClickListener {
	
	private ImageView mBackToCurrentLocationBtn;
	private OnBottomBarFragmentListener mBottomBarListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View bottomBarDisplayPlaceFragment = inflater.inflate(R.layout.bottom_bar_display_place_on_map, container, false);
        initViews(bottomBarDisplayPlaceFragment);
        return bottomBarDisplayPlaceFragment;
    }
    
    private void initViews(View root){
    	mBackToCurrentLocationBtn = (ImageView) root.findViewById(R.id.back_to_current_Loc_btn);
    	mBackToCurrentLocationBtn.setOnClickListener(this);
    }
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// Checked before the cast, so a wrong host fails at attach time with this message instead
    	// of later.
    	if (!(activity instanceof OnBottomBarFragmentListener)) {
            throw new ClassCastException("Parent class must implement OnBottomBarFragmentListener");
        }
    	mBottomBarListener = (OnBottomBarFragmentListener) activity;
    }
	
    @Override
	public void onDetach() {
		super.onDetach();
		// Dropped so the fragment keeps no reference to the activity once detached.
		mBottomBarListener = null;
	}

	@Override
	public void onClick(View v) {
		mBottomBarListener.backToPinLocation();
	}
	
	public interface OnBottomBarFragmentListener{
		void backToPinLocation();
	}

}
