package com.garmin.android.apps.viago.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garmin.android.apps.viago.hybrid.routeplanning.RoutePlanningMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base list adapter.
 *
 * @param <T> The item to act as the model object
 */
public abstract class AbstractListAdapter<T> extends BaseAdapter {
    /**
     * View types: every position is a row except the single footer at the end.
     */
    protected static final int TYPE_ROW = 0;
    protected static final int TYPE_FOOTER = 1;
    /**
     * Holds only data rows; the footer is never stored here and is added by getCount.
     */
    protected final ArrayList<T> mItems = new ArrayList<T>();
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mLayoutResId;
    protected int mFooterResId;

    public AbstractListAdapter(Context context, int layoutResId, int footerResId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutResId = layoutResId;
        mFooterResId = footerResId;
    }

    /**
     * Set the data on this adapter. This will cause the list to manually be filled
     * instead of doing a quick copy.
     *
     * @param items an {@link Iterable} of results
     * @return the same instance of this adapter, in order to chain calls together
     */
    public AbstractListAdapter<T> set(Iterable<T> items) {
        // A null Iterable leaves the adapter empty, showing only the footer.
        mItems.clear();
        if (items != null) {
            for (T item : items) {
                mItems.add(item);
            }
        }
        notifyDataSetChanged();
        return this;
    }

    /**
     * Set the data on this adapter. This will cause the list to be replaced contents.
     *
     * @param items a list of items to use
     * @return the same instance of this adapter, in order to chain calls together
     */
    public AbstractListAdapter<T> set(List<T> items) {
        mItems.clear();
        // A null list throws here after the old items are already cleared, and no change is
        // notified.
        mItems.addAll(items);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Set the data on this adapter. This will cause the list to manually be filled
     * instead of doing a quick copy.
     *
     * @param items an array of results
     * @return the same instance of this adapter, in order to chain calls together
     */
    public AbstractListAdapter<T> set(T[] items) {
        mItems.clear();
        if (items != null) {
            for (T item : items) {
                mItems.add(item);
            }
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        // Never below 1: three items give a count of 4, with the footer at position 3.
        return mItems.size() + 1;
    }

    @Override
    public T getItem(int pos) {
        // The footer position, and any position past the items, yields null rather than throwing.
        return mItems.size() > pos ? mItems.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        // Ids are positions, so an id follows the position, not the item, when the list changes.
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mItems.size() ? TYPE_FOOTER : TYPE_ROW;
    }

    /**
     * Create an instance of the viewholder
     * @param view the view used for the {@link ViewHolderBase}
     * @param pos the position of the view
     * @return the created instance of the {@link ViewHolderBase}
     */
    protected abstract ViewHolderBase createViewHolder(View view, int pos);

    /**
     * populate data into the ViewHolderBase
     * @param viewHolder the viewholder to contain the data
     * @param pos the position in the list
     * @param item the item to extract data
     */
    protected abstract void populate(ViewHolderBase viewHolder, int pos, T item);

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        switch (getItemViewType(pos)) {
            case TYPE_ROW:
                final ViewHolderBase viewHolder;

                // Only tagged views are reused; footer views are never tagged, so a recycled
                // footer is never filled as a row.
                if (convertView != null && convertView.getTag() != null) {
                    viewHolder = (ViewHolderBase) convertView.getTag();
                } else {
                    convertView = mInflater.inflate(mLayoutResId, parent, false);
                    viewHolder = createViewHolder(convertView, pos);
                    convertView.setTag(viewHolder);
                }

                final T item = getItem(pos);
                populate(viewHolder, pos, item);
                break;

            case TYPE_FOOTER:
                // The footer is inflated anew on every call, ignoring convertView, and is set
                // disabled.
                convertView = mInflater.inflate(mFooterResId, parent, false);
                convertView.setEnabled(false);
                // The add button is wired up only when the context is the route planning activity.
                if (mContext instanceof RoutePlanningMainActivity) {
                    ((RoutePlanningMainActivity) mContext).setupAddButton(convertView);
                }
                break;
            default: break;
        }

        return convertView;
    }

    protected static class ViewHolderBase { }
}
