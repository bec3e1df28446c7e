/*
 * Shows a dialog for naming a new profile or renaming an existing one, and saves the name through
 * ProfileManager off the main thread. onCreateDialog chooses add or update mode from the
 * profile-name argument and loads the other profile names. It then watches typing, so a
 * case-insensitive clash sets mIsDuplicate and reveals the duplicate warning. The OK button and
 * the keyboard Done action both call processSaveChanges, which stops on a duplicate, and then
 * saveChanges, which skips unchanged or empty names. A background task adds or renames the
 * profile, and on completion the host activity is told the new name if it implements
 * NameChangeListener.
 */
package com.garmin.android.apps.viago.profiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

import java.util.List;

public class ProfileDetailsFragment extends DialogFragment {

    public static final String EXTRA_PROFILE_NAME = "profile";
    public static final String EXTRA_IS_CURRENT = "iscurrent";

    /**
     * Name of the profile being edited, or null when adding; read from the EXTRA_PROFILE_NAME
     * argument.
     */
    private String mProfile;

    private static final int MODE_ADD = 0;
    private static final int MODE_UPDATE = 1;
    private int mMode;

    /**
     * Recomputed on every text change; true while the typed name equals another profile's name,
     * ignoring case.
     */
    private boolean mIsDuplicate = false;
    private boolean mIsSaving = false;

    private List<String> mProfileList;

    private EditText mProfileName;
    private LinearLayout mDuplicateView;
    private ProgressDialog mProgress;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.profile_details, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int w) {
                dlg.dismiss();
            }
        });

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int w) {
                processSaveChanges();
            }
        });

        Bundle args = getArguments();
        if (args != null) {
            mProfile = args.getString(EXTRA_PROFILE_NAME);
        }

        mProfileName = (EditText) v.findViewById(R.id.profileName);
        mDuplicateView = (LinearLayout) v.findViewById(R.id.duplicateName);

        if (mProfile == null) {
            mMode = MODE_ADD;
            builder.setTitle(R.string.RR_NEW_PROFILE);
        }
        else {
            mMode = MODE_UPDATE;
            mProfileName.setText(mProfile);
            builder.setTitle(R.string.RR_EDIT_PROFILE);
        }

        ProfileManager pm = ProfileManager.instance(getActivity());
        mProfileList = pm.getProfiles();

        // Dropping the edited profile's own name keeps an unchanged name from being flagged as its
        // own duplicate. List.remove matches exactly, so only an entry spelled the same way is
        // dropped.
        if (mProfile != null)
            mProfileList.remove(mProfile);

        mProfileName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence v, int start, int before, int count) {
                String name = mProfileName.getText().toString();
                int numProfiles = mProfileList.size();
                // The scan does not stop at the first match. A clash with any name leaves the flag
                // true: typing "WORK" when "Work" exists shows the warning.
                mIsDuplicate = false;
                for (int i=0; i < numProfiles; i++) {
                    if (name.equalsIgnoreCase(mProfileList.get(i))) {
                        mIsDuplicate = true;
                    }
                }

                mDuplicateView.setVisibility(mIsDuplicate ? View.VISIBLE : View.GONE);
            }
        });

        mProfileName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Keeps the soft keyboard showing while the name field has focus inside the
                    // dialog window.
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        mProfileName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_DONE == actionId)
                {
                    // Done saves the same way as OK. No button click closes the dialog here, so it
                    // is dismissed explicitly, even when a duplicate stopped the save. Returning
                    // true marks the action as handled.
                    processSaveChanges();
                    getDialog().dismiss();
                    return true;
                }

                return false;
            }
        });

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Focusing the field on resume fires the focus listener above, which raises the keyboard.
        mProfileName.requestFocus();
    }

    /**
     * A duplicate name is not saved. Otherwise the save runs in the background and the host is
     * notified when it completes.
     */
    private void processSaveChanges() {
        if (!mIsDuplicate) {
            saveChanges();
        }
    }

    private void saveChanges() {

        // The name is read once and captured for both the background task and the listener call.
        final String profileName = mProfileName.getText().toString();

        // If there is no name change, don't do anything!
        if (mProfile != null && mProfile.equalsIgnoreCase(profileName)){
            // Because the check ignores case, renaming "work" to "Work" stops here without saving.
            return;
        }

        // disallow user from creating an empty-named profile
        if (profileName.isEmpty()) {
            mIsSaving = false;
            return;
        }

        final Activity activity = getActivity();
        // Shown on the main thread before the task starts and dismissed in onPostExecute once the
        // save is done.
        mProgress = ProgressDialog.show(activity, "", getString(R.string.saving_profile));

        // This is set before the task starts and cleared when the save is done.
        mIsSaving = true;
        AsyncTask<Void, Void, Void> saveTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ProfileManager manager = ProfileManager.instance(activity);

                if (mMode == MODE_ADD){
                    manager.addProfile(profileName);
                }
                else {
                    manager.renameProfile(mProfile, profileName);
                }

                // Only in add mode does the new profile also become the current one. No
                // current-profile change is made here for a rename.
                if (mMode == MODE_ADD){
                    manager.setCurrentProfile(profileName);
                }

                // This is cleared on the worker thread once the save is done.
                mIsSaving = false;
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                mProgress.dismiss();

                // If the host does not implement NameChangeListener, the cast throws. The
                // exception is caught and ignored, so the save still completes, just without the
                // notification.
                try {
                    NameChangeListener listener = (NameChangeListener) activity;
                    listener.onNameChange(profileName);
                }
                catch (Exception ex) {

                }
            }
        };

        saveTask.execute();

    }

    /**
     * Implemented by the host activity to learn the saved name after an add or rename finishes.
     */
    public interface NameChangeListener
    {
        void onNameChange(String name);
    }
}
