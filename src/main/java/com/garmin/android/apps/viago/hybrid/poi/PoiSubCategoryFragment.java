/*
 * Shows the subcategories of one POI category and reports the chosen one to the hosting activity.
 * Depending on the onboard flag, the list comes from the onboard source, queried around the
 * reference place's position within PoiFragmentParent.RADIUS, or from the offboard mapping. Each
 * source's entries are kept in a field in the same order as the labels given to the adapter, so a
 * clicked position indexes straight back into them. A changed reference place can switch the
 * source and rebuild the list, and the label of each selection is passed back as a hint.
 */
package com.garmin.android.apps.viago.hybrid.poi;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.resources.ResourceManager;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.SemiCirclePosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PoiSubCategoryFragment extends Fragment implements PoiRefPlaceSelectionListener,
        AdapterView.OnItemClickListener {

    private static final String CATEGORY_ARG_KEY = "CATEGORY_ARG_KEY";
    private static final String SAVE_ONBOARD_PLACE_REFERENCE = "SAVE_ONBOARD_PLACE_REFERENCE";
    private static final String SUBCATEG_HINT_STRING = "SUBCATEG_HINT_STRING";

    protected ListView mListView;
    protected PoiSubCategoryAdapter mAdapter;

    private PoiCategoryObject categoryObj;
    /**
     * Parallel to the adapter's labels when onboard; onItemClick reads the entry at the clicked
     * position.
     */
    private List<Map.Entry<SearchManager.SubCategory, SearchManager.SearchCategory>> onboardSubcategories;
    /**
     * Parallel to the adapter's labels when offboard.
     */
    private List<OffboardSubcategory> offboardSubcategories;
    private boolean isOnboard;

    private PoiCategorySelectionSupport categorySelectSupport;
    private String subcategoryHint;
    private SubcategoryHintListener subCatHintListener;

    /**
     * Packs the category and the hint into the arguments, so they are available again when the
     * fragment is recreated.
     */
    public static final PoiSubCategoryFragment newInstance(PoiCategoryObject categoryObject,
            String hintSelection) {
        PoiSubCategoryFragment fragment = new PoiSubCategoryFragment();
        Bundle args = new Bundle();
        args.putParcelable(CATEGORY_ARG_KEY, categoryObject);
        args.putString(SUBCATEG_HINT_STRING, hintSelection);
        fragment.setArguments(args);
        return fragment;
    }

    public interface SubcategoryHintListener {
        void saveSubcategoryHint(String hint);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity must implement both interfaces; missing either throws ClassCastException
        // during attach.
        if (!(activity instanceof PoiCategorySelectionSupport)) {
            throw new ClassCastException("Parent activity must implement "
                    + PoiCategorySelectionSupport.class.getSimpleName());
        }
        categorySelectSupport = (PoiCategorySelectionSupport) activity;

        if (!(activity instanceof SubcategoryHintListener)) {
            throw new ClassCastException("Parent activity must implement "
                    + SubcategoryHintListener.class.getSimpleName());
        }
        subCatHintListener = (SubcategoryHintListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the callbacks nulled, onSubcategoriesAvailable skips building the list once the
        // fragment is detached.
        categorySelectSupport = null;
        subCatHintListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved flag wins over the activity's current value, keeping the source the list was
        // built from across recreation.
        if (savedInstanceState != null) {
            isOnboard = savedInstanceState.getBoolean(SAVE_ONBOARD_PLACE_REFERENCE);
        } else {
            isOnboard = categorySelectSupport.refPlaceIsOnboard();
        }

        categoryObj = getArguments().getParcelable(CATEGORY_ARG_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Passes the argument hint to the activity each time the view is created, not only once
        // per fragment.
        if (getArguments().containsKey(SUBCATEG_HINT_STRING)) {
            subcategoryHint = getArguments().getString(SUBCATEG_HINT_STRING);
            subCatHintListener.saveSubcategoryHint(subcategoryHint);
        }
        return inflater.inflate(R.layout.menu_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mListView = (ListView) view.findViewById(android.R.id.list);

        // Needs the list view first, because setupSubcategories sets its adapter.
        setupSubcategories();
    }

    private void setupSubcategories() {
        List<String> subcategories = getSubcategories(categoryObj);
        onSubcategoriesAvailable(subcategories);
    }

    void onSubcategoriesAvailable(List<String> subcategories) {
        // Does nothing while detached, since categorySelectSupport is null then.
        if (categorySelectSupport != null) {
            mAdapter = new PoiSubCategoryAdapter(getActivity(), subcategories);

            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
        }
    }

    private SemiCirclePosition getPlacePosition() {
        final Place place = categorySelectSupport.getRefPlace();
        SemiCirclePosition pos = new SemiCirclePosition(place.getLat(), place.getLon());
        return pos;
    }

    List<String> getSubcategories(PoiCategoryObject categoryObj) {
        // Also fills onboardSubcategories or offboardSubcategories as a side effect, which
        // onItemClick later relies on.
        return isOnboard ? getOnboardSubcategories(categoryObj) :
               getOffboardSubcategories(categoryObj);
    }

    private List<String> getOnboardSubcategories(PoiCategoryObject categoryObject) {
        onboardSubcategories = PoiMapping.getOnboardSubcategories(categoryObject.getName(),
                getPlacePosition(),
                PoiFragmentParent.RADIUS);

        ArrayList<String> result = new ArrayList<String>();
        // A null result from the mapping leaves the label list empty.
        if (onboardSubcategories != null) {
            for (Map.Entry<SearchManager.SubCategory, SearchManager.SearchCategory> map : onboardSubcategories) {
                final SearchManager.SubCategory subCategory = map.getKey();
                result.add(ResourceManager.getSubCategoryLabel(subCategory, getResources()));
            }
        }

        return result;
    }

    private List<String> getOffboardSubcategories(PoiCategoryObject categoryObject) {
        final List<String> offboardSelectedSubcategories = new ArrayList<String>();

        // Copied into a new list, so the stored order stays fixed for position lookups.
        offboardSubcategories = new ArrayList<OffboardSubcategory>(PoiMapping
                .getOffboardSubcategories(categoryObject.name));

        Resources res = getResources();

        for (OffboardSubcategory subCat : offboardSubcategories) {
            offboardSelectedSubcategories.add(
                    PoiMapping.getOffboardSubcatLabel(
                            subCat.getName(), res));
        }

        return offboardSelectedSubcategories;
    }

    @Override
    public void onPlaceRefChanged(Place place, boolean placeIsOnboard, boolean isWhereAmIPoi) {
        // Rebuilds when the source changes, and on every onboard change even if already onboard.
        // Onboard subcategories depend on the new place's position.
        if ((placeIsOnboard != isOnboard) || placeIsOnboard) {
            isOnboard = placeIsOnboard;

            if (mAdapter != null) {
                mAdapter.clear();
            }
            setupSubcategories();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The onboard flag picks which parallel list the position indexes. It has to match the
        // source that built the current adapter.
        if (isOnboard) {
            Map.Entry<SearchManager.SubCategory, SearchManager.SearchCategory> map = onboardSubcategories.get(position);
            SearchManager.SubCategory subCat = map.getKey();
            SearchManager.SearchCategory searchCat = map.getValue();

            categorySelectSupport.onboardCategorySelected(subCat, searchCat);

            String onboardSubcatNameString = ResourceManager.getSubCategoryLabel(
                    subCat, getResources());
            // The chosen subcategory's label replaces the hint held by the activity.
            subCatHintListener.saveSubcategoryHint(onboardSubcatNameString);
        } else {
            OffboardSubcategory subCat = offboardSubcategories.get(position);

            categorySelectSupport.offboardSubcategorySelected(subCat);

            String offboardSubcatNameString = PoiMapping
                    .getOffboardSubcatLabel(subCat.getName(),
                            getResources());
            subCatHintListener.saveSubcategoryHint(offboardSubcatNameString);
        }
    }

    @Override
    public void onSearchQuerySubmit(String query) {
        categorySelectSupport.performQueryForCategory(categoryObj, query);
    }

    @Override
    public boolean exposesSortAction() {
        return false;
    }

    @Override
    public void setSortType(int type) {
        // nothing
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate restores the same source after recreation.
        outState.putBoolean(SAVE_ONBOARD_PLACE_REFERENCE, isOnboard);
    }

}
