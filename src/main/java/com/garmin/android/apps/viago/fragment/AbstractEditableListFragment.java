package com.garmin.android.apps.viago.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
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
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.AbstractEditableListAdapter;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.views.widget.DraggableListView;
import com.garmin.android.apps.viago.views.widget.DraggableListView.ReorderState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base Fragment (used in Activities that extend from ActionBarActivity)
 * that displays an editable list view. The derivates will have to implement 
 * the retrieval of the ListItems.
 * 
 *
 * @param <T> The type of the Item adapted by the ListAdapter.
 * 
 */
public abstract class AbstractEditableListFragment<T extends Parcelable> extends Fragment implements 
ActionMode.Callback, 
AdapterView.OnItemLongClickListener, 
DraggableListView.DropListener,
AdapterView.OnItemClickListener {
    
    private static final String ITEMS_TO_DELETE = "ITEMS_TO_DELETE";
    private static final String ACTION_MODE_KEYS = "ACTION_MODE_KEYS";
    private static final String ACTION_MODE_VALUES = "ACTION_MODE_VALUES";
    protected static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    
    /**
     * The contextual ActionMode
     */
    private ActionMode mActionMode;
    /**
     * Holds the currently selected items keyed by their position in the Adapter
     * {@link #onDestroyActionMode(ActionMode)} will clear them
     */
    protected LinkedHashMap<Integer, T> mActionModeSelectedItems;
    /**
     * The list view declared in the layout
     */
    protected DraggableListView mListView;
    /**
     * Adapter for this ListView
     */
    protected AbstractEditableListAdapter<T> mAdapter;
    /**
     * Activity that the fragment is attached to
     */
    protected ActionBarActivity mParentActivity;
    /**
     * The list of items retrieved for this ListView
     */
    protected List<T> mItems;
    /**
     * The list of items submitted for deletion (they will be retrieved in the bottom of the hierarchy when the delete option is executed)
     */
    protected ArrayList<T> mItemsToDelete;
    
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // setTitle() and the action mode calls need ActionBarActivity, so any other host fails
        // right at attach.
        if (activity instanceof ActionBarActivity) {
            mParentActivity = (ActionBarActivity) activity;
        } else {
            throw new ClassCastException("Activity " + activity.getLocalClassName() + " must extend from ActionBarActivity");
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        
        // A LinkedHashMap keeps the order in which items were selected, and saving and editing
        // iterate in that order.
        mActionModeSelectedItems = new LinkedHashMap<Integer, T>();
        
        // The pending delete list survives recreation so the subclass's delete flow can still read
        // it.
        if (savedInstanceState != null && savedInstanceState.containsKey(ITEMS_TO_DELETE)) {
            mItemsToDelete = savedInstanceState.getParcelableArrayList(ITEMS_TO_DELETE);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)  {
        //pull the title from the arguments if available in the bundle
        setTitle();
        
        return inflater.inflate(R.layout.draggable_list, container, false);  
        }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        mListView = (DraggableListView) view.findViewById(R.id.draggable_list);
        mListView.setDropListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        // Outside edit mode rows use single choice; a long press switches to multiple choice.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // This refills the map only. updateSelection rebuilds the checked rows and the action mode
        // from it.
        restoreActionModeItems(savedInstanceState);
    }
    /**
     * Reload the saved selected items along with their corresponding position in the adapter
     * @param savedInstanceState
     */
    private void restoreActionModeItems(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(ACTION_MODE_KEYS)) {
            ArrayList<Integer> keys = savedInstanceState.getIntegerArrayList(ACTION_MODE_KEYS);
            ArrayList<T> values = savedInstanceState.getParcelableArrayList(ACTION_MODE_VALUES);
            
            // keys and values come from the same save, so they have equal length and matching
            // order.
            final int size = keys.size();
            for(int i = 0; i < size; i++) {
                mActionModeSelectedItems.put(keys.get(i), values.get(i));
            }
        }
    }
    
    /**
     * Since there is the use of an ActionMode, we have to save the list of items currently selected.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is saved only while an action mode is active.
        if (mActionMode != null) {
            // The map is saved as two parallel lists in key order, and restoreActionModeItems
            // pairs them back by index.
            ArrayList<Integer> keys = new ArrayList<Integer>(mActionModeSelectedItems.keySet());
            ArrayList<T> values = new ArrayList<T>();
            for (Integer k : keys) {
                values.add(mActionModeSelectedItems.get(k));
            }
            outState.putIntegerArrayList(ACTION_MODE_KEYS, keys);
            outState.putParcelableArrayList(ACTION_MODE_VALUES, values);
        }
        
        if (mItemsToDelete != null) {
            outState.putParcelableArrayList(ITEMS_TO_DELETE, mItemsToDelete);
        }
    }
    
    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        boolean ret = true;
        
        int id = menuItem.getItemId();
        if (id == R.id.rr_cab_place_edit) {
            // This loops over all selected items, but the edit item is shown only when exactly one
            // is selected.
            for (Integer key : mActionModeSelectedItems.keySet()) {
                T item = mActionModeSelectedItems.get(key);
                onActionEdit(item);
            }
            actionMode.finish();
        } else if (id == R.id.rr_cab_place_remove) {
            // The copy is taken before finish(), because finishing runs onDestroyActionMode, which
            // clears the selection map.
            mItemsToDelete = new ArrayList<T>(mActionModeSelectedItems.values());
            onActionDelete();
            actionMode.finish();
        } else {
            ret = false;
        }
       return ret;
    }
    
    
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuInflater inflater = actionMode.getMenuInflater();
        inflater.inflate(R.menu.destinations_list_cab_menu, menu);
        MenuItem item = menu.findItem(R.id.rr_cab_place_remove);
        if (ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime()) {
            item.setIcon(R.drawable.ic_delete);
        } else {
            item.setIcon(R.drawable.ic_menu_delete);
        }
        return true;
    }
    
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Cleanup runs only if an action mode is tracked, but the field is reset to null either
        // way.
        if (mActionMode != null) {
            mActionModeSelectedItems.clear();
            mListView.clearChoices();
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mListView.setReorderState(ReorderState.NONE);
            ((BaseAdapter)mListView.getAdapter()).notifyDataSetInvalidated();
            mAdapter.toggleEditMode(false);
        }
        mActionMode = null;
    }
    
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        final int size = mActionModeSelectedItems.size();
        // Deselecting the last item ends the action mode.
        if (size == 0) {
            actionMode.finish();
        } else {
            // The title is the selection count, for example "3".
            actionMode.setTitle(String.valueOf(size));
            MenuItem item = menu.findItem(R.id.rr_cab_place_edit);
            // Edit is offered only for exactly one selected item, and only when the subclass
            // supports editing.
            if (size == 1 && isEditSupported()) {
                item.setEnabled(true);
                item.setVisible(true);
            } else {
                item.setEnabled(false);
                item.setVisible(false);
            }
        }
        return true;
    }
    
    /**
     * Returns editing support on single items. To be overriden if subclass doesn't
     * support edit actions
     * @return true if this list item has edit support
     */
    protected boolean isEditSupported() {
        return true;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view,
            int position, long id) {
        boolean ret = true;
        if (mActionMode != null) {
            updateActionModeSelectedIds(position);
            // While the action mode is active, a long press only toggles the item and reports the
            // event as not consumed.
            ret = false;
        } else {
            // The item is selected before the action mode starts, so onPrepareActionMode sees a
            // non-empty map and does not finish the mode at once.
            updateActionModeSelectedIds(position);
            // Allow selection of multiple list items
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            mActionMode = mParentActivity.startSupportActionMode(this);
            
            // enable draggable list view since we're in edit mode
            mListView.setReorderState(ReorderState.ACTIVE);
            mAdapter.toggleEditMode(true);
        }
        return ret;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (mActionMode != null) {
            updateActionModeSelectedIds(position);
            // invalidate re-runs onPrepareActionMode, which updates the count title and the edit
            // item and ends the mode when nothing is left selected.
            mActionMode.invalidate();
        } else {
            onNonActionModeListItemClick(position, id);
        }
    }
    
    /**
     * Performs click on individual item when not in edit mode
     * @param position
     * @param id
     */
    protected abstract void onNonActionModeListItemClick(int position, long id);
    
    /**
     * Toggles the selection of the item at the given position
     * @param position selection position
     */
    private void updateActionModeSelectedIds(int position) {
        boolean markSelected = false;
        T item = mAdapter.getItem(position);
        // Keys are adapter positions, so they go stale if the list changes; drop() rebuilds them
        // from ids.
        Integer key = position;
        
        if (mActionModeSelectedItems.containsKey(key)) {
            mActionModeSelectedItems.remove(key);
        } else {
            mActionModeSelectedItems.put(key, item);
            markSelected = true;
        }
        mListView.setItemChecked(position, markSelected); 
    }
    
    
    /**
     * Restore the previously selected items.
     */
    protected void updateSelection() {
        // This acts only when there is a selection but no action mode, as after a restore.
        if (!mActionModeSelectedItems.isEmpty() && mActionMode == null) {
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for (Integer pos : mActionModeSelectedItems.keySet()) {
                mListView.setItemChecked(pos, true);
            }
            mActionMode = mParentActivity.startSupportActionMode(this);

            // enable draggable list view since we're in edit mode
            mAdapter.toggleEditMode(true);
            mListView.setReorderState(ReorderState.ACTIVE);
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Disables edit mode and this ActionMode
     */
    protected void disableContextualMode() {
        // Finishing clears the selection through onDestroyActionMode. The reset below runs even
        // with no action mode.
        if (mActionMode != null) {
            mActionMode.finish();
        }
        mListView.setReorderState(ReorderState.NONE);
        mAdapter.toggleEditMode(false);
        
    }
    
    /**
     * Action to execute for the edit menu option
     */
    protected abstract void onActionEdit(T item);
    
    /**
     * Action to execute for the delete menu option
     */
    protected abstract void onActionDelete();
    
    /**
     * Sets the title of the Action Bar from the arguments
     */
    private void setTitle() {
        // The Activity must extend from ActionBarActivity
        ActionBar actionBar = mParentActivity.getSupportActionBar();
        Bundle args = getArguments();
        // The title is set only when the action bar, the arguments and the title key all exist.
        // The custom view must contain R.id.title.
        if(actionBar != null && args != null && args.containsKey(BUNDLE_KEY_TITLE)) {
            View navigationBar = actionBar.getCustomView();
            TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
            mTitle.setText(args.getString(BUNDLE_KEY_TITLE));
        }
    } 
    
    @Override
    public void onDetach() {
        // The reference is cleared so a detached fragment does not keep the activity.
        mParentActivity = null;
        super.onDetach();
    }
    
    @Override
    public void drop(int from, int to) {
        // draggableList implementation
        T item = mItems.get(from);
        // The dragged item ends at index to, and the items in between shift one step toward from.
        // For example, on [A,B,C,D], drop(0, 2) gives [B,C,A,D] and drop(3, 1) gives [A,D,B,C].
        int beforeToPos = to - 1;
        if (from < to) {
            // dropping past the last item moves it to the end of the list
            if (to == mItems.size()) {
                // When to equals the size, the drop is past the last row, so the item goes to size
                // - 1. For example, drop(0, 4) on four items gives [B,C,D,A].
                beforeToPos = to - 2;
            }
            for (int i = from; i <= beforeToPos; i++) {
                mItems.set(i, mItems.get(i + 1));
            }
        } else {
            for (int i = from; i > to; i--) {
                mItems.set(i,  mItems.get(i - 1));
            }
        }
        mItems.set(beforeToPos + 1, item);
        mAdapter.set(mItems);
            
        // It is possible that items were selected.
        long[] ids = mListView.getCheckedItemIds();
        if (ids.length > 0) {
            mActionModeSelectedItems.clear();
            for (long id : ids) {
                int pos = mAdapter.getPositionForId(id);
                if (pos >= 0) {
                    mActionModeSelectedItems.put(pos, mAdapter.getItem(pos));
                }
            }
        }
    }
    
    /**
     * Retrieve the list of all selected items
     * @return
     */
    protected LinkedHashMap<Integer,  T> getSelectedItems() {
        return mActionModeSelectedItems;
    }
    
    /**
     * Retrieve the count of current selected items
     * @return
     */
    protected int getSelectedItemsCount() {
        // The null check covers calls made before onCreate.
        return mActionModeSelectedItems != null ? mActionModeSelectedItems.size() : 0;
    }
    
    /**
     * Returns true if this Fragment has an active ActionMode
     * @return
     */
    protected boolean isInEditMode() {
        return mActionMode != null;
    }
    
    /**
     * Reloads the list content
     */
    protected abstract void refresh();
}
