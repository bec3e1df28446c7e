/*
 * Lets the user pick a vehicle icon from the .srf files in the vehicle directory, shown in a
 * Gallery, and in automobile mode stores the chosen filename in MapSettings.VehicleSetting when
 * Done is pressed. On create the directory is scanned into a queue of paths, oldest first.
 * continuePreviewTasks then decodes one preview frame per file through a chain of
 * VehicleIconManager tasks; each completion adds the icon to VehicleAdapter, pops the queue and
 * starts the next task. When the queue empties, continueResume picks the selection and starts a
 * task that decodes all frames of the selected vehicle, which animateVehicle plays. startTask
 * cancels any earlier task before starting a new one, and a delete state swaps the gallery for a
 * second view.
 */
package com.garmin.android.apps.viago.garmingarage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.AsyncTask;
import com.garmin.android.framework.util.AsyncTaskListener;
import com.garmin.android.gal.jni.VehicleIconManager;
import com.garmin.android.gal.objs.VehicleIcon;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Acts as its own listener for buttons, gallery selection and task completion, and as the
 * FileFilter for the directory scan, so every callback shares the fields below.
 */
public class SelectVehicle extends BaseActionBarActivity implements View.OnClickListener, FileFilter,
                AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, AsyncTaskListener<Object> {
    public static final String TAG = "GarminGarage";
    
    /**
     * Intent extra key read by getGarageMode; when it is absent, automobile mode is used.
     */
    static final String PED_MODE = "pedMode";

    public static enum GarageMode {PEDESTRIAN, AUTOMOBILE}

    /**
     * Only files whose name ends with this are queued; see accept.
     */
    private static final String SRF_EXTENSION = ".srf";
    /**
     * Bundle keys for the selected gallery position, the mode and the delete flag, written in
     * onSaveInstanceState and read in onRestoreInstanceState.
     */
    private static final String INSTANCE_STATE_TAG = "scrollX";
    private static final String GARAGE_MODE_ONPAUSE = "modeOnPause";
    private static final String DELETE_STATE_ONPAUSE = "deleteStateOnPause";
    /**
     * Child index in the gallery's parent layout where setDisplayStateScreen inserts mButtons and
     * later removes it.
     */
    private static final int INDEX_BUTTONS_LAYOUT = 2;
    /**
     * Frame index requested for each preview, and the frame the looping animation is built around;
     * see animateVehicle.
     */
    private static final int FRAME_ANIM_START = 27;
    private static final int ANIM_DURATION = 100; // in ms

    /**
     * Id of the menu item that enters the delete state in onOptionsItemSelected.
     */
    private static final int SWITCH_DELETE_STATE = Menu.FIRST;

    private Gallery mDisplayViewGallery;
    /**
     * Orientation the display layout was last built for; switchState compares it against the
     * current orientation to skip a needless rebuild.
     */
    private int mLastOrientation;

    /**
     * True while the delete view replaces the display gallery; it blocks task starts in
     * continueResume and picks the layout in onConfigurationChanged.
     */
    private boolean mDeleteState;
    private LinearLayout mDeleteView;
    private Gallery mDeleteViewGallery;

    private LinearLayout mButtons;
    private Button mBtnGarageDisplayStateDone;
    private Button mBtnGarageDeleteStateDone;
    private Button mBtnCancel;
    private Button mBtnNewVehicles;
    private TextView mStatusTextView;

    /**
     * While true, the directory is not scanned and the mass storage status is shown; only
     * setMassStorageMode changes it.
     */
    private boolean mIsInMassStorage;

    private VehicleAdapter mGalleryAdapter;

    private ProgressDialog mProgress;

    /**
     * True while the preview queue is being decoded; onItemSelected ignores selections then, so no
     * animation task replaces a preview task.
     */
    private boolean mRetrievingPreviews;

    private TextView mDeleteOverlay;
    /**
     * Filename read from VehicleSetting in automobile mode, used by continueResume to preselect
     * that vehicle.
     */
    private String mCurrentVehicle;
    private boolean mPedestrianMode;
    /**
     * Mode at the last pause or restore; it stays null until then, which makes onResume skip the
     * mode-change check.
     */
    private Boolean mModeOnPause;
    /**
     * When true, continueResume selects the last gallery item, the most recently added, and then
     * clears the flag.
     */
    private boolean mDisplayDownloadedVehicle;
    private static final int STATUS_NORMAL = 1;
    private static final int STATUS_NO_VEHICLES = 2;
    private static final int STATUS_MASS_STORAGE = 3;
    private static final int GALLERY_LAYOUT_WEIGHT = 8;
    // Gallery position to restore; -1 selects the current vehicle.
    private int mTargetScroll = -1;
    /**
     * Starts as an empty drawable so isRunning and stop can be called before any vehicle has been
     * animated.
     */
    private AnimationDrawable mPrevAnim = new AnimationDrawable();
    /**
     * Queue of full .srf paths still to be decoded for previews; the head is the file the running
     * preview task works on, and it is removed only when that task completes.
     */
    private ArrayList<String> mVehiclesNamesToDecode;
    /**
     * The single task started by startTask; each call cancels it and replaces it.
     */
    private AsyncTask<? extends Object> mTask;
    
    /**
     * Builds the screen in a fixed order. The mode must be read before initGarageBasedOnMode, and
     * setDisplayStateScreen must also run first, since setStatus may disable the Done button that
     * setDisplayStateScreen looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garage_select_vehicle);

        // Mode needs to be known early
        getGarageMode();

        mGalleryAdapter = new VehicleAdapter(this);

        mDisplayViewGallery = (Gallery) findViewById(R.id.gallery_display_view);
        mDisplayViewGallery.setAdapter(mGalleryAdapter);

        /* set callback to listener function with the gallery */
        mDisplayViewGallery.setOnItemSelectedListener(this);
        // We need to set this to false to prevent any lag when animating the
        // newly selected vehicle.
        mDisplayViewGallery.setCallbackDuringFling(false);

        // The non-cancelable spinner stays up until continueResume finds no vehicles or startTask
        // begins animating.
        mProgress = new ProgressDialog(this);
        mProgress.setCancelable(false);
        mProgress.setIndeterminate(true);
        mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgress.setMessage(getString(R.string.garage_loading));
        mProgress.show();

        LayoutInflater factory = LayoutInflater.from(this);

        LinearLayout parentOfGallery = (LinearLayout) mDisplayViewGallery.getParent();

        // The overlay's text view becomes the gallery's empty view, so it shows whenever the
        // adapter holds no icons.
        factory.inflate(R.layout.garage_status_message_overlay, parentOfGallery);
        mStatusTextView = (TextView) findViewById(R.id.status_textview);
        mDisplayViewGallery.setEmptyView(mStatusTextView);

        // Inflated without a parent so setDisplayStateScreen can insert it at
        // INDEX_BUTTONS_LAYOUT.
        mButtons = (LinearLayout) factory.inflate(R.layout.garage_select_vehicle_buttons, null);
        setDisplayStateScreen(getScreenOrientation());

        mVehiclesNamesToDecode = new ArrayList<String>();
        mDisplayDownloadedVehicle = false;
        // mIsInMassStorage still has its default false here, so this first call always scans;
        // decoding itself starts only in onResume.
        initGarageBasedOnMode(!mIsInMassStorage);

        // Keep track of current mode
        mModeOnPause = null;
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that the next getGarageMode, run from onResume, reads its
        // PED_MODE extra.
        setIntent(intent);
    }
    
    /**
     * If the activity was paused or restored and the PED_MODE extra now gives another mode, the
     * queue and adapter are cleared, the directory is rescanned and any delete state is dropped.
     * Either way, continuePreviewTasks then decodes whatever is queued or, if nothing is, settles
     * the selection.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mModeOnPause != null) {
            getGarageMode();
            if (mPedestrianMode != mModeOnPause) {
                clearCurrentData();
                initGarageBasedOnMode(!mIsInMassStorage);
                if (mDeleteState) {
                    resetToDisplayState();
                }
            }            
        }
        continuePreviewTasks();
    }

    /**
     * Reads the mode from the current intent, so it reflects the latest onNewIntent.
     */
    private void getGarageMode() {
        Intent garageIntent = getIntent();
        mPedestrianMode = garageIntent.getBooleanExtra(PED_MODE, false);
    }

    /**
     * Resets the status and the target selection to their defaults. In pedestrian mode
     * mCurrentVehicle keeps its old value, since no setting is read. Scanning only appends to the
     * queue and does not start decoding.
     */
    private void initGarageBasedOnMode(final boolean needToScan) {
        Log.d(TAG, "SelectVehicle::initGarageBasedOnMode()");
        setTitleBasedOnMode();
        // PedestrianSetting vs. VehicleSetting
        if (!mPedestrianMode) {
            mCurrentVehicle = MapSettings.VehicleSetting.get(this);
        }

        setStatus(STATUS_NORMAL);
        mTargetScroll = -1;
        if (needToScan) {
            scanVehiclesDirectory();
        }
    }

    private void setTitleBasedOnMode() {
        setTitle(R.string.garage_title);
    }

	/**
	 * Queues each .srf file of the vehicle directory. If the directory is missing or is a plain
	 * file, the no-vehicles status is set unless previews are still being decoded.
	 */
	private void scanVehiclesDirectory() {
		File vehicleDir = new File(ViagoConstants.FilePathConstants.VEHICLE_DIR);
		if ((vehicleDir.exists()) && (vehicleDir.isFile() == false)) {
			File[] updatedVehicleNames = vehicleDir.listFiles(this);

            // Make sure that vehicles will be decoded in asc order
            // based on their add date
            updatedVehicleNames = sortListByAscendingDate(updatedVehicleNames);

			// Each path is rebuilt from the directory constant and the bare name; for example, a
			// file a.srf becomes VEHICLE_DIR + separator + a.srf.
			for (int i = 0, updatedFileNum = updatedVehicleNames.length; i < updatedFileNum; i++) {
				// add file to list of vehicle names to decode
				mVehiclesNamesToDecode.add(ViagoConstants.FilePathConstants.VEHICLE_DIR + File.separator +
						                   updatedVehicleNames[i].getName());
			}
		} else {
			if (!mRetrievingPreviews) {
				setStatus(STATUS_NO_VEHICLES);
			}
		}
	}

    /**
     * Sorts the given array in place by last-modified time, oldest first, and returns the same
     * array. Equal times keep listFiles order, because Arrays.sort on objects is stable.
     */
    private File[] sortListByAscendingDate(File[] list) {
        Arrays.sort(list, new Comparator() {

            @Override
            public int compare(Object a, Object b) {
                return Long.valueOf(((File)a).lastModified()).compareTo(Long.valueOf(((File)b).lastModified()));
            }
        });
        return list;
    }

    /**
     * Runs once the preview queue is empty. With icons present it enables Done and picks the
     * selection: the last item after a download, else the saved mTargetScroll, or for -1 the
     * current vehicle, falling back to the last item when that filename is absent. For example,
     * with three icons and mCurrentVehicle not among them, position 2 is selected.
     */
    private void continueResume() {
        mRetrievingPreviews = false;
        if (mGalleryAdapter.getCount() > 0) {
            mBtnGarageDisplayStateDone.setEnabled(true);
            mGalleryAdapter.notifyDataSetChanged();
            if (mDisplayDownloadedVehicle) {
                // User downloaded new vehicle, set last selected to the new
                // vehicle
                mDisplayViewGallery.setSelection(mGalleryAdapter.getCount() - 1, true);
                mDisplayDownloadedVehicle = false;
            } else if (mTargetScroll == -1) {
                if (mGalleryAdapter.getItemIndex(mCurrentVehicle) < 0) {
                    // Handle case where current vehicle not among those found.
                    mDisplayViewGallery.setSelection(mGalleryAdapter.getCount() - 1, true);
                } else {
                    mDisplayViewGallery.setSelection(
					            mGalleryAdapter.getItemIndex(mCurrentVehicle), true);
                }
            } else {
                mDisplayViewGallery.setSelection(mTargetScroll, true);
            }
            
            // Starts the all-frames animation task only outside the delete state and only when the
            // last task has finished, so startTask does not cancel a task that is still running.
            if (!mDeleteState  &&  mTask.isDone()) {
                startTask();
            }
        } else {
            // With no icons, the spinner is dismissed here, and the status shown depends on mass
            // storage.
            mProgress.dismiss();
            if (mIsInMassStorage) {
                setStatus(STATUS_MASS_STORAGE);
            } else {
                setStatus(STATUS_NO_VEHICLES);
            }
        }
    }

    /**
     * Only the normal status touches the text, and it clears it; the other valid ids keep whatever
     * text the overlay already has, and unknown ids are logged.
     */
    private void setMessageBasedOnStatus(final int statusID) {
        if (statusID == STATUS_NORMAL) {
            // No text is needed in normal mode.
            mStatusTextView.setText("");
        } else if (statusID == STATUS_NO_VEHICLES) {
            // Message text is left unchanged.
        } else if (statusID == STATUS_MASS_STORAGE) {
            // Message text is left unchanged.
        } else {
            Log.e("GarminGarage","SelectVehicle::setMessageBasedOnState - >Ignoring invalid display state: " + statusID);
        }
    }

    /**
     * Any non-normal status disables Done, and mass storage also disables the new vehicles button.
     * The normal status enables nothing; re-enabling is left to setDoneBtnEnableState and
     * continueResume.
     */
    private void setStatus(final int statusID) {
        if (statusID != STATUS_NORMAL) {
            mBtnGarageDisplayStateDone.setEnabled(false);
            if (statusID == STATUS_MASS_STORAGE) {
                mBtnNewVehicles.setEnabled(false);
            }
        }
        setMessageBasedOnStatus(statusID);
    }

    /**
     * Recording the mode lets onResume detect a mode change that arrives through a new intent
     * while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Information needed to check for needed changes to the garage when it
        // is resumed.
        mModeOnPause = mPedestrianMode;

    }

    @Override
    public void onDestroy() {
        mProgress.dismiss();
        super.onDestroy();
    }

    /**
     * Also copies the selected position into mTargetScroll so that continueResume reselects it.
     */
    @Override
    protected void onSaveInstanceState(Bundle oldInstanceState) {
        super.onSaveInstanceState(oldInstanceState);
        mTargetScroll = mDisplayViewGallery.getSelectedItemPosition();
        oldInstanceState.putInt(INSTANCE_STATE_TAG, mTargetScroll);
        oldInstanceState.putBoolean(GARAGE_MODE_ONPAUSE, mPedestrianMode);
        oldInstanceState.putBoolean(DELETE_STATE_ONPAUSE, mDeleteState);
    }

    /**
     * Restores the saved values. Setting mModeOnPause makes onResume compare modes, and if the
     * position key is absent, position 0 is used.
     */
    @Override
    protected void onRestoreInstanceState(Bundle newInstanceState) {
        super.onRestoreInstanceState(newInstanceState);
        if (newInstanceState != null) {
            mTargetScroll = newInstanceState.getInt(INSTANCE_STATE_TAG, 0);
            mModeOnPause = newInstanceState.getBoolean(GARAGE_MODE_ONPAUSE);
            mDeleteState = newInstanceState.getBoolean(DELETE_STATE_ONPAUSE);
        }
    }
    
    /**
     * Calls super but ignores its result; returns true only for the delete-state item and false
     * for every other id.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
        case SWITCH_DELETE_STATE:
            switchState(true);
            break;
        
        default:
        	returnValue = false;
        }

        return returnValue;
    }

    /**
     * In the delete state, Back returns to the display state and consumes the key; otherwise the
     * key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        boolean returnValue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves the deletion state before leaving the screen.
            if (mDeleteState) {
                switchState(false);
                returnValue = true;
            }
            else {
                returnValue = super.onKeyDown(keyCode, evt);
            }
        }
        else {
            returnValue = super.onKeyDown(keyCode, evt);
        }
        return returnValue;
    }

    /**
     * Builds a looping animation from every frame except FRAME_ANIM_START modulo the frame count,
     * starting just after it and wrapping around. With 36 frames, i runs from 28 to 62 and i % 36
     * gives 28 to 35 then 0 to 26, so 35 frames of ANIM_DURATION each, skipping frame 27. Expects
     * the selected gallery item's first child to be its ImageView.
     */
    private void animateVehicle(VehicleIcon[] vIconArray) {
        ViewGroup currentRow = (ViewGroup) mDisplayViewGallery.getSelectedView();
        ImageView galleryImgView = (ImageView) currentRow.getChildAt(0);
        AnimationDrawable currAnim = new AnimationDrawable();
        for (int i = FRAME_ANIM_START + 1; i < vIconArray.length + FRAME_ANIM_START; i++) {
            BitmapDrawable bmd = new BitmapDrawable((vIconArray[i % vIconArray.length]).getBitmap());
            currAnim.addFrame(bmd, ANIM_DURATION);
        }
        galleryImgView.setImageDrawable(currAnim);
        currAnim.setOneShot(false);
        currAnim.start();
        // Kept so that onItemSelected and switchState can stop it later.
        mPrevAnim = currAnim;
    }

    /**
     * Filter for listFiles: only names ending in .srf, matched case-sensitively, are queued.
     */
    @Override
    public boolean accept(File pathname) {
        return pathname.getName().endsWith(SRF_EXTENSION);
    }

    /**
     * Done writes the selected icon's filename to VehicleSetting, in automobile mode only, and
     * then closes. Cancel closes without saving, and the delete-state Done returns to the display
     * state.
     */
    @Override
    public void onClick(View btnClicked) {
        if (btnClicked == mBtnGarageDisplayStateDone) {
            if (!mPedestrianMode) {
                MapSettings.VehicleSetting.set(this, ((mGalleryAdapter.getItem(mDisplayViewGallery
		                                                                       .getSelectedItemPosition())).getFilename()));
            }
            finish();
        } else if (btnClicked == mBtnCancel) {
            finish();
        } else if (btnClicked == mBtnNewVehicles) {
            // Nothing to do for the new vehicles button.
        } else if (btnClicked == mBtnGarageDeleteStateDone) {
            switchState(false);
        }

    }

    /**
     * Cancels and drops any earlier task, then starts one of two kinds. While previews are
     * pending, it decodes only frame FRAME_ANIM_START of the queue head, without removing the
     * head. Otherwise it dismisses the spinner and decodes all frames of the selected vehicle. The
     * result arrives in asyncTaskComplete.
     */
    private void startTask() {
    	if (mTask != null)
    	{
    		mTask.cancel(true);
    		mTask = null;
    	}
        if (mRetrievingPreviews  &&  !mVehiclesNamesToDecode.isEmpty()) {
        	// Decode preview frame.
            Log.d(TAG, "SelectVehicle::createTask - >Decode preview frame for " +
            		mVehiclesNamesToDecode.get(0));

        	mTask = VehicleIconManager.getSingleFrame(mVehiclesNamesToDecode.get(0),
            					                      FRAME_ANIM_START);
        } else {
        	// No preview frames to decode.  Animate focused vehicle icon.
            mProgress.dismiss();

        	Log.d(TAG, "SelectVehicle::createTask - > Animate " + mGalleryAdapter.getItem(
                		mDisplayViewGallery.getSelectedItemPosition()).getFilename());

            // Needs a selected item in the adapter, since getItem indexes the list directly.
            mTask = VehicleIconManager.getAllFrames(
            				mGalleryAdapter.getItem(mDisplayViewGallery.getSelectedItemPosition()).getFilename());
        }
        mTask.addListener(this);
        mTask.start();
    }

    /**
     * Dispatches on the result type: an array is a frame set for the animation, and a single icon
     * is a preview. A failure prints a trace and leaves results null, which the last branch
     * handles.
     */
    @Override
    public void asyncTaskComplete(AsyncTask<? extends Object> task) {
    	Object results = null;
    	try {
			results = task.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (CancellationException e) {
			e.printStackTrace();
		}

    	if (results instanceof VehicleIcon[]) {
	        int indexOfItemUnderFocus = mDisplayViewGallery.getSelectedItemPosition();
	        String nameOfItemUnderFocus = mGalleryAdapter.getItem(indexOfItemUnderFocus).getFilename();
	        VehicleIcon[] decodedFile = (VehicleIcon[])results;
	        // The first frame's filename identifies the vehicle the frame set belongs to; the
	        // selection may have moved while decoding ran.
	        String decodedFileName = decodedFile[0].getFilename();
	        if (nameOfItemUnderFocus.equals(decodedFileName)) {
	            // only animate frames that belong to the vehicle under focus
	            animateVehicle(decodedFile);
	        }
    	} else if (results instanceof VehicleIcon) {
    		// In automobile mode pedestrian icons are skipped, while pedestrian mode keeps every
    		// icon.
    		boolean addVehicleToAdapter = true;
	        if (!mPedestrianMode) {
	            addVehicleToAdapter = !((VehicleIcon)results).isPedestrian();
	        }

	        if (addVehicleToAdapter) {
	        	mGalleryAdapter.setItem((VehicleIcon)results);
	        }
	        // The head is popped only after its result arrives, so the queue and the started
	        // preview task stay in step.
	        mVehiclesNamesToDecode.remove(0);
	        continuePreviewTasks();
    	} else {
	        // A failed preview still pops its file so the chain moves on; a failed animation
	        // result is simply dropped.
	        if (mRetrievingPreviews) {
                mVehiclesNamesToDecode.remove(0);
	            continuePreviewTasks();
	        }
    	}
    }

    /**
     * Drives the preview chain: each completed preview calls back here until the queue is empty,
     * and then continueResume finishes loading.
     */
    private void continuePreviewTasks() {
        if (mVehiclesNamesToDecode.isEmpty()) {
            continueResume();
        } else {
            mRetrievingPreviews = true;
            startTask();
        }
    }

    /**
     * Ignored while previews decode; otherwise it stops the previous animation and starts decoding
     * the new selection's frames. Because setCallbackDuringFling is false, this runs once a fling
     * settles rather than for each item passed.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View galleryItem, int position, long id) {
        if (!mRetrievingPreviews) {
            if (mPrevAnim.isRunning()) {
                mPrevAnim.stop();
            }
            // Only a hint to the runtime to collect garbage, made before another frame set is
            // decoded.
            System.gc();
            startTask();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
        // Currently do nothing when nothing is selected.
    }

    /**
     * Swaps the display gallery's parent layout for mDeleteView within the same FrameLayout slot,
     * or swaps back, carrying the selected position across in mTargetScroll.
     */
    private void switchState(final boolean state) {
        mDeleteState = state;

        LinearLayout parentOfGallery = (LinearLayout)mDisplayViewGallery.getParent();
        FrameLayout contentView = (FrameLayout)parentOfGallery.getParent();
        int indexOfDeleteView = contentView.indexOfChild(parentOfGallery);
        int currOrient = getScreenOrientation();

        if (mDeleteState) { // switch to delete state
            mPrevAnim.stop();
            parentOfGallery.setVisibility(View.GONE);

            // Clear parent of view to avoid IllegalStateException, but keep a
            // reference to the layout
            FrameLayout deleteViewParent = (FrameLayout) mDeleteView.getParent();
            if (deleteViewParent != null) {
                deleteViewParent.removeView(mDeleteView);
            }
            // Inserted at the gallery parent's own index, so the delete view takes its place in
            // the child order.
            contentView.addView(mDeleteView, indexOfDeleteView);
            setDeleteStateScreen(currOrient);

            mDeleteView.setVisibility(View.VISIBLE);

            mTargetScroll = mDisplayViewGallery.getSelectedItemPosition();
            mDeleteViewGallery.setSelection(mTargetScroll, true);

        } else { // switch to display state
            removeDeleteOverlay();
            setTitleBasedOnMode();
            contentView.removeView(mDeleteView);
            parentOfGallery.setVisibility(View.VISIBLE);
            int currSelectedIconPosn = mDeleteViewGallery.getSelectedItemPosition();

            // If the position is unchanged, the setSelection below may raise no selection
            // callback, so the animation task is restarted directly, though not while previews
            // decode or in mass storage.
            if ((mTargetScroll == currSelectedIconPosn) && !mRetrievingPreviews && !mIsInMassStorage) {
                startTask();
            }
            mTargetScroll = currSelectedIconPosn;
            mDisplayViewGallery.setSelection(mTargetScroll, true);

            // Check for switch during config change and avoid needless layout
            // reload
            if (mLastOrientation != currOrient) {
                setDisplayStateScreen(currOrient);
            }
            // Decode the downloaded vehicle when returning to the display state
            if (mDisplayDownloadedVehicle) {
                mRetrievingPreviews = true;
                continuePreviewTasks();
            }
            setDoneBtnEnableState();
        }

    }

    private void setDeleteStateScreen(int orient) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View deleteGalleryItem, int position, long id) {
    }

    /**
     * Detaches the overlay text view if it is attached, and does nothing when it is already
     * detached.
     */
    private void removeDeleteOverlay() {
        FrameLayout deleteOverlayParent = (FrameLayout) mDeleteOverlay.getParent();
        if (deleteOverlayParent != null) {
            deleteOverlayParent.removeView(mDeleteOverlay);
        }
    }

    private void cannotDeleteVehicleToast() {
    }

    private void cannotDeleteAvatarToast() {
    }

    /**
     * Rebuilds the layout of whichever state is active for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDeleteState) {
            setDeleteStateScreen(newConfig.orientation);
        } else {
            setDisplayStateScreen(newConfig.orientation);
        }
    }

    /**
     * Rebuilds the display layout for one orientation. It removes the child at
     * INDEX_BUTTONS_LAYOUT and applies the matching background and top padding. It gives the
     * gallery height 0 with weight 8 so it takes a weighted share of the parent, then re-inserts
     * mButtons and rebinds the buttons and their listeners.
     */
    private void setDisplayStateScreen(int orient) {
        LinearLayout parentOfGallery = (LinearLayout) mDisplayViewGallery.getParent();

        // Clear parent of view by removing child at position of buttons to
        // avoid IllegalStateException
        View child = parentOfGallery.getChildAt(INDEX_BUTTONS_LAYOUT);
        if (child != null) {
            parentOfGallery.removeViewAt(INDEX_BUTTONS_LAYOUT);
        }

        // Use correct background for galleryView
        if (orient == Configuration.ORIENTATION_PORTRAIT) {
            mDisplayViewGallery.setBackgroundResource(R.drawable.garage_bckgrnd_por);
            mDisplayViewGallery.setPadding(0, getResources().getDimensionPixelSize(
			                R.dimen.gallery_padding_top_por), 0, 0);
        } else {
            mDisplayViewGallery.setBackgroundResource(R.drawable.garage_bckgrnd_lan);
            mDisplayViewGallery.setPadding(0, getResources().getDimensionPixelSize(
			                R.dimen.gallery_padding_top_lan), 0, 0);
        }
        mDisplayViewGallery.setLayoutParams(new LinearLayout.LayoutParams(
		                LinearLayout.LayoutParams.FILL_PARENT, 0,
		                GALLERY_LAYOUT_WEIGHT));
        parentOfGallery.addView(mButtons, INDEX_BUTTONS_LAYOUT);
        mBtnGarageDisplayStateDone = (Button) mButtons.findViewById(R.id.btn_done);
        mBtnCancel = (Button) mButtons.findViewById(R.id.btn_cancel);

        mBtnNewVehicles = (Button) mButtons.findViewById(R.id.btn_mygarmin);
        mLastOrientation = orient;
        // The new vehicles button is hidden in this layout, though setStatus and
        // setMassStorageMode still change its enabled flag.
        mBtnNewVehicles.setVisibility(View.GONE);
        setDoneBtnEnableState();

        mBtnGarageDisplayStateDone.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnNewVehicles.setOnClickListener(this);
    }

    /**
     * @return the orientation of the current screen
     */
    private int getScreenOrientation() {
        // A square display, with width equal to height, counts as portrait.
        int orient;
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (display.getWidth() > display.getHeight()) {
            orient = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            orient = Configuration.ORIENTATION_PORTRAIT;
        }
        return orient;
    }

    /**
     * Holds the decoded preview icons in the order they were added, which after the date sort is
     * oldest first; item ids are simply positions.
     */
    public class VehicleAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<VehicleIcon> mVehicleIcons;

        public VehicleAdapter(Context c) {
            mContext = c;
            mVehicleIcons = new ArrayList<VehicleIcon>();
        }

        @Override
        public int getCount() {
            return mVehicleIcons.size();
        }

        public void remove(int position) {
            mVehicleIcons.remove(position);
        }

        public void clear() {
            mVehicleIcons.clear();
        }

        @Override
        public VehicleIcon getItem(int position) {
            return mVehicleIcons.get(position);
        }

        /**
         * Appends the icon at the end; callers call notifyDataSetChanged themselves when the
         * gallery must refresh.
         */
        public void setItem(VehicleIcon vehicleAndFilename) {
            mVehicleIcons.add(vehicleAndFilename);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Linear search for the first icon whose filename equals the argument; it returns -1 when
         * none matches, including for a null argument.
         */
        public int getItemIndex(String item) {
            int pos = -1;
            for (int i = 0, arrayCount = mVehicleIcons.size(); i < arrayCount; i++) {
                if (mVehicleIcons.get(i).getFilename().equals(item)) {
                    pos = i;
                    break;
                }
            }
            return pos;
        }

        /**
         * Reuses convertView when one is given, else inflates garage_gallery_item, then shows the
         * icon's bitmap.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater listInflater;

            if (convertView == null) {
                listInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = listInflater.inflate(R.layout.garage_gallery_item, null);
            }

            if (mDeleteState) {
            }

            ImageView imgView = (ImageView) convertView.findViewById(R.id.gallery_image_view);
            imgView.setImageBitmap(mVehicleIcons.get(position).getBitmap());
            return convertView;
        }
    }

    /**
     * Resets to an empty garage: no queue, no icons, Done disabled and previews marked as
     * finished.
     */
    private void clearCurrentData() {
        mVehiclesNamesToDecode.clear();
        mGalleryAdapter.clear();
        mBtnGarageDisplayStateDone.setEnabled(false);
        mGalleryAdapter.notifyDataSetChanged();
        mRetrievingPreviews = false;
    }

    /**
     * Entering mass storage empties the garage, shows the mass storage status through
     * continueResume and leaves any delete state. Leaving it re-enables the new vehicles button
     * and rescans, but decoding starts here only with window focus; otherwise it waits for the
     * next continuePreviewTasks, such as the one in onResume.
     */
    private void setMassStorageMode(boolean inMassStorageMode) {
        mIsInMassStorage = inMassStorageMode;
        if (mIsInMassStorage) {
            clearCurrentData();
            continueResume();
            if (mDeleteState) {
                switchState(false);
            }

        } else {
            mBtnNewVehicles.setEnabled(true);
            initGarageBasedOnMode(true);
            if (hasWindowFocus()) {
                continuePreviewTasks();
            }
        }
    }

    /**
     * Returns to the display layout without switchState's overlay, selection and task handling;
     * onResume uses it after a mode change has already cleared the data.
     */
    private void resetToDisplayState() {
        final LinearLayout parentOfGallery =
                (LinearLayout)mDisplayViewGallery.getParent();
        final FrameLayout contentView =
                (FrameLayout)parentOfGallery.getParent();
        contentView.removeView(mDeleteView);
        setDisplayStateScreen(getScreenOrientation());
        parentOfGallery.setVisibility(View.VISIBLE);
        mDeleteState = false;
    }

    /**
     * Done is enabled exactly when the adapter holds at least one icon.
     */
    private void setDoneBtnEnableState() {
        if (mGalleryAdapter.getCount() > 0) {
            mBtnGarageDisplayStateDone.setEnabled(true);
        } else {
            mBtnGarageDisplayStateDone.setEnabled(false);
        }
    }
}
