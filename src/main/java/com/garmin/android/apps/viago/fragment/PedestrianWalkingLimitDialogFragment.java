package com.garmin.android.apps.viago.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garmin.android.apps.viago.R;

/**
 * Dialog that lets user know that walking directions to the destination would
 * take too long and no walking directions are given.
 */
public class PedestrianWalkingLimitDialogFragment extends DialogFragment {

	/** Listener for the buttons on the dialog. */
	OnStartCarNavigationListener mListener;

	/** Coordinates this with the Activity. */
	public interface OnStartCarNavigationListener {
		/**
		 * The user has agreed to start navigating to their destination and is
		 * going to drive.
		 */
		void onStartCarNavigation();
	}

	public static PedestrianWalkingLimitDialogFragment newInstance() {
		return new PedestrianWalkingLimitDialogFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any host activity that does not implement OnStartCarNavigationListener fails here when
		// the dialog attaches.
		try {
			mListener = (OnStartCarNavigationListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnStartCarNavigationListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Only the positive button reports to the activity; the negative button just dismisses.
		builder.setMessage(R.string.RR_ROUTE_CALC_ERROR).setPositiveButton(R.string.RR_OK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (mListener != null) {
					mListener.onStartCarNavigation();
				}
			}
			
		}).setNegativeButton(R.string.RR_CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// do nothing
			}
		});
		return builder.create();
	}
}
