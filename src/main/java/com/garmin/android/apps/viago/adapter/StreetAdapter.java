/*
 * Lists streets in two-line rows. The first line shows the street's prefixes, cut to at most three
 * comma-separated parts, and is hidden when the street has a matched prefix or no prefixes. The
 * second line shows the street's label.
 */
package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.PlaceLabelUtil;
import com.garmin.android.gal.objs.Street;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StreetAdapter extends ViagoSearchResultsAdapter<Street> {

	public StreetAdapter(Context ctx) {
		super(ctx);
	}

	public StreetAdapter(Context ctx, List<Street> streets) {
		super(ctx, streets);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Street s = (Street) getItem(position);
		
		View row = convertView;

		// A recycled row is reused as is, since both text fields are set again below.
		if (row == null) {
			final LayoutInflater vi = (LayoutInflater)mContext.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
    		row = vi.inflate(R.layout.result_list_item_3, parent, false);
		}

		TextView title = (TextView)row.findViewById(android.R.id.text1);
		// hide the prefix line when the street has a matched prefix
		if (PlaceLabelUtil.hasMatchedPrefix(s)) {
			title.setVisibility(View.GONE);
		}
		else {
			String prefix = PlaceLabelUtil.getPrefixesForStreetAsString(s);
			if (!TextUtils.isEmpty(prefix)) {
				title.setText(filterPrefixes(prefix));
				title.setVisibility(View.VISIBLE);
			}
			else {
				title.setVisibility(View.GONE);
			}
		}

		TextView location = (TextView)row.findViewById(android.R.id.text2);
		location.setText(s.getLabel());
		return row;
	}

	/**
	 * Matches up to two runs of non-commas that each end in a comma, then one more run of
	 * non-commas. The first match therefore keeps at most three parts: "A,B,C,D" gives "A,B,C".
	 */
	private final Pattern streetPrefixPattern = Pattern.compile("([^,]+,){0,2}([^,]+){1}");
	private String filterPrefixes(String streetPrefixes){

		Matcher m = streetPrefixPattern.matcher(streetPrefixes);
		if(m.find()){
			return m.group();
		}else{
			// With no match, for example a string made only of commas, the input is shown
			// unchanged.
			return streetPrefixes;
		}
	}
}
