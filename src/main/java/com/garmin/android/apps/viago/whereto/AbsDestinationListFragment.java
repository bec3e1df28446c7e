package com.garmin.android.apps.viago.whereto;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Base class for the lists of destinations
 */
public abstract class AbsDestinationListFragment extends Fragment implements ActionMode.Callback, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    /**
     * Save the change in-progress when rotating.
     */
    private static final String ACTION_MODE_PLACES_KEYS         = "ACTION_MODE_PLACES_KEYS";
    /**
     * The selection is saved as two parallel lists: index i in the keys matches index i in the
     * values.
     */
    private static final String ACTION_MODE_PLACES_VALUES       = "ACTION_MODE_PLACES_VALUES";

    /**
     * The delete confirmation dialog is shown under this tag.
     */
    static final String DELETE_DIALOG_TAG           = "delete_dialog_tag";
    
    private ActionBarActivity mParentActivity = null;
    
    protected ListView mPlacesListView;
    /**
     * Adapter containing the list of destinations
     */
    protected MyRecentDestinationsListAdapter mAdapter;
    
    private ActionMode mActionMode = null;
    
    /**
     * Maps list position to place. Insertion order is kept, so iteration follows selection order.
     * The delete list and the place chosen for editing both rely on this.
     */
    protected LinkedHashMap<Integer, Place> mActionModeSelectedPlaces;

    /**
     * Used to display the name editing dialog
     */
    protected DestinameNameEditDelegate mDestNameEditDelegate = null;


    /**
     * The parent must be an ActionBarActivity and a DestinameNameEditDelegate; otherwise attaching
     * throws ClassCastException.
     */
    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);

        if (activity instanceof ActionBarActivity) {
            mParentActivity = (ActionBarActivity) activity;
        } else {
            throw new ClassCastException("Parent class must extend from ActionBarActivity");
        }

        if (activity instanceof DestinameNameEditDelegate) {
            mDestNameEditDelegate = (DestinameNameEditDelegate) activity;
        } else {
            throw new ClassCastException("Parent class must implement DestinameNameEditDelegate");
        }
    }

    @Override
    public void onDetach() {
        // Drops the references to the detached activity. Both are used only between onAttach and
        // onDetach.
        mParentActivity = null;
        mDestNameEditDelegate = null;
        super.onDetach();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Log.d("RRCabs", "onResume");

        // The actions are plain strings, and senders must broadcast exactly these values.
        // Broadcasts sent while paused are never delivered.
        IntentFilter filter = new IntentFilter("ActivityIntentKeys.DESTINATION_CAB_CHANGE_ACTION");
        filter.addAction("ActivityIntentKeys.DESTINATION_SAVE_ACTION");
        filter.addAction("ActivityIntentKeys.DESTINATIONS_DELETED_ACTION");
        LocalBroadcastManager.getInstance(mParentActivity).registerReceiver(localReceiver, filter);

        // Call the singleton onResume method
        ViagoSingleton.getInstance().getLocationPropagatorHelper().onActivityResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        Log.d("RRCabs", "onPause");
        LocalBroadcastManager.getInstance(mParentActivity).unregisterReceiver(localReceiver);

        // Call the singleton onPause method
        ViagoSingleton.getInstance().getLocationPropagatorHelper().onActivityPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setHasOptionsMenu(true);
        
        // Created before onViewCreated restores a saved selection into it.
        mActionModeSelectedPlaces = new LinkedHashMap<Integer, Place>();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is saved only while the action mode is active; otherwise nothing is
        // restored.
        if (mActionMode != null) {
            ArrayList<Integer> keys = new ArrayList<Integer>(mActionModeSelectedPlaces.keySet());
            ArrayList<Place> values = new ArrayList<Place>();
            // Values are read in key order so both lists stay parallel.
            for (Integer keyVal : keys) {
                values.add(mActionModeSelectedPlaces.get(keyVal));
            }
            
            outState.putIntegerArrayList(ACTION_MODE_PLACES_KEYS, keys);
            outState.putParcelableArrayList(ACTION_MODE_PLACES_VALUES, values);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view.
        final View view = inflater.inflate(getLayoutResId(), container, false);
        mPlacesListView = (ListView) view.findViewById(getListViewId());
        // The list is found by getListViewId() and then takes the subclass id. View state is saved
        // per id, so distinct ids keep lists in one activity apart.
        mPlacesListView.setId(getOverridableId());
        mPlacesListView.setOnItemLongClickListener(this);
        mPlacesListView.setOnItemClickListener(this);
        // Single choice outside the action mode. Starting the mode switches to multiple choice,
        // and destroying it switches back.
        mPlacesListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mPlacesListView.setEmptyView(view.findViewById(R.id.empty_view));
        
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // See if we have any selected places and set them in our linked hash map.
        // This is ensuring that the edit menu gets updated since we're probably coming from an orientation change
        if (savedInstanceState != null && savedInstanceState.containsKey(ACTION_MODE_PLACES_KEYS)) {
            
            // Assumes both lists exist with equal length and matching order, as written by
            // onSaveInstanceState. The action mode itself is restarted by updateSelection().
            ArrayList<Integer> keys = savedInstanceState.getIntegerArrayList(ACTION_MODE_PLACES_KEYS);
            ArrayList<Place> values = savedInstanceState.getParcelableArrayList(ACTION_MODE_PLACES_VALUES);
    
            int size = keys.size();
            for (int i = 0; i < size; i++) {
                mActionModeSelectedPlaces.put(keys.get(i), values.get(i));
            }
        }
    }

    /**
     * Gives a chance to override the fragment layout
     */
    protected int getLayoutResId() {
        return R.layout.single_list_layout;
    }

    /**
     * Gives a chance to the subclass to set the ListView Id
     */
    protected int getListViewId() {
        return R.id.single_list;
    }

    /**
     * Gives a chance to the subclass to set the overridable ListView Id
     */
    protected abstract int getOverridableId();

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Returning false for an unknown item leaves it to other handlers.
        boolean b = true;

        int itemId = item.getItemId();
        if (itemId == R.id.rr_cab_place_edit) {
            displayEditName();
            // Finishing clears the selection in onDestroyActionMode, so both actions read the
            // selection before this call.
            mode.finish();
        } else if (itemId == R.id.rr_cab_place_remove) {
            startDeleteFlow();
            mode.finish();
        }
        else {
            b = false;
        }
        
        return b;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.destinations_list_cab_menu, menu);

        // Get the trash icon and set it depending on the day/night theme
        MenuItem trashIcon = menu.findItem(R.id.rr_cab_place_remove);
        // The icon is chosen only when the mode is created. A later day/night change shows only in
        // a new action mode.
        if (ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime()) {
            trashIcon.setIcon(R.drawable.ic_delete);
        }
        else {
            trashIcon.setIcon(R.drawable.ic_menu_delete);
        }

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // A null mActionMode means cleanup already ran or no mode was started by this fragment.
        if (mActionMode != null) {
            mActionModeSelectedPlaces.clear();
            
            mPlacesListView.clearChoices();
            mPlacesListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            ((BaseAdapter)mPlacesListView.getAdapter()).notifyDataSetInvalidated();
        }
        
        mActionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        int placeCount = mActionModeSelectedPlaces.size();
        // Deselecting the last place ends the mode instead of showing a count of 0.
        if (placeCount == 0) {
            mode.finish();
        }
        else {
            // The title is the number of selected places, for example "3".
            mode.setTitle(String.valueOf(placeCount));
            
            MenuItem editMenuItem = menu.findItem(R.id.rr_cab_place_edit);
            // If more than 1 item is selected, disable the "Edit" option
            if (placeCount == 1 && isEditSupported()) {
                editMenuItem.setEnabled(true);
                editMenuItem.setVisible(true);
            } else {
                editMenuItem.setEnabled(false);
                editMenuItem.setVisible(false);
            }
        }
        
        return true;
    }

    private void displayEditName() {
        if (mActionModeSelectedPlaces.isEmpty()) {
            Log.e("RRCabs", "Empty selection!!!");
            return;
        }

        // Only the first selected place is edited
        for (Integer key : mActionModeSelectedPlaces.keySet()) {
            Place place = mActionModeSelectedPlaces.get(key);
            mDestNameEditDelegate.showDestinationEditName(place);
            break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean b = false;
        
        // A long-press during the action mode only toggles the item and leaves the event
        // unconsumed.
        if (mActionMode != null) {
            updateActionModeSelectedPos(position);
            b = false;
        } else {
            updateActionModeSelectedPos(position);
            mPlacesListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // The position is added first. Starting the mode prepares it, and an empty selection
            // would finish it at once.
            mActionMode = mParentActivity.startSupportActionMode(AbsDestinationListFragment.this);
            b = true;
        }
        
        return b;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mActionMode != null) {
            updateActionModeSelectedPos(position);
            // Reruns onPrepareActionMode to refresh the count and the edit item. It ends the mode
            // when nothing is left selected.
            mActionMode.invalidate();
        } else {
            onNonActionModeListItemClick(position, id);
        }
    }
    
    /**
     * Toggles the selected position in the {@link #mActionModeSelectedPlaces} collection.
     * 
     * @param position the position that was selected
     */
    private void updateActionModeSelectedPos(int position) {
        boolean value = true;
        
        Place place = mAdapter.getPlace(position);
        // Keys are list positions, so they match the adapter only while its order is unchanged.
        Integer placeIndex = Integer.valueOf(position);
        if (mActionModeSelectedPlaces.containsKey(placeIndex)) {
            mActionModeSelectedPlaces.remove(placeIndex);
            value = false;
        } else {
            mActionModeSelectedPlaces.put(placeIndex, place);
        }
        
        mPlacesListView.setItemChecked(position, value);
    }
    
    /**
     * Ensures that the selected items in {@link #mActionModeSelectedPlaces} are highlighted, 
     * since they may be lost to due orientation changes.
     */
    protected void updateSelection() {
        // Covers a restored selection with no running mode: re-checks the rows and starts the mode
        // again.
        if (!mActionModeSelectedPlaces.isEmpty() && mActionMode == null) {
            mPlacesListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            
            for (Integer position : mActionModeSelectedPlaces.keySet()) {
                mPlacesListView.setItemChecked(position, true);
            }
            
            mActionMode = mParentActivity.startSupportActionMode(AbsDestinationListFragment.this);
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Handles the selection of a {@link Place} outside of the action mode, depending on the action
     * of the intent that started the parent activity. When a position was requested, the parent
     * activity is finished and the selected place is returned as its result.
     * 
     * @param position position of the Place that has been selected
     */
    protected void onNonActionModeListItemClick(int position, long id) {
        Activity parent = getActivity();
        Place place = mAdapter.getPlace(position);
        
        // A null intent action matches none of these and falls through to the overview.
        if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_CHOOSE_POSITION".equalsIgnoreCase(parent.getIntent().getAction())) {
            // If an intent launched this fragment requesting an result, return the result instead of showing place details
            Intent result = new Intent();
            result.putExtra("ActivityIntentKeys.DAO_PLACE_INTENT_KEY", place);
            parent.setResult(Activity.RESULT_OK, result);
            // Finishing hands the chosen place back to the caller as the activity result.
            parent.finish();
        } else  if ("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION".equalsIgnoreCase(parent.getIntent().getAction())) {
            // Go home action: show the place selection
        	ActivityLauncherUtils.showPlaceSelection(parent, place, "com.garmin.android.apps.viago.Actions.GO_HOME_ACTION");
        } else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equalsIgnoreCase(parent.getIntent().getAction())) {
            // Location selection: show the place overview in location mode
            ActivityLauncherUtils.showPlaceOverviewLocation(parent, place);
        } else {
            // Otherwise just show the overview of the selected place
            ActivityLauncherUtils.showPlaceOverview(parent, place);
        }
    }
    
    protected void disableContextualMode() {
        if (mActionMode != null) {
            // Goes through onDestroyActionMode, which clears the selection and the checked rows.
            this.mActionMode.finish();
        }
    }
    
    /**
     * Displays the confirmation dialog for deleting places.
     */
    protected void startDeleteFlow() {
        if (mActionModeSelectedPlaces.isEmpty()) {
            Log.e("RRCabs", "Empty selection!!!");
            return;
        }

        // Copied in selection order so the dialog keeps the places after the mode finishes and
        // clears the map.
        ArrayList<Place> paramSelectedPlaces = new ArrayList<Place>(mActionModeSelectedPlaces.values());
        
        DeletePlacesConfirmationDialog delDialog = DeletePlacesConfirmationDialog.newInstance(paramSelectedPlaces, getDeleteIdentifier());
        delDialog.show(getFragmentManager(), DELETE_DIALOG_TAG);
    }

    /**
     * A cab change closes this fragment's action mode. A save or delete reloads the list through
     * refresh().
     */
    protected BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();

            if ("ActivityIntentKeys.DESTINATION_CAB_CHANGE_ACTION".equals(intentAction)) {
                disableContextualMode();
            }
            else if ("ActivityIntentKeys.DESTINATION_SAVE_ACTION".equals(intentAction) ||
                     "ActivityIntentKeys.DESTINATIONS_DELETED_ACTION".equals(intentAction)) {
                refresh();
            }
        }
    };

    protected boolean isEditSupported() {
        // Subclasses return false to hide the edit action even for a single selection.
        return true;
    }
    
    /**
     * @return the delete identifier used by the delete confirmation dialog.
     */
    protected abstract String getDeleteIdentifier();
    
    /**
     * Should update the list of displayed items.
     */
    protected abstract void refresh();
}
