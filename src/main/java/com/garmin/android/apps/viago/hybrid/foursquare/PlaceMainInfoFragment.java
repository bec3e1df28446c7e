/*
 * Shows the main facts of one place: its name, its primary category with an icon, a multi-line
 * address and formatted coordinates. The place travels as a Parcelable in the fragment arguments
 * set by newInstance and read back in onCreate, so the fragment must be created through
 * newInstance. onCreateView inflates the layout, binds the views, then reads the place's address
 * and social attributes and fills them in. Each field that comes out empty hides its view instead
 * of leaving a blank row.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.location.attributes.SocialAttribute;
import com.squareup.picasso.Picasso;

public class PlaceMainInfoFragment extends Fragment {

	private static final String EMPTY_STRING = "";
	private static final String NEWLINE = "\n";
	private static final String EMPTY_SPACE = " ";
	private static final String PLACE_KEY = "PLACE_KEY";

	/**
	 * Set in onCreate from the arguments, and expected to be a SearchResult because the category
	 * and icon lookups cast it.
	 */
	private Place mPlace;

	private TextView mPlaceName;
	private TextView mCategoryPlace;
	private TextView mAddressDetails;
	private TextView mCoordinates;
	private ImageView mCategoryIcon;
	


	/**
	 * Factory method to build fragment for showing place details.
	 */
	public static PlaceMainInfoFragment newInstance(Place place) {
		PlaceMainInfoFragment fragment = new PlaceMainInfoFragment();

		Bundle args = new Bundle();
		args.putParcelable(PlaceMainInfoFragment.PLACE_KEY, place);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPlace = getArguments().getParcelable(PlaceMainInfoFragment.PLACE_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.place_main_info, container, false);
		mPlaceName = (TextView) v.findViewById(R.id.place_name_label);
		mCategoryPlace = (TextView) v.findViewById(R.id.place_category_label);
		mPlaceName = (TextView) v.findViewById(R.id.place_name_label);
		mAddressDetails = (TextView) v.findViewById(R.id.place_address_label);
		mCoordinates = (TextView) v.findViewById(R.id.coordinates_label);
		mCategoryIcon = (ImageView) v.findViewById(R.id.foursquare_category_icon);

		// Runs only after every view is bound, since the fill methods write to all of them.
		getFoursquarePlaceDetails();
		return v;
	}
	
	private void getFoursquarePlaceDetails() {
		// Expects the place to be a SearchResult; FoursquareParser sets the address only for
		// venues that have a contact object, so a missing address leaves the address fields empty.
		Address address  = AddressAttribute.getAddress(mPlace);
		if (address == null) {
			address = new Address(Locale.getDefault());
			address.setFeatureName(mPlace.getName());
		}
		String venueName = address.getFeatureName();
		
		String placeCategory = SocialAttribute.getCategory((SearchResult) mPlace);
		String address1 = address.getThoroughfare();
		String locality = address.getLocality();
		String postalCode = address.getPostalCode();
		String address3 = address.getCountryName();
		// Coordinates come from the place itself, so they can still show when the address has no
		// parts.
		String placeCoordinates = FormatUtils.formatCoordinates(getActivity(), mPlace.getLat(), mPlace.getLon());
		String iconURL = SocialAttribute.getIconUrl((SearchResult) mPlace);
	    

	    formatVenueFields(venueName, placeCategory, address1, locality, postalCode, address3, placeCoordinates, iconURL);
	}



	private void formatVenueFields(String venueName, String placeCategory, String address1, String locality, String postalCode, String address3, String placeCoordinates, String iconURL) {
		
		// Each empty value hides its view with GONE so the layout closes the gap; a non-empty icon
		// URL instead starts an image load.
		if (TextUtils.isEmpty(iconURL)) {
			mCategoryIcon.setVisibility(View.GONE);
		} else {
			loadFoursquareIcon(mCategoryIcon, iconURL);
		}
		
		if (TextUtils.isEmpty(venueName)) {
			mPlaceName.setVisibility(View.GONE);
		} else {
			mPlaceName.setText(venueName);
		}
		
		if (TextUtils.isEmpty(placeCategory)){
			mCategoryPlace.setVisibility(View.GONE);
		} else {
			mCategoryPlace.setText(placeCategory);
		}
		
		formatAddressRelatedFields(address1, locality, postalCode, address3);
		
		if (TextUtils.isEmpty(placeCoordinates)){
			mCoordinates.setVisibility(View.GONE);
		} else {
			mCoordinates.setText(placeCoordinates);
		}
		
	}

	/**
	 * Writes the postal code before the locality, e.g. "1 Main St\n75001 Paris\nFrance".
	 */
	private void formatAddressRelatedFields(String address1, String locality, String postalCode, String address3) {
		// Missing parts are skipped, which can leave trailing separators: a street alone gives 1
		// Main St followed by a newline, and a postal code alone gives 75001 followed by a space.
		StringBuilder stringBuilder = new StringBuilder();
		
		if (TextUtils.isEmpty(address1)) {
			stringBuilder.append(EMPTY_STRING);
		} else {
			stringBuilder.append(address1).append(NEWLINE);
		}
		
		if (TextUtils.isEmpty(postalCode)) {
			stringBuilder.append(EMPTY_STRING);
		} else {
			stringBuilder.append(postalCode).append(EMPTY_SPACE);
		}
		
		if (TextUtils.isEmpty(locality)) {
			stringBuilder.append(EMPTY_STRING);
		} else {
			stringBuilder.append(locality).append(NEWLINE);
		}
		
		if (TextUtils.isEmpty(address3)) {
			stringBuilder.append(EMPTY_STRING);
		} else {
			stringBuilder.append(address3);
		}
		
		String addressText = stringBuilder.toString();
		
		// The address view hides only when all four parts are empty.
		if (EMPTY_STRING.equals(addressText)) {
			mAddressDetails.setVisibility(View.GONE);
		} else {
			mAddressDetails.setText(addressText);
		}
	}

	
	private void loadFoursquareIcon(ImageView imageView, String iconURL){

		// Makes the icon visible before Picasso fetches the URL, and Picasso sets the image
		// asynchronously once it has loaded.
		mCategoryIcon.setVisibility(View.VISIBLE);
		Picasso.with(getActivity()).load(iconURL).into(imageView);

	}
}
