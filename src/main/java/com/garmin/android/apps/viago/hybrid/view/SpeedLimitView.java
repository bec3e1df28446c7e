/*
 * Shows the current road's speed limit on one of two sign layouts, a US/Canada style or a standard
 * style, chosen by country code. updateData() fills the chosen sign from navigation info, hides it
 * when there is no limit, and plays a shrink animation when the rounded speed exceeds the rounded
 * limit and the warning conditions hold. registerActivity() must be called first: updateData()
 * returns early without an activity, the sign's tap opens a SpeedWarningDialogFragment through
 * that activity, and initSpeedLimitBackground() reads the last known country from its preferences.
 * setBackground() must run before updateData() has a sign to update.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.shop.Feature;
import com.garmin.android.apps.viago.hybrid.view.base.ViewBase;
import com.garmin.android.apps.viago.hybrid.view.dialog.SpeedWarningDialogFragment;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.preference.ViagoPrefsManager;
import com.garmin.android.apps.viago.settings.SettingsManager;
import com.garmin.android.apps.viago.settings.UnitSettings;

/**
 * Widget view for speed limit
 */
public class SpeedLimitView extends ViewBase {
    private FragmentActivity mActivity;
    private View mSpeedLimitLayout;
    private TextView mSpeedLimitText;
    private View mRootView;
    /**
     * Built once when the field is initialised and reused for every warning.
     */
    private Animation speedWarning = getSpeedWarningAnimation();

    public SpeedLimitView(Context context) {
        super(context);
        initView(this);
    }
    
    public SpeedLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(this);
    }

    public void registerActivity(FragmentActivity activity) {
    	mActivity = activity;
    }
    
    @Override
    protected void initView(View root) {
        mRootView = root;
    }
    
    public void initSpeedLimitBackground() {
    	// With no registered activity the country stays null, which selects the standard sign.
    	String lastCountry = null;
        if (mActivity != null) {
        	lastCountry = ViagoPrefsManager.readStringSharedValue(mActivity, 
        			"generic_prefs", 
        			"generic_prefs.PREF_KEY_LAST_KNOWN_COUNTRY", null);
        }
        setBackground(lastCountry);
    }

    public void setBackground(String strCountry) {
        // check for background
        if ("USA".equalsIgnoreCase(strCountry) || "CAN".equalsIgnoreCase(strCountry) ) {
            // Hides the previously chosen sign before switching, so only the newly chosen layout
            // can be made visible by updateData().
            if (mSpeedLimitLayout != null) {
                mSpeedLimitLayout.setVisibility(GONE);
            }
            mSpeedLimitLayout = mRootView.findViewById(R.id.rr_speed_limit_us);
            // For the US/Canada style, the layout and its text are the same view, found under one
            // id.
            mSpeedLimitText = (TextView) mRootView.findViewById(R.id.rr_speed_limit_us);
        } else {
            if (mSpeedLimitLayout != null) {
                mSpeedLimitLayout.setVisibility(GONE);
            }
            mSpeedLimitLayout = mRootView.findViewById(R.id.rr_speed_limit_standard);
            mSpeedLimitText = (TextView) mRootView.findViewById(R.id.rr_speed_limit_text);
        }
        
        // A new click listener replaces any earlier one each time the background is set.
        if (mSpeedLimitLayout != null) {
	        mSpeedLimitLayout.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                SpeedWarningDialogFragment speedWarning = new SpeedWarningDialogFragment();
	                speedWarning.show(mActivity.getSupportFragmentManager(), "speedWarningDialog");
	            }
	        });
        }
    }
    
    public void updateData(AbstractNavInfo navInfo) {
        // Nothing is updated until an activity is registered, navigation info arrives and
        // setBackground() has chosen a sign.
        if (mActivity == null || navInfo == null || mSpeedLimitLayout == null) {
            return;
        }
        
        // check for speed limit. If 0 then do not display the speedlimit layout
        if (navInfo.getSpeedLimit() > 0) {
	        float speedLimit = navInfo.getSpeedLimit();
	        mSpeedLimitText.setText(UnitSettings.toSpeed(mActivity, speedLimit));
	        mSpeedLimitLayout.setVisibility(VISIBLE);
	        
	        //
	        // Animate the speed limit view with a shrink/expand effect if the driver exceeds the
	        // speed limit for the current road, unless the speed warning option has been turned
	        // off.
	        //
	        float currentSpeed = UnitSettings.toSpeedFloat(mActivity, navInfo.getCurrentSpeed());
	        float currentSpeedLimit = UnitSettings.toSpeedFloatWithTolerance(mActivity, speedLimit);
	        // The warning plays only when the speed-warning map setting is on, the current-speed
	        // setting is off and the SPEED_WARNING feature is unlocked. Example: 50.6 rounds to
	        // 51, which is above a limit of 50.0 and warns; 50.4 rounds to 50 and does not.
	        if (MapSettings.SpeedWarning.get(mActivity).booleanValue()
	                && Math.round(currentSpeed) > Math.round(currentSpeedLimit)
	                && SettingsManager.isCurrentSpeedSettingOn(getContext()) == false
	                && ViagoSingleton.getInstance().getFeatureUnlockManager().hasFeature(Feature.SPEED_WARNING)) {
	            // Clearing first restarts the shrink from full size on every update that still
	            // exceeds the limit.
	            clearAnimation();
	            startAnimation(speedWarning);
	        }
        } else {
        	mSpeedLimitLayout.setVisibility(GONE);
        }
    }
    
    /**
     * 
     * @return An animation to shrink the image.
     */
    private Animation getSpeedWarningAnimation() {
        Animation angry;
        // Scales both axes from 1.0 to 0.5 with a 0.5, 0.5 pivot. No repeat or fillAfter is set,
        // so the sign snaps back to full size when the animation ends.
        angry = new ScaleAnimation(1.0f,0.5f,1.0f,0.5f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        angry.setInterpolator(new AccelerateInterpolator());
        angry.setDuration(500);
        
        return angry;
    }
}
