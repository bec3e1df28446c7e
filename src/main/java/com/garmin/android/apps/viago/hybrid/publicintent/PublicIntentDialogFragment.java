package com.garmin.android.apps.viago.hybrid.publicintent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.SupportInfoDialogFragment;
import com.garmin.android.framework.garminonline.Log;

/**
 * Builds and shows a dialog on top of public intent activities.
 */
public class PublicIntentDialogFragment extends DialogFragment {
	private static final String BUNDLE_KEY_DIALOG_TITLE = "BUNDLE_KEY_DIALOG_TITLE";
	private static final String BUNDLE_KEY_DIALOG_MESSAGE = "BUNDLE_KEY_DIALOG_MESSAGE";
	private static final String BUNDLE_KEY_DIALOG_ID = "BUNDLE_KEY_DIALOG_ID";
	private static final String BUNDLE_KEY_POSITIVE_BUTTON_TEXT = "BUNDLE_KEY_POSITIVE_BUTTON_TEXT";
	private static final String BUNDLE_KEY_NEGATIVE_BUTTON_TEXT = "BUNDLE_KEY_NEGATIVE_BUTTON_TEXT";
	private static final String BUNDLE_KEY_SHOULD_FINISH = "BUNDLE_KEY_SHOULD_FINISH";
	
	private SupportInfoDialogFragment.OnButtonClickListener mListener;
	private int mDialogId;
	
	/**
	 * Use this to create a dialog without a title and with only an OK button.
	 * 
	 * @param msgResId The dialog message resource ID.
	 * @param dialogId The ID passed to the button click listener.
	 * @return A new instance of this dialog fragment.
	 */
	public static PublicIntentDialogFragment newInstance(int msgResId, int dialogId,
			boolean shouldFinish) {
		
		// Throughout this class, -1 means "not set". The full newInstance leaves that key out of
		// the arguments, so onCreateDialog falls back to its defaults.
		return PublicIntentDialogFragment.newInstance(-1, // no title
				msgResId, dialogId, -1, -1, shouldFinish); // no cancel button
	}
	
	/**
	 * Use this to create a dialog without a title and with custom buttons.
	 * 
	 * @param msgResId The dialog message resource ID.
	 * @param dialogId The ID passed to the button click listener.
	 * @param btnPositiveTextResId The positive button resource ID.
	 * @param btnNegativeTextResId The negative button resource ID.
	 * @return A new instance of this dialog fragment.
	 */
	public static PublicIntentDialogFragment newInstance(int msgResId, int dialogId,
			int btnPositiveTextResId, int btnNegativeTextResId, boolean shouldFinish) {
		
		return PublicIntentDialogFragment.newInstance(-1, // no title
				msgResId, dialogId, btnPositiveTextResId, btnNegativeTextResId, shouldFinish); 
	}
	
	/**
	 * Use this to create a dialog with a specific title and only an OK button.
	 * 
	 * @param titleResId The dialog title resource ID.
	 * @param msgResId The dialog message resource ID.
	 * @param dialogId The ID passed to the button click listener.
	 * @return A new instance of this dialog fragment.
	 */
	public static PublicIntentDialogFragment newInstance(int titleResId, int msgResId, int dialogId,
			boolean shouldFinish) {
			
		return PublicIntentDialogFragment.newInstance(titleResId, msgResId, dialogId,
				-1, -1, shouldFinish); // no custom button names
	}

	/**
	 * Use this to create a dialog with a specific title.
	 * 
	 * @param titleResId The dialog title resource ID.
	 * @param msgResId The dialog message resource ID.
	 * @param dialogId The ID passed to the button click listener.
	 * @param btnPositiveTextResId The positive button resource ID.
	 * @param btnNegativeTextResId The negative button resource ID.
	 * @return A new instance of this dialog fragment.
	 */
	public static PublicIntentDialogFragment newInstance(int titleResId, int msgResId, int dialogId,
			int btnPositiveTextResId, int btnNegativeTextResId, boolean closeParentActivity) {
			
		PublicIntentDialogFragment frag = new PublicIntentDialogFragment();
		Bundle args = new Bundle();
		
		// Keys are only written for real resource IDs, and onCreateDialog checks containsKey
		// rather than comparing values.
		if(titleResId != -1) {
			args.putInt(BUNDLE_KEY_DIALOG_TITLE, titleResId);
		}
		if(msgResId != -1) {
			args.putInt(BUNDLE_KEY_DIALOG_MESSAGE, msgResId);
		}
		
		// The dialog ID is always stored, whatever its value, because the button listeners report
		// it back.
		args.putInt(BUNDLE_KEY_DIALOG_ID, dialogId);
		
		if(btnPositiveTextResId != -1) {
			args.putInt(BUNDLE_KEY_POSITIVE_BUTTON_TEXT, btnPositiveTextResId);
		}
		if(btnNegativeTextResId != -1) {
			args.putInt(BUNDLE_KEY_NEGATIVE_BUTTON_TEXT, btnNegativeTextResId);
		}
		
		// Read in onCancel to decide whether to finish the host activity.
		args.putBoolean(BUNDLE_KEY_SHOULD_FINISH, closeParentActivity);
		frag.setArguments(args);
		
		return frag;
	}

	
	/*
	 * LIFE CYCLE 
	 */
	@Override
	public void onAttach(Activity activity) { // once the fragment is attached to the activity
		super.onAttach(activity);
		
		// If the host does not implement the listener, only an error is logged. mListener then
		// stays null and button clicks notify nobody.
		try { // if we don't have a listener attached to the host activity, notify us
			mListener = (SupportInfoDialogFragment.OnButtonClickListener) activity;
		} catch (ClassCastException e) {
			Log.e(PublicIntentDialogFragment.class.getSimpleName(), "Activity " 
					+ activity.getLocalClassName() 
					+ " should implement OnClickListener in order to receive dialog button callbacks");
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		
		// Defaults when the arguments give no buttons: an OK positive button and no negative
		// button.
		int btnPositiveTextResId = R.string.RR_OK;
		int btnNegativeTextResId = -1; // OK by default, no negative button
		
		// attempt to unpack all data from the fragment arguments
		Bundle args = getArguments();
		if(args != null) {			
			if(args.containsKey(BUNDLE_KEY_DIALOG_TITLE)) {
				alertDialogBuilder.setTitle(args.getInt(BUNDLE_KEY_DIALOG_TITLE));
			}
			
			if(args.containsKey(BUNDLE_KEY_DIALOG_MESSAGE)) {
				alertDialogBuilder.setMessage(args.getInt(BUNDLE_KEY_DIALOG_MESSAGE));
			}
			
			if(args.containsKey(BUNDLE_KEY_DIALOG_ID)) {
				// Read from the arguments each time the dialog is built, so the ID survives
				// fragment recreation.
				mDialogId = args.getInt(BUNDLE_KEY_DIALOG_ID);
			}
			
			if(args.containsKey(BUNDLE_KEY_POSITIVE_BUTTON_TEXT)) {
				btnPositiveTextResId = args.getInt(BUNDLE_KEY_POSITIVE_BUTTON_TEXT);
			}
			
			if(args.containsKey(BUNDLE_KEY_NEGATIVE_BUTTON_TEXT)) {
				btnNegativeTextResId = args.getInt(BUNDLE_KEY_NEGATIVE_BUTTON_TEXT);
			}
		}

	    alertDialogBuilder.setPositiveButton(btnPositiveTextResId, new DialogInterface.OnClickListener() {
	           @Override
	           public void onClick(DialogInterface dialog, int which) {
   					if(mListener != null) {
   		                // which tells the host which button was pressed, and mDialogId tells it
   		                // which dialog sent the click.
   		                mListener.onClick(which, mDialogId);
   		            }	
	           }
	       });

		// Any ID of 0 or more adds the negative button; only the -1 default leaves it out.
		if(btnNegativeTextResId > -1) {
			alertDialogBuilder.setNegativeButton(btnNegativeTextResId, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(mListener != null) {
						mListener.onClick(which, mDialogId);
					}			
				}
			});
		}

		// Turns off cancelling by the back key and by touching outside the built dialog.
		alertDialogBuilder.setCancelable(false);
		AlertDialog dialog = alertDialogBuilder.create();
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Close the host activity (if necessary.)
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);

		Activity hostActivity = getActivity();
		// The activity is finished only when the dialog was created with the finish flag. Every
		// newInstance path sets arguments, so getArguments is non-null here.
		if(hostActivity != null && getArguments().getBoolean(BUNDLE_KEY_SHOULD_FINISH, false)) {
			hostActivity.finish();
		}
	}
}
