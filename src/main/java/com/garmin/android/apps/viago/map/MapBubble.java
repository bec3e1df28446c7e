/*
 * Shows a selected place on the map as a small view: its name, an optional media-store thumbnail,
 * and the distance and bearing to it. Construction inflates the map_bubble layout into this view
 * and caches its three children. setPlace then fills them and passes the place to the
 * DistanceBearingView as its destination. The remaining methods forward the location source, the
 * reference location and the start or stop of updates to that child view, which keeps the distance
 * readout current.
 */
package com.garmin.android.apps.viago.map;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.views.widget.DistanceBearingView;
import com.garmin.android.framework.util.location.LocationPropagator;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.location.attributes.MediaStoreImageAttribute;

/**
 * This view renders the bubble information when POI selected on
 * the map
 *
 */
public class MapBubble extends RelativeLayout {
    private TextView mName;
    private ImageView mImage;
    private DistanceBearingView mDistanceBearing;

    private Place mPlace;

    public MapBubble(Context context) {
        this(context, null);
    }

    public MapBubble(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so init runs exactly once whichever constructor the
     * framework or code uses.
     */
    public MapBubble(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot set to true, the inflated children become children of this layout,
        // which lets the findViewById calls below find them.
        inflater.inflate(R.layout.map_bubble, this, true);

        mName = (TextView) findViewById(R.id.name);
        mImage = (ImageView) findViewById(R.id.image);
        mDistanceBearing = (DistanceBearingView) findViewById(R.id.distanceBearing);
    }

    public void setPlace(Place place) {
        // Must be called after construction with a non-null place, because getName is called on it
        // right away.
        mPlace = place;

        mName.setText(place.getName());

        // The thumbnail is shown only for media-store images; GONE removes it from layout and also
        // hides a thumbnail left from an earlier place.
        if (MediaStoreImageAttribute.isMediaStoreImage(place)) {
            mImage.setImageBitmap(MediaStoreImageAttribute.getMediaStoreImageThumbnail(getContext(), place));
            mImage.setVisibility(View.VISIBLE);
        } else {
            mImage.setVisibility(View.GONE);
        }

        mDistanceBearing.setDestinationLocation(place);
    }

    public void enableLocationUpdates() {
        // Callers use this pair to start and stop the child view's own location updates.
        mDistanceBearing.enableLocationUpdates();
    }

    public void disableLocationUpdates() {
        mDistanceBearing.disableLocationUpdates();
    }

    public void setLocationPropagator(LocationPropagator locationPropagator) {
        mDistanceBearing.setLocationPropagator(locationPropagator);
    }

    public void setReferenceLocation(Location location) {
        // Gives the child view a fixed current location from which it measures distance and
        // bearing to the place.
        mDistanceBearing.setCurrentLocation(location);
    }
}
