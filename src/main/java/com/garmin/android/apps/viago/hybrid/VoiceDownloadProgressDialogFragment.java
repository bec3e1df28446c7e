package com.garmin.android.apps.viago.hybrid;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.hybrid.content.ContentItemProgress;
import com.garmin.android.apps.viago.hybrid.content.ContentUtils;
import com.garmin.android.apps.viago.hybrid.content.UnifiedContentProgress;
import com.garmin.android.apps.viago.hybrid.content.VoiceDownloadHelper;
import com.garmin.android.apps.viago.hybrid.utils.VoiceUtils;
import com.garmin.android.apps.viago.locale.LocaleSettingsUtils;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;

/**
 * For displaying download progress to the user with ProgressDialogFragment.
 * 
 */
public class VoiceDownloadProgressDialogFragment extends DialogFragment implements ContentManager.ContentManagerListener {

    /**
     * Key for the ContentItem parcelable in the fragment arguments. onCreateDialog needs it to
     * start anything.
     */
    private static final String BUNDLE_KEY_CONTENT_ITEM = "BUNDLE_KEY_CONTENT_ITEM";
    
    private static final String LOGTAG = VoiceDownloadProgressDialogFragment.class.getSimpleName();

    /**
     * Create Fragment
     * @param contentItem the item to be downloaded
     * @return fragment
     */
	public static VoiceDownloadProgressDialogFragment newInstance(ContentItem contentItem) {
	    VoiceDownloadProgressDialogFragment fragment = new VoiceDownloadProgressDialogFragment();
        // Supply the content item as an argument.
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_CONTENT_ITEM, contentItem);
        fragment.setArguments(args);
	    return fragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    Dialog pDialog = null;
	    
	    Bundle args = getArguments();
	    // Without the content item argument no download starts and null is returned as the dialog.
	    if(args != null && args.containsKey(BUNDLE_KEY_CONTENT_ITEM)){
	        // This runs whenever the dialog is created, including recreation after a configuration
	        // change, so startDownload is called again then.
	        final ContentItem item = (ContentItem) args.get(BUNDLE_KEY_CONTENT_ITEM);
	        
	        // start the download
	        startDownload(item);
	        
	        // create the dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setTitle(item.getName());
            ((ProgressDialog) pDialog).setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            ((ProgressDialog) pDialog).setProgress(0);
            ((ProgressDialog) pDialog).setMax(100);
            // Touch outside and Back are both blocked, so the Cancel button is the only way to
            // stop the download from the dialog.
            pDialog.setCanceledOnTouchOutside(false);
            
            pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //this is to disallow cancellation of download when pressing back-key
                        return true;
                    }
                    return false;
                }
            });
            
            // This is the starting message only. onContentProgress replaces it with the
            // remaining-time text as progress arrives.
            if(!internetConnAvailable()){
                ((ProgressDialog) pDialog).setMessage(getString(R.string.RR_BILLING_NO_NETWORK_CONNECTION));
            }else{
                ((ProgressDialog) pDialog).setMessage(getString(R.string.RR_DOWNLOADING));
            }
            
            // this is to hide the progress numbers, that are set automatically
            ((ProgressDialog) pDialog).setProgressNumberFormat(null);
            ((ProgressDialog) pDialog).setProgressPercentFormat(null);

            ((ProgressDialog) pDialog).setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.RR_CANCEL), new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int whichButton) {
                     // Cancel stops the download, reverts to the default voice and re-applies the
                     // app locale. The button also dismisses the dialog.
                     ViagoSingleton.getInstance().getContentManager().cancelDownload(item);
                     VoiceDownloadHelper.setDefaultVoice();
                     //restore the app locale
                     VoiceUtils.updateAppLocale(getActivity());
                   }
            });
	    }

	    return pDialog;
	}
	
	private void startDownload(final ContentItem contentItem){
	    // register to get download complete/progress via the listener callbacks
        ContentManager cm = ViagoSingleton.getInstance().getContentManager();
        // Registered before the download is triggered so no early callback is missed. onDestroy
        // removes it, so it stays registered for the fragment's whole life.
        cm.addContentManagerListener(this);
        ContentManager.DownloadStartedListener downloadStartedlistener = new ContentManager.DownloadStartedListener() {
            @Override
            public void onDownloadStarted(ContentItem item) {
            }
        };
        // start download
        cm.triggerDownload(contentItem, downloadStartedlistener);
	}

    @Override
    public void onContentCompleteOrStopped(ContentItem contentItem) {
        // Only this dialog's own voice, once downloaded, is loaded and closes the dialog; another
        // item the shared content manager finishes does not.
        if(ContentItem.STATE_DOWNLOADED == contentItem.getState() && contentItem.equals(getArguments().getParcelable(BUNDLE_KEY_CONTENT_ITEM))){
        	Log.e(LOGTAG, "onContentCompleteOrStopped STATE_DOWNLOADED");
            VoiceDownloadHelper.loadVoice(); //load the downloaded voice
        	LocaleSettingsUtils.changeSettingsBasedOnLocale(NavigationApplication.getAppContext(), false);
            Dialog dialog = getDialog();
            // getDialog is null once the dialog is gone. A hidden dialog is dismissed too.
            if(dialog != null){
                dialog.dismiss();
            }
        }
        // For an interrupted item only the network is checked. With a connection, the dialog is
        // left unchanged.
        if(ContentItem.STATE_INTERRUPTED == contentItem.getState()){
            if(!internetConnAvailable()){
                //losing network, display message to user
                Dialog dialog = getDialog();
                if(dialog != null){
                    // getString needs an attached activity, so the message is only updated while
                    // the fragment is attached.
                    if(getActivity() != null && dialog.isShowing()){
                        ((ProgressDialog)dialog).setMessage(getString(R.string.RR_BILLING_NO_NETWORK_CONNECTION));
                    }
                }
            }
        }
    }

    @Override
    public void onContentCancelled(ContentItem contentItem) {
    	Log.e(LOGTAG, "onContentCancelled");
    }

    @Override
    public void onContentProgress(long contentItemId, ContentItemProgress progress) {
        Dialog dialog = getDialog();
        Activity activity = getActivity();
        // Progress can arrive after the fragment has lost its dialog or activity, and the update
        // is skipped then. The percentage is set directly against the max of 100.
        if(dialog != null && activity != null){
            ((ProgressDialog)dialog).setProgress(progress.getPercentage());
            ((ProgressDialog)dialog).setMessage(ContentUtils.getRemainingString(activity, progress, null));
        }
    }

    @Override public void onContentDeleted(ContentItem contentItem) {
    	//empty on purpose
    }
    @Override public void onUnifiedContentProgress(UnifiedContentProgress totalProgress) {
    	//empty on purpose
    }
    @Override public void onFileStillExisting(String fileName) {
    	//empty on purpose
    }
    
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

    @Override
    public void onDestroy() {
    	super.onDestroy();
        ViagoSingleton.getInstance().getContentManager().removeContentManagerListener(this);
    }
    
    public boolean internetConnAvailable(){
       return ApplicationSession.internetAvailable(getActivity());
    }

}
