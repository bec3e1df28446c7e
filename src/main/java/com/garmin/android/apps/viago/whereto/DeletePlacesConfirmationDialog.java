/*
 * Asks the user to confirm deleting the places selected in a contextual action bar, then deletes
 * them off the main thread. newInstance packs the selected places and a tag into the fragment
 * arguments, and onCreate reads them back, so they survive the fragment being recreated. The
 * positive button starts DeletePlacesTask, which matches the tag to decide between favorites and
 * recent destinations. The task removes them through the native favorites manager or the DAO, then
 * sends a local broadcast so that listeners can reload their lists.
 */
package com.garmin.android.apps.viago.whereto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.location.PlaceExtensionsAttribute;
import com.garmin.android.gal.jni.FavoritesManager;
import com.garmin.android.gal.objs.UdbDataAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirmation pop up when user tries to delete
 * selected items in contextual action bar mode!
 */
public class DeletePlacesConfirmationDialog extends DialogFragment {

    private static final String DELETE_UNIQUE_ARGS_KEY = "DELETE_UNIQUE_ARGS_KEY";
    private static final String SELECTED_PLACES_ARGS_KEY = "SELECTED_PLACES_ARGS_KEY";

    private ArrayList<Place> mActionModeSelectedPlaces;
    private String mDeleteUniqueTag;

    /**
     * Arguments are used instead of constructor fields so that the framework can recreate the
     * fragment with the same selection.
     */
    public static DeletePlacesConfirmationDialog newInstance(final ArrayList<Place> mActionModeSelectedPlaces, final String mDeleteUniqueTag) {
        final DeletePlacesConfirmationDialog fragment = new DeletePlacesConfirmationDialog();
        final Bundle args = new Bundle();
        args.putParcelableArrayList(SELECTED_PLACES_ARGS_KEY, mActionModeSelectedPlaces);
        args.putString(DELETE_UNIQUE_ARGS_KEY, mDeleteUniqueTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // Requires creation through newInstance; without arguments, getArguments() returns null
        // and this line throws.
        mActionModeSelectedPlaces = args.getParcelableArrayList(SELECTED_PLACES_ARGS_KEY);
        mDeleteUniqueTag = args.getString(DELETE_UNIQUE_ARGS_KEY);

    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The count fills the format argument of both the message and the delete button label. For
        // example, three selected places give both strings the value 3.
        final int selectedItemsCount = mActionModeSelectedPlaces.size();
        builder.setMessage(getResources().getString(R.string.RR_WOULD_YOU_LIKE_TO_DELETE_ALL_ITEMS, selectedItemsCount))
                .setNegativeButton(R.string.RR_CANCEL, null)
                .setPositiveButton(getResources().getString(R.string.RR_DELETE, selectedItemsCount), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        deleteSelectedItems();
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Deletes all selected items asynchronously.
     */
    void deleteSelectedItems() {
        // The application context is passed instead of the activity, so the task does not depend
        // on the activity still being alive after the dialog closes.
        final DeletePlacesTask mDeleteTask =
                new DeletePlacesTask(getActivity().getApplicationContext(), mDeleteUniqueTag, mActionModeSelectedPlaces);
        // doInBackground runs on a worker thread and receives the same list instance that this
        // fragment holds.
        mDeleteTask.execute();
    }

    /**
     * An async task which deletes the selected items.
     */
    static class DeletePlacesTask extends AsyncTask<Void, Void, Void> {
        private Context mApplicationContext;
        private String mDeleteUniqueTag;
        private List<Place> mPlacesToDelete;

        public DeletePlacesTask(final Context applicationContext, final String tag,
                                final List<Place> placesToDelete) {
            mApplicationContext = applicationContext;
            mDeleteUniqueTag = tag;
            mPlacesToDelete = placesToDelete;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // The tag must equal one of these two literal strings. Any other tag deletes nothing,
            // but onPostExecute still broadcasts.
            if ("ActivityIntentKeys.FAVS_DELETE_PLACES_TAG".equals(mDeleteUniqueTag)) {
                removeFavorites(mPlacesToDelete);
            } else if ("ActivityIntentKeys.RECENTS_DELETE_PLACES_TAG".equals(mDeleteUniqueTag)) {
                removeRecentDestinations(mPlacesToDelete);
            }
            return null;
        }

        private void removeFavorites(final List<Place> places) {
            final List<Integer> favIdsList = new ArrayList<Integer>();
            for (final Place place : places) {
                // Places without a valid favorite index are skipped. Each deleted index is
                // collected so that the DAO can reset references to all of them in one call.
                if (UdbDataAttribute.hasValidUdbWptIdx(place)) {
                    final int favId = UdbDataAttribute.getUdbWptIdx(place);
                    FavoritesManager.deleteFavorite(favId);
                    favIdsList.add(favId);
                }
            }
            // Skips the database call when no favorite was deleted.
            if (!favIdsList.isEmpty()) {
                new ViagoDAOManager(mApplicationContext).resetFavoriteIds(favIdsList);
            }
        }

        private void removeRecentDestinations(final List<Place> places) {
            final ArrayList<Integer> placeIds = new ArrayList<Integer>();
            for (final Place place : places) {
                // Places with no stored id are skipped; deletePlaces is still called when the
                // resulting list is empty.
                if (PlaceExtensionsAttribute.placeHasId(place)) {
                    placeIds.add(PlaceExtensionsAttribute.getPlaceId(place));
                }
            }

            new ViagoDAOManager(mApplicationContext).deletePlaces(placeIds);
        }

        @Override
        protected void onPostExecute(final Void result) {
            // Runs on the main thread once the deletion finishes, and is sent for either tag even
            // when nothing matched.
            final Intent intent = new Intent("ActivityIntentKeys.DESTINATIONS_DELETED_ACTION");
            LocalBroadcastManager.getInstance(mApplicationContext).sendBroadcast(intent);
        }
    }
}
