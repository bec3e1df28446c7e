/*
 * Base screen for picking one item from an indexed, searchable list. onCreate inflates the shared
 * layout, takes the action-bar title from getTitleText and gets the list adapter from
 * setupAdapter. It then routes both the search box and row clicks back to this class. Each text
 * change filters the adapter, and a tapped row's item is fetched by position and passed to
 * onItemSelected. Up navigation goes to AddressSearch unless a subclass overrides it.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.IndexableBaseAdapter;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.views.widget.IndexableListView;

public abstract class AddressSelectorActivity<T> extends BaseActionBarActivity implements AdapterView.OnItemClickListener, TextWatcher {
    
    protected EditText txtCountrySearch;
    protected IndexableListView countryListView;
    protected IndexableBaseAdapter<T> adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_selector_activity);
        setupActionBar();
        
        txtCountrySearch = (EditText) findViewById(R.id.rr_search_country);
        txtCountrySearch.addTextChangedListener(this);
        
        countryListView = (IndexableListView) findViewById(R.id.rr_indexable_country_list);
        // Subclasses build the adapter here; it must not be null, because the list, the filter and
        // item lookup all use it.
        adapter = setupAdapter();
        countryListView.setAdapter(adapter);
        countryListView.setFastScrollEnabled(true);
        
        countryListView.setOnItemClickListener(this);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        
        // The built-in title is hidden and replaced by a custom view whose title text comes from
        // getTitleText.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();
        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(getTitleText());
    }

    @Override
    public Intent getSupportParentActivityIntent(){
        return new Intent(this, AddressSearch.class);
    }
    
    abstract protected String getTitleText();

    abstract protected void onItemSelected(T dataItem);

    abstract protected IndexableBaseAdapter<T> setupAdapter();

    @SuppressWarnings("unchecked")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on every change; the adapter's filter decides which items match the text typed
        // so far.
        adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // intentionally blank
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // intentionally blank
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        T item = adapter.getAdapterItem(position);
        onItemSelected(item);
    }
    
}
