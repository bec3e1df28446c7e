/*
 * Decides which storage volume, primary or secondary, holds the app's Garmin folder, and stores
 * that choice as NavigationApplication's directory preference. isGarminStorageSetupComplete
 * reports whether a choice exists; in non-debug builds it first tries to restore one from a token
 * file on either volume. setupGarminStorage shows GarminStorageSelectorDialog when both volumes
 * exist with at least 50 MB free; otherwise it picks the volume with more free space itself. The
 * dialog reports back to its hosting activity as the listener, and the automatic path reports to
 * the listener passed in. Other helpers check free space and mount state on the chosen volume and
 * build the matching error dialog.
 */
package com.garmin.android.apps.viago.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;
import com.garmin.android.apps.viago.util.SupportInfoDialogFragment;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.app.NavigationApplication;

import java.io.File;

/**
 * 
 *  This class is responsible for Garmin folder placement.
 *  It identifies the available volumes and gives the option to select the 
 *  Garmin folder location if it is possible (both internal and external storage is available).
 *
 */
public class GarminStorageSetupDelegate {
    
    private static final String LOG_TAG = GarminStorageSetupDelegate.class.getSimpleName();
    
    /** if there is less free space on the drive the app will not function properly */
    private static final long MINIMUM_ALOWED_FREE_SPACE_IN_BYTES = 50L * 1024 * 1024;  //50 megabytes
    /**
     * Divides free byte counts into whole megabytes for the dialog labels.
     */
    private static final long MEGABYTE_IN_BYTES = 1024l * 1024;

    /**
     * Name of a marker file looked for at the root of each volume to restore a lost directory
     * preference.
     */
    private static final String CLIENT_TOKEN = "client_generated_token";
    
    /**
     * Lets showDirectoryChooserDialog find a dialog already added to the FragmentManager instead
     * of adding a second one.
     */
    private static final String STORAGE_SELECTOR_FRAGMENT_TAG = "STORAGE_SELECTOR_FRAGMENT_TAG";
    
    
    /**
     * Callbacks for the result of the storage setup.
     */
    public interface GarminStorageSetupListener {
        public void onGarmingStorageSetupCompleted();
        public void onCancelStorageSetup();
    }
    
    
    /**
     * If there if available more than one storage devices.
     * @return <code>true</code> if there are more than one storage devices available on the phone.<br>
     * <code>false</code> otherwise.
     */
    public static boolean multiplePhoneStoragesAwailable() {
        final String primaryStoragePath = NavigationApplication.getPrimaryStorageDirectory();
        final String secondaryStoragePath = NavigationApplication.getSecondaryStorageDirectory();
        // Both paths must be non-empty and each must have at least 52,428,800 bytes free. A second
        // volume with only 40 MB free counts as unavailable, so setup falls through to
        // autoselection.
        return !TextUtils.isEmpty(primaryStoragePath) && !TextUtils.isEmpty(secondaryStoragePath)
                && MINIMUM_ALOWED_FREE_SPACE_IN_BYTES <= NavigationApplication.getFreeSpace(primaryStoragePath)
                && MINIMUM_ALOWED_FREE_SPACE_IN_BYTES <= NavigationApplication.getFreeSpace(secondaryStoragePath);
    }

    /**
     * 
     * @param context context
     * @return <code>true</code> - The Garmin Folder placement is set or could be restored<br>
     * 			<code>false</code>, otherwise.
     */
    public static synchronized boolean isGarminStorageSetupComplete(Context context) {
        boolean result = false;
        // GARMIN_DIRECTORY_UNKNOWN means no choice has been saved yet.
        if (NavigationApplication.getGarminDirectoryPreference() == NavigationApplication.GARMIN_DIRECTORY_UNKNOWN) {
            // Debug builds skip the token restore, so they stay incomplete until setup runs.
            if (!NavigationApplication.isDebugVersion(context)) {
                // if the application was previously uninstalled the preference file was removed
                // search for the 'client_generated_token' and restore the garmin folder placement
                if (checkAndRestoreGarminStorage()) result = true;
            }
        } else { //device is already set
            result = true;
        }
        return result;
    }
    
    


    /**
     * Checks the primary volume first, so when the token exists on both volumes, primary wins. The
     * preference is written only when a token is found.
     */
    private static final boolean checkAndRestoreGarminStorage() {
        boolean result = false;
        final String primaryDir = NavigationApplication.getPrimaryStorageDirectory();
        final String secondaryDir = NavigationApplication.getSecondaryStorageDirectory();
        
        if (!TextUtils.isEmpty(primaryDir) && new File(primaryDir + File.separator + CLIENT_TOKEN).exists()) {
            NavigationApplication.setGarminDirectoryPreference(NavigationApplication.GARMIN_DIRECTORY_PRIMARY);
            result = true;
        } else if (!TextUtils.isEmpty(secondaryDir) && new File(secondaryDir + File.separator + CLIENT_TOKEN).exists()) {
            NavigationApplication.setGarminDirectoryPreference(NavigationApplication.GARMIN_DIRECTORY_SECONDARY);
            result = true;
        } 
        
        return result;
    }

    /**
     * Places the Garmin folder on the storage with the most free space.
     * @param listener notified when the setup is completed
     */
    static void autoselectGarminDirectory(GarminStorageSetupListener listener){
        
        // A volume with an empty path keeps a free size of 0, so it can never be chosen over one
        // that reports space.
        long sizePrimaryDirectory = 0;
        long sizeSecondaryDirectory = 0;
        
        String primaryStoragePath = NavigationApplication.getPrimaryStorageDirectory();
        if(!TextUtils.isEmpty(primaryStoragePath)){
            sizePrimaryDirectory = NavigationApplication.getFreeSpace(primaryStoragePath);
        }
        
        final String secondaryStoragePath = NavigationApplication.getSecondaryStorageDirectory();
        if(!TextUtils.isEmpty(NavigationApplication.getSecondaryStorageDirectory())){
            sizeSecondaryDirectory = NavigationApplication.getFreeSpace(secondaryStoragePath);
        }
        
        if (sizePrimaryDirectory > 0 || sizeSecondaryDirectory > 0) {
            // Ties go to primary. If both sizes are 0, no preference is written, but the listener
            // below is still called.
            final int selectedIndex = sizePrimaryDirectory >= sizeSecondaryDirectory ? NavigationApplication.GARMIN_DIRECTORY_PRIMARY : NavigationApplication.GARMIN_DIRECTORY_SECONDARY;
            Log.d(LOG_TAG," autoselectGarminDirectory(): " + selectedIndex);
            
            NavigationApplication.setGarminDirectoryPreference(selectedIndex);
        }
                
        // The listener must be non-null, since it is called on every path.
        listener.onGarmingStorageSetupCompleted();
    }
    
    /**
     * Check for available free space on the garmin directory.
     * 
     * @return 
     * 	<code>true</code> - if it is possible to write binary data on the Garmin folder location.<br>
     * 	<code>false</code>, otherwise.
     */
    public static boolean isFreeSpaceAvailableOnTheGarminStorage(){
        final int garminStrorageIndex = NavigationApplication.getGarminDirectoryPreference();
        boolean result = false;
        // Any preference other than primary or secondary, including unknown, leaves the result
        // false. Only the primary branch checks for an empty path.
        switch (garminStrorageIndex) {
            case NavigationApplication.GARMIN_DIRECTORY_PRIMARY: 
                if(!TextUtils.isEmpty(NavigationApplication.getPrimaryStorageDirectory())){
                    result = MINIMUM_ALOWED_FREE_SPACE_IN_BYTES <= NavigationApplication.getFreeSpace(NavigationApplication.getPrimaryStorageDirectory());
                }
                break;
            case NavigationApplication.GARMIN_DIRECTORY_SECONDARY: 
                result = MINIMUM_ALOWED_FREE_SPACE_IN_BYTES <= NavigationApplication.getFreeSpace(NavigationApplication.getSecondaryStorageDirectory());
                break;
        }
        return result;
    }
    
    /**
     * Only checks that the secondary volume's root path exists; a null path gives false.
     */
    public static boolean isExternalGarminFolderMounted() {
        final String externalPath = NavigationApplication.getSecondaryStorageDirectory();

        boolean result = false;
        if (externalPath != null) {
            File externalGarminFolder = new File(externalPath);
            result = externalGarminFolder.exists();
        }
        return result;
    }


    public static SupportErrorDialogFragment getStorageErrorDialog(Context context) {
        final SupportErrorDialogFragment df;

        // The not-mounted message is chosen only when secondary is the saved choice and its path
        // does not exist; every other case gets the not-enough-space message.
        if (NavigationApplication.GARMIN_DIRECTORY_SECONDARY == NavigationApplication.getGarminDirectoryPreference() && !isExternalGarminFolderMounted()) {
            df = SupportErrorDialogFragment.newInstance(context.getString(R.string.RR_EXTERNAL_SD_NOT_MOUNTED), true);
        } else {
            df = SupportErrorDialogFragment.newInstance(context.getString(R.string.RR_NOT_ENOUGH_SPACE_AVAILABLE_ON_DEVICE), true);
        }

        return df;
    }
    
    /**
     * When the dialog is shown, this listener is not used; the dialog calls the activity it is
     * attached to instead.
     */
    public void setupGarminStorage(GarminStorageSetupListener listener, FragmentManager fm) {
        if(multiplePhoneStoragesAwailable()){
            showDirectoryChooserDialog(fm);
        } else {
            GarminStorageSetupDelegate.autoselectGarminDirectory(listener);
        }
    }

    
    /**
     * shows the dialog to set choose the Garmin folder placement
     */
    private void showDirectoryChooserDialog(FragmentManager fm){
        // Reusing a dialog found by tag, for example one restored with the activity, keeps more
        // than one from being added.
        DialogFragment frag = (DialogFragment) fm.findFragmentByTag(STORAGE_SELECTOR_FRAGMENT_TAG);
        if (frag == null) {
            // Preselects the volume with more free space, with primary winning ties.
            frag = GarminStorageSelectorDialog.newInstance(NavigationApplication.getFreeSpace(NavigationApplication.getPrimaryStorageDirectory()) >= NavigationApplication.getFreeSpace(NavigationApplication.getSecondaryStorageDirectory()) ? 
                    NavigationApplication.GARMIN_DIRECTORY_PRIMARY : 
                    NavigationApplication.GARMIN_DIRECTORY_SECONDARY);
            // commitAllowingStateLoss lets this run after the activity has saved its state, at the
            // cost that the transaction may be lost if the state is restored.
            fm.beginTransaction().add(frag, STORAGE_SELECTOR_FRAGMENT_TAG).commitAllowingStateLoss();;
        }
        // Show the Fragment.
        fm.beginTransaction().show(frag).commitAllowingStateLoss();
    }
    
    /**
     * {@linkplain DialogFragment} - which gives the option to choose where to place 
     * the garmin folder in case there is a external SD card and internal storage available
     *
     */
    public static class GarminStorageSelectorDialog extends DialogFragment {
        
        public static final String BUNDLE_PRESELECTED_STORAGE_KEY = "BUNDLE_PRESELECTED_STORAGE_KEY";

        /**
         * The dialog works with indices 1 and 2: index 1 selects list position 0, and list
         * position which maps back to which + 1.
         */
        private int mSelectedStorageIndex = NavigationApplication.GARMIN_DIRECTORY_PRIMARY;

        
        
        private GarminStorageSetupListener mListener;
        
        /**
         * The framework recreates fragments through a public no-argument constructor, so the
         * preselection travels in the arguments Bundle instead.
         */
        public GarminStorageSelectorDialog(){
            
        }
        
        public static GarminStorageSelectorDialog newInstance(int preselectedChoice){
            GarminStorageSelectorDialog frag = new GarminStorageSelectorDialog();
            Bundle args = new Bundle();
            // Values outside 1..2 are replaced by 1; for example, 0 or 3 become 1.
            args.putInt(BUNDLE_PRESELECTED_STORAGE_KEY, preselectedChoice > 0 && preselectedChoice <= 2 ?  preselectedChoice : 1);
            frag.setArguments(args);
            // The dialog cannot be cancelled, so the user must press OK or Cancel.
            frag.setCancelable(false);
            return frag;
        }
        
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            try {
                // If the activity does not implement the listener, mListener stays null and both
                // buttons only dismiss the dialog without saving anything.
                mListener = (GarminStorageSetupListener) activity;
            } catch (ClassCastException e) {
                Log.e(SupportInfoDialogFragment.class.getSimpleName(), "Activity " + activity.getLocalClassName() + " should implement GarminStorageSetupListener!");
                
            }
        }
        
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            final Bundle args = getArguments();
            // The selection is read from the arguments and never saved in savedInstanceState, so a
            // recreated dialog starts again from the preselected volume.
            if (args != null && args.containsKey(BUNDLE_PRESELECTED_STORAGE_KEY)) {
                mSelectedStorageIndex = args.getInt(BUNDLE_PRESELECTED_STORAGE_KEY);
            }
            
            builder.setTitle(R.string.RR_CHOOSE_STORAGE);
            
            // Free space is shown in whole megabytes, truncated; for example, 52,953,088 bytes
            // shows as 50.
            final long sizeInternal =  NavigationApplication.getFreeSpace(NavigationApplication.getPrimaryStorageDirectory()) / MEGABYTE_IN_BYTES;
            final long sizeExternal = NavigationApplication.getFreeSpace(NavigationApplication.getSecondaryStorageDirectory()) / MEGABYTE_IN_BYTES;
            
            final String internalStorageLabel = getString(R.string.RR_INTERNAL_STORAGE, sizeInternal);
            final String externalStorageLabel = getString(R.string.RR_EXTERNAL_STORAGE, sizeExternal);
            final String choices[] = {internalStorageLabel, externalStorageLabel};
            
            builder.setSingleChoiceItems(choices, 
                    1 == mSelectedStorageIndex ? 0 : 1, 
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the clicked list position, 0 or 1, so this stores 1 or 2.
                    mSelectedStorageIndex = which + 1;
                    
                    Log.d(LOG_TAG," GarminStorageSelectorDialog setSingleChoiceItems click"+mSelectedStorageIndex);
                    
                }
            });
            
            builder.setPositiveButton(R.string.RR_OK, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        // The preference is written only on OK and only while a listener is
                        // attached.
                        NavigationApplication.setGarminDirectoryPreference(mSelectedStorageIndex);
                        mListener.onGarmingStorageSetupCompleted();
                    }
                }

            });
            
            builder.setNegativeButton(R.string.RR_CANCEL, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onCancelStorageSetup();
                    }
                }
            });

            return builder.create();
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater,
                ViewGroup container, Bundle savedInstanceState) {
            
            View view = super.onCreateView(inflater, container, savedInstanceState);

            // Applies the non-cancelable rule to the Dialog itself and also blocks dismissal by
            // touching outside it.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            
            return view;
        }
        
        @Override
        public void onDetach() {
            // Clearing the listener stops button clicks from calling into an activity the dialog
            // has left.
            mListener = null;
            super.onDetach();
        }
    }
}
