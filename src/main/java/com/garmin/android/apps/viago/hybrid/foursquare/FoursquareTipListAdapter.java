/*
 * Binds each Tip to a foursquare_tip_item row, reusing recycled rows, and loads the author's photo
 * with Picasso. The row is filled with the user name, the tip's date in the device's date format,
 * the text and the photo.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

/**
 * Shows Foursquare tips: the user's photo, name, the tip's date and its text.
 */
public class FoursquareTipListAdapter extends ArrayAdapter<Tip> {

    public FoursquareTipListAdapter(Context context, int resource, List<Tip> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows the previous tip, so every view below is set on each call,
        // not only on inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.foursquare_tip_item, parent, false);
        }
        Tip tip = getItem(position);
        ((TextView) convertView.findViewById(R.id.tip_user_name)).setText(tip.getmTipUserName());
        // Foursquare gives createdAt in seconds since the epoch.
        ((TextView) convertView.findViewById(R.id.tip_date)).setText(
                DateFormat.getDateFormat(getContext()).format(new Date(tip.getmTipUserDate() * 1000L)));
        ((TextView) convertView.findViewById(R.id.tip_text)).setText(tip.getmTipUserMessage());
        // The photo needs its own branch: with no URL, any load still pending for this recycled
        // view is cancelled and the image cleared, or the previous tip's photo could appear on
        // this row.
        ImageView photo = (ImageView) convertView.findViewById(R.id.tip_user_photo);
        if (!TextUtils.isEmpty(tip.getmTipUserPhotoURL())) {
            // Picasso loads off the main thread and replaces an earlier request aimed at the same
            // ImageView.
            Picasso.with(getContext()).load(tip.getmTipUserPhotoURL()).into(photo);
        } else {
            Picasso.with(getContext()).cancelRequest(photo);
            photo.setImageDrawable(null);
        }
        return convertView;
    }
}
