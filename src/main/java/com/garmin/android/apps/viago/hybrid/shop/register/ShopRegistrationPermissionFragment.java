/*
 * Shows a disclaimer as the last registration step and, when the register menu item is chosen,
 * sends the entered name, email, birth year and gender to a marketing-permission service on a
 * background task. The factory in BaseShopRegistrationFragment puts the data into the arguments;
 * onCreate copies it into fields and turns the gender display string into the service's 0 or 1
 * code. The menu item and the progress bar change together through isProgressVisible, which
 * survives rotation because the instance is retained. A success status records completion, opens
 * the shop screen and finishes the activity; a null response shows an error dialog.
 */
package com.garmin.android.apps.viago.hybrid.shop.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.app.UserMessageDialogFragment;
import com.garmin.android.apps.viago.gcs.delegate.ShopRegistrationDelegate;
import com.garmin.android.apps.viago.gcs.query.ShopRegistrationQuery;
import com.garmin.android.apps.viago.hybrid.ApplicationSession;
import com.garmin.android.apps.viago.hybrid.shop.BonusPackageUtils;
import com.garmin.android.apps.viago.hybrid.shop.register.GenderUtils.Gender;
import com.garmin.android.apps.viago.util.LanguageUtils;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.MarketingPermissionProto;

/* Fragment that loads and displays content.
 * */
public class ShopRegistrationPermissionFragment extends Fragment {

    /** The logging tag for this class */
    private static final String TAG = "ShopRegistrationPermissionFragment";

    /**
     * These keys must equal the ones in BaseShopRegistrationFragment, which writes the arguments
     * read here.
     */
    protected static final String MESSAGE_BUNDLE_KEY_FIRST_NAME = "MESSAGE_KEY_FIRST_NAME";
    protected static final String MESSAGE_BUNDLE_KEY_LAST_NAME = "MESSAGE_KEY_LAST_NAME";
    protected static final String MESSAGE_BUNDLE_KEY_EMAIL = "MESSAGE_KEY_EMAIL";
    protected static final String MESSAGE_BUNDLE_KEY_YEAR = "MESSAGE_KEY_YEAR";
    protected static final String MESSAGE_BUNDLE_KEY_GENDER = "MESSAGE_KEY_GENDER";

    private ShopRegisterEventListener mEventListener;
    private ProgressBar mProgressBar;
    /**
     * True while a request runs; onCreateView and onCreateOptionsMenu read it so a rebuilt view
     * and menu show the same state.
     */
    private boolean isProgressVisible = false;

    private String mFirstName;
    private String mLastName;
    private String mEmail;
    private int mYearOfBirth;
    /**
     * Service gender code from getGCSGender: 0 for male, 1 for female.
     */
    private int mGender;

    private MenuItem mMenuItem;

    /**
     * Only a name equal to the localized female string gives 1; anything else, including null,
     * gives 0 because getGender falls back to MALE.
     */
    public static int getGCSGender(final Context context, final String genderName) {
        final Gender gender = GenderUtils.getGender(context, genderName);

        return gender == Gender.MALE ? 0/* male */: 1/* female */;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // The retained instance keeps its fields and any running task across rotation, and
        // onCreate is not called again, so the arguments are read once.
        setRetainInstance(true);

        final Bundle args = getArguments();

        if (args != null) {
            mFirstName = args.getString(MESSAGE_BUNDLE_KEY_FIRST_NAME);
            mLastName = args.getString(MESSAGE_BUNDLE_KEY_LAST_NAME);
            mEmail = args.getString(MESSAGE_BUNDLE_KEY_EMAIL);
            mYearOfBirth = args.getInt(MESSAGE_BUNDLE_KEY_YEAR);
            mGender = getGCSGender(getActivity(), args.getString(MESSAGE_BUNDLE_KEY_GENDER));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.simple_text_layout, container, false);
        final TextView textView = (TextView) view.findViewById(R.id.text_content);
        textView.setText(getString(R.string.RR_REGISTRATION_DISCLAIMER));

        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);

        if (isProgressVisible) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ShopRegisterEventListener; the reference is cleared in
        // onDetach so the retained fragment does not keep a destroyed activity.
        mEventListener = (ShopRegisterEventListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mEventListener = null;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The item comes from the activity's inflated menu; it is hidden while a request is in
        // progress.
        mMenuItem = menu.findItem(R.id.rr_shop_menu);
        mMenuItem.setVisible(!isProgressVisible);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Register hides the item, shows progress and sets the flag before the request starts, so
        // it cannot be tapped twice.
        if (item.getItemId() == R.id.rr_shop_menu) {
            item.setVisible(false);
            mProgressBar.setVisibility(View.VISIBLE);
            isProgressVisible = true;
            callBonusPackageValidation();
        } else if (item.getItemId() == android.R.id.home) {
            mEventListener.popCurrentFragment();
        }

        return super.onOptionsItemSelected(item);
    }

    protected void callBonusPackageValidation() {
        // Check is there an internet connection
        if (ApplicationSession.internetAvailable(getActivity())) {
            new RegisterAsynkTask().execute();
        } else {
            mProgressBar.setVisibility(View.GONE);
            isProgressBarVisible(false);
            showNoInternetConnectionMessage();
        }
    }

    /**
     * Keeps the flag and the menu item in step: the item is visible only when progress is not.
     */
    private void isProgressBarVisible(boolean isVisible) {
        isProgressVisible = isVisible;
        mMenuItem.setVisible(!isProgressVisible);
    }

    private void showUserMessage() {
        final UserMessageDialogFragment userMessageDialogFragment = UserMessageDialogFragment.newInstance(getString(R.string.RR_REGISTRATION_UNSUCCESSFUL_MESSAGE));

        // The dialog is shown through the activity's framework fragment manager, not the support
        // one.
        userMessageDialogFragment.show(getActivity().getFragmentManager(), null);
    }

    private void showNoInternetConnectionMessage() {
        final UserMessageDialogFragment userMessageDialogFragment = UserMessageDialogFragment.newInstance(getString(R.string.RR_NETWORK_UNAVAILABLE));

        userMessageDialogFragment.show(getActivity().getFragmentManager(), null);
    }

    class RegisterAsynkTask extends AsyncTask<Void, Void, MarketingPermissionProto.EmailSubscriptionResponse> {

        @Override
        protected MarketingPermissionProto.EmailSubscriptionResponse doInBackground(Void... params) {
            // The delegate gets the stored fields plus the device language code; the query runs
            // here, on the background thread.
            final BaseProtoBufDelegate<MarketingPermissionProto.EmailSubscriptionResponse> delegate = new ShopRegistrationDelegate(getActivity(), mFirstName, mLastName, mEmail, mYearOfBirth, mGender,
                    LanguageUtils.getDataTypesProtoLanguageCode(getActivity()));
            final ShopRegistrationQuery callout = new ShopRegistrationQuery(getActivity(), delegate);

            MarketingPermissionProto.EmailSubscriptionResponse response = null;
            // A QueryException leaves the response null, which onPostExecute reports as an
            // unsuccessful registration.
            try {
                response = callout.performQuery();
            } catch (QueryException e) {
            }

            return response;
        }

        @Override
        protected void onPostExecute(MarketingPermissionProto.EmailSubscriptionResponse response) {
            super.onPostExecute(response);

            // A response with a missing or non-zero status shows no dialog; only the progress
            // state is reset below.
            if (response != null) {
                Log.d(TAG, "Registration response status code" + response.status);

                // Status 0 means success: the completion flag is saved, the shop screen opens with
                // an action asking it to show the registration message, and the registration
                // activity is finished.
                if (response.status != null && response.status == 0) {
                    BonusPackageUtils.setBonusPackageRegistrationCompletedFlag(getActivity(), response.status);

                    Intent intent = ViagoApplication.getViagoProxy().getShopIntent(getActivity());
                    intent.setAction("SHOW_SHOP_REGISTRATION_MESSAGE");
                    startActivity(intent);
                    getActivity().finish();
                }
            } else {
                showUserMessage();
            }

            // Runs for every outcome, so the progress bar is hidden and the menu item shown again.
            mProgressBar.setVisibility(View.GONE);
            isProgressBarVisible(false);
        }

    };
}
