package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.CityStateCountryAdapterCollection.RowData;
import com.garmin.android.apps.viago.hybrid.addrsearch.results.PlaceResultsAdapter;
import com.garmin.android.gal.objs.CSC;

/**
 * This adapter provides city/state data. City and/or state data can be added to returned data
 * items. City and state data can be added at any time. The RowData data objects are stored
 * in and returned by a CityStateCountryAdapterCollection object.
 * 
 */
public class CityStateAdapter extends BaseAdapter implements PlaceResultsAdapter<CSC> {
    private LayoutInflater layoutInflater;
    private CityStateCountryAdapterCollection cscCollection;
    
    /**
     * @param context  app context.
     */
    public CityStateAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        String selectState = context.getString(R.string.RR_SELECT_STATE);
        String selectCity = context.getString(R.string.RR_SELECT_CITY);
        // The header labels are read once here; the collection keeps these strings for its header
        // rows.
        cscCollection = new CityStateCountryAdapterCollection(selectState, selectCity);
    }
    
    /**
     * Returns true indicating not all items are enabled.
     * @return True.
     */
    @Override
    public boolean areAllItemsEnabled() {
        // Header label rows cannot be selected, so not all items are enabled.
        return false;
    }
    
    /**
     * Returns true if this item is enabled; false if not.
     * @return  True if this item is enabled; false.
     */
    @Override
    public boolean isEnabled(int position) {
        boolean isEnabled = false;
        
        // A position at or past the count is reported disabled instead of throwing.
        if (getCount() > position) {
            RowData rowData = cscCollection.getRowData(position);
            // Only place rows are enabled; header rows never are.
            isEnabled = rowData.getType() == RowData.TYPE_CSC;
        }
        
        return isEnabled;
    }

    /**
     * @return  This adapter's CSC collection size.
     */
    @Override
    public int getCount() {
        // Includes one header per non-empty group: 2 states and 3 cities give 7 rows.
        return cscCollection.getSize();
    }

    /**
     * Get a row data item.
     * @param position  of the row.
     * @return  row data item.
     */
    @Override
    public Object getItem(int position) {
        return getDataItem(position);
    }
    
    /**
     * Get a row data item.
     * @param position  of the row.
     * @return  row data item.
     */
    public RowData getDataItem(int position) {
        return cscCollection.getRowData(position);
    }
    
    /**
     * Get the CSC data.
     * @param position  city/state/country row index.
     * @return  CSC list data.
     */
    public CSC getData(int position) {
        RowData rowData = getDataItem(position);
        // For a header row this is null.
        return rowData.getData();
    }

    /**
     * Get the specified adapter row's ID.
     * @param position  adapter row position index.
     * @return  adapter row's ID.
     */
    @Override
    public long getItemId(int position) {
        // not implemented.
        return 0L;
    }

    /**
     * Get the specified adapter row's view.
     * @return  By default a TextView object. Header labels (select city/state) are drawn with
     *          different background color. 
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowData rowData = getDataItem(position);
        
        // ListView only hands back a view of the same view type, so a recycled view already has
        // the right layout for this row.
        if (convertView == null) {
            int dataItemType = rowData.getType();
            if (dataItemType == RowData.TYPE_LABEL)
                convertView = layoutInflater.inflate(R.layout.rr_dark_header_label, parent, false);
            else
                convertView = layoutInflater.inflate(R.layout.text_list_item, parent, false);
        }
        updateDataRow(rowData, convertView);
        return convertView;
    }

    /**
     * Show the row's label, or the name of its CSC data, in the given view.
     * @param rowData  row to show.
     * @param view  TextView of the row.
     */
    private void updateDataRow(RowData rowData, View view) {
        int dataItemType = rowData.getType();
        // Both layouts must have a TextView as their root view.
        TextView tv = (TextView)view;
        
        if (dataItemType == RowData.TYPE_LABEL)
            tv.setText(rowData.getLabel());
        else {
            CSC data = rowData.getData();
            tv.setText(data.getName());
        }
    }

    /**
     * Add city/state data to this adapter.
     * @param place  contains city or state data. States are added to the state list,
     *  everything else to the city list.
     */
    @Override
    public void add(CSC place) {
        // add data to array based on the type of CSC object.
        if (place.isState()) {
            // States go to the state group, all else to the city group; each add notifies, so a
            // batch refreshes once per place.
            cscCollection.addState(place);
            notifyDataSetChanged();
        }
        else {
            cscCollection.addCity(place);
            notifyDataSetChanged();
        }
    }

    /**
     * Remove all data. 
     */
    @Override
    public void clear() {
        cscCollection.clear();
        notifyDataSetChanged();
    }

    /**
     *
     * This method returns the number of different view types this adapter will create:
     * header labels and data rows.
     */
    @Override
    public int getViewTypeCount() {
        // Covers both row types; their values 0 and 1 lie in the range 0..1 that view types must
        // use.
        return 2;
    }
    
    /**
     * The method returns a different ID setting for items which are a part of a data list and
     * ones that are not part of a data list. It tells this adapter whether or not it's safe to
     * reuse some views over others.
     *
     * @param idx the index of the view being considered for reusability
     * @return the view type for item at specified index
     */
    @Override
    public int getItemViewType(int idx) {
        // The row type is used directly as the view type.
        RowData dataRow = cscCollection.getRowData(idx);
        
        return dataRow.getType();
    }    
}
