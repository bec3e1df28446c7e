package com.garmin.android.apps.viago.hybrid.content;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garmin.android.apps.viago.R;

/**
 * Dialog fragment that is used to display a pop-up about the current Wi-fi connection status. If the current Wi-fi
 * connection is not established it will ask the user if the download is ok.
 */
public class ContentConnectivityDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /** Key for the bundle that will contain the ContentItem selected. */
    private static final String CONTENT_ARG_KEY = "CONTENT_ARG_KEY";

    /** Key for the bundle that will contain the position in the list. */
    private static final String CONTENT_POSITION = "CONTENT_POSITION";

    /**
     * Listener that will inform the activity of the selection made by the user.
     */
    private ConnectivityDialogListener mDialogListener;

    /**
     * Initialized to the selected content item which has to be downloaded.
     */
    private ContentItem mContentItem;

    /** Int from the bundle that represents the position of the item in the list. */
    private int positionInList;

    /**
     * Interface used to notify the caller if the download was confirmed.
     */
    public static interface ConnectivityDialogListener {

        /**
         * Called when the user confirmed the download.
         * 
         * @param listPosition
         *            represents the position of the item in the list
         * @param mContentItem
         *            the content item for which the download has started
         */
        void onDownloadStarted(int listPosition, ContentItem mContentItem);
    }

    /**
     * Builds a new instance of the ContentConnectivityDialog.
     * 
     * @param listPosition
     *            the position of the item in the list
     * @param selectedContent
     *            the selected content item
     * 
     * @return the newly created instance of ContentConnectivityDialog
     */
    public static ContentConnectivityDialog newInstance(final int listPosition, final ContentItem selectedContent) {
        // Use this factory rather than the constructor. onCreate reads both values from the
        // arguments and fails if none were set.
        final ContentConnectivityDialog result = new ContentConnectivityDialog();
        final Bundle args = new Bundle();
        args.putInt(CONTENT_POSITION, listPosition);
        args.putParcelable(CONTENT_ARG_KEY, selectedContent);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // This fails at attach time when the activity does not implement the listener, rather than
        // failing later when the button is clicked.
        if (!(activity instanceof ConnectivityDialogListener)) {
            throw new ClassCastException("Parent activity must implement ConnectivityDialogListener");
        }
        mDialogListener = (ConnectivityDialogListener) activity;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        mContentItem = args.getParcelable(CONTENT_ARG_KEY);
        positionInList = args.getInt(CONTENT_POSITION);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.RR_CONTENT_CONNECTIVITY_NOT_WIFI).setPositiveButton(R.string.RR_YES, this)
                .setNegativeButton(R.string.RR_NO, null);
        return builder.create();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // notify the caller for the confirmation
        mDialogListener.onDownloadStarted(positionInList, mContentItem);
    }

}
