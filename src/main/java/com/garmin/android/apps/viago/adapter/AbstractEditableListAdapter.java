package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;

/**
 * Abstract list adapter that will support being in an edit mode where views can
 * be selected and removed.
 *
 * @param <T> The Object being used, should by a parcelable
 * @see AbstractListAdapter
 */
public abstract class AbstractEditableListAdapter<T extends Parcelable> extends AbstractListAdapter<T> {
    /**
     * List whose checked item ids decide which rows get the highlight colour.
     */
    protected ListView mListView;
    private boolean mIsEditMode;

    public AbstractEditableListAdapter(Context context, int layoutResId, int footerResourceId, ListView listView) {
        super(context, layoutResId, footerResourceId);
        mListView = listView;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = super.getView(pos, convertView, parent);

        // Only data rows are coloured; the footer row keeps the background its own layout gives
        // it.
        if (super.getItemViewType(pos) == TYPE_ROW) {
            // Both branches set a colour because a recycled row may still carry the highlight from
            // an earlier position.
            if (isCheckedId(pos)) {
                view.setBackgroundColor(mContext.getResources().getColor(R.color.rr_light_blue));
            } else {
                view.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private boolean isCheckedId(int position) {
        // Outside multiple choice mode no row counts as checked, so every row is drawn
        // transparent.
        if (mListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            // Ids come from the base class, so they are the row positions.
            final long itemId = getItemId(position);
            final long[] checked = mListView.getCheckedItemIds();
            for (long id : checked) {
                if (id == itemId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * enable/disable the edit mode of the adapter
     *
     * @param isEnabled whether or not edit mode is be enabled.
     */
    public void toggleEditMode(boolean isEnabled) {
        // This only records the flag; it neither changes the list's choice mode nor refreshes the
        // rows.
        mIsEditMode = isEnabled;
    }

    /**
     * Get whether or not we are in edit mode.
     * @return {@code True} if in edit mode, {@code False} if not.
     */
    public boolean isInEditMode() {
        return mIsEditMode;
    }

    /**
     * Get the position of the list row with the given id. The footer row is not searched.
     *
     * @param id the item id to look for
     * @return Position at which the item with id occurs, -1 if not found.
     */
    public int getPositionForId(long id) {
        // Stops before the last position because getCount includes the footer; an empty adapter
        // returns -1 at once.
        for (int i = 0; i < getCount() - 1; i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return -1;
    }

}
