/*
 * Binds the rows of the map tools drawer. Ordinary rows show an icon and a text through a cached
 * holder, and the last row is a volume control with a seek bar and minus, plus and mute buttons.
 * The adapter listens to its own seek bar and buttons. Each change is written to the audio stream
 * through AudioUtil and saved through AudioSettings, and mVolumePreferenceValue mirrors that level
 * so button clicks step from it. The seek bar and button fields are only set once getView has
 * bound the volume row, so the listeners depend on that row having been bound first.
 */
package com.garmin.android.apps.viago.hybrid.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.settings.AudioSettings;
import com.garmin.android.gal.jni.AudioUtil;

import java.util.List;

/**
 * Array adapter for Map Tools
 */
public class MapToolsMenuArrayAdapter extends MenuArrayAdapter implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener {
    /**
     * Values returned by getItemViewType; getViewTypeCount reports two types, so the list hands
     * each type back only its own recycled views.
     */
    private static final int TYPE_VOLUME = 0;
    private static final int TYPE_ITEM = 1;
    private Context mContext;
    /**
     * Seek bar of the most recently bound volume row; null until then, and
     * setVolumePreferenceValue skips it while null.
     */
    private SeekBar seekbar;
    /**
     * Set only when a new item row is inflated; the per-row reference lives in that row's
     * ViewHolder.
     */
    private ImageView iv;
    private ImageView mMinusButton;
    private ImageView mMuteButton;
    private ImageView mPlusButton;
    /**
     * Level that a mute press at zero restores; it starts at 0 and is updated by every effective
     * minus, plus or mute-off click.
     */
    private int resumeVolume;
    /**
     * The adapter's copy of the volume, reloaded from AudioSettings on every getView.
     */
    private int mVolumePreferenceValue;
    /**
     * Stream maximum, read once here and used both as the seek bar maximum and as the ceiling for
     * the plus button.
     */
    private int mMaxValue;


    public MapToolsMenuArrayAdapter(final Context context, final List<NavigationDrawerItem> objects) {
        super(context, objects);
        mItems = objects;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mVolumePreferenceValue = AudioSettings.getVolume(context);
        mMaxValue = AudioUtil.getStreamMaxVolume();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        // Reloaded on every bind so a level saved elsewhere shows up when the list is redrawn.
        mVolumePreferenceValue = AudioSettings.getVolume(mContext);
        // Create a new view into the list.
        switch (getItemViewType(position)) {
            case TYPE_VOLUME:
                if (view == null) {
                    view = mInflater.inflate(R.layout.nav_drawer_list_volume_view, parent, false);
                }
                // Decorate the view
                mMinusButton = (ImageView) view.findViewById(R.id.volume_minus);
                mPlusButton = (ImageView) view.findViewById(R.id.volume_plus);
                mMuteButton = (ImageView) view.findViewById(R.id.volume_mute);
                // The seek bar is wired and given its maximum once per volume row view. Later binds
                // of the same view reuse the cached reference.
                final SeekBar rowSeekbar = (SeekBar) view.findViewById(R.id.seekbar);
                // Compares references, so a recycled volume row is not rewired; setMax runs before
                // setProgress so the progress is not clamped to the old maximum.
                if (seekbar != rowSeekbar) {
                    seekbar = rowSeekbar;
                    seekbar.setOnSeekBarChangeListener(this);
                    seekbar.setMax(mMaxValue);
                    seekbar.setProgress(AudioUtil.getStreamVolume());
                }

                // Moves the seek bar to the saved value; a progress set from code reaches
                // onProgressChanged with fromUser false, so nothing is written back to the stream.
                setVolumePreferenceValue(mVolumePreferenceValue);

                mMinusButton.setOnClickListener(this);
                mPlusButton.setOnClickListener(this);
                mMuteButton.setOnClickListener(this);

                // Get the current data item.
                final NavigationDrawerItem item = mItems.get(position);
                mMinusButton.setImageResource(R.drawable.rr_icns_volume_minus);
                mPlusButton.setImageResource(R.drawable.rr_icns_volume_plus);
                // A level of 0 shows the mute icon, and any other level shows the volume icon.
                if (mVolumePreferenceValue == 0) {
                    mMuteButton.setImageResource(R.drawable.rr_icns_maptools_mute);
                } else {
                    mMuteButton.setImageResource(R.drawable.rr_icns_maptools_volume);
                }
                break;
            case TYPE_ITEM:
                // Create a new view into the list.
                if (view == null) {
                    // Only freshly inflated rows get a ViewHolder tag; recycled rows of this type
                    // already carry one and skip the findViewById lookups.
                    view = mInflater.inflate(R.layout.nav_drawer_list_item_content, parent, false);
                    iv = (ImageView) view.findViewById(R.id.rr_nav_drawer_layout_image_id);
                    final TextView tv = (TextView) view.findViewById(R.id.rr_nav_drawer_layout_text_id);
                    final MapToolsMenuArrayAdapter.ViewHolder vh = new MapToolsMenuArrayAdapter.ViewHolder();
                    vh.mImageView = iv;
                    vh.mTextView = tv;
                    view.setTag(vh);
                }
                // Decorate the view
                final NavigationDrawerItem item2 = mItems.get(position);
                final MapToolsMenuArrayAdapter.ViewHolder vh = (MapToolsMenuArrayAdapter.ViewHolder) view.getTag();
                vh.mImageView.setImageResource(item2.getIconId());
                vh.mTextView.setText(item2.getTextId());
                break;
            default:
                break;
        }
        return view;
    }

    private static class ViewHolder {
        ImageView mImageView;
        TextView mTextView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The volume row is whichever item is last; for example, with three items position 2 is
     * TYPE_VOLUME and positions 0 and 1 are TYPE_ITEM.
     */
    @Override
    public int getItemViewType(final int position) {
        // The last item is always the volume control
        return position == mItems.size() - 1 ? TYPE_VOLUME : TYPE_ITEM;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Only user drags change the stream; programmatic setProgress calls from this adapter
        // arrive with fromUser false and are ignored.
        if (fromUser) {
            // Skips the stream and settings writes when the stream already has this level, but the
            // icon below is still updated.
            if(AudioUtil.getStreamVolume() != progress) {
                AudioUtil.setStreamVolume(progress);
                mVolumePreferenceValue = progress;
                AudioSettings.setVolume(mContext, progress);
            }
            if (progress == 0) {
                mMuteButton.setImageResource(R.drawable.rr_icns_maptools_mute);
            } else {
                mMuteButton.setImageResource(R.drawable.rr_icns_maptools_volume);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * @return the volume value currently held by this adapter
     */
    public int getVolumePreferenceValue() {
        return mVolumePreferenceValue;
    }

    /**
     * Set the given volume value and update the seek bar, if present
     */
    public void setVolumePreferenceValue(int newValue) {
        mVolumePreferenceValue = newValue;
        if (seekbar != null) {
            seekbar.setProgress(newValue);
        }
    }

    @Override
    public void onClick(View v) {
        // Steps from the adapter's stored value. For example, with a level of 5 and a maximum of
        // 15, minus gives 4, mute saves 4 and sets 0, and mute again restores 4; minus at 0 and
        // plus at 15 do nothing.
        int newVolumeValue = getVolumePreferenceValue();
        int id = v.getId();
        if (id == R.id.volume_minus) {
            if (newVolumeValue > 0) {
                newVolumeValue--;
                resumeVolume = newVolumeValue;
                // Updates the seek bar first; because that call does not report fromUser, the
                // stream and settings are written explicitly just below.
                setVolumePreferenceValue(newVolumeValue);
                if(AudioUtil.getStreamVolume() != newVolumeValue) {
                    AudioUtil.setStreamVolume(newVolumeValue);
                    AudioSettings.setVolume(mContext, newVolumeValue);
                }
                if (newVolumeValue == 0) {
                    mMuteButton.setImageResource(R.drawable.rr_icns_maptools_mute);
                }
            }
        } else if (id == R.id.volume_plus) {
            if (newVolumeValue < mMaxValue) {
                newVolumeValue++;
                resumeVolume = newVolumeValue;
                setVolumePreferenceValue(newVolumeValue);
                if(AudioUtil.getStreamVolume() != newVolumeValue) {
                    AudioUtil.setStreamVolume(newVolumeValue);
                    AudioSettings.setVolume(mContext, newVolumeValue);
                }
                mMuteButton.setImageResource(R.drawable.rr_icns_maptools_volume);
            }
        } else if (id == R.id.volume_mute) {
            // Mute works as a toggle: a nonzero level is remembered and set to 0, and a level of 0
            // restores resumeVolume.
            if (newVolumeValue > 0) {
                resumeVolume = newVolumeValue;
                newVolumeValue = 0;
                setVolumePreferenceValue(newVolumeValue);
                if(AudioUtil.getStreamVolume() != newVolumeValue) {
                    AudioUtil.setStreamVolume(newVolumeValue);
                    AudioSettings.setVolume(mContext, newVolumeValue);
                }
                mMuteButton.setImageResource(R.drawable.rr_icns_maptools_mute);
            } else if (newVolumeValue == 0) {
                // If minus last brought the level to 0, resumeVolume is also 0, so this restores 0
                // and the mute icon stays.
                newVolumeValue = resumeVolume;
                setVolumePreferenceValue(newVolumeValue);
                if(AudioUtil.getStreamVolume() != newVolumeValue) {
                    AudioUtil.setStreamVolume(newVolumeValue);
                    AudioSettings.setVolume(mContext, newVolumeValue);
                }
                if (resumeVolume == 0) {
                    mMuteButton.setImageResource(R.drawable.rr_icns_maptools_mute);
                } else {
                    mMuteButton.setImageResource(R.drawable.rr_icns_maptools_volume);
                }
            }
        }
    }
}
