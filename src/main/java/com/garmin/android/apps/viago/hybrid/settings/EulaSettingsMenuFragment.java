/*
 * Shows one of two menus as a list, chosen by the action id in its arguments: the main menu with
 * three rows or the traffic submenu with two. Rows are built in onCreate. A tap maps the row's
 * title resource to an action id and passes it to the host EulaSettingsActivity through
 * performAction. onViewCreated writes the menu's title into the host action bar's custom view.
 * onAttach requires the host to be an ActionBarActivity, and taps further cast it to
 * EulaSettingsActivity.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.settings.HybridAboutActivity.AboutItem;

import java.util.ArrayList;

public class EulaSettingsMenuFragment extends Fragment implements OnItemClickListener {

    public static final String KEY_ACTION = "KEY_ACTION";
    /**
     * Each row holds only a title resource, and onItemClick routes taps by comparing that resource
     * id.
     */
    private ArrayList<AboutItem> mItems;
    private AboutSettingsArrayAdapter mAdapter;
    /**
     * Stays 0, the main-menu id, when no arguments were set.
     */
    private int mAction;

    private ActionBarActivity mParentActivity;

    /**
     * Returns a new instance of a EulaSettingsMenuFragment.
     *
     * @param action The action id.
     * @return The newly created fragment.
     */
    public static EulaSettingsMenuFragment newInstance(int action) {
        EulaSettingsMenuFragment frag = new EulaSettingsMenuFragment();
        // Passing the id through arguments lets it survive when the framework recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putInt(KEY_ACTION, action);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // getInt yields 0, the main-menu id, if the key is absent.
            mAction = args.getInt(KEY_ACTION);
        }

        // Built in onCreate so the adapter already exists when onCreateView sets it on the list.
        setupListAdapter(mAction);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved; the menu is rebuilt from the arguments.
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_about, container, false);
        ListView lv = (ListView)root.findViewById(R.id.lv_about);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(this);
        return root;
    }

    private void setupListAdapter(int action) {
        // setupListAdapter is called only from onCreate; rows are appended and never cleared.
        if (mItems == null) {
            mItems = new ArrayList<AboutItem>();
        }

        switch (action) {
        case EulaSettingsActivity.ACTION_OPEN_MAIN_MENU:
            mItems.add(new AboutItem(2,
                    R.string.RR_APPLICATION_AND_MAP, ""));
            mItems.add(new AboutItem(2,
                    R.string.RR_PRIVACY_STATEMENT, ""));
            mItems.add(new AboutItem(2,
                    R.string.RR_AVOIDANCES_TRAFFIC, ""));
            break;
        case EulaSettingsActivity.ACTION_OPEN_TRAFFIC_MENU:
            mItems.add(new AboutItem(2,
                    R.string.RR_TRAFFIC, ""));
            mItems.add(new AboutItem(2,
                    R.string.rr_yandex_traffic, ""));
            break;
        // Any other id leaves the list empty.
        default:
            break;
        }

        // getActivity is usable here because onAttach has already run before onCreate.
        mAdapter = new AboutSettingsArrayAdapter(getActivity(), mItems);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the two menu ids set a title; other ids leave the bar's current text in place.
        switch (mAction) {
        case EulaSettingsActivity.ACTION_OPEN_MAIN_MENU:
            setActionBarTitle(R.string.RR_EULA);
            break;
        case EulaSettingsActivity.ACTION_OPEN_TRAFFIC_MENU:
            setActionBarTitle(R.string.RR_TRAFFIC);
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes mItems directly because the adapter was built over the same list.
        AboutItem item = mItems.get(pos);
        int itemTitle = item.getItemTitle();

        // Main menu rows go to ids 2, 3 and 1 (the traffic submenu); traffic submenu rows go to
        // ids 4 and 5.
        if (itemTitle == R.string.RR_APPLICATION_AND_MAP) {
            ((EulaSettingsActivity)getActivity()).performAction(EulaSettingsActivity.ACTION_READ_EULA_APP);
        } else if (itemTitle == R.string.RR_PRIVACY_STATEMENT) {
            ((EulaSettingsActivity)getActivity()).performAction(EulaSettingsActivity.ACTION_READ_EULA_PRIVACY);
        } else if (itemTitle == R.string.RR_AVOIDANCES_TRAFFIC) {
            ((EulaSettingsActivity)getActivity()).performAction(EulaSettingsActivity.ACTION_OPEN_TRAFFIC_MENU);
        } else if (itemTitle == R.string.RR_TRAFFIC) {
            ((EulaSettingsActivity)getActivity()).performAction(EulaSettingsActivity.ACTION_READ_EULA_TRAFFIC);
        } else if (itemTitle == R.string.rr_yandex_traffic) {
            ((EulaSettingsActivity)getActivity()).performAction(EulaSettingsActivity.ACTION_READ_EULA_YANDEX);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity extends ActionBarActivity
        try {
            // A failed cast is caught and rethrown with a message naming the activity.
            mParentActivity = (ActionBarActivity) activity;
            if (mParentActivity == null) {
                throw new ClassCastException();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity.getLocalClassName() + " must extend from ActionBarActivity");
        }
    }


    @Override
    public void onDetach() {
        // Dropping the reference keeps the fragment from holding the activity after detach.
        mParentActivity = null;

        super.onDetach();
    }

    /**
     * Needs the host to have set a custom action bar view containing a TextView with id title, as
     * EulaSettingsActivity does.
     */
    private void setActionBarTitle(int title) {
        /* Set the title on our custom view. */
        View view = mParentActivity.getSupportActionBar().getCustomView();
        TextView mTitle = (TextView) view.findViewById(R.id.title);
        mTitle.setText(title);
    }
}
