/*
 * Fragment showing the Yandex traffic information layout, with a logo picked for the day or night
 * menu theme. onCreateView sets the action bar title, inflates the layout and chooses the logo
 * drawable from the day/night manager's current state. The host must be an ActionBarActivity,
 * checked in onAttach, because the title is written into its custom action bar view; the reference
 * is cleared in onDetach.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;

public class ReadYandexTrafficFragment extends Fragment {
    private ActionBarActivity mParentActivity;

    public static ReadYandexTrafficFragment newInstance() {
        ReadYandexTrafficFragment frag = new ReadYandexTrafficFragment();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Expects the host action bar's custom view to contain R.id.title.
     */
    private void setActionBarTitle(int title) {
        View view = mParentActivity.getSupportActionBar().getCustomView();
        TextView mTitle = (TextView) view.findViewById(R.id.title);
        mTitle.setText(title);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mParentActivity is set by onAttach, which runs before onCreateView.
        setActionBarTitle(R.string.rr_yandex_traffic);
        View root = inflater.inflate(R.layout.rr_eula_yandex_layout, container, false);
        ImageView iv = (ImageView)root.findViewById(R.id.yandex_img);
        // The logo is chosen once at view creation; a later day/night change does not update it.
        if (!ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime()) {
            iv.setImageResource(R.drawable.rr_yandex_logo_nite);
        } else {
            iv.setImageResource(R.drawable.rr_yandex_logo_day);
        }
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Handle the parent activity is of wrong type
        if (!(activity instanceof ActionBarActivity)) {
            // Throws at attach time so a wrong host is reported before the title is set.
            throw new ClassCastException("Activity " + activity.getLocalClassName()
                    + " must extend from ActionBarActivity");
        }

        mParentActivity = (ActionBarActivity) activity;
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to a detached activity.
        mParentActivity = null;
        super.onDetach();
    }

}
