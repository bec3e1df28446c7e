/*
 * Mutable holder for how a signpost is drawn: bar text and background colors, a shield drawable
 * resource id and the shield's text color. SignpostUtils returns shared static instances as
 * defaults, so a setter called on a returned object can change what later calls return.
 */
package com.garmin.android.apps.viago.hybrid.signpost;

/**
 * 
 * Entity containing the information about the signpost appearance
 * 
 */
public class SignpostAppearance {
    private SignpostData.SignpostBarColors signpostBarColors;
    /**
     * Drawable resource id; SignpostUtils uses 0 to mean no shield.
     */
    private int shieldImage;
    private SignpostColor shieldTextColor;

    public SignpostAppearance() {
    }

    public SignpostAppearance(SignpostData.SignpostBarColors signpostBarColors, int shieldImage, SignpostColor shieldTextColor) {
        this.signpostBarColors = signpostBarColors;
        this.shieldImage = shieldImage;
        this.shieldTextColor = shieldTextColor;
    }

    public int getShieldImage() {
        return shieldImage;
    }

    public void setShieldImage(int shieldImage) {
        this.shieldImage = shieldImage;
    }

    public SignpostColor getShieldTextColor() {
        return shieldTextColor;
    }

    public void setShieldTextColor(SignpostColor shieldTextColor) {
        this.shieldTextColor = shieldTextColor;
    }

    public SignpostData.SignpostBarColors getSignpostBarColors() {
        return signpostBarColors;
    }

    public void setSignpostBarColors(SignpostData.SignpostBarColors signpostBarColors) {
        this.signpostBarColors = signpostBarColors;
    }
}
