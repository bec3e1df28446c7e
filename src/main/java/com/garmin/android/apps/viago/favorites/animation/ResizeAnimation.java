/*
 * Animates a view's height from a start value to a target value by rewriting the view's layout
 * height on each animation frame and asking for a new layout.
 */
package com.garmin.android.apps.viago.favorites.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

//Resize animation
public class ResizeAnimation extends Animation  {
    private View mView;
    private int mTargetHeight;
    private int mStartHeight;

    public ResizeAnimation(View v, int fromHeight, int toHeight) {
        mView = v;
        mStartHeight = fromHeight;
        mTargetHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        //Calculate the height for this animation step
        int newHeight =  (int) (mStartHeight + (mTargetHeight - mStartHeight) * interpolatedTime);
        // The height grows linearly with time. For example, going from 100 to 300 at
        // interpolatedTime 0.25 gives 100 + 200 * 0.25 = 150, and the int cast drops any fraction.
        mView.getLayoutParams().height = newHeight;
        // Changing the layout params alone does not resize the view until a layout pass is
        // requested.
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the animation framework that this animation changes the view's bounds.
        return true;
    }
}
