package com.garmin.android.apps.viago.views.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.settings.HeadingSettings;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.util.location.LocationPropagator;
import com.garmin.android.framework.util.location.Place;

/**
 * Shows the distance and bearing from the current location to a destination.
 */
public class DistanceBearingView extends RelativeLayout implements LocationListener {

    /** Indicates whether this class is in debug or not */
    private static final boolean DEBUG = false;

    private ImageView mArrowBearing;
    private TextView mTextBearing;
    private UnitValueView mDistance;

    private Context mContext;
    private TextAppearanceSpan mDistanceSpan;
    private TextAppearanceSpan mUnitsSpan;

    private Location mCurrentLocation;
    private Location mDestinationLocation;

    private LocationPropagator mPropagator;

    private boolean mRequestingUpdates;

    /**
     * Compared against Location.getSpeed, in meters per second. Anything slower counts as at rest.
     */
    public static final double MOVING_THRESHOLD = 1.0; // 1 m/s

    /**
     * A fix older than this is treated as at rest, so its speed and bearing are not used to rotate
     * the arrow.
     */
    public static final long CURRENT_LOCATION_STALENESS = 5000; // 5 seconds

    /**
     * This is the wall-clock time the current location was stored here, not the fix time carried
     * by the Location. Staleness is measured from it.
     */
    private long mCurrentLocationTime;

    private int mDefaultTextColor = 0;
    private ColorStateList mTextColorStateList = null;

    private TextColorType mTextColorType = TextColorType.DEFAULT_CLR;

    private enum TextColorType {

        DEFAULT_CLR, // Default color
        CUSTOM_CLR, // Specific color
        CUSTOM_CLR_LIST; // Pressed, focused colors
    }

    /**
     * Simple constructor override.
     * 
     * @param context
     *            context to use
     */
    public DistanceBearingView(Context context) {
        this(context, null, null, null);
    }

    /**
     * Simple constructor override.
     * 
     * @param context
     *            context to use
     * @param attrs
     *            attributes to apply
     */
    public DistanceBearingView(Context context, AttributeSet attrs) {
        this(context, attrs, null, null);
    }

    /**
     * Create a {@link DistanceBearingView} for the given items
     * 
     * @param context
     *            to use
     * @param location
     *            that we want to display
     */
    public DistanceBearingView(Context context, Place location) {
        this(context, location, null);
    }

    /**
     * Create a {@link DistanceBearingView} between the two items. Note: The location is actually
     * the destination location here!
     * 
     * @param context
     *            to use
     * @param destination
     *            namely the location so we can show distance and bearing to it
     * @param startLocation
     *            the origin of the distance/bearing to the location to use
     */
    public DistanceBearingView(Context context, Place destination, Place startLocation) {
        this(context, null, destination, startLocation);
    }

    /**
     * Create a {@link DistanceBearingView} for the given items
     * 
     * @param context
     *            from where we're creating this
     * @param attrs
     *            attributes to apply
     * @param destination
     *            namely the location so we can show distance and bearing to it
     * @param startLocation
     *            the origin of the distance/bearing to the location to use
     */
    private DistanceBearingView(Context context, AttributeSet attrs, Place destination, Place startLocation) {
        super(context, attrs);

        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.distance_bearing_view, this, true);

        // In the layout editor only the layout is inflated; child references and locations stay
        // null and nothing is populated.
        if (!this.isInEditMode()) {
            mDistanceSpan = new TextAppearanceSpan(mContext, android.R.style.TextAppearance_DeviceDefault_Large);
            mUnitsSpan = new TextAppearanceSpan(mContext, android.R.style.TextAppearance_DeviceDefault);

            mTextBearing = (TextView) this.findViewById(R.id.locationBearing);
            mDistance = (UnitValueView) this.findViewById(R.id.locationDistance);

            // The context doubles as the propagator only when it implements LocationPropagator.
            // Otherwise updates need setLocationPropagator first.
            if (context instanceof LocationPropagator) {
                mPropagator = (LocationPropagator) context;
            }

            mArrowBearing = (ImageView) this.findViewById(R.id.arrow);

            if (destination != null) {
                mDestinationLocation = new Location("ITEM_LOCATION");
                mDestinationLocation.setLatitude(destination.getLat());
                mDestinationLocation.setLongitude(destination.getLon());
                mCurrentLocationTime = System.currentTimeMillis();
            }

            // populateView draws nothing while either location is null; it fills in once both are
            // set.
            if (startLocation == null) {
                mCurrentLocation = LocationHelper.getLastKnownLocation(context);
                mCurrentLocationTime = System.currentTimeMillis();
            } else {
                mCurrentLocation = new Location("NEAR_LOCATION");
                mCurrentLocation.setLatitude(startLocation.getLat());
                mCurrentLocation.setLongitude(startLocation.getLon());
                mCurrentLocationTime = System.currentTimeMillis();
            }

            mRequestingUpdates = false;

            mTextColorType = TextColorType.DEFAULT_CLR;

            this.populateView();
        }
    }

    /**
     * Enable current location updates.
     */
    public void enableLocationUpdates() {
        // Without a propagator this does nothing. The flag prevents registering the same listener
        // twice.
        if (mPropagator != null) {
            if (!mRequestingUpdates) {
                mPropagator.requestLocationUpdates(this);
                mRequestingUpdates = true;
            }
        }
    }

    /**
     * Disable current location updates. Location data will still show but it won't get change
     * automatically.
     */
    public void disableLocationUpdates() {
        // The flag is cleared even without a propagator, so a later enable can register again.
        if (mRequestingUpdates) {
            if (mPropagator != null) {
                mPropagator.removeUpdates(this);
            }
            mRequestingUpdates = false;
        }
    }

    /**
     * Activate updates using the given propagator.
     * 
     * @param locationPropagator
     *            propagator to subscribe to.
     */
    public void enableLocationUpdates(LocationPropagator locationPropagator) {
        this.setLocationPropagator(locationPropagator);
        this.enableLocationUpdates();
    }

    /**
     * Display bearing and distance of the current location to this new destination.
     * 
     * @param location
     *            to populate information about
     */
    public void setDestinationLocation(Place location) {
        Location location1 = new Location("ITEM_LOCATION");
        location1.setLatitude(location.getLat());
        location1.setLongitude(location.getLon());

        this.setDestinationLocation(location1);
    }

    /**
     * Set destination Location (GPS) to populate information about.
     * 
     * @param location
     *            position to calculate bearing and distance to
     */
    public void setDestinationLocation(Location location) {
        mDestinationLocation = location;

        this.populateView();
    }

    /**
     * Populate information about the distance and bearing of the current location to this location.
     * 
     * @param location
     *            to populate information about
     */
    public void setCurrentLocation(Place location) {
        Location location1 = new Location("ITEM_LOCATION");
        location1.setLatitude(location.getLat());
        location1.setLongitude(location.getLon());

        mCurrentLocation = location1;
        mCurrentLocationTime = System.currentTimeMillis();

        // A fixed current location stops live updates, so the next fix does not overwrite it.
        this.disableLocationUpdates();

        this.populateView();
    }

    /**
     * Set the current location (GPS) to populate information about.
     * 
     * @param location
     *            the current position
     */
    public void setCurrentLocation(Location location) {
        // Unlike the Place overload, this keeps the previous mCurrentLocationTime, so the
        // staleness check still uses the time of the last timestamped update.
        mCurrentLocation = location;

        this.disableLocationUpdates();
        this.populateView();

    }

    /**
     * Set a LocationPropagator to listen for new location information.
     * 
     * @param propagator
     *            propagator to subscribe to
     */
    public void setLocationPropagator(LocationPropagator propagator) {
        // Unsubscribe from the old propagator before replacing it. Otherwise it would keep calling
        // this listener, and a later disable would only reach the new one. Updates are not
        // re-enabled here.
        this.disableLocationUpdates();

        mPropagator = propagator;
    }

    /**
     * Populates the widget given a {@link Location}.
     */
    private void populateView() {
        if ((mDestinationLocation != null) && (mCurrentLocation != null)) {

            // The distance is in meters. The bearing is in degrees from true north, which
            // Location.bearingTo reports in the range -180 to 180.
            final float distanceToDestination = mCurrentLocation.distanceTo(mDestinationLocation);
            float bearingToDestination = mCurrentLocation.bearingTo(mDestinationLocation);

            boolean atRest = true;

            // Check for location staleness
            if ((System.currentTimeMillis() - mCurrentLocationTime) > CURRENT_LOCATION_STALENESS) {
                // Location too old.
                atRest = true;
            } else {
                atRest = (mCurrentLocation.getSpeed() < MOVING_THRESHOLD);
            }

            // While moving, the bearing becomes relative to the direction of travel. For example,
            // a destination at 90° with a heading of 120° gives -30, which becomes 330 below.
            if (!atRest) {
                // Moving, adjust by our bearing.
                bearingToDestination -= mCurrentLocation.getBearing();
            }

            // Keep the bearing positive
            if (bearingToDestination < 0) {
                bearingToDestination += 360;
            }

            final UnitSettings.UnitValueStrings distUnits =
                    UnitSettings.getDistanceStrings(this.getContext(), distanceToDestination,
                            UnitSettings.UnitStyle.AutoUnits);

            final int index = distUnits.value.length();

            if (index > -1) {
                // The value gets the large style and the units the normal one. For example, "12.3"
                // + "km" styles characters 0–4 large and the rest normal.
                SpannableString ss = SpannableString.valueOf("" + distUnits.value + distUnits.units);
                ss.setSpan(mDistanceSpan, 0, index, 0);
                ss.setSpan(mUnitsSpan, index, ss.length(), 0);
                mDistance.setText(ss);
            } else {
                mDistance.setText("" + distUnits.value + distUnits.units);
            }
            mDistance.setDistance(distanceToDestination);

            // While moving, a rotated arrow is shown. At rest or with a stale fix there is no
            // heading to turn against, so the bearing is shown as text instead.
            if (!atRest) {
                mTextBearing.setVisibility(View.GONE);
                mArrowBearing.setVisibility(View.VISIBLE);
                mArrowBearing.setRotation(bearingToDestination);
            } else {
                mArrowBearing.setVisibility(View.GONE);
                mTextBearing.setVisibility(View.VISIBLE);
                mTextBearing
                        .setText(HeadingSettings.toHeadingString(this.getContext(), bearingToDestination));
            }

            if (mTextColorType == TextColorType.CUSTOM_CLR) {
                mDistance.setTextColor(mDefaultTextColor);
                mTextBearing.setTextColor(mDefaultTextColor);
            } else if (mTextColorType == TextColorType.CUSTOM_CLR_LIST) {
                mDistance.setTextColor(mTextColorStateList);
                mTextBearing.setTextColor(mTextColorStateList);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The time stored is the wall clock at arrival, which restarts the staleness window.
        mCurrentLocation = location;
        mCurrentLocationTime = System.currentTimeMillis();

        this.populateView();
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Provider changes only redraw from the stored location, which also re-evaluates
        // staleness.
        this.populateView();
    }

    @Override
    public void onProviderEnabled(String provider) {
        this.populateView();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        this.populateView();
    }
}
