/*
 * Lets the user browse vehicle images in a gallery, plays an animation for the selected one, and
 * saves the choice. On activity creation a VehiclesLoader scans the external vehicle directory in
 * the background and builds one preview bitmap per non-pedestrian vehicle file. onLoadFinished
 * fills VehicleAdapter and picks the initial position from the saved vehicle path. Each selection
 * change stops and recycles the previous animation and, when there are at most 40 vehicles,
 * restarts VehiclesAnimationLoader to decode every frame of the new vehicle. Its result is shown
 * only if that vehicle is still selected. mSelection holds the current position, and the save menu
 * item and arrow buttons act on it.
 */
package com.garmin.android.apps.viago.hybrid.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.content.DownloadVehiclesActivity;
import com.garmin.android.apps.viago.utils.StorageManager;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.obn.client.StorageManagerProxy;
import com.garmin.android.obn.client.mpm.vehicle.GarminVehicle;
import com.garmin.android.obn.client.settings.SettingsHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class SelectVehicleFragment extends Fragment implements 
        AdapterView.OnItemSelectedListener, LoaderManager.LoaderCallbacks<Object>, View.OnClickListener {
    
    /**
     * Loader ids; onCreateLoader and onLoadFinished branch on them to tell the list load from the
     * animation load.
     */
    private static final int VEHICLES_LOADER = 1;
    private static final int VEHICLE_ANIMATION_LOADER = 2;
    private static final int MAX_NUM_VEHICLES_FOR_ANIM = 40;
    /**
     * Display time in milliseconds for each animation frame.
     */
    private static final int ANIM_DURATION = 100;
    
    private Gallery mDisplayViewGallery;
    private ProgressBar mProgress;
    /**
     * Animation now running on the selected gallery view; onItemSelected stops it and frees the
     * frames of mPrevVehicle.
     */
    private AnimationDrawable mPrevAnim = new AnimationDrawable();
    private ImageView mPrevImageView;
    private VehicleBitmap mPrevVehicle;
    private VehicleAdapter mAdapter;
    private ImageView mSelectedVehicleCircle;
    private TextView mMoreVehiclesLink;
    private ImageView mSelectVehicleLeft;
    private ImageView mSelectVehicleRight;
    
    /**
     * Gallery position of the current vehicle; set in onItemSelected and read by saveVehicle and
     * the arrow buttons.
     */
    private int mSelection;
    /**
     * True until the first list load, so the saved vehicle path decides the selection only once,
     * unless the kept position no longer fits the list.
     */
    private boolean mIsInitialOpening;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     
        // Needed so onOptionsItemSelected receives the save item.
        setHasOptionsMenu(true);
        mIsInitialOpening = true;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_vehicle, null);
        mDisplayViewGallery = (Gallery) view.findViewById(R.id.gallery_display_view);
        mDisplayViewGallery.setOnItemSelectedListener(this);
        // Selection callbacks then fire only once a fling settles, so the animation loader is not
        // restarted for every item that passes by.
        mDisplayViewGallery.setCallbackDuringFling(false);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        
        mSelectedVehicleCircle = (ImageView) view.findViewById(R.id.selected_vehicle_circle);
        
        mMoreVehiclesLink = (TextView) view.findViewById(R.id.label);
        mMoreVehiclesLink.setText(R.string.RR_GET_MORE_VEHICLES);
        mMoreVehiclesLink.setOnClickListener(this);
        
        mSelectVehicleLeft = (ImageView) view.findViewById(R.id.select_vehicle_left);
        mSelectVehicleLeft.setOnClickListener(this);
        
        mSelectVehicleRight = (ImageView) view.findViewById(R.id.select_vehicle_right);
        mSelectVehicleRight.setOnClickListener(this);
        
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Keeps this instance, including mSelection and mIsInitialOpening, when the activity is
        // recreated.
        setRetainInstance(true);
        
        int index = SettingsHelper.getIntSetting(getActivity(), 
            "vehicle",
            0);
        if (index == 2) {
            SettingsHelper.getIntSetting(getActivity(),
                "vehicle_last_used", 0);
        }
        // Starts the vehicle list load; onCreateLoader shows the progress bar for it.
        getLoaderManager().initLoader(VEHICLES_LOADER, null, this);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_selected_vehicle) {
            saveVehicle();
            // The screen closes only after the choice has been written.
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
    
    private void saveVehicle() {
        // Does nothing until the list has loaded with at least one vehicle; otherwise stores the
        // file path at mSelection.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            VehicleBitmap item = mAdapter.getItem(mSelection);
            String vehiclePath = item.filePath;
            
            VehicleHelper.saveVehicle(getActivity(), vehiclePath);
        }
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        Loader<Object> loader = null;
        if (id == VEHICLES_LOADER) {
            mProgress.setVisibility(View.VISIBLE);
            loader = new VehiclesLoader(getActivity());
            Log.w("GARMINGARAGE", "START VEHICLES LOADER");
        } else if (id == VEHICLE_ANIMATION_LOADER) {
            // The args must hold "selection"; onItemSelected puts the gallery position there.
            int selection = args.getInt("selection");
            Log.w("GARMINGARAGE", "START VEHICLE_ANIMATION_LOADER FOR: " + selection);
            VehicleBitmap vc = mAdapter.getItem(selection);
            loader = new VehiclesAnimationLoader(getActivity(), vc);
        }
        // Neither loader defines onStartLoading, so forceLoad is what starts its background work.
        loader.forceLoad();
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        // A null list means VehiclesLoader was reset during its scan, so the scan is run again.
        if (loader.getId() == VEHICLES_LOADER && data == null) {
            getLoaderManager().restartLoader(VEHICLES_LOADER, null, this);
        } else if (loader.getId() == VEHICLES_LOADER && data != null) {
            @SuppressWarnings("unchecked")
            List<VehicleBitmap> vehicles = (List<VehicleBitmap>) data;
            
            mAdapter = new VehicleAdapter(getActivity());
            
            for (VehicleBitmap vb : vehicles) {
                // An entry whose path contains this file name gets its preview from the app's
                // drawable instead of the decoded frame.
                if (vb.filePath.contains("pedestrian_2pc_blue.srf")) {
                    vb.previewBitmap = 
                        ((BitmapDrawable) getResources()
                            .getDrawable(R.drawable.pedestrian_2pc_blue)).getBitmap();
                }
            }
            
            mAdapter.addAllItems(vehicles);
            String vehiclePath = SettingsHelper.getVehiclePath(getActivity(),
                0);
            // Example: the list reloads with 5 vehicles while mSelection is still 7, so the
            // position is recomputed from the saved path. getItemIndex returns -1 when that path
            // is absent, and Math.max turns that into 0.
            if (mIsInitialOpening || mSelection >= mAdapter.getCount()) {
                mSelection = Math.max(0, mAdapter.getItemIndex(vehiclePath));
                mIsInitialOpening = false;
            }
            // The adapter must be attached before setSelection, or the position would refer to an
            // empty gallery.
            mDisplayViewGallery.setAdapter(mAdapter);

            mDisplayViewGallery.setSelection(mSelection, true);
            int selction = mDisplayViewGallery.getSelectedItemPosition();
            Bundle bundle = new Bundle();
            bundle.putInt("selection", selction);
            
            mProgress.setVisibility(View.GONE);
            // The circle marking the selected vehicle appears only once vehicles are shown.
            mSelectedVehicleCircle.setVisibility(View.VISIBLE);
        } else if (loader.getId() == VEHICLE_ANIMATION_LOADER) {
            VehicleBitmap vehicle = (VehicleBitmap) data;

            // The animation result carries no position, so it is found again by file path and
            // compared with the gallery's current selection.
            int selection = mAdapter.getItemIndex(vehicle.filePath);
            if (selection == mDisplayViewGallery.getSelectedItemPosition()) {
                ViewGroup galleryView = (ViewGroup) mDisplayViewGallery.getSelectedView();
                ImageView galleryImgView = (ImageView) galleryView.getChildAt(0);

                AnimationDrawable currAnim = new AnimationDrawable();
                List<Bitmap> frames = vehicle.frames;
                // Starts at frame 22, the same frame VehiclesLoader uses as the preview, so there
                // is no jump when the animation replaces it. It then wraps around: with 36 frames
                // it plays 22 to 35, then 0 to 21.
                int nextIndex = 22;
                for (int i = 0; i < frames.size(); i++) {
                    BitmapDrawable bmd = new BitmapDrawable(getResources(), frames.get(nextIndex));
                    currAnim.addFrame(bmd, ANIM_DURATION);
                    nextIndex ++;
                    if (nextIndex >= frames.size()) {
                        nextIndex = 0;
                    }
                }
                
                galleryImgView.setImageDrawable(currAnim);
                currAnim.setOneShot(false);
                currAnim.start();
                
                // Kept so the next selection change can stop this animation, free its frames and
                // put the still preview back.
                mPrevAnim = currAnim; 
                mPrevImageView = galleryImgView;
                mPrevVehicle = vehicle;
            } else if (vehicle.frames != null) {
                for (Bitmap bm : vehicle.frames) {
                    bm.recycle();
                }
                vehicle.frames.clear();
                vehicle.frames = null;
            }
        }
    }
    
    @Override
    public void onLoaderReset(Loader<Object> loader) {
        // Empties the list and reattaches the adapter so the gallery stops showing bitmaps from a
        // reset load.
        if (loader.getId() == VEHICLES_LOADER && mAdapter != null) {
            mAdapter.clear();
            mDisplayViewGallery.setAdapter(mAdapter);
        }
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Runs only while an animation is playing. It stops it, recycles every frame of the
        // previous vehicle and puts its preview bitmap back on the old view.
        if (mPrevAnim != null && mPrevAnim.isRunning()) {
            mPrevAnim.stop();
            mPrevAnim = null;
            for (Bitmap bm : mPrevVehicle.frames) {
                bm.recycle();
            }
            mPrevVehicle.frames.clear();
            mPrevVehicle.frames = null;
            if (mPrevImageView != null) {
                mPrevImageView.setImageBitmap(mPrevVehicle.previewBitmap);
            }
        }
        
        // Only run animations when there are at most 40 vehicles
        if (mAdapter.getCount() <= MAX_NUM_VEHICLES_FOR_ANIM) {
            // Destroying first drops any animation load still in progress for an earlier position,
            // so restartLoader builds a fresh loader for this one.
            LoaderManager man = getLoaderManager();
            man.destroyLoader(VEHICLE_ANIMATION_LOADER);

            Bundle bundle = new Bundle();
            bundle.putInt("selection", position);
            man.restartLoader(VEHICLE_ANIMATION_LOADER, bundle, this);
        }
        
        // Updated last, after the old animation is torn down and the new load is started.
        mSelection = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Request code 0 matches the download screen started in onClick; after a successful
        // download the list is scanned again.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            LoaderManager man = getLoaderManager();
            man.restartLoader(VEHICLES_LOADER, null, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mMoreVehiclesLink) {
            Intent intent = new Intent(getActivity(), DownloadVehiclesActivity.class);
            startActivityForResult(intent, 0);
        } else if (v == mSelectVehicleLeft) {
            // Each arrow moves one step and stops at the ends. setSelection makes the gallery call
            // onItemSelected, which updates mSelection.
            int previous = mSelection - 1;
            if (previous >= 0) {
                mDisplayViewGallery.setSelection(previous, true);
            }
        } else if (v == mSelectVehicleRight) {
            int next = mSelection + 1;
            if (next < mAdapter.getCount()) {
                mDisplayViewGallery.setSelection(next, true);
            }
        }
    }
    
    /**
     * Runs on a background thread and returns a List of VehicleBitmap, or null when reset
     * mid-scan. Each non-hidden file in the external vehicle directory becomes a path, and each
     * non-pedestrian vehicle gets frame 22 decoded as its preview.
     */
    private static class VehiclesLoader extends AsyncTaskLoader<Object> {
        
        public VehiclesLoader(Context context) {
            super(context);
        }

        @Override
        public List<VehicleBitmap> loadInBackground() {
            StorageManager storeMan = 
                (StorageManager) ViagoSingleton.getInstance().getStorageManager();
            
            storeMan.getExternalVehicleDirectory();

            List<String> sdVehicles = new ArrayList<String>();

 
            // With storage unavailable, or no vehicle directory, the path list stays empty and an
            // empty vehicle list is returned.
            if (storeMan.getExternalStorageState() == StorageManagerProxy.StorageState.AVAILABLE) {
                File vehiclesDir = storeMan.getExternalVehicleDirectory();
                if (vehiclesDir.exists()) {
                    String[] listOfFiles = vehiclesDir.list(new HiddenFileFilter());
                    for (String fileName : listOfFiles) {
                        // Checked on every step so a reset loader stops early; null tells
                        // onLoadFinished to restart.
                        if (isReset()) {
                            return null;
                        }
                        sdVehicles.add(vehiclesDir.getAbsolutePath() + "/" + fileName);
                    }
                }
            }
            
            List<VehicleBitmap> vehicles = new ArrayList<VehicleBitmap>();
            
            for (String path : sdVehicles) {
                if (isReset()) {
                    // Previews already decoded are recycled before the partial list is discarded;
                    // the null result then triggers a restart.
                    recycleBitmaps(vehicles);
                    vehicles = null;
                    break;
                }
                GarminVehicle vehicle = new GarminVehicle(path);
                
                if (!vehicle.isPedestrain()) {
                    Bitmap vehiclePreview = vehicle.getSingleFrame(22/*frame*/);
                    VehicleBitmap vb = new VehicleBitmap(vehiclePreview, path);
                    vehicles.add(vb);
                }
                
                // Each GarminVehicle is released once its preview is taken, pedestrian or not.
                vehicle.destroyVehicle();
            }
            return vehicles;
        }
        
        private void recycleBitmaps(List<VehicleBitmap> list) {
            for (VehicleBitmap bm : list) {
                if (bm.previewBitmap != null) {
                    bm.previewBitmap.recycle();
                }
            }
        }
    }
    
    /**
     * Rejects names that start with a dot: ".nomedia" is skipped, "car.srf" is kept.
     */
    private static class HiddenFileFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            return name.indexOf(".") != 0;  // hidden file
        }
        
    }
    
    /**
     * Decodes every frame into the same VehicleBitmap the adapter holds and returns that object,
     * so onLoadFinished can find it by filePath.
     */
    private static class VehiclesAnimationLoader extends AsyncTaskLoader<Object> {

        private VehicleBitmap mVehicleBitmap;
        
        public VehiclesAnimationLoader(Context context, VehicleBitmap vehicle) {
            super(context);
            
            mVehicleBitmap = vehicle;
        }

        @Override
        public VehicleBitmap loadInBackground() {
            GarminVehicle vehicle = new GarminVehicle(mVehicleBitmap.filePath);
            mVehicleBitmap.frames = vehicle.getAllFrames();
            vehicle.destroyVehicle();
            
            return mVehicleBitmap;
        }
    }
    
    /**
     * Pairs a vehicle file with its still preview. frames is filled only while that vehicle's
     * animation is loaded and is set back to null when it is freed.
     */
    private static class VehicleBitmap {
        public Bitmap previewBitmap;
        public List<Bitmap> frames;
        public String filePath;
        public VehicleBitmap(Bitmap image, String file) {
            previewBitmap = image;
            filePath = file;
        }
    }
    
    /**
     * Backs the gallery with VehicleBitmap entries; the item id is simply the position.
     */
    private class VehicleAdapter extends BaseAdapter {
        
        private ArrayList<VehicleBitmap> mVehicleIcons = new ArrayList<VehicleBitmap>();
        private Context mContext;
        
        public VehicleAdapter(Context c) {
            mContext = c;
        }
        
        public int getCount() {
            return mVehicleIcons.size();
        }

        public VehicleBitmap getItem(int position) {
            return mVehicleIcons.get(position);
        }
        
        public void addAllItems(List<VehicleBitmap> items) {
            mVehicleIcons.addAll(items);
            notifyDataSetChanged();
        }

        public long getItemId(int position) {
            return position;
        }
        
        public void clear() {
            mVehicleIcons.clear();
            notifyDataSetChanged();
        }
        
        /**
         * Linear search by exact path; returns -1 when no entry matches.
         */
        public int getItemIndex(String item) {
            int arrayCount = mVehicleIcons.size();
            int i;
            for (i = 0; i < arrayCount; i++) {
                if (mVehicleIcons.get(i).filePath.equals(item)) {
                    return i;
                }
            }
            i = -1;
            return i;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            
            // Recycled views are reused and only the image is replaced.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.gallery_item, null);
            }
            
            ImageView imgView = (ImageView) convertView.findViewById(R.id.gallery_image_view);
            imgView.setImageBitmap(mVehicleIcons.get(position).previewBitmap);
            
            return convertView;
        }
    }
}
