/*
 * Shows the current speed with its unit in a badge that starts hidden. Each updateCurrentSpeed
 * call hides it when the speed is negative or NaN or the setting is off. Otherwise it fills in the
 * localized text and checks the speed against the limit: when the warning setting and the feature
 * are on, it tints the badge red and plays the speed-limit sample once per overspeed episode. The
 * once-only flag is kept across state saves through SavedState. registerActivity must come before
 * updates, because the unit conversions use the activity.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.navsound.NavSoundSupport;
import com.garmin.android.apps.viago.hybrid.navsound.Sample;
import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.apps.viago.hybrid.view.base.ViewBase;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.settings.UnitSettings;

public class CurrentSpeedView extends ViewBase {
    /**
     * Read from settings in initView and changed only through updateCurrentSpeedSetting.
     */
    private boolean mIsShowCurrentSpeed;
    private TextView currentSpeed;
    private TextView currentSpeedUnit;
    private LinearLayout currentSpeedLayout;
    private NavSoundSupport mNavSoundHelper;
    /**
     * True once the warning sound has played for the current overspeed episode. It resets when the
     * speed drops back, and it is saved so a rotation does not replay the sound.
     */
    private boolean mSoundWarningPlayed;
    private FragmentActivity mActivity;

    public CurrentSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(View stubView) {
        currentSpeedLayout = (LinearLayout) stubView.findViewById(R.id.rr_current_speed);
        currentSpeed = (TextView) stubView.findViewById(R.id.rr_current_speed_value);
        currentSpeedUnit = (TextView) stubView.findViewById(R.id.rr_current_speed_unit);

        mIsShowCurrentSpeed = SettingsManager.isCurrentSpeedSettingOn(getContext());

        // Stays hidden until the first update with a valid speed.
        setVisibility(View.GONE);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.soundWarningPlayed = mSoundWarningPlayed;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from this class's onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        mSoundWarningPlayed = ss.soundWarningPlayed;
    }

    public void registerActivity(FragmentActivity activity) {
        mActivity = activity;
        // Until this runs, the sound helper is null and the warning is silent, because of the
        // guard below.
        mNavSoundHelper = new NavSoundSupport(mActivity);
    }

    public void updateCurrentSpeed(final AbstractNavInfo navInfo) {
        final float currentSpeedValue = navInfo.getCurrentSpeed();
        // Written as !(x >= 0) so that NaN, for which every comparison is false, also hides the
        // view.
        if(!(currentSpeedValue >= 0) || !mIsShowCurrentSpeed) {
            setVisibility(View.GONE);
        } else {

            final UnitSettings.UnitValueStrings speedStrings = UnitSettings.getSpeedStrings(mActivity, currentSpeedValue);
            final float localizedSpeedFloat = UnitSettings.toSpeedFloat(mActivity, navInfo.getCurrentSpeed());
            final float localizedSpeedLimitFloat = UnitSettings.toSpeedFloatWithTolerance(mActivity, navInfo.getSpeedLimit());
            // Both values are rounded before comparing. A speed of 50.4 against a limit of 49.6
            // rounds to 50 vs 50 and gives no warning, while 51 vs 50 does. The feature-unlock
            // check runs last, only after the cheaper conditions pass.
            if(MapSettings.SpeedWarning.get(mActivity) && navInfo.getSpeedLimit() > 0 && Math.round(localizedSpeedFloat) > Math.round(localizedSpeedLimitFloat) &&
                    ViagoSingleton.getInstance().getFeatureUnlockManager().hasFeature(Feature.SPEED_WARNING)) {
                currentSpeed.setText(speedStrings.value);
                currentSpeedUnit.setText(speedStrings.units);
                // SRC_ATOP tints only the drawn pixels of the existing background drawable.
                currentSpeedLayout.getBackground().setColorFilter(getResources().getColor(R.color.rr_red), PorterDuff.Mode.SRC_ATOP);
                if(!mSoundWarningPlayed) {
                    mSoundWarningPlayed = true;
                    Sample sample = Sample.createSample(R.raw.speed_limit, false);
                    if(mNavSoundHelper != null) {
                        mNavSoundHelper.saySample(sample, true);
                    }
                }
            } else {
                currentSpeed.setText(speedStrings.value);
                currentSpeedUnit.setText(speedStrings.units);
                currentSpeedLayout.getBackground().clearColorFilter();
                // Re-arms the sound for the next time the limit is exceeded.
                mSoundWarningPlayed = false;
            }
            setVisibility(View.VISIBLE);
        }
    }

    public void updateCurrentSpeedSetting(final boolean isEnabled) {
        mIsShowCurrentSpeed = isEnabled;
    }

    /**
     * Adds the warning flag to the view's saved state. writeToParcel and the Parcel constructor
     * must read and write in the same order, after the superclass data.
     */
    private static class SavedState extends BaseSavedState {
        boolean soundWarningPlayed;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel in) {
            super(in);
            // The value is written boxed with writeValue, so it is read back as a Boolean and
            // unboxed.
            soundWarningPlayed = (Boolean) in.readValue(null);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeValue(soundWarningPlayed);
        }
    }
}
