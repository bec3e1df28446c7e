/*
 * Shows a place's name and address in one label and its formatted coordinates in another. When
 * there is no name or address text, it shows only the coordinates. The Place comes in through the
 * arguments set by newInstance. showAddress runs once the labels are bound in onViewCreated, and
 * again each time updateDaoPlace swaps the place. For intersections, showAddress can rewrite the
 * place's coordinates and name, so any later reader of mPlace sees those changes.
 */
package com.garmin.android.apps.viago.whereto;

import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;

public class PlaceInfoFragment extends Fragment {
    private static final String PLACE_KEY = "PLACE_KEY";

    private Place mPlace;
    private TextView mTxtPlaceAddress;
    private TextView txtCoordinates;

    public static PlaceInfoFragment newInstance(Place place) {
        PlaceInfoFragment result = new PlaceInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(PLACE_KEY, place);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created through newInstance; without arguments getArguments()
        // returns null and this line throws.
        mPlace = getArguments().getParcelable(PLACE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater infl, ViewGroup parent, Bundle bundle) {
        return infl.inflate(R.layout.place_coords_info_details, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtCoordinates = (TextView) view.findViewById(R.id.txt_place_coordinates);
        mTxtPlaceAddress = (TextView) view.findViewById(R.id.txt_place_address);

        showAddress();
    }

    /**
     * Shows the address and coordinates of the place.
     */
    private void showAddress() {
        String placeAddress = AddressFormatter.getFormattedFullAddress(mPlace);

        // A place named with the RR_COORDINATES string, which is the name UserCoordsLocationLoader
        // gives its results, gets no address text here. The label keeps its earlier text, and the
        // block below decides from that text.
        if (!getString(R.string.RR_COORDINATES).equals(mPlace.getName())) {
            if (AddressAttribute.hasIntersectionStreets(mPlace)) {
                Address address = AddressAttribute.getAddress(mPlace);
                // The address position replaces the place's position only when both latitude and
                // longitude are present.
                if (address.hasLatitude() && address.hasLongitude()) {
                    mPlace.setLat(address.getLatitude());
                    mPlace.setLon(address.getLongitude());
                }
                mTxtPlaceAddress.setText(AddressFormatter.getFormattedFullIntersectionAddress(mPlace));
                // The place is renamed to the intersection street names, and this changes the name
                // for everything that reads mPlace afterwards.
                mPlace.setName(AddressFormatter.getIntersectionAddressNames(mPlace));
            } else if (placeAddress != null && placeAddress.length() > 1
                    && mPlace.getName() != null && placeAddress.contains(mPlace.getName())) {
                // Reached when the formatted address is longer than one character and contains the
                // name. For example, name "Cafe X" with address "Cafe X, 1 Main St" shows only the
                // address, so the name does not appear twice.
                mTxtPlaceAddress.setText(placeAddress);
            } else {
                // Otherwise the name goes on its own line above the address, as in "Home\n1 Main
                // St", or appears alone when there is no formatted address.
                mTxtPlaceAddress.setText(placeAddress == null ? mPlace.getName()
                        : mPlace.getName() + "\n" + placeAddress);
            }
        }

        Drawable arrow = getResources().getDrawable(R.drawable.rr_icns_map_menu_arrow_down);
        double latitude = mPlace.getLat();
        double longitude = mPlace.getLon();

        // Both the label text and the place name must be non-empty for this layout. Otherwise the
        // else branch puts the coordinates in the address label, hides the coordinates line and
        // makes the arrow fully transparent.
        if (!TextUtils.isEmpty(mTxtPlaceAddress.getText())
                && !TextUtils.isEmpty(mPlace.getName())) {
            arrow.setAlpha(255);
            txtCoordinates.setVisibility(View.VISIBLE);
            // An empty formatted address, whether null or "", is rebuilt from the address extras
            // together with the postal code and country name. When there are no extras, only the
            // coordinates line is set.
            if (TextUtils.isEmpty(placeAddress)) {
                Address address = AddressAttribute.getAddress(mPlace);
                String zip = address.getPostalCode();
                String countryName = address.getCountryName();

                Bundle addressBundle = address.getExtras();
                if (addressBundle != null) {
                    placeAddress = FormatUtils.formatFoursquareAddressFields(addressBundle, zip,
                            countryName);
                    mTxtPlaceAddress.setText(mPlace.getName() + "\n" + placeAddress);
                    txtCoordinates.setText(FormatUtils.formatCoordinates(getActivity(), latitude,
                            longitude));
                } else {
                    txtCoordinates.setText(FormatUtils.formatCoordinates(getActivity(), latitude,
                            longitude));
                }
            } else {
                txtCoordinates
                        .setText(FormatUtils.formatCoordinates(getActivity(), latitude, longitude));
            }
        } else {
            mTxtPlaceAddress.setText(FormatUtils.formatCoordinates(getActivity(), latitude,
                    longitude));

            txtCoordinates.setVisibility(View.GONE);
            arrow.setAlpha(0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Call this only after onViewCreated, because showAddress writes to the labels that are bound
     * there.
     */
    public void updateDaoPlace(Place place) {
        mPlace = place;

        showAddress();
    }
}
