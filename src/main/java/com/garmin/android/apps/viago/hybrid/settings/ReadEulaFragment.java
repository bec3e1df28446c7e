/*
 * Fragment whose page and action bar title are chosen by an action code from EulaSettingsActivity.
 * newInstance stores the code in the arguments and onCreate reads it back. onCreateView maps it to
 * a URL string resource and a title, then inflates the layout and loads that URL. The host must be
 * an ActionBarActivity whose custom action bar view holds a title TextView; onAttach enforces the
 * type and onDetach drops the reference.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

/**
 * Loads eula details in a web view.
 */
public class ReadEulaFragment extends Fragment {
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int mAction;
    public static final String KEY_ACTION = "KEY_ACTION";
    private String url;
    private ActionBarActivity mParentActivity;

    /**
     * Keeping the code in the arguments lets it survive fragment recreation, which a constructor
     * parameter would not.
     */
    public static ReadEulaFragment newInstance(int action){
        ReadEulaFragment frag = new ReadEulaFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ACTION, action);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args=getArguments();
        if (args!=null) {
            mAction = args.getInt(KEY_ACTION);
        }
    }

    private void setupUrlToLoad(int action) {
        // An action outside the four cases sets neither url nor the title.
        switch(action) {
            // The traffic and Yandex actions load the same traffic EULA URL and differ only in the title.
            case EulaSettingsActivity.ACTION_READ_EULA_APP:
                url=getResources().getString(R.string.RR_APPLICATION_EULA_URL);
                setActionBarTitle(R.string.RR_APPLICATION_AND_MAP);
                break;
            case EulaSettingsActivity.ACTION_READ_EULA_PRIVACY:
                url=getResources().getString(R.string.RR_PRIVACY_STATEMENT_LINK);
                setActionBarTitle(R.string.RR_PRIVACY_STATEMENT);
                break;
            case EulaSettingsActivity.ACTION_READ_EULA_TRAFFIC:
                url=getResources().getString(R.string.RR_TRAFFICSERVICE_EULA_URL);
                setActionBarTitle(R.string.RR_TRAFFIC);
                break;
            case EulaSettingsActivity.ACTION_READ_EULA_YANDEX:
                url=getResources().getString(R.string.RR_TRAFFICSERVICE_EULA_URL);
                setActionBarTitle(R.string.rr_yandex_traffic);
                break;
        }
    }

    private void setActionBarTitle(int title) {
        // Relies on the action bar already having a custom view that contains R.id.title.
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
        // Chooses the URL and sets the title before the layout is inflated and the page loads.
        setupUrlToLoad(mAction);
        View root = inflater.inflate(R.layout.rr_eula_settings_layout, container, false);
        WebView webInfo = (WebView)root.findViewById(R.id.wv_eula_content);
        webInfo.loadUrl(url);
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Handle the parent activity is of wrong type
        if (!(activity instanceof ActionBarActivity)) {
            // Throws at attach time so a wrong host is reported before any title update.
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
