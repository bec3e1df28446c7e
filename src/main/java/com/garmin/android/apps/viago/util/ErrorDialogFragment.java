/*
 * Shows an alert dialog whose message and buttons come from the arguments bundle. newInstance
 * writes the bundle and onCreateDialog reads it back. With retry, the Retry button calls onRetry
 * on the host activity if it implements OnRetryListener, and Cancel may finish the activity.
 * Without retry, a single OK button may finish the activity.
 */
package com.garmin.android.apps.viago.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;

public class ErrorDialogFragment extends DialogFragment {

    /**
     * These keys link newInstance, which writes them, to onCreateDialog, which reads them.
     */
    private static final String BUNDLE_KEY_ERROR_MESSAGE = "error_message";
    private static final String BUNDLE_KEY_CLOSE_PARENT_ACTIVITY = "close_parent_activity";
    private static final String BUNDLE_KEY_HAS_RETRY = "has_retry";

    /**
     * Create a new instance of the error dialog fragment, providing "error_message" and
     * "close_parent_activity" values as arguments.
     * 
     * @param errorMessage              The error message to be displayed. 
     * @param closeParentActivityOnExit True if the parent activity should be closed, false if not. 
     */
    public static ErrorDialogFragment newInstance(final String errorMessage, 
            final boolean closeParentActivityOnExit) {
    	// Argument order differs between the overloads; this one passes hasRetry as false in the
    	// middle position.
    	return newInstance(errorMessage, false, closeParentActivityOnExit);
    }
    /**
     * Keeping the values in the fragment arguments, not in fields, lets them survive when the
     * system recreates the fragment.
     */
    public static ErrorDialogFragment newInstance(final String errorMessage, final boolean hasRetry,
    		final boolean closeParentActivity) {        
        ErrorDialogFragment frag = new ErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_ERROR_MESSAGE, errorMessage);
        bundle.putBoolean(BUNDLE_KEY_CLOSE_PARENT_ACTIVITY, closeParentActivity);
        bundle.putBoolean(BUNDLE_KEY_HAS_RETRY,hasRetry);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Bundle bundle = getArguments();
        // Without a bundle or a message key, the dialog is built with no message and no buttons.
        if (bundle != null && bundle.containsKey(BUNDLE_KEY_ERROR_MESSAGE)) {

            String errorMessage = bundle.getString(BUNDLE_KEY_ERROR_MESSAGE);
            boolean shouldCloseParent = bundle.getBoolean(BUNDLE_KEY_CLOSE_PARENT_ACTIVITY, false);
            boolean hasRetry = bundle.getBoolean(BUNDLE_KEY_HAS_RETRY,false);
            
            if(hasRetry){
            	builder.setMessage(errorMessage)
            	.setPositiveButton(R.string.RR_RETRY, new DialogInterface.OnClickListener() {

            		@Override
            		public void onClick(DialogInterface dialog, int which) {
                        // The activity is fetched when the button is clicked, so a retry reaches
                        // the current host. A host that does not implement OnRetryListener is
                        // ignored.
                        final Activity parent = getActivity();
                        if(parent != null && parent instanceof OnRetryListener){
                        	((OnRetryListener)parent).onRetry();
                        }
            		}
            		
            	});
            	// The Cancel button uses the activity captured at creation and finishes it only
            	// when the close flag was set.
            	builder.setMessage(errorMessage)
            	.setNegativeButton(R.string.RR_CANCEL, new CloseDialogListener(getActivity(), shouldCloseParent));
            }else{
            	builder.setMessage(errorMessage)
            	.setPositiveButton(R.string.RR_OK, new CloseDialogListener(getActivity(), shouldCloseParent));
            }
        }

        return builder.create();
    }
    
    public interface OnRetryListener{
    	public void onRetry();
    }
    
    /**
     * Only finishing the activity happens here; the AlertDialog button closes the dialog by
     * itself.
     */
    private static class CloseDialogListener implements DialogInterface.OnClickListener{

    	private Activity mActivity;
    	private boolean isCloseParent;
    	public CloseDialogListener(Activity activity, boolean isCloseParent){
    		mActivity = activity;
    		this.isCloseParent = isCloseParent;
    	}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(isCloseParent && mActivity != null){
				mActivity.finish();
			}
			
		}
    }
    
}
