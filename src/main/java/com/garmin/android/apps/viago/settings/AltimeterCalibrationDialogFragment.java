/*
 * Runs altimeter calibration as a chain of dialogs, with one new fragment instance per step and
 * the step passed in the arguments. onCreateDialog builds the title, message, buttons and, for
 * value-entry steps, a numeric EditText for the current step. onClick works out the next step, may
 * call AltimeterManager to calibrate, and shows a fresh instance under the same TAG. Flow:
 * elevation yes → enter elevation; no → pressure; pressure yes → enter pressure; no → use GPS if
 * its altitude is valid, else failure. Entered values end in success. Empty or non-numeric input
 * repeats the entry step.
 */
package com.garmin.android.apps.viago.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.jni.AltimeterManager;
import com.garmin.android.gal.settings.BaseUnitSettings;

public class AltimeterCalibrationDialogFragment extends DialogFragment implements AlertDialog.OnClickListener
{
    public static final String TAG = AltimeterCalibrationDialogFragment.class.getName();

    private static final String FRAGMENT_ARGUMENT_STEP = "calibration_step";
    private static final int STEP_ELEVATION = 0;
    private static final int STEP_ELEVATION_SET = 1;
    private static final int STEP_PRESSURE = 2;
    private static final int STEP_PRESSURE_SET = 3;
    private static final int STEP_USE_GPS = 4;
    private static final int STEP_SUCCESS = 5;
    private static final int STEP_FAILURE = 6;

    /**
     * This initial value is always replaced in onCreateDialog.
     */
    private int mStep = STEP_FAILURE;
    /**
     * This flag makes only the first click on an instance act, so a second click cannot dismiss
     * twice or show two follow-up dialogs.
     */
    private boolean mClickConsumed = false;

    /**
     * This field is created only for the elevation-set and pressure-set steps, and onClick reads
     * it only in those steps.
     */
    private EditText mEditText = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Retrieve the current calibration step
        Bundle args = getArguments();
        // Missing arguments and a missing step key both start the wizard at the elevation
        // question.
        mStep = args != null ? args.getInt(FRAGMENT_ARGUMENT_STEP, STEP_ELEVATION) : STEP_ELEVATION;
        String message;

        switch (mStep)
        {
            case STEP_ELEVATION:
                builder.setTitle(R.string.RR_ALT_CALIBRATION_TITLE);
                builder.setMessage(R.string.RR_ALT_CALIBRATION_ELEVATION_MSG);
                builder.setPositiveButton(R.string.yes, this);
                builder.setNegativeButton(R.string.no, this);    
                break;
    
            case STEP_ELEVATION_SET:
                builder.setTitle(R.string.RR_ALT_CALIBRATION_TITLE);
                // The prompt and the unit name are joined with one space, so the user knows which
                // unit to type.
                message = String.format("%s %s", getResources().getString(R.string.RR_ALT_CALIBRATION_SET_ELEVATION_MSG),
                    UnitSettings.getElevationUnitString(getActivity()));
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, this);
                builder.setNegativeButton(android.R.string.cancel, this);    

                mEditText = new EditText(getActivity());
                mEditText.setRawInputType(Configuration.KEYBOARD_12KEY);
                // This sets a numeric keyboard that allows a decimal point, matching the
                // Float.parseFloat parsing in onClick.
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                builder.setView(mEditText);
                break;

            case STEP_PRESSURE:
                builder.setTitle(R.string.RR_ALT_CALIBRATION_TITLE);
                builder.setMessage(R.string.RR_ALT_CALIBRATION_SET_PRESSURE_MSG);
                builder.setPositiveButton(R.string.yes, this);
                builder.setNegativeButton(R.string.no, this);    
                break;

            case STEP_PRESSURE_SET:
                builder.setTitle(R.string.RR_ALT_CALIBRATION_TITLE);
                message = String.format("%s %s", getResources().getString(R.string.RR_ALT_CALIBRATION_SET_PRESSURE_MSG),
                    UnitSettings.getPressureUnitString(getActivity()));
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, this);
                mEditText = new EditText(getActivity());
                mEditText.setRawInputType(Configuration.KEYBOARD_12KEY);
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                builder.setView(mEditText);
                break;

            case STEP_USE_GPS:
                builder.setTitle(R.string.RR_ALT_CALIBRATION_TITLE);
                // The current GPS altitude, formatted in the user's elevation units, is shown in
                // parentheses so the user can decide whether to accept it.
                message = String.format("%s (%s)",
                    getResources().getString(R.string.RR_ALT_CALIBRATION_USE_GPS_MSG),
                    UnitSettings.toElevationString(getActivity(),
                        AltimeterManager.getCurrentGpsAltitude()));
                builder.setMessage(message);
                builder.setPositiveButton(R.string.yes, this);
                builder.setNegativeButton(R.string.no, this);
                break;

            case STEP_SUCCESS:
                builder.setTitle(R.string.RR_ALT_CALIBRATION_SUCCESS);
                builder.setMessage(R.string.RR_ALT_CALIBRATION_SUCCESS_MSG);
                // The success and failure steps have only a neutral button, and onClick has no
                // neutral case, so pressing OK just dismisses and ends the chain.
                builder.setNeutralButton(android.R.string.ok, this);
                break;

            case STEP_FAILURE:
                builder.setTitle(R.string.RR_ALT_CALIBRATION_FAILURE);
                builder.setMessage(R.string.RR_ALT_CALIBRATION_FAILURE_MSG);
                builder.setNeutralButton(android.R.string.ok, this);
        }

        AlertDialog ret = builder.create();

        // The keyboard is forced open only for steps that have a text field.
        if (mStep == STEP_ELEVATION_SET || mStep == STEP_PRESSURE_SET)
        {
            ret.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        return ret;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (!mClickConsumed)
        {
            mClickConsumed = true;
            // The current dialog is closed before the next step's instance is shown, so only one
            // step is ever visible.
            dialog.dismiss();

            Bundle args;
            switch (which)
            {
                case DialogInterface.BUTTON_POSITIVE:
                {
                    args = new Bundle();
                    switch (mStep)
                    {
                        case STEP_ELEVATION:
                            args.putInt(FRAGMENT_ARGUMENT_STEP, STEP_ELEVATION_SET);
                            break;
                        case STEP_PRESSURE:
                            args.putInt(FRAGMENT_ARGUMENT_STEP, STEP_PRESSURE_SET);
                            break;
                        case STEP_PRESSURE_SET:
                            String pressureStr =  mEditText.getText().toString();
                            // Blank or whitespace-only input shows the same entry step again
                            // without calibrating.
                            if (pressureStr == null || pressureStr.trim().equals(""))
                            {
                                // Do not accept an empty string
                                // Launch same pressure set dialog again
                                args.putInt(FRAGMENT_ARGUMENT_STEP, STEP_PRESSURE_SET);
                            }
                            else
                            {
                                float pressureValue;
                                try
                                {
                                    // Text such as "29.92" parses to 29.92f. Text such as "12a"
                                    // throws, and the break below leaves the step switch with args
                                    // still pointing at this entry step.
                                    pressureValue = Float.parseFloat(pressureStr);
                                }
                                catch (NumberFormatException e)
                                {
                                    // Not a number; launch same pressure set dialog again
                                    args.putInt(FRAGMENT_ARGUMENT_STEP, STEP_PRESSURE_SET);
                                    break;
                                }
                                // The entered number is in the user's chosen pressure unit and is
                                // converted to pascals before calibration.
                                float value = UnitSettings.toPascals(pressureValue,
                                    SettingsManager.getPressureUnits(getActivity()));
                                AltimeterManager.calibrateFromPressure(value);
                                args.putInt(FRAGMENT_ARGUMENT_STEP, STEP_SUCCESS);
                            }
                            break;
                        case STEP_ELEVATION_SET:
                            String elevationStr =  mEditText.getText().toString();
                            if (elevationStr == null || elevationStr.trim().equals(""))
                            {
                                // Do not accept an empty string
                                // Launch same elevation set dialog again
                                args.putInt(FRAGMENT_ARGUMENT_STEP, STEP_ELEVATION_SET);
                            }
                            else
                            {
                                float elevationValue;
                                try
                                {
                                    elevationValue = Float.parseFloat(elevationStr);
                                }
                                catch (NumberFormatException e)
                                {
                                    // Not a number; launch same elevation set dialog again
                                    args.putInt(FRAGMENT_ARGUMENT_STEP, STEP_ELEVATION_SET);
                                    break;
                                }
                                // The entered elevation is in the user's elevation unit setting
                                // and is converted to meters before calibration.
                                elevationValue = UnitSettings.toMeters(elevationValue,
                                    BaseUnitSettings.Elevation.Setting.get(getActivity()));
                                AltimeterManager.calibrateFromAltitude(elevationValue);
                                args.putInt(FRAGMENT_ARGUMENT_STEP, STEP_SUCCESS);
                            }
                            break;
                        case STEP_USE_GPS:
                            // The GPS altitude is read again at click time, so it may differ from
                            // the value shown in the message.
                            float elevation = AltimeterManager.getCurrentGpsAltitude();
                            AltimeterManager.calibrateFromAltitude(elevation);
                            args.putInt(FRAGMENT_ARGUMENT_STEP, STEP_SUCCESS);
                            break;
                    }

                    // Every positive click ends here, whichever step args now holds, and shows a
                    // new instance under the shared TAG.
                    AltimeterCalibrationDialogFragment calibrateFrag = new AltimeterCalibrationDialogFragment();
                    calibrateFrag.setArguments(args);
                    calibrateFrag.show(getFragmentManager(), TAG);
                    break;
                }
                case DialogInterface.BUTTON_NEGATIVE:
                {
                    args = new Bundle();
                    switch (mStep)
                    {
                        case STEP_ELEVATION:
                            args.putInt(FRAGMENT_ARGUMENT_STEP, STEP_PRESSURE);
                            break;
                        case STEP_PRESSURE:
                            // 1E25 marks an invalid GPS altitude
                            int nextStep = (AltimeterManager.getCurrentGpsAltitude() != 1E25F)
                                ? STEP_USE_GPS : STEP_FAILURE;
                            // A valid GPS fix offers the GPS altitude. Without one the wizard goes
                            // straight to failure.
                            args.putInt(FRAGMENT_ARGUMENT_STEP, nextStep);
                            break;
                        case STEP_PRESSURE_SET:
                            args.putInt(FRAGMENT_ARGUMENT_STEP, STEP_PRESSURE);
                            break;
                        case STEP_ELEVATION_SET:
                            args.putInt(FRAGMENT_ARGUMENT_STEP, STEP_ELEVATION);
                            break;
                        case STEP_USE_GPS:
                            // Declining the GPS altitude leaves no other option, so the chain ends
                            // in failure.
                            args.putInt(FRAGMENT_ARGUMENT_STEP, STEP_FAILURE);
                    }

                    AltimeterCalibrationDialogFragment calibrateFrag = new AltimeterCalibrationDialogFragment();
                    calibrateFrag.setArguments(args);
                    calibrateFrag.show(getFragmentManager(), TAG);
                    break;
                }
            }

            // The text field is dropped because this instance has finished its only step.
            mEditText = null;

        }
    }
}
