package com.garmin.android.apps.viago.hybrid.shop.register;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

/* First registration screen: tells what registering brings; its menu item opens the form.
 * */
public class ShopRegistrationInfoFragment extends Fragment {

    private ShopRegisterEventListener mEventListener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.simple_text_layout, container, false);
        ((TextView) view.findViewById(R.id.text_content)).setText(R.string.RR_SHOP_REGISTRATION_INFO);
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
    public void onResume() {
        super.onResume();
        mEventListener.setRegistrationButtonVisibility(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.rr_shop_menu) {
            mEventListener.shopInfoEventListener();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
