package com.garmin.android.apps.viago.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.garmin.android.apps.viago.R;

/**
 * Custom SeekBarPreference. This can be added directly into any Android
 * preference XML or through code. This is a basic composite preference with
 * a SeekBar embedded within it and providing the same functionality as any
 * other preference.
 */
public class SeekBarPreference extends Preference
      implements SeekBar.OnSeekBarChangeListener {

   private SeekBar mSeekBar;
   private int mProgressValue;
   private int mMaxValue;
   private Context mContext;
   private OnSeekBarPrefChangeListener mListener;

   /**
    * Interface for SeekBarPreference changes.
    */
   public interface OnSeekBarPrefChangeListener {
      public void onProgressChanged(SeekBarPreference seekBarPreference,
            int progress, boolean fromUser);
   }

   public SeekBarPreference(Context context) {
      this(context, null, -1);
   }

   public SeekBarPreference(Context context, AttributeSet attrs) {
      this(context, attrs, -1);
   }

   public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      mContext = context;
   }

   @Override
   protected View onCreateView(ViewGroup parent) {
      LayoutInflater layoutInflater =
         (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = layoutInflater.inflate(R.layout.seekbar_pref_layout, null);

      mSeekBar = (SeekBar)view.findViewById(R.id.seekbar);
      // The listener is registered before setProgress, so the initial value may reach mListener
      // with fromUser false.
      mSeekBar.setOnSeekBarChangeListener(this);
      // The max must be set before the progress, because SeekBar clamps progress to its max. If
      // setMax was never called the max is 0, so any stored progress shows as 0.
      mSeekBar.setMax(mMaxValue);
      if (isPersistent()) {
         // For a persistent preference, the stored value (0 if none) replaces anything passed
         // earlier through setProgress.
         mProgressValue = getPersistedInt(0);
      }
      mSeekBar.setProgress(mProgressValue);
      return view;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only user drags are written; values set through setProgress are never persisted here.
      if (fromUser) {
         mProgressValue = progress;
      }
      if (fromUser && isPersistent()) {
         this.persistInt(progress);
      }
      if (mListener != null) {
         mListener.onProgressChanged(this, progress, fromUser);
      }
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }

   @Override
   protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
      // The cast needs defaultValue to be an Integer, which onGetDefaultValue supplies. When
      // restoring with nothing stored, the current progress is kept.
      mProgressValue = restoreValue ? this.getPersistedInt(mProgressValue)
            : (Integer)defaultValue;
      if (!restoreValue) {
         this.persistInt((Integer)defaultValue);
      }
   }

   @Override
   protected Object onGetDefaultValue(TypedArray a, int index) {
      return a.getInt(index, 0);
   }

   /**
    * Get listener for SeekBar preference changes.
    */
   public OnSeekBarPrefChangeListener getOnSeekBarPrefChangeListener() {
      return mListener;
   }

   /**
    * Set listener for SeekBar preference changes.
    */
   public void setOnSeekBarPrefChangeListener(OnSeekBarPrefChangeListener listener) {
      mListener = listener;
   }

   /**
    * Set the maximum value for the SeekBar.
    */
   public void setMax(int max) {
      mMaxValue = max;
      // Before onCreateView there is no SeekBar; the value is held and applied when the view is
      // created.
      if (mSeekBar != null) {
         mSeekBar.setMax(mMaxValue);
      }
   }

   /**
    * Set current progress for the SeekBar.
    */
   public void setProgress(int progress) {
      // The raw value is kept even if it exceeds the max, so getProgress may return more than the
      // bar shows.
      mProgressValue = progress;
      if (mSeekBar != null) {
         mSeekBar.setProgress(mProgressValue);
      }
   }

   /**
    * Get current progress for the SeekBar.
    */
   public int getProgress() {
      return mProgressValue;
   }
}
