/*
 * Shows a detail card for one venue passed in as a Place. newInstance stores the Place in the
 * argument bundle, onCreate reads it back, and onCreateView binds every view field and then fills
 * them in one pass. getFoursquareVenueDetails casts the Place to SearchResult, reads text fields
 * and counters through SocialAttribute and AddressAttribute, and hands them to two formatting
 * methods. Empty text rows are hidden, counter rows are shown only for non-negative counts, and
 * the specials block is shown only when a message exists.
 */
package com.garmin.android.apps.viago.hybrid.foursquare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.IntentUtils;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.location.attributes.SocialAttribute;

public class FoursquareAdvancedPlaceInfoFragment extends Fragment {

    /**
     * Bundle key for the venue. newInstance writes it and onCreate reads it, so both must use this
     * same constant.
     */
    private static final String FOURSQUARE_DETAILED_INFO_KEY = "FOURSQUARE_DETAILED_INFO_KEY";

    private Place mPlace;
    private TextView mPlaceDescription;
    private TextView mAdditionalInfo;
    private TextView mTelephoneNumer;
    private TextView mWebURL;
    private TextView mTwitterLink;
    private TextView mFoursquareVenueLinkID;

    // check in info layout
    private TextView checkInsInfo;
    private TextView visitorsInfo;
    private TextView hereNowInfo;

    // specials layout
    private ImageView specialsIcon;
    private TextView specialsTitle;
    private TextView specialsContent;

    /**
     * The empty public constructor lets the framework recreate the fragment on restore. The venue
     * then comes back through the argument bundle rather than through a constructor parameter.
     */
    public FoursquareAdvancedPlaceInfoFragment() {

    }

    public static FoursquareAdvancedPlaceInfoFragment newInstance(Place foursquareVenue) {
        FoursquareAdvancedPlaceInfoFragment result = new FoursquareAdvancedPlaceInfoFragment();

        Bundle args = new Bundle();

        args.putParcelable(FOURSQUARE_DETAILED_INFO_KEY, foursquareVenue);
        result.setArguments(args);

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the arguments set by newInstance. The Place stored there is later cast to
        // SearchResult, so it must be one.
        mPlace = getArguments().getParcelable(FOURSQUARE_DETAILED_INFO_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.foursquare_detailed_info, container, false);

        // simple layout init.
        mPlaceDescription = (TextView) view.findViewById(R.id.description_label);
        mAdditionalInfo = (TextView) view.findViewById(R.id.additional_info_label);
        mTelephoneNumer = (TextView) view.findViewById(R.id.telephone_number_label);
        mWebURL = (TextView) view.findViewById(R.id.web_url_label);
        mTwitterLink = (TextView) view.findViewById(R.id.twitter_label);
        mFoursquareVenueLinkID = (TextView) view.findViewById(R.id.foursquare_label);

        // complicated layouts init.
        initInternalLayouts(view);

        // Filling runs only after all view fields above are found, because both formatters write
        // to those fields.
        getFoursquareVenueDetails();
        return view;
    }

    /**
     * The check-in block and the specials block both contain a view with the content_label id.
     * Each lookup is therefore scoped to its own sub-layout so each field gets the right view.
     */
    private void initInternalLayouts(final View view) {
        // check in info layout init.
        final View checkInsLayout = view.findViewById(R.id.checkin_layout);
        checkInsInfo = (TextView) checkInsLayout.findViewById(R.id.content_label);
        visitorsInfo = (TextView) checkInsLayout.findViewById(R.id.additional_details_label_one);
        hereNowInfo = (TextView) checkInsLayout.findViewById(R.id.additional_details_label_two);
        // specials layout init.
        final View specialsLayout = view.findViewById(R.id.specials_layout);
        specialsIcon = (ImageView) specialsLayout.findViewById(R.id.foursquare_icon);
        specialsTitle = (TextView) specialsLayout.findViewById(R.id.title_label);
        specialsContent = (TextView) specialsLayout.findViewById(R.id.content_label);
    }

    /**
     * Reads every displayed value from the venue first, then passes plain strings and ints to the
     * formatters. The formatters never touch mPlace themselves.
     */
    private void getFoursquareVenueDetails() {
        String placeDescription = SocialAttribute.getDescription((SearchResult) mPlace);
        String placeOpenedHours = SocialAttribute.getOpenedHours((SearchResult) mPlace);
        String telephoneNumber = AddressAttribute.getDisplayFormatedPhoneNumber(mPlace);
        String webBrowser = SocialAttribute.getUrl((SearchResult) mPlace);
        String twitterLink = SocialAttribute.getTwitter((SearchResult) mPlace);
        String foursquareLink = SocialAttribute.getNetworkId((SearchResult) mPlace);

        // advanced info block

        // count of check ins
        int checkins = SocialAttribute.getCheckins((SearchResult) mPlace);
        // count of visitors
        int visitors = SocialAttribute.getUsers((SearchResult) mPlace);
        // count of people here
        int peopleHere = SocialAttribute.getHereNow((SearchResult) mPlace);
        // specials message
        String specialsMessageString = SocialAttribute.getSpecialMessage((SearchResult) mPlace);

        formatVenueFields(placeDescription, placeOpenedHours, telephoneNumber, webBrowser, twitterLink, foursquareLink);
        getVenueFoursquareAdditionalInfo(checkins, visitors, peopleHere, specialsMessageString);
    }

    private void formatVenueFields(final String placeDescription,
                                   final String placeOpenedHours,
                                   final String telephoneNumber,
                                   final String webBrowser,
                                   final String twitterLink,
                                   final String foursquareLink) {

        // TextUtils.isEmpty treats both null and "" as empty. A missing value hides the row
        // instead of showing a blank line.
        if (TextUtils.isEmpty(placeDescription)) {
            mPlaceDescription.setVisibility(View.GONE);
        } else {
            mPlaceDescription.setText(placeDescription);
        }

        if (TextUtils.isEmpty(placeOpenedHours)) {
            mAdditionalInfo.setVisibility(View.GONE);
        } else {
            mAdditionalInfo.setText(placeOpenedHours);
        }

        if (TextUtils.isEmpty(telephoneNumber)) {
            mTelephoneNumer.setVisibility(View.GONE);
        } else {
            mTelephoneNumer.setText(telephoneNumber);
            mTelephoneNumer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The number is read back from the view when tapped, so it is the
                    // display-formatted string set just above that gets dialled.
                    final String phone = mTelephoneNumer.getText().toString();
                    IntentUtils.callPhone(getActivity(), phone);
                }
            });
        }

        if (TextUtils.isEmpty(webBrowser)) {
            mWebURL.setVisibility(View.GONE);
        } else {
            mWebURL.setText(webBrowser);
        }

        if (TextUtils.isEmpty(twitterLink)) {
            mTwitterLink.setVisibility(View.GONE);
        } else {
            // The handle is HTML-escaped before it is spliced into the href, so quotes or angle
            // brackets in it cannot break the anchor markup. The visible link text is a localized
            // string. LinkMovementMethod is what makes the parsed link respond to taps.
            mTwitterLink.setText(Html.fromHtml("<a href=\"http://www.twitter.com/" + TextUtils.htmlEncode(twitterLink) + "\">"
                    + getActivity().getString(R.string.RR_TWITTER) + "</a>"));
            mTwitterLink.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (TextUtils.isEmpty(foursquareLink)) {
            mFoursquareVenueLinkID.setVisibility(View.GONE);
        } else {
            // Builds the venue page link the same way as the Twitter link, using the network id as
            // the path segment.
            mFoursquareVenueLinkID.setText(Html.fromHtml("<a href=\"https://www.foursquare.com/v/" + TextUtils.htmlEncode(foursquareLink) + "\">"
                    + getActivity().getString(R.string.RR_FOURSQUARE) + "</a>"));
            mFoursquareVenueLinkID.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void getVenueFoursquareAdditionalInfo(final int checkIns, final int visitors,
                                                  final int hereNow, final String specialsMessageString) {

        // check ins info
        if (checkIns >= 0) {
            checkInsInfo.setVisibility(View.VISIBLE);
            String checkInsInfoText =
                    String.format(getString(R.string.RR_FOURSQUARE_PEOPLE_CHECK_INS), checkIns);
            checkInsInfo.setText(checkInsInfoText);
        }
        if (visitors >= 0) {
            visitorsInfo.setVisibility(View.VISIBLE);
            String visitorsInfoText = String.format(getString(R.string.RR_VISITORS), visitors);
            visitorsInfo.setText(visitorsInfoText);
        }
        if (hereNow >= 0) {
            hereNowInfo.setVisibility(View.VISIBLE);
            String peopleHereInfoText = String.format(getString(R.string.RR_PEOPLE_HERE), hereNow);
            hereNowInfo.setText(peopleHereInfoText);
        }

        // specials information
        if (!TextUtils.isEmpty(specialsMessageString)) {
            specialsIcon.setVisibility(View.VISIBLE);
            specialsIcon.setImageResource(R.drawable.rr_icn_fs_specials);
            specialsTitle.setVisibility(View.VISIBLE);
            specialsTitle.setText(getString(R.string.RR_CHECK_IN_SPECIAL));
            specialsContent.setVisibility(View.VISIBLE);
            specialsContent.setText(specialsMessageString);
        } else {
            specialsIcon.setVisibility(View.GONE);
        }
    }
}
