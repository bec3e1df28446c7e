/*
 * Shows a list of coordinate-format choices in which separator entries appear as non-clickable
 * dividers and all other entries appear as text rows with a check mark. Each CoordinatesListDrawer
 * carries a type constant and a label that is resolved from resources when it is constructed.
 * getItemViewType maps the separator type to the divider layout and every other type to the row
 * layout, and isEnabled reuses that mapping. The check mark follows selectedPosition, and the
 * adapter does not refresh itself after setSelectedPosition changes it.
 */
package com.garmin.android.apps.viago.whereto;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

import java.util.List;

public class CoordsDrawerAdapter extends BaseAdapter {
    /**
     * View type ids must stay within 0 to getViewTypeCount() - 1, so the divider is 0 and the row
     * is 1.
     */
    private static final int DIVIDER_TYPE = 0;

    private static final int ROW_TYPE = DIVIDER_TYPE + 1;

    private final LayoutInflater mInflater;

    private List<CoordinatesListDrawer> mItems;

    /**
     * Adapter position whose row shows the check mark; a value that matches no row, such as -1,
     * leaves every check hidden.
     */
    private int selectedPosition;

    public CoordsDrawerAdapter( final Context context, final List<CoordinatesListDrawer> drawerItems, final int selectedPos ) {
        mItems = drawerItems;
        mInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        selectedPosition = selectedPos;
    }

    @Override
    public View getView( final int position, View convertView, final ViewGroup parent ) {
        final int type = getItemViewType( position );
        // A holder is created even for dividers, and its fields stay null there. They are only
        // read for ROW_TYPE positions, and ListView recycles a view only into a position of the
        // same view type, so a divider's holder never reaches the row branch.
        ViewHolder viewHolder = new ViewHolder();
        if( null == convertView ) {
            if( type == ROW_TYPE ) {

                convertView = mInflater.inflate( R.layout.simple_list_item_text_check, parent, false );

                viewHolder.mFormatedText = (TextView) convertView.findViewById( android.R.id.text1 );
                viewHolder.mCheckedImage = (ImageView) convertView.findViewById( R.id.check );

            } else {
                convertView = mInflater.inflate( R.layout.rr_coordinates_section_divider, parent, false );
            }

            convertView.setTag( viewHolder );
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if( type == ROW_TYPE ) {

            viewHolder.mFormatedText.setText( mItems.get( position ).getText() );
            // Only the row at selectedPosition shows the check. For example, with selectedPosition
            // 2, rows 0, 1 and 3 hide it, and GONE frees the space it would take.
            if( getSelectedPosition() == position ) {
                viewHolder.mCheckedImage.setVisibility( View.VISIBLE );
            } else {
                viewHolder.mCheckedImage.setVisibility( View.GONE );
            }
        }
        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition( final int selectedPosition ) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values that getItemViewType returns.
        return 2;
    }

    public CoordinatesListDrawer getDrawerItem( final int position ) {
        return mItems.get( position );
    }

    @Override
    public Object getItem( final int position ) {
        return getDrawerItem( position );
    }

    @Override
    public int getItemViewType( final int position ) {
        CoordinatesListDrawer drawerItem = mItems.get( position );
        // Any type other than COORD_SEPARATOR, including values not listed in
        // CoordinatesListDrawer, becomes a selectable row.
        return drawerItem.getType() == CoordinatesListDrawer.COORD_SEPARATOR ? DIVIDER_TYPE : ROW_TYPE;
    }

    @Override
    public boolean isEnabled( final int position ) {
        // Dividers are disabled, so they cannot be clicked or focused.
        return getItemViewType( position ) == ROW_TYPE;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public long getItemId( final int position ) {
        // The position doubles as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    private class ViewHolder {
        private TextView mFormatedText;

        private ImageView mCheckedImage;
    }

    public static class CoordinatesListDrawer {
        public static final int COORD_MY_LOCATION = 0;

        public static final int COORD_SEPARATOR = 1;

        public static final int COORDS_FORMAT_DD_MM_SS = 2;

        public static final int COORDS_FORMAT_DD_MM = 3;

        public static final int COORDS_FORMAT_DD = 4;

        private int mType;

        private String mText;

        public CoordinatesListDrawer( final int type, final Resources res ) {
            mType = type;
            setText( res );
        }

        /**
         * COORD_SEPARATOR and any unlisted type leave mText null; separators never read it.
         */
        private void setText( final Resources res ) {
            switch( mType ) {
                case COORDS_FORMAT_DD_MM_SS:
                    mText = res.getString( R.string.RR_COORDINATES_DEG_MIN_SEC );
                    break;
                case COORDS_FORMAT_DD_MM:
                    mText = res.getString( R.string.RR_COORDINATES_DEG_DECIMAL_MIN );
                    break;
                case COORDS_FORMAT_DD:
                    mText = res.getString( R.string.RR_COORDINATES_DECIMAL_DEG );
                    break;
                case COORD_MY_LOCATION:
                    mText = res.getString( R.string.RR_GET_CUR_LOC );
                    break;
                default:
                    break;
            }
        }

        public String getText() {
            return mText;
        }

        public int getType() {
            return mType;
        }
    }
}
