package com.garmin.android.apps.viago.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.objs.BmpSymbol;
import com.garmin.android.gal.objs.BmpSymbol.BitmapHandleType;

import java.util.List;

/**
 * Adapter for providing list of symbols as used in the waypoint edit page.
 */
public class SymbolsAdapter extends BaseAdapter {

    private List<BmpSymbol.BitmapHandleType> mSymbols;

    private LayoutInflater mInflater;

    private String mAllString;

    /**
     * Constructor for SymbolsAdapter
     * 
     * @param symbols
     *            list of symbols to show after the leading "all" entry
     */
    public SymbolsAdapter(Context context, List<BmpSymbol.BitmapHandleType> symbols) {
        mSymbols = symbols;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAllString = context.getString(R.string.RR_ALL);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // The extra row is the leading "all" entry at position 0. Symbol i sits at position i + 1.
        return mSymbols.size() + 1;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Position 0 is the "all" entry and has no symbol, so callers must expect null here.
        if (position == 0)
            return null;
        else
            return mSymbols.get(position - 1);
    }

    /**
     * Find the position of a bitmap handle type in the adapter
     * 
     * @param symbol BitmapHandleType to find
     * @return index in the symbol list + 1, or 0 if not found
     */
    public int getPosition(BitmapHandleType symbol) {

        // The lock guards only this scan against others that synchronize on the same list. It does
        // not cover getCount or getItem.
        synchronized (mSymbols) {
            for (int i = 0; i < mSymbols.size(); i++) {
                BitmapHandleType cur = mSymbols.get(i);
                // Compared by reference, not with equals.
                if (cur == symbol) {
                    return i + 1;
                }
            }
        }
        // 0 means not found, which is the same position as the "all" entry. So a missing symbol
        // selects "all".
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int location) {
        // This shifts ids by one in the same way as getItem, so the "all" entry gets id -1.
        return location - 1;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    /**
     * Method to create view for show symbol image and/or text
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // TODO: optimize use of view holder
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.waypoint_symbol, parent,
                    false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.symbol_image);
        TextView tv = (TextView) convertView.findViewById(R.id.symbol_text);
        if (position == 0) {
            // A recycled view may come from either kind of row, so both visibilities are set every
            // time.
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(mAllString);
        } else {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            BitmapHandleType type = (BitmapHandleType) getItem(position);
            iv.setImageResource(FavoriteSymbol.getImageResource(type));
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
            ViewGroup parent) {
        // TODO: optimize use of view holder
        if (convertView == null) {
            // Dropdown rows use their own layout but the same position-0 "all" rule as getView.
            convertView = mInflater.inflate(R.layout.waypoint_symbol_item,
                    parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.symbol_image);
        TextView tv = (TextView) convertView.findViewById(R.id.symbol_text);
        if (position == 0) {
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(mAllString);
        } else {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            BitmapHandleType type = (BitmapHandleType) getItem(position);
            iv.setImageResource(FavoriteSymbol.getImageResource(type));
        }
        return convertView;
    }

}
