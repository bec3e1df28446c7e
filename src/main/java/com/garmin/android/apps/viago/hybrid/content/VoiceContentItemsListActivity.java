/*
 * Voice variant of the content list screen. Every group header shows the languages-and-voices
 * string. When an audio item finishes downloading, the screen tells ContentManager that the voices
 * changed and may show a dialog with voice instructions. The dialog appears at most once per
 * activity, and the saved state bundle keeps that flag when the activity is recreated. The dialog
 * has a "never show" check box that writes directly to a shared boolean preference, and
 * isVoiceInstructionsPopupActive reads that same key, so a checked box stops future dialogs. The
 * OK button calls back into the activity when the activity is a VoiceContentItemsListActivity.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ContentManager;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;

/**
 * Voice Content List Activity.
 */
public class VoiceContentItemsListActivity extends ContentItemListActivity {
    
	/**
	 * Tag passed to showUserMessage to identify the dialog fragment.
	 */
	private static final String VOICE_DOWNLOAD_COMPLETE_NOTIF_TAG = "VOIC_DOWNLOAD_COMPLETE_NOTIF_TAG";
	/**
	 * Bundle key, prefixed with the class name, under which the shown-once flag is saved.
	 */
	private static final String KEY_VOICE_INSTRUCTION_FRAG_ALREADY_SEEN = VoiceContentItemsListActivity.class.getSimpleName() + "KEY_VOICE_INSTRUCTION_FRAG_ALREADY_SEEN";
	
	// If this activity already showed voice instruction fragment once. Used to prevent from showing again.
	private boolean mVoiceInstructionsSeen = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
    	
    	// A missing bundle or a missing key leaves the flag false, so the dialog can be shown in
    	// this instance.
    	if (savedInstanceState != null && savedInstanceState.containsKey(KEY_VOICE_INSTRUCTION_FRAG_ALREADY_SEEN)) {
    		mVoiceInstructionsSeen = savedInstanceState.getBoolean(KEY_VOICE_INSTRUCTION_FRAG_ALREADY_SEEN);
    	}
    }
    
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    	savedInstanceState.putBoolean(KEY_VOICE_INSTRUCTION_FRAG_ALREADY_SEEN, mVoiceInstructionsSeen);
    	super.onSaveInstanceState(savedInstanceState);
    }
    
    @Override
    protected String getGroupString(int groupType) {
        String sectionString = getApplicationContext().getString(R.string.RR_LANGUAGES_AND_VOICES);
        return sectionString;
    }
    
	/**
	 * Called from the dialog's OK button. It is empty here, so pressing OK has no effect beyond
	 * closing the dialog.
	 */
	public void onVoiceInstructionDialogFragmentOkBtnPress() {
    	// Does nothing by default.
    }
    
    /**
     * @param context to read state from.
     * @return whether or not the voice instructions popup has been disabled by the user.
     */
    public boolean isVoiceInstructionsPopupActive(Context context) {
		// The preference stores "never show again" and defaults to false. The popup therefore
		// stays active until the user checks the box.
		return !ViagoPrefsManager.readBooleanSharedValue(context, "generic_prefs", "generic_prefs.PREF_KEY_VOICE_DOWNLOAD_USER_NOTIFICATION", false);
    }
    
    @Override
    public void onContentCompleteOrStopped(ContentItem item) {
    	super.onContentCompleteOrStopped(item);
    	
        ContentCategory contentCategory = item.getContentCategory();
        int state = item.getState();

        if (ContentCategory.isCategoryOfType(contentCategory, ContentCategory.TYPE_AUDIO)) {
            // Only a completed download reacts. Stopped items and other categories fall through
            // after the superclass handling.
            if (ContentItem.STATE_DOWNLOADED == state) {
                // Voices changed
                ContentManager.onVoicesChanged(this);
                
                // Show voice instructions popup dialog fragment to guide user
                if (isVoiceInstructionsPopupActive(getApplicationContext()) && !mVoiceInstructionsSeen) {
                    DialogFragment fragment = new VoiceInstructionDialogFragment();
                    // The flag is set as the dialog is requested, so later completions in the same
                    // activity do not request it again.
                    mVoiceInstructionsSeen = true;
                    showUserMessage(fragment, VOICE_DOWNLOAD_COMPLETE_NOTIF_TAG, false);
                } 
            }       
        }
    }

    /**
     * Static nested class with a public no-argument constructor, which the framework needs in
     * order to recreate the fragment after the activity is rebuilt.
     */
    public static class VoiceInstructionDialogFragment extends DialogFragment {
        private VoiceContentItemsListActivity mListener;
        
        public VoiceInstructionDialogFragment() {
            super();
        }
        
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            try {
                // If the host is another activity, the cast fails and mListener stays null. The OK
                // button then makes no callback.
                mListener = (VoiceContentItemsListActivity) activity;
            } catch (ClassCastException e) {    
               // The check box still works, this listener is not required. 
            }            
        }

        @Override
        public void onDetach() {
            // Cleared on detach so that the OK handler cannot call an activity the fragment no
            // longer belongs to.
            mListener = null;
            super.onDetach();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Get the layout inflater
            LayoutInflater inflater = getActivity().getLayoutInflater();

            View voiceInstructionView = inflater.inflate(R.layout.rr_voice_config_popup_layout, null);

            CheckBox checkBox = (CheckBox) voiceInstructionView.findViewById(R.id.checkbox_newer_show);
            // The box starts from the stored preference, and checked means do not show again.
            checkBox.setChecked(ViagoPrefsManager.readBooleanSharedValue(getActivity().getApplicationContext(), "generic_prefs" ,"generic_prefs.PREF_KEY_VOICE_DOWNLOAD_USER_NOTIFICATION", false));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle is saved at once, so the choice holds even if OK is never
                    // pressed.
                    ViagoPrefsManager.writeBooleanSharedValue(getActivity().getApplicationContext(), "generic_prefs","generic_prefs.PREF_KEY_VOICE_DOWNLOAD_USER_NOTIFICATION", isChecked);
                }
            });
            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            builder.setView(voiceInstructionView);

            builder.setNeutralButton(R.string.RR_OK, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Guards against the null listener left by a failed cast or by detach.
                    if (mListener != null) {
                        mListener.onVoiceInstructionDialogFragmentOkBtnPress();
                    }
                }

            });

            builder.setCancelable(false);
            
            final AlertDialog alert = builder.create();
            return alert;
        }

    }
}
