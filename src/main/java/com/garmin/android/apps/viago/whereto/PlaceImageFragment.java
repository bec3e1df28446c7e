/*
 * Shows a Google Street View image of a place's coordinates and, when the device can handle it, a
 * button that opens the same spot in a Street View app. The Place comes in through the arguments
 * set by newInstance. onViewCreated sizes the image request with getViewportDimens and lets
 * Picasso fetch the image and set it on the ImageView asynchronously. A single google.streetview:
 * intent from getGoogleStreetViewIntent serves two purposes: the availability check that decides
 * whether the button is shown, and the launch when it is clicked.
 */
package com.garmin.android.apps.viago.whereto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.DisplayUtil;
import com.garmin.android.framework.util.location.Place;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Displays the place image and google street view button. The place image is a street view
 * image loaded with Picasso.
 * 
 */
public class PlaceImageFragment extends Fragment implements View.OnClickListener {

    private static final String PLACE_IMAGE_KEY = "PLACE_IMAGE_KEY";

    /**
     * The place.
     */
    private Place place;
    /**
     * Kept so that onClick can tell clicks on this button apart from clicks on other views.
     */
    private View streetViewButton;

    public static PlaceImageFragment newInstance(Place place) {
        PlaceImageFragment result = new PlaceImageFragment();
        Bundle args = new Bundle();
        args.putParcelable(PLACE_IMAGE_KEY, place);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created through newInstance; without arguments getArguments()
        // returns null and this line throws.
        place = getArguments().getParcelable(PLACE_IMAGE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater infl, ViewGroup parent, Bundle bundle) {
        /*
         * Image view is a compound component: hosts an image and image related information (street
         * view, try route etc...)
         */
        return infl.inflate(R.layout.place_image_layout, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView streetView = (ImageView) view.findViewById(R.id.rr_place_detail_image);
        streetViewButton = view.findViewById(R.id.rr_place_detail_streetviewBtn);

        // The button gets a click listener only when some activity resolves the Street View
        // intent; otherwise it is set to GONE and takes no space.
        if (hasGoogleStreetMap()) {
            streetViewButton.setOnClickListener(this);
        } else {
            streetViewButton.setVisibility(View.GONE);
        }

        double lat = place.getLat();
        double lon = place.getLon();

        // dims[0] is the width and dims[1] the height, and together they form the size parameter,
        // for example 1080x600.
        int[] dims = getViewportDimens();
        // @formatter:off
        String url = "http://maps.googleapis.com/maps/api/streetview"
                + "?size=" + dims[0] + "x" + dims [1]
                + "&location=" + lat + "," + lon
                + "&fov=90"
                + "&heading=99.56"
                + "&pitch=1"
                + "&sensor=false";
        // @formatter:on

        Picasso.with(getActivity()).load(url).into(streetView);
    }

    private boolean hasGoogleStreetMap() {
        List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(
                getGoogleStreetViewIntent(), PackageManager.MATCH_DEFAULT_ONLY);
        // Returns true when at least one activity matches. MATCH_DEFAULT_ONLY limits the matches
        // to activities that accept the default category, which is what startActivity uses for
        // implicit intents.
        return list.isEmpty() ? false : true;
    }

    private Intent getGoogleStreetViewIntent() {
        // @formatter:off
        String uri = "google.streetview:"
                         + "cbll=" + place.getLat() + "," + place.getLon()       /* Location               */
                         + "&cbp=1"
                         + ",99.56"
                         + ",,"
                         + "1"
                         + ",-5.27"
                         + "&mz=21";
        Intent streetViewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // @formatter:on
        return streetViewIntent;
    }

    @Override
    public void onClick(View view) {
        // Compares against the stored button, so only that view launches Street View.
        if (view.equals(streetViewButton)) {
            startActivity(getGoogleStreetViewIntent());
        }
    }

    private int[] getViewportDimens() {
        Activity parentActivity = getActivity();
        // Starts from the full screen size in pixels and replaces only one side with a dimension
        // resource, chosen by the display rotation.
        int[] dims = DisplayUtil.getScreenPixelSize(parentActivity);
        int width = dims[0], height = dims[1];
        Resources res = getResources();
        Display display = parentActivity.getWindowManager().getDefaultDisplay();

        switch (display.getRotation()) {
        case Surface.ROTATION_0:
        case Surface.ROTATION_180:
            // For rotations 0 and 180, the screen width is kept and the height comes from
            // rr_place_map_area_height. For example, a 1080x1920 screen with a 600 px resource
            // gives 1080x600.
            height = res.getDimensionPixelSize(R.dimen.rr_place_map_area_height);
            break;

        default:
            // For rotations 90 and 270, the screen height is kept and the width comes from
            // rr_place_map_area_width.
            width = res.getDimensionPixelSize(R.dimen.rr_place_map_area_width);
            break;
        }

        return new int[] { width, height };
    }
}
