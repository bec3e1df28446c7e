package com.garmin.android.apps.viago.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.settings.UnitSettings;

/**
 * Dialog which lets users pick a value for a distance out of a positive range
 * and based on their unit preference.
 */
public class DistancePickerDialog extends DialogFragment implements NumberPicker.Formatter {

	/**
	 * Callback to hook up to this dialog to receive when the user chooses an
	 * option.
	 */
	public interface DistancePickerListener {
		/**
		 * The user has picked a distance.
		 * 
		 * @param distance
		 *            Distance in meters the user has chosen
		 */
		void onDistanceSelected(DialogFragment dialog, float distance);
	}

	/** Intent extra for the initial distance in meters. */
	public static final String EXTRA_INITIAL_VALUE = "initialValue";

	/**
	 * Required at attach time; onAttach throws if the activity does not implement the listener.
	 */
	private DistancePickerListener mListener;
	private NumberPicker mIntegerPicker;
	private NumberPicker mDecimalPicker;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (DistancePickerListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement DistancePickerListener interface");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// inflate and set the layout for the dialog
		// pass null as the parent view because its going in the dialog layout
		View view = inflater.inflate(R.layout.distance_picker, null);

		// get initial value from saved instance state or from arguments
		float initialValue = 0;
		Bundle initialArgs = null;
		if (savedInstanceState != null) {
			initialArgs = savedInstanceState;
		} else {
			initialArgs = getArguments();
		}
		if (initialArgs != null) {
			initialValue = initialArgs.getFloat(EXTRA_INITIAL_VALUE);
		}
		// The stored value is in meters; the pickers show it in the user's preferred distance
		// units.
		UnitSettings.UnitValuePair distanceUnits = UnitSettings.getDistanceInUnits(getActivity(), initialValue, UnitSettings.UnitStyle.NormalUnits);

		// get the pickers
		mIntegerPicker = (NumberPicker) view.findViewById(R.id.integer);
		// The integer picker runs from 0 to 9999 and the decimal picker holds hundredths from 0 to
		// 99.
		mIntegerPicker.setMinValue(0);
		mIntegerPicker.setMaxValue(9999);
		mIntegerPicker.setValue((int) distanceUnits.value);
		mDecimalPicker = (NumberPicker) view.findViewById(R.id.decimal);
		mDecimalPicker.setMinValue(0);
		mDecimalPicker.setMaxValue(99);
		mDecimalPicker.setFormatter(this);
		// extra fudge factor to make sure rounding is done right
		int decimal = (int) ((distanceUnits.value - mIntegerPicker.getValue() + .005f) * 100f);
		mDecimalPicker.setValue(decimal);

		// set units TextView
		TextView units = (TextView) view.findViewById(R.id.units);
		units.setText(UnitSettings.Units.getResourceId(getActivity(), distanceUnits.units));

		builder.setView(view);

		// set the positive button
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDistanceSelected(DistancePickerDialog.this, getSelectedValue());
			}
		});

		// set the negative button
		builder.setNegativeButton(R.string.RR_CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// do nothing
			}
		});

		return builder.create();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// save current selected value
		outState.putFloat(EXTRA_INITIAL_VALUE, getSelectedValue());
	}

	private float getSelectedValue() {
		// retrieve current units and value
		int integer = mIntegerPicker.getValue();
		int decimal = mDecimalPicker.getValue();

		// actual value based on the current units
		float value = integer + (decimal / 100f);

		// convert value to meters and return
		return UnitSettings.toDistanceInMeters(getActivity(), value);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public String format(int value) {
		// Pads to two digits so hundredths read correctly, e.g. 5 shows as "05".
		return String.format("%02d", value);
	}

}
