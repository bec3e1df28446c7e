/*
 * Binds each WhereToItem to a list row that shows a text and an icon. getView uses a view holder:
 * a new row is inflated and its two child views are looked up once, then cached on the row's tag
 * so recycled rows skip findViewById. The title and the image are set on every call, so a recycled
 * row is fully overwritten with the current item.
 */
package com.garmin.android.apps.viago.hybrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.WhereToActivity.WhereToItem;

import java.util.List;

public class WhereToListAdapter extends ArrayAdapter<WhereToItem>
{

    private class ViewHolder
    {
        TextView textView;
        ImageView imageView;
    }

    /**
     * Kept so that getView can fetch the LayoutInflater system service.
     */
    Context context;

    public WhereToListAdapter(Context context, int resourceId, List<WhereToItem> listItems)
    {
        super(context, resourceId, listItems);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        WhereToItem item = getItem(position);
        LayoutInflater mInflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;

        //check if convertView is already initialized
        if (convertView == null)
        {
            // Inflated without a parent, so the root element's layout_* attributes from the XML
            // are not applied.
            convertView = mInflater.inflate(R.layout.simple_list_item_image_text, null);

            holder = new ViewHolder();

            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);

            // The else branch casts this tag back, which relies on every row built here carrying a
            // ViewHolder.
            convertView.setTag(holder);
        }
        else
        {
            // skip all the expensive inflation/findViewById and just get populate the view
            // fast scrolling is made smooth
            holder = (ViewHolder) convertView.getTag();
        }


        //init
        holder.textView.setText(item.getTitle());
        // Both setters run on every call, so a row recycled from another position never keeps that
        // position's text or icon.
        holder.imageView.setImageResource(item.getImage());

        return convertView;
    }
}
