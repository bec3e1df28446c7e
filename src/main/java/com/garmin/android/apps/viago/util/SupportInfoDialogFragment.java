package com.garmin.android.apps.viago.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garmin.android.apps.viago.R;
import com.garmin.android.framework.garminonline.Log;

/**
 * Info dialog with a title, a message and positive/negative buttons whose clicks
 * are reported to the hosting activity.
 */
public class SupportInfoDialogFragment extends DialogFragment {

    /**
     * Argument keys. A missing title or message key means that part is not shown.
     */
    private static final String BUNDLE_KEY_DIALOG_ID = "BUNDLE_KEY_DIALOG_ID";
    private static final String BUNDLE_KEY_DIALOG_TITLE = "BUNDLE_KEY_DIALOG_TITLE";
    private static final String BUNDLE_KEY_DIALOG_MESSAGE = "BUNDLE_KEY_DIALOG_MESSAGE";
    private static final String BUNDLE_KEY_POSITIVE_BTN = "BUNDLE_KEY_POSITIVE_BTN";
    private static final String BUNDLE_KEY_NEGATIVE_BTN = "BUNDLE_KEY_NEGATIVE_BTN";
    private static final String BUNDLE_KEY_CLOSE_PARENT_ACTIVITY = "BUNDLE_KEY_CLOSE_PARENT_ACTIVITY";

    private OnButtonClickListener mListener;
    /**
     * Stays 0 when the factory used took no dialogId, so listeners receive 0.
     */
    private int mDialogId;

    public interface OnButtonClickListener {
        /**
         * Handler when the buttons on dialogs are clicked.
         *
         * @param which
         *            As defined by {@link DialogInterface#BUTTON_POSITIVE},
         *            {@link DialogInterface#BUTTON_NEGATIVE}, or
         *            {@link DialogInterface#BUTTON_NEUTRAL}.
         * @param dialogId
         *            The dialog id from which the button was clicked.
         */
        void onClick(int which, int dialogId);
    }

    public SupportInfoDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Static factory method which returns an instance of this fragment.
     *
     * @param titleResId
     *            Optional title of message title. Set to -1 to not use.
     * @param msgResId
     *            Message or content for the dialog. Set to -1 to not use.
     * @return The instance of this dialog fragment.
     */
    public static SupportInfoDialogFragment newInstance(int titleResId, int msgResId) {
        // No dialog id or button texts are stored. The dialog then reports id 0 and shows OK and
        // Cancel.
        SupportInfoDialogFragment frag = new SupportInfoDialogFragment();
        Bundle args = new Bundle();
        if (titleResId != -1) {
            args.putInt(BUNDLE_KEY_DIALOG_TITLE, titleResId);
        }
        if (msgResId != -1) {
            args.putInt(BUNDLE_KEY_DIALOG_MESSAGE, msgResId);
        }

        frag.setArguments(args);
        return frag;
    }

    /**
     * Static factory method which returns an instance of this fragment.
     *
     * @param titleResId
     *            Optional title of message title. Set to -1 to not use.
     * @param msgResId
     *            Message or content for the dialog. Set to -1 to not use.
     * @param dialogId
     *            Identifier for this dialog.
     * @param closeParentActivity
     *            Boolean to determine if the parent activity should be closed when the dialog is canceled.
     * @return The instance of this dialog fragment.
     */
    public static SupportInfoDialogFragment newInstance(int titleResId, int msgResId, int dialogId,
            boolean closeParentActivity) {
        // Reuses the three-argument factory so the id, title and message are stored before the
        // close flag is added to the same bundle.
        SupportInfoDialogFragment frag = newInstance(titleResId, msgResId, dialogId);
        Bundle args = frag.getArguments();
        args.putBoolean(BUNDLE_KEY_CLOSE_PARENT_ACTIVITY, closeParentActivity);
        return frag;
    }

    /**
     * Static factory method which returns an instance of this fragment.
     *
     * @param titleResId
     *            Optional title of message title. Set to -1 to not use.
     * @param msgResId
     *            Message or content for the dialog. Set to -1 to not use.
     * @param dialogId
     *            Identifier for this dialog.
     * @return The instance of this dialog fragment.
     */
    public static SupportInfoDialogFragment newInstance(int titleResId, int msgResId, int dialogId) {
        SupportInfoDialogFragment frag = new SupportInfoDialogFragment();
        Bundle args = new Bundle();
        if (titleResId != -1) {
            args.putInt(BUNDLE_KEY_DIALOG_TITLE, titleResId);
        }
        if (msgResId != -1) {
            args.putInt(BUNDLE_KEY_DIALOG_MESSAGE, msgResId);
        }
        args.putInt(BUNDLE_KEY_DIALOG_ID, dialogId);

        frag.setArguments(args);
        return frag;
    }

    /**
     * Static factory method which returns an instance of this fragment.
     * <p>
     * Button string IDs that are not positive fall back to <b>OK</b> and <b>Cancel</b> respectively.
     *
     * @param titleResId
     *            Optional title of message title. Set to -1 to not use.
     * @param msgResId
     *            Message or content for the dialog. Set to -1 to not use.
     * @param positiveBtnId
     *            The string ID for the positive button that will be used.
     * @param negativeBtnId
     *            The string ID for the negative button that will be used.
     * @param dialogId
     *            Identifier for this dialog.
     * @return The instance of this dialog fragment.
     */
    public static SupportInfoDialogFragment newInstance(int titleResId, int msgResId, int positiveBtnId,
            int negativeBtnId, int dialogId) {
        SupportInfoDialogFragment frag = newInstance(titleResId, msgResId, dialogId);
        Bundle args = frag.getArguments();

        // Zero or negative ids leave the key out, so onCreateDialog falls back to RR_OK and
        // RR_CANCEL.
        if (positiveBtnId > 0) {
            args.putInt(BUNDLE_KEY_POSITIVE_BTN, positiveBtnId);
        }
        if (negativeBtnId > 0) {
            args.putInt(BUNDLE_KEY_NEGATIVE_BTN, negativeBtnId);
        }

        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement OnButtonClickListener is only logged. mListener stays
        // null and button clicks are ignored.
        try {
            mListener = (OnButtonClickListener) activity;
        } catch (ClassCastException e) {
            Log.e(SupportInfoDialogFragment.class.getSimpleName(), "Activity " + activity.getLocalClassName()
                    + " should implement OnClickListener in order to receive dialog button callbacks");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(BUNDLE_KEY_DIALOG_TITLE)) {
                builder.setTitle(args.getInt(BUNDLE_KEY_DIALOG_TITLE));
            }
            if (args.containsKey(BUNDLE_KEY_DIALOG_MESSAGE)) {
                builder.setMessage(args.getInt(BUNDLE_KEY_DIALOG_MESSAGE));
            }
            if (args.containsKey(BUNDLE_KEY_DIALOG_ID)) {
                mDialogId = args.getInt(BUNDLE_KEY_DIALOG_ID);
            }
        }

        // Defaults apply when the factory stored no button id.
        int positiveBtnTextId = getArguments().getInt(BUNDLE_KEY_POSITIVE_BTN, R.string.RR_OK);
        int negativeBtnTextId = getArguments().getInt(BUNDLE_KEY_NEGATIVE_BTN, R.string.RR_CANCEL);
        builder.setPositiveButton(positiveBtnTextId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons pass the same dialog id, and which tells them apart.
                if (mListener != null) {
                    mListener.onClick(which, mDialogId);
                }
            }
        });
        builder.setNegativeButton(negativeBtnTextId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.onClick(which, mDialogId);
                }
            }
        });
        builder.setCancelable(false);

        return builder.create();
    }

    @Override
    public void onDetach() {
        // Cleared so that no callback reaches an activity that has been detached.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Finishes the host only when the fragment was built with closeParentActivity true. Other
        // factories leave the key absent, which reads as false.
        if (getActivity() != null && getArguments().getBoolean(BUNDLE_KEY_CLOSE_PARENT_ACTIVITY, false)) {
            getActivity().finish();
        }
    }

}
