/*
 * Lists the sub-categories of one POI category and reports the user's choice to the host activity,
 * which must implement PoiCategoryFragmentListener. During onCreate it asks SearchManager for the
 * sub-categories that match the supplied filter near the search position. If none can be obtained,
 * the listener is told at once, before any view exists, and the list gets no adapter.
 */
package com.garmin.android.apps.viago.poi;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.activity.SearchNearHelper;
import com.garmin.android.apps.viago.resources.ResourceManager;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.MdbTypeFilter;
import com.garmin.android.gal.objs.SemiCirclePosition;

/**
 * Handles selection of POI sub-categories.
 */
public class PoiCategoryFragment extends ListFragment {
    /**
     * Callbacks the host receives: one when there is nothing to list, one when a row is tapped.
     */
    public interface PoiCategoryFragmentListener {
        void noSubCategoriesExist(SearchManager.SearchCategory category, SearchNearHelper searchNear);
        void onSubCategorySelected(SearchManager.SearchCategory category, SearchManager.SubCategory subCategory,
                SearchNearHelper searchNear);
    }

    private SearchManager.SearchCategory mCategory;
    private SearchManager.SubCategory[] mSubCategories;
    private MdbTypeFilter mSupportedFilter;
    private ArrayAdapter<SubCategoryTitle> mAdapter;
    private PoiCategoryFragmentListener mListener;
    private SearchNearHelper mSearchNearHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement the listener; onAttach runs
        // before onCreate, so the listener is ready when onCreate may call it.
        mListener = (PoiCategoryFragmentListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        setHasOptionsMenu(true);
        // Same ordinal convention as the host activity, with the food category as default.
        mCategory = SearchManager.SearchCategory.values()[arguments.getInt("category",
                SearchManager.SearchCategory.SRCH_CAT_FOOD.ordinal())];
        mSupportedFilter = arguments.getParcelable("supportedFilter");
        mSearchNearHelper = new SearchNearHelper(arguments);
        // Sub-categories are queried only when a "supportedFilter" argument was given; without it
        // mSubCategories stays null and the no-sub-category path is taken.
        if (mSupportedFilter != null) {
            SemiCirclePosition position = mSearchNearHelper.getPositionBasedOnSearchNearOption(getActivity());
            mSubCategories = SearchManager.getSubCategories(mSupportedFilter, mCategory, position);
        }
        // A non-null but empty array still builds an adapter, with zero rows, and the listener is
        // not called.
        if (mSubCategories != null) {
            populateAdapter();
        } else {
            mListener.noSubCategoriesExist(mCategory, mSearchNearHelper);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Single-choice mode keeps the tapped row marked as chosen.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Adapter rows follow the order of mSubCategories, so the row position maps straight to
        // its sub-category.
        final SubCategoryTitle sct = mAdapter.getItem(position);
        mListener.onSubCategorySelected(mCategory, sct.mSubCategory, mSearchNearHelper);
    }

    private void populateAdapter() {
        // ArrayAdapter writes each item's toString into R.id.label of the text_list_item layout.
        mAdapter = new ArrayAdapter<SubCategoryTitle>(getActivity(), R.layout.text_list_item, R.id.label);
        for (SearchManager.SubCategory subCat : mSubCategories) {
            mAdapter.add(new SubCategoryTitle(subCat));
        }
        setListAdapter(mAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Pairs a sub-category with its localized label; as an inner class it can call the fragment's
     * getResources.
     */
    private class SubCategoryTitle {
        public String mTitle;
        public SearchManager.SubCategory mSubCategory;

        public SubCategoryTitle(SearchManager.SubCategory subcategory) {
            mTitle = ResourceManager.getSubCategoryLabel(subcategory, getResources());
            mSubCategory = subcategory;
        }

        @Override
        public String toString() {
            return mTitle;
        }
    }
}
