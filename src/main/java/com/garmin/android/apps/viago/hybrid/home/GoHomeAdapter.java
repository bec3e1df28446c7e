/*
 * Feeds the go-home rows to a ListView using two row types: CATEGORY_LABEL items become disabled
 * header rows, and every other HomeItem type becomes a clickable content row. HomeItem pairs the
 * displayed text with an int type code that this adapter uses for layout and enabling and that
 * GoHomeActivity uses to dispatch clicks.
 */
package com.garmin.android.apps.viago.hybrid.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

import java.util.List;

public class GoHomeAdapter extends BaseAdapter {

    private static final int TYPE_LABEL = 0;

    private static final int TYPE_CONTENT = 1;

    private LayoutInflater mInflater;
    private List<HomeItem>  mItems;

    
	public GoHomeAdapter(Context context, List<HomeItem> listItems){
		mInflater = LayoutInflater.from(context);
		mItems = listItems;
		
	}
    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HomeItem homeItem = getHomeItem(position);
        View view = convertView;
      

        // A recycled convertView is reused as-is; because getItemViewType separates labels from
        // content, ListView only hands back a view of the same type, so a header layout is never
        // reused for a content row.
        if (view == null) {
            int itemType = getItemViewType(position);

            switch (itemType) {
                case TYPE_LABEL:
                    view = mInflater.inflate(R.layout.rr_dark_header_label, parent, false);
                    break;
                default:
                    view = mInflater.inflate(R.layout.rr_go_home_list_adapter, parent, false);
                    break;
            }
            
        } 
        
        // Both row layouts must contain a TextView with this id, since the lookup here does not
        // depend on the row type.
        TextView labelText = (TextView) view.findViewById(R.id.rr_dark_text_id);

        labelText.setText(homeItem.getTextLabel());

        
        return view;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, 0 and 1; ListView requires view types
        // to lie between 0 and this count minus 1.
        return 2;
    }
    
    private HomeItem getHomeItem(int position) {
    	return mItems.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return getHomeItem(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
    	
    	HomeItem currentItem = mItems.get(position);
    	
        // Example: an ADDRESS_SEARCH_ITEM (2) falls to the default and stays TYPE_CONTENT; only
        // CATEGORY_LABEL (0) becomes TYPE_LABEL.
        int type = TYPE_CONTENT;

        switch (currentItem.getType()) {
            case HomeItem.CATEGORY_LABEL:
                type = TYPE_LABEL;
                break;
            default:
                break;
        }

        return type;
        
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#isEnabled(int)
     */
    @Override
    public boolean isEnabled(int position) {
    	HomeItem currentItem = mItems.get(position);
    	
        // Header rows report disabled so ListView ignores taps on them and onItemClick is never
        // called for their positions.
        boolean enabled = true;

        switch (currentItem.getType()) {
            case HomeItem.CATEGORY_LABEL:
                enabled = false;
                break;
            default:
                break;
        }

        return enabled;
        
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#areAllItemsEnabled()
     */
    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each position instead of treating all
        // rows as clickable.
        return false;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return mItems.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // We are using position, so there is no real implementation.
        return 0;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#hasStableIds()
     */
    @Override
    public boolean hasStableIds() {
        // We are using position, so there is no real implementation.
        return false;
    }
    
    
    
    static class HomeItem{
    	
    	/**
    	 * Type codes kept in each HomeItem and checked by the adapter and by
    	 * GoHomeActivity.onItemClick; CURRENT_HOME_ITEM (1) is shown as a content row but matched
    	 * by no click case.
    	 */
    	public static final int CATEGORY_LABEL = 0;
    	public static final int CURRENT_HOME_ITEM = 1;
    	public static final int ADDRESS_SEARCH_ITEM = 2;
    	public static final int CURRENT_LOCATION_ITEM = 3;
    	public static final int MY_DESTINATION_ITEM = 4;
    	public static final int CHOOSE_CONTACT = 5;
    	
    	private String mtextLabel;
    	private int mType;
    	
    	public HomeItem(String textLabel, int type){
    		mtextLabel = textLabel;
    		mType = type;
    	}
    	
    	public String getTextLabel(){
    		return mtextLabel;
    	}
    	
    	public int getType(){
    		return mType;
    	}
    }

}
