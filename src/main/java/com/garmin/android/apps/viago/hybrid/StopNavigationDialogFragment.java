/*
 * Builds a yes/no confirmation dialog for stopping navigation: Yes calls stopNavigation on the
 * hosting MapActivity, and No dismisses the fragment.
 */
package com.garmin.android.apps.viago.hybrid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;

/**
 * Shows a simple dialog allowing the user to cancel current route or not.
 */
public class StopNavigationDialogFragment extends DialogFragment {
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.RR_STOP_NAVIGATING)
               .setPositiveButton(R.string.RR_YES, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   // The host is checked with instanceof because the fragment can be shown
                	   // from any activity; with another host, Yes does nothing beyond the dialog
                	   // closing on its own.
                	   if (getActivity() instanceof MapActivity){
                		   ((MapActivity) getActivity()).stopNavigation();
                	   }
                   }})
               .setNegativeButton(R.string.RR_NO, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   // Dismissing through the fragment also removes the fragment from its
                	   // manager.
                	   StopNavigationDialogFragment.this.dismiss();
                   }
               });
        
        return builder.create();
    }
}
