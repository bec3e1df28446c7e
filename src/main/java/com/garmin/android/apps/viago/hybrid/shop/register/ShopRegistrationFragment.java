package com.garmin.android.apps.viago.hybrid.shop.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.shop.register.GenderUtils.Gender;

import java.util.Calendar;

/* The registration form: name, e-mail, year of birth and gender, with a link to the EULA. Its menu
 * item hands the data on to the marketing-permission screen.
 * */
public class ShopRegistrationFragment extends Fragment implements YearPickerDialogFragment.YearChangedListener,
        GenderPickerDialogFragment.GenderChangedListener, View.OnClickListener {

    private static final int MIN_YEAR = 1900;
    private static final String YEAR_KEY = "YEAR_KEY";
    private static final String GENDER_KEY = "GENDER_KEY";

    private ShopRegisterEventListener mEventListener;
    private EditText mFirstName;
    private EditText mLastName;
    private EditText mEmail;
    private Button mYearButton;
    private Button mGenderButton;
    private int mYearOfBirth;
    private Gender mGender = Gender.MALE;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mYearOfBirth = Calendar.getInstance().get(Calendar.YEAR) - 30;
        if (savedInstanceState != null) {
            mYearOfBirth = savedInstanceState.getInt(YEAR_KEY, mYearOfBirth);
            mGender = Gender.values()[savedInstanceState.getInt(GENDER_KEY)];
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.shop_registration_form, container, false);
        mFirstName = (EditText) view.findViewById(R.id.first_name);
        mLastName = (EditText) view.findViewById(R.id.last_name);
        mEmail = (EditText) view.findViewById(R.id.email);
        mYearButton = (Button) view.findViewById(R.id.btn_year);
        mGenderButton = (Button) view.findViewById(R.id.btn_gender);
        mYearButton.setOnClickListener(this);
        mGenderButton.setOnClickListener(this);
        view.findViewById(R.id.eula_link).setOnClickListener(this);
        showSelection();
        return view;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        mEventListener = (ShopRegisterEventListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mEventListener = null;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(YEAR_KEY, mYearOfBirth);
        outState.putInt(GENDER_KEY, mGender.ordinal());
    }

    private void showSelection() {
        mYearButton.setText(String.valueOf(mYearOfBirth));
        mGenderButton.setText(mGender.getNameResId());
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.btn_year) {
            YearPickerDialogFragment.newInstance(R.string.RR_YEAR_OF_BIRTH, MIN_YEAR,
                    Calendar.getInstance().get(Calendar.YEAR), mYearOfBirth, getTag())
                    .show(getFragmentManager(), null);
        } else if (view.getId() == R.id.btn_gender) {
            GenderPickerDialogFragment.newInstance(R.string.RR_GENDER, mGender, getTag())
                    .show(getFragmentManager(), null);
        } else if (view.getId() == R.id.eula_link) {
            startActivity(new Intent(getActivity(), ShopRegistrationEulaActivity.class));
        }
    }

    @Override
    public void onYearSelected(final int year) {
        mYearOfBirth = year;
        showSelection();
    }

    @Override
    public void onGenderChanged(final Gender newGender) {
        mGender = newGender;
        showSelection();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.rr_shop_menu) {
            final String firstName = mFirstName.getText().toString().trim();
            final String lastName = mLastName.getText().toString().trim();
            final String email = mEmail.getText().toString().trim();
            if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || TextUtils.isEmpty(email)) {
                Toast.makeText(getActivity(), R.string.RR_FILL_IN_ALL_FIELDS, Toast.LENGTH_SHORT).show();
            } else {
                mEventListener.shopPermissionEventListener(firstName, lastName, email, mYearOfBirth,
                        getString(mGender.getNameResId()));
            }
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            mEventListener.popCurrentFragment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
