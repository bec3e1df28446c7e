package com.garmin.android.apps.viago.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

/**
 * A DialogFragment to show the compass accuracy dialog.
 * <p>
 * Listening to the accuracy changes starts when the dialog is created
 * and stops when the fragment is stopped.
 *
 */
public class CalibrationWarningDialogFragment extends DialogFragment implements
SensorEventListener {

	private TextView mTextView;
	// magnetic field sensor
	private Sensor mMagSensor;
	
	/**
	 * This is true only while the listener is registered, so stopCalibration unregisters at most
	 * once per start.
	 */
	private boolean mCalibrationInProgress;

	/**
	 * Used to show compass calibration warning
	 * @return initialized and created CalibrationWarningDialogFragment 
	 */
	public static CalibrationWarningDialogFragment newInstance() {
		CalibrationWarningDialogFragment frag = new CalibrationWarningDialogFragment();

		return frag;
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Inflate and set the layout for the dialog
		View view = inflater.inflate(R.layout.rr_compass_calibration_warning, null);
		// mTextView must be set before the sensor listener is registered, because accuracy
		// callbacks write to it.
		mTextView = (TextView) view.findViewById(R.id.rr_compass_accuracy);

		// Add action buttons
		builder.setNegativeButton(R.string.RR_OK,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Do nothing
			}
		});

		builder.setView(view);
		// The dialog is not cancelable with back or an outside touch; only OK closes it.
		builder.setCancelable(false);

		// Listening starts each time the dialog is built and stops in onStop.
		startCalibration();
		return builder.create();
	}
	
	private void startCalibration() {
		// register to sensor updates
		mCalibrationInProgress = true;
		SensorManager sm = (SensorManager) getActivity()
				.getSystemService(Context.SENSOR_SERVICE);
		mMagSensor = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		// The fastest rate lets the accuracy text follow changes quickly.
		sm.registerListener(this, mMagSensor, SensorManager.SENSOR_DELAY_FASTEST);
	}
	
	private void stopCalibration() {
		
		if (mCalibrationInProgress) {
			mCalibrationInProgress = false;
			// unregister to sensor updates
			SensorManager sm = (SensorManager) getActivity()
					.getSystemService(Context.SENSOR_SERVICE);
			sm.unregisterListener(this, mMagSensor);
		}	
	}

	@Override
	public void onStop() {
		stopCalibration();
		super.onStop();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Any value other than high, medium or low shows the unreliable text.
		switch (accuracy) {
		case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
			mTextView.setText(R.string.RR_COMPASS_ACCURACY_HIGH);
			break;
		case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
			mTextView.setText(R.string.RR_COMPASS_ACCURACY_LOW);
			break;
		case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
			mTextView.setText(R.string.RR_COMPASS_ACCURACY_MEDIUM);
			break;
		default:
			mTextView.setText(R.string.RR_COMPASS_ACCURACY_UNRELIABLE);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Readings from other sensor types are ignored.
		switch (event.sensor.getType()) {
		case Sensor.TYPE_MAGNETIC_FIELD:
			// Every reading also carries an accuracy. Passing it on keeps the text current even
			// when no separate accuracy callback arrives.
			onAccuracyChanged(event.sensor, event.accuracy);
			break;
		}
	}
}
