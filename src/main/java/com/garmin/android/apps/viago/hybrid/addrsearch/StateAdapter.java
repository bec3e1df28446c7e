/*
 * Lists country states for an indexable adapter. Each row shows the state name in txtState of
 * state_view_selector, the index letters are the sorted, distinct first characters of the names,
 * and filtering keeps names that start with the typed text.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch;

import android.content.Context;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.IndexableBaseAdapter;
import com.garmin.android.apps.viago.hybrid.CountryState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class StateAdapter extends IndexableBaseAdapter<CountryState> {

    public StateAdapter(final Context context, final List<CountryState> dataItems) {
        super(context, dataItems);
    }

    @Override
    protected List<String> getPrefixLetters() {
        Set<String> prefixes = new HashSet<String>();
        for (CountryState state : dataItems) {
            // Every state name must be non-empty for substring(0, 1). The set keeps one prefix per
            // letter, so two names starting with "N" add "N" once.
            prefixes.add(state.getStateName().substring(0, 1));
        }
        List<String> result = new ArrayList<>(prefixes);
        // Natural String order is case-sensitive, so uppercase letters sort before lowercase.
        Collections.sort(result);
        return result;
    }

    @Override
    protected boolean matchFilterConstraint(CountryState dataItem, String constraint) {
        // Both sides are lowercased in the English locale, so "new" matches "New York".
        String stateName = dataItem.getStateName().toLowerCase(Locale.ENGLISH);
        return stateName.startsWith(constraint.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so items that are equal share an id.
        return getAdapterItem(position).hashCode();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.state_view_selector;
    }

    @Override
    protected int getTextViewId() {
        return R.id.txtState;
    }

    @Override
    protected void onViewUpdated(CountryState dataItem, TextView txtItem) {
        txtItem.setText(dataItem.getStateName());
    }

    @Override
    protected String getIndexableItemPrefix(CountryState dataItem) {
        return dataItem.getStateName().substring(0, 1);
    }

}
