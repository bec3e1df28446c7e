/*
 * Shows a dialog that asks the user to confirm deleting a list of Parcelable items taken from the
 * fragment arguments, and passes that list to the subclass's deleteSelectedItems when the user
 * confirms. onCreate reads the items and an optional message from the arguments, and
 * onCreateDialog later uses them. So a caller must put the list under DELETE_ITEMS_ARGS_KEY before
 * the fragment is created.
 */
package com.garmin.android.apps.viago.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.garmin.android.apps.viago.R;

import java.util.ArrayList;

/**
 * Absract class responsible for showing a dialog to confirm on delete Destinations/RoutePoints
 * @param <T>
 */
public abstract class AbsDeleteItemsConfirmationDialog<T extends Parcelable> extends DialogFragment {
    
    protected static final String DELETE_ITEMS_ARGS_KEY = "DELETE_ITEMS_ARGS_KEY";
    protected static final String EXTRA_OPTIONAL_DELETE_MESSAGE = "EXTRA_OPTIONAL_DELETE_MESSAGE";

    private ArrayList<T> mItemsToDelete;
    private String mMessage;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle args = getArguments();
        // This list must be present, because onCreateDialog calls size() on it.
        mItemsToDelete = args.getParcelableArrayList(DELETE_ITEMS_ARGS_KEY);
        // The message is optional. If it is absent or empty, the dialog falls back to the default
        // count-based text.
        mMessage = args.getString(EXTRA_OPTIONAL_DELETE_MESSAGE);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        int selectedItemsCount = mItemsToDelete.size();
        
        // For example, with 3 items and no custom message, the default string is formatted with 3.
        String message = TextUtils.isEmpty(mMessage) ? 
                getResources().getString(R.string.RR_WOULD_YOU_LIKE_TO_DELETE_ALL_ITEMS, selectedItemsCount) :
                mMessage;
        // The cancel button has no listener, so it only closes the dialog. The delete button's
        // label is also formatted with the item count.
        builder.setMessage(message)
               .setNegativeButton(R.string.RR_CANCEL, null)
                           .setPositiveButton(getResources().getString(R.string.RR_DELETE, selectedItemsCount),
                         new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                       // Hands over the same list that was read from the arguments in onCreate.
                       deleteSelectedItems(mItemsToDelete);
                   }

               });
        
        return builder.create();
    }
    
    /**
     * Callback for when user really wants to delete the selected items
     * @param itemsToDelete 
     */
    protected abstract void deleteSelectedItems(ArrayList<T> itemsToDelete);
}
