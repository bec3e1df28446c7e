/*
 * Shows an alert asking the user to download a navigation voice for a content item passed in at
 * creation. The hosting activity must implement BaseContentDownloadListener; onAttach stores it,
 * and the Download button hands it the item read back from the fragment arguments. Pressing back
 * instead sets the default voice and dismisses the dialog.
 */
package com.garmin.android.apps.viago.hybrid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.hybrid.content.VoiceDownloadHelper;

public class AskForVoiceDownloadDialogFragment extends DialogFragment {

    public static interface BaseContentDownloadListener {
        public void onStartBaseContentDownload(ContentItem contentItem);
    }

    private static final String BUNDLE_KEY_CONTENT_ITEM = "BUNDLE_KEY_CONTENT_ITEM";

    private BaseContentDownloadListener mListener;

    /**
     * The item travels in the fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static AskForVoiceDownloadDialogFragment newInstance(ContentItem contentItem) {
        AskForVoiceDownloadDialogFragment asker = new AskForVoiceDownloadDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_CONTENT_ITEM, contentItem);
        asker.setArguments(args);
        return asker;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rethrows with a message naming the activity, so a host lacking the interface fails on
        // attach rather than when the button is pressed.
        try {
            mListener = (BaseContentDownloadListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement BaseContentDownloadListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage(R.string.RR_THIS_APP_REQUIRES_A_NAVIGATION_VOICE)
                .setPositiveButton(R.string.RR_DOWNLOAD, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle args = getArguments();
                        ContentItem contentItem = null;
                        // With no arguments or no stored item the listener receives null.
                        if (args != null && args.containsKey(BUNDLE_KEY_CONTENT_ITEM)) {
                            contentItem = (ContentItem) args.get(BUNDLE_KEY_CONTENT_ITEM);
                        }
                        mListener.onStartBaseContentDownload(contentItem);
                    }
                });
        builder.setOnKeyListener(new Dialog.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the default back handling does not also
                // run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    VoiceDownloadHelper.setDefaultVoice();
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        return builder.create();
    }
}
