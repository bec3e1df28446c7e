/*
 * Walks the user through two documents before startup continues: a first licence page, then the
 * privacy policy, both loaded from startup assets into one web view. mState records which page is
 * showing. The first confirm swaps the page and advances the state. The second confirm stores EULA
 * acceptance in the generic preferences, opens FloatingCarDataInfoActivity and finishes. Decline
 * only shows a reminder dialog and leaves the state unchanged, and while the UI is built a
 * storage-folder dialog may also appear.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.utils.AssetFilesUtils;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;
import com.garmin.android.apps.viago.utils.GarminStorageSetupDelegate;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;

public class EulaActivity extends ActionBarActivity implements View.OnClickListener {

    private static final String LOGTAG = EulaActivity.class.getSimpleName();

    private WebView webInfo;
    /**
     * Holds STATE_EULA or STATE_PRIVACY. onCreate always resets it to STATE_EULA and it is not put
     * in the saved state, so a recreated activity starts again at the first page.
     */
    private int mState;
    private static final int STATE_EULA = 1;
    private static final int STATE_PRIVACY = 2;

    /**
     * Subtracted from the web view's text zoom, so a zoom of 100 becomes 80.
     */
    private int zoomValueFix = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setupUi();
        mState = STATE_EULA;
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setCustomView(R.layout.title_top_bar);

        View navigationBar = actionBar.getCustomView();
        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_INFORMATION);
    }

    private void setupUi() {
        // The layout is set here, after setupActionBar, and before every findViewById call that
        // needs its views.
        setContentView(R.layout.rr_eula_layout);
        webInfo = (WebView) findViewById(R.id.wv_eula_content);
        findViewById(R.id.rr_btn_confirm).setOnClickListener(this);
        findViewById(R.id.rr_btn_decline).setOnClickListener(this);
        WebSettings settings = webInfo.getSettings();
        settings.setTextZoom(settings.getTextZoom() - zoomValueFix);
        webInfo.loadUrl(AssetFilesUtils.assetFilePathAtStartup(this, "HERE.htm"));
        showGarminFolderLocation();
    }

    private void showDeclineDialogInfo() {
        SupportErrorDialogFragment df = SupportErrorDialogFragment.newInstance(
                getResources().getString(R.string.RR_PLEASE_ACCEPT_EULA), false);
        // commitAllowingStateLoss lets the dialog be added even after the activity state was
        // saved, and executePendingTransactions applies the add at once instead of on a later
        // pass.
        getSupportFragmentManager().beginTransaction().add(df, null).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    private void showGarminFolderLocation() {
        SupportErrorDialogFragment df = null;
        // When GarminStorageSetupDelegate reports free space, a dialog naming the folder path
        // appears only if there is a single phone storage; with several storages no dialog is
        // shown. Without free space, the storage paths are logged and the delegate's storage error
        // dialog is used.
        if (GarminStorageSetupDelegate.isFreeSpaceAvailableOnTheGarminStorage()) {
            final boolean multipleStoragesAvailable = GarminStorageSetupDelegate
                    .multiplePhoneStoragesAwailable();
            if (!multipleStoragesAvailable) {
                df = SupportErrorDialogFragment.newInstance(getString(R.string.RR_GARMIN_FOLDER_LOCATION) +
                        ViagoConstants.FilePathConstants.GARMIN_DIR, false);

            }
        } else {
            Log.d(LOGTAG, Environment.getExternalStoragePublicDirectory(
                    "Garmin").getAbsolutePath()
                    + " //,./ "
                    + Environment.getExternalStoragePublicDirectory("Garmin").getName());
            Log.d(LOGTAG, " Secondary searches" + System.getenv("SECONDARY_STORAGE") + " "
                    + System.getenv("EXTERNAL_STORAGE2"));
            df = GarminStorageSetupDelegate.getStorageErrorDialog(getApplicationContext());
        }
        // df stays null in the multiple-storage case, so no dialog is added then.
        if (df != null) {
            getSupportFragmentManager().beginTransaction().add(df, null).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rr_btn_confirm:
                // Example: a fresh start has mState 1. The first confirm loads the privacy page
                // and sets mState to 2, and the next confirm records acceptance and leaves the
                // screen.
                switch (mState) {
                    case STATE_EULA:
                        // load the privacy policy
                        webInfo.loadUrl(AssetFilesUtils.assetFilePathAtStartup(this, "Viago_Privacy.htm"));
                        mState = STATE_PRIVACY;
                        break;
                    case STATE_PRIVACY:
                        // accept eula in prefs
                        ViagoPrefsManager.writeBooleanSharedValue(this, "generic_prefs",
                                "generic_prefs.PREF_KEY_ACCEPTED_EULA", true);
                        // go to next activity
                        startActivity(new Intent(this, FloatingCarDataInfoActivity.class));
                        finish();
                        break;
                }
                break;
            case R.id.rr_btn_decline:
                showDeclineDialogInfo();
                break;
        }

    }
}
