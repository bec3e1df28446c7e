/*
 * Lists the top-level POI categories and reports the user's choice to the host activity. onAttach
 * binds the host both as the selection callback and as the subcategory hint listener.
 * onViewCreated builds one PoiCategoryObject per category, flagged by whether it has onboard or
 * offboard subcategories, and gives that list to a PoiListAdapter, which keeps the same list
 * object. When the onboard flag flips, onPlaceRefChanged refills that list in place and notifies
 * the adapter.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.framework.util.location.Place;

import java.util.ArrayList;
import java.util.List;

public class PoiCategoryFragment extends Fragment implements AdapterView.OnItemClickListener, PoiRefPlaceSelectionListener {

    // This will be required to report a selection of a POI category / subcategory to the parent
    // when a user chose one of our options. See body of onItemClick for details.
    private PoiCategorySelectionSupport poiSupport;

    // Used to reset the saved subcategory hint when the category list is shown
    private PoiSubCategoryFragment.SubcategoryHintListener subCatHintListener;

    protected ListView mListView;
    protected PoiListAdapter mAdapter;
    protected List<PoiCategoryObject> mDrawerItems;
    private boolean isOnboard;

    public PoiCategoryFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both casts are checked here, so a host lacking either interface fails at attach time
        // with ClassCastException rather than at the first callback.
        if(!(activity instanceof PoiCategorySelectionSupport)) {
            throw new ClassCastException("Parent activity must implement " + PoiFragmentParent.class.getSimpleName());
        } else {
            poiSupport = (PoiCategorySelectionSupport) activity;
        }

        if(!(activity instanceof PoiSubCategoryFragment.SubcategoryHintListener)) {
            throw new ClassCastException("Parent activity must implement " + PoiSubCategoryFragment.SubcategoryHintListener.class.getSimpleName());
        } else {
            subCatHintListener = (PoiSubCategoryFragment.SubcategoryHintListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the references releases the activity; any callback that reaches this fragment
        // after detach would hit null.
        poiSupport = null;
        subCatHintListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs each time the view is created, so the hint is reset whenever this list is shown
        // again; it relies on onAttach having set the listener.
        subCatHintListener.saveSubcategoryHint("");
        return inflater.inflate(R.layout.menu_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.mListView = (ListView) view.findViewById(android.R.id.list);

        this.isOnboard = poiSupport.refPlaceIsOnboard();

        this.mDrawerItems = getPoiItems(this.isOnboard);

        this.mAdapter = new PoiListAdapter(getActivity(), mDrawerItems);
        this.mListView.setAdapter(this.mAdapter);

        this.mListView.setOnItemClickListener(this);
    }

    /**
     * Walks PoiMapping.getCategories() in its order and adds one entry per category; the onboard
     * check passes null and 0 as its extra arguments, while the offboard check needs only the
     * category.
     */
    private List<PoiCategoryObject> getPoiItems(boolean isOnboard) {
        List<PoiCategoryObject> result = new ArrayList<PoiCategoryObject>();

        for (PoiCategory poiName : PoiMapping.getCategories()) {
            boolean hasSubcategories;
            if(isOnboard) {
                hasSubcategories = PoiMapping.hasOnboardSubcategories(poiName, null, 0);
            } else {
                hasSubcategories = PoiMapping.hasOffboardSubcategories(poiName);
            }
            PoiCategoryObject category = new PoiCategoryObject(poiName, hasSubcategories);
            result.add(category);
        }

        return result;
    }

    @Override
    public void onPlaceRefChanged(Place refPlace, boolean refPlaceIsOnboard, boolean refPlaceIsUserLocation) {
        // Only a flip of the onboard flag rebuilds the list, so a new place on the same side
        // leaves it as it is. Clearing and refilling keeps the list object the adapter holds, so
        // notifyDataSetChanged shows the new entries.
        if(refPlaceIsOnboard != this.isOnboard) {
            this.isOnboard = refPlaceIsOnboard;
            this.mDrawerItems.clear();
            List<PoiCategoryObject> newList = getPoiItems(refPlaceIsOnboard);
            this.mDrawerItems.addAll(newList);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean exposesSortAction() {
        return false; // no sort button
    }

    @Override
    public void setSortType(int sortType) {
        // no-op
    }

    /**
     * The position indexes mDrawerItems directly because the adapter renders that same list in
     * order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Get the POI category object that was tapped
        PoiCategoryObject poi = mDrawerItems.get(position);

        // Notify the parent that a category was selected
        poiSupport.onCategorySelected(poi);
    }

    /**
     * Search text typed on this screen is sent to the host without any category.
     */
    @Override
    public void onSearchQuerySubmit(String query) {
        this.poiSupport.performQueryNoCategory(query);
    }
}
