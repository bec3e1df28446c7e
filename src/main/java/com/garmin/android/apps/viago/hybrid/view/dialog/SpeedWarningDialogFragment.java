/*
 * Lets the user turn the speed-limit alert on or off from a single-choice list that reads and
 * writes the MapSettings.SpeedWarning flag. Rows are matched by their displayed text, not by
 * position, so the string array and the two compared strings must stay in step.
 */
package com.garmin.android.apps.viago.hybrid.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.map.MapSettings;

import java.util.Arrays;
import java.util.List;

public class SpeedWarningDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		List<String> options = Arrays.asList(getResources().getStringArray(R.array.speed_warning_options));
		// The checked row defaults to the alert-on text. If the matching string is missing from
		// the array, indexOf gives -1 and no row starts checked.
		int i = options.indexOf(getString(R.string.RR_CAMERA_ALERTS_ON_NO_AUDIO));
		
		if(!MapSettings.SpeedWarning.get(getActivity())){
			i = options.indexOf(getString(R.string.RR_CAMERA_ALERTS_OFF));
		}
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		Dialog dialog = builder.setTitle(getString(R.string.RR_SPEED_LIMIT_ALERT))
			.setCancelable(true)
			.setSingleChoiceItems(R.array.speed_warning_options, i, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String text = (String) ((AlertDialog)dialog).getListView().getAdapter().getItem(which);

					// A row that matches neither string leaves the setting unchanged but still
					// closes the dialog.
					if (getString(R.string.RR_CAMERA_ALERTS_ON_NO_AUDIO).equals(text)) {
						MapSettings.SpeedWarning.set(getActivity(), true);
					} else if (getString(R.string.RR_CAMERA_ALERTS_OFF).equals(text)) {
						MapSettings.SpeedWarning.set(getActivity(), false);
					}

					dismiss();
				}
			}).setNegativeButton(R.string.RR_CANCEL, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).create();

		return dialog;
	}
}
