/*
 * Shows a drawer list of POI categories and reports the one the user picks to the host Activity.
 * The host must implement both DrawerDispatcher and OnPoiCategoryChangeListener, which is checked
 * in onAttach. A click maps the row position to a menu item and a category, updates the
 * highlighted row, notifies the host and closes the end drawer. A category chosen through
 * setSelectedPoiCategory before the view exists is passed to the adapter when the view is created.
 */
package com.garmin.android.apps.viago.hybrid.menu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.poi.PoiCategoryUtils;
import com.garmin.android.apps.viago.hybrid.view.DrawerDispatcher;
import com.garmin.android.apps.viago.hybrid.view.MapDrawerDispatcher;

import java.util.ArrayList;
import java.util.List;

public class BrowseModeMenuFragment extends ListFragment implements AdapterView.OnItemClickListener {
    protected ListView mListView;
    protected List<PoiMenuItem> mDrawerItems;
    protected PoiMenuArrayAdapter mAdapter;
    /**
     * Loaded in onCreate; onItemClick indexes into this list rather than into mDrawerItems.
     */
    private List<PoiMenuItem> navigationItems;

    protected MapDrawerDispatcher drawerDispatcher;
    private OnPoiCategoryChangeListener mPoiCategoryChangeListener;

    /**
     * -1 means no row is highlighted; otherwise it holds the adapter position of the highlighted
     * category.
     */
    private int selectedCategory = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationItems = PoiMenuItem.getPoiMenuItems();
    }

    /**
     * Returns a copy, so changes to mDrawerItems leave navigationItems untouched.
     */
    protected List<PoiMenuItem> initDrawerItems() {
        return new ArrayList<PoiMenuItem>(navigationItems);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiMenuItem item = navigationItems.get(position);
        // The same position picks both the menu item and the category, so PoiMenuItem and
        // ViagoPoiCategory must list their entries in matching order.
        PoiCategoryUtils.ViagoPoiCategory poiCategory = PoiCategoryUtils.ViagoPoiCategory.getItemAtPosition(position);

        // DESELECT_ALL clears the highlight to -1, and any other item highlights its own row; for
        // example a tap at position 3 sets selectedCategory to 3.
        switch (item) {
            case DESELECT_ALL:
                selectedCategory = -1;
                break;
            default:
                selectedCategory = position;
                break;
        }

        // The new highlight is given to the adapter before notifyDataSetChanged redraws the list,
        // and the drawer closes last.
        mAdapter.setSelectedPosition(selectedCategory);
        mPoiCategoryChangeListener.updatePoiCategory(poiCategory);
        mAdapter.notifyDataSetChanged();
        drawerDispatcher.closeDrawer(Gravity.END, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof DrawerDispatcher)) {
            // A host missing either interface fails with ClassCastException at attach time instead
            // of at the first click.
            throw new ClassCastException("Parent class must implement DrawerDispatcher");
        }
        drawerDispatcher = (MapDrawerDispatcher)activity;

        if (!(activity instanceof OnPoiCategoryChangeListener)) {
            throw new ClassCastException("Parent class must implement OnPoiCategoryChangeListener");
        }
        mPoiCategoryChangeListener = (OnPoiCategoryChangeListener)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The host references are dropped so the detached fragment stops referring to the
        // Activity.
        drawerDispatcher = null;
        mPoiCategoryChangeListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.menu_list, container, false);
        // ListFragment expects its list to use the android.R.id.list id.
        mListView = (ListView)rootView.findViewById(android.R.id.list);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDrawerItems = initDrawerItems();
        // The adapter gets selectedCategory when it is built, which is how a value set earlier
        // reaches the list.
        mAdapter = new PoiMenuArrayAdapter(getActivity(), mDrawerItems, selectedCategory);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Only updates the field and does not touch mAdapter, so the highlight changes when
     * onViewCreated next builds the adapter.
     */
    public void setSelectedPoiCategory(PoiCategoryUtils.ViagoPoiCategory selectedPoiLayer) {
        selectedCategory =  PoiCategoryUtils.ViagoPoiCategory.getPositionForItem(selectedPoiLayer);
    }

    /**
     * Implemented by the host Activity, which receives the category picked in the drawer.
     */
    public interface OnPoiCategoryChangeListener {
        public void updatePoiCategory(PoiCategoryUtils.ViagoPoiCategory layer);
    }

}
