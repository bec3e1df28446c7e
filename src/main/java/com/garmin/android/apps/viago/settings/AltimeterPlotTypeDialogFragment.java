/*
 * Shows the altimeter plot types as a list and reports the user's pick, or null for a cancel, to
 * the host activity when the host implements AltimeterPlotTypeDialogListener. An argument flag
 * switches between radio items with the stored plot type preselected and plain text items. A list
 * position maps to the PlotType with that ordinal, so the string array resource must list names in
 * enum order. Every click or cancel dismisses the dialog.
 */
package com.garmin.android.apps.viago.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;

public class AltimeterPlotTypeDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
    public static final String TAG = AltimeterPlotTypeDialogFragment.class.getName();

    public static final String ARGS_SHOW_RADIO_BUTTONS = "show_radio_buttons";

    /**
     * This is set in onAttach and stays null when the host does not implement the listener, so
     * results are then dropped.
     */
    private AltimeterPlotTypeDialogListener mListener;

    public interface AltimeterPlotTypeDialogListener
    {
        void onAltimeterPlotTypeDialogResult(AltimeterSettings.PlotType plotType);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Retrieve the current plot type
        AltimeterSettings.PlotType plotType = AltimeterSettings.PlotType.Setting.get(getActivity());

        // Set up the menu list
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.pref_plot_type_dialog_title);
        builder.setNegativeButton(android.R.string.cancel, this);

        Bundle args = getArguments();

        // In radio mode the stored plot type's ordinal picks the checked row.
        if (args != null && args.getBoolean(ARGS_SHOW_RADIO_BUTTONS))
        {
            // Use radio buttons for the plot types
            builder.setSingleChoiceItems(R.array.settings_altimeter_plot_type, plotType.ordinal(), this);
        }
        else
        {
            // Use text items for the plot types
            builder.setItems(R.array.settings_altimeter_plot_type, this);
        }

        // Create the menu for the dialog box
        return builder.create();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        if (activity instanceof AltimeterPlotTypeDialogListener)
        {
            mListener = (AltimeterPlotTypeDialogListener)activity;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Item clicks pass a position of zero or more, while button clicks pass negative BUTTON_
        // constants, so these checks tell them apart.
        if (which == DialogInterface.BUTTON_NEGATIVE)
        {
            // User pressed "cancel" button
            if (mListener != null)
            {
                mListener.onAltimeterPlotTypeDialogResult(null);
            }
        }
        else if (which != DialogInterface.BUTTON_NEUTRAL &&
            which != DialogInterface.BUTTON_POSITIVE)
        {
            // User picked a plot type, report it to the listener
            if (which >= 0 && which < AltimeterSettings.PlotType.values().length)
            {
                if (mListener != null)
                {
                    AltimeterSettings.PlotType type = AltimeterSettings.PlotType.values()[which];
                    mListener.onAltimeterPlotTypeDialogResult(type);
                }
            }
        }

        // Dismissing after any click means a radio tap applies at once, without a confirm button.
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        if (mListener != null)
        {
            // Back presses and outside touches go through here and report null, the same as the
            // cancel button.
            mListener.onAltimeterPlotTypeDialogResult(null);
        }

        dismiss();
    }

}
