/*
 * Shows the formatted coordinates of a Place supplied at creation and, when the last known
 * location reports a nonzero altitude, an elevation line. newInstance stores the place in the
 * argument bundle; onCreate reads it back, and onViewCreated finds the text views and fills them.
 * Coordinates come from the supplied place, while elevation comes from the device's last known
 * location, so the two can describe different points.
 */
package com.garmin.android.apps.viago.hybrid.whereami;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.apps.viago.util.LocationHelper;
import com.garmin.android.framework.util.location.Place;

public class WhereAmICoordinatesFragment extends Fragment {
    
    private static final String PLACE_KEY = "PLACE_KEY";    

    /**
     * The place is stored as a Parcelable under PLACE_KEY, so it survives re-creation of the
     * fragment from its arguments.
     */
    public static WhereAmICoordinatesFragment newInstance(Place place) {
        WhereAmICoordinatesFragment result = new WhereAmICoordinatesFragment();
        
        Bundle args = new Bundle();
        args.putParcelable(PLACE_KEY, place);
        
        result.setArguments(args);
        return result;
    }
    
    private TextView txtCoordinates;
    private TextView txtElevation;
    /**
     * Static, so it is shared by every instance and holds the place read by whichever instance
     * last ran onCreate.
     */
    private static Place mPlace;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle args = getArguments();
        // Assumes arguments were set, as newInstance does.
        mPlace = (Place) args.getParcelable(PLACE_KEY);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.whereami_place_coords, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        txtCoordinates = (TextView) view.findViewById(R.id.txt_coordinates);      
        txtElevation = (TextView) view.findViewById(R.id.txt_elevation_info);
        initCoordinates();
    }
    
    private void initCoordinates() {
        double latitude = mPlace.getLat();
        double longitude = mPlace.getLon();
        txtCoordinates.setText(FormatUtils.formatCoordinates(getActivity(), latitude, longitude));
        
        Location loc = LocationHelper.getLastKnownLocation(getActivity());
        
        // An altitude of exactly 0 is treated as no altitude, and the elevation view is hidden.
        if( 0 != loc.getAltitude()) {
            
            // Converts the altitude to the user's configured unit. For example, 100 m may display
            // as a value and unit pair such as feet.
            UnitSettings.UnitValueStrings unit = FormatUtils.toElevation((float)loc.getAltitude(), getActivity());
            txtElevation.setText("Elevation " + unit.value + " " + unit.units);
        }
        else {
            txtElevation.setVisibility(View.GONE);
        }
    }
}
