/*
 * Lets the user download navigation voices and reports through the activity result whether a
 * usable voice is now present. A VoiceDownloader loader supplies the list, and the action bar
 * spinner stays visible until it delivers non-null data. The parent list activity's complete, stop
 * and cancel callbacks update one flag, isVoiceDownloaded, which survives recreation through the
 * saved state bundle. When no item is still downloading and no voice instruction popup is open,
 * onVoicesDownloaded sets RESULT_OK or shows a toast. The popup's OK button runs the same check.
 * After each successful download, the current voice is copied into settings if none is stored.
 */
package com.garmin.android.apps.viago.hybrid;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.hybrid.content.ContentUtils;
import com.garmin.android.apps.viago.hybrid.content.VoiceContentItemsListActivity;
import com.garmin.android.apps.viago.hybrid.content.VoiceDownloader;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.Voice;

import java.util.List;

public class DownloadBaseContentActivity extends VoiceContentItemsListActivity {

    /**
     * Bundle key that carries isVoiceDownloaded across recreation.
     */
    private static final String IS_VOICE_DOWNLOADED_KEY = "IS_VOICE_DOWNLOADED_KEY";

    /**
     * Set to true by the first item that reaches STATE_DOWNLOADED; only a fresh onCreate sets it
     * back to false.
     */
    private boolean isVoiceDownloaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // show the progress spinner in the action bar while the list loads
        setSupportProgressBarIndeterminateVisibility(true);
        // A recreated activity restores the flag, so a download that finished before a rotation
        // still counts toward RESULT_OK.
        if (savedInstanceState == null) {
            isVoiceDownloaded = false;
        } else {
            isVoiceDownloaded = savedInstanceState.getBoolean(IS_VOICE_DOWNLOADED_KEY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(IS_VOICE_DOWNLOADED_KEY, isVoiceDownloaded);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void beforeSetContentView() {
        // Window features must be requested before the content view is set; without this, the
        // spinner calls in onCreate and onLoadFinished have no progress feature to show.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    }

    @Override
    protected void initProvidedContent() {
    }

    @Override
    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // The custom layout takes the place of the title hidden above; the text goes into its
        // R.id.title view.
        actionBar.setCustomView(R.layout.title_top_bar);
        View navigationBar = actionBar.getCustomView();
        TextView mTitle = (TextView) navigationBar.findViewById(R.id.title);
        mTitle.setText(R.string.RR_LANGUAGES_AND_VOICES);
    }

    @Override
    public Loader<List<ContentItem>> onCreateLoader(int id, Bundle args) {
        // Every loader id gets a new VoiceDownloader; id and args are not used.
        return new VoiceDownloader(this);
    }

    @Override
    public void onLoadFinished(Loader<List<ContentItem>> loader, List<ContentItem> data) {
        // The parent handles the list first. A null result leaves the spinner running.
        super.onLoadFinished(loader, data);
        // once the download list is ready hide the progress spinner
        if (data != null) {
            setSupportProgressBarIndeterminateVisibility(false);
        }
    }

    @Override
    public void onContentCompleteOrStopped(ContentItem contentItem) {
        super.onContentCompleteOrStopped(contentItem);

        // Only the downloaded state marks a finished download. Any other state that ends here
        // leaves the flag unchanged.
        if (contentItem.getState() == ContentItem.STATE_DOWNLOADED) {
            Log.d("BaseContentDownload",
                    "voice downloaded: " + contentItem.getGarminFolderSubPath());
            isVoiceDownloaded = true;
            // Runs on each successful download, so the voice manager's current voice is saved into
            // settings as soon as settings have none.
            checkCurrentVoice();

            // execute the callback method if the voice instruction popup is not active
            // else the voice instruction dialog callback will execute the method
            if (!isVoiceInstructionsPopupActive(getApplicationContext())) {
                // With other items still downloading, the result waits for the last one to
                // complete, stop or be cancelled.
                if (!isDownloadInProgress()) {
                    onVoicesDownloaded();
                }
            }
        } else if (isVoiceDownloaded && !isVoiceInstructionsPopupActive(getApplicationContext())
                && !isDownloadInProgress()) {
            // A stopped item that ends the last active download still reports, but only if an
            // earlier item had downloaded. For example, A downloads while B runs, so the result
            // waits; when B stops, this branch reports and gives RESULT_OK if a voice is
            // available.
            onVoicesDownloaded();
        }
    }

    @Override
    public void onContentCancelled(ContentItem contentItem) {
        super.onContentCancelled(contentItem);

        Log.d("BaseContentDownload",
                "voice download cancelled: " + contentItem.getGarminFolderSubPath());

        // Cancelling the last running download always reports, even with nothing downloaded; the
        // user then sees the voice-required toast.
        if (!isDownloadInProgress()) {
            onVoicesDownloaded();
        }
    }

    /**
     * True when the adapter lists at least one downloading item; a null list counts as none.
     */
    private boolean isDownloadInProgress() {
        final List<ContentItem> itemsInProgress = mContentAdapter.getDownloadingItems();
        return itemsInProgress != null && !itemsInProgress.isEmpty();
    }

    /**
     * RESULT_OK is set only when a download finished and ContentUtils reports a voice available.
     * Otherwise a toast explains why and the result stays as it was.
     */
    private void onVoicesDownloaded() {

        if (isVoiceDownloaded) {
            if (ContentUtils.isVoiceAvailable()) {
                setResult(RESULT_OK);
            } else {
                CharSequence message = getResources().getText(R.string.RR_VOICE_DOWNLOAD_ERROR_MESSAGE);
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        } else {
            CharSequence message = 
                getResources().getText(R.string.RR_THIS_APP_REQUIRES_A_NAVIGATION_VOICE);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Acts only when settings hold no current voice. A GarminServiceException is logged and
     * nothing is saved.
     */
    private void checkCurrentVoice() {
        if (SettingsManager.getCurrentVoice(getApplicationContext()) == null) {

            try {
                Voice currentVoice = VoiceManager.getCurrentVoice();
                if (currentVoice != null) {
                    SettingsManager.saveCurrentVoice(getApplicationContext(),
                            currentVoice.getShortFilename());
                    SettingsManager.saveCurrentVoiceLanguageId(this, currentVoice.getLangId());

                }
            } catch (GarminServiceException gse) {
                Log.e(getClass().getSimpleName(), "Got exception retrieving current voice from GAL");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes the screen without setting a result here.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void showUserMessage(String userMessage) {
        // Every single-argument message goes through the five-argument overload, with null and
        // three true flags.
        showUserMessage(userMessage, null, true, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back without a connection shows the message again.
        if (!internetConnAvailable()) {
            showUserMessage(getString(R.string.RR_BILLING_NO_NETWORK_CONNECTION));
        }
    }

    @Override
    public void onVoiceInstructionDialogFragmentOkBtnPress() {
        // The popup path waits for this press. If downloads are still running, the last complete
        // or cancel callback reports instead.
        if (!isDownloadInProgress()) {
            onVoicesDownloaded();
        }
    }
}
