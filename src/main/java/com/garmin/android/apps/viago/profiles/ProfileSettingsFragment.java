/*
 * Shows the device profiles as a list and, depending on the display_mode extra of the hosting
 * activity's intent, lets the user manage them, return one to the caller, or switch to one and
 * close. ProfileManager supplies the names and makes every change. resetAdapter reloads the list
 * from it and marks the active name; it runs on resume, after a deletion and after a reset
 * completes. Profile switches run setCurrentProfile in an AsyncTask while a ProgressDialog held in
 * mProgress covers the screen, and the results are applied in onPostExecute on the main thread. A
 * reset of all profiles is requested by broadcast, and a receiver kept in mReceiver waits for the
 * matching broadcast before refreshing the list.
 */
package com.garmin.android.apps.viago.profiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListFragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.gal.settings.profile.Profile;

/**
 * Manages Device Profiles.
 * This fragment can be started in 3 different modes:
 * MODE_FULL: Allows switching profiles, creation, renaming and deletion. 
 * MODE_SELECT_ONLY: No editing is allowed, the selected profile is returned as the result object in the intent "profile"
 * MODE_SWITCH: No editing is allowed, the selected profile is switched.
 * The mode is specified as an int in the intent's extra "display_mode"
 * 
 * To use it as the result value just use startActivityForResult.
 *
 */
public class ProfileSettingsFragment extends ListFragment {
    public static final String DEVICE_PROFILES = "device_profiles";
    public static final String ACTIVE_PROFILE = "active_profile";
    /**
     * Intent extra holding one of the MODE_ values; when it is absent, onCreate falls back to
     * MODE_FULL.
     */
    public static final String DISPLAY_MODE = "display_mode";
    public static final int MODE_FULL = 1;
    public static final int MODE_SELECT_ONLY = 2;
    public static final int MODE_SWITCH = 3;
    /**
     * Key used both for the result extra in MODE_SELECT_ONLY and for the argument naming the
     * profile handed to ProfileDetailsFragment when editing.
     */
    public static final String SELECTED_PROFILE = "profile";

    /** Reference to Profile manager */
    private ProfileManager mProfileManager;
    /** Reference to the view that holds the current profile. */
    private TextView mCurrentProfile;
    /** List adapter */
    private ProfileListAdapter mAdapter;
    /** Switch to show the profile notification */
    private Switch mNotificationSwitch;
    /** All the items for the dialog. */
    private CharSequence[] mAllItems;
    /** Edit only items for the dialog. */
    private CharSequence[] mEditOnlyItems;
    /** Progress Dialog to show while performing long operations */
    private ProgressDialog mProgress;
    /** Reference to the mode we're running on. */
    private int mMode;
    /** Reference to a broadcast receiver. */
    private BroadcastReceiver mReceiver;
    /** This handler to run using the Main thread's looper (thread). */
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProfileManager = ProfileManager.instance(getActivity());
        setHasOptionsMenu(true);
        // The mode comes from the activity's intent, not from fragment arguments, and must be set
        // before onCreateView and onCreateOptionsMenu read it. With a value other than the three
        // modes, onListItemClick does nothing, and the view and menu behave as in the restricted
        // modes.
        mMode = getActivity().getIntent().getIntExtra(DISPLAY_MODE, MODE_FULL);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is only filled later, by resetAdapter from onResume, which runs after this
        // callback.
        mAdapter = new ProfileListAdapter(getActivity(), mProfileManager.getActiveProfileName());
        setListAdapter(mAdapter);

        // The order here must match the switch cases in onListItemClick: 0 makes the profile
        // current, 1 edits its name, 2 deletes it.
        mAllItems = new CharSequence[3];
        mAllItems[0] = getActivity().getString(R.string.RR_MAKE_CURRENT);
        mAllItems[1] = getActivity().getString(R.string.RR_EDIT_PROFILE_NAME);
        mAllItems[2] = getActivity().getString(R.string.RR_DELETE);

        // This array has a single entry, so a tap on it arrives as index 0, and onListItemClick
        // remaps it to case 1.
        mEditOnlyItems = new CharSequence[1];
        mEditOnlyItems[0] = getActivity().getString(R.string.RR_EDIT_PROFILE_NAME);

        // The Handler is created on the main thread, so the delayed runnables posted through it
        // (the reset refresh and switchProfile) run there too.
        mHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment resumes, so changes made while it was away are
        // shown.
        resetAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mReceiver is non-null only while a reset is still waiting for its reply; onReceive
        // unregisters it and clears the field, so nothing is unregistered twice.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_settings, container, false);
        mCurrentProfile = (TextView) v.findViewById(R.id.currentProfile);
        mNotificationSwitch = (Switch) v.findViewById(R.id.showNotificationSwitch);
        // The stored setting is applied before the listener is attached, so this initial
        // setChecked does not write the setting back.
        mNotificationSwitch.setChecked(SettingsManager.getShowProfileNotification(getActivity()));
        mNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsManager.setShowProfileNotification(getActivity(), isChecked);
                // Turning the switch on only stores the setting; turning it off also hides the
                // notification now showing.
                if (isChecked == false) {
                    mProfileManager.hideNotification();
                }
            }
        });

        // Outside MODE_FULL, the header, the current profile text and the notification options are
        // hidden, leaving just the list.
        if (mMode != MODE_FULL) {
            v.findViewById(R.id.currentProfileHeader).setVisibility(View.GONE);
            mCurrentProfile.setVisibility(View.GONE);
            v.findViewById(R.id.notificationOption).setVisibility(View.GONE);
            v.findViewById(R.id.showNotificationLayout).setVisibility(View.GONE);
        }
        if (mMode != MODE_FULL) {
            v.findViewById(R.id.currentProfileHeader).setVisibility(View.GONE);
            mCurrentProfile.setVisibility(View.GONE);
        }

        return v;
    }

    @Override 
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The add and reset actions exist only in full mode, so onOptionsItemSelected is reached
        // only there.
        if (mMode == MODE_FULL) {
            inflater.inflate(R.menu.profiles, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // A new profile is created through the details dialog with no arguments; editing instead
        // passes the profile name.
        if (itemId == R.id.addProfile) {
            ProfileDetailsFragment details = new ProfileDetailsFragment();
            details.show(getFragmentManager(), "details");
        } else if (itemId == R.id.resetProfiles) {
            // Ask the user by a dialog whether he really wants to reset all profiles.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.RR_RESET_PROFILES));
            builder.setMessage(getString(R.string.RR_RESET_PROFILES_MESSAGE));
            builder.setPositiveButton(getString(R.string.RR_RESET), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This dialog stays up until the reply broadcast arrives and a further 2000 ms
                    // have passed.
                    mProgress = ProgressDialog.show(getActivity(), "", getString(R.string.RR_RESETING_PROFILES));
                    Intent broadcast = new Intent(ProfileManager.RESTORE_DEFAULT_PROFILES_ACTION);
                    getActivity().sendBroadcast(broadcast);
                    mReceiver = new BroadcastReceiver() {

                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // The receiver removes itself on the first reply, so one reset request
                            // leads to exactly one refresh.
                            getActivity().unregisterReceiver(mReceiver);
                            mReceiver = null;
                            // Dismissal and reload are posted through mHandler, so they run on the
                            // main thread 2000 ms after the reply arrives.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mProgress.dismiss();
                                    resetAdapter();  
                                }
                            }, 2000L);
                        }

                    };
                    IntentFilter filter = new IntentFilter();
                    // The broadcast above reaches ProfileManagementReceiver, whose service restores
                    // the profiles and then sends it again; the list is reloaded once that arrives.
                    filter.addAction("com.garmin.android.RESTORE_DEFAULT_PROFILES");
                    // Registered on the activity, which is why both onReceive and onDestroy
                    // unregister it through getActivity().
                    getActivity().registerReceiver(mReceiver, filter);
                }
            });
            builder.setNegativeButton(getString(android.R.string.cancel), null);
            builder.show();
        }
        // Reports every menu item as handled, including ids not matched above.
        return true;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, final long id) {
        // The adapter's items are the profile names, as strings.
        final String profileName = (String) l.getAdapter().getItem(position);
        
        if (mMode == MODE_FULL) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(profileName);
            
            CharSequence[] items;
            // The active profile gets only the edit entry, so it cannot be made current again or
            // deleted from this menu.
            if (mProfileManager.getActiveProfileName().equals(profileName)) {
                items = mEditOnlyItems;
            } else {
                items = mAllItems;
            }
            builder.setItems(items, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int option) {
                    // The active profile only offers the edit item
                    if (mProfileManager.getActiveProfileName().equals(profileName)) {
                        option = 1;
                    }
                    switch (option) {
                    case 0: // Make profile current
                        // If no profile has this name, nothing happens and no progress dialog
                        // appears.
                        final Profile p = mProfileManager.getProfileByName(profileName);
                        if (p != null) {
                            mProgress = ProgressDialog.show(getActivity(), "", String.format(getString(R.string.RR_CHANGING_PROFILE_FORMAT), profileName));
                            AsyncTask<Void, Void, Void> profileTask = new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    ProfileManager pm = ProfileManager.instance(getActivity());
                                    // The switch runs on the AsyncTask worker thread, so the UI
                                    // stays responsive while the progress dialog shows.
                                    pm.setCurrentProfile(p.getId());
                                    return null;
                                }
                                @Override
                                protected void onPostExecute(Void result) {
                                    mProgress.dismiss();
                                    // Unlike MODE_SWITCH, the screen stays open, so the header and
                                    // the adapter's marker are updated directly instead of
                                    // reloading the list.
                                    mCurrentProfile.setText(p.getName());
                                    mAdapter.setCurrentProfile(p.getName());
                                }
                            };
                            profileTask.execute();
                        }
                        break;
                    case 1: // Edit profile name
                        ProfileDetailsFragment details = new ProfileDetailsFragment();
                        Bundle arguments = new Bundle();
                        arguments.putString(SELECTED_PROFILE, profileName);
                        // The "iscurrent" flag is added only for the active profile; for any other
                        // profile the argument is simply absent.
                        if (mProfileManager.isActiveProfile(profileName)) {
                            arguments.putBoolean("iscurrent", true);
                        }
                        details.setArguments(arguments);
                        details.show(getFragmentManager(), "details");
                        break;
                    case 2: 
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(String.format(getString(R.string.delete_profile_title_format), profileName));
                        builder.setMessage(getString(R.string.delete_profile_message));
                        builder.setPositiveButton(getString(R.string.RR_DELETE), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Delete profile if it is not active
                                if (!mProfileManager.isActiveProfile(profileName)) {
                                    mProfileManager.removeProfile(profileName);
                                    // The list is reloaded only when removal was attempted.
                                    // Because the active check is repeated at confirmation time, a
                                    // profile that became active while the dialog was open is left
                                    // alone.
                                    resetAdapter();
                                }
                            }
                        });
                    // These calls act on the confirmation builder declared in case 2, which
                    // shadows the outer builder, so Cancel belongs to the delete confirmation.
                    builder.setNegativeButton(getString(android.R.string.cancel), null);
                    builder.show();
                    break;
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (mMode == MODE_SELECT_ONLY) {
            Intent data = new Intent();
            data.putExtra(SELECTED_PROFILE, profileName);
            // Returns RESULT_OK with the chosen name under "profile" and closes the activity at
            // once.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else if (mMode == MODE_SWITCH) {
            final Profile p = mProfileManager.getProfileByName(profileName);
            if (p != null) {
                // The switch is made by id; the name is used only for the progress message.
                switchProfile(p.getName(), p.getId());
            }
        }
    }
    
    /**
     * Resets the adapter and the list of profiles.
     */
    public void resetAdapter() {
        // Clearing before addAll means deleted or renamed profiles disappear instead of piling up.
        // The method needs mAdapter from onActivityCreated and mCurrentProfile from onCreateView.
        mAdapter.clear();
        mAdapter.addAll(mProfileManager.getProfiles());
        mAdapter.notifyDataSetChanged();
        String currentProfile = mProfileManager.getActiveProfileName();
        mAdapter.setCurrentProfile(currentProfile);
        mCurrentProfile.setText(currentProfile);
    }
    
    /**
     * Switches the current profile.
     * Will display the progress dialog.
     * @param id Profile's id
     */
    private void switchProfile(final String name, final long id) {
        // The dialog is shown first, and the actual switch starts only after the 1000 ms delay
        // below.
        mProgress = ProgressDialog.show(getActivity(), "", String.format(getString(R.string.RR_CHANGING_PROFILE_FORMAT), name));
        /* We use a handler here to give the progress dialog some extra time so it is fully drawn. */
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AsyncTask<Void, Void, Void> profileTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // Runs on the AsyncTask worker thread; onPostExecute runs on the main
                        // thread only once this call returns.
                        mProfileManager.setCurrentProfile(id);
                        return null;
                    }
                    @Override
                    protected void onPostExecute(Void result) {
                        mProgress.dismiss();
                        // The activity finishes without setting a result, so the caller sees only
                        // that it closed.
                        getActivity().finish();
                    }
                };
                profileTask.execute();
            }
        }, 1000L);
    }
}
