/*
 * Builds a title-less dialog from the progress layout and, when the factory got non-empty text,
 * shows it in the layout's text view. The presence of arguments is the only signal onCreateDialog
 * uses to decide whether to fill and show that view.
 */
package com.garmin.android.apps.viago.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

/**
 * Dialog that shows an indeterminate progress spinner. You can optionally add
 * some text next to the spinner.
 */
public class ProgressDialog extends DialogFragment {

	public static final String EXTRA_TEXT = "text";

	public static ProgressDialog create(String text) {
		ProgressDialog dialog = new ProgressDialog();
		// Null or empty text leaves the dialog without arguments and still cancelable; only
		// dialogs with a message are made non-cancelable.
		if (!TextUtils.isEmpty(text)) {
			Bundle args = new Bundle();
			args.putString(EXTRA_TEXT, text);
			dialog.setArguments(args);
			dialog.setCancelable(false);
		}
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.progress_dialog, null);
		Dialog dialog = new Dialog(getActivity());
		// Must be requested before setContentView, which Android requires for window features.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		if (getArguments() != null) {
			TextView message = (TextView) view.findViewById(android.R.id.text1);
			message.setText(getArguments().getString(EXTRA_TEXT));
			message.setVisibility(View.VISIBLE);
		}
		return dialog;
	}

}
