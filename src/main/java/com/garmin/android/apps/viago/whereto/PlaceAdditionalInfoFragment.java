/*
 * Shows a place's description and a tappable phone number, and makes the content block visible
 * only when at least one of them is filled in. The Place comes in through the arguments set by
 * newInstance and is read back in onCreate. onViewCreated looks up the labels before
 * initInfoFields fills them and sets hasFields. Tapping the phone label passes its text to
 * IntentUtils.callPhone.
 */
package com.garmin.android.apps.viago.whereto;

import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.IntentUtils;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.location.PlaceExtensionsAttribute;

public class PlaceAdditionalInfoFragment extends Fragment implements View.OnClickListener {
    private static final String PLACE_KEY = "PLACE_KEY";

    private Place mPlace;
    private TextView mPlaceDescription;
    private TextView mAdditionalInfo;
    private TextView mTelephoneNumer;
    private TextView mWebURL;
    /**
     * Set to true by initInfoFields when the description or the phone number is filled in; it is
     * never set back to false in this class.
     */
    private boolean hasFields;

    private LinearLayout mLayoutContent;

    public static PlaceAdditionalInfoFragment newInstance(Place place) {
        PlaceAdditionalInfoFragment result = new PlaceAdditionalInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(PLACE_KEY, place);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created through newInstance; without arguments getArguments()
        // returns null and this line throws a NullPointerException.
        mPlace = getArguments().getParcelable(PLACE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater infl, ViewGroup parent, Bundle bundle) {
        return infl.inflate(R.layout.place_additional_info, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLayoutContent = (LinearLayout) view.findViewById(R.id.ll_content);
        mPlaceDescription = (TextView) view.findViewById(R.id.description_label);
        mAdditionalInfo = (TextView) view.findViewById(R.id.additional_info_label);
        mTelephoneNumer = (TextView) view.findViewById(R.id.telephone_number_label);
        mWebURL = (TextView) view.findViewById(R.id.web_url_label);

        // This runs only after every label has been looked up, because initInfoFields writes to
        // all of them directly.
        initInfoFields();
    }

    private void initInfoFields() {
        if (PlaceExtensionsAttribute.placeHasDescription(mPlace)) {
            String placeInfo = PlaceExtensionsAttribute.getPlaceDescription(mPlace);
            mPlaceDescription.setText(placeInfo);

            hasFields = true;
        }

        Address placeAddress = AddressAttribute.getAddress(mPlace);
        // Because && short-circuits, hasDisplayPhoneNumber is consulted only when the place has an
        // address with an extras bundle; in every other case the phone label is hidden.
        if (placeAddress != null && placeAddress.getExtras() != null
                && AddressAttribute.hasDisplayPhoneNumber(mPlace)) {
            mTelephoneNumer.setText(AddressAttribute.getDisplayPhoneNumber(mPlace));
            mTelephoneNumer.setOnClickListener(this);
            mTelephoneNumer.setVisibility(View.VISIBLE);

            hasFields = true;
        } else {
            mTelephoneNumer.setVisibility(View.GONE);
        }

        // The web URL label is hidden in every case; nothing in this class fills it.
        mWebURL.setVisibility(View.GONE);

        // Only show the content when at least one field was filled in
        if (hasFields) {
            mLayoutContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.telephone_number_label:
                // Dials exactly the text the label shows, which is the display phone number set in
                // initInfoFields.
                String phone = mTelephoneNumer.getText().toString();
                IntentUtils.callPhone(getActivity(), phone);
                break;
        }
    }
}
