/*
 * Asks whether maps should be downloaded again, offering Yes and No buttons. Yes is passed to the
 * host activity through OnReDownloadTriggeredListener. No, or cancelling the dialog, ends the
 * update by calling onUpdateCompleted on the shared content manager.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ContentManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;

public class ReDownloadMapsDialog extends DialogFragment implements DialogInterface.OnClickListener {

    private OnReDownloadTriggeredListener mListener;
    private ContentManager mContentManager;
    
    public interface OnReDownloadTriggeredListener {
        public void onReDownloadTriggered();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // The listener is optional; if the host activity does not implement the interface, Yes
        // closes the dialog without further effect.
        if (activity instanceof OnReDownloadTriggeredListener) {
            mListener = (OnReDownloadTriggeredListener) activity;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentManager = ViagoSingleton.getInstance().getContentManager();
    }
    
    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        builder.setMessage(R.string.RR_MAP_UPDATE_DOWNLOAD_AGAIN)
               .setPositiveButton(R.string.RR_YES, this)
               .setNegativeButton(R.string.RR_NO, this);
        
        return builder.create();
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling, for example with the back button, ends the update the same way as pressing
        // No.
        mContentManager.onUpdateCompleted();
        super.onCancel(dialog);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the negative path calls onUpdateCompleted here; on Yes, finishing the update is
        // left to the listener.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (mListener != null) {
                mListener.onReDownloadTriggered();
            }
        } else {
            mContentManager.onUpdateCompleted();
        }
    }
}
