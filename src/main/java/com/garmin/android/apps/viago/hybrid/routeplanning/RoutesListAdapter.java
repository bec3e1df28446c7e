/*
 * Lists routes as single text rows showing their names, with a reorder icon drawn at the right end
 * of the text only in edit mode. Row ids come from each route's own id, so an id stays with its
 * route when rows are reordered.
 */
package com.garmin.android.apps.viago.hybrid.routeplanning;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.adapter.AbstractEditableListAdapter;
import com.garmin.android.apps.viago.adapter.AbstractListAdapter;

public class RoutesListAdapter extends AbstractEditableListAdapter<Route> {

    public RoutesListAdapter(Context context, ListView listView) {
        super(context, android.R.layout.simple_list_item_1, R.layout.rr_add_btn_layout, listView);
    }

    @Override
    public long getItemId(int position) {
        Route route = getItem(position);
        // A null route falls back to the base adapter's id for that position.
        return route != null ? route.getId() : super.getItemId(position);
    }

    @Override
    protected AbstractListAdapter.ViewHolderBase createViewHolder(View convertView, int position) {
        RoutesListViewHolder holder = new RoutesListViewHolder();
        // The root of simple_list_item_1 is itself a TextView, so the row view is cast directly
        // and not searched.
        holder.mName = (TextView) convertView;
        return holder;
    }

    @Override
    protected void populate(AbstractListAdapter.ViewHolderBase holderBase, int position, Route item) {
        RoutesListViewHolder holder = (RoutesListViewHolder) holderBase;

        holder.mName.setText(item.getName());

        //The reorder icon should not be displayed when not in edit mode
        if (isInEditMode()) {
            holder.mName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_reorder, 0);
        } else {
            // Clearing all four drawables matters because rows are reused; a view last drawn in
            // edit mode would otherwise keep its icon.
            holder.mName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    // ------------------------------------------------------ VIEW HOLDER -- //

    private static class RoutesListViewHolder extends AbstractListAdapter.ViewHolderBase {
        TextView mName;
    }
}
